package jclass.chart;

import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Switches the DataSourceEditor to string mode when its string button is selected: the text
 * area is enabled, the file field disabled, and the inline data becomes the value.
 */
class DataSourceStringButtonListener extends DataSourceModeListener
{

	DataSourceStringButtonListener(JTextField fileName, JTextArea area, DataSourceEditor editor)
	{
		// false selects string mode: the text area is enabled, the file field disabled, and the
		// area's text is pushed.
		super(fileName, area, editor, false);
	}
}
