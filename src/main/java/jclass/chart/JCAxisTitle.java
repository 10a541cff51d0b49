package jclass.chart;

import java.io.Serializable;

/**
 * The title of an axis. Its placement is a JCLegend anchor: EAST or WEST of a vertical
 * axis, NORTH or SOUTH of a horizontal one, and NORTHEAST, NORTHWEST, SOUTHEAST or
 * SOUTHWEST at the ends of a vertical axis.
 */
public class JCAxisTitle extends ChartText implements Serializable
{
	/**
	 * Starts at NORTH and marked default, so fixPlacement moves it to the annotation side.
	 */
	DerivedInt placement = new DerivedInt(JCLegend.NORTH, true);

	public static final String[] anchor_strings = {
		"North", "South", "East", "West",
		"NorthEast", "NorthWest", "SouthEast", "SouthWest"};

	public static final int[] anchor_values = {
		JCLegend.NORTH, JCLegend.SOUTH, JCLegend.EAST, JCLegend.WEST,
		JCLegend.NORTHEAST, JCLegend.NORTHWEST, JCLegend.SOUTHEAST, JCLegend.SOUTHWEST};

	public JCAxisTitle()
	{
		// Axis titles start hidden.
		isShowing = false;
	}

	public int getPlacement()
	{
		return placement.value;
	}

	public void setPlacement(int p)
	{
		// Only the eight anchors in anchor_values are accepted; anything else throws.
		int i = 0;
		while (i < anchor_values.length && anchor_values[i] != p)
			i++;
		if (i == anchor_values.length)
			throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key64"));
		placement.value = p;
		placement.isDefault = false;
		setChanged(true, 2);
	}

	public boolean getPlacementIsDefault()
	{
		return placement.isDefault;
	}

	public void setPlacementIsDefault(boolean def)
	{
		if (placement.isDefault == def)
			return;
		placement.isDefault = def;
		setChanged(true, 2);
	}

	/**
	 * Sets a default placement, or one that does not suit the axis, to the side of
	 * the axis that its annotations face.
	 */
	void fixPlacement(JCAxis axis)
	{
		int p = placement.value;
		// A vertical axis suits any anchor except NORTH and SOUTH; a horizontal axis suits only
		// those two.
		boolean fits = axis.isVertical ? (p != JCLegend.NORTH && p != JCLegend.SOUTH)
			: (p == JCLegend.NORTH || p == JCLegend.SOUTH);
		// An explicit placement that suits the axis is kept. Otherwise the title follows the
		// annotations, and a corner anchor is never chosen here.
		if (!placement.isDefault && fits)
			return;
		int anchor = axis.getAnnotationAnchor();
		if (axis.isVertical)
			placement.value = (anchor == JCLegend.EAST) ? JCLegend.EAST : JCLegend.WEST;
		else
			placement.value = (anchor == JCLegend.NORTH) ? JCLegend.NORTH : JCLegend.SOUTH;
	}

	/**
	 * Places the title beside or at an end of its axis, outside the annotations.
	 */
	void layout()
	{
		JCAxis a = parentAxis;
		if (a == null || !isShowing)
			return;
		// Recalculated before its size is read, so width and height match the current text.
		recalc(true);
		int w = getWidth(), h = getHeight();
		Extents e = a.getExtents();
		int p = placement.value;
		int x, y;
		if (a.isVertical)
		{
			// These tests depend on the bit values and the order of the JCLegend anchor constants.
			x = ((p & JCLegend.EAST) != 0) ? a.getLeft() + a.getWidth() - w : a.getLeft();
			// End placements sit past the axis ends, by the end annotation extents: below the
			// bottom by e.major, above the top by e.minor.
			if (p >= JCLegend.SOUTH)
				y = a.getTop() + a.getHeight() + e.major - h;
			else if (p >= JCLegend.NORTH)
				y = a.getTop() - e.minor;
			else
				y = a.getTop() + (a.getHeight() - h) / 2;
		}
		else
		{
			// A horizontal axis title is flush with the top or the bottom of the axis box.
			y = ((p & JCLegend.NORTH) != 0) ? a.getTop() : a.getTop() + a.getHeight() - h;
			if ((p & JCLegend.EAST) != 0)
				x = a.getLeft() + a.getWidth() - w;
			else if ((p & JCLegend.WEST) != 0)
				x = a.getLeft();
			else
				x = a.getLeft() + (a.getWidth() - w) / 2;
		}
		move(x, y);
	}
}
