package jclass.chart;

import java.io.Serializable;

/**
 * The title of an axis. Its placement is an anchor code: 1 east, 2 west of a vertical
 * axis, 16 north, 32 south of a horizontal one, and 17, 18, 33, 34 (north or south
 * with east or west) at the ends of a vertical axis.
 */
public class JCAxisTitle extends ChartText implements Serializable
{
	DerivedInt placement = new DerivedInt(16, true);

	public static final String[] anchor_strings = {
		"North", "South", "East", "West",
		"NorthEast", "NorthWest", "SouthEast", "SouthWest"};

	public static final int[] anchor_values = {
		16, 32, 1, 2, 17, 18, 33, 34};

	public JCAxisTitle()
	{
		isShowing = false;
	}

	public int getPlacement()
	{
		return placement.value;
	}

	public void setPlacement(int p)
	{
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
		boolean fits = axis.isVertical ? (p != 16 && p != 32) : (p == 16 || p == 32);
		if (!placement.isDefault && fits)
			return;
		int anchor = axis.getAnnotationAnchor();
		if (axis.isVertical)
			placement.value = (anchor == 1) ? 1 : 2;
		else
			placement.value = (anchor == 16) ? 16 : 32;
	}

	/**
	 * Places the title beside or at an end of its axis, outside the annotations.
	 */
	void layout()
	{
		JCAxis a = parentAxis;
		if (a == null || !isShowing)
			return;
		recalc(true);
		int w = getWidth(), h = getHeight();
		Extents e = a.getExtents();
		int p = placement.value;
		int x, y;
		if (a.isVertical)
		{
			x = ((p & 1) != 0) ? a.getLeft() + a.getWidth() - w : a.getLeft();
			if (p >= 32)
				y = a.getTop() + a.getHeight() + e.major - h;
			else if (p >= 16)
				y = a.getTop() - e.minor;
			else
				y = a.getTop() + (a.getHeight() - h) / 2;
		}
		else
		{
			y = ((p & 16) != 0) ? a.getTop() : a.getTop() + a.getHeight() - h;
			if ((p & 1) != 0)
				x = a.getLeft() + a.getWidth() - w;
			else if ((p & 2) != 0)
				x = a.getLeft();
			else
				x = a.getLeft() + (a.getWidth() - w) / 2;
		}
		move(x, y);
	}
}
