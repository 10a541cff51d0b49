/*
 * Stand-in for JBuilder's data-access library: only what the jclass adapter uses.
 */
package borland.jbcl.dataset;

import java.util.EventObject;

/**
 * Tells that the current row of the source data set moved.
 */
public class NavigationEvent extends EventObject
{
	public NavigationEvent(Object source)
	{
		super(source);
	}
}
