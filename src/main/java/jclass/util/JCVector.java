package jclass.util;

import java.util.Vector;

/**
 * A Vector whose setElementAt(int, Object) grows it to hold the index.
 */
public class JCVector extends Vector
{
	public JCVector()
	{
		super();
	}

	/**
	 * Sets the element at the index, growing the vector (with nulls) when the
	 * index is past its end.
	 */
	public synchronized void setElementAt(int index, Object obj)
	{
		// New slots are null. A negative index reaches Vector's setElementAt, which throws.
		if (index >= size())
		{
			setSize(index + 1);
		}
		// Calls Vector's (Object, int) overload; the arguments are in the reverse order of this
		// method's.
		setElementAt(obj, index);
	}
}
