/*
 * Holds data strings for each slot of a set of data views in two parallel String arrays, data and
 * data_other. The series-string constructor fills data and sets data_other to empty strings.
 * setPropertyValue and setWrapperValue do nothing, so this wrapper never moves values to or from a
 * ChartDataView.
 */
package jclass.chart;

public class MultiDataSourceWrapper extends RadioDataWrapper {
    public String[]		data;
    public String[]		data_other;

    public MultiDataSourceWrapper() {
	super();
    }

    public MultiDataSourceWrapper(int size) {
	super();

	setWrapperArraySize(size);
    }

    public MultiDataSourceWrapper(String data_all) {
	super();

	setWrapperArraySize(MultiChart.DATA_RADIO_NAMES.length);

	setWrapperStringValues(this.data, new RadioSeries(data_all));

	// Puts an empty string in every data_other slot so no entry is left null.
	for (int i = 0; i < this.data_other.length; i++) {
	    this.data_other[i] = "";
	}
    }

    public boolean equals(Object arg) {
	if (arg instanceof MultiDataSourceWrapper) {
	    MultiDataSourceWrapper  theWrapper = (MultiDataSourceWrapper)arg;
	    boolean		    result = true;

	    // Entries compare with String.equals; two null entries count as equal and a null against a
	    // non-null is unequal, with the same rule at array level.
	    if (theWrapper.data != null && this.data != null) {
		for (int i = 0; i < theWrapper.data.length; i++) {
		    if (theWrapper.data[i] != null && this.data[i] != null) {
			if (!theWrapper.data[i].equals(this.data[i]))
			    result = false;
		    } else if (theWrapper.data[i] != this.data[i]) {
			result = false;
		    }
		}
	    } else if (theWrapper.data != this.data) {
		result = false;
	    }
	    if (theWrapper.data_other != null && this.data_other != null) {
		for (int i = 0; i < theWrapper.data_other.length; i++) {
		    if (theWrapper.data_other[i] != null && this.data_other[i] != null) {
			if (!theWrapper.data_other[i].equals(this.data_other[i]))
			    result = false;
		    } else if (theWrapper.data_other[i] != this.data_other[i]) {
			result = false;
		    }
		}
	    } else if (theWrapper.data_other != this.data_other) {
		result = false;
	    }
	    
	    return result;
	} else {
	    return false;
	}
    }

    public void setPropertyValue(int i, ChartDataView chartDataView) {
    }

    public void setWrapperArraySize(int size) {
	data = new String[size];
	data_other = new String[size];
    }

    public void setWrapperValue(int i, ChartDataView chartDataView) {
    }

    public String toString() {
	String  toString = "";

	// Only data is written out, with carriage returns turned into spaces; data_other is not part
	// of the text.
	toString += stringValuesToBigString(data).replace('\r', ' ');

	return toString;
    }
}
