package jclass.chart;

/**
 * An object that reads its settings from the chart's parameters and writes them as HTML
 * parameters.
 */
public interface HTMLHandler
{
	/**
	 * Reads the settings named prefix.* through chart.getParam.
	 */
	public void loadParams(String prefix, JCChart chart);

	/**
	 * Writes the settings named prefix.* to the save driver.
	 */
	public void saveParams(String prefix, HTMLSaveDriver out);
}
