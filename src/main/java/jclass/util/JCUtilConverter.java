package jclass.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.awt.MediaTracker;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Static conversions between strings and values, and the parameter sources
 * set for components.
 */
public class JCUtilConverter
{
	/** Colour names that toColor knows and fromColor writes. */
	static final String[] color_names = {
		"Black", "Blue", "Cyan", "DarkGray", "Gray", "Green",
		"LightGray", "LightBlue", "Magenta", "Orange", "Pink",
		"Red", "Yellow", "White" };
	/**
	 * Entry i names color_values[i]; both arrays must stay in the same order and length.
	 */
	static final Color[] color_values = {
		Color.black, Color.blue, Color.cyan, Color.darkGray, Color.gray, Color.green,
		Color.lightGray, new Color(173, 216, 230), Color.magenta, Color.orange, Color.pink,
		Color.red, Color.yellow, Color.white };

	static final String[] style_strings = { "Plain", "Bold", "Italic", "BoldItalic" };
	/**
	 * Entry i is the style named by style_strings[i].
	 */
	static final int[] style_values = { Font.PLAIN, Font.BOLD, Font.ITALIC, Font.BOLD | Font.ITALIC };

	/** Parameter tables (lower-case name to value), keyed by component. */
	static Hashtable paramSources = new Hashtable();

	/**
	 * Makes the text the parameter source of the component: each
	 * <code>&lt;PARAM NAME="name" VALUE="value"&gt;</code> tag in it (names in any case,
	 * quotes optional, &amp;quot; and &amp;amp; in values decoded) gives a parameter.
	 * A null text removes the source.
	 */
	public static void setParamSource(Component comp, String text)
	{
		if (text == null)
		{
			paramSources.remove(comp);
			return;
		}
		Hashtable params = new Hashtable();
		// Names are matched case-insensitively in lower. Values are cut from text at the same
		// indices, keeping their case.
		String lower = text.toLowerCase();
		int i = 0;
		while ((i = lower.indexOf("<param", i)) >= 0)
		{
			// The tag ends at the first '>' outside quotes.
			int end = i;
			boolean quoted = false;
			// A quote toggles quoted, so a '>' inside a quoted value does not end the tag. A tag
			// with no closing '>' runs to the end of the text.
			while (end < text.length() && (quoted || text.charAt(end) != '>'))
			{
				if (text.charAt(end++) == '"') quoted = !quoted;
			}
			String name = attribute(text, lower, "name", i, end);
			String value = attribute(text, lower, "value", i, end);
			if (name != null && value != null)
			{
				// Names are stored in lower case to match getSourceParam. A repeated name keeps
				// the value of the last tag.
				params.put(name.toLowerCase(), unquote(value));
			}
			// end lies past the '<', so the search always moves on.
			i = end;
		}
		paramSources.put(comp, params);
	}

	/** Value of attribute attr (lower case) inside the tag text[start, end). */
	private static String attribute(String text, String lower, String attr, int start, int end)
	{
		int i = start;
		// The search starts past the tag start. A match must follow whitespace, which skips
		// letters inside other words.
		while ((i = lower.indexOf(attr, i + 1)) >= 0 && i < end)
		{
			int j = i + attr.length();
			while (j < end && lower.charAt(j) == ' ') j++;
			// i is at least start + 1, so i - 1 stays within the tag.
			if (!Character.isWhitespace(lower.charAt(i - 1)) || j >= end || lower.charAt(j) != '=')
			{
				continue;
			}
			j++;
			while (j < end && lower.charAt(j) == ' ') j++;
			// A quoted value runs to the next quote, or to the tag end if none is inside the tag.
			if (j < end && text.charAt(j) == '"')
			{
				int k = text.indexOf('"', j + 1);
				return text.substring(j + 1, (k < 0 || k > end) ? end : k);
			}
			int k = j;
			while (k < end && !Character.isWhitespace(text.charAt(k))) k++;
			return text.substring(j, k);
		}
		return null;
	}

	/** Replaces the entities &amp;quot; and &amp;amp; by their characters. */
	private static String unquote(String s)
	{
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < s.length(); i++)
		{
			if (s.startsWith("&quot;", i))
			{
				b.append('"');
				// Together with the loop's i++, this skips the six characters of "&quot;". Other
				// entities stay as written.
				i += 5;
			}
			else if (s.startsWith("&amp;", i))
			{
				b.append('&');
				// Together with the loop's i++, this skips the five characters of "&amp;".
				i += 4;
			}
			else
			{
				b.append(s.charAt(i));
			}
		}
		return b.toString();
	}

	/**
	 * Returns the named parameter from the component's parameter source, or null.
	 */
	static String getSourceParam(Component comp, String name)
	{
		Hashtable params = (comp == null) ? null : (Hashtable)paramSources.get(comp);
		// The name is lowered to match the stored keys. It must not be null when a source exists.
		return (params == null) ? null : (String)params.get(name.toLowerCase());
	}

	/**
	 * Returns the name of the value in the table, or null if it is not there.
	 */
	public static String fromEnum(int value, String[] strings, int[] values)
	{
		// Only pairs present in both arrays are searched.
		for (int i = 0; i < values.length && i < strings.length; i++)
		{
			if (values[i] == value) return strings[i];
		}
		return null;
	}

	public static String fromEnum(long value, String[] strings, long[] values)
	{
		for (int i = 0; i < values.length && i < strings.length; i++)
		{
			if (values[i] == value) return strings[i];
		}
		return null;
	}

	/**
	 * Returns the value whose name matches s (any case, surrounding blanks ignored),
	 * or def when s is null or not in the table.
	 * @param name the property's name
	 */
	public static int toEnum(String s, String name, String[] strings, int[] values, int def)
	{
		int i = indexOf(s, strings);
		// A name past the end of values gives def.
		return (i < 0 || i >= values.length) ? def : values[i];
	}

	public static long toEnum(String s, String name, String[] strings, long[] values, long def)
	{
		int i = indexOf(s, strings);
		return (i < 0 || i >= values.length) ? def : values[i];
	}

	private static int indexOf(String s, String[] strings)
	{
		if (s == null) return -1;
		s = s.trim();
		for (int i = 0; i < strings.length; i++)
		{
			if (s.equalsIgnoreCase(strings[i])) return i;
		}
		return -1;
	}

	/**
	 * Splits s at each separator; the items are trimmed. A blank s is a list of no items.
	 */
	public static String[] toStringList(String s, char sep)
	{
		// s must not be null. Empty items are kept: "a, b,,c," gives "a", "b", "", "c", "".
		if (s.trim().length() == 0)
			return new String[0];
		Vector v = new Vector();
		int start = 0, i;
		while ((i = s.indexOf(sep, start)) >= 0)
		{
			v.addElement(s.substring(start, i).trim());
			start = i + 1;
		}
		v.addElement(s.substring(start).trim());
		String[] list = new String[v.size()];
		v.copyInto(list);
		return list;
	}

	/**
	 * Waits until the image is fully loaded.
	 */
	public static void waitForImage(Component comp, Image image) throws InterruptedException
	{
		MediaTracker tracker = new MediaTracker(comp);
		// All images share ID 0. waitForID also returns when loading fails or is aborted.
		tracker.addImage(image, 0);
		tracker.waitForID(0);
	}

	/**
	 * Converts a colour name (see color_names, any case) or "r-g-b" (e.g. "30-108-92")
	 * to a Color; null for null, "Custom" and unknown text.
	 */
	public static Color toColor(String s)
	{
		if (s == null) return null;
		int i = indexOf(s, color_names);
		// Names are tried before the "r-g-b" form.
		if (i >= 0) return color_values[i];
		// A '-' splits the parts, so negative numbers cannot be written. A part outside 0..255
		// makes Color throw, which gives null.
		StringTokenizer st = new StringTokenizer(s.trim(), "-");
		if (st.countTokens() != 3) return null;
		try
		{
			return new Color(Integer.parseInt(st.nextToken().trim()),
							 Integer.parseInt(st.nextToken().trim()),
							 Integer.parseInt(st.nextToken().trim()));
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Writes a colour as its name when it has one, else as "r-g-b"; null for null.
	 */
	public static String fromColor(Color c)
	{
		if (c == null) return null;
		for (int i = 0; i < color_values.length; i++)
		{
			// Color.equals compares RGB and alpha. The first table match wins, so (173,216,230) is
			// written as "LightBlue".
			if (color_values[i].equals(c)) return color_names[i];
		}
		// Alpha is not written, so toColor reads the colour back as opaque.
		return c.getRed() + "-" + c.getGreen() + "-" + c.getBlue();
	}

	/**
	 * Converts "name-style-size" (e.g. "Helvetica-Bold-12"; style Plain, Bold, Italic or
	 * BoldItalic in any case) to a Font; style and size may be left out (Plain, 12).
	 * Null for null or a bad size.
	 */
	public static Font toFont(String s)
	{
		if (s == null || s.trim().length() == 0) return null;
		// The name part ends at the first '-'. Parts past the third are ignored.
		String[] part = toStringList(s, '-');
		try
		{
			// An unknown style gives Plain rather than null.
			int style = (part.length > 1) ? toEnum(part[1], "font style", style_strings, style_values, Font.PLAIN) : Font.PLAIN;
			int size = (part.length > 2) ? Integer.parseInt(part[2]) : 12;
			return new Font(part[0], style, size);
		}
		catch (NumberFormatException e)
		{
			return null;
		}
	}

	/**
	 * Writes a date in the GMT form JCConverter.toDate reads, e.g. "1 Jan 1997 00:00:00 GMT".
	 */
	public static String fromDate(Date d)
	{
		// toGMTString writes "d MMM yyyy HH:mm:ss GMT" in UTC, which Date.parse reads back.
		return d.toGMTString();
	}

	/**
	 * Writes a font as "name-style-size"; null for null.
	 */
	public static String fromFont(Font f)
	{
		if (f == null) return null;
		return f.getName() + "-" + fromEnum(f.getStyle(), style_strings, style_values) + "-" + f.getSize();
	}
}
