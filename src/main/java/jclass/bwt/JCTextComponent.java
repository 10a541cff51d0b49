package jclass.bwt;

import java.awt.TextField;

/**
 * Base of the editable text widgets.
 */
public class JCTextComponent extends TextField {

	/**
	 * columns sets the preferred width in character columns.
	 */
	public JCTextComponent(String text, int columns) {
		super(text, columns);
	}
}
