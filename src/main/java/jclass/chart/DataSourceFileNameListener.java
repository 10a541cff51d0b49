package jclass.chart;

import javax.swing.JTextField;

/**
 * Pushes the file field's name into the DataSourceEditor while it is in file mode.
 */
class DataSourceFileNameListener extends DataSourceTextListener
{

	DataSourceFileNameListener(JTextField fileName, DataSourceEditor editor)
	{
		// true: the file field's text is pushed only while the editor is in file mode.
		super(fileName, editor, true);
	}
}
