/*
 * Tests pie, polar, radar and filled radar drawing, and the bar chart's 3D view, on a chart shown
 * in a 500x400 frame. setUp builds a fresh chart and frame before each test, and tearDown disposes
 * the frame. Each test changes the chart type or view settings and then calls pixels. That call
 * waits for repaints through settle, paints into an image and counts pixels of chosen colours.
 * pick and unpick are then checked against each other, converting between data indexes and screen
 * points.
 */
package jclass.chart;

import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Pie, polar and radar charts and the 3D view (run under xvfb-run). */
public class PieRadarTest
{
	Frame frame;
	JCChart chart;
	ChartDataView view;
	JCChartArea area;

	@Before
	public void setUp() throws Exception
	{
		chart = new JCChart();
		view = chart.getDataView(0);
		// 4 series of 5 points, with x values 0 90 180 270 300. Series 0 is 10 20 15 30 25, series
		// 1 is 5 15 10 20 18, series 2 is 12 22 17 35 28 and series 3 is 8 18 12 25 1.
		view.setDataSource(new StringDataSource("ARRAY 4 5  0 90 180 270 300  10 20 15 30 25  5 15 10 20 18  12 22 17 35 28  8 18 12 25 1"));
		area = chart.getChartArea();
		frame = new Frame();
		frame.setLayout(new GridLayout(1, 1));
		frame.add(chart);
		frame.setSize(500, 400);
		frame.setVisible(true);
		// Lets the first layout and paint finish before a test reads positions from the chart.
		settle();
	}

	/** Lets the AWT thread finish the repaint a change asked for. */
	void settle() throws Exception
	{
		// Each round sleeps so that pending repaints get posted, then waits until the event queue
		// has handled everything before an empty task. The second round covers events posted while
		// the first was running.
		for (int i = 0; i < 2; i++)
		{
			Thread.sleep(150);
			EventQueue.invokeAndWait(new Runnable() { public void run() {} });
		}
	}

	@After
	public void tearDown()
	{
		frame.dispose();
	}

	/** Paints the chart and counts the pixels of the colour, or (null) of any series' fill or line colour. */
	int pixels(java.awt.Color color) throws Exception
	{
		settle();
		BufferedImage img = new BufferedImage(chart.getWidth(), chart.getHeight(), BufferedImage.TYPE_INT_RGB);
		chart.paint(img.getGraphics());
		java.util.Hashtable colors = new java.util.Hashtable();
		// This loop runs only when no colour is given. It puts the fill and line colour of each
		// series into a Hashtable that is used as a set.
		for (int s = 0; color == null && s < view.getNumSeries(); s++)
		{
			colors.put(view.getSeries(s).getStyle().getFillStyle().getColor(), "");
			colors.put(view.getSeries(s).getStyle().getLineColor(), "");
		}
		if (color != null)
			colors.put(color, "");
		int n = 0;
		for (int x = 0; x < img.getWidth(); x++)
			for (int y = 0; y < img.getHeight(); y++)
				if (colors.containsKey(new java.awt.Color(img.getRGB(x, y))))
					n++;
		return n;
	}

	@Test
	public void roundChartTypesDrawTheirDataAndPickIt() throws Exception
	{
		int[] types = {JCChart.PIE, JCChart.POLAR, JCChart.RADAR, JCChart.FILLED_RADAR};
		chart.getLegend().setIsShowing(false);
		for (int i = 0; i < types.length; i++)
		{
			// The legend is hidden so its swatches add no pixels. For each type, point 3 of series
			// 2 is turned into a screen point, and picking at that point must give back the same
			// indexes.
			view.setChartType(types[i]);
			assertTrue("type " + types[i] + " drew", pixels(null) > 50);
			Point p = chart.unpick(view, 3, 2);
			JCDataIndex di = chart.pick(p, view);
			assertEquals("type " + types[i], 3, di.getPoint());
			assertEquals(2, di.getSeriesIndex());
		}
	}

	@Test
	public void polarTakesXAsAnAngleAndRadarEachPointAsASpoke() throws Exception
	{
		view.setChartType(JCChart.POLAR);
		pixels(null);
		// In polar mode the x values are angles: point 0 sits at 0 degrees, point 1 at 90 and
		// point 2 at 180. The 0 and 180 points share a row, and the 90 point lies between them and
		// above.
		Point right = chart.unpick(view, 0, 0), up = chart.unpick(view, 1, 0), left = chart.unpick(view, 2, 0);
		assertEquals(right.y, left.y);
		assertTrue(left.x < up.x && up.x < right.x && up.y < right.y);
		view.setChartType(JCChart.RADAR);
		pixels(null);
		// In radar mode point 0 is the top spoke, so it lies higher on screen than points 1 and 4
		// of the same series.
		Point top = chart.unpick(view, 0, 2);
		assertTrue(top.y < chart.unpick(view, 1, 2).y && top.y < chart.unpick(view, 4, 2).y);
		// After point 3 of series 2 becomes a HOLE, unpick returns null for it, while picking at
		// the top point still finds a point within one pixel.
		view.getSeries(2).y[3] = ChartDrawable.HOLE;
		assertNull(chart.unpick(view, 3, 2));
		assertTrue(chart.pick(top, view).getDistance() <= 1);
		// an angle is bound into one revolution
		assertEquals(270, JCChartUtil.boundAngle(JCChartUtil.DEGREES, 270), 0);
		// -270 degrees plus one full turn gives 90.
		assertEquals(90, JCChartUtil.boundAngle(JCChartUtil.DEGREES, -270), 0);
	}

	@Test
	public void radiusFollowsTheValueWithTypeSetBeforeOrAfterTheData() throws Exception
	{
		// Uses the same data source object twice. Pass 0 sets RADAR before the data and pass 1
		// sets POLAR after it, and validate lays out each replacement chart before it is measured.
		Chartable data = view.getDataSource();
		for (int i = 0; i < 2; i++)
		{
			frame.remove(chart);
			chart = new JCChart();
			view = chart.getDataView(0);
			if (i == 0)
				view.setChartType(JCChart.RADAR);
			view.setDataSource(data);
			if (i == 1)
				view.setChartType(JCChart.POLAR);
			frame.add(chart);
			frame.validate();
			pixels(null);
			// point 3 (in the lower half) is 35 in series 2 and 20 in series 1
			assertTrue("pass " + i, chart.unpick(view, 3, 2).y > chart.unpick(view, 3, 1).y);
		}
	}

	@Test
	public void pieShowsSlicesAndLegendAndGathersSmallSlices() throws Exception
	{
		view.setChartType(JCChart.PIE);
		chart.getLegend().setIsShowing(true);
		for (int s = 0; s < view.getNumSeries(); s++)
		{
			// With the legend showing, each series' fill colour must still cover more than 200
			// pixels.
			int n = pixels(view.getSeries(s).getStyle().getFillStyle().getColor());
			assertTrue("series " + s, n > 200);
		}
		JCLegend legend = chart.getLegend();
		// One legend item per series, 4 in all, before any small slices are gathered.
		assertEquals(4, legend.items.size());
		// point 4 of series 3 (1 of 92) is below a 5 percent threshold: it joins the "other" slice
		view.getPieChartFormat().setThresholdValue(5);
		pixels(null);
		Point p = chart.unpick(view, 4, 3);
		assertEquals(PieDrawable.OTHER, chart.pick(p, view).getSeriesIndex());
		// A gathered point unpicks to the same spot as that point under the OTHER series index.
		assertEquals(p, chart.unpick(view, 4, PieDrawable.OTHER));
		// Point 3 of series 3 holds 25, which stays above the threshold, so it keeps its own
		// slice.
		assertEquals(3, chart.pick(chart.unpick(view, 3, 3), view).getSeriesIndex());
		assertTrue(pixels(view.getPieChartFormat().getOtherStyle().getFillStyle().getColor()) > 0);
		// The "other" entry is the last legend item. Its bounds are relative to the legend's
		// drawing area, so the drawing-area origin is added, plus one pixel to land inside the
		// item.
		JCLegend.Item other = (JCLegend.Item)legend.items.lastElement();
		java.awt.Rectangle da = legend.getDrawingArea();
		JCDataIndex di = legend.pick(new Point(da.x + other.bounds.x + 1, da.y + other.bounds.y + 1), view);
		assertEquals(PieDrawable.OTHER, di.getSeriesIndex());
		// The OTHER index carries no series object.
		assertNull(di.getSeries());
	}

	@Test
	public void barChartWithDepthDrawsSideFacesIn3D() throws Exception
	{
		view.setChartType(JCChart.BAR);
		// Side faces use the darker shade of series 0's fill, and a flat bar chart draws none of
		// it.
		java.awt.Color side = view.getSeries(0).getStyle().getFillStyle().getColor().darker();
		assertEquals(0, pixels(side));
		area.setDepth(40);
		area.setElevation(20);
		area.setRotation(20);
		assertTrue(pixels(side) > 50);
		// With depth, elevation and rotation set, the chart area shifts by a positive deltaX and a
		// negative deltaY.
		assertTrue(area.deltaX > 0 && area.deltaY < 0);
		Point p = chart.unpick(view, 2, 1);
		assertEquals(1, chart.pick(p, view).getSeriesIndex());
	}
}
