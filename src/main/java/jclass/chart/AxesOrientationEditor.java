package jclass.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

import jclass.chart.bean.AxisOrientationAdapter;

/**
 * Property editor for the axis orientation (one of MultiChart's ORIENT_ values, 0 to 7):
 * one button per value, in value order, the normal orientations above the inverted ones.
 * Each image shows its orientation as AxisOrientationAdapter draws it.
 */
public class AxesOrientationEditor extends RadioButtonImageEditor
{
	public AxesOrientationEditor()
	{
		int n = BaseChart.axesOrientationValues.length;
		Image[] images = new Image[n];
		for (int i = 0; i < n; i++)
		{
			// ARGB, so the pixels the axes leave undrawn stay transparent.
			images[i] = new BufferedImage(64, 48, BufferedImage.TYPE_INT_ARGB);
			Graphics g = images[i].getGraphics();
			g.setColor(Color.black);
			// The index stands for the orientation value, relying on the values being 0 to n-1 in
			// order.
			AxisOrientationAdapter.drawAxes(g, i, 0, 0, 64, 48);
			g.dispose();
		}
		// With 8 values this gives two rows of 4.
		init(n, BaseChart.axesOrientationStrings, BaseChart.axesOrientationValues, images,
			2, n / 2, "jclass.chart.MultiChart.");
	}
}
