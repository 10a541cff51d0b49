package jclass.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.io.Serializable;

import jclass.base.BaseComponent;
import jclass.util.JCUtilConverter;

/**
 * ChartRegion is the base of every rectangular part of a chart (texts, titles, legend, chart
 * area, axes). It holds the bounds, colours, font and border of the region and records the
 * changes pending on it. Its coordinates are those of the parent region's drawing area (of
 * the chart's drawing area when there is no parent region).
 */
public class ChartRegion implements Changeable, HTMLHandler, Serializable
{
	/** The chart this region belongs to. */
	protected JCChart parent = null;

	/** The region this one lies in and reports its changes to (null: the chart). */
	protected ChartRegion parentRegion = null;

	/** The border, or null when the region has none. */
	protected Border borderStyle = null;

	/** The border width kept while the border type is none. */
	private int borderWidth = 2;

	/** The space between the border and the contents. */
	protected Insets insets = new Insets(0, 0, 0, 0);

	/** If true, draw paints no background. */
	protected boolean transparent = false;

	/**
	 * Position and size start at 0 and marked as worked out by the chart. move and resize keep
	 * isDefault as it is; only loadInt clears it.
	 */
	protected DerivedInt left = new DerivedInt(0, true);
	protected DerivedInt top = new DerivedInt(0, true);
	protected DerivedInt width = new DerivedInt(0, true);
	protected DerivedInt height = new DerivedInt(0, true);

	/** Own colours and font; null means inherited from the chart. */
	protected Color background = null;
	protected Color foreground = null;
	protected Font font = null;

	protected boolean isShowing = true;

	/** While false, changes are recorded but not passed on to the parent. */
	protected boolean updateParent = true;

	/** If true, numbers drawn in this region are localized. */
	protected boolean numberLocalization = true;

	private String name = null;

	/** The OR of the pending change masks. */
	private int changedMask = 0;

	/**
	 * Not serialized; getNumberFormatter makes it again on first use.
	 */
	private transient JCChartNumberFormat numberFormatter = null;

	/**
	 * Parallel to border_values: border_strings[i] names border_values[i]. loadParams and
	 * saveParams convert with both tables.
	 */
	public static final String[] border_strings =
	{
		"None", "EtchedIn", "EtchedOut", "In", "Out", "Plain"
	};
	public static final int[] border_values =
	{
		BaseComponent.BORDER_NONE, BaseComponent.BORDER_ETCHED_IN, BaseComponent.BORDER_ETCHED_OUT,
		BaseComponent.BORDER_IN, BaseComponent.BORDER_OUT, BaseComponent.BORDER_PLAIN
	};

	/**
	 * A border type with its width in pixels.
	 */
	static class Border implements Serializable
	{
		int type;
		int width;

		Border(int type, int width)
		{
			this.type = type;
			this.width = width;
		}
	}

	public ChartRegion()
	{
	}

	/**
	 * Creates a region with the chart, parent region, colours, font and border of reg.
	 */
	public ChartRegion(ChartRegion reg)
	{
		// A null reg leaves every default in place.
		if (reg == null)
			return;
		parent = reg.parent;
		parentRegion = reg.parentRegion;
		background = reg.background;
		foreground = reg.foreground;
		font = reg.font;
		transparent = reg.transparent;
		numberLocalization = reg.numberLocalization;
		borderWidth = reg.borderWidth;
		// The border is copied, not shared, so setBorderWidth on one region leaves the other
		// unchanged.
		if (reg.borderStyle != null)
			borderStyle = new Border(reg.borderStyle.type, reg.borderStyle.width);
		// Cloned for the same reason: the two regions must not share insets.
		insets = (Insets)reg.insets.clone();
	}

	public ChartRegion(JCChart chart)
	{
		parent = chart;
	}

	/**
	 * Paints the background (unless transparent) and the border.
	 */
	public void draw(Graphics g)
	{
		if (g == null)
			return;
		Color bg = getBackground();
		// With no colour here or on the chart, no background is painted.
		if (!transparent && bg != null)
		{
			g.setColor(bg);
			g.fillRect(left.value, top.value, width.value, height.value);
		}
		if (borderStyle != null)
		{
			// With no background colour, the border is shaded against light gray.
			BaseComponent.drawBorder(g, borderStyle.type, borderStyle.width, left.value, top.value,
				width.value, height.value, bg == null ? Color.lightGray : bg, getForeground());
		}
	}

	/**
	 * Returns the area inside the border and the insets.
	 */
	public Rectangle getDrawingArea()
	{
		// The border counts on both sides. Example: width 100, border 2, insets 5 and 5 give 100 -
		// 4 - 10 = 86. Sizes never go below 0.
		int bw = (borderStyle == null) ? 0 : borderStyle.width;
		return new Rectangle(left.value + bw + insets.left, top.value + bw + insets.top,
			Math.max(0, width.value - 2 * bw - insets.left - insets.right),
			Math.max(0, height.value - 2 * bw - insets.top - insets.bottom));
	}

	public void setChanged(boolean flag, int mask)
	{
		setChanged(flag, mask, true);
	}

	/**
	 * Records (flag true) or clears (flag false, all masks) the pending changes. When notify
	 * and updateParent are true, a new change is passed to the parent region, or else to the
	 * chart.
	 */
	public void setChanged(boolean flag, int mask, boolean notify)
	{
		// Clearing ignores mask, drops every pending change and is never passed on.
		if (!flag)
		{
			changedMask = 0;
			return;
		}
		changedMask |= mask;
		// Only a new change travels up, with the same mask. The mask is passed even when it is 0.
		if (!notify || !updateParent)
			return;
		if (parentRegion != null)
			parentRegion.setChanged(true, mask);
		else if (parent != null)
			parent.setChanged(true, mask);
	}

	public boolean isChanged()
	{
		return changedMask != 0;
	}

	public boolean isChanged(int mask)
	{
		return (changedMask & mask) != 0;
	}

	public boolean getChanged(int mask)
	{
		return isChanged(mask);
	}

	/**
	 * Works out the region's contents; here only the pending changes are cleared.
	 */
	public void recalc()
	{
		// notify is false so that clearing is never passed to the parent.
		setChanged(false, 0, false);
	}

	public void resize(int w, int h)
	{
		// Sets the size without recording a change or marking it given.
		width.value = w;
		height.value = h;
	}

	public void move(int x, int y)
	{
		left.value = x;
		top.value = y;
	}

	public void reshape(int x, int y, int w, int h)
	{
		move(x, y);
		resize(w, h);
	}

	public Dimension size()
	{
		return new Dimension(width.value, height.value);
	}

	public Dimension preferredSize()
	{
		// Runs recalc first, which also clears the pending changes.
		recalc();
		return size();
	}

	/**
	 * Returns true if the point lies in the region.
	 */
	public boolean inside(int x, int y)
	{
		// The right and bottom edges are outside. With left 10 and width 5, x from 10 to 14 lies
		// inside.
		return x >= left.value && x < left.value + width.value &&
			y >= top.value && y < top.value + height.value;
	}

	public void show()
	{
		setIsShowing(true);
	}

	public void hide()
	{
		setIsShowing(false);
	}

	public JCChart getParent()
	{
		return parent;
	}

	public void setParent(JCChart chart)
	{
		parent = chart;
	}

	void setParentRegion(ChartRegion region)
	{
		parentRegion = region;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public Color getBackground()
	{
		// Inherits from the chart only when no own colour is set. With no chart, this returns
		// null.
		return (background != null || parent == null) ? background : parent.getBackground();
	}

	public void setBackground(Color c)
	{
		background = c;
		// Colours are recorded with mask 1. Font, visibility and border use mask 2.
		setChanged(true, 1);
	}

	public Color getForeground()
	{
		return (foreground != null || parent == null) ? foreground : parent.getForeground();
	}

	public void setForeground(Color c)
	{
		foreground = c;
		setChanged(true, 1);
	}

	public Font getFont()
	{
		return (font != null || parent == null) ? font : parent.getFont();
	}

	public void setFont(Font f)
	{
		font = f;
		setChanged(true, 2);
	}

	public boolean getIsShowing()
	{
		return isShowing;
	}

	public void setIsShowing(boolean showing)
	{
		// Nothing is recorded when the state does not change.
		if (isShowing == showing)
			return;
		isShowing = showing;
		setChanged(true, 2);
	}

	public int getBorderType()
	{
		return (borderStyle == null) ? BaseComponent.BORDER_NONE : borderStyle.type;
	}

	public void setBorderType(int type)
	{
		// BORDER_NONE drops the Border, but borderWidth is kept for a later type.
		borderStyle = (type == BaseComponent.BORDER_NONE) ? null : new Border(type, borderWidth);
		setChanged(true, 2);
	}

	public int getBorderWidth()
	{
		return borderWidth;
	}

	public void setBorderWidth(int bw)
	{
		// Stored even without a border, so a later setBorderType uses it.
		borderWidth = bw;
		if (borderStyle != null)
			borderStyle.width = bw;
		setChanged(true, 2);
	}

	public int getLeft()
	{
		return left.value;
	}

	public int getTop()
	{
		return top.value;
	}

	public int getWidth()
	{
		return width.value;
	}

	public int getHeight()
	{
		return height.value;
	}

	public boolean getLeftIsDefault()
	{
		return left.isDefault;
	}

	public boolean getTopIsDefault()
	{
		return top.isDefault;
	}

	public boolean getWidthIsDefault()
	{
		return width.isDefault;
	}

	public boolean getHeightIsDefault()
	{
		return height.isDefault;
	}

	public boolean getNumberLocalization()
	{
		return numberLocalization;
	}

	/**
	 * Only stores the setting: the annotation code switches it off and on while it builds labels.
	 */
	public void setNumberLocalization(boolean b)
	{
		numberLocalization = b;
	}

	/**
	 * Returns the formatter that localizes the numbers of this region.
	 */
	public JCChartNumberFormat getNumberFormatter()
	{
		if (numberFormatter == null)
			numberFormatter = new JCChartNumberFormat(this);
		return numberFormatter;
	}

	/**
	 * Localized numbers are written without digit grouping.
	 */
	public boolean getGroupingUsed()
	{
		return false;
	}

	/**
	 * Reads prefix.{background, foreground, font, isShowing, borderType, borderWidth, left, top,
	 * width, height}; a given position or size is no longer worked out by the chart.
	 */
	public void loadParams(String prefix, JCChart chart)
	{
		// The current value is passed as each converter's fallback.
		background = JCChart.getConverter().toColor(chart.getParam(prefix + ".background"), background);
		foreground = JCChart.getConverter().toColor(chart.getParam(prefix + ".foreground"), foreground);
		font = JCChart.getConverter().toFont(chart.getParam(prefix + ".font"), font);
		setIsShowing(JCChart.getConverter().toBoolean(chart.getParam(prefix + ".isShowing"), isShowing));
		// The width is set before the type so that the new Border gets the loaded width.
		setBorderWidth(JCChart.getConverter().toInt(chart.getParam(prefix + ".borderWidth"), borderWidth));
		setBorderType(JCChart.getConverter().toEnum(chart.getParam(prefix + ".borderType"),
			prefix + " border type", border_strings, border_values, getBorderType()));
		loadInt(chart, prefix + ".left", left);
		loadInt(chart, prefix + ".top", top);
		loadInt(chart, prefix + ".width", width);
		loadInt(chart, prefix + ".height", height);
	}

	private void loadInt(JCChart chart, String key, DerivedInt d)
	{
		// An absent key leaves value and isDefault as they are. A present key marks the value
		// given, even when it fails to convert.
		if (chart.getParam(key) != null)
		{
			d.value = JCChart.getConverter().toInt(chart.getParam(key), d.value);
			d.isDefault = false;
		}
	}

	/**
	 * Writes the settings that loadParams reads, where they differ from the defaults.
	 */
	public void saveParams(String prefix, HTMLSaveDriver out)
	{
		out.writeParam(prefix + ".background", background);
		out.writeParam(prefix + ".foreground", foreground);
		if (font != null)
			out.writeParam(prefix + ".font", JCUtilConverter.fromFont(font));
		out.writeParam(prefix + ".isShowing", true, isShowing);
		// The default name comes before the current one, as in the isShowing and borderWidth
		// calls.
		out.writeParam(prefix + ".borderType",
			JCUtilConverter.fromEnum(BaseComponent.BORDER_NONE, border_strings, border_values),
			JCUtilConverter.fromEnum(getBorderType(), border_strings, border_values));
		out.writeParam(prefix + ".borderWidth", 2, borderWidth);
		// Only values marked as given are written; loadInt marks them given again when they are
		// read back.
		if (!left.isDefault)
			out.writeParam(prefix + ".left", left.value);
		if (!top.isDefault)
			out.writeParam(prefix + ".top", top.value);
		if (!width.isDefault)
			out.writeParam(prefix + ".width", width.value);
		if (!height.isDefault)
			out.writeParam(prefix + ".height", height.value);
	}
}
