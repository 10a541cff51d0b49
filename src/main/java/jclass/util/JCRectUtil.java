package jclass.util;

import java.awt.Rectangle;
import java.util.Vector;

/**
 * Keeps a JCRectList of the free rectangles of an area: every largest free
 * rectangle is in the list (they may overlap).
 */
public class JCRectUtil
{
	/**
	 * Makes the whole rectangle r the only free one.
	 */
	public static void rl_init(Rectangle r, JCRectList list)
	{
		// The rectangle is copied, so later changes to r do not move the free area.
		list.head = new JCRectList.Entry(new Rectangle(r.x, r.y, r.width, r.height), null);
	}

	/**
	 * Marks r as occupied: each free rectangle of src that r overlaps is replaced by
	 * the free parts left, above, right and below r. The result goes to dst (which
	 * may be src).
	 */
	public static void rl_remove(Rectangle r, JCRectList src, JCRectList dst)
	{
		Vector parts = new Vector();
		for (JCRectList.Entry e = src.head; e != null; e = e.next)
		{
			Rectangle f = e.rect;
			// Rectangles that only touch at an edge do not intersect, so such free rectangles stay
			// whole.
			if (!f.intersects(r))
			{
				parts.addElement(f);
				continue;
			}
			int right = f.x + f.width, bottom = f.y + f.height;
			// Each strip spans the whole of f across, so strips overlap at the corners. That keeps
			// every largest free rectangle. For example, f (0,0,100,100) minus r (40,40,20,20)
			// gives left (0,0,40,100), top (0,0,100,40), right (60,0,40,100) and bottom
			// (0,60,100,40).
			if (r.x > f.x)
				parts.addElement(new Rectangle(f.x, f.y, r.x - f.x, f.height));
			if (r.y > f.y)
				parts.addElement(new Rectangle(f.x, f.y, f.width, r.y - f.y));
			if (r.x + r.width < right)
				parts.addElement(new Rectangle(r.x + r.width, f.y, right - r.x - r.width, f.height));
			if (r.y + r.height < bottom)
				parts.addElement(new Rectangle(f.x, r.y + r.height, f.width, bottom - r.y - r.height));
		}
		// Keep only the parts no other part holds (of equal ones, the last).
		JCRectList.Entry out = null;
		// The loop walks backwards and prepends, so the result keeps the order of parts.
		for (int i = parts.size() - 1; i >= 0; i--)
		{
			Rectangle p = (Rectangle)parts.elementAt(i);
			boolean held = false;
			for (int j = 0; j < parts.size() && !held; j++)
			{
				Rectangle q = (Rectangle)parts.elementAt(j);
				// Equal parts contain each other. An earlier one is held by a later one (j > i),
				// while the last is never held by an earlier one, so exactly one survives.
				held = j != i && contains(q, p) && (j > i || !contains(p, q));
			}
			if (!held)
				out = new JCRectList.Entry(p, out);
		}
		dst.head = out;
	}

	private static boolean contains(Rectangle a, Rectangle b)
	{
		return b.x >= a.x && b.y >= a.y && b.x + b.width <= a.x + a.width
			&& b.y + b.height <= a.y + a.height;
	}

	/**
	 * Returns the free rectangle with the largest area (the first of equals), or
	 * null for an empty list.
	 */
	public static Rectangle largest_rect(JCRectList list)
	{
		Rectangle best = null;
		for (JCRectList.Entry e = list.head; e != null; e = e.next)
		{
			// A strict comparison keeps the first of equal areas.
			if (best == null || e.rect.width * e.rect.height > best.width * best.height)
				best = e.rect;
		}
		// A copy is returned, so the caller cannot move a rectangle in the list.
		return (best == null) ? null : new Rectangle(best.x, best.y, best.width, best.height);
	}
}
