package jclass.datasource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A level whose rows live in an IDE's data object. The subclass listens to
 * the IDE object and passes its changes and moves on to the methods here.
 */
public abstract class IdeMetaData extends BaseMetaData
{
	public IdeMetaData(DataModel dataModel)
	{
		super(dataModel);
	}

	protected void turnOffDataModelEvents()
	{
		dataModel.enableDataModelEvents(false);
	}

	protected void turnOnDataModelEvents()
	{
		dataModel.enableDataModelEvents(true);
	}

	/**
	 * Reads the table of meta again from the IDE and makes its first row current;
	 * the levels below are dropped. The listeners hear dataModelCreated.
	 */
	public void requeryCurrentRowAndBelow(BaseMetaData meta, DataTableModel table)
	{
		try
		{
			// The table is read again before tableCreated, so first() and the event see the new
			// rows.
			table.requeryLevel();
			meta.getDataModel().tableCreated((BaseDataTable)table);
		}
		catch (DataModelException e)
		{
			// A failure is printed, not thrown; tableCreated is skipped and the listeners hear
			// nothing.
			System.out.println(e.toString());
		}
	}

	/**
	 * A binding of one level only follows an IDE move by reading its table again.
	 * @return false for a level with a master or details, which is left alone
	 */
	public boolean handledAsSingleLevelBindingMove() throws DataModelException
	{
		// A level with no current table has nothing to read, so it is left to the caller as well.
		if (getParent() != null || getChildren().size() != 0 || getCurrentDataTable() == null)
			return false;
		requeryCurrentRowAndBelow(this, getCurrentDataTable());
		return true;
	}

	/** The IDE changed the row of bookmark: the table takes each changed cell from it. */
	public void handleIDEUpdateCellRequest(IdeDataTable table, long bookmark)
	{
		try
		{
			for (int i = 0; i < getColumnCount(); i++)
			{
				String id = getColumnIdentifier(i);
				Object value = table.getCell2(bookmark, id);
				Object old = table.getResultData(bookmark, id);
				// Equality is checked with nulls allowed. Only cells that differ are written, so
				// unchanged cells neither mark the row changed nor fire events.
				if (value == null ? old != null : !value.equals(old))
					table.updateCell(bookmark, id, value);
			}
		}
		catch (DataModelException e)
		{
			System.out.println(e.toString());
		}
	}

	/** The IDE moved to ideRow: the current table moves there too, while model events are on. */
	public void navigated(int ideRow)
	{
		IdeDataTable table = (IdeDataTable)getCurrentDataTable();
		// While model events are off (turnOffDataModelEvents), the IDE's moves are not followed.
		if (table == null || !dataModel.getEventsEnabled())
			return;
		long bookmark = table.getBookmarkFromIdeIndex(ideRow);
		// -1 is an IDE row the table does not have; the same bookmark needs no move and no events.
		if (bookmark == -1 || bookmark == currentBookmark)
			return;
		try
		{
			// No caller is named, so every listener, including the one bound to the IDE, hears the
			// move.
			dataModel.moveToRow(null, table, bookmark);
		}
		catch (DataModelException e)
		{
			System.out.println(e.toString());
		}
	}

	/** Returns the bytes the stream holds; null for no stream. */
	public byte[] createByteArrayFromBinaryStream(InputStream in) throws DataModelException
	{
		if (in == null)
			return null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		try
		{
			// Reads 1024-byte chunks until read returns -1 at the end of the stream.
			for (int n = in.read(buffer); n != -1; n = in.read(buffer))
				out.write(buffer, 0, n);
		}
		catch (IOException e)
		{
			// Code 107: the IDE data could not be read.
			throw new DataModelException(107, e);
		}
		// An empty stream gives an empty array, not null.
		return out.toByteArray();
	}

	/** Drops the tables of the levels below; they are built again for the next master row. */
	public void cleanChildDataSets()
	{
		// Goes depth first through the whole subtree; every child level must be an IdeMetaData.
		for (int i = 0; i < children.size(); i++)
		{
			IdeMetaData child = (IdeMetaData)children.elementAt(i);
			child.setCurrentDataTable(null);
			// -1: the level has no current row until a table is built for it.
			child.setCurrentBookmark(-1);
			child.cleanChildDataSets();
		}
	}
}
