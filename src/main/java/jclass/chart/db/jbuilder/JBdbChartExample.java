package jclass.chart.db.jbuilder;

import borland.jbcl.dataset.Column;
import borland.jbcl.dataset.DataSetException;
import borland.jbcl.dataset.StorageDataSet;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import jclass.chart.JCAxis;

/**
 * Shows a JBdbChart bound to a DataSet of four months: the numeric columns
 * (sales, costs) are the series, the text column (month) the point labels.
 */
public class JBdbChartExample
{
	/** A DataSet with columns month (String), sales (int), costs (double) and four rows. */
	public static StorageDataSet dataSet() throws DataSetException
	{
		String[] months = { "Jan", "Feb", "Mar", "Apr" };
		int[] sales = { 120, 135, 90, 160 };
		double[] costs = { 80.5, 95, 70.25, 100 };
		StorageDataSet ds = new StorageDataSet();
		ds.addColumn(new Column("month", 16));
		ds.addColumn(new Column("sales", 4));
		ds.addColumn(new Column("costs", 7));
		for (int i = 0; i < months.length; i++)
		{
			// Each pass adds a new row and fills its three columns.
			ds.insertRow(false);
			ds.setString("month", months[i]);
			ds.setInt("sales", sales[i]);
			ds.setDouble("costs", costs[i]);
		}
		// Posts the row still being edited, so all four rows are in the DataSet before the chart
		// reads it.
		ds.post();
		return ds;
	}

	public static void main(String[] args) throws DataSetException
	{
		JBdbChart chart = new JBdbChart();
		chart.setDataSet(dataSet());
		// The x axis is labelled from the point labels, which here come from the month column.
		chart.setXAxisAnnotationMethod(JCAxis.POINT_LABELS);
		Frame f = new Frame("JBdbChart");
		f.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				// Closing the window ends the program.
				System.exit(0);
			}
		});
		f.add(chart);
		f.setSize(500, 350);
		f.setVisible(true);
	}
}
