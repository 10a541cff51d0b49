package jclass.chart;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * JCChartNumberFormat is a class used to localize number format.
 * It is a wrapper on NumberFormat.
 *
 *
 */
public class JCChartNumberFormat
{
	/**
	 * Each instance starts from a copy of this formatter, so the digit settings that localize
	 * changes and restores are never shared between regions.
	 */
	private static final NumberFormat DEFAULT_FORMATTER = NumberFormat
			.getInstance(Locale.getDefault());

	private NumberFormat formatter = null;
	private ChartRegion parentRegion = null;

	/**
	 * JDK formatter handles maximum fraction digits up to 19. Once the
	 * digits reach this limit, the number is left as it is.
	 */
	private static final int MAX_COUNT = 19;


	/**
	 * Creates a new <code>JCChartNumberFormat</code> object.
	 */
	public JCChartNumberFormat(ChartRegion region)
	{
		parentRegion = region;

		// if the user has not specified a locale, make it the default
		formatter = (NumberFormat)DEFAULT_FORMATTER.clone();
	}

	/**
	 * Localizes the number if it is not already done by the MSJVM.
	 *
	 * @param input the number to be formatted
	 */
	public String localize(String input)
	{
		String str = null;

		int  maxDigits  = formatter.getMaximumFractionDigits();
		int  minDigits = formatter.getMinimumFractionDigits();

		// Check for Microsoft JVM/SDK- if MS, then E000 locales may
		// not work
		boolean isMicrosoftJVM = false;
		if ((System.getProperty("java.vendor").indexOf("Microsoft") >= 0))
		{
			isMicrosoftJVM = true;
		}

		// enable or disable grouping
		formatter.setGroupingUsed(parentRegion.getGroupingUsed());

		if (parentRegion instanceof JCAxis)
		{
			// An axis formats with its own precision as the maximum digits, and as the minimum too
			// when padding is on.
			formatter.setMaximumFractionDigits(( (JCAxis) parentRegion).getPrecision());

			if (((JCAxis) parentRegion).getIsDecimalPadded() == true)
			{
				formatter.setMinimumFractionDigits(( (JCAxis) parentRegion).getPrecision());
			}
		}

		if (isMicrosoftJVM == false &&
				parentRegion.getNumberLocalization() == true)
		{
			str = parse(input);
		}
		else
		{
			// the string is already localized. return the original string
			str = input;
		}

		// set to original number of digits
		formatter.setMaximumFractionDigits(maxDigits);
		formatter.setMinimumFractionDigits(minDigits);


		return str;
	}

	/**
	 * Localizes the number using the formatter.
	 *
	 * @param input the string that contains a number.
	 *
	 */
	private String parse(String input)
	{
		String delimiter = " \t\n\r" + "[]()";
		String token	 = null;
		String str		 = new String();

		StringTokenizer tokenizer = new StringTokenizer(input, delimiter,
				true);

		while (tokenizer.hasMoreTokens())
		{
			token = tokenizer.nextToken();
			// Delimiters are kept as tokens, so the spacing and brackets around numbers are copied
			// unchanged.
			if (delimiter.indexOf(token) >= 0)
			{
				str = str + token;
				continue;
			}

			try
			{
				Double dobj		  = Double.valueOf(token);
				String localizedToken = null;

				int originalFractionalDigits = formatter
						.getMaximumFractionDigits();
				boolean success = true;

				localizedToken = formatter.format(dobj);
				// A nonzero value that rounds to "0" gets one more fraction digit at a time; e.g.
				// 0.004 at precision 2 becomes "0.004".
				while ((localizedToken.compareTo("-0") == 0) ||
						(localizedToken.compareTo("0") == 0))
				{
					if (dobj.doubleValue() == 0)
					{
						break;
					}

					// Once 19 fraction digits are reached, the token is left unlocalized.
					if (formatter.getMaximumFractionDigits() <= MAX_COUNT)
					{
						formatter.setMaximumFractionDigits(
								formatter.getMaximumFractionDigits() + 1);
					}
					else
					{
						formatter.setMaximumFractionDigits(MAX_COUNT);
					}


					// if number of digits reaches maximum count, the string is returned as
					// is, without localization
					if (formatter
							.getMaximumFractionDigits() == MAX_COUNT)
					{
						success = false;
						break;

					}

					localizedToken = formatter.format(dobj);
				}


				// if localization was successful, concatenate the localized string
				if (success)
				{
					str = str + localizedToken;
				}
				else
				{
					str = str + token;
				}

				// set to original number of digits
				formatter.setMaximumFractionDigits(originalFractionalDigits);

			}
			catch (NumberFormatException e)
			{
				str = str + token;
			}

		}
		return str;
	}

	/**
	 * Sets the locale of the NumberFormatter
	 *
	 * @param locale the locale to be set
	 *
	 */
	public void setNumberFormatterLocale(Locale locale)
	{
		formatter = NumberFormat.getInstance(locale);
	}

}
