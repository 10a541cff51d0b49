package jclass.chart;

import java.util.Date;

/**
 * The class AxisTimeLabelWrapper is intended to represent a radio series of 
 * time label properties (values) for conversion before assignment to an axis.  
 * The properties include time base, time format and time unit.
 */

public class AxisTimeLabelWrapper extends RadioAxisWrapper 
{
	/**
	 * An array of dates for the time base 
	 */
	public Date timebase[];
	/**
	 * An array of time formats
	 */
	public String timeformat[];
	/**
	 * An array of isDefaultTimeFormat() properties
	 */
	public boolean timeformat_isdef[];
	/**
	 * An array of time units
	 */
	public long timeunit[];
	
	/**
	 * Constructor:
	 * Default AxisTimeLabelWrapper, does nothing.
	 */
	public AxisTimeLabelWrapper() {}

	/**
	 * Constructor:
	 * Initialize the wrapper array sizes.  
	 * @param size	The size of the wrapper property arrays.
	 */
	public AxisTimeLabelWrapper(int size) {
		// Allocates one slot per axis in all four arrays.
		setWrapperArraySize(size);	
	}
	
	/**
	 * Constructor:
	 * Construct a AxisTimeLabelWrapper with the properties stored in a String.
	 * @param timebaseValues	A String of comma separated dates
	 * @param timeformatValues	A String of comma separated values.
	 * @param timeunitValues	A String of comma separated values
	 */
	public AxisTimeLabelWrapper(String timebaseValues, String timeformatValues, String timeunitValues) {
		// One slot per axis radio name; timeformat_isdef starts all false.
		setWrapperArraySize(MultiChart.AXIS_RADIO_NAMES.length);

		setWrapperDateValues(timebase, new RadioSeries(timebaseValues));
		setWrapperStringIsDefValues(timeformat, timeformat_isdef, new RadioSeries(timeformatValues));

		// Unit names are mapped to numeric values through the parallel JCAxis.timeUnit_strings and
		// timeUnit_values tables.
		setWrapperEnumValues(timeunit, new RadioSeries(timeunitValues), 
				JCAxis.timeUnit_strings, JCAxis.timeUnit_values, "AxisTimeLabelUnit",
				JCAxis.SECONDS);
	}

	/**
	 * Check if two Objects have equal AxisTimeLabelWrapper properties.
	 * @param obj Check if this AxisTimeLabelWrapper is equal to the passed in one.
 	 * @return true if the two objects have equal AxisTimeLabelWrapper properties, false otherwise
	 */	
	public boolean equals(Object obj)
	{
		boolean success=true;
		if(obj instanceof AxisTimeLabelWrapper) {
			AxisTimeLabelWrapper temp = (AxisTimeLabelWrapper)obj;

			if (temp.timeunit!=null && timeunit!=null && temp.timeunit.length==timeunit.length) {
				for (int i=0; i<temp.timeunit.length; i++) {
					if (temp.timeunit[i]!=timeunit[i]) success=false;
				}
			} else if (temp.timeunit!=timeunit) success=false;

			// Dates are compared with equals; a null entry only equals a null entry.
			if (temp.timebase!=null && timebase!=null && temp.timebase.length==timebase.length) {
				for (int i=0; i<temp.timebase.length; i++) {
					if (temp.timebase[i]!=null && timebase[i]!=null) {
						if (!temp.timebase[i].equals(timebase[i])) success=false;
					} else if (temp.timebase[i]!=timebase[i]) success=false;
				}
			} else if (temp.timebase!=timebase) success=false;
			
			if (temp.timeformat!=null && timeformat!=null && temp.timeformat.length==timeformat.length) {
				for (int i=0; i<temp.timeformat.length; i++) {
					// When either side marks the format as default, only the flags are compared
					// and the stored format text is ignored.
					if (temp.timeformat_isdef[i] || timeformat_isdef[i]) {
						if (temp.timeformat_isdef[i]!=timeformat_isdef[i]) success=false;
					} else {
						if (temp.timeformat[i]!=null && timeformat[i]!=null) {
							if (!temp.timeformat[i].equals(timeformat[i])) success=false;
						} else if (temp.timeformat[i]!=timeformat[i]) success=false;
					}
				}
			} else if (temp.timeformat!=timeformat) success=false;
		} else success=false;
		return success;
	}

	/**
	 * Update the time label properties of an axis 
	 * @param index	The index of this wrapper array   	
	 * @param axis	Update this axis with these time label properties
	 */
	public void setPropertyValue(int index, JCAxis axis) {
		// Applied as stored, including a null entry.
		axis.setTimeBase(timebase[index]);

		// Time format
		if (timeformat_isdef[index])
			axis.setTimeFormatIsDefault(timeformat_isdef[index]);
		else
			axis.setTimeFormat(timeformat[index]);

		// If the axis rejects the unit, the wrapper takes the axis's current unit, so later output
		// reflects what the axis holds.
		try {
			axis.setTimeUnit(timeunit[index]);
		} catch(Exception e) {
			timeunit[index] = axis.getTimeUnit();
		}
	}

	/**
	 * Change the size of the wrapper arrays.
	 * @param size	The new size.
	 */
	public void setWrapperArraySize(int size) {
		timebase = new Date[size];
		timeformat = new String[size];
		timeunit = new long[size];
		timeformat_isdef = new boolean[size];
	}

	/**
	 * Store the time label properties of an axis in this wrapper.
	 * @param index	The index of this wrapper array.   	
	 * @param axis	Read the time label properties from this axis
 	 */
	public void setWrapperValue(int index, JCAxis axis) {
		// The format text is stored even when it is marked default; it is only used when the flag
		// is false.
		timebase[index] = axis.getTimeBase();
		timeformat[index] = axis.getTimeFormat();
		timeunit[index] = axis.getTimeUnit();
		timeformat_isdef[index] = axis.getTimeFormatIsDefault();
	}

	/**
	 * Convert the contents of this wrapper to a series of
	 * comma separated values.
	 * @return A comma separated String of values.
	 */
	public String toString() {
		// Output order is time base, format, unit, matching the constructor parameters.
		String results = "";

		// Add the axis time label properties
		results = results + dateValuesToString(timebase);
		results = results + ",";
		results = results + stringIsDefValuesToString(timeformat, timeformat_isdef);
		results = results + ",";
		results = results + enumValuesToString(timeunit, JCAxis.timeUnit_strings, JCAxis.timeUnit_values);
		
		return results;
	}
}
