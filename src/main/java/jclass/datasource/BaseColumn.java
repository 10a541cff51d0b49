/*
 * Records the description of one column, as a result set's meta data gives it, through plain
 * setters, and maps a java.sql.Types code to the Java class of the column's values. Only the four
 * ColumnModel getters read anything back; the other fields have setters only.
 * setMetaColumnTypeFromSqlType works from its argument and does not read columnType, so a caller
 * sets the two separately.
 */
package jclass.datasource;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;

/**
 * A column described the way a result set describes its columns.
 */
public class BaseColumn implements ColumnModel, Serializable
{
	protected String columnName;
	/**
	 * The key BaseMetaData.getColumnIndex matches on, and the name BaseDataTable cells are looked
	 * up by; it can differ from columnName.
	 */
	protected String identifier;
	protected String tableName;
	protected String columnLabel;
	protected String schemaName;
	protected String catalogName;
	protected String columnTypeName;
	/**
	 * A java.sql.Types code, as ColumnModel.getColumnType documents.
	 */
	protected int columnType;
	protected int scale;
	protected int precision;
	protected int columnDisplaySize;
	/**
	 * An int rather than a boolean, to hold the three-valued code that
	 * ResultSetMetaData.isNullable returns.
	 */
	protected int nullable;
	protected boolean currency;
	protected boolean readOnly;
	protected boolean autoIncrement;
	protected boolean caseSensitive;
	protected boolean searchable;
	protected boolean signed;
	protected boolean writable;
	protected boolean definitelyWritable;
	/** The class of the values the tables hold for the column. */
	protected Class metaColumnType;

	/**
	 * Every field starts null, zero or false; identifier must be set before the column joins a
	 * BaseMetaData, because getColumnIndex calls equals on it.
	 */
	public BaseColumn()
	{
	}

	public String getColumnName() { return columnName; }
	public int getColumnType() { return columnType; }
	public String getTableName() { return tableName; }
	public String getIdentifier() { return identifier; }

	public void setColumnName(String columnName) { this.columnName = columnName; }
	public void setIdentifier(String identifier) { this.identifier = identifier; }
	public void setTableName(String tableName) { this.tableName = tableName; }
	public void setColumnLabel(String columnLabel) { this.columnLabel = columnLabel; }
	public void setSchemaName(String schemaName) { this.schemaName = schemaName; }
	public void setCatalogName(String catalogName) { this.catalogName = catalogName; }
	public void setColumnTypeName(String columnTypeName) { this.columnTypeName = columnTypeName; }
	public void setColumnType(int columnType) { this.columnType = columnType; }
	public void setScale(int scale) { this.scale = scale; }
	public void setPrecision(int precision) { this.precision = precision; }
	public void setColumnDisplaySize(int columnDisplaySize) { this.columnDisplaySize = columnDisplaySize; }
	public void setNullable(int nullable) { this.nullable = nullable; }
	public void setCurrency(boolean currency) { this.currency = currency; }
	public void setReadOnly(boolean readOnly) { this.readOnly = readOnly; }
	public void setAutoIncrement(boolean autoIncrement) { this.autoIncrement = autoIncrement; }
	public void setCaseSensitive(boolean caseSensitive) { this.caseSensitive = caseSensitive; }
	public void setSearchable(boolean searchable) { this.searchable = searchable; }
	public void setSigned(boolean signed) { this.signed = signed; }
	public void setWritable(boolean writable) { this.writable = writable; }
	public void setDefinitelyWritable(boolean definitelyWritable) { this.definitelyWritable = definitelyWritable; }

	/** Sets the class of the column's values from a java.sql.Types code. */
	public void setMetaColumnTypeFromSqlType(int sqlType)
	{
		// Several codes share a class: SMALLINT and INTEGER give Integer, REAL and FLOAT give
		// Float, NUMERIC and DECIMAL give BigDecimal, and the three binary codes give byte[]. Any
		// code not listed, such as Types.VARCHAR, falls to the default and gives String.
		switch (sqlType)
		{
			case Types.BIT:			metaColumnType = Boolean.class;	break;
			case Types.TINYINT:		metaColumnType = Byte.class;	break;
			case Types.SMALLINT:
			case Types.INTEGER:		metaColumnType = Integer.class;	break;
			case Types.BIGINT:		metaColumnType = Long.class;	break;
			case Types.REAL:
			case Types.FLOAT:		metaColumnType = Float.class;	break;
			case Types.DOUBLE:		metaColumnType = Double.class;	break;
			case Types.NUMERIC:
			case Types.DECIMAL:		metaColumnType = BigDecimal.class;	break;
			case Types.DATE:		metaColumnType = Date.class;	break;
			case Types.TIME:		metaColumnType = Time.class;	break;
			case Types.TIMESTAMP:	metaColumnType = Timestamp.class;	break;
			case Types.BINARY:
			case Types.VARBINARY:
			case Types.LONGVARBINARY:	metaColumnType = byte[].class;	break;
			default:				metaColumnType = String.class;
		}
	}
}
