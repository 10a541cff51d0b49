package jclass.chart.db;

import java.io.Serializable;
import java.sql.Types;
import java.util.Vector;

/**
 * What a bound chart shows of its table: the series columns, the point-label
 * column and the rows (start and end point, or all rows). The potential columns
 * are those of the bound table that fit: numeric ones for series, text ones for
 * point labels.
 */
public class DataBindingMetaData implements Serializable
{
	protected String[] seriesColumns;
	protected String[] potentialSeriesColumns;
	protected String pointLabelsColumn;
	protected String[] potentialPointLabelsColumns;
	protected int startPoint = 0;
	protected int endPoint = 0;
	protected boolean allRows = true;

	public DataBindingMetaData()
	{
	}

	/** A copy of m. */
	public DataBindingMetaData(DataBindingMetaData m)
	{
		// The arrays are shared, not copied; the setters replace them rather than change them.
		seriesColumns = m.seriesColumns;
		potentialSeriesColumns = m.potentialSeriesColumns;
		pointLabelsColumn = m.pointLabelsColumn;
		potentialPointLabelsColumns = m.potentialPointLabelsColumns;
		startPoint = m.startPoint;
		endPoint = m.endPoint;
		allRows = m.allRows;
	}

	/**
	 * Takes the potential columns from the first table of dbObject; none are
	 * chosen yet. A null dbObject gives no columns.
	 */
	public DataBindingMetaData(DataBindableObject dbObject)
	{
		// A source with no tables leaves every column unset.
		if (dbObject == null || dbObject.getTablesNames().size() == 0)
			return;
		// Only the first table is read.
		String table = (String)dbObject.getTablesNames().elementAt(0);
		Vector names = dbObject.getColumnsNames(table);
		Vector numbers = new Vector();
		Vector texts = new Vector();
		for (int i = 0; i < names.size(); i++)
		{
			String name = (String)names.elementAt(i);
			// Columns of other types, such as dates, binary columns or an unknown type 0, go to
			// neither list.
			switch (dbObject.getColumnType(table, name))
			{
			case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER: case Types.BIGINT:
			case Types.REAL: case Types.FLOAT: case Types.DOUBLE: case Types.NUMERIC: case Types.DECIMAL:
				numbers.addElement(name);
				break;
			case Types.CHAR: case Types.VARCHAR: case Types.LONGVARCHAR:
				texts.addElement(name);
				break;
			}
		}
		// An empty list becomes null, not an empty array.
		potentialSeriesColumns = toArray(numbers);
		potentialPointLabelsColumns = toArray(texts);
	}

	/** Used by the code the property editors write. */
	public DataBindingMetaData(String pointLabelsColumn, String[] seriesColumns, int startPoint,
		int endPoint, boolean allRows)
	{
		// In this form the potential columns stay null.
		this.pointLabelsColumn = pointLabelsColumn;
		this.seriesColumns = seriesColumns;
		this.startPoint = startPoint;
		this.endPoint = endPoint;
		this.allRows = allRows;
	}

	/** @return the strings of v, null if there are none */
	static String[] toArray(Vector v)
	{
		// Callers test for null, never for an empty array.
		if (v.size() == 0)
			return null;
		String[] s = new String[v.size()];
		// Every element of v must be a String, or copyInto throws ArrayStoreException.
		v.copyInto(s);
		return s;
	}

	/** @return the chosen series columns, null if none are chosen */
	public String[] getSeriesColumns() { return seriesColumns; }
	public void setSeriesColumns(String[] columns) { seriesColumns = columns; }

	/** @return the numeric columns of the table, null if there are none */
	public String[] getPotentialSeriesColumns() { return potentialSeriesColumns; }

	/** @return the chosen point-label column, null if none is chosen */
	public String getPointLabelsColumn() { return pointLabelsColumn; }
	public void setPointLabelsColumn(String column) { pointLabelsColumn = column; }

	/** @return the text columns of the table, null if there are none */
	public String[] getPotentialPointLabelsColumns() { return potentialPointLabelsColumns; }

	/** The first row shown unless all rows are. */
	public int getStartPoint() { return startPoint; }
	public void setStartPoint(int start) { startPoint = start; }

	/** The last row shown unless all rows are. */
	public int getEndPoint() { return endPoint; }
	public void setEndPoint(int end) { endPoint = end; }

	/** True (the default) if all rows are shown. */
	public boolean getAllRows() { return allRows; }
	public void setAllRows(boolean all) { allRows = all; }
}
