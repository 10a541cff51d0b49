package jclass.chart;

import java.util.EventListener;

/**
 * Listener for chart painting and for axis changes made by zooming,
 * scaling and translating.
 */
public interface JCChartListener extends EventListener
{
	/** Called after the chart has painted itself */
	public void paintChart(JCChart chart);

	/** Called when an axis of the chart has changed */
	public void changeChart(JCChartEvent e);
}
