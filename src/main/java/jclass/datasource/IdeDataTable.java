package jclass.datasource;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A table whose rows are copies of the rows of an IDE's data object, in the
 * same order: the row at an index of the table is the IDE row at that index.
 */
public abstract class IdeDataTable extends BaseDataTable
{
	/** The bookmarks (Long) looked up by IDE row index (Integer); emptied when rows shift. */
	protected Hashtable ideRowIndexToBookmarkMap = new Hashtable();

	public IdeDataTable(MetaDataModel metaData)
	{
		super(metaData);
	}

	public IdeDataTable(MetaDataModel metaData, long parentRow)
	{
		super(metaData, parentRow);
	}

	/** Reads a cell from the IDE object. */
	public abstract Object getCell2(long bookmark, String columnIdentifier) throws DataModelException;

	/** Returns a new row for the IDE row at rowIndex. */
	public abstract Object[] duplicateRow(int rowIndex) throws DataModelException;

	/** Returns the bookmark of the IDE row at ideIndex, -1 if none. */
	public long getBookmarkFromIdeIndex(int ideIndex)
	{
		Integer key = new Integer(ideIndex);
		Long bookmark = (Long)ideRowIndexToBookmarkMap.get(key);
		if (bookmark == null)
		{
			// A cache miss reads the store at the same index, since the table keeps the IDE's row
			// order. -1 is not cached, so an index that gets a row later is looked up again.
			bookmark = new Long(store.getBookmark(ideIndex));
			if (bookmark.longValue() != -1)
				ideRowIndexToBookmarkMap.put(key, bookmark);
		}
		return bookmark.longValue();
	}

	public void removeRowFromIdeMap(long bookmark)
	{
		Enumeration keys = ideRowIndexToBookmarkMap.keys();
		while (keys.hasMoreElements())
		{
			Object key = keys.nextElement();
			if (((Long)ideRowIndexToBookmarkMap.get(key)).longValue() == bookmark)
			{
				ideRowIndexToBookmarkMap.remove(key);
				// Between clears each bookmark is cached under at most one index, so the search
				// can stop at the first match.
				return;
			}
		}
	}

	/** The IDE added a row at ideIndex: the table adds one there, marked added. */
	public void addRow2(int ideIndex) throws DataModelException
	{
		Object[] row = duplicateRow(ideIndex);
		// The row goes in at the IDE's index, which keeps the two orders the same.
		bookmarkOfLastRowAdded = store.add(ideIndex, row);
		// The same array as in the store, so later cell changes show in both. Status 2 also keeps
		// updateCell from saving a copy of it.
		insertedRows.put(new Long(bookmarkOfLastRowAdded), row);
		// The insert shifts every index from ideIndex on, so the cached pairs would name the wrong
		// rows.
		ideRowIndexToBookmarkMap.clear();
		fireDataModelEvent(new DataModelEvent(metaData.getDataModel(), null, this,
			bookmarkOfLastRowAdded, "", DataModelEvent.AFTER_INSERT_ROW));
	}
}
