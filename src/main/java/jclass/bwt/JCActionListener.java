package jclass.bwt;

import java.util.EventListener;

/**
 * Listens for the action of a JCTextField (Enter pressed in it).
 */
public interface JCActionListener extends EventListener {

	/**
	 * Called once for each Enter, with the field as source.
	 */
	public void actionPerformed(JCActionEvent e);
}
