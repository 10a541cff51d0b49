/*
 * Checks property editors that turn constants into text and back: lookup through a name table,
 * rejection of unknown text, and the axes orientation editor with its picture buttons.
 */
package jclass.chart;

import static org.junit.Assert.*;

import java.awt.Container;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.HashSet;

import javax.swing.ImageIcon;
import javax.swing.JRadioButton;

import jclass.beans.InsetsEditor;

import org.junit.Test;

public class EnumEditorsTest
{
	@Test
	public void enumEditorConvertsThroughTable()
	{
		ChartTypeEditor ed = new ChartTypeEditor();
		// Leading space and case are ignored. The text comes back in the table's own spelling, and
		// the Java initializer is the plain number.
		ed.setAsText(" stacking_bar");
		assertEquals(Integer.valueOf(JCChart.STACKING_BAR), ed.getValue());
		assertEquals("Stacking_Bar", ed.getAsText());
		assertEquals(String.valueOf(JCChart.STACKING_BAR), ed.getJavaInitializationString());
	}

	@Test
	public void unknownTextIsRejected()
	{
		EnumEditor ed = new AnchorEditor();
		ed.setValue(Integer.valueOf(JCLegend.EAST));
		try {
			ed.setAsText("Middle");
			fail();
		}
		catch (IllegalArgumentException e) {
		}
		// The rejected text leaves the earlier value East in place.
		assertEquals("East", ed.getAsText());
		try {
			// Insets text with three parts instead of four is refused as well.
			new InsetsEditor().setAsText("1,2,3");
			fail();
		}
		catch (IllegalArgumentException e) {
		}
	}

	@Test
	public void axesOrientationEditorShowsEachOrientationAndNamesItsConstant() throws Exception
	{
		AxesOrientationEditor ed = new AxesOrientationEditor();
		ed.setAsText("ORIENT_INVERTED_X_REVERSED_Y_NORMAL");
		assertEquals(Integer.valueOf(MultiChart.ORIENT_INVERTED_X_REVERSED_Y_NORMAL), ed.getValue());
		String init = ed.getJavaInitializationString();
		// "jclass.chart.MultiChart." is 24 characters, so substring(24) is the field name, and
		// that field must hold the editor's value.
		assertTrue(init, init.startsWith("jclass.chart.MultiChart."));
		assertEquals(ed.getValue(), MultiChart.class.getField(init.substring(24)).get(null));
		// each button's image shows another picture
		Container buttons = (Container)((Container)ed.getCustomEditor()).getComponent(0);
		HashSet pictures = new HashSet();
		for (int i = 0; i < 8; i++) {
			JRadioButton b = (JRadioButton)buttons.getComponent(i);
			BufferedImage image = (BufferedImage)((ImageIcon)b.getIcon()).getImage();
			// Each icon's pixels become one string, so equal pictures collapse in the set and
			// eight entries mean eight different pictures.
			pictures.add(Arrays.toString(image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth())));
		}
		assertEquals(8, pictures.size());
	}
}
