package jclass.chart;

import javax.swing.JTextArea;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.JTextComponent;

/**
 * Pushes a text component's text into the DataSourceEditor while the editor is in the mode the
 * listener was made for; the text area's inline data in string mode by default.
 */
class DataSourceTextListener implements CaretListener
{

	private JTextComponent text;
	private DataSourceEditor editor;
	private boolean fileMode;

	DataSourceTextListener(JTextArea area, DataSourceEditor editor)
	{
		this(area, editor, false);
	}

	/**
	 * Pushes the component's text while the editor's file mode equals fileMode.
	 */
	DataSourceTextListener(JTextComponent text, DataSourceEditor editor, boolean fileMode)
	{
		this.text = text;
		this.editor = editor;
		this.fileMode = fileMode;
	}

	public void caretUpdate(CaretEvent e)
	{
		// Every caret event pushes the text, not only edits. The component of the other mode is
		// ignored.
		if (editor.isFile == fileMode)
		{
			editor.setAsText(text.getText());
		}
	}
}
