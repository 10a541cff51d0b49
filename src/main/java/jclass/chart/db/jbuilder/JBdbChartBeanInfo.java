/*
 * Publishes bean metadata for JBdbChart to JavaBeans builder tools. The constructor hands the
 * chart's class name and the property table to GeneralBeanInfo, where the dataSet property is
 * listed with no custom editor. The chart's Class object is resolved once during static
 * initialization and reused by getBeanDescriptor. getIcon maps the four standard icon kinds onto
 * two image files chosen by size.
 */
package jclass.chart.db.jbuilder;

import java.awt.Image;
import java.beans.BeanDescriptor;

import jclass.beans.GeneralBeanInfo;

public class JBdbChartBeanInfo extends GeneralBeanInfo {
    /**
     * Each row gives a property name, a property editor class name (empty where none is named) and
     * a short description.
     */
    static final String[][] names = {
        { "foreground", "", "Foreground color" },
        { "background", "", "Background color" },
        { "font", "", "Font" },
        { "margins", "jclass.beans.InsetsEditor", "Margin around entire chart" },
        { "dataSet", "", "Data Set" },
        { "chartType", "jclass.chart.ChartTypeEditor", "Chart type" },
        { "axisOrientation", "jclass.chart.AxesOrientationEditor", "X-Y axis orientation" },        
		{ "dataBindingMetaData", "jclass.chart.db.DataBindingMetaDataPropertyEditor", "DB data source elements" },
        { "view3D", "jclass.chart.View3DEditor", "Specify 3D viewpoint"} ,
        { "version", "jclass.chart.AboutEditor", "Information about JClass Chart"},
        { "xAxisIsLogarithmic", "", "Linear/logarithmic x axis" },
        { "xAxisIsShowing", "", "Determine whether x axis is visible" },
        { "xAxisAnnotationMethod", "jclass.chart.AnnotationMethodEditor", "Labelling technique for x axis" },
        { "xAxisNumSpacing", "", "Label increment for x axis" },
        { "xAxisGridIsShowing", "", "Show/hide x axis grid" },
        { "xAxisMinMax", "", "Specify x axis start and end points" },
        { "xAxisTitleText", "", "Specify x axis title" },
        { "yAxisIsLogarithmic", "", "Linear/logarithmic y axis" },
        { "yAxisIsShowing", "", "Determine whether y axis is visible" },
        { "yAxisAnnotationMethod", "jclass.chart.AnnotationMethodEditor", "Labelling technique for y axis" },
        { "yAxisNumSpacing", "", "Label increment for y axis" },
        { "yAxisGridIsShowing", "", "Show/hide y axis grid" },
        { "yAxisMinMax", "", "Specify y axis start and end points" },
        { "yAxisTitleText", "", "Specify y axis title" },
        { "headerText", "", "Title of chart" },
        { "footerText", "", "Text to place below chart" },
        { "legendIsShowing", "", "Show/hide graph legend" },
        { "legendAnchor", "jclass.chart.AnchorEditor", "Position of legend" },
        { "legendOrientation", "jclass.chart.OrientationEditor", "Controls legend layout" }
    };


    /**
     * Each row names an event set, its listener type, and the methods that add and remove
     * listeners.
     */
    static final String[][] events = {
        { "chart", "JCChartListener", "addChartListener", "removeChartListener" }
    };

    static final String[][] listeners = {
        {	
        	"changeChart",
        	"paintChart" 
        }
    };

    /**
     * Static fields initialize in textual order, so the cache declared at the end of the class is
     * still null here. The class is therefore loaded by name, and the same object is stored in the
     * cache.
     */
    private static final Class beanClass = 
    	(JBdbChartBeanInfo.cachedJBdbChartClass != null) ? JBdbChartBeanInfo.cachedJBdbChartClass :
			(cachedJBdbChartClass = classForName("jclass.chart.db.jbuilder.JBdbChart" ));

	private static final Class customizerClass = null; 

	public JBdbChartBeanInfo () {
		super(  "jclass.chart.db.jbuilder.JBdbChart", names, null, null);
		useSuperBeanInfo = false;
    }

	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError with the same message,
	 * which a static field initializer is allowed to throw.
	 */
	static Class classForName(String name) {
	    try {
	        return Class.forName(name);
	    } catch (ClassNotFoundException e) {
	    	throw new NoClassDefFoundError(e.getMessage());
	    }
    }


	/**
	 * Builds a fresh descriptor on every call, with no customizer class.
	 */
	public BeanDescriptor getBeanDescriptor () {
		return new BeanDescriptor(beanClass, null);
	}


    /**
     * The color and mono variants of a size share one image; any other icon kind returns null.
     */
    public Image getIcon (int iconKind) {
	    switch (iconKind) {
        case ICON_COLOR_16x16:
        case ICON_MONO_16x16:
			return loadImage("JBdbChart16.gif");

        case ICON_COLOR_32x32:
        case ICON_MONO_32x32:
		    return loadImage("JBdbChart32.gif");
        }
        return null;
    }

    static Class cachedJBdbChartClass;
}
