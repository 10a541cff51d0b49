package jclass.chart;

/**
 * Thrown when a chart cannot be saved as PNG.
 */
public class PngEncoderException extends EncoderException
{
	public PngEncoderException(String s)
	{
		// s becomes the exception's message.
		super(s);
	}
}
