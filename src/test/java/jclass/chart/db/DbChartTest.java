/*
 * Checks the three database-bound charts against the example data set of four months with sales
 * and costs columns. The jbuilder chart binds directly to a data set, the datasource chart binds
 * by model name or metadata tree, and the vcafe chart binds by binding name. assertExample holds
 * the expected view of the whole set. model registers that set under a name the datasource charts
 * then look up, and each test passes its own name so it binds its own model.
 */
package jclass.chart.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import borland.jbcl.dataset.Column;
import borland.jbcl.dataset.MasterLinkDescriptor;
import borland.jbcl.dataset.StorageDataSet;

import java.beans.Beans;

import jclass.chart.ChartDataView;
import jclass.chart.db.datasource.DSdbChart;
import jclass.chart.db.jbuilder.JBdbChart;
import jclass.chart.db.jbuilder.JBdbChartExample;
import jclass.chart.db.vcafe.VCdbChart;
import jclass.datasource.DataModel;
import jclass.datasource.jbuilder.JBuilderDataBinding;
import jclass.datasource.jbuilder.MetaData;
import jclass.datasource.treemodel.TreeNode;
import jclass.datasource.vcafe25.VCafeDataBinding;

import org.junit.Test;

public class DbChartTest
{
	/**
	 * Point labels in row order; the detail rows below use only the first two.
	 */
	static final String[] MONTHS = { "Jan", "Feb", "Mar", "Apr" };

	/** The view shows the example's sales and costs with the months as labels. */
	static void assertExample(ChartDataView v)
	{
		assertEquals(2, v.getNumSeries());
		// maxXIndex is expected to equal the row count of four.
		assertEquals(4, v.getSeries(0).maxXIndex());
		assertEquals(135, v.getSeries(0).getY(1), 0);
		assertEquals(70.25, v.getSeries(1).getY(2), 0);
		assertArrayEquals(MONTHS, v.getPointLabels());
	}

	/** The example's DataSet in a DataModel found by the name. */
	static DataModel model(String name) throws Exception
	{
		// Naming the model, and the root of its metadata tree months, provides the names that
		// setDataBinding strings look up.
		DataModel model = JBuilderDataBinding.getBinding(JBdbChartExample.dataSet()).getDataModel();
		model.setName(name);
		((TreeNode)model.getMetaDataTree().getRoot()).setName("months");
		return model;
	}

	@Test
	public void jbChartFollowsTheDataSet() throws Exception
	{
		StorageDataSet ds = JBdbChartExample.dataSet();
		JBdbChart chart = new JBdbChart();
		chart.setDataSet(ds);
		ChartDataView v = chart.getDataView(0);
		assertExample(v);

		// A posted edit to row 1 must reach the bound view without rebinding.
		ds.goToRow(1);
		ds.setInt("sales", 200);
		ds.post();
		assertEquals(200, v.getSeries(0).getY(1), 0);

		ds.goToRow(3);
		// The new row goes after row 3, so it is the fifth: maxXIndex becomes 5 and its values sit
		// at index 4.
		ds.insertRow(false);
		ds.setString("month", "May");
		ds.setInt("sales", 50);
		ds.post();
		assertEquals(5, v.getSeries(0).maxXIndex());
		assertEquals(50, v.getSeries(0).getY(4), 0);
		assertEquals("May", v.getPointLabels()[4]);

		// bound to another DataSet, the chart no longer hears the first one
		StorageDataSet other = JBdbChartExample.dataSet();
		chart.setDataSet(other);
		assertExample(v);
		ds.goToRow(0);
		ds.setInt("sales", 7);
		ds.post();
		// Row 0 of the new set still reads 120, so the edit to the old set did not reach the view.
		assertEquals(120, v.getSeries(0).getY(0), 0);

		// bound to a detail, the chart shows the lines of the master's current row
		StorageDataSet lines = new StorageDataSet();
		lines.addColumn(new Column("month", 16));
		lines.addColumn(new Column("qty", 4));
		// Rows 0 and 1 belong to Jan and rows 2 to 4 to Feb, each with qty equal to its row
		// number.
		for (int i = 0; i < 5; i++)
		{
			lines.insertRow(false);
			lines.setString("month", MONTHS[i < 2 ? 0 : 1]);
			lines.setInt("qty", i);
		}
		lines.post();
		lines.setMasterLink(new MasterLinkDescriptor(other, "month", "month"));
		chart.setDataSet(lines);
		// With the master on Jan, two detail rows show. Moving the master to Feb shows three, the
		// last with qty 4.
		assertEquals(2, v.getSeries(0).maxXIndex());
		other.goToRow(1);
		assertEquals(3, v.getSeries(0).maxXIndex());
		assertEquals(4, v.getSeries(0).getY(2), 0);
	}

	@Test
	public void dsChartShowsTheBoundTable() throws Exception
	{
		DataModel model = model("ds1");
		DSdbChart chart = new DSdbChart();
		chart.setDataBinding("ds1");
		ChartDataView v = chart.getDataView(0);
		assertExample(v);

		// Points 1 to 2 of costs only: two points, Feb and Mar, with costs 95 and 70.25.
		chart.setDataBindingMetaData(new DataBindingMetaData("month", new String[] { "costs" }, 1, 2, false));
		assertEquals(1, v.getNumSeries());
		assertArrayEquals(new double[] { 95, 70.25 }, new double[] { v.getSeries(0).getY(0), v.getSeries(0).getY(1) }, 0);
		assertEquals(2, v.getSeries(0).maxXIndex());
		assertArrayEquals(new String[] { "Feb", "Mar" }, v.getPointLabels());

		DSdbChart tree = new DSdbChart();
		// Binding to the metadata tree by level name must give the same view as binding by model
		// name.
		tree.setDataSource(model.getMetaDataTree(), "months");
		assertExample(tree.getDataView(0));
	}

	@Test
	public void dsBindingStringNamesModelAndLevel() throws Exception
	{
		model("ds2");
		DSdbChart chart = new DSdbChart();
		chart.setDataBinding("ds2.months");
		assertExample(chart.getDataView(0));

		// an unknown level or model binds nothing
		chart = new DSdbChart();
		// Unknown level or model names are expected to leave the view empty rather than throw.
		chart.setDataBinding("ds2.nosuch");
		assertEquals(0, chart.getDataView(0).getNumSeries());
		chart.setDataBinding("nosuch");
		assertEquals(0, chart.getDataView(0).getNumSeries());
	}

	@Test
	public void vcChartShowsTheNamedBinding() throws Exception
	{
		VCafeDataBinding binding = new VCafeDataBinding("vc1");
		new MetaData(binding.getDataModel(), JBdbChartExample.dataSet());
		VCdbChart chart = new VCdbChart();
		chart.setDataBinding("nosuch");
		assertEquals(0, chart.getDataView(0).getNumSeries());
		chart.setDataBinding("vc1");
		assertExample(chart.getDataView(0));
		assertEquals("vc1", chart.getDataBinding());

		// at design time nothing is bound, but the name is kept
		VCdbChart design = new VCdbChart();
		// Design time is global Beans state, so finally resets it before later tests run.
		Beans.setDesignTime(true);
		try
		{
			design.setDataBinding("vc1");
		}
		finally
		{
			Beans.setDesignTime(false);
		}
		assertEquals("vc1", design.getDataBinding());
		assertEquals(0, design.getDataView(0).getNumSeries());
	}
}
