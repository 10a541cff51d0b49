package jclass.chart;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * A text shown on the chart, either where it has been moved to or, when it is attached to a
 * data point, beside that point (up and to the right, by the chart's offset). A dwell label
 * is shown only while the pointer rests on its point.
 */
public class JCChartLabel extends ChartText
{
	/** Largest distance (pixels) from the label's point at which a dwell label pops up. */
	static final int DWELL_RANGE = 10;

	protected JCDataIndex dataIndex = null;
	protected boolean isDwellLabel = false;
	protected int dwellDelay = 0;

	public JCChartLabel()
	{
	}

	public JCDataIndex getDataIndex()
	{
		return dataIndex;
	}

	/**
	 * Attaches the label to a data point (null: the label stays where it is moved to).
	 */
	public void setDataIndex(JCDataIndex di)
	{
		dataIndex = di;
		setChanged(true, 2);
	}

	/**
	 * Returns the data view of the point the label is attached to, or null.
	 */
	public ChartDataView getDataView()
	{
		return (dataIndex == null) ? null : dataIndex.getDataView();
	}

	public boolean getIsDwellLabel()
	{
		return isDwellLabel;
	}

	/**
	 * A dwell label is hidden until the pointer rests on its point.
	 */
	public void setIsDwellLabel(boolean b)
	{
		// An unchanged value returns at once, so the parent's dwell list gets no second add and no
		// stray remove.
		if (isDwellLabel == b)
			return;
		isDwellLabel = b;
		// Without a parent, only the flag and the showing state change.
		if (parent != null)
		{
			if (b)
				parent.addToDwellLabels(this);
			else
				parent.removeFromDwellLabels(this);
		}
		// A dwell label starts hidden; turning dwell off shows it.
		setIsShowing(!b);
	}

	/**
	 * Returns the time (ms) the pointer must rest before a dwell label shows; 0 or less shows it
	 * at once.
	 */
	public int getDwellDelay()
	{
		return dwellDelay;
	}

	public void setDwellDelay(int ms)
	{
		dwellDelay = ms;
	}

	/**
	 * Returns true if the picked point is this label's point and the pointer is near it.
	 */
	public boolean shouldPopupHere(JCDataIndex di)
	{
		// Equality ignores distance, so the distance is checked here: 10 pixels pops the label up,
		// 11 does not.
		return dataIndex != null && di != null && dataIndex.equals(di) &&
			di.getDistance() <= DWELL_RANGE;
	}

	public void recalc()
	{
		super.recalc();
		place();
	}

	public void draw(Graphics g)
	{
		// The label is placed again on each draw, so it follows the point's current position.
		if (isShowing)
			place();
		super.draw(g);
	}

	/**
	 * Moves an attached label beside its point; the point is given in the chart's coordinates,
	 * the label lies in its drawing area.
	 */
	private void place()
	{
		ChartDataView cdv = (dataIndex == null) ? null : dataIndex.getDataView();
		if (cdv == null || parent == null || !parent.isDisplayable() || dataIndex.getSeriesIndex() >= cdv.getNumSeries())
			return; // not attached, not shown yet, or its series is gone
		Point p = parent.unpick(cdv, dataIndex.getPoint(), dataIndex.getSeriesIndex());
		if (p == null)
			return;
		Rectangle r = parent.getDrawingArea();
		int off = parent.getOffset();
		// The label's bottom sits offset pixels above and to the right of the point. Point
		// (120,80), drawing area at (20,10), offset 5, height 15: move(105, 50).
		move(p.x - r.x + off, p.y - r.y - off - getHeight());
	}

	/**
	 * Reads the text settings and prefix.dataIndex (the name of an index given by indexNameN),
	 * prefix.isDwellLabel and prefix.dwellDelay.
	 */
	public void loadParams(String prefix, JCChart chart)
	{
		super.loadParams(prefix, chart);
		String name = chart.getParam(prefix + ".dataIndex");
		// The index must already be in indexHashtable (defined by indexNameN). An unknown name
		// leaves the label unattached.
		if (name != null && chart.indexHashtable != null && chart.indexHashtable.get(name) != null)
			setDataIndex((JCDataIndex)chart.indexHashtable.get(name));
		// A missing parameter keeps the current value.
		setDwellDelay(JCChart.getConverter().toInt(chart.getParam(prefix + ".dwellDelay"), dwellDelay));
		setIsDwellLabel(JCChart.getConverter().toBoolean(chart.getParam(prefix + ".isDwellLabel"), isDwellLabel));
	}

	public void saveParams(String prefix, HTMLSaveDriver out)
	{
		super.saveParams(prefix, out);
		// The defaults false and 0 are the values a new label has.
		out.writeParam(prefix + ".isDwellLabel", false, isDwellLabel);
		out.writeParam(prefix + ".dwellDelay", 0, dwellDelay);
	}
}
