package jclass.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.io.Serializable;

import jclass.util.JCString;
import jclass.util.JCUtilConverter;

/**
 * ChartText handles all the text functions of a chart. This will handle both
 * rotated and regular orientation of strings.
 *
 */
public class ChartText extends ChartRegion implements Serializable, HTMLHandler
{
	/**
	 * The adjustment used to draw the description string.
	 */
	int adjust = CENTER;

	/**
	 * The rotation of the text. It can be any one of DEG_0, DEG_90, DEG_180, or DEG_270.
	 */
	int rotation = DEG_0;

	/**
	 * The String used to draw the text.
	 */
	String text = null;

	/**
	 * flag indicating whether the text should be treated as a JCString.
	 */
	boolean jcstring = false;

	/**
	 * The JCString representation of the text.
	 */
	JCString realContents;

	/**
	 * Holds the rotated rendering; being transient, it is rebuilt after deserialization through
	 * recalc.
	 */
	transient Image buffer;

	JCAxis parentAxis = null;

	// adjustments
	/**
	 * Left Alignment for text.
	 */
	public static final int LEFT   = 0;
	/**
	 * Center alignment for text.
	 */
	public static final int CENTER = 1;
	/**
	 * Right alignment for text.
	 */
	public static final int RIGHT  = 2;
	// Degrees of text
	/**
	 * Text is oriented 0 degrees.
	 */
	public static final int DEG_0   = 0;
	/**
	 * Text is rotated 90 degrees.
	 */
	public static final int DEG_90  = 1;
	/**
	 * Text is rotated 180 degrees.
	 */
	public static final int DEG_180 = 2;
	/**
	 * Text is rotated 270 degrees.
	 */
	public static final int DEG_270 = 3;

	//beaninfo information
	public static final String[] adjust_strings = {"Left", "Center", "Right"};
	/**
	 * Stays in step with adjust_strings by index, for the enum conversion used in loadParams and
	 * saveParams.
	 */
	public static final int[] adjust_values	= {LEFT, CENTER, RIGHT};

	public static final String[] rotation_strings = {"0", "90", "180", "270"};
	public static final int[] rotation_values	= {DEG_0, DEG_90, DEG_180, DEG_270};

	/**
	 * Creates a new empty <code>ChartText</code> object.
	 */
	public ChartText()
	{
	}

	/**
	 * Creates a new <code>ChartText</code> object using an existing region.
	 * Use this only if you know the parent of this ChartText object.
	 *
	 * @param reg         the region to copy the setting of.
	 * @param realContent constructed JCString of this ChartText object.
	 */
	public ChartText(ChartRegion reg, JCString realContent)
	{
		super(reg);
		this.realContents = realContent;
	}

	/**
	 * Creates a <code>ChartText</code> object with the specified text.
	 *
	 * @param chart the chart of this ChartText
	 * @param text  the text for the initial String representation
	 * @param isJCString boolean to determine if the string is a JCString
	 * @param axis	 the parent axis of this ChartText object.
	 */
	public ChartText(JCChart chart, String text, boolean isJCString,
			JCAxis axis)
	{
		super();

		setParentAxis(axis);
		setText(text, isJCString);
		setParent(chart);
	}

	/**
	 * Creates a <code>ChartText</code> object with the specified text.
	 *
	 * @param chart			 the chart of this ChartText
	 * @param realContents  the JCString representation of the initial text
	 */
	public ChartText(JCChart chart, JCString realContents)
	{
		super(chart);
		this.realContents = realContents;
	}

	/**
	 * Calculate the size required for displaying the text
	 *
	 * @return The smallest possible Dimension possible to displays the text
	 */
	Dimension calcSize()
	{
		// Plain text is measured as one line; a parsed JCString works out its own size.
		if (realContents == null)
		{
			int width,
			height;

			if (getFont() == null)
			{
				return new Dimension(0, 0);
			}

			FontMetrics fm = null;

			try
			{
				fm = Toolkit.getDefaultToolkit().getFontMetrics(getFont());
			}
			catch (Exception e)
			{
				// thrown if unable to load the font metrics
			}

			if (fm != null)
			{
				// Locks so that text cannot be swapped by setText between the null check and the
				// measurement.
				synchronized (this)
				{
					if (text != null)
					{
						width = fm.stringWidth(text);
						height = fm.getHeight();
						return new Dimension(width, height);
					}
					else
					{
						return new Dimension(0, fm.getHeight());
					}
				}
			}
			else
			{
				return new Dimension(0, 0);
			}
		}
		else
		{
			return realContents.getSize(parent, getFont());
		}
	}

	private synchronized void createContentImage()
	{
		try
		{
			Dimension dim = this.calcSize();

			// The image size adds the border on both sides plus the insets; e.g. text 40x12,
			// border 1 and insets of 2 on each side give 46x18.
			int width,
			height,
			savew,
			saveh,
			leftadd = (borderStyle == null) ? 0 : borderStyle.width,
					topadd = leftadd;
			Graphics g;
			Rectangle drawArea;
			FontMetrics fm;
			boolean saveTransparent;
			int save_x;
			int save_y;   // Save Region setting for regular drawing

			leftadd += insets.left;
			topadd += insets.top;

			width  = dim.width + (2 * ( (borderStyle == null) ? 0
					: borderStyle.width))
			+ insets.left + insets.right;
			height = dim.height + (2 * ( (borderStyle == null) ? 0
					: borderStyle.width))
			+ insets.top + insets.bottom;

			//////////////////////////////////////////////////////////
			// Paint the background regardless
			//////////////////////////////////////////////////////////
			buffer = parent.createImage(width, height);

			g = buffer.getGraphics();
			// For the image, the region is drawn opaque at origin 0,0 and at the image size;
			// afterwards the real bounds and transparency are put back.
			saveTransparent = this.transparent;
			this.transparent = false;
			save_x = this.left.value;
			save_y = this.top.value;
			savew  = this.width.value;
			saveh  = this.height.value;
			this.left.value = 0;
			this.top.value = 0;
			this.width.value = width;
			this.height.value = height;

			// set font before drawing the region
			g.setFont(getFont());

			super.draw(g);

			this.transparent = saveTransparent;
			this.left.value = save_x;
			this.top.value = save_y;
			this.width.value = savew;
			this.height.value = saveh;

			//////////////////////////////////////////////////////////
			// Paint the text
			//////////////////////////////////////////////////////////
			drawArea = new Rectangle(leftadd, topadd, dim.width, dim.height);

			g.setColor(getForeground());

			if (realContents == null)
			{
				try
				{
					fm = Toolkit.getDefaultToolkit().getFontMetrics(getFont());
				}
				catch (Exception e)
				{
					// thrown if unable to load the font metrics
					fm = null;
				}

				// Places the baseline at the bottom of the area minus the descent, so the glyphs
				// fill the measured height.
				if (text != null && fm != null)
				{
					// Draw single line text on its baseline
					g.drawString(text, drawArea.x,
							drawArea.y + drawArea.height -
							(dim.height - fm.getAscent()));
				}
			}
			else
			{
				try
				{
					// Any adjust value besides LEFT and RIGHT draws centred.
					switch (adjust)
					{
					case LEFT:
						realContents.draw(parent, g, drawArea, 0);
						break;
					case RIGHT:
						realContents.draw(parent, g, drawArea, 2);
						break;
					default:
						realContents.draw(parent, g, drawArea, 1);
						break;
					}
				}
				catch (Exception e)
				{
					e.printStackTrace(System.out);
				}
			}

			g.dispose();

			//////////////////////////////////////////////////////////
			// Do the rotation
			//////////////////////////////////////////////////////////
			if (rotation != DEG_0)
			{
				// Rotated text is drawn unrotated into an offscreen image first, and the filter
				// then turns the whole image.
				RotateFilter filter = new RotateFilter(rotation);
				FilteredImageSource prod = new FilteredImageSource(
						buffer.getSource(), filter);
				Image temp = parent.createImage(prod);
				// This waits for the filtered image to be produced; otherwise its size would be
				// unknown when recalc resizes.
				JCUtilConverter.waitForImage(parent, temp);
				buffer.flush();
				buffer = temp;
			}

		}
		catch (Exception e)
		{
			// e.g. if image not yet ready (waitForImage throws exception)
			e.printStackTrace();
			// A failure marks the text for rebuilding, so the next recalc tries again.
			this.setChanged(true, 2);
		}
	}

	/**
	 * draws the text to its enclosing region.
	 *
	 * @param g the graphics context to draw to.
	 */
	public void draw(Graphics g)
	{
		int     borderWidth;
		Rectangle drawArea;
		FontMetrics fm;

		if (!isShowing)
		{
			return;
		}

		if (g == null)
		{
			// stop draw before applet initializes
			return;
		}

		if (parent == null)
		{
			// stop draw before parent has value
			return;
		}

		if (rotation == DEG_0)
		{
			boolean saveTransparent = this.transparent;
			// A transparent region with its own background is still painted with that background;
			// the flag is restored right after.
			if (this.transparent && background != null)
			{
				this.transparent = false;
			}
			super.draw(g);

			this.transparent = saveTransparent;

			drawArea = getDrawingArea();

			// Get the border width.
			borderWidth = (borderStyle == null) ? 0 : borderStyle.width;

			g.setColor(getForeground());
			g.setFont(getFont());
			if (realContents != null)
			{
				try
				{
					switch (adjust)
					{
					case LEFT:
						realContents.draw(parent, g, drawArea, 0);
						break;
					case RIGHT:
						realContents.draw(parent, g, drawArea, 2);
						break;
					default:
						realContents.draw(parent, g, drawArea, 1);
						break;
					}
				}
				catch (Exception e)
				{
					e.printStackTrace(System.out);
				}
			}
			else
			{
				try
				{
					// one line, no wrap
					fm = Toolkit.getDefaultToolkit().getFontMetrics(getFont());
				}
				catch (Exception e)
				{
					// thrown if unable to load the font metrics
					fm = null;
				}

				if (text != null && fm != null)
				{
					g.drawString(text, drawArea.x, drawArea.y + fm.getAscent());
				}
			}
		}
		else
		{
			// Rotated text is only blitted from the buffer made in recalc; nothing is drawn until
			// that buffer exists.
			if (buffer != null)
			{
				// The buffer already holds the insets.
				g.drawImage(buffer, left.value, top.value, parent);
			}
		}

		// Signal that no external changes have occurred.
		setChanged(false, 0);
	}

	/**
	 * Get the adjustment value for the text.  Values are:
	 * <UL>
	 * <LI>LEFT
	 * <LI>CENTER
	 * <LI>RIGHT
	 * </UL>
	 * @return	the adjustment value for the ChartText
	 */
	public int getAdjust()
	{
		return adjust;
	}

	/**
	 * Get the background color of this ChartText.
	 * First checks the background of this ChartText, then
	 * checks the parent axis, then the chart component.
	 *
	 * @return	the background color.
	 */
	public Color getBackground()
	{
		// Resolution order runs from own setting to parent axis to chart, with null when none is
		// set.
		return (background == null) ?
				( (parentAxis == null) ? ( (parent == null) ? null : parent.getBackground())
						: parentAxis.getBackground())
				: background;
	}

	/**
	 * Gets the font of this ChartText.
	 *
	 * @return the font used for this ChartText.
	 */
	public Font getFont()
	{
		return (font == null) ? ( (parentAxis == null) ? ( (parent == null) ? null : parent.getFont())
				: parentAxis.getFont())
				: font;
	}

	/**
	 * Get the foreground color of this ChartText.
	 * First checks the foreground of this ChartText, then
	 * checks the parent axis, then the chart component.
	 *
	 * @return	the foreground color.
	 */
	public Color getForeground()
	{
		return (foreground == null) ? ( (parentAxis == null) ? ( (parent == null) ? null : parent.getForeground())
				: parentAxis.getForeground())
				: foreground;
	}

	JCString getRealContents()
	{
		return realContents;
	}

	/**
	 * Get the rotation value for the text. Values are:
	 * <UL>
	 * <LI>DEG_0
	 * <LI>DEG_90
	 * <LI>DEG_180
	 * <LI>DEG_270
	 * </UL>
	 * @return	the rotation value for the ChartText
	 */
	public int getRotation()
	{
		return rotation;
	}

	/**
	 * Gets the text being drawn for this ChartText.
	 */
	public String getText()
	{
		return text;
	}

	/**
	 * Recreate ChartText from saved state. The subclass should override
	 * this to properly recreate itself from the <code>param</code> string.
	 *
	 * @param chart Rebuild the ChartText with information within this JCChart.
	 * @param key	Key used to extract data from JCChart of the Text settings.
	 */
	public void loadParams(String key, JCChart chart)
	{
		super.loadParams(key, chart);

		{
			// text
			if (chart.getParam(key + ".text") != null)
			{
				this.setText(chart.getParam(key + ".text"), true);
			}

			// rotation
			setRotation( (JCChart.getConverter()
					.toEnum(chart.getParam(key + ".rotation"),
					key + " title rotation", rotation_strings,
					rotation_values, getRotation())));

			// adjust
			setAdjust( (JCChart.getConverter()
					.toEnum(chart.getParam(key + ".adjust"),
					key + " title adjust", adjust_strings,
					adjust_values, getAdjust())));
		}
	}

	private synchronized void makeRealContents()
	{
		if (text == null)
		{
			return;
		}

		realContents = null;

		// Pseudo-HTML parsing needs the chart component, so without a parent realContents stays
		// null and plain text is drawn.
		if (jcstring && parent != null)
		{
			realContents = JCString.parse(parent, text);
		}
	}

	/**
	 * Calculate and return the preferred size needed to display the text object.
	 */
	public Dimension preferredSize()
	{
		this.recalc();

		return size();
	}

	/**
	 * Update the ChartText.
	 */
	public void recalc()
	{
		recalc(false);
	}

	/**
	 * Update the ChartText.
	 */
	void recalc(boolean forceCalc)
	{
		int     borderWidth,
		calcComponentSize = 0;
		Dimension dim;

		// Recalculates only when a layout change is pending or the caller forces it.
		if (isChanged(2))
		{
			calcComponentSize = 1;
		}
		else if (!forceCalc)
		{
			return;
		}

		if (parent != null)
		{
			// Sizing waits until the chart has a native peer, since fonts and images cannot be
			// measured before then.
			if (!parent.isDisplayable())
			{
				return;
			}
		}

		if (rotation == DEG_0)
		{
			dim = calcSize();

			// Get the border width.
			borderWidth = (borderStyle == null) ? 0 : borderStyle.width;
			resize(dim.width + (2 * borderWidth), dim.height + (2 * borderWidth));
		}
		else
		{
			createContentImage();
			// Rotated size comes from the rendered image, so a 90 or 270 rotation swaps width and
			// height.
			resize(buffer.getWidth(parent), buffer.getHeight(parent));
		}

		if (calcComponentSize != 0)
		{
			this.setChanged(false, 0);
		}
	}

	/**
	 * Turn real settings into param based settings.
	 *
	 * @param key string used as prefix for the names of the saved settings.
	 * @param out	driver used to write the chart settings.
	 */
	public void saveParams(String key, HTMLSaveDriver out)
	{
		ChartText defaults = new ChartText();

		super.saveParams(key, out);

		{
			int indexOfNewLine;

			// Have to convert newlines into string representation.
			// This changes the text of this object.
			if (text != null)
			{
				// Rewrites the stored text itself, so after a save this object shows "[NEWLINE]"
				// in place of each line break.
				while ( (indexOfNewLine = text.indexOf('\n')) != -1)
				{
					text = text.substring(0, indexOfNewLine)
							+ "[NEWLINE]"
							+ text.substring(indexOfNewLine + 1);
				}
			}

			out.writeParam(key + ".text", defaults.text, text);

			//rotation
			out.writeParam(key + ".rotation",
					JCUtilConverter.fromEnum(defaults.rotation, rotation_strings, rotation_values),
					JCUtilConverter.fromEnum(rotation, rotation_strings, rotation_values));

			//adjust
			out.writeParam(key + ".adjust",
					JCUtilConverter.fromEnum(defaults.adjust, adjust_strings, adjust_values),
					JCUtilConverter.fromEnum(adjust, adjust_strings, adjust_values));
		}
	}

	/**
	 * Sets the adjustment value for the ChartText.
	 *
	 * @param adjust the adjust value. This will be one of:
	 * <LI>LEFT
	 * <LI>CENTER
	 * <LI>RIGHT
	 */
	public void setAdjust(int adjust)
	{
		synchronized (this)
		{
			if (adjust == this.adjust)
			{
				return;
			}
			// Values outside LEFT, CENTER and RIGHT are rejected, and the field is left unchanged.
			switch (adjust)
			{
			case LEFT:
			case CENTER:
			case RIGHT:
				this.adjust = adjust;
				break;
			default:
				throw (new IllegalArgumentException(
						JCChartBundle.string("jclass.chart.Key47")));
			}
		}
		// Signal that external settings have changed.
		setChanged(true, 1);
	}

	/**
	 * Sets the parent for the ChartText.
	 *
	 * @param chart the parent of the ChartText.
	 */
	public void setParent(JCChart chart)
	{
		super.setParent(chart);

		makeRealContents();
		// The parent has changed, so content is rebuilt and a resize flagged before recalc runs.
		setChanged(true, 2, false);
		recalc();
	}

	void setParentAxis(JCAxis axis)
	{
		this.parentAxis = axis;
	}

	/**
	 * Sets the rotation value for the ChartText.
	 *
	 * @param rotation the rotation of the text. Values are:
	 * <UL>
	 * <LI>DEG_0
	 * <LI>DEG_90
	 * <LI>DEG_180
	 * <LI>DEG_270
	 * </UL>
	 */
	public void setRotation(int rotation)
	{
		synchronized (this)
		{
			if (rotation == this.rotation)
			{
				return;
			}
			switch (rotation)
			{
			case DEG_0:
			case DEG_90:
			case DEG_180:
			case DEG_270:
				this.rotation = rotation;
				break;
			default:
				throw (new IllegalArgumentException(
						JCChartBundle.string("jclass.chart.Key76")));
			}
		}
		// Signal that external settings have changed.
		setChanged(true, 2);
	}

	/**
	 * Sets the text to display for this <code>ChartText</code>.
	 *
	 * @param text the string to display.
	 */
	public void setText(String text)
	{
		setText(text, false);
	}

	/**
	 * Sets the text to display for this <code>ChartText</code>.
	 *
	 * @param text the string to display.
	 * @param jcstring flag indicating whether the string should
	 * be treated as a pseudo-html string.
	 */
	public void setText(String text, boolean jcstring)
	{
		setText(text, jcstring, true);
	}

	/**
	 * Sets the text to display for this <code>ChartText</code>.
	 *
	 * @param text the string to display.
	 * @param jcstring flag indicating whether the string should
	 * be treated as a pseudo-html string.
	 * @param setShowing flag indicating whether the ChartText should
	 * be shown (default is true).
	 */
	public void setText(String text, boolean jcstring, boolean setShowing)
	{
		synchronized (this)
		{
			this.text = text;
			// Any old parsed form is dropped here; it is rebuilt only once a parent is present.
			realContents = null;
			this.jcstring = jcstring;

			if (setShowing)
			{
				isShowing = true;
			}

			// this is called by the constructor before parent is set
			if (parent == null)
			{
				return;
			}

			makeRealContents();
		}

		// Signal that external settings have changed.
		setChanged(true, 2);
	}
}
