/*
 * Stand-in for JBuilder's data-access library: only what the jclass adapter uses.
 */
package borland.jbcl.util;

import java.util.EventObject;
import java.util.Vector;

/**
 * An event whose listeners hand back the exceptions they could not throw.
 */
public class DispatchableEvent extends EventObject
{
	/** The exceptions the listeners reported. */
	protected Vector exceptions = new Vector();

	public DispatchableEvent(Object source)
	{
		super(source);
	}

	public void appendException(Exception e)
	{
		exceptions.addElement(e);
	}
}
