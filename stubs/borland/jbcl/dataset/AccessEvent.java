/*
 * Stand-in for JBuilder's data-access library: only what the jclass adapter uses.
 */
package borland.jbcl.dataset;

import borland.jbcl.util.DispatchableEvent;

/**
 * Tells that a data set was opened (id 1).
 */
public class AccessEvent extends DispatchableEvent
{
	private int id;

	public AccessEvent(Object source, int id)
	{
		super(source);
		this.id = id;
	}

	public int getID()
	{
		return id;
	}
}
