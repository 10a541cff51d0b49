package jclass.chart.customizer.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

/**
 * A checkbox editor. A click by the user reports the new state as a Boolean
 * "value" property change; setValue does not report.
 */
public class JBooleanEditor extends JCheckBox {

	public JBooleanEditor(String label) {
		super(label);
		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The old value is null, so every click is reported, even one that repeats the
				// last state.
				firePropertyChange("value", null, new Boolean(isSelected()));
			}
		});
	}

	public void setValue(Boolean value) {
		// value must not be null. setSelected fires no action, so nothing is reported.
		setSelected(value.booleanValue());
	}
}
