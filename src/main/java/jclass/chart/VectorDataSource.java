package jclass.chart;

import java.util.Vector;

/**
 * A data source that keeps its rows in memory (see <code>Chartable</code> for their layout).
 * A new one is empty. <code>buildDataSourceString</code> writes the rows as data text.
 */
public class VectorDataSource extends ChartDataSupport implements Chartable
{
	protected int dataInterpretation = ARRAY;
	/** The rows, each a double[]. */
	protected Vector rows = new Vector();
	/**
	 * Stays null until set, and getSeriesLabel then returns null for every series.
	 */
	protected String[] seriesLabels;

	public VectorDataSource()
	{
	}

	/**
	 * Replaces the data.
	 * @param interpretation ARRAY or GENERAL
	 * @param rows the rows, each a double[]
	 */
	protected void setData(int interpretation, Vector rows)
	{
		dataInterpretation = interpretation;
		// The vector is kept as given, not copied, so later changes to it show in the data.
		this.rows = rows;
	}

	public int getDataInterpretation()
	{
		return dataInterpretation;
	}

	public int getNumRows()
	{
		return rows.size();
	}

	public double[] getRow(int row)
	{
		return (double[])rows.elementAt(row);
	}

	/**
	 * Returns null: the data text has no point labels.
	 */
	public String[] getPointLabels()
	{
		return null;
	}

	public String getSeriesLabel(int series)
	{
		if (seriesLabels == null || series < 0 || series >= seriesLabels.length)
			return null;
		return seriesLabels[series];
	}

	/**
	 * Writes the data as data text (see <code>StringDataSource</code>). Each line ends
	 * with a space, so the text still reads the same when its line breaks are dropped.
	 * @return the data text
	 */
	public String buildDataSourceString()
	{
		int nrows = rows.size();
		// The header takes the point count from the first row, but every row is written at its own
		// length.
		int npoints = nrows == 0 ? 0 : getRow(0).length;
		int nseries;
		StringBuffer sb = new StringBuffer();

		if (dataInterpretation == GENERAL)
		{
			sb.append("GENERAL ");
			// Rows count in pairs here: 6 rows give 3 series, and an odd last row is not counted.
			nseries = nrows / 2;
		}
		else
		{
			sb.append("ARRAY ");
			// One row is not a series: 4 rows give 3 series. No rows give 0 rather than -1.
			nseries = nrows == 0 ? 0 : nrows - 1;
		}
		sb.append(nseries).append(' ').append(npoints).append(" \n");
		for (int i = 0; i < nrows; i++)
		{
			double[] row = getRow(i);
			for (int j = 0; j < row.length; j++)
			{
				sb.append(row[j]).append(' ');
			}
			sb.append('\n');
		}
		return sb.toString();
	}
}
