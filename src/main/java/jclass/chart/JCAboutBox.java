/*
 * Builds a modeless dialog titled with the chart version, showing that version, the applet's info
 * when it has any, and an OK button; the button and the window's close box both dispose it.
 */
package jclass.chart;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Shows the chart's version (and the applet's information, if any).
 */
public class JCAboutBox extends Dialog implements ActionListener
{
	public JCAboutBox(Frame frame, Applet applet)
	{
		super(frame, JCVersion.getVersionString(), false);
		// Zero rows lets the grid add one row per component.
		setLayout(new GridLayout(0, 1));
		add(new Label(JCVersion.getVersionString(), Label.CENTER));
		if (applet != null && applet.getAppletInfo() != null)
			add(new Label(applet.getAppletInfo(), Label.CENTER));
		Button ok = new Button("OK");
		ok.addActionListener(this);
		add(ok);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				dispose();
			}
		});
		// Only sizes the dialog; the caller must show it.
		pack();
	}

	public void actionPerformed(ActionEvent e)
	{
		dispose();
	}
}
