/*
 * Stand-in for JBuilder's data-access library: only what the jclass adapter uses.
 */
package borland.jbcl.dataset;

public class DataSetException extends Exception
{
	public DataSetException(String message)
	{
		super(message);
	}
}
