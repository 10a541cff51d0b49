/*
 * Keeps a per-axis orientation value parsed from one series string, with
 * MultiChart.ORIENT_X_NORMAL_Y_NORMAL as the fallback for the enum lookup. equals and toString use
 * only orientation; other_axis_index and trigger_index play no part in them.
 */
package jclass.chart;

public class AxisOrientationWrapper extends RadioAxisWrapper
{
    public int orientation[];
    public int other_axis_index[];
    public int trigger_index;
    
    public AxisOrientationWrapper() {}

    public AxisOrientationWrapper(int num_obj)
    {
	setWrapperArraySize(num_obj);
    }

    public AxisOrientationWrapper(String _orientation)
    {
	// Sizes both per-slot arrays. other_axis_index is allocated but not filled by this
	// constructor.
	setWrapperArraySize(MultiChart.AXIS_RADIO_NAMES.length);
	
	RadioSeries rs;
	rs = new RadioSeries(_orientation);
	setWrapperEnumValues(orientation,rs,
			     BaseChart.axesOrientationStrings,
			     BaseChart.axesOrientationValues,
			     "AxisOrientation",MultiChart.ORIENT_X_NORMAL_Y_NORMAL);
    }

    public void setWrapperArraySize(int size)
    {
	orientation = new int[size];
	other_axis_index = new int[size];
    }

    public void setPropertyValue(int ind, JCAxis axis)
    {
    }

    public void setWrapperValue(int i, JCAxis axis)
    {
    }

    public boolean equals(Object comp)
    {
	AxisOrientationWrapper axisorient;
	boolean result = true;
	int i;

	if(comp instanceof AxisOrientationWrapper)
	{
	    axisorient = (AxisOrientationWrapper)comp;
	    if(axisorient.orientation != null && orientation != null)
	    {
		// Slots are compared one by one over the other wrapper's length. Arrays that are null on
		// both sides also count as equal.
		for(i=0;i<axisorient.orientation.length; ++i)
		{
		    if(axisorient.orientation[i] != orientation[i])
			result = false; 
		}
	    }
	    else if(axisorient.orientation != orientation)
		result = false;
	}
	else
	    result = false;

	return(result);
    }

    public String toString()
    {
	String value = "";

	// The text form is the orientation series alone, written through BaseChart's orientation
	// string and value tables.
	value += enumValuesToString(orientation,
				    BaseChart.axesOrientationStrings,
				    BaseChart.axesOrientationValues);

	return(value);
    }

}
