package jclass.chart;

import java.awt.Font;

/**
 * The class AxisTitleWrapper is intended to represent a radio series of 
 * title properties (values) for conversion before assignment to an axis.  
 * The properties include title text, font, placement, & rotation.
 * <p>
 * This wrapper is used in the char file as follows:<br> <em>>> YAxisTitle: "No Title", 0, No, Serif, Bold, 10, Blue<br>
 * "Sample Title", 0, Yes, Serif, Bold, 16, Red<br>
 */

public class AxisTitleWrapper extends RadioAxisWrapper 
{
	/**
	 * The text of the title for the given radio
	 */
	public String text[];
	/**
	 * The rotation of the title for the given radio
	 */
	public int rotation[];
	/**
	 * The placement of the title for the given radio
	 */
	public int placement[];
	
	/**
	 * Title font
	 */
	public Font font[];
	/**
	 * Default title font
	 */
	Font default_font = new Font("helvetica", Font.PLAIN, 12);

	/**
	 * Whether the placements are default or not
	 */
	public boolean placement_isdef[];
	
	/**
	 * Constructor:
	 * Default AxisTitleWrapper, does nothing.
	 */
	public AxisTitleWrapper() {}

	/**
	 * Constructor:
	 * Initialize the wrapper array sizes.  
	 * @param size	The size of the wrapper property arrays.
	 */
	public AxisTitleWrapper(int size) {
		// Allocates one slot per axis; every font entry starts as default_font.
		setWrapperArraySize(size);	
	}
	
	/**
	 * Constructor:
	 * Construct a AxisTitleWrapper with the properties stored in a String.
	 * @param axistextvalues	A String of comma separated String values.
	 * @param axisrotationvalues	A String of comma separated String values.
	 * @param axisplacementvalues	A String of comma separated placement String values.
	 * @param axisfontvalues	A String of comma separated font Strings
	 */
	public AxisTitleWrapper(String axistextvalues, 
			String axisrotationvalues, String axisplacementvalues, String axisfontvalues) {
		// Field initializers run before this body, so default_font is already set when
		// setWrapperArraySize copies it into each slot.
		setWrapperArraySize(MultiChart.AXIS_RADIO_NAMES.length);

		setWrapperStringValues(text, new RadioSeries(axistextvalues));

		// Rotation names are mapped through the parallel ChartText.rotation_strings and
		// rotation_values tables.
		setWrapperEnumValues(rotation, new RadioSeries(axisrotationvalues), 
				ChartText.rotation_strings, ChartText.rotation_values, "AxisTitleRotation",
				ChartText.DEG_0);
		// Placement is parsed together with its default flag, using the JCAxisTitle anchor tables.
		setWrapperEnumIsDefValues(placement, placement_isdef, 
				new RadioSeries(axisplacementvalues), 
				JCAxisTitle.anchor_strings, JCAxisTitle.anchor_values, "AxisTitlePlacement",
				JCLegend.NORTH);

		setWrapperFontValues(font, new RadioSeries(axisfontvalues));
	}

	/**
	 * Check if two Objects have equal AxisTitleWrapper properties.
	 * @param obj Check if this AxisTitleWrapper is equal to the passed in one.
 	 * @return true if the two objects have equal AxisTitleWrapper properties, false otherwise
	 */	
	public boolean equals(Object obj)
	{
		boolean success=true;
		if(obj instanceof AxisTitleWrapper) {
			AxisTitleWrapper temp = (AxisTitleWrapper)obj;
			if (temp.rotation!=null && rotation!=null && temp.rotation.length==rotation.length) {
				for (int i=0; i<temp.rotation.length; i++) {
					if (temp.rotation[i]!=rotation[i]) success=false;
				}
			} else if (temp.rotation!=rotation) success=false;
			
			if (temp.placement!=null && placement!=null && temp.placement.length==placement.length) {
				for (int i=0; i<temp.placement.length; i++) {
					if (temp.placement[i]!=placement[i]) success=false;
				}
			} else if (temp.placement!=placement) success=false;

			if (temp.text!=null && text!=null && temp.text.length==text.length) {
				for (int i=0; i<temp.text.length; i++) {
					// Text and fonts are compared with equals; a null entry only equals a null
					// entry.
					if (temp.text[i]!=null && text[i]!=null) {
						if (!temp.text[i].equals(text[i])) success=false;
					} else if (temp.text[i]!=text[i]) success=false;
				}
			} else if (temp.text!=text) success=false;
				
			if (temp.font!=null && font!=null && temp.font.length==font.length) {
				for (int i=0; i<temp.font.length; i++) {
					if (temp.font[i]!=null && font[i]!=null) {
						if (!temp.font[i].equals(font[i])) success=false;
					} else if (temp.font[i]!=font[i]) success=false;
				}
			} else if (temp.font!=font) success=false;
		} else success=false;
		return success;
	}

	/**
	 * Update the title properties of an axis 
	 * @param index	The index of this wrapper array   	
	 * @param axis	Update this axis with these title properties
	 */
	public void setPropertyValue(int index, JCAxis axis) {
		// Title Text
		if (text[index]!=null) axis.getTitle().setText(text[index]);

		// Title Rotation
		try {
			// If the axis rejects the rotation, the wrapper takes the axis's current rotation, so
			// output stays consistent with the axis.
			axis.getTitle().setRotation(rotation[index]);
		} catch(Exception e) {
			rotation[index] = axis.getTitle().getRotation();
		}

		// Title placement
		if (placement_isdef[index])
			axis.getTitle().setPlacementIsDefault(placement_isdef[index]);
		else {
			try {
				// If the placement is rejected, the wrapper takes the axis's current placement
				// instead.
				axis.getTitle().setPlacement(placement[index]);
			} catch (Exception e) {
				placement[index] = axis.getTitle().getPlacement();
			}
		}

		// Title's font
		axis.getTitle().setFont(font[index]);
	}

	/**
	 * Change the size of the wrapper arrays.
	 * @param size	The new size.
	 */
	public void setWrapperArraySize(int size) {
		text = new String[size];
		rotation = new int[size];
		placement = new int[size];

		// Every slot shares the one default_font object, so entries are non-null right after
		// sizing.
		font = new Font[size];
		// Set default values for fonts
		for (int i=0; i<size; i++) font[i] = default_font;
		
		placement_isdef = new boolean[size];
	}

	/**
	 * Store the title properties of an axis in this wrapper.
	 * @param index	The index of this wrapper array.   	
	 * @param axis	Read the title properties from this axis
 	 */
	public void setWrapperValue(int index, JCAxis axis) {
		// Text may be null; setPropertyValue then leaves the axis title text unchanged.
		text[index] = axis.getTitle().getText();
		rotation[index] = axis.getTitle().getRotation();
		placement[index] = axis.getTitle().getPlacement();

		// font
		font[index] = axis.getTitle().getFont();
		// A title without a font stores default_font, keeping font entries non-null for output.
		if (font[index]==null) font[index] = default_font;
		placement_isdef[index] = axis.getTitle().getPlacementIsDefault();
	}

	/**
	 * Convert the contents of this wrapper to a series of
	 * comma separated values.
	 * @return A comma separated String of values.
	 */
	public String toString() {
		// Output order is text, rotation, placement, font, the same as the constructor parameters.
		String results = "";

		// Add the axis title Text property
		results = results + stringValuesToString(text);
		results = results + ",";

		results = results + enumValuesToString(rotation, ChartText.rotation_strings, ChartText.rotation_values);
		results = results + ",";
		results = results + enumIsDefValuesToString(placement, placement_isdef, 
				JCAxisTitle.anchor_strings, JCAxisTitle.anchor_values);
		results = results + ",";
		results = results + fontValuesToString(font);
		
		return results;
	}
}
