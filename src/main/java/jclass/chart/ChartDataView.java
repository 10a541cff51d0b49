package jclass.chart;

import java.io.Serializable;
import java.util.Vector;

import jclass.util.JCConverter;
import jclass.util.JCFile;
import jclass.util.JCString;
import jclass.util.JCUtilConverter;

/**
 * A set of series drawn in one chart type against one x and one y axis. The series come
 * from a data source (a <code>Chartable</code>); <code>update</code> reads them again
 * after the source has changed.
 */
public class ChartDataView implements HTMLHandler, Serializable
{
	/** Names of the chart types */
	public static final String[] chartType_strings =
	{
		"Plot", "Scatter_Plot", "Polar", "Radar", "Filled_Radar", "HiLo", "HiLo_Open_Close",
		"Candle", "Area", "Bar", "Stacking_Bar", "Pie", "Stacking_Area"
	};
	/** Values of the chart types */
	public static final int[] chartType_values =
	{
		JCChart.PLOT, JCChart.SCATTER_PLOT, JCChart.POLAR, JCChart.RADAR, JCChart.FILLED_RADAR,
		JCChart.HILO, JCChart.HILO_OPEN_CLOSE, JCChart.CANDLE, JCChart.AREA, JCChart.BAR,
		JCChart.STACKING_BAR, JCChart.PIE, JCChart.STACKING_AREA
	};

	protected JCChart parent;
	protected Chartable dataSource;
	JCAxis xaxis;
	JCAxis yaxis;
	/** The point labels (Strings, null for none), indexed like the x values. */
	Vector pointLabels = new Vector();
	/** The chart labels made by setAutoLabel(true), or null. */
	Vector autoLabelList;
	/** The place of this view in the chart's drawing order. */
	int drawingOrder;
	protected Vector series = new Vector();
	protected int chartType = JCChart.PLOT;
	protected String name = "";
	protected boolean isShowing = true;
	protected boolean isShowingInLegend = true;
	protected boolean isInverted = false;
	protected boolean drawFrontPlane = false;
	protected boolean autoLabel = false;
	protected PieChartFormat pieChartFormat;

	public ChartDataView()
	{
	}

	/**
	 * Tells the chart (if any) of a change.
	 */
	void changed(int mask)
	{
		// Without a chart the change is only stored in the view; nobody is notified.
		if (parent != null)
			parent.setChanged(true, mask);
	}

	public JCChart getParent()
	{
		return parent;
	}

	/**
	 * Sets the chart; a view without axes takes the chart's first x and y axes.
	 */
	public void setParent(JCChart chart)
	{
		parent = chart;
		// Axes already set are kept; without a chart area no axes are taken.
		if (chart != null && chart.getChartArea() != null)
		{
			if (xaxis == null)
				xaxis = chart.getChartArea().getXAxis(0);
			if (yaxis == null)
				yaxis = chart.getChartArea().getYAxis(0);
		}
	}

	public Chartable getDataSource()
	{
		return dataSource;
	}

	/**
	 * Sets the data source and reads the series from it; null removes all series.
	 */
	public void setDataSource(Chartable c)
	{
		dataSource = c;
		load();
	}

	/**
	 * Reads the series again from the data source.
	 * @param dataUpdate what changed (ChartDataEvent.getDataUpdate())
	 */
	public void update(int dataUpdate)
	{
		// The kind of update is ignored; the view always reloads in full.
		load();
	}

	/**
	 * Reads the series from the data source. Series that are still there keep their
	 * labels and styles.
	 */
	protected void load()
	{
		int n = 0;
		Chartable c = dataSource;
		if (c != null)
		{
			boolean general = c.getDataInterpretation() == Chartable.GENERAL;
			int nrows = c.getNumRows();
			// GENERAL rows come in x, y pairs: 5 rows give 2 series and the odd row is ignored.
			// Otherwise row 0 holds the x values and each other row is a series: 4 rows give 3
			// series, 0 rows give none.
			n = general ? nrows / 2 : Math.max(nrows - 1, 0);
			for (int i = 0; i < n; i++)
			{
				ChartDataViewSeries s;
				// Existing series objects are reused by index, so labels and styles stay with the
				// position.
				if (i < series.size())
				{
					s = (ChartDataViewSeries)series.elementAt(i);
				}
				else
				{
					s = new ChartDataViewSeries(this);
					series.addElement(s);
				}
				if (general)
					s.setValues(c.getRow(2 * i), c.getRow(2 * i + 1));
				else
					s.setValues(c.getRow(0), c.getRow(i + 1));
				// A null label from the source keeps the previous one.
				if (c.getSeriesLabel(i) != null)
					s.label = c.getSeriesLabel(i);
			}
			// Null point labels from the source leave the current ones in place.
			if (c.getPointLabels() != null)
				setPointLabels(c.getPointLabels());
		}
		// Drops the surplus series; with no source n is 0 and all series go.
		series.setSize(n);
		// The auto labels are rebuilt because the points may have changed.
		if (autoLabel)
			makeAutoLabels();
		changed(548);
	}

	/**
	 * Returns the number of series.
	 */
	public int getNumSeries()
	{
		return series.size();
	}

	/**
	 * Returns a series.
	 * @exception IllegalArgumentException if there is no series i
	 */
	public ChartDataViewSeries getSeries(int i)
	{
		if (i < 0 || i >= series.size())
			throw new IllegalArgumentException(String.valueOf(i));
		return (ChartDataViewSeries)series.elementAt(i);
	}

	/**
	 * Returns the index of a series of this view, or -1.
	 */
	public int getSeriesIndex(ChartDataViewSeries s)
	{
		return series.indexOf(s);
	}

	/**
	 * Returns a copy of the x values (those of the first series), empty if there are none.
	 */
	public double[] getXArrayCopy()
	{
		if (series.size() == 0)
			return new double[0];
		// The x values of the first series; other series may hold more or fewer.
		double[] x = ((ChartDataViewSeries)series.elementAt(0)).x;
		double[] copy = new double[x.length];
		System.arraycopy(x, 0, copy, 0, x.length);
		return copy;
	}

	/**
	 * Returns the point labels, or null if there are none.
	 */
	public String[] getPointLabels()
	{
		// Empty is reported as null, so setPointLabels(new String[0]) reads back null.
		if (pointLabels.size() == 0)
			return null;
		String[] s = new String[pointLabels.size()];
		pointLabels.copyInto(s);
		return s;
	}

	/**
	 * Sets the point labels (null entries for points without one); null removes them all.
	 */
	public void setPointLabels(String[] labels)
	{
		pointLabels = new Vector();
		for (int i = 0; labels != null && i < labels.length; i++)
		{
			pointLabels.addElement(labels[i]);
		}
		changed(548);
	}

	public int getChartType()
	{
		return chartType;
	}

	/**
	 * @param type one of chartType_values (JCChart.PLOT...)
	 */
	public void setChartType(int type)
	{
		chartType = type;
		changed(548);
	}

	public JCAxis getXAxis()
	{
		return xaxis;
	}

	public void setXAxis(JCAxis a)
	{
		xaxis = a;
		changed(548);
	}

	public JCAxis getYAxis()
	{
		return yaxis;
	}

	public void setYAxis(JCAxis a)
	{
		yaxis = a;
		changed(548);
	}

	public String getName()
	{
		return name;
	}

	public void setName(String s)
	{
		// A null name is stored as empty.
		name = s == null ? "" : s;
		changed(548);
	}

	/**
	 * Returns the name parsed for links and line breaks.
	 */
	public JCString getRealName()
	{
		return JCString.parse(parent, name);
	}

	public boolean getIsShowing()
	{
		return isShowing;
	}

	public void setIsShowing(boolean b)
	{
		isShowing = b;
		changed(548);
	}

	public boolean getIsShowingInLegend()
	{
		return isShowingInLegend;
	}

	public void setIsShowingInLegend(boolean b)
	{
		isShowingInLegend = b;
		changed(548);
	}

	/**
	 * Returns true if x runs along the vertical axis and y along the horizontal one.
	 */
	public boolean getIsInverted()
	{
		return isInverted;
	}

	public void setIsInverted(boolean b)
	{
		isInverted = b;
		changed(548);
	}

	public boolean getDrawFrontPlane()
	{
		return drawFrontPlane;
	}

	public void setDrawFrontPlane(boolean b)
	{
		drawFrontPlane = b;
		changed(548);
	}

	public boolean getAutoLabel()
	{
		return autoLabel;
	}

	/**
	 * Turns the automatic point labels on or off.
	 */
	public void setAutoLabel(boolean b)
	{
		autoLabel = b;
		makeAutoLabels();
		changed(548);
	}

	/**
	 * Replaces the automatic labels: while autoLabel is on, each point has a dwell label
	 * showing its value.
	 */
	protected void makeAutoLabels()
	{
		// Old labels are taken off the chart before the list is dropped, so no label is shown
		// twice.
		for (int i = 0; autoLabelList != null && parent != null && i < autoLabelList.size(); i++)
		{
			parent.removeChartLabel((JCChartLabel)autoLabelList.elementAt(i));
		}
		autoLabelList = null;
		if (!autoLabel || parent == null)
			return;
		autoLabelList = new Vector();
		for (int s = 0; s < series.size(); s++)
		{
			ChartDataViewSeries cs = getSeries(s);
			// One dwell label per point, with the y value as text.
			for (int p = cs.getFirstPoint(); p <= cs.getLastPoint(); p++)
			{
				JCChartLabel l = new JCChartLabel();
				l.setText(String.valueOf(cs.getY(p)));
				l.setDataIndex(new JCDataIndex(p, this, s));
				l.setIsDwellLabel(true);
				parent.addChartLabel(l);
				autoLabelList.addElement(l);
			}
		}
	}

	/**
	 * Returns how the view is drawn as pies.
	 */
	public PieChartFormat getPieChartFormat()
	{
		// Created on first request.
		if (pieChartFormat == null)
			pieChartFormat = new PieChartFormat(this);
		return pieChartFormat;
	}

	/**
	 * Reads prefix.name (default: the prefix), prefix.chartType, prefix.xAxis, prefix.yAxis,
	 * prefix.isShowing, prefix.isShowingInLegend, prefix.isInverted, prefix.drawFrontPlane,
	 * prefix.autoLabel, and the data from prefix.data (data text) or prefix.fileName (a file
	 * holding data text).
	 */
	public void loadParams(String prefix, JCChart chart)
	{
		JCConverter conv = JCChart.getConverter();
		JCChartConverter cc = new JCChartConverter();
		String value = chart.getParam(prefix + ".name");
		// The name defaults to the prefix.
		setName(value != null ? value : prefix);
		// Each absent parameter keeps the current value, because the current value is passed as
		// the default.
		setChartType(conv.toEnum(chart.getParam(prefix + ".chartType"), prefix + " chart type",
			chartType_strings, chartType_values, chartType));
		setXAxis(cc.toAxis(chart, chart.getParam(prefix + ".xAxis"), xaxis));
		setYAxis(cc.toAxis(chart, chart.getParam(prefix + ".yAxis"), yaxis));
		setIsShowing(conv.toBoolean(chart.getParam(prefix + ".isShowing"), isShowing));
		setIsShowingInLegend(conv.toBoolean(chart.getParam(prefix + ".isShowingInLegend"), isShowingInLegend));
		setIsInverted(conv.toBoolean(chart.getParam(prefix + ".isInverted"), isInverted));
		setDrawFrontPlane(conv.toBoolean(chart.getParam(prefix + ".drawFrontPlane"), drawFrontPlane));

		value = chart.getParam(prefix + ".data");
		// prefix.data wins over prefix.fileName.
		if (value == null && chart.getParam(prefix + ".fileName") != null)
		{
			value = JCFile.read(chart.getApplet(), chart.getParam(prefix + ".fileName"));
			// An unreadable file is reported and the view keeps its data.
			if (value == null)
				ErrorDialog.raise(chart, chart.getParam(prefix + ".fileName"));
		}
		if (value != null)
		{
			try
			{
				setDataSource(new StringDataSource(value));
			}
			catch (IllegalArgumentException e)
			{
				// Bad data text is reported and the data source stays as it was.
				ErrorDialog.raise(chart, prefix + ".data: " + e.getMessage());
			}
		}
		// Read last so the labels are made for the data just loaded.
		setAutoLabel(conv.toBoolean(chart.getParam(prefix + ".autoLabel"), autoLabel));
	}

	/**
	 * Writes the parameters loadParams reads that differ from a new view's; the data of
	 * an in-memory source (text, file, URL, table) goes to prefix.data as data text.
	 */
	public void saveParams(String prefix, HTMLSaveDriver d)
	{
		// A new view supplies the defaults, so only the values that differ are written.
		ChartDataView def = new ChartDataView();
		// The default is the prefix, as in loadParams.
		d.writeParam(prefix + ".name", prefix, name);
		d.writeParam(prefix + ".chartType",
			JCUtilConverter.fromEnum(def.chartType, chartType_strings, chartType_values),
			JCUtilConverter.fromEnum(chartType, chartType_strings, chartType_values));
		if (parent != null && parent.getChartArea() != null)
		{
			// The chart area's first axes are the defaults, as in setParent.
			d.writeParam(prefix + ".xAxis", parent.getChartArea().getXAxis(0), xaxis);
			d.writeParam(prefix + ".yAxis", parent.getChartArea().getYAxis(0), yaxis);
		}
		d.writeParam(prefix + ".isShowing", def.isShowing, isShowing);
		d.writeParam(prefix + ".isShowingInLegend", def.isShowingInLegend, isShowingInLegend);
		d.writeParam(prefix + ".isInverted", def.isInverted, isInverted);
		d.writeParam(prefix + ".drawFrontPlane", def.drawFrontPlane, drawFrontPlane);
		d.writeParam(prefix + ".autoLabel", def.autoLabel, autoLabel);
		if (dataSource instanceof VectorDataSource)
			d.writeParam(prefix + ".data", ((VectorDataSource)dataSource).buildDataSourceString());
	}
}
