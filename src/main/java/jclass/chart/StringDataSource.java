package jclass.chart;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A data source that reads data text.
 * <p>
 * The data text is a list of tokens separated by white space (spaces, tabs, line breaks);
 * how they are spread over lines does not matter:
 * <pre>
 * ARRAY nseries npoints
 * x1 ... xnpoints                  (the x values all series share)
 * y1 ... ynpoints                  (one row per series, nseries rows)
 *
 * GENERAL nseries npoints
 * x1 ... xnpoints                  (one x row and one y row per series,
 * y1 ... ynpoints                   nseries pairs)
 * </pre>
 * The first word, ARRAY or GENERAL, may be written in any case. The counts are whole
 * numbers of at least 0, the values numbers as <code>Double.valueOf</code> reads them.
 * The text carries no names or labels. A text with a missing or bad token, or with
 * tokens left over, is rejected with an <code>IllegalArgumentException</code>.
 * For example <code>ARRAY 2 3  1 2 3  10 20 30  5 15 25</code>.
 */
public class StringDataSource extends VectorDataSource
{
	/**
	 * Reads the data from data text.
	 * @param text the data text
	 * @exception IllegalArgumentException if the text is not data text
	 */
	public StringDataSource(String text)
	{
		parse(text);
	}

	/**
	 * Replaces the data with the data read from data text.
	 * @exception IllegalArgumentException if the text is not data text
	 */
	protected void parse(String text)
	{
		if (text == null)
			throw new IllegalArgumentException("no data text");
		// Splits on white space only, so line layout does not matter.
		StringTokenizer st = new StringTokenizer(text);
		try
		{
			String type = st.nextToken();
			int interpretation;
			if (type.equalsIgnoreCase("ARRAY"))
				interpretation = ARRAY;
			else if (type.equalsIgnoreCase("GENERAL"))
				interpretation = GENERAL;
			else
				throw new IllegalArgumentException(type);

			// A bad count throws NumberFormatException, itself an IllegalArgumentException.
			int nseries = Integer.parseInt(st.nextToken());
			int npoints = Integer.parseInt(st.nextToken());
			// Negative counts are rejected; 0 series or 0 points are allowed.
			if (nseries < 0 || npoints < 0)
				throw new IllegalArgumentException(text);

			// ARRAY: one shared x row plus one y row per series; GENERAL: an x and a y row per
			// series. ARRAY 2 3 reads 3 rows of 3.
			int nrows = interpretation == ARRAY ? nseries + 1 : 2 * nseries;
			Vector v = new Vector();
			for (int i = 0; i < nrows; i++)
			{
				double[] row = new double[npoints];
				for (int j = 0; j < npoints; j++)
				{
					// A bad number throws NumberFormatException, also an IllegalArgumentException.
					row[j] = Double.valueOf(st.nextToken()).doubleValue();
				}
				v.addElement(row);
			}
			// Leftover tokens mean the counts do not match the text.
			if (st.hasMoreTokens())
				throw new IllegalArgumentException(st.nextToken());
			// Set only after the whole text is read, so a rejected text leaves the old data.
			setData(interpretation, v);
		}
		catch (java.util.NoSuchElementException e)
		{
			// Running out of tokens means the text is short of the counts.
			throw new IllegalArgumentException(text);
		}
	}
}
