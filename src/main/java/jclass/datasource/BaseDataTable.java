package jclass.datasource;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import jclass.datasource.treemodel.TreeNode;

/**
 * The rows of a level under their bookmarks, and the rows changed, added or
 * deleted since their last commit. A detail table's parent is the master table.
 */
public abstract class BaseDataTable extends TreeNode implements DataTableModel, DataModelListener
{
	protected MetaDataModel metaData;
	protected Store store = new Store();
	/** The master row (bookmark in the parent table) of a detail table, else -1. */
	protected long parentRow = -1;
	protected long bookmarkOfLastRowAdded = -1;
	/** Rows deleted and not committed, by bookmark (Long). */
	protected Hashtable logicallyDeletedRows = new Hashtable();
	/** Rows added and not committed: their values by bookmark (Long). */
	protected Hashtable insertedRows = new Hashtable();
	/** Rows changed and not committed: their values before the change by bookmark (Long). */
	protected Hashtable updatedRows = new Hashtable();

	public BaseDataTable(MetaDataModel metaData)
	{
		this.metaData = metaData;
	}

	/** A detail table for the master row parentRow of the master level's current table. */
	public BaseDataTable(MetaDataModel metaData, long parentRow)
	{
		this(metaData);
		this.parentRow = parentRow;
		// metaData must be a BaseMetaData. The parent is the master level's current table at the
		// time this table is built; later moves of the master do not change it.
		BaseMetaData master = (BaseMetaData)((BaseMetaData)metaData).getParent();
		if (master != null)
			parent = (TreeNode)master.getCurrentDataTable();
	}

	public MetaDataModel getMetaData() { return metaData; }
	public int getRowCount() { return store.size(); }
	public long getRowIdentifier(int index) { return store.getBookmark(index); }
	public int getRowIndex(long bookmark) { return store.getIndex(bookmark); }
	public long getCurrentBookmark() { return metaData.getCurrentBookmark(); }

	public Object getResultData(long bookmark, String columnIdentifier)
	{
		Object[] row = store.getRow(bookmark);
		int i = ((BaseMetaData)metaData).getColumnIndex(columnIdentifier);
		// An unknown row or column gives null, the same as a cell that holds null.
		return row == null || i < 0 ? null : row[i];
	}

	/** Makes this the current table of its level, on its first row; false if it has none. */
	public boolean first()
	{
		BaseMetaData meta = (BaseMetaData)metaData;
		meta.setCurrentDataTable(this);
		// On an empty table the level's current bookmark becomes -1, yet the table still becomes
		// current.
		meta.setCurrentBookmark(getRowIdentifier(0));
		return getRowCount() != 0;
	}

	/**
	 * Returns 1 for a changed row, 2 for an added one, 3 for a deleted one (none
	 * committed yet), 4 for a row with nothing to commit and 5 for an unknown bookmark.
	 */
	public int getRowStatus(long bookmark)
	{
		Long key = new Long(bookmark);
		// The order of the checks decides the status. An added row reports 2 even after a change
		// or a delete, and a deleted row reports 3 even after a change.
		if (insertedRows.containsKey(key))
			return 2;
		if (logicallyDeletedRows.containsKey(key))
			return 3;
		if (updatedRows.containsKey(key))
			return 1;
		return store.getIndex(bookmark) < 0 ? 5 : 4;
	}

	public void addInternalRow(Object[] row)
	{
		// The row goes at the end under a new bookmark and is not marked added, so its status is
		// 4.
		store.add(store.size(), row);
	}

	protected void removeRowFromLogicallyDeletedTable(long bookmark)
	{
		logicallyDeletedRows.remove(new Long(bookmark));
	}

	protected void removeRowFromInsertedTable(long bookmark)
	{
		insertedRows.remove(new Long(bookmark));
	}

	/** @return false if a listener cancelled the proposed action */
	public boolean fireDataModelEvent(DataModelEvent e)
	{
		return metaData.getDataModel().fireDataModelEvent(e);
	}

	public void setValueAt(long bookmark, String columnIdentifier, Object value) throws DataModelException
	{
		updateCell(bookmark, columnIdentifier, value);
	}

	/** Stores the value and marks the row changed unless it is added or changed already. */
	void updateCell(long bookmark, String columnIdentifier, Object value)
	{
		Object[] row = store.getRow(bookmark);
		int i = ((BaseMetaData)metaData).getColumnIndex(columnIdentifier);
		if (row == null || i < 0)
			return;
		// Only the first change of a row with nothing to commit saves its values. Later changes
		// keep that copy, so a cancel restores the values from before the first change.
		if (getRowStatus(bookmark) == 4)
			updatedRows.put(new Long(bookmark), row.clone());
		row[i] = value;
		// The event names no caller, so every listener sees it as a change from elsewhere.
		fireDataModelEvent(new DataModelEvent(metaData.getDataModel(), null, this, bookmark,
			columnIdentifier, DataModelEvent.AFTER_CHANGE_CELL));
	}

	/** The cancel is done: the row gets back its values, an added row goes, a deleted one stays. */
	public void cancelRowChanges(DataModelListener caller, long bookmark) throws DataModelException
	{
		Long key = new Long(bookmark);
		Object[] old = (Object[])updatedRows.remove(key);
		if (old != null)
			System.arraycopy(old, 0, store.getRow(bookmark), 0, old.length);
		if (insertedRows.remove(key) != null)
			store.remove(bookmark);
		// A deleted row stays in the store; only its mark is cleared.
		logicallyDeletedRows.remove(key);
		fireDataModelEvent(new DataModelEvent(metaData.getDataModel(), caller, this, bookmark, "",
			DataModelEvent.AFTER_CANCEL_ROW_CHANGES));
	}

	/** The row's changes are saved: it has nothing left to commit. */
	public void commitRow2(long bookmark)
	{
		Long key = new Long(bookmark);
		updatedRows.remove(key);
		insertedRows.remove(key);
		logicallyDeletedRows.remove(key);
		fireDataModelEvent(new DataModelEvent(metaData.getDataModel(), null, this, bookmark, "",
			DataModelEvent.AFTER_COMMIT_ROW));
	}

	/** A table names itself as the caller of its own changes; it needs no events. */
	public void dataModelChanged(DataModelEvent e) {}
	public void dataModelCreated(DataModelEvent e) {}

	/**
	 * The rows (Object[]) in order, each under a bookmark it keeps; a bookmark is
	 * not given twice.
	 */
	protected static class Store implements Serializable
	{
		/** The bookmarks (Long) in row order. */
		private Vector bookmarks = new Vector();
		private Hashtable rows = new Hashtable();
		private long nextBookmark = 0;

		/** Puts row at index; returns its bookmark. */
		public long add(int index, Object[] row)
		{
			// Bookmarks count up from 0 and are never given again, not even after remove or clear.
			Long key = new Long(nextBookmark++);
			bookmarks.insertElementAt(key, index);
			rows.put(key, row);
			return key.longValue();
		}

		public void remove(long bookmark)
		{
			bookmarks.removeElement(new Long(bookmark));
			rows.remove(new Long(bookmark));
		}

		/** Returns the index of the row, -1 if none. */
		public int getIndex(long bookmark) { return bookmarks.indexOf(new Long(bookmark)); }

		/** Returns the bookmark of the row at index, -1 if none. */
		public long getBookmark(int index)
		{
			// An index out of range gives -1 instead of throwing.
			return index < 0 || index >= bookmarks.size() ? -1 : ((Long)bookmarks.elementAt(index)).longValue();
		}

		public Object[] getRow(long bookmark) { return (Object[])rows.get(new Long(bookmark)); }
		public int size() { return bookmarks.size(); }

		public void clear()
		{
			bookmarks.removeAllElements();
			rows.clear();
		}
	}
}
