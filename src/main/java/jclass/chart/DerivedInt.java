package jclass.chart;

import java.io.Serializable;

/**
 * A int setting that is either given by the user or worked out by the chart (isDefault).
 */
public class DerivedInt implements Serializable
{
	/** The current value. */
	public int value;

	/** True while the value is worked out by the chart. */
	public boolean isDefault;

	/**
	 * Nothing here keeps value and isDefault in step; callers set both.
	 */
	public DerivedInt(int value, boolean isDefault)
	{
		this.value = value;
		this.isDefault = isDefault;
	}
}
