package jclass.chart.customizer.swing;

import static org.junit.Assert.*;

import jclass.chart.JCAxis;

import org.junit.Before;
import org.junit.Test;

/**
 * The Swing label value page on an axis, set up as its main() does it.
 */
public class LabelValuePageTest {

	JCAxis axis;
	LabelValuePage page;
	JDoubleEditor num, tick;
	JBooleanEditor numDefault, tickDefault, precisionDefault;
	JSpinBox precision;

	@Before
	public void setUp() {
		axis = new JCAxis();
		page = new LabelValuePage();
		page.init();
		page.setObject(axis);
		// rows of label, editor, default checkbox
		num = (JDoubleEditor)page.getComponent(1);
		numDefault = (JBooleanEditor)page.getComponent(2);
		tick = (JDoubleEditor)page.getComponent(4);
		tickDefault = (JBooleanEditor)page.getComponent(5);
		precision = (JSpinBox)page.getComponent(7);
		precisionDefault = (JBooleanEditor)page.getComponent(8);
	}

	/** Types the text into the editor and presses Enter */
	static void enter(JFieldEditor editor, String text) {
		editor.textField.setText(text);
		editor.textField.postActionEvent();
	}

	@Test
	public void spacingEditsChangeTheAxisAndDefaultSetsItBack() {
		// showing the axis writes nothing back into it
		assertTrue(axis.getNumSpacingIsDefault() && axis.getTickSpacingIsDefault() && axis.getPrecisionIsDefault());
		// while the default is in use its checkbox is disabled
		assertFalse(numDefault.isEnabled());

		enter(num, "2.5");
		assertEquals(2.5, axis.getNumSpacing(), 0);
		assertFalse(axis.getNumSpacingIsDefault());
		assertTrue(numDefault.isEnabled());
		enter(tick, "0.5");
		assertEquals(0.5, axis.getTickSpacing(), 0);

		numDefault.doClick();
		assertTrue(axis.getNumSpacingIsDefault());
		assertFalse(numDefault.isEnabled());
		assertFalse(axis.getTickSpacingIsDefault());
	}

	@Test
	public void precisionFollowsTheSpinBoxWithinMaxPrecision() {
		precision.getScrollBar().setValue(3);
		assertEquals(3, axis.getPrecision());
		assertFalse(axis.getPrecisionIsDefault());
		assertTrue(precisionDefault.isEnabled());
		precision.getScrollBar().setValue(99);
		assertEquals(axis.getMaxPrecision(), axis.getPrecision());

		precisionDefault.doClick();
		assertTrue(axis.getPrecisionIsDefault());
		assertFalse(precisionDefault.isEnabled());
	}

	@Test
	public void textThatIsNotANumberLeavesTheAxis() {
		enter(num, "2.5");
		enter(num, "abc");
		assertEquals(2.5, axis.getNumSpacing(), 0);
		assertFalse(axis.getNumSpacingIsDefault());
	}
}
