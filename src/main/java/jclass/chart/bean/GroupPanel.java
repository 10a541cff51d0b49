package jclass.chart.bean;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/**
 * A panel drawn as a titled group box: an etched frame with the title on its top edge.
 */
public class GroupPanel extends Panel
{
	String label;

	public GroupPanel(String label)
	{
		this.label = label;
	}

	public void setLabel(String label)
	{
		this.label = label;
		repaint();
	}

	/**
	 * Leaves room for the frame and, at the top, for the title.
	 */
	public Insets getInsets()
	{
		Font f = getFont();
		// Before a font is known the top inset is a fixed 20 pixels.
		int top = (f == null) ? 20 : getFontMetrics(f).getHeight() + 6;
		return new Insets(top, 8, 8, 8);
	}

	public void paint(Graphics g)
	{
		Dimension d = getSize();
		FontMetrics fm = g.getFontMetrics();
		// The top of the frame runs through the middle of the title line.
		int y = fm.getHeight() / 2;
		g.setColor(getBackground().darker());
		g.drawRect(2, y, d.width - 6, d.height - y - 4);
		g.setColor(getBackground().brighter());
		// A lighter copy, offset by one pixel, gives the frame its etched look.
		g.drawRect(3, y + 1, d.width - 6, d.height - y - 4);
		if (label != null && label.length() > 0) {
			g.setColor(getBackground());
			// Fills behind the title so that the frame line does not show through the text.
			g.fillRect(8, 0, fm.stringWidth(label) + 6, fm.getHeight());
			g.setColor(getForeground());
			g.drawString(label, 11, fm.getAscent());
		}
		// Called last so that children are painted over the frame.
		super.paint(g);
	}
}
