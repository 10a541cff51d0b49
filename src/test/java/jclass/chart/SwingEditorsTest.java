/*
 * Tests three Swing property editors by driving their controls as a user would. DataSourceEditor
 * switches between inline data text and a file name and writes Java initialization strings.
 * View3DEditor shows depth, elevation and rotation as a painted cube that can be dragged.
 * RadioButtonImageEditor selects a value by button or by name. Shared helpers count property
 * change events in fired, gather components of a type from a container tree, strip quotes and
 * sample the cube's pixels.
 */
package jclass.chart;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class SwingEditorsTest
{
	/**
	 * The alpha byte is masked off, as it is in probe, so the values compare as plain RGB.
	 */
	static final int DARK_RED = java.awt.Color.red.darker().getRGB() & 0xffffff;
	/**
	 * JUnit creates a new instance for each test, so this count starts at 0 every time.
	 */
	int fired;

	PropertyChangeListener counter()
	{
		return new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) { fired++; }
		};
	}

	/**
	 * Searches depth first in component order, so index 0 of the result is the first match in that
	 * order.
	 */
	static void collect(Container c, Class type, Vector found)
	{
		for (int i = 0; i < c.getComponentCount(); i++) {
			Component child = c.getComponent(i);
			if (type.isInstance(child)) found.addElement(child);
			if (child instanceof Container) collect((Container)child, type, found);
		}
	}

	static String unquote(String s)
	{
		assertTrue(s, s.startsWith("\"") && s.endsWith("\""));
		return s.substring(1, s.length() - 1);
	}

	@Test
	public void dataSourceEditorSwitchesModesAndWritesInitStrings() throws Exception
	{
		final DataSourceEditor ed = new DataSourceEditor();
		ed.setValue("ARRAY 1 3\n1 2 3\n4 5 6\n");
		ed.addPropertyChangeListener(counter());
		Container p = (Container)ed.getCustomEditor();
		Vector boxes = new Vector(), fields = new Vector(), areas = new Vector();
		collect(p, JCheckBox.class, boxes);
		collect(p, JTextField.class, fields);
		collect(p, JTextArea.class, areas);
		// The first checkbox found is taken as the string-mode box and the second as the file-mode
		// box, following the order of the editor's components.
		final JCheckBox stringBox = (JCheckBox)boxes.elementAt(0);
		final JCheckBox fileBox = (JCheckBox)boxes.elementAt(1);
		final JTextField file = (JTextField)fields.elementAt(0);
		final JTextArea area = (JTextArea)areas.elementAt(0);
		assertTrue(area.isEnabled());
		assertFalse(file.isEnabled());

		// The clicks and edits run on the event thread through invokeAndWait, so the editor's
		// listeners have finished before the assertions.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				fileBox.doClick();
				file.setText("C:\\data\\chart.dat");
			}
		});
		assertTrue(file.isEnabled());
		assertFalse(area.isEnabled());
		assertTrue(fired >= 2);
		assertEquals("C:\\data\\chart.dat", ed.getValue());
		assertEquals("C:\\data\\chart.dat", ed.getAsText());
		// Each backslash in the path is doubled and the whole string is quoted.
		assertEquals("\"C:\\\\data\\\\chart.dat\"", ed.getJavaInitializationString());

		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				stringBox.doClick();
				area.setText("data: ARRAY 1 2\n1 2\n30 40");
			}
		});
		assertFalse(file.isEnabled());
		assertEquals("data: ARRAY 1 2\n1 2\n30 40", ed.getAsText());
		// the one-line text starts at ARRAY and still reads as the same data
		StringDataSource ds = new StringDataSource(unquote(ed.getJavaInitializationString()));
		assertEquals(2, ds.getNumRows());
		assertEquals(2.0, ds.getRow(0)[1], 0);
		assertEquals(30.0, ds.getRow(1)[0], 0);
	}

	@Test
	public void dataSourceEditorValueRules()
	{
		DataSourceEditor ed = new DataSourceEditor();
		// A bare name is taken as a file.
		ed.setValue("data.txt");
		assertTrue(ed.isFile);
		// an empty value falls back to the default data text, which is not a file
		ed.setValue("");
		assertFalse(ed.isFile);
		assertEquals(new VectorDataSource().buildDataSourceString(), ed.getValue());
		ed.setValue("ARRAY 0 0");
		assertFalse(ed.isFile);
	}

	View3DEditor view3D(String value)
	{
		// Sizing and doLayout without a window give the cube real dimensions before probe paints
		// it.
		View3DEditor ed = new View3DEditor();
		ed.setSize(400, 300);
		ed.doLayout();
		ed.setAsText(value);
		return ed;
	}

	// paints the cube; points {0|1|2, 0|1|2}: before, in the middle of, after the base square
	static int[] probe(View3DCube cube, int[][] points)
	{
		BufferedImage img = new BufferedImage(cube.getWidth(), cube.getHeight(),
			BufferedImage.TYPE_INT_RGB);
		cube.paint(img.getGraphics());
		// Worked example for a 100-pixel side: index 0 samples 3 pixels before the square, index 1
		// samples x + 50 (the middle) and index 2 samples x + 103, 3 pixels past the square.
		int side = Math.min(cube.getWidth() / 3, cube.getHeight() / 3);
		int x = (cube.getWidth() - side) / 2, y = (cube.getHeight() - side) / 2;
		int[] rgb = new int[points.length];
		for (int i = 0; i < points.length; i++)
			rgb[i] = img.getRGB(x + points[i][0] * (side + 6) / 2 - 3,
				y + points[i][1] * (side + 6) / 2 - 3) & 0xffffff;
		return rgb;
	}

	@Test
	public void view3DEditorShowsTypedAndDraggedView()
	{
		View3DEditor ed = view3D("40,20,30");
		ed.addPropertyChangeListener(counter());
		assertEquals("40", ed.textDepth.getText());
		assertEquals("30", ed.textRotation.getText());
		assertEquals("\"40,20,30\"", ed.getJavaInitializationString());
		// top and right faces show; below the base square is empty
		int[] rgb = probe(ed.cube, new int[][] {{1, 0}, {2, 1}, {1, 2}, {1, 1}});
		assertEquals(0xff0000, rgb[0]);
		assertEquals(DARK_RED, rgb[1]);
		assertEquals(ed.cube.getBackground().getRGB() & 0xffffff, rgb[2]);
		assertEquals(0xff0000, rgb[3]);

		View3DCube c = ed.cube;
		// The drag goes from (100,100) to (110,105), 10 right and 5 down. Elevation rises by 5 ×
		// 90 / scaleHeight and rotation falls by 10 × 90 / scaleWidth, each cut to an int; with
		// scaleHeight 90, elevation becomes 25.
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, 100, 100, 1, false));
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, 0, 0, 100, 100, 0, false));
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, 0, 0, 110, 105, 0, false));
		int elev = (int)(20 + 5 * 90. / c.scaleHeight), rot = (int)(30 - 10 * 90. / c.scaleWidth);
		assertEquals("40," + elev + "," + rot, ed.getValue());
		assertTrue(fired > 0);

		// typed values are clamped when Enter is pressed
		ed.textDepth.setText("900");
		ed.textElevation.setText("x");
		// postActionEvent acts like Enter in the depth field. Depth 900 is clamped to 500 and the
		// unreadable elevation becomes 0.
		ed.textDepth.postActionEvent();
		assertEquals("500,0," + rot, ed.getAsText());

		// a blank field reads as 0: the cube still paints its base and takes a press
		ed.textDepth.setText("");
		assertEquals(0xff0000, probe(c, new int[][] {{1, 1}})[0]);
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, 100, 100, 1, false));
		assertEquals(0, c.firstDepth);
	}

	@Test
	public void view3DCubeFacesAndDepthDrag()
	{
		// negative angles put the faces below and left
		View3DEditor ed = view3D("40,-20,-30");
		int[] rgb = probe(ed.cube, new int[][] {{1, 0}, {0, 1}, {1, 2}});
		assertEquals(ed.cube.getBackground().getRGB() & 0xffffff, rgb[0]);
		assertEquals(0xff0000, rgb[1]);
		assertEquals(DARK_RED, rgb[2]);

		// in depth mode a drag changes the depth by one per pixel; depth 0 with angles becomes 5
		ed.cbDepth.setSelected(true);
		View3DCube c = ed.cube;
		// Dragging 15 pixels down from the press raises depth from 40 to 55. Dragging to y = 0
		// asks for 40 − 50, below zero, and the value ends at 5.
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, 50, 50, 1, false));
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, 0, 0, 50, 50, 0, false));
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, 0, 0, 90, 65, 0, false));
		assertEquals("55,-20,-30", ed.getValue());
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, 0, 0, 90, 0, 0, false));
		assertEquals("5,-20,-30", ed.getValue());
	}

	@Test
	public void radioButtonImageEditorSelectsByClickAndName()
	{
		RadioButtonImageEditor ed = new RadioButtonImageEditor();
		Image[] images = new Image[3];
		for (int i = 0; i < 3; i++) images[i] = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
		// Three choices named One, Two and Three with values 0, 1 and 2. "X." prefixes the
		// upper-cased name in the initialization string, as in "X.THREE".
		ed.init(3, new String[] {"One", "Two", "Three"}, new int[] {0, 1, 2}, images, 1, 3, "X.");
		ed.addPropertyChangeListener(counter());
		Vector buttons = new Vector();
		collect(ed, JRadioButton.class, buttons);
		assertEquals(3, buttons.size());

		((JRadioButton)buttons.elementAt(2)).doClick();
		assertEquals(Integer.valueOf(2), ed.getValue());
		assertEquals(1, fired);
		assertEquals("Three", ed.getAsText());
		assertEquals("X.THREE", ed.getJavaInitializationString());

		// The name is matched without regard to case, and the change fires once more.
		ed.setAsText("two");
		assertEquals(Integer.valueOf(1), ed.getValue());
		assertTrue(((JRadioButton)buttons.elementAt(1)).isSelected());
		assertEquals(2, fired);
		// an unknown name selects the default, the first value
		ed.setAsText("Four");
		assertEquals("One", ed.getAsText());
		// an index out of range keeps the selection and fires nothing
		ed.setValue(Integer.valueOf(7));
		assertEquals(Integer.valueOf(0), ed.getValue());
		assertEquals(3, fired);
	}
}
