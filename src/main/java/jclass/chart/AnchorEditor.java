package jclass.chart;

/**
 * Property editor for the legend anchor.
 */
public class AnchorEditor extends EnumEditor
{
	public AnchorEditor()
	{
		// Choices come from JCLegend's parallel name and value arrays.
		super(JCLegend.anchor_strings, JCLegend.anchor_values);
	}
}
