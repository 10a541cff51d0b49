package jclass.chart;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * Draws one data view in the plot area of its chart area, in the chart types with
 * x and y axes (plot, scatter plot, area, stacking area, bar, stacking bar, hi-lo,
 * hi-lo-open-close, candle), and finds the data point nearest a pixel.
 * Pixels are relative to the chart area's drawing area. A value of
 * Double.MAX_VALUE is a hole: it is not drawn.
 */
class ChartDrawable implements Serializable
{
	/**
	 * Compared with ==, so only this exact value is a hole.
	 */
	static final double HOLE = Double.MAX_VALUE;

	JCChartArea area;
	ChartDataView view;
	int chartType;

	/** Smallest distance between x values, in data units. */
	double step = 1.0;

	ChartDrawable(JCChartArea area, ChartDataView view)
	{
		this.area = area;
		this.view = view;
		chartType = view.getChartType();
	}

	/**
	 * Makes the drawable of a data view for its chart type.
	 */
	static ChartDrawable make(JCChartArea area, ChartDataView view)
	{
		int t = view.getChartType();
		if (t == JCChart.PIE)
			return new PieDrawable(area, view);
		if (PieDrawable.isRound(t))
			return new PolarDrawable(area, view);
		if (t == JCChart.BAR || t == JCChart.STACKING_BAR || t == JCChart.AREA || t == JCChart.STACKING_AREA)
			return new Chart3DDrawable(area, view);
		return new ChartDrawable(area, view);
	}

	private boolean isBar()
	{
		return chartType == JCChart.BAR || chartType == JCChart.STACKING_BAR;
	}

	private boolean isStacking()
	{
		return chartType == JCChart.STACKING_BAR || chartType == JCChart.STACKING_AREA;
	}

	/** Number of series drawn together at a point: 2 for hi-lo, 4 for open-close and candle. */
	private int groupSize()
	{
		if (chartType == JCChart.HILO)
			return 2;
		if (chartType == JCChart.HILO_OPEN_CLOSE || chartType == JCChart.CANDLE)
			return 4;
		return 1;
	}

	private ChartDataViewSeries series(int s)
	{
		return view.getSeries(s);
	}

	/**
	 * Returns the y value of a series at a point, summed with the series before it
	 * on a stacking chart (positive and negative bars stack apart), or HOLE.
	 * @param base true for the bottom of the bar or stacked segment
	 */
	double value(int s, int i, boolean base)
	{
		ChartDataViewSeries ds = series(s);
		// A point past this series' end is a hole.
		if (i > ds.getLastPoint() || ds.getY(i) == HOLE)
			return HOLE;
		double y = ds.getY(i);
		if (!isStacking())
			return base ? view.yaxis.origin.value : y;
		double sum = 0.0;
		for (int k = 0; k < s; k++)
		{
			ChartDataViewSeries o = series(k);
			if (i > o.getLastPoint() || o.getY(i) == HOLE)
				continue;
			double v = o.getY(i);
			// Bars stack positive and negative values apart. For example, with values 3, -2, 4 the
			// third bar runs 3..7 and the second 0..-2. Stacking areas sum all values.
			if (chartType == JCChart.STACKING_AREA || (v >= 0) == (y >= 0))
				sum += v;
		}
		return base ? sum : sum + y;
	}

	/**
	 * Gives the view's axes the limits of its data.
	 */
	void setLimits()
	{
		chartType = view.getChartType();
		JCAxis xa = view.xaxis, ya = view.yaxis;
		if (xa == null || ya == null)
			return;
		// Inverting swaps which axis is vertical.
		xa.isVertical = view.getIsInverted();
		ya.isVertical = !view.getIsInverted();
		MinMax xl = new MinMax();
		MinMax yl = new MinMax();
		// Starts at MAX_VALUE so the first gap sets it; only gaps between neighbouring indexes
		// with different x count.
		step = Double.MAX_VALUE;
		for (int s = 0; s < view.getNumSeries(); s++)
		{
			ChartDataViewSeries ds = series(s);
			for (int i = ds.getFirstPoint(); i <= ds.getLastPoint(); i++)
			{
				double v = value(s, i, false);
				if (v == HOLE || ds.getX(i) == HOLE)
					continue;
				xl.setMinMax(ds.getX(i), HOLE);
				yl.setMinMax(v, HOLE);
				// The base is included so the bottom of a stacked segment is in range.
				if (isStacking())
					yl.setMinMax(value(s, i, true), HOLE);
				else if (isBar() && ya.origin.isDefault && !ya.isLogarithmic)
					yl.setMinMax(0.0, HOLE); // a bar stands on zero, so the smallest one shows too
				if (i > ds.getFirstPoint() && ds.getX(i) != ds.getX(i - 1))
					step = Math.min(step, Math.abs(ds.getX(i) - ds.getX(i - 1)));
			}
		}
		// With fewer than two distinct x values the step is 1.
		if (step == Double.MAX_VALUE)
			step = 1.0;
		if (isBar() || groupSize() > 1)
			xa.step = step;
		xa.setLimits(xl);
		ya.setLimits(yl);
	}

	/**
	 * Returns the pixel of a data point.
	 */
	Point toPixel(double x, double y)
	{
		int a = view.xaxis.toPixel(x);
		int b = view.yaxis.toPixel(y);
		// With a vertical x axis the two pixels swap places.
		return view.xaxis.isVertical ? new Point(b, a) : new Point(a, b);
	}

	/**
	 * Returns the rectangle between two values of y at x, half w wide on either side.
	 */
	private Rectangle box(double x, double y0, double y1, int w, int offset)
	{
		Point p0 = toPixel(x, y0);
		Point p1 = toPixel(x, y1);
		if (view.xaxis.isVertical)
			return new Rectangle(Math.min(p0.x, p1.x), p0.y - w / 2 + offset, Math.abs(p1.x - p0.x), w);
		return new Rectangle(p0.x - w / 2 + offset, Math.min(p0.y, p1.y), w, Math.abs(p1.y - p0.y));
	}

	/**
	 * Returns the pixel width of a bar cluster or candle: 80% of the x step.
	 */
	private int clusterWidth()
	{
		double x0 = view.xaxis.min.value;
		// For example, a step of 50 pixels gives a cluster 40 wide; never below 1.
		int w = Math.abs(view.xaxis.toPixel(x0 + step) - view.xaxis.toPixel(x0)) * 4 / 5;
		return Math.max(w, 1);
	}

	/**
	 * Returns the shape of series s at point i: the bar or the hi-lo line; null for
	 * chart types drawn as points, or a hole.
	 */
	Rectangle shape(int s, int i)
	{
		ChartDataViewSeries ds = series(s);
		if (i < ds.getFirstPoint() || i > ds.getLastPoint() || ds.getX(i) == HOLE)
			return null;
		double x = ds.getX(i);
		if (isBar())
		{
			double y1 = value(s, i, false);
			if (y1 == HOLE)
				return null;
			int w = clusterWidth();
			if (chartType == JCChart.STACKING_BAR)
				return box(x, value(s, i, true), y1, w, 0);
			int n = Math.max(view.getNumSeries(), 1);
			int bw = Math.max(w / n, 1);
			// The cluster is split among the series and centred. For example, n = 3 and w = 30
			// give bw = 10 and offsets -10, 0, 10.
			return box(x, value(s, i, true), y1, bw, s * bw - (n - 1) * bw / 2);
		}
		// Series s is the high value and s + 1 the low; the last series has no partner. The box is
		// a zero-width line.
		if (groupSize() == 1 || s + 1 >= view.getNumSeries())
			return null;
		double hi = value(s, i, false), lo = value(s + 1, i, false);
		if (hi == HOLE || lo == HOLE)
			return null;
		return box(x, lo, hi, 0, 0);
	}

	/**
	 * Returns the candle body between open and close of group s at point i, or null.
	 */
	private Rectangle body(int s, int i)
	{
		// s + 2 is the open and s + 3 the close; the body is half the cluster width.
		if (chartType != JCChart.CANDLE || s + 3 >= view.getNumSeries() || shape(s, i) == null)
			return null;
		double open = value(s + 2, i, false), close = value(s + 3, i, false);
		if (open == HOLE || close == HOLE)
			return null;
		return box(series(s).getX(i), open, close, clusterWidth() / 2, 0);
	}

	/**
	 * Draws the data view.
	 */
	void draw(Graphics g)
	{
		if (view.xaxis == null || view.yaxis == null)
			return;
		int n = view.getNumSeries();
		int gs = groupSize();
		// Hi-lo groups go forward one group at a time; single series go backwards so series 0 is
		// drawn last and on top.
		for (int s = (gs > 1 ? 0 : n - 1); s >= 0 && s < n; s += (gs > 1 ? gs : -1))
		{
			JCChartStyle st = series(s).getStyle();
			ChartDataViewSeries ds = series(s);
			switch (chartType)
			{
				case JCChart.BAR:
				case JCChart.STACKING_BAR:
					for (int i = ds.getFirstPoint(); i <= ds.getLastPoint(); i++)
					{
						Rectangle r = shape(s, i);
						if (r != null)
							st.getFillStyle().fillOutlineRect(g, r.x, r.y, r.width, r.height, area.getPlotArea().getForeground());
					}
					break;
				case JCChart.AREA:
				case JCChart.STACKING_AREA:
					drawArea(g, s, st);
					break;
				case JCChart.HILO:
				case JCChart.HILO_OPEN_CLOSE:
				case JCChart.CANDLE:
					drawHilo(g, s, st);
					break;
				default:
					drawLine(g, s, st);
			}
		}
	}

	/**
	 * Draws the line (plot only) and the symbols of a series.
	 */
	private void drawLine(Graphics g, int s, JCChartStyle st)
	{
		ChartDataViewSeries ds = series(s);
		int m = Math.max(ds.getLastPoint() - ds.getFirstPoint() + 1, 0);
		int[] xp = new int[m], yp = new int[m];
		int k = 0;
		// Runs one past the last point so the final run is drawn; each hole ends a run.
		for (int i = ds.getFirstPoint(); i <= ds.getLastPoint() + 1; i++)
		{
			boolean hole = i > ds.getLastPoint() || ds.getX(i) == HOLE || ds.getY(i) == HOLE;
			if (!hole)
			{
				Point p = toPixel(ds.getX(i), ds.getY(i));
				xp[k] = p.x;
				yp[k++] = p.y;
			}
			else
			{
				// Scatter plots get symbols only.
				if (chartType == JCChart.PLOT)
					st.getLineStyle().drawPolyline(g, xp, yp, k);
				for (int j = 0; j < k; j++)
					st.drawSymbol(g, xp[j], yp[j]);
				k = 0;
			}
		}
	}

	/**
	 * Returns the top edge of the area of a series, and adds its base (the origin, or
	 * the series below on a stacking area chart) to bottom, point by point.
	 */
	Polygon areaEdges(int s, Polygon bottom)
	{
		ChartDataViewSeries ds = series(s);
		Polygon top = new Polygon();
		for (int i = ds.getFirstPoint(); i <= ds.getLastPoint(); i++)
		{
			double y = value(s, i, false);
			if (y == HOLE || ds.getX(i) == HOLE)
				continue;
			Point p = toPixel(ds.getX(i), y);
			top.addPoint(p.x, p.y);
			// The base is added only for points kept in the top edge, so top and bottom have the
			// same number of points.
			p = toPixel(ds.getX(i), value(s, i, true));
			bottom.addPoint(p.x, p.y);
		}
		return top;
	}

	/**
	 * Fills the area between a series and its base (the origin, or the series
	 * below on a stacking area chart).
	 */
	private void drawArea(Graphics g, int s, JCChartStyle st)
	{
		Polygon bottom = new Polygon();
		Polygon top = areaEdges(s, bottom);
		for (int i = bottom.npoints - 1; i >= 0; i--)
			top.addPoint(bottom.xpoints[i], bottom.ypoints[i]);
		if (top.npoints > 2)
			st.getFillStyle().fillPolygon(g, top);
	}

	/**
	 * Draws a hi-lo group: the hi-lo line, with open and close ticks or a candle body.
	 */
	private void drawHilo(Graphics g, int s, JCChartStyle st)
	{
		ChartDataViewSeries ds = series(s);
		JCLineStyle ls = st.getLineStyle();
		int w = clusterWidth() / 2;
		for (int i = ds.getFirstPoint(); i <= ds.getLastPoint(); i++)
		{
			if (shape(s, i) == null)
				continue;
			double x = ds.getX(i);
			Point hi = toPixel(x, value(s, i, false));
			Point lo = toPixel(x, value(s + 1, i, false));
			ls.draw(g, hi.x, hi.y, lo.x, lo.y);
			Rectangle b = body(s, i);
			if (b != null)
			{
				// a falling candle (close below open) is filled, a rising one hollow
				if (value(s + 3, i, false) < value(s + 2, i, false))
					st.getFillStyle().fillOutlineRect(g, b.x, b.y, b.width, b.height, ls.getColor());
				else
					new JCFillStyle(area.getPlotArea().getBackground(), 1).fillOutlineRect(g, b.x, b.y, b.width, b.height, ls.getColor());
				continue;
			}
			if (chartType == JCChart.HILO_OPEN_CLOSE && s + 3 < view.getNumSeries())
			{
				for (int k = 2; k <= 3; k++)
				{
					double v = value(s + k, i, false);
					if (v == HOLE)
						continue;
					Point p = toPixel(x, v);
					// The open tick goes to one side (left of the line with a horizontal x axis)
					// and the close tick to the other.
					int d = (k == 2) ? -w / 2 : w / 2;
					if (view.xaxis.isVertical)
						ls.draw(g, p.x, p.y, p.x, p.y + d);
					else
						ls.draw(g, p.x, p.y, p.x + d, p.y);
				}
			}
		}
	}

	/**
	 * Finds the point nearest a pixel.
	 * @return the point with its distance, or null when the view has no points
	 */
	JCDataIndex pick(int x, int y)
	{
		if (view.xaxis == null || view.yaxis == null)
			return null;
		JCDataIndex best = null;
		int bestDist = Integer.MAX_VALUE;
		int gs = groupSize();
		// Only the first series of each group is tried, so a hi-lo group is found through its high
		// series.
		for (int s = 0; s < view.getNumSeries(); s += gs)
		{
			ChartDataViewSeries ds = series(s);
			for (int i = ds.getFirstPoint(); i <= ds.getLastPoint(); i++)
			{
				int d;
				Rectangle r = shape(s, i);
				if (r != null)
				{
					d = JCChartUtil.distance(x, y, r);
					Rectangle b = body(s, i);
					if (b != null)
						d = Math.min(d, JCChartUtil.distance(x, y, b));
				}
				else
				{
					Point p = unpick(i, s);
					if (p == null)
						continue;
					d = JCChartUtil.distance(x, y, p.x, p.y);
				}
				// Strict <, so on a tie the earlier point is kept.
				if (d < bestDist)
				{
					bestDist = d;
					best = new JCDataIndex(i, view, s, d);
				}
			}
		}
		return best;
	}

	/**
	 * Returns the pixel of a data point: the point itself, the top of its bar or
	 * the high end of its hi-lo line; null for a hole.
	 */
	Point unpick(int i, int s)
	{
		if (s < 0 || s >= view.getNumSeries() || view.xaxis == null || view.yaxis == null)
			return null;
		ChartDataViewSeries ds = series(s);
		if (i < ds.getFirstPoint() || i > ds.getLastPoint() || ds.getX(i) == HOLE)
			return null;
		// A clustered bar is offset from its x value, so across the x direction the pixel is the
		// centre of the bar.
		Rectangle r = isBar() ? shape(s, i) : null;
		double y = value(s, i, false);
		if (y == HOLE)
			return null;
		if (r == null)
			return toPixel(ds.getX(i), y);
		Point p = toPixel(ds.getX(i), y);
		if (view.xaxis.isVertical)
			p.y = r.y + r.height / 2;
		else
			p.x = r.x + r.width / 2;
		return p;
	}
}
