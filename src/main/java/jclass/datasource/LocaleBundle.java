package jclass.datasource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks up the data model's texts by key in the resource bundle
 * "jclass.datasource.LocaleResources".
 */
public class LocaleBundle
{
	/**
	 * Returns the text for the key, or the key itself when the bundle has none.
	 */
	public static String string(String key)
	{
		try
		{
			// The bundle is looked up again on every call; a missing bundle throws
			// MissingResourceException too, so it also yields the key.
			return ResourceBundle.getBundle("jclass.datasource.LocaleResources").getString(key);
		}
		catch (MissingResourceException e)
		{
			return key;
		}
	}
}
