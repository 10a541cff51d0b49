package jclass.base;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * BaseComponent is an AWT container that paints itself (optionally through an offscreen
 * image) inside a highlight and a border, and hands its mouse and key events to the
 * 1.0-style handlers (mouseDown, mouseDrag, keyDown, ...) of its subclasses.
 */
public class BaseComponent extends Panel
{
	/** Border types. */
	public static final int BORDER_NONE = 0;
	public static final int BORDER_ETCHED_IN = 1;
	public static final int BORDER_ETCHED_OUT = 2;
	public static final int BORDER_IN = 3;
	public static final int BORDER_OUT = 4;
	public static final int BORDER_PLAIN = 5;

	/** The applet this component belongs to, or null. */
	protected transient Applet applet = null;

	/** Border thickness and highlight thickness in pixels. */
	protected int border = 2;
	protected int highlight = 2;

	/** Preferred size; -999 means not set. */
	protected int pref_width = -999;
	protected int pref_height = -999;

	/**
	 * With BORDER_NONE the border thickness is ignored by getDrawingArea and drawBorder; only the
	 * highlight ring is reserved.
	 */
	private int borderStyle = BORDER_NONE;
	private boolean doubleBuffer = true;
	private boolean clipToScreen = false;
	/**
	 * Made again whenever the component's size changes, and dropped by setDoubleBuffer.
	 */
	private transient Image offscreen = null;

	public BaseComponent()
	{
		this(null, null);
	}

	/**
	 * Creates a component of the applet; its parameters are read with the name as prefix.
	 */
	public BaseComponent(Applet applet, String name)
	{
		// No layout manager: children keep whatever bounds they are given.
		setLayout(null);
		this.applet = applet;
		if (name != null)
			setName(name);
		// Enabling these masks makes the process methods run even with no listeners registered, so
		// the 1.0 handlers still get every event.
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
	}

	/**
	 * Returns the applet context, or null when the component is not in a running applet.
	 */
	public AppletContext getAppletContext()
	{
		try
		{
			return (applet == null) ? null : applet.getAppletContext();
		}
		catch (NullPointerException e)
		{
			return null; // applet without stub
		}
	}

	public int getBorderStyle()
	{
		return borderStyle;
	}

	public void setBorderStyle(int style)
	{
		borderStyle = style;
		repaint();
	}

	public void setBorderThickness(int thickness)
	{
		border = thickness;
		repaint();
	}

	public boolean getDoubleBuffer()
	{
		return doubleBuffer;
	}

	public void setDoubleBuffer(boolean b)
	{
		doubleBuffer = b;
		// The next double-buffered paint makes a fresh image of the current size; with buffering
		// off the image is released.
		offscreen = null;
	}

	public boolean getClipToScreen()
	{
		return clipToScreen;
	}

	/**
	 * If true, painting is limited to the part of the component that lies on the screen.
	 */
	public void setClipToScreen(boolean b)
	{
		clipToScreen = b;
	}

	/**
	 * The insets are not the margins a subclass may report through insets().
	 */
	public Insets getInsets()
	{
		// Children placed by a layout are not shifted by the highlight or border; getDrawingArea
		// is what accounts for those.
		return new Insets(0, 0, 0, 0);
	}

	/**
	 * Returns the area inside the highlight and the border.
	 */
	public Rectangle getDrawingArea()
	{
		// Example: highlight 2, border 2, a border style set, size 100x50 gives (4, 4, 92, 42);
		// with BORDER_NONE it gives (2, 2, 96, 46). Math.max keeps width and height at 0 when the
		// component is smaller than twice the offset.
		int off = highlight + (borderStyle == BORDER_NONE ? 0 : border);
		Dimension d = size();
		return new Rectangle(off, off, Math.max(0, d.width - 2 * off), Math.max(0, d.height - 2 * off));
	}

	public int getDrawingAreaWidth()
	{
		return getDrawingArea().width;
	}

	public int getDrawingAreaHeight()
	{
		return getDrawingArea().height;
	}

	public Dimension preferredSize()
	{
		// Both values must be set; with only one set, the superclass size is used for both.
		if (pref_width != -999 && pref_height != -999)
			return new Dimension(pref_width, pref_height);
		return super.preferredSize();
	}

	public Frame getFrame()
	{
		return getFrame(this);
	}

	/**
	 * Returns the object to lock while the component's layout is read.
	 */
	public Object getAWTLock()
	{
		return getTreeLock();
	}

	public void setCursor(int type)
	{
		setCursor(Cursor.getPredefinedCursor(type));
	}

	/**
	 * Returns the frame containing the component, or null.
	 */
	public static Frame getFrame(Component c)
	{
		// Returns null when no ancestor is a Frame, since the loop ends on a null parent.
		while (c != null && !(c instanceof Frame))
			c = c.getParent();
		return (Frame)c;
	}

	/**
	 * Returns the applet of the component: the one it was created with, or the one containing it.
	 */
	public static Applet getApplet(Component c)
	{
		for (; c != null; c = c.getParent())
		{
			if (c instanceof Applet)
				return (Applet)c;
			// A BaseComponent's own applet wins over an Applet further up the tree.
			if (c instanceof BaseComponent && ((BaseComponent)c).applet != null)
				return ((BaseComponent)c).applet;
		}
		return null;
	}

	public void update(Graphics g)
	{
		// paintComponent fills the whole area, so the background is not cleared first; that clear
		// would flicker.
		paint(g);
	}

	/**
	 * Paints the component through paintComponent, offscreen first when double buffering.
	 */
	public void paint(Graphics g)
	{
		Dimension d = size();
		// With no graphics or an empty size there is nothing to draw.
		if (g == null || d.width <= 0 || d.height <= 0)
			return;
		if (clipToScreen && isShowing())
		{
			Point p = getLocationOnScreen();
			Dimension s = Toolkit.getDefaultToolkit().getScreenSize();
			// The screen origin lies at (-p.x, -p.y) in component coordinates. Example: component
			// at screen (100, 50) on a 1024x768 screen clips to (-100, -50, 1024, 768).
			g.clipRect(-p.x, -p.y, s.width, s.height);
		}
		if (doubleBuffer)
		{
			// When createImage gives no image, painting falls through to g directly.
			if (offscreen == null || offscreen.getWidth(this) != d.width || offscreen.getHeight(this) != d.height)
				offscreen = createImage(d.width, d.height);
			if (offscreen != null)
			{
				Graphics og = offscreen.getGraphics();
				// The offscreen graphics does not take the component's font, so text would differ
				// from direct painting without this.
				og.setFont(getFont());
				paintComponent(og);
				og.dispose();
				g.drawImage(offscreen, 0, 0, this);
				return;
			}
		}
		paintComponent(g);
	}

	/**
	 * Paints the background and the border.
	 */
	public void paintComponent(Graphics g)
	{
		Dimension d = size();
		Color bg = getBackground();
		// Stays null when neither the component nor any ancestor has a background.
		if (bg == null)
			bg = Color.lightGray;
		g.setColor(bg);
		g.fillRect(0, 0, d.width, d.height);
		// The border sits inside the highlight ring, which keeps the background colour.
		drawBorder(g, borderStyle, border, highlight, highlight, d.width - 2 * highlight,
			d.height - 2 * highlight, bg, getForeground());
	}

	/**
	 * Draws a border of the given type and thickness along the inside of the rectangle.
	 */
	public static void drawBorder(Graphics g, int type, int t, int x, int y, int w, int h, Color bg, Color fg)
	{
		// Every other type needs a non-null bg for brighter() and darker(); paintComponent always
		// passes one.
		if (type == BORDER_NONE || t <= 0 || w <= 0 || h <= 0)
			return;
		Color light = bg.brighter(), dark = bg.darker();
		boolean in = (type == BORDER_IN || type == BORDER_ETCHED_IN);
		if (type == BORDER_PLAIN)
		{
			Color c = (fg == null) ? Color.black : fg;
			drawFrame(g, c, c, t, x, y, w, h);
		}
		else if (type == BORDER_IN || type == BORDER_OUT)
		{
			drawFrame(g, in ? dark : light, in ? light : dark, t, x, y, w, h);
		}
		else
		{
			// Etched is two frames with swapped colours: the outer one half thick, the inner one
			// the rest, inset by half. Example: t = 3 gives outer 1, inner 2 at inset 1.
			int half = t / 2;
			drawFrame(g, in ? dark : light, in ? light : dark, half, x, y, w, h);
			drawFrame(g, in ? light : dark, in ? dark : light, t - half, x + half, y + half,
				w - 2 * half, h - 2 * half);
		}
	}

	private static void drawFrame(Graphics g, Color tl, Color br, int t, int x, int y, int w, int h)
	{
		// Pass i draws a one-pixel ring inset by i. Bottom and right are drawn last, so the
		// top-right and bottom-left corner pixels take the br colour.
		for (int i = 0; i < t; i++)
		{
			g.setColor(tl);
			g.drawLine(x + i, y + i, x + w - 1 - i, y + i);
			g.drawLine(x + i, y + i, x + i, y + h - 1 - i);
			g.setColor(br);
			g.drawLine(x + i, y + h - 1 - i, x + w - 1 - i, y + h - 1 - i);
			g.drawLine(x + w - 1 - i, y + i, x + w - 1 - i, y + h - 1 - i);
		}
	}

	/**
	 * Passes the event to the listeners, then to the 1.0-style handlers.
	 */
	protected void processMouseEvent(MouseEvent e)
	{
		// Listeners hear the event before the 1.0 handlers do.
		super.processMouseEvent(e);
		postOldEvent(e);
	}

	protected void processMouseMotionEvent(MouseEvent e)
	{
		super.processMouseMotionEvent(e);
		postOldEvent(e);
	}

	private void postOldEvent(MouseEvent e)
	{
		int id = e.getID();
		// Pressed through dragged have the same ids (501 to 506) in both event models, so id
		// passes through unchanged.
		if (id < Event.MOUSE_DOWN || id > Event.MOUSE_DRAG)
			return; // clicks and wheel have no 1.0 handler
		// Coordinates are relative to this component; the key argument is 0 for mouse events.
		Event evt = new Event(this, e.getWhen(), id, e.getX(), e.getY(), 0, e.getModifiers());
		evt.clickCount = e.getClickCount();
		handleEvent(evt);
	}

	protected void processKeyEvent(KeyEvent e)
	{
		super.processKeyEvent(e);
		char c = e.getKeyChar();
		// The 1.0 model has no typed event. Keys without a character, such as arrows and function
		// keys, never reach keyDown or keyUp.
		if (e.getID() == KeyEvent.KEY_TYPED || c == KeyEvent.CHAR_UNDEFINED)
			return;
		int id = (e.getID() == KeyEvent.KEY_PRESSED) ? Event.KEY_PRESS : Event.KEY_RELEASE;
		handleEvent(new Event(this, e.getWhen(), id, 0, 0, c, e.getModifiers()));
	}
}
