package jclass.chart;

import java.awt.Color;
import java.io.Serializable;

/**
 * The area inside the axes of a chart area where the data is drawn. Its edges are
 * laid out by the chart area; a null color is the chart area's color.
 */
public class PlotArea implements Serializable
{
	JCChartArea parent;
	/**
	 * Each edge starts at 0 and marked default; the chart area lays out the edges that are
	 * default.
	 */
	DerivedInt left = new DerivedInt(0, true);
	DerivedInt right = new DerivedInt(0, true);
	DerivedInt top = new DerivedInt(0, true);
	DerivedInt bottom = new DerivedInt(0, true);
	Color background = null;
	Color foreground = null;

	PlotArea(JCChartArea parent)
	{
		this.parent = parent;
	}

	public JCChartArea getParent()
	{
		return parent;
	}

	public Color getBackground()
	{
		// null follows the chart area, so a later change there shows here as well.
		return (background == null) ? parent.getBackground() : background;
	}

	public void setBackground(Color c)
	{
		background = c;
		parent.setChanged(true, 1);
	}

	public Color getForeground()
	{
		// null follows the chart area's foreground, which is also the colour of the pie outlines
		// and the polar web.
		return (foreground == null) ? parent.getForeground() : foreground;
	}

	public void setForeground(Color c)
	{
		foreground = c;
		parent.setChanged(true, 1);
	}

	public boolean getLeftIsDefault()
	{
		return left.isDefault;
	}

	public boolean getRightIsDefault()
	{
		return right.isDefault;
	}

	public boolean getTopIsDefault()
	{
		return top.isDefault;
	}

	public boolean getBottomIsDefault()
	{
		return bottom.isDefault;
	}
}
