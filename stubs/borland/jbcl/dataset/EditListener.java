/*
 * Stand-in for JBuilder's data-access library: only what the jclass adapter uses.
 */
package borland.jbcl.dataset;

import java.util.EventListener;

/**
 * Told around the inserts, cancels and deletes of a storage data set.
 */
public interface EditListener extends EventListener
{
	void inserting(DataSet dataSet);
	void inserted(DataSet dataSet);
	void canceling(DataSet dataSet);
	void deleting(DataSet dataSet);
	void deleted(DataSet dataSet);
}
