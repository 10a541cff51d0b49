package jclass.datasource;

import java.util.Vector;

import jclass.datasource.treemodel.TreeNode;

/**
 * A level of the meta data tree: its columns, the tables that may not take
 * inserts or deletes, and its current table and row.
 */
public class BaseMetaData extends TreeNode implements MetaDataModel
{
	protected DataModel dataModel;
	/** The columns (ColumnModel), in order. */
	protected Vector columns = new Vector();
	protected DataTableModel currentDataTable;
	protected long currentBookmark = -1;
	/** The names of the tables that take no inserts, and no deletes. */
	protected Vector noInsertTables = new Vector();
	protected Vector noDeleteTables = new Vector();

	public BaseMetaData(DataModel dataModel)
	{
		this.dataModel = dataModel;
	}

	public DataModel getDataModel() { return dataModel; }
	public Vector getColumnObjects() { return columns; }
	public int getColumnCount() { return columns.size(); }

	public void addColumn(ColumnModel column) throws DataModelException
	{
		// Identifiers are not checked for duplicates; getColumnIndex finds the first match.
		columns.addElement(column);
	}

	/** Returns the index of the column with the identifier, -1 if none. */
	int getColumnIndex(String identifier)
	{
		for (int i = 0; i < columns.size(); i++)
			if (((ColumnModel)columns.elementAt(i)).getIdentifier().equals(identifier))
				return i;
		return -1;
	}

	public ColumnModel getColumnObject(String identifier)
	{
		int i = getColumnIndex(identifier);
		return i < 0 ? null : (ColumnModel)columns.elementAt(i);
	}

	public String getColumnIdentifier(int index)
	{
		// An index past the end gives null; a negative index throws.
		return index < columns.size() ? ((ColumnModel)columns.elementAt(index)).getIdentifier() : null;
	}

	public DataTableModel getCurrentDataTable() { return currentDataTable; }
	public void setCurrentDataTable(DataTableModel table) { currentDataTable = table; }
	public long getCurrentBookmark() { return currentBookmark; }
	public void setCurrentBookmark(long bookmark) { currentBookmark = bookmark; }

	public boolean getInsertAllowed(String tableName) { return !noInsertTables.contains(tableName); }
	public boolean getDeleteAllowed(String tableName) { return !noDeleteTables.contains(tableName); }
	public void setInsertAllowed(String tableName, boolean allowed) { allow(noInsertTables, tableName, allowed); }
	public void setDeleteAllowed(String tableName, boolean allowed) { allow(noDeleteTables, tableName, allowed); }

	private static void allow(Vector denied, String tableName, boolean allowed)
	{
		// The name is removed first, so it is listed at most once; allowing it again takes it off
		// the list.
		denied.removeElement(tableName);
		if (!allowed)
			denied.addElement(tableName);
	}
}
