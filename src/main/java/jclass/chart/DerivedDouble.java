package jclass.chart;

import java.io.Serializable;

/**
 * A double setting that is either given by the user or worked out by the chart (isDefault).
 */
public class DerivedDouble implements Serializable
{
	/** The current value. */
	public double value;

	/** True while the value is worked out by the chart. */
	public boolean isDefault;

	/**
	 * Nothing here keeps value and isDefault in step; callers set both.
	 */
	public DerivedDouble(double value, boolean isDefault)
	{
		this.value = value;
		this.isDefault = isDefault;
	}
}
