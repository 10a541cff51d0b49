package jclass.chart;

import javax.swing.JTextField;

/**
 * Pushes the file field's name into the DataSourceEditor while it is in file mode.
 */
class DataSourceEditorClosure2 extends DataSourceEditorClosure
{

	DataSourceEditorClosure2(JTextField fileName, DataSourceEditor editor)
	{
		super(fileName, editor, true);
	}
}
