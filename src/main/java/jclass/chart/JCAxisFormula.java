package jclass.chart;

import java.io.Serializable;

/**
 * Relates an axis to another one, its originator: each value of the axis is the
 * originator's value times the multiplier plus the constant.
 */
public class JCAxisFormula implements Serializable, HTMLHandler
{
	JCAxis parent;
	JCAxis originator = null;
	double multiplier = 1.0;
	double constant = 0.0;

	public JCAxisFormula(JCAxis parent)
	{
		this.parent = parent;
	}

	/**
	 * Gets the axis this axis is related to, or null when it is not related.
	 */
	public JCAxis getOriginator()
	{
		return originator;
	}

	public void setOriginator(JCAxis axis)
	{
		// An axis cannot be its own originator, so passing the parent clears the relation.
		if (axis == parent)
			axis = null;
		originator = axis;
		changed();
	}

	public double getMultiplier()
	{
		return multiplier;
	}

	public void setMultiplier(double m)
	{
		multiplier = m;
		changed();
	}

	public double getConstant()
	{
		return constant;
	}

	public void setConstant(double c)
	{
		constant = c;
		changed();
	}

	/**
	 * Returns the value on this axis of an originator value.
	 */
	double toAxis(double v)
	{
		// For example, multiplier 1.8 and constant 32 turn 100 into 212.
		return v * multiplier + constant;
	}

	private void changed()
	{
		// Change level 2 makes the chart area lay out again on its next draw.
		if (parent != null)
			parent.setChanged(true, 2);
	}

	public void loadParams(String prefix, JCChart chart)
	{
		// Each setter gets the current value as its default, so a missing parameter keeps that
		// value.
		setOriginator(new JCChartConverter().toAxis(chart, chart.getParam(prefix+".originator"), originator));
		setMultiplier(chart.getConverter().toDouble(chart.getParam(prefix+".multiplier"), multiplier));
		setConstant(chart.getConverter().toDouble(chart.getParam(prefix+".constant"), constant));
	}

	public void saveParams(String prefix, HTMLSaveDriver d)
	{
		// The defaults are none, 1 and 0, so an unrelated identity formula writes nothing.
		d.writeParam(prefix+".originator", (JCAxis)null, originator);
		d.writeParam(prefix+".multiplier", 1.0, multiplier);
		d.writeParam(prefix+".constant", 0.0, constant);
	}
}
