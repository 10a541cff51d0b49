package jclass.chart;

import javax.swing.JTextArea;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.JTextComponent;

/**
 * Pushes the text area's inline data into the DataSourceEditor while it is in string mode.
 */
class DataSourceAreaListener implements CaretListener
{

	private JTextComponent text;
	private DataSourceEditor editor;
	private boolean fileMode;

	DataSourceAreaListener(JTextArea area, DataSourceEditor editor)
	{
		this(area, editor, false);
	}

	/**
	 * Pushes the component's text while the editor's file mode equals fileMode.
	 */
	DataSourceAreaListener(JTextComponent text, DataSourceEditor editor, boolean fileMode)
	{
		this.text = text;
		this.editor = editor;
		this.fileMode = fileMode;
	}

	public void caretUpdate(CaretEvent e)
	{
		if (editor.isFile == fileMode)
		{
			editor.setAsText(text.getText());
		}
	}
}
