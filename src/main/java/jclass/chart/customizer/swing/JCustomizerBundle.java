package jclass.chart.customizer.swing;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks up the customizer's texts by key in the resource bundle
 * "jclass.chart.customizer.swing.JCCustomizerResources".
 */
public class JCustomizerBundle {

	/**
	 * Returns the text for the key, or the key itself when the bundle has none.
	 */
	public static String string(String key) {
		try {
			// A missing bundle also throws MissingResourceException, and the key is then returned.
			return ResourceBundle.getBundle("jclass.chart.customizer.swing.JCCustomizerResources").getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}
}
