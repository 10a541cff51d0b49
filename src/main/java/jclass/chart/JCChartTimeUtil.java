package jclass.chart;

/**
 * Time annotation helpers in the old %-style format ("%H:%M", "%b %d", "%Y"...).
 */
public class JCChartTimeUtil
{
	/**
	 * Returns the old-style format that suits a time range in milliseconds.
	 */
	public static String getDefaultTimeFormat(double range)
	{
		// Each format serves ranges up to twice its unit. A 90-minute range is under 2 days, so it
		// gets "%H:%M".
		if (range < 2 * JCAxis.MINUTES)
			return "%H:%M:%S";
		if (range < 2 * JCAxis.DAYS)
			return "%H:%M";
		if (range < 2 * JCAxis.MONTHS)
			return "%b %d";
		if (range < 2 * JCAxis.YEARS)
			return "%b %y";
		return "%Y";
	}
}
