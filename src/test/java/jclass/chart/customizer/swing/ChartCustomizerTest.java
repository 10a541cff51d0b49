/*
 * Checks that a meta-masked mouse press on a chart that allows user changes opens the Swing
 * ChartCustomizer. Its first tab must edit the chart's first x axis, and closing it and pressing
 * again must show it anew. The customizer is found among all frames by type and visibility, and
 * the finally block disposes it so no window outlives the test.
 */
package jclass.chart.customizer.swing;

import static org.junit.Assert.*;

import java.awt.Event;
import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.JTabbedPane;

import jclass.chart.EventTrigger;
import jclass.chart.JCAxis;
import jclass.chart.JCChart;

import org.junit.Test;

/**
 * The customize trigger of a chart opens the ChartCustomizer on its axes.
 */
public class ChartCustomizerTest {

	@Test
	public void customizeTriggerOpensThePagesThatEditTheChartsAxes() {
		// set up as JCChart.main does it
		JCChart chart = new JCChart();
		chart.setAllowUserChanges(true);
		// Trigger 0 is bound to the meta modifier, so the press below, which carries META_MASK,
		// fires it.
		chart.setTrigger(0, new EventTrigger(Event.META_MASK, 6));
		MouseEvent press = new MouseEvent(chart, MouseEvent.MOUSE_PRESSED, 0, InputEvent.META_MASK, 10, 10, 1, false);
		chart.dispatchEvent(press);

		ChartCustomizer customizer = null;
		Frame[] frames = Frame.getFrames();
		for (int i = 0; i < frames.length; i++)
			if (frames[i] instanceof ChartCustomizer && frames[i].isVisible())
				customizer = (ChartCustomizer)frames[i];
		assertNotNull(customizer);
		try {
			JTabbedPane tabs = (JTabbedPane)customizer.getContentPane().getComponent(0);
			JCAxis axis = chart.getChartArea().getXAxis(0);
			assertEquals(axis.getName(), tabs.getTitleAt(0));
			// The page's components run in rows of label, editor and default box, so 1 and 2 are
			// the number spacing editor and its box.
			LabelValuePage page = (LabelValuePage)tabs.getComponentAt(0);
			((JBooleanEditor)page.getComponent(2)).doClick();
			JDoubleEditor num = (JDoubleEditor)page.getComponent(1);
			num.textField.setText("7");
			num.textField.postActionEvent();
			assertEquals(7, axis.getNumSpacing(), 0);
			assertFalse(axis.getNumSpacingIsDefault());
			// Closing is expected to dispose the frame; the second press must then show the same
			// customizer again.
			customizer.dispatchEvent(new WindowEvent(customizer, WindowEvent.WINDOW_CLOSING));
			assertFalse(customizer.isDisplayable());
			chart.dispatchEvent(press);
			assertTrue(customizer.isShowing());
		} finally {
			customizer.dispose();
		}
	}
}
