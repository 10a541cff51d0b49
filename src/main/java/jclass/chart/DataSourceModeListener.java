package jclass.chart;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Switches the DataSourceEditor to the listener's mode when its button is selected; file mode
 * by default: the file field is enabled, the text area disabled, and the file name becomes the
 * value.
 */
class DataSourceModeListener implements ItemListener
{

	private JTextField fileName;
	private JTextArea area;
	private DataSourceEditor editor;
	private boolean fileMode;

	DataSourceModeListener(JTextField fileName, JTextArea area, DataSourceEditor editor)
	{
		this(fileName, area, editor, true);
	}

	DataSourceModeListener(JTextField fileName, JTextArea area, DataSourceEditor editor,
			boolean fileMode)
	{
		this.fileName = fileName;
		this.area = area;
		this.editor = editor;
		this.fileMode = fileMode;
	}

	public void itemStateChanged(ItemEvent e)
	{
		// Only selection acts; the deselection event of the other button is ignored.
		if (e.getStateChange() == ItemEvent.SELECTED)
		{
			// isFile is set before setAsText, because the text listeners compare it with their own
			// mode.
			editor.isFile = fileMode;
			fileName.setEnabled(fileMode);
			area.setEnabled(!fileMode);
			// The value follows the component just enabled, so the editor matches what is shown.
			editor.setAsText(fileMode ? fileName.getText() : area.getText());
		}
	}
}
