package jclass.chart;

import java.beans.PropertyEditorSupport;

/**
 * Property editor for the version property: it shows the chart's version, which cannot be
 * changed (JCChart.setVersion ignores its argument).
 */
public class AboutEditor extends PropertyEditorSupport
{
	public String getAsText()
	{
		return JCVersion.getVersionString();
	}

	public String getJavaInitializationString()
	{
		// Wraps the version text in quotes to form a Java string literal.
		return "\"" + getAsText() + "\"";
	}
}
