package jclass.chart;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import jclass.util.JCString;
import jclass.util.JCUtilConverter;

/**
 * The chart legend: for each data view shown in the legend, its name (when it has one) and,
 * for each series, a sample of the series' line and symbol (or fill) with its label. The
 * chart places the legend by its anchor; the items run down a column (VERTICAL) or along a
 * row (HORIZONTAL).
 */
public class JCLegend extends ChartRegion
{
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	/** Anchors: the high nibble is north or south, the low nibble east or west. */
	public static final int EAST = 1;
	public static final int WEST = 2;
	public static final int NORTH = 16;
	public static final int NORTHEAST = 17;
	public static final int NORTHWEST = 18;
	public static final int SOUTH = 32;
	public static final int SOUTHEAST = 33;
	public static final int SOUTHWEST = 34;

	/**
	 * fromEnum and toEnum pair each string with the value at the same index, so each pair of
	 * arrays must stay in step.
	 */
	public static final String[] orientation_strings = {"Horizontal", "Vertical"};
	public static final int[] orientation_values = {HORIZONTAL, VERTICAL};

	public static final String[] anchor_strings =
	{
		"North", "South", "East", "West", "NorthEast", "NorthWest", "SouthEast", "SouthWest"
	};
	public static final int[] anchor_values =
	{
		NORTH, SOUTH, EAST, WEST, NORTHEAST, NORTHWEST, SOUTHEAST, SOUTHWEST
	};

	/** Width of a series sample and the space between samples, texts and items. */
	static final int SAMPLE = 20;
	static final int GAP = 4;

	int anchor = EAST;
	int orientation = VERTICAL;

	/** The items of the last recalc. */
	transient Vector items = null;

	/**
	 * One line of the legend: a heading (series index -1), a series, or a pie's "other" slice
	 * (series index -10).
	 */
	static class Item
	{
		JCDataIndex index;
		JCString text;
		JCChartStyle style;
		Dimension size;
		Rectangle bounds;

		Item(ChartDataView cdv, int series, JCString text, JCChartStyle style)
		{
			// Point -1: an item names a view or series, never a point.
			index = new JCDataIndex(-1, cdv, series);
			this.text = text;
			this.style = style;
		}
	}

	public JCLegend()
	{
		insets = new Insets(GAP, GAP, GAP, GAP);
	}

	public int getAnchor()
	{
		return anchor;
	}

	public void setAnchor(int a)
	{
		anchor = a;
		setChanged(true, 2);
	}

	public int getOrientation()
	{
		return orientation;
	}

	public void setOrientation(int o)
	{
		orientation = o;
		setChanged(true, 2);
	}

	/**
	 * Collects the items and lays them out; waits until the chart can measure text.
	 */
	public void recalc()
	{
		// Items are rebuilt on the first call or after a change flagged with 2, as setAnchor and
		// setOrientation set.
		if (items != null && !isChanged(2))
			return;
		// Text cannot be measured before the chart is displayable, so the old items and size stay.
		if (parent == null || !parent.isDisplayable())
			return;
		Font f = getFont();
		items = new Vector();
		ChartDataView[] views = parent.getDataView();
		for (int v = 0; views != null && v < views.length; v++)
		{
			ChartDataView cdv = views[v];
			if (cdv == null || !cdv.getIsShowing() || !cdv.getIsShowingInLegend())
				continue;
			// Only a named view gets a heading.
			if (cdv.getName() != null && cdv.getName().length() > 0)
				items.addElement(new Item(cdv, -1, cdv.getRealName(), null));
			for (int i = 0; i < cdv.getNumSeries(); i++)
			{
				ChartDataViewSeries s = cdv.getSeries(i);
				items.addElement(new Item(cdv, i, s.getRealLabel(), s.getStyle()));
			}
			PieChartFormat pcf = cdv.getPieChartFormat();
			// The other slice is listed only for a pie with a threshold above 0.
			if (cdv.getChartType() == JCChart.PIE && pcf.getThresholdValue() > 0)
				items.addElement(new Item(cdv, PieDrawable.OTHER, pcf.getRealOtherLabel(), pcf.getOtherStyle()));
		}
		for (int i = 0; i < items.size(); i++)
		{
			Item it = (Item)items.elementAt(i);
			// With no font, every text counts as 0 by 0.
			it.size = (f == null) ? new Dimension(0, 0) : it.text.getSize(parent, f);
			if (it.style != null)
			{
				// The sample needs SAMPLE + GAP more width and at least 8 pixels of height, even
				// for empty text.
				it.size.width += SAMPLE + GAP;
				it.size.height = Math.max(it.size.height, GAP * 2);
			}
		}
		Dimension d = layoutItems();
		int bw = (borderStyle == null) ? 0 : borderStyle.width;
		// The size is the items plus the border on both sides plus the insets. Items 100x40,
		// border 2, insets 4: 112x52.
		resize(d.width + 2 * bw + insets.left + insets.right, d.height + 2 * bw + insets.top + insets.bottom);
		setChanged(false, 0, false);
	}

	/**
	 * Places the items (bounds relative to the drawing area) in one column or row and returns
	 * the size they take.
	 */
	Dimension layoutItems()
	{
		Dimension d = new Dimension(0, 0);
		for (int i = 0; i < items.size(); i++)
		{
			Item it = (Item)items.elementAt(i);
			if (orientation == VERTICAL)
			{
				// GAP goes only between items; heights 12 and 14 give 12 + 4 + 14 = 30.
				it.bounds = new Rectangle(0, d.height + (i > 0 ? GAP : 0), it.size.width, it.size.height);
				d.width = Math.max(d.width, it.size.width);
				d.height = it.bounds.y + it.size.height;
			}
			else
			{
				it.bounds = new Rectangle(d.width + (i > 0 ? GAP : 0), 0, it.size.width, it.size.height);
				d.width = it.bounds.x + it.size.width;
				d.height = Math.max(d.height, it.size.height);
			}
		}
		return d;
	}

	public void draw(Graphics g)
	{
		if (!isShowing || g == null)
			return;
		super.draw(g);
		if (items == null || getFont() == null)
			return;
		Rectangle da = getDrawingArea();
		g.setFont(getFont());
		for (int i = 0; i < items.size(); i++)
		{
			Item it = (Item)items.elementAt(i);
			int x = da.x + it.bounds.x, y = da.y + it.bounds.y, h = it.bounds.height;
			if (it.style != null)
			{
				int type = it.index.getDataView().getChartType();
				// Relies on chart type order: filled radar and every type numbered CANDLE or above
				// get a filled box sample. The rest get a line with its symbol.
				if (type == JCChart.FILLED_RADAR || type >= JCChart.CANDLE)
				{
					// The box is inset one pixel top and bottom.
					it.style.getFillStyle().fillRect(g, x, y + 1, SAMPLE, h - 2);
				}
				else
				{
					it.style.getLineStyle().draw(g, x, y + h / 2, x + SAMPLE, y + h / 2);
					it.style.drawSymbol(g, x + SAMPLE / 2, y + h / 2);
				}
				x += SAMPLE + GAP;
			}
			g.setColor(getForeground());
			// The text gets what is left of the item's width after the sample.
			it.text.draw(parent, g, new Rectangle(x, y, da.x + it.bounds.x + it.bounds.width - x, h), 0);
		}
	}

	/**
	 * Returns the item at the point (chart drawing area coordinates) if it belongs to cdv
	 * (any view when cdv is null), or null.
	 */
	public JCDataIndex pick(Point p, ChartDataView cdv)
	{
		if (items == null || p == null)
			return null;
		Rectangle da = getDrawingArea();
		for (int i = 0; i < items.size(); i++)
		{
			Item it = (Item)items.elementAt(i);
			// Bounds are relative to the drawing area, so p is shifted into it. The first match
			// wins.
			if (it.bounds.contains(p.x - da.x, p.y - da.y) &&
				(cdv == null || it.index.getDataView() == cdv))
			{
				// The item's own index is returned; its point is always -1.
				return it.index;
			}
		}
		return null;
	}

	/**
	 * Reads the region settings and prefix.orientation, prefix.anchor.
	 */
	public void loadParams(String prefix, JCChart chart)
	{
		super.loadParams(prefix, chart);
		// A missing parameter keeps the current value.
		setOrientation(JCChart.getConverter().toEnum(chart.getParam(prefix + ".orientation"),
			prefix + " orientation", orientation_strings, orientation_values, orientation));
		setAnchor(JCChart.getConverter().toEnum(chart.getParam(prefix + ".anchor"),
			prefix + " anchor", anchor_strings, anchor_values, anchor));
	}

	public void saveParams(String prefix, HTMLSaveDriver out)
	{
		super.saveParams(prefix, out);
		// The defaults VERTICAL and EAST are the field initialisers.
		out.writeParam(prefix + ".orientation",
			JCUtilConverter.fromEnum(VERTICAL, orientation_strings, orientation_values),
			JCUtilConverter.fromEnum(orientation, orientation_strings, orientation_values));
		out.writeParam(prefix + ".anchor",
			JCUtilConverter.fromEnum(EAST, anchor_strings, anchor_values),
			JCUtilConverter.fromEnum(anchor, anchor_strings, anchor_values));
	}
}
