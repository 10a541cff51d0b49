package jclass.chart;

import java.awt.Color;
import java.io.Serializable;

import jclass.util.JCString;

/**
 * One series of a data view: its x and y values, label and style.
 */
public class ChartDataViewSeries implements Serializable
{
	/** The data view this series belongs to. */
	protected ChartDataView parent;
	protected double[] x = new double[0];
	protected double[] y = new double[0];
	protected String label;
	protected JCChartStyle style;

	public ChartDataViewSeries(ChartDataView parent)
	{
		this.parent = parent;
	}

	/**
	 * Sets the values; with ARRAY data all series of a view share the x array.
	 */
	void setValues(double[] x, double[] y)
	{
		// The arrays are stored, not copied; ChartActionHandler.setValue writes into y.
		this.x = x;
		this.y = y;
	}

	/**
	 * Returns the i-th x value.
	 */
	public double getX(int i)
	{
		return x[i];
	}

	/**
	 * Returns the i-th y value.
	 */
	public double getY(int i)
	{
		return y[i];
	}

	/**
	 * Returns the number of x values: the x indexes run from 0 to maxXIndex() - 1.
	 */
	public int maxXIndex()
	{
		return x.length;
	}

	/**
	 * Returns the index of the first point drawn.
	 */
	public int getFirstPoint()
	{
		return 0;
	}

	/**
	 * Returns the index of the last point drawn (the lesser of the x and y counts, less 1).
	 */
	public int getLastPoint()
	{
		// Extra x or y values are ignored; an empty series gives -1, so first..last loops run zero
		// times.
		return Math.min(x.length, y.length) - 1;
	}

	/**
	 * Returns the label parsed for links and line breaks; a series without a label is
	 * called "Series" and its number.
	 */
	public JCString getRealLabel()
	{
		// Numbered from 1; a series not found in its view gets "Series0".
		String s = label != null ? label : "Series" + (parent.getSeriesIndex(this) + 1);
		return JCString.parse(parent.getParent(), s);
	}

	/**
	 * Returns the style; a new series takes a default style from the chart's colour and
	 * symbol indices.
	 */
	public JCChartStyle getStyle()
	{
		// Made on first request, so a series takes the chart's next colours and moves them on.
		if (style == null)
			style = makeStyle(parent.getParent(), parent.getSeriesIndex(this));
		return style;
	}

	/**
	 * Makes the default style of a new series from the chart's colour and symbol indices,
	 * and moves the indices on to the next colour and shape.
	 * @param chart the chart, or null (then i chooses)
	 * @param i the series index, used when there is no chart
	 */
	static JCChartStyle makeStyle(JCChart chart, int i)
	{
		Color[] c = JCChartStyle.colors;
		int n = c.length, last = JCChartStyle.CIRCLE;
		JCChartStyle s = new JCChartStyle();
		if (chart == null)
		{
			// Without a chart the index chooses; for example, i = n wraps back to colour 0. The
			// shape runs from 1 to CIRCLE.
			s.lineStyle = new JCLineStyle(1, c[i % n], JCLineStyle.SOLID);
			s.fillStyle = new JCFillStyle(c[i % n], 1);
			s.symbolColor = c[i % n];
			s.symbolShape = i % last + 1;
			return s;
		}
		// Abs and modulo keep any index value inside the colour table.
		s.lineStyle = new JCLineStyle(1, c[Math.abs(chart.lineColorIndex) % n], JCLineStyle.SOLID);
		s.fillStyle = new JCFillStyle(c[Math.abs(chart.fillColorIndex) % n], 1);
		s.symbolColor = c[Math.abs(chart.symbolColorIndex) % n];
		// Keeps the shape in 1..CIRCLE for any index value.
		s.symbolShape = Math.abs(chart.symbolShapeIndex - 1) % last + 1;
		chart.lineColorIndex = (Math.abs(chart.lineColorIndex) + 1) % n;
		chart.fillColorIndex = (Math.abs(chart.fillColorIndex) + 1) % n;
		chart.symbolColorIndex = (Math.abs(chart.symbolColorIndex) + 1) % n;
		// The next shape is this shape + 1, wrapping from CIRCLE back to 1.
		chart.symbolShapeIndex = s.symbolShape % last + 1;
		s.addParent(chart);
		return s;
	}
}
