/*
 * Stand-in for JBuilder's data-access library: only what the jclass adapter uses.
 */
package borland.jbcl.dataset;

import java.util.Vector;

/**
 * Rows held in memory with a current row. Writing a value starts an edit of
 * the current row; moving, inserting or saving posts it, cancel undoes it.
 * The listeners hear of each change unless data set events are off.
 */
public class DataSet extends ReadWriteRow
{
	/** The rows (Object[]), in order. */
	Vector store = new Vector();
	int current = -1;
	/** True while the current row has changes not posted. */
	boolean editing;
	/** The values of the edited row before the edit; null when the row is new. */
	Object[] original;
	boolean open;
	boolean eventsOn = true;
	MasterLinkDescriptor masterLink;
	EditListener editListener;
	Vector accessListeners = new Vector();
	Vector changeListeners = new Vector();
	Vector navigationListeners = new Vector();

	/** Returns the rows shown: all, or under a master link those that match the master's current row. */
	Vector rows() throws DataSetException
	{
		if (masterLink == null)
			return store;
		Object key = masterLink.masterDataSet.getObject(masterLink.masterColumn);
		int c = index(masterLink.detailColumn);
		Vector shown = new Vector();
		for (int i = 0; i < store.size(); i++)
		{
			Object[] row = (Object[])store.elementAt(i);
			if (key == null ? row[c] == null : key.equals(row[c]))
				shown.addElement(row);
		}
		return shown;
	}

	Object[] values() throws DataSetException
	{
		Vector shown = rows();
		if (current < 0 || current >= shown.size())
			throw new DataSetException("No current row");
		return (Object[])shown.elementAt(current);
	}

	void set(String name, Object value) throws DataSetException
	{
		Object[] row = values();
		int c = index(name);
		if (!editing)
		{
			original = (Object[])row.clone();
			editing = true;
		}
		row[c] = value;
		fireDataChanged(DataChangeEvent.ROW_CHANGED, current);
	}

	public int getRow()
	{
		return current;
	}

	public int getRowCount() throws DataSetException
	{
		return rows().size();
	}

	public MasterLinkDescriptor getMasterLink()
	{
		return masterLink;
	}

	/** When the master moves, the detail shows the rows of its new row from the first and tells its listeners. */
	public void setMasterLink(MasterLinkDescriptor masterLink)
	{
		this.masterLink = masterLink;
		masterLink.masterDataSet.addNavigationListener(new NavigationListener()
		{
			public void navigated(NavigationEvent e)
			{
				current = 0;
				fireDataChanged(DataChangeEvent.DATA_CHANGED, current);
			}
		});
	}

	public StorageDataSet getStorageDataSet()
	{
		return null;
	}

	public boolean isOpen() throws DataSetException
	{
		return open;
	}

	/** Opens the data set and tells the access listeners (id 1). */
	public void open() throws DataSetException
	{
		if (open)
			return;
		open = true;
		AccessEvent e = new AccessEvent(this, 1);
		for (int i = 0; i < accessListeners.size(); i++)
			((AccessListener)accessListeners.elementAt(i)).accessChange(e);
	}

	public void close()
	{
		open = false;
	}

	/** The rows live in memory only, so there is nothing to fetch again. */
	public boolean refreshSupported()
	{
		return false;
	}

	public void refresh() throws DataSetException
	{
	}

	public void enableDataSetEvents(boolean on) throws DataSetException
	{
		eventsOn = on;
	}

	/** 0x10: the current row has changes not posted yet. */
	public int getStatus() throws DataSetException
	{
		return editing ? 0x10 : 0;
	}

	public void addAccessListener(AccessListener listener) { accessListeners.addElement(listener); }
	public void addDataChangeListener(DataChangeListener listener) { changeListeners.addElement(listener); }
	public void addNavigationListener(NavigationListener listener) { navigationListeners.addElement(listener); }

	public boolean first() throws DataSetException
	{
		return goToRow(0);
	}

	public boolean next() throws DataSetException
	{
		return goToRow(current + 1);
	}

	/** Posts the current row and moves to row; false if there is no such row. */
	public boolean goToRow(int row) throws DataSetException
	{
		if (row < 0 || row >= getRowCount())
			return false;
		if (row != current)
		{
			post();
			current = row;
			fireNavigated();
		}
		return true;
	}

	/** Copies the values of the current row into row. */
	public void getDataRow(DataRow row) throws DataSetException
	{
		System.arraycopy(values(), 0, row.values, 0, row.values.length);
	}

	/** Copies the posted values of the current row into row. */
	public void refetchRow(DataRow row) throws DataSetException
	{
		System.arraycopy(original != null ? original : values(), 0, row.values, 0, row.values.length);
	}

	/** Writes the values of row into the current row and posts it. */
	public void updateRow(DataRow row) throws DataSetException
	{
		for (int i = 0; i < row.values.length; i++)
			set(getColumn(i).getColumnName(), row.values[i]);
		post();
	}

	/** Posts the current row and inserts an empty one before or after it, which becomes current. */
	public void insertRow(boolean before) throws DataSetException
	{
		post();
		if (editListener != null)
			editListener.inserting(this);
		Vector shown = rows();
		int at = current < 0 ? 0 : (before ? current : current + 1);
		Object[] row = new Object[columns.size()];
		if (masterLink != null)
			row[index(masterLink.detailColumn)] = masterLink.masterDataSet.getObject(masterLink.masterColumn);
		store.insertElementAt(row, at < shown.size() ? store.indexOf(shown.elementAt(at)) : store.size());
		current = rows().indexOf(row);
		editing = true;
		original = null;
		fireDataChanged(DataChangeEvent.ROW_ADDED, current);
		if (editListener != null)
			editListener.inserted(this);
		fireNavigated();
	}

	/** Ends the edit of the current row, keeping its values; a new row is announced as added. */
	public void post() throws DataSetException
	{
		if (!editing)
			return;
		boolean added = original == null;
		editing = false;
		original = null;
		fireDataChanged(added ? DataChangeEvent.ROW_ADDED : DataChangeEvent.ROW_CHANGE_POSTED, current);
	}

	/** The rows live in memory only: saving posts the current row. */
	public void saveChanges() throws DataSetException
	{
		post();
	}

	/** Undoes the edit of the current row; a new row is removed. */
	public void cancel() throws DataSetException
	{
		if (!editing)
			return;
		if (editListener != null)
			editListener.canceling(this);
		int row = current;
		boolean added = original == null;
		if (added)
			removeCurrent();
		else
			System.arraycopy(original, 0, values(), 0, original.length);
		editing = false;
		original = null;
		fireDataChanged(DataChangeEvent.DATA_CHANGED, row);
		if (added)
			fireNavigated();
	}

	public void deleteRow() throws DataSetException
	{
		if (editListener != null)
			editListener.deleting(this);
		int row = current;
		removeCurrent();
		editing = false;
		original = null;
		fireDataChanged(DataChangeEvent.DATA_CHANGED, row);
		if (editListener != null)
			editListener.deleted(this);
		fireNavigated();
	}

	private void removeCurrent() throws DataSetException
	{
		store.removeElement(values());
		if (current >= rows().size())
			current--;
	}

	private void fireDataChanged(int id, int row)
	{
		if (!eventsOn)
			return;
		DataChangeEvent e = new DataChangeEvent(this, id, row);
		for (int i = 0; i < changeListeners.size(); i++)
			((DataChangeListener)changeListeners.elementAt(i)).dataChanged(e);
	}

	private void fireNavigated()
	{
		if (!eventsOn)
			return;
		NavigationEvent e = new NavigationEvent(this);
		for (int i = 0; i < navigationListeners.size(); i++)
			((NavigationListener)navigationListeners.elementAt(i)).navigated(e);
	}
}
