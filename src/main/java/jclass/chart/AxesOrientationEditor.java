package jclass.chart;

import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * Property editor for the axis orientation (one of MultiChart's ORIENT_ values, 0 to 7):
 * one button per value, in value order, the normal orientations above the inverted ones.
 * The images are blank placeholders.
 */
public class AxesOrientationEditor extends RadioButtonImageEditor
{
	public AxesOrientationEditor()
	{
		int n = BaseChart.axesOrientationValues.length;
		Image[] images = new Image[n];
		for (int i = 0; i < n; i++)
		{
			images[i] = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
		}
		init(n, BaseChart.axesOrientationStrings, BaseChart.axesOrientationValues, images,
			2, n / 2, "jclass.chart.MultiChart.");
	}
}
