package jclass.chart;

import java.util.EventObject;

/**
 * Sent to pick listeners when a pick has been made.
 */
public class JCPickEvent extends EventObject
{
	protected JCDataIndex pickResult;

	/**
	 * The chart is the event source; pickResult is null when the pick found nothing.
	 */
	public JCPickEvent(JCChart chart, JCDataIndex pickResult)
	{
		super(chart);
		this.pickResult = pickResult;
	}

	/** The data index picked, null if nothing was there */
	public JCDataIndex getPickResult()
	{
		return pickResult;
	}
}
