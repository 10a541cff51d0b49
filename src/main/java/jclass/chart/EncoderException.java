package jclass.chart;

/**
 * Thrown when a chart image cannot be encoded.
 */
public class EncoderException extends Exception
{
	public EncoderException(String s)
	{
		// Thrown by Encode when the image has no size or no writer exists.
		super(s);
	}
}
