package jclass.chart;

import static org.junit.Assert.*;

import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.imageio.ImageIO;

import org.junit.Test;

/** Saving parameters and images (run under xvfb-run). */
public class PersistenceTest
{
	@Test
	public void savedParamsLoadIntoANewChart() throws Exception
	{
		JCChart a = new JCChart();
		a.getHeader().setText("Sales \"1999\"");
		a.setTopMargin(7);
		a.setAllowUserChanges(true);
		a.setTrigger(0, new EventTrigger(Event.SHIFT_MASK, 1));
		a.getChartArea().getXAxis(0).setMin(2.5);
		File f = File.createTempFile("chart", ".html");
		f.deleteOnExit();
		a.saveParams(f.getPath());

		JCChart b = new JCChart();
		b.loadParams(f.getPath());
		assertEquals("Sales \"1999\"", b.getHeader().getText());
		assertEquals(7, b.getTopMargin());
		assertTrue(b.getAllowUserChanges());
		assertEquals(1, b.findMatchingTrigger(Event.SHIFT_MASK).getAction());
		assertEquals(2.5, b.getChartArea().getXAxis(0).getMin(), 0);
		assertTrue(b.getChartArea().getXAxis(0).max.isDefault);
	}

	/** The three-argument forms write only values that differ from the default. */
	@Test
	public void writeParamWritesOnlyChangedValues()
	{
		StringWriter sw = new StringWriter();
		HTMLSaveDriver d = new HTMLSaveDriver();
		d.out = new PrintWriter(sw);
		d.writeParam("a", 1, 1);
		d.writeParam("b", true, true);
		d.writeParam("c", 1.5, 1.5);
		d.writeParam("e", "x", "x");
		d.writeParam("f", "x", null);
		d.out.flush();
		assertEquals("", sw.toString());
		d.writeParam("a", 1, 2);
		d.out.flush();
		assertEquals("<PARAM NAME=\"a\" VALUE=\"2\">", sw.toString().trim());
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
			chart.saveChartAs("jclass.chart.EncodeNone", f);
			fail();
		}
		catch (EncoderException e)
		{
			assertTrue(e.getMessage().indexOf("jclass.chart.EncodeNone") >= 0);
		}
	}
}
