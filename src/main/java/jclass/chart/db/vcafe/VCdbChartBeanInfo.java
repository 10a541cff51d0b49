/*
 * Describes VCdbChart to a bean-aware IDE. The names table lists the properties offered on the
 * property sheet, each with an editor class name or an empty string and a short description, and
 * the constructor hands that table to GeneralBeanInfo. The bean class is resolved by name through
 * loadClass when the class initializes and is used to build the bean descriptor. Icons are
 * supplied at 16 and 32 pixel sizes from image files.
 */
package jclass.chart.db.vcafe;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;

import jclass.beans.GeneralBeanInfo;

public class VCdbChartBeanInfo
   extends GeneralBeanInfo
{

    ////////////////////////////////////////////////////////////////////////
    //
    //  Static members
    //
    ////////////////////////////////////////////////////////////////////////

    // Only include BEAN properties you want to show in the property sheet
    static final String[][] names = {
        {"foreground",            "",                                  "Foreground color"},
        {"background",            "",                                  "Background color"},
        {"font",                  "",                                  "Font"},
        {"margins",               "jclass.beans.InsetsEditor",         "Margin around entire chart"},
        {"chartType",             "jclass.chart.ChartTypeEditor",      "Chart type"},
        {"axisOrientation",       "jclass.chart.AxesOrientationEditor","X-Y axis orientation"},
        {"dataBinding",           "symantec.itools.db.beans.binding.NameEditor",""},
        {"dataBindingMetaData",   "jclass.chart.db.vcafe.VCDataBindingMetaDataPropertyEditor",""},
        {"view3D",                "jclass.chart.View3DEditor",         "Specify 3D viewpoint"},
        {"version",               "jclass.chart.AboutEditor",          "Information about JClass Chart"},
        {"xAxisIsLogarithmic",    "",                                  "Linear/logarithmic x axis"},
        {"xAxisIsShowing",        "",                                  "Determine whether x axis is visible"},
        {"xAxisAnnotationMethod", "jclass.chart.AnnotationMethodEditor","Labelling technique for x axis"},
        {"xAxisNumSpacing",       "",                                  "Label increment for x axis"},
        {"xAxisGridIsShowing",    "",                                  "Show/hide x axis grid"},
        {"xAxisMinMax",           "",                                  "Specify x axis start and end points"},
        {"xAxisTitleText",        "",                                  "Specify x axis title"},
        {"yAxisIsLogarithmic",    "",                                  "Linear/logarithmic y axis"},
        {"yAxisIsShowing",        "",                                  "Determine whether y axis is visible"},
        {"yAxisAnnotationMethod", "jclass.chart.AnnotationMethodEditor","Labelling technique for y axis"},
        {"yAxisNumSpacing",       "",                                  "Label increment for y axis"},
        {"yAxisGridIsShowing",    "",                                  "Show/hide y axis grid"},
        {"yAxisMinMax",           "",                                  "Specify y axis start and end points"},
        {"yAxisTitleText",        "",                                  "Specify y axis title"},
        {"headerText",            "",                                  "Title of chart"},
        {"footerText",            "",                                  "Text to place below chart"},
        {"legendIsShowing",       "",                                  "Show/hide graph legend"},
        {"legendAnchor",          "jclass.chart.AnchorEditor",         "Position of legend"},
        {"legendOrientation",     "jclass.chart.OrientationEditor",    "Controls legend layout"}
    };

    /**
     * One row per event set: the set name, the listener interface name, then the add and remove
     * method names on the bean.
     */
    static final String[][]  events = {
        {"chart", "JCChartListener", "addChartListener", "removeChartListener"}        
    };

    static final String[][] listeners = {
        {"changeChart", "paintChart"},
    };

    /**
     * Cache for the resolved chart class; it is still null when beanClass is initialized the first
     * time, so the lookup runs then.
     */
    static Class vcdbChartClass;

    ////////////////////////////////////////////////////////////////////////
    //
    //  Helper
    //
    ////////////////////////////////////////////////////////////////////////

    static Class loadClass(String name) {
        // Rethrowing as NoClassDefFoundError, an unchecked Error, lets this helper be called from
        // a static field initializer, which cannot throw a checked exception.
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }

    ////////////////////////////////////////////////////////////////////////
    //
    //  Properties
    //
    ////////////////////////////////////////////////////////////////////////

    // Bean Info -- beanClass
    private static final Class beanClass = (vcdbChartClass != null)? vcdbChartClass : (vcdbChartClass = loadClass("jclass.chart.db.vcafe.VCdbChart"));

    // Bean Info -- customizerClass
    private static final Class customizerClass = null;

    ////////////////////////////////////////////////////////////////////////
    //
    //  Methods
    //
    ////////////////////////////////////////////////////////////////////////

    public VCdbChartBeanInfo()
    {
        // Only the property table is passed; the two remaining arguments are null.
        super("jclass.chart.db.vcafe.VCdbChart", names, null, null);
        useSuperBeanInfo = false;
    }

    public BeanDescriptor getBeanDescriptor()
    {
        // The descriptor has the chart class and no customizer class.
        return new BeanDescriptor(beanClass, null);
    }

    public Image getIcon(int what)
    {
        // Color and mono requests of one size share the same image file; any other icon kind
        // returns null, meaning no icon.
        if (what == BeanInfo.ICON_COLOR_16x16 || what == BeanInfo.ICON_MONO_16x16)
            return loadImage("VCdbChart16.gif");
        else if (what == BeanInfo.ICON_COLOR_32x32 || what == BeanInfo.ICON_MONO_32x32)
            return loadImage("VCdbChart32.gif");
        else
            return null;
    }
}
