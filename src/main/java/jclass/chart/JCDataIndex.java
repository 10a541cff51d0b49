package jclass.chart;

import java.io.Serializable;

/**
 * Names a point of a data view: the result of a pick. A series index of -10 names the
 * "other" slice of a pie; -1 means no series.
 */
public class JCDataIndex implements Serializable
{
	/** The object picked when it is not a data point (e.g. a title), or null. */
	public Object obj;
	/**
	 * -1 means no point or no series.
	 */
	protected int point = -1;
	protected ChartDataView dataView;
	protected int seriesIndex = -1;
	protected int distance = 0;

	public JCDataIndex()
	{
	}

	/**
	 * @param point the point index
	 * @param dataView the data view
	 * @param seriesIndex the series index
	 */
	public JCDataIndex(int point, ChartDataView dataView, int seriesIndex)
	{
		this(point, dataView, seriesIndex, 0);
	}

	/**
	 * @param distance the distance in pixels from the picked location to the point
	 */
	public JCDataIndex(int point, ChartDataView dataView, int seriesIndex, int distance)
	{
		this.point = point;
		this.dataView = dataView;
		this.seriesIndex = seriesIndex;
		this.distance = distance;
	}

	public int getPoint()
	{
		return point;
	}

	public ChartDataView getDataView()
	{
		return dataView;
	}

	public int getSeriesIndex()
	{
		return seriesIndex;
	}

	/**
	 * Returns the series, or null if the index names none.
	 */
	public ChartDataViewSeries getSeries()
	{
		// Guards against a missing view and against the pie's -10 or out-of-range series.
		if (dataView == null || seriesIndex < 0 || seriesIndex >= dataView.getNumSeries())
			return null;
		return dataView.getSeries(seriesIndex);
	}

	public int getDistance()
	{
		return distance;
	}

	/**
	 * Reads prefix.dataView (a data view name from the parameters), prefix.series and
	 * prefix.point.
	 */
	public void loadParams(String prefix, JCChart chart)
	{
		String name = chart.getParam(prefix + ".dataView");
		// An unknown name sets dataView to null; a missing parameter keeps the current view.
		if (name != null && chart.dataviewHashtable != null)
			dataView = (ChartDataView)chart.dataviewHashtable.get(name);
		// A missing parameter keeps the current value.
		seriesIndex = JCChart.getConverter().toInt(chart.getParam(prefix + ".series"), seriesIndex);
		point = JCChart.getConverter().toInt(chart.getParam(prefix + ".point"), point);
	}

	/**
	 * Two indexes are equal when they name the same point, view, series and object.
	 */
	public boolean equals(Object o)
	{
		if (!(o instanceof JCDataIndex))
			return false;
		JCDataIndex d = (JCDataIndex)o;
		// Views are compared by identity, and distance is not compared, so picks of one point at
		// different distances are equal.
		return d.point == point && d.dataView == dataView && d.seriesIndex == seriesIndex
			&& (obj == null ? d.obj == null : obj.equals(d.obj));
	}

	public int hashCode()
	{
		// This uses only fields that equals compares, so equal indexes hash alike; point 2, series
		// 1 gives 63.
		return point * 31 + seriesIndex;
	}
}
