package jclass.bwt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays components out in rows of a fixed number of columns, in the order they
 * were added. Each column is as wide as its widest component and each row as
 * high as its highest; a component fills its column's width and keeps its
 * preferred height, centred in its row.
 */
public class JCAlignerLayout implements LayoutManager {

	/**
	 * columns must be positive: measure and rows divide by it.
	 */
	int columns, hgap, vgap;

	public JCAlignerLayout(int columns, int hgap, int vgap) {
		this.columns = columns;
		this.hgap = hgap;
		this.vgap = vgap;
	}

	/**
	 * Components are not tracked; each layout reads the container's children afresh.
	 */
	public void addLayoutComponent(String name, Component comp) {}

	public void removeLayoutComponent(Component comp) {}

	/** Fills widths[column] and heights[row] from the preferred sizes */
	void measure(Container parent, int[] widths, int[] heights) {
		for (int i = 0; i < parent.getComponentCount(); i++) {
			Dimension d = parent.getComponent(i).getPreferredSize();
			widths[i % columns] = Math.max(widths[i % columns], d.width);
			heights[i / columns] = Math.max(heights[i / columns], d.height);
		}
	}

	int rows(Container parent) {
		// Rounds up: 7 components in 3 columns make 3 rows.
		return (parent.getComponentCount() + columns - 1) / columns;
	}

	public Dimension preferredLayoutSize(Container parent) {
		int[] widths = new int[columns];
		int[] heights = new int[rows(parent)];
		measure(parent, widths, heights);
		Insets in = parent.getInsets();
		// Gaps lie only between columns and rows. Example: 3 columns with hgap 5 add 10 pixels,
		// even when fewer than 3 components exist.
		Dimension d = new Dimension(in.left + in.right + hgap * (columns - 1),
			in.top + in.bottom + vgap * Math.max(0, heights.length - 1));
		for (int i = 0; i < widths.length; i++)
			d.width += widths[i];
		for (int i = 0; i < heights.length; i++)
			d.height += heights[i];
		return d;
	}

	public Dimension minimumLayoutSize(Container parent) {
		// Nothing shrinks, so the minimum is the preferred size.
		return preferredLayoutSize(parent);
	}

	public void layoutContainer(Container parent) {
		int[] widths = new int[columns];
		int[] heights = new int[rows(parent)];
		measure(parent, widths, heights);
		Insets in = parent.getInsets();
		int x = in.left, y = in.top;
		for (int i = 0; i < parent.getComponentCount(); i++) {
			int col = i % columns, row = i / columns;
			// Each multiple of columns starts a new row, below the previous row's height plus
			// vgap.
			if (col == 0 && i > 0) {
				x = in.left;
				y += heights[row - 1] + vgap;
			}
			Component c = parent.getComponent(i);
			int h = c.getPreferredSize().height;
			// The container's actual size is ignored. Example: row height 30, component height 20
			// places it 5 pixels down; odd differences round toward the top.
			c.setBounds(x, y + (heights[row] - h) / 2, widths[col], h);
			x += widths[col] + hgap;
		}
	}
}
