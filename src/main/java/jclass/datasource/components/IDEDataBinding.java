package jclass.datasource.components;

import java.util.Hashtable;

import jclass.datasource.DataModel;

/**
 * Binds an IDE's data object (or a binding name) to a DataModel of its own.
 */
public class IDEDataBinding
{
	/** The bindings by their IDE object. */
	protected static Hashtable hashtable = new Hashtable();

	protected DataModel dataModel;

	protected IDEDataBinding(Object ideObject)
	{
		dataModel = new DataModel();
		// The binding is registered before any subclass constructor body runs. An equal object
		// registered later replaces this entry.
		hashtable.put(ideObject, this);
	}

	public DataModel getDataModel()
	{
		return dataModel;
	}

	/** Forgets the binding of ideObject; null is ignored. */
	public static void detach(Object ideObject)
	{
		// Hashtable rejects null keys, hence the check.
		if (ideObject != null)
			hashtable.remove(ideObject);
	}
}
