package jclass.bwt;

import java.util.EventListener;

/**
 * Listens for a step of a JCSpinBox by its arrows.
 */
public interface JCSpinBoxListener extends EventListener {

	/** Called before the spin box takes the new value, which the event carries */
	public void spinBoxChangeBegin(JCSpinBoxEvent e);

	/** Called after the spin box has taken the new value */
	public void spinBoxChangeEnd(JCSpinBoxEvent e);
}
