/*
 * Tests the two-way binding between a data set and the DataTable at the root of the binding's data
 * model. Changes made through the table must reach the data set, and posts, moves and reopens in
 * the data set must reach the table; assertAgree compares every cell of both. Listener records
 * model events and can veto one command. FailingDataSet throws from saving, moving and writing
 * ints, so tests can check that model events stay on after a failure. Row statuses are compared as
 * raw numbers: 1 after an edit, 2 for a new row, 4 once committed.
 */
package jclass.datasource.jbuilder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import borland.jbcl.dataset.Column;
import borland.jbcl.dataset.DataSetException;
import borland.jbcl.dataset.StorageDataSet;

import java.sql.Types;
import java.util.Vector;

import jclass.datasource.BaseMetaData;
import jclass.datasource.DataModel;
import jclass.datasource.DataModelEvent;
import jclass.datasource.DataModelException;
import jclass.datasource.DataModelListener;

import org.junit.Test;

public class JBuilderDataBindingTest
{
	/** Records the commands it hears and the row last committed, and cancels the command named in veto. */
	static class Listener implements DataModelListener
	{
		/**
		 * Commands heard, in order, boxed for the Vector.
		 */
		Vector commands = new Vector();
		long committed;
		/**
		 * Starts at -1, which the tests use as no veto.
		 */
		int veto = -1;

		public void dataModelChanged(DataModelEvent e)
		{
			commands.addElement(new Integer(e.getCommand()));
			// The bookmark of the last committed row is kept so a test can check which row a post
			// committed.
			if (e.getCommand() == DataModelEvent.AFTER_COMMIT_ROW)
				committed = e.getBookmark();
			if (e.getCommand() == veto)
				e.cancelProposedAction();
		}

		public void dataModelCreated(DataModelEvent e) {}

		boolean heard(int command) { return commands.contains(new Integer(command)); }
	}

	/** A data set that refuses to save, move or write an int while fail is set. */
	static class FailingDataSet extends StorageDataSet
	{
		boolean fail;

		/**
		 * Each override calls this before delegating, so while fail is set the call throws before
		 * the data set changes.
		 */
		void check() throws DataSetException
		{
			if (fail)
				throw new DataSetException("refused");
		}

		public void saveChanges() throws DataSetException { check(); super.saveChanges(); }
		public boolean goToRow(int row) throws DataSetException { check(); return super.goToRow(row); }
		public void setInt(String name, int value) throws DataSetException { check(); super.setInt(name, value); }
	}

	/** Columns name (String), qty (int), price (double); rows a, b, c. */
	static StorageDataSet dataSet() throws DataSetException
	{
		return dataSet(new StorageDataSet());
	}

	/**
	 * Filling an instance passed in by the caller lets the failing subclass get the same rows.
	 */
	static StorageDataSet dataSet(StorageDataSet ds) throws DataSetException
	{
		ds.addColumn(new Column("name", 16));
		ds.addColumn(new Column("qty", 4));
		ds.addColumn(new Column("price", 7));
		// Row i gets name a, b or c, qty i + 1 and price 1.5 times i, so row 1 holds b, 2 and 1.5.
		for (int i = 0; i < 3; i++)
		{
			ds.insertRow(false);
			ds.setString("name", "abc".substring(i, i + 1));
			ds.setInt("qty", i + 1);
			ds.setDouble("price", 1.5 * i);
		}
		ds.post();
		return ds;
	}

	static DataTable table(StorageDataSet ds)
	{
		return (DataTable)JBuilderDataBinding.getBinding(ds).getDataModel().getDataTableTree().getRoot();
	}

	/** The table holds the rows of the data set; the data set keeps its current row. */
	static void assertAgree(DataTable t, StorageDataSet ds) throws DataSetException
	{
		// Data set events are off while the rows are walked, so the moves do not reach the model,
		// and the current row is restored afterwards.
		int current = ds.getRow();
		ds.enableDataSetEvents(false);
		assertEquals(ds.getRowCount(), t.getRowCount());
		for (int r = 0; r < t.getRowCount(); r++)
		{
			ds.goToRow(r);
			for (int c = 0; c < ds.getColumnCount(); c++)
			{
				String col = ds.getColumn(c).getColumnName();
				// Cells are compared as objects, so the table must return the same types the data
				// set does.
				assertEquals(ds.getObject(col), t.getResultData(t.getRowIdentifier(r), col));
			}
		}
		ds.goToRow(current);
		ds.enableDataSetEvents(true);
	}

	@Test
	public void bindingShowsTheDataSet() throws Exception
	{
		StorageDataSet ds = dataSet();
		JBuilderDataBinding binding = JBuilderDataBinding.getBinding(ds);
		DataTable t = table(ds);
		assertEquals(3, t.getMetaData().getColumnCount());
		// The int column must report the JDBC INTEGER type.
		assertEquals(Types.INTEGER, t.getMetaData().getColumnObject("qty").getColumnType());
		assertEquals(new Integer(2), t.getResultData(t.getRowIdentifier(1), "qty"));
		assertAgree(t, ds);
		// getBinding must return the same binding for the same data set.
		assertSame(binding, JBuilderDataBinding.getBinding(ds));
	}

	@Test
	public void modelChangesReachTheDataSet() throws Exception
	{
		StorageDataSet ds = dataSet();
		DataModel model = JBuilderDataBinding.getBinding(ds).getDataModel();
		DataTable t = table(ds);

		long b = t.getRowIdentifier(1);
		// An edit sets the row's status to 1. Committing changes it to 4 and writes the value to
		// the data set's current row.
		t.setValueAt(b, "qty", new Integer(20));
		assertEquals(1, t.getRowStatus(b));
		assertTrue(t.commitRow(null, b));
		assertEquals(4, t.getRowStatus(b));
		assertEquals(20, ds.getInt("qty"));

		// A new row has status 2 until it is committed, after which the data set has four rows.
		b = t.addRow(null);
		t.setValueAt(b, "name", "d");
		t.setValueAt(b, "qty", new Integer(4));
		t.setValueAt(b, "price", new Double(6));
		assertEquals(2, t.getRowStatus(b));
		t.commitRow(null, b);
		assertEquals(4, ds.getRowCount());
		assertAgree(t, ds);

		t.setValueAt(t.getRowIdentifier(0), "name", "x");
		// Cancelling restores the row's committed value, a.
		t.cancelRowChanges(null, t.getRowIdentifier(0));
		assertEquals("a", t.getResultData(t.getRowIdentifier(0), "name"));
		assertAgree(t, ds);

		t.deleteRow(null, t.getRowIdentifier(0));
		assertEquals(3, ds.getRowCount());
		assertAgree(t, ds);

		// Moving the model to a row moves the data set's current row too.
		model.moveToRow(null, t, t.getRowIdentifier(2));
		assertEquals(2, ds.getRow());

		// a change the model does not hear of shows after a requery
		ds.enableDataSetEvents(false);
		ds.setString("name", "q");
		ds.post();
		ds.enableDataSetEvents(true);
		t.requeryLevel();
		assertEquals("q", t.getResultData(t.getRowIdentifier(2), "name"));
		assertAgree(t, ds);
	}

	@Test
	public void forbiddenDeleteAndInsertThrow() throws Exception
	{
		StorageDataSet ds = dataSet();
		DataTable t = table(ds);
		BaseMetaData meta = (BaseMetaData)t.getMetaData();
		String tableName = meta.getColumnObject("name").getTableName();
		// Delete and insert are turned off for the table behind the name column.
		meta.setDeleteAllowed(tableName, false);
		meta.setInsertAllowed(tableName, false);
		try
		{
			t.deleteRow(null, t.getRowIdentifier(0));
			fail();
		}
		catch (DataModelException e)
		{
			// A delete is refused with code 5 and an insert with code 1, and the data set keeps
			// its three rows.
			assertEquals(5, e.getCode());
			assertEquals("Delete Not Allowed", e.getMessage());
		}
		try
		{
			t.addRow(null);
			fail();
		}
		catch (DataModelException e)
		{
			assertEquals(1, e.getCode());
		}
		assertEquals(3, ds.getRowCount());
		assertAgree(t, ds);
	}

	@Test
	public void listenerStopsDeleteAndCommit() throws Exception
	{
		StorageDataSet ds = dataSet();
		DataTable t = table(ds);
		Listener l = new Listener();
		t.getMetaData().getDataModel().addDataModelListener(l);
		long b = t.getRowIdentifier(0);
		// A vetoed delete leaves all three rows; a vetoed commit returns false and leaves the row
		// at status 1.
		l.veto = DataModelEvent.BEFORE_DELETE_ROW;
		t.deleteRow(null, b);
		assertEquals(3, ds.getRowCount());

		l.veto = DataModelEvent.BEFORE_COMMIT_ROW;
		t.setValueAt(b, "qty", new Integer(9));
		assertFalse(t.commitRow(null, b));
		assertEquals(1, t.getRowStatus(b));
	}

	@Test
	public void dataSetChangesReachTheModel() throws Exception
	{
		StorageDataSet ds = dataSet();
		DataTable t = table(ds);
		DataModel model = t.getMetaData().getDataModel();
		Listener l = new Listener();
		model.addDataModelListener(l);

		// Moving the data set makes its row the table's current bookmark.
		ds.goToRow(2);
		long b = t.getRowIdentifier(2);
		assertEquals(b, t.getCurrentBookmark());
		ds.setString("name", "z");
		ds.post();
		assertEquals("z", t.getResultData(b, "name"));
		assertEquals(4, t.getRowStatus(b));
		assertTrue(l.heard(DataModelEvent.AFTER_MOVE_TO_CURRENT_ROW));
		assertTrue(l.heard(DataModelEvent.AFTER_CHANGE_CELL));
		assertTrue(l.heard(DataModelEvent.AFTER_COMMIT_ROW));

		// a row the data set inserts and posts is committed; a model edit changes that row only
		ds.goToRow(0);
		ds.insertRow(false);
		b = t.getRowIdentifier(1);
		ds.setString("name", "n");
		ds.setDouble("price", 9);
		ds.post();
		assertEquals(b, l.committed);
		// The identifier is read again after the post and must show status 4; editing that row
		// through the model must keep table and set in agreement.
		b = t.getRowIdentifier(1);
		assertEquals(4, t.getRowStatus(b));
		t.setValueAt(b, "qty", new Integer(78));
		assertAgree(t, ds);
		// and it shifts the rows after it
		ds.goToRow(2);
		assertEquals(4, t.getRowCount());
		assertEquals("b", t.getResultData(t.getCurrentBookmark(), "name"));

		// reopening the data set reads it again
		ds.enableDataSetEvents(false);
		ds.setString("name", "r");
		ds.post();
		ds.enableDataSetEvents(true);
		// Closing and reopening the data set rereads it, so a change made while its events were
		// off becomes visible.
		ds.close();
		ds.open();
		assertEquals("r", t.getResultData(t.getRowIdentifier(2), "name"));

		// with model events off the data set's moves are not followed
		model.enableDataModelEvents(false);
		ds.goToRow(1);
		assertEquals(t.getRowIdentifier(0), t.getCurrentBookmark());
	}

	@Test
	public void failuresLeaveModelEventsOn() throws Exception
	{
		FailingDataSet ds = new FailingDataSet();
		DataTable t = table(dataSet(ds));
		DataModel model = t.getMetaData().getDataModel();
		Listener l = new Listener();
		model.addDataModelListener(l);
		// While fail is set, every write, move and save through the overrides throws.
		ds.fail = true;
		try
		{
			t.setValueAt(t.getRowIdentifier(0), "qty", new Integer(5));
			fail();
		}
		catch (DataModelException e) {}
		// Model events must still be on after each refused call, or later data set changes would
		// go unheard.
		assertTrue("after a refused write", model.getEventsEnabled());
		try
		{
			t.moveToRow(t.getRowIdentifier(2));
			fail();
		}
		catch (DataModelException e) {}
		assertTrue("after a refused move", model.getEventsEnabled());

		// a row the data set posts but fails to save
		ds.setString("name", "z");
		ds.post();
		assertTrue("after a failed save", model.getEventsEnabled());
		ds.fail = false;
		// With fail cleared, a move must reach the listener, showing events were not left off.
		ds.goToRow(1);
		assertTrue(l.heard(DataModelEvent.AFTER_MOVE_TO_CURRENT_ROW));
	}

	@Test
	public void byteArrayCellTakesBytes() throws Exception
	{
		StorageDataSet ds = new StorageDataSet();
		// The column holds byte arrays, which the table reads and writes as byte[].
		ds.addColumn(new Column("data", 18));
		ds.insertRow(false);
		ds.setByteArray("data", new byte[] { 1, 2 }, 2);
		ds.post();
		DataTable t = table(ds);
		long b = t.getRowIdentifier(0);
		assertArrayEquals(new byte[] { 1, 2 }, (byte[])t.getResultData(b, "data"));
		// Writing a three-byte array through the table replaces the two stored bytes in the data
		// set.
		t.setValueAt(b, "data", new byte[] { 3, 4, 5 });
		assertArrayEquals(new byte[] { 3, 4, 5 }, ds.getByteArray("data"));
	}
}
