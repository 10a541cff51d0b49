package jclass.chart;

import jclass.util.JCVector;

/**
 * Converts parameter strings to chart objects. An axis is named "xaxis" or "yaxis"
 * for the first axis of each kind and "xaxis1", "yaxis2"... for the later ones.
 */
public class JCChartConverter
{
	public JCChartConverter()
	{
	}

	/**
	 * Returns the axis named by ref, or dflt when ref is null or names no axis.
	 */
	public JCAxis toAxis(JCChart chart, String ref, JCAxis dflt)
	{
		if (ref == null || chart == null || chart.getChartArea() == null)
			return dflt;
		// Case and surrounding spaces are ignored: " XAxis2 " names the x axis at index 2.
		String s = ref.trim().toLowerCase();
		JCVector axes;
		if (s.startsWith("xaxis"))
			axes = chart.getChartArea().xaxes;
		else if (s.startsWith("yaxis"))
			axes = chart.getChartArea().yaxes;
		else
			return dflt;
		int i = 0;
		try
		{
			// No suffix means index 0, and "xaxis0" also gives 0. A negative or non-numeric suffix
			// returns dflt.
			if (s.length() > 5)
				i = Integer.parseInt(s.substring(5));
		}
		catch (NumberFormatException e)
		{
			return dflt;
		}
		return (i >= 0 && i < axes.size()) ? (JCAxis)axes.elementAt(i) : dflt;
	}

	/**
	 * Returns the name of an axis of the chart, as toAxis reads it, or null.
	 */
	public static String fromAxis(JCChart chart, JCAxis axis)
	{
		if (axis == null || chart == null || chart.getChartArea() == null)
			return null;
		JCChartArea area = chart.getChartArea();
		// The x axes are searched first.
		int i = area.xaxes.indexOf(axis);
		if (i >= 0)
			return axisName(true, i);
		i = area.yaxes.indexOf(axis);
		return (i >= 0) ? axisName(false, i) : null;
	}

	static String axisName(boolean x, int i)
	{
		// Index 0 has no suffix, so toAxis reads back what this writes: axisName(false, 2) is
		// "yaxis2".
		return (x ? "xaxis" : "yaxis") + ((i == 0) ? "" : String.valueOf(i));
	}
}
