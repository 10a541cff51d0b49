package jclass.chart;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Formats time annotations with java.text date patterns. A "%n" in a pattern starts
 * a new line of the label.
 */
public class JCChartDateFormat implements Serializable
{
	Locale locale = Locale.getDefault();

	/** Old-style conversion letters and the pattern each one stands for. */
	private static final String OLD_CODES = "aAbhBdeHIjmMpSyYZ";
	/**
	 * NEW_CODES[i] is the pattern for OLD_CODES.charAt(i), so both must keep the same length and
	 * order. For example, %Y gives yyyy.
	 */
	private static final String[] NEW_CODES = {
		"EEE", "EEEE", "MMM", "MMM", "MMMM", "dd", "d", "HH", "hh", "DDD", "MM", "mm",
		"a", "ss", "yy", "yyyy", "z"};

	/** Increments that time annotation steps are rounded up to. */
	private static final long[] NICE_INCS = {
		JCAxis.SECONDS, 2 * JCAxis.SECONDS, 5 * JCAxis.SECONDS, 10 * JCAxis.SECONDS,
		15 * JCAxis.SECONDS, 30 * JCAxis.SECONDS,
		JCAxis.MINUTES, 2 * JCAxis.MINUTES, 5 * JCAxis.MINUTES, 10 * JCAxis.MINUTES,
		15 * JCAxis.MINUTES, 30 * JCAxis.MINUTES,
		JCAxis.HOURS, 2 * JCAxis.HOURS, 3 * JCAxis.HOURS, 6 * JCAxis.HOURS, 12 * JCAxis.HOURS,
		JCAxis.DAYS, 2 * JCAxis.DAYS, JCAxis.WEEKS, 2 * JCAxis.WEEKS,
		JCAxis.MONTHS, 2 * JCAxis.MONTHS, 3 * JCAxis.MONTHS, 6 * JCAxis.MONTHS,
		JCAxis.YEARS};

	public JCChartDateFormat()
	{
	}

	public void setLocale(Locale locale)
	{
		if (locale != null)
			this.locale = locale;
	}

	/**
	 * Converts an old-style %-format to a date pattern. Other text is quoted; "%n"
	 * is kept as the line break.
	 */
	public static String oldFormat2NewPattern(String old)
	{
		if (old == null)
			return null;
		StringBuffer out = new StringBuffer();
		StringBuffer lit = new StringBuffer();
		for (int i = 0; i < old.length(); i++)
		{
			char c = old.charAt(i);
			// After an unknown letter, only the letter is kept as text, so "%q" gives 'q'. A
			// trailing '%' is kept as text.
			if (c == '%' && i + 1 < old.length())
			{
				c = old.charAt(++i);
				int k = OLD_CODES.indexOf(c);
				if (k >= 0 || c == 'n')
				{
					quote(out, lit);
					// %n passes through for timeLabel to split on. "%b %d%n%Y" becomes MMM'
					// 'dd%nyyyy.
					out.append(k >= 0 ? NEW_CODES[k] : "%n");
					continue;
				}
			}
			lit.append(c);
		}
		quote(out, lit);
		return out.toString();
	}

	private static void quote(StringBuffer out, StringBuffer lit)
	{
		if (lit.length() == 0)
			return;
		out.append('\'');
		for (int i = 0; i < lit.length(); i++)
		{
			// A quote inside the literal is doubled, since date patterns read two quotes as one.
			if (lit.charAt(i) == '\'')
				out.append('\'');
			out.append(lit.charAt(i));
		}
		out.append('\'');
		lit.setLength(0);
	}

	/**
	 * Earliest time the annotations handle.
	 */
	public static Date getMinTime()
	{
		return new GregorianCalendar(1000, Calendar.JANUARY, 1).getTime();
	}

	/**
	 * Latest time the annotations handle.
	 */
	public static Date getMaxTime()
	{
		return new GregorianCalendar(9999, Calendar.DECEMBER, 31, 23, 59, 59).getTime();
	}

	private Calendar calendar(Date d)
	{
		Calendar c = Calendar.getInstance(locale);
		c.setTime(d);
		return c;
	}

	/**
	 * Adds n units to d in place: years, months or days on the calendar for the
	 * time unit constants of those lengths (weeks arrive as 7 days each), else n * inc
	 * milliseconds.
	 */
	void addToUnit(Date d, long inc, int n)
	{
		int field;
		// For calendar fields, only n is added: inc 3 * MONTHS with n 1 adds one month.
		if (inc >= JCAxis.YEARS)
			field = Calendar.YEAR;
		else if (inc >= JCAxis.MONTHS)
			field = Calendar.MONTH;
		else if (inc >= JCAxis.DAYS)
			field = Calendar.DATE;
		else
		{
			// Below a day, units have a fixed length, and n * inc is computed as a long.
			d.setTime(d.getTime() + n * inc);
			return;
		}
		Calendar c = calendar(d);
		c.add(field, n);
		d.setTime(c.getTime().getTime());
	}

	/**
	 * Returns the pattern that suits a time range in milliseconds.
	 */
	String getDefaultTimeFormat(double range)
	{
		return oldFormat2NewPattern(JCChartTimeUtil.getDefaultTimeFormat(range));
	}

	/**
	 * Returns the longest label the pattern makes over the months and week days.
	 */
	String getLargestTimeLabel(String fmt)
	{
		String big = "";
		for (int m = 0; m < 12; m++)
		{
			// Days 22 to 28, varying by month, at 22:58:58 give each month several week days and
			// wide time fields.
			Date d = new GregorianCalendar(2000, m, 22 + m % 7, 22, 58, 58).getTime();
			String s = timeLabel(fmt, d);
			if (s.length() > big.length())
				big = s;
		}
		return big;
	}

	/**
	 * Rounds an increment up to a readable step no finer than the pattern shows.
	 */
	long niceInc(long ms, String fmt)
	{
		// A step is never finer than the pattern shows: with "MMM yy", a step of one hour becomes
		// MONTHS.
		long inc = Math.max(ms, resolution(fmt));
		for (int i = 0; i < NICE_INCS.length; i++)
		{
			if (NICE_INCS[i] >= inc)
				return NICE_INCS[i];
		}
		// Above a year, the step is rounded up to whole years, then to 1, 2 or 5 times a power of
		// 10. For example, 37 years becomes 50.
		long years = (inc + JCAxis.YEARS - 1) / JCAxis.YEARS;
		long p = 1;
		while (p * 10 <= years)
			p *= 10;
		long n = (years <= p) ? p : (years <= 2 * p) ? 2 * p : (years <= 5 * p) ? 5 * p : 10 * p;
		return n * JCAxis.YEARS;
	}

	/**
	 * Returns the finest time unit the pattern shows.
	 */
	private long resolution(String fmt)
	{
		// Quoted text is ignored, so literal letters do not count. Case matters: 'm' is minutes,
		// 'M' is months. A pattern with no time letter gives SECONDS.
		String f = (fmt == null) ? "" : unquoted(fmt);
		if (f.indexOf('s') >= 0 || f.indexOf('S') >= 0)
			return JCAxis.SECONDS;
		if (f.indexOf('m') >= 0)
			return JCAxis.MINUTES;
		if (f.indexOf('H') >= 0 || f.indexOf('h') >= 0 || f.indexOf('k') >= 0 || f.indexOf('K') >= 0)
			return JCAxis.HOURS;
		if (f.indexOf('d') >= 0 || f.indexOf('E') >= 0 || f.indexOf('D') >= 0)
			return JCAxis.DAYS;
		if (f.indexOf('M') >= 0)
			return JCAxis.MONTHS;
		return f.indexOf('y') >= 0 ? JCAxis.YEARS : JCAxis.SECONDS;
	}

	private static String unquoted(String fmt)
	{
		StringBuffer b = new StringBuffer();
		boolean q = false;
		for (int i = 0; i < fmt.length(); i++)
		{
			char c = fmt.charAt(i);
			// Each quote toggles the state, so a doubled quote leaves it unchanged.
			if (c == '\'')
				q = !q;
			else if (!q)
				b.append(c);
		}
		return b.toString();
	}

	/**
	 * Returns the largest time unit constant that is not above inc.
	 */
	long timeIncUnits(long inc)
	{
		// Checked largest first; anything below a minute gives SECONDS.
		long[] units = {JCAxis.YEARS, JCAxis.MONTHS, JCAxis.WEEKS, JCAxis.DAYS,
				JCAxis.HOURS, JCAxis.MINUTES};
		for (int i = 0; i < units.length; i++)
		{
			if (inc >= units[i])
				return units[i];
		}
		return JCAxis.SECONDS;
	}

	/**
	 * Rounds d in place down (or up) to a whole increment: to a year, month or day
	 * boundary for increments of that length, else to a multiple of inc in local time.
	 */
	void roundTime(Date d, long inc, boolean up)
	{
		if (d == null || inc <= 0)
			return;
		long orig = d.getTime();
		Calendar c = calendar(d);
		int field = -1;
		int n = 1;
		if (inc >= JCAxis.DAYS)
		{
			// Steps of a day or longer start from local midnight. Day steps only drop the time of
			// day; the date is not snapped to a multiple of n.
			c.set(Calendar.HOUR_OF_DAY, 0);
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);
			field = Calendar.DATE;
			n = (int)(inc / JCAxis.DAYS);
			if (inc >= JCAxis.MONTHS)
			{
				c.set(Calendar.DATE, 1);
				field = Calendar.MONTH;
				n = (int)(inc / JCAxis.MONTHS);
				if (inc >= JCAxis.YEARS)
				{
					c.set(Calendar.MONTH, 0);
					field = Calendar.YEAR;
					n = (int)(inc / JCAxis.YEARS);
				}
				// Months and years snap to multiples of n in their field. With a 3-month step, May
				// (field value 4) goes to April (3).
				c.set(field, (c.get(field) / n) * n);
			}
		}
		else
		{
			// Shifted by the zone and DST offsets so boundaries fall in local time: a 15-minute
			// step at 10:07 local gives 10:00. floor also rounds down before 1970.
			long off = c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET);
			c.setTime(new Date((long)Math.floor((double)(orig + off) / inc) * inc - off));
		}
		// Rounding up moves only when rounding went below, so a time already on a boundary stays.
		if (up && c.getTime().getTime() < orig)
		{
			if (field >= 0)
				c.add(field, n);
			else
				c.setTime(new Date(c.getTime().getTime() + inc));
		}
		d.setTime(c.getTime().getTime());
	}

	/**
	 * Formats d with the pattern; each "%n" becomes a line break.
	 */
	String timeLabel(String fmt, Date d)
	{
		StringBuffer b = new StringBuffer();
		int start = 0;
		int k;
		// Each part between %n markers is formatted on its own, and the parts are joined with the
		// text [NEWLINE].
		while ((k = fmt.indexOf("%n", start)) >= 0)
		{
			b.append(new SimpleDateFormat(fmt.substring(start, k), locale).format(d));
			b.append("[NEWLINE]");
			start = k + 2;
		}
		b.append(new SimpleDateFormat(fmt.substring(start), locale).format(d));
		return b.toString();
	}

	/**
	 * Formats d with the locale's medium date and time format.
	 */
	String timeLabel(Date d)
	{
		return java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.MEDIUM,
				java.text.DateFormat.MEDIUM, locale).format(d);
	}
}
