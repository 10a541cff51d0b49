package jclass.datasource;

import java.util.EventListener;

/**
 * Hears of the changes of a DataModel.
 */
public interface DataModelListener extends EventListener
{
	/** A row or cell changed, or is about to (see the commands of DataModelEvent). */
	void dataModelChanged(DataModelEvent e);

	/** A table was built or read again: its rows may all be new. */
	void dataModelCreated(DataModelEvent e);
}
