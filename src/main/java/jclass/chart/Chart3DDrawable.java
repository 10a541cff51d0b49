package jclass.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

/**
 * Draws bar, stacking bar, area and stacking area views in the 3D view of the chart
 * area (depth above zero), and flat like the other axis charts otherwise. The bar axes
 * lie on the front plane, the others on the back plane; the two planes are the chart
 * area's deltaX, deltaY apart.
 */
class Chart3DDrawable extends ChartDrawable
{
	Chart3DDrawable(JCChartArea area, ChartDataView view)
	{
		super(area, view);
	}

	void draw(Graphics g)
	{
		// Falls back to the flat drawing when the 3D view is off or the view lacks an axis.
		if (!area.draw3D || view.xaxis == null || view.yaxis == null)
		{
			super.draw(g);
			return;
		}
		if (chartType == JCChart.BAR || chartType == JCChart.STACKING_BAR)
			drawBars(g);
		else
			drawAreas(g);
	}

	/**
	 * Returns the pixel of a data point; in 3D an area's point is on its front face.
	 */
	Point unpick(int i, int s)
	{
		Point p = super.unpick(i, s);
		// Areas are filled shifted by -deltaX, -deltaY onto the front plane, so their points shift
		// the same way; bars already lie on the front plane.
		if (p != null && area.draw3D && chartType != JCChart.BAR && chartType != JCChart.STACKING_BAR)
			p.translate(-area.deltaX, -area.deltaY);
		return p;
	}

	/**
	 * Draws the bars, those further back or hidden by others first.
	 */
	private void drawBars(Graphics g)
	{
		int dx = area.deltaX, dy = area.deltaY;
		int n = view.getNumSeries();
		// Runs to the largest last point of any series; shape returns null past a series' own end.
		int last = 0;
		for (int s = 0; s < n; s++)
			last = Math.max(last, view.getSeries(s).getLastPoint());
		// When the depth runs toward higher points (dx >= 0 with a horizontal x axis, dy < 0 with
		// a vertical one), points go in rising index order, so each box's side face is covered by
		// the next box. This assumes x rises with the index.
		boolean across = view.xaxis.isVertical ? dy < 0 : dx >= 0;
		for (int k = 0; k <= last; k++)
		{
			int i = across ? k : last - k;
			for (int t = 0; t < n; t++)
			{
				// Stacked segments at one x lie above each other and keep series order; clustered
				// bars are reversed with the points so overlaps stay consistent.
				int s = (across || chartType == JCChart.STACKING_BAR) ? t : n - 1 - t;
				Rectangle r = shape(s, i);
				if (r != null)
					drawBox(g, r, dx, dy, view.getSeries(s).getStyle().getFillStyle());
			}
		}
	}

	/**
	 * Draws a box: the side and the top (or bottom) faces toward the back plane in
	 * shades of the fill colour, then the front face.
	 */
	private void drawBox(Graphics g, Rectangle r, int dx, int dy, JCFillStyle fs)
	{
		Color line = area.getPlotArea().getForeground();
		// The side face is on the right edge when the depth runs right, otherwise on the left.
		int sx = (dx > 0) ? r.x + r.width : r.x;
		Polygon side = new Polygon();
		side.addPoint(sx, r.y);
		side.addPoint(sx + dx, r.y + dy);
		side.addPoint(sx + dx, r.y + r.height + dy);
		side.addPoint(sx, r.y + r.height);
		fs.fillOutlinePolygonShadow(g, side, line);
		// Pixel y grows downwards, so dy < 0 puts the depth face on top.
		int ty = (dy < 0) ? r.y : r.y + r.height;
		Polygon top = new Polygon();
		top.addPoint(r.x, ty);
		top.addPoint(r.x + dx, ty + dy);
		top.addPoint(r.x + r.width + dx, ty + dy);
		top.addPoint(r.x + r.width, ty);
		fs.fillOutlinePolygonHighlight(g, top, line);
		fs.fillOutlineRect(g, r.x, r.y, r.width, r.height, line);
	}

	/**
	 * Draws each area as a slab: its top edge as a band from the back plane (where its
	 * axes lie) to the front plane, then its front face.
	 */
	private void drawAreas(Graphics g)
	{
		int dx = area.deltaX, dy = area.deltaY;
		Color line = area.getPlotArea().getForeground();
		// Series are drawn in reverse, so series 0 ends up in front.
		for (int s = view.getNumSeries() - 1; s >= 0; s--)
		{
			JCFillStyle fs = view.getSeries(s).getStyle().getFillStyle();
			Polygon bottom = new Polygon();
			Polygon top = areaEdges(s, bottom);
			for (int i = 0; i + 1 < top.npoints; i++)
			{
				Polygon band = new Polygon();
				band.addPoint(top.xpoints[i], top.ypoints[i]);
				band.addPoint(top.xpoints[i + 1], top.ypoints[i + 1]);
				// The top edge comes from the axes on the back plane; subtracting dx, dy gives the
				// same edge on the front plane.
				band.addPoint(top.xpoints[i + 1] - dx, top.ypoints[i + 1] - dy);
				band.addPoint(top.xpoints[i] - dx, top.ypoints[i] - dy);
				fs.fillOutlinePolygonHighlight(g, band, line);
			}
			// The bottom is appended in reverse, so the outline runs along the top and back along
			// the base without crossing itself.
			for (int i = bottom.npoints - 1; i >= 0; i--)
				top.addPoint(bottom.xpoints[i], bottom.ypoints[i]);
			// One point or none makes no area.
			if (top.npoints > 2)
			{
				top.translate(-dx, -dy);
				fs.fillPolygon(g, top);
				fs.drawOutlinePolygon(g, top, line);
			}
		}
	}
}
