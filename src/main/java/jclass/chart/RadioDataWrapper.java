package jclass.chart;

/**
 * Base of the wrappers that hold one slot per data view of a MultiChart, keyed in the text form by
 * MultiChart.DATA_RADIO_IDS.
 */
public abstract class RadioDataWrapper extends RadioWrapper
{
	public abstract void setPropertyValue(int i, ChartDataView view);

	public abstract void setWrapperValue(int i, ChartDataView view);

	/**
	 * Sizes the arrays to the views and reads every view into its slot.
	 */
	public void setWrapperValues(ChartDataView[] views)
	{
		// Sizes first so every slot exists before it is filled.
		setWrapperArraySize(views.length);
		for (int i = 0; i < views.length; i++)
			setWrapperValue(i, views[i]);
	}

	/**
	 * Applies every slot to its view.
	 */
	public void setPropertyValues(ChartDataView[] views)
	{
		// Expects one slot per view, as setWrapperValues leaves them.
		for (int i = 0; i < views.length; i++)
			setPropertyValue(i, views[i]);
	}

	String[] getRadioIDs()
	{
		return MultiChart.DATA_RADIO_IDS;
	}
}
