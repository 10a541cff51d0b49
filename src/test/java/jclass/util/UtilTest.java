/*
 * Exercises the jclass converters and rectangle list through JUnit assertions: parsing enums,
 * booleans, numbers, dates, colors and fonts with fallback defaults, reading PARAM tags attached
 * to a component, splitting delimited lists, and cutting areas out of a free-space list. Each test
 * builds its own objects and shares only the two tables below.
 */
package jclass.util;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.Panel;
import java.awt.Rectangle;
import java.util.Date;
import org.junit.Test;

public class UtilTest
{
	/**
	 * names[i] pairs with values[i].
	 */
	static final String[] names = { "Left", "Center", "Right" };
	static final int[] values = { 0, 1, 2 };

	@Test
	public void converterDefaultsAndCase()
	{
		JCConverter c = new JCConverter();
		// " rIGHT " is trimmed and matched without case to names[2], giving values[2] = 2; an
		// unknown name or null gives the default 1.
		assertEquals(2, c.toEnum(" rIGHT ", "adjust", names, values, 1));
		assertEquals(1, c.toEnum("Middle", "adjust", names, values, 1));
		assertEquals(1, c.toEnum(null, "adjust", names, values, 1));
		assertEquals(7L, c.toEnum("center", "x", names, new long[] { 5, 7, 9 }, 0L));
		assertNull(JCUtilConverter.fromEnum(-1, names, values));
		assertTrue(c.toBoolean("TRUE", false));
		// "yes" is not accepted as true, so the default false comes back.
		assertFalse(c.toBoolean("yes", false));
		assertEquals(5, c.toInt("5x", 5));
		assertEquals(2.5, c.toDouble(" 2.5", 0), 0);
		assertEquals(3.0, c.toDouble(null, 3), 0);
		Date d = new Date(1000L * 3600 * 24 * 365);
		// The date round trip through its string form is compared in whole seconds.
		assertEquals(d.getTime() / 1000, c.toDate(JCUtilConverter.fromDate(d), null).getTime() / 1000);
		assertSame(d, c.toDate("no date", d));
	}

	@Test
	public void colorsAndFonts()
	{
		assertEquals(Color.darkGray, JCUtilConverter.toColor("darkgray"));
		assertEquals(new Color(30, 108, 92), JCUtilConverter.toColor("30-108-92"));
		assertNull(JCUtilConverter.toColor("Custom"));
		assertEquals(Color.red, new JCConverter().toColor("bad", Color.red));
		assertEquals("Blue", JCUtilConverter.fromColor(Color.blue));
		// Named colors print by name, others as "r-g-b".
		assertEquals("1-2-3", JCUtilConverter.fromColor(new Color(1, 2, 3)));
		assertNull(JCUtilConverter.fromColor(null));
		Font f = new Font("Serif", Font.BOLD | Font.ITALIC, 14);
		assertEquals("Serif-BoldItalic-14", JCUtilConverter.fromFont(f));
		assertEquals(f, JCUtilConverter.toFont("Serif-bolditalic-14"));
		// The size "big" cannot be parsed, so the default font object itself comes back.
		assertSame(f, new JCConverter().toFont("Serif-Bold-big", f));
	}

	@Test
	public void paramSourceAndLists()
	{
		Panel p = new Panel();
		// Tag and attribute names match in any case; &quot; decodes to a quote, and a ">" inside
		// quotes does not end the tag.
		JCUtilConverter.setParamSource(p, "<PARAM NAME=\"Font\" VALUE=\"a &quot;>&quot; b\">\n"
			+ "<param name=chart1.font value=\"c\">");
		JCConverter c = new JCConverter();
		// The "other" prefix has no tag, so the plain "font" value is used.
		assertEquals("a \">\" b", c.getParam(null, p, "other", "font"));
		assertEquals("c", c.getParam(null, p, "chart1", "FONT"));
		assertNull(c.getParam(null, p, null, "size"));
		JCUtilConverter.setParamSource(p, null);
		assertNull(c.getParam(null, p, null, "font"));
		String[] list = JCUtilConverter.toStringList("1.0; Low; 5", ';');
		assertArrayEquals(new String[] { "1.0", "Low", "5" }, list);
	}

	@Test
	public void rectListLargestFree()
	{
		JCRectList list = new JCRectList();
		JCRectUtil.rl_init(new Rectangle(0, 0, 400, 300), list);
		JCRectUtil.rl_remove(new Rectangle(0, 0, 400, 30), list, list);
		JCRectUtil.rl_remove(new Rectangle(340, 100, 60, 100), list, list);
		JCRectUtil.rl_remove(new Rectangle(0, 270, 400, 30), list, list);
		// Removing the 30-pixel top and bottom bands and the block at x 340..400 leaves 340x240 at
		// (0,30).
		assertEquals(new Rectangle(0, 30, 340, 240), JCRectUtil.largest_rect(list));
		// A rectangle covering everything empties the list.
		JCRectUtil.rl_remove(new Rectangle(-10, -10, 500, 500), list, list);
		assertNull(list.head);
	}

}
