package jclass.chart.db.datasource;

import jclass.chart.BaseChart;
import jclass.chart.db.ChartDataBinding;
import jclass.chart.db.DataBindableObject;
import jclass.chart.db.DataBindingMetaData;
import jclass.chart.db.DataBoundSource;
import jclass.datasource.TreeData;

/**
 * A Chart that is bound to a Database table through a data binding string
 * or a TreeData object.
 */

public class DSdbChart extends BaseChart 
{
    /**
     * Unused by the methods shown here.
     */
    private DataBindableObject dbObject = null; 
    private DataBindingMetaData dataBindingMetaData = null;
    private DataBoundSource dbSource = null;
	private ChartDataBinding chartBinding = null;	

    public DSdbChart() 
	{
      	super();
    }

	/** @return the DataBindingString of current DataBinding */
    public String getDataBinding() {
		if(chartBinding != null) { 
			return chartBinding.getDataBinding();
		}
		else {
			// Returns an empty string, never null, until setDataBinding or setDataSource has
			// created a binding.
			return "";
		}
    }
	/** @return the current DataBindingMetaData, created empty if none
	 * has been set yet */
    public DataBindingMetaData getDataBindingMetaData() {
        if(dataBindingMetaData == null)
            dataBindingMetaData = new DataBindingMetaData(); 
        return dataBindingMetaData;
    }

	/** Creates or rebinds the data source to the current binding and
	 * refreshes the DataBindingMetaData from it */
    private void prepareDBSource()  {
        // The source is created once. The chart and the binding's update listener are registered
        // only then, so later rebinds just swap the bindable object and add no second listener.
        if(dbSource==null) { 
            // Needs chartBinding to be non-null; both callers set it before calling here.
            dbSource = new DataBoundSource(chartBinding.getDataBindableObject());
            dbSource.addChartDataListener(this);
            chartBinding.addDBUpdateListener(dbSource);
        }
        else {
            dbSource.setDataBindableObject(chartBinding.getDataBindableObject());
        }
		//Update DataBindingMetaData
		dataBindingMetaData = new DataBindingMetaData(chartBinding.getDataBindableObject());
        // Rebuilt from the new binding and pushed to the source. chartBinding is already set at
        // this point, so setDataBindingMetaData does not return early.
        this.setDataBindingMetaData(dataBindingMetaData);
    }

	 /** Sets the Data binding string for this object.
	 * A null string is ignored.
	
	 * <p>dataBindingMetaData
	 * can be set by calling setDataBindingMetaData
	 */
    public void setDataBinding(String dataBinding) {
        if(dataBinding == null) return;

        if(chartBinding == null) {
            chartBinding = new ChartDataBinding(dataBinding);
        }
        else {
            chartBinding.setDataBinding(dataBinding);
        }

		prepareDBSource();
    }

    /**
    * Sets the <i>dataBindingMetaData</i> used for associating a
    * <i>DSdbChart</i> with a database.
    *
    * <p>The series columns, point labels column and display range are
    * passed on to the data source. Ignored if no binding has been set
    * or the argument is null.
    *
    * @param dataBindingMetaData A DataBindingMetaData object
    */
    public void setDataBindingMetaData(
        DataBindingMetaData dataBindingMetaData) {
        // Sanity check:
        if(chartBinding==null || dataBindingMetaData==null) return;
        this.dataBindingMetaData = dataBindingMetaData;

        if(dbSource != null) { 
            // Explicit series columns win over potential ones. If both are null, the source keeps
            // whatever series columns it had.
            if(dataBindingMetaData.getSeriesColumns()!=null)
                dbSource.setSeriesColumns(dataBindingMetaData.getSeriesColumns());
            else if(dataBindingMetaData.getPotentialSeriesColumns()!=null)
                dbSource.setSeriesColumns(dataBindingMetaData.getPotentialSeriesColumns());
            
            // Without an explicit label column, the first of the potential label columns is used.
            if(dataBindingMetaData.getPointLabelsColumn()!=null)
                dbSource.setPointLabelsColumn(dataBindingMetaData.getPointLabelsColumn());
            else if(dataBindingMetaData.getPotentialPointLabelsColumns()!=null)
                dbSource.setPointLabelsColumn(dataBindingMetaData.getPotentialPointLabelsColumns()[0]);

            //Both should be update always
            dbSource.setStartPoint(dataBindingMetaData.getStartPoint());
            // Start and end are always copied, so a range left on the source from an earlier
            // binding is overwritten.
            dbSource.setEndPoint(dataBindingMetaData.getEndPoint());

            dbSource.setAllRows(dataBindingMetaData.getAllRows());

			//Finally update DataSource in general
            getDataView(0).setDataSource(dbSource);
        } 
    }
	/** Sets this Chart to bind to the
	 * TreeData object.
	 */
	public void setDataSource(TreeData parent, String dataBinding) {
		if(chartBinding == null) { 
            chartBinding = new ChartDataBinding();
        }
		// Reusing the existing ChartDataBinding keeps the update listener that prepareDBSource
		// attached to it.
		chartBinding.setDataBinding(parent, dataBinding); 
		prepareDBSource();
	}

}
