package jclass.chart;

import java.awt.Image;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Encodes a chart image as PNG.
 */
public class EncodePng extends Encode
{
	public void doEncode(Image image, OutputStream out) throws IOException, EncoderException
	{
		// Needs a PNG writer in javax.imageio; without one, EncoderException is thrown.
		encode(image, "png", out);
	}
}
