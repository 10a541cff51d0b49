/*
 * Buffers a streamed image as default RGB and sends it on, turned, to the consumer in a single
 * setPixels call when the image completes.
 */
package jclass.chart;

import java.awt.image.ColorModel;
import java.awt.image.ImageFilter;

/**
 * An image filter that turns an image counter-clockwise by 90 (1), 180 (2) or 270 (3) degrees.
 * The pixels are collected and sent on, turned, when the source image is complete.
 */
public class RotateFilter extends ImageFilter
{
	private int rotation;
	private int w, h;
	private int[] pixels;

	public RotateFilter(int rotation)
	{
		this.rotation = rotation;
	}

	public void setDimensions(int width, int height)
	{
		w = width;
		h = height;
		pixels = new int[w * h];
		// Only a half turn keeps the width and height; turns of 90 and 270 degrees swap them.
		if (rotation == 2)
			consumer.setDimensions(w, h);
		else
			consumer.setDimensions(h, w);
	}

	public void setColorModel(ColorModel model)
	{
		// The stored pixels are already converted to default RGB, so that is the model the
		// consumer gets.
		consumer.setColorModel(ColorModel.getRGBdefault());
	}

	public void setHints(int hints)
	{
		consumer.setHints(TOPDOWNLEFTRIGHT | COMPLETESCANLINES | SINGLEPASS | (hints & SINGLEFRAME));
	}

	public void setPixels(int x, int y, int pw, int ph, ColorModel model, byte[] p, int off, int scan)
	{
		// Byte pixels are masked with 0xff so that indexes 128 to 255 are not read as negative.
		for (int j = 0; j < ph; j++)
			for (int i = 0; i < pw; i++)
				pixels[(y + j) * w + x + i] = model.getRGB(p[off + j * scan + i] & 0xff);
	}

	public void setPixels(int x, int y, int pw, int ph, ColorModel model, int[] p, int off, int scan)
	{
		for (int j = 0; j < ph; j++)
			for (int i = 0; i < pw; i++)
				pixels[(y + j) * w + x + i] = model.getRGB(p[off + j * scan + i]);
	}

	public void imageComplete(int status)
	{
		if (status != IMAGEERROR && status != IMAGEABORTED && pixels != null)
		{
			int nw = (rotation == 2) ? w : h;
			int nh = (rotation == 2) ? h : w;
			int[] out = new int[nw * nh];
			for (int y = 0; y < h; y++)
			{
				for (int x = 0; x < w; x++)
				{
					int p = pixels[y * w + x];
					// Any rotation other than 1 or 2 takes the 270-degree branch. For rotation 1
					// with w=3 and h=2, the top-left pixel lands at row 2, column 0, the bottom
					// left.
					switch (rotation)
					{
					case 1:
						out[(w - 1 - x) * nw + y] = p;
						break;
					case 2:
						out[(h - 1 - y) * nw + (w - 1 - x)] = p;
						break;
					default:
						out[x * nw + (h - 1 - y)] = p;
						break;
					}
				}
			}
			consumer.setPixels(0, 0, nw, nh, ColorModel.getRGBdefault(), out, 0, nw);
		}
		// The status is passed on even after an error or an abort, when no pixels are sent.
		consumer.imageComplete(status);
	}
}
