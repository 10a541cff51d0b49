package jclass.chart;

import java.util.EventListener;

/**
 * Listener for picks made with the pick trigger.
 */
public interface JCPickListener extends EventListener
{
	/**
	 * Receives each pick; e.getPickResult() is null when nothing was under the trigger.
	 */
	public void pick(JCPickEvent e);
}
