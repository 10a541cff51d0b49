/*
 * Checks MultiChart's wrapper properties, each a bundle of settings read with get<prop> and
 * applied with set<prop>, against the axes, regions and views they change. Each test edits a
 * wrapper taken from the getter and applies it, often through apply, which also confirms the
 * getter reads back an equal wrapper. It then checks the underlying objects. The data tests feed
 * views from text, a temporary file, a local HTTP server and Swing table models.
 */
package jclass.chart;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Insets;
import java.io.File;
import java.io.FileWriter;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;

import javax.swing.table.DefaultTableModel;

import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class MultiChartTest {
	static final String DATA = "ARRAY 1 3 1 2 3 10 20 30";

	/**
	 * JUnit makes a new test instance for each test method, so each test gets a fresh MultiChart.
	 */
	MultiChart c = new MultiChart();

	/** Sets the wrapper through set<prop> and checks that get<prop> reads an equal one. */
	void apply(String prop, Object w) throws Exception {
		Method get = MultiChart.class.getMethod("get" + prop);
		// The setter is found by the getter's return type, so both must use the same wrapper
		// class.
		MultiChart.class.getMethod("set" + prop, get.getReturnType()).invoke(c, w);
		assertEquals(prop, w, get.invoke(c));
	}

	static int other(int[] values, int current) {
		// Picks a value unlike current: the first unless it equals current, else the second. For
		// {3, 5} and current 3 it returns 5.
		return values[0] != current ? values[0] : values[1];
	}

	@Test
	public void axisWrappersSetTheAxesAndReadBack() throws Exception {
		// axisArray holds the axes by the same index the wrapper arrays use.
		JCAxis[] ax = c.axisArray;
		AxisAnnoWrapper anno = c.getAxisAnnotations();
		anno.gap[1] = 9;
		apply("AxisAnnotations", anno);
		assertEquals(9, ax[1].getGap());
		AxisGridWrapper grid = c.getAxisGrid();
		grid.showing[1] = !grid.showing[1];
		apply("AxisGrid", grid);
		assertEquals(grid.showing[1], ax[1].getGridIsShowing());
		AxisMiscWrapper misc = c.getAxisMisc();
		misc.editable[0] = false;
		apply("AxisMisc", misc);
		assertFalse(ax[0].getIsEditable());
		AxisOriginWrapper origin = c.getAxisOrigin();
		origin.origin[0] = 2.5;
		// The default flag is cleared along with the value, as with the scale minimum below.
		origin.origin_isdef[0] = false;
		apply("AxisOrigin", origin);
		assertEquals(2.5, ax[0].getOrigin(), 0);
		AxisPlacementWrapper place = c.getAxisPlacement();
		// Axis 2 is placed against axis 3.
		place.paxis[2] = 3;
		place.paxis[3] = 1; // same orientation: refused
		c.setAxisPlacement(place);
		assertSame(ax[3], ax[2].getPlacementAxis());
		assertEquals(c.getAxisPlacement().paxis[3], place.paxis[3]);
		AxisRelationshipWrapper rel = c.getAxisRelationship();
		// Axis 3 follows axis 1 with multiplier 2.
		rel.raxis[3] = 1;
		rel.multiplier[3] = 2;
		apply("AxisRelationship", rel);
		assertSame(ax[1], ax[3].getFormula().getOriginator());
		assertEquals(2, ax[3].getFormula().getMultiplier(), 0);
		AxisScaleWrapper scale = c.getAxisScale();
		scale.min[1] = -5;
		scale.min_isdef[1] = false;
		apply("AxisScale", scale);
		assertEquals(-5, ax[1].getMin(), 0);
		AxisTimeLabelWrapper time = c.getAxisTimeLabels();
		// The last entry of the time unit table.
		time.timeunit[0] = JCAxis.timeUnit_values[JCAxis.timeUnit_values.length - 1];
		apply("AxisTimeLabels", time);
		assertEquals(time.timeunit[0], ax[0].getTimeUnit());
		AxisTitleWrapper title = c.getAxisTitle();
		title.text[0] = "Time (s)";
		apply("AxisTitle", title);
		assertEquals("Time (s)", ax[0].getTitle().getText());
		AxisValueLabelWrapper vl = c.getAxisValueLabels();
		// Each line is a value and its label, so the second label of axis 1 reads "Two".
		vl.valuelabels[1] = "1.0 , One\n2.0 , Two\n";
		apply("AxisValueLabels", vl);
		assertEquals("Two", ax[1].getValueLabels()[1].getText());
		// The string form names the axis y1, which the check finds at axisArray[1].
		c.setAxisValueLabels(new AxisValueLabelWrapper("(y1 5 , Five)"));
		assertEquals("Five", ax[1].getValueLabels()[0].getText());
	}

	@Test
	public void orientationMovesPartnerAxisAndView() throws Exception {
		AxisOrientationWrapper o = c.getAxisOrientation();
		// Axis 0's partner is axis 1.
		assertEquals(1, o.other_axis_index[0]);
		o.orientation[0] = MultiChart.ORIENT_INVERTED_X_REVERSED_Y_NORMAL;
		o.trigger_index = 0;
		// The inverted-X, reversed-Y orientation on axis 0 reverses axis 0 but not its partner,
		// inverts view 0 and sets the partner's entry in the wrapper read back.
		c.setAxisOrientation(o);
		assertTrue(c.axisArray[0].getIsReversed());
		assertFalse(c.axisArray[1].getIsReversed());
		assertTrue(c.getDataView(0).getIsInverted());
		assertEquals(5, c.getAxisOrientation().orientation[1]);
	}

	@Test
	public void regionDataAndTriggerWrappersSetTheChart() throws Exception {
		AppearanceWrapper head = c.getHeaderAppearance();
		head.background = Color.red;
		apply("HeaderAppearance", head);
		assertEquals(Color.red, c.getHeader().getBackground());
		AppearanceWrapper plot = c.getPlotAreaAppearance();
		plot.axisbounding = !plot.axisbounding;
		apply("PlotAreaAppearance", plot);
		assertEquals(plot.axisbounding, c.getChartArea().getAxisBoundingBox());
		AppearanceWrapper chart = c.getChartAppearance();
		chart.borderwidth = 4;
		apply("ChartAppearance", chart);
		assertEquals(4, c.getBorderWidth());
		TitleWrapper text = c.getFooterText();
		text.text = "Sales";
		apply("FooterText", text);
		assertEquals("Sales", c.getFooter().getText());
		LegendWrapper legend = c.getLegendLayout();
		legend.anchor = other(JCLegend.anchor_values, legend.anchor);
		apply("LegendLayout", legend);
		assertEquals(legend.anchor, c.getLegend().getAnchor());
		TriggerWrapper trig = c.getTriggerList();
		trig.shift_action = other(EventTrigger.trigger_values, trig.shift_action);
		apply("TriggerList", trig);
		// Modifier 1 is the Shift mask, so the match gives the Shift trigger's action.
		assertEquals(trig.shift_action, c.findMatchingTrigger(1).getAction());
		MultiDataChartWrapper dc = c.getDataChart();
		dc.charttype[1] = other(ChartDataView.chartType_values, dc.charttype[1]);
		// View 1 moves to axes 2 and 3 as its x and y axes.
		dc.xaxis[1] = 2;
		dc.yaxis[1] = 3;
		apply("DataChart", dc);
		assertSame(c.axisArray[2], c.getDataView(1).getXAxis());
		assertEquals(dc.charttype[1], c.getDataView(1).getChartType());
		MultiDataMiscWrapper dm = c.getDataMisc();
		dm.showing[1] = false;
		apply("DataMisc", dm);
		assertFalse(c.getDataView(1).getIsShowing());
		c.setView3D("10,20,30");
		assertEquals("10,20,30", c.getView3D());
		// The second number of the view string is the elevation.
		assertEquals(20, c.getChartArea().getElevation());
		c.setView3D("5, 20"); // " 20" is refused after the depth is set
		assertEquals(5, c.getChartArea().getDepth());
		assertFalse(c.getIsBatched());
		// Insets take top, left, bottom and right, so the left margin is 6.
		c.setMargins(new Insets(5, 6, 7, 8));
		assertEquals(6, c.getLeftMargin());
	}

	/**
	 * Each view here has one series of three points, and lastY is its y at point 2.
	 */
	void assertData(int view, double lastY) {
		ChartDataView v = c.getDataView(view);
		assertEquals(1, v.getNumSeries());
		assertEquals(lastY, v.getSeries(0).getY(2), 0);
	}

	@Test
	public void dataSourceTextFileAndUrlGiveTheViewsData() throws Exception {
		MultiDataSourceWrapper ds = c.getDataSource();
		ds.data[0] = DATA;
		// The GENERAL text gives x 1 2 3 and y 4 5 6, so its last y is 6.
		ds.data[1] = "general 1 3 1 2 3 4 5 6";
		apply("DataSource", ds);
		assertData(0, 30);
		assertData(1, 6);
		File f = File.createTempFile("beans", ".dat");
		f.deleteOnExit();
		FileWriter w = new FileWriter(f);
		w.write("ARRAY 1 3\n1 2 3\n7 8 9\n");
		w.close();
		// A file path in place of text loads the file's data, whose last y is 9.
		ds.data[0] = f.getPath();
		c.setDataSource(ds);
		assertData(0, 9);
		// Port 0 lets the system choose a free port on the loopback address.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange x) throws java.io.IOException {
				byte[] b = "ARRAY 1 3 1 2 3 4 4 4".getBytes();
				x.sendResponseHeaders(200, b.length);
				OutputStream os = x.getResponseBody();
				os.write(b);
				os.close();
			}
		});
		server.start();
		try {
			ds.data[1] = "http://127.0.0.1:" + server.getAddress().getPort() + "/d";
			c.setDataSource(ds);
		} finally {
			// The server stops right after setDataSource, and the check comes afterwards, so the
			// data must already be read by then.
			server.stop(0);
		}
		assertData(1, 4);
		ds.data[0] = f.getPath() + ".missing"; // no data from a missing file or no text
		ds.data[1] = "";
		c.setDataSource(ds);
		// Both views end with no series at all.
		assertEquals(0, c.getDataView(0).getNumSeries() + c.getDataView(1).getNumSeries());
	}

	@Test
	public void tableChangesReachTheChartAndKeepTheStyles() {
		DefaultTableModel m = new DefaultTableModel(new Object[][] {{"1", "2", "3"}, {"5", "6", "7"}},
				new Object[] {"x", "y", "z"});
		// Both views share one table: its first column gives x, and columns y and z give the two
		// series.
		c.setSwingDataModel1(m);
		c.setSwingDataModel2(m);
		ChartDataView v = c.getDataView(0);
		// Series 1 of view 1 at point 1 is column z of row 1, which holds 7.
		assertEquals(7, c.getDataView(1).getSeries(1).getY(1), 0);
		assertEquals("y", v.getSeries(0).getRealLabel().getString());
		JCChartStyle style = v.getSeries(0).getStyle();
		assertFalse(style.getLineColor().equals(v.getSeries(1).getStyle().getLineColor()));
		final int[] events = new int[1];
		((ChartSwingDataSource)v.getDataSource()).addChartDataListener(new ChartDataListener() {
			public void chartDataChange(ChartDataEvent e) {
				events[0]++;
			}
		});
		// Row 1, column y is series 0 at point 1, and the edit fires exactly one data event.
		m.setValueAt("9", 1, 1); // the chart follows the table
		assertEquals(1, events[0]);
		assertEquals(9, v.getSeries(0).getY(1), 0);
		// The change reuses the series and keeps its style object.
		assertSame(style, v.getSeries(0).getStyle());
		// a source no view shows yet goes to a new view
		StringDataSource other = new StringDataSource("ARRAY 1 1 0 3");
		c.chartDataChange(new ChartDataEvent(other, ChartDataEvent.RELOAD));
		assertSame(other, c.getDataView(2).getDataSource());
	}
}
