package jclass.chart.db;

/**
 * A source of DB updates: it tells its DBUpdateListeners when the bound data changes.
 */
public interface DBUpdate
{
	/**
	 * The listener's dbUpdate is called after each change of the bound data.
	 */
	public void addDBUpdateListener(DBUpdateListener l);

	public void removeDBUpdateListener(DBUpdateListener l);
}
