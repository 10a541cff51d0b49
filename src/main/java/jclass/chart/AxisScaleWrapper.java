package jclass.chart;

/**
 * The class AxisScaleWrapper is intended to represent a radio series of 
 * scale properties (values) for conversion 
 * before assignment to an axis.  
 * The properties include min, max, tickSpacing, numSpacing, precision.
 * These can also have the default value set (it does not look at the axis values in this case,
 * it simply sets axis.minIsDefault to true etc.
 * <p>
 * This wrapper is used in the char file as follows:
 * <em>>> XAxisScale: 0.0, 100.0, 10, 1.0, 2 <br>
 * >> YAxisScale: 0.0, 100.0, 10, 1.0, 2 <br>
 */

public class AxisScaleWrapper extends RadioAxisWrapper 
{
	/**
	 * An array of scale minimums for this radio
	 */
	public double min[];
	/**
	 * An array of scale maximums for this radio
	 */
	public double max[];
	/**
	 * An array of scale number spacing for this radio
	 */
	public double numspacing[];
	/**
	 * An array of scale tick spacing for this radio
	 */
	public double tickspacing[];
	/**
	 * An array of scale precision for this radio
	 */
	public int precision[];

	/**
	 * An array of whether scale min properties are the default for this radio
	 */
	public boolean min_isdef[];
	/**
	 * An array of whether scale max properties are the default for this radio
	 */
	public boolean max_isdef[];
	/**
	 * An array of whether scale numSpacing properties are the default for this radio
	 */
	public boolean numspacing_isdef[];
	/**
	 * An array of whether scale tickspacing properties are the default for this radio
	 */
	public boolean tickspacing_isdef[];
	/**
	 * An array of whether scale precision properties are the default for this radio
	 */
	public boolean precision_isdef[];

	/**
	 * Constructor:
	 * Default AxisScaleWrapper, does nothing.
	 */
	public AxisScaleWrapper() {}

	/**
	 * Constructor:
	 * Initialize the wrapper array sizes.  
	 * @param size	The size of the wrapper property arrays.
	 */
	public AxisScaleWrapper(int size) {
		// Allocates one slot per axis in all ten value and flag arrays.
		setWrapperArraySize(size);	
	}
	
	/**
	 * Constructor:
	 * Construct a AxisScaleWrapper with the properties stored in a String.
	 * @param axisminvalues	A String of comma separated double values.
	 * @param axismaxvalues	A String of comma separated double values.
	 * @param axisnumspacingvalues	A String of comma separated double values.
	 * @param axistickspacingvalues	A String of comma separated double values.
	 * @param axisprecisionvalues	A String of comma separated int values.
	 */
	public AxisScaleWrapper(String axisminvalues, 
			String axismaxvalues, String axisnumspacingvalues, String axistickspacingvalues, 
			String axisprecisionvalues) {
		// All value arrays and their isdef flag arrays are created together, so a non-null value
		// array always has a flag array of the same length.
		setWrapperArraySize(MultiChart.AXIS_RADIO_NAMES.length);
		// Each series fills a value and its default flag at the same index.
		setWrapperDoubleIsDefValues(min, min_isdef, new RadioSeries(axisminvalues));
		setWrapperDoubleIsDefValues(max, max_isdef, new RadioSeries(axismaxvalues));
		setWrapperDoubleIsDefValues(numspacing, numspacing_isdef, new RadioSeries(axisnumspacingvalues));
		setWrapperDoubleIsDefValues(tickspacing, tickspacing_isdef, new RadioSeries(axistickspacingvalues));
		// Precision is the only integer series; the other four are doubles.
		setWrapperIntIsDefValues(precision, precision_isdef, new RadioSeries(axisprecisionvalues));
	}
	
	/**
	 * Check if two Objects have equal AxisScaleWrapper properties.
	 * @param obj Check if this AxisScaleWrapper is equal to the passed in one.
 	 * @return true if the two objects have equal AxisScaleWrapper properties, false otherwise
	 */	
	public boolean equals(Object obj)
	{
		boolean success=true;
		if(obj instanceof AxisScaleWrapper) {
			AxisScaleWrapper temp = (AxisScaleWrapper)obj;
			
			if (temp.min!=null && min!=null) {
				for (int i=0; i<temp.min.length; i++) {
					// When either side is marked default, only the flags are compared and the
					// stored numbers are ignored. For example, both min flags true with mins 0 and
					// 50 still count as equal.
					if (temp.min_isdef[i] || min_isdef[i]) {
						if (temp.min_isdef[i]!=min_isdef[i]) success=false;
					} else {
						// An explicit value is compared exactly, with no tolerance for rounding.
						if (temp.min[i]!=min[i]) success=false;
					}
				}
			} else if (temp.min!=min) success=false;

			if (temp.max!=null && max!=null) {
				for (int i=0; i<temp.max.length; i++) {
					if (temp.max_isdef[i] || max_isdef[i]) {
						if (temp.max_isdef[i]!=max_isdef[i]) success=false;
					} else {
						if (temp.max[i]!=max[i]) success=false;
					}
				}
			} else if (temp.max!=max) success=false;

			if (temp.tickspacing!=null && tickspacing!=null) {
				for (int i=0; i<temp.tickspacing.length; i++) {
					if (temp.tickspacing_isdef[i] || tickspacing_isdef[i]) {
						if (temp.tickspacing_isdef[i]!=tickspacing_isdef[i]) success=false;
					} else {
						if (temp.tickspacing[i]!=tickspacing[i]) success=false;
					}
				}
			} else if (temp.tickspacing!=tickspacing) success=false;

			if (temp.numspacing!=null && numspacing!=null) {
				for (int i=0; i<temp.numspacing.length; i++) {
					if (temp.numspacing_isdef[i] || numspacing_isdef[i]) {
						if (temp.numspacing_isdef[i]!=numspacing_isdef[i]) success=false;
					} else {
						if (temp.numspacing[i]!=numspacing[i]) success=false;
					}
				}
			} else if (temp.numspacing!=numspacing) success=false;

			if (temp.precision!=null && precision!=null) {
				for (int i=0; i<temp.precision.length; i++) {
					if (temp.precision_isdef[i] || precision_isdef[i]) {
						if (temp.precision_isdef[i]!=precision_isdef[i]) success=false;
					} else {
						if (temp.precision[i]!=precision[i]) success=false;
					}
				}
			} else if (temp.precision!=precision) success=false;

		} else success=false;
		return success;
	}

	/**
	 * Update the scale properties of an axis 
	 * @param index	The index of this wrapper array   	
	 * @param axis	Update this axis with these scale properties
	 */
	public void setPropertyValue(int index, JCAxis axis) {
		// Scale min
		if (min_isdef[index])
			axis.setMinIsDefault(min_isdef[index]);
		else
			axis.setMin(min[index]);

		// Scale max
		if (max_isdef[index])
			axis.setMaxIsDefault(max_isdef[index]);
		else
			axis.setMax(max[index]);

		// Scale numSpacing
		if (numspacing_isdef[index])
			axis.setNumSpacingIsDefault(numspacing_isdef[index]);
		else
			axis.setNumSpacing(numspacing[index]);

		// Scale tickSpacing
		if (tickspacing_isdef[index])
			axis.setTickSpacingIsDefault(tickspacing_isdef[index]);
		else
			axis.setTickSpacing(tickspacing[index]);

		// Scale precision
		if (precision_isdef[index])
			axis.setPrecisionIsDefault(precision_isdef[index]);
		else
			axis.setPrecision(precision[index]);
	}

	/**
	 * Change the size of the wrapper arrays.
	 * @param size	The new size.
	 */
	public void setWrapperArraySize(int size) {
		// Flags start false, so a freshly sized wrapper applies explicit zeros to the axis unless
		// the flags are set.
		min=new double[size];
		max=new double[size];
		numspacing=new double[size];
		tickspacing=new double[size];
		precision=new int[size];

		min_isdef=new boolean[size];
		max_isdef=new boolean[size];
		numspacing_isdef=new boolean[size];
		tickspacing_isdef=new boolean[size];
		precision_isdef=new boolean[size];
	}

	/**
	 * Store the scale properties of an axis in this wrapper.
	 * @param index	The index of this wrapper array.   	
	 * @param axis	Read the scale properties from this axis
 	 */
	public void setWrapperValue(int index, JCAxis axis) {
		// The current value is stored even when the axis marks it as default. It is kept for
		// output but ignored by equals and setPropertyValue while the flag is set.
		min[index]=axis.getMin();
		max[index]=axis.getMax();
		numspacing[index]=axis.getNumSpacing();
		tickspacing[index]=axis.getTickSpacing();
		precision[index]=axis.getPrecision();
		min_isdef[index]=axis.getMinIsDefault();
		max_isdef[index]=axis.getMaxIsDefault();
		numspacing_isdef[index]=axis.getNumSpacingIsDefault();
		tickspacing_isdef[index]=axis.getTickSpacingIsDefault();
		precision_isdef[index]=axis.getPrecisionIsDefault();
	}

	/**
	 * Convert the contents of this wrapper to a series of
	 * comma separated values.
	 * @return A comma separated String of values.
	 */
	public String toString() {
		// Output order is min, max, numspacing, tickspacing, precision, the same as the
		// constructor parameters.
		String results = "";

		// Add the axis scale properties
		results = results + doubleIsDefValuesToString(min, min_isdef);
		results = results + ",";
		results = results + doubleIsDefValuesToString(max, max_isdef);
		results = results + ",";
		// numspacing comes before tickspacing here, matching the constructor's argument order.
		results = results + doubleIsDefValuesToString(numspacing, numspacing_isdef);
		results = results + ",";
		results = results + doubleIsDefValuesToString(tickspacing, tickspacing_isdef);
		results = results + ",";
		results = results + intIsDefValuesToString(precision, precision_isdef);
		
		return results;
	}
}
