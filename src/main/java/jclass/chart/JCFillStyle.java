package jclass.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.io.Serializable;

/**
 * The colour and pattern of a filled area. Areas are filled solid in the colour
 * (a darker or brighter shade for the shadow and highlight sides of 3D shapes);
 * the pattern is only kept.
 */
public class JCFillStyle implements Serializable
{
	protected Color color;
	/**
	 * The pattern is only stored; drawing always fills solid.
	 */
	protected int pattern = 1;

	public JCFillStyle()
	{
	}

	/**
	 * @param color the colour; null fills in the current colour
	 * @param pattern the pattern
	 */
	public JCFillStyle(Color color, int pattern)
	{
		this.color = color;
		this.pattern = pattern;
	}

	public Color getColor()
	{
		return color;
	}

	// the fill colour, or the current colour when there is none
	private Color fillColor(Graphics g)
	{
		// With no colour, the shadow and highlight shades are taken from the current colour.
		return color == null ? g.getColor() : color;
	}

	/**
	 * Fills a polygon in the colour.
	 */
	public void fillPolygon(Graphics g, Polygon p)
	{
		fill(g, p, fillColor(g), null);
	}

	/**
	 * Fills a rectangle in the colour.
	 */
	public void fillRect(Graphics g, int x, int y, int w, int h)
	{
		// The caller's colour is restored after filling.
		Color old = g.getColor();
		g.setColor(fillColor(g));
		g.fillRect(x, y, w, h);
		g.setColor(old);
	}

	/**
	 * Fills a polygon in a darker shade of the colour.
	 */
	public void fillPolygonShadow(Graphics g, Polygon p)
	{
		fill(g, p, fillColor(g).darker(), null);
	}

	/**
	 * Fills a polygon in a brighter shade of the colour.
	 */
	public void fillPolygonHighlight(Graphics g, Polygon p)
	{
		fill(g, p, fillColor(g).brighter(), null);
	}

	/**
	 * Fills a polygon in a darker shade of the colour and outlines it.
	 */
	public void fillOutlinePolygonShadow(Graphics g, Polygon p, Color outline)
	{
		fill(g, p, fillColor(g).darker(), outline);
	}

	/**
	 * Fills a polygon in a brighter shade of the colour and outlines it.
	 */
	public void fillOutlinePolygonHighlight(Graphics g, Polygon p, Color outline)
	{
		fill(g, p, fillColor(g).brighter(), outline);
	}

	/**
	 * Fills a rectangle in the colour and outlines it.
	 */
	public void fillOutlineRect(Graphics g, int x, int y, int w, int h, Color outline)
	{
		Color old = g.getColor();
		g.setColor(fillColor(g));
		g.fillRect(x, y, w, h);
		g.setColor(outline);
		// drawRect covers w+1 by h+1 pixels, so the outline reaches one pixel past the fill on the
		// right and bottom.
		g.drawRect(x, y, w, h);
		g.setColor(old);
	}

	/**
	 * Outlines a polygon, not filled.
	 */
	public void drawOutlinePolygon(Graphics g, Polygon p, Color outline)
	{
		// A null fill gives only the outline.
		fill(g, p, null, outline);
	}

	/**
	 * Draws the edge from point i to point j of a polygon.
	 */
	public void drawOutlineLine(Graphics g, Polygon p, int i, int j, Color outline)
	{
		Color old = g.getColor();
		g.setColor(outline);
		// i and j must be valid indexes into p's points.
		g.drawLine(p.xpoints[i], p.ypoints[i], p.xpoints[j], p.ypoints[j]);
		g.setColor(old);
	}

	// fills in fill (if not null), then outlines in outline (if not null)
	private static void fill(Graphics g, Polygon p, Color fill, Color outline)
	{
		// The outline is drawn after the fill so it lies on top; the caller's colour is restored.
		Color old = g.getColor();
		if (fill != null)
		{
			g.setColor(fill);
			g.fillPolygon(p);
		}
		if (outline != null)
		{
			g.setColor(outline);
			g.drawPolygon(p);
		}
		g.setColor(old);
	}
}
