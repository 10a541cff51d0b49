/*
 * Stand-in for JBuilder's data-access library: only what the jclass adapter uses.
 */
package borland.jbcl.dataset;

import java.util.EventListener;

public interface AccessListener extends EventListener
{
	void accessChange(AccessEvent e);
}
