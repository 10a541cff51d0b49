package jclass.chart;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks up the chart's texts by key in the resource bundle
 * "jclass.chart.JCChartResources".
 */
public class JCChartBundle
{
	private static ResourceBundle bundle;
	private static boolean loaded = false;

	/**
	 * Returns the text for the key, or the key itself when the bundle has none.
	 */
	public static String string(String key)
	{
		if (!loaded)
		{
			loaded = true;
			try
			{
				bundle = ResourceBundle.getBundle("jclass.chart.JCChartResources");
			}
			catch (MissingResourceException e) {}
		}
		if (bundle != null)
		{
			try
			{
				return bundle.getString(key);
			}
			catch (MissingResourceException e) {}
		}
		return key;
	}
}
