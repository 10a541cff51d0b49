/*
 * Stand-in for JBuilder's data-access library: only what the jclass adapter uses.
 */
package borland.jbcl.dataset;

import java.util.EventListener;

public interface NavigationListener extends EventListener
{
	void navigated(NavigationEvent e);
}
