package jclass.chart;

/**
 * Property editor for the chart type.
 */
public class ChartTypeEditor extends EnumEditor
{
	public ChartTypeEditor()
	{
		// Names and values come from the parallel tables in ChartDataView.
		super(ChartDataView.chartType_strings, ChartDataView.chartType_values);
	}
}
