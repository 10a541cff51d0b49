package jclass.chart.db.jbuilder;

import borland.jbcl.dataset.DataSet;
import borland.jbcl.dataset.DataSetAware;

import java.beans.Beans;
import java.util.Hashtable;

import jclass.chart.BaseChart;
import jclass.chart.db.ChartDataBinding;
import jclass.chart.db.DataBindingMetaData;
import jclass.chart.db.DataBoundSource;
import jclass.datasource.MetaDataModel;
import jclass.datasource.components.IDEDataBinding;
import jclass.datasource.jbuilder.JBuilderDataBinding;

/**
 * A Chart that is bound to a Database table through a
 * <i>JBuilder</i> DataSet.
 */
public class JBdbChart extends BaseChart implements DataSetAware
{


	private DataSet dataSet = null;
	private DataBindingMetaData dataBindingMetaData = null;
	private DataBoundSource dbSource = null;
	private ChartDataBinding chartBinding = null;
	/**
	 * Unused by the methods shown here.
	 */
	private static Hashtable hashtable = new Hashtable();

	public JBdbChart() 
	{
		super();
	}

	/**
	 * Detaches the data set from IDEDataBinding when the chart is collected. If setDataSet was
	 * never called, the value passed is null.
	 */
	protected void finalize() throws Throwable {
    	IDEDataBinding.detach(getDataSet());
    	super.finalize();
	}

    /**
     * @return the current DataBindingMetaData object
     */
    public DataBindingMetaData getDataBindingMetaData()
    {
        // Null until setDataSet finds a binding or setDataBindingMetaData is called. DSdbChart's
        // getter creates an empty one instead.
        return dataBindingMetaData;
    }


    /**
     * @return the DataSet associated with this class
     */
    public DataSet getDataSet() 
	{
	    return dataSet;
    }

    /**
     * Sets the <i>dataBindingMetaData</i> used for associating a
     * <i>JBdbChart</i> with a database.
     *@param dataBindingMetaData
     * <p>The series columns, point labels column and display range are
     * passed on to the data source.
     *
     */
	public void setDataBindingMetaData(DataBindingMetaData dataBindingMetaData)
	{
        this.dataBindingMetaData = dataBindingMetaData;
		updateDataSource();
	}

    /**
     *@param dataSet - the DataSet will be latched to this class
     */
    public void setDataSet(DataSet dataSet) 
	{
		// A null argument is ignored. A non-null set is stored even when it has no binding, and
		// then the chart's source is left unchanged.
		if (dataSet == null) return;
		this.dataSet = dataSet;
		IDEDataBinding binding = JBuilderDataBinding.getBinding(this.dataSet);
		if(binding == null) return;

		if(chartBinding == null) { 
			chartBinding = new ChartDataBinding(binding.getDataModel(), null);
		}
		else {
			// The cast fixes which setDataBinding overload the null second argument resolves to.
			chartBinding.setDataBinding(binding.getDataModel(), (MetaDataModel)null);
		}
		// Created once, with the listeners registered only then, so rebinding does not register
		// duplicates.
		if(dbSource==null) { 
			dbSource = new DataBoundSource(chartBinding.getDataBindableObject());
			dbSource.addChartDataListener(this);
			chartBinding.addDBUpdateListener(dbSource);
		}
		else {
			dbSource.setDataBindableObject(chartBinding.getDataBindableObject());
		}

		//Update DataBindingMetaData
		dataBindingMetaData = new DataBindingMetaData(chartBinding.getDataBindableObject());

		// Only at design time are unset columns written into the metadata from the potential ones,
		// so a builder shows them. At run time updateDataSource falls back the same way without
		// changing the metadata.
		if (java.beans.Beans.isDesignTime()) {
			if(dataBindingMetaData.getSeriesColumns() == null) { 
				dataBindingMetaData.setSeriesColumns(dataBindingMetaData.getPotentialSeriesColumns());
			}
			//default labels
			if(dataBindingMetaData.getPointLabelsColumn() == null && dataBindingMetaData.getPotentialPointLabelsColumns() != null) { 
				dataBindingMetaData.setPointLabelsColumn(dataBindingMetaData.getPotentialPointLabelsColumns()[0]);
			}
		}

		updateDataSource();
    }

	/**
	 * Does nothing until setDataSet has created dbSource. Before that, setDataBindingMetaData only
	 * stores its argument.
	 */
	private void updateDataSource() {
		if( dbSource != null && dataBindingMetaData != null) {  
			if(dataBindingMetaData.getSeriesColumns()!=null) {
				dbSource.setSeriesColumns(dataBindingMetaData.getSeriesColumns());
			}
			else if(dataBindingMetaData.getPotentialSeriesColumns()!=null) {
				dbSource.setSeriesColumns(dataBindingMetaData.getPotentialSeriesColumns());
			}
			if(dataBindingMetaData.getPointLabelsColumn()!=null) { 
				dbSource.setPointLabelsColumn(dataBindingMetaData.getPointLabelsColumn());
			}
			else if(dataBindingMetaData.getPotentialPointLabelsColumns()!=null) {
				dbSource.setPointLabelsColumn(dataBindingMetaData.getPotentialPointLabelsColumns()[0]);
			}

			//Both should be update always
			dbSource.setStartPoint(dataBindingMetaData.getStartPoint());
			// Always copied, so a range from an earlier binding is overwritten.
			dbSource.setEndPoint(dataBindingMetaData.getEndPoint());

			dbSource.setAllRows(dataBindingMetaData.getAllRows());

			//Finally update DataSource in general
			getDataView(0).setDataSource(dbSource);
		}
	}
}
