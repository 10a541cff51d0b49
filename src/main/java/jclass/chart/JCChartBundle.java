package jclass.chart;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks up the chart's texts by key in the resource bundle
 * "jclass.chart.JCChartResources".
 */
public class JCChartBundle
{
	/**
	 * Returns the text for the key, or the key itself when the bundle has none.
	 */
	public static String string(String key)
	{
		try
		{
			// A missing bundle or key returns the key, so a lookup never throws
			// MissingResourceException.
			return ResourceBundle.getBundle("jclass.chart.JCChartResources").getString(key);
		}
		catch (MissingResourceException e)
		{
			return key;
		}
	}
}
