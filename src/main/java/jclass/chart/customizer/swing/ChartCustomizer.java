package jclass.chart.customizer.swing;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;

import jclass.chart.JCAxis;
import jclass.chart.JCChart;
import jclass.chart.JCChartArea;
import jclass.chart.JCCustomizerPage;

/**
 * The chart's customizer window (the default JCChart customizerName): a tab
 * with a LabelValuePage for each x and y axis of the chart. Closing it disposes
 * it; the chart keeps it, and launch shows it again.
 */
public class ChartCustomizer extends JFrame implements JCCustomizerPage {

	private JTabbedPane tabs;

	public ChartCustomizer() {
		super();
		// Disposing keeps this object, so launch can show the same window again.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	public void init() {
		tabs = new JTabbedPane();
		getContentPane().add(tabs);
	}

	/**
	 * Builds the tabs anew for the chart's current axes.
	 */
	public void setObject(JCChart chart) {
		setTitle(chart.getName());
		// Removes the old pages, so a second call does not add the axes twice.
		tabs.removeAll();
		JCChartArea area = chart.getChartArea();
		// Axes are taken from index 0 until the first null; any axis after a gap is not shown.
		for (int i = 0; area.getXAxis(i) != null; i++)
			addPage(area.getXAxis(i));
		for (int i = 0; area.getYAxis(i) != null; i++)
			addPage(area.getYAxis(i));
	}

	private void addPage(JCAxis axis) {
		LabelValuePage page = new LabelValuePage();
		page.init();
		page.setObject(axis);
		tabs.addTab(axis.getName(), null, page, LabelValuePage.getPageTitle());
	}

	public void launch() {
		// pack makes the window displayable again after it was disposed.
		pack();
		setVisible(true);
		toFront();
	}
}
