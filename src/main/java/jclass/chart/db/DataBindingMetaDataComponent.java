package jclass.chart.db;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import jclass.chart.JCChartBundle;

/**
 * The panel of DataBindingMetaDataPropertyEditor: the series columns (a list of
 * the potential ones), the point-label column, the start and end point and all
 * rows. Each edit changes dbMetaData and fires a "dataBindingMetaData" change
 * whose new value is a copy of it.
 */
public class DataBindingMetaDataComponent extends Panel
	implements ItemListener, ActionListener, FocusListener
{
	public DataBindingMetaData dbMetaData;
	protected PropertyChangeSupport support = new PropertyChangeSupport(this);
	List series = new List(5, true);
	Choice labels = new Choice();
	TextField start, end;
	Checkbox allRows;
	int lines;

	/** @param m the value edited; null for a default one */
	public DataBindingMetaDataComponent(DataBindingMetaData m)
	{
		// A given value is edited in place, so the caller's object changes with each edit.
		dbMetaData = m == null ? new DataBindingMetaData() : m;
		setLayout(new GridBagLayout());

		String[] cols = dbMetaData.getPotentialSeriesColumns();
		// When the table was not read, the chosen columns are listed instead, so they can still be
		// edited.
		if (cols == null)
			cols = dbMetaData.getSeriesColumns();
		String[] chosen = dbMetaData.getSeriesColumns();
		for (int i = 0; cols != null && i < cols.length; i++)
		{
			series.add(cols[i]);
			// none chosen: the charts show all
			for (int j = 0; j < (chosen == null ? 1 : chosen.length); j++)
				if (chosen == null || cols[i].equals(chosen[j]))
					series.select(i);
		}
		// The listener is added after the list is filled, so the setup fires no change.
		series.addItemListener(this);

		cols = dbMetaData.getPotentialPointLabelsColumns();
		for (int i = 0; cols != null && i < cols.length; i++)
			labels.add(cols[i]);
		String label = dbMetaData.getPointLabelsColumn();
		if (label != null)
		{
			// a column no longer in the table still shows
			labels.select(label);
			// select leaves the choice unchanged when the name is missing; with an empty choice
			// getSelectedItem is null. Either way the name is inserted.
			if (!label.equals(labels.getSelectedItem()))
			{
				labels.insert(label, 0);
				labels.select(0);
			}
		}
		labels.addItemListener(this);

		start = new TextField(Integer.toString(dbMetaData.getStartPoint()), 5);
		end = new TextField(Integer.toString(dbMetaData.getEndPoint()), 5);
		allRows = new Checkbox(JCChartBundle.string("jclass.chart.Key298"), dbMetaData.getAllRows());
		start.addActionListener(this);
		start.addFocusListener(this);
		end.addActionListener(this);
		end.addFocusListener(this);
		allRows.addItemListener(this);
		// The row fields can be edited only while not all rows are shown.
		start.setEnabled(!dbMetaData.getAllRows());
		end.setEnabled(!dbMetaData.getAllRows());

		addRow("jclass.chart.Key178", series);
		addRow("jclass.chart.Key179", labels);
		addRow("jclass.chart.Key176", start);
		addRow("jclass.chart.Key177", end);
		addRow(null, allRows);
	}

	/** Adds a line: the label of the key (none if null), then c. */
	void addRow(String key, Component c)
	{
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(2, 4, 2, 4);
		// Each call starts a new grid line. The label goes in column 0 and c in column 1, even
		// when there is no label.
		gbc.gridy = lines++;
		if (key != null)
			add(new Label(JCChartBundle.string(key) + ":"), gbc);
		gbc.gridx = 1;
		add(c, gbc);
	}

	/** Hears of the edits: the new value is a DataBindingMetaData. */
	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		support.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		support.removePropertyChangeListener(l);
	}

	protected void fireChange()
	{
		// Listeners get a copy, which later edits do not change because they replace fields rather
		// than modify them.
		support.firePropertyChange("dataBindingMetaData", null, new DataBindingMetaData(dbMetaData));
	}

	public void itemStateChanged(ItemEvent e)
	{
		if (e.getSource() == series)
		{
			// With nothing selected this is an empty array, not null.
			dbMetaData.setSeriesColumns(series.getSelectedItems());
		}
		else if (e.getSource() == labels)
		{
			dbMetaData.setPointLabelsColumn(labels.getSelectedItem());
		}
		else
		{
			// The only other source listened to here is the allRows checkbox.
			dbMetaData.setAllRows(allRows.getState());
			start.setEnabled(!allRows.getState());
			end.setEnabled(!allRows.getState());
		}
		fireChange();
	}

	public void actionPerformed(ActionEvent e)
	{
		pointChanged((TextField)e.getSource());
	}

	public void focusGained(FocusEvent e)
	{
	}

	public void focusLost(FocusEvent e)
	{
		// Losing focus commits the text as Enter does, so Enter followed by a focus change reports
		// the same value twice.
		pointChanged((TextField)e.getSource());
	}

	/** Text that is not a number changes nothing. */
	protected void pointChanged(TextField field)
	{
		int value;
		try
		{
			// Bad text stays in the field while the value keeps its old number.
			value = Integer.parseInt(field.getText().trim());
		}
		catch (NumberFormatException e)
		{
			return;
		}
		// Only start and end call this, so any field other than start is end.
		if (field == start)
			dbMetaData.setStartPoint(value);
		else
			dbMetaData.setEndPoint(value);
		fireChange();
	}
}
