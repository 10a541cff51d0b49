package jclass.chart.db;

import java.util.EventListener;

/**
 * Hears that the bound data has changed.
 */
public interface DBUpdateListener extends EventListener
{
	/**
	 * Called after the bound data has changed.
	 * @param dbObject the object the data is now read through (a new one after
	 * the table has changed), or null if there is none
	 */
	public void dbUpdate(DataBindableObject dbObject);
}
