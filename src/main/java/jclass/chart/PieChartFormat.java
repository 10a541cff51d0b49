package jclass.chart;

import java.io.Serializable;

import jclass.util.JCString;

/**
 * How a data view is drawn as pies: the points whose slice is less than the threshold
 * (a percentage of the pie) are drawn together as one "other" slice.
 */
public class PieChartFormat implements Serializable
{
	protected ChartDataView parent;
	protected double thresholdValue = 0;
	protected JCChartStyle otherStyle;

	public PieChartFormat(ChartDataView parent)
	{
		this.parent = parent;
	}

	/**
	 * Returns the percentage below which slices go into the "other" slice.
	 */
	public double getThresholdValue()
	{
		return thresholdValue;
	}

	/**
	 * A percentage of the pie: 5 sends every slice under 5% into "other"; 0 sends none.
	 */
	public void setThresholdValue(double v)
	{
		thresholdValue = v;
		// Tells the view its format changed, so the slices are worked out again.
		parent.changed(548);
	}

	/**
	 * Returns the label of the "other" slice.
	 */
	public JCString getRealOtherLabel()
	{
		return JCString.parse(parent.getParent(), "Other");
	}

	/**
	 * Returns the style of the "other" slice.
	 */
	public JCChartStyle getOtherStyle()
	{
		// Made on first use from style 0 and then kept, so edits to it last.
		if (otherStyle == null)
			otherStyle = ChartDataViewSeries.makeStyle(parent.getParent(), 0);
		return otherStyle;
	}
}
