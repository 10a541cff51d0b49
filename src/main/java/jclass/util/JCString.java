package jclass.util;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Vector;

/**
 * Text with simple markup: "[NEWLINE]" (or a newline character) breaks the line,
 * and "[HREF=url]text[/HREF]" makes text an anchor for url (tags in any case).
 */
public class JCString
{
	/** The lines; each is a Vector of Segments. */
	Vector lines = new Vector();

	/** A run of text on one line, with its anchor URL (or null) and where it was last drawn. */
	static class Segment
	{
		String text;
		String url;
		Rectangle bounds;

		Segment(String text, String url)
		{
			this.text = text;
			this.url = url;
		}
	}

	/**
	 * Parses the text's markup.
	 * @param comp the component the text is shown in
	 */
	public static JCString parse(Component comp, String s)
	{
		JCString js = new JCString();
		Vector line = new Vector();
		js.lines.addElement(line);
		// Tags are matched in the lower-case copy; text and URLs are taken from s to keep their
		// case.
		String lower = s.toLowerCase();
		String url = null;
		StringBuffer buf = new StringBuffer();
		int i = 0;
		while (i < s.length())
		{
			char c = s.charAt(i);
			// A '[' with no ']' after it is plain text. The '[' itself sits at i, so close is
			// never 0 when found.
			int close = (c == '[') ? s.indexOf(']', i) : -1;
			// The tag runs from '[' to the first ']' inclusive. Unknown tags such as "[b]" are
			// kept as text.
			String tag = (close > 0) ? lower.substring(i, close + 1) : null;
			if (c == '\n' || "[newline]".equals(tag) || "[/href]".equals(tag)
				|| (tag != null && tag.startsWith("[href=")))
			{
				// Text before a tag ends a segment carrying the URL then in effect.
				if (buf.length() > 0)
				{
					line.addElement(new Segment(buf.toString(), url));
					buf.setLength(0);
				}
				if (c == '\n' || "[newline]".equals(tag))
				{
					line = new Vector();
					js.lines.addElement(line);
				}
				else
				{
					// i + 6 skips "[href=", so "[HREF= a.html ]" gives "a.html". A second HREF
					// replaces the first; nothing nests.
					url = "[/href]".equals(tag) ? null : s.substring(i + 6, close).trim();
				}
				// A newline is one character; a tag ends just past its ']'.
				i = (c == '\n') ? i + 1 : close + 1;
			}
			else
			{
				buf.append(c);
				i++;
			}
		}
		// The text after the last tag. An empty s gives one line with no segments.
		if (buf.length() > 0)
		{
			line.addElement(new Segment(buf.toString(), url));
		}
		return js;
	}

	private static FontMetrics getFontMetrics(Component comp, Font font)
	{
		// Without a component, the toolkit supplies the metrics.
		return (comp != null) ? comp.getFontMetrics(font)
			: Toolkit.getDefaultToolkit().getFontMetrics(font);
	}

	private static int lineWidth(Vector line, FontMetrics fm)
	{
		int w = 0;
		for (int i = 0; i < line.size(); i++)
		{
			w += fm.stringWidth(((Segment)line.elementAt(i)).text);
		}
		return w;
	}

	/**
	 * Returns the size the text needs in the font: the widest line by the lines' height.
	 */
	public Dimension getSize(Component comp, Font font)
	{
		if (font == null)
		{
			return new Dimension(0, 0);
		}
		FontMetrics fm = getFontMetrics(comp, font);
		int w = 0;
		for (int i = 0; i < lines.size(); i++)
		{
			w = Math.max(w, lineWidth((Vector)lines.elementAt(i), fm));
		}
		// For example, 3 lines in a font 15 pixels high need 45 pixels.
		return new Dimension(w, lines.size() * fm.getHeight());
	}

	/**
	 * Draws the lines from the top of the area in the graphics' font and colour.
	 * @param align 0 left, 1 centre, 2 right
	 */
	public void draw(Component comp, Graphics g, Rectangle area, int align)
	{
		FontMetrics fm = g.getFontMetrics();
		int y = area.y;
		for (int i = 0; i < lines.size(); i++)
		{
			Vector line = (Vector)lines.elementAt(i);
			int x = area.x;
			// A line of 60 in an area 100 wide starts 20 in. A line wider than the area starts
			// left of it.
			if (align == 1)
				x += (area.width - lineWidth(line, fm)) / 2;
			else if (align == 2)
				x += area.width - lineWidth(line, fm);
			for (int j = 0; j < line.size(); j++)
			{
				Segment seg = (Segment)line.elementAt(j);
				int w = fm.stringWidth(seg.text);
				// drawString takes the baseline, so the ascent is added to the line's top.
				g.drawString(seg.text, x, y + fm.getAscent());
				// getURL hits only where a segment was last drawn.
				seg.bounds = new Rectangle(x, y, w, fm.getHeight());
				x += w;
			}
			y += fm.getHeight();
		}
	}

	/**
	 * Returns the text without markup, lines separated by newlines.
	 */
	public String getString()
	{
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < lines.size(); i++)
		{
			Vector line = (Vector)lines.elementAt(i);
			if (i > 0)
				buf.append('\n');
			for (int j = 0; j < line.size(); j++)
				buf.append(((Segment)line.elementAt(j)).text);
		}
		return buf.toString();
	}

	public String toString()
	{
		return getString();
	}

	/**
	 * Returns the URL of the anchor drawn at (x, y) in the JCString o, or null.
	 */
	public static String getURL(Applet applet, Object o, int x, int y)
	{
		if (!(o instanceof JCString))
			return null;
		Vector lines = ((JCString)o).lines;
		for (int i = 0; i < lines.size(); i++)
		{
			Vector line = (Vector)lines.elementAt(i);
			for (int j = 0; j < line.size(); j++)
			{
				Segment seg = (Segment)line.elementAt(j);
				// Bounds are null until the first draw, so nothing is hit before then.
				if (seg.url != null && seg.bounds != null && seg.bounds.contains(x, y))
					return seg.url;
			}
		}
		return null;
	}

	/**
	 * Shows the document at url (relative to the applet's document base) in the
	 * browser.
	 * @return false if url is not a valid URL
	 */
	public static boolean showURL(String url, AppletContext context, Applet applet)
	{
		try
		{
			URL u = (applet != null) ? new URL(applet.getDocumentBase(), url) : new URL(url);
			context.showDocument(u);
			return true;
		}
		catch (java.net.MalformedURLException e)
		{
			// Only a malformed URL gives false.
			return false;
		}
	}
}
