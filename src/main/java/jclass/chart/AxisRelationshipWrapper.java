package jclass.chart;

/**
 * The class AxisRelationshipWrapper is intended to represent a radio series of 
 * relationship properties (values) for conversion 
 * before assignment to an axis.  
 * <p>
 * This wrapper is used in the char file as follows:
 * <em>
 * >> XAxisRelationship: 0, 0.0, 1.0<br>
 * >> YAxisRelationship: 0, 0.0, 1.0<br>
 */

public class AxisRelationshipWrapper extends RadioAxisWrapper 
{
	/**
	 * An array of radio axis IDs.
	 */
	public int raxis[];
	/**
	 * An array of formula constants.
	 */
	public double constant[];
	/**
	 * An array of formula multipliers.
	 */
	public double multiplier[];

	/**
	 * The default property values
	 */
	public double constant_def=0.0;
	/**
	 * The default property values.
	 */
	public double multiplier_def=1.0;

	/**
	 * Constructor:
	 * Default AxisRelationshipWrapper, does nothing.
	 */
	public AxisRelationshipWrapper() {}

	/**
	 * Constructor:
	 * Initialize the wrapper array sizes.  
	 * @param size	The size of the wrapper property arrays.
	 */
	public AxisRelationshipWrapper(int size) {
		// Allocates one slot per axis in all three arrays.
		setWrapperArraySize(size);	
	}
	
	/**
	 * Constructor:
	 * Construct a AxisRelationshipWrapper with the properties stored in a String.
	 * @param axisraxisvalues	A String of comma separated values.
	 * @param axisconstantvalues	A String of comma separated values.
	 * @param axismultipliervalues	A String of comma separated values.
	 */
	public AxisRelationshipWrapper(String axisraxisvalues, 
			String axisconstantvalues, String axismultipliervalues) {
		setWrapperArraySize(MultiChart.AXIS_RADIO_NAMES.length);
		// Each of the three strings is parsed on its own into arrays of AXIS_RADIO_NAMES.length
		// entries.
		setWrapperRadioIDValues(raxis, new RadioSeries(axisraxisvalues));
		setWrapperDoubleValues(constant, new RadioSeries(axisconstantvalues));
		setWrapperDoubleValues(multiplier, new RadioSeries(axismultipliervalues));
	}
	
	/**
	 * Check if two Objects have equal AxisRelationshipWrapper properties.
	 * @param obj Check if this AxisRelationshipWrapper is equal to the passed in one.
 	 * @return true if the two objects have equal AxisRelationshipWrapper properties, false otherwise
	 */	
	public boolean equals(Object obj)
	{
		boolean success=true;
		if(obj instanceof AxisRelationshipWrapper) {
			AxisRelationshipWrapper temp = (AxisRelationshipWrapper)obj;
			
			if (temp.raxis!=null && raxis!=null) {
				for (int i=0; i<temp.raxis.length; i++) {
					if (temp.raxis[i]!=raxis[i]) success=false;
				}
			} else if (temp.raxis!=raxis) success=false;

			if (temp.constant!=null && constant!=null) {
				for (int i=0; i<temp.constant.length; i++) {
					// Compared with !=, so an entry holding NaN never equals itself and makes the
					// wrappers unequal.
					if (temp.constant[i]!=constant[i]) success=false;
				}
			} else if (temp.constant!=constant) success=false;

			if (temp.multiplier!=null && multiplier!=null) {
				for (int i=0; i<temp.multiplier.length; i++) {
					if (temp.multiplier[i]!=multiplier[i]) success=false;
				}
			} else if (temp.multiplier!=multiplier) success=false;

		} else success=false;
		return success;
	}

	/**
	 * Update the relationships properties of an axis 
	 * @param index	The index of this wrapper array   	
	 * @param axis	Update this axis with these relationship properties
	 */
	public void setPropertyValue(int index, JCAxis axis) {
		// Both values go to the axis's own formula object; the other axis settings are left
		// unchanged.
		axis.getFormula().setConstant(constant[index]);
		axis.getFormula().setMultiplier(multiplier[index]);
	}

	/**
	 * Change the size of the wrapper arrays.
	 * @param size	The new size.
	 */
	public void setWrapperArraySize(int size) {
		// New arrays start at zero in every slot and replace any values stored earlier.
		raxis = new int[size];
		constant = new double[size];
		multiplier = new double[size];
	}

	/**
	 * Store the relationship properties of an axis in this wrapper.
	 * @param index	The index of this wrapper array.   	
	 * @param axis	Read the relationship properties from this axis
 	 */
	public void setWrapperValue(int index, JCAxis axis) {
		// Reads back the same two formula fields that setPropertyValue writes, so storing and then
		// applying leaves the axis unchanged.
		constant[index] = axis.getFormula().getConstant() ;
		multiplier[index] = axis.getFormula().getMultiplier();
	}

	/**
	 * Convert the contents of this wrapper to a series of
	 * comma separated values.
	 * @return A comma separated String of values.
	 */
	public String toString() {
		// Series are joined in the same order as the constructor arguments: axis IDs, constants,
		// multipliers.
		String results = "";

		// Add the axis relationship properties
		results = results + radioIDValuesToString(raxis);
		results = results + ",";
		results = results + doubleValuesToString(constant);
		results = results + ",";
		results = results + doubleValuesToString(multiplier);
		
		return results;
	}
}
