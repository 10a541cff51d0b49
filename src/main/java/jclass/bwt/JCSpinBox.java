package jclass.bwt;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * An integer field with increment and decrement arrows, bounded by a minimum
 * and a maximum. A step by the arrows tells the JCSpinBoxListeners; the set
 * methods do not. disable() and enable() reach the text field, not the arrows.
 */
public class JCSpinBox extends Panel {

	JCTextField text;
	Button incArrow = new Button("+");
	Button decArrow = new Button("-");
	/**
	 * Last value set; getIntValue returns it when the text is not a number.
	 */
	int value = 0;
	/**
	 * By default the whole int range is allowed.
	 */
	int minimum = Integer.MIN_VALUE;
	int maximum = Integer.MAX_VALUE;
	Vector spinBoxListeners = new Vector();

	public JCSpinBox(int columns) {
		setLayout(new BorderLayout());
		text = new JCTextField("0", columns);
		add("Center", text);
		Panel arrows = new Panel(new GridLayout(2, 1));
		arrows.add(incArrow);
		arrows.add(decArrow);
		add("East", arrows);
		ActionListener spin = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Both arrows share one listener; the button that fired decides the sign.
				spin(e.getSource() == incArrow ? 1 : -1);
			}
		};
		incArrow.addActionListener(spin);
		decArrow.addActionListener(spin);
	}

	void spin(int delta) {
		// The sum is taken as a long: at Integer.MAX_VALUE, +1 would wrap to MIN_VALUE in int, but
		// here it clamps back to the maximum.
		int v = (int)Math.max(minimum, Math.min(maximum, (long)getIntValue() + delta));
		// Built before the begin calls, so listeners see the target value before the field takes
		// it.
		JCSpinBoxEvent evt = new JCSpinBoxEvent(this, new Integer(v));
		// Each listener hears begin and end from the same copy, even if listeners are added
		// meanwhile.
		Vector ls = (Vector)spinBoxListeners.clone();
		for (int i = 0; i < ls.size(); i++)
			((JCSpinBoxListener)ls.elementAt(i)).spinBoxChangeBegin(evt);
		setIntValue(v);
		for (int i = 0; i < ls.size(); i++)
			((JCSpinBoxListener)ls.elementAt(i)).spinBoxChangeEnd(evt);
	}

	public void addSpinBoxListener(JCSpinBoxListener l) {
		spinBoxListeners.addElement(l);
	}

	public JCTextField getTextField() {
		return text;
	}

	public Button getIncrementArrow() {
		return incArrow;
	}

	public Button getDecrementArrow() {
		return decArrow;
	}

	/**
	 * Returns the number in the text field, kept within the bounds, or the
	 * last value set when the text is not a number.
	 */
	public int getIntValue() {
		try {
			// Out-of-range text is clamped without rewriting the field. Example: maximum 10 and
			// text "25" read as 10.
			return Math.max(minimum, Math.min(maximum, Integer.parseInt(text.getText().trim())));
		} catch (NumberFormatException e) {
			return value;
		}
	}

	public void setIntValue(int v) {
		value = Math.max(minimum, Math.min(maximum, v));
		text.setText(String.valueOf(value));
	}

	public void setMinimum(int min) {
		minimum = min;
		// The current value is clamped again. When the minimum exceeds the maximum, the minimum
		// wins.
		setIntValue(getIntValue());
	}

	public void setMaximum(int max) {
		maximum = max;
		setIntValue(getIntValue());
	}

	public void enable() {
		super.enable();
		text.enable();
	}

	public void disable() {
		super.disable();
		text.disable();
	}
}
