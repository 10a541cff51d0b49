package jclass.chart;

import java.util.Hashtable;

/**
 * A radio series: a list of "(ID value)" groups keyed by radio ID, for example
 * "(x1 value_labels)(y1 time_labels)". IDs match in any case; a group may be empty.
 * Inside a value a backslash escapes ')' and '\', and "\n", "\r" stand for line breaks
 * (real line breaks are read as well). Text outside the groups is ignored.
 */
public class RadioSeries
{
	Hashtable values = new Hashtable();

	public RadioSeries(String series)
	{
		if (series == null)
			return;
		int len = series.length();
		int i = 0;
		// Each '(' starts a group; anything between groups is skipped.
		while ((i = series.indexOf('(', i)) >= 0) {
			int start = ++i;
			// The ID ends at ')' or at a blank.
			while (i < len && series.charAt(i) != ')' &&
			       !Character.isWhitespace(series.charAt(i)))
				i++;
			// Lowercased here and in getValue, so IDs match in any case.
			String id = series.substring(start, i).toLowerCase();
			// one blank separates the ID from the value; the rest is kept as it is
			if (i < len && series.charAt(i) != ')')
				i++;
			StringBuffer value = new StringBuffer();
			// An unescaped ')' ends the value; a group never closed runs to the end of the text.
			for (; i < len && series.charAt(i) != ')'; i++) {
				char c = series.charAt(i);
				// A backslash at the very end is kept as it is.
				if (c == '\\' && i + 1 < len) {
					c = series.charAt(++i);
					if (c == 'n')
						c = '\n';
					else if (c == 'r')
						c = '\r';
					else if (c != '\\' && c != ')')
						value.append('\\');
				}
				value.append(c);
			}
			// When an ID repeats, the last group's value wins.
			values.put(id, value.toString());
		}
	}

	/**
	 * Returns the value of the group with this ID, or null if the series names no such group.
	 */
	String getValue(String id)
	{
		return (String)values.get(id.toLowerCase());
	}

	/**
	 * Writes one group, escaping the value so that the constructor reads it back.
	 */
	static String group(String id, String value)
	{
		// One blank after the ID, which the constructor skips.
		StringBuffer sb = new StringBuffer("(").append(id).append(' ');
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\\' || c == ')')
				sb.append('\\').append(c);
			else if (c == '\n')
				sb.append("\\n");
			else if (c == '\r')
				sb.append("\\r");
			else
				sb.append(c);
		}
		return sb.append(')').toString();
	}

	/**
	 * Quotes a series as a Java string literal. With lines set, the literal is split after
	 * each line break into parts joined by '+' (BeanTextParser and the compiler both join them).
	 */
	static String quote(String series, boolean lines)
	{
		StringBuffer sb = new StringBuffer("\"");
		for (int i = 0; i < series.length(); i++) {
			char c = series.charAt(i);
			// Backslash and quote are escaped for the Java literal.
			if (c == '\\' || c == '"')
				sb.append('\\');
			sb.append(c);
			// a backslash written by group() always pairs with the next character
			if (c == '\\' && i + 1 < series.length()) {
				c = series.charAt(++i);
				if (c == '\\')
					sb.append('\\');
				sb.append(c);
				// Splits only after an escaped n; pairing above keeps an escaped backslash
				// followed by n from splitting.
				if (lines && c == 'n')
					sb.append("\"+\n\"");
			}
		}
		return sb.append('"').toString();
	}
}
