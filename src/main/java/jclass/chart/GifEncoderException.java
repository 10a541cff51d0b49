package jclass.chart;

/**
 * Thrown when a chart cannot be saved as GIF.
 */
public class GifEncoderException extends EncoderException
{
	public GifEncoderException(String s)
	{
		// The message goes to EncoderException unchanged.
		super(s);
	}
}
