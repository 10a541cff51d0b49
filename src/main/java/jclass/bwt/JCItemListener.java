package jclass.bwt;

import java.util.EventListener;

/**
 * Listens for a user change of a JCCheckbox's state.
 */
public interface JCItemListener extends EventListener {

	/**
	 * getState on the source already returns the new state.
	 */
	public void itemStateChanged(JCItemEvent e);
}
