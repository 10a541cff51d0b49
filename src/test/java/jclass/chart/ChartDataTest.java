/*
 * Checks how StringDataSource reads data text. It covers the ARRAY layout with one shared x row,
 * the GENERAL layout with an x row per series, text built from a Swing table, and rejection of
 * malformed text with IllegalArgumentException.
 */
package jclass.chart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import javax.swing.table.DefaultTableModel;

import org.junit.Test;

/**
 * The data text rules and the data sources.
 */
public class ChartDataTest
{
	@Test
	public void arrayTextSharesOneXRowInAnyCase()
	{
		// A lower-case keyword and line breaks are accepted; two series of three points give three
		// rows, the x row first.
		Chartable c = new StringDataSource("array 2 3\n1 2 3\n10 20 30\n5 15 25\n");
		assertEquals(Chartable.ARRAY, c.getDataInterpretation());
		assertEquals(3, c.getNumRows());
		assertArrayEquals(new double[] {1, 2, 3}, c.getRow(0), 0);
		assertArrayEquals(new double[] {5, 15, 25}, c.getRow(2), 0);
	}

	@Test
	public void generalTextGivesEachSeriesItsXRow()
	{
		// Two series of two points give four rows, x then y for each series. Row 3 is the second
		// series' y values, with a decimal and a negative number.
		Chartable c = new StringDataSource("General 2 2  0 1  3 4  5 6  7.5 -8");
		assertEquals(Chartable.GENERAL, c.getDataInterpretation());
		assertEquals(4, c.getNumRows());
		assertArrayEquals(new double[] {7.5, -8}, c.getRow(3), 0);
	}

	@Test
	public void builtTextStillReadsWithoutLineBreaks()
	{
		// The string "4" in the table is read as the number 4, so row 1 becomes {2.5, 4}.
		DefaultTableModel m = new DefaultTableModel(new Object[][] {{1, 2.5}, {2, "4"}},
			new Object[] {"x", "y"});
		VectorDataSource v = new ChartSwingDataSource(m);
		// the data property editor drops the line breaks
		String text = v.buildDataSourceString().replaceAll("\n", "");
		Chartable c = new StringDataSource(text);
		assertEquals(2, c.getNumRows());
		assertArrayEquals(new double[] {2.5, 4}, c.getRow(1), 0);
		// the empty default text reads too
		new StringDataSource(new VectorDataSource().buildDataSourceString().replaceAll("\n", ""));
	}

	@Test
	public void badTextIsRejected()
	{
		// "ARRAY 1 2" needs two x and two y values, so three numbers are too few. "ARRAY 1 1"
		// needs two, so three are too many. Null must throw too.
		String[] bad = {"", "ARRAY", "ARRAY 1", "ARRAY 1 2 1 2 3", "ARRAY 1 2 1 x 3 4",
			"ARRAY 1 1 1 2 3", "ARRAY -1 0", "TABLE 1 1 1 1", null};
		for (int i = 0; i < bad.length; i++)
		{
			try
			{
				new StringDataSource(bad[i]);
				fail(bad[i]);
			}
			catch (IllegalArgumentException e)
			{
			}
		}
	}

}
