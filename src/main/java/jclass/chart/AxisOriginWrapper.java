/*
 * Keeps, per axis slot, an origin value and an origin placement. Each is paired with a flag
 * meaning the axis should use its own default instead. Slots are parsed from two series strings or
 * read from a JCAxis, and setPropertyValue applies one slot to an axis. equals ignores the stored
 * value whenever either side is flagged default.
 */
package jclass.chart;

public class AxisOriginWrapper extends RadioAxisWrapper
{
    public double origin[];
    public int placement[];
    public boolean origin_isdef[];
    public boolean placement_isdef[];

    public AxisOriginWrapper() {}

    public AxisOriginWrapper(int num_obj)
    {
	setWrapperArraySize(num_obj);
    }

    public AxisOriginWrapper(String _origin, String _placement)
    {

	setWrapperArraySize(MultiChart.AXIS_RADIO_NAMES.length);
	
	RadioSeries rs;

	rs = new RadioSeries(_origin);
	setWrapperDoubleIsDefValues(origin,this.origin_isdef,rs);

	rs = new RadioSeries(_placement);
	// Placement names are looked up in the JCAxis originPlacement tables, with JCAxis.AUTOMATIC as
	// the fallback.
	setWrapperEnumIsDefValues(placement,this.placement_isdef,rs,
			     JCAxis.originPlacement_strings,
			     JCAxis.originPlacement_values,
			     "AxisOriginPlacement",JCAxis.AUTOMATIC);
    }

    public void setWrapperArraySize(int size)
    {
	origin = new double[size];
	placement = new int[size];
	origin_isdef = new boolean[size];
	placement_isdef = new boolean[size];
    }

    public void setPropertyValue(int ind, JCAxis axis)
    {
	// A default-flagged origin only switches the axis to its default origin. Otherwise the stored
	// number is set explicitly.
	if(origin_isdef[ind])
	    axis.setOriginIsDefault(origin_isdef[ind]);
	else
	    axis.setOrigin(origin[ind]);

	if(placement_isdef[ind])
	    axis.setOriginPlacementIsDefault(placement_isdef[ind]);
	else
	{
	    try
	    {
		// If the axis throws on the stored placement, the slot takes the axis's current placement
		// so both agree.
		axis.setOriginPlacement(placement[ind]);
	    }
	    catch (Exception e)
	    {
		placement[ind] = axis.getOriginPlacement();
	    }
	}
    }

    public void setWrapperValue(int i, JCAxis axis)
    {
	origin[i] = axis.getOrigin();
	placement[i] = axis.getOriginPlacement();
	// Values are captured even when the default flags are set. The flags decide whether the values
	// matter.
	origin_isdef[i] = axis.getOriginIsDefault();
	placement_isdef[i] = axis.getOriginPlacementIsDefault();
    }

    public boolean equals(Object comp)
    {
	AxisOriginWrapper axisorigin;
	boolean result = true;
	int i;

        if(comp instanceof AxisOriginWrapper)
	{
	    axisorigin = (AxisOriginWrapper)comp;
	    if(axisorigin.origin != null && origin != null)
	    {
		for(i=0;i<axisorigin.origin.length;i++)
		{
		    // Both slots default with origins 0.0 and 3.5 compare equal, while default against
		    // explicit 0.0 does not. When neither is default, the numbers must match exactly.
		    if(axisorigin.origin_isdef[i] || origin_isdef[i])
		    {
			if(axisorigin.origin_isdef[i] != origin_isdef[i])
			    result = false;
		    }
		    else if(axisorigin.origin[i] != origin[i]) 
			result = false; 
		}
	    }
	    else if(axisorigin.origin != origin)
		result = false;

	    if(axisorigin.placement != null && placement != null)
	    {
		for(i=0;i<axisorigin.placement.length;i++)
		{
		    if(axisorigin.placement_isdef[i] || placement_isdef[i])
		    {
			if(axisorigin.placement_isdef[i] != placement_isdef[i])
			    result = false;
		    }
		    else if(axisorigin.placement[i] != placement[i])
			result = false;
		}
	    }
	    else if(axisorigin.placement != placement)
		result = false;

	}
	else
	    result = false;

	return(result);
    }

    public String toString()
    {
	String value = "";

	value += doubleIsDefValuesToString(origin, origin_isdef);
	value += ",";
	value += enumIsDefValuesToString(placement,placement_isdef,
			       JCAxis.originPlacement_strings,
			       JCAxis.originPlacement_values);

	return(value);
    }

}
