/*
 * Shows a modal dialog with three scrollbars and a sample swatch for picking a colour. The bars
 * start at owner.getColor(source), or black when that is null, and each bar move repaints the
 * swatch with the colour built from all three bars. Only OK passes the colour back, through
 * owner.selectColor together with the same source; Cancel and closing the window just dispose the
 * dialog.
 */
package jclass.chart.bean;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Modal dialog that picks a colour with red, green and blue scrollbars. It starts from
 * owner.getColor(source); OK hands the colour to owner.selectColor(color, source).
 */
public class ColorDialog extends Dialog
	implements ActionListener, AdjustmentListener
{
	ColorEditable owner;
	Component source;
	Scrollbar rgb[] = new Scrollbar[3];
	Canvas sample = new Canvas() {
		public Dimension getPreferredSize() {
			return new Dimension(60, 40);
		}
	};
	Button ok_bt = new Button("OK");
	Button cancel_bt = new Button("Cancel");

	public ColorDialog(ColorEditable owner, String title, Component source)
	{
		// The third argument makes the dialog modal over the frame that the owner supplies.
		super(owner.findParent(), title, true);
		this.owner = owner;
		this.source = source;
		Color c = owner.getColor(source);
		if (c == null)
			c = Color.black;
		int start[] = {c.getRed(), c.getGreen(), c.getBlue()};
		String names[] = {"R", "G", "B"};

		Panel bars = new Panel();
		bars.setLayout(new GridLayout(3, 1));
		for (int i = 0; i < 3; i++) {
			Panel row = new Panel();
			row.setLayout(new BorderLayout());
			row.add("West", new Label(names[i]));
			// With maximum 256 and a visible amount of 1, the bar reaches only 255, so values stay
			// in 0–255, the range Color accepts.
			rgb[i] = new Scrollbar(Scrollbar.HORIZONTAL, start[i], 1, 0, 256);
			rgb[i].addAdjustmentListener(this);
			row.add("Center", rgb[i]);
			bars.add(row);
		}
		sample.setBackground(c);
		Panel buttons = new Panel();
		buttons.setLayout(new FlowLayout());
		buttons.add(ok_bt);
		buttons.add(cancel_bt);
		ok_bt.addActionListener(this);
		cancel_bt.addActionListener(this);

		setLayout(new BorderLayout());
		add("North", sample);
		add("Center", bars);
		add("South", buttons);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});
		setSize(260, 180);
	}

	public Color getColor()
	{
		// Reads the bars each time it is called, so it always matches their current positions.
		return new Color(rgb[0].getValue(), rgb[1].getValue(), rgb[2].getValue());
	}

	public void adjustmentValueChanged(AdjustmentEvent e)
	{
		sample.setBackground(getColor());
		sample.repaint();
	}

	public void actionPerformed(ActionEvent e)
	{
		// Cancel falls through to dispose without telling the owner, so the owner's colour stays
		// as it was.
		if (e.getSource() == ok_bt)
			owner.selectColor(getColor(), source);
		dispose();
	}
}
