package jclass.chart;

import java.io.Serializable;

import jclass.util.JCUtilConverter;

/**
 * Wraps the orientation and anchor of a <code>JCLegend</code> so that
 * they can be set from strings.
 */

public class LegendWrapper
implements Serializable
{
	public int orientation;
	public int anchor;

	/**
	 * Constructs an empty wrapper.
	 */
	public LegendWrapper() {
	 }
	 
	/**
	 * Constructs a wrapper from orientation and anchor names.
	 * @param orient String
	 * @param anchor String
	 */

	public LegendWrapper(String orient, String anchor) {
		// Names that cannot be matched fall back to VERTICAL and EAST, and the key names the
		// property used in the conversion.
		this.orientation = JCUtilConverter.toEnum(orient, "LegendOrientation", 
			JCLegend.orientation_strings, 
			JCLegend.orientation_values, 
			JCLegend.VERTICAL);
		this.anchor = JCUtilConverter.toEnum(anchor, "LegendAnchor", 
			JCLegend.anchor_strings, 
			JCLegend.anchor_values, 
			JCLegend.EAST);
	}

 	/**
 	 * Equal only to another LegendWrapper with both the same orientation and the same anchor; null
 	 * and other types give false.
 	 */
 	public boolean equals(Object o) {
		boolean isEqual = true;
		if (o instanceof LegendWrapper) {
			LegendWrapper l = (LegendWrapper) o;
			if (l.orientation != orientation) 
				isEqual = false;
			if (l.anchor != anchor) 
				isEqual = false;
		} else 
			isEqual = false;
		return isEqual;
	}

 	/*
	 * Applies the wrapped orientation and anchor to the legend.
	 */

	public void setPropertyValues(JCLegend l) {
		l.setOrientation(orientation);
		l.setAnchor(anchor);
	}
	/**
	 * Copies the legend's orientation and anchor into this wrapper.
	 */
	public void setWrapperValues(JCLegend l) {
		orientation = l.getOrientation();
		anchor = l.getAnchor();
	}
	/*
	 * Returns the quoted orientation and anchor names, separated by a comma.
	 */

	public String toString() {
		// The output looks like "name","name", which matches the two-string constructor.
		String s = "";
		s += "\"";
		s += JCUtilConverter.fromEnum(orientation, JCLegend.orientation_strings, 
			JCLegend.orientation_values);
		s += "\"";
		s += ",";
		s += "\"";
		s += JCUtilConverter.fromEnum(anchor, JCLegend.anchor_strings, JCLegend.anchor_values);
		s += "\"";
		return s;
	}
}
