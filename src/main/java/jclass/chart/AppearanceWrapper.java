/*
 * Holds one chart region's appearance settings (background and foreground colors, visibility,
 * border type and width, axis bounding) as plain public fields. The string constructor parses the
 * colors and the border-type name through JCUtilConverter. toString writes the same six values
 * back as text, in that constructor's argument order, with the colors and border type quoted.
 * equals compares only those six values.
 */
package jclass.chart;

import java.awt.Color;
import java.io.Serializable;

import jclass.base.BaseComponent;
import jclass.util.JCUtilConverter;

public class AppearanceWrapper implements Serializable
{
    public Color background;
    public Color foreground;
    public boolean showing;
    public int bordertype;
    public int borderwidth;
    public boolean axisbounding;
    public int bw_def = 0;
    public int thisobj;
    public String prefix; 
    
    public AppearanceWrapper() {}
    
    public AppearanceWrapper(String _background, String _foreground, 
			     boolean _showing, String _bordertype, 
			     int _borderwidth, boolean _axisbounding)
    { 
	// Colors are converted from their text form. The border-type name is looked up in
	// ChartRegion's string and value tables, falling back to BaseComponent.BORDER_NONE.
	background = JCUtilConverter.toColor(_background);
	foreground = JCUtilConverter.toColor(_foreground);
	showing = _showing;
	bordertype = JCUtilConverter.toEnum(_bordertype,"BorderType",
					    ChartRegion.border_strings, 
					    ChartRegion.border_values,BaseComponent.BORDER_NONE); 
	borderwidth = _borderwidth;
	axisbounding = _axisbounding;
	// thisobj and prefix start as -1 and empty. equals ignores both of them, as it does bw_def.
	thisobj = -1;
	prefix = "";
    }

    public void setWrapperValues(Object obj)
    {
    }

    public void setPropertyValues(Object obj)
    {
    }

    public boolean equals(Object obj)
    {
	AppearanceWrapper awobj;
	boolean result = true;
	
	if(obj instanceof AppearanceWrapper)
	{
	    awobj = (AppearanceWrapper)obj;
	    
	    // Null-aware compare: two null colors match, one null and one set color do not, and two
	    // set colors are compared with Color.equals.
	    if(awobj.background != null && background != null)
	    {
		if(!awobj.background.equals(background))
		    result = false;
	    }
	    else if(awobj.background != background)
		result = false;
	    
	    if(awobj.foreground != null && foreground != null)
	    {
		if(!awobj.foreground.equals(foreground)) 
		    result = false;
	    }
	    else if(awobj.foreground != foreground)
		result = false;
	    
	    if(awobj.showing != showing)
		result = false;

	    if(awobj.bordertype != bordertype)
		result = false;
	    
	    if(awobj.borderwidth != borderwidth)
		result = false;

	    if(awobj.axisbounding != axisbounding)
		result = false;
	}
	else
	    result = false;
	
	return(result);
    }	

    public String toString()
    {
	String value = "";
	
	value += "\"" + JCUtilConverter.fromColor(background) + "\"";
	value += "," + "\"" + JCUtilConverter.fromColor(foreground) + "\"";
	value += "," + showing;
	value += "," + "\"" + JCUtilConverter.fromEnum(bordertype,ChartRegion.border_strings,
						    ChartRegion.border_values)+
		     "\"";
	value += "," + borderwidth; 
	value += "," + axisbounding;

	return(value);
    }
}
