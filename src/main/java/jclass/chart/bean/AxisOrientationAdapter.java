package jclass.chart.bean;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import jclass.chart.MultiChart;

/**
 * The orientation picker of an AxisOrientationEditor: one cell per orientation, in
 * MultiChart.axesOrientationValues order (each normal orientation beside its inverted form),
 * drawn as a pair of axes whose arrows point to increasing values. Clicking a cell selects
 * that orientation for the editor.
 */
public class AxisOrientationAdapter extends Canvas
{
	AxisOrientationEditor owner;
	int value = -1;

	public AxisOrientationAdapter(AxisOrientationEditor owner)
	{
		this.owner = owner;
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	/**
	 * Selects an orientation. With redraw the picker is repainted; with notify the editor's
	 * axis takes the value and the editor fires a change.
	 */
	public void setSelectedValue(int value, boolean redraw, boolean notify)
	{
		this.value = value;
		if (redraw)
			repaint();
		if (notify) {
			owner.setProperty(value);
			// The old and new values are null, so PropertyChangeSupport always delivers this
			// change.
			owner.support.firePropertyChange("", null, null);
		}
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(160, 240);
	}

	protected void processMouseEvent(MouseEvent e)
	{
		if (e.getID() == MouseEvent.MOUSE_PRESSED) {
			Dimension d = getSize();
			// Maps the press to a cell of the 2 by 4 grid. With a width of 160, x = 100 gives col
			// 1. The max guards against a zero size.
			int col = e.getX() * 2 / Math.max(d.width, 1);
			int row = e.getY() * 4 / Math.max(d.height, 1);
			int k = row * 2 + col;
			// Keeps k inside the eight cells. Pressing the cell already selected fires nothing.
			if (col < 2 && row < 4 && MultiChart.axesOrientationValues[k] != value)
				setSelectedValue(MultiChart.axesOrientationValues[k], true, true);
		}
		// Passes the event on so that registered mouse listeners still hear it.
		super.processMouseEvent(e);
	}

	public void paint(Graphics g)
	{
		Dimension d = getSize();
		int w = d.width / 2, h = d.height / 4;
		for (int k = 0; k < MultiChart.axesOrientationValues.length; k++) {
			int v = MultiChart.axesOrientationValues[k];
			int x = (k % 2) * w, y = (k / 2) * h;
			g.setColor(v == value ? getBackground().darker() : getBackground());
			// The 1-pixel inset leaves a gap between neighbouring cells.
			g.fillRect(x + 1, y + 1, w - 2, h - 2);
			g.setColor(getForeground());
			drawAxes(g, v, x, y, w, h);
		}
	}

	/**
	 * Bit 4 swaps the axes (x vertical), bit 1 reverses x and bit 2 reverses y.
	 * AxesOrientationEditor draws its button images with it too.
	 */
	public static void drawAxes(Graphics g, int v, int x, int y, int w, int h)
	{
		boolean inv = v >= 4;
		// For v >= 4 the two bits trade places. For v = 5, hdir comes from bit 2, which is clear,
		// so the horizontal arrow points right.
		int hdir = ((inv ? v & 2 : v & 1) != 0) ? -1 : 1;
		// Screen y grows downward, so an arrow pointing up has vdir -1.
		int vdir = ((inv ? v & 1 : v & 2) != 0) ? 1 : -1;
		int cx = x + w / 2, cy = y + h / 2, l = Math.min(w, h) / 3;
		int ex = cx + hdir * l, ey = cy + vdir * l;
		g.drawLine(cx - l, cy, cx + l, cy);
		g.drawLine(cx, cy - l, cx, cy + l);
		// The arrowhead lines run 4 pixels back from the tip, one on each side.
		g.drawLine(ex, cy, ex - hdir * 4, cy - 4);
		g.drawLine(ex, cy, ex - hdir * 4, cy + 4);
		g.drawLine(cx, ey, cx - 4, ey - vdir * 4);
		g.drawLine(cx, ey, cx + 4, ey - vdir * 4);
		// The letter sits left of the tip when the arrow points left, so it stays inside the cell.
		g.drawString(inv ? "Y" : "X", ex + (hdir > 0 ? 2 : -10), cy - 4);
		g.drawString(inv ? "X" : "Y", cx + 5, ey + (vdir > 0 ? 0 : 10));
	}
}
