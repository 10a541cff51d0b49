/*
 * Converts an Insets property value to and from the text "top,left,bottom,right". That is the
 * argument order of the Insets constructor, so the same text also serves as the constructor
 * arguments in generated code.
 */
package jclass.beans;

import java.awt.Insets;
import java.beans.PropertyEditorSupport;
import java.util.StringTokenizer;

/**
 * Property editor for Insets, as the text "top,left,bottom,right".
 */
public class InsetsEditor extends PropertyEditorSupport
{
    public String getAsText()
    {
	Insets i = (Insets)getValue();
	if (i == null)
	    return "";
	return i.top + "," + i.left + "," + i.bottom + "," + i.right;
    }

    public void setAsText(String text) throws IllegalArgumentException
    {
	// The tokenizer skips empty fields between commas, so exactly four numbers must remain, and
	// any part that is not an integer is reported as IllegalArgumentException.
	StringTokenizer st = new StringTokenizer(text, ",");
	if (st.countTokens() != 4)
	    throw new IllegalArgumentException(text);
	try {
	    setValue(new Insets(Integer.parseInt(st.nextToken().trim()),
				Integer.parseInt(st.nextToken().trim()),
				Integer.parseInt(st.nextToken().trim()),
				Integer.parseInt(st.nextToken().trim())));
	}
	catch (NumberFormatException e) {
	    throw new IllegalArgumentException(text);
	}
    }

    public String getJavaInitializationString()
    {
	return "new java.awt.Insets(" + getAsText() + ")";
    }
}
