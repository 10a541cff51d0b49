package jclass.util;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Date;

/**
 * Converts parameter strings to values, each returning the given default when
 * the string is null or bad, and finds parameters.
 */
public class JCConverter
{
	public JCConverter()
	{
	}

	/**
	 * Returns a parameter. The name "compName.param" is tried before "param"; each name is
	 * looked up in the component's parameter source (JCUtilConverter.setParamSource), then
	 * in the applet's parameters.
	 * @return the value, or null if there is none
	 */
	public String getParam(Applet applet, Component comp, String compName, String param)
	{
		String value = null;
		// A null or empty compName skips the qualified lookup.
		if (compName != null && compName.length() > 0)
		{
			// For example, compName "chart1" and param "color" try "chart1.color" first.
			value = getParam(applet, comp, compName + "." + param);
		}
		return (value != null) ? value : getParam(applet, comp, param);
	}

	private String getParam(Applet applet, Component comp, String name)
	{
		// The component's parameter source is tried before the applet's parameters.
		String value = JCUtilConverter.getSourceParam(comp, name);
		if (value == null && applet != null)
		{
			// Any exception from the applet counts as no value.
			try
			{
				value = applet.getParameter(name);
			}
			catch (Exception e) {}
		}
		return value;
	}

	public Color toColor(String s, Color def)
	{
		Color c = JCUtilConverter.toColor(s);
		return (c == null) ? def : c;
	}

	public Font toFont(String s, Font def)
	{
		Font f = JCUtilConverter.toFont(s);
		return (f == null) ? def : f;
	}

	/** "true" or "false" in any case. */
	public boolean toBoolean(String s, boolean def)
	{
		if (s == null) return def;
		// Surrounding blanks are ignored. Any text other than true or false gives def.
		s = s.trim();
		if (s.equalsIgnoreCase("true")) return true;
		if (s.equalsIgnoreCase("false")) return false;
		return def;
	}

	public int toInt(String s, int def)
	{
		try
		{
			return Integer.parseInt(s.trim());
		}
		catch (Exception e)
		{
			return def;
		}
	}

	public double toDouble(String s, double def)
	{
		try
		{
			return Double.valueOf(s.trim()).doubleValue();
		}
		catch (Exception e)
		{
			return def;
		}
	}

	/** Reads any form Date.parse reads, e.g. that of JCUtilConverter.fromDate. */
	public Date toDate(String s, Date def)
	{
		try
		{
			// Date.parse throws IllegalArgumentException on text it cannot read; the catch turns
			// it into def.
			return new Date(Date.parse(s.trim()));
		}
		catch (Exception e)
		{
			return def;
		}
	}

	public int toEnum(String s, String name, String[] strings, int[] values, int def)
	{
		return JCUtilConverter.toEnum(s, name, strings, values, def);
	}

	public long toEnum(String s, String name, String[] strings, long[] values, long def)
	{
		return JCUtilConverter.toEnum(s, name, strings, values, def);
	}
}
