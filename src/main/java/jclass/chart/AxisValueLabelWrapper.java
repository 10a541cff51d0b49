package jclass.chart;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Keeps one value-label string per axis; each string holds lines of "value , text" and lines
 * starting with '#' are skipped.
 */
public class AxisValueLabelWrapper extends RadioAxisWrapper
{
	public String[] valuelabels;

	public AxisValueLabelWrapper()
	{
		super();
	}

	public AxisValueLabelWrapper(int size)
	{
		super();

		this.setWrapperArraySize(size);
	}

	public AxisValueLabelWrapper(String value)
	{
		super();

		this.setWrapperArraySize(MultiChart.AXIS_RADIO_NAMES.length);
		// Hands the freshly sized array to the parent class, which fills it from the parsed
		// series.
		this.setWrapperStringValues(valuelabels, new RadioSeries(value));
	}

	public boolean equals(Object obj)
	{
		boolean areEqual = true;

		if (obj instanceof AxisValueLabelWrapper)
		{
			AxisValueLabelWrapper wrapper = (AxisValueLabelWrapper) obj;

			// Two wrappers are equal when both arrays are null; one null and one not, or arrays of
			// different lengths, make them unequal.
			if (wrapper.valuelabels == null || valuelabels == null
				|| wrapper.valuelabels.length != valuelabels.length)
			{
				if ( (wrapper.valuelabels != valuelabels) )
				{
					areEqual = false;
				}
			}
			else
			{
				for (int i = 0; i < wrapper.valuelabels.length; i++)
				{
					if (wrapper.valuelabels[i] == null || valuelabels[i] == null)
					{
						if ( (wrapper.valuelabels[i] != valuelabels[i]) )
						{
							areEqual = false;
						}
					}
					else if ( !wrapper.valuelabels[i].equals(valuelabels[i]) )
					{
						areEqual = false;
					}
				}
			}
		}
		else
		{
			areEqual = false;
		}

		return areEqual;
	}

	public void setPropertyValue(int index, JCAxis chartAxis)
	{
		chartAxis.setValueLabels(this.stringToValueLabels(valuelabels[index]));
	}

	public void setWrapperArraySize(int size)
	{
		valuelabels = new String[size];
	}

	public void setWrapperValue(int index, JCAxis chartAxis)
	{
		valuelabels[index] = this.valueLabelsToString(chartAxis.getValueLabels());
	}

	public JCValueLabel[] stringToValueLabels(String str)
	{
		Vector        vector;
		String        token;
		StringTokenizer tokenizer;
		double        value;
		int           indexOfComma;
		JCValueLabel[] valuelabels;

		vector = new Vector();

		// Blank lines never become tokens, so charAt(0) below always has a character to read.
		// A slot the text did not name (null) reads as no lines.
		tokenizer = new StringTokenizer(str == null ? "" : str, "\n\r");
		while (tokenizer.hasMoreTokens())
		{
			token = tokenizer.nextToken();
			if (token.charAt(0) != '#')
			{
				/*
				 * It's not a comment so lets see if we can figure it out.
				 */

				indexOfComma = token.indexOf(',');
				if (indexOfComma < 0)
				{
					continue;			// invalid line
				}

				try
				{
					// Only the first comma splits value from text, so "2, a,b" gives the value 2
					// and the label "a,b".
					value = Double.valueOf(token.substring(0,
							indexOfComma).trim()).doubleValue();
					vector.addElement(new JCValueLabel(value,
							token.substring(indexOfComma + 1).trim()));

				}
				catch (Exception e)
				{
					continue;			// invalid line
				}
			}
		}

		// An input with no valid lines yields null rather than an empty array.
		if (vector.size() == 0)
		{
			return null;
		}
		valuelabels = new JCValueLabel[vector.size()];

		for (int i = 0; i < vector.size(); i++)
		{
			valuelabels[i] = (JCValueLabel) vector.elementAt(i);
		}

		return valuelabels;
	}

	public String toString()
	{
		return (new String())
		+ (this.stringValuesToString(valuelabels));
	}

	public String valueLabelsToString(JCValueLabel[] valuelabels)
	{
		StringBuffer buffer = new StringBuffer();

		if (valuelabels != null)
		{
			for (int i = 0; i < valuelabels.length; i++)
			{
				// Writes the form stringToValueLabels reads back, e.g. "2.0 , Mid\n".
				buffer.append(valuelabels[i].getValue());  // first number
				buffer.append(" , ");
				buffer.append(valuelabels[i].getText());   // then text label
				buffer.append('\n');
			}
		}

		return buffer.toString();
	}
}
