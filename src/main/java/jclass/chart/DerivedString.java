package jclass.chart;

import java.io.Serializable;

/**
 * A String setting that is either given by the user or worked out by the chart (isDefault).
 */
public class DerivedString implements Serializable
{
	/** The current value. */
	public String value;

	/** True while the value is worked out by the chart. */
	public boolean isDefault;

	/**
	 * Nothing here keeps value and isDefault in step; callers set both.
	 */
	public DerivedString(String value, boolean isDefault)
	{
		this.value = value;
		this.isDefault = isDefault;
	}
}
