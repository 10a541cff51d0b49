package jclass.datasource;

import java.util.EventObject;

/**
 * A change of a DataModel: the command, the table, the row (bookmark) and
 * the column it concerns, and the listener that asked for it (may be null).
 * A listener may cancel the action a BEFORE_ command proposes.
 */
public class DataModelEvent extends EventObject
{
	public static final int BEFORE_MOVE_TO_CURRENT_ROW = 1;
	public static final int AFTER_MOVE_TO_CURRENT_ROW = 2;
	public static final int AFTER_INSERT_ROW = 3;
	public static final int AFTER_CHANGE_CELL = 4;
	public static final int BEFORE_DELETE_ROW = 5;
	public static final int TABLE_CREATED = 6;
	public static final int BEFORE_CANCEL_ROW_CHANGES = 8;
	public static final int AFTER_CANCEL_ROW_CHANGES = 9;
	public static final int BEFORE_COMMIT_ROW = 10;
	public static final int AFTER_COMMIT_ROW = 11;
	public static final int COMMIT_ROW_FAILED = 100;

	protected DataModelListener caller;
	protected DataTableModel table;
	protected long bookmark;
	/**
	 * Holds the column identifier for AFTER_CHANGE_CELL and "" for the row and table commands sent
	 * here.
	 */
	protected String columnName;
	protected int command;
	/**
	 * Starts false and cannot be cleared. All listeners share the same event object, so one cancel
	 * is seen by the later listeners and by the code that fired it.
	 */
	protected boolean cancelled;

	public DataModelEvent(DataModel dataModel, DataModelListener caller, DataTableModel table,
		long bookmark, String columnName, int command)
	{
		super(dataModel);
		this.caller = caller;
		this.table = table;
		this.bookmark = bookmark;
		this.columnName = columnName;
		this.command = command;
	}

	public DataModelListener getCaller() { return caller; }
	public DataTableModel getTable() { return table; }
	public long getBookmark() { return bookmark; }
	public String getColumnName() { return columnName; }
	public int getCommand() { return command; }

	/** Stops the action a BEFORE_ command proposes. */
	public void cancelProposedAction() { cancelled = true; }
	public boolean isCancelled() { return cancelled; }
}
