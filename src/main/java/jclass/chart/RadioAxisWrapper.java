package jclass.chart;

/**
 * Base of the wrappers that hold one slot per axis of a MultiChart, keyed in the text form by
 * MultiChart.AXIS_RADIO_IDS.
 */
public abstract class RadioAxisWrapper extends RadioWrapper
{
	public abstract void setPropertyValue(int i, JCAxis axis);

	public abstract void setWrapperValue(int i, JCAxis axis);

	/**
	 * Sizes the arrays to the axes and reads every axis into its slot.
	 */
	public void setWrapperValues(JCAxis[] axes)
	{
		// Sizes first so every slot exists before it is filled.
		setWrapperArraySize(axes.length);
		for (int i = 0; i < axes.length; i++)
			setWrapperValue(i, axes[i]);
	}

	/**
	 * Applies every slot to its axis.
	 */
	public void setPropertyValues(JCAxis[] axes)
	{
		// Expects one slot per axis, as setWrapperValues leaves them.
		for (int i = 0; i < axes.length; i++)
			setPropertyValue(i, axes[i]);
	}

	String[] getRadioIDs()
	{
		return MultiChart.AXIS_RADIO_IDS;
	}
}
