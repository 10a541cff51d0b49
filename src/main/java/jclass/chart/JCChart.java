package jclass.chart;

import java.applet.Applet;
import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

import jclass.base.BaseComponent;
import jclass.base.TransientComponent;
import jclass.util.JCConverter;
import jclass.util.JCEnvironment;
import jclass.util.JCFile;
import jclass.util.JCRectList;
import jclass.util.JCRectUtil;
import jclass.util.JCString;
import jclass.util.JCUtilConverter;
import jclass.util.JCVector;

/**
This class serves as the main container for the JClass Chart API.
<p>It lays out and draws the chart area, header, footer, legend and chart labels,
and handles the mouse and keyboard actions defined by event triggers.</p>
@see jclass.chart.ChartDataView
@see jclass.chart.ChartDataViewSeries
@see jclass.chart.ChartRegion
@see jclass.chart.ChartText
@see jclass.chart.JCAxis
@see jclass.chart.JCChartArea
@see jclass.chart.JCLegend
@see jclass.chart.JCTitle
*/

public class JCChart extends TransientComponent implements Changeable, Serializable, KeyListener,
            MouseListener, MouseMotionListener, TimerListener, ChartDataListener
{
	/*
	**	Data
	*/
	/** The drawing region for the data */
	protected JCChartArea chartArea = null;

	// space holders for all optional regions
  	/** The chart legend */
protected JCLegend legend = null;
  	/** The chart footer */
protected JCTitle footer = null;
  	/** The chart header */
protected JCTitle header = null;
	/** The labels to display on this chart */
protected JCVector labels = new JCVector();

	// container for FULL data set and meta data
	/** The data to draw on this chart */
protected JCVector data = new JCVector();

	/** The labels that are dwell labels */
protected JCVector dwellLabels	= null;
/**
 * The label waiting on the dwell timer. It is read and written while holding the lock on this.
 */
protected JCChartLabel currentDwellLabel = null;

	/**
	 * The margins around the chart
	 */
protected Insets margins = null;

	/**
	 * The event triggers of the chart.
	 * The trigger.action constants are 0..6, for rotate, zoom, translate, edit, pick, depth, customize
	 */
protected JCVector triggers = new JCVector();
	/**
	 * The listeners for chart-changing
	 */
protected JCVector listeners = new JCVector();
	/**
	 * The listeners for picks
	 */
protected JCVector pickListeners = new JCVector();

	// flags to control action
	private boolean isWarningOn	= true;
	/**
	 * While batched, setChanged only invalidates. Turning batching off runs update().
	 */
	private boolean isBatched	= false;
	private boolean doubleBuffer   = true;  // true ==> UseOffScreenImage
	private boolean allowUserChanges = false;

	// used in handler-less popups
	private int dwellPointerX, dwellPointerY;
  	private Timer timer = null;

	// Possible chart types
	/**
	Constant to mark no drawing style.
 	*/
	public static final int NONE = -1;
	/**
	Constant to mark standard style
 	*/
	public static final int PLOT = 0;
	/**
	Constant to mark scatter plot style.
 	*/
	public static final int SCATTER_PLOT = 1;
	/**
	Constant to mark polar style
 	*/
	public static final int POLAR = 2;
	/**
	Constant to mark normal radar style
 	*/
	public static final int RADAR = 3;
	/**
	Constant to mark filled radar style
 	*/
	public static final int FILLED_RADAR = 4;
	/**
	Constant to mark hi-lo style.
 	*/
	public static final int HILO = 5;
	/**
	Constant to mark stock style
 	*/
	public static final int HILO_OPEN_CLOSE = 6;
	/**
	Constant to mark candlestick style.
 	*/
	public static final int CANDLE = 7;
	/**
	Constant to mark area style.
 	*/
	public static final int AREA = 8;
	/**
	Constant to mark bar style.
 	*/
	public static final int BAR = 9;
	/**
	Constant to mark the style for stacked bars
 	*/
	public static final int STACKING_BAR = 10;
	/**
	Constant to mark the style for pie sectors.
 	*/
	public static final int PIE = 11;
	/**
	Constant to mark stacking area style.
 	*/
	public static final int STACKING_AREA = 12;

	/**
	Class names of the image encoders
 	*/
	public static final String ENCODE_GIF = "jclass.chart.EncodeGif";
	public static final String ENCODE_PNG = "jclass.chart.EncodePng";

	// parameter constructs
	protected Hashtable dataviewHashtable;
	protected Hashtable indexHashtable;
	protected String customizerName = "jclass.chart.customizer.swing.ChartCustomizer";
	/** Enumeration of available keyboard modifiers */
	public static final String[] eventMod_strings =
	{
		"None",
		"Ctrl",
		"Shift",
		"Alt",
                "Meta"
	};
	/** Values of available keyboard modifiers */
	public static final int[] eventMod_values =
	{
		EventTrigger.adjustModifier(0),
		EventTrigger.adjustModifier(Event.CTRL_MASK),
		EventTrigger.adjustModifier(Event.SHIFT_MASK),
		EventTrigger.adjustModifier(Event.ALT_MASK),
                EventTrigger.adjustModifier(Event.META_MASK),
	};
	/** Name of available event actions */
	public static final String[] eventAction_strings =
	{
		"Rotate",
		"Zoom",
		"Translate",
		"Edit",
		"Pick",
		"Depth",
		"Customize"
	};
	/** Values of available event actions */
	public static final int[] eventAction_values =
	{
		0, 1, 2, 3, 4, 5, 6
	};

	/**
	Useful default color index
 	*/
	protected int lineColorIndex = 0;
	/**
	Useful default color index
 	*/
	protected int symbolColorIndex = 0;
  	/**
	Useful default color index
 	*/
	protected int fillColorIndex = 0;

	// Useful too, for setting symbol style
	protected int symbolShapeIndex = 1;

	/**
	 * -1,-1 never matches a real size, so the first layout is always a full one.
	 */
	private Dimension curSize = new Dimension(-1,-1);

	// auxillary parameters
	private int offset = 5;
	protected int resetKey = 114;
	protected int cancelKey = 99;

	// boolean for only calling update when something has changed
	private boolean changed = false;

	// URL of the anchor under the mouse pointer, if any
	private String url;

	/**
	 * Not serialised. It is created on the first customize action and reused afterwards.
	 */
	transient JCCustomizerPage customizer	= null;

	private static JCConverter conv;
	private JCChartHTMLSave save = null;


	/*
	** Constructors
	*/
	/**
	Creates a chart...
	*/
	public JCChart()
	{
		try
		{
			init();

			// add a data element for default display
			ChartDataView tempData = (ChartDataView)data.elementAt(0);
			tempData.setChartType(JCChart.PLOT);
		}
		catch (Exception e)
		{
			e.printStackTrace(System.out);
		}
	}

	/**
	Creates a chart...
	*/
	public JCChart(int chartType)
	{
		init();
		ChartDataView tempData = (ChartDataView)data.elementAt(0);
		tempData.setChartType(chartType);
	}

	/**
	Creates a chart...
	*/
	public JCChart(Applet applet, String appletName)
	{
		super(applet, appletName);

		init();
		ChartDataView tempData = (ChartDataView)data.elementAt(0);
		tempData.setChartType(JCChart.PLOT);

		// Parameters are loaded automatically only for this exact class running with an applet
		// context. Subclasses must call loadParams themselves.
		if (getClass().getName().equals("jclass.chart.JCChart") &&
				getAppletContext() != null)
		{
			loadParams();
		}
	}

	/*
	** Public methods
	*/
	/**
	Add a JCChartLabel to the chart.
	@param label JCChartLabel
	*/
	public void addChartLabel(JCChartLabel label)
	{
		if (label == null)
		return;

		appendChartLabel(label);

		// need to recalc the label when adding it
		label.setChanged(true, 2);
	}

	/**
	Add a JCChartListener to this chart.
	@param cl JCChartListener
	*/
	public void addChartListener(JCChartListener cl)
	{
		listeners.addElement(cl);
	}

	/**
	Add a data view to the chart at the given index.
	@param i index value for drawing order
	@return ChartDataView The new data view
	*/
	public ChartDataView addDataView(int i)
	{
		ChartDataView cde = new ChartDataView();

		cde.setParent(this);

		setDataView(i, cde);

		return cde;
	}

	public void addNotify()
	{
		super.addNotify();
		if (JCEnvironment.getJavaVersion() >= 110  || JCEnvironment.isJavaOS())
		{
			layout();
		}
	}

	/**
	Add a JCPickListener to this chart.
	@param pl JCPickListener
	*/
	public void addPickListener(JCPickListener pl)
	{
		pickListeners.addElement(pl);
	}

	/**
	Adds a new dwell label to the dwell vector
	@param cl - the dynamic chart label to add
	*/
	protected void addToDwellLabels(JCChartLabel cl)
	{
		synchronized (this)
		{
			// Only dwell labels are added, and duplicates are skipped. The vector is created on
			// first use and set back to null when emptied, so readers must check for null.
			if (dwellLabels == null || dwellLabels.contains(cl) == false)
		{
			if (cl.getIsDwellLabel() == true)
			{
				if (dwellLabels == null)
				{
					dwellLabels = new JCVector();
				}

				dwellLabels.addElement(cl);
		}
		}
		}
	}

	/**
	Add an event trigger
	*/
	public EventTrigger addTrigger()
	{
		EventTrigger et = null;
		try
		{
			EventTrigger tempEt = new EventTrigger();
			triggers.addElement(tempEt);
			et = tempEt;
		}
		catch (Exception e) {}

		return et;
	}

	/**
	Add a JCChartLabel to the chart.
	@param cl JCChartLabel
	*/
	protected void appendChartLabel(JCChartLabel cl)
	{
		synchronized (this)
		{
			// don't add it back in if it's already in there
			for (Enumeration e = labels.elements() ; e.hasMoreElements() ;)
		{
				// Labels are compared by identity. A label already present is not re-added and its
				// parent is not reset.
				if ((JCChartLabel) e.nextElement() == cl)
			{
				return;
			}
			}

			labels.addElement(cl);

			if (cl.getIsDwellLabel() == true)
			{
				addToDwellLabels(cl);
			}
		}

		cl.setParent(this);
	}

	/*
 	 * Check for hits over axis labels or axis titles
	 * @param axes Vector
	 * @param p Point
	 * @return Object the contents of the label hit, or null
 	 */
	private Object axisChartLabelHit(JCVector axes, Point p)
	{
		JCString lbl = null;
		int px = p.x, py = p.y;
		// Each axis's title is tested before its annotations. Bounds are half-open, and the first
		// hit ends the search.
		for (int i = 0; i < axes.size() && lbl == null; i++)
		{
			JCAxis axis = (JCAxis)axes.elementAt(i);
			JCAxisTitle at = axis.getTitle();
			if (at != null && at.isShowing == true &&
					(px >= at.getLeft() && px < at.getLeft()+at.getWidth() &&
					py >= at.getTop() && py < at.getTop()+at.getHeight()) )
		{
			lbl = at.realContents;
				break;
			}
			ChartText ct;
			if (axis.isShowing == true &&
					(px >= axis.getLeft() && px < axis.getLeft()+axis.getWidth() &&
					py >= axis.getTop() && py < axis.getTop()+axis.getHeight()) )
			{
				for (Enumeration e = axis.getAnnotations().elements(); e.hasMoreElements(); )
				{
					// Annotations are expected to be JCValueLabel instances.
					ct = ((JCValueLabel)e.nextElement()).getChartText();
					if (ct.isShowing == true && px >= ct.getLeft() && px < ct.getLeft()+ct.getWidth() &&
							py >= ct.getTop() && py < ct.getTop()+ct.getHeight())
					{
						lbl = ct.realContents;
						break;
					}
				}
			}
		}
		return lbl;
	}

	public void cancel()
	{
		chartArea.cancel();
	}

	// Change cursor to indicate anchor
	void changeURLCursor()
	{
		Frame f = getFrame();
		if (f != null)
		{
			if (url != null)
			{
				f.setCursor(Frame.HAND_CURSOR);
			}
			else
			{
				f.setCursor(Frame.DEFAULT_CURSOR);
			}
		}
	}

	/**
	**	Triggered when a change occurs in a ChartDataView's
	**	source.
	*/
	public void chartDataChange(ChartDataEvent cde)
	{
		ChartDataView data_displays[] = getDataView();
		Chartable c = (Chartable)cde.getSource();
		// -1 means no free view has been found yet, and -2 means some view already uses this
		// source. Otherwise dataindex holds the first view with no source. For example, with views
		// [A, none, B] and an event from C, C is attached to view 1. An event from A only updates
		// A. If every view already has a source, a new view is appended.
		int dataindex = -1; // not chartable yet
		for (int i=0; i<data_displays.length; i++)
		{
			if (data_displays[i].getDataSource() == c)
			{
				dataindex = -2;
				data_displays[i].update(cde.getDataUpdate());
			}
			if (data_displays[i].getDataSource() == null && dataindex == -1)
			{
				dataindex = i;
			}
		}
		if (dataindex >= 0)
		{
			data_displays[dataindex].setDataSource(c);
		}
		else if (dataindex == -1)
		{
			ChartDataView cdv = this.addDataView(this.getNumData());
			cdv.setDataSource(c);
		}
	}

	/**
	Check if anchor present. Look for a URL.
	*/
	void checkURL(Object o, Point p)
	{
		if (o == null || !(o instanceof JCString))
		{
			url = null;
		}
		else
		{
			url = JCString.getURL(getApplet(), o, p.x, p.y);
		}
	}

	/**
	Delete a JCChartLabel from  the chart.
	@param cl JCChartLabel to delete
	*/
	protected void deleteChartLabel(JCChartLabel cl)
	{
		if (cl == null)
		return;

		synchronized (this)
		{
			labels.removeElement(cl);

			if (dwellLabels != null)
			{
				removeFromDwellLabels(cl);
			}
		}
	}

	/**
	Given an axis, return the showing data view associated with that axis.
	@param a JCAxis
	@return ChartDataView the data view, or null
	*/
	ChartDataView findData(JCAxis a)
	{
		if (a == null)
		return null;

		for (int i = 0; i < data.size(); i++)
		{
			ChartDataView dv = (ChartDataView)data.elementAt(i);
			if (dv.xaxis == a || dv.yaxis == a)
			{
				if (dv.getIsShowing() == true)
				{
					return dv;
				}
			}
		}
		return null;
	}

	/**
	Find a data view by name.
	@param id name of ChartDataView to grab
	@return ChartDataView Return the ChartDataView matching the input string. null otherwise.
	*/
	public ChartDataView findDataView(String id)
	{
		if (id == null || id.length() == 0)
		return null;

		if (data == null || data.size() == 0)
		return null;

		for (int i=0; i < data.size(); i++)
		{
			ChartDataView cdv = (ChartDataView)data.elementAt(i);

			if (cdv.getName().equals(id))
			{
				return cdv;
			}
		}

		return null;
	}

	/**
 	 * Given a modifier, find the matching trigger
 	 * @param i input param
 	 * @return EventTrigger The EventTrigger matching input
 	 */
	EventTrigger findMatchingTrigger(int i)
	{
		// Modifiers are normalised the same way as eventMod_values before comparing. The first
		// match wins, so a later trigger with the same modifiers is never used.
		int clean = EventTrigger.adjustModifier(i);
		if (triggers == null)
		return null;
		EventTrigger et = null;
		for (int k = 0; k < triggers.size(); k++)
		{
			EventTrigger tempet = (EventTrigger)triggers.elementAt(k);
			if (tempet.modifiers == clean)
			{
				et = tempet;
				break;
			}
		}
		return et;
	}

	/**
	get an optional "about" description of this component
	@return String The string describing this component.
	*/
	public String getAbout()
	{
		return JCChartBundle.string("jclass.chart.Key88");
	}

	/**
	Returns true if we can customize at run-time.
	@return boolean true if the User can modify/customize the display at run-time.
	*/
	public boolean getAllowUserChanges()
	{
		return allowUserChanges;
	}

	/**
	Returns a reference to the applet.
	@return Applet a reference to the applet.
	*/
	public Applet getApplet()
	{
		return applet;
	}

	/**
	Get the current BorderType
	@return int Return the current border type.
	*/
	public int getBorderType()
	{
		return getBorderStyle();
	}

	/**
	Get the current  border width
	@return int Return the current border width.
	*/
	public int getBorderWidth()
	{
		return border;
	}

	/**
	Get the bottom margin. Margin is in pixels.
	@return int Return the bottom margin.
	*/
	public int getBottomMargin()
	{
		return margins.bottom;
	}

	/**
	Get character used for keyboard cancel
	@return int character to use for keyboard cancel
	*/
	public int getCancelKey()
	{
		return cancelKey;
	}

	/**
	 * Returns true if any component that is part of the chart has changed.
	 * @return boolean
	 */
	public boolean getChanged()
	{
		// All four regions are assumed non-null. The setters ignore null, so this holds after
		// init.
		return (chartArea.isChanged() == true || legend.isChanged() == true || 
			header.isChanged() == true || footer.isChanged() == true);
	}
	/**
	 * Returns true if any component that is part of the chart has changed the way noted by the mask.
	 * The mask is an OR of the various types of changes the caller is interested in
	 * @param int mask mask of the changes of interest
	 * @return boolean
	 */
	public boolean getChanged(int mask)
	{
		return (chartArea.isChanged(mask) == true || legend.isChanged(mask) == true ||
			header.isChanged(mask) == true || footer.isChanged(mask) == true);
	}

	/**
	Returns a reference to a JCChartArea.
	@return JCChartArea a reference to a JCChartArea.
	*/
	public JCChartArea getChartArea()
	{
		return chartArea;
	}

	/**
	Get all JCChartLabel objects.
	@return JCChartLabel[] the chart labels
	*/
	public JCChartLabel[] getChartLabels()
	{
		if (labels == null || labels.size() == 0)
		return null;

		JCChartLabel ll[] = new JCChartLabel[labels.size()];
		for (int i = 0; i < ll.length; i++)
		{
			ll[i] = (JCChartLabel)labels.elementAt(i);
		}
		return ll;
	}

	/**
	Returns  the specified JCChartLabel.
	@param  i  chart label
	@return JCChartLabel
	@exception IllegalArgumentException  if <i>i</i> is invalid
	*/
	public JCChartLabel getChartLabels(int i)
	{
		if (i < 0 || i >= labels.size())
		{
			throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key59"));
		}
		return (JCChartLabel)labels.elementAt(i);
	}

	/**
	Get static converter variable
	@return JCConverter return the static converter object
	*/
	public static JCConverter getConverter()
	{
		// created lazily and shared
		if (conv == null) conv = new JCConverter();

		return conv;
	}

	/**
	Gets name of current customizer class
	@return String the name of current customizer class
	*/
	public String getCustomizerName()
	{
		return customizerName;
	}

	/**
	Get the data views.
	@return ChartDataView[] The data views of this chart, or null if there are none.
	*/
	public ChartDataView[] getDataView()
	{
		// Returns null rather than an empty array when there are no views.
		if (data == null || data.size() == 0)
		return null;

		ChartDataView cds[] = new ChartDataView[data.size()];
		for (int i = 0; i < cds.length; i++)
		{
			cds[i] = (ChartDataView)data.elementAt(i);
		}
		return cds;
	}

	/**
	Get a data view.
	@param i which data view to get
	@return ChartDataView The data view, or null if <i>i</i> is invalid.
	*/
	public ChartDataView getDataView(int i)
	{
		ChartDataView cd = null;
		try
		{
			// An out-of-range index yields null instead of throwing.
			cd = (ChartDataView)data.elementAt(i);
		}
		catch (Exception e) {};
		return cd;
	}

	/**
	get the fill color index associated with this component
	@return int The current fill color index of this component.
	*/
	public int getFillColorIndex()
	{
		return fillColorIndex;
	}

	/**
	Get the chart footer.
	@return JCTitle The chart footer.
	*/
	public JCTitle getFooter()
	{
		return footer;
	}

	private JCChartHTMLSave getHTMLSave()
	{
		if (save == null)
		{
			save = new JCChartHTMLSave(this);
		}
		return save;
	}

	/**
	Get the chart header.
	@return JCTitle The chart header.
	*/
	public JCTitle getHeader()
	{
		return header;
	}

	/**
	 * Get the Batching indicator
	 * @return boolean	Whether chart is in batch mode
	 */
	public boolean getIsBatched()
	{
		return isBatched;
	}

	/**
	Get the left margin. Margin is in pixels.
	@return int Return the current left margin.
	*/
	public int getLeftMargin()
	{
		return margins.left;
	}

	/**
	Get the chart legend.
	@return JCLegend The chart legend.
	*/
	public JCLegend getLegend()
	{
		return legend;
	}

	/**
	get the line color index associated with this component
	@return int The current line color index of this component.
	*/
	public int getLineColorIndex()
	{
		return lineColorIndex;
	}

	/**
	Returns  the number of JCChartLabels that make up the chart.
	@return int
	*/
	public int getNumChartLabels()
	{
		try
		{
			return labels == null ? 0 : labels.size();
		}
		catch (Exception e) {}
		return 0;
	}

	/**
	Get the number of data elements
	@return int The number of data elements
	*/
	public int getNumData()
	{
		try
		{
			return data == null ? 0 : data.size();
		}
		catch (Exception e) {}
		return 0;
	}

	/**
	Returns  the number of event triggers that define actions for this chart
	@return int
	*/
	public int getNumTriggers()
	{
		try
		{
			return triggers == null ? 0 : triggers.size();
		}
		catch (Exception e) {}
		return 0;
	}

	/**
	get offset value
	@return int offset value
	*/
	int getOffset()
	{
		return offset;
	}

	String getParam(String param)
	{
		return getConverter().getParam(applet, this, getName(), param);
	}

	/**
	Gets character used for keyboard reset
	@return int character to use for keyboard reset
	*/
	public int getResetKey()
	{
		return resetKey;
	}

	/**
	Get the right margin. Margin is in pixels.
	@return int Return the current right margin.
	*/
	public int getRightMargin()
	{
		return margins.right;
	}

	public OutputStream getSaveParamStream()
	{
		return getHTMLSave().getSaveParamStream();
	}

	/**
	get the symbol color index associated with this component
	@return int The current symbol color index of this component.
	*/
	public int getSymbolColorIndex()
	{
		return symbolColorIndex;
	}

	/**
	get the symbol shape index associated with this component
	@return int The current symbol index of this component.
	*/
	public int getSymbolShapeIndex()
	{
		return symbolShapeIndex;
	}

	/**
	Get the top margin. Margin is in pixels.
	@return int Return the current top margin.
	*/
	public int getTopMargin()
	{
		return margins.top;
	}

	/**
	Get the event trigger at a certain specific location
	*/
	public EventTrigger getTrigger(int index)
	{
		EventTrigger et = null;
		try
		{
			et = (EventTrigger)triggers.elementAt(index);
		}
		catch (Exception e) {}
		return et;
	}

	/**
	get the version of this component
	@return String version
	*/
	public String getVersion()
	{
		return JCVersion.getVersionString();
	}

	/**
	 * Gets whether to show warning dialogs
	 * @return boolean
	 */
	public boolean getWarningDialog()
	{
		return isWarningOn;
	}

	private void init()
	{
		highlight	= 0;

		margins = getInsets();
		margins.top		= 1;
		margins.left 	= 1;
		margins.bottom 	= 1;
		margins.right 	= 1;

		header = new JCTitle();
		header.setParent(this);
		chartArea = new JCChartArea();
		chartArea.setParent (this);
		footer = new JCTitle();
		footer.setParent(this);
		legend = new JCGridLegend();
		legend.setParent(this);

		resetDefaults();

		// The regions must exist before this call, because setDataView clears the chart area's
		// drawables and its setChanged call marks the legend and chart area. The constructors rely
		// on view 0 being present afterwards.
		addDataView (0); // add default chart
		setBorderWidth(0);
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
		enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
	}

	public Insets insets()
	{
		return margins;
	}

	/**
	 *Returns true if any component that is part of the chart has changed.
	 *true is returned if any component of the chart is changed
	 *@return boolean
	 */	public final boolean isChanged()
	{
		return getChanged();
	}
	/**
	 * Returns true if any component that is part of the chart has changed the way noted by the mask.
	 * true is returned if any  of the components of the chart are changed the way the mask notes
	 * The mask is an OR of the various types of changes the caller is interested in
	 * @param mask mask which the caller is testing
	 * @return boolean
	 */	public final boolean isChanged(int mask)
	{
		return getChanged(mask);
	}

		/**
	 Checks the "browser" system property.
	 @return boolean returns true if the property is not set or names Netscape Navigator
	 */
	public boolean isNetscape()
	{
		String bwr =  System.getProperty("browser");
		// A missing property counts as true.
		if (bwr == null)
		{
			return true;
		}
		else if (bwr.equalsIgnoreCase("Netscape Navigator"))
		{
			return true;
		}
		return false;
	}

	/**
	Handler for key pressed events
	@param evt The event to handle.
	@param key The key which was pressed.
	@return boolean Return true if this method handled the event, false otherwise.
	*/
	public boolean keyDown(Event evt, int key)
	{
		// The about key is checked before resetKey and cancelKey, so a key equal to it never
		// resets or cancels.
		if (key == 97)
		{ // 'a' shows the about box
			JCAboutBox ab = new JCAboutBox(BaseComponent.getFrame(this), BaseComponent.getApplet(this));
			ab.show();
			return true;
		}
		else if (key == resetKey)
		{
			reset();
			return true;
		}
		else if (key == cancelKey)
		{
			cancel();
			return true;
		}
		else
		{
			return super.keyDown(evt, key);
		}
	}

	public void keyPressed(KeyEvent evt)
	{
		// The key character is passed on as the legacy key code.
		keyDown(new Event(this, evt.getWhen(), evt.getID(), evt.getComponent().location().x, evt.getComponent().location().y,
			0, evt.getModifiers()), evt.getKeyChar());
	}

	public void keyReleased(KeyEvent evt)
	{
	}

	public void keyTyped(KeyEvent evt) {}

	/**
	Called when user click on customize trigger.
	This methods displays a customizer property page.
	@param loc location of mouse click
	*/
	protected void launchPropertyPage(Point loc)
	{
		if (!allowUserChanges)
		return;

		JCCustomizerPage frame	= null;
		// The customizer is created once by reflection and reused. After a failure it stays null,
		// so the next click tries again.
		if (customizer == null)
		{
			setCursor(Frame.WAIT_CURSOR);
			try
			{
				// The named class must be a JCCustomizerPage with a public no-argument
				// constructor.
				frame = (JCCustomizerPage) Class.forName(getCustomizerName()).newInstance();
				frame.init();
				customizer = frame;
			}
			catch (Exception e)
			{
				e.printStackTrace(System.out);
				customizer = null;
				ErrorDialog.raise(
					this,
					JCChartBundle.string("jclass.chart.Key20") + "\n" + 
					e
				);
			}
			// The cursor is restored whether or not creation succeeded.
			setCursor(Frame.DEFAULT_CURSOR);
		}
		if (customizer != null)
		{
			customizer.setObject (this);
			customizer.launch();
		}
	}

	/**
	Causes this Container to lay itself out.  This method is
	called automatically when the container's size changes.
	Do not call this method directly.
	@see Container#doLayout
	*/
	public void layout()
	{
		try
		{
			performLayout();
		}
		catch (Exception e)
		{
			e.printStackTrace(System.out);
		}
	}

	// load all the relevant parameters
	public void loadParams()
	{
		dataviewHashtable	= new Hashtable();
		indexHashtable		= new Hashtable();
    
		// While batched, each setter below only invalidates instead of running a full update.
		// Turning batching off at the end causes one update.
		setIsBatched(true);

		setBackground (getConverter().toColor ( 
					getParam("background"), 
					getBackground()));
		setForeground (getConverter().toColor (
					getParam("foreground"), 
					getForeground()));
		setFont (getConverter().toFont (getParam("font"), 
					getFont()));
		setClipToScreen (getConverter().toBoolean (
					getParam("clipToScreen"), 
					getClipToScreen()));

		// Each trigger parameter appends one trigger. The modifier name is matched against
		// eventMod_strings and defaults to 0. The action numbers follow eventAction_strings: 0
		// rotate, 1 zoom, 2 translate, 3 edit, 4 pick, 5 depth, 6 customize.
		String trg = getParam ("rotateTrigger");
		if (trg != null)
		{
			EventTrigger t = this.addTrigger();
			t.setModifiers(getConverter().toEnum(trg, "rotate trigger", JCChart.eventMod_strings, JCChart.eventMod_values, 0));
			t.setAction(0);
		}

		trg = getParam ("zoomTrigger");
		if (trg != null)
		{
			EventTrigger t = this.addTrigger();
			t.setModifiers(getConverter().toEnum(trg, "rotate trigger", JCChart.eventMod_strings, JCChart.eventMod_values, 0));
			t.setAction(1);
		}

		trg = getParam ("customizeTrigger");
		if (trg != null)
		{
			EventTrigger t = this.addTrigger();
			t.setModifiers(getConverter().toEnum(trg, "rotate trigger", JCChart.eventMod_strings, JCChart.eventMod_values, 0));
			t.setAction(6);
		}


		trg = getParam ("translateTrigger");
		if (trg != null)
		{
			EventTrigger t = this.addTrigger();
			t.setModifiers(getConverter().toEnum(trg, "rotate trigger", JCChart.eventMod_strings, JCChart.eventMod_values, 0));
			t.setAction(2);
		}

		trg = getParam ("editTrigger");
		if (trg != null)
		{
			EventTrigger t = this.addTrigger();
			t.setModifiers(getConverter().toEnum(trg, "rotate trigger", JCChart.eventMod_strings, JCChart.eventMod_values, 0));
			t.setAction(3);
		}

		trg = getParam ("pickTrigger");
		if (trg != null)
		{
			EventTrigger t = this.addTrigger();
			t.setModifiers(getConverter().toEnum(trg, "rotate trigger", JCChart.eventMod_strings, JCChart.eventMod_values, 0));
			t.setAction(4);
		}

		trg = getParam ("depthTrigger");
		if (trg != null)
		{
			EventTrigger t = this.addTrigger();
			t.setModifiers(getConverter().toEnum(trg, "rotate trigger", JCChart.eventMod_strings, JCChart.eventMod_values, 0));
			t.setAction(5);
		}

		if (getParam("resetKey") != null)
		{
			// A non-numeric value makes Integer.parseInt throw NumberFormatException, which is not
			// caught here.
			setResetKey(Integer.parseInt(getParam("resetKey")));
		}

		if (getParam("cancelKey") != null)
		{
			setCancelKey(Integer.parseInt(getParam("cancelKey")));
		}

	    setBorderType (getConverter().toEnum ( getParam("borderType"), "border type", ChartRegion.border_strings, ChartRegion.border_values, getBorderType()));
		setBorderWidth (getConverter().toInt ( getParam("borderWidth"), getBorderWidth()));

		setAllowUserChanges( getConverter().toBoolean ( getParam("allowUserChanges"), getAllowUserChanges()));
	    
		setLeftMargin   ( getConverter().toInt ( getParam("leftMargin"), getLeftMargin()));
		setRightMargin  ( getConverter().toInt ( getParam("rightMargin"), getRightMargin()));
		setTopMargin    ( getConverter().toInt ( getParam("topMargin"), getTopMargin()));
		setBottomMargin ( getConverter().toInt ( getParam("bottomMargin"), getBottomMargin()));
		setDoubleBuffer ( getConverter().toBoolean ( getParam("doubleBuffer"), getDoubleBuffer()));
		setOffset       ( getConverter().toInt ( getParam("offset"), getOffset()));

		getFooter().loadParams("footer", this);
		getHeader().loadParams("header", this);
		getLegend().loadParams("legend", this);
		getChartArea().loadParams("chartArea", this);

		// Data view 0 always exists after init and is registered under the fixed name "data".
		dataviewHashtable.put("data", getDataView(0));
		getDataView(0).loadParams("data", this);

		// Every index from 1 to 99 is probed, so numbering may have gaps. Views are appended in
		// index order.
		for (int i = 1; i < 100; i++)
		{
			String dvName = null;
			if ((dvName = getParam("dataName" + i)) != null)
			{
				ChartDataView dv = addDataView(getNumData());
				dataviewHashtable.put(dvName, dv);
				dv.loadParams(dvName, this);
			}
		}

		for (int i = 1; i < 100; i++)
		{
			String idName = null;
			if ((idName = getParam("indexName" + i)) != null)
			{
				// Data indexes are only stored in indexHashtable. Nothing attaches them to the
				// chart here.
				JCDataIndex di = new JCDataIndex();
				indexHashtable.put(idName, di);
				di.loadParams(idName, this);
			}
		}

		for (int i = 1; i < 100; i++)
		{
			String nName = null;
			if ((nName = getParam("labelName" + i)) != null)
			{
				JCChartLabel cl = new JCChartLabel();
				// Passing labels.size() appends the label.
				setChartLabels(labels.size(), cl);
				cl.loadParams(nName, this);
			}
		}

		setIsBatched(false);
		// This runs after batching is off, so a true isBatched parameter leaves the loaded chart
		// batched.
		setIsBatched(getConverter().toBoolean(getParam("isBatched"), getIsBatched()));
	}

	/**
		Load parameters from file.
	    If class is a applet, then file will be loaded by Applet.
		Else, the file should reside on local file system.
		@param file name of file to load
	 */
	public void loadParams(String file)
	{
		JCUtilConverter.setParamSource(this, JCFile.read(getApplet(), file));
		loadParams();
	}

	/**
	Given a point, locate the chart region
	@param x X-value parameter
	@param y Y-value parameter
	@return JCChartRegion the region containing the given point
	*/
	public ChartRegion locateChartRegion(int x, int y)
	{
		// chart labels are checked first since they lie on top of the other regions
		for (Enumeration e = labels.elements() ; e.hasMoreElements() ;)
		{
			ChartRegion cl = (JCChartLabel)e.nextElement();
			// Chart labels are tested first, then the legend, header, footer and chart area. The
			// first showing region containing the point wins. Coordinates are relative to the
			// drawing area.
			if (cl != null && cl.getIsShowing() && cl.inside(x, y))
			return cl;
		}
		if (legend.getIsShowing() && legend.inside(x, y))
		return legend;
		if (header.getIsShowing() && header.inside(x, y))
		return header;
		if (footer.getIsShowing() && footer.inside(x, y))
		return footer;
		if (chartArea.getIsShowing() && chartArea.inside(x, y))
		return chartArea;
		return null;
	}

	/**
	main entry point for testing
	@param args
	*/
	public static void main(String args[])
	{
		JCChart easyPlot = null;
		ChartFrame f = new ChartFrame("JClass Chart");

		easyPlot = new JCChart ();
		easyPlot.setAllowUserChanges(true);
		easyPlot.setTrigger (0, new EventTrigger (Event.META_MASK, 6));

		f.setLayout(new GridLayout(1, 1));
		f.add(easyPlot);
		f.pack();
		f.resize(500, 300);
		f.show();
	}

	/**
	The layout fields of the axes and the legend's items are not saved, so a chart read
	back forgets its size and lays itself out again before its first paint.
	*/
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		curSize = new Dimension(-1, -1);
		// The flag is stored without forcing an update, since the component cannot lay out during
		// deserialization.
		chartArea.setChanged(true, 2, false);
		invalidate();
	}

	/**
	Given a filename, we will deserialize a chart and return it
	@param s filename
	@return JCChart
	*/
	public static JCChart makeChart(String s)
	{
		JCChart c = null;
		FileInputStream fi = null;
		try
		{
			fi = new FileInputStream(s);
			ObjectInputStream si = new ObjectInputStream(fi);
			c = (JCChart)si.readObject();
			si.close();
		}
		catch (Exception e)
		{
			e.printStackTrace(System.out);
			c = null;
			try { if (fi != null) fi.close(); } catch (IOException ce) {}
		}
		return c;
	}

	protected void markAllChartLabelsForRecalc()
	{
		for (Enumeration e = labels.elements() ; e.hasMoreElements() ;)
		{
			ChartRegion cl = (JCChartLabel)e.nextElement();
			if (cl != null)
			{
				cl.setChanged(true, 2, false);
			}
		}
	}

	/**
	Create an appropriate size for this component
	@return Dimension An appropriate size for this component
	*/
	public Dimension minimumSize()
	{
		return preferredSize();
	}

	public void mouseClicked(MouseEvent e) {}

	/**
	Handler for mouse down events. Starts the action of the
	event trigger matching the modifiers of the event.
	@param evt
	@param x
	@param y
	@return boolean
	*/
	public boolean mouseDown(Event evt, int x, int y)
	{
		// don't allow editing if button was click over an anchor
		if (url != null)
		return false;

		// Focus is taken only for clicks without Meta or Alt.
		if (!evt.metaDown() && (evt.modifiers & Event.ALT_MASK) == 0)
		{
			if (isFocusTraversable())
			{
				requestFocus(); // grab focus
			}
		}

		// check out that modifiers
		EventTrigger trigger = findMatchingTrigger(evt.modifiers);
		if (trigger != null)
		{
			// Edit and customize triggers are refused unless user changes are allowed. In that
			// case the event is not passed on to the superclass.
			if (allowUserChanges == false && (trigger.action == 3 || trigger.action == 6))
			{
				return false;
			}
			else if (trigger.action == 4) // pick
			{
				// A pick with no view looks across all views. The listeners receive null when
				// nothing is hit.
				sendPickEvent (pick(new Point (x,y), null));
			}
			else if (trigger.action == 6) // customize
			{
				launchPropertyPage(new Point (x, y));
			}
			else if (locateChartRegion(x - getDrawingArea().x, y - getDrawingArea().y) == chartArea)
			{
				// translate to drawing area coordinates
				Rectangle cRectArea = getDrawingArea();
				// The chart area receives coordinates relative to the chart's drawing area.
				// mouseDrag and mouseUp convert the same way.
				chartArea.startAction(trigger, x - cRectArea.x, y - cRectArea.y);
			}
		}

		return super.mouseDown(evt, x, y);
	}

	/**
	Handler for mouse drag events
	@param evt The event to handle.
	@param x Horizontal location of the mouse drag.
	@param y Vertical location of the mouse drag.
	@return boolean Return true if this method handled the event, false otherwise.
	*/
	public boolean mouseDrag(Event evt, int x, int y)
	{
		// Drag feedback is only sent while an action started in mouseDown has a handler.
		if (chartArea.handler == null)
		return super.mouseDrag(evt, x, y);

		Rectangle cRectArea = getDrawingArea();
		chartArea.showAction(x - cRectArea.x, y - cRectArea.y);
		return super.mouseDrag(evt, x, y);
	}

	public void mouseDragged(MouseEvent evt)
	{
		// Coordinates are shifted by the source component's location before the legacy handler
		// runs.
		Event e = new Event(this, evt.getWhen(), evt.getID(), evt.getX()+evt.getComponent().location().x, 
			evt.getY()+evt.getComponent().location().y, 0, evt.getModifiers());
		mouseDrag(e, e.x, e.y);
	}

	public void mouseEntered(MouseEvent evt) {}

	public boolean mouseExit(Event evt, int x, int y)
	{
		// Leaving the chart hides every dwell label and clears the current one, so a pending timer
		// expiry finds nothing to show.
		if (dwellLabels == null || dwellLabels.size() == 0)
		return false;

		Enumeration lls = dwellLabels.elements();
		while (lls.hasMoreElements())
		{
			ChartRegion region = (JCChartLabel)lls.nextElement();

			if (region != null)
			{
				region.hide();
			}
		}

		if (currentDwellLabel != null)
		{
			synchronized (this) { currentDwellLabel = null; }
		}

		return false;
	}

	public void mouseExited(MouseEvent evt)
	{
		Event e = new Event(this, evt.getWhen(), evt.getID(), evt.getX()+evt.getComponent().location().x,
			evt.getY()+evt.getComponent().location().y, 0, evt.getModifiers());
		mouseExit(e, e.x, e.y);
	}

	int lastx = 0, lasty = 0;
	public boolean mouseMove(Event evt, int x, int y)
	{
		// check to see if anchor is present, if yes, set cursor
		Object o = null;
		Rectangle r = getDrawingArea();
		int areaX = x - r.x;
		int areaY = y - r.y;
		ChartRegion loc = locateChartRegion(areaX, areaY);
		if (loc == null)
		{
			if (url != null)
			{
				url = null;
				changeURLCursor();
			}
			return true;
		}
		else if (x == lastx && y == lasty)
		return true;
		lastx = x;
		lasty = y;
		// Dwell labels are only considered while the pointer is over the chart area. Each view is
		// picked once, and each label is matched to the result for its own view.
		if (loc instanceof JCChartArea && dwellLabels != null && dwellLabels.size() != 0)
		{
			ChartDataView cdvs[] = getDataView();
			JCDataIndex ds[] = new JCDataIndex[cdvs.length];
			for (int i = 0; i < cdvs.length; i++)
			{
				ds[i] = pick(new Point(x, y), cdvs[i]);
			}
			ChartRegion closestLabel = null;
			// The closest candidate wins. Because the test is <=, ties go to the label later in
			// the dwell list.
			int dist = Integer.MAX_VALUE;
        
			Enumeration lls = dwellLabels.elements();
			while (lls.hasMoreElements())
			{
				ChartRegion region = (JCChartLabel)lls.nextElement();
            
				if (region != null)
				{
					// find the correct index
					JCDataIndex di = null;
					for (int i = 0; i < cdvs.length; i++)
					{
						if (((JCChartLabel)region).getDataView() == cdvs[i])
						{
							di = ds[i];
							break;
						}
					}
					if (di != null &&
							((JCChartLabel)region).shouldPopupHere(di) &&
							di.getDistance() <= dist)
					{
						closestLabel = region;
						dist = di.getDistance();
					}
				}
			}
        
			// Nothing changes while the closest label is already the current one, so the timer is
			// not restarted on every move.
			if (closestLabel != null && closestLabel != currentDwellLabel)
			{
				synchronized (this)
				{
					if (currentDwellLabel != null)
					{
						currentDwellLabel.hide();
					}
				}
          
				int ddelay = ((JCChartLabel)closestLabel).getDwellDelay();
				// A label with no delay is shown immediately and does not become
				// currentDwellLabel.
				if (ddelay <= 0)
				{
					closestLabel.show();
				}
				else
				{
					if (timer == null)
					{
						// The timer is created on the first delayed label and reused afterwards.
						// setTime replaces its initial period with the label's delay.
						timer = new Timer(1000);
						timer.addTimerListener(this);
					}
					timer.setTime(ddelay);

					synchronized (this) { currentDwellLabel = (JCChartLabel)closestLabel; }
				}
			}
		  
			// The pointer position is kept so timerExpired can pick again at the same spot when
			// the delay ends.
			dwellPointerX = x;
			dwellPointerY = y;
		}
      
		Point p = new Point(areaX, areaY);
		if (loc instanceof JCTitle)
		{
			o = ((JCTitle)loc).getLabel().getRealContents();
		}
		else if (loc instanceof JCLegend)
		{
			JCDataIndex ji = legend.pick(p, null);
			if (ji != null)
			{
				ChartDataView cdv = ji.getDataView();
				if (cdv != null)
				{
					ChartDataViewSeries cdvs = null;
					if ((cdvs = ji.getSeries()) != null)
					{
						o = cdvs.getRealLabel();
					}
					else
					{
						// Check for "other" field
						if (ji.getSeriesIndex() == PieDrawable.OTHER)
						{
							PieChartFormat pcf = cdv.getPieChartFormat();
							o = pcf.getRealOtherLabel();
						}
						else
						{
							o = cdv.getRealName();
						}
					}
				}
			}
		}
		else if (loc instanceof JCChartArea)
		{
			// pp is the same object as p, so this shift also applies to the point later passed to
			// checkURL.
			Point pp = p;
			pp.x -= loc.getDrawingArea().x;
			pp.y -= loc.getDrawingArea().y;
			o = axisChartLabelHit(((JCChartArea)loc).xaxes, pp);
			if (o == null)
			{
				o = axisChartLabelHit(((JCChartArea)loc).yaxes, pp);
			}
		}
		else
		{
			if (url != null)
			{
				url = null;
				changeURLCursor();
			}
			return true;
		}
      
		checkURL(o, p);
		changeURLCursor();
		return true;
	}

	public void mouseMoved(MouseEvent evt)
	{
		Event e = new Event(this, evt.getWhen(), evt.getID(), evt.getX()+evt.getComponent().location().x, 
			evt.getY()+evt.getComponent().location().y, 0, evt.getModifiers());
        	e.clickCount = evt.getClickCount();
		mouseMove(e, e.x, e.y);
	}

	public void mousePressed(MouseEvent evt)
	{
		Event e = new Event(this, evt.getWhen(), evt.getID(), evt.getX()+evt.getComponent().location().x, 
			evt.getY()+evt.getComponent().location().y, 0, evt.getModifiers());
        	e.clickCount = evt.getClickCount();
		mouseDown(e, e.x, e.y);
	}

	public void mouseReleased(MouseEvent evt)
	{
		Event e = new Event(this, evt.getWhen(), evt.getID(), evt.getX()+evt.getComponent().location().x, 
			evt.getY()+evt.getComponent().location().y, 0, evt.getModifiers());
        	e.clickCount = evt.getClickCount();
		mouseUp(e, e.x, e.y);
	}

	/**
	Handler for mouse up events. If the pointer is over an anchor, its URL
	is shown; otherwise the current chart area action is ended.
	@param evt The event to handle.
	@param x The horizontal location of the mouse up.
	@param y The vertical location of the mouse up.
	@return boolean Return true if this method handled the event, false otherwise.
	*/
	public boolean mouseUp(Event evt, int x, int y)
	{
		Applet applet = getApplet();
		try
		{
			// A URL is only opened inside an applet. If showURL reports failure, the chart area
			// action is still ended below.
			if (url != null && applet != null)
			{
				boolean ok = JCString.showURL(url, applet.getAppletContext(), applet);
				if (ok)
				{
					return true;
				}
			}
		}
		catch (Exception e) {}

		if (chartArea.handler != null)
		{
			Rectangle cRectArea = getDrawingArea();
			chartArea.endAction(x - cRectArea.x, y - cRectArea.y);
		}
		return super.mouseUp(evt, x, y);
	}

	/**
	post-paints listeners. This method gets called in the paint
	thread as soon as all of the graphics have been displayed.
	@param g Graphics object to use in drawing
	*/
	public void paint(Graphics g)
	{
		super.paint(g);

		for (Enumeration e = listeners.elements() ; e.hasMoreElements() ;)
		{
			JCChartListener cl = (JCChartListener)e.nextElement();
			cl.paintChart(this);
		}
	}

	/**
	Paints the chart area, header, footer, legend and the showing chart labels.
 	@param g Graphics object to use in drawing
	*/
	public void paintComponent(Graphics g)
	{
    
		if(g == null) return;

		super.paintComponent(g); // paint background and border

		// Drawing goes through a translated copy, so regions draw in drawing-area coordinates and
		// g's own translation is left untouched.
		Graphics gclipped = g.create();
		Rectangle drawingArea = getDrawingArea();
		gclipped.translate(drawingArea.x, drawingArea.y);
		// Chart labels are drawn last so they lie on top, matching locateChartRegion testing them
		// first.
		chartArea.draw(gclipped);
		header.draw(gclipped);
		footer.draw(gclipped);
		legend.draw(gclipped);
		recalcChangedChartLabels();
		for (Enumeration e = labels.elements() ; e.hasMoreElements() ;)
		{
			JCChartLabel cl = (JCChartLabel)e.nextElement();
			if (cl != null)
			{
				if (cl.getIsShowing())
				cl.draw(gclipped);
			}
		}
		gclipped.dispose();

		// The flag is cleared only after everything has been recalculated and drawn.
		setChanged(false, 0); // everything's been recalc'd and redrawn
	}

	private void performLayout()
	{
		Dimension drawingArea = new Dimension ();
		drawingArea.width = getDrawingAreaWidth() - margins.left - margins.right;
		drawingArea.height = getDrawingAreaHeight() - margins.top - margins.bottom;
    
		// No layout happens when the margins leave no positive space.
		if (drawingArea.width <= 0 || drawingArea.height <= 0) return;
    
		// Full layout is skipped when the size is unchanged, the chart area has no bit 8 change
		// and the legend, header and footer have neither bit 2 nor bit 8. In that case the chart
		// is only recalculated if the chart area has bit 2 set, and then repainted.
		if (chartArea.isChanged(8) == false &&
				drawingArea.width == curSize.width &&
				drawingArea.height == curSize.height &&
				legend.isChanged(2) == false &&
				legend.isChanged(8) == false &&
				header.isChanged(2) == false &&
				header.isChanged(8) == false &&
				footer.isChanged(2) == false &&
				footer.isChanged(8) == false)
		{
			// maybe only some labels have changed, so mark as changed, gets rid of "hanging" labels
			if (chartArea.isChanged(2) == true) recalc(); // repositions axes and whatnot
			repaint();
			return;
		}

		// recalc all regions when we need to resize
		recalc();
		markAllChartLabelsForRecalc();
    
		// The cached size is what the fast path above compares against. It starts at -1,-1 and is
		// reset to that on deserialization, so the first layout is always a full one.
		curSize = drawingArea;
		Dimension header_size = header.preferredSize();
		Dimension footer_size = footer.preferredSize();
		Dimension legend_size = legend.preferredSize();
		Dimension chartArea_size = new Dimension(chartArea.getWidth(), chartArea.getHeight());
		Point chartArea_loc = new Point (chartArea.getLeft() - margins.left, chartArea.getTop() - margins.top);
		Point legend_loc = new Point (legend.getLeft() - margins.left, legend.getTop() - margins.top);
		Point header_loc = new Point (header.getLeft() - margins.left, header.getTop() - margins.top);
		Point footer_loc = new Point (footer.getLeft() - margins.left, footer.getTop() - margins.top);
    
		// The outer margins are one thirtieth of the drawing area. For example, 600 x 300 gives
		// marginW 20 and marginH 10.
		int marginW = drawingArea.width/30;
		int marginH = drawingArea.height/30;
    
		// first decide if we need to use our automatic layout algorithm
		// to lay out all regions that aren't anchored
    
		Rectangle chartBounds = new Rectangle(0, 0, drawingArea.width, drawingArea.height);

		// used for legend, regardless
		int anchor = legend.getAnchor();

		if(legend.getTopIsDefault() == true) {
			// The anchor's high nibble selects the vertical placement (NORTH, SOUTH or centre) and
			// the low nibble the horizontal one (EAST, WEST or centre).
			switch (anchor & 0xf0) {
				case JCLegend.NORTH:
					switch (anchor & 0xf) {
						case JCLegend.EAST:
						case JCLegend.WEST:
							// Corner anchors sit one margin below the top edge and ignore the
							// header. Plain NORTH goes below the header. For example, with a
							// height of 300, marginH is 10, so a 20 pixel header puts the legend
							// at y = 10 + 10 + 20 = 40.
							legend_loc.y = chartBounds.y + marginH;
							break;
						default:
							if (header.isShowing)
								legend_loc.y = chartBounds.y + 2*marginH + header_size.height;
							else
								legend_loc.y = chartBounds.y + marginH;
							break;
					}
	  				break;
				case JCLegend.SOUTH:
					switch (anchor & 0xf) {
						case JCLegend.EAST:
						case JCLegend.WEST:
							// The SOUTH cases mirror NORTH. Only a plain SOUTH anchor leaves room
							// for a showing footer above the bottom margin.
							legend_loc.y = chartBounds.y + chartBounds.height - marginH - legend_size.height;
							break;
						default:
							if (footer.isShowing)
								legend_loc.y = chartBounds.y + chartBounds.height - 2*marginH -
										   (legend_size.height + footer_size.height);
							else
								legend_loc.y = chartBounds.y + chartBounds.height - marginH - legend_size.height;
		 		 		 break;
					}
	  				break;
				default:
					legend_loc.y = (chartBounds.height - legend_size.height)/2;
		  			break;
			} // switch
      
			// and finally position the legend vertically
			legend_loc.y = JCChartUtil.clamp(legend_loc.y, 0, chartBounds.height);
		}

		if (legend.getLeftIsDefault() == true) {
			switch (anchor & 0xf) {
				case JCLegend.EAST:
					legend_loc.x = chartBounds.x + chartBounds.width - marginW - legend_size.width;
					break;
				case JCLegend.WEST:
					legend_loc.x = chartBounds.x + marginW;
					break;
				default:
					legend_loc.x = (chartBounds.width - legend_size.width)/2;
					break;
			} // switch
      
			// and finally position the legend horizontally
			legend_loc.x = JCChartUtil.clamp(legend_loc.x, 0, chartBounds.width);
		}
		Rectangle header_bounds = new Rectangle(header_loc, header_size);
		// handle header
		if (header.getLeftIsDefault() == true)
		{
			header_bounds.x = (chartBounds.width - header_bounds.width)/2;
			header_bounds.x = JCChartUtil.clamp(header_bounds.x, 0, chartBounds.width);
		}
    
		if (header.getTopIsDefault() == true)
		{
			header_bounds.y = chartBounds.y + marginH;
			header_bounds.y = JCChartUtil.clamp(header_bounds.y, 0, chartBounds.height);
		}
    
		Rectangle footer_bounds = new Rectangle(footer_loc, footer_size);
		// handle footer
		if (footer.getLeftIsDefault() == true)
		{
			footer_bounds.x = (chartBounds.width - footer_bounds.width)/2;
			footer_bounds.x = JCChartUtil.clamp(footer_bounds.x, 0, chartBounds.width);
		}
    
		if (footer.getTopIsDefault() == true)
		{
			footer_bounds.y = chartBounds.y + chartBounds.height - footer_bounds.height - marginH;
			footer_bounds.y = JCChartUtil.clamp(footer_bounds.y, 0, chartBounds.height);
		}
    
		// handle chartArea and align it with others
		Rectangle chartArea_bounds = new Rectangle(chartArea_loc, chartArea_size);
    
		if (chartArea.getLeftIsDefault() == true ||
				chartArea.getTopIsDefault() == true ||
				chartArea.getWidthIsDefault() == true ||
				chartArea.getHeightIsDefault() == true)
		{
			JCRectList r_list = new JCRectList();
			// The free-space list starts as the whole drawing area. Each showing legend, header
			// and footer rectangle is then cut out of it.
			JCRectUtil.rl_init(chartBounds, r_list);
      
			if (legend.isShowing)
			{
				Rectangle le_pos = new Rectangle(legend_loc, legend_size);
				JCRectUtil.rl_remove(le_pos, r_list, r_list);
			}
			if (header.isShowing)
			{
				Rectangle he_pos = new Rectangle(header_bounds.x, header_bounds.y,
												 header_bounds.width, header_bounds.height);
				if (header.getLeftIsDefault() == true)
				{
					// A header with a default left position removes a full-width band, so the
					// chart area is never placed beside it.
					he_pos.x = 0;
					he_pos.width = chartBounds.width;
				}
				JCRectUtil.rl_remove(he_pos, r_list, r_list);
			}
			if (footer.isShowing)
			{
				Rectangle fe_pos = new Rectangle(footer_bounds.x, footer_bounds.y,
												 footer_bounds.width, footer_bounds.height);
        			if (footer.getLeftIsDefault() == true)
				{
					fe_pos.x = 0;
					fe_pos.width = chartBounds.width;
				}
				JCRectUtil.rl_remove(fe_pos, r_list, r_list);
			}
			Rectangle area;
			if (r_list.head != null)
			{
				// The chart area takes the largest rectangle left over. If nothing is left, it
				// gets a zero rectangle.
				area = JCRectUtil.largest_rect(r_list);
			}
			else
			{
				area = new Rectangle(0, 0, 0, 0);
			}
			// Edges that touch the outer bounds are inset by marginW/marginH. Inner edges next to
			// another region are inset by a fortieth of the free area. For example, a 400-wide
			// area flush left but not flush right in 600-wide bounds gives x = 20 and width = 400
			// - 20 - 10 = 370.
			int newOffsetW = area.width/40;
			int newOffsetH = area.height/40;
			chartArea_size.width = area.width;
			if (area.x == chartBounds.x)
			{
				chartArea_loc.x = area.x + marginW;
				chartArea_size.width = chartArea_size.width - marginW;
			}
			else
			{
				chartArea_loc.x = area.x + newOffsetW;
				chartArea_size.width = chartArea_size.width - newOffsetW;
			}
			if (area.x + area.width == chartBounds.x + chartBounds.width)
			{
				chartArea_size.width = chartArea_size.width - marginW;
			}
			else
			{
				chartArea_size.width = chartArea_size.width - newOffsetW;
			}
			chartArea_size.height = area.height;
			if (area.y == chartBounds.y)
			{
				chartArea_loc.y = area.y + marginH;
				chartArea_size.height = chartArea_size.height - marginH;
			}
			else
			{
				chartArea_loc.y = area.y + newOffsetH;
				chartArea_size.height = chartArea_size.height - newOffsetH;
			}
			if (area.y + area.height == chartBounds.y + chartBounds.height)
			{
				chartArea_size.height = chartArea_size.height - marginH;
			}
			else
			{
				chartArea_size.height = chartArea_size.height - newOffsetH;
			}
		}

		if (chartArea.getLeftIsDefault() == false)
		{
			if (chartArea.getWidthIsDefault() == true)
			{
				// With an explicit left and a default width, the width shrinks by however far the
				// explicit x lies right of the computed x, and never goes below 0.
				chartArea_size.width = chartArea_size.width - (chartArea_bounds.x - chartArea_loc.x);
				chartArea_size.width = Math.max(0, chartArea_size.width);
			}
			chartArea_loc.x = chartArea_bounds.x;
		}
    
		if (chartArea.getTopIsDefault() == false)
		{
			if (chartArea.getHeightIsDefault() == true)
			{
				chartArea_size.height = chartArea_size.height - (chartArea_bounds.y - chartArea_loc.y);
				chartArea_size.height = Math.max(0, chartArea_size.height);
			}
			chartArea_loc.y = chartArea_bounds.y;
		}
    
		if (chartArea.getHeightIsDefault() == false)
		{
			// An explicit height or width is taken from the chart area's previous size, not from
			// the automatic result.
			chartArea_size.height = chartArea_bounds.height;
		}
    
		if (chartArea.getWidthIsDefault() == false)
		{
			chartArea_size.width = chartArea_bounds.width;
		}
    
		if (chartArea_size.width > Integer.MAX_VALUE) chartArea_size.width = 0;
		if (chartArea_size.height > Integer.MAX_VALUE) chartArea_size.height = 0;

		if (header.getLeftIsDefault() == true)
		{
			// The header and footer are centred over the chart area, not the whole chart, and are
			// only clamped at the left edge.
			header_loc.x = chartArea_loc.x + (chartArea_size.width - header_bounds.width)/2;
			header_loc.x = Math.max(0, header_loc.x);
		}

		if (header.getTopIsDefault() == true)
		{
			header_loc.y = header_bounds.y;
		}

		if (footer.getLeftIsDefault() == true)
		{
			footer_loc.x = chartArea_loc.x + (chartArea_size.width - footer_bounds.width)/2;
			footer_loc.x = Math.max(0, footer_loc.x);
		}

		if (footer.getTopIsDefault() == true)
		{
			footer_loc.y = footer_bounds.y;
		}
    
		// All positions were computed relative to the margins, so the margins are added back when
		// the regions are placed.
		legend.reshape(legend_loc.x+margins.left, legend_loc.y+margins.top, legend_size.width, legend_size.height);
    
		header.reshape(header_loc.x+margins.left, header_loc.y+margins.top, header_size.width, header_size.height);
  	footer.reshape(footer_loc.x+margins.left, footer_loc.y+margins.top, footer_size.width, footer_size.height);

		chartArea.reshape(chartArea_loc.x+margins.left, chartArea_loc.y+margins.top, chartArea_size.width, chartArea_size.height);
		repaint();
	}

	/**
	Given a location, return the data index at that location.
	@param loc Point
	@param cdv ChartDataView
	@return JCDataIndex given a location, return JCDataIndex
	*/
	public JCDataIndex pick(Point loc, ChartDataView cdv)
	{
		synchronized (getAWTLock())
		{
			// The caller's point is copied before shifting it into drawing-area coordinates.
			Point location = new Point(loc.x, loc.y);
			Rectangle drawingArea = getDrawingArea();
			location.x -= drawingArea.x;
			location.y -= drawingArea.y;

			ChartRegion region = locateChartRegion(location.x, location.y);

		if (region == null)
		return null;
		else if (region instanceof JCTitle)
		{
				// A title hit returns an index with no view and the title in obj. A chart label
				// hit yields null.
				JCDataIndex ji = new JCDataIndex(-1, null, -1);
				ji.obj = region;
			return ji;
		}
		else if (region instanceof JCLegend)
		{
			return legend.pick(location, cdv);
		}
		else if (region instanceof JCChartArea)
		{
			return chartArea.pick(location, cdv, -1);
		}
		else
			return null;
	}
  	}

	/**
	Create a preferred size for this component
	@return Dimension A preferred size for this component
	*/
	public Dimension preferredSize()
	{
		Dimension ps = new Dimension (-1,-1);
		try
		{
			super.preferredSize();
			recalc();
			// The superclass size is used only when pref_width and pref_height both differ from
			// -999.
			if (pref_width != -999 && pref_height != -999)
			{
				ps = super.preferredSize();
				return ps;
			}
			if (ps.width >= 0 && ps.height >= 0)
			{
				return ps;
			}
			ps = chartArea.preferredSize();
			if (header.getIsShowing())
			{
				ps.width = Math.max(header.preferredSize().width, ps.width);
				// Each showing title adds its height plus offset. For example, a 400x300 chart
				// area with a 20 pixel header and offset 5 gives 400x325.
				ps.height += header.preferredSize().height + offset;
			}
			if (footer.getIsShowing())
			{
				ps.width = Math.max(footer.preferredSize().width, ps.width);
				ps.height += footer.preferredSize().height + offset;
			}
			Dimension ps2 = legend.preferredSize();
			if (legend.getIsShowing())
		{
			// Corner anchors add the legend to both width and height, EAST/WEST to width only, and
			// NORTH/SOUTH to height only.
			switch (legend.anchor)
			{
				case(JCLegend.NORTHEAST):
				case(JCLegend.NORTHWEST):
				case(JCLegend.SOUTHEAST):
				case(JCLegend.SOUTHWEST):
					ps.width += ps2.width + offset;
					ps.height += ps2.height + offset;
					break;
				case(JCLegend.EAST):
				case(JCLegend.WEST):
					ps.width += ps2.width + offset;
					ps.height = Math.max(ps.height, ps2.height);
					break;
				case(JCLegend.NORTH):
				case(JCLegend.SOUTH):
						ps.width = Math.max(ps.width, ps2.width);
						ps.height += ps2.height + offset;
				break;
				default:
				break;
			}
		}
			ps.width += margins.left + margins.right;
			ps.height += margins.top + margins.bottom;

			return ps;
		}
		catch (Exception e)
		{
			e.printStackTrace(System.out);
		}
		return ps;
	}

	/**
		Print the graphics
		@param pntr pointer to print graphics
		*/
	public void printAll(Graphics pntr)
	{
		super.printAll (pntr);
	}

	/**
	Process mouse events.
	@param evt AWT MouseEvent
	*/
	public void processMouseEvent(MouseEvent evt)
	{
		super.processMouseEvent (evt);
	}

	/**
	Recalculates the chart area if the chart has changed.
	*/
	public void recalc()
	{
		if (isChanged(2) == false)
		return;

		try
		{
			// Only bit 2 changes lead to a recalculation. The chart area is recalculated here
			// because it may not be drawn.
			chartArea.recalc(); // call this directly because we may not actually draw it
		}
		catch (Exception e)
		{
			e.printStackTrace(System.out);
		}

		// The flag is cleared without redrawing.
		setChanged(false, 0); //everything's been recalc'd but *not* redrawn
	}

	/**
	recalculate all the JCChartLabels that have been changed
	*/
	protected void recalcChangedChartLabels()
	{
		for (Enumeration e = labels.elements() ; e.hasMoreElements() ;)
		{
			JCChartLabel cl = (JCChartLabel)e.nextElement();
			if (cl != null && cl.getChanged(2))
			{
				cl.recalc();
			}
		}
	}

	/**
	Remove all the chart labels drawn on the Chart
	*/
	public void removeAllChartLabels()
	{
		// be thread wise and just dump references and let garbage collector do the work
		labels.removeAllElements();
		if (dwellLabels != null)
		{
			dwellLabels.removeAllElements();
			dwellLabels = null;
		}
		for (int i = 0; i < data.size(); i++)
		{
			ChartDataView cdv = (ChartDataView)data.elementAt(i);
			// Automatic labels are also dropped, and automatic labelling is turned off on every
			// view. Mask 1 only repaints.
			cdv.autoLabelList = null;
			cdv.setAutoLabel(false);
		}

		setChanged(true, 1);
	}

	/**
	Remove a chart label
	@param cl JCChartLabel to remove
	*/
	public void removeChartLabel(JCChartLabel cl)
	{
		if (cl == null)
		return;

		deleteChartLabel(cl);
		setChanged(true, 2);
	}

	/**
	Remove a specified JCChartListener
	@param cl JCChartListener
	*/
	public void removeChartListener(JCChartListener cl)
	{
		listeners.removeElement(cl);
	}

	/**
	Remove a data view
	@param i index of the data view to remove
	*/
	public void removeDataView(int i)
	{
		try
		{
			// remove this data element from all chartareas that contain it
			chartArea.removeDrawable((ChartDataView)data.elementAt(i));
			data.removeElementAt(i);
			reorderDataViews();

			// chartArea and other things on the chart will have changed, updated
			setChanged(true, 548);
		}
		catch (Exception e) {}
	}

	/**
	Removes a dwell label from the dwell vector
	@param cl - the dynamic chart label to remove
	*/
	protected void removeFromDwellLabels(JCChartLabel cl)
	{
		synchronized (this)
		{
			if (dwellLabels != null && dwellLabels.contains(cl) == true)
		{
			dwellLabels.removeElement(cl);
			if (dwellLabels.size() == 0)
			{
				dwellLabels = null;
			}
		}
		}
	}

	/**
	Remove a specified JCPickListener
	@param pl JCPickListener
	*/
	public void removePickListener(JCPickListener pl)
	{
		pickListeners.removeElement(pl);
	}

	/**
	Remove an event trigger
	*/
	public void removeTrigger(int i)
	{
		synchronized (this)
		{
			try
			{
				triggers.removeElementAt(i);
			}
			catch (Exception e) {}
		}
	}

	/**
	Sets the drawing order of each data view to its index.
	*/
	synchronized void reorderDataViews()
	{
		for (int i=0; i<data.size(); i++)
		{
			ChartDataView cdv = (ChartDataView)data.elementAt(i);
			cdv.drawingOrder = i;
		}
	}

	/**
	Request this component to grab the keyboard focus.
	*/
	public void requestFocus()
	{
		super.requestFocus();

		// notify the subcomponent that we got focus by sending a "got focus" event
		if (isFocusTraversable())
		{
			// A synthetic GOT_FOCUS event is sent after focus is requested.
			handleEvent(new Event(this, Event.GOT_FOCUS, null));
		}
	}

	/**
	 * Resets the chart area
	 */
	public void reset()
	{
		chartArea.reset();
	}

	/**
		Resets properties in the chart
	*/
	public void resetDefaults()
	{
		lineColorIndex = 0;
		fillColorIndex = 0;
		symbolColorIndex = 0;
		symbolShapeIndex = 1;
	}

	/**
	Rotate the chart. Does nothing by default.
	*/
	public void rotate() {}

	/**
	Called when the end of a rotate occurs. Does nothing by default.
	*/
	public void rotateEnd() {}

	/**
	Called when the start of a rotate occurs. Does nothing by default.
	*/
	public void rotateStart() {}

	/**
	Save the chart as a drawn image, with the given encoder
	@exception jclass.chart.EncoderException Some error encountered while encoding chart.
	@param encoderClass String
	@param filename File
	*/
	public void saveChartAs(String encoderClass, File filename) throws EncoderException
	{
		try
		{
			// The encoder class must implement Encode and have a public no-argument constructor.
			Class encoder_class = Class.forName(encoderClass);
			Encode encode = (Encode)encoder_class.newInstance();
			encode.doEncode(snapshot(), new FileOutputStream(filename));
		}
		catch (IOException e)
		{
			throw new EncoderException("Unable to create file.");
		}
		catch (ClassNotFoundException e)
		{
			// A missing encoder raises a dialog and then throws, with a bundled message for the
			// GIF encoder.
			if (encoderClass.equals(ENCODE_GIF))
			{
				ErrorDialog.raise(this, JCChartBundle.string("jclass.chart.Key299"));
			}
			else
			{
				ErrorDialog.raise(this, "Class " + encoderClass + " not found.");
			}
			throw new EncoderException("Encoding class " + encoderClass + " not found.");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new EncoderException("Problems encoding with class " + encoderClass + ".");
		}
	}

	/**
	Save the chart as a gif.
	@exception jclass.chart.GifEncoderException Some error encountered while encoding chart.
	@param filename File name of file to save chart as
	*/
	public void saveChartAsGif(File filename) throws GifEncoderException
	{
		try
		{
			saveChartAs(ENCODE_GIF, filename);
		}
		catch (EncoderException e)
		{
			throw new GifEncoderException(e.getMessage());
		}
	}

	/**
	Save the chart as a png.
	@exception jclass.chart.PngEncoderException Some error encountered while encoding chart.
	@param filename
	*/
	public void saveChartAsPng(File filename) throws PngEncoderException
	{
		try
		{
			saveChartAs(ENCODE_PNG, filename);
		}
		catch (EncoderException e)
		{
			throw new PngEncoderException(e.getMessage());
		}
	}

	/**
	Save parameters to file
	@param file	  name of file to save parameters to
	*/
	public void saveParams(String file)
	{
		getHTMLSave().saveParams(file);
	}

	/**
	Scale upwards (zoomed in) or downwards (zoomed out)
	@param scalefactor the factor by which to divide the axis bounds.
	@param a the axis to scale.
	@param updateArea if true, mark the chartArea as changed.
	*/
	public void scale(double scalefactor, JCAxis a, boolean updateArea)
	{
		if (a == null) return;

		// Both bounds are divided, not scaled about the centre. For example, a factor of 2 turns
		// [0, 100] into [0, 50]. The bounds become explicit.
		a.min.value /= scalefactor;
		a.min.isDefault = false; 
		a.max.value /= scalefactor;
		a.max.isDefault = false;
  
		a.setChanged(true, 2, false);
		
		sendEvent(a);

		if (updateArea)
		{
			chartArea.setChanged(true, 2);
		}
	}

	/**
	 * Notify all JCChartListeners that the chart has changed
	 * @param axis	The axis which changed.
	 */

	void sendEvent(JCAxis axis)
	{
		JCChartEvent ev = new JCChartEvent (this, axis);
		for (Enumeration e = listeners.elements() ; e.hasMoreElements() ;)
		{
			JCChartListener cl = (JCChartListener)e.nextElement();
			cl.changeChart(ev);
		}
	}

	/**
	 * Notify all JCPickListeners that a pick has been made
 	 * @param ji	The data index that was picked.
	 */
	private void sendPickEvent (JCDataIndex ji)
	{
		JCPickEvent ev = new JCPickEvent (this, ji);
		for (Enumeration e = pickListeners.elements() ; e.hasMoreElements() ;)
		{
			JCPickListener cl = (JCPickListener)e.nextElement();
			cl.pick(ev);
		}
  	}

	public void setAbout(String s) {}

	/**
	 Sets ability for User to interact at run time
	 @param disableUser boolean
	*/
	public void setAllowUserChanges(boolean disableUser)
	{
		synchronized (this)
		{
			allowUserChanges = disableUser;
		}
	}

	/**
	Set the background color
	@param c Color to use for the background.
	*/
	public void setBackground(Color c)
	{
		super.setBackground(c);
		setChanged(true, 514);
	}

	/**
	Set the BorderType
	@param val BorderType
	*/
	public void setBorderType(int val)
	{
		setBorderStyle(val);
		setChanged(true, 1);
	}

	/**
	Set the border width
	@param bw Number of pixels to make the border width. 0 means flush.
	*/
	public void setBorderWidth(int bw)
	{
		border = bw;
		setBorderThickness(bw);
		setChanged(true, 514);
	}

	/**
	Set the bottom margin. Margin is in pixels.
	@param bmarg New margin value in pixels.
	*/
	public void setBottomMargin(int bmarg)
	{
		synchronized (this) { margins.bottom	= bmarg; }
		// Mask 4 marks the chart area for recalculation and runs update() when not batched.
		setChanged(true, 4);
	}

	/**
	Sets character used for keyboard cancel
	@param _cancelKey character to use for keyboard cancel
	@see JCChart#setResetKey(int)
	*/
	public void setCancelKey(int _cancelKey)
	{
		synchronized (this) { cancelKey = _cancelKey; }
	}

	/**
	 * Sets whether the component "has changed". If flag is true, the
	 * legend and chart area are marked according to the mask and the chart is updated.
	 * @param boolean flag whether this component has changed
	 * @param int flag bit mask whether this component has changed
	 */
	public void setChanged(boolean flag, int mask)
	{
		// Masks used elsewhere decompose by these bits. 548 is 0x224: legend state 2, chart area
		// state 2, plus bit 4, which calls update(). 514 is 0x202: chart area state 2 and
		// update(). 546 is 0x222: legend and chart area state 2 and update().
		if (flag == changed && (!flag || (mask & 6) == 0 || !isValid())) return; // a pending change lets a later recalc or layout through, except during layout

		changed		= flag;

		if (changed)
		{

			int state = 0x000;

			// propagate to the legend first
			if ((mask & 0x20) > 0)
			{
				// Bit 0x20 maps to legend state 2 and bit 0x10 to legend state 1. The legend is
				// marked without forcing its own update.
				state |= 2;
			}
			if ((mask & 0x10) > 0)
			{
				state |= 1;
			}
			if (state != 0x000)
			{
				legend.setChanged(true, state, false);
			}
			// The state is cleared so the legend's bits are not carried over into the chart area's
			// state.
			state = 0x000;

			// do chartArea next
			if ((mask & 4) > 0)
			{
				// Bits 4 and 0x200 both map to chart area state 2, and bit 0x100 maps to state 1.
				state |= 2;
			}
			if ((mask & 0x200) > 0)
			{
				state |= 2;
			}
			if ((mask & 0x100) > 0)
			{
				state |= 1;
			}
			if (state != 0x000)
			{
				chartArea.setChanged(true, state, false);
			}

			// now schedule a repaint if the region is visible
			if (getIsBatched())
			{
				// must invalidate to trigger layout
				invalidate();
			}
 			else
			{
				// When not batched, bits 2 or 4 cause a full update (invalidate and validate). Bit
				// 1 alone only repaints. Other bits only mark the regions.
				if ((mask & 2) > 0 || (mask & 4) > 0)
			{
				// need this to recalc
				update();
			}
				else if ((mask & 1) > 0) // region changed, refresh it
			{
					repaint();
				}
			}
		}
	}

	/**
	 * Set changed flag.
	 * 
	 * @param mask The mask of changes.
	 * @param forceUpdate If true, setChanged(flag, mask) is called; otherwise only the flag is stored
	 */
	public void setChanged(boolean flag, int mask, boolean forceUpdate)
	{
		if (forceUpdate == true) setChanged(flag, mask);

		else
		{
			// Only the flag is stored. Nothing is propagated and no update is started, which is
			// what callers running inside layout, paint or deserialization rely on.
			changed = flag;
		}
	}

	/**
	Set the chart area. Does nothing.
	@param c JCChartArea
	*/
	public void setChartArea(JCChartArea c)
	{
		if (c == null) return;
	}

	/**
	Set individual JCChartLabel
	@param cl JCChartLabel to set to the chart
	@param i index to set the chart label to
	*/
	public void setChartLabels(int i, JCChartLabel cl)
	{
		// An index equal to the current size appends the label.
		if (i < 0 || i > labels.size()) {
			throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key59"));
		}

		if (i < labels.size ()) { // change label
			// Null at an existing index removes that label and shifts later labels down.
			if (cl == null) {
				removeChartLabel ((JCChartLabel) labels.elementAt (i));
			} else if (!labels.contains (cl)) {
				synchronized (this) {
					labels.setElementAt (cl, i);
					if (cl.getIsDwellLabel ())
						addToDwellLabels (cl);
				}
				cl.setParent (this);
			}
		} else { // add new label
			addChartLabel (cl);
		}
		setChanged (true, 2);
	}

	/**
	Set all of the chart's labels.
	@param cls Array of JCChartLabel to set to the chart
	*/
	public void setChartLabels(JCChartLabel cls[])
	{
		synchronized (this)
		{
			labels = new JCVector();
			dwellLabels = null;
		}

		boolean prev_batch = getIsBatched();

		// Batching is switched off so setChanged below updates at once. The previous batching
		// state is then restored.
		setIsBatched(false);

		if (cls != null && cls.length > 0)
		{
			synchronized (this)
			{
				for (int i=0; i<cls.length; i++)
				{
					labels.addElement(cls[i]);
					if (cls[i].getIsDwellLabel())
					{
						addToDwellLabels(cls[i]);
					}
				}
			}
			for (int i=0; i<cls.length; i++)
			{
				cls[i].setParent(this);
			}
		}
		setChanged(true, 2);
		setIsBatched(prev_batch);
	}

	/**
	Set the name of the customizer class. The class must be a
	JCCustomizerPage with a zero-argument public constructor.
	@param _customizer name of main customizer class as string
	*/
	public void setCustomizerName(String _customizer)
	{
		if (_customizer == null) return;

		customizerName = _customizer;
	}

	/**
	Set an individual data view
	@param i index
	@param cd data view to set to the chart
	@see jclass.chart.ChartRegion
	*/
	public void setDataView(int i, ChartDataView cd)
	{
		synchronized (this)
		{
			// An index equal to the current size appends the view. Any other out-of-range index
			// throws.
			if (i < 0 || i > data.size())
			throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key56"));

			if (cd != null)
			{
				cd.setParent(this);
			}
			if (i < data.size())
			{
				data.setElementAt(cd, i);
			}
			else
			{
				data.insertElementAt(cd, i);
			}
			reorderDataViews();
		}
		// The chart area's drawables are cleared so they are rebuilt from the new view list.
		chartArea.clearDrawables();

		setChanged(true, 548);
	}

	/**
	Set the data views
	@param cdv data views to set to the chart
	@see jclass.chart.ChartRegion
	*/
	public void setDataView(ChartDataView cdv[])
	{
		synchronized (this)
		{
			data = new JCVector();
			if (cdv == null)
			return;

			for (int i = 0; i < cdv.length; i++)
			{
				if (cdv[i] != null)
				{
					cdv[i].setParent(this);
				}
				data.setElementAt(i, cdv[i]);
			}
		}
		chartArea.clearDrawables();

		setChanged(true, 548);
	}

	/**
	Set the color index for fill variables
	@param ci is the fill color index
	*/
	public void setFillColorIndex(int ci)
	{
		fillColorIndex = ci;
	}

	/**
	Set the font for this component.
 	@param f font to set the chart object to.
	*/
	public void setFont(Font f)
	{
		super.setFont(f);
		setChanged(true, 546);
	}

	/**
	Set the chart footer.
	@param foot The footer to set the chart to.
	*/
	public void setFooter(JCTitle foot)
	{
		if (foot == null) return;

		footer = foot;
		footer.setParent(this);
		setChanged(true, 548);
	}

	/**
	Set the foreground color
	@param c Color to use for the foreground.
	*/
	public void setForeground(Color c)
	{
		super.setForeground(c);
		setChanged(true, 514);
	}

	/**
	Set the chart header.
	@param head The header to set the chart to.
	*/
	public void setHeader(JCTitle head)
	{
		if (head == null) return;

		header = head;
		header.setParent(this);
		setChanged(true, 548);
	}

	/**
	Set the Batching indication
	@param flag	   true if batching is on, false if batching is off
	@see jclass.chart.ChartRegion
	*/
	public void setIsBatched(boolean flag)
	{
		synchronized (this)
		{
			// Repeating the current state does nothing, so only a real switch to false causes an
			// update.
			if (isBatched == flag) return;

			isBatched	= flag;
		}

		// if batching was just turned off, let's update
		if (flag == false)
		{
			update();
		}
	}

	/**
	Set the left margin. Margin is in pixels.
	@param lmarg New margin value in pixels.
	*/
	public void setLeftMargin(int lmarg)
	{
		synchronized (this) { margins.left = lmarg; }
		setChanged(true, 4);
	}

	/**
	Set the chart legend.
	@param leg The legend to set the chart to.
	*/
	public void setLegend(JCLegend leg)
	{
		if (leg == null) return;

		legend = leg;
		legend.setParent(this);
		setChanged(true, 548);
	}

	/**
	Set the line color index
	@param lci is the line color index
	*/
	public void setLineColorIndex(int lci)
	{
		lineColorIndex = lci;
	}

	/**
	Set offset value
	@param off offset value
	*/
	void setOffset(int off)
	{
		synchronized (this)
		{
			offset = off;
		}

		// offset is the gap preferredSize adds between regions.
		setChanged(true, 4);
	}

	/**
	Sets character used for keyboard reset
	@param _resetKey character to use for keyboard reset
	@see JCChart#setCancelKey(int)
	*/
	public void setResetKey(int _resetKey)
	{
		synchronized (this) { resetKey = _resetKey; }
	}

	/**
	Set the right margin. Margin is in pixels.
	@param rmarg New margin value in pixels.
	*/
	public void setRightMargin(int rmarg)
	{
		synchronized (this) { margins.right = rmarg; }
		setChanged(true, 4);
	}

	public void setSaveParamStream(OutputStream s)
	{
		getHTMLSave().setSaveParamStream(s);
	}

	/**
	Set the color index for symbol variables
	@param sci is the symbol color index
	*/
	public void setSymbolColorIndex(int sci)
	{
		symbolColorIndex = sci;
	}

	/**
	Set the symbol shape index.
	@param ssi is the symbol shape index.
	*/
	public void setSymbolShapeIndex(int ssi)
	{
		symbolShapeIndex = ssi;
	}

	/**
	Set the top margin. Margin is in pixels.
	@param tmarg New margin value in pixels.
	*/
	public void setTopMargin(int tmarg)
	{
		synchronized (this) { margins.top = tmarg; }
		setChanged(true, 4);
	}

	/**
		Set the event trigger at a certain specific location
		@param index      location of trigger
		@param et         trigger
		@exception IllegalArgumentException If there is no such trigger to remove.
		@exception IllegalArgumentException If the index is out of range.
		*/
	public void setTrigger(int index, EventTrigger et)
	{
		synchronized (this)
		{
			if (triggers == null)
				return;
			if (et == null)
			{
				// A null trigger removes the one at index.
				if (index < 0 || index >= triggers.size())
				{
					throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key61"));
				}
				removeTrigger(index);
			}
			else
			{
				if (index < 0 || index > triggers.size())
				{
					throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key61"));
				}
				// A non-null trigger is inserted, shifting later triggers. The index may equal the
				// size to append.
				triggers.insertElementAt(et, index);
			}
		}
	}

	/**
	Set the version for this component. Does nothing.
	@param version
	*/
	public void setVersion(String version) {}

	/**
	 * Sets whether to show warning dialogs
	 * @param turnOn boolean turn warning on/off
	 */
	public void setWarningDialog(boolean turnOn)
	{
 		synchronized (this)
		{
			if (isWarningOn != turnOn) isWarningOn = turnOn;
		}
	}

	/**
	Return a image snpashot of the entire chart, including all items.
	@return Image
	*/
	public Image snapshot()
	{
		// createImage returns null while the component has no peer, in which case no image is
		// printed.
		Image i = createImage(size().width, size().height);
		if (i != null)
		print(i.getGraphics());

		return i;
	}

	public void timerExpired(Timer t)
	{
		synchronized (this)
		{
			// The label is only shown if a fresh pick at the last pointer position still hits the
			// label's data index. Moving off the point before the delay ends suppresses it.
			if (currentDwellLabel != null)
		{
			ChartDataView d = currentDwellLabel.getDataView();
			if (d != null)
			{
				JCDataIndex di = pick(new Point(dwellPointerX, dwellPointerY), d);
				if (di != null)
				{
					if (di.equals(currentDwellLabel.getDataIndex()))
					{
						currentDwellLabel.recalc();
						currentDwellLabel.show();
					}
				}
			}
		}
		}
	}

	/**
	Translate an axis
	@param translatePos amount to translate by
	@param a axis to be translated
	@param updateArea	  if true, update the chartArea
	*/
	public void translate(double translatePos, JCAxis a, boolean updateArea)
	{
		if (a == null) return;

		a.translate(translatePos);

		sendEvent(a);

		if (updateArea)
		{
			chartArea.setChanged(true, 2);
		}
	}

	/**
	Call before scale or translate
	@param a	  axis to be translated
	*/
	public void translateStart(JCAxis a)
	{
		if (a == null) return;

		// Both bounds are marked explicit before any scale or translate changes them.
		a.min.isDefault = false;
		a.max.isDefault = false;
		
		sendEvent(a);

		a.setChanged(true, 2, false);
	}

	/**
	determine x and y position from pick set
	@param i Index
	@param ds DataView series
	@return Point pick
	*/
	public Point unpick(int i, ChartDataViewSeries ds)
	{
		if (ds == null) return null;

		// The series index is looked up in its parent view.
		return unpick (ds.parent, i, ds.parent.getSeriesIndex(ds));
  	}

	/**
	 * determine x and y position from pick set
	 * @param cdv The parent of the series
	 * @param offset the index of the point to return
	 * @param series The index of the series.
	 * @return Point
	 */
	public Point unpick(ChartDataView cdv, int offset, int series)
	{
		if (series == -1) return null;

		synchronized (getAWTLock())
		{
		if (series >= 0)
			{
				ChartDataViewSeries ds = cdv.getSeries(series);
				// The point offset must lie within the series' first and last point, otherwise
				// null is returned. Series values other than -1 that are negative skip this check.
				if (offset < ds.getFirstPoint() ||
				   offset > ds.getLastPoint())
					return null;
			}

			Point p = chartArea.getDrawable(cdv).unpick(offset, series);
			if (p != null)
			{
				// offset of the chart area
				Rectangle r_area = chartArea.getDrawingArea();
				// This is the inverse of pick. The chart area origin and then the drawing area
				// origin are added, giving component coordinates.
				p.x += r_area.x;
				p.y += r_area.y;

				// offset of the chart's drawing area
				Rectangle r = getDrawingArea();
				p.x += r.x;
				p.y += r.y;
			}
			return p;
		}
	}

	/**
	Update the chart (for example, for a data change).
	@see jclass.chart.ChartRegion
	*/
	public void update()
	{
		invalidate(); // triggers a revalidation
		if (!isDisplayable()) return; // no peer yet, nothing to validate
		validate();
	}

	/**
	Zoom an axis to the given bounds; the bounds may be given in either order
	@param min one bound
	@param max the other bound
	@param a axis to zoom
	@param updateArea if true, mark the chartArea as changed
	*/
	public void zoom(double min, double max, JCAxis a, boolean updateArea)
	{
		if (a == null) return;

		// A zoom narrower than the axis precision error is ignored. On logarithmic axes the width
		// is measured in log10 units.
		double round_off_error =
				JCChartUtil.calcError(a.precision.value);
		if (a.isLogarithmic)
		{
			if (Math.abs(JCChartUtil.log10(min) - JCChartUtil.log10(max))
					< round_off_error)
			return;
		}
		else
		{
			if (Math.abs(min - max) < round_off_error)
			return;
		}

		// The bounds are swapped so zoom(50, 10) gives [10, 50].
		if (min > max)
		{
			double tempfloat	= min;
			min	= max;
			max		= tempfloat;
		}

		a.min.value	= min;
		a.min.isDefault = false;

		a.max.value	= max;
		a.max.isDefault = false;

		a.setChanged(true, 2, false);
		
		sendEvent(a);

		if (updateArea)
		{
			chartArea.setChanged(true, 2);
    }
	}

}
