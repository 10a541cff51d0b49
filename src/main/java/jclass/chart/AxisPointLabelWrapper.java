package jclass.chart;

import java.util.StringTokenizer;

/**
 * The class AxisPointLabelWrapper is intended to represent a radio series of 
 * point label properties (values) for conversion 
 * before assignment to an axis.  
 * <p>
 * This wrapper is used in the char file as follows:<br> <em>>> XAxisPointLabel: backgroundcolor, foregroundcolor, no, yes, yes, No, 6, yes, Red , Serif, Plain, 16<br>
 * 0.1, Houston<br>
 * 0.2, Dallas<br>
 * 0.9, null<br>
 */

public class AxisPointLabelWrapper extends RadioAxisWrapper 
{
	/**
	 * An array of strings representing the point labels for the radio.
	 */
	public String pointlabels[];

	/**
	 * Constructor:
	 * Default AxisPointLabelWrapper, does nothing.
	 */
	public AxisPointLabelWrapper() {}

	/**
	 * Constructor:
	 * Initialize the wrapper array sizes.  
	 * @param size	The size of the wrapper property arrays.
	 */
	public AxisPointLabelWrapper(int size) {
		// Allocates one slot per axis; every index later passed to setPropertyValue or
		// setWrapperValue must be below size.
		setWrapperArraySize(size);	
	}
	
	/**
	 * Constructor:
	 * Construct a AxisPointLabelWrapper with the properties stored in a String.
	 * @param axispointlabelvalues	A String of comma separated values.
	 */
	public AxisPointLabelWrapper(String axispointlabelvalues) {
		// One slot per axis radio name, so the indexes used later run from 0 to
		// AXIS_RADIO_NAMES.length - 1.
		setWrapperArraySize(MultiChart.AXIS_RADIO_NAMES.length);
		// Must follow setWrapperArraySize, which creates the array that this call fills.
		setWrapperStringValues(pointlabels, new RadioSeries(axispointlabelvalues));
	}
	
	/**
	 * Check if two Objects have equal AxisPointLabelWrapper properties.
	 * @param obj Check if this AxisPointLabelWrapper is equal to the passed in one.
 	 * @return true if the two objects have equal AxisPointLabelWrapper properties, false otherwise
	 */	
	public boolean equals(Object obj)
	{
		boolean success=true;
		if(obj instanceof AxisPointLabelWrapper) {
			AxisPointLabelWrapper temp = (AxisPointLabelWrapper)obj;
			// Both arrays null counts as equal, and a null entry only equals a null entry.
			if (temp.pointlabels!=null && pointlabels!=null) {
				for (int i=0; i<temp.pointlabels.length; i++) {
					if (temp.pointlabels[i]!=null && pointlabels[i]!=null) {
						if (!temp.pointlabels[i].equals(pointlabels[i])) success=false;
					} else if (temp.pointlabels[i]!=pointlabels[i]) success=false;
				}
			} else if (temp.pointlabels!=pointlabels) success=false;
		} else success=false;
		return success;
	}

	/**
	 * Helper function to extract a series of axis point labels.
	 * @param pointlabels    An array of Strings containing the point labels.
	 * @param rawpoints	A double array containing the values for the point labels.	 
	 * @return A String representing these axis labels suitable for output to a property file.
	 */
	public String pointLabelsToString(String pointlabels[], double rawpoints[]) {
		// Writes one "value , label" line per point, for example {0.1, 0.2} with {"Houston", null}
		// gives "0.1 , Houston\n0.2 , null\n". rawpoints must be at least as long as pointlabels.
		StringBuffer results = new StringBuffer();
		if (pointlabels!=null) {
			for (int i=0; i<pointlabels.length; i++) {
				results.append( rawpoints[i] );
				results.append( " , ");
				// A null label is appended as the text "null", which stringToPointLabels turns
				// back into null.
				results.append( pointlabels[i] );
				results.append( '\n' );
			}
		}
		return results.toString();
	}

	/**
	 * Update the point label properties of an axis 
	 * @param index	The index of this wrapper array   	
	 * @param axis	Update this axis with these point label properties
	 */
	public void setPropertyValue(int index, JCAxis axis) {
		// Update the axis label point property 
		ChartDataView dal = null;
		// Only the first data view whose X axis is this axis gets the labels; if none matches, the
		// axis is left unchanged.
		ChartDataView da[] = axis.getParent().getDataView();
		for (int i=0; i<da.length; i++) {
			if (da[i].getXAxis()==axis) {
				dal=da[i];
				break;
			}
		}
		if (dal!=null) {
			// Labels are matched against the view's current x values, so the x data must already
			// be loaded.
			dal.setPointLabels( stringToPointLabels(pointlabels[index], dal.getXArrayCopy() ) );
		}
	}

	/**
	 * Change the size of the wrapper arrays.
	 * @param size	The new size.
	 */
	public void setWrapperArraySize(int size) {
		pointlabels = new String[size];
	}

	/**
	 * Store the point label properties of an axis in this wrapper.
	 * @param index	The index of this wrapper array.   	
	 * @param axis	Read the point label properties from this axis
 	 */
	public void setWrapperValue(int index, JCAxis axis) {
		ChartDataView dal = null;
		ChartDataView da[] = axis.getParent().getDataView();
		for (int i=0; i<da.length; i++) {
			if (da[i].getXAxis()==axis) {
				dal=da[i];
				break;
			}
		}
		// With no matching view, the stored entry keeps its previous value.
		if (dal!=null) {
			pointlabels[index] = pointLabelsToString(dal.getPointLabels(), dal.getXArrayCopy() );
		}
	}

	/**
	 * Convert a String to a set of axis point labels.
	 * @param s String of lines holding a value and a label separated by a comma.
	 * @param rawpoints	A double array containing the values for the point labels.	 	 
	 * @return Returns the point labels Strings
	 */
	public String[] stringToPointLabels(String s, double[] rawpoints) {
		// Null input gives null, not an empty array.
		if (s==null || rawpoints==null) return null;
		
		// The result is indexed like rawpoints; points with no matching line keep a null label.
		String pl[] = new String[rawpoints.length];
		
		// Splitting on both CR and LF accepts either line ending. The tokenizer drops empty lines,
		// so charAt(0) always has a character.
		StringTokenizer st = new StringTokenizer(s, "\n\r");
		while (st.hasMoreTokens()) {
			String t = st.nextToken();
			
			// Skip comments, find first comma
			int pos=-1;
			// Lines starting with '#' or without a comma are skipped. Only the first comma splits
			// the line, so a label may itself contain commas.
			if (t.charAt(0)!='#' && ((pos=t.indexOf(','))>=0)) {
				// A value that does not parse as a double makes the whole line be skipped
				// silently.
				try {
					// Find the raw coordinate
					double p = Double.valueOf(t.substring(0,pos).trim()).doubleValue();

					// Look for this point to assign it the label
					for (int i=0; i<rawpoints.length; i++) {
						// Exact double comparison: "0.10" matches the point 0.1. Every point with
						// that x gets the label, and a later line for the same value overwrites an
						// earlier one.
						if (p==rawpoints[i]) {
							pl[i] = t.substring(pos+1).trim();
							if (pl[i].equals("null")) pl[i]=null;
						}
					}
				} catch(Exception e) {}
			}
		}
		return pl;
	}
		
	/**
	 * Convert the contents of this wrapper to a series of
	 * comma separated values.
	 * @return A comma separated String of values.
	 */
	public String toString() {
		String results = "";

		// Add the axis point labels property
		results = results + stringValuesToString(pointlabels);
		
		return results;
	}
}
