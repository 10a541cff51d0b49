/*
 * Checks a JCChart's list of data views: adding, setting, finding by name and removing them. It
 * also checks automatic labels that put each point's y value into a chart label.
 */
package jclass.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * Data views on a chart: the view list and the labels on their points.
 */
public class ChartDataViewTest
{
	@Test
	public void viewsAreAddedSetFoundAndRemoved()
	{
		JCChart chart = new JCChart();
		ChartDataView sales = chart.addDataView(1);
		sales.setName("sales");
		ChartDataView costs = new ChartDataView();
		costs.setName("costs");
		// Setting a view into the chart makes the chart its parent and gives it the area's first x
		// axis.
		chart.setDataView(2, costs);
		assertSame(chart, costs.getParent());
		assertSame(sales, chart.findDataView("sales"));
		assertSame(chart.getChartArea().getXAxis(0), costs.getXAxis());

		// Removing index 1 moves costs from index 2 down to 1, and its drawing order with it.
		chart.removeDataView(1);
		assertNull(chart.findDataView("sales"));
		assertSame(costs, chart.getDataView(1));
		assertEquals(1, costs.drawingOrder);
	}

	@Test
	public void autoLabelPutsADwellLabelOnEachPoint()
	{
		JCChart chart = new JCChart();
		ChartDataView v = chart.getDataView(0);
		// Two series of three points: x is 0 1 2, series 0 holds 4 5 6 and series 1 holds 7 8 9,
		// so there are six labels.
		v.setDataSource(new StringDataSource("ARRAY 2 3 0 1 2 4 5 6 7 8 9"));
		v.setAutoLabel(true);
		assertEquals(6, chart.getNumChartLabels());
		// Labels run series by series, so label 4 is point 1 of series 1, whose value 8 reads
		// "8.0".
		JCChartLabel l = chart.getChartLabels()[4];
		assertEquals(new JCDataIndex(1, v, 1), l.getDataIndex());
		assertEquals("8.0", l.getText());
		// a new data source brings new labels
		v.setDataSource(new StringDataSource("ARRAY 1 1 0 3"));
		assertEquals(1, chart.getNumChartLabels());
		v.setAutoLabel(false);
		assertEquals(0, chart.getNumChartLabels());
	}
}
