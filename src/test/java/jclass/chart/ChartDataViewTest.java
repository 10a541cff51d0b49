package jclass.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.table.DefaultTableModel;

import jclass.util.JCUtilConverter;

import org.junit.Test;

/**
 * Data views on a chart: their data from the sources, table changes, the view list.
 */
public class ChartDataViewTest
{
	@Test
	public void chartReadsEachSource() throws Exception
	{
		File f = File.createTempFile("chartdata", ".txt");
		f.deleteOnExit();
		FileWriter w = new FileWriter(f);
		w.write("GENERAL 2 2\n0 1\n2 8\n0 1\n7 9\n");
		w.close();
		DefaultTableModel m = new DefaultTableModel(new Object[][] {{0, 2, 7}, {1, 8, 9}},
			new Object[] {"x", "a", "b"});
		Chartable[] sources = {new StringDataSource("ARRAY 2 2 0 1 2 8 7 9"),
			new FileDataSource(f.getPath()), new URLDataSource(f.toURI().toURL().toString()),
			new ChartSwingDataSource(m)};
		JCChart chart = new JCChart();
		ChartDataView v = chart.getDataView(0);
		for (int i = 0; i < sources.length; i++)
		{
			v.setDataSource(sources[i]);
			assertEquals(2, v.getNumSeries());
			assertEquals(8, v.getSeries(0).getY(1), 0);
			assertEquals(9, v.getSeries(1).getY(1), 0);
			assertEquals(1, v.getSeries(1).getX(1), 0);
		}
		v.setDataSource(null);
		assertEquals(0, v.getNumSeries());
	}

	@Test
	public void tableChangeUpdatesChartAndKeepsStyles()
	{
		DefaultTableModel m = new DefaultTableModel(new Object[][] {{0, 2, 7}, {1, 8, 9}},
			new Object[] {"x", "a", "b"});
		ChartSwingDataSource s = new ChartSwingDataSource(m);
		JCChart chart = new JCChart();
		chart.getDataView(0).setDataSource(s);
		s.addChartDataListener(chart);
		ChartDataViewSeries a = chart.getDataView(0).getSeries(0);
		JCChartStyle style = a.getStyle();
		assertFalse(style.getLineColor().equals(chart.getDataView(0).getSeries(1).getStyle().getLineColor()));

		m.setValueAt(5, 1, 1);
		assertEquals(5, chart.getDataView(0).getSeries(0).getY(1), 0);
		assertSame(style, chart.getDataView(0).getSeries(0).getStyle());

		// a source no view shows yet goes to a new view
		StringDataSource other = new StringDataSource("ARRAY 1 1 0 3");
		chart.chartDataChange(new ChartDataEvent(other, ChartDataEvent.RELOAD));
		assertSame(other, chart.getDataView(1).getDataSource());
	}

	@Test
	public void viewsAreAddedSetFoundAndRemoved()
	{
		JCChart chart = new JCChart();
		ChartDataView sales = chart.addDataView(1);
		sales.setName("sales");
		ChartDataView costs = new ChartDataView();
		costs.setName("costs");
		chart.setDataView(2, costs);
		assertSame(chart, costs.getParent());
		assertSame(sales, chart.findDataView("sales"));
		assertSame(chart.getChartArea().getXAxis(0), costs.getXAxis());

		chart.removeDataView(1);
		assertNull(chart.findDataView("sales"));
		assertSame(costs, chart.getDataView(1));
		assertEquals(1, costs.drawingOrder);
	}

	@Test
	public void savedViewsLoadIntoANewChart()
	{
		JCChart a = new JCChart();
		ChartDataView v = a.addDataView(1);
		v.setName("sales");
		v.setChartType(JCChart.BAR);
		v.setIsShowingInLegend(false);
		v.setDataSource(new StringDataSource("array 1 3 1 2 3 4 5 6"));
		StringWriter sw = new StringWriter();
		HTMLSaveDriver d = new HTMLSaveDriver();
		d.out = new PrintWriter(sw);
		d.writeParam("dataName1", "sales");
		v.saveParams("sales", d);
		d.out.flush();

		JCChart b = new JCChart();
		JCUtilConverter.setParamSource(b, sw.toString());
		b.loadParams();
		ChartDataView w = b.findDataView("sales");
		assertEquals(JCChart.BAR, w.getChartType());
		assertFalse(w.getIsShowingInLegend());
		assertEquals(6, w.getSeries(0).getY(2), 0);
	}

	@Test
	public void autoLabelPutsADwellLabelOnEachPoint()
	{
		JCChart chart = new JCChart();
		ChartDataView v = chart.getDataView(0);
		v.setDataSource(new StringDataSource("ARRAY 2 3 0 1 2 4 5 6 7 8 9"));
		v.setAutoLabel(true);
		assertEquals(6, chart.getNumChartLabels());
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
