package jclass.datasource;

/**
 * A column of a meta data level.
 */
public interface ColumnModel
{
	/**
	 * The column's name; lookups by column go by getIdentifier instead.
	 */
	String getColumnName();

	/** The java.sql.Types code. */
	int getColumnType();

	String getTableName();

	/** The name the tables use for the column. */
	String getIdentifier();
}
