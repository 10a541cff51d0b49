/*
 * Tests axis layout in a real chart. setUp shows a 500 by 400 frame holding one five-point series
 * and waits for it to lay out. Each test changes axis settings, calls layout, and then checks
 * bounds, the pixel mapping, line positions or generated labels.
 */
package jclass.chart;

import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.image.BufferedImage;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Axis scaling, placement and annotation as the chart area lays them out (run under xvfb-run). */
public class AxisTest
{
	Frame frame;
	JCChart chart;
	ChartDataView view;
	JCAxis x, y;

	@Before
	public void setUp() throws Exception
	{
		chart = new JCChart();
		chart.setWarningDialog(false);
		view = chart.getDataView(0);
		// One series of five points: x runs from 1 to 5 and y from -20 to 58, which the bound
		// checks below depend on.
		view.setDataSource(new StringDataSource("ARRAY 1 5  1 2 3 4 5  12 -20 30 44 58"));
		x = chart.getChartArea().getXAxis(0);
		y = chart.getChartArea().getYAxis(0);
		frame = new Frame();
		frame.setLayout(new GridLayout(1, 1));
		frame.add(chart);
		frame.setSize(500, 400);
		frame.setVisible(true);
		// until the frame shows and the chart is laid out
		for (int i = 0; i < 50 && (i < 3 || !chart.isShowing() || chart.getChartArea().getWidth() <= 0); i++)
		{
			// The loop runs at least three and at most 50 rounds of about 200 ms each, and the
			// empty invokeAndWait lets pending layout and paint events finish first.
			Thread.sleep(200);
			EventQueue.invokeAndWait(new Runnable() { public void run() {} });
		}
	}

	@After
	public void tearDown()
	{
		frame.dispose();
	}

	void layout()
	{
		// Painting into an offscreen image makes the chart lay out its axes with the current
		// settings, so each test reads fresh values.
		chart.paint(new BufferedImage(500, 400, BufferedImage.TYPE_INT_RGB).getGraphics());
	}

	@Test
	public void automaticBoundsHoldTheDataAndUserBoundsStay()
	{
		layout();
		assertTrue(y.getMin() <= -20 && y.getMin() > -40);
		assertTrue(y.getMax() >= 58 && y.getMax() < 80);
		// Pixels are integers, so the round trip may lose up to one data unit.
		assertEquals(y.getMin(), y.toData(y.toPixel(y.getMin())), 1.0);
		assertTrue(y.toPixel(58) < y.toPixel(12));
		y.setMin(0);
		y.setMax(100);
		layout();
		assertEquals(0, y.getMin(), 0);
		assertEquals(100, y.getMax(), 0);
		assertEquals(chart.getChartArea().plotRect.y, y.toPixel(100));
		// more value labels than pixels: one a pixel, walked from min to max
		y.setNumSpacing(0.01);
		y.setPrecision(2);
		layout();
		JCValueLabel[] v = y.getGeneratedValueLabels();
		for (int i = 0; i < v.length; i++)
			assertTrue(v[i].getValue() >= 0 && v[i].getValue() <= 100);
		assertTrue(v[v.length - 1].getValue() > 99);
	}

	@Test
	public void logarithmicAxisRoundsToDecadesAndRejectsNonPositiveBounds()
	{
		view.setDataSource(new StringDataSource("ARRAY 1 3  1 2 3  3 250 40"));
		y.setIsLogarithmic(true);
		layout();
		assertEquals(1, y.getMin(), 1e-9);
		// Data from 3 to 250 widens to the decades around it, 1 and 1000.
		assertEquals(1000, y.getMax(), 1e-9);
		int p1 = y.toPixel(1), p10 = y.toPixel(10), p100 = y.toPixel(100);
		// Each decade takes the same span of pixels, give or take one.
		assertEquals(p1 - p10, p10 - p100, 1);
		y.setMin(-5);
		layout();
		// A negative minimum is dropped, and the default comes back.
		assertTrue(y.getMinIsDefault());
		assertEquals(1, y.getMin(), 1e-9);
		// a bound just under a decade ends the labels at the decade below it
		y.setMax(950);
		layout();
		JCValueLabel[] v = y.getGeneratedValueLabels();
		assertEquals(100, v[v.length - 1].getValue(), 0);
	}

	@Test
	public void reversedAxisRunsBackAndMovesTheOtherAxis()
	{
		x.setIsReversed(true);
		layout();
		assertTrue(x.toPixel(x.getMin()) > x.toPixel(x.getMax()));
		java.awt.Rectangle p = chart.getChartArea().plotRect;
		// With x reversed, the y axis line moves to the plot's right edge.
		assertEquals(p.x + p.width, y.linePosition());
	}

	@Test
	public void originPlacementPutsTheAxisOnTheOtherAxisOrigin()
	{
		x.setPlacement(JCAxis.ORIGIN);
		layout();
		assertEquals(0, y.getOrigin(), 0);
		// The x axis line sits at the pixel of y value 0.
		assertEquals(y.toPixel(0), x.linePosition());
	}

	@Test
	public void relatedAxisFollowsItsOriginatorThroughTheFormula()
	{
		JCAxis y2 = new JCAxis();
		y2.setIsVertical(true);
		chart.getChartArea().setYAxis(1, y2);
		y2.setPlacement(JCAxis.MAX);
		y2.getFormula().setOriginator(y);
		y2.getFormula().setMultiplier(2);
		y2.getFormula().setConstant(32);
		layout();
		assertEquals(2 * y.getMin() + 32, y2.getMin(), 1e-9);
		// The formula is 2 * y + 32, so y value 30 and y2 value 92 share a pixel.
		assertEquals(y.toPixel(30), y2.toPixel(92), 1);
		java.awt.Rectangle p = chart.getChartArea().plotRect;
		assertEquals(p.x + p.width, y2.linePosition());
		// a negative multiplier turns the related axis round, and it follows a reversed originator
		y.setIsReversed(true);
		y2.getFormula().setMultiplier(-1);
		layout();
		// With multiplier -1 and constant 32, 58 maps to -26 and -20 maps to 52, through the
		// reversed originator.
		assertEquals(y.toPixel(58), y2.toPixel(-26), 1);
		assertEquals(y.toPixel(-20), y2.toPixel(52), 1);
	}

	@Test
	public void axesStackedOnOneSideKeepTheGap()
	{
		JCAxis y2 = new JCAxis();
		y2.setIsVertical(true);
		chart.getChartArea().setYAxis(1, y2);
		y.getTitle().setText("B");
		layout();
		// y begins exactly one gap past y2's axis line, and its title lies beyond that line too.
		assertEquals(y2.linePosition() + y.getGap(), y.getLeft());
		assertTrue(y.getTitle().getLeft() > y2.linePosition());
	}

	@Test
	public void labelAnnotationsComeFromValueLabelsPointLabelsAndTime()
	{
		y.setAnnotationMethod(JCAxis.VALUE_LABELS);
		y.addValueLabel(new JCValueLabel(40, "High"));
		y.addValueLabel(new JCValueLabel(0, "Zero"));
		view.setPointLabels(new String[] {"a", "b", "c", "d", "e"});
		x.setAnnotationMethod(JCAxis.POINT_LABELS);
		layout();
		JCValueLabel[] v = y.getGeneratedValueLabels();
		// Labels come out in value order, so Zero, though added second, is first.
		assertEquals("Zero", v[0].getText());
		assertEquals(40, v[1].getValue(), 0);
		JCValueLabel[] p = x.getGeneratedValueLabels();
		assertEquals(5, p.length);
		assertEquals("c", p[2].getText());
		assertEquals(3, p[2].getValue(), 0);

		x.setAnnotationMethod(JCAxis.TIME_LABELS);
		x.setTimeUnit(JCAxis.DAYS);
		x.setTimeBase(new GregorianCalendar(2020, 0, 30).getTime());
		x.setTimeFormat11("MMM d");
		x.setTimeAnnotationLocale(Locale.US);
		layout();
		JCValueLabel[] t = x.getGeneratedValueLabels();
		assertTrue(t.length >= 3);
		SimpleDateFormat f = new SimpleDateFormat("MMM d", Locale.US);
		// Each label's text must be its value's date in the same format.
		for (int i = 0; i < t.length; i++)
			assertEquals(f.format(x.valueToDate(t[i].getValue())), t[i].getText());
		// Value 2 is two days past the time base, which checks that valueToDate crosses the month
		// end.
		assertEquals("Feb 1", f.format(x.valueToDate(2)));
	}
}
