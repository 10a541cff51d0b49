/*
 * Stand-in for JBuilder's data-access library: only what the jclass adapter uses.
 */
package borland.jbcl.util;

/**
 * A typed value. This stand-in carries only the type; type 1 is the null value.
 */
public class Variant
{
	private int type;

	public Variant(int type)
	{
		this.type = type;
	}

	public int getType()
	{
		return type;
	}
}
