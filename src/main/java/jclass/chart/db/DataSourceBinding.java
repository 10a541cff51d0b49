/*
 * Adapts a DataTableModel to the DataBindableObject interface and answers column, table and data
 * queries from the model already in memory. Column metadata is read once in the constructor and
 * reused by the column lookups. getData takes a column name from the query text and returns each
 * selected row's value as a string. The connection methods do no work and return fixed results.
 */
package jclass.chart.db;

import java.util.Vector;

import jclass.datasource.ColumnModel;
import jclass.datasource.DataTableModel;

/** Implementation of the DataBindableObject interface. This class simply returns values
    from DataTableModel
 */
public class DataSourceBinding extends DataBindableObject
{
	private DataTableModel dataTableModel = null;
    private Vector     columns = null;    

	public DataSourceBinding(DataTableModel dataTableModel) {
		this.dataTableModel = dataTableModel;
    	// Column objects are read once here and reused by every later lookup.
    	columns = dataTableModel.getMetaData().getColumnObjects();
    }
        
    public boolean connect(String driver, String url, String username, String password) {
    	return true;
    }      
        
    public boolean disconnect() {
    	return false;
    }
    
    public int getColumnType(String table, String column) {
		// Returns 0 when no column name matches exactly, and the first match wins.
		int ret = 0;
    	if(columns != null) {
			for(int i = 0; i < columns.size(); i++) {
				if(column.compareTo(((ColumnModel)columns.elementAt(i)).getColumnName()) == 0) {
	    			ret = ((ColumnModel)columns.elementAt(i)).getColumnType();
					break;
				}
			}
    	}
    	return ret; 
	}

    public Vector getColumnsNames(String table) {
	    Vector columNames = new Vector();
    	int i = 0;
        if(columns != null) {
    		for(i = 0; i < columns.size(); i++)
    			columNames.addElement(((ColumnModel)columns.elementAt(i)).getColumnName());
		}
        return columNames;
    }

    public Vector getData(String query, int start, int end, boolean allData) {
    	Vector dataReturn = new Vector();
    	int rows = 0;
    	int i = 0;
    	int index = 0;
    	Integer newValue = null;
		// getting data only for SELECT A FROM ... A always defines the column
		// name for the data to be extracted and it always at position 8
    	String dbQuery = null;
    	
    	// The column name is the text between the first seven characters and the first " from ":
    	// for "select price from t" that is "price". A query without " from " makes substring
    	// throw before any row is read, and the printed exception leaves an empty result.
    	index = query.indexOf(" from ");
    	if(dataTableModel != null) {
			try {
    			rows = dataTableModel.getRowCount();
				dbQuery = query.substring(7, index);
    			for(i = 0; i < rows; i++) {
        			// Unless allData is set, only positions start through end inclusive are kept:
        			// start 2 and end 4 keep rows 2, 3 and 4.
        			if(!allData && (i < start || i > end))
        				continue;	
        			// Each value is looked up by the row's identifier rather than its position and
        			// stored as a string.
        			newValue = (int)dataTableModel.getRowIdentifier(i);
            		dataReturn.addElement(String.valueOf(dataTableModel.getResultData(newValue.intValue(), dbQuery)));
        		}
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
    	}
    	return dataReturn;
    }
    
    public String getDefaultDriver() {
    	return null;
    }

    public Vector getTablesNames() {
    	Vector tablesName = new Vector();
    	// Reports a single table entry only when column metadata exists.
    	if(columns != null)
    		tablesName.addElement("");
    	return tablesName;
    }
    
    public boolean isConnectionClosed() {
    	return false;
    }
}
