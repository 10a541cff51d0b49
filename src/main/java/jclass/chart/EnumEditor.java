package jclass.chart;

import java.beans.PropertyEditorSupport;

import jclass.util.JCUtilConverter;

/**
 * Property editor for an int property whose values come from a table, shown by name.
 * The value is an Integer.
 */
public class EnumEditor extends PropertyEditorSupport
{
	protected String[] strings;
	protected int[] values;

	/**
	 * @param strings the names
	 * @param values the values, parallel to strings
	 */
	protected EnumEditor(String[] strings, int[] values)
	{
		this.strings = strings;
		this.values = values;
	}

	public String[] getTags()
	{
		return strings;
	}

	public String getAsText()
	{
		// The value must be a Number, or the cast throws.
		return JCUtilConverter.fromEnum(((Number)getValue()).intValue(), strings, values);
	}

	/**
	 * Names match in any case.
	 * @exception IllegalArgumentException if the text names no value of the table
	 */
	public void setAsText(String text) throws IllegalArgumentException
	{
		// Integer.MIN_VALUE is the fallback for an unknown name. fromEnum then finds no name for
		// it and the text is refused.
		int value = JCUtilConverter.toEnum(text, null, strings, values, Integer.MIN_VALUE);
		if (JCUtilConverter.fromEnum(value, strings, values) == null)
			throw new IllegalArgumentException(text);
		setValue(Integer.valueOf(value));
	}

	/**
	 * Returns the value as an int literal.
	 */
	public String getJavaInitializationString()
	{
		// Writes the number, not a constant name.
		return String.valueOf(((Number)getValue()).intValue());
	}
}
