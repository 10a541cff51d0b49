package jclass.datasource;

import jclass.datasource.treemodel.TreeNode;

/**
 * The rows of a level. Each row keeps its bookmark until the table is read again.
 */
public interface DataTableModel
{
	MetaDataModel getMetaData();

	/**
	 * In BaseDataTable, rows deleted but not yet committed still count.
	 */
	int getRowCount();

	/** Returns the bookmark of the row at index, -1 if none. */
	long getRowIdentifier(int index);

	/** Returns the value of a cell, null for an unknown row or column. */
	Object getResultData(long bookmark, String columnIdentifier);

	/**
	 * In BaseDataTable this is the level's current bookmark, which all tables of the level share.
	 */
	long getCurrentBookmark();

	/** Adds an empty row; returns its bookmark. */
	long addRow(DataModelListener caller) throws DataModelException;

	void deleteRow(DataModelListener caller, long bookmark) throws DataModelException;

	/**
	 * In BaseDataTable this sends no BEFORE_ event, so no listener can stop the change.
	 */
	void setValueAt(long bookmark, String columnIdentifier, Object value) throws DataModelException;

	/** Saves the row's changes; false if a listener stopped it. */
	boolean commitRow(DataModelListener caller, long bookmark) throws DataModelException;

	void cancelRowChanges(DataModelListener caller, long bookmark) throws DataModelException;

	/** Makes bookmark the current row; DataModel.moveToRow also tells the listeners. */
	void moveToRow(long bookmark) throws DataModelException;

	/** Reads the rows again; the old bookmarks are no longer valid. */
	DataTableModel requeryLevel() throws DataModelException;

	/** Returns the table of the detail level for the row of this table. */
	DataTableModel materializeTable(DataModelListener caller, long bookmark, TreeNode level)
		throws DataModelException;
}
