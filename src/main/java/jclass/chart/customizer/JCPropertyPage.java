package jclass.chart.customizer;

import java.awt.Color;
import java.awt.Panel;

/**
 * Base of the AWT customizer pages: a panel that builds its widgets in init()
 * and then shows and edits the object given to setObject.
 */
public abstract class JCPropertyPage extends Panel {

	/** Background of the page's text fields */
	public Color textBG = Color.white;

	/**
	 * Widgets are not made here. init() builds them, and setObject must come after it.
	 */
	public JCPropertyPage() {
		super();
	}

	/** Creates the page's widgets; called once, before setObject */
	public abstract void init();

	/** Shows the given object in the page; objects of other types are ignored */
	public abstract void setObject(Object obj);
}
