/*
 * Edits a chart's DataBindingMetaData through the AWT and the Swing property editors by setting
 * their controls and firing events, collecting every value an editor fires through listen. The
 * last fired value must match the expected metadata field by field and must reshape the chart's
 * data view once set. The editor's Java initialization string must also compile and rebuild an
 * equal value. Each test registers a named data model or binding before the chart binds to it by
 * that name.
 */
package jclass.chart.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.tools.ToolProvider;

import jclass.chart.db.datasource.DSdbChart;
import jclass.chart.db.jbuilder.JBdbChartExample;
import jclass.chart.db.vcafe.VCDataBindingMetaDataPropertyEditor;
import jclass.chart.db.vcafe.VCdbChart;
import jclass.datasource.jbuilder.MetaData;
import jclass.datasource.vcafe25.VCafeDataBinding;

import org.junit.Test;

public class DataBindingMetaDataPropertyEditorTest
{
	/** The new values of the changes an editor fires. */
	static Vector listen(DataBindingMetaDataPropertyEditor ed)
	{
		// Declared final so the anonymous listener can add to it; callers read it after driving
		// the editor.
		final Vector values = new Vector();
		ed.addPropertyChangeListener(new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent e)
			{
				values.addElement(e.getNewValue());
			}
		});
		return values;
	}

	/**
	 * Despite its name, it compares the five fields by value rather than by identity.
	 */
	static void assertSame(DataBindingMetaData a, DataBindingMetaData b)
	{
		assertEquals(a.getPointLabelsColumn(), b.getPointLabelsColumn());
		assertArrayEquals(a.getSeriesColumns(), b.getSeriesColumns());
		assertEquals(a.getStartPoint(), b.getStartPoint());
		assertEquals(a.getEndPoint(), b.getEndPoint());
		assertEquals(a.getAllRows(), b.getAllRows());
	}

	/** Compiles and runs the editor's initialization code; it must build a copy of the value. */
	static void assertInitBuilds(DataBindingMetaDataPropertyEditor ed) throws Exception
	{
		File dir = Files.createTempDirectory("dbinit").toFile();
		File src = new File(dir, "Init.java");
		// The initialization string becomes the return expression of a static method in a
		// one-class source file.
		FileWriter w = new FileWriter(src);
		w.write("public class Init { public static Object make() { return "
			+ ed.getJavaInitializationString() + "; } }");
		w.close();
		// Compiles against the test's own class path; a nonzero result means the string is not
		// valid Java there.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
			"-cp", System.getProperty("java.class.path"), "-d", dir.getPath(), src.getPath()));
		// The parent loader is the one that loaded DataBindingMetaData, so the value Init builds
		// casts to the same class.
		ClassLoader cl = new URLClassLoader(new URL[] { dir.toURI().toURL() }, DataBindingMetaData.class.getClassLoader());
		assertSame((DataBindingMetaData)ed.getValue(),
			(DataBindingMetaData)cl.loadClass("Init").getMethod("make").invoke(null));
	}

	/**
	 * Searches depth-first in component order and does not descend into a match, so the indexes of
	 * found components follow the layout order.
	 */
	static void collect(Container c, Class type, Vector found)
	{
		for (int i = 0; i < c.getComponentCount(); i++)
		{
			Component child = c.getComponent(i);
			if (type.isInstance(child))
				found.addElement(child);
			else if (child instanceof Container)
				collect((Container)child, type, found);
		}
	}

	@Test
	public void awtEditorEditsTheChartsMetaData() throws Exception
	{
		DbChartTest.model("ed1");
		DSdbChart chart = new DSdbChart();
		chart.setDataBinding("ed1");
		DataBindingMetaDataPropertyEditor ed = new DataBindingMetaDataPropertyEditor();
		ed.setValue(chart.getDataBindingMetaData());
		Vector values = listen(ed);
		DataBindingMetaDataComponent c = (DataBindingMetaDataComponent)ed.getCustomEditor();

		// After each control change, the matching event is passed by hand to the component's own
		// listener method.
		c.series.deselect(0);
		c.itemStateChanged(new ItemEvent(c.series, ItemEvent.ITEM_STATE_CHANGED, "sales", ItemEvent.DESELECTED));
		c.allRows.setState(false);
		c.itemStateChanged(new ItemEvent(c.allRows, ItemEvent.ITEM_STATE_CHANGED, c.allRows, ItemEvent.DESELECTED));
		// x is not a number, so the size check expects only the two earlier changes to have fired.
		c.end.setText("x");
		c.actionPerformed(new ActionEvent(c.end, ActionEvent.ACTION_PERFORMED, ""));
		assertEquals(2, values.size());
		c.end.setText("2");
		c.actionPerformed(new ActionEvent(c.end, ActionEvent.ACTION_PERFORMED, ""));

		DataBindingMetaData m = (DataBindingMetaData)values.lastElement();
		// Expected: no label column, costs only, points 0 to 2, not all rows. Points 0 to 2
		// inclusive are three points, hence maxXIndex 3 below.
		assertSame(new DataBindingMetaData(null, new String[] { "costs" }, 0, 2, false), m);
		// With all rows off, the start field is enabled.
		assertTrue(c.start.isEnabled());
		chart.setDataBindingMetaData(m);
		assertEquals(1, chart.getDataView(0).getNumSeries());
		assertEquals(3, chart.getDataView(0).getSeries(0).maxXIndex());
		assertInitBuilds(ed);
	}

	@Test
	public void swingEditorEditsTheChartsMetaData() throws Exception
	{
		// The binding named ed2 gets its data through a MetaData built over the example data set,
		// as in the chart tests.
		VCafeDataBinding binding = new VCafeDataBinding("ed2");
		new MetaData(binding.getDataModel(), JBdbChartExample.dataSet());
		VCdbChart chart = new VCdbChart();
		chart.setDataBinding("ed2");
		VCDataBindingMetaDataPropertyEditor ed = new VCDataBindingMetaDataPropertyEditor();
		ed.setValue(chart.getDataBindingMetaData());
		Vector values = listen(ed);
		Container panel = (Container)ed.getCustomEditor();
		Vector fields = new Vector();
		// Text fields are expected in layout order: start, end, then the series list.
		collect(panel, JTextField.class, fields);
		Vector boxes = new Vector();
		collect(panel, JCheckBox.class, boxes);

		assertEquals("sales,costs", ((JTextField)fields.elementAt(2)).getText());
		((JTextField)fields.elementAt(2)).setText("costs");
		((JTextField)fields.elementAt(2)).postActionEvent();
		((JCheckBox)boxes.elementAt(0)).setSelected(false);
		((JTextField)fields.elementAt(0)).setText("1");
		((JTextField)fields.elementAt(0)).postActionEvent();
		((JTextField)fields.elementAt(1)).setText("3");
		((JTextField)fields.elementAt(1)).postActionEvent();

		// One fired value is expected for each of the four edits.
		assertEquals(4, values.size());
		DataBindingMetaData m = (DataBindingMetaData)values.lastElement();
		// Start 1 to end 3 inclusive gives three points, so maxXIndex is 3; the label column stays
		// month.
		assertSame(new DataBindingMetaData("month", new String[] { "costs" }, 1, 3, false), m);
		chart.setDataBindingMetaData(m);
		assertEquals(1, chart.getDataView(0).getNumSeries());
		assertEquals(3, chart.getDataView(0).getSeries(0).maxXIndex());
		assertInitBuilds(ed);
	}
}
