package jclass.chart;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * Base of the image encoders used by JCChart.saveChartAs. An encoder has a
 * public no-argument constructor.
 */
public abstract class Encode
{
	/**
	 * Encodes the image to the stream and closes the stream.
	 */
	public abstract void doEncode(Image image, OutputStream out) throws IOException, EncoderException;

	/**
	 * Writes the image in the given javax.imageio format and closes the stream.
	 */
	protected static void encode(Image image, String format, OutputStream out)
		throws IOException, EncoderException
	{
		try
		{
			BufferedImage bi;
			if (image instanceof BufferedImage)
			{
				bi = (BufferedImage)image;
			}
			else
			{
				// An image still loading reports -1 with a null observer. Such an image is refused
				// here rather than drawn empty.
				int w = image.getWidth(null), h = image.getHeight(null);
				if (w <= 0 || h <= 0)
					throw new EncoderException("Image not ready.");
				// RGB without alpha: pixels start black, so transparent parts of the source come
				// out black.
				bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
				Graphics g = bi.getGraphics();
				g.drawImage(image, 0, 0, null);
				g.dispose();
			}
			// ImageIO.write returns false when no writer exists for the format.
			if (!ImageIO.write(bi, format, out))
				throw new EncoderException("No " + format + " writer.");
		}
		finally
		{
			// The stream is closed even when encoding fails.
			out.close();
		}
	}
}
