/*
 * Keeps per-axis placement settings: a placement enum with an is-default flag, a paxis series of
 * radio IDs, and a placement location. Text input fills all three through RadioSeries.
 * setWrapperValue reads placement, location and the flag from a JCAxis, and setPropertyValue
 * writes placement and location back. paxis is only compared and printed here.
 */
package jclass.chart;

public class AxisPlacementWrapper extends RadioAxisWrapper
{
    public int placement[];
    public int paxis[];
    public double location[];
    public boolean placement_isdef[];
    public double location_def = 0.0;

    public AxisPlacementWrapper() {}

    public AxisPlacementWrapper(int num_obj)
    {
	setWrapperArraySize(num_obj);
    }

    public AxisPlacementWrapper(String _placement, String _paxis,
				String _location)
    {
	setWrapperArraySize(MultiChart.AXIS_RADIO_NAMES.length);
	
	RadioSeries rs;
	rs = new RadioSeries(_placement);
	// Placement uses the JCAxis placement tables with JCAxis.AUTOMATIC as the fallback, and
	// records the default flag for each slot.
	setWrapperEnumIsDefValues(placement,this.placement_isdef,rs,
			     JCAxis.placement_strings,
			     JCAxis.placement_values,
			     "AxisPlacement",JCAxis.AUTOMATIC);
	rs = new RadioSeries(_paxis);
	// paxis is parsed as radio IDs, not as an enum.
	setWrapperRadioIDValues(paxis,rs);

	rs = new RadioSeries(_location);
	setWrapperDoubleValues(location,rs);
    }

    public void setWrapperArraySize(int size)
    {
	placement = new int[size];
	paxis = new int[size];
	location = new double[size];
	placement_isdef = new boolean[size];
    }

    public void setPropertyValue(int ind, JCAxis axis)
    {
	    // A default-flagged slot resets the axis to its default placement. Otherwise a rejected
	    // placement is replaced in the slot by the axis's current one.
	    if(placement_isdef[ind])
		    axis.setPlacementIsDefault(placement_isdef[ind]);
	    else
	    {
		    try
		    {
			    axis.setPlacement(placement[ind]);
		    }
		    catch (Exception e)
		    {
			    placement[ind] = axis.getPlacement();
		    }
	    }
	    // Location is applied in every case, whether the placement is default or not.
	    axis.setPlacementLocation(location[ind]);
    }

    public void setWrapperValue(int i, JCAxis axis)
    {
	placement[i] = axis.getPlacement();
	location[i] = axis.getPlacementLocation();
	placement_isdef[i] = axis.getPlacementIsDefault();
    }

    public boolean equals(Object comp)
    {
	AxisPlacementWrapper axisplace;
	boolean result = true;
	int i;

        if(comp instanceof AxisPlacementWrapper)
	{
	    axisplace = (AxisPlacementWrapper)comp;
	    if(axisplace.placement != null && placement != null)
	    {
		for(i=0;i<axisplace.placement.length;i++)
		{
		    // If either side is default, only the flags must agree. Explicit placements must be
		    // identical.
		    if(axisplace.placement_isdef[i] || placement_isdef[i])
		    {
			if(axisplace.placement_isdef[i] != placement_isdef[i])
			    result = false;
		    }
		    else if(axisplace.placement[i] != placement[i])
			result = false;
		}
	    }
	    else if(axisplace.placement != placement)
		result = false;

	    if(axisplace.paxis != null && paxis != null)
	    {
		for(i=0;i<axisplace.paxis.length;i++)
		{
		    if(axisplace.paxis[i] != paxis[i])
			result = false; 
		}
	    }
	    else if(axisplace.paxis != paxis)
		result = false;

	    if(axisplace.location != null && location != null)
	    {
		for(i=0;i<axisplace.location.length;i++)
		{
		    if(axisplace.location[i] != location[i])
			result = false;
		}
	    }
	    else if(axisplace.location != location)
		result = false;
	}
	else
	    result = false;

	return(result);
    }

    public String toString()
    {
	String value = "";

	// The three series are joined by commas in constructor argument order: placement, paxis,
	// location.
	value += enumIsDefValuesToString(placement,placement_isdef,JCAxis.placement_strings,
			       JCAxis.placement_values);
	value += ",";
	value += radioIDValuesToString(paxis);
	value += ",";
	value += doubleValuesToString(location);

	return(value);
    }

}
