package jclass.chart.db;

import jclass.datasource.DataModel;
import jclass.datasource.MetaDataModel;
import jclass.datasource.components.DataBinding;

/**
  *	ChartDataBinding binds a chart to a datasource and notifies its
  * DBUpdate listeners when the bound data changes.
  *
  */

public class ChartDataBinding extends DataBinding implements DBUpdate {

    // No initialiser: tableChanged() may set it inside the superclass constructor.
    private DataBindableObject dbObject;
    private String dataBinding = null;
    /**
     * Every data change below fires an update carrying dbObject, which may be null until it is set
     * or the table changes.
     */
    protected DBUpdateSupport refreshChartSupport = new DBUpdateSupport();
	
    /** Creates a new ChartDataBinding. */
    public ChartDataBinding() {
    	// The superclass receives null for its first argument.
    	super(null);
    }

    /** Creates a new ChartDataBinding from the specified binding string. */
    public ChartDataBinding(String b) {
    	super(null);
    	dataBinding = b;
    	// The string is stored before setDataBinding is called.
    	setDataBinding(b);
    }

	/** Creates a new ChartDataBinding. */
	public ChartDataBinding(DataModel d, MetaDataModel m) {
		super(null, d, m);
	}
	
	/*** Implement the DBUpdate interface. */
	public void addDBUpdateListener(DBUpdateListener l) {
		refreshChartSupport.addDBUpdateListener(l);
	}

	/**
	 * Pure virtual inherited method: Control whether the grid rowindex 
	 * can be changed.
	 *
	 * @return true if the row index change is allowed.
	 */
    protected boolean beforeCurrentRowChange() {
		// Row changes are never vetoed.
		return true;
	}

	/** 
	 * Overides DataBinding method.  Called after a cell's value is updated.
	 *
	 * @param row Row in which the update occurred.
	 * @param colname Name of column in which the update occured.
	 * @return none
	 */
	protected void cellDataChanged(int row, String colname) {
		if (refreshChartSupport != null) {
			refreshChartSupport.fireDBUpdateEvent(dbObject);
		}
	}

    /** 
	 * Overides DataBinding method (pure virtual) Called after the current row index
	 * has changed in the grid.
	 *
	 * @param newrowno The new current row index.
	 * @return none
	 */
	protected void currentRowChanged(int newrowno) {
		if (refreshChartSupport != null) {
			refreshChartSupport.fireDBUpdateEvent(dbObject);
		}
	}

	/** 
	 * Returns the DataBindableObject specified for this ChartDataBinding.
	 *
	 * @return Returns the DataBindableObject.
	 */
	public DataBindableObject getDataBindableObject() {return dbObject;}

	/*** Implement the DBUpdate interface. */
	public void removeDBUpdateListener(DBUpdateListener l) {
		refreshChartSupport.removeDBUpdateListener(l);
	}

	/**
	 * Overides DataBinding method (pure virtual) Called after a row of data 
	 * has changed (either write postion or current row pointer).
	 *
	 * @param rowno Row number
	 * @return none
	 */
	protected void rowDataChanged(int rowno) {
		if (refreshChartSupport != null) {
			refreshChartSupport.fireDBUpdateEvent(dbObject);
		}
	}

	/**
	 * Overides DataBinding method (pure virtual) Called after a row has been 
	 * deleted.
	 *
	 * @return none
	 */
	protected void rowDeleted() {
		if (refreshChartSupport != null) {
			refreshChartSupport.fireDBUpdateEvent(dbObject);
		}
	}

	/**
	 * Overides DataBinding method (pure virtual) Called after a new row has been 
	 * inserted.
	 *
	 * @return none
	 */
	protected void rowInserted() {
		if (refreshChartSupport != null) {
			refreshChartSupport.fireDBUpdateEvent(dbObject);
		}
	}

	/**
	 * Overides DataBinding method (pure virtual) Called when real data is 
	 * available in the data binding.
	 *
	 * @return none
	 */
	protected void setDataAvailable(boolean avalable) {}

	/** Sets the DataBindableObject attached to this ChartDataBinding. */
	public void setDataBindableObject(DataBindableObject chart){dbObject=chart;}

	/**
	 * Called after the underlying table has been changed.
	 *
	 * @return none
	 */
	protected void tableChanged()
	{
		dbObject = null;	
		dbObject = new DataSourceBinding( getDataTableModel() );
		
		if (refreshChartSupport != null) {
			refreshChartSupport.fireDBUpdateEvent(dbObject);
		}
	}
}
