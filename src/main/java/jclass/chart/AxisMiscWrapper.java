/*
 * Keeps three per-axis flags (shown, editable, logarithmic) in parallel boolean arrays indexed by
 * axis slot. They are filled from series strings or read from a JCAxis with setWrapperValue.
 * setPropertyValue pushes one slot's three flags back onto an axis.
 */
package jclass.chart;

public class AxisMiscWrapper extends RadioAxisWrapper
{
    public boolean showing[];
    public boolean editable[];
    public boolean logarithmic[];
    
    public AxisMiscWrapper() {}

    public AxisMiscWrapper(int num_obj)
    {
	setWrapperArraySize(num_obj);
    }

    public AxisMiscWrapper(String _showing, String _editable, 
			   String _logarithmic)
    {
	// The arrays are sized to MultiChart.AXIS_RADIO_NAMES before the three series strings are
	// parsed into them.
	setWrapperArraySize(MultiChart.AXIS_RADIO_NAMES.length);
	
	RadioSeries rs;
	rs = new RadioSeries(_showing);
	setWrapperBooleanValues(showing,rs);

	rs = new RadioSeries(_editable);
	setWrapperBooleanValues(editable,rs);

	rs = new RadioSeries(_logarithmic);
	setWrapperBooleanValues(logarithmic,rs);
    }

    public void setWrapperArraySize(int size)
    {
	showing = new boolean[size];
	editable = new boolean[size];
	logarithmic = new boolean[size];
    }

    public void setPropertyValue(int ind, JCAxis axis)
    {
	// Flags are written in the order shown, editable, logarithmic. An invalid ind throws
	// ArrayIndexOutOfBoundsException before the axis is changed.
	axis.setIsShowing(showing[ind]);
	axis.setIsEditable(editable[ind]);
	axis.setIsLogarithmic(logarithmic[ind]);
    }

    public void setWrapperValue(int i, JCAxis axis)
    {
	showing[i] = axis.getIsShowing();
	editable[i] = axis.getIsEditable();
	logarithmic[i] = axis.getIsLogarithmic();
    }

    public boolean equals(Object comp)
    {
	AxisMiscWrapper axismisc;
	boolean result = true;
	int i;

        if(comp instanceof AxisMiscWrapper)
	{
	    axismisc = (AxisMiscWrapper)comp;
	    if(axismisc.showing != null && showing != null)
	    {
		// Each flag array is compared slot by slot over the other wrapper's length. Arrays that
		// are null on both sides count as equal.
		for(i=0;i<axismisc.showing.length;i++)
		{
		    if(axismisc.showing[i] != showing[i])
			result = false; 
		}
	    }
	    else if(axismisc.showing != showing)
		result = false;

	    if (axismisc.editable != null && editable != null)
	    {
		for (i=0; i<axismisc.editable.length; ++i)
		{
		    if(axismisc.editable[i] != editable[i])
			result = false; 
		}
	    }
	    else if (axismisc.editable != editable)
		result = false;

	    if(axismisc.logarithmic != null && logarithmic != null)
	    {
		for(i=0;i<axismisc.logarithmic.length;i++)
		{
		    if(axismisc.logarithmic[i] != logarithmic[i])
			result = false;
		}
	    }
	    else if(axismisc.logarithmic != logarithmic)
		result = false;
	}
	else
	    result = false;

	return(result);
    }

    public String toString()
    {
	String value = "";

	// The three series are joined by commas in constructor argument order.
	value += booleanValuesToString(showing);
	value += ",";
	value += booleanValuesToString(editable);
	value += ",";
	value += booleanValuesToString(logarithmic);

	return(value);
    }

}
