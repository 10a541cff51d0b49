package jclass.chart;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The frame that shows a chart on its own (JCChart.main); closing it disposes it.
 */
public class ChartFrame extends Frame
{
	public ChartFrame(String title)
	{
		super(title);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				// An AWT frame ignores its close box by default; this disposes only this frame.
				dispose();
			}
		});
	}
}
