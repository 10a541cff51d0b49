/*
 * Stand-in for JBuilder's data-access library: only what the jclass adapter uses.
 */
package borland.jbcl.dataset;

import java.util.TooManyListenersException;

/**
 * The data set that holds its rows. Add the columns before the rows.
 */
public class StorageDataSet extends DataSet
{
	public void addColumn(Column column)
	{
		columns.addElement(column);
	}

	/** A storage data set takes one edit listener. */
	public void addEditListener(EditListener listener) throws TooManyListenersException
	{
		if (editListener != null)
			throw new TooManyListenersException();
		editListener = listener;
	}

	public StorageDataSet getStorageDataSet()
	{
		return this;
	}
}
