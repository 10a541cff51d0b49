package jclass.datasource.jbuilder;

import borland.jbcl.dataset.AccessEvent;
import borland.jbcl.dataset.AccessListener;
import borland.jbcl.dataset.DataChangeEvent;
import borland.jbcl.dataset.DataChangeListener;
import borland.jbcl.dataset.DataSet;
import borland.jbcl.dataset.DataSetException;
import borland.jbcl.dataset.EditListener;
import borland.jbcl.dataset.NavigationEvent;
import borland.jbcl.dataset.NavigationListener;
import borland.jbcl.dataset.ReadRow;
import borland.jbcl.dataset.ReadWriteRow;
import borland.jbcl.dataset.StorageDataSet;
import borland.jbcl.util.ErrorResponse;
import borland.jbcl.util.Variant;

import java.util.TooManyListenersException;

import jclass.datasource.DataModel;
import jclass.datasource.DataModelEvent;
import jclass.datasource.DataModelException;
import jclass.datasource.DataModelListener;
import jclass.datasource.DataTableModel;
import jclass.datasource.IdeMetaData;

public class MetaData extends IdeMetaData implements DataChangeListener,
    AccessListener, NavigationListener, EditListener, DataModelListener
{

	static final long serialVersionUID = 1450214379830037370L;

    protected  DataSet dataSet;
    private boolean addingRow = false;
    boolean cancelling = false;
    private int rowToDeleteOrCancel = -1;
    private boolean inserting = false;
	
	
  public MetaData(DataModel dataModel, Object dataSet)
      throws DataModelException {

      super(dataModel);

      try {
          this.dataSet=(DataSet)dataSet;
          
          this.openDataSet();
          
          // Data set events stay off while the column objects, tree links and listeners are built,
          // so no change or navigation event reaches this object half-built; they are turned back
          // on only after addYourselfAsListener.
          this.dataSet.enableDataSetEvents(false);

          // This object becomes the root of the metadata tree.
          dataModel.getMetaDataTree().setRoot(this);
          
          createColumnObjects();
          
          // Create a datatable object for the dataset and make it the root
          // of the data table tree.
          dataModel.getDataTableTree().setRoot((new DataTable(this,
              (DataSet)dataSet)));
          
          addYourselfAsListener();

          this.dataSet.enableDataSetEvents(true);
      }
      catch (DataSetException e) {
          // Any DataSetException while building is reported to callers as DataModelException code
          // 107, the same code openDataSet and refreshDataSet use.
          throw new DataModelException(107, e);
      }
  }


  public MetaData(DataModel dataModel, MetaData mtd, Object dataSet)
      throws DataModelException {

      super(dataModel);
      
      this.dataSet=(DataSet)dataSet;
      
      // openDataSet runs before the try block, so its DataModelException reaches the caller
      // directly instead of being wrapped a second time.
      this.openDataSet();
      
      try {
          this.dataSet.enableDataSetEvents(false);
         // The dataset must be open when we get here
          dataModel.getMetaDataTree().append(mtd, this);
          
          createColumnObjects();

          addYourselfAsListener();
          
          this.dataSet.enableDataSetEvents(true);
      }
      catch (DataSetException e) {
          throw new DataModelException(107, e);
      }
  }


  /**
   * AccessListener interface
   *
   * Reopens the data set when an access event with id 1 occurs.
   *
   * @param e the access event
   */
  public void accessChange(AccessEvent e) {
    switch (e.getID()) {
      case 1:
       
       try {
       	  this.openDataSet();
       }
       catch (Exception ex) {
       	  // The open failure is attached to the event instead of being thrown out of the listener.
       	  e.appendException(ex);
       }  
       
       break;
    }
  }

  public void addError(DataSet dataSet, ReadWriteRow row, DataSetException
                       ex, ErrorResponse response) {
  }


  private void addYourselfAsListener() {
      /**
       * We have to add this object as a listener to other objects
       */

      if (dataSet == null) {
          return;
      }
      dataSet.addAccessListener(this);
      dataSet.addDataChangeListener(this);
      dataSet.addNavigationListener(this);

      // We always call the getStorageDataSet method. If it returns Null, we don't
      // put an edit listener.
      StorageDataSet sds = dataSet.getStorageDataSet();


      // The edit listener is attached only when a storage data set exists. A
      // TooManyListenersException is ignored, so in that case the insert, add and cancel callbacks
      // are never received.
      if (sds != null) {
          try {
              sds.addEditListener(this);
          }
          catch (TooManyListenersException e) {}
      }
  }


  public void added(DataSet dataSet) {
      // This method is called when a row is added
      addingRow = false;
  }


  public void adding(DataSet dataSet, ReadWriteRow row) {
      // this method is called to indicate that a new row is created
      // and that it is currently empty.
      // This value is set to true in this function and set to false
      // in the one above it.
      addingRow = true;

  }


  public void canceling(DataSet dataSet) {
      // Records the row being cancelled and sets the flag that dataChanged reads for event id 2.
      rowToDeleteOrCancel = dataSet.getRow();
      cancelling = true;
  }


  public void clear() {


  }


	private void createColumnObjects() {
		// Errors while creating columns are ignored, so the column list may end up partial or
		// empty without any notice.
		try {
            int columnCount = dataSet.getColumnCount();
            for (int i=0; i<columnCount; i++) {
                addColumn(new Column(dataSet.getColumn(i)));
			}
		}
		catch (DataSetException e) {
		}
		catch (DataModelException e) {
		}
	}    

  public void dataChanged(DataChangeEvent dataChangeEvent) {
      /**
       * DataChangeListener interface
       *
       * This function is called when a data change event occurs
       */
      if (!getDataModel().getEventsEnabled()) {
          // data model events are turned off, ignore the change event
          return;
      }

      int ideIndex = dataChangeEvent.getRowAffected();
      DataTable table = (DataTable)getCurrentDataTable();
      DataSet ds = this.dataSet;
    	  
      if (table == null) {
          // no current table, nothing to update
          return;
      }  
      
      // For an event with id 5, a move handled by handledAsSingleLevelBindingMove ends processing
      // here. If that check throws, data set events are turned back on and the event is dropped.
      if (dataChangeEvent.getID() == 5) {
        try 
        { 
      	   if (handledAsSingleLevelBindingMove()) 
           {
	          return;            	
		   }
        } 
        catch (DataModelException dme) 
	    {
	    	 // report the failure and re-enable the data set events
	       	System.out.println(dme.toString());
		    try
		    {
	          ds.enableDataSetEvents(true);
		    }
		    catch (DataSetException dse)
		    {}
		    return;	
        }             
      }  
      
      // A row being inserted is not in the table yet, so event id 1 skips the bookmark lookup
      // while inserting. Every other event needs a bookmark for the affected row, and the event
      // is ignored when none is found.
      long id = -1;
      if (dataChangeEvent.getID() != 1 || !inserting) {
          id = table.getBookmarkFromIdeIndex(ideIndex);
          if (id == -1) {
              // no row matches this index
              return;
          }
      }  
      switch (dataChangeEvent.getID()) {
          case 1: {
              // The inserting flag is set by inserting() and cleared by inserted(). While it is
              // set, a new row is only added to the table at the IDE index and is not saved.
              if (inserting) {
                  handleIDERowAdd(table, ideIndex);

              }
              else {
                  // the row is saved right away, then committed in the table
                  turnOffDataModelEvents();
                  try {
                      this.dataSet.saveChanges();
                      turnOnDataModelEvents();
                      table.commitRow2(id);
                      // get the IDE screen updated
                      requeryCurrentRowAndBelow(this, getCurrentDataTable());
                  }
                  catch (DataSetException ex1) {
                      turnOnDataModelEvents();
                      System.out.println(ex1.toString());
                  }
              }
              break;
          }
          case 3: {
              // handle an edit request unless an insert is in progress
              if (!inserting) {
                  handleIDEUpdateCellRequest(table, id);
              }
              break;
          }
          case 4: {
              handleIDERowPost(table, id);
              break;
          }
          case 2: {
              // Both branches requery. The cancelling flag is only cleared here, so a cancel stays
              // marked until the next event with id 2 arrives.
              if (cancelling) {
                  // reset the values in the row from the data set; the row
                  // must not be posted.
                  requeryCurrentRowAndBelow(this, getCurrentDataTable());
                  cancelling = false;
              }
              else {
                  requeryCurrentRowAndBelow(this, getCurrentDataTable());
              }
              break;
          }
      }

  }
  
    public void dataModelChanged(DataModelEvent e) {
    }

    
    public void dataModelCreated(DataModelEvent e) {
	}


  public void deleteError(DataSet dataSet, DataSetException ex, ErrorResponse
                          response) {

  }


  public void deleted(DataSet dataSet) {
  }


  public void deleting(DataSet dataSet) {
      // this method is called to indicate that the current row is to be deleted;
      // remember which row it is
      rowToDeleteOrCancel = dataSet.getRow();
  }


  public void editError(DataSet dataSet, borland.jbcl.dataset.Column column, Variant variant,
                        DataSetException ex, ErrorResponse response) {
  }


  public Object getNativeMetaData() {
    return (dataSet);
  }

    private void handleIDERowAdd(DataTable table, int ideIndex) {
    	  
        try {
            table.addRow2(ideIndex);
        }
        catch (DataModelException dme) {
            System.out.println(dme.toString());
        }
      }
	
	void handleIDERowPost(DataTable table, long id) {
	  // Only rows whose table status is 1 are saved. Rows with any other status are left alone.
	  switch (table.getRowStatus(id)) {
	   	case 1: { 
            try
            {
               int status = dataSet.getStatus();
               // only save when status flag 0x10 is not set
               
               if(( status & 0x10)==0)
               {
                  turnOffDataModelEvents();
                  try
                  {
                     dataSet.saveChanges();
                  }
                  finally
                  {
                     // model events come back on even when saveChanges throws
                     turnOnDataModelEvents();
                  }
                  table.commitRow2(id);
               }
            }
            catch (DataSetException dse)
            {
            	System.out.println(dse.toString());
            }
		}
	  }
	  
	}
	  
  public void inserted(DataSet dataSet) {
      inserting = false;
  }

    public void postRow(DataChangeEvent change) {
    }

  public void inserting(DataSet dataSet) {
      inserting = true;
  }


  public void modifying(DataSet dataSet) {


  }

    
  public void navigated(NavigationEvent navigationEvent) {
      DataSet ds = (DataSet) navigationEvent.getSource();
      // The dataSet is the source of the event
      int rowNumber = this.dataSet.getRow();
      // Navigation while an insert is in progress is not passed on, so the table is not moved to a
      // row that has not been added yet.
      if (!inserting) {
          navigated(rowNumber);
      }
  }
  
  private void openDataSet() throws DataModelException
  {
  	  try
  	  {
  	      // Opens the data set only if it is closed; requerying the current table happens either
  	      // way when a current table exists.
  	      if(!this.dataSet.isOpen())
  	      {        	  
	          this.dataSet.open();
      	  }
      	  
          DataTableModel TM=getCurrentDataTable();
          
          if(TM!=null)
          {	          
          	  // requery the current table and the ones below it
	          requeryCurrentRowAndBelow(this, TM);
	      }
	  }	  
  	  catch (DataSetException e)
      {
           throw new DataModelException(107, e);
      }
  }
  
  
  public void refreshDataSet() throws DataModelException {
  	
  	  // Model events stay off for the whole refresh and are turned on again on both the success
  	  // and the failure path. When refresh is not supported, this only toggles the events.
  	  turnOffDataModelEvents();
  	  
      if (this.dataSet.refreshSupported()) {
          try {
          	
              this.dataSet.refresh();
          }
          catch (DataSetException e) {
          	  turnOnDataModelEvents();          	  
              throw new DataModelException(107, e);
          }
      }
      turnOnDataModelEvents();
  } 
 
    public void updateError(DataSet dataSet, ReadWriteRow row, DataSetException
                          ex, ErrorResponse response) {
  }


  public void updated(DataSet dataSet) {
  }

  public void updating(DataSet dataSet, ReadWriteRow readWriteRow1, ReadRow
                       readRow) {

  }

}
