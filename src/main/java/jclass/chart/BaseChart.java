/*
 * Exposes the first data view, the first x and y axes, the header, the footer and the legend as
 * flat bean properties. Each getter and setter reaches its part through the chart's accessors and
 * delegates to it, so the values live in those parts rather than in this class. Axis orientation,
 * the 3D view and the margins go to MultiChart's static helpers, which take this chart as an
 * argument.
 */
package jclass.chart;

import java.awt.Insets;

/**
 * Chart bean with simple properties for the first data view, the first x and y axes, the
 * header, the footer and the legend. The data-bound charts extend it.
 */
public class BaseChart extends JCChart
{
	/**
	 * The axis orientation tables are MultiChart's (same arrays).
	 */
	public static final String[] axesOrientationStrings = MultiChart.axesOrientationStrings;
	/**
	 * These are the same arrays as MultiChart's, so AxesOrientationEditor, which reads them from
	 * here, offers exactly MultiChart's orientation choices.
	 */
	public static final int[] axesOrientationValues = MultiChart.axesOrientationValues;

	public BaseChart()
	{
		super();
	}

	/**
	 * The axis is looked up again on every call, so the properties always act on whatever axis
	 * sits at index 0 of the chart area.
	 */
	JCAxis xAxis()
	{
		return getChartArea().getXAxis(0);
	}

	JCAxis yAxis()
	{
		return getChartArea().getYAxis(0);
	}

	public Insets getMargins()
	{
		return margins;
	}

	public void setMargins(Insets margins)
	{
		// Setting goes through MultiChart's shared helper, while reading returns the inherited
		// margins field directly.
		MultiChart.setMargins(this, margins);
	}

	/**
	 * The chart type of the first data view.
	 */
	public int getChartType()
	{
		return getDataView(0).getChartType();
	}

	public void setChartType(int type)
	{
		// Only the first data view changes; any other views keep their own chart types.
		getDataView(0).setChartType(type);
	}

	/**
	 * One of MultiChart's ORIENT_ values for the first x axis, its partner axis and its view.
	 */
	public int getAxisOrientation()
	{
		// The orientation is relative to the data view that uses the first x axis and to the axis
		// paired with it there, so the wrapper is filled for that axis before MultiChart reads the
		// orientation.
		AxisInfoWrapper info = new AxisInfoWrapper();
		info.getAxisInformation(xAxis());
		return MultiChart.getActualAxisOrientation(xAxis(), info);
	}

	public void setAxisOrientation(int orientation)
	{
		AxisInfoWrapper info = new AxisInfoWrapper();
		info.getAxisInformation(xAxis());
		MultiChart.setActualAxisOrientation(xAxis(), info, orientation);
	}

	/**
	 * "depth,elevation,rotation", as in MultiChart.
	 */
	public String getView3D()
	{
		return MultiChart.getView3D(this);
	}

	public void setView3D(String values)
	{
		MultiChart.setView3D(this, values);
	}

	public boolean getXAxisIsLogarithmic()
	{
		return xAxis().getIsLogarithmic();
	}

	public void setXAxisIsLogarithmic(boolean isLog)
	{
		xAxis().setIsLogarithmic(isLog);
	}

	public boolean getYAxisIsLogarithmic()
	{
		return yAxis().getIsLogarithmic();
	}

	public void setYAxisIsLogarithmic(boolean isLog)
	{
		yAxis().setIsLogarithmic(isLog);
	}

	public boolean getXAxisIsShowing()
	{
		return xAxis().getIsShowing();
	}

	public void setXAxisIsShowing(boolean showing)
	{
		xAxis().setIsShowing(showing);
	}

	public boolean getYAxisIsShowing()
	{
		return yAxis().getIsShowing();
	}

	public void setYAxisIsShowing(boolean showing)
	{
		yAxis().setIsShowing(showing);
	}

	public int getXAxisAnnotationMethod()
	{
		return xAxis().getAnnotationMethod();
	}

	public void setXAxisAnnotationMethod(int method)
	{
		xAxis().setAnnotationMethod(method);
	}

	public int getYAxisAnnotationMethod()
	{
		return yAxis().getAnnotationMethod();
	}

	public void setYAxisAnnotationMethod(int method)
	{
		yAxis().setAnnotationMethod(method);
	}

	public double getXAxisNumSpacing()
	{
		return xAxis().getNumSpacing();
	}

	public void setXAxisNumSpacing(double spacing)
	{
		xAxis().setNumSpacing(spacing);
	}

	public double getYAxisNumSpacing()
	{
		return yAxis().getNumSpacing();
	}

	public void setYAxisNumSpacing(double spacing)
	{
		yAxis().setNumSpacing(spacing);
	}

	public boolean getXAxisGridIsShowing()
	{
		return xAxis().getGridIsShowing();
	}

	public void setXAxisGridIsShowing(boolean showing)
	{
		xAxis().setGridIsShowing(showing);
	}

	public boolean getYAxisGridIsShowing()
	{
		return yAxis().getGridIsShowing();
	}

	public void setYAxisGridIsShowing(boolean showing)
	{
		yAxis().setGridIsShowing(showing);
	}

	/**
	 * "min,max" of the first x axis.
	 */
	public String getXAxisMinMax()
	{
		// The doubles are joined in their default text form, so a min of 0 and a max of 10 give
		// "0.0,10.0", which setXAxisMinMax accepts back.
		return xAxis().getMin() + "," + xAxis().getMax();
	}

	public void setXAxisMinMax(String minmax)
	{
		setMinMax(xAxis(), minmax);
	}

	public String getYAxisMinMax()
	{
		return yAxis().getMin() + "," + yAxis().getMax();
	}

	public void setYAxisMinMax(String minmax)
	{
		setMinMax(yAxis(), minmax);
	}

	/**
	 * Reads "min,max"; a missing or empty part leaves that end as it is.
	 */
	void setMinMax(JCAxis axis, String minmax)
	{
		// "5," sets only the minimum, " ,20" sets only the maximum, and "7" with no comma sets
		// only the minimum. The minimum is applied first, so in "7,x" it is already set when
		// Double.valueOf throws NumberFormatException on the maximum.
		int comma = minmax.indexOf(',');
		String min = (comma < 0) ? minmax.trim() : minmax.substring(0, comma).trim();
		String max = (comma < 0) ? "" : minmax.substring(comma + 1).trim();
		if (min.length() > 0)
			axis.setMin(Double.valueOf(min).doubleValue());
		if (max.length() > 0)
			axis.setMax(Double.valueOf(max).doubleValue());
	}

	public String getXAxisTitleText()
	{
		return xAxis().getTitle().getText();
	}

	public void setXAxisTitleText(String text)
	{
		xAxis().getTitle().setText(text);
	}

	public String getYAxisTitleText()
	{
		return yAxis().getTitle().getText();
	}

	public void setYAxisTitleText(String text)
	{
		yAxis().getTitle().setText(text);
	}

	public String getHeaderText()
	{
		return getHeader().getText();
	}

	public void setHeaderText(String text)
	{
		getHeader().setText(text);
	}

	public String getFooterText()
	{
		return getFooter().getText();
	}

	public void setFooterText(String text)
	{
		getFooter().setText(text);
	}

	public boolean getLegendIsShowing()
	{
		return getLegend().getIsShowing();
	}

	public void setLegendIsShowing(boolean showing)
	{
		getLegend().setIsShowing(showing);
	}

	public int getLegendAnchor()
	{
		return getLegend().getAnchor();
	}

	public void setLegendAnchor(int anchor)
	{
		getLegend().setAnchor(anchor);
	}

	public int getLegendOrientation()
	{
		return getLegend().getOrientation();
	}

	public void setLegendOrientation(int orientation)
	{
		getLegend().setOrientation(orientation);
	}
}
