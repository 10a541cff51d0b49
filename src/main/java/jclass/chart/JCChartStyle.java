package jclass.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.io.Serializable;
import java.util.Vector;

/**
 * How a series (or an axis grid) is drawn: its line style, fill style and symbol.
 * The parents added with <code>addParent</code> are told when the style changes.
 */
public class JCChartStyle implements Serializable
{
	/** Symbol shapes */
	public static final int NONE = 0;
	public static final int DOT = 1;
	public static final int BOX = 2;
	public static final int TRIANGLE = 3;
	public static final int DIAMOND = 4;
	public static final int STAR = 5;
	public static final int CROSS = 6;
	public static final int CIRCLE = 7;

	/** The colours default styles take in turn (see the chart's colour indices). */
	public static final Color[] colors =
	{
		Color.red, Color.blue, Color.green, Color.orange, Color.magenta, Color.cyan,
		Color.pink, Color.yellow, Color.gray, new Color(128, 0, 0), new Color(0, 0, 128),
		new Color(0, 128, 0)
	};

	protected JCLineStyle lineStyle;
	protected JCFillStyle fillStyle;
	/**
	 * Symbol width and height in pixels.
	 */
	protected int symbolShape = NONE;
	protected int symbolSize = 6;
	protected Color symbolColor;
	protected Vector parents = new Vector();

	public JCChartStyle()
	{
	}

	/**
	 * Adds an object to be told (setChanged) when the style changes.
	 */
	public void addParent(Changeable parent)
	{
		// Null and repeated parents are ignored, so each parent is told once per change.
		if (parent != null && !parents.contains(parent))
			parents.addElement(parent);
	}

	// tells the parents that the style has changed
	protected void changed()
	{
		for (int i = 0; i < parents.size(); i++)
		{
			((Changeable)parents.elementAt(i)).setChanged(true, 1);
		}
	}

	public JCLineStyle getLineStyle()
	{
		// The style is created on first use, so the getters never return null. After
		// setLineStyle(null), the next call makes a fresh default.
		if (lineStyle == null)
			lineStyle = new JCLineStyle();
		return lineStyle;
	}

	public void setLineStyle(JCLineStyle s)
	{
		lineStyle = s;
		changed();
	}

	public JCFillStyle getFillStyle()
	{
		if (fillStyle == null)
			fillStyle = new JCFillStyle();
		return fillStyle;
	}

	public int getLinePattern()
	{
		return getLineStyle().getPattern();
	}

	/**
	 * @exception IllegalArgumentException if p is not one of JCLineStyle.linePattern_values
	 */
	public void setLinePattern(int p)
	{
		// An invalid pattern throws before changed(), so parents are not told.
		getLineStyle().setPattern(p);
		changed();
	}

	public int getLineWidth()
	{
		return getLineStyle().getWidth();
	}

	public void setLineWidth(int w)
	{
		getLineStyle().setWidth(w);
		changed();
	}

	public Color getLineColor()
	{
		return getLineStyle().getColor();
	}

	public void setLineColor(Color c)
	{
		getLineStyle().setColor(c);
		changed();
	}

	/**
	 * Draws the symbol centred on (x,y).
	 */
	public void drawSymbol(Graphics g, int x, int y)
	{
		// NONE or a size of 0 or less draws nothing and leaves the colour alone.
		if (symbolShape == NONE || symbolSize <= 0)
			return;
		Color old = g.getColor();
		if (symbolColor != null)
			g.setColor(symbolColor);
		// h rounds down. For s = 7, h = 3: ovals and boxes are 7 wide, but polygons span x-3 to
		// x+3.
		int s = symbolSize, h = s / 2;
		switch (symbolShape)
		{
		case DOT:
			g.fillOval(x - h, y - h, s, s);
			break;
		case BOX:
			g.fillRect(x - h, y - h, s, s);
			break;
		case TRIANGLE:
			g.fillPolygon(new Polygon(new int[] {x - h, x, x + h}, new int[] {y + h, y - h, y + h}, 3));
			break;
		case DIAMOND:
			g.fillPolygon(new Polygon(new int[] {x - h, x, x + h, x}, new int[] {y, y - h, y, y + h}, 4));
			break;
		case STAR:
			g.drawLine(x - h, y, x + h, y);
			g.drawLine(x, y - h, x, y + h);
			g.drawLine(x - h, y - h, x + h, y + h);
			g.drawLine(x - h, y + h, x + h, y - h);
			break;
		case CROSS:
			g.drawLine(x - h, y - h, x + h, y + h);
			g.drawLine(x - h, y + h, x + h, y - h);
			break;
		// CIRCLE and any unknown shape are drawn as an outlined circle.
		default:
			g.drawOval(x - h, y - h, s, s);
		}
		// The caller's colour is restored.
		g.setColor(old);
	}
}
