package jclass.chart.customizer.swing;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTextField;

/**
 * An integer field stepped by the arrows of a scroll bar, whose value is the
 * spin box's value and whose bounds are its minimum and maximum. The arrows
 * and a number entered in the field move the scroll bar, which tells its
 * AdjustmentListeners; setIntValue, setMinimum and setMaximum do not.
 */
public class JSpinBox extends JPanel {

	private JTextField text;
	/**
	 * An extent of 0 lets the value reach the maximum. The bounds cover all int values until they
	 * are set.
	 */
	private JScrollBar bar = new JScrollBar(JScrollBar.HORIZONTAL, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);

	public JSpinBox(int columns) {
		setLayout(new BorderLayout());
		text = new JTextField("0", columns);
		add(text, BorderLayout.CENTER);
		add(bar, BorderLayout.EAST);
		bar.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				// The field follows every change of the bar, including steps made with the arrows.
				text.setText(String.valueOf(bar.getValue()));
			}
		});
		text.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// setValue clamps to the bounds and tells the listeners when the value
					// changes.
					bar.setValue(Integer.parseInt(text.getText().trim()));
				} catch (NumberFormatException ex) {}
				// Shows the value the bar really holds: after bad text, or 500 entered with a
				// maximum of 100, the field shows the old value or 100.
				text.setText(String.valueOf(bar.getValue()));
			}
		});
	}

	public JScrollBar getScrollBar() {
		return bar;
	}

	public int getIntValue() {
		return bar.getValue();
	}

	public void setIntValue(int value) {
		setRange(value, bar.getMinimum(), bar.getMaximum());
	}

	public void setMinimum(int min) {
		setRange(bar.getValue(), min, bar.getMaximum());
	}

	public void setMaximum(int max) {
		setRange(bar.getValue(), bar.getMinimum(), max);
	}

	/** Enables or disables the text field and the scroll bar with the spin box */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		text.setEnabled(enabled);
		// The panel does not pass its enabled state to its children, so each one is set.
		bar.setEnabled(enabled);
	}

	/**
	 * Gives the scroll bar a new model, which it does not report as an
	 * adjustment; the value is kept within the bounds.
	 */
	private void setRange(int value, int min, int max) {
		// Clamps into the bounds: a value of -5 with a minimum of 0 becomes 0. min must not exceed
		// max, which the model rejects with IllegalArgumentException.
		value = Math.max(min, Math.min(max, value));
		bar.setModel(new DefaultBoundedRangeModel(value, 0, min, max));
		text.setText(String.valueOf(value));
	}
}
