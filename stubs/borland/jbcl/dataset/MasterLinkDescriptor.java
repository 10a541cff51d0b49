/*
 * Stand-in for JBuilder's data-access library: only what the jclass adapter uses.
 */
package borland.jbcl.dataset;

/**
 * Links a detail data set to a master: the detail shows the rows whose
 * detail column holds the value of the master column in the master's current row.
 */
public class MasterLinkDescriptor
{
	DataSet masterDataSet;
	String masterColumn;
	String detailColumn;

	public MasterLinkDescriptor(DataSet masterDataSet, String masterColumn, String detailColumn)
	{
		this.masterDataSet = masterDataSet;
		this.masterColumn = masterColumn;
		this.detailColumn = detailColumn;
	}

	public DataSet getMasterDataSet()
	{
		return masterDataSet;
	}
}
