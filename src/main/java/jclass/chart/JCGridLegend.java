/*
 * Lays out legend items in a grid of equal cells, with each data view's run of items filling one
 * column (VERTICAL) or one row (HORIZONTAL).
 */
package jclass.chart;

import java.awt.Dimension;
import java.awt.Rectangle;

/**
 * A legend whose items lie in a grid of equal cells: each data view takes a column (VERTICAL)
 * or a row (HORIZONTAL).
 */
public class JCGridLegend extends JCLegend
{
	public JCGridLegend()
	{
	}

	Dimension layoutItems()
	{
		// Every cell is as wide as the widest item and as tall as the tallest.
		int cellW = 0, cellH = 0;
		for (int i = 0; i < items.size(); i++)
		{
			Dimension d = ((Item)items.elementAt(i)).size;
			cellW = Math.max(cellW, d.width);
			cellH = Math.max(cellH, d.height);
		}
		int major = -1, minor = 0, maxMinor = 0;
		ChartDataView last = null;
		for (int i = 0; i < items.size(); i++)
		{
			Item it = (Item)items.elementAt(i);
			// A new column or row starts whenever the data view changes between consecutive items.
			// For example, in VERTICAL orientation, 3 items of A followed by 2 of B give 2 columns
			// and 3 rows.
			if (major < 0 || it.index.getDataView() != last)
			{
				major++;
				minor = 0;
				last = it.index.getDataView();
			}
			int col = (orientation == VERTICAL) ? major : minor;
			int row = (orientation == VERTICAL) ? minor : major;
			it.bounds = new Rectangle(col * (cellW + GAP), row * (cellH + GAP), it.size.width, cellH);
			maxMinor = Math.max(maxMinor, ++minor);
		}
		int cols = (orientation == VERTICAL) ? major + 1 : maxMinor;
		int rows = (orientation == VERTICAL) ? maxMinor : major + 1;
		// The trailing GAP is dropped. With no items, major stays -1, so the expression goes
		// negative and is clamped to 0.
		return new Dimension(Math.max(0, cols * (cellW + GAP) - GAP), Math.max(0, rows * (cellH + GAP) - GAP));
	}
}
