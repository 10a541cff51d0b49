package jclass.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Hashtable;

import jclass.util.JCVector;

/**
 * The chart area: the x and y axes and the plot area between them, where the data
 * views are drawn. Axis and plot positions are relative to the chart area's drawing area.
 */
public class JCChartArea extends ChartRegion implements Serializable, HTMLHandler
{
	/** The x axes and the y axes (JCAxis). */
	JCVector xaxes = new JCVector();
	JCVector yaxes = new JCVector();

	/** The plot area and the whole chart area, laid out by recalc. */
	Rectangle plotRect = new Rectangle();
	Rectangle chartAreaRect = new Rectangle();

	/** Pixel offsets of the 3D back plane; draw3D when the depth is above zero. */
	int deltaX = 0;
	int deltaY = 0;
	boolean draw3D = false;

	/** Unit of angles: JCChartUtil.DEGREES, RADIANS or GRADS. */
	int angleUnit = JCChartUtil.DEGREES;

	protected int depth = 0;
	protected int elevation = 0;
	protected int rotation = 0;
	protected boolean axisBoundingBox = false;
	protected PlotArea plotArea = new PlotArea(this);

	/** The trigger action in progress, or null. */
	transient ChartActionHandler handler = null;

	/** The drawable of each data view, made when first needed. */
	private transient Hashtable drawables = null;

	/** True while recalc runs: changes it makes to the axes must not start it again. */
	private transient boolean inRecalc = false;

	public JCChartArea()
	{
		// A new area has one x axis and one y axis, each at index 0.
		xaxes.addElement(new JCAxis(this, false, JCAxis.VALUE));
		yaxes.addElement(new JCAxis(this, true, JCAxis.VALUE));
	}

	public void setParent(JCChart chart)
	{
		super.setParent(chart);
		for (int i = 0; i < xaxes.size(); i++)
			((JCAxis)xaxes.elementAt(i)).setParent(chart);
		for (int i = 0; i < yaxes.size(); i++)
			((JCAxis)yaxes.elementAt(i)).setParent(chart);
	}

	public JCAxis getXAxis(int i)
	{
		// An index out of range returns null instead of throwing.
		return (i >= 0 && i < xaxes.size()) ? (JCAxis)xaxes.elementAt(i) : null;
	}

	public JCAxis getYAxis(int i)
	{
		return (i >= 0 && i < yaxes.size()) ? (JCAxis)yaxes.elementAt(i) : null;
	}

	public void setXAxis(int i, JCAxis axis)
	{
		setAxis(xaxes, i, axis);
	}

	public void setYAxis(int i, JCAxis axis)
	{
		setAxis(yaxes, i, axis);
	}

	/**
	 * Puts the axis at index i, replacing one there or appending at the end.
	 */
	private void setAxis(JCVector axes, int i, JCAxis axis)
	{
		// i may equal the size to append one axis; a larger index would leave a gap and is
		// refused.
		if (axis == null || i < 0 || i > axes.size())
			throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key56"));
		// The axis is bound to this area and chart before it is stored.
		axis.chartArea = this;
		axis.setParent(parent);
		axis.setParentRegion(this);
		if (i < axes.size())
			axes.setElementAt(axis, i);
		else
			axes.addElement(axis);
		setChanged(true, 2);
	}

	/**
	 * Returns all axes, x axes first.
	 */
	JCVector getAxes()
	{
		// A new vector on each call, so callers may remove from it; drawArea does.
		JCVector v = new JCVector();
		for (int i = 0; i < xaxes.size(); i++)
			v.addElement(xaxes.elementAt(i));
		for (int i = 0; i < yaxes.size(); i++)
			v.addElement(yaxes.elementAt(i));
		return v;
	}

	boolean isXAxis(JCAxis axis)
	{
		return xaxes.contains(axis);
	}

	public PlotArea getPlotArea()
	{
		return plotArea;
	}

	/**
	 * Gets whether a box is drawn around the plot area.
	 */
	public boolean getAxisBoundingBox()
	{
		return axisBoundingBox;
	}

	public void setAxisBoundingBox(boolean box)
	{
		axisBoundingBox = box;
		// Level 1 only, below the level 2 that makes drawArea lay out again.
		setChanged(true, 1);
	}

	/**
	 * Gets the depth of the 3D view; 0 is flat.
	 */
	public int getDepth()
	{
		return depth;
	}

	public void setDepth(int depth)
	{
		// A negative depth is stored as 0, which is flat.
		this.depth = Math.max(depth, 0);
		setChanged(true, 2);
	}

	/**
	 * Gets the elevation angle of the 3D view, in degrees.
	 */
	public int getElevation()
	{
		return elevation;
	}

	public void setElevation(int elevation)
	{
		this.elevation = elevation;
		setChanged(true, 2);
	}

	/**
	 * Gets the rotation angle of the 3D view, in degrees.
	 */
	public int getRotation()
	{
		return rotation;
	}

	public void setRotation(int rotation)
	{
		this.rotation = rotation;
		setChanged(true, 2);
	}

	/**
	 * Works out the 3D back plane offsets from depth, elevation and rotation.
	 */
	private void calc3D(int maxDX, int maxDY)
	{
		draw3D = depth > 0;
		if (!draw3D)
		{
			deltaX = deltaY = 0;
			return;
		}
		double rot = JCChartUtil.degToRad(rotation);
		double elev = JCChartUtil.degToRad(elevation);
		double d = depth / 80.0;
		// Example: depth 80 gives d 1. With rotation 90, elevation 0 and maxDX 100, d = 100 / (1 +
		// 1) = 50, so deltaX is 50 and deltaY is 0. The max keeps the scale at 1 or more on a very
		// narrow plot.
		d = d * Math.max(1.0, maxDX) / (1.0 + Math.abs(Math.sin(rot)) * Math.cos(elev) * d);
		deltaX = JCChartUtil.clamp((int)(d * Math.sin(rot) * Math.cos(elev)), -maxDX, maxDX);
		// A positive elevation gives a negative deltaY, which moves the back plane up on screen.
		// Both offsets are clamped to a quarter of the plot size.
		deltaY = JCChartUtil.clamp((int)(-d * Math.sin(elev)), -maxDY, maxDY);
	}

	/**
	 * Starts the action of a trigger at a point of the chart's drawing area.
	 */
	public void startAction(EventTrigger t, int x, int y)
	{
		// A trigger whose action is -1 starts nothing. The new handler replaces any earlier one.
		if (t == null || t.action == -1)
			return;
		handler = new ChartActionHandler(this, t, x, y);
	}

	public void showAction(int x, int y)
	{
		if (handler != null)
			handler.show(x, y);
	}

	public void endAction(int x, int y)
	{
		if (handler != null)
		{
			handler.end(x, y);
			// Dropped after ending, so later show calls do nothing.
			handler = null;
		}
	}

	/**
	 * Cancels the action in progress.
	 */
	public void cancel()
	{
		if (handler != null)
		{
			handler.cancel();
			handler = null;
		}
	}

	/**
	 * Returns every axis to its default bounds, undoing zooms and translations.
	 */
	public void reset()
	{
		JCVector axes = getAxes();
		for (int i = 0; i < axes.size(); i++)
		{
			JCAxis a = (JCAxis)axes.elementAt(i);
			// Default bounds make the next layout take them from the data again. An event is sent
			// for each axis.
			a.setMinIsDefault(true);
			a.setMaxIsDefault(true);
			if (parent != null)
				parent.sendEvent(a);
		}
		setChanged(true, 2);
	}

	/**
	 * Returns the drawable of a data view, making it when needed.
	 */
	ChartDrawable getDrawable(ChartDataView cdv)
	{
		if (drawables == null)
			drawables = new Hashtable();
		ChartDrawable d = (ChartDrawable)drawables.get(cdv);
		// A data view whose chart type has changed gets a new drawable.
		if (d == null || d.chartType != cdv.getChartType())
		{
			d = ChartDrawable.make(this, cdv);
			drawables.put(cdv, d);
		}
		return d;
	}

	void removeDrawable(ChartDataView cdv)
	{
		if (drawables != null && cdv != null)
			drawables.remove(cdv);
	}

	void clearDrawables()
	{
		// Drawables are made again on demand by getDrawable.
		drawables = null;
	}

	/**
	 * Finds the data point nearest a point of the chart's drawing area, in one data
	 * view or (cdv null) in all showing views.
	 * @param maxDist largest distance in pixels, or -1 for any
	 * @return the nearest point, or null if none
	 */
	public JCDataIndex pick(Point p, ChartDataView cdv, int maxDist)
	{
		if (parent == null || p == null)
			return null;
		Rectangle da = getDrawingArea();
		// Drawables work relative to the drawing area, so the point is shifted by its origin.
		int x = p.x - da.x;
		int y = p.y - da.y;
		JCDataIndex best = null;
		for (int i = 0; i < parent.data.size(); i++)
		{
			ChartDataView dv = (ChartDataView)parent.data.elementAt(i);
			if ((cdv != null && dv != cdv) || dv == null || !dv.getIsShowing())
				continue;
			JCDataIndex di = getDrawable(dv).pick(x, y);
			// On a tie the earlier view wins.
			if (di != null && (best == null || di.getDistance() < best.getDistance()))
				best = di;
		}
		// The distance limit is applied only to the overall nearest point.
		if (best != null && maxDist >= 0 && best.getDistance() > maxDist)
			return null;
		return best;
	}

	/**
	 * A new position or size marks the axes and plot area for layout.
	 */
	public void reshape(int x, int y, int w, int h)
	{
		// Only a real change of position or size marks the layout.
		if (x != getLeft() || y != getTop() || w != getWidth() || h != getHeight())
			setChanged(true, 2, false);
		super.reshape(x, y, w, h);
	}

	/**
	 * Lays out the axes and the plot area.
	 */
	public void recalc()
	{
		if (parent == null)
			return;
		// under the chart's lock, so that painting never sees a half-made layout
		synchronized (parent.getAWTLock())
		{
			Rectangle da = getDrawingArea();
			// text cannot be measured before the chart is displayable
			if (inRecalc || !parent.isDisplayable() || da.width <= 0 || da.height <= 0)
				return;
			inRecalc = true;
			try
			{
				layout(da);
			}
			finally
			{
				// Reset in finally, so a layout that throws does not block every later recalc.
				inRecalc = false;
			}
			// Reached only after a completed layout; the early return above skips it.
			super.recalc();
		}
	}

	private void layout(Rectangle da)
	{
		chartAreaRect = new Rectangle(0, 0, da.width, da.height);
		JCVector axes = getAxes();
		int n = axes.size();

		// data limits of each axis
		for (int i = 0; i < n; i++)
			((JCAxis)axes.elementAt(i)).clearLimits();
		// Limits are cleared first, then widened only by the views now showing.
		for (int i = 0; i < parent.data.size(); i++)
		{
			ChartDataView dv = (ChartDataView)parent.data.elementAt(i);
			if (dv != null && dv.getIsShowing())
				getDrawable(dv).setLimits();
		}

		// scale: related axes after the others, taking their bounds from the originator
		for (int pass = 0; pass < 2; pass++)
		{
			for (int i = 0; i < n; i++)
			{
				JCAxis a = (JCAxis)axes.elementAt(i);
				JCAxis o = (a.formula == null) ? null : a.formula.getOriginator();
				// Pass 0 takes unrelated axes and pass 1 related ones, so an originator is scaled
				// before the axes related to it.
				if ((o == null) != (pass == 0))
					continue;
				if (o != null)
					setFormulaLimits(a, o);
				a.calcAxisParams(true);
				// Default bounds are overwritten after scaling, so a related axis lines up with
				// its originator.
				if (o != null)
					setFormulaBounds(a, o);
			}
		}
		// Annotations are made here so their extents can size the plot area.
		for (int i = 0; i < n; i++)
		{
			JCAxis a = (JCAxis)axes.elementAt(i);
			a.calcAnchors();
			a.makeAnnotations();
			a.calcAnnotationExtents();
		}

		layoutPlot(axes);
		// If setting up origins and ortho extents changed plotRect, the axes are placed again and
		// their origins recomputed.
		Rectangle old = new Rectangle(plotRect);
		for (int i = 0; i < n; i++)
		{
			JCAxis a = (JCAxis)axes.elementAt(i);
			a.layoutOrigin();
			a.adjustForOrthoExtent();
		}
		if (!old.equals(plotRect))
		{
			layoutAxes(axes);
			for (int i = 0; i < n; i++)
				((JCAxis)axes.elementAt(i)).layoutOrigin();
		}

		for (int i = 0; i < n; i++)
		{
			JCAxis a = (JCAxis)axes.elementAt(i);
			// Annotations are made again, since the axes may have moved or changed size.
			a.makeAnnotations();
			a.layoutAnnotations();
			a.checkAnnotations();
		}
	}

	/**
	 * Gives a related axis the originator's data limits through its formula, and the
	 * originator's direction, turned round by a negative multiplier.
	 */
	private void setFormulaLimits(JCAxis a, JCAxis o)
	{
		a.clearLimits();
		// A negative multiplier flips direction: multiplier -1 on an originator that is not
		// reversed gives a reversed axis.
		a.isReversed = o.isReversed != (a.formula.getMultiplier() < 0);
		double v1 = a.formula.toAxis(o.min.value);
		double v2 = a.formula.toAxis(o.max.value);
		// A negative multiplier swaps the ends. Originator 0..10 with multiplier -2 and constant 5
		// gives 5 and -15, so the limits are -15..5.
		a.setLimits(new MinMax(Math.min(v1, v2), Math.max(v1, v2)));
	}

	/**
	 * Sets the default bounds of a related axis to the originator's through its formula,
	 * so both map a value to the same place.
	 */
	private void setFormulaBounds(JCAxis a, JCAxis o)
	{
		double v1 = a.formula.toAxis(o.min.value);
		double v2 = a.formula.toAxis(o.max.value);
		// Only default bounds follow the originator; a bound set explicitly stays.
		if (a.min.isDefault)
			a.min.value = Math.min(v1, v2);
		if (a.max.isDefault)
			a.max.value = Math.max(v1, v2);
	}

	/**
	 * Returns the side of the plot area the axis lies on: 0 left, 1 right, 2 top,
	 * 3 bottom, or -1 when it lies inside (origin or value anchored).
	 */
	private int side(JCAxis a)
	{
		int p = a.annoHandler.realPlacement;
		if (p == JCAxis.ORIGIN || p == JCAxis.VALUE_ANCHORED)
			return -1;
		int anchor = a.getAnnotationAnchor();
		if (a.isVertical)
			return (anchor == JCLegend.EAST) ? 1 : 0;
		return (anchor == JCLegend.NORTH) ? 2 : 3;
	}

	/**
	 * Works out the plot rectangle from the space the axes need, then places the axes.
	 */
	private void layoutPlot(JCVector axes)
	{
		int[] space = new int[4];
		int[] over = new int[4];
		for (int i = 0; i < axes.size(); i++)
		{
			JCAxis a = (JCAxis)axes.elementAt(i);
			// Round chart types take no margin space.
			if (!a.isShowing || PieDrawable.isRound(a.chartType))
				continue;
			Extents e = a.getExtents();
			int s = side(a);
			if (s >= 0)
				space[s] += (space[s] > 0 ? a.gap : 0) + e.ortho;
			// overhang of the end annotations past the plot area
			if (a.isVertical)
			{
				over[2] = Math.max(over[2], e.minor);
				over[3] = Math.max(over[3], e.major);
			}
			else
			{
				over[0] = Math.max(over[0], e.minor);
				over[1] = Math.max(over[1], e.major);
			}
		}
		// An explicit plot area margin replaces the computed one. The computed margin covers both
		// the stacked axes and the end annotations of the other direction.
		int l = plotArea.left.isDefault ? Math.max(space[0], over[0]) : plotArea.left.value;
		int r = plotArea.right.isDefault ? Math.max(space[1], over[1]) : plotArea.right.value;
		int t = plotArea.top.isDefault ? Math.max(space[2], over[2]) : plotArea.top.value;
		int b = plotArea.bottom.isDefault ? Math.max(space[3], over[3]) : plotArea.bottom.value;
		// Width and height stay at least 1, even when the margins exceed the area.
		plotRect = new Rectangle(l, t, Math.max(chartAreaRect.width - l - r, 1),
				Math.max(chartAreaRect.height - t - b, 1));
		calc3D(plotRect.width / 4, plotRect.height / 4);
		layoutAxes(axes);
	}

	/**
	 * Places each axis along the plot rectangle, stacked outward on its side.
	 */
	private void layoutAxes(JCVector axes)
	{
		int[] pos = {plotRect.x, plotRect.x + plotRect.width, plotRect.y, plotRect.y + plotRect.height};
		// edge keeps the plot edges, so a position that has moved off its edge shows that an axis
		// is already stacked there.
		int[] edge = (int[])pos.clone();
		for (int i = 0; i < axes.size(); i++)
		{
			JCAxis a = (JCAxis)axes.elementAt(i);
			// A hidden axis takes no width but is still placed and transformed.
			int o = a.isShowing ? a.getExtents().ortho : 0;
			int s = side(a);
			// Inside axes start at the left edge if vertical, or the bottom edge if horizontal.
			int at = (s < 0) ? pos[a.isVertical ? 0 : 3] : pos[s];
			// an axis stacked outside another one on its side keeps the axis gap from it
			int g = (s >= 0 && o > 0 && pos[s] != edge[s]) ? a.gap : 0;
			switch (s)
			{
				case 0:
				case 2:
					// Left and top grow outward: with plot left at 100, an axis 30 wide goes at
					// 70, and the next one, 20 wide with gap 5, goes at 45.
					at -= o + g;
					pos[s] = at;
					break;
				case 1:
				case 3:
					at += g;
					pos[s] = at + o;
					break;
			}
			if (a.isVertical)
				a.reshape(at, plotRect.y, o, plotRect.height);
			else
				a.reshape(plotRect.x, at, plotRect.width, o);
			a.layoutAxis(true);
			a.calcTransformation();
		}
	}

	/**
	 * Draws the background, the plot area, the grids, the data views and the axes.
	 */
	public void draw(Graphics g)
	{
		if (!isShowing || g == null || parent == null)
			return;
		synchronized (parent.getAWTLock())
		{
			drawArea(g);
		}
	}

	private void drawArea(Graphics g)
	{
		Rectangle da = getDrawingArea();
		// Lays out again when marked, or when the drawing area size differs from the last layout.
		if (isChanged(2) || da.width != chartAreaRect.width || da.height != chartAreaRect.height)
			recalc();
		super.draw(g);
		Graphics gc = g.create();
		gc.translate(da.x, da.y);
		JCVector axes = getAxes();
		// pies, polar and radar charts are drawn without the x and y axes
		for (int i = axes.size() - 1; i >= 0; i--)
			if (PieDrawable.isRound(((JCAxis)axes.elementAt(i)).chartType))
				axes.removeElementAt(i);
		// The plot background is filled before the grids and the data.
		Color bg = plotArea.background;
		if (bg != null)
		{
			gc.setColor(bg);
			gc.fillRect(plotRect.x, plotRect.y, plotRect.width, plotRect.height);
		}
		for (int i = 0; i < axes.size(); i++)
		{
			JCAxis a = (JCAxis)axes.elementAt(i);
			a.preDrawCalc();
			a.preDraw(gc, true, true);
			a.drawGridInTrough(gc, Double.MAX_VALUE, Double.MAX_VALUE);
			a.preDrawOutlineTrough(gc);
		}
		Graphics gp = gc.create();
		// The clip is one pixel larger, so lines on the right and bottom edges still show.
		gp.clipRect(plotRect.x, plotRect.y, plotRect.width + 1, plotRect.height + 1);
		for (int i = 0; i < axes.size(); i++)
			((JCAxis)axes.elementAt(i)).drawGrid(gp);
		// Views are drawn in list order, later ones over earlier ones.
		for (int i = 0; i < parent.data.size(); i++)
		{
			ChartDataView dv = (ChartDataView)parent.data.elementAt(i);
			if (dv != null && dv.getIsShowing())
				getDrawable(dv).draw(gp);
		}
		gp.dispose();
		// Axes, annotations and titles come after the data so the data does not cover them.
		for (int i = 0; i < axes.size(); i++)
		{
			JCAxis a = (JCAxis)axes.elementAt(i);
			a.postDrawOutlineTrough(gc, JCAxis.TROUGH_TOP | JCAxis.TROUGH_BOTTOM);
			a.draw(gc);
			a.drawAnnotationsAndTitle(gc);
		}
		if (axisBoundingBox)
		{
			gc.setColor(plotArea.getForeground());
			// drawRect covers width + 1 by height + 1 pixels, matching the clip above.
			gc.drawRect(plotRect.x, plotRect.y, plotRect.width, plotRect.height);
		}
		gc.dispose();
	}

	public void loadParams(String prefix, JCChart chart)
	{
		super.loadParams(prefix, chart);
		// Each setter gets the current value as its default, so an absent parameter keeps it.
		setDepth(chart.getConverter().toInt(chart.getParam(prefix+".depth"), depth));
		setElevation(chart.getConverter().toInt(chart.getParam(prefix+".elevation"), elevation));
		setRotation(chart.getConverter().toInt(chart.getParam(prefix+".rotation"), rotation));
		setAxisBoundingBox(chart.getConverter().toBoolean(chart.getParam(prefix+".axisBoundingBox"), axisBoundingBox));
		plotArea.background = chart.getConverter().toColor(chart.getParam(prefix+".plotArea.background"), plotArea.background);
		plotArea.foreground = chart.getConverter().toColor(chart.getParam(prefix+".plotArea.foreground"), plotArea.foreground);
		// Only existing axes read parameters; names for axes beyond them are ignored.
		for (int i = 0; i < xaxes.size(); i++)
			getXAxis(i).loadParams(prefix + "." + JCChartConverter.axisName(true, i), chart);
		for (int i = 0; i < yaxes.size(); i++)
			getYAxis(i).loadParams(prefix + "." + JCChartConverter.axisName(false, i), chart);
	}

	public void saveParams(String prefix, HTMLSaveDriver d)
	{
		super.saveParams(prefix, d);
		d.writeParam(prefix+".depth", 0, depth);
		d.writeParam(prefix+".elevation", 0, elevation);
		d.writeParam(prefix+".rotation", 0, rotation);
		d.writeParam(prefix+".axisBoundingBox", false, axisBoundingBox);
		// Any non-null color is written, even one equal to its starting value.
		if (plotArea.background != null)
			d.writeParam(prefix+".plotArea.background", plotArea.background);
		if (plotArea.foreground != null)
			d.writeParam(prefix+".plotArea.foreground", plotArea.foreground);
		for (int i = 0; i < xaxes.size(); i++)
			getXAxis(i).saveParams(prefix + "." + JCChartConverter.axisName(true, i), d);
		for (int i = 0; i < yaxes.size(); i++)
			getYAxis(i).saveParams(prefix + "." + JCChartConverter.axisName(false, i), d);
	}
}
