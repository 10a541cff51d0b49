package jclass.chart;

import java.util.EventListener;

/**
 * Listener called when a Timer expires.
 */
public interface TimerListener extends EventListener
{
	/**
	 * Called on the timer's own thread, not on the thread that called setTime.
	 */
	public void timerExpired(Timer t);
}
