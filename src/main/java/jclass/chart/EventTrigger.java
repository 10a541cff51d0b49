package jclass.chart;

import java.awt.Event;
import java.io.Serializable;

/**
 * An EventTrigger maps a set of keyboard modifiers, held down while the mouse
 * is pressed, to a chart action.
 * The actions are 0 rotate, 1 zoom, 2 translate, 3 edit, 4 pick, 5 depth and
 * 6 customize; -1 does nothing.
 */
public class EventTrigger implements Serializable
{
	/** The modifier mask, as adjustModifier returns it */
	public int modifiers = 0;
	/** The action started by the trigger */
	public int action = -1;

	/** Names of the trigger actions */
	public static final String[] trigger_strings =
	{
		"None", "Rotate", "Zoom", "Translate", "Edit", "Pick", "Depth", "Customize"
	};
	/** Values of the trigger actions */
	public static final int[] trigger_values =
	{
		-1, 0, 1, 2, 3, 4, 5, 6
	};

	/**
	 * Defaults: no modifiers and action -1, which does nothing.
	 */
	public EventTrigger() {}

	/**
	 * Creates a trigger.
	 * @param modifiers java.awt.Event modifier mask
	 * @param action the action to start
	 */
	public EventTrigger(int modifiers, int action)
	{
		// Goes through setModifiers so the mask is normalised. The public field can still be set
		// directly without this.
		setModifiers(modifiers);
		this.action = action;
	}

	/**
	 * Normalises a modifier mask: only the shift, control, meta and alt
	 * keys count (mouse button bits are dropped).
	 */
	public static int adjustModifier(int mod)
	{
		// Any bit outside these four masks is cleared, so triggers are compared on these keys
		// alone.
		return mod & (Event.SHIFT_MASK | Event.CTRL_MASK | Event.META_MASK | Event.ALT_MASK);
	}

	public void setModifiers(int mod)
	{
		modifiers = adjustModifier(mod);
	}

	public void setAction(int action)
	{
		this.action = action;
	}

	public int getAction()
	{
		return action;
	}
}
