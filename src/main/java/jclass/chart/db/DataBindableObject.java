package jclass.chart.db;

import java.util.Vector;

/**
 * The tables, columns and values of a data base, as a bound chart reads them.
 */
public abstract class DataBindableObject
{
	/** @return true if connected */
	public abstract boolean connect(String driver, String url, String username, String password);

	/** @return true if disconnected */
	public abstract boolean disconnect();

	/** @return the java.sql.Types code of the column, 0 if it is unknown */
	public abstract int getColumnType(String table, String column);

	/** @return the names (String) of the columns of the table */
	public abstract Vector getColumnsNames(String table);

	/**
	 * Runs a query "select <column> from <table>".
	 * @param start the first row read unless allData is true
	 * @param end the last row read unless allData is true
	 * @return the values (String) of the column, one a row
	 */
	public abstract Vector getData(String query, int start, int end, boolean allData);

	public abstract String getDefaultDriver();

	/** @return the names (String) of the tables */
	public abstract Vector getTablesNames();

	public abstract boolean isConnectionClosed();
}
