package jclass.bwt;

import java.util.EventObject;

/**
 * Sent to a JCItemListener; the source is the JCCheckbox whose state changed.
 */
public class JCItemEvent extends EventObject {

	/**
	 * Carries only its source; the new state is read from the checkbox.
	 */
	public JCItemEvent(Object source) {
		super(source);
	}
}
