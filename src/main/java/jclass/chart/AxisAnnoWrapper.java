/*
 * Keeps per-axis annotation settings (method, rotation, font, gap) in parallel arrays indexed by
 * axis slot. A wrapper is filled either from text or from live axes. For text, each property's
 * series string is parsed through RadioSeries and the inherited setWrapper*Values helpers; for
 * axes, setWrapperValue copies one slot. setPropertyValue pushes slot ind back onto a JCAxis.
 * toString writes the four series in constructor argument order.
 */
package jclass.chart;

import java.awt.Font;

public class AxisAnnoWrapper extends RadioAxisWrapper
{
    public int annometh[];
    public int annorot[];
    public Font font[];
    public int gap[];
    /**
     * Field initializers run before any constructor body, so this font is already set when
     * setWrapperArraySize pre-fills the font array.
     */
    Font default_font = new Font("helvetica",Font.PLAIN,12);
    public int gap_def = 3;
    
    public AxisAnnoWrapper() {}

    public AxisAnnoWrapper(int num_obj)
    {
	setWrapperArraySize(num_obj);
    }

    public AxisAnnoWrapper(String _annometh, String _annorot, 
			   String _font, String _gap)
    {
	// There is one slot per entry of MultiChart.AXIS_RADIO_NAMES. The arrays must exist before the
	// series strings are parsed into them.
	setWrapperArraySize(MultiChart.AXIS_RADIO_NAMES.length);
	
	RadioSeries rs;
	rs = new RadioSeries(_annometh);
	setWrapperEnumValues(annometh,rs,
			     JCAxis.annotationMethod_strings,
			     JCAxis.annotationMethod_values,
			     "AnnotationMethod",JCAxis.VALUE);
	rs = new RadioSeries(_annorot);
	setWrapperEnumValues(annorot,rs,
			     JCAxis.annRotation_strings,
			     JCAxis.annRotation_values,
			     "AnnotationRotation",JCAxis.ROTATE_NONE);

	rs = new RadioSeries(_font);
	setWrapperFontValues(font,rs);

	rs = new RadioSeries(_gap);
	setWrapperIntValues(gap,rs);
    }
    
    public void setWrapperArraySize(int size)
    {
	annometh = new int[size];
	annorot = new int[size];
	font = new Font[size];
	// Every slot starts with the default font, so no font slot is null before the wrapper is
	// filled.
	for(int i=0;i<size;i++)
	    font[i] = default_font;
	gap = new int[size];
    }

    public void setWrapperValue(int i, JCAxis axis)
    {
	annometh[i] = axis.getAnnotationMethod();
	annorot[i] = axis.getAnnotationRotation();
	font[i] = axis.getFont();
	// An axis with no font of its own is stored as the default, which keeps the slot non-null.
	if (font[i]==null)
	     font[i] = default_font;       	
	gap[i] = axis.getGap();
    }

    public void setPropertyValue(int ind, JCAxis axis)
    {
	// If the axis rejects the stored method by throwing, the slot is overwritten with the axis's
	// current value so wrapper and axis agree. Rotation is handled the same way just below.
	try
	{
	    axis.setAnnotationMethod(annometh[ind]);
	}
	catch (Exception e)
	{
	    annometh[ind] = axis.getAnnotationMethod();
	}
	try
	{
	    axis.setAnnotationRotation(annorot[ind]);
	}
	catch (Exception e)
	{
	    annorot[ind] = axis.getAnnotationRotation();
	}
	axis.setFont(font[ind]);
	axis.setGap(gap[ind]);
    }

    public boolean equals(Object comp)
    {
	AxisAnnoWrapper axisanno;
	boolean result = true;
	int i;

        if(comp instanceof AxisAnnoWrapper)
	{
	    axisanno = (AxisAnnoWrapper)comp;

	    if(axisanno.annometh != null && annometh != null)
	    {
		// Slots are compared index by index over the other wrapper's length, so both wrappers are
		// expected to have the same slot count. A mismatch in any slot makes the result false.
		for(i=0;i<axisanno.annometh.length;i++)
		{
		    if(axisanno.annometh[i] != annometh[i])
			result = false; 
		}
	    }
	    else if(axisanno.annometh != annometh)
		result = false;

	    if(axisanno.annorot != null && annorot != null)
	    {
		for(i=0;i<axisanno.annorot.length;i++)
		{
		    if(axisanno.annorot[i] != annorot[i])
			result = false; 
		}
	    }
	    else if(axisanno.annorot != annorot)
		result = false;

	    if (axisanno.gap != null && gap != null)
	    {
		for (i=0; i<axisanno.gap.length; ++i)
		{
		    if (axisanno.gap[i] != gap[i])
			result = false;
		}
	    }
	    else if (axisanno.gap != gap)
		result = false;

	    if (axisanno.font != null && font != null)
	    {
		for (i=0; i<axisanno.font.length; ++i)
		{
		    if ((axisanno.font[i] != null) && (font[i] != null))
		    {
			if (!axisanno.font[i].equals(font[i]))
			    result = false;
		    }
		    else if (axisanno.font[i] != font[i])
			result = false;
		}
	    }
	    else if (axisanno.font != font)
		result = false;
	}
	else
	    result = false;

	return(result);
    }

    public String toString()
    {
	String value = "";

	value += enumValuesToString(annometh,JCAxis.annotationMethod_strings,
			 	   JCAxis.annotationMethod_values);
	value += ",";
	value += enumValuesToString(annorot,JCAxis.annRotation_strings,
				    JCAxis.annRotation_values);
	value += ",";

	value += fontValuesToString(font);

	value += ",";

	value += intValuesToString(gap);

	return(value);
    }

}
