package jclass.chart;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A one-shot timer: setTime starts a thread that calls the listeners'
 * timerExpired once the time has passed. Setting a new time restarts it.
 */
public class Timer implements Runnable, Serializable
{
	/** The delay in milliseconds */
	protected int time;
	protected Vector listeners = new Vector();
	/**
	 * Thread is not serializable, so a deserialized timer starts idle until setTime is called.
	 */
	private transient Thread thread = null;

	/**
	 * Creates a timer; it does not run until setTime is called.
	 * @param ms delay in milliseconds
	 */
	public Timer(int ms)
	{
		time = ms;
	}

	public void addTimerListener(TimerListener l)
	{
		listeners.addElement(l);
	}

	/**
	 * Sets the delay and (re)starts the timer.
	 * @param ms delay in milliseconds
	 */
	public synchronized void setTime(int ms)
	{
		time = ms;
		if (thread != null)
		{
			thread.interrupt();
		}
		thread = new Thread(this);
		// A daemon thread does not keep the JVM alive while it waits.
		thread.setDaemon(true);
		thread.start();
	}

	public void run()
	{
		Thread me = Thread.currentThread();
		try
		{
			Thread.sleep(time);
		}
		catch (InterruptedException e)
		{
			return;
		}
		synchronized (this)
		{
			// An interrupt can come after the sleep has ended, so only the thread started last may
			// fire.
			if (thread != me)
				return;
			thread = null;
		}
		// The listeners are copied first, so a listener added or removed during a callback does
		// not disturb this loop.
		for (Enumeration e = ((Vector)listeners.clone()).elements(); e.hasMoreElements();)
		{
			((TimerListener)e.nextElement()).timerExpired(this);
		}
	}
}
