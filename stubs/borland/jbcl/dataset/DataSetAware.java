/*
 * Stand-in for JBuilder's data-access library: only what the jclass adapter uses.
 */
package borland.jbcl.dataset;

/**
 * A component that shows the data of a data set.
 */
public interface DataSetAware
{
	DataSet getDataSet();
	void setDataSet(DataSet dataSet);
}
