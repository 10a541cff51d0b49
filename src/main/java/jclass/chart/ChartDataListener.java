package jclass.chart;

import java.util.EventListener;

/**
 * Listens for changes of a chart data source.
 */
public interface ChartDataListener extends EventListener
{
	/**
	 * Called when the data of a source has changed.
	 */
	public void chartDataChange(ChartDataEvent e);
}
