package jclass.util;

import java.awt.Rectangle;

/**
 * A linked list of rectangles, used by JCRectUtil for the free areas of a layout.
 */
public class JCRectList
{
	/** First entry, null when the list is empty. */
	public Entry head = null;

	public JCRectList()
	{
	}

	/** One rectangle of the list. */
	public static class Entry
	{
		public Rectangle rect;
		/**
		 * A null next ends the list. New entries are usually put in front by passing the old head.
		 */
		public Entry next;

		public Entry(Rectangle rect, Entry next)
		{
			this.rect = rect;
			this.next = next;
		}
	}
}
