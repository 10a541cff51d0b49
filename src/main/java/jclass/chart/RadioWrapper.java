/*
 * Moves values between per-slot arrays and the text of a radio series. Reading, parse looks up
 * each slot's radio ID in a RadioSeries, converts the value and stores it by reflection. Writing,
 * write turns each slot into a group and quotes the joined groups. The typed protected helpers
 * only choose the arguments of these two methods, so a reader and a writer given the same
 * arguments round-trip.
 */
package jclass.chart;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Date;

import jclass.util.JCUtilConverter;

/**
 * Common base of RadioAxisWrapper and RadioDataWrapper: one array slot per radio, read from
 * and written to the radio series text (see RadioSeries). Each *ToString result is a Java
 * string literal, so a wrapper's toString() can be pasted into its String constructor.
 * Slots the series does not name keep their value. In the "IsDef" forms an empty value marks
 * the default; its slot gets the editors' marker (Double.MAX_VALUE, Integer.MAX_VALUE, "" or
 * the enum default). Radio ID values are IDs turned into an index, "none" for -1.
 */
abstract class RadioWrapper implements Serializable
{
	/**
	 * Called by the subclasses' setWrapperValues before any slot is read from an axis or view, so
	 * it must leave room for size slots.
	 */
	public abstract void setWrapperArraySize(int size);

	/**
	 * The IDs keying this wrapper's slots.
	 */
	abstract String[] getRadioIDs();

	/**
	 * Fills values (and isdef) from the series. A non-null table makes an enum (names, table);
	 * otherwise non-null names makes radio IDs; otherwise the array type decides.
	 */
	private void parse(Object values, boolean[] isdef, RadioSeries rs,
			   String[] names, Object table, String prop, Object def)
	{
		String[] ids = getRadioIDs();
		// Only the first n IDs are looked up: with 3 slots and 8 radio IDs, the groups of the last
		// 5 IDs are ignored, and slots past the ID count are never touched.
		int n = Math.min(Array.getLength(values), ids.length);
		for (int i = 0; i < n; i++) {
			String s = rs.getValue(ids[i]);
			// An absent group leaves both the slot and its isdef flag as they were.
			if (s == null)
				continue;
			// The trimmed text is what gets converted; the untrimmed s is kept only by the final
			// plain-string branch, so a string slot keeps its surrounding blanks.
			String t = s.trim();
			if (isdef != null) {
				isdef[i] = (t.length() == 0);
				// A value of blanks alone also counts as default because it trims to empty;
				// without isdef, an empty value goes on to conversion like any other.
				if (isdef[i]) {
					Array.set(values, i, def);
					continue;
				}
			}
			Object v;
			// The table's array type picks the enum reading, and def must then be an Integer for
			// an int table or a Long for a long table, as the casts require.
			if (table instanceof int[])
				v = new Integer(JCUtilConverter.toEnum(t, prop, names, (int[])table,
								       ((Integer)def).intValue()));
			else if (table instanceof long[])
				v = new Long(JCUtilConverter.toEnum(t, prop, names, (long[])table,
								    ((Long)def).longValue()));
			else if (names != null) {
				// Names are compared ignoring case and the last match wins; a value that matches
				// no name, such as "none", gives -1. With names {"x1","y1"}, "Y1" gives 1.
				int id = -1;
				for (int j = 0; j < names.length; j++)
					if (names[j].equalsIgnoreCase(t))
						id = j;
				v = new Integer(id);
			} else if (values instanceof boolean[])
				v = Boolean.valueOf(t);
			else if (values instanceof int[])
				v = Integer.valueOf(t);
			else if (values instanceof double[])
				v = Double.valueOf(t);
			else if (values instanceof Font[])
				v = JCUtilConverter.toFont(t);
			else if (values instanceof Color[])
				v = JCUtilConverter.toColor(t);
			else if (values instanceof Date[])
				v = new Date(Long.parseLong(t));
			else
				v = s;
			// For a primitive array, Array.set unwraps the boxed value, so v's type must match the
			// element type chosen above.
			Array.set(values, i, v);
		}
	}

	/**
	 * Writes one group per non-null slot and quotes the series.
	 */
	private String write(Object values, boolean[] isdef, String[] names, Object table,
			     boolean lines)
	{
		String[] ids = getRadioIDs();
		StringBuffer sb = new StringBuffer();
		// A null array writes no groups, so the result is an empty quoted literal.
		int n = (values == null) ? 0 : Math.min(Array.getLength(values), ids.length);
		for (int i = 0; i < n; i++) {
			Object v = Array.get(values, i);
			String s;
			// A default slot is written as an empty group even when its value is null, and parse
			// reads it back as default; other null slots are left out.
			if (isdef != null && isdef[i])
				s = "";
			else if (v == null)
				continue;
			else if (table instanceof int[])
				s = JCUtilConverter.fromEnum(((Integer)v).intValue(), names, (int[])table);
			else if (table instanceof long[])
				s = JCUtilConverter.fromEnum(((Long)v).longValue(), names, (long[])table);
			else if (names != null) {
				// An index outside names, such as -1, is written as "none", which parse turns back
				// into -1 unless some name equals "none".
				int id = ((Integer)v).intValue();
				s = (id >= 0 && id < names.length) ? names[id] : "none";
			} else if (v instanceof Font)
				s = JCUtilConverter.fromFont((Font)v);
			else if (v instanceof Color)
				s = JCUtilConverter.fromColor((Color)v);
			else if (v instanceof Date)
				s = String.valueOf(((Date)v).getTime());
			else
				s = String.valueOf(v);
			// a value the tables do not name is left out
			if (s != null)
				sb.append(RadioSeries.group(ids[i], s));
		}
		// The groups are quoted only after all of them are joined, so the escapes that group adds
		// are escaped again for the Java literal.
		return RadioSeries.quote(sb.toString(), lines);
	}

	protected void setWrapperBooleanValues(boolean[] values, RadioSeries rs)
	{
		parse(values, null, rs, null, null, null, null);
	}

	protected void setWrapperIntValues(int[] values, RadioSeries rs)
	{
		parse(values, null, rs, null, null, null, null);
	}

	protected void setWrapperIntIsDefValues(int[] values, boolean[] isdef, RadioSeries rs)
	{
		parse(values, isdef, rs, null, null, null, new Integer(Integer.MAX_VALUE));
	}

	protected void setWrapperDoubleValues(double[] values, RadioSeries rs)
	{
		parse(values, null, rs, null, null, null, null);
	}

	protected void setWrapperDoubleIsDefValues(double[] values, boolean[] isdef, RadioSeries rs)
	{
		parse(values, isdef, rs, null, null, null, new Double(Double.MAX_VALUE));
	}

	protected void setWrapperStringValues(String[] values, RadioSeries rs)
	{
		parse(values, null, rs, null, null, null, null);
	}

	protected void setWrapperStringIsDefValues(String[] values, boolean[] isdef, RadioSeries rs)
	{
		parse(values, isdef, rs, null, null, null, "");
	}

	protected void setWrapperEnumValues(int[] values, RadioSeries rs, String[] names,
					    int[] vals, String prop, int def)
	{
		parse(values, null, rs, names, vals, prop, new Integer(def));
	}

	protected void setWrapperEnumValues(long[] values, RadioSeries rs, String[] names,
					    long[] vals, String prop, long def)
	{
		parse(values, null, rs, names, vals, prop, new Long(def));
	}

	protected void setWrapperEnumIsDefValues(int[] values, boolean[] isdef, RadioSeries rs,
						 String[] names, int[] vals, String prop, int def)
	{
		parse(values, isdef, rs, names, vals, prop, new Integer(def));
	}

	protected void setWrapperFontValues(Font[] values, RadioSeries rs)
	{
		parse(values, null, rs, null, null, null, null);
	}

	protected void setWrapperColorValues(Color[] values, RadioSeries rs)
	{
		parse(values, null, rs, null, null, null, null);
	}

	protected void setWrapperDateValues(Date[] values, RadioSeries rs)
	{
		parse(values, null, rs, null, null, null, null);
	}

	protected void setWrapperRadioIDValues(int[] values, RadioSeries rs)
	{
		// The wrapper's own radio IDs serve as the names, so each slot holds the index of an ID in
		// getRadioIDs().
		parse(values, null, rs, getRadioIDs(), null, null, null);
	}

	protected void setWrapperRadioIDValues(int[] values, RadioSeries rs, String[] ids)
	{
		parse(values, null, rs, ids, null, null, null);
	}

	protected String booleanValuesToString(boolean[] values)
	{
		return write(values, null, null, null, false);
	}

	protected String intValuesToString(int[] values)
	{
		return write(values, null, null, null, false);
	}

	protected String intIsDefValuesToString(int[] values, boolean[] isdef)
	{
		return write(values, isdef, null, null, false);
	}

	protected String doubleValuesToString(double[] values)
	{
		return write(values, null, null, null, false);
	}

	protected String doubleIsDefValuesToString(double[] values, boolean[] isdef)
	{
		return write(values, isdef, null, null, false);
	}

	protected String stringValuesToString(String[] values)
	{
		return write(values, null, null, null, false);
	}

	protected String stringIsDefValuesToString(String[] values, boolean[] isdef)
	{
		return write(values, isdef, null, null, false);
	}

	/**
	 * As stringValuesToString, with the literal split into one part per line.
	 */
	protected String stringValuesToBigString(String[] values)
	{
		// Only this writer passes lines as true, so only its literal is split after each "\n"
		// escape.
		return write(values, null, null, null, true);
	}

	protected String enumValuesToString(int[] values, String[] names, int[] vals)
	{
		return write(values, null, names, vals, false);
	}

	protected String enumValuesToString(long[] values, String[] names, long[] vals)
	{
		return write(values, null, names, vals, false);
	}

	protected String enumIsDefValuesToString(int[] values, boolean[] isdef, String[] names,
						 int[] vals)
	{
		return write(values, isdef, names, vals, false);
	}

	protected String fontValuesToString(Font[] values)
	{
		return write(values, null, null, null, false);
	}

	protected String colorValuesToString(Color[] values)
	{
		return write(values, null, null, null, false);
	}

	protected String dateValuesToString(Date[] values)
	{
		return write(values, null, null, null, false);
	}

	protected String radioIDValuesToString(int[] values)
	{
		// Pairs with setWrapperRadioIDValues without ids; both sides must use the same ID list for
		// the indexes to round-trip.
		return write(values, null, getRadioIDs(), null, false);
	}

	protected String radioIDValuesToString(int[] values, String[] ids)
	{
		return write(values, null, ids, null, false);
	}
}
