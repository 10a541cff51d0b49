package jclass.chart.db;

import java.util.Vector;

import jclass.chart.ChartDataEvent;
import jclass.chart.VectorDataSource;

/**
 * A chart data source that reads the series columns and the point-label column
 * of a table through a DataBindableObject (ARRAY data: the x values are the
 * point numbers 1, 2, ...; each series is named after its column). A DB update
 * reads the table again and tells the chart. A value that is not a number is a
 * hole (Double.MAX_VALUE).
 */
public class DataBoundSource extends VectorDataSource implements DBUpdateListener
{
	/**
	 * May be null; read() then gives no data and load() leaves the chart with no rows.
	 */
	protected DataBindableObject dbObject;
	protected String[] seriesColumns;
	protected String pointLabelsColumn;
	protected String[] pointLabels;
	protected int startPoint;
	protected int endPoint;
	protected boolean allRows = true;

	/** @param dbObject the object the table is read through; may be null */
	public DataBoundSource(DataBindableObject dbObject)
	{
		this.dbObject = dbObject;
	}

	public void setDataBindableObject(DataBindableObject dbObject)
	{
		this.dbObject = dbObject;
		load();
	}

	public void setSeriesColumns(String[] columns)
	{
		seriesColumns = columns;
		load();
	}

	public void setPointLabelsColumn(String column)
	{
		pointLabelsColumn = column;
		load();
	}

	public void setStartPoint(int start)
	{
		startPoint = start;
		load();
	}

	public void setEndPoint(int end)
	{
		endPoint = end;
		load();
	}

	public void setAllRows(boolean all)
	{
		allRows = all;
		load();
	}

	/** The bound data changed: reads it again through dbObject and tells the listeners. */
	public void dbUpdate(DataBindableObject dbObject)
	{
		this.dbObject = dbObject;
		load();
		// load() runs before the event so the listeners read the new rows, not the old ones.
		fireChartDataEvent(ChartDataEvent.RELOAD);
	}

	public String[] getPointLabels()
	{
		return pointLabels;
	}

	/** Returns the values of a column of the first table, null without a table. */
	protected Vector read(String column)
	{
		if (dbObject == null || dbObject.getTablesNames().size() == 0)
			return null;
		// Only the first table is read, one column per query.
		String query = "select " + column + " from " + dbObject.getTablesNames().elementAt(0);
		return dbObject.getData(query, startPoint, endPoint, allRows);
	}

	/** Reads the series and the point labels from the table. */
	protected void load()
	{
		Vector rows = new Vector();
		int npoints = 0;
		int nseries = seriesColumns == null ? 0 : seriesColumns.length;
		for (int s = 0; s < nseries; s++)
		{
			Vector v = read(seriesColumns[s]);
			// A failed read stops the loop: the series already read are kept and the later ones
			// are left out.
			if (v == null)
				break;
			double[] y = new double[v.size()];
			for (int i = 0; i < y.length; i++)
			{
				try
				{
					y[i] = Double.valueOf((String)v.elementAt(i)).doubleValue();
				}
				catch (NumberFormatException e)
				{
					y[i] = Double.MAX_VALUE;
				}
			}
			// The x values are numbered by the last series read; series of other lengths are not
			// cut or padded.
			npoints = y.length;
			rows.addElement(y);
		}
		if (rows.size() > 0)
		{
			double[] x = new double[npoints];
			for (int i = 0; i < npoints; i++)
				x[i] = i + 1;
			// The x row goes first, ahead of the series rows.
			rows.insertElementAt(x, 0);
			// Set only when a series was read; with none the series labels keep their last value.
			seriesLabels = seriesColumns;
		}
		Vector labels = pointLabelsColumn == null ? null : read(pointLabelsColumn);
		pointLabels = labels == null ? null : DataBindingMetaData.toArray(labels);
		setData(ARRAY, rows);
	}
}
