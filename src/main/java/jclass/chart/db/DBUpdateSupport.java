package jclass.chart.db;

import java.io.Serializable;
import java.util.Vector;

/**
 * Keeps the DBUpdateListeners of a DBUpdate source and tells them of updates.
 */
public class DBUpdateSupport implements Serializable
{
	protected Vector listeners = new Vector();

	public DBUpdateSupport()
	{
	}

	public void addDBUpdateListener(DBUpdateListener l)
	{
		// A listener added twice is kept once, so it hears each update only once.
		if (!listeners.contains(l))
			listeners.addElement(l);
	}

	public void removeDBUpdateListener(DBUpdateListener l)
	{
		// Removing a listener that was never added does nothing.
		listeners.removeElement(l);
	}

	/**
	 * Tells every listener that the data has changed.
	 * @param dbObject the object the data is read through; may be null
	 */
	public void fireDBUpdateEvent(DataBindableObject dbObject)
	{
		// Works on a copy, so a listener may add or remove listeners during the update.
		Vector v = (Vector)listeners.clone();
		for (int i = 0; i < v.size(); i++)
			((DBUpdateListener)v.elementAt(i)).dbUpdate(dbObject);
	}
}
