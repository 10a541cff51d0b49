/*
 * Subclass of JCChart with two data views and four axes: the first x and y axes plus a hidden
 * second x and y pair. Each get method builds a new wrapper, fills it from axisArray,
 * dataViewArray or a chart part, and turns object links between axes and views into indices into
 * axisArray, where -1 means none. The matching set method turns batching on, writes the wrapper
 * back, maps the indices back to objects, then restores the earlier batch flag. The constructor
 * must fill axisArray and dataViewArray first, since every wrapper method indexes them.
 */
package jclass.chart;

import java.awt.Color;
import java.awt.Insets;
import java.util.StringTokenizer;

import javax.swing.table.TableModel;

import jclass.base.BaseComponent;

/**
*
* Chart with two data views and two pairs of axes whose properties are
* read and written through wrapper objects.
*
* <P><B>See Also:</b><UL>
* <LI>{@link JCChart}</UL><P>
*
*/
public class MultiChart extends JCChart  {// {{{
    /**
    * Radio Button Array for Axis Elements
    */
    public static final String[] AXIS_RADIO_NAMES = {JCChartBundle.string("jclass.chart.Key259") + " 1",
						   JCChartBundle.string("jclass.chart.Key260") + " 1",
						   JCChartBundle.string("jclass.chart.Key259") + " 2",
						   JCChartBundle.string("jclass.chart.Key260") + " 2" };
    /**
     * Ids run parallel to AXIS_RADIO_NAMES and to the order of axisArray built in the constructor:
     * index 0 is the first x axis, 1 the first y axis, 2 the second x axis and 3 the second y
     * axis.
     */
    public static final String[] AXIS_RADIO_IDS = {"x1", "y1", "x2", "y2"};
    public static final String AXIS_RADIO_TITLE = JCChartBundle.string("jclass.chart.Key288");

    /**
    * Radio Button Array for Multiple Data Views
    */
    public static final String[] DATA_RADIO_NAMES = {JCChartBundle.string("jclass.chart.Key287") + " 1",
						   JCChartBundle.string("jclass.chart.Key287") + " 2"};
    /**
     * Ids run parallel to DATA_RADIO_NAMES and to the data view indices 0 and 1 used by setData
     * and dataViewArray.
     */
    public static final String[] DATA_RADIO_IDS = {"data1", "data2"};
    public static final String DATA_RADIO_TITLE = JCChartBundle.string("jclass.chart.Key289");

    /**
     * The codes act as bit sums that getActualAxisOrientation builds and setActualAxisOrientation
     * takes apart: +1 when the x axis is reversed, +2 when the y axis is reversed, and +4 when the
     * data view is inverted. For example, 5 = 4 + 1 means an inverted view with only x reversed.
     */
    public static final int ORIENT_X_NORMAL_Y_NORMAL        		= 0;
    public static final int ORIENT_X_REVERSED_Y_NORMAL        		= 1;
    public static final int ORIENT_X_NORMAL_Y_REVERSED       		= 2;
    public static final int ORIENT_X_REVERSED_Y_REVERSED       	= 3;
    public static final int ORIENT_INVERTED_X_NORMAL_Y_NORMAL      	= 4;
    public static final int ORIENT_INVERTED_X_REVERSED_Y_NORMAL    	= 5;
    public static final int ORIENT_INVERTED_X_NORMAL_Y_REVERSED    	= 6;
    public static final int ORIENT_INVERTED_X_REVERSED_Y_REVERSED  	= 7;

    /**
     * Each plain code is followed by its inverted form (0 then 4, 1 then 5, and so on), so the
     * order differs from the numeric order of the constants.
     */
    public static final int[] axesOrientationValues = {ORIENT_X_NORMAL_Y_NORMAL,
				    	    ORIENT_INVERTED_X_NORMAL_Y_NORMAL,
					    ORIENT_X_REVERSED_Y_NORMAL,
					    ORIENT_INVERTED_X_REVERSED_Y_NORMAL,
					    ORIENT_X_NORMAL_Y_REVERSED,
					    ORIENT_INVERTED_X_NORMAL_Y_REVERSED,
					    ORIENT_X_REVERSED_Y_REVERSED,
					    ORIENT_INVERTED_X_REVERSED_Y_REVERSED };

    /**
     * Names line up position by position with axesOrientationValues, so index i here names the
     * code at index i there.
     */
    public static final String[] axesOrientationStrings = {"ORIENT_X_NORMAL_Y_NORMAL",
					 "ORIENT_INVERTED_X_NORMAL_Y_NORMAL",
					 "ORIENT_X_REVERSED_Y_NORMAL",
					 "ORIENT_INVERTED_X_REVERSED_Y_NORMAL",
					 "ORIENT_X_NORMAL_Y_REVERSED",
					 "ORIENT_INVERTED_X_NORMAL_Y_REVERSED",
					 "ORIENT_X_REVERSED_Y_REVERSED",
					 "ORIENT_INVERTED_X_REVERSED_Y_REVERSED" };

    /**
     * These values go into AppearanceWrapper.thisobj to record which kind of object getAppearance
     * or setAppearance handled.
     */
    public static final int OBJ_UNKNOWN = -1;
    public static final int OBJ_CHART_REGION = 0;
    public static final int OBJ_PLOT_AREA = 1;
    public static final int OBJ_CHART = 2;

    /**
     * Holds exactly four axes in the fixed order of AXIS_RADIO_IDS. Every wrapper index for an
     * axis (placement, relationship, orientation partner, data view axes) points into this array.
     */
    JCAxis axisArray[];
    /**
     * Captured once in the constructor, after setData has made sure views 0 and 1 exist.
     */
    ChartDataView dataViewArray[];
    /**
     * Stores the raw source string last passed to setData for each view, whether or not a source
     * could be built from it.
     */
    String data[];
    /**
     * Extra per-view text that is only copied to and from MultiDataSourceWrapper and never parsed
     * here.
     */
    String dataOther[];

    /**
     * Set by setSwingDataModel1 and setSwingDataModel2 together with the listening data sources
     * below.
     */
    public TableModel tableModel = null;
    public TableModel tableModel2 = null;
    public ChartDataSupport dataSource = null;
    public ChartDataSupport dataSource2 = null;

    /**
     * Builds the two views with empty vector sources, adds the hidden second axis pair, records
     * all four axes in order, installs default triggers, and ties view 1 to the first axis pair.
     */
    public MultiChart() {// {{{

	// Starts both entries as empty strings so getDataSource copies non-null values before any
	// setDataSource call.
	dataOther = new String[2];
	dataOther[0] = "";
	dataOther[1] = "";

	// get two empty VectorDataSources
	data = new String[2];
	// The data array has to exist before this call, because setData writes data[which] at its end
	// and also creates the view at that index if none is there yet.
	setData((new VectorDataSource()).buildDataSourceString(), 0);
	setData((new VectorDataSource()).buildDataSourceString(), 1);

	// add second x and y axes, hidden and not editable
	JCAxis xaxis = new JCAxis();
	// The second x axis starts hidden and read-only, and it stays that way until a wrapper changes
	// it.
	xaxis.setIsShowing(false);
	xaxis.setIsEditable(false);

	JCAxis yaxis = new JCAxis();
	yaxis.setIsVertical(true);
	yaxis.setIsShowing(false);
	yaxis.setIsEditable(false);

	// Installs the new axes at index 1 of the chart area, so index 0 keeps the existing axes.
	getChartArea().setXAxis(1, xaxis);
	getChartArea().setYAxis(1, yaxis);

	// The order here fixes the meaning of every axis index used by the wrappers and by
	// AXIS_RADIO_IDS.
	axisArray = new JCAxis[4];
	axisArray[0] = getChartArea().getXAxis(0);
	axisArray[1] = getChartArea().getYAxis(0);
	axisArray[2] = xaxis;
	axisArray[3] = yaxis;

	// default triggers
	setTrigger(0, new EventTrigger(0, -1));
	setTrigger(1, new EventTrigger(1, -1));
	setTrigger(2, new EventTrigger(2, -1));
	setTrigger(3, new EventTrigger(8, -1));
	setTrigger(4, new EventTrigger(4, -1));

	// Both views exist now, because the two setData calls above created any that were missing.
	dataViewArray = getDataView();
	// View 1 is bound to the first x and y axes, so at first both views share axes 0 and 1. The
	// second axis pair only comes into use once setDataChart points a view at index 2 or 3.
	dataViewArray[1].setXAxis(axisArray[0]);
	dataViewArray[1].setYAxis(axisArray[1]);

	// View 0 is drawn as a bar chart, and view 1 keeps its default chart type.
	dataViewArray[0].setChartType(JCChart.BAR);

	// The first x axis is annotated by value.
	axisArray[0].setAnnotationMethod(JCAxis.VALUE);
    }// }}}

    /**
     * Compares by identity, not equals, and returns the last matching index. Since the four
     * entries are distinct objects, at most one can match. It returns -1 for null or for any axis
     * that is not in axisArray.
     */
    private int findAxisIndex(JCAxis axis) {// {{{
	int result = -1;
	for (int ii = 0; ii < axisArray.length; ii++) {
	    if (axis == axisArray[ii]) {
		result = ii;
	    }
	}
	return result;
    }// }}}

    /**
     * Builds a code from 0 to 7 out of the live state described by awrap. When axis_xory is true,
     * the given axis is treated as the x axis and axis_other_axis as the y axis; when it is false
     * the roles swap. For example, a y axis (axis_xory false) on an inverted view whose partner x
     * axis is reversed gives 4 + 1 = 5. A null view or a null partner adds nothing.
     */
    static int getActualAxisOrientation(JCAxis axis, AxisInfoWrapper awrap) {// {{{
	ChartDataView axis_cdv = awrap.axis_cdv;
	JCAxis axis_other_axis = awrap.axis_other_axis;
	boolean axis_xory = awrap.axis_xory;

	// Starting from 0 means that with no view and no reversed axes the result is
	// ORIENT_X_NORMAL_Y_NORMAL.
	int orientation = ORIENT_X_NORMAL_Y_NORMAL;

	if (axis_cdv != null) {
	    if (axis_cdv.getIsInverted()) {
		orientation += 4;
	    }
	}
	JCAxis cur_xaxis;
	if (axis_xory) {
	    cur_xaxis = axis;
	} else {
	    cur_xaxis = axis_other_axis;
	}
	if (cur_xaxis != null) {
	    if (cur_xaxis.getIsReversed()) {
		orientation += 1;
	    }
	}
	JCAxis cur_yaxis;
	if (!axis_xory) {
	    cur_yaxis = axis;
	} else {
	    cur_yaxis = axis_other_axis;
	}
	if (cur_yaxis != null) {
	    if (cur_yaxis.getIsReversed()) {
		orientation += 2;
	    }
	}

	return orientation;
    }// }}}

    private void getAppearance(Object obj, AppearanceWrapper awrap) {// {{{
	// The first type that matches wins, so the order of the instanceof checks decides which branch
	// runs for an object that fits more than one.
	if (obj instanceof ChartRegion) {
	    ChartRegion cr = (ChartRegion)obj;

	    awrap.background = cr.getBackground();
	    awrap.foreground = cr.getForeground();
	    awrap.showing = cr.getIsShowing();
	    awrap.bordertype = cr.getBorderType();
	    awrap.borderwidth = cr.getBorderWidth();
	    awrap.axisbounding = false;
	    awrap.thisobj = OBJ_CHART_REGION;
	} else if (obj instanceof JCChart) {
	    JCChart c = (JCChart)obj;

	    awrap.background = c.getBackground();
	    awrap.foreground = c.getForeground();
	    awrap.bordertype = c.getBorderType();
	    awrap.borderwidth = c.getBorderWidth();
	    awrap.axisbounding = false;
	    awrap.thisobj = OBJ_CHART;
	} else if (obj instanceof PlotArea) {
	    PlotArea p = (PlotArea)obj;

	    awrap.background = p.getBackground();
	    awrap.foreground = p.getForeground();
	    // A plot area always reports as shown with no border.
	    awrap.showing = true;
	    awrap.bordertype = BaseComponent.BORDER_NONE;
	    awrap.borderwidth = 0;
	    // Axis bounding is read from the plot area's parent. This is the only branch that reports
	    // a value other than false.
	    awrap.axisbounding = p.getParent().getAxisBoundingBox();
	    awrap.thisobj = OBJ_PLOT_AREA;
	} else {
    	    // Any other object, including null, gets fixed defaults and OBJ_UNKNOWN.
    	    awrap.background = Color.white;
    	    awrap.foreground = Color.black;
    	    awrap.showing = true;
    	    awrap.bordertype = BaseComponent.BORDER_NONE;
    	    awrap.borderwidth = 0;
    	    awrap.axisbounding = false;
    	    awrap.thisobj = OBJ_UNKNOWN;
	}

	return;
    }// }}}

    /**
     * Like the other axis getters, it returns a new snapshot for all four axes. Editing the
     * wrapper changes nothing on the chart until it is passed to the matching set method.
     */
    public AxisAnnoWrapper getAxisAnnotations() {// {{{
	AxisAnnoWrapper anno = new AxisAnnoWrapper();
	anno.setWrapperValues(axisArray);
	return anno;
    }// }}}

    public AxisGridWrapper getAxisGrid() {// {{{
	AxisGridWrapper grid = new AxisGridWrapper();
	grid.setWrapperValues(axisArray);
	return grid;
    }// }}}

    public AxisMiscWrapper getAxisMisc() {// {{{
	AxisMiscWrapper misc = new AxisMiscWrapper();
	misc.setWrapperValues(axisArray);
	return misc;
    }// }}}

    /**
     * For each axis it stores the orientation code and the index of its partner axis as reported
     * by AxisInfoWrapper, or -1 when the partner is not in axisArray. Setting trigger_index to -1
     * makes setAxisOrientation apply every entry.
     */
    public AxisOrientationWrapper getAxisOrientation() {// {{{
	AxisOrientationWrapper orient = new AxisOrientationWrapper(axisArray.length);
	for (int ii = 0; ii < axisArray.length; ii++) {
	    AxisInfoWrapper awrap = new AxisInfoWrapper();
	    awrap.getAxisInformation(axisArray[ii]);
	    orient.orientation[ii] = getActualAxisOrientation(axisArray[ii], awrap);
	    orient.other_axis_index[ii] = -1;
	    for (int jj = 0; jj < axisArray.length; jj++) {
		if (axisArray[jj] == awrap.axis_other_axis) {
		    orient.other_axis_index[ii] = jj;
		}
	    }
	}
	orient.trigger_index = -1;
	return orient;
    }// }}}

    public AxisOriginWrapper getAxisOrigin() {// {{{
	AxisOriginWrapper origin = new AxisOriginWrapper();
	origin.setWrapperValues(axisArray);
	return origin;
    }// }}}

    /**
     * paxis[i] is the index of the axis that axis i is placed against, or -1 when it has none.
     */
    public AxisPlacementWrapper getAxisPlacement() {// {{{
	AxisPlacementWrapper place = new AxisPlacementWrapper();
	place.setWrapperValues(axisArray);
	for (int ii = 0; ii < axisArray.length; ii++) {
	    place.paxis[ii] = findAxisIndex(axisArray[ii].getPlacementAxis());
	}
	return place;
    }// }}}

    public AxisPointLabelWrapper getAxisPointLabels() {// {{{
	AxisPointLabelWrapper pointlabels = new AxisPointLabelWrapper();
	pointlabels.setWrapperValues(axisArray);
	return pointlabels;
    }// }}}

    /**
     * raxis[i] is the index of the axis that originates axis i's formula, or -1 when there is
     * none.
     */
    public AxisRelationshipWrapper getAxisRelationship() {// {{{
	AxisRelationshipWrapper related = new AxisRelationshipWrapper();
	related.setWrapperValues(axisArray);
	for (int ii = 0; ii < axisArray.length; ii++) {
	    related.raxis[ii] = findAxisIndex(axisArray[ii].getFormula().getOriginator());
	}
	return related;
    }// }}}

    public AxisScaleWrapper getAxisScale() {// {{{
	AxisScaleWrapper sw = new AxisScaleWrapper();
	sw.setWrapperValues(axisArray);
	return sw;
    }// }}}

    public AxisTimeLabelWrapper getAxisTimeLabels() {// {{{
	AxisTimeLabelWrapper timelabels = new AxisTimeLabelWrapper();
	if (timelabels == null) {
	    timelabels = new AxisTimeLabelWrapper();
	}
	timelabels.setWrapperValues(axisArray);
	return timelabels;
    }// }}}

    public AxisTitleWrapper getAxisTitle() {// {{{
	AxisTitleWrapper title = new AxisTitleWrapper();
	title.setWrapperValues(axisArray);
	return title;
    }// }}}

    public AxisValueLabelWrapper getAxisValueLabels() {// {{{
	AxisValueLabelWrapper valuelabels = new AxisValueLabelWrapper();
	valuelabels.setWrapperValues(axisArray);
	return valuelabels;
    }// }}}

    /**
     * Fills the shared appearance fields from the chart itself and labels the wrapper with a
     * bundle string. The other appearance getters follow the same pattern for their own part.
     */
    public AppearanceWrapper getChartAppearance() {// {{{
	AppearanceWrapper chart = new AppearanceWrapper();
	getAppearance(this, chart);
	chart.prefix = JCChartBundle.string("jclass.chart.Key294");
	return chart;
    }// }}}

    public AppearanceWrapper getChartAreaAppearance() {// {{{
	AppearanceWrapper chartarea = new AppearanceWrapper();
	getAppearance(getChartArea(), chartarea);
	chartarea.prefix = JCChartBundle.string("jclass.chart.Key293");
	return chartarea;
    }// }}}

    /**
     * Replaces a null entry with an empty string and stores it, so later calls, and getDataSource,
     * never get null.
     */
    String getData(int which) {// {{{
	if (data[which] == null) {
	    data[which] = new String("");
	}
	return data[which];
    }// }}}

    /**
     * Besides the view properties, it records each view's x and y axis as indices into axisArray.
     */
    public MultiDataChartWrapper getDataChart() {// {{{
	MultiDataChartWrapper chart = new MultiDataChartWrapper();
	chart.setWrapperValues(dataViewArray);
	for (int ii = 0; ii < dataViewArray.length; ii++) {
	    chart.xaxis[ii] = findAxisIndex(dataViewArray[ii].getXAxis());
	    chart.yaxis[ii] = findAxisIndex(dataViewArray[ii].getYAxis());
	}
	return chart;
    }// }}}

    public MultiDataMiscWrapper getDataMisc() {// {{{
	MultiDataMiscWrapper miscsrc = new MultiDataMiscWrapper();
	miscsrc.setWrapperValues(dataViewArray);
	return miscsrc;
    }// }}}

    /**
     * Gathers both source strings through getData, so they are never null, together with both
     * dataOther entries.
     */
    public MultiDataSourceWrapper getDataSource() {// {{{
	MultiDataSourceWrapper dsrc = new MultiDataSourceWrapper();
	dsrc.setWrapperValues(dataViewArray);
	dsrc.data[0] = getData(0);
	dsrc.data[1] = getData(1);
	dsrc.data_other[0] = dataOther[0];
	dsrc.data_other[1] = dataOther[1];
	return dsrc;
    }// }}}

    public AppearanceWrapper getFooterAppearance() {// {{{
	AppearanceWrapper footer = new AppearanceWrapper();
	getAppearance(getFooter(), footer);
	footer.prefix = JCChartBundle.string("jclass.chart.Key291");
	return footer;
    }// }}}

    public TitleWrapper getFooterText() {// {{{
	TitleWrapper fw = new TitleWrapper();
	fw.setWrapperValues(getFooter());
	fw.prefix = JCChartBundle.string("jclass.chart.Key291");
	return fw;
    }// }}}

    public AppearanceWrapper getHeaderAppearance() {// {{{
	AppearanceWrapper header = new AppearanceWrapper();
	getAppearance(getHeader(), header);
	header.prefix = JCChartBundle.string("jclass.chart.Key292");
	return header;
    }// }}}

    public TitleWrapper getHeaderText() {// {{{
	TitleWrapper hw = new TitleWrapper();
	hw.setWrapperValues(getHeader());
	hw.prefix = JCChartBundle.string("jclass.chart.Key292");
	return hw;
    }// }}}

    public AppearanceWrapper getLegendAppearance() {// {{{
	AppearanceWrapper legend = new AppearanceWrapper();
	getAppearance(getLegend(), legend);
	legend.prefix = JCChartBundle.string("jclass.chart.Key290");
	return legend;
    }// }}}

    public LegendWrapper getLegendLayout() {// {{{
	LegendWrapper legend = new LegendWrapper();
	legend.setWrapperValues(getLegend());
	return legend;
    }// }}}

    /**
     * Returns the inherited margins field itself, not a copy.
     */
    public Insets getMargins() {// {{{
	return margins;
    }// }}}

    public AppearanceWrapper getPlotAreaAppearance() {// {{{
	AppearanceWrapper plotarea = new AppearanceWrapper();
	getAppearance(getChartArea().getPlotArea(), plotarea);
	plotarea.prefix = JCChartBundle.string("jclass.chart.Key295");
	return plotarea;
    }// }}}

    public TableModel getSwingDataModel1() {// {{{
	return tableModel;
    }// }}}

    public TableModel getSwingDataModel2() {// {{{
	return tableModel2;
    }// }}}

    public TriggerWrapper getTriggerList() {// {{{
	TriggerWrapper triggers = new TriggerWrapper();
	triggers.setWrapperValues(this);
	return triggers;
    }// }}}

    /**
     * Gives "depth,elevation,rotation", for example "15,30,45", which setView3D can parse back.
     */
    public String getView3D() {// {{{
	return getView3D(this);
    }// }}}

    /**
     * Shared with BaseChart.
     */
    static String getView3D(JCChart c) {// {{{
	return 	new StringBuffer()
		    .append(c.getChartArea().getDepth())
		    .append(",")
		    .append(c.getChartArea().getElevation())
		    .append(",")
		    .append(c.getChartArea().getRotation())
		.toString();
    }// }}}

    /**
     * Undoes getActualAxisOrientation. It subtracts 4 for an inverted view, then 2 for a reversed
     * y axis, and whatever is left (0 or 1) sets the x axis. For example, 6 inverts the view and
     * leaves 2, which reverses the y axis and leaves 0, so x is not reversed. Every part is set or
     * cleared explicitly, so the whole state is rewritten. It also changes the partner axis and
     * the shared view, not just the given axis.
     */
    static void setActualAxisOrientation(JCAxis axis, AxisInfoWrapper awrap, int orientation) {// {{{
	ChartDataView axis_cdv = awrap.axis_cdv;
	JCAxis axis_other_axis = awrap.axis_other_axis;
	boolean axis_xory = awrap.axis_xory;

	// A code above 7 still runs: 9 inverts the view and leaves 5, which reverses y and leaves 3,
	// and because that is not 0 the x axis is reversed too.
	int actual = orientation;
	if (actual > 3) {
	    if (axis_cdv != null) {
		axis_cdv.setIsInverted(true);
	    }
	    actual -= 4;
	} else {
	    if (axis_cdv != null) {
		axis_cdv.setIsInverted(false);
	    }
	}

	// The y role goes to the given axis when axis_xory is false, and to its partner otherwise. A
	// null partner is skipped.
	if (actual > 1) {
	    if (!axis_xory) {
		axis.setIsReversed(true);
	    } else {
		if (axis_other_axis != null) {
		    axis_other_axis.setIsReversed(true);
		}
	    }
	    actual -= 2;
	} else {
	    if (!axis_xory) {
		axis.setIsReversed(false);
	    } else {
		if (axis_other_axis != null) {
		    axis_other_axis.setIsReversed(false);
		}
	    }
	}

	// Any remainder that is not 0 counts as a reversed x axis.
	if (axis_xory) {
	    axis.setIsReversed(actual == 0 ? false : true);
	} else {
	    if (axis_other_axis != null) {
		axis_other_axis.setIsReversed(actual == 0 ? false : true);
	    }
	}
    }// }}}

    /**
     * Mirrors getAppearance, but only ChartRegion applies showing, and PlotArea ignores the border
     * fields. An object of any other type is left unchanged, and its thisobj is not touched.
     */
    private void setAppearance(Object obj, AppearanceWrapper awrap) {// {{{
	if (obj instanceof ChartRegion) {
	    ChartRegion cr = ((ChartRegion)obj);

	    cr.setBackground(awrap.background);
	    cr.setForeground(awrap.foreground);
	    cr.setIsShowing(awrap.showing);
	    cr.setBorderType(awrap.bordertype);
	    cr.setBorderWidth(awrap.borderwidth);
	    awrap.thisobj = OBJ_CHART_REGION;
	} else if (obj instanceof JCChart) {
	    JCChart c = (JCChart)obj;

	    c.setBackground(awrap.background);
	    c.setForeground(awrap.foreground);
	    c.setBorderType(awrap.bordertype);
	    c.setBorderWidth(awrap.borderwidth);
	    awrap.thisobj = OBJ_CHART;
        } else if (obj instanceof PlotArea) {
	    PlotArea p = (PlotArea)obj;

	    p.setBackground(awrap.background);
	    p.setForeground(awrap.foreground);
	    // Axis bounding is written to the plot area's parent, just as getAppearance reads it from
	    // there.
	    p.getParent().setAxisBoundingBox(awrap.axisbounding);
	    awrap.thisobj = OBJ_PLOT_AREA;
        }

	return;
    }// }}}

    /**
     * Like the other setters, it saves the current batch flag, turns batching on while the wrapper
     * writes its values, and then puts the saved flag back. Exceptions are printed, not rethrown.
     */
    public void setAxisAnnotations(AxisAnnoWrapper anno) {// {{{
	try {
	    boolean isBatched = getIsBatched();
	    setIsBatched(true);
	    anno.setPropertyValues(axisArray);
	    setIsBatched(isBatched);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return;
    }// }}}

    public void setAxisGrid(AxisGridWrapper grid) {// {{{
	try {
	    boolean isBatched = getIsBatched();
	    setIsBatched(true);
	    grid.setPropertyValues(axisArray);
	    setIsBatched(isBatched);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	// Reads the axes back into the wrapper after writing, so the caller sees the values the axes
	// actually hold. The origin, scale and time label setters do the same.
	grid.setWrapperValues(axisArray);
	return;
    }// }}}

    public void setAxisMisc(AxisMiscWrapper misc) {// {{{
	try {
	    boolean isBatched = getIsBatched();
	    setIsBatched(true);
	    misc.setPropertyValues(axisArray);
	    setIsBatched(isBatched);
	    return;
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return;
    }// }}}

    /**
     * Applies orientation codes axis by axis, and each call may also change that axis's partner
     * and view. Because of this, a later axis in the loop can overwrite state set for an earlier
     * one that shares the same view or partner.
     */
    public void setAxisOrientation(AxisOrientationWrapper aw) {// {{{
	try {
	    boolean isBatched = getIsBatched();
	    setIsBatched(true);

	    for (int ii = 0; ii < axisArray.length; ii++) {
		// A negative trigger_index applies every axis. Any other value applies only the axis at
		// that index.
		if (aw.trigger_index < 0 || aw.trigger_index == ii) {
		    AxisInfoWrapper awrap = new AxisInfoWrapper();
		    awrap.getAxisInformation(axisArray[ii]);
		    setActualAxisOrientation(axisArray[ii], awrap, aw.orientation[ii]);
		}
	    }

	    setIsBatched(isBatched);
	    return;
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return;
    }// }}}

    public void setAxisOrigin(AxisOriginWrapper origin) {// {{{
	try {
	    boolean isBatched = getIsBatched();
	    setIsBatched(true);
	    origin.setPropertyValues(axisArray);
	    setIsBatched(isBatched);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	origin.setWrapperValues(axisArray);
	return;
    }// }}}

    /**
     * After the plain properties are written, paxis indices are turned back into placement axes.
     * -1 clears the placement.
     */
    public void setAxisPlacement(AxisPlacementWrapper place) {// {{{
	try {
	    boolean isBatched = getIsBatched();
	    setIsBatched(true);
	    place.setPropertyValues(axisArray);

	    for (int ii = 0; ii < axisArray.length; ii++) {
		// Any index other than -1 must be between 0 and 3, because it is used directly on
		// axisArray.
		if (place.paxis[ii] == -1) {
		    axisArray[ii].setPlacementAxis(null);
		} else {
		    // A placement is only taken when one axis is vertical and the other is not. For
		    // example, paxis[0] = 2 asks for an x axis to be placed on an x axis and is refused;
		    // the wrapper entry then reverts to the index of the current placement, so the caller
		    // can see it was refused.
		    if (axisArray[ii].getIsVertical() != axisArray[place.paxis[ii]].getIsVertical()) {
			axisArray[ii].setPlacementAxis(axisArray[place.paxis[ii]]);
		    } else {
			// they cannot both be "the same" orientation
			place.paxis[ii] = findAxisIndex(axisArray[ii].getPlacementAxis());
		    }
		}
	    }

	    setIsBatched(isBatched);
	    return;
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return;
    }// }}}

    public void setAxisPointLabels(AxisPointLabelWrapper pointlabels) {// {{{
	try {
	    boolean isBatched = getIsBatched();
	    setIsBatched(true);
	    pointlabels.setPropertyValues(axisArray);
	    setIsBatched(isBatched);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return;
    }// }}}

    /**
     * raxis indices are turned back into formula originators.
     */
    public void setAxisRelationship(AxisRelationshipWrapper related) {// {{{
	try {
	    boolean isBatched = getIsBatched();
	    setIsBatched(true);
	    related.setPropertyValues(axisArray);

	    for (int ii = 0; ii < axisArray.length; ii++) {
		// An axis cannot originate its own formula, so an index pointing at itself clears the
		// originator, just as -1 does.
		if (related.raxis[ii] == -1 ||
		    related.raxis[ii] == ii) {
		    axisArray[ii].getFormula().setOriginator(null);
		} else {
		    axisArray[ii].getFormula().setOriginator(axisArray[related.raxis[ii]]);
		}
	    }

	    setIsBatched(isBatched);
	    return;
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return;
    }// }}}

    public void setAxisScale(AxisScaleWrapper sw) {// {{{
	try {
	    boolean isBatched = getIsBatched();
	    setIsBatched(true);
	    sw.setPropertyValues(axisArray);
	    setIsBatched(isBatched);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	sw.setWrapperValues(axisArray);
	return;
    }// }}}

    public void setAxisTimeLabels(AxisTimeLabelWrapper timelabels) {// {{{
	try {
	    boolean isBatched = getIsBatched();
	    setIsBatched(true);
	    timelabels.setPropertyValues(axisArray);
	    setIsBatched(isBatched);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	timelabels.setWrapperValues(axisArray);
	return;
    }// }}}

    public void setAxisTitle(AxisTitleWrapper title) {// {{{
	try {
	    boolean isBatched = getIsBatched();
	    setIsBatched(true);
	    title.setPropertyValues(axisArray);
	    setIsBatched(isBatched);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return;
    }// }}}

    public void setAxisValueLabels(AxisValueLabelWrapper valuelabels) {// {{{
	try {
	    boolean isBatched = getIsBatched();
	    setIsBatched(true);
	    valuelabels.setPropertyValues(axisArray);
	    setIsBatched(isBatched);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return;
    }// }}}

    public void setChartAppearance(AppearanceWrapper chart) {// {{{
	try {
	    boolean isBatched = getIsBatched();
	    setIsBatched(true);
	    setAppearance(this, chart);
	    setIsBatched(isBatched);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return;
    }// }}}

    public void setChartAreaAppearance(AppearanceWrapper chartarea) {// {{{
	try {
	    boolean isBatched = getIsBatched();
	    setIsBatched(true);
	    setAppearance(getChartArea(), chartarea);
	    setIsBatched(isBatched);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return;
    }// }}}

    /**
     * Picks a source type from the text. An empty or null text clears the source. Text containing
     * "http" anywhere becomes a URL source. Text containing "array" or "general" followed by
     * whitespace becomes a string source. Anything else is read as a file. If building a source
     * fails, the source is set to null. The text is stored in data either way.
     */
    void setData(String data, int which) {// {{{
	if (getDataView(which) == null) {
	    setDataView(which, new ChartDataView());
	}
	// Both null and "" clear the view's source.
	if (data == null || data.equals("")) {
	    getDataView(which).setDataSource(null);
	} else {
	    if (data.indexOf("http") != -1) {
		try {
		    // is a URLDataSource
		    getDataView(which).setDataSource(new URLDataSource(data));
		} catch (Exception e) {
		    getDataView(which).setDataSource(null);
		}
	    } else {
		// could be a file, string array or string general
		// check string array or general
		String str = data.toLowerCase();
		// indexOf finds only the first occurrence. In "arrayx array 1" the first "array" is
		// followed by 'x', so position becomes -1 and the text is read as a file.
		int position = -1;
		// Once "array" is found, "general" is never checked, even if that "array" is rejected:
		// "myarray.dat general 1" is read as a file.
		if ((position = str.indexOf("array")) >= 0 ) {
		    if ((str.length() == position + 5) ||
			 !Character.isWhitespace(str.charAt(position + 5))) {
			position = -1;
		    }
		} else if ((position = str.indexOf("general")) >= 0) {
		    if ((str.length() == position + 7) ||
			 !Character.isWhitespace(str.charAt(position + 7))) {
			position = -1;
		    }
		}
		// A keyword at the very end of the text, such as "data.array", also ends up here, because
		// the length check above rejects it.
		if (position == -1) {
		    // treat it as a file
		    try {
			getDataView(which).setDataSource(new FileDataSource(data));
		    } catch (Exception e) {
			getDataView(which).setDataSource(null);
		    }
		} else {
		    // construct a StringDataSource otherwise
		    try {
			getDataView(which).setDataSource(new StringDataSource(data));
		    } catch (Exception e) {
			getDataView(which).setDataSource(null);
		    }
		}
	    }
	}
	// The given text is stored even when the source was cleared after a failure, so getData can
	// return text that has no working source.
	this.data[which] = data;
    }// }}}

    /**
     * Index -1 unbinds the view from that axis. Any other index must be between 0 and 3 and
     * selects an axis in axisArray.
     */
    public void setDataChart(MultiDataChartWrapper chart) {// {{{
	try {
	    boolean isBatched = getIsBatched();
	    setIsBatched(true);
	    chart.setPropertyValues(dataViewArray);
	    for (int ii = 0; ii < dataViewArray.length; ii++) {
		if (chart.xaxis[ii] == -1) {
		    dataViewArray[ii].setXAxis(null);
		} else {
		    dataViewArray[ii].setXAxis(axisArray[chart.xaxis[ii]]);
		}
		if (chart.yaxis[ii] == -1) {
		    dataViewArray[ii].setYAxis(null);
		} else {
		    dataViewArray[ii].setYAxis(axisArray[chart.yaxis[ii]]);
		}
	    }
	    setIsBatched(isBatched);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return;
    }// }}}

    public void setDataMisc(MultiDataMiscWrapper miscsrc) {// {{{
	try {
	    boolean isBatched = getIsBatched();
	    setIsBatched(true);
	    miscsrc.setPropertyValues(dataViewArray);
	    setIsBatched(isBatched);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return;
    }// }}}

    /**
     * Calls setData once for each entry in dsrc.data, so each index must be a valid view index.
     * Only the first two dataOther entries are copied.
     */
    public void setDataSource(MultiDataSourceWrapper dsrc) {// {{{
	try {
	    boolean isBatched = getIsBatched();
	    setIsBatched(true);
	    for (int ii = 0; ii < dsrc.data.length; ii++) {
		setData(dsrc.data[ii], ii);
	    }
	    dataOther[0] = dsrc.data_other[0];
	    dataOther[1] = dsrc.data_other[1];
	    setIsBatched(isBatched);
	    return;
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return;
    }// }}}

    public void setFooterAppearance(AppearanceWrapper footer) {// {{{
	try {
	    boolean isBatched = getIsBatched();
	    setIsBatched(true);
	    setAppearance(getFooter(), footer);
	    setIsBatched(isBatched);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return;
    }// }}}

    public void setFooterText(TitleWrapper footer) {// {{{
	try {
	    boolean isBatched = getIsBatched();
	    setIsBatched(true);
	    footer.setPropertyValues(getFooter());
	    setIsBatched(isBatched);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return;
    }// }}}

    public void setHeaderAppearance(AppearanceWrapper header) {// {{{
	try {
	    boolean isBatched = getIsBatched();
	    setIsBatched(true);
	    setAppearance(getHeader(), header);
	    setIsBatched(isBatched);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return;
    }// }}}

    public void setHeaderText(TitleWrapper header) {// {{{
	try {
	    boolean isBatched = getIsBatched();
	    setIsBatched(true);
	    header.setPropertyValues(getHeader());
	    setIsBatched(isBatched);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return;
    }// }}}

    public void setLegendAppearance(AppearanceWrapper legend) {// {{{
	try {
	    boolean isBatched = getIsBatched();
	    setIsBatched(true);
	    setAppearance(getLegend(), legend);
	    setIsBatched(isBatched);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return;
    }// }}}

    public void setLegendLayout(LegendWrapper legend) {// {{{
	try {
	    boolean isBatched = getIsBatched();
	    setIsBatched(true);
	    legend.setPropertyValues(getLegend());
	    setIsBatched(isBatched);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return;
    }// }}}

    /**
     * Delegates to the static helper so that the same code serves other JCChart instances.
     */
    public void setMargins(Insets margins) {// {{{
	setMargins(this, margins);
    }// }}}

    /**
     * Shared with BaseChart.
     */
    static void setMargins(JCChart c, Insets margins) {// {{{
	// Stores the given Insets object itself and then marks the chart as changed with flag 4.
	c.margins = margins;
	c.setChanged(true, 4);
	return;
    }// }}}

    public void setPlotAreaAppearance(AppearanceWrapper plotarea) {// {{{
	try {
	    boolean isBatched = getIsBatched();
	    setIsBatched(true);
	    setAppearance(getChartArea().getPlotArea(), plotarea);
	    setIsBatched(isBatched);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return;
    }// }}}

    /**
     * Set the tableModel and set the chart to listen
     * to table changes for its ChartDataView[0].
     */
    public void setSwingDataModel1(TableModel tm) {// {{{
	// The tableModel field and the data array are separate. The string that getDataSource reports
	// for view 0 does not change here.
	tableModel = tm;
	// The chart stops listening to the old source before it is replaced, so the old source no
	// longer notifies it.
	if (dataSource != null) {
	    // Get rid of any old one
	    dataSource.removeChartDataListener(this);
	}
	// A new source is built on every call, even when the same model is passed again.
	dataSource = new ChartSwingDataSource(tableModel);
	getDataView(0).setDataSource((Chartable) dataSource);
	dataSource.addChartDataListener(this);
    }// }}}

    /**
     * Set the tableModel and set the chart to listen
     * to table changes for its ChartDataView[1].
     */
    public void setSwingDataModel2(TableModel tm) {// {{{
	// Same steps as setSwingDataModel1, but for view 1 and the second set of fields.
	tableModel2 = tm;
	if (dataSource2 != null) {
	    dataSource2.removeChartDataListener(this);
	}
	dataSource2 = new ChartSwingDataSource(tableModel2);
	getDataView(1).setDataSource((Chartable) dataSource2);
	dataSource2.addChartDataListener(this);
    }// }}}

    /**
     * The trigger wrapper writes to the chart as a whole, not to the axes or the views.
     */
    public void setTriggerList(TriggerWrapper triggers) {// {{{
	try {
	    boolean isBatched = getIsBatched();
	    setIsBatched(true);
	    triggers.setPropertyValues(this);
	    setIsBatched(isBatched);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return;
    }// }}}

    /**
     * Delegates to the static parser shared with other JCChart instances.
     */
    public void setView3D(String values) {// {{{
	setView3D(this, values);
    }// }}}

    /**
     * Shared with BaseChart.
     */
    static void setView3D(JCChart c, String values) {// {{{
	// The flag is saved before the try block so that the finally block can always put it back.
	boolean isBatched = c.getIsBatched();
	try {
	    c.setIsBatched(true);
	    JCChartArea ca = c.getChartArea();

	    // Expects "depth,elevation,rotation". Missing tokens become 0, so "15" sets depth 15,
	    // elevation 0 and rotation 0. Tokens past the third are ignored. Integer.parseInt does not
	    // trim, so " 20" throws. A non-numeric token stops the loop with the earlier values
	    // already set, and batching is restored either way.
	    StringTokenizer st = new StringTokenizer(values, ",");
	    // value carries no state between passes, because each pass either parses a token or resets
	    // it to 0.
	    int value = 0;
	    for (int ii = 0; ii < 3; ii++) {
		if (st.hasMoreTokens()) {
		    value = Integer.parseInt(st.nextToken());
		} else {
		    value = 0;
		}
		// The loop index picks which chart-area property gets the value: 0 sets depth, 1 elevation
		// and 2 rotation.
		switch (ii) {
	    	    case 0:
			ca.setDepth(value);
			break;
		    case 1:
			ca.setElevation(value);
			break;
		    case 2:
			ca.setRotation(value);
			break;
		}
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	} finally {
	    c.setIsBatched(isBatched);
	}
	return;
    }// }}}

}// }}}
