package jclass.chart;

import java.util.EventObject;

/**
 * Tells a <code>ChartDataListener</code> that the data of a source (a
 * <code>Chartable</code>) has changed.
 */
public class ChartDataEvent extends EventObject
{
	/** The data must be read again from the source. */
	public static final int RELOAD = 1;

	/**
	 * ChartDataView.update reloads whatever this value is.
	 */
	protected int dataUpdate;

	/**
	 * @param source the changed source
	 * @param dataUpdate what changed, e.g. RELOAD
	 */
	public ChartDataEvent(Object source, int dataUpdate)
	{
		super(source);
		this.dataUpdate = dataUpdate;
	}

	/**
	 * Returns what changed, e.g. RELOAD.
	 */
	public int getDataUpdate()
	{
		return dataUpdate;
	}
}
