package jclass.base;

import java.applet.Applet;

/**
 * A BaseComponent whose applet and offscreen image are not serialized with it.
 */
public class TransientComponent extends BaseComponent
{
	/**
	 * Both constructors only pass their arguments on; the transient fields are BaseComponent's.
	 */
	public TransientComponent()
	{
		super();
	}

	public TransientComponent(Applet applet, String name)
	{
		super(applet, name);
	}
}
