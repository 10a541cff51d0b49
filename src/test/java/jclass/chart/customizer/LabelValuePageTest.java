/*
 * Drives the AWT label value page against a new JCAxis by firing the AWT events a user would
 * cause, then reads the axis back to check what the page wrote. setUp calls init before setObject,
 * so the page's fields exist before it shows the axis. The enter, press and click helpers first
 * set a component's state and then dispatch the matching event, so listeners see the new text or
 * checkbox state.
 */
package jclass.chart.customizer;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

import jclass.bwt.JCCheckbox;
import jclass.chart.JCAxis;

import org.junit.Before;
import org.junit.Test;

/**
 * The AWT label value page on an axis, set up as its main() does it.
 */
public class LabelValuePageTest {

	JCAxis axis;
	LabelValuePage page;

	@Before
	public void setUp() {
		axis = new JCAxis();
		page = new LabelValuePage();
		page.init();
		page.setObject(axis);
	}

	/** Types the text into the field and presses Enter */
	static void enter(TextField field, String text) {
		// The text goes in before the event is dispatched, so a listener that reads the field sees
		// it.
		field.setText(text);
		field.dispatchEvent(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, text));
	}

	static void press(Button b) {
		b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
	}

	/** Clicks the checkbox inside the JCCheckbox */
	static void click(JCCheckbox box) {
		// The JCCheckbox is expected to hold its AWT Checkbox as child 0. The state is flipped
		// first and the event reports the new state, as a real click would.
		Checkbox c = (Checkbox)box.getComponent(0);
		c.setState(!c.getState());
		c.dispatchEvent(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, c,
			c.getState() ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
	}

	@Test
	public void spacingEditsChangeTheAxisAndDefaultSetsItBack() {
		// showing the axis writes nothing back into it
		assertTrue(axis.getNumSpacingIsDefault() && axis.getTickSpacingIsDefault() && axis.getPrecisionIsDefault());
		// While the spacing is at its default, the field stays disabled until the default box is
		// cleared.
		assertFalse(page.numField.isEnabled());

		// Clearing the default box enables the field. Entering 2.5 then sets the spacing and drops
		// the default flag.
		click(page.numDefault);
		assertTrue(page.numField.isEnabled());
		enter(page.numField, "2.5");
		assertEquals(2.5, axis.getNumSpacing(), 0);
		assertFalse(axis.getNumSpacingIsDefault());

		click(page.tickDefault);
		enter(page.tickField, "0.5");
		assertEquals(0.5, axis.getTickSpacing(), 0);

		// Clicking both default boxes again turns the defaults back on and disables the field.
		click(page.numDefault);
		click(page.tickDefault);
		assertTrue(axis.getNumSpacingIsDefault() && axis.getTickSpacingIsDefault());
		assertFalse(page.numField.isEnabled());
	}

	@Test
	public void precisionFollowsTextAndArrowsWithinMaxPrecision() {
		assertFalse(page.precisionField.getIncrementArrow().isEnabled());
		click(page.precisionDefault);
		enter(page.precisionField.getTextField(), "3");
		assertEquals(3, axis.getPrecision());
		press(page.precisionField.getIncrementArrow());
		assertEquals(4, axis.getPrecision());
		assertEquals("4", page.precisionField.getTextField().getText());

		// 99 is above the axis's maximum precision, so the test expects it clamped to
		// getMaxPrecision, and a further increment to stay there.
		enter(page.precisionField.getTextField(), "99");
		assertEquals(axis.getMaxPrecision(), axis.getPrecision());
		press(page.precisionField.getIncrementArrow());
		assertEquals(axis.getMaxPrecision(), axis.getPrecision());

		click(page.precisionDefault);
		assertTrue(axis.getPrecisionIsDefault());
		assertFalse(page.precisionField.getTextField().isEnabled());
	}

	@Test
	public void textThatIsNotANumberLeavesTheAxis() {
		click(page.numDefault);
		enter(page.numField, "2.5");
		// Unparseable text is expected to leave the earlier 2.5 and the non-default flag
		// unchanged.
		enter(page.numField, "abc");
		assertEquals(2.5, axis.getNumSpacing(), 0);
		assertFalse(axis.getNumSpacingIsDefault());
	}
}
