/*
 * Stand-in for JBuilder's data-access library: only what the jclass adapter uses.
 */
package borland.jbcl.dataset;

import borland.jbcl.util.Variant;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * Reads and writes the values of one row by column name.
 */
public abstract class ReadWriteRow extends ReadRow
{
	/** Stores the value of a column. */
	abstract void set(String name, Object value) throws DataSetException;

	/** The variants of this stand-in carry no value: each sets the column to null. */
	public void setVariant(String name, Variant value) throws DataSetException { set(name, null); }
	public void setByte(String name, byte value) throws DataSetException { set(name, new Byte(value)); }
	public void setShort(String name, short value) throws DataSetException { set(name, new Short(value)); }
	public void setInt(String name, int value) throws DataSetException { set(name, new Integer(value)); }
	public void setLong(String name, long value) throws DataSetException { set(name, new Long(value)); }
	public void setFloat(String name, float value) throws DataSetException { set(name, new Float(value)); }
	public void setDouble(String name, double value) throws DataSetException { set(name, new Double(value)); }
	public void setBigDecimal(String name, BigDecimal value) throws DataSetException { set(name, value); }
	public void setBoolean(String name, boolean value) throws DataSetException { set(name, new Boolean(value)); }
	public void setDate(String name, Date value) throws DataSetException { set(name, value); }
	public void setTime(String name, Time value) throws DataSetException { set(name, value); }
	public void setTimestamp(String name, Timestamp value) throws DataSetException { set(name, value); }
	public void setString(String name, String value) throws DataSetException { set(name, value); }
	public void setObject(String name, Object value) throws DataSetException { set(name, value); }

	public void setByteArray(String name, byte[] value, int length) throws DataSetException
	{
		byte[] bytes = new byte[length];
		System.arraycopy(value, 0, bytes, 0, length);
		set(name, bytes);
	}

	/** Stores the bytes the stream holds. */
	public void setBinaryStream(String name, InputStream in) throws DataSetException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		try
		{
			for (int n = in.read(buffer); n != -1; n = in.read(buffer))
				out.write(buffer, 0, n);
		}
		catch (IOException e)
		{
			throw new DataSetException(e.toString());
		}
		set(name, out.toByteArray());
	}
}
