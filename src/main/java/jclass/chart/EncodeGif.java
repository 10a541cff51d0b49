package jclass.chart;

import java.awt.Image;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Encodes a chart image as GIF.
 */
public class EncodeGif extends Encode
{
	public void doEncode(Image image, OutputStream out) throws IOException, EncoderException
	{
		// Needs a GIF writer in javax.imageio; without one, EncoderException is thrown.
		encode(image, "gif", out);
	}
}
