package jclass.datasource.jbuilder;

import borland.jbcl.dataset.DataRow;
import borland.jbcl.dataset.DataSet;
import borland.jbcl.dataset.DataSetException;
import borland.jbcl.dataset.DataSetView;
import borland.jbcl.dataset.MasterLinkDescriptor;
import borland.jbcl.util.Variant;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

import jclass.datasource.BaseMetaData;
import jclass.datasource.ColumnModel;
import jclass.datasource.DataModelEvent;
import jclass.datasource.DataModelException;
import jclass.datasource.DataModelListener;
import jclass.datasource.DataTableModel;
import jclass.datasource.IdeDataTable;
import jclass.datasource.LocaleBundle;
import jclass.datasource.treemodel.TreeNode;

/* *
* Adapts the DataSet to the DataModel interface.
*/
public class DataTable extends IdeDataTable
{
    // Serial version UID is constant, this is needed for serialization
    static final long serialVersionUID = 5508416327638861175L;

    /** The JBuilder DataSet this adapter works under dataModel.
     */
    protected DataSet dataSet;

    /** The JBuilder DataSetView this adapter uses to configure (filter/sort) data from dataSet.
     */
    protected DataSetView dataSetView;

    /** Holds DataModelEvent state across DataTable operations.
      */
    protected boolean eventsOriginallyOn;

    /** Create an adapter that mimics the dataSet.  metaData should also be an adapter already set up for dataSet.
      */
    public DataTable(MetaData metaData, DataSet dataSet)
    {
      // dataSet must be assigned before copyTable runs.
      super(metaData);
      this.dataSet = dataSet;
      // The rows are copied once here. Later dataset changes are only seen after requeryLevel
      // copies them again.
      copyTable();
    }

    /**
     * Create the IdeDataTable in the context of a master row.
     */
    public DataTable(MetaData metaData, DataSet dataSet, long parentRow) {
      // parentRow ties this table to one master row. positionDataSet moves the master dataset to
      // that row before this dataset is used.
      super(metaData, parentRow);
      this.dataSet = dataSet;
      copyTable();
    }

    /** Add an empty row to the underlying dataset at its current position.
      * The row is actually put into the data set in this method and undone
      * in cancelRowChanges().
      * @return the bookmark for the new row.
      */
    public long addRow(DataModelListener caller) throws DataModelException
    {
        try
        {
            // Permission is checked on the table of the first column and applies to the whole row.
            // With no column object, the check is skipped.
            ColumnModel colObj = metaData.getColumnObject(metaData.getColumnIdentifier(0));
            if(colObj != null)
                if(!metaData.getInsertAllowed(colObj.getTableName()))
                {
                    Exception e = new Exception(LocaleBundle.string("Insert Not Allowed"));
                    throw new DataModelException(1, e);
                }

    		// The master datasets are positioned first, so the new row is inserted under the right
    		// master row.
    		positionDataSet();
            dataSet.insertRow(false);
        }
        catch(DataSetException e)
        {
            throw new DataModelException(bookmarkOfLastRowAdded, "", this, 101, e);
        }

        return bookmarkOfLastRowAdded;
    }

    /** Cancel the changes to the row specified by bookmark by the user since the last commitRow.
      */
    public void cancelRowChanges(DataModelListener caller, long bookmark) throws DataModelException
    {
        // A listener can veto the cancel. In that case the dataset is left untouched.
        if(!fireDataModelEvent(new DataModelEvent(
            metaData.getDataModel(),
            caller,
            this,
            bookmark,
            "",
            DataModelEvent.BEFORE_CANCEL_ROW_CHANGES)))
                return;	// one of our DataModelListeners wouldn't allow the cancel

        try
        {
            moveToRow(bookmark);
            // The cancelling flag is reset only when the cancel succeeds. On DataSetException the
            // error is printed and nothing is thrown.
            dataSet.cancel();

            ((MetaData)metaData).cancelling = false;
        }
        catch(DataSetException e)
        {
			System.out.println(e.toString());
            // Don't throw a DataModelException since the caller can't recover.
            // Just print out the DataSetException.
        }

    }

    /** The cancellation has been commited.  Do any cleanup to reflect that the cancel has actually completed.
      */
    void cancelRowChanges2(long bookmark) throws DataModelException
    {
        // The IDE mapping is removed before the base class completes the cancel.
        removeRowFromIdeMap(bookmark);
        super.cancelRowChanges(this, bookmark);
    }

    /** Commit the changes to the row specified by bookmark.
      */
    public boolean commitRow(DataModelListener caller, long bookmark) throws DataModelException
    {
        if(!fireDataModelEvent(new DataModelEvent(metaData.getDataModel(), caller, this,
            bookmark, "", DataModelEvent.BEFORE_COMMIT_ROW)))
                return false;

        getRowIndex(bookmark);
        // Rows with status 4 or 5 return true without touching the dataset.
        if(getRowStatus(bookmark) == 4
        ||	getRowStatus(bookmark) == 5)
        {
            // Nothing to save for these rows.
            return true;
        }

        // Save the row entry so it can be restored if saving fails.
        int rowStatus = getRowStatus(bookmark);
        // Only status 3 and status 2 rows have entries in the deleted and inserted tables. The
        // entry is kept so it can be put back if saving fails.
        Object saved = null;
        if(rowStatus == 3)
            saved = logicallyDeletedRows.get(new Long(bookmark));
        else if(rowStatus == 2)
            saved = insertedRows.get(new Long(bookmark));

        try
        {
            // Entries are removed before saving and restored in the catch block on failure.
            removeRowFromLogicallyDeletedTable(bookmark);
            removeRowFromInsertedTable(bookmark);
            // Events are off while the dataset saves, so its own changes are not relayed to
            // listeners. Both paths turn them back on.
            turnOffDataModelEvents();
            dataSet.saveChanges();
            turnOnDataModelEvents();
            // Runs only after saveChanges succeeded.
            commitRow2(bookmark);
            return true;

        }
        catch(DataSetException e)
        {
            // Events are re-enabled first so that listeners receive the failure event fired below.
            turnOnDataModelEvents();
            if(rowStatus == 3)
                logicallyDeletedRows.put(new Long(bookmark), saved);
            else if(rowStatus == 2)
                insertedRows.put(new Long(bookmark), saved);
            fireDataModelEvent(new DataModelEvent(metaData.getDataModel(), caller, this,
                bookmark, "", DataModelEvent.COMMIT_ROW_FAILED));
            throw new DataModelException(bookmark, "", this,
                10, e);
        }
    }

    /** Starting image is current row cursor and data set.  Result of call is representation of underlying
      * DataSet as data table contained in DataModel itself.
      */
    public synchronized void copyTable()		// Called by the constructor and requeryLevel
    {
        try
        {
            turnOffDataModelEvents();
            // Read before the cursor moves. Errors count as 0 rows, so nothing is copied.
            int rowCount = getIDERows();
            // Copies from the first row in dataset order, e.g. 3 rows become 3 internal rows. The
            // cursor is then returned to the first row.
            dataSet.first();
            for(int ii = 0; ii < rowCount; ii++)
            {
                DataRow row = new DataRow(dataSet);
                dataSet.getDataRow(row);
                // Each row is stored as converted Java objects, so later reads do not depend on
                // the dataset cursor.
                addInternalRow(duplicateRow(row));
                dataSet.next();
            }
            dataSet.first();
            turnOnDataModelEvents();
        }
        catch (DataModelException e)
        {
            // Rows copied before the failure stay in the table. Events are re-enabled either way.
            turnOnDataModelEvents();
            System.out.println("getRowIdentifier " + e.toString());
        }
        catch (DataSetException e)
        {
            turnOnDataModelEvents();
            System.out.println("getRowIdentifier " + e.toString());
        }
    }


    /** Delete the row specified by bookmark.
      */
    public void deleteRow(DataModelListener caller, long bookmark) throws DataModelException
    {
        try
        {
            // Same permission rule as addRow. A disallowed delete throws before listeners are
            // asked.
            ColumnModel colObj = metaData.getColumnObject(metaData.getColumnIdentifier(0));
            if(colObj != null)
              if(!	metaData.getDeleteAllowed(colObj.getTableName()))
              {
                Exception e = new Exception(LocaleBundle.string("Delete Not Allowed"));
                throw new DataModelException(5, e);
              }
        
        
            if(!fireDataModelEvent(new DataModelEvent(
                metaData.getDataModel(),
                caller,
                this,
                bookmark,
                "",
                DataModelEvent.BEFORE_DELETE_ROW)))
                return;

        
			moveToRow(bookmark);
			dataSet.deleteRow();
			// A delete is saved at once, unlike edits and inserts, which wait for commitRow.
			dataSet.saveChanges();
		} 
        catch (DataSetException e)
        {
		  throw new DataModelException(bookmark, "", this, 102, e);
		}
    }


    /** Return an empty row with one slot per column.
     */
    public Object[] duplicateRow(int rowIndex) throws DataModelException
    {
        // Every slot is null, one per column.
        Object row[] = new Object[metaData.getColumnCount()];
        for(int ii = 0; ii < metaData.getColumnCount(); ii++)
            row[ii] = null;
        return row;
    }

    /** Return the mapped-class version of a row from dataSet.
     */
    private Object[] duplicateRow(DataRow row) throws DataModelException
    {
        // Slot ii holds the column with metaData's ii-th identifier.
        Object ret[] = new Object[metaData.getColumnCount()];
        for(int ii = 0; ii < metaData.getColumnCount(); ii++)
        {
            Object o = getCell(row, metaData.getColumnIdentifier(ii));
            ret[ii] = o;
        }
        return ret;
    }

    /** Return the value of columnName in row, mapped to the corresponding class object.
     * @throws DataModelException if the value can't be read
     * @return the row's "object" as a Java object.
     */
    private Object getCell(DataRow row, String columnName) throws DataModelException
    {
        try
        {
            // switch on the Variant data type of the column
            switch(row.getColumn(columnName).getDataType())
            {
                case 2:	return new Byte(row.getByte(columnName));
                // Short values come back boxed as Integer. requestIDEToUpdateCell casts code 3
                // values to Integer, so the two must change together.
                case 3: return new Integer(row.getShort(columnName));
                case 4: return new Integer(row.getInt(columnName));
                case 5:	return new Long(row.getLong(columnName));
                case 6:		return new Float(row.getFloat(columnName));
                case 7:		return new Double(row.getDouble(columnName));
                case 10:	return row.getBigDecimal(columnName);
                case 11:	return new Boolean(row.getBoolean(columnName));
                // The whole binary stream is read into a byte array.
                case 12:
                    // Binary stream: convert the stream contents to a byte array
                    return ((MetaData)metaData).createByteArrayFromBinaryStream(row.getBinaryStream(columnName));
                case 13:		return row.getDate(columnName);
                case 14:	return row.getTime(columnName);
                case 15:	return row.getTimestamp(columnName);
                case 16:	return row.getString(columnName);
                case 17:	return row.getObject(columnName);
                case 18:	return row.getByteArray(columnName);
                default:	// Unknown data type
                    // It's better to return the unknown type as a String than nothing at all.
                    return row.getString(columnName);
            }
        }
        catch(DataSetException e)
        {
            throw new DataModelException(107, e);
        }
    }

    /** Return a Java Object representing the cell specified by bookmark and columnName.  Meant for the PresentationModels, not the IDE.
     */
    public Object getCell2(long bookmark, String columnName) throws DataModelException
    {

        try
        {

            // Positions the master datasets and this dataset, so the cell is read from the
            // bookmark's row.
            moveToRow(bookmark);

            DataRow currentRow = new DataRow(dataSet);
            dataSet.getDataRow(currentRow);
            return getCell(currentRow, columnName);
        }
        catch(DataSetException e)
        {
            throw new DataModelException(107, e);
        }
    }

    /** Return the number of rows the dataSet thinks it has.
      */
    private int getIDERows()
    {
        try
        {
            return dataSet.getRowCount();
        }
        catch(DataSetException e)
        {
            // Errors are treated as an empty table.
            return 0;
        }
    }

    /** Given a starting bookmark and a JBuilder DataSet, return the DataTableModel representing the DataStructure specified by the startingImage.
      * Called by other DataTables to implement master-detail relationships
      */
    public DataTableModel materializeTable(DataModelListener caller, long bookmark, TreeNode dataStructure) throws DataModelException
    {
        DataTable copy;
        MetaData metaData;

        try
        {
            turnOffDataModelEvents();
            // dataStructure must be this package's MetaData, or the cast throws
            // ClassCastException.
            metaData = (MetaData)dataStructure;
            moveToRow(bookmark);
            // The master row is made current before the detail table is built and copied for it.
            copy = new DataTable(metaData, metaData.dataSet, bookmark);
            metaData.setCurrentDataTable(copy);

            // -1 stays the current bookmark when the detail table has no rows.
            long nextAvailableBookmark = -1;
            if(copy.getRowCount() != 0)
            {
                // Call DataTable.first() so that the current bookmark is the first row.
                copy.first();
                nextAvailableBookmark = copy.getCurrentBookmark();
            }
            // set the currentBookmark to the bookmark of the current row.
            metaData.setCurrentBookmark(nextAvailableBookmark);
            turnOnDataModelEvents();
            // Repeated through the DataModel with events on, so that listeners see the move to the
            // master row.
            getMetaData().getDataModel().moveToRow(caller, this, bookmark);

        }
        catch(DataModelException e)
        {
            turnOnDataModelEvents();
            throw new DataModelException(107, e);
        }

        return copy;
    }

    /* Move dataSet's cursor to the row of bookmark, positioning the master data sets first.
      */
    public void moveToRow(long bookmark) throws DataModelException {
        ((BaseMetaData)metaData).setCurrentDataTable(this);
        ((BaseMetaData)metaData).setCurrentBookmark(bookmark);
        // Rows with status 2 only set the current table and bookmark. The cursor is not moved and
        // events are not touched.
        if(getRowStatus(bookmark) == 2)
            return; // The empty add rows don't exist in the database yet.
        turnOffDataModelEvents();
        try
        {
            positionDataSet();

            // store maps a bookmark to its row index in the dataset.
            int row = store.getIndex(bookmark);     // Get the actual row in the DataSet
            int curRow;
            curRow = dataSet.getRow();
            // A failed goToRow is only printed, and the cursor stays where it was.
            if(curRow != row)    // Need to actually move?
              if(!dataSet.goToRow(row))
                System.out.println("moveToRow() ERROR row " + bookmark);
        }
        catch(DataSetException e)
        {
            throw new DataModelException(107, e);
        }
        finally
        {
            // Events come back on whether or not the move succeeded.
            turnOnDataModelEvents();
        }
    }

    /** Move the master data set associated with this IdeDataTable to its correct position.  Called internally.
      */
    void positionDataSet() throws DataModelException
    {
        // move the Master Recordset to the correct position
        int row;
        // Tables without a master link need no positioning.
        MasterLinkDescriptor linkDefine = dataSet.getMasterLink();
        if(linkDefine == null)
            return;
        DataSet masterDataSet = linkDefine.getMasterDataSet();
        DataTable parent = (DataTable)getParent();
        if(	(masterDataSet == null) || (parent == null) )
            return;

        // The recursion reaches the topmost master first, so every level is positioned from the
        // top down.
        parent.positionDataSet();	// Ensure parent position before using it for child position.

        // parentRow is a bookmark in the parent's store, converted here to the parent's dataset
        // row.
        row = parent.store.getIndex(parentRow);

        // set the currentDataTable to the parent and the bookmark to the parent row
        ((BaseMetaData)parent.getMetaData()).setCurrentDataTable(parent);
        ((BaseMetaData)parent.getMetaData()).setCurrentBookmark(parentRow);
        if (masterDataSet.getRow() != row)	// Do a move to this position ONLY if it is really necessary
        {
            try
            {

                if(!masterDataSet.goToRow(row))
                  System.out.println("move failed in positionDataSet");

            }
            catch (DataSetException e)
            {
                throw new DataModelException(107, e);
            }
        }
    }

    // REFRESH

    /** Reselect the row specified by bookmark from the data base.
      */
    public void refreshRow(long bookmark) throws DataModelException
    {
		try 
        {
            moveToRow(bookmark);
			DataRow row = new DataRow(dataSet);
			dataSet.getDataRow(row);
			// The row is refetched and written back. The IDE mapping is then dropped for that
			// bookmark.
			dataSet.refetchRow(row);
			dataSet.updateRow(row);	// writes the refetched data into the data set
            removeRowFromIdeMap(bookmark);
		}
		catch(DataSetException e) {
			throw new DataModelException(107, e);
		}
    }

    /** Clear the bookmarks of this level, refresh the data set and copy it again.
      */
    public DataTableModel requeryLevel() throws DataModelException
    {
        // All bookkeeping is cleared so copyTable starts empty. Bookmarks handed out before this
        // call are no longer valid.
        store.clear();
        logicallyDeletedRows.clear();
        updatedRows.clear();
        insertedRows.clear();
        ideRowIndexToBookmarkMap.clear();
		
        ((MetaData)getMetaData()).refreshDataSet();

        copyTable();
        // always clean the ChildDataSets. Otherwise if a new master row is selected
        // it would first display the existing child row from the flushed child dataSet
        ((MetaData)getMetaData()).cleanChildDataSets();

        return this;
    }

    /** For modally done single row edits only.
      */
    private void requestIDEToUpdateCell(long bookmark, String columnName, Object data) throws DataModelException
    {
        // Moves only when the row is not already current. Status 2 rows are never moved to.
        if(getRowStatus(bookmark) != 2  &&  getMetaData().getCurrentBookmark() != bookmark)
            moveToRow(bookmark);

        turnOffDataModelEvents();
        try
        {
            // A null is written as a Variant built from 1 instead of through a typed setter.
            if(data == null)
            {
                dataSet.setVariant(columnName, new Variant(1));
            }
            else
            {
                // switch on the Variant data type of the column
                switch(dataSet.getColumn(columnName).getDataType())
                {
                    // data must have the class getCell returns for the same code, e.g. Integer for
                    // codes 3 and 4. Otherwise the cast throws ClassCastException.
                    case 2:	dataSet.setByte(columnName, ((Byte)data).byteValue());	break;
                    case 3: dataSet.setShort(columnName, ((Integer)data).shortValue());	break;
                    case 4: dataSet.setInt(columnName, ((Integer)data).intValue()); break;
                    case 5:	dataSet.setLong(columnName, ((Long)data).longValue());	break;
                    case 6:		dataSet.setFloat(columnName, ((Float)data).floatValue());	break;
                    case 7:		dataSet.setDouble(columnName, ((Double)data).doubleValue());	break;
                    case 10:	dataSet.setBigDecimal(columnName, (BigDecimal)data);	break;
                    case 11:	dataSet.setBoolean(columnName, ((Boolean)data).booleanValue());	break;
                    case 12:
                        ByteArrayInputStream bis = new ByteArrayInputStream( (byte[])data );
                        dataSet.setBinaryStream(columnName, bis);
                        break;
                    case 13:		dataSet.setDate(columnName, (Date)data);	break;
                    case 14:	dataSet.setTime(columnName, (Time)data);	break;
                    case 15:	dataSet.setTimestamp(columnName, (Timestamp)data);	break;
                    case 16:	dataSet.setString(columnName, data.toString());	break;
                    case 17:	dataSet.setObject(columnName, data);	break;
                    case 18:
                        byte[] bytes = (byte[])data;
                        dataSet.setByteArray(columnName, bytes, bytes.length);
                        break;
                    default:	// Unknown data type
                        System.out.println("updateCell(): Unsupported data type " + dataSet.getColumn(columnName).getDataType());
                        dataSet.setString(columnName, data.toString());	break;
                }
            }
        }
        catch(DataSetException e)
        {
            throw new DataModelException(107, e);
        }
        finally
        {
            turnOnDataModelEvents();		// Here, to be balanced with the turnOff() at the beginning
        }


    }

    public void rollbackTransaction()
    {
    }


    public void saveRow(long bookmark) throws DataModelException
    {
    }

    // Write the value into the DataSet, then let the DataModel record the change.
    public void setValueAt(long bookmark, String columnName, Object newValue) throws DataModelException
    {
        // The dataset is written first. The DataModel is updated only if that did not throw.
        requestIDEToUpdateCell(bookmark, columnName, newValue);
        super.setValueAt(bookmark, columnName, newValue);	// Inform the DataModel so it can do whatever else needs doing.
    }

    /**
     * Calls do not nest. A single turnOn re-enables events however many turnOffs came before. So
     * moveToRow, called inside a disabled section, turns events back on.
     */
    private void turnOffDataModelEvents()
    {
        getMetaData().getDataModel().enableDataModelEvents(false);
    }

    private void turnOnDataModelEvents()
    {
        getMetaData().getDataModel().enableDataModelEvents(true);
    }
}
