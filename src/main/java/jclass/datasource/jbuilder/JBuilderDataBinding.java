/*
 * Wraps a JBuilder DataSet in an IDE data binding and builds the matching MetaData over the
 * inherited data model. getBinding looks for an existing binding for the data set in the inherited
 * hashtable and constructs a new one when none is found.
 */
package jclass.datasource.jbuilder;

import borland.jbcl.dataset.DataSet;

import jclass.datasource.DataModelException;
import jclass.datasource.components.IDEDataBinding;

public class JBuilderDataBinding extends IDEDataBinding {
    private MetaData jbMetaData = null;
    private DataSet ds = null;


    protected JBuilderDataBinding(DataSet ds) {
        super(ds);

        this.ds = ds;
    
        try
        {
            // If MetaData creation fails, the message is printed, jbMetaData stays null and the
            // binding is still constructed.
            jbMetaData = new MetaData(dataModel, ds);
        }
        catch (DataModelException e)
        {
            System.out.println("Can't create a new JBuilder Meta Data." + e.getMessage());
        }

    }


    /** Return the JBuilderDataBinding associated with ds,
     *  creating a new one if none is registered.
     */
    public static JBuilderDataBinding getBinding(DataSet ds)
    {
      JBuilderDataBinding thisBinding;
      thisBinding = (JBuilderDataBinding)hashtable.get(ds);
      if (thisBinding == null)
      {
        thisBinding = new JBuilderDataBinding(ds);
      }
      return thisBinding;
    }



}
