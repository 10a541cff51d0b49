package jclass.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.io.Serializable;

/**
 * The width, colour and pattern of a line.
 */
public class JCLineStyle implements Serializable
{
	/** No line. */
	public static final int NONE = 0;
	/** A solid line. */
	public static final int SOLID = 1;
	/** Long dashes. */
	public static final int LONG_DASH = 2;
	/** Short dashes. */
	public static final int SHORT_DASH = 3;
	/** Long and short dashes in turn. */
	public static final int LSL_DASH = 4;
	/** Dashes and dots in turn. */
	public static final int DASH_DOT = 5;

	/** Names of the line patterns */
	public static final String[] linePattern_strings =
	{
		"None", "Solid", "Long_Dash", "Short_Dash", "LSL_Dash", "Dash_Dot"
	};
	/** Values of the line patterns */
	public static final int[] linePattern_values =
	{
		NONE, SOLID, LONG_DASH, SHORT_DASH, LSL_DASH, DASH_DOT
	};

	// drawn and blank lengths in turn, for each pattern
	private static final int[][] dashes =
	{
		null, null, {10, 4}, {4, 4}, {10, 4, 4, 4}, {10, 4, 1, 4}
	};

	protected int width = 1;
	protected Color color;
	protected int pattern = SOLID;

	public JCLineStyle()
	{
	}

	/**
	 * @param width the width in pixels
	 * @param color the colour; null draws in the current colour
	 * @param pattern one of linePattern_values
	 */
	public JCLineStyle(int width, Color color, int pattern)
	{
		this.width = width;
		this.color = color;
		// The constructor goes through setPattern, so it rejects bad patterns too.
		setPattern(pattern);
	}

	public Color getColor()
	{
		return color;
	}

	public void setColor(Color c)
	{
		color = c;
	}

	public int getWidth()
	{
		return width;
	}

	public void setWidth(int w)
	{
		width = w;
	}

	public int getPattern()
	{
		return pattern;
	}

	/**
	 * @exception IllegalArgumentException if p is not one of linePattern_values
	 */
	public void setPattern(int p)
	{
		// Pattern values equal their index in linePattern_values and dashes, so the range check
		// guards the dashes lookup as well.
		if (p < 0 || p >= linePattern_values.length)
			throw new IllegalArgumentException(String.valueOf(p));
		pattern = p;
	}

	/**
	 * Draws a line from (x1,y1) to (x2,y2) in this style.
	 */
	public void draw(Graphics g, int x1, int y1, int x2, int y2)
	{
		drawPolyline(g, new int[] {x1, x2}, new int[] {y1, y2}, 2);
	}

	/**
	 * Draws the lines joining the first n points in this style; the pattern runs on
	 * across the corners.
	 */
	public void drawPolyline(Graphics g, int[] xp, int[] yp, int n)
	{
		// NONE or a width of 0 or less draws nothing.
		if (pattern == NONE || width <= 0)
			return;
		Color old = g.getColor();
		if (color != null)
			g.setColor(color);
		int[] dash = dashes[pattern];
		int di = 0;
		// left is what remains of the current dash entry; even entries are drawn and odd ones are
		// blank.
		double left = dash == null ? 0 : dash[0];
		for (int i = 1; i < n; i++)
		{
			double dx = xp[i] - xp[i-1], dy = yp[i] - yp[i-1];
			double len = Math.sqrt(dx*dx + dy*dy);
			// Solid lines and zero-length segments are drawn whole; the dash state carries on to
			// the next segment.
			if (dash == null || len == 0)
			{
				segment(g, xp[i-1], yp[i-1], xp[i], yp[i]);
				continue;
			}
			double pos = 0;
			while (pos < len)
			{
				double end = Math.min(len, pos + left);
				if (di % 2 == 0)
				{
					segment(g, (int)Math.round(xp[i-1] + dx*pos/len), (int)Math.round(yp[i-1] + dy*pos/len),
						(int)Math.round(xp[i-1] + dx*end/len), (int)Math.round(yp[i-1] + dy*end/len));
				}
				// LONG_DASH on a 25-pixel segment draws 0 to 10, skips 10 to 14, and draws 14 to
				// 24. The blank then runs on 3 pixels into the next segment.
				left -= end - pos;
				pos = end;
				if (left <= 0)
				{
					di = (di + 1) % dash.length;
					left = dash[di];
				}
			}
		}
		g.setColor(old);
	}

	// a solid line of this style's width
	private void segment(Graphics g, int x1, int y1, int x2, int y2)
	{
		// Steep lines are thickened sideways and others up and down, so the copies spread across
		// the line.
		boolean steep = Math.abs(y2 - y1) > Math.abs(x2 - x1);
		for (int k = 0; k < width; k++)
		{
			// Copies are centred on the line: width 3 gives offsets -1, 0 and 1; width 4 gives -2
			// to 1.
			int d = k - width / 2;
			if (steep)
				g.drawLine(x1 + d, y1, x2 + d, y2);
			else
				g.drawLine(x1, y1 + d, x2, y2 + d);
		}
	}
}
