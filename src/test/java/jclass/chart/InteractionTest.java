/*
 * Drives a shown chart with synthetic mouse and key events dispatched straight to it. It checks
 * what event triggers do: zoom, translate, rotate, depth, pick and edit, plus the reset and cancel
 * keys, chart listeners and anchor links in texts. setUp shows one series of five points, x 1 to 5
 * and y 10 to 50, in a 500 by 400 frame and keeps the first x and y axes. Each test installs the
 * trigger it needs with setTrigger before sending events. It converts data values to component
 * pixels with the axes' toPixel plus origin.
 */
package jclass.chart;

import static org.junit.Assert.*;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Trigger-driven mouse actions, keys and chart listeners (run under xvfb-run). */
public class InteractionTest
{
	Frame frame;
	JCChart chart;
	JCAxis x, y;

	@Before
	public void setUp() throws Exception
	{
		chart = new JCChart();
		chart.getDataView(0).setDataSource(new StringDataSource("ARRAY 1 5  1 2 3 4 5  10 20 30 40 50"));
		frame = new Frame();
		frame.setLayout(new GridLayout(1, 1));
		frame.add(chart);
		frame.setSize(500, 400);
		frame.setVisible(true);
		settle();
		x = chart.getChartArea().getXAxis(0);
		y = chart.getChartArea().getYAxis(0);
	}

	/** A click on a text's anchor shows its URL through the applet context */
	@Test
	public void clickOnAnAnchorShowsItsURL() throws Exception
	{
		// showDocument calls are recorded here; every other method on the proxy returns null.
		final Vector shown = new Vector();
		final AppletContext context = (AppletContext)Proxy.newProxyInstance(null,
			new Class[] { AppletContext.class }, new InvocationHandler()
			{
				public Object invoke(Object proxy, Method m, Object[] args)
				{
					if (m.getName().equals("showDocument"))
						shown.addElement(args[0].toString());
					return null;
				}
			});
		// Relative links in the header text resolve against this document base.
		final URL base = new URL("file:/charts/");
		Applet applet = new Applet();
		applet.setStub(new AppletStub()
		{
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return base; }
			public URL getCodeBase() { return base; }
			public String getParameter(String name) { return null; }
			public AppletContext getAppletContext() { return context; }
			public void appletResize(int w, int h) {}
		});
		// The default chart is swapped for one made with the applet, and the frame is laid out
		// again.
		frame.remove(chart);
		chart = new JCChart(applet, "chart");
		chart.getHeader().setText("[HREF=sales.html]Sales of the year[/HREF]", true);
		frame.add(chart);
		frame.validate();
		settle();
		ChartText h = chart.getHeader();
		int px = h.getLeft() + h.getWidth() / 2, py = h.getTop() + h.getHeight() / 2;
		// A move, press and release at the header's centre make up the click on the anchor.
		mouse(MouseEvent.MOUSE_MOVED, 0, px, py);
		mouse(MouseEvent.MOUSE_PRESSED, 0, px, py);
		mouse(MouseEvent.MOUSE_RELEASED, 0, px, py);
		// "sales.html" against "file:/charts/" resolves to file:/charts/sales.html.
		assertEquals("file:/charts/sales.html", shown.elementAt(0));
		// away from the text nothing is shown
		mouse(MouseEvent.MOUSE_MOVED, 0, px, py + 100);
		mouse(MouseEvent.MOUSE_PRESSED, 0, px, py + 100);
		mouse(MouseEvent.MOUSE_RELEASED, 0, px, py + 100);
		assertEquals(1, shown.size());
	}

	@After
	public void tearDown()
	{
		frame.dispose();
	}

	void settle() throws Exception
	{
		// Fixed three rounds of 200 ms, each ending with an empty event-thread task.
		for (int i = 0; i < 3; i++)
		{
			Thread.sleep(200);
			EventQueue.invokeAndWait(new Runnable() { public void run() {} });
		}
	}

	void mouse(int id, int mods, int px, int py)
	{
		// Every event carries a click count of 1.
		chart.dispatchEvent(new MouseEvent(chart, id, System.currentTimeMillis(), mods, px, py, 1, false));
	}

	void drag(int mods, int x0, int y0, int x1, int y1)
	{
		mouse(MouseEvent.MOUSE_PRESSED, mods, x0, y0);
		// Between press and release come one drag step at the midpoint and one at the end, all
		// with the same modifiers.
		mouse(MouseEvent.MOUSE_DRAGGED, mods, (x0 + x1) / 2, (y0 + y1) / 2);
		mouse(MouseEvent.MOUSE_DRAGGED, mods, x1, y1);
		mouse(MouseEvent.MOUSE_RELEASED, mods, x1, y1);
	}

	void key(char c)
	{
		// A key press with no key code, carrying only the character.
		chart.dispatchEvent(new KeyEvent(chart, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, c));
	}

	/** Offset from chart component to axis pixel coordinates */
	Point origin()
	{
		// Axis pixels are relative to the area's drawing area, which sits inside the chart's, so
		// the two offsets add up to component position.
		Rectangle d = chart.getDrawingArea(), a = chart.getChartArea().getDrawingArea();
		return new Point(d.x + a.x, d.y + a.y);
	}

	@Test
	public void zoomDragZoomsAxesToTheBandAndResetKeyRestores() throws Exception
	{
		// Shift with action 1 is the zoom trigger here.
		chart.setTrigger(0, new EventTrigger(Event.SHIFT_MASK, 1));
		Point o = origin();
		// Pixel y grows downward, so 40 lies above 20 and the lower y bound comes from py1. The
		// expected bounds are read back from the pixels because pixel rounding moves them slightly
		// off 2, 4, 20 and 40.
		int px0 = x.toPixel(2), px1 = x.toPixel(4), py0 = y.toPixel(40), py1 = y.toPixel(20);
		double xmin = x.toData(px0), xmax = x.toData(px1), ymin = y.toData(py1), ymax = y.toData(py0);
		drag(InputEvent.SHIFT_MASK | InputEvent.BUTTON1_MASK, px0 + o.x, py0 + o.y, px1 + o.x, py1 + o.y);
		// The release ends the drag and leaves no handler.
		assertNull(chart.getChartArea().handler);
		assertEquals(xmin, x.getMin(), 1e-9);
		assertEquals(xmax, x.getMax(), 1e-9);
		assertEquals(ymin, y.getMin(), 1e-9);
		assertEquals(ymax, y.getMax(), 1e-9);

		key((char)chart.getResetKey());
		settle();
		// Reset returns min and max to their defaults, so the x range grows past the zoomed
		// maximum.
		assertTrue(x.min.isDefault && y.max.isDefault);
		assertTrue(x.getMax() > xmax);
	}

	@Test
	public void translateDragMovesAxesAndCancelKeyRestores() throws Exception
	{
		// Ctrl with action 2 translates.
		chart.setTrigger(0, new EventTrigger(Event.CTRL_MASK, 2));
		Point o = origin();
		double min = x.getMin(), max = x.getMax(), ymin = y.getMin();
		int px = x.toPixel(3), py = y.toPixel(30);
		// Data units per pixel. For example, a span of 6 over 300 pixels gives 0.02, so a 40-pixel
		// move shifts both ends by 0.8.
		double perPixel = (max - min) / x.pixelLength();
		mouse(MouseEvent.MOUSE_PRESSED, InputEvent.CTRL_MASK, px + o.x, py + o.y);
		mouse(MouseEvent.MOUSE_DRAGGED, InputEvent.CTRL_MASK, px + o.x + 40, py + o.y);
		// Dragging right moves the range left, and y stays because the pointer did not move
		// vertically.
		assertEquals(min - 40 * perPixel, x.getMin(), 1e-9);
		assertEquals(max - 40 * perPixel, x.getMax(), 1e-9);
		assertEquals(ymin, y.getMin(), 1e-9);

		// Cancel arrives mid-drag, with no release, and must end the handler and restore the
		// starting range and its default flag.
		key((char)chart.getCancelKey());
		assertNull(chart.getChartArea().handler);
		assertEquals(min, x.getMin(), 1e-9);
		assertTrue(x.min.isDefault);
	}

	@Test
	public void rotateAndDepthDragsChangeThe3DView()
	{
		// Meta with action 0 rotates, and Alt with action 5 changes the depth.
		chart.setTrigger(0, new EventTrigger(Event.META_MASK, 0));
		chart.setTrigger(1, new EventTrigger(Event.ALT_MASK, 5));
		JCChartArea area = chart.getChartArea();
		Point o = origin();
		int cx = o.x + area.getWidth() / 2, cy = o.y + area.getHeight() / 2;
		int depth = area.getDepth();
		// A drag from the centre, a quarter of the area left and down, must leave rotation and
		// elevation positive.
		drag(InputEvent.META_MASK, cx, cy, cx - area.getWidth() / 4, cy + area.getHeight() / 4);
		assertTrue(area.getRotation() > 0);
		assertTrue(area.getElevation() > 0);
		drag(InputEvent.ALT_MASK, cx, cy, cx, cy + 30);
		// A 30-pixel downward drag adds 30 to the depth, one unit per pixel.
		assertEquals(depth + 30, area.getDepth());
	}

	@Test
	public void clickWithPickTriggerSendsThePointToPickListeners()
	{
		// No modifier, action 4: a plain click picks.
		chart.setTrigger(0, new EventTrigger(0, 4));
		final Vector got = new Vector();
		chart.addPickListener(new JCPickListener() {
			public void pick(JCPickEvent e) { got.addElement(e); }
		});
		// This form of unpick gives component pixels, so no origin is added.
		Point p = chart.unpick(2, chart.getDataView(0).getSeries(0));
		mouse(MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_MASK, p.x, p.y);
		mouse(MouseEvent.MOUSE_RELEASED, InputEvent.BUTTON1_MASK, p.x, p.y);
		assertEquals(1, got.size());
		JCDataIndex di = ((JCPickEvent)got.elementAt(0)).getPickResult();
		assertSame(chart, ((JCPickEvent)got.elementAt(0)).getSource());
		assertSame(chart.getDataView(0), di.getDataView());
		assertEquals(2, di.getPoint());
	}

	/** Edit drags the picked point to the value under the pointer, only with user changes allowed. */
	@Test
	public void editDragMovesThePointsValue()
	{
		chart.setTrigger(0, new EventTrigger(0, 3));
		ChartDataViewSeries s = chart.getDataView(0).getSeries(0);
		Point p = chart.unpick(2, s);
		// The target is the pointer moved by the pixel distance between 45 and 30, so after the
		// drag the point should read 45.
		int to = p.y + y.toPixel(45) - y.toPixel(30);
		drag(InputEvent.BUTTON1_MASK, p.x, p.y, p.x, to);
		// With user changes off, the drag leaves point 2 at 30.
		assertEquals(30, s.getY(2), 0);
		chart.setAllowUserChanges(true);
		drag(InputEvent.BUTTON1_MASK, p.x, p.y, p.x, to);
		// The tolerance is two pixels' worth of data units.
		assertEquals(45, s.getY(2), 2 * (y.getMax() - y.getMin()) / y.pixelLength());
	}

	@Test
	public void chartListenersHearZoomScaleAndTranslate()
	{
		final Vector got = new Vector();
		chart.addChartListener(new JCChartListener() {
			public void paintChart(JCChart c) {}
			public void changeChart(JCChartEvent e) { got.addElement(e.getAxis()); }
		});
		// Each call fires one changeChart event carrying its axis, in call order.
		chart.zoom(2, 4, x, true);
		chart.scale(2, y, true);
		chart.translate(1, x, true);
		assertEquals(3, got.size());
		assertSame(x, got.elementAt(0));
		assertSame(y, got.elementAt(1));
		assertSame(x, got.elementAt(2));
	}

	/** Mouse button bits are not modifiers: a Shift+button press finds the Shift trigger only. */
	@Test
	public void adjustModifierDropsButtonBits()
	{
		EventTrigger t = new EventTrigger(Event.SHIFT_MASK, 1);
		chart.setTrigger(0, t);
		// Shift plus button 1 finds the Shift trigger, and button 1 alone finds none.
		assertSame(t, chart.findMatchingTrigger(InputEvent.SHIFT_MASK | InputEvent.BUTTON1_MASK));
		assertNull(chart.findMatchingTrigger(InputEvent.BUTTON1_MASK));
		// The converter's value for "meta" must equal META_MASK after adjustModifier.
		assertEquals(EventTrigger.adjustModifier(Event.META_MASK),
			JCChart.getConverter().toEnum("meta", "", JCChart.eventMod_strings, JCChart.eventMod_values, 0));
	}
}
