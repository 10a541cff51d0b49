package jclass.datasource.components;

import jclass.datasource.DataModel;
import jclass.datasource.DataModelEvent;
import jclass.datasource.DataModelListener;
import jclass.datasource.DataTableModel;
import jclass.datasource.MetaDataModel;
import jclass.datasource.TreeData;
import jclass.datasource.treemodel.TreeNode;

/**
 * Binds a component to the current table of a level of a DataModel and calls
 * its callbacks when the table, the current row or a cell changes. The
 * callbacks for a new binding run inside setDataBinding.
 * A binding string is "model" (the root level) or "model.level", the names
 * given by DataModel.setName and to the level's node.
 * The model sends no event after a delete; the table read again after it
 * comes as a table change.
 */
public abstract class DataBinding implements DataModelListener
{
	protected DataModel dataModel;
	protected MetaDataModel metaData;
	protected DataTableModel dataTable;
	protected String dataBinding;

	/** @param component the bound component (null if the subclass is the component) */
	protected DataBinding(Object component)
	{
	}

	protected DataBinding(Object component, DataModel model, MetaDataModel meta)
	{
		this(component);
		// The callbacks run here, inside the superclass constructor, so a subclass's fields are
		// not yet initialized when they run.
		setDataBinding(model, meta);
	}

	/** Binds to the model and level the string names; unknown ones leave nothing bound. */
	public void setDataBinding(String binding)
	{
		dataBinding = binding;
		// The string splits at the first dot only, so "model.a.b" looks for a level named "a.b".
		int dot = binding == null ? -1 : binding.indexOf('.');
		DataModel model = DataModel.getDataModel(dot < 0 ? binding : binding.substring(0, dot));
		MetaDataModel meta = null;
		if (model != null && dot >= 0)
		{
			// The level is searched in the whole meta data tree, root first. Its node is cast to
			// MetaDataModel.
			meta = (MetaDataModel)model.getMetaDataTree().find(binding.substring(dot + 1));
			if (meta == null)
				model = null;
		}
		setDataBinding(model, meta);
	}

	/** Binds to the level of the meta data tree with the name; an unknown one leaves nothing bound. */
	public void setDataBinding(TreeData tree, String name)
	{
		// Here dataBinding holds only the level name, not "model.level".
		dataBinding = name;
		MetaDataModel meta = (MetaDataModel)tree.find(name);
		setDataBinding(meta == null ? null : meta.getDataModel(), meta);
	}

	/**
	 * Binds to the current table of a level.
	 * @param meta the level; null for the root level
	 */
	public void setDataBinding(DataModel model, MetaDataModel meta)
	{
		// The old model stops calling this binding first, so rebinding to the same model does not
		// add it as a listener twice.
		if (dataModel != null)
			dataModel.removeDataModelListener(this);
		dataModel = model;
		if (model != null && meta == null)
			meta = (MetaDataModel)model.getMetaDataTree().getRoot();
		metaData = meta;
		dataTable = meta == null ? null : meta.getCurrentDataTable();
		if (model != null)
			model.addDataModelListener(this);
		// The component learns whether data exists before tableChanged asks it to show the table.
		setDataAvailable(dataTable != null);
		if (dataTable != null)
			tableChanged();
	}

	/** @return the last binding string or level name set */
	public String getDataBinding()
	{
		return dataBinding;
	}

	/** @return the bound table, null if none */
	public DataTableModel getDataTableModel()
	{
		return dataTable;
	}

	/** @return the index of the row of the bound table, -1 if none */
	protected int getRowIndex(long bookmark)
	{
		// The bound table must not be null. A bookmark not found gives -1, which is passed on to
		// the callbacks.
		for (int i = 0; i < dataTable.getRowCount(); i++)
			if (dataTable.getRowIdentifier(i) == bookmark)
				return i;
		return -1;
	}

	public void dataModelChanged(DataModelEvent e)
	{
		// Tables are compared by identity; events for the other tables of the model are ignored.
		if (dataTable == null || e.getTable() != dataTable)
			return;
		int row = getRowIndex(e.getBookmark());
		switch (e.getCommand())
		{
		case DataModelEvent.BEFORE_MOVE_TO_CURRENT_ROW:
			// A false answer cancels the move, so the current row stays where it is.
			if (!beforeCurrentRowChange())
				e.cancelProposedAction();
			break;
		case DataModelEvent.AFTER_MOVE_TO_CURRENT_ROW:
			currentRowChanged(row);
			break;
		case DataModelEvent.AFTER_INSERT_ROW:
			rowInserted();
			break;
		case DataModelEvent.AFTER_CHANGE_CELL:
			cellDataChanged(row, e.getColumnName());
			break;
		// A cancelled edit and a committed row both mean the row shows different values now.
		case DataModelEvent.AFTER_CANCEL_ROW_CHANGES:
		case DataModelEvent.AFTER_COMMIT_ROW:
			rowDataChanged(row);
			break;
		}
	}

	/** A table of the bound level was built or read again: it is the bound table now. */
	public void dataModelCreated(DataModelEvent e)
	{
		// A table is matched to this binding by the identity of its level. For example, the detail
		// table built when the master's row moves replaces the bound table.
		if (metaData == null || e.getTable() == null || e.getTable().getMetaData() != metaData)
			return;
		dataTable = e.getTable();
		setDataAvailable(true);
		tableChanged();
	}

	/** @return false to stop the current row from changing */
	protected abstract boolean beforeCurrentRowChange();

	protected abstract void currentRowChanged(int row);

	protected abstract void rowDataChanged(int row);

	protected abstract void rowDeleted();

	protected abstract void rowInserted();

	/** @param available true while a table is bound */
	protected abstract void setDataAvailable(boolean available);

	protected void cellDataChanged(int row, String column)
	{
	}

	protected void tableChanged()
	{
	}
}
