package jclass.chart;

/**
 * The chart's header or footer: a text that stays hidden until it has been given text.
 */
public class JCTitle extends ChartText
{
	public JCTitle()
	{
		// Starts hidden, so a title without text is not shown.
		isShowing = false;
	}

	/**
	 * Returns the text region of the title (the title itself).
	 */
	public ChartText getLabel()
	{
		return this;
	}
}
