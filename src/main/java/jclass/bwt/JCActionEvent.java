package jclass.bwt;

import java.util.EventObject;

/**
 * Sent to a JCActionListener; the source is the widget that acted.
 */
public class JCActionEvent extends EventObject {

	/**
	 * Carries nothing but its source.
	 */
	public JCActionEvent(Object source) {
		super(source);
	}
}
