package jclass.chart;

import java.io.Serializable;

/**
 * MinMax holds a minimum and a maximum value.
 */

public class MinMax implements Serializable {

    /** 
     * Min value.
     */
    double min = Double.MAX_VALUE;

    /**
     * Max value.
     */
    double max = - Double.MAX_VALUE;

    /**
     * minMax is a Constructor for MinMax.
     */
    MinMax() {

    }

    /**
     * minMax is an overloaded Constructor for MinMax.
     * @param newMin The minimum data value.
     * @param newMax The maximum data value.
     */
    MinMax(double newMin, double newMax) {
	// Values are stored as given; min is not checked against max.
	min = newMin;
	max = newMax;
    }

    /**
     * MinMax is an overloaded Copy Constructor for MinMax.
     * @param dAMinMax The MinMax instance to copy.
     */
    MinMax(MinMax dAMinMax) {
	min = dAMinMax.min;
	max = dAMinMax.max;
    }

    /**
     * minMax is an overloaded Constructor for MinMax.
     * @param datum The array of data over which to find the minimum and
     * maximum values.
     * @param value The null data value; data equal to it is skipped.
     */
    MinMax(double[] datum, double value) {
	setMinMax(datum, value);
    }

    /**
     * reset the min/max to the specified values.
     */
    void reset(MinMax minMax)
    { min = minMax.min; max = minMax.max; }

    /**
     * setMinMax Set the minimum and maximum values for the passed data value.
     * @param datum  The data value to set.
     * @param value  If datum equals this null data flag, skip this
     * data value.
     */
    void setMinMax(double datum, double value) {
	// A datum equal to the null-data flag never affects the bounds.
	if (datum == value) {
	    return;
	}

	// Starting from min at MAX_VALUE and max at -MAX_VALUE, the first accepted datum sets both.
	// With no accepted data, min stays greater than max.
	if (datum < min) {
	    min = datum;
	}
	if (datum > max) {
	    max = datum;
	}
    }

    /**
     * setMinMax Set the minimum and maximum values for the passed data array.
     * @param datum  The data array to set.
     * @param value  Data values equal to this null data flag are
     * skipped.
     */
    void setMinMax(double[] datum, double value) {
	// A null array leaves the bounds unchanged.
	if (datum == null) {
	    return;
	}

	for (int i = 0; i < datum.length; i++) {
	    setMinMax(datum[i], value);
	}
    }

    /**
     * Stores a minimum and maximum value in this object. The minimum is set to
     * the minimum of the instance variable & the passed min and the maximum
     * to the maximum of the instance variable and the passed max.
     * @param minMax The object containing the minimum and maximum values to store 
     * in this object.
     */
    void union(MinMax minMax) {
	// Because of the inverted defaults, a union with an empty MinMax leaves this one unchanged.
	min = Math.min(min, minMax.min);
	max = Math.max(max, minMax.max);
    }

}
