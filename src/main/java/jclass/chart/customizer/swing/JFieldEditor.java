package jclass.chart.customizer.swing;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A text field editor. When Enter is pressed it reports the value of the text
 * as a "value" property change; a text that parse() rejects is not reported.
 * setValue does not report.
 */
public abstract class JFieldEditor extends JPanel {

	protected JTextField textField;

	public JFieldEditor(int columns) {
		setLayout(new BorderLayout());
		textField = new JTextField(columns);
		add(textField);
		textField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Runs when Enter is pressed in the field.
				Object value = parse(textField.getText());
				if (value != null)
					firePropertyChange("value", null, value);
			}
		});
	}

	/** Returns the value of the text, or null if it is not a valid one */
	protected abstract Object parse(String text);

	/** Enables or disables the text field with the editor */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// The panel does not pass its enabled state on to its children, so the field is set
		// directly.
		textField.setEnabled(enabled);
	}

	public void setValue(String text) {
		// setText fires no action, so nothing is reported.
		textField.setText(text);
	}
}
