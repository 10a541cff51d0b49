package jclass.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Draws a data view as pies: one pie for each point, one slice for each series. Slices
 * below the pie chart format's threshold (a percentage of the pie) are drawn together
 * as the "other" slice, series index -10. In 3D the pie is tilted and given a side.
 */
class PieDrawable extends ChartDrawable
{
	/** Series index of the "other" slice. */
	static final int OTHER = -10;

	PieDrawable(JCChartArea area, ChartDataView view)
	{
		super(area, view);
	}

	/**
	 * Returns whether a chart type is drawn round, without the x and y axes.
	 */
	static boolean isRound(int type)
	{
		return type == JCChart.PIE || type == JCChart.POLAR || type == JCChart.RADAR
			|| type == JCChart.FILLED_RADAR;
	}

	/** Number of pies (of radar spokes): the most points of any series of a view. */
	static int numPoints(ChartDataView view)
	{
		int n = 0;
		for (int s = 0; s < view.getNumSeries(); s++)
			n = Math.max(n, view.getSeries(s).getLastPoint() + 1);
		return n;
	}

	/**
	 * Returns the oval of pie i: the plot area is split into a grid of cells, one a pie.
	 */
	private Rectangle oval(int i, int n)
	{
		Rectangle p = area.plotRect;
		// Grid about square: n 5 gives cols 3 and rows (5+2)/3 = 2, the last row part empty.
		int cols = (int)Math.ceil(Math.sqrt(n));
		int rows = (n + cols - 1) / cols;
		int cw = p.width / cols, ch = p.height / rows;
		int t = thickness();
		// 9/10 leaves a margin round each pie; at least 1 so the oval always has a size. In 3D
		// room is kept below for the side.
		int d = Math.max(Math.min(cw, ch - t) * 9 / 10, 1);
		// In 3D the oval is squashed by twice the side height, but never below a third of its
		// width.
		int h = Math.max(d - 2 * t, d / 3);
		// Centres the oval together with its side (h + t) in the cell.
		return new Rectangle(p.x + (i % cols) * cw + (cw - d) / 2,
				p.y + (i / cols) * ch + (ch - h - t) / 2, d, h);
	}

	/** Height of the pie's side in 3D. */
	private int thickness()
	{
		// deltaY may be negative, so its size alone gives the side height.
		return area.draw3D ? Math.abs(area.deltaY) : 0;
	}

	/**
	 * Returns the slices of pie i: for each series (and the "other" slice at index
	 * getNumSeries()) its start angle and its extent in degrees, extent 0 for none.
	 */
	private double[][] slices(int i)
	{
		int n = view.getNumSeries();
		double[][] a = new double[n + 1][2];
		double total = 0.0;
		for (int s = 0; s < n; s++)
			total += size(s, i);
		// No positive value at all: every extent stays 0 and the pie has no slices.
		if (total <= 0.0)
			return a;
		double threshold = view.getPieChartFormat().getThresholdValue();
		// Slices start at the top and run counterclockwise, as fillArc measures angles.
		double angle = 90.0;
		for (int s = 0; s <= n; s++)
		{
			double v;
			// A slice under the threshold gets no extent of its own; it is counted in "other"
			// below.
			if (s < n)
				v = (size(s, i) * 100.0 / total < threshold) ? 0.0 : size(s, i);
			else
			{
				// Sums exactly the slices zeroed above, so all extents add to 360. Values 50, 45,
				// 5 at threshold 10: extents 180, 162, and 18 for "other".
				v = 0.0;
				for (int k = 0; k < n; k++)
					if (size(k, i) * 100.0 / total < threshold)
						v += size(k, i);
			}
			a[s][0] = angle;
			a[s][1] = v * 360.0 / total;
			angle += a[s][1];
		}
		return a;
	}

	/** Size of the slice of series s at point i: its value if positive, else 0. */
	private double size(int s, int i)
	{
		ChartDataViewSeries ds = view.getSeries(s);
		// Holes, points outside the series' range and negative values all count as no slice.
		if (i < ds.getFirstPoint() || i > ds.getLastPoint() || ds.getY(i) == HOLE)
			return 0.0;
		return Math.max(ds.getY(i), 0.0);
	}

	private JCChartStyle style(int s)
	{
		return (s < view.getNumSeries()) ? view.getSeries(s).getStyle()
			: view.getPieChartFormat().getOtherStyle();
	}

	void draw(Graphics g)
	{
		int n = numPoints(view);
		Color line = area.getPlotArea().getForeground();
		for (int i = 0; i < n; i++)
		{
			Rectangle r = oval(i, n);
			double[][] a = slices(i);
			// the side: the lower half of the pie, repeated down to its thickness
			for (int k = thickness(); k > 0; k--)
				fillSlices(g, r.x, r.y + k, r.width, r.height, a, true);
			// The top face goes last, over the darker side copies, so only the lower rim of the
			// side shows.
			fillSlices(g, r.x, r.y, r.width, r.height, a, false);
			g.setColor(line);
			g.drawOval(r.x, r.y, r.width, r.height);
		}
	}

	private void fillSlices(Graphics g, int x, int y, int w, int h, double[][] a, boolean side)
	{
		for (int s = 0; s < a.length; s++)
		{
			if (a[s][1] <= 0.0)
				continue;
			int start = (int)Math.round(a[s][0]);
			// The extent comes from the rounded end, so a slice ends where the next begins: 0.4 to
			// 10.8 gives start 0, extent 11, and the next slice starts at 11.
			int extent = (int)Math.round(a[s][0] + a[s][1]) - start;
			Color c = style(s).getFillStyle().getColor();
			g.setColor(side ? c.darker() : c);
			g.fillArc(x, y, w, h, start, extent);
		}
	}

	/**
	 * Finds the slice under a pixel, or the slice nearest it on the nearest pie.
	 */
	JCDataIndex pick(int x, int y)
	{
		int n = numPoints(view);
		JCDataIndex best = null;
		for (int i = 0; i < n; i++)
		{
			Rectangle r = oval(i, n);
			double dx = x - (r.x + r.width / 2.0);
			// y is scaled by width/height so the squashed oval is measured as a circle.
			double dy = (y - (r.y + r.height / 2.0)) * r.width / r.height;
			// 0 anywhere inside the pie, else the distance beyond the rim.
			int d = (int)Math.max(Math.sqrt(dx * dx + dy * dy) - r.width / 2.0, 0.0);
			// Only a strictly nearer pie replaces the best; on a tie the earlier pie stays.
			if (best != null && d >= best.getDistance())
				continue;
			// -dy since screen y grows downward; the angle then matches fillArc's counterclockwise
			// degrees.
			double angle = Math.toDegrees(Math.atan2(-dy, dx));
			double[][] a = slices(i);
			for (int s = 0; s < a.length; s++)
			{
				// Java's % keeps the sign of the angle, so a negative rest is moved into 0..360.
				double off = (angle - a[s][0]) % 360.0;
				if (off < 0.0)
					off += 360.0;
				if (a[s][1] > 0.0 && off < a[s][1])
					best = new JCDataIndex(i, view, (s < view.getNumSeries()) ? s : OTHER, d);
			}
		}
		return best;
	}

	/**
	 * Returns the middle of a slice, or null when it is not drawn.
	 */
	Point unpick(int i, int s)
	{
		int n = numPoints(view);
		// Accepts a series index or OTHER; anything else, or a point past the last pie, gives
		// null.
		if (i < 0 || i >= n || s >= view.getNumSeries() || (s < 0 && s != OTHER))
			return null;
		double[][] a = slices(i);
		// A series folded into "other", and OTHER itself, point at the "other" slot.
		if (s == OTHER || (a[s][1] <= 0.0 && size(s, i) > 0.0))
			s = view.getNumSeries();
		if (a[s][1] <= 0.0)
			return null;
		Rectangle r = oval(i, n);
		double m = Math.toRadians(a[s][0] + a[s][1] / 2.0);
		// Halfway out along the slice's middle angle; y is subtracted since screen y grows down.
		return new Point((int)(r.x + r.width / 2.0 + Math.cos(m) * r.width / 4.0),
				(int)(r.y + r.height / 2.0 - Math.sin(m) * r.height / 4.0));
	}
}
