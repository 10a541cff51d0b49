/*
 * Holds a title's font, text and adjustment as one serializable value. setWrapperValues copies
 * them out of a JCTitle, and setPropertyValues writes them back in. toString renders them as three
 * comma-separated quoted fields: font, text, then adjustment name. equals compares only font and
 * text.
 */
package jclass.chart;

import java.awt.Font;
import java.io.Serializable;

import jclass.util.JCUtilConverter;

/**
 * Carries a title's font, text and adjustment as a single value.
 */

public class TitleWrapper implements Serializable {

    public Font font;

    public String text;

    public int adjust;

    public Font default_font = new Font("helvetica", Font.PLAIN, 12);

    public String prefix;

    public TitleWrapper() {
	font = default_font;
	prefix = "";
    }

    public TitleWrapper(String f, String t, String a) {
	font = JCUtilConverter.toFont(f);
	text = new String(t);
	// An adjustment string that does not match the tables falls back to the ChartText.CENTER value
	// passed here.
	adjust = JCUtilConverter.toEnum(a, "TitleAdjust", ChartText.adjust_strings,
	                                  ChartText.adjust_values, ChartText.CENTER);
	prefix = "";
    }

    public boolean equals(Object obj) {
	boolean b = true;

	if (obj instanceof TitleWrapper) {
	    TitleWrapper w = (TitleWrapper) obj;
	    // fields may be null, so only call equals() when both are set
	    if (w.font != null && font != null) {
		if (!w.font.equals(font))
		    b = false;
	    } else {
		// With either side null, the fields match only when both are null.
		if (w.font != font)
		    b = false;
	    }
	    if (w.text != null && text != null) {
		if (!w.text.equals(text))
		    b = false;
	    } else {
		if (w.text != text)
		    b = false;
	    }
	} else {
	    b = false;
	}

	return b;
    }

    public void setPropertyValues(JCTitle t) {
	t.setAdjust(adjust);
	t.setText(text);
	t.setFont(font);
    }

    public void setWrapperValues(JCTitle t) {
	adjust = t.getAdjust();
	text = t.getText();
	// Null text or font from the title is replaced, so toString never renders a null font or text.
	if (text == null)
	    text = new String("");
	font = t.getFont();
	if (font == null)
	    font = default_font;
    }

    public String toString() {
	String s = "";

	s = s + "\"" + JCUtilConverter.fromFont(font) + "\"";
	s = s + ",";
	s = s + RadioSeries.quote(String.valueOf(text), false);
	s = s + ",";
	s = s + "\"" + JCUtilConverter.fromEnum(adjust, ChartText.adjust_strings,
	                                        ChartText.adjust_values) + "\"";

	return s;
    }
}
