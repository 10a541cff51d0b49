package jclass.datasource;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import jclass.datasource.treemodel.TreeNode;

/**
 * Data as two trees: the meta data levels (BaseMetaData, root first) and the
 * tables of their rows (BaseDataTable). Its listeners hear of each change
 * while model events are on. A model given a name can be found by it.
 */
public class DataModel implements Serializable
{
	/**
	 * Shared by every model in the VM. A later setName with the same name replaces the earlier
	 * model, and a named model stays referenced here.
	 */
	private static Hashtable named = new Hashtable();

	protected TreeData metaDataTree = new TreeData();
	protected Vector listeners = new Vector();
	protected boolean eventsEnabled = true;

	/** The root table becomes the current table of its level. */
	protected TreeData dataTableTree = new TreeData()
	{
		public void setRoot(TreeNode node)
		{
			super.setRoot(node);
			// tableCreated runs only after the root is set; the root must be a BaseDataTable.
			tableCreated((BaseDataTable)node);
		}
	};

	/** Returns the model of the name, null if none. */
	public static DataModel getDataModel(String name)
	{
		return (DataModel)named.get(name);
	}

	/** Lets getDataModel find this model by the name. */
	public void setName(String name)
	{
		named.put(name, this);
	}

	public TreeData getMetaDataTree() { return metaDataTree; }
	public TreeData getDataTableTree() { return dataTableTree; }
	public boolean getEventsEnabled() { return eventsEnabled; }
	public void enableDataModelEvents(boolean on) { eventsEnabled = on; }
	public void addDataModelListener(DataModelListener l) { listeners.addElement(l); }
	public void removeDataModelListener(DataModelListener l) { listeners.removeElement(l); }

	/**
	 * Sends e to the listeners' dataModelChanged while events are on.
	 * @return false if a listener cancelled the proposed action
	 */
	public boolean fireDataModelEvent(DataModelEvent e)
	{
		return fire(e, false);
	}

	private boolean fire(DataModelEvent e, boolean created)
	{
		// With events off nothing is sent and nothing can cancel, so every proposed action goes
		// ahead.
		if (!eventsEnabled)
			return true;
		// Works on a copy so a listener may add or remove listeners while the event is being sent.
		Vector v = (Vector)listeners.clone();
		for (int i = 0; i < v.size(); i++)
		{
			DataModelListener l = (DataModelListener)v.elementAt(i);
			if (created)
				l.dataModelCreated(e);
			else
				l.dataModelChanged(e);
		}
		// Every listener hears the event even after one cancels it; any single cancel makes the
		// result false.
		return !e.isCancelled();
	}

	/** table was built or read again: it becomes current on its first row and the listeners hear of it. */
	void tableCreated(BaseDataTable table)
	{
		table.first();
		// The bookmark is the one first() set, -1 for an empty table.
		fire(new DataModelEvent(this, null, table, table.getCurrentBookmark(), "",
			DataModelEvent.TABLE_CREATED), true);
	}

	/** Moves table to bookmark unless a listener cancels the move. */
	public void moveToRow(DataModelListener caller, BaseDataTable table, long bookmark) throws DataModelException
	{
		if (!fireDataModelEvent(new DataModelEvent(this, caller, table, bookmark, "",
			DataModelEvent.BEFORE_MOVE_TO_CURRENT_ROW)))
			return;
		// The move happens only if no listener cancelled the BEFORE_ event.
		table.moveToRow(bookmark);
		fireDataModelEvent(new DataModelEvent(this, caller, table, bookmark, "",
			DataModelEvent.AFTER_MOVE_TO_CURRENT_ROW));
	}
}
