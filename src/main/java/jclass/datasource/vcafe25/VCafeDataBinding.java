package jclass.datasource.vcafe25;

import jclass.datasource.components.IDEDataBinding;

/**
 * A named binding of the Visual Cafe host: the host makes one for each
 * binding name and fills its DataModel.
 */
public class VCafeDataBinding extends IDEDataBinding
{
	/** Registers a binding with a new DataModel under the name. */
	public VCafeDataBinding(String name)
	{
		// The name itself is the Hashtable key, so a second binding with an equal name replaces
		// the first.
		super(name);
	}

	/** @return the binding registered under the name, null if none */
	public static IDEDataBinding getBinding(String name)
	{
		// Hashtable.get throws on a null key, so null is answered here.
		Object binding = name == null ? null : hashtable.get(name);
		// A binding of another IDEDataBinding kind under the same name gives null.
		return binding instanceof VCafeDataBinding ? (IDEDataBinding)binding : null;
	}
}
