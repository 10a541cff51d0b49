package jclass.datasource;

import java.util.Vector;

/**
 * A level of a DataModel: its columns, what may be done to its tables, and
 * its current table and row.
 */
public interface MetaDataModel
{
	/**
	 * The model this level belongs to; DataBinding.setDataBinding(TreeData, String) binds to it.
	 */
	DataModel getDataModel();

	/** The columns (ColumnModel), in order. */
	Vector getColumnObjects();

	/** Returns the column with the identifier, null if none. */
	ColumnModel getColumnObject(String identifier);

	/** Returns the identifier of the column at index, null if none. */
	String getColumnIdentifier(int index);

	int getColumnCount();

	/**
	 * Asked per table name, so the answer may differ between tables of the same level.
	 */
	boolean getInsertAllowed(String tableName);

	boolean getDeleteAllowed(String tableName);

	/** The table of this level now shown: the root table, or the one built for the master's row. */
	DataTableModel getCurrentDataTable();

	/** The bookmark of the current row, -1 if none. */
	long getCurrentBookmark();
}
