package jclass.chart;

/**
 * A customizer for a chart, created by JCChart.launchPropertyPage from the
 * class named by setCustomizerName (it needs a public no-argument constructor).
 */
public interface JCCustomizerPage
{
	/** Builds the customizer */
	public void init();

	/** Sets the chart to customize */
	public void setObject(JCChart chart);

	/** Shows the customizer */
	public void launch();
}
