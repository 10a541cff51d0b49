package jclass.chart;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * A data source that reads a Swing <code>TableModel</code> and follows its changes.
 * Column 0 holds the x values all series share (ARRAY), each further column the y values
 * of one series, labelled with the column name. A cell that is not a number counts as 0.
 * On each change of the table the data is read again and the listeners are told.
 */
public class ChartSwingDataSource extends VectorDataSource implements TableModelListener
{
	protected TableModel model;

	/**
	 * @param model the table to read; it may be null (no data)
	 */
	public ChartSwingDataSource(TableModel model)
	{
		this.model = model;
		if (model != null)
		{
			// Registered so that every table change reloads the data; nothing here removes the
			// listener.
			model.addTableModelListener(this);
		}
		load();
	}

	/**
	 * Reads the data again and tells the listeners.
	 */
	public void tableChanged(TableModelEvent e)
	{
		load();
		fireChartDataEvent(ChartDataEvent.RELOAD);
	}

	/**
	 * Reads the data from the table.
	 */
	protected void load()
	{
		Vector v = new Vector();
		int ncols = model == null ? 0 : model.getColumnCount();
		int nrows = model == null ? 0 : model.getRowCount();
		// One label for each column after column 0. With no columns this makes an empty array, not
		// a negative size.
		seriesLabels = new String[Math.max(ncols - 1, 0)];
		for (int c = 0; c < ncols; c++)
		{
			double[] row = new double[nrows];
			for (int r = 0; r < nrows; r++)
			{
				// Column c becomes row c of the data: column 0 is the x row and column c is the y
				// row of series c-1.
				row[r] = toDouble(model.getValueAt(r, c));
			}
			v.addElement(row);
			if (c > 0)
				seriesLabels[c - 1] = model.getColumnName(c);
		}
		setData(ARRAY, v);
	}

	private static double toDouble(Object o)
	{
		if (o instanceof Number)
			return ((Number)o).doubleValue();
		try
		{
			// A null cell reads as "null", fails to parse and so gives 0.
			return Double.valueOf(String.valueOf(o)).doubleValue();
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}
}
