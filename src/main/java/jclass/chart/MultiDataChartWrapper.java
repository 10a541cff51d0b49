/*
 * Holds one chart type and one x- and y-axis radio ID for each data view slot, in three parallel
 * int arrays. The arrays are filled from series strings, compared element by element, and written
 * out by toString in the same order. Only the chart type moves between the wrapper and a
 * ChartDataView; the axis arrays pass only through construction, equals and toString.
 */
package jclass.chart;

public class MultiDataChartWrapper extends RadioDataWrapper {
    public int[]		xaxis;
    public int[]		yaxis;
    public int[]		charttype;

    public MultiDataChartWrapper() {
	super();
    }

    public MultiDataChartWrapper(int size) {
	super();

	setWrapperArraySize(size);
    }

    /**
     * Every array gets one slot per entry of MultiChart.DATA_RADIO_NAMES before filling, so the
     * three strings are read against that fixed slot count.
     */
    public MultiDataChartWrapper(String charttype_all,
				String xaxis_all,
				String yaxis_all) {
	super();

	setWrapperArraySize(MultiChart.DATA_RADIO_NAMES.length);

	setWrapperEnumValues(this.charttype, new RadioSeries(charttype_all),
			    ChartDataView.chartType_strings, ChartDataView.chartType_values,
			    "ChartType", JCChart.PLOT);

	setWrapperRadioIDValues(this.xaxis, new RadioSeries(xaxis_all), 
			MultiChart.AXIS_RADIO_IDS);

	setWrapperRadioIDValues(this.yaxis, new RadioSeries(yaxis_all), 
			MultiChart.AXIS_RADIO_IDS);
    }

    /**
     * Two wrappers match when each array pair is either both null or equal at every index of the
     * argument's array; a null array against a non-null one makes them unequal.
     */
    public boolean equals(Object arg) {
	if (arg instanceof MultiDataChartWrapper) {
	    MultiDataChartWrapper  theWrapper = (MultiDataChartWrapper)arg;
	    boolean		    result = true;

	    if (theWrapper.charttype != null && this.charttype != null) {
		for (int i = 0; i < theWrapper.charttype.length; i++) {
		    if (theWrapper.charttype[i] != this.charttype[i])
			result = false;
		}
	    } else if (theWrapper.charttype != this.charttype) {
		result = false;
	    }
	    if (theWrapper.xaxis != null && this.xaxis != null) {
		for (int i = 0; i < theWrapper.xaxis.length; i++) {
		    if (theWrapper.xaxis[i] != this.xaxis[i])
			result = false;
		}
	    } else if (theWrapper.xaxis != this.xaxis) {
		result = false;
	    }
	    if (theWrapper.yaxis != null && this.yaxis != null) {
		for (int i = 0; i < theWrapper.yaxis.length; i++) {
		    if (theWrapper.yaxis[i] != this.yaxis[i])
			result = false;
		}
	    } else if (theWrapper.yaxis != this.yaxis) {
		result = false;
	    }
	    
	    return result;
	} else {
	    return false;
	}
    }

    /**
     * Copies only slot i's chart type into the view; setWrapperValue reads the same single field
     * back.
     */
    public void setPropertyValue(int i, ChartDataView chartDataView) {
	chartDataView.setChartType(charttype[i]);
    }

    public void setWrapperArraySize(int size) {
	xaxis = new int[size];
	yaxis = new int[size];
	charttype = new int[size];
    }

    public void setWrapperValue(int i, ChartDataView chartDataView) {
	charttype[i] = chartDataView.getChartType();
    }

    public String toString() {
	String  toString = "";
	toString += enumValuesToString(charttype, ChartDataView.chartType_strings, ChartDataView.chartType_values);
	toString += ",";
	toString += radioIDValuesToString(xaxis, MultiChart.AXIS_RADIO_IDS);
	toString += ",";
	toString += radioIDValuesToString(yaxis, MultiChart.AXIS_RADIO_IDS);

	return toString;
    }
}
