package jclass.chart.bean;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;

/**
 * An editor whose colours are picked with a ColorDialog. The source tells which of the
 * editor's colours is meant (it may be null).
 */
public interface ColorEditable
{
	/**
	 * Returns the colour the dialog starts from.
	 */
	public Color getColor(Component source);

	/**
	 * Takes the colour picked in the dialog.
	 */
	public void selectColor(Color color, Component source);

	/**
	 * Returns the frame that owns the dialog.
	 */
	public Frame findParent();
}
