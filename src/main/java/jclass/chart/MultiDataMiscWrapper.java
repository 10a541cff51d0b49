/*
 * Keeps four boolean flags per slot for a set of data views, in parallel arrays: showing, shown in
 * the legend, front plane drawn, and auto label. Values arrive either from four series strings at
 * construction or slot by slot from a ChartDataView through setWrapperValue, and setPropertyValue
 * pushes one slot back onto a view. equals compares the arrays index by index, and toString emits
 * them comma-separated in the same order as the constructor's arguments.
 */
package jclass.chart;

public class MultiDataMiscWrapper extends RadioDataWrapper {
    public boolean[]		showing;
    public boolean[]		showinglegend;
    public boolean[]		drawfront;
    public boolean[]		autolabel;

    public MultiDataMiscWrapper() {
	super();
    }

    public MultiDataMiscWrapper(int size) {
	super();

	setWrapperArraySize(size);
    }

    /**
     * The arrays get one slot per MultiChart.DATA_RADIO_NAMES entry before each series string is
     * parsed into its own array.
     */
    public MultiDataMiscWrapper(String showing_all,
				String showinglegend_all,
				String drawfront_all,
				String autolabel_all) {
	super();

	setWrapperArraySize(MultiChart.DATA_RADIO_NAMES.length);

	setWrapperBooleanValues(this.showing, new RadioSeries(showing_all));
	setWrapperBooleanValues(this.showinglegend, new RadioSeries(showinglegend_all));
	setWrapperBooleanValues(this.drawfront, new RadioSeries(drawfront_all));
	setWrapperBooleanValues(this.autolabel, new RadioSeries(autolabel_all));
    }

    /**
     * Each array pair counts as equal if both are null, or if every index of the argument's array
     * holds the same flag in this one; a single null array makes the result false.
     */
    public boolean equals(Object arg) {
	if (arg instanceof MultiDataMiscWrapper) {
	    MultiDataMiscWrapper  theWrapper = (MultiDataMiscWrapper)arg;
	    boolean		    result = true;

	    if (theWrapper.showing != null && this.showing != null) {
		for (int i = 0; i < theWrapper.showing.length; i++) {
		    if (theWrapper.showing[i] != this.showing[i])
			result = false;
		}
	    } else if (theWrapper.showing != this.showing) {
		result = false;
	    }
	    if (theWrapper.showinglegend != null && this.showinglegend != null) {
		for (int i = 0; i < theWrapper.showinglegend.length; i++) {
		    if (theWrapper.showinglegend[i] != this.showinglegend[i])
			result = false;
		}
	    } else if (theWrapper.showinglegend != this.showinglegend) {
		result = false;
	    }
	    if (theWrapper.drawfront != null && this.drawfront != null) {
		for (int i = 0; i < theWrapper.drawfront.length; i++) {
		    if (theWrapper.drawfront[i] != this.drawfront[i])
			result = false;
		}
	    } else if (theWrapper.drawfront != this.drawfront) {
		result = false;
	    }
	    if (theWrapper.autolabel != null && this.autolabel != null) {
		for (int i = 0; i < theWrapper.autolabel.length; i++) {
		    if (theWrapper.autolabel[i] != this.autolabel[i])
			result = false;
		}
	    } else if (theWrapper.autolabel != this.autolabel) {
		result = false;
	    }
	    
	    return result;
	} else {
	    return false;
	}
    }

    /**
     * Slot i must lie within the arrays made by setWrapperArraySize; the no-argument constructor
     * leaves them null, so they must be sized first.
     */
    public void setPropertyValue(int i, ChartDataView chartDataView) {
	chartDataView.setIsShowing(showing[i]);
	chartDataView.setIsShowingInLegend(showinglegend[i]);
	chartDataView.setDrawFrontPlane(drawfront[i]);
	chartDataView.setAutoLabel(autolabel[i]);
    }

    /**
     * Replaces all four arrays with fresh all-false arrays, discarding any earlier values.
     */
    public void setWrapperArraySize(int size) {
	showing = new boolean[size];
	showinglegend = new boolean[size];
	drawfront = new boolean[size];
	autolabel = new boolean[size];
    }

    public void setWrapperValue(int i, ChartDataView chartDataView) {
	showing[i] = chartDataView.getIsShowing();
	showinglegend[i] = chartDataView.getIsShowingInLegend();
	drawfront[i] = chartDataView.getDrawFrontPlane();
	autolabel[i] = chartDataView.getAutoLabel();
    }

    public String toString() {
	String  toString = "";
	toString += booleanValuesToString(showing);
	toString += ",";
	toString += booleanValuesToString(showinglegend);
	toString += ",";
	toString += booleanValuesToString(drawfront);
	toString += ",";
	toString += booleanValuesToString(autolabel);

	return toString;
    }
}
