package jclass.chart;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import jclass.base.BaseComponent;

/**
 * Reports an error of a chart or of one of its regions.
 */
public class ErrorDialog extends Dialog implements ActionListener
{
	ErrorDialog(Frame frame, String message)
	{
		// Not modal, so raise returns at once.
		super(frame, false);
		add("Center", new TextArea(message, 4, 40, TextArea.SCROLLBARS_VERTICAL_ONLY));
		Button ok = new Button("OK");
		ok.addActionListener(this);
		add("South", ok);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				dispose();
			}
		});
		// Sized to fit the text area and the button before it is shown.
		pack();
	}

	public void actionPerformed(ActionEvent e)
	{
		dispose();
	}

	/**
	 * Reports the message. The source is the chart or a region of it; when the chart is
	 * shown in a frame and its warning dialogs are on, a dialog shows the message, else it is
	 * printed.
	 */
	public static void raise(Object source, String message)
	{
		// Any other source, or a region with no chart, leads to the message being printed.
		JCChart chart = (source instanceof JCChart) ? (JCChart)source
			: (source instanceof ChartRegion) ? ((ChartRegion)source).getParent() : null;
		Frame frame = (chart == null) ? null : BaseComponent.getFrame(chart);
		// A dialog needs a frame that is showing; otherwise the message goes to standard output.
		if (frame != null && frame.isShowing() && chart.getWarningDialog())
		{
			new ErrorDialog(frame, message).show();
		}
		else
		{
			System.out.println(message);
		}
	}
}
