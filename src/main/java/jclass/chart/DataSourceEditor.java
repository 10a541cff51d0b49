package jclass.chart;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class DataSourceEditor implements PropertyEditor
{

	protected PropertyChangeSupport support = new PropertyChangeSupport(this);
	boolean isFile = false;
	protected String target = null;

	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		support.addPropertyChangeListener(listener);
	}

	public String getAsText()
	{
		return target;
	}

	public Component getCustomEditor()
	{

		final JPanel p = new JPanel();
		final JPanel p2 = new JPanel();
		final JPanel p3 = new JPanel();
		final JScrollPane tArea = new JScrollPane();
		// In file mode the text area starts from a default data source string, since target then
		// holds a file name.
		final JTextArea area = new JTextArea(isFile ?
				(new VectorDataSource()).buildDataSourceString() : target);
		final ButtonGroup buttons = new ButtonGroup();
		final JCheckBox isFileButton = new JCheckBox(
				JCChartBundle.string("jclass.chart.Key171"), isFile);
		final JCheckBox isStringButton = new JCheckBox(
				JCChartBundle.string("jclass.chart.Key172"), !isFile);
		final JTextField fileName = new JTextField(isFile ? target : "", 30);



		// set up the button state
		buttons.add(isFileButton);
		buttons.add(isStringButton);

		// layout the components
		p.setLayout(new BorderLayout());
		p2.setLayout(new FlowLayout(FlowLayout.CENTER, 4, 4));
		p3.setLayout(new FlowLayout(FlowLayout.CENTER, 4, 4));
		p2.add(isStringButton);
		p2.add(isFileButton);
		p3.add(new JLabel(JCChartBundle.string("jclass.chart.Key173") + ":"));
		p3.add(fileName);

		// set up the text area
		area.setEnabled(!isFile);
		fileName.setEnabled(isFile);
		area.setSize(300, 150);
		tArea.setPreferredSize(new Dimension(area.getPreferredScrollableViewportSize()));
		tArea.getViewport().add(area);

		// add listeners for text changes
		area.addCaretListener(new DataSourceTextListener(area, this));
		fileName.addCaretListener(new DataSourceFileNameListener(fileName, this));

		// add listeners for buttons
		isFileButton.addItemListener(new DataSourceModeListener(fileName, area, this));
		isStringButton.addItemListener(new DataSourceStringButtonListener(fileName, area, this));

		// add components to the panel
		p.add(p2, BorderLayout.NORTH);
		p.add(tArea, BorderLayout.CENTER);
		p.add(p3, BorderLayout.SOUTH);

		return p;
	}

	public String getJavaInitializationString()
	{
		StringBuffer buffer = new StringBuffer();
		StringTokenizer tokens;
		String token;

		if (!isFile)
		{
			// Only the part from the first "ARRAY" token onward is kept, on one line: each
			// newline becomes a space, so numbers on adjacent lines stay apart.
			tokens = new StringTokenizer(target, "\n ", true);
			boolean build = false;

			while (tokens.hasMoreElements())
			{
				token = tokens.nextToken();
				if ((token.compareTo("ARRAY") == 0))
				{
					build = true;
				}
				if (build)
				{
					buffer.append((token.compareTo("\n") == 0) ? " " : token);
				}
			}
		}
		else
		{
			// Each backslash is doubled, so the path stays valid inside a Java string literal.
			tokens = new StringTokenizer(target, "\\", true);
			while (tokens.hasMoreElements())
			{
				if (((token = tokens.nextToken()).compareTo("\\") == 0))
				{
					buffer.append("\\"); // add one for Java because "\" is a special char
				}
				buffer.append(token);
			}
		}

		return new StringBuffer("\"").append(buffer).append("\"").toString();
	}

	public String[] getTags()
	{
		return null;
	}

	public Object getValue()
	{
		return target;
	}

	public boolean isPaintable()
	{
		return true;
	}

	public void paintValue(Graphics g, Rectangle r)
	{
		g.setClip(r);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		support.removePropertyChangeListener(listener);
	}

	public void setAsText(String text)
	{
		target = text;

		if (support != null)
		{
			support.firePropertyChange("", null, getValue());
		}
	}

	public void setValue(Object newValue)
	{
		// A null or empty value falls back to the default data source, which is array data.
		if (newValue == null || newValue.equals(""))
		{
			target = new String((new VectorDataSource()).buildDataSourceString());
			isFile = false;
		}
		else
		{
			target = (String)newValue;
			// Any value without "ARRAY" is taken as a file name.
			isFile = (target.indexOf("ARRAY") < 0); // if its not an array, its file
		}
	}

	public boolean supportsCustomEditor()
	{
		return true;
	}
}
