/*
 * Tests the AWT bean editors for each MultiChart wrapper through one shared contract in check.
 * After setValue, the editor must be its own custom editor and its control must show the value. A
 * change made through the change helper must fire and alter the text form, setAsText of that text
 * must give an equal wrapper, and one added field must be refused. The test object itself is the
 * listener that counts events in fired, and check resets the count. The other tests cover
 * replacing a value, default placement handling, empty default slots and the colour dialog.
 */
package jclass.chart.bean;

import static org.junit.Assert.*;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.TextArea;
import java.awt.TextComponent;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.event.TextEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

import jclass.chart.AxisOriginWrapper;
import jclass.chart.AxisTitleWrapper;
import jclass.chart.AxisValueLabelWrapper;
import jclass.chart.MultiChart;
import jclass.chart.MultiDataSourceWrapper;

import org.junit.Test;

public class EditorsTest implements PropertyChangeListener {
	int fired;
	/**
	 * A fresh MultiChart for each test; its getters supply the wrappers handed to the editors.
	 */
	MultiChart c = new MultiChart();

	public void propertyChange(PropertyChangeEvent e) {
		fired++;
	}

	static String shown(Component k) {
		if (k instanceof Choice)
			return ((Choice)k).getSelectedItem();
		if (k instanceof Checkbox)
			return String.valueOf(((Checkbox)k).getState());
		return ((TextComponent)k).getText();
	}

	/** Changes a control as a user would: picks the next choice item, toggles a checkbox, types text. */
	static void change(Component k, String text) {
		if (k instanceof Choice) {
			Choice ch = (Choice)k;
			// Wraps to the first item after the last one. The ItemEvent is dispatched by hand
			// because select alone does not notify AWT listeners.
			ch.select((ch.getSelectedIndex() + 1) % ch.getItemCount());
			k.dispatchEvent(new ItemEvent(ch, ItemEvent.ITEM_STATE_CHANGED, ch.getSelectedItem(), ItemEvent.SELECTED));
		} else if (k instanceof Checkbox) {
			Checkbox cb = (Checkbox)k;
			cb.setState(!cb.getState());
			k.dispatchEvent(new ItemEvent(cb, ItemEvent.ITEM_STATE_CHANGED, cb.getLabel(),
					cb.getState() ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
		} else if (k instanceof TextArea) {
			((TextArea)k).setText(text);
			k.dispatchEvent(new TextEvent(k, TextEvent.TEXT_VALUE_CHANGED));
		} else if (k instanceof TextComponent) {
			((TextComponent)k).setText(text);
			k.dispatchEvent(new ActionEvent(k, ActionEvent.ACTION_PERFORMED, text));
		} else {
			k.setSize(160, 240);
			k.dispatchEvent(new MouseEvent(k, MouseEvent.MOUSE_PRESSED, 0, 0, 100, 10, 1, false));
		}
	}

	/**
	 * Opens the editor on w: the control shows the value, a change of the control changes the
	 * wrapper and fires; then the text form goes back through setAsText to an equal wrapper, and
	 * one field too many is refused.
	 */
	void check(PropertyEditor e, Object w, Component k, String value, String text) {
		e.setValue(w);
		e.addPropertyChangeListener(this);
		assertSame(e, e.getCustomEditor());
		String name = e.getClass().getName();
		if (value != null)
			assertEquals(name, value, shown(k));
		String before = e.getAsText();
		change(k, text);
		assertTrue(name, fired > 0);
		// The change must show up in the text form, not only fire.
		assertFalse(name, before.equals(e.getAsText()));
		Object v = e.getValue();
		e.setAsText(e.getAsText());
		assertEquals(name, v, e.getValue());
		try {
			// Appending one more quoted field must raise IllegalArgumentException.
			e.setAsText(e.getAsText() + ",\"x\"");
			fail(name);
		} catch (IllegalArgumentException ok) {
		}
		// Clears the count so the next check sees only its own events.
		fired = 0;
	}

	@Test
	public void editorsShowChangeFireAndRoundTrip() {
		// The comma and quotes in the header exercise the quoting in TitleEditor's text form.
		c.getHeader().setText("Sales, \"2024\"");
		c.setView3D("1,2,3");
		AppearanceEditor ap = new AppearanceEditor();
		c.getHeader().setBackground(Color.blue);
		// A null expected value skips the check of what the control shows.
		check(ap, c.getHeaderAppearance(), ap.borderwidth_tf, null, "3");
		AxisAnnoEditor an = new AxisAnnoEditor();
		check(an, c.getAxisAnnotations(), an.gap_tf, String.valueOf(c.getAxisAnnotations().gap[0]), "7");
		AxisGridEditor gr = new AxisGridEditor();
		check(gr, c.getAxisGrid(), gr.width_tf, null, "4");
		AxisMiscEditor mi = new AxisMiscEditor();
		check(mi, c.getAxisMisc(), mi.log_cb, "false", null);
		AxisOrientationEditor or = new AxisOrientationEditor();
		check(or, c.getAxisOrientation(), or.editor, null, null);
		AxisOriginEditor og = new AxisOriginEditor();
		check(og, c.getAxisOrigin(), og.origin_tf, null, "2.5");
		AxisPlacementEditor pl = new AxisPlacementEditor();
		check(pl, c.getAxisPlacement(), pl.placement_ch, null, null);
		// The data source is set before the point label editor opens, so its labels can name
		// points of this data.
		c.setDataSource(new jclass.chart.MultiDataSourceWrapper("(data1 ARRAY 1 3 \n1 2 3 \n10 20 30 \n)"));
		AxisPointLabelEditor pt = new AxisPointLabelEditor();
		check(pt, c.getAxisPointLabels(), pt.pointlabels_ta, null, "2.0 , Two (2)\n");
		AxisRelationshipEditor re = new AxisRelationshipEditor();
		check(re, c.getAxisRelationship(), re.multiplier_tf, null, "3");
		AxisScaleEditor sc = new AxisScaleEditor();
		check(sc, c.getAxisScale(), sc.min_tf, null, "-4");
		AxisTimeLabelEditor ti = new AxisTimeLabelEditor();
		check(ti, c.getAxisTimeLabels(), ti.timeformat_tf, null, "%y");
		c.getChartArea().getXAxis(0).getTitle().setText("Time (s)");
		AxisTitleEditor at = new AxisTitleEditor();
		check(at, c.getAxisTitle(), at.text_tf, "Time (s)", "Time\\ (h)");
		AxisValueLabelEditor va = new AxisValueLabelEditor();
		check(va, c.getAxisValueLabels(), va.valuelabels_ta, null, "1.0 , One\n");
		LegendEditor le = new LegendEditor();
		check(le, c.getLegendLayout(), le.anchor_ch, null, null);
		MultiDataMiscEditor dm = new MultiDataMiscEditor();
		check(dm, c.getDataMisc(), dm.showing_cb, "true", null);
		MultiDataSourceEditor ds = new MultiDataSourceEditor();
		// The data area shows the inner text without the surrounding "(data1 ...)".
		check(ds, c.getDataSource(), ds.data_ta, "ARRAY 1 3 \n1 2 3 \n10 20 30 \n", "ARRAY 1 2 1 2 5 6");
		TitleEditor te = new TitleEditor();
		check(te, c.getHeaderText(), te.text_tf, "Sales, \"2024\"", "Sales");
		TriggerEditor tr = new TriggerEditor();
		check(tr, c.getTriggerList(), tr.shift_ch, null, null);
	}

	@Test
	public void aNewValueIsShownAndTheNextEditGoesIntoIt() {
		AxisValueLabelEditor va = new AxisValueLabelEditor();
		va.setValue(c.getAxisValueLabels());
		// One slot per axis name. After setValue with this new wrapper, the next edit must land in
		// w rather than the previous value.
		AxisValueLabelWrapper w = new AxisValueLabelWrapper(MultiChart.AXIS_RADIO_NAMES.length);
		w.valuelabels[0] = "2.0 , Two";
		va.setValue(w);
		change(va.valuelabels_ta, va.valuelabels_ta.getText() + "\n3.0 , Three");
		assertTrue(w.valuelabels[0].endsWith("2.0 , Two\n3.0 , Three"));

		MultiDataSourceEditor ds = new MultiDataSourceEditor();
		ds.setValue(new MultiDataSourceWrapper("(data1 ARRAY 1 2 \n1 2 \n10 20 \n)"));
		MultiDataSourceWrapper d = new MultiDataSourceWrapper("(data1 ARRAY 1 2 \n1 2 \n30 40 \n)");
		ds.setValue(d);
		assertEquals("ARRAY 1 2 \n1 2 \n30 40 \n", ds.data_ta.getText());
		change(ds.data_ta, ds.data_ta.getText() + "\n");
		// The appended newline must reach the new wrapper's data[0].
		assertEquals("ARRAY 1 2 \n1 2 \n30 40 \n\n", d.data[0]);
	}

	@Test
	public void defaultPlacementShowsAsDefaultAndAnExplicitPickClearsIt() {
		AxisOriginEditor og = new AxisOriginEditor();
		og.setValue(new AxisOriginWrapper("(x1 )", "(x1 )"));
		// The default placement is shown as the last choice item; picking it again on a wrapper
		// with an explicit "Min" placement must leave it selected.
		int def = og.placement_ch.getItemCount() - 1;
		assertEquals(def, og.placement_ch.getSelectedIndex());
		og.setValue(new AxisOriginWrapper("(x1 )", "(x1 Min)"));
		og.placement_ch.select(def);
		og.placement_ch.dispatchEvent(new ItemEvent(og.placement_ch, ItemEvent.ITEM_STATE_CHANGED, "", ItemEvent.SELECTED));
		assertEquals(def, og.placement_ch.getSelectedIndex());

		// title on its default placement; the user picks North, the placement stored beside the flag
		AxisTitleEditor at = new AxisTitleEditor();
		AxisTitleWrapper t = new AxisTitleWrapper("", "", "(x1 )", "");
		at.setValue(t);
		at.addPropertyChangeListener(this);
		at.placement_ch.select(0);
		at.placement_ch.dispatchEvent(new ItemEvent(at.placement_ch, ItemEvent.ITEM_STATE_CHANGED, "North", ItemEvent.SELECTED));
		// Picking North clears the default flag and fires exactly once.
		assertFalse(t.placement_isdef[0]);
		assertEquals(1, fired);
	}

	@Test
	public void defaultSlotsShowEmpty() {
		AxisScaleEditor sc = new AxisScaleEditor();
		// The slots holding "(x1 )" leave the max and precision fields empty.
		sc.setAsText("\"\",\"(x1 )\",\"\",\"\",\"(x1 )\"");
		assertEquals("", sc.max_tf.getText());
		assertEquals("", sc.prec_tf.getText());
	}

	@Test
	public void colorDialogStartsFromOwnerAndHandsBackThePick() {
		AxisGridEditor gr = new AxisGridEditor();
		jclass.chart.AxisGridWrapper w = c.getAxisGrid();
		w.color[0] = Color.green;
		gr.setValue(w);
		gr.addPropertyChangeListener(this);
		// The dialog starts from the owner's colour, green (0,255,0). Setting red to 200 and
		// pressing OK stores (200,255,0) in the wrapper and fires once.
		ColorDialog d = new ColorDialog(gr, "c", null);
		assertEquals(Color.green, d.getColor());
		d.rgb[0].setValue(200);
		d.actionPerformed(new ActionEvent(d.ok_bt, ActionEvent.ACTION_PERFORMED, ""));
		assertEquals(new Color(200, 255, 0), w.color[0]);
		assertEquals(1, fired);
	}
}
