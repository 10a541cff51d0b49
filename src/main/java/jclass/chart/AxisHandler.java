package jclass.chart;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.io.Serializable;

/**
 * Scaling of an axis: maps data values to pixels (pixel = scale * v + shift) and
 * works out the axis bounds, precision and spacing.
 */
abstract class AxisHandler implements Serializable
{
	JCAxis parent = null;
	double scale = 1.0;
	/**
	 * Example: scale 2, shift 10 puts v = 5 at pixel 20.
	 */
	double shift = 0.0;

	/**
	 * Makes the handler matching the axis's scale type.
	 */
	static AxisHandler makeAxisHandler(JCAxis axis)
	{
		AxisHandler h;
		// The scale type is read only here, so a change of type needs a new handler.
		if (axis.isLogarithmic)
			h = new LogAxisHandler();
		else
			h = new LinearAxisHandler();
		h.parent = axis;
		return h;
	}

	abstract void calcParams();
	abstract void calcPrecision();
	abstract void calcTransformation();
	abstract String format(double value, int precision);
	abstract double range();
	abstract double toData(int pixel);
	abstract int toPixel(double value);
	abstract void translate(double amount);

	/**
	 * Draws a tick at each annotation inside the axis bounds.
	 */
	void drawTicks(Graphics g)
	{
		int linePos = parent.linePosition();
		// Bounds are ordered first, so a reversed axis (min above max) still gets its ticks.
		double lo = Math.min(parent.min.value, parent.max.value);
		double hi = Math.max(parent.min.value, parent.max.value);
		for (int i = 0; i < parent.annoHandler.valueLabels.size(); i++)
		{
			double v = ((JCValueLabel)parent.annoHandler.valueLabels.elementAt(i)).value;
			// The bounds are inclusive: labels lying exactly on them get ticks.
			if (v >= lo && v <= hi)
				drawTick(g, linePos, parent.toPixel(v));
		}
	}

	/**
	 * Draws one tick of the axis's tick length across the axis line.
	 */
	void drawTick(Graphics g, int linePos, int pos)
	{
		// The tick is centred on the axis line and drawn inclusive of both ends. Example: length 5
		// gives half 2, five pixels; length 6 gives seven.
		int half = parent.tickLength / 2;
		if (parent.isVertical)
			g.drawLine(linePos - half, pos, linePos + half, pos);
		else
			g.drawLine(pos, linePos - half, pos, linePos + half);
	}

	/**
	 * Checks the user-set bounds. A maximum that is not above the minimum is reported
	 * and reverts to its default.
	 * @return true if a bound was changed
	 */
	boolean fixBounds()
	{
		// Checked only when both bounds are user-set. Only the maximum reverts; the user's minimum
		// stays.
		if (!parent.min.isDefault && !parent.max.isDefault &&
				parent.max.value <= parent.min.value)
			{
			ErrorDialog.raise(parent, JCChartBundle.string("jclass.chart.Key7") +
					JCChartBundle.string("jclass.chart.Key130"));
			parent.max.isDefault = true;
			return true;
			}
		return false;
	}

	/**
	 * Grows d to hold the annotation of value v at the given precision.
	 */
	void getAnnoExtent(Dimension d, double v, int prec)
	{
		String s = format(v, prec);
		if (parent.getNumberLocalization())
			s = parent.getNumberFormatter().localize(s);
		Font f = parent.getFont();
		if (f == null)
			f = new Font("Dialog", Font.PLAIN, 12);
		Component c = parent.getParent();
		// An axis not yet in a component measures with the default toolkit.
		FontMetrics fm = (c != null) ? c.getFontMetrics(f) : Toolkit.getDefaultToolkit().getFontMetrics(f);
		int w = fm.stringWidth(s);
		int h = fm.getHeight();
		// Rotation by 90 or 270 swaps the extents. Example: 40x12 text takes 12x40.
		if (parent.annotationRotation == JCAxis.ROTATE_90 || parent.annotationRotation == JCAxis.ROTATE_270)
		{
			int t = w;
			w = h;
			h = t;
		}
		// d only grows, so one Dimension can collect the largest extent over many values.
		d.width = Math.max(d.width, w);
		d.height = Math.max(d.height, h);
	}
}
