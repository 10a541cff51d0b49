/*
 * Keeps per-axis grid settings in parallel arrays indexed by axis slot: visibility, spacing with
 * an is-default flag, line pattern, width and color. The arrays are sized first, then filled from
 * series strings (constructor) or from live axes (setWrapperValue). setPropertyValue writes one
 * slot back to a JCAxis and its grid line style. equals treats any two default spacings as
 * matching whatever their numbers, and toString emits the five series in constructor order.
 */
package jclass.chart;

import java.awt.Color;

public class AxisGridWrapper extends RadioAxisWrapper
{
    public boolean showing[];
    public double spacing[];
    public int pattern[];
    public int width[];
    public Color color[];
    public boolean spacing_isdef[];
    public int width_def = 1;

    private boolean defs_done = false;
    
    public AxisGridWrapper() {}

    public AxisGridWrapper(int num_obj)
    {
	setWrapperArraySize(num_obj);
    }

    public AxisGridWrapper(String _showing, String _spacing,
			   String _pattern, String _width, String _color)
    {
	// The arrays must exist before the series are parsed into them. Their length is the number of
	// MultiChart.AXIS_RADIO_NAMES entries.
	setWrapperArraySize(MultiChart.AXIS_RADIO_NAMES.length);
	
	RadioSeries rs;
	rs = new RadioSeries(_showing);
	setWrapperBooleanValues(showing,rs);

	rs = new RadioSeries(_spacing);
	// Spacing fills two arrays at once: the number, and whether the slot means use the default
	// spacing.
	setWrapperDoubleIsDefValues(spacing,spacing_isdef,rs);

	rs = new RadioSeries(_pattern);
	setWrapperEnumValues(pattern,rs,
			     JCLineStyle.linePattern_strings,
			     JCLineStyle.linePattern_values,
			     "AxisGridPattern",JCLineStyle.SOLID);

	rs = new RadioSeries(_width);
	setWrapperIntValues(width,rs);

	rs = new RadioSeries(_color);
	setWrapperColorValues(color,rs);
    }

    public void setWrapperArraySize(int size)
    {
	showing = new boolean[size];
	spacing = new double[size];
	pattern = new int[size];
	width = new int[size];
	color = new Color[size];
	spacing_isdef = new boolean[size];
    }

    public void setPropertyValue(int ind, JCAxis axis)
    {
	{
	    axis.setGridIsShowing(showing[ind]);

	    // A default-flagged slot only switches the axis to default spacing, and the stored number
	    // is ignored in that case.
	    if(spacing_isdef[ind])
	      axis.setGridSpacingIsDefault(spacing_isdef[ind]);
	    else
	       axis.setGridSpacing(spacing[ind]);

	    // If the pattern is rejected, the slot takes the grid style's current pattern, so the
	    // wrapper mirrors what the axis kept.
	    try
	    {
		axis.getGridStyle().
			       setLinePattern(pattern[ind]);
	    }
	    catch (Exception e)
	    {
		pattern[ind] = axis.getGridStyle().
					         getLinePattern();
	    }
	    axis.getGridStyle().
		setLineWidth(width[ind]);
	    axis.getGridStyle().
		setLineColor(color[ind]);
	}
    }

    public void setWrapperValue(int i, JCAxis axis)
    {
	showing[i] = axis.getGridIsShowing();
	// The spacing number is read even when the axis is on default spacing. spacing_isdef records
	// which of the two counts.
	spacing[i] = axis.getGridSpacing();
	pattern[i] = axis.getGridStyle().
		              getLinePattern();
	width[i] = axis.getGridStyle().
    		              getLineWidth();
	color[i] = axis.getGridStyle().
	                      getLineColor();
	spacing_isdef[i] = axis.getGridSpacingIsDefault();
    }

    public boolean equals(Object comp)
    {
	AxisGridWrapper axisgrid;
	boolean result = true;
	int i;

        if(comp instanceof AxisGridWrapper)
	{
	    axisgrid = (AxisGridWrapper)comp;
	    if(axisgrid.showing != null && showing != null)
	    {
		for(i=0;i<axisgrid.showing.length;i++)
		{
		    if(axisgrid.showing[i] != showing[i])
			result = false; 
		}
	    }
	    else if(axisgrid.showing != showing)
		result = false;

	    if (axisgrid.spacing != null && spacing != null)
	    {
		for (i=0; i<axisgrid.spacing.length; ++i)
		{
		    // If either side is default, only the flags are compared. For example, default against
		    // default with spacings 5.0 and 10.0 is equal, but default against explicit 5.0 is
		    // not. When neither is default, the numbers must be identical.
		    if ((axisgrid.spacing_isdef[i] || spacing_isdef[i]))
		    {
			if (axisgrid.spacing_isdef[i] != spacing_isdef[i])
			    result = false;
		    }
		    else if (axisgrid.spacing[i] != spacing[i])
			result = false;
		}
	    }
	    else if (axisgrid.spacing != spacing)
		result = false;

	    if(axisgrid.pattern != null && pattern != null)
	    {
		for(i=0;i<axisgrid.pattern.length;i++)
		{
		    if(axisgrid.pattern[i] != pattern[i])
			result = false;
		}
	    }
	    else if(axisgrid.pattern != pattern)
		result = false;

	    if(axisgrid.width != null && width != null)
	    {
		for(i=0;i<axisgrid.width.length;i++)
		{
		    if(axisgrid.width[i] != width[i])
			result = false;
		}
	    }
	    else if(axisgrid.width != width)
		result = false;

	    if(axisgrid.color != null && color != null)
	    {
		for(i=0;i<axisgrid.color.length;i++)
		{
		    // Per-slot colors are compared null-aware: two nulls match, but a null and a color do
		    // not.
		    if(axisgrid.color[i] != null && color[i] != null)
		    {
			if(!axisgrid.color[i].
			   equals(color[i]))
			    result = false; 
		    }
		    else if(axisgrid.color[i] != color[i])
			result = false;
		}
	    }
	    else if(axisgrid.color != color)
		result = false;
	}
	else
	    result = false;

	return(result);
    }

    public String toString()
    {
	String value = "";

	value += booleanValuesToString(showing);
	value += ",";
	value += doubleIsDefValuesToString(spacing,spacing_isdef);
	value += ",";
	value += enumValuesToString(pattern,JCLineStyle.linePattern_strings,
				    JCLineStyle.linePattern_values);
	value += ",";
	value += intValuesToString(width);
	value += ",";
	value += colorValuesToString(color);

	return(value);
    }

}
