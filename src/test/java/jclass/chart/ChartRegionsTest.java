/*
 * Starts the chart through JCChart.main, takes it out of the ChartFrame that main shows, and
 * checks the regions around the chart area. These are the header, footer, legend, chart labels,
 * dwell labels, and multi-line or rotated texts. setUp gives view 0 two series of five points and
 * waits with settle. tearDown disposes every window, so a dialog opened by one test does not
 * outlive it. Layout-dependent checks come after changes made on the event thread and a settle.
 */
package jclass.chart;

import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Header, footer, legend, chart labels and texts of a shown chart (run under xvfb-run). */
public class ChartRegionsTest
{
	Frame frame;
	JCChart chart;

	@Before
	public void setUp() throws Exception
	{
		// The loop keeps the last showing ChartFrame, and its first component is taken as the
		// chart.
		JCChart.main(new String[0]);
		settle();
		Frame[] frames = Frame.getFrames();
		for (int i = 0; i < frames.length; i++)
			if (frames[i] instanceof ChartFrame && frames[i].isShowing())
				frame = frames[i];
		chart = (JCChart)frame.getComponent(0);
		chart.getDataView(0).setDataSource(new StringDataSource("ARRAY 2 5  1 2 3 4 5  10 20 30 40 50  5 15 25 35 45"));
		settle();
	}

	@After
	public void tearDown()
	{
		Window[] w = Window.getWindows();
		for (int i = 0; i < w.length; i++)
			w[i].dispose();
	}

	void settle() throws Exception
	{
		// Fixed three rounds of 200 ms, each ending with an empty event-thread task so queued
		// events run first.
		for (int i = 0; i < 3; i++)
		{
			Thread.sleep(200);
			EventQueue.invokeAndWait(new Runnable() { public void run() {} });
		}
	}

	@Test
	public void mainLaysOutHeaderFooterAndLegendAroundTheChartArea() throws Exception
	{
		EventQueue.invokeAndWait(new Runnable() { public void run() {
			chart.getLegend().setBackground(java.awt.Color.yellow); // a pending redraw must not hold back the layout
			chart.getHeader().setText("Header");
			chart.getFooter().setText("Footer");
		}});
		settle();
		// The header must end above the area, the footer start below it and the legend sit right
		// of it, and a point at the legend's centre must locate the legend.
		ChartRegion area = chart.getChartArea(), h = chart.getHeader(), f = chart.getFooter(), l = chart.getLegend();
		assertTrue(h.getWidth() > 0 && h.getTop() + h.getHeight() <= area.getTop());
		assertTrue(f.getWidth() > 0 && f.getTop() >= area.getTop() + area.getHeight());
		assertTrue(l.getHeight() > 0 && l.getLeft() >= area.getLeft() + area.getWidth());
		assertSame(l, chart.locateChartRegion(l.getLeft() + l.getWidth() / 2, l.getTop() + l.getHeight() / 2));
	}

	@Test
	public void textsBreakLinesRotateAndInheritFontAndColour() throws Exception
	{
		ChartText one = new ChartText(chart, "ab", true, null);
		ChartText two = new ChartText(chart, "ab[NEWLINE]cd", true, null);
		// Two lines must be at least twice the height of one, allowing one pixel less.
		assertTrue(two.getHeight() >= 2 * one.getHeight() - 1);
		int w = two.getWidth(), h = two.getHeight();
		two.setRotation(ChartText.DEG_90);
		// After a quarter turn and a recalc, the width and height swap.
		two.recalc();
		assertEquals(h, two.getWidth());
		assertEquals(w, two.getHeight());

		JCAxis axis = chart.getChartArea().getXAxis(0);
		Font big = new Font("Serif", Font.BOLD, 30);
		axis.setFont(big);
		// A text built with the axis takes the axis font, while one built with null there takes
		// the chart's foreground.
		assertSame(big, new ChartText(chart, "x", false, axis).getFont());
		assertEquals(chart.getForeground(), one.getForeground());
	}

	@Test
	public void chartLabelsAreAddedReplacedRemovedAndDrawnBesideTheirPoint() throws Exception
	{
		JCChartLabel a = new JCChartLabel(), b = new JCChartLabel();
		a.setText("point", false);
		a.setDataIndex(new JCDataIndex(2, chart.getDataView(0), 0));
		chart.addChartLabel(a);
		settle();
		Point p = chart.unpick(chart.getDataView(0), 2, 0);
		Rectangle d = chart.getDrawingArea();
		// Label positions are in the chart's drawing-area coordinates, so d is subtracted. The
		// label's left edge sits offset pixels right of the point, and its bottom sits offset
		// pixels above it.
		assertEquals(p.x - d.x + chart.getOffset(), a.getLeft());
		assertEquals(p.y - d.y - chart.getOffset(), a.getTop() + a.getHeight());
		assertSame(a, chart.locateChartRegion(a.getLeft() + 1, a.getTop() + 1));

		// Setting index 0 replaces a with b, so removing b leaves no labels.
		chart.setChartLabels(0, b);
		assertSame(b, chart.getChartLabels(0));
		chart.removeChartLabel(b);
		assertEquals(0, chart.getNumChartLabels());
	}

	@Test
	public void aboutBoxOpensOnTheAKey() throws Exception
	{
		// Pressing A on the chart must open a JCAboutBox, looked for among all windows.
		chart.dispatchEvent(new KeyEvent(chart, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_A, 'a'));
		settle();
		Window[] w = Window.getWindows();
		boolean shown = false;
		for (int i = 0; i < w.length; i++)
			shown |= (w[i] instanceof JCAboutBox && w[i].isShowing());
		assertTrue(shown);
	}

	@Test
	public void gridLegendGivesEachViewAColumnAndPicksItsSeries() throws Exception
	{
		ChartDataView v2 = chart.addDataView(1);
		v2.setDataSource(new StringDataSource("ARRAY 1 2  1 2  3 4"));
		settle();
		JCLegend l = chart.getLegend();
		// The last item belongs to the second view, as the pick below confirms.
		JCLegend.Item first = (JCLegend.Item)l.items.elementAt(0);
		JCLegend.Item last = (JCLegend.Item)l.items.lastElement();
		// The last item lies right of the first and on the same row, so each view gets its own
		// column.
		assertTrue(last.bounds.x > first.bounds.x + first.bounds.width);
		assertEquals(first.bounds.y, last.bounds.y);
		Rectangle da = l.getDrawingArea();
		// Item bounds are relative to the legend's drawing area, so its offset is added. With null
		// the pick is not tied to a view, while tying it to view 0 finds nothing at v2's item.
		JCDataIndex di = l.pick(new Point(da.x + last.bounds.x + 1, da.y + last.bounds.y + 1), null);
		assertSame(v2, di.getDataView());
		assertSame(v2.getSeries(0), di.getSeries());
		assertNull(l.pick(new Point(da.x + last.bounds.x + 1, da.y + last.bounds.y + 1), chart.getDataView(0)));
	}

	/** Sends the chart a pointer event at p */
	void move(int id, Point p)
	{
		// No modifiers and a click count of 0.
		chart.dispatchEvent(new MouseEvent(chart, id, System.currentTimeMillis(), 0, p.x, p.y, 0, false));
	}

	@Test
	public void dwellLabelsPopUpWhileThePointerIsOnTheirPoint() throws Exception
	{
		ChartDataView v = chart.getDataView(0);
		JCChartLabel a = new JCChartLabel(), b = new JCChartLabel();
		a.setText("now", false);
		// a waits on point 1 of series 0 with no delay, and b on point 3 of series 1 with a 1000
		// ms delay.
		a.setDataIndex(new JCDataIndex(1, v, 0));
		a.setIsDwellLabel(true);
		chart.addChartLabel(a);
		b.setText("later", false);
		b.setDataIndex(new JCDataIndex(3, v, 1));
		b.setIsDwellLabel(true);
		b.setDwellDelay(1000);
		chart.addChartLabel(b);
		Point p = chart.unpick(v, 1, 0), q = chart.unpick(v, 3, 1);
		// The pointer first rests on point 2, which has no label.
		move(MouseEvent.MOUSE_MOVED, chart.unpick(v, 2, 0));
		move(MouseEvent.MOUSE_MOVED, new Point(p.x - 30, p.y)); // nearest to a's point, but too far
		assertFalse(a.getIsShowing() || b.getIsShowing());
		move(MouseEvent.MOUSE_MOVED, new Point(p.x + 2, p.y + 2));
		assertTrue(a.getIsShowing());
		move(MouseEvent.MOUSE_MOVED, q);
		assertFalse(b.getIsShowing());
		// 1500 ms outlasts b's 1000 ms delay, so b must show by then.
		Thread.sleep(1500);
		assertTrue(b.getIsShowing());
		// Leaving the chart hides every dwell label.
		move(MouseEvent.MOUSE_EXITED, new Point(0, 0));
		assertFalse(a.getIsShowing() || b.getIsShowing());
	}

	@Test
	public void badRotationOrAdjustIsRejected()
	{
		ChartText t = new ChartText();
		try { t.setRotation(4); fail(); } catch (IllegalArgumentException e) {}
		try { t.setAdjust(3); fail(); } catch (IllegalArgumentException e) {}
		// Rejected values leave the rotation at its default.
		assertEquals(ChartText.DEG_0, t.getRotation());
	}

}
