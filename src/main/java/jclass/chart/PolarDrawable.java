package jclass.chart;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

/**
 * Draws a data view round the middle of the plot area. Polar: x is an angle (in the
 * chart area's angle unit, counterclockwise from the right) and y the distance from the
 * middle. Radar and filled radar: each point is a spoke, clockwise from the top, and the
 * values of a series join into a closed line (filled for filled radar). The y axis
 * bounds map to the middle and the rim.
 */
class PolarDrawable extends ChartDrawable
{
	PolarDrawable(JCChartArea area, ChartDataView view)
	{
		super(area, view);
	}

	private boolean isRadar()
	{
		return chartType == JCChart.RADAR || chartType == JCChart.FILLED_RADAR;
	}

	/** Radius of the rim. */
	private int rim()
	{
		// Keeps the rim 2 pixels inside the smaller half of the plot area; at least 1.
		return Math.max(Math.min(area.plotRect.width, area.plotRect.height) / 2 - 2, 1);
	}

	/**
	 * Returns the pixel at an angle (radians) and a distance (0 middle, 1 rim).
	 */
	private Point at(double angle, double r)
	{
		Rectangle p = area.plotRect;
		return new Point(p.x + p.width / 2 + (int)Math.round(Math.cos(angle) * r * rim()),
				p.y + p.height / 2 - (int)Math.round(Math.sin(angle) * r * rim()));
	}

	/** Angle in radians of spoke i of n. */
	private static double spoke(int i, int n)
	{
		// With n 4 the spokes lie at 90, 0, -90 and -180 degrees: top, right, bottom, left, so
		// clockwise from the top.
		return Math.PI / 2 - 2 * Math.PI * i / n;
	}

	/**
	 * Returns the pixel of a data point, or null for a hole.
	 */
	Point unpick(int i, int s)
	{
		// Without a y axis there are no bounds to scale y by.
		if (s < 0 || s >= view.getNumSeries() || view.yaxis == null)
			return null;
		ChartDataViewSeries ds = view.getSeries(s);
		if (i < ds.getFirstPoint() || i > ds.getLastPoint() || ds.getY(i) == HOLE
			|| (!isRadar() && ds.getX(i) == HOLE))
			return null;
		double min = view.yaxis.min.value, max = view.yaxis.max.value;
		// Scales y between the axis bounds: min 0, max 50, y 20 gives 0.4. Equal bounds put every
		// point at the middle.
		double r = (max > min) ? (ds.getY(i) - min) / (max - min) : 0.0;
		// Values outside the bounds are held to the middle or the rim.
		r = Math.min(Math.max(r, 0.0), 1.0);
		double angle = isRadar() ? spoke(i, PieDrawable.numPoints(view))
			: JCChartUtil.convertAngle(area.angleUnit, JCChartUtil.RADIANS, ds.getX(i));
		return at(angle, r);
	}

	void draw(Graphics g)
	{
		if (view.xaxis == null || view.yaxis == null)
			return;
		drawWeb(g);
		// Last series first, so series 0 is drawn on top.
		for (int s = view.getNumSeries() - 1; s >= 0; s--)
		{
			ChartDataViewSeries ds = view.getSeries(s);
			JCChartStyle st = ds.getStyle();
			Polygon p = new Polygon();
			// Runs one past the last point, where unpick gives null, so the last line is always
			// drawn.
			for (int i = ds.getFirstPoint(); i <= ds.getLastPoint() + 1; i++)
			{
				Point q = unpick(i, s);
				if (q != null)
					p.addPoint(q.x, q.y);
				// a polar line breaks at a hole; a radar line closes over all its points
				else if (!isRadar() || i > ds.getLastPoint())
				{
					if (isRadar() && p.npoints > 0)
						p.addPoint(p.xpoints[0], p.ypoints[0]);
					// A fill needs at least 3 corners.
					if (chartType == JCChart.FILLED_RADAR && p.npoints > 2)
						st.getFillStyle().fillPolygon(g, p);
					st.getLineStyle().drawPolyline(g, p.xpoints, p.ypoints, p.npoints);
					for (int k = 0; k < p.npoints; k++)
						st.drawSymbol(g, p.xpoints[k], p.ypoints[k]);
					p = new Polygon();
				}
			}
		}
	}

	/**
	 * Draws the spokes, one a point on a radar, one at each grid value of the angle
	 * (x) axis on a polar chart, and the rings at the grid values of the y axis.
	 */
	private void drawWeb(Graphics g)
	{
		g.setColor(area.getPlotArea().getForeground());
		// A full turn in the chart's angle unit, matching the x grid spacing.
		double full = JCChartUtil.convertAngle(JCChartUtil.DEGREES, area.angleUnit, 360.0);
		int n = isRadar() ? PieDrawable.numPoints(view) : steps(full, view.xaxis.gridSpacing.value);
		Point c = at(0.0, 0.0);
		for (int i = 0; i < n; i++)
		{
			// Polar spokes spread evenly from the right: 360 at spacing 45 gives 8 spokes, 45
			// degrees apart.
			Point q = at(isRadar() ? spoke(i, n) : 2 * Math.PI * i / n, 1.0);
			g.drawLine(c.x, c.y, q.x, q.y);
		}
		double min = view.yaxis.min.value, span = view.yaxis.max.value - min;
		int rings = steps(span, view.yaxis.gridSpacing.value);
		for (int k = 1; k <= rings; k++)
		{
			// The last ring is held to the rim: span 50, spacing 20 gives rings at 0.4, 0.8 and
			// 1.0.
			double r = Math.min(k * view.yaxis.gridSpacing.value / span, 1.0);
			if (!isRadar())
			{
				int d = (int)Math.round(r * rim());
				g.drawOval(c.x - d, c.y - d, 2 * d, 2 * d);
				continue;
			}
			Polygon p = new Polygon();
			for (int i = 0; i <= n; i++)
			{
				Point q = at(spoke(i % n, n), r);
				p.addPoint(q.x, q.y);
			}
			g.drawPolygon(p);
		}
	}

	/** Number of grid steps in a span, rounded up; 4 when the step does not fit. */
	private static int steps(double span, double step)
	{
		// A step of 0 or less, a span of 0 or less, or more than 100 steps falls back to 4.
		if (step <= 0.0 || span <= 0.0 || span / step > 100)
			return 4;
		// 1e-9 absorbs rounding, so 100/20 slightly over 5 still gives 5 and not 6.
		return (int)Math.ceil(span / step - 1e-9);
	}
}
