package jclass.datasource;

/**
 * A failed DataModel action. Codes: 1 insert not allowed, 5 delete not allowed,
 * 10 commit failed, 101 add failed, 102 delete failed, 107 the IDE data could
 * not be read or moved. The message is that of the exception it wraps.
 */
public class DataModelException extends Exception
{
	protected int code;
	/**
	 * -1 means the failure concerns no particular row.
	 */
	protected long bookmark = -1;
	protected String columnName;
	protected DataTableModel table;
	protected Exception exception;

	public DataModelException(int code, Exception exception)
	{
		// No row, column or table: bookmark -1 and nulls.
		this(-1, null, null, code, exception);
	}

	public DataModelException(long bookmark, String columnName, DataTableModel table, int code,
		Exception exception)
	{
		// Without a wrapped exception the message is null.
		super(exception == null ? null : exception.getMessage());
		this.bookmark = bookmark;
		this.columnName = columnName;
		this.table = table;
		this.code = code;
		this.exception = exception;
	}

	public int getCode() { return code; }
	public Exception getException() { return exception; }
}
