package jclass.chart;

/**
 * An object that records which kinds of change are pending on it. The mask is an OR of
 * change kinds (1 redraw, 2 recalculate, 4 and 8 relayout).
 */
public interface Changeable
{
	/**
	 * Marks (or clears) the changes given by the mask and notifies the owner.
	 */
	public void setChanged(boolean flag, int mask);

	/**
	 * Marks (or clears) the changes given by the mask; the owner is notified only if notify is true.
	 */
	public void setChanged(boolean flag, int mask, boolean notify);

	/**
	 * Returns true if any change is pending.
	 */
	public boolean isChanged();

	/**
	 * Returns true if a change of a kind in the mask is pending.
	 */
	public boolean isChanged(int mask);
}
