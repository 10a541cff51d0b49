package jclass.chart;

/**
 * A source of chart data. A <code>ChartDataView</code> reads its series from it.
 * The rows are laid out as the data text lays them out (see <code>StringDataSource</code>):
 * with ARRAY, row 0 holds the x values all series share and row i+1 the y values of series i;
 * with GENERAL, row 2i holds the x values and row 2i+1 the y values of series i.
 */
public interface Chartable
{
	/** One row of x values shared by all series. */
	public static final int ARRAY = 0;
	/** Each series has its own row of x values. */
	public static final int GENERAL = 1;

	/**
	 * Returns the layout of the rows, ARRAY or GENERAL.
	 */
	public int getDataInterpretation();

	/**
	 * Returns the number of rows.
	 */
	public int getNumRows();

	/**
	 * Returns the values of a row.
	 */
	public double[] getRow(int row);

	/**
	 * Returns the labels of the points, or null if there are none.
	 */
	public String[] getPointLabels();

	/**
	 * Returns the label of a series, or null.
	 */
	public String getSeriesLabel(int series);
}
