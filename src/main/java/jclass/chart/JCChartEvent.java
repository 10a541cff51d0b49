package jclass.chart;

import java.util.EventObject;

/**
 * Sent to chart listeners when an axis of the chart changes.
 */
public class JCChartEvent extends EventObject
{
	protected JCAxis axis;

	public JCChartEvent(JCChart chart, JCAxis axis)
	{
		// The chart is the event source, so getSource() returns the chart.
		super(chart);
		this.axis = axis;
	}

	/** The axis that changed */
	public JCAxis getAxis()
	{
		return axis;
	}
}
