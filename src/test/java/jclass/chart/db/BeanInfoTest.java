/*
 * Checks the bean infos of the three database chart classes. For each one, the introspected
 * properties must match the names table held in GeneralBeanInfo's private names field, one row per
 * property, where row[0] is the property name and row[1] the editor class name. Each editor that
 * has text is round-tripped through roundTrip, and the 16 and 32 pixel icons must load at those
 * sizes.
 */
package jclass.chart.db;

import static org.junit.Assert.*;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.lang.reflect.Field;
import java.util.Hashtable;

import javax.swing.ImageIcon;

import jclass.beans.GeneralBeanInfo;

import org.junit.Test;

public class BeanInfoTest
{
	/**
	 * Fully qualified names; each chart's bean info class is the same name with BeanInfo appended.
	 */
	static final String[] charts = {
		"jclass.chart.db.datasource.DSdbChart",
		"jclass.chart.db.jbuilder.JBdbChart",
		"jclass.chart.db.vcafe.VCdbChart"
	};

	@Test
	public void chartsListNamedPropertiesWithWorkingEditors() throws Exception
	{
		for (int c = 0; c < charts.length; c++) {
			Class cls = Class.forName(charts[c]);
			BeanInfo bi = Introspector.getBeanInfo(cls);
			// names is private, so it is read by reflection from a new instance of the chart's
			// bean info.
			Field f = GeneralBeanInfo.class.getDeclaredField("names");
			f.setAccessible(true);
			String[][] names = (String[][])f.get(Class.forName(charts[c] + "BeanInfo").newInstance());
			PropertyDescriptor[] pds = bi.getPropertyDescriptors();
			Hashtable byName = new Hashtable();
			for (int i = 0; i < pds.length; i++) byName.put(pds[i].getName(), pds[i]);
			// The counts must match exactly, and dataSource must not be exposed as a property.
			assertEquals(charts[c], names.length, pds.length);
			assertNull(byName.get("dataSource"));

			Object chart = cls.newInstance();
			for (int i = 0; i < names.length; i++) {
				PropertyDescriptor pd = (PropertyDescriptor)byName.get(names[i][0]);
				assertNotNull(names[i][0], pd);
				Class editor = pd.getPropertyEditorClass();
				if (editor == null) {
					// only editors of other hosts may be missing
					assertTrue(names[i][1], names[i][1].length() == 0 || names[i][1].startsWith("symantec."));
					continue;
				}
				assertEquals(names[i][1], editor.getName());
				if (names[i][0].equals("dataBindingMetaData"))
					continue; // no text: edited in its custom editor only
				String text = roundTrip(editor, pd, chart, null);
				PropertyEditor ed = (PropertyEditor)editor.newInstance();
				String[] tags = ed.getTags();
				// For a tagged editor, the second-to-last tag is written to the chart and must
				// read back unchanged. An untagged editor must at least produce text for the
				// current value.
				if (tags != null)
					assertEquals(tags[tags.length - 2], roundTrip(editor, pd, chart, tags[tags.length - 2]));
				else
					assertNotNull(names[i][0], text);
			}
			assertEquals(16, new ImageIcon(bi.getIcon(BeanInfo.ICON_COLOR_16x16)).getIconWidth());
			assertEquals(16, new ImageIcon(bi.getIcon(BeanInfo.ICON_MONO_16x16)).getIconHeight());
			assertEquals(32, new ImageIcon(bi.getIcon(BeanInfo.ICON_COLOR_32x32)).getIconWidth());
			assertEquals(32, new ImageIcon(bi.getIcon(BeanInfo.ICON_MONO_32x32)).getIconHeight());
		}
	}

	/**
	 * Sets text (or the property's text) on an editor holding the property's value, writes a set
	 * text to the chart and returns the text a new editor shows for the property.
	 */
	static String roundTrip(Class editor, PropertyDescriptor pd, Object chart, String text)
		throws Exception
	{
		PropertyEditor ed = (PropertyEditor)editor.newInstance();
		ed.setValue(pd.getReadMethod().invoke(chart, new Object[0]));
		// With no text, the editor's own text for the current value is fed back into it. With
		// text, the parsed value is also written to the chart.
		ed.setAsText(text == null ? ed.getAsText() : text);
		if (text != null)
			pd.getWriteMethod().invoke(chart, new Object[] {ed.getValue()});
		PropertyEditor back = (PropertyEditor)editor.newInstance();
		// The new editor shows either the round-tripped value or what the chart now holds, so a
		// setter that drops the value shows up as a mismatch.
		back.setValue(text == null ? ed.getValue() : pd.getReadMethod().invoke(chart, new Object[0]));
		return back.getAsText();
	}
}
