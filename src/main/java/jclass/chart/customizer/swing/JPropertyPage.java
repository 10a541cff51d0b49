package jclass.chart.customizer.swing;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;

/**
 * Base of the Swing customizer pages: a panel that builds its editors in
 * init(), shows the object given to setObject, and hears the editors' new
 * values through propertyChanged.
 */
public abstract class JPropertyPage extends JPanel implements PropertyChangeListener {

	/**
	 * A page hears an editor only after it has been added as a property change listener on that
	 * editor.
	 */
	public JPropertyPage() {
		super();
	}

	/** Creates the page's editors; subclasses call it first from their own init() */
	public void init() {
	}

	/** Shows the given object in the page; objects of other types are ignored */
	public abstract void setObject(Object obj);

	/** Called with an editor and the value the user gave it */
	public abstract void propertyChanged(Object source, Object value);

	/**
	 * Passes an editor's "value" change on to propertyChanged; the other
	 * property changes every Swing component reports (enabled, border...) are
	 * not edits.
	 */
	public void propertyChange(PropertyChangeEvent e) {
		// The name can be null when several properties changed at once; this form of the test
		// copes with null.
		if ("value".equals(e.getPropertyName()))
			propertyChanged(e.getSource(), e.getNewValue());
	}
}
