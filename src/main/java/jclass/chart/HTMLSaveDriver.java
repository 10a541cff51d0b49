package jclass.chart;

import java.awt.Color;
import java.io.PrintWriter;
import java.util.Date;

import jclass.util.JCUtilConverter;

/**
 * Writes chart settings as applet parameters:
 * <code>&lt;PARAM NAME="key" VALUE="value"&gt;</code>, one a line, in the text
 * forms JCConverter reads back. The three-argument forms write a value only
 * when it differs from the default.
 */
public class HTMLSaveDriver
{
	/** Where the parameters go */
	protected PrintWriter out;

	public void writeParam(String key, String def, String cur)
	{
		// A null current value writes nothing; with a null default, any non-null value is written.
		if (cur != null && !cur.equals(def))
			writeParam(key, cur);
	}

	public void writeParam(String key, boolean def, boolean cur)
	{
		if (def != cur)
			writeParam(key, String.valueOf(cur));
	}

	public void writeParam(String key, int def, int cur)
	{
		if (def != cur)
			writeParam(key, cur);
	}

	public void writeParam(String key, double def, double cur)
	{
		// Exact comparison, so a value that differs from the default only by rounding is still
		// written.
		if (def != cur)
			writeParam(key, cur);
	}

	/** An axis is written by the name JCChartConverter.toAxis reads */
	public void writeParam(String key, JCAxis def, JCAxis cur)
	{
		// Axes compare by identity. An axis not found in the chart gets a null name, which then
		// writes nothing.
		if (cur != null && cur != def)
			writeParam(key, JCChartConverter.fromAxis(cur.getParent(), cur));
	}

	public void writeParam(String key, Date d)
	{
		if (d != null)
			writeParam(key, JCUtilConverter.fromDate(d));
	}

	public void writeParam(String key, double d)
	{
		writeParam(key, String.valueOf(d));
	}

	public void writeParam(String key, int i)
	{
		writeParam(key, String.valueOf(i));
	}

	public void writeParam(String key, Color c)
	{
		if (c != null)
			writeParam(key, JCUtilConverter.fromColor(c));
	}

	public void writeParam(String key, String value)
	{
		if (value == null)
			return;
		// A quote becomes &quot; and an ampersand &amp;, so a"b&c is written as a&quot;b&amp;c.
		// The key is written as given.
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			if (c == '"')
				b.append("&quot;");
			else if (c == '&')
				b.append("&amp;");
			else
				b.append(c);
		}
		out.println("<PARAM NAME=\"" + key + "\" VALUE=\"" + b + "\">");
	}
}
