package jclass.chart;

import java.io.Serializable;

import jclass.util.JCString;

/**
 * <code>JCValueLabel</code> holds data on labels that is displayed 
 * at a given value along an axis.
 */

public class JCValueLabel
implements Serializable
{
	double value = 0;

	ChartText label = new ChartText();

  /**
   * Constructor.
   */

	public JCValueLabel() {
		value = 0; 
 	}

  /**
   * Constructor with value and label.
   * @param v value
   * @param s String
   */

 	public JCValueLabel(double v, String s) { 
		value = v; 
		// The flag is cleared while the text is set so the change is not pushed to a parent chart,
		// which this label does not have yet.
		label.updateParent = false;
		label.setText(s, true);
		label.updateParent = true;
	}

  /**
   * Constructor with many parameters.
   * @param v value
   * @param s String 
   * @param coded JCChart coded flag
   * @param a JCAxis
   */

 	public JCValueLabel(double v, String s, boolean coded, JCAxis a) {
 		value = v;
 		label = new ChartText(null, s, coded, a);
	}

	//
	// construction
	//
	JCValueLabel(JCAxis a, double v, int prec) { 
		value = v;
		String s;
		JCChart parent;

		parent = a == null ? null : a.getParent();
		if (a != null && a.labelGenerator != null) 
			setGeneratedLabel(parent, v, prec, a.labelGenerator, a);
		else {
			// Uses the precision from the axis, so at precision 2 the value 3.14159 gives "3.14"
			// before the formatter localizes it.
			s = JCChartUtil.format(v, prec);

			if (a != null) {
				s = a.getNumberFormatter().localize(s);
				label = new ChartText(parent, s, false, a);
			} else 
				label = new ChartText(parent, s, false, a);
			label.updateParent = false;
			if (a != null) 
				label.setRotation(a.annotationRotation);
			label.updateParent = true;
		} 
		setParent(a);
	}

	//
	// construction
	//
	JCValueLabel(JCAxis a, int e, int prec) {
		String s;
		JCChart parent;
		
		// e is a power of ten, so e = 3 gives the value 1000 and e = -2 gives 0.01.
		value = JCChartUtil.pow10(e);

		parent = a == null ? null : a.getParent();
		if (a != null && a.labelGenerator != null) 
			setGeneratedLabel(parent, e, prec, a.labelGenerator, a);
		else {
			s = JCChartUtil.logFormat(e);
			if (a != null) {
				s = a.getNumberFormatter().localize(s);
				label = new ChartText(parent, s, false, a);
			} else 
				label = new ChartText(parent, s, false, a);
			label.updateParent = false;
			if (a != null) 
				label.setRotation(a.annotationRotation);
			label.updateParent = true;
		}
		
		setParent(a);
	}

  /**
   * Gets the <code>ChartText</code> embedded in the <code>JCValueLabel</code>.
   * @return ChartText
   */

	public ChartText getChartText() {
		return label;
	}

  /**
   * Gets the text describing the <code>JCValueLabel</code>.
   * @return String
   */

	public String getText() {
		return label.getText();
	}

  /**
   * Gets the value to which the <code> JCValueLabel</code> refers.
   * @return double
   */

	public double getValue() {
		return value;
	}

	private void setGeneratedLabel(JCChart parent,
		double v, int prec, JCLabelGenerator g, JCAxis a) {
		if (g == null) 
			return;
		Object o = g.makeLabel(v, prec);
		// The generator may return a JCString, a ChartText, a String or any other object, and
		// anything else is shown through toString().
		if (o instanceof JCString) {
			// The label is built without a parent and the parent is attached afterwards.
			label = new ChartText((JCChart)null, (JCString)o);
			label.setParent(parent);
		} else if (o instanceof ChartText) {
			label = (ChartText)o;
			label.setParent(parent);
		} else {
			String s;
			if (o instanceof String) 
				s = (String)o;
			else 
				s = o.toString();
			label = new ChartText(parent, s, true, a);
		}
	}

	void setParent(JCAxis a) {
		if (label.parent == null && a != null) 
			label.setParent(a.getParent());
		label.setParentAxis(a);

		// A height of zero means no layout has been done yet, so the size is recomputed once.
		if (label.getHeight() == 0) { 
			label.setChanged(true, 2, false);
			label.recalc();
		}
	}

  /**
   * Sets the text describing this <code>JCValueLabel</code>.
   * @param s String
   */

	public void setText(String s) {
		label.setText(s, true);
	}

  /**
   * Sets the value to which the <code> JCValueLabel</code> 
   * refers.
   * @param v double
   */

	public void setValue(double v) {
		// An equal value is ignored, and nothing is redrawn in either case.
		if (value == v) 
			return;
		value = v;
 	}

  /**
   * Gets the label's text, or an empty string if it has none.
   * @return String
   */

	public String toString() {
		return label.realContents == null ? "" : 
			label.realContents.getString();
	}
}
