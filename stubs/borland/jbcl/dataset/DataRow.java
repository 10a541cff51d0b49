/*
 * Stand-in for JBuilder's data-access library: only what the jclass adapter uses.
 */
package borland.jbcl.dataset;

/**
 * A row of values with the columns of a data set, apart from the data set.
 */
public class DataRow extends ReadWriteRow
{
	Object[] values;

	public DataRow(DataSet dataSet)
	{
		columns = dataSet.columns;
		values = new Object[columns.size()];
	}

	Object[] values()
	{
		return values;
	}

	void set(String name, Object value) throws DataSetException
	{
		values[index(name)] = value;
	}
}
