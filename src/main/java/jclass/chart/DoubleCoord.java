package jclass.chart;

import java.io.Serializable;

/**
 * A pair of double values, such as a point in data units or a tick and label spacing.
 */
class DoubleCoord implements Serializable
{
	double x;
	double y;

	/**
	 * The meaning of x and y depends on the caller; both can be changed in place.
	 */
	DoubleCoord(double x, double y)
	{
		this.x = x;
		this.y = y;
	}
}
