package jclass.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;

import jclass.util.JCVector;

/**
 * Carries out one trigger action on a chart area, from the mouse press
 * (construction) through the drags (show) to the release (end) or cancel.
 * Points are in the chart's drawing area coordinates.
 * Actions: 0 rotate, 1 zoom, 2 translate, 3 edit, 5 depth (JCChart handles 4 pick and 6 customize).
 */
class ChartActionHandler
{
	JCChartArea area;
	JCChart chart;
	int action;
	/** Press point and last point shown */
	int x0, y0, x1, y1;
	/** Whether a rubber band is drawn */
	boolean banded = false;
	/** 3D view at the press */
	int depth0, elevation0, rotation0;
	/** Axes with their bounds at the press (translate) */
	JCAxis[] axes;
	double[] min0, max0;
	boolean[] minDefault0, maxDefault0;
	/** Point being edited, with its value at the press */
	JCDataIndex editIndex;
	double editValue0;

	ChartActionHandler(JCChartArea area, EventTrigger trigger, int x, int y)
	{
		this.area = area;
		chart = area.getParent();
		action = trigger.action;
		x0 = x1 = x;
		y0 = y1 = y;
		// Saves what cancel restores.
		switch (action)
		{
		case 0:
		case 5:
			depth0 = area.getDepth();
			elevation0 = area.getElevation();
			rotation0 = area.getRotation();
			break;
		case 2:
			saveAxes();
			for (int i = 0; i < axes.length; i++)
				chart.translateStart(axes[i]);
			break;
		case 3:
			// Only a real point (a series and an index) on an editable y axis can be edited;
			// otherwise editIndex stays null and drags do nothing.
			editIndex = area.pick(new Point(x, y), null, -1);
			if (editIndex != null && (editIndex.getSeries() == null || editIndex.getPoint() < 0
					|| !editIndex.getDataView().getYAxis().getIsEditable()))
				editIndex = null;
			if (editIndex != null)
				editValue0 = editIndex.getSeries().getY(editIndex.getPoint());
			break;
		}
	}

	/**
	 * Follows a mouse drag to the point.
	 */
	void show(int x, int y)
	{
		switch (action)
		{
		case 0:
			// 90 degrees across the chart area, as in the 3D view editor's cube
			area.setElevation(JCChartUtil.clamp(elevation0 + (y - y0) * 90 / Math.max(area.getHeight(), 1), -45, 45));
			// The sign is reversed, so a drag to the right lowers the rotation.
			area.setRotation(JCChartUtil.clamp(rotation0 - (x - x0) * 90 / Math.max(area.getWidth(), 1), -45, 45));
			break;
		case 1:
			eraseBand();
			x1 = x;
			y1 = y;
			drawBand();
			break;
		case 2:
			for (int i = 0; i < axes.length; i++)
			{
				JCAxis a = axes[i];
				int len = Math.max(a.pixelLength(), 1);
				double range = a.isLogarithmic ?
					JCChartUtil.log10(max0[i]) - JCChartUtil.log10(min0[i]) : max0[i] - min0[i];
				// pixels moved along the axis; y grows downwards
				int d = a.getIsVertical() ? y0 - y : x - x0;
				// The bounds are reset to the press values before each shift, so shifts don't add
				// up across drags.
				a.min.value = min0[i];
				a.max.value = max0[i];
				// Example: range 100 over 400 pixels with a drag of 40 shifts the bounds by -10,
				// so the data follows the mouse.
				chart.translate(-d * range / len, a, i == axes.length - 1);
			}
			break;
		case 3:
			editPoint(x, y);
			break;
		case 5:
			// One unit of depth per pixel of vertical drag, kept in 0..500.
			area.setDepth(JCChartUtil.clamp(depth0 + (y - y0), 0, 500));
			break;
		}
	}

	/**
	 * Ends the action at the point.
	 */
	void end(int x, int y)
	{
		// The final point is applied first, and the XOR band is erased before zooming so it is not
		// left on the screen.
		show(x, y);
		eraseBand();
		if (action == 1)
		{
			zoomAxes();
			area.setChanged(true, 2);
		}
	}

	/**
	 * Ends the action, restoring the state before it.
	 */
	void cancel()
	{
		eraseBand();
		if (action == 0 || action == 5)
		{
			area.setDepth(depth0);
			area.setElevation(elevation0);
			area.setRotation(rotation0);
		}
		else if (action == 3 && editIndex != null)
		{
			setValue(editValue0);
		}
		else if (action == 2)
		{
			for (int i = 0; i < axes.length; i++)
			{
				JCAxis a = axes[i];
				a.min.value = min0[i];
				a.max.value = max0[i];
				a.min.isDefault = minDefault0[i];
				a.max.isDefault = maxDefault0[i];
				// Axes are marked without notifying; the chart area is notified once at the end.
				a.setChanged(true, 2, false);
				chart.sendEvent(a);
			}
			area.setChanged(true, 2);
		}
	}

	private void saveAxes()
	{
		JCVector v = area.getAxes();
		int n = v.size();
		axes = new JCAxis[n];
		min0 = new double[n];
		max0 = new double[n];
		minDefault0 = new boolean[n];
		maxDefault0 = new boolean[n];
		for (int i = 0; i < n; i++)
		{
			JCAxis a = (JCAxis)v.elementAt(i);
			axes[i] = a;
			min0[i] = a.min.value;
			max0[i] = a.max.value;
			minDefault0[i] = a.min.isDefault;
			maxDefault0[i] = a.max.isDefault;
		}
	}

	/** Zooms each axis to the band between the press and the last point */
	private void zoomAxes()
	{
		Rectangle r = area.getDrawingArea();
		for (Enumeration e = area.getAxes().elements(); e.hasMoreElements();)
		{
			JCAxis a = (JCAxis)e.nextElement();
			if (a.getIsVertical())
				chart.zoom(a.toData(y0 - r.y), a.toData(y1 - r.y), a, false);
			else
				chart.zoom(a.toData(x0 - r.x), a.toData(x1 - r.x), a, false);
		}
	}

	/** Gives the edited point the value of its y axis at the point */
	private void editPoint(int x, int y)
	{
		if (editIndex == null)
			return;
		JCAxis a = editIndex.getDataView().getYAxis();
		Rectangle r = area.getDrawingArea();
		setValue(a.getIsVertical() ? a.toData(y - r.y) : a.toData(x - r.x));
	}

	private void setValue(double v)
	{
		// a VectorDataSource shares this array, so its data changes too
		editIndex.getSeries().y[editIndex.getPoint()] = v;
		// The same change mask the view's property setters use.
		editIndex.getDataView().changed(548);
	}

	/**
	 * Draws the rubber band in XOR mode (drawn again, it is erased).
	 */
	private void drawBand()
	{
		// With no graphics the band is not drawn and banded is not toggled, so eraseBand does
		// nothing.
		Graphics g = chart.getGraphics();
		if (g == null)
			return;
		Rectangle d = chart.getDrawingArea();
		Color bg = chart.getBackground();
		Color fg = chart.getForeground();
		g.translate(d.x, d.y);
		g.setColor(fg == null ? Color.black : fg);
		g.setXORMode(bg == null ? Color.white : bg);
		// The rectangle is normalised because the drag can go in any direction.
		g.drawRect(Math.min(x0, x1), Math.min(y0, y1), Math.abs(x1 - x0), Math.abs(y1 - y0));
		g.dispose();
		// Each call draws or erases the band, so this tracks whether it is on the screen.
		banded = !banded;
	}

	private void eraseBand()
	{
		if (banded)
			drawBand();
	}
}
