package jclass.chart;

/**
 * Property editor for the legend orientation.
 */
public class OrientationEditor extends EnumEditor
{
	public OrientationEditor()
	{
		// The strings and values tables pair by index and must stay in step.
		super(JCLegend.orientation_strings, JCLegend.orientation_values);
	}
}
