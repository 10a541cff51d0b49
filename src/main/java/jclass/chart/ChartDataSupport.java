package jclass.chart;

import java.io.Serializable;
import java.util.Vector;

/**
 * Keeps the listeners of a data source and tells them of changes.
 * The data sources extend it.
 */
public class ChartDataSupport implements Serializable
{
	protected Vector listeners = new Vector();

	/**
	 * Adds a listener that is told of data changes.
	 */
	public void addChartDataListener(ChartDataListener l)
	{
		// Duplicates are ignored, so a listener is told once per change.
		if (!listeners.contains(l))
			listeners.addElement(l);
	}

	/**
	 * Removes a listener.
	 */
	public void removeChartDataListener(ChartDataListener l)
	{
		listeners.removeElement(l);
	}

	/**
	 * Tells every listener that the data has changed.
	 * @param dataUpdate what changed, e.g. ChartDataEvent.RELOAD
	 */
	public void fireChartDataEvent(int dataUpdate)
	{
		ChartDataEvent e = new ChartDataEvent(this, dataUpdate);
		// The listeners are iterated on a copy, so a listener may add or remove listeners during
		// the call without one being skipped or told twice.
		Vector v = (Vector)listeners.clone();
		for (int i = 0; i < v.size(); i++)
		{
			((ChartDataListener)v.elementAt(i)).chartDataChange(e);
		}
	}
}
