package jclass.datasource.bean;

import java.beans.PropertyEditorSupport;

/**
 * Property editor for the name of a data binding, a String.
 */
public class DataBindingEditor extends PropertyEditorSupport
{
	public void setAsText(String text)
	{
		setValue(text);
	}

	public String getJavaInitializationString()
	{
		// Null gives the literal null; any other value is wrapped in double quotes as it is.
		return (getValue() == null) ? "null" : "\"" + getValue() + "\"";
	}
}
