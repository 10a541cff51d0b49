/*
 * Stand-in for JBuilder's data-access library: only what the jclass adapter uses.
 */
package borland.jbcl.dataset;

/**
 * A column of a data set: a name and a data type code (2 byte, 3 short, 4 int,
 * 5 long, 6 float, 7 double, 10 BigDecimal, 11 boolean, 12 binary stream,
 * 13 Date, 14 Time, 15 Timestamp, 16 String, 17 Object, 18 byte array).
 * The properties this stand-in does not keep read as defaults.
 */
public class Column
{
	private String columnName;
	private int dataType;

	public Column(String columnName, int dataType)
	{
		this.columnName = columnName;
		this.dataType = dataType;
	}

	public String getColumnName() { return columnName; }
	public int getDataType() { return dataType; }
	public String getCaption() { return columnName; }
	/** 0: no SQL type is known. */
	public int getSqlType() { return 0; }
	public String getTableName() { return null; }
	public int getScale() { return -1; }
	public int getPrecision() { return -1; }
	public int getWidth() { return -1; }
	public boolean isCurrency() { return false; }
	public boolean isReadOnly() { return false; }
	public boolean isSearchable() { return true; }
}
