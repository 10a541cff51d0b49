package jclass.bwt;

import java.util.EventObject;

/**
 * Sent to a JCSpinBoxListener; carries the spin box's new value.
 */
public class JCSpinBoxEvent extends EventObject {

	Object value;

	/**
	 * JCSpinBox passes the clamped target value.
	 */
	public JCSpinBoxEvent(Object source, Object value) {
		super(source);
		this.value = value;
	}

	/** Returns the new value (an Integer) */
	public Object getValue() {
		return value;
	}
}
