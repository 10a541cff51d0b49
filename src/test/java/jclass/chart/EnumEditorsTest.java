package jclass.chart;

import static org.junit.Assert.*;

import jclass.beans.InsetsEditor;

import org.junit.Test;

public class EnumEditorsTest
{
	@Test
	public void enumEditorConvertsThroughTable()
	{
		ChartTypeEditor ed = new ChartTypeEditor();
		ed.setAsText(" stacking_bar");
		assertEquals(Integer.valueOf(JCChart.STACKING_BAR), ed.getValue());
		assertEquals("Stacking_Bar", ed.getAsText());
		assertEquals(String.valueOf(JCChart.STACKING_BAR), ed.getJavaInitializationString());
		assertSame(ChartDataView.chartType_strings, ed.getTags());
	}

	@Test
	public void unknownTextIsRejected()
	{
		EnumEditor ed = new AnchorEditor();
		ed.setValue(Integer.valueOf(JCLegend.EAST));
		try {
			ed.setAsText("Middle");
			fail();
		}
		catch (IllegalArgumentException e) {
		}
		assertEquals("East", ed.getAsText());
		try {
			new InsetsEditor().setAsText("1,2,3");
			fail();
		}
		catch (IllegalArgumentException e) {
		}
	}

	@Test
	public void axesOrientationEditorSetsTheChartsOrientation() throws Exception
	{
		BaseChart chart = new BaseChart();
		AxesOrientationEditor ed = new AxesOrientationEditor();
		ed.setValue(Integer.valueOf(chart.getAxisOrientation()));
		ed.setAsText("ORIENT_INVERTED_X_REVERSED_Y_NORMAL");
		chart.setAxisOrientation(((Integer)ed.getValue()).intValue());
		assertEquals(MultiChart.ORIENT_INVERTED_X_REVERSED_Y_NORMAL, chart.getAxisOrientation());
		// the init string names the MultiChart constant
		String init = ed.getJavaInitializationString();
		assertTrue(init, init.startsWith("jclass.chart.MultiChart."));
		assertEquals(ed.getValue(), MultiChart.class.getField(init.substring(24)).get(null));
	}
}
