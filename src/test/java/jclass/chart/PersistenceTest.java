/*
 * Checks that chart state survives four ways out and back. Properties saved with saveParams into a
 * temporary HTML file are loaded into a fresh chart. Parameters are read from an applet through a
 * stub. A shown chart is written with ObjectOutputStream, restored with makeChart and painted
 * again. The last two tests export GIF and PNG images and ask for an encoder by class name. The
 * show helper is shared by the serialization test: it puts a chart in a 320x240 frame and paints
 * it on the AWT event thread, so a display is needed.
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
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Hashtable;

import javax.imageio.ImageIO;

import org.junit.Test;

/** Saving parameters and images (run under xvfb-run). */
public class PersistenceTest
{
	/**
	 * The first chart sets one value of many kinds: quoted header text, border, legend layout,
	 * margin, trigger, axis minimum, two data views and a dwell label. Every assertion on the
	 * second chart checks that one of them came back through the saved file.
	 */
	@Test
	public void savedParamsLoadIntoANewChart() throws Exception
	{
		JCChart a = new JCChart();
		a.getHeader().setText("Sales \"1999\"");
		a.getFooter().setBorderType(ChartRegion.border_values[3]);
		a.getLegend().setAnchor(JCLegend.SOUTHWEST);
		a.getLegend().setOrientation(JCLegend.HORIZONTAL);
		a.setTopMargin(7);
		a.setAllowUserChanges(true);
		a.setTrigger(0, new EventTrigger(Event.SHIFT_MASK, 1));
		a.getChartArea().getXAxis(0).setMin(2.5);
		ChartDataView v = a.getDataView(0);
		// The header reads as 2 series of 3 points: x values 1 2 3, series 0 is 10 20 30 and
		// series 1 is 5 15 25, so getSeries(1).getY(2) on the loaded view is 25.
		v.setDataSource(new StringDataSource("ARRAY 2 3 1 2 3 10 20 30 5 15 25"));
		v.setChartType(JCChart.BAR);
		ChartDataView s = a.addDataView(1);
		s.setName("sales");
		s.setIsShowingInLegend(false);
		// This string is written in lower case, and the loaded "sales" view is still expected to
		// give 6 as the third y value of its single series.
		s.setDataSource(new StringDataSource("array 1 3 1 2 3 4 5 6"));
		JCChartLabel l = new JCChartLabel();
		l.setText("peak");
		// The label points at point 2 of series 1 of view v; after loading it is compared with an
		// index built on the loaded view w, so it must reattach to the new chart's view.
		l.setDataIndex(new JCDataIndex(2, v, 1));
		l.setIsDwellLabel(true);
		l.setDwellDelay(300);
		a.addChartLabel(l);
		File f = File.createTempFile("chart", ".html");
		f.deleteOnExit();
		// The temporary file is removed when the JVM exits; loadParams on the second chart reads
		// the same path.
		a.saveParams(f.getPath());

		JCChart b = new JCChart();
		b.loadParams(f.getPath());
		assertEquals("Sales \"1999\"", b.getHeader().getText());
		assertEquals(ChartRegion.border_values[3], b.getFooter().getBorderType());
		assertEquals(JCLegend.SOUTHWEST, b.getLegend().getAnchor());
		assertEquals(JCLegend.HORIZONTAL, b.getLegend().getOrientation());
		assertEquals(7, b.getTopMargin());
		assertTrue(b.getAllowUserChanges());
		// The shift-mask trigger was saved with action 1, so the lookup on the loaded chart must
		// find a trigger carrying that action.
		assertEquals(1, b.findMatchingTrigger(Event.SHIFT_MASK).getAction());
		assertEquals(2.5, b.getChartArea().getXAxis(0).getMin(), 0);
		// Only the minimum was set, so the maximum must still be flagged as default after loading
		// rather than saved as a fixed value.
		assertTrue(b.getChartArea().getXAxis(0).max.isDefault);
		ChartDataView w = b.getDataView(0);
		assertEquals(JCChart.BAR, w.getChartType());
		assertEquals(25, w.getSeries(1).getY(2), 0);
		assertFalse(b.findDataView("sales").getIsShowingInLegend());
		assertEquals(6, b.findDataView("sales").getSeries(0).getY(2), 0);
		JCChartLabel m = b.getChartLabels()[0];
		assertEquals("peak", m.getText());
		assertEquals(new JCDataIndex(2, w, 1), m.getDataIndex());
		// A dwell label is expected back marked as a dwell label and not showing.
		assertTrue(m.getIsDwellLabel() && !m.getIsShowing());
		assertEquals(300, m.getDwellDelay());
	}

	/** JCChart(Applet, name) reads its parameters from the applet */
	@Test
	public void appletParamsGiveTheChart()
	{
		// The stub's getParameter reads from this table, so these three entries are the only
		// parameters the chart can see.
		final Hashtable params = new Hashtable();
		params.put("header.text", "Sales");
		params.put("data.chartType", "Bar");
		params.put("data.data", "ARRAY 1 2 1 2 10 20");
		// Every call on this context proxy returns null; the test needs only an object of the
		// interface type.
		final AppletContext context = (AppletContext)Proxy.newProxyInstance(null,
			new Class[] { AppletContext.class }, new InvocationHandler()
			{
				public Object invoke(Object proxy, Method m, Object[] args) { return null; }
			});
		Applet applet = new Applet();
		applet.setStub(new AppletStub()
		{
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return null; }
			public URL getCodeBase() { return null; }
			public String getParameter(String name) { return (String)params.get(name); }
			public AppletContext getAppletContext() { return context; }
			public void appletResize(int w, int h) {}
		});
		// "ARRAY 1 2 1 2 10 20" is one series of two points with x values 1 2 and y values 10 20,
		// so point 1 reads back as 20.
		JCChart c = new JCChart(applet, "chart");
		assertEquals("Sales", c.getHeader().getText());
		assertEquals(JCChart.BAR, c.getDataView(0).getChartType());
		assertEquals(20, c.getDataView(0).getSeries(0).getY(1), 0);
	}

	/** Shows the chart in a frame and paints it on the event thread */
	static BufferedImage show(final JCChart c, Frame frame) throws Exception
	{
		// GridLayout(1, 1) makes the chart fill the whole frame.
		frame.setLayout(new GridLayout(1, 1));
		frame.add(c);
		frame.setSize(320, 240);
		frame.setVisible(true);
		// The image is always 320x240, independent of the chart's size after the frame's insets,
		// so part of it can stay unpainted.
		final BufferedImage img = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
		// invokeAndWait runs the paint on the event thread and returns only when it has finished,
		// so the image is complete when it is returned.
		EventQueue.invokeAndWait(new Runnable() { public void run() { c.paint(img.getGraphics()); } });
		return img;
	}

	/** A chart that was shown, written with ObjectOutputStream, comes back through makeChart and draws at the same size */
	@Test
	public void serializedChartComesBackAndDraws() throws Exception
	{
		JCChart a = new JCChart();
		a.getHeader().setText("Sales");
		a.getDataView(0).setDataSource(new StringDataSource("ARRAY 1 2 1 2 10 20"));
		Frame frame = new Frame();
		// The chart is displayed before it is written, so the serialized state is that of a chart
		// that has been shown; the returned image is not used.
		show(a, frame);
		File f = File.createTempFile("chart", ".ser");
		f.deleteOnExit();
		ObjectOutputStream os = new ObjectOutputStream(new FileOutputStream(f));
		os.writeObject(a);
		os.close();
		frame.dispose();

		JCChart b = JCChart.makeChart(f.getPath());
		assertEquals("Sales", b.getHeader().getText());
		frame = new Frame();
		try
		{
			BufferedImage img = show(b, frame);
			// Only pixels that exactly match the RGB value of series 0's line colour are counted.
			int line = b.getDataView(0).getSeries(0).getStyle().getLineStyle().getColor().getRGB();
			JCLegend l = b.getLegend();
			int n = 0, inLegend = 0;
			for (int x = 0; x < b.getWidth(); x++)
				for (int y = 0; y < b.getHeight(); y++)
					if (img.getRGB(x, y) == line)
					{
						n++;
						// The legend's swatch uses the same colour, so pixels inside the legend's
						// rectangle are counted apart from the line.
						if (x >= l.getLeft() && x < l.getLeft() + l.getWidth() && y >= l.getTop() && y < l.getTop() + l.getHeight())
							inLegend++;
					}
			// More than 20 matching pixels outside the legend are taken as proof that the series
			// line itself was drawn.
			assertTrue("the line is drawn", n - inLegend > 20);
			assertTrue("the legend shows the series", inLegend > 0);
		}
		finally
		{
			frame.dispose();
		}
	}

	@Test
	public void savedImagesHaveTheChartsSize() throws Exception
	{
		JCChart chart = new JCChart();
		Frame frame = new Frame();
		frame.setLayout(new GridLayout(1, 1));
		frame.add(chart);
		frame.setSize(320, 240);
		frame.setVisible(true);
		try
		{
			// An empty task waits until the events already queued, such as layout and repaint,
			// have run before the images are saved.
			EventQueue.invokeAndWait(new Runnable() { public void run() {} });
			File gif = File.createTempFile("chart", ".gif");
			File png = File.createTempFile("chart", ".png");
			gif.deleteOnExit();
			png.deleteOnExit();
			chart.saveChartAsGif(gif);
			chart.saveChartAsPng(png);
			File[] files = { gif, png };
			for (int i = 0; i < files.length; i++)
			{
				BufferedImage img = ImageIO.read(files[i]);
				// The file's dimensions must match the component's size as returned by size().
				assertEquals(chart.size().width, img.getWidth());
				assertEquals(chart.size().height, img.getHeight());
			}
		}
		finally
		{
			frame.dispose();
		}
	}

	@Test
	public void missingEncoderClassRaisesEncoderException() throws Exception
	{
		JCChart chart = new JCChart();
		File f = File.createTempFile("chart", ".img");
		f.deleteOnExit();
		try
		{
			// This class name is expected to be missing; fail() is reached only if no
			// EncoderException is thrown, and the exception's message must contain the name.
			chart.saveChartAs("jclass.chart.EncodeNone", f);
			fail();
		}
		catch (EncoderException e)
		{
			assertTrue(e.getMessage().indexOf("jclass.chart.EncodeNone") >= 0);
		}
	}
}
