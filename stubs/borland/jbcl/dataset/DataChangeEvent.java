/*
 * Stand-in for JBuilder's data-access library: only what the jclass adapter uses.
 */
package borland.jbcl.dataset;

import java.util.EventObject;

/**
 * Tells which row of a data set changed and how.
 */
public class DataChangeEvent extends EventObject
{
	/** A row was inserted, and again when that new row is posted. */
	public static final int ROW_ADDED = 1;
	/** Rows were removed or reset: a delete or a cancel. */
	public static final int DATA_CHANGED = 2;
	/** A value of the row was changed and is not posted yet. */
	public static final int ROW_CHANGED = 3;
	/** The changes of the row were posted. */
	public static final int ROW_CHANGE_POSTED = 4;

	private int id;
	private int row;

	public DataChangeEvent(Object source, int id, int row)
	{
		super(source);
		this.id = id;
		this.row = row;
	}

	public int getID()
	{
		return id;
	}

	public int getRowAffected()
	{
		return row;
	}
}
