/*
 * Stand-in for JBuilder's data-access library: only what the jclass adapter uses.
 */
package borland.jbcl.dataset;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Vector;

/**
 * Reads the values of one row by column name. A null number reads as 0.
 */
public abstract class ReadRow
{
	/** The columns (Column), in order. */
	Vector columns = new Vector();

	/** Returns the values of the row, one per column. */
	abstract Object[] values() throws DataSetException;

	public int getColumnCount()
	{
		return columns.size();
	}

	public Column getColumn(int index) throws DataSetException
	{
		if (index < 0 || index >= columns.size())
			throw new DataSetException("No column " + index);
		return (Column)columns.elementAt(index);
	}

	public Column getColumn(String name) throws DataSetException
	{
		return getColumn(index(name));
	}

	int index(String name) throws DataSetException
	{
		for (int i = 0; i < columns.size(); i++)
			if (((Column)columns.elementAt(i)).getColumnName().equals(name))
				return i;
		throw new DataSetException("No column " + name);
	}

	private Object value(String name) throws DataSetException
	{
		return values()[index(name)];
	}

	private Number number(String name) throws DataSetException
	{
		Object v = value(name);
		return v == null ? new Integer(0) : (Number)v;
	}

	public byte getByte(String name) throws DataSetException { return number(name).byteValue(); }
	public short getShort(String name) throws DataSetException { return number(name).shortValue(); }
	public int getInt(String name) throws DataSetException { return number(name).intValue(); }
	public long getLong(String name) throws DataSetException { return number(name).longValue(); }
	public float getFloat(String name) throws DataSetException { return number(name).floatValue(); }
	public double getDouble(String name) throws DataSetException { return number(name).doubleValue(); }
	public BigDecimal getBigDecimal(String name) throws DataSetException { return (BigDecimal)value(name); }
	public boolean getBoolean(String name) throws DataSetException { return Boolean.TRUE.equals(value(name)); }
	public Date getDate(String name) throws DataSetException { return (Date)value(name); }
	public Time getTime(String name) throws DataSetException { return (Time)value(name); }
	public Timestamp getTimestamp(String name) throws DataSetException { return (Timestamp)value(name); }
	public Object getObject(String name) throws DataSetException { return value(name); }
	public byte[] getByteArray(String name) throws DataSetException { return (byte[])value(name); }

	public String getString(String name) throws DataSetException
	{
		Object v = value(name);
		return v == null ? null : v.toString();
	}

	public InputStream getBinaryStream(String name) throws DataSetException
	{
		byte[] bytes = getByteArray(name);
		return bytes == null ? null : new ByteArrayInputStream(bytes);
	}
}
