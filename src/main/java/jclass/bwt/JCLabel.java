package jclass.bwt;

import java.awt.Label;

/**
 * A one-line text label.
 */
public class JCLabel extends Label {

	/**
	 * Shown as an AWT Label shows it, left-aligned by default.
	 */
	public JCLabel(String text) {
		super(text);
	}
}
