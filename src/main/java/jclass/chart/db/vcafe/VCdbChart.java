/*
 * Feeds chart data view 0 from a named binding through a DataBoundSource. setDataBinding looks up
 * the binding, then creates the ChartDataBinding, source and metadata on first use or repoints the
 * existing ones. It fills unset series and point label columns from the potential columns, then
 * hands the metadata to setDataBindingMetaData, which copies its settings into the source through
 * updateDataSource. At design time only the binding name is stored.
 */
package jclass.chart.db.vcafe;

import java.beans.Beans;

import jclass.chart.BaseChart;
import jclass.chart.db.ChartDataBinding;
import jclass.chart.db.DataBindableObject;
import jclass.chart.db.DataBindingMetaData;
import jclass.chart.db.DataBoundSource;
import jclass.datasource.MetaDataModel;
import jclass.datasource.components.IDEDataBinding;
import jclass.datasource.vcafe25.VCafeDataBinding;

/**
 * Chart bound to a Visual Cafe data binding; the bound data is shown
 * in the first data view.
 **/
public class VCdbChart
   extends BaseChart
{

    ////////////////////////////////////////////////////////////////////////
    //
    //  Data members
    //
    ////////////////////////////////////////////////////////////////////////

    private DataBindingMetaData dataBindingMetaData = null;
    /**
     * Created on the first successful runtime bind, with this chart as its chart data listener;
     * later bindings only swap its bindable object.
     */
    private DataBoundSource     dbSource            = null;
    private DataBindableObject  dbObject            = null;
    /**
     * The binding name as last given at design time or last bound at run time.
     */
    private String              dataBinding         = null;
    /**
     * Wraps the bound data model and is reused across rebinds.
     */
    private ChartDataBinding    chartBinding        = null;

    ////////////////////////////////////////////////////////////////////////
    //
    //  Methods
    //
    ////////////////////////////////////////////////////////////////////////

    protected void finalize() throws Throwable
    {
        // Detaches by the stored binding name when the chart is finalized.
        IDEDataBinding.detach(getDataBinding());
        super.finalize();
    }
    
    
    public String getDataBinding()
    {
        return dataBinding;
    }
    
    public DataBindingMetaData getDataBindingMetaData()
    {
        return dataBindingMetaData;
    }
    
    /**
     * At design time only the name is stored. When no binding exists under that name, nothing
     * happens and the stored name stays as it was.
     */
    public void setDataBinding( String newBinding )
    {
        // Binding is skipped at design time; the name is kept for the design.
        if ( Beans.isDesignTime() == true)           
        {
           dataBinding = newBinding;
           return;
        }
        
        // Look up the named binding.
        IDEDataBinding binding = VCafeDataBinding.getBinding( newBinding );        
                
        if ( binding == null ) 
           return;
       
        // Repointing an existing ChartDataBinding instead of making a new one keeps the update
        // listener added below attached.
        if (chartBinding == null)
        {
            chartBinding = new ChartDataBinding(binding.getDataModel(),null);
        }
        else
        {
            chartBinding.setDataBinding(binding.getDataModel(),(MetaDataModel)null);
        }
        
        // The source is registered as an update listener only once, so rebinding never adds a
        // second registration.
        if (dbSource == null)
        {
            dbSource = new DataBoundSource(chartBinding.getDataBindableObject());
            dbSource.addChartDataListener(this);
            chartBinding.addDBUpdateListener(dbSource);
        }
        else
        {
            dbSource.setDataBindableObject(chartBinding.getDataBindableObject());
        }
        
        // Existing metadata, for example values set through the property editor, is kept across
        // rebinds; only missing column choices are defaulted below.
        if ( dataBindingMetaData == null )
            dataBindingMetaData = new DataBindingMetaData(chartBinding.getDataBindableObject());
       
        if ( dataBindingMetaData.getSeriesColumns() == null )
            dataBindingMetaData.setSeriesColumns(dataBindingMetaData.getPotentialSeriesColumns());
            
        // The first potential column becomes the point labels column only when none is set and
        // potentials exist.
        if ( dataBindingMetaData.getPointLabelsColumn() == null &&
            dataBindingMetaData.getPotentialPointLabelsColumns() != null )
            dataBindingMetaData.setPointLabelsColumn(dataBindingMetaData.getPotentialPointLabelsColumns()[0]);
            
        setDataBindingMetaData( dataBindingMetaData );
        
        // Stored only after a successful lookup, so a failed lookup leaves the previous name.
        dataBinding = newBinding;
    }
  
    public void setDataBindingMetaData(DataBindingMetaData b)
    {
        // A null argument is ignored and the current metadata stays in use.
        if ( b == null )
            return;
        dataBindingMetaData = b;
        updateDataSource();
    }
    
    private void updateDataSource()
    {
        // Before any runtime bind the source is null, so metadata is only stored here;
        // setDataBinding calls this path again once the source exists.
        if ( dbSource != null && dataBindingMetaData != null )
        {
            // Null column settings leave the source's current columns, while start point, end
            // point and all rows are always copied.
            if (dataBindingMetaData.getSeriesColumns() != null)
                dbSource.setSeriesColumns(dataBindingMetaData.getSeriesColumns());
            
            if (dataBindingMetaData.getPointLabelsColumn() != null)
                dbSource.setPointLabelsColumn(dataBindingMetaData.getPointLabelsColumn());
            
            dbSource.setStartPoint(dataBindingMetaData.getStartPoint());
            dbSource.setEndPoint(dataBindingMetaData.getEndPoint());
            dbSource.setAllRows(dataBindingMetaData.getAllRows());
            // Installs the source as the data source of the chart's first data view.
            getDataView(0).setDataSource(dbSource);            
        }
    }
    
    
}
