/*
 * Shows one chart in a 500 by 400 frame and checks each of the nine chart types on the event
 * thread. For every type it checks that the plot area lies between the axes, that series-coloured
 * pixels are drawn into it, and that points map to pixels and back. setUp builds the chart and
 * calls settle until it is laid out, and tearDown disposes the frame after each test. Each test
 * paints into an offscreen image with paint, and dataPixels counts the series colours in that
 * image inside area.plotRect.
 */
package jclass.chart;

import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationTargetException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Chart area layout, drawing of the chart types, pick and unpick (run under xvfb-run). */
public class ChartAreaTest
{
	static final int[] TYPES = {JCChart.PLOT, JCChart.SCATTER_PLOT, JCChart.AREA, JCChart.STACKING_AREA,
		JCChart.BAR, JCChart.STACKING_BAR, JCChart.HILO, JCChart.HILO_OPEN_CLOSE, JCChart.CANDLE};

	Frame frame;
	JCChart chart;
	ChartDataView view;
	JCChartArea area;

	@Before
	public void setUp() throws Exception
	{
		chart = new JCChart();
		view = chart.getDataView(0);
		// ARRAY 4 5 reads as four series of five points that share the x row 1 to 5, so point 1 of
		// series 0 to 3 holds 40, 15, 25 and 35.
		view.setDataSource(new StringDataSource("ARRAY 4 5  1 2 3 4 5  30 40 35 50 45  10 15 20 25 12  20 25 30 40 30  25 35 25 45 20"));
		chart.getHeader().setText("Header");
		chart.getFooter().setText("Footer");
		area = chart.getChartArea();
		area.getXAxis(0).getTitle().setText("X");
		frame = new Frame();
		frame.setLayout(new GridLayout(1, 1));
		frame.add(chart);
		frame.setSize(500, 400);
		frame.setVisible(true);
		settle();
	}

	@After
	public void tearDown()
	{
		frame.dispose();
	}

	/**
	 * Sleeps 200 ms a round for at least three and at most fifty rounds, about ten seconds. It
	 * stops once the chart shows and the area has a positive width.
	 */
	void settle() throws Exception
	{
		// until the frame shows and the chart is laid out
		for (int i = 0; i < 50 && (i < 3 || !chart.isShowing() || area.getWidth() <= 0); i++)
		{
			Thread.sleep(200);
			// Waiting for an empty task on the event thread lets every event queued before it run
			// first, such as layout and paint.
			EventQueue.invokeAndWait(new Runnable() { public void run() {} });
		}
	}

	/** Runs on the event thread, where the chart paints, so no repaint interleaves. */
	void onEdt(Runnable r) throws Throwable
	{
		try
		{
			EventQueue.invokeAndWait(r);
		}
		catch (InvocationTargetException e)
		{
			// Rethrows the task's own exception, so an assertion failure inside it fails the test
			// as itself rather than wrapped.
			throw e.getCause();
		}
	}

	BufferedImage paint()
	{
		// The image has the chart's size, so chart coordinates are image coordinates.
		BufferedImage img = new BufferedImage(chart.getWidth(), chart.getHeight(), BufferedImage.TYPE_INT_RGB);
		chart.paint(img.getGraphics());
		return img;
	}

	/** Pixels of the series colours inside the plot area */
	int dataPixels(BufferedImage img)
	{
		// plotRect is relative to the area's drawing area, which is relative to the chart's, so
		// both offsets are added when reading the image.
		Rectangle d = chart.getDrawingArea(), a = area.getDrawingArea(), p = area.plotRect;
		int n = 0;
		for (int s = 0; s < view.getNumSeries(); s++)
		{
			JCChartStyle st = view.getSeries(s).getStyle();
			int c1 = st.getFillStyle().getColor().getRGB(), c2 = st.getLineStyle().getColor().getRGB();
			// Starts one pixel inside the left and top edges and stops before the right and bottom
			// ones, so lines on the plot edges are not counted.
			for (int x = p.x + 1; x < p.x + p.width; x++)
				for (int y = p.y + 1; y < p.y + p.height; y++)
				{
					int c = img.getRGB(d.x + a.x + x, d.y + a.y + y);
					// A pixel is counted once per series whose fill or line colour it has, so a
					// colour shared by several series counts more than once.
					if (c == c1 || c == c2)
						n++;
				}
		}
		return n;
	}

	@Test
	public void eachChartTypeDrawsInThePlotAreaBetweenTheAxes() throws Throwable
	{
		onEdt(new Runnable() { public void run() {
		JCAxis x = area.getXAxis(0), y = area.getYAxis(0);
		for (int i = 0; i < TYPES.length; i++)
		{
			view.setChartType(TYPES[i]);
			BufferedImage img = paint();
			Rectangle p = area.plotRect;
			assertEquals("x axis on the plot bottom", p.y + p.height, x.linePosition());
			assertEquals("y axis on the plot left", p.x, y.linePosition());
			assertTrue("x annotations", x.getGeneratedValueLabels().length >= 5);
			// More than 20 matching pixels is taken as proof that this type drew something.
			assertTrue("type " + TYPES[i] + " drew", dataPixels(img) > 20);
		}
		// After all types, the header must end above the area, the footer must start below it, and
		// the legend must be non-empty and apart from it.
		Rectangle a = new Rectangle(area.getLeft(), area.getTop(), area.getWidth(), area.getHeight());
		assertTrue(chart.getHeader().getTop() + chart.getHeader().getHeight() <= a.y);
		assertTrue(chart.getFooter().getTop() >= a.y + a.height);
		Rectangle l = new Rectangle(chart.getLegend().getLeft(), chart.getLegend().getTop(),
			chart.getLegend().getWidth(), chart.getLegend().getHeight());
		assertFalse(l.isEmpty() || l.intersects(a));
		assertTrue(x.getTitle().getTop() > x.getTop());
		}});
	}

	@Test
	public void pickFindsTheNearestPointAndUnpickGivesItsPixel() throws Throwable
	{
		onEdt(new Runnable() { public void run() {
		for (int i = 0; i < TYPES.length; i++)
		{
			view.setChartType(TYPES[i]);
			paint();
			Point p = chart.unpick(view, 3, 0);
			// Picking 2 pixels right and 1 down from point 3 of series 0 must find that same
			// point. The distance is about 2.24 in a straight line and 3 by steps, both within the
			// limit of 3.
			JCDataIndex di = chart.pick(new Point(p.x + 2, p.y + 1), view);
			assertEquals("type " + TYPES[i], 3, di.getPoint());
			assertEquals(0, di.getSeriesIndex());
			assertSame(view, di.getDataView());
			assertTrue(di.getDistance() <= 3);
		}
		view.setChartType(JCChart.BAR);
		paint();
		// unpick takes the point index and then the series index. In the clustered bar chart,
		// series 3's bar for point 1 lies right of series 1's.
		Point p1 = chart.unpick(view, 1, 1), p3 = chart.unpick(view, 1, 3);
		assertTrue("clustered bars side by side", p3.x > p1.x);
		assertTrue("the bar of the smallest value shows", area.getDrawable(view).shape(1, 0).height > 0);
		// Picking exactly at series 1's pixel gives series 1 back, not a neighbouring bar.
		assertEquals(1, chart.pick(p1, view).getSeriesIndex());
		// A negative series index has no pixel, so unpick returns null.
		assertNull(chart.unpick(view, 1, -1));
		}});
	}
}
