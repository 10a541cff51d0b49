package jclass.chart;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Date;
import java.util.Locale;

import jclass.util.JCUtilConverter;
import jclass.util.JCVector;

/**
 * Chart axis.  This is the element that contains annotations and an axis title.
 */
public class JCAxis extends ChartRegion implements Serializable, HTMLHandler
{
    /**
     * Pixels between the major ticks and the annotation text.
     */
    int gap = 3;
    protected JCAxisTitle title = null;
	protected DerivedDouble min = new DerivedDouble(0.0, true);
	protected DerivedDouble max = new DerivedDouble(0.0, true);
	protected DerivedDouble origin = new DerivedDouble(0.0, true);
	protected DerivedInt originPlacement = new DerivedInt(0, true);
	protected DerivedInt placement = new DerivedInt(0, true);
	protected JCChartStyle gridStyle;
	protected DerivedDouble gridSpacing = new DerivedDouble(0.0, true);
	protected boolean gridIsShowing = false;
	protected JCAxisFormula formula = null;
	protected boolean isEditable = true;
	protected boolean isLogarithmic = false;
	protected boolean isReversed = false;
	protected boolean isVertical = false;
	protected int annotationRotation = ROTATE_NONE;
	protected JCAxis placementAxis = null;
	protected double placementLocation = 0.0;

	// Shared instances.
	protected JCLabelGenerator labelGenerator = null;

        private boolean axisDrawn = false;

	protected boolean isDecimalPadded  = true;
	    
	protected long timeUnit = SECONDS;
	protected Date timeBase = null;
	protected DerivedString timeFormat = new DerivedString("", true);
	protected DerivedString timeFormat11 = new DerivedString("", true);

	protected Polygon sideplane ;

        protected int tickLength = 4;

        // This is the container class.

        JCChartArea chartArea = null;

        double step = 1;

	private static int axisNum = 0;
	private boolean hasBar = false;

	boolean frontPlane = true;

	/**
	 * Time units are in milliseconds. For example, DAYS is 86,400,000, and MONTHS is 31 days.
	 */
	public static final long SECONDS = 1000;
	public static final long MINUTES = 60 * SECONDS;
	public static final long HOURS = 60 * MINUTES;
	public static final long DAYS = 24 * HOURS;
	public static final long WEEKS = 7 * DAYS;
	public static final long MONTHS = 31 * DAYS;
	public static final long YEARS = 365 * DAYS;


	MinMax dataLimits = null;

	 /**
     * Default precision marker.
     */
    DerivedInt precision = new DerivedInt(1, true);

    /**
     * Maximum number of precision points.
     */
    static final int MAX_PRECISION = 14;

    /**
     * Axis maximum precision.
     */
    protected int maximumPrecision = MAX_PRECISION;



	/** Automatically set value label spacing to every n index.
	    Used when annotationMethod = POINT_LABELS.
	  */
	DerivedDouble numSpacing = new DerivedDouble(0.0, true);


        /**
         * Compression factor for number of ticks on a logarithmic scale.
         * For each tick drawn, this number of division spaces will be
         * skipped.
         */
        int logIncrement = 1;
        /**
         * Tick size.
         */
        DerivedDouble tickSpacing = new DerivedDouble(0.0, true);

	/**
	 * Placement of the axis.
	 * @see #getPlacement()
	 * @see #setPlacement(int)
	 */
	public static final int AUTOMATIC = 0;

	public static final int MIN = 1;

	public static final int MAX = 2;

	public static final int ZERO = 3;

	public static final int VALUE_ANCHORED = 4;

	public static final int ORIGIN = 5;

	/**
	 * Axis annotation methods.
	 * @see #getAnnotationMethod()
	 * @see #setAnnotationMethod(int)
	 */
	public static final int VALUE = 0;

	public static final int VALUE_LABELS = 1;

	public static final int TIME_LABELS = 2;

	public static final int POINT_LABELS = 3;

        int savedXAxisAnnotationMethod;

        /**
         * Axis annotation method.
         * @see #getAnnotationMethod()
         * @see #setAnnotationMethod(int)
         */
        int annotationMethod = VALUE;

	/**
	 * Possible rotations of axis annotations.
	 * @see #getAnnotationRotation()
	 * @see #setAnnotationRotation(int)
	 */
	public static final int ROTATE_NONE = 0;
	public static final int ROTATE_90 = 1;
	public static final int ROTATE_180 = 2;
	public static final int ROTATE_270 = 3;

	public static final String[] placement_strings = {
	    "Automatic",
	    "Origin",
	    "Min",
	    "Max",
	    "Value_Anchored"
	};

	public static final int[] placement_values = {
	    AUTOMATIC,
	    ORIGIN,
	    MIN,
	    MAX,
	    VALUE_ANCHORED
	};

	  public static final String[] annRotation_strings = {
	    "None",
	    "90",
	    "180",
	    "270"};

	public static final int[] annRotation_values = {
	    ROTATE_NONE,
	    ROTATE_90,
	    ROTATE_180,
	    ROTATE_270};

	  public static final String[] annotationMethod_strings = {
	    "Value",
            "Value_Labels",
	    "Time_Labels",
            "Point_Labels"};

	public static final int[] annotationMethod_values = {
	    VALUE,
            VALUE_LABELS,
            TIME_LABELS,
	    POINT_LABELS};

	  public static final String[] timeUnit_strings = {
	    "Seconds",
	    "Minutes",
	    "Hours",
	    "Days",
	    "Weeks",
	    "Months",
	    "Years"};

	public static final long[] timeUnit_values = {
	    SECONDS,
	    MINUTES,
	    HOURS,
	    DAYS,
	    WEEKS,
	    MONTHS,
	    YEARS};

	public static final String[] originPlacement_strings = {
	    "Automatic",
	    "Zero",
	    "Min",
	    "Max"};

	  public static final int[] originPlacement_values = {
	    AUTOMATIC,
	    ZERO,
	    MIN,
	    MAX};

	transient int chartType;
	/**
	 * True if this axis is the x-axis of its first data view and is not a formula axis.
	 */

	  transient boolean isPrimary;

	transient JCAxis otherAxis;

        private transient AxisHandler axisHandler = null;

        protected AnnotationHandler annoHandler = new AnnotationHandler(this);

	static final int TROUGH_TOP = 1;
	static final int TROUGH_BOTTOM = 2;

	static final int TROUGH_LEFT = 1;
	static final int TROUGH_RIGHT = 2;

  /**
   * Constructs a default JCAxis.
   */
  public JCAxis()
    {
    init();
    }

  /**
   * Constructs an axis with the given orientation and axis annotation method.
   *
   * @param isVertical  whether axis is vertical or horizontal
   * @param annotationMethod  Value, Time or Labels
   */
  public JCAxis(JCChartArea chartArea, boolean isVertical, int annotationMethod)
    {
    this.isVertical = isVertical;
    this.annotationMethod = annotationMethod;
    this.chartArea = chartArea;
    init();
    }

  /**
   * Adds a value label.
   */
  public void addValueLabel(JCValueLabel label)
    {
    // The user labels are kept sorted by value. A label with an existing value replaces it.
    // Otherwise it is inserted before the first larger value, or appended at the end.
    int rep = -1;
    int ip = -1;
    for (int n = 0; n < annoHandler.userValueLabels.size(); n++)
      {
      JCValueLabel tmpLabel = (JCValueLabel) annoHandler.userValueLabels.elementAt(n);
      if (tmpLabel.value > label.value && ip < 0)
        {
        ip = n;
        break;
        }
      if (tmpLabel.value == label.value)
        {
        rep = n;
        break;
        }
      }
    if (rep >= 0)
      {
      annoHandler.userValueLabels.setElementAt(label, rep);
      }
    else if (ip >= 0)
      {
      annoHandler.userValueLabels.insertElementAt(label, ip);
      }
    else
      {
      annoHandler.userValueLabels.addElement(label);
      }
    label.setParent(this); //not parentChartData
    setChanged(true, 2);
    }

  /**
   * Widens the axis so annotations fit when it sits at the origin or at a value anchored inside
   * the plot. It returns early when the axis is hidden, pinned to MIN or MAX, or has no placement
   * axis. Plot-rect edges are pulled in only on the sides the plot area still lays out by default.
   */
  void adjustForOrthoExtent()
    {
    if (!isShowing)
      {
      return;
      }

    if (annoHandler.realPlacement == MIN || annoHandler.realPlacement == MAX)
      {
      return;
      }

    if (placementAxis == null)
      {
      return;
      }

    Rectangle r = chartArea.plotRect;
    Rectangle a = chartArea.chartAreaRect;
    int val;
    if (isVertical)
      {
      if (annoHandler.realPlacement == VALUE_ANCHORED)
        {
        val = placementAxis.toPixel(placementLocation);
        }
      else
        {
        val = placementAxis.toPixel(placementAxis.origin.value);
        }

      // if we are not in range we are out of luck.
      if (val < placementAxis.getLeft() || val > placementAxis.getLeft() + placementAxis.getWidth())
        {
        return;
        }

      // The anchor pixel is closer to the left edge than the annotation depth. Shifting x right by
      // the same diff that is taken from the width keeps the right edge fixed. For example, ortho
      // 40 and val 25 give diff 15.
      if (val < annoHandler.extents.ortho)
        {
        if (chartArea.getPlotArea().getLeftIsDefault())
          {
          int diff = annoHandler.extents.ortho - val;
          r.width -= diff;
          r.x += diff;
          }
        resize(annoHandler.extents.ortho, getHeight());
        }
      else if (a.width - val < annoHandler.extents.ortho)
        {
        if (chartArea.getPlotArea().getRightIsDefault())
          {
          int diff = annoHandler.extents.ortho - (a.width - val);
          r.width -= diff;
          }
        resize(annoHandler.extents.ortho, getHeight());
        }
      }
    else      // not vertical
      {
      if (annoHandler.realPlacement == VALUE_ANCHORED)
        {
        val = placementAxis.toPixel(placementLocation);
        }
      else
        {
        val = placementAxis.toPixel(placementAxis.origin.value);
        }

      if (val < placementAxis.getTop() || val > placementAxis.getTop() + placementAxis.getHeight())
        return;

      // The bottom side is tested before the top, so when both are short only the bottom is
      // adjusted.
      if (a.height - val < annoHandler.extents.ortho)
        {
        if (chartArea.getPlotArea().getBottomIsDefault())
          {
          int diff = annoHandler.extents.ortho - (a.height - val);
          r.height -= diff;
          }
        resize(getWidth(), annoHandler.extents.ortho);
        }
      else if (val < annoHandler.extents.ortho)
        {
        if (chartArea.getPlotArea().getTopIsDefault())
          {
          int diff = annoHandler.extents.ortho - val;
          r.height -= diff;
          r.y += diff;
          }
        resize(getWidth(), annoHandler.extents.ortho);
        }

      }  // end else


    }

  /**
   * Calculates axis origin location.
   */
  void calcAnchors()
    {
    if (!isShowing)
      {
      return;
      }

    annoHandler.calcAnchor();
    if ((title.isShowing))
      {
      title.recalc(true);
      title.fixPlacement(this);
      }
    }

  void calcAnnotationExtents()
    {
    annoHandler.calcAnnotationExtents();
    }

	/**
	 * Calculates the parameters to create the transformation.
	 */
  void calcAxisParams(boolean fullCalc)
	{
	// Set the position of the axis.  Necessary to make the longest annotation
	// calculations be correct.
	setInitialSize();
	chartType = JCChart.NONE;

	// For formula axis.
	JCAxis copyAxis = this;
	// A formula axis with an originator takes its chart type, bar flag and other axis from the
	// originator's data views, because no view refers to it directly.
	boolean isConnectedAxis = (formula != null &&
			formula.getOriginator() != null);
	if (isConnectedAxis)
		{
		copyAxis = formula.getOriginator();
		}

	// Determine of the copyAxis is Y or X axis so that we know which one has
	// the chart type, etc.
	hasBar = false;
	// The first data view that refers to the axis decides chartType, isPrimary and otherAxis.
	// Later views can only set hasBar. chartType stays NONE when no view uses the axis.
	boolean firstPass = true;

	for (int i = 0; i < getParent().data.size(); i++)
		{
		ChartDataView dv = (ChartDataView)getParent().data.elementAt(i);
			if (dv.xaxis == copyAxis)
				{
				int t = dv.getChartType();
				if (firstPass)
					{
					chartType = t;
					isPrimary = !isConnectedAxis;
					otherAxis = dv.yaxis;
					firstPass = false;
					}

				// bar chart types
				if (t == JCChart.BAR || t== JCChart.STACKING_BAR)
					{
					hasBar = true;
					}
				}

		// An axis that is the y-axis of a view is never primary, even when it is also the x-axis
		// of a later view.
		if (dv.yaxis == copyAxis)
			{
			int t = dv.getChartType();
			if (firstPass)
				{
				chartType = t;
				isPrimary = false;
				otherAxis = dv.xaxis;
				firstPass = false;
				}

			// bar chart types
			if (t == JCChart.BAR || t== JCChart.STACKING_BAR)
				{
				hasBar = true;
				}
			}
		}

	// In 3D only bar axes sit on the front plane.
	if (!hasBar && (is3D()) )
		{
		frontPlane = false;
		}
	else
		{
		frontPlane = true;
		}

        getAxisHandler().calcParams();

        recalc();
	}

  void calcTransformation()
    {
    getAxisHandler().calcTransformation();
    }

  void checkAnnotations()
    {
    if (!isShowing)
      {
      return;
      }
    annoHandler.checkAnnotations();
    }

  void clearLimits()
    {
    dataLimits = null;
    }

	/**
      * Sets up clipping.  Clipping may only have an effect if the axis is set
	 * in 3D mode and the ticks or annotations extend past the opposite
	 * axis. The plot area will also clip, so don't worry about the plot
	 * area fill.
     */
	private Graphics clipToExtents(Graphics g)
		{
	  // Draws into a copy of the graphics. The caller must dispose the copy. The clip is widened
	  // by the annotation extents on both ends, capped at the drawing area.
	  Graphics newg = g.create();
	  Extents extents = getExtents();

	  if (isVertical)
		{
		newg.clipRect(0,
					  Math.max(0, getTop() - extents.minor),
					  chartArea.getDrawingArea().width+1,
					  Math.min(chartArea.getDrawingArea().height, getHeight() +
							   extents.major + extents.minor)+1);
		}
	  else
		{
		newg.clipRect(Math.max(0, getLeft() - extents.minor), 0,
					  Math.min(chartArea.getDrawingArea().width, getWidth() +
							   extents.major + extents.minor)+1,
					  chartArea.getDrawingArea().height+1);
		}

	  return newg;
	}

  private double dataLength()
    {
    return max.value - min.value;
    }

  /**
   * Converts date into a data value.
   * @param t     The date to be converted.
   * @return The data value as a double precision number.
   */
  public double dateToValue(Date t)
    {
    getTimeBase();
    return annoHandler.timeToData(t, timeUnit);
    }

  public void draw(Graphics g)
    {
        if (!isShowing)
          return;

        if (g == null)
          return;

        axisDrawn = false;
        if (isVertical)
          axisDrawn = drawVertical(g);
        else
          axisDrawn = drawHorizontal(g);

    }

  void drawAnnotationsAndTitle(Graphics g)
    {

    if (!isShowing)
      {
      return;
      }

    Graphics ng = clipToExtents(g);

    // only applies to actual axes.
    if (axisDrawn)
        {
        annoHandler.draw(ng);
        if(title != null)
          {
          title.draw(ng);
          }
        }
    if (ng != null)
      {
      ng.dispose();
      }
  }

	/**
      * Draws the grid lines.
	 */
  void drawGrid(Graphics g)
    {
	if (!gridIsShowing)
		return;

	if (gridSpacing.isDefault)
		drawGridLinesAtLabels(g,false, Double.MAX_VALUE, Double.MAX_VALUE);
	else
		drawLinearGridLines(g,false, Double.MAX_VALUE, Double.MAX_VALUE);
    }

	void drawGridInTrough(Graphics g, double bst, double bet)
	{
	if (!gridIsShowing)
		return;

	if (gridSpacing.isDefault)
		drawGridLinesAtLabels(g, true, bst, bet);
	else
		drawLinearGridLines(g, true, bst, bet);
	}

   /**
      * Draws one grid line across the plot area at the given data value.
      */
	private void drawGridLine(Graphics g, JCLineStyle gls, double gline)
    {
	// The data value is converted to a pixel along this axis. The line runs across the plot rect
	// perpendicular to the axis.
	int gl = this.toPixel(gline);
	Rectangle r = chartArea.plotRect;
	int dx = chartArea.deltaX;
	int dy = chartArea.deltaY;

	if (isVertical) {
		// In 3D the line sits on the back plane, shifted by deltaX/deltaY. It is shortened on the
		// side the depth offset points toward, so it stays inside the plot rect. Axes that are not
		// on the front plane get no perpendicular shift.
		if (is3D()) {
			if (!frontPlane) dy = 0;
			if (dx < 0) {
				gls.draw(g,r.x,
						 gl+dy,
						 r.x + r.width + dx,
						 gl+dy);
				}
			else {
				gls.draw(g,r.x + dx,
						 gl+dy,
						 r.x + r.width,
						 gl+dy);
				}
			}
		else {
			gls.draw(g,r.x,
					 gl,
					 r.x+r.width,
					 gl);
			}
		}
	else {
		if (is3D()) {
			if (!frontPlane) dx = 0;
			if (dy < 0) {
				gls.draw(g,gl + dx ,
						 r.y,
						 gl + dx,
						 r.y + r.height + dy);
				}
			else {
				gls.draw(g,gl + dx,
						 r.y + dy,
						 gl + dx,
						 r.y + r.height);
				}
			}
		else {
			gls.draw(g,gl,
					 r.y,
					 gl,
					 r.y+r.height);
			}
		}
    }

	/**
      * Draws the grid for a bar chart.
	 * Draws in the appropriate trough.  Assumes that the graphics passed in
	 * is clipped properly.
	 */
  protected void drawGridLineInTrough(Graphics g, JCLineStyle gls, double gline)
  {
  int gl = this.toPixel(gline);
	Rectangle r = chartArea.plotRect;
	int dx = chartArea.deltaX;
	int dy = chartArea.deltaY;

	if (isVertical) {
		// Trough lines are drawn only for 3D bar axes. They run from the axis line back along the
		// depth offset.
		if (is3D() && isBar()) {
			int pos = linePosition();
			gls.draw(g,pos,gl, pos+dx,gl+dy);
			}
		}
	else {
		if (is3D() && isBar()) {
			int pos = linePosition();
			gls.draw(g,gl,pos, gl+dx,pos+dy);
			}
		}
    }

  private void drawGridLinesAtLabels(Graphics g, boolean inTrough,
		double bst, double bet)
    {
	JCValueLabel label;
        JCLineStyle gls = getGridStyle().getLineStyle();

	for (int i = 0; i < annoHandler.valueLabels.size(); i++)
		{
		label = (JCValueLabel) annoHandler.valueLabels.elementAt(i);
		if (!label.getChartText().isShowing) continue;

        if (inTrough)
        	{
        	// Draw in trough only, within the given range.
        	if (bst == Double.MAX_VALUE || (label.value >= bst && label.value <= bet))
				{
				drawGridLineInTrough(g, gls, label.value);
				}
        	}
        else
        	{
			drawGridLine(g, gls, label.value);
	        }
		}
    }

    private boolean drawHorizontal(Graphics g)
    {
		int length = getWidth();
		int start = getLeft();
		int ax = linePosition();

		// An origin- or value-anchored axis whose line falls outside the plot rect is not drawn.
		// drawAnnotationsAndTitle then also skips its annotations and title.
		if ((annoHandler.realPlacement == ORIGIN || annoHandler.realPlacement == VALUE_ANCHORED) &&
			(ax > chartArea.plotRect.y+chartArea.plotRect.height || ax < chartArea.plotRect.y))
			{
			return false;
			}


		// setColor is done only when the color reference differs, to avoid redundant graphics
		// state changes.
		if (g.getColor() != getForeground())
			g.setColor(getForeground());
		g.drawLine(start,ax, start+length,ax);

		getAxisHandler().drawTicks(g);

		return true;
    }

    private void drawLinearGridLines(Graphics g,
		boolean inTrough, double bst, double bet)
{
        double value;
		
        double tmp = gridSpacing.value;
        int pLength = pixelLength();
        double dLength = dataLength();
        // Some precision error may prevent drawing of a line when it
        // ought to be drawn because the value is "almost" within range.
        // Include an error area equal to half the length of the first
        // step.
        double errOff = tmp/2.0;
        if (errOff < 0)
          errOff = -errOff;
        // Sanity check.
        double dStep = tmp*pLength/dLength;
        if (dStep+0.5 < 2.0)
          {
          // too many grid lines
          if (tmp <= 0)
            {
            setGridIsShowing(false);
            setGridSpacingIsDefault(true);
            }
          else
            {
            // The user's value is wrong.
            ErrorDialog.raise(this,  JCChartBundle.string("jclass.chart.Key123"));
            }
          return;           // do nothing further.
          }
        // Calculate the first increment.
        value = firstInc(tmp); // the first grid value

        JCLineStyle gls = getGridStyle().getLineStyle();

        // The errOff margin lets the last line at max be drawn despite accumulated rounding in
        // value += tmp.
        while (value < max.value+errOff) // while on the plot.
            {
			if (inTrough)
				{
				if (bst == Double.MAX_VALUE ||
						(value >= bst && value <= bet))
						{
					drawGridLineInTrough(g, gls, value);
					}
				}
			else
				{
				drawGridLine(g, gls, value);
			} //if-else
			value += tmp;
        } //while
    }

	private boolean drawVertical(Graphics g)
    {
		int length = getHeight();
		int top = getTop();
		int ax = linePosition();

		// Same out-of-plot test as drawHorizontal, using the plot rect's x range.
		if ((annoHandler.realPlacement == ORIGIN || annoHandler.realPlacement == VALUE_ANCHORED) &&
			(ax > chartArea.plotRect.x+chartArea.plotRect.width || ax < chartArea.plotRect.x))
			{
			return false;
			}


		if (g.getColor() != getForeground())
			g.setColor(getForeground());
		g.drawLine(ax,top, ax,top+length);

		getAxisHandler().drawTicks(g);

		return true;
    }


    /**
     * Returns the first grid or tick value at or above min, snapped to the display precision. A
     * zero increment returns min unchanged. If the snapped value would pass max, the snapped
     * minimum is returned so that at least one value is produced.
     */
    double firstInc(double dIncrement)
    {
		double dRc = min.value;
		double dCheckValue;
		double dNextValue;
		int iCnt;

		// Avoid divide by zero.
		if (dIncrement == 0)
		{
			return dRc;
		}

		dCheckValue =
			JCChartUtil.precCorrect(precision.value,dRc);

		// Number of whole increments needed to climb from the snapped minimum back up to min. For
		// example, min 0.37, precision 1 (snapped 0.4) and increment 0.5 give ceil(-0.06) = 0.
		iCnt = (int)Math.ceil((min.value - dCheckValue) / dIncrement);

		// A negative count means the snapped value lies at least one full increment above min.
		if (iCnt < 0)
		{
			// the corrected minimum already lies beyond the first step
			return dCheckValue;
		}

		dNextValue = JCChartUtil.precCorrect(precision.value,dCheckValue + dIncrement * iCnt);

		if (dNextValue > max.value)
		{
			// means the axis is too fine to be enumerated
			return dCheckValue;
		}

		return dNextValue;
    }


	// Get the actual placement.  Takes into account whether axis is reversed.
	int getAdjustedRealPlacement()
	{
		// When the other axis is reversed, MIN and MAX trade places, so the side is reported as
		// seen on screen. Other placements are kept.
		int rrp = annoHandler.realPlacement;
		if (otherAxis != null && otherAxis.isReversed)
		{
			if (annoHandler.realPlacement == MIN)
				rrp = MAX;
			else if (annoHandler.realPlacement == MAX)
				rrp = MIN;
		}
		return rrp;
	}

  int getAnnotationAnchor()
    {
    return annoHandler.anchor;
    }

  /**
   * Gets the annotation method for this axis.
   * @return The annotation method, one of VALUE, VALUE_LABELS, TIME_LABELS or
   * POINT_LABELS.  POINT_LABELS is only available on the x-axis.  The default is VALUE.
   * @see #setAnnotationMethod
   */
  public int getAnnotationMethod()
    {
    return annotationMethod;
    }

  /**
   * Gets the annotation rotation angle.
   * @return  The angle of rotation, one of ROTATE_NONE, ROTATE_90,
   * ROTATE_180, or ROTATE_270.  The default is ROTATE_NONE.
   * @see #setAnnotationRotation
   */
  public int getAnnotationRotation()
    {
    return annotationRotation;
    }

  JCVector getAnnotations()
    {
    return annoHandler.valueLabels;
    }

  AxisHandler getAxisHandler()
    {
    if (axisHandler == null)
      {
      axisHandler = AxisHandler.makeAxisHandler(this);
      }
    return axisHandler;
    }

  /**
   * Gets axis background color, which is the chart area's background color.
   */
  public Color getBackground()
    {
    // Color and font fall back from this axis to the chart area, then to the parent chart, and
    // finally to null.
    return (chartArea == null) ? ((parent == null) ? null : parent.getBackground()) : chartArea.getBackground();
    }
  /**
   * Gets axis extents.
   */
  Extents getExtents()
	  {
	  return annoHandler.extents;
	  }

  /**
   * Gets axis font.  If font not set, return the chart area's
   * font container.
   */
  public Font getFont()
    {
    return (font == null) ? ((chartArea == null) ? ((parent == null) ? null : parent.getFont()) : chartArea.getFont()) : font;
    }

  /**
   * Gets axis foreground color.  If foreground color not set,
   * return the chart area's foreground container color.
   */
  public Color getForeground()
    {
    return (foreground == null) ? ((chartArea == null) ? ((parent == null) ? null : parent.getForeground()) : chartArea.getForeground()) : foreground;
    }

  /**
   * Gets axis formula.
   * The axis formula is an algorithim that calculates
   * a new axis with a function of some transform of the
   * originator axis.
   */
  public JCAxisFormula getFormula()
  {
    if (formula == null) formula = new JCAxisFormula(this);
    return formula;
  }


  /**
   * Gets the gap between major ticks and annotation text within the axis.
   * @return the gap in pixels.
   */
  public int getGap()
  {
    return gap;
  }

  public JCValueLabel getGeneratedValueLabel(double value)
  {
    JCValueLabel rtl = null;

    for (int n = 0; n < annoHandler.valueLabels.size(); n++) {
      JCValueLabel tmpLabel = (JCValueLabel) annoHandler.valueLabels.elementAt(n);
      if (value == tmpLabel.value) {
        rtl = tmpLabel;
        break;
      }
    }

    return rtl;
  }

  /**
   * The value labels automatically calculated.
   * @return All the value labels in an array if they exists, otherwise null.
   */
  public JCValueLabel[] getGeneratedValueLabels()
  {
    if (annoHandler.valueLabels == null || annoHandler.valueLabels.size() == 0)
      {
      return null;
      }

    JCValueLabel[] rta = new JCValueLabel[annoHandler.valueLabels.size()];
    for (int i = 0; i < rta.length; i++)
    {
      JCValueLabel tmpLabel = (JCValueLabel) annoHandler.valueLabels.elementAt(i);
      rta[i] = tmpLabel;
    }
    return rta;
  }

  public JCValueLabel getGeneratedValueLabels(int index)
  {
    if (annoHandler.valueLabels == null || annoHandler.valueLabels.size() == 0)
    {
      return null;
    }
    JCValueLabel rtl = null;
    try
    {
      rtl = (JCValueLabel) annoHandler.valueLabels.elementAt(index);
    } catch (Exception e)
    {
    }
    return rtl;
  }

  /**
   * Gets whether grid lines are showing inside the plot area.
   * @return true if grid lines are being drawn, false otherwise.
   * @see #setGridIsShowing
   */
  public boolean getGridIsShowing()
  {
    return gridIsShowing;
  }

  protected double[] getGridLineList()
  {
      if (!gridIsShowing)
      {
        return null;
      }
      if (gridSpacing.isDefault)
        return getGridLinesAtLabelsList();
      else
        return getLinearGridLinesList();
  }

   /**
    * The array is sized for all labels. Hidden labels are skipped, and the unused tail is filled
    * with Double.MAX_VALUE, which callers must treat as an end marker.
    */
   private double[] getGridLinesAtLabelsList()
   {
      double[] rta = new double[annoHandler.valueLabels.size()];
      int count = 0;
      for (int i = 0; i < annoHandler.valueLabels.size(); i++) {
        JCValueLabel tmpLabel = (JCValueLabel) annoHandler.valueLabels.elementAt(i);
        if (!tmpLabel.getChartText().isShowing)
          continue;
        rta[count++] = tmpLabel.value;
      }
      for (int n = count; n < annoHandler.valueLabels.size(); n++) {
        rta[n] = Double.MAX_VALUE;
      }
      return rta;
    }


  /**
   * Gets the gridline spacing in data units.
   * @return the spacing in data units.
   * @see #setGridSpacing
   */
  public double getGridSpacing()
  {
    return gridSpacing.value;
  }


  /**
   * Gets whether the grid spacing is a default value (true) or explicitly set by the user (false).
   * @return true if the grid spacing is set to the default value, false otherwise.
   * @see #setGridSpacingIsDefault
   */
  public boolean getGridSpacingIsDefault()
  {
    return gridSpacing.isDefault;
  }

  /**
   * Gets grid style for this axis.
   * @return the style for the grid lines (color and size).
   */
  public JCChartStyle getGridStyle()
    {
    if (gridStyle == null)
      {
      gridStyle = new JCChartStyle();
      gridStyle.setLineStyle(new JCLineStyle(1, getForeground(), 1));
      gridStyle.addParent(this);
      }
    return gridStyle;
    }

  /**
   * Gets whether the decimal is padded with extra zeros.
   * @return true unless setIsDecimalPadded(false) was called.
   * @see #setIsDecimalPadded
   */
  public boolean getIsDecimalPadded()
    {
    return isDecimalPadded;
    }

  /**
   * Gets whether the axis is user-editable.
   * @return true  axis is editable, false otherwise.
   * @see #setIsEditable
   */
  public boolean getIsEditable()
  {
    return isEditable;
  }

  /**
   * Gets whether the axis data will be plotted logarithmically.
   * @return true if axis is on a logarithmic scale, false if linear.
   * @see #setIsLogarithmic
   */
  public boolean getIsLogarithmic()
  {
    return isLogarithmic;
  }

  /**
   * Gets whether the axis is reversed.
   * @return true if axis has origin at extreme and larger values toward other direction.
   * @see #setIsReversed
   */
  public boolean getIsReversed()
  {
    return isReversed;
  }

  /**
   * Gets whether axis is vertical, otherwise it is horizontal.
   * @return true if vertical, false otherwise.
   * @see #setIsVertical
   */
  public boolean getIsVertical()
  {
    return isVertical;
  }


  /**
   * Gets the user-defined label generator.
   * @return the user-defined label generator.
   * @see #setLabelGenerator
   */
  public JCLabelGenerator getLabelGenerator()
    {
    return labelGenerator;
    }

  private double[] getLinearGridLinesList()
  {
    double value;

        double tmp = gridSpacing.value;
        int pLength = pixelLength();
        double dLength = dataLength();
        // Some precision error may prevent drawing of a line when it
        // ought to be drawn because the value is "almost" within range.
        // Include an error area equal to half the length of the first
        // step.
        double errOff = tmp/2.0;
        if (errOff < 0)
          errOff = -errOff;
        // Sanity check.
        double dStep = tmp*pLength/dLength;
        if (dStep+0.5 < 2.0)
          {
          // too many grid lines
          if (tmp <= 0)
            {
            setGridIsShowing(false);
            setGridSpacingIsDefault(true);
            }
          else
            {
            // The user's value is wrong.
            ErrorDialog.raise(this,  JCChartBundle.string("jclass.chart.Key123"));
            }
          return null;           // do nothing further.
          }
        // Calculate the first increment.
        value = firstInc(tmp); // the first grid value

        // Creates the grid style if it does not exist yet, so later readers find one.
        getGridStyle().getLineStyle();

        // Capacity is the number of spacings between min and max + errOff, rounded up. For
        // example, min 0, max 10, spacing 2 and errOff 1 give ceil(5.5) = 6.
        double[] rta = new double[(int) Math.ceil((max.value + errOff - min.value) / tmp)];
        int i = 0;

        while (value < max.value+errOff) // while on the plot.
          {
		rta[i++] = value;
		value += tmp;
          }
          return rta;
    }



  /**
   * Gets the axis maximum in data units.
   * @see #setMax
   * @see #getMinIsDefault
   */
  public double getMax()
    {
    return max.value;
    }

  /**
   * Gets whether the axis maximum is a default value (true) or explicitly set by the user (false).
   * @return true if axis maximum is set to the default value, false otherwise.
   * @see #setMaxIsDefault
   */
  public boolean getMaxIsDefault()
  {
    return max.isDefault;
  }

  /**
   * Returns the maximum number of decimal places used in text annotation.
   * The default value is 14.
   * @return the maximum number of decimal places used in text annotation.
   * @see #setMaxPrecision
   */
  public int getMaxPrecision()
  {
    return maximumPrecision;
  }

  /**
   * Gets the axis minimum in data units.
   * @see #setMin
   * @see #getMaxIsDefault
   */
  public double getMin()
  {
    return min.value;
  }

  /**
   * Gets whether the axis minimum is a default value (true) or explicitly set by the user (false).
   * @return true if axis minimum is set to the default value, false otherwise.
   * @see #setMinIsDefault
   */
  public boolean getMinIsDefault()
  {
    return min.isDefault;
  }

  /**
   * Gets the value label spacing if the annotation method is POINT_LABELS.
   * @return the label spacing
   * @see #setNumSpacing
   */
  public double getNumSpacing()
    {
    return numSpacing.value;
    }

  /**
   * Gets whether the value label spacing is a default value (true) or explicitly set by the user (false).
   * @return true if axis value label spacing is set to the default value, false otherwise.
   * @see #setNumSpacingIsDefault
   */
  public boolean getNumSpacingIsDefault() {
    return numSpacing.isDefault;
  }

  /**
   * Gets the relative location of axes-point.
   * @return the location in data units of the relative axes-point.
   * @see #setOrigin
   * @see #getOriginIsDefault
   */
  public double getOrigin()
  {
    return origin.value;
  }

  /**
   * Gets whether the axes-point is a default (true) or explicitly set by the user (false).
   * @return true if axes-point is default, false otherwise.
   * @see #setOriginIsDefault
   */
  public boolean getOriginIsDefault()
  {
    return origin.isDefault;
  }

  public int getOriginPlacement()
  {
    return originPlacement.value;
  }

  public boolean getOriginPlacementIsDefault()
  {
    return originPlacement.isDefault;
  }

  /**
  	* Gets the axis placement.
   * @return the placement of the axis.
   * @see #setPlacement(int)
   * @see #getPlacementIsDefault
   */
  public int getPlacement()
    {
    return placement.value;
    }

  /**
   * Gets the axis to associate this axis with.
   * @return the axis to associate this axis with.
   * @see #setPlacement(JCAxis)
   */
  public JCAxis getPlacementAxis()
    {
    return placementAxis;
    }

  /**
   * Gets whether the axis placement is a default (true) or explicitly set by
   * the user (false).
   * @return true if axis placement is default, false otherwise.
   * @see #setPlacementIsDefault
   */
  public boolean getPlacementIsDefault()
    {
    return placement.isDefault;
    }

  /**
   * Gets the placement location for the axis if the placement is set to JCAxis.VALUE_ANCHORED.
   * @return The location in data units.
   * @see #setPlacementLocation
   */
  public double getPlacementLocation()
    {
    return placementLocation;
    }


  double getRealPlacementLocation()
  {
    // Double.MAX_VALUE means no location: the placement is AUTOMATIC, or it is MIN, MAX or ORIGIN
    // with no other axis.
    double realLocation = Double.MAX_VALUE;
    switch (annoHandler.realPlacement)
    {
      case MIN:
        if (otherAxis != null)
          realLocation = otherAxis.getMin();
        break;
      case MAX:
        if (otherAxis != null)
          realLocation = otherAxis.getMax();
        break;
      case ORIGIN:
        if (otherAxis != null)
          realLocation = otherAxis.getOrigin();
        break;
      case VALUE_ANCHORED:
        realLocation = getPlacementLocation();
        break;
    }
    return realLocation;
  }

  /**
   * Gets ticks precision.
   * @return ticks precision.
   * @see #setPrecision
   */
  public int getPrecision()
  {
    return precision.value;
  }

  /**
   * Gets whether the precision is a default (true) or explicitly set by the user (false).
   * @return true if precision is set to the default value, false otherwise.
   * @see #setPrecisionIsDefault
   */
  public boolean getPrecisionIsDefault()
  {
    return precision.isDefault;
  }

  /**
   * Gets the distance between ticks.
   * @return the tick spacing.
   * @see #setTickSpacing
   * @see #setTickSpacingIsDefault
   */
  public double getTickSpacing()
    {
    return tickSpacing.value;
    }

  /**
   * Gets whether the ticks are being automatically calculated.
   * @return true if the automatic tick calculation is used, false otherwise.
   */
  public boolean getTickSpacingIsDefault()
  {
    return tickSpacing.isDefault;
  }

  /**
   * Gets the calendar date, which is the origin for time axes annotations.
   * @return the time-base date.
   * @see #setTimeBase
   */
  public Date getTimeBase()
  {
    // A missing time base is created lazily as the current time. dateToValue and valueToDate call
    // this first for that reason.
    if (timeBase == null)
    {
      timeBase = new Date();
    }
    return timeBase;
  }

  /**
   * Gets the time annotation format when using Time_Labels annotations.
   * @return the formatting string.
   * @see #setTimeFormat
   */
  public String getTimeFormat()
  {
    return timeFormat.value;
  }

  /**
   * Gets the time annotation format when using Time_Labels annotations,
   * as a Java 1.1 date pattern.
   * @return the formatting string.
   * @see #setTimeFormat11
   */
  public String getTimeFormat11()
  {
    return timeFormat11.value;
  }

  /**
   * Gets whether the time annotation format will automatically set
   * when using Time_Labels annotations.
   * @return true if format is automatically set.
   * @see #setTimeFormat11IsDefault
   */
  public boolean getTimeFormat11IsDefault()
  {
    return timeFormat11.isDefault;
  }

  /**
   * Gets whether the time annotation format will automatically set
   * when using Time_Labels annotations.
   * @return true if format is automatically set.
   * @see #setTimeFormatIsDefault
   */
  public boolean getTimeFormatIsDefault()
  {
    return timeFormat.isDefault;
  }

  /**
   * Gets the time annotation unit of time when using Time_Labels annotations.
   * Possible values are SECONDS, MINUTES, HOURS, DAYS, WEEKS, MONTHS, and YEARS.
   * @return the unit of time between ticks.
   * @see #setTimeUnit
   */
  public long getTimeUnit()
  {
    return timeUnit;
  }

  /**
   * Gets the axis title.
   * @return the title of the axis.
   */
  public JCAxisTitle getTitle()
    {
    // The title is created lazily and wired to this axis, its chart and the chart area.
    if (title == null)
      {
      title = new JCAxisTitle();
      title.setParentAxis(this);
      title.setParent(parent);
      title.setParentRegion(chartArea);
      }
    return title;
    }

  public JCValueLabel getValueLabel(double value)
  {
    JCValueLabel rtl = null;

    for (int n = 0; n < annoHandler.userValueLabels.size(); n++) {
      JCValueLabel tmpLabel = (JCValueLabel) annoHandler.userValueLabels.elementAt(n);
      if (value == tmpLabel.value) {
        rtl = tmpLabel;
        break;
      }
    }

    return rtl;
  }

  /**
   * Gets user-defined labels (if any) attached to axis.
   * @return A JCValueLabel array containing user defined labels.  If no user defined labels
   * the return value is null.
   * @see #setValueLabels
   */
  public JCValueLabel[] getValueLabels()
    {
    if (annoHandler.userValueLabels == null || annoHandler.userValueLabels.size() == 0)
      {
      return null;
      }

    JCValueLabel[] rta = new JCValueLabel[annoHandler.userValueLabels.size()];
    for (int i = 0; i < rta.length; i++)
      {
      JCValueLabel tmpLabel = (JCValueLabel) annoHandler.userValueLabels.elementAt(i);
      rta[i] = tmpLabel;
      }
    return rta;
  }

  /**
   * Gets user-defined label (if any) attached to axis.
   * @return The user defined label at the given index, or null if there is none.
   * @see #setValueLabels
   */
  public JCValueLabel getValueLabels(int index)
    {
    if (annoHandler.userValueLabels == null || annoHandler.userValueLabels.size() == 0)
      {
      return null;
      }
    JCValueLabel rtl = null;
    try
      {
      rtl = (JCValueLabel) annoHandler.userValueLabels.elementAt(index);
      } catch (Exception e)
        {
        }
    return rtl;
  }

  private void init()
    {
    setTitle(new JCAxisTitle());
    // The name suffix comes from a static counter shared by every axis created, not a per-chart
    // index.
    setName(JCChartBundle.string("jclass.chart.Key6") + " " + (++axisNum));
    }

  /**
   * 3D applies only when the axis has a chart area whose draw3D flag is set.
   */
  private boolean is3D()
  	{
	return (chartArea != null && chartArea.draw3D);
	}

	/**
	 * @return Whether this axis is a bar axis.
	 */
protected boolean isBar()
	{
	return hasBar;
	}


	/**
	 * Is this axis on the bottom from the other axis side perspective?
	 * @return true if on bottom side.
	 */
protected boolean isBottomSide()
	{
	boolean oar = false;
	if (otherAxis != null)
		oar = otherAxis.isReversed;
	// A horizontal axis at MIN is on the bottom unless the other axis is reversed, which moves MIN
	// to the top. The other three side tests follow the same rule.
	if (!isVertical && ((annoHandler.realPlacement == MIN && !oar) ||
			(annoHandler.realPlacement == MAX && oar)))
		{
		return true;
		}
	return false;
	}

	/**
	 * Is this axis on the left from the other axis side perspective?
	 * @return true if on left side.
	 */
protected boolean isLeftSide()
	{
	boolean oar = false;
	if (otherAxis != null)
		oar = otherAxis.isReversed;
	if (isVertical && ((annoHandler.realPlacement == MIN && !oar) ||
			(annoHandler.realPlacement == MAX && oar)))
		{
		return true;
		}
	return false;
	}

	/**
	 * Is this axis on the right from the other axis side perspective?
	 * @return true if on right side.
	 */
protected boolean isRightSide()
	{
	boolean oar = false;
	if (otherAxis != null)
		oar = otherAxis.isReversed;
	if (isVertical && ((annoHandler.realPlacement == MAX && !oar) ||
			(annoHandler.realPlacement == MIN && oar)))
		{
		return true;
		}
	return false;
	}

	/**
	 * Is this axis on the top from the other axis side perspective?
	 * @return true if on top side.
	 */
protected boolean isTopSide()
	{
	boolean oar = false;
	if (otherAxis != null)
		oar = otherAxis.isReversed;
	if (!isVertical && ((annoHandler.realPlacement == MAX && !oar) ||
			(annoHandler.realPlacement == MIN && oar)))
		{
		return true;
		}
	return false;
	}

	void layoutAnnotations()
	{
	if (!isShowing)
		{
		return;
		}

        annoHandler.layout();

	if (title != null)
		{
		title.layout();
		}
	}

        void layoutAxis(boolean plotAreaChanged)
        {
	// xd and yd are the depth offsets clamped to be non-negative. They are recomputed from the
	// positive side in several branches. factor is 1 only in 3D when the plot area changed, so the
	// axis is shifted by the depth only once per plot-area change.
	int xd = Math.max(-chartArea.deltaX, 0);
	int yd = Math.max(-chartArea.deltaY, 0);
	int dxd = chartArea.deltaX;
	int dyd = chartArea.deltaY;
	int onfactor = plotAreaChanged ? 1 : 0;
	int factor = is3D()? onfactor : 0;


          // In 2D a vertical axis takes the plot rect's vertical extent and keeps its own x and
          // width.
          if (isVertical)
          {
            if(!is3D())
            {
		reshape(getLeft(),chartArea.plotRect.y,getWidth(), chartArea.plotRect.height);
            }
            else if(isBar())
            {
		// A 3D bar axis left of the plot shifts right by the depth. Otherwise it shifts left. Its
		// height is reduced by |deltaY| so it covers only the front face.
		if(getLeft() < chartArea.plotRect.x)
			{
			reshape(getLeft() +(xd*factor),chartArea.plotRect.y + yd,getWidth(), chartArea.plotRect.height - JCChartUtil.abs(dyd));
			}
		else
			{
			xd = Math.max(chartArea.deltaX, 0);
			reshape(getLeft() -(xd*factor),chartArea.plotRect.y + yd,getWidth(), chartArea.plotRect.height - JCChartUtil.abs(dyd));
			}
            }
        else
            {
		yd = Math.max(chartArea.deltaY, 0);
		// A 3D non-bar axis is placed just outside the plot rect on the side it already occupies.
		// Its outer edge is flush with the plot rect edge plus the depth offset.
		if(getLeft() <= chartArea.plotRect.x)
			{
			xd = Math.max(chartArea.deltaX, 0);
			reshape(chartArea.plotRect.x + xd*factor - getWidth(),
					chartArea.plotRect.y + yd,
					getWidth(), chartArea.plotRect.height - JCChartUtil.abs(dyd));
			}
		else
			{
			reshape(chartArea.plotRect.x + chartArea.plotRect.width - xd*factor,
					chartArea.plotRect.y + yd,
					getWidth(), chartArea.plotRect.height - JCChartUtil.abs(dyd));
			}
            }
          }
      else
          {
        	if(!is3D())
	      {
			reshape(chartArea.plotRect.x,getTop(),chartArea.plotRect.width, getHeight());
              }
	      else if(isBar())
	      {
		// Horizontal counterpart of the bar case: the width is reduced by |deltaX| and the top
		// moves by the depth.
		if(getTop() <= chartArea.plotRect.y)
			{
			reshape(chartArea.plotRect.x + xd,
					getTop() + yd*factor,
					chartArea.plotRect.width - JCChartUtil.abs(dxd), getHeight());
			}
		else
			{
			yd = Math.max(chartArea.deltaY, 0);
			reshape(chartArea.plotRect.x + xd,
					getTop() - yd*factor,
					chartArea.plotRect.width - JCChartUtil.abs(dxd), getHeight());
			}
              }
            else // 3D, not a bar chart
              {
		xd = Math.max(chartArea.deltaX, 0);
		if(getTop() <= chartArea.plotRect.y)
			{
			yd = Math.max(chartArea.deltaY, 0);
			reshape(chartArea.plotRect.x + xd,
					chartArea.plotRect.y + yd*factor - getHeight(),
					chartArea.plotRect.width - JCChartUtil.abs(dxd), getHeight());
			}
		else
			{
			reshape(chartArea.plotRect.x + xd,
					chartArea.plotRect.y + chartArea.plotRect.height - yd*factor,
					chartArea.plotRect.width - JCChartUtil.abs(dxd), getHeight());
			}
              }
          }
        }

	/**
	 * Moves the axis to its position on the placement axis when the
	 * placement is ORIGIN or VALUE_ANCHORED.
	 */
	void layoutOrigin()
    {
	int loc;
    double loco;

	// Only for origin and value anchored placement.
	if (annoHandler.realPlacement != ORIGIN && annoHandler.realPlacement != VALUE_ANCHORED)
		{
		return;
		}

	if (placementAxis == null)
		{
		placementAxis = otherAxis;
		}

	if (placementAxis == null)
		{
		return;
		}

	// if it's VALUE_ANCHORED, place on placementLocation, else place on origin
	loco = (annoHandler.realPlacement == VALUE_ANCHORED) ? placementLocation : placementAxis.origin.value;
	loc = placementAxis.toPixel(loco); // now get where we want to be.

	// An EAST anchor means the axis box starts at the pixel. Otherwise it ends there, so the
	// line stays at the anchored value.
	if (isVertical)
		{
		if (annoHandler.anchor == JCLegend.EAST)
	  		{
	  		move(loc,getTop());
	  		}
		else
	  		{
	  		move(loc - getWidth(), getTop());
	  		}
		}
	else
		{
		// For a horizontal axis, a NORTH anchor places the box above the pixel.
		if (annoHandler.anchor == JCLegend.NORTH)
	  		{
	  		move(getLeft(),loc - getHeight());
	  		}
	  	else
	  		{
	  		move(getLeft(),loc);
	  		}
		}
    }

	/**
	 * Get the position to draw the tick lines/grid lines.
	 * This position is the anchor point position of the axis.
	 */
	int linePosition()
	{
		if (isVertical)
		{
			if (annoHandler.anchor == JCLegend.WEST)
			{
				return getLeft() + getWidth();
			}
			else
			if (annoHandler.anchor == JCLegend.EAST)
			{
				return getLeft();
			}
			else
			return getLeft() + getWidth()/2;
		}
		else
		{
			if (annoHandler.anchor == JCLegend.NORTH)
			{
				return getTop() + getHeight();
			}
			else
			if (annoHandler.anchor == JCLegend.SOUTH)
			{
				return getTop();
			}
			else
			return getTop() + getHeight()/2;
		}
	}

	/**
	 * Sets the parameters of this class.
	 * @param prefix  The prefix
	 * @param chart         JCChart instance.
	 */
  public void loadParams(String prefix, JCChart chart)
	{
        String value;
        super.loadParams(prefix, chart);

        // Orientation is loaded before the annotation method, because POINT_LABELS is checked
        // against the x-axis.
        setIsVertical(chart.getConverter().toBoolean(chart.getParam(prefix+".isVertical"), getIsVertical()));

		setIsLogarithmic(chart.getConverter().toBoolean(chart.getParam(prefix+".isLogarithmic"), getIsLogarithmic()));

		setAnnotationRotation(chart.getConverter().toEnum(chart.getParam(prefix+".annotationRotation"), prefix+" annotation rotation",
			annRotation_strings, annRotation_values, getAnnotationRotation()));

		setAnnotationMethod(chart.getConverter().toEnum(chart.getParam(prefix+".annotationMethod"), prefix+" annotation method",
			annotationMethod_strings, annotationMethod_values, getAnnotationMethod()));

	setPlacement(chart.getConverter().toEnum(chart.getParam(prefix+".placement"), prefix+" placement",
			placement_strings, placement_values, getPlacement()));

	setPlacementAxis(new JCChartConverter().toAxis(chart, chart.getParam(prefix+".placementAxis"), getPlacementAxis()));

	setIsReversed(chart.getConverter().toBoolean(chart.getParam(prefix+".isReversed"), getIsReversed()));

	setPlacementLocation(chart.getConverter().toDouble(chart.getParam(prefix+".placementLocation"),
			getPlacementLocation()));

	setGap(chart.getConverter().toInt(chart.getParam(prefix+".gap"), getGap()));

	setTimeBase(chart.getConverter().toDate(chart.getParam(prefix+".timeBase"), getTimeBase()));

	setTimeUnit(chart.getConverter().toEnum(chart.getParam(prefix+".timeUnit"), prefix+" time unit",
			timeUnit_strings, timeUnit_values, getTimeUnit()));

	// timeFormat11 is loaded first. setTimeFormat then overwrites it with a pattern converted from
	// timeFormat, so a timeFormat parameter takes precedence.
	if ((value = chart.getParam(prefix+".timeFormat11")) != null)
		{
		setTimeFormat11(value);
		}

	if ((value = chart.getParam(prefix+".timeFormat")) != null)
		{
		setTimeFormat(value);
		}

	if ((value = chart.getParam(prefix+".min")) != null)
		{
		setMin(chart.getConverter().toDouble(value, getMin()));
		}

	if ((value = chart.getParam(prefix+".max")) != null)
		{
		setMax(chart.getConverter().toDouble(value, getMax()));
		}

	if ((value = chart.getParam(prefix+".precision")) != null)
		{
		setPrecision(chart.getConverter().toInt(value, getPrecision()));
		}

	if ((value = chart.getParam(prefix+".tickSpacing")) != null)
		{
		setTickSpacing(chart.getConverter().toDouble(value, getTickSpacing()));
		}

	if ((value = chart.getParam(prefix+".numSpacing")) != null)
		{
		setNumSpacing(chart.getConverter().toDouble(value, getNumSpacing()));
		}

	if ((value = chart.getParam(prefix+".origin")) != null)
		{
		setOrigin(chart.getConverter().toDouble(value, getOrigin()));
		}

	setOriginPlacement(chart.getConverter().toEnum(chart.getParam(prefix+".originPlacement"), prefix+" origin placement",
			originPlacement_strings, originPlacement_values, getOriginPlacement()));

	setGridIsShowing(chart.getConverter().toBoolean(chart.getParam(prefix+".gridIsShowing"), getGridIsShowing()));

	if ((value = chart.getParam(prefix+".gridSpacing")) != null)
		{
		setGridSpacing(chart.getConverter().toDouble(value, getGridSpacing()));
		}

	JCLineStyle s = getGridStyle().getLineStyle();
	s.setColor(chart.getConverter().toColor(chart.getParam(prefix+".gridColor"), s.getColor()));

	if ((value = chart.getParam(prefix+".valueLabels")) != null)
	{
		// valueLabels is a ';'-separated list of alternating value and text, e.g. "1;Low;5;High".
		// It is the same layout saveParams writes.
		String[] values = JCUtilConverter.toStringList(value, ';');

		for (int i = 0; i < values.length; i+=2)
		{
			addValueLabel(new JCValueLabel(chart.getConverter().toDouble(values[i], 0.0), values[i+1]));
		}
	}

	isEditable = chart.getConverter().toBoolean(chart.getParam(prefix+".isEditable"), isEditable);

		getTitle().loadParams(prefix + ".title", chart);
		getFormula().loadParams(prefix + ".formula", chart);
	}


	void makeAnnotations()
	{
	annoHandler.makeAnnotations();
	}

  int pixelLength()
  {
    return isVertical ? getHeight() : getWidth();
  }

  int pixelStart()
  {
    // A vertical axis returns the negated top.
    return isVertical ? -getTop() : getLeft();
  }

	/**
	 * Outlines the edges of the bar trough side plane.
	 */

	void postDrawOutlineTrough(Graphics g, int which)
	{
	if (!isShowing)
		return;

	// Only for bar charts and 3D
	if (isBar() && is3D())
		{
		// sideplane is built by preDrawCalc. Without it there is nothing to outline.
		if (sideplane == null) return;

		JCFillStyle fs = new JCFillStyle(chartArea.getPlotArea().getBackground(), 1);

		// vertSides holds for a primary vertical axis or a non-primary horizontal one. Together
		// with isReversed it decides which trough flag maps to polygon edges 1-2 versus 3-4.
		boolean vertSides = ( (isPrimary && isVertical) || (!isPrimary && !isVertical));

		if( (!vertSides && !isReversed && ((which & TROUGH_TOP) != 0)) ||
			(!vertSides && isReversed && ((which & TROUGH_BOTTOM) != 0)) ||
			(vertSides && !isReversed && ((which & TROUGH_BOTTOM) != 0)) ||
			(vertSides && isReversed && ((which & TROUGH_TOP) != 0))
		)
			{
			fs.drawOutlineLine(g, sideplane, 1, 2, getForeground());
			}

		if( (!vertSides && !isReversed && ((which & TROUGH_BOTTOM) != 0)) ||
			(!vertSides && isReversed && ((which & TROUGH_TOP) != 0)) ||
			(vertSides && !isReversed && ((which & TROUGH_TOP) != 0)) ||
			(vertSides && isReversed && ((which & TROUGH_BOTTOM) != 0))
		)
			{
			fs.drawOutlineLine(g, sideplane, 3, 4, getForeground());
			}
		}
    }

	/**
	 * Draws the bar chart plane.  Only handles 3D.
	 * Plane is only filled.  Drawing the lines is done by postDrawOutline.
	 * @param g		The graphics to draw on.
	 * @param front   Shade the front plane.
	 * @param topOrRight  Which side to be drawn.
	 */
  void preDraw(Graphics g, boolean front, boolean topOrRight)
	{
	if (!isShowing)
		return;

	// Only for bar charts and 3D
	if (isBar() && is3D())
		{
		JCFillStyle bs = new JCFillStyle(chartArea.getPlotArea().getBackground(), 1);

		boolean vertSides = ( (isPrimary && isVertical) || (!isPrimary && !isVertical));

		if (front)
			{
			// The side plane is shaded when the depth points down (horizontal) or right
			// (vertical), and highlighted otherwise.
			if ((!isVertical && chartArea.deltaY > 0) || (isVertical && chartArea.deltaX > 0))
				{
				bs.fillPolygonShadow(g, sideplane);
				}
			else
				{
				bs.fillPolygonHighlight(g, sideplane);
				}
			}
		else
			{
			// For back planes the copied side polygon is clipped at the other axis's line, so only
			// the half on the requested side is filled. The sideplane itself is left untouched.
			int linePos = otherAxis.linePosition();

			if (topOrRight)
				{
				Polygon dp = new Polygon(sideplane.xpoints, sideplane.ypoints, sideplane.npoints);
				if (isVertical)
					{
					dp.ypoints[1] = linePos;
					dp.ypoints[2] = linePos + chartArea.deltaY;
					}
				else
					{
					dp.xpoints[0] = linePos;
					dp.xpoints[4] = linePos;
					dp.xpoints[3] = linePos + chartArea.deltaX;
					}
				if ((!isVertical && chartArea.deltaY > 0) || (isVertical && chartArea.deltaX > 0))
					{
					bs.fillPolygonShadow(g, dp);
					}
				else
					{
					bs.fillPolygonHighlight(g, dp);
					}
				}
			else
				{
				Polygon dp = new Polygon(sideplane.xpoints, sideplane.ypoints, sideplane.npoints);
				if (isVertical)
					{
					dp.ypoints[0] = linePos;
					dp.ypoints[4] = linePos;
					dp.ypoints[3] = linePos + chartArea.deltaY;
					}
				else
					{
					dp.xpoints[1] = linePos;
					dp.xpoints[2] = linePos + chartArea.deltaX;
					}
				if ((!isVertical && chartArea.deltaY > 0) || (isVertical && chartArea.deltaX > 0))
					{
					bs.fillPolygonShadow(g, dp);
					}
				else
					{
					bs.fillPolygonHighlight(g, dp);
					}
				}
			}
		}
	}


	void preDrawCalc()
	{
	if (!isShowing)
		return;

	if (isBar() && is3D())
		{
		// A five-point closed polygon: the axis line, then the same line offset by the depth
		// (deltaX, deltaY), then back to the start.
		int dX[] = new int[5];
		int dY[] = new int[5];

		// Calc the origin of the polygon.
		if (isVertical)
			{
			dX[0] = dX[1] = linePosition();
			dY[0] = getTop() +getHeight();
			dY[1] = getTop();
			dX[2] = dX[1] + chartArea.deltaX;
			dX[3] = dX[2];
			dY[2] = dY[1] + chartArea.deltaY;
			dY[3] = dY[0] + chartArea.deltaY;
			}
		else
			{
			dX[0] = getLeft() +getWidth();
			dX[1] = getLeft();
			dY[0] = dY[1] = linePosition();

			dX[2] = dX[1] + chartArea.deltaX;
			dY[2] = dY[1] + chartArea.deltaY;
			dY[3] = dY[2];

			dX[3] = dX[0] + chartArea.deltaX;
			}

		// Close the polygon.
		dX[4] = dX[0];
		dY[4] = dY[0];

		sideplane = new Polygon();
		for (int i = 0; i < 5; i++)
			{
			sideplane.addPoint(dX[i], dY[i]);
			}
		}
	}

	void preDrawOutlineTrough(Graphics g)
	{
	if (!isShowing)
		return;

	if (isBar() && is3D())
		{
		JCFillStyle fs = new JCFillStyle(chartArea.getPlotArea().getBackground(), 1);

		fs.drawOutlinePolygon(g, sideplane, getForeground());
		}
    }

	/**
	 * Returns the data range represented by this axis.
	 */
  double range()
  {
    return getAxisHandler().range();
  }

	/**
	 * Recalculates whether this instance has changed.
	 */
  public void recalc()
  {
    setChanged(false, 0, false);
  }

	public void reshape(int x, int y, int width, int height)
	{
	// Add this check to make sure position didn't actually
	// change.
	if (getLeft() == x && getTop() == y &&
		getWidth() == width && getHeight() == height) return;

	super.reshape(x,y,width, height);
	setChanged(true, 2, false);
    calcTransformation();
	}

	/**
	 * Save the chart parameters.
	 * @param prefix	The parameter prefix.
	 * @param d			The save driver.
	 */

  public void saveParams(String prefix, HTMLSaveDriver d)
	{
	String oval="";
	// The default for isVertical is inferred from whether the prefix names a y-axis.
	boolean yaxis = (prefix.indexOf("yaxis") >= 0);

	// A fresh axis supplies the default values. writeParam is given both the default and the
	// current value for each property.
	JCAxis a = new JCAxis();

      super.saveParams(prefix, d);

	d.writeParam(prefix+".isLogarithmic", a.getIsLogarithmic(), getIsLogarithmic());
	d.writeParam(prefix+".annotationRotation",
				JCUtilConverter.fromEnum(a.getAnnotationRotation(),
								annRotation_strings,
								annRotation_values),
				JCUtilConverter.fromEnum(getAnnotationRotation(),
								annRotation_strings,
								annRotation_values));

	d.writeParam(prefix+".annotationMethod",
				JCUtilConverter.fromEnum(a.getAnnotationMethod(),
								annotationMethod_strings,
								annotationMethod_values
								),
				JCUtilConverter.fromEnum(getAnnotationMethod(),
								annotationMethod_strings,
								annotationMethod_values
								));

	d.writeParam(prefix+".placement",
				JCUtilConverter.fromEnum(a.getPlacement(),
								placement_strings,
								placement_values),
				JCUtilConverter.fromEnum(getPlacement(),
								placement_strings,
								placement_values));

	d.writeParam(prefix+".placementAxis", a.getPlacementAxis(), getPlacementAxis());

	d.writeParam(prefix+".isReversed", a.getIsReversed(), getIsReversed());

	d.writeParam(prefix+".placementLocation", a.getPlacementLocation(),
				getPlacementLocation());

	d.writeParam(prefix+".gap", a.getGap(), getGap());

	d.writeParam(prefix+".isVertical", yaxis, getIsVertical());

	if (annotationMethod == TIME_LABELS)
		{
		d.writeParam(prefix+".timeBase", timeBase);
		}
	d.writeParam(prefix+".timeUnit",
				JCUtilConverter.fromEnum(a.getTimeUnit(),
								timeUnit_strings,
								timeUnit_values),
				JCUtilConverter.fromEnum(getTimeUnit(),
								timeUnit_strings,
								timeUnit_values));
	if (!timeFormat.isDefault)
		d.writeParam(prefix+".timeFormat", timeFormat.value);

	if (!timeFormat11.isDefault)
		d.writeParam(prefix+".timeFormat11", timeFormat11.value);

	if (!min.isDefault)
		d.writeParam(prefix+".min", min.value);

	if (!max.isDefault)
		d.writeParam(prefix+".max", max.value);

	if (!precision.isDefault)
		{
		d.writeParam(prefix+".precision", precision.value);
		}

	if (!tickSpacing.isDefault)
		{
		d.writeParam(prefix+".tickSpacing", tickSpacing.value);
		}

	if (!numSpacing.isDefault)
		{
		d.writeParam(prefix+".numSpacing", numSpacing.value);
		}

	if (!origin.isDefault)
		d.writeParam(prefix+".origin", origin.value);

	if (!originPlacement.isDefault)
		{
			d.writeParam(prefix+".originPlacement",
					JCUtilConverter.fromEnum(originPlacement.value,
							    originPlacement_strings,
							    originPlacement_values));
		}

	d.writeParam(prefix+".gridIsShowing", a.getGridIsShowing(), getGridIsShowing());

	if (!gridSpacing.isDefault)
		d.writeParam(prefix+".gridSpacing", gridSpacing.value);

	if (gridStyle != null)
		{
		JCLineStyle s = gridStyle.getLineStyle();
		d.writeParam(prefix+".gridColor", s.getColor());
		}

	oval = "";

	JCVector lab = annoHandler.userValueLabels;
	JCValueLabel label;

	for (int n = 0; n < lab.size(); n++)
	{
		label = (JCValueLabel) lab.elementAt(n);
		// Written as "value; text" pairs joined by "; ". loadParams reads the same layout back.
		oval += label.getValue()+"; "+label.getText();
		if ((n+1) != lab.size())
		{
			oval += "; ";
		}
	}

	d.writeParam(prefix+".valueLabels",oval);

	d.writeParam(prefix+".isEditable", a.getIsEditable(), isEditable);

	getTitle().saveParams(prefix+".title", d);

	getFormula().saveParams(prefix+".formula", d);
    }

  /**
   * Sets the annotation method for this axis.
   * @param method  the annotation method, one of VALUE, VALUE_LABELS, TIME_LABELS
   * or POINT_LABELS.  POINT_LABELS is only allowed on the x-axis.
   * @see #getAnnotationMethod
   */
  public void setAnnotationMethod(int method)
    {
    synchronized (this)
      {
      // Setting the current method again still records it as the saved x-axis method.
      if (method == annotationMethod)
        {
        savedXAxisAnnotationMethod = annotationMethod;
        return;
        }
      switch (method)
        {
        case VALUE:
        case VALUE_LABELS:
        case TIME_LABELS:
          break;
        case POINT_LABELS:
          // POINT_LABELS is rejected only on a non-x-axis of a known chart area. With no chart
          // area it is accepted.
          if (chartArea != null && !chartArea.isXAxis(this)) {
            throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key119"));
          }
          break;
        default:
          throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key50"));
        }
      annotationMethod = method;
      savedXAxisAnnotationMethod = annotationMethod;
      }
    setChanged(true, 2);
    }

  /**
   * Sets the annotation rotation angle.
   * Rotation is implemented in 90, 180, or 270 degree rotations.
   * @param rotation  the angle of rotation, one of ROTATE_NONE, ROTATE_90, ROTATE_180,
   * or ROTATE_270.
   * @see #getAnnotationRotation
   */

  public void setAnnotationRotation(int rotation)
  {
     synchronized (this)
      {
      if (rotation != annotationRotation)
        {
        switch (rotation)
          {
          case ROTATE_NONE:
          case ROTATE_90:
          case ROTATE_180:
          case ROTATE_270:
            break;
          default:
            throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key51"));
          }

        annotationRotation = rotation;
        } else
        {
        return;
      }
    }
    setChanged(true, 2);
  }

  /**
   * Sets the gap between major ticks and annotation text within the axis.
   * @param gap the gap in pixels.
   */
  public void setGap(int gap)
  {
    synchronized (this) 
    {
      if (this.gap == gap)
      {
        return;
      }
      this.gap = gap;
    }
    setChanged(true, 2);
  }

  /**
   * Sets whether grid lines are showing inside the plot area.
   * @param showGrid whether the grid lines are showing
   * @see #getGridIsShowing
   * @see #setGridSpacing
   * @see #setGridStyle
   */
  public void setGridIsShowing(boolean showGrid)
  {
    if (showGrid == gridIsShowing)
      {
      return;
      }
    gridIsShowing = showGrid;
    setChanged(true, 1);
  }

  /**
   * Sets the spacing between grid lines in data units.
   * @param spacing the spacing of grid lines.
   * @see #getGridSpacing
   * @see #setGridIsShowing
   * @see #setGridStyle
   */
  public void setGridSpacing(double spacing) {

    synchronized (this) {
      gridSpacing.value = spacing;
      gridSpacing.isDefault = false;
    }
    setChanged(true, 1);
  }

  /**
   * Sets whether the grid spacing is a default value (true) or explicitly set
   * by the user (false).
   * @param def true if the grid spacing is set to the default value, false otherwise.
   * @see #setGridSpacing
   */
  public void setGridSpacingIsDefault(boolean def)
    {
    synchronized (this)
      {
      if (gridSpacing.isDefault == def)
        {
        return;
        }
      gridSpacing.isDefault = def;
      }
    // Returning to default spacing uses change level 2, while an explicit spacing uses level 1.
    // Presumably level 2 asks for the label-based recalculation.
    if (def)
      {
      setChanged(true, 2);
      }
    else
      {
      setChanged(true, 1);
      }
    }

  /**
   * Sets grid line style for this axis.
   * @param style the style for the grid lines (color and size).
   * @see #getGridStyle
   */
  public void setGridStyle(JCChartStyle style)
  {
    synchronized (this) {
      if (style == gridStyle) {
        return;
      }
      else {
        gridStyle = style;
      }
    }
    setChanged(true, 1);
  }

  /**
   * Temporary 30-pixel-thick box spanning the chart area: vertical at the left, horizontal along
   * the bottom. It gives annotation measurement a real size before layout.
   */
  void setInitialSize() {
  	int h, w;
  	if (isVertical)
  	{
		w = 30;
		h = chartArea.size().height;
		reshape(0, 0, w, h);
  	}
  	else
  	{
  		w = chartArea.size().width;
		h = 30;
		reshape(0,
				chartArea.size().height - h,
				w, h);
  	}
  }

  /**
   * Sets whether the decimal point is padded with extra zeros (true) or not
   * (false).  Defaults to true.
   * @param padded whether the decimal point will be padded.
   */
  public void setIsDecimalPadded(boolean padded)
    {
    synchronized (this)
      {
      isDecimalPadded = padded;
      }
    }

  /**
   * Sets whether the axis is user-editable.
   * @param editable whether the axis is user-editable.
   * @see #getIsEditable
   */
  public void setIsEditable(boolean editable)
  {
    synchronized (this) {
      isEditable = editable;
    }
  }

  /**
   * Sets whether the axis data will be plotted logarithmically.
   * @param isLog true is the axis is logarithmic, false otherwise.
   * @see #getIsLogarithmic
   */
  public void setIsLogarithmic(boolean isLog)
  {
    synchronized (this) {
    	if (isLogarithmic == isLog) return;
      	isLogarithmic = isLog;
      	// The handler depends on the scale type. Clearing it makes getAxisHandler build a matching
      	// one on next use.
      	axisHandler = null;
    }
    setChanged(true, 2);
  }

  /**
   * Sets whether the axis is reversed.
   * @param isReversed  true if axis has origin at extreme and larger values toward other direction.
   * @see #getIsReversed
   */
  public void setIsReversed(boolean isReversed)
  {
    synchronized (this)
      {
      this.isReversed = isReversed;
      }
    setChanged(true, 2);
  }

  /**
   * Sets whether axis is vertical (true), otherwise it is horizontal (false).
   * @param vertical whether the axis orientation is vertical or horizontal.
   * @see #getIsVertical
   */
  public void setIsVertical(boolean vertical)
  {
    synchronized (this) {
      if (isVertical == vertical)
      {
        return;
      }
      isVertical = vertical;
    }
    setChanged(true, 2);
  }

  /**
   * Assigns the #JCLabelGenerator Class that can be used to format
   * the axis annotation labels.
   * @param generator Instance of derived #JCLabelGenerator.
   */
  public void setLabelGenerator(JCLabelGenerator generator)
  {
    synchronized (this) {
      if (labelGenerator == generator) {
        return;
      }
      labelGenerator = generator;
      // A custom generator switches off number localization.
      numberLocalization = false;
    }
    setChanged(true, 2);
  }

  void setLimits(MinMax limit)
    {
    // Limits accumulate as a union across calls. If the union ends up with min > max, the limits
    // are dropped back to null.
    if(dataLimits == null)
      dataLimits = new MinMax();
    dataLimits.union(limit);
    if(dataLimits.min > dataLimits.max)
      {
      dataLimits = null;
      }
   }

  /**
   * Sets the axis maximum in data units.
   * @param value The maximum for the axis.
   * @see #setMinIsDefault
   * @see #getMax
   */
  public void setMax(double value)
    {
    synchronized (this) {
      max.value = value;
      max.isDefault = false;
    }
    setChanged(true, 2);
    }

  /**
   * Sets whether the axis maximum is set by default (true)
   * or set by the user (false).
   * @param isDefaultMax  Whether the axis maximum is default.
   * @see #setMax
   * @see #getMaxIsDefault
   */
  public void setMaxIsDefault(boolean isDefaultMax)
    {
    synchronized (this) {
      if (max.isDefault == isDefaultMax) {
        return;
      }
      max.isDefault = isDefaultMax;
    }
    setChanged(true, 2);
  }

  /**
   * Sets the maximum number of decimal places used in text annotation.
   * @param prec  the maximum number of decimal places presented.  Default is 14.
   * @see #getMaxPrecision
   */
  public void setMaxPrecision(int prec)
    {
    synchronized (this)
      {
      maximumPrecision = prec;
      }
    setChanged(true, 2);
    }

  /**
   * Sets the axis minimum in data units.
   * @param value The minimum for the axis.
   * @see #setMinIsDefault
   * @see #getMin
   */
  public void setMin(double value)
    {
    synchronized (this) {
      min.value = value;
      min.isDefault = false;
    }
     setChanged(true, 2);
    }

  /**
   * Sets whether the axis minimum is default (true) or set by the user (false).
   * @param isDefaultMin  whether the axis minimum is set to default.
   * @see #setMin
   * @see #getMin
   */
  public void setMinIsDefault(boolean isDefaultMin)
    {
    synchronized (this) {
      if (min.isDefault == isDefaultMin) {
        return;
      }
      min.isDefault = isDefaultMin;
    }
    setChanged(true, 2);
  }

  /**
   * Sets the ticks and annotation text spacing in value units.
   * @see #getNumSpacing
   */
  public void setNumSpacing(double value) {
    synchronized (this) {
      numSpacing.value = value;
      numSpacing.isDefault = false;
    }
    setChanged(true, 2);
  }

  /**
   * Sets whether the axis value label spacing is default (true) or set by the user (false).
   * @param isDef  whether the axis spacing is set to default.
   * @see #setNumSpacing
   */
  public void setNumSpacingIsDefault(boolean isDef) {
    synchronized (this) {
      numSpacing.isDefault = isDef;
    }
    setChanged(true, 2);
  }

  /**
   * Sets location that the axis will be positioned at relative to the other axis
   * @param origin the location in data units of the relative axes-point.
   * @see #setOriginIsDefault
   * @see #getOrigin
   */
  public void setOrigin(double origin)
    {
    synchronized (this) {
      this.origin.value = origin;
      this.origin.isDefault = false;
    }
    setChanged(true, 2);
  }

  /**
   * Sets whether the axis relative-point is default (true) or set by the user (false).
   * @param isDefaultOrigin  whether the axis relative -oint is set to default.
   * @see #setOrigin
   * @see #getOrigin
   */
  public void setOriginIsDefault(boolean isDefaultOrigin) {
    synchronized (this) {
      if (origin.isDefault == isDefaultOrigin) {
        return;
      }
      origin.isDefault = isDefaultOrigin;
    }
    setChanged(true, 2);
  }

  /**
   * Sets axis labeling (above, center, or below the other axis)
   * @param placement  the axis placement on the graph.
   */
  public void setOriginPlacement(int placement) {
  	switch (placement)
  	{
  		case AUTOMATIC:
  		case MIN:
  		case MAX:
  		case ZERO:
  			synchronized (this) {
  				if (originPlacement.value != placement)
  				{
  					originPlacement.value = placement;
  					originPlacement.isDefault = false;
  				}
  				else
  				{
  					return;
  				}
  			}
  			break;
  		default:
  			throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key63"));
  	}
    setChanged(true, 2);
  }

  public void setOriginPlacementIsDefault(boolean isDefault) {
    synchronized (this) {
      if (originPlacement.isDefault == isDefault) {
        return;
      }
      else {
        originPlacement.isDefault = isDefault;
		// Returning to default also resets the value to AUTOMATIC. setPlacementIsDefault does the
		// same.
		if (isDefault) originPlacement.value = AUTOMATIC;
      }
    }
    setChanged(true, 2);
  }

    public void setParent(JCChart parent)
    {
    	if (this.parent == parent) return;
    	
        super.setParent(parent);
		if (parent != null) chartArea = parent.chartArea;
        setParentRegion(chartArea);
        if (title != null) {
          title.setParentAxis(this);
          title.setParent(parent);
          title.setParentRegion(chartArea);
        }
        if (annoHandler != null) annoHandler.setValueLabelParent(parent);
    }


  /**
   * Sets axis placement.
   * For value-based axis formulas, specify both the placement and the placement location.
   * @param placement  the axis placement on the graph.
   * @see #getPlacement
   */
  public void setPlacement(int placement)
    {
  	switch (placement)
  	{
  		case AUTOMATIC:
  		case MIN:
  		case MAX:
  		case ORIGIN:
        case VALUE_ANCHORED:
  			synchronized (this) {
  				if (this.placement.value != placement)
  				{
  					this.placement.value = placement;
  					this.placement.isDefault = false;
  				}
  				else
  				{
  					return;
  				}
  			}
  			break;
  		default:
  			throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key64"));
  	}
    setChanged(true, 2);
    }

  /**
   * Sets axis placement.
   * @param axis Placement at the origin of that axis.
   * @see #setPlacement(int)
   * @see #getPlacement
   */
  public void setPlacement(JCAxis axis)
    {
    // The placement axis is stored before setPlacement(ORIGIN). That call returns early without a
    // change event when placement is already ORIGIN.
    synchronized (this)
      {
      placementAxis  = axis;
      }
    setPlacement(ORIGIN);
    }

  /**
   * Sets axis placement.
   * Place axis at an arbitrary location given by <I>value</I> in the units of
   * the other axis.
   * @param other  the axis to associated this location with
   * @param value  the location in the units of the other axis.
   * @see #setPlacement(int)
   * @see #getPlacement
   */
  public void setPlacement(JCAxis other, double value)
    {
    synchronized (this)
      {
      placementAxis = other;
      placementLocation = value;
      }
    setPlacement(VALUE_ANCHORED);
    }

  /**
   * Sets the axis to automatically place off of.
   * If specified, the placement of this axis will be fixed near the location of the
   * specified axis.     Normally, you will also call the setPlacementLocation() to
   * specify a location relative to the axis.
   * @param axis the axis to automatically place off of.
   * @see #getPlacementAxis
   * @see #setPlacementIsDefault
   */
  public void setPlacementAxis(JCAxis axis)
    {
    synchronized (this) {
      placementAxis  = axis;
    }
    setChanged(true, 2);
  }

  /**
   * Sets whether the axis placement is default (true) or set by the user (false).
   * @param isDefault whether axis placement is default.
   * @see #setPlacement
   */
  public void setPlacementIsDefault(boolean isDefault) {
    synchronized (this) {
      if (placement.isDefault == isDefault) {
        return;
      }
      else {
      placement.isDefault = isDefault;
      if (isDefault) placement.value = AUTOMATIC;
    }
    }
    setChanged(true, 2);
  }

  /**
   * Sets the location that the axis will be positioned at. This is used only if the placement
   * is set to JCAxis.VALUE_ANCHORED.
   * @param position the location in data units of the relative axes-point.
   * @see #getPlacementLocation
   */
  public void setPlacementLocation(double position) {
    synchronized (this) {
      placementLocation = position;
    }
    setChanged(true, 2);
  }

  /**
   * Sets ticks precision.
   * This value indicates how many digits to the right of the decimal are
   * displayed on the axis.
   *
   * @param precision  The ticks precision.
   * @see #getPrecision
   */
  public void setPrecision(int precision)
    {
    synchronized (this)
      {
      this.precision.value = precision;
      this.precision.isDefault = false;
      }
    setChanged(true, 2);
    }

  /**
   * Sets whether precision is automatic.
   * @see #getPrecisionIsDefault
   */
  public void setPrecisionIsDefault(boolean precDef)
    {
    synchronized (this)
      {
      this.precision.isDefault = precDef;
      }
    setChanged(true, 2);
    }

  /**
   * Sets the tick spacing.
   *
   * @param tickSpacing Interval value for ticks.
   * @see #getTickSpacing
   */
  public void setTickSpacing(double tickSpacing)
    {
    synchronized (this)
      {
      this.tickSpacing.value = tickSpacing;
      this.tickSpacing.isDefault = false;
      }
    setChanged(true, 2);
    }

  /**
   * Sets whether the tick spacing is automatic.
   * @see #getTickSpacingIsDefault
   */
  public void setTickSpacingIsDefault(boolean def)
    {
    synchronized (this)
      {
      tickSpacing.isDefault = def;
      }
    setChanged(true, 2);
  }

	/**
   * Sets explicitly the locale for the time axes annotations.
   * Applies only when the annotation method is TIME_LABELS.
   *
   * @param locale The locale.
   * @see #setAnnotationMethod(int)
   */
  public void setTimeAnnotationLocale(Locale locale)
    {
    if (annotationMethod == TIME_LABELS) {
      annoHandler.getDateFormatter().setLocale(locale);
      setChanged(true, 1);
      }

	}

  /**
   * Sets the calendar date, which is the origin for time axes annotations.
   * @param time  The date of the time-base.
   * @see #setAnnotationMethod(int)
   * @see #getTimeBase
   */
  public void setTimeBase(Date time)
  {
    // A null time is ignored, so the time base can never be cleared back to "now" once it is set.
    if (time == null)
      {
        return;
      }
    synchronized (this) {
      if (timeBase != null && timeBase.equals(time))
        {
          return;
        }
      timeBase = time;
    }
    setChanged(true, 2);
    }

  /**
   * Sets the time annotation format when using Time_Labels annotations.
   * The format is also converted to a Java 1.1 pattern.
   *     @see #setTimeFormat11
   * @param s  formatting string - see JCDateFormat for wildcards.
   * @see #setAnnotationMethod
   * @see #setTimeUnit
   * @see #getTimeFormat
   */
  public void setTimeFormat(String  s)
    {
    synchronized (this)
      {
      if (timeFormat.value != null && timeFormat.value.equals(s))
        {
        return;
        }
      this.timeFormat.value = s;
      timeFormat.isDefault = false;
      // Setting the old-style format also overwrites timeFormat11 with the converted pattern. Both
      // are marked non-default.
      timeFormat11.value = JCChartDateFormat.oldFormat2NewPattern(timeFormat.value);
      timeFormat11.isDefault = false;
      }
    setChanged(true, 2);
    }

  /**
   * Sets the time annotation format when using Time_Labels annotations.
   * The format follows the new SimpleDateFormat class for formatting.  Some of the
   * options are:
   <PRE>
   y       Year
   M       Month
   d       Date
   H       Hour (24-hour)
   m       minute
   s       second

   G       Era
   E       Day in week
   D       Day in year
   F       Day of week in month
   w       Week in year
   W       Week in month
   a       AM/PM
   k       Hour (24-hour)
   K       Hour (12-hour)
   z       Time zone
   </PRE>
   *     @see #setTimeFormat
   * @param s  formatting string.
   * @see #setAnnotationMethod
   * @see #setTimeUnit
   * @see #getTimeFormat11
   */
  public void setTimeFormat11(String  s)
    {
    synchronized (this)
      {
      if (timeFormat11.value != null && timeFormat11.value.equals(s))
        {
        return;
        }
      this.timeFormat11.value = s;
      this.timeFormat11.isDefault = false;
      }
    setChanged(true, 2);
    }

  /**
   * Sets whether the time format is default (true) or set by the user (false).
   * @param def  whether the time format is default.
   * @see #setTimeFormat
   * @see #setTimeUnit
   * @see #getTimeFormat11IsDefault
   */
  public void setTimeFormat11IsDefault(boolean def)
    {
    synchronized (this)
      {
      if (timeFormat11.isDefault == def)
        {
        return;
        }
      else
        {
        timeFormat11.isDefault = def;
        }
      }
    setChanged(true, 2);
    }

  /**
   * Sets whether the time format is default (true) or set by the user (false).
   * @param def  whether the time format is default.
   * @see #setTimeFormat
   * @see #setTimeUnit
   * @see #getTimeFormatIsDefault
   */
  public void setTimeFormatIsDefault(boolean def)
  {
    synchronized (this)
      {
      if (timeFormat.isDefault == def)
        {
        return;
        }
      else
        {
          // Both formats share one default flag here. setTimeFormat11IsDefault changes only the
          // newer one.
          timeFormat.isDefault = def;
          timeFormat11.isDefault = def;
        }
      }
    setChanged(true, 2);
  }

	/**
   * Sets the time annotation unit of time when using Time_Labels annotations.
   * This value indicates how much time difference there is between adjacent
   * ticks.  For example, to specify that the ticks should appear on the
   * beginning of the day, set this value to DAYS and call setTimeBase with an
   * appropriate date.
   * @param unit unit how much time difference is between two adjacent ticks.  Possible
   * values are SECONDS, MINUTES, HOURS, DAYS, WEEKS, MONTHS, and YEARS.
   * @exception IllegalArgumentException
   *        when unit is not an appropriate value.
   * @see #getTimeUnit
   */
   public void setTimeUnit(long unit)
     {
     synchronized (this)
       {
       if (timeUnit == unit)
         {
         return;
         }
       // Only the seven unit constants are accepted. MONTHS and YEARS are fixed lengths of 31 and
       // 365 days, not calendar months or years.
       if (unit != SECONDS && unit != MINUTES && unit != HOURS && unit != DAYS
           && unit != WEEKS && unit != MONTHS && unit != YEARS)
         {
         throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key66"));
         }
       timeUnit = unit;
       }
     setChanged(true, 2);
     }

  /**
   * Sets the axis title.
   * @param title A JCAxisTitle containing the title
   * attributes.  A null title is ignored.
   * @see #getTitle
   */
  public void setTitle(JCAxisTitle title)
    {
    synchronized (this)
      {
      if (title == null)
        {
        return;
        }
      this.title = title;
      this.title.setParentAxis(this);
      this.title.setParent(parent);
      this.title.setParentRegion(chartArea);
      }
    setChanged(true, 2);
    }

  /**
   * Sets user-defined label
   * @param index The index of the label.
   * @param label A JCValueLabel instance.
   * @see #getValueLabels
   */
  public void setValueLabels(int index, JCValueLabel label)
  {
    synchronized (this)
      {
      // Index may equal size, which appends. Larger or negative indices are rejected.
      if (annoHandler.userValueLabels == null) {
        annoHandler.userValueLabels = new JCVector();
      }
      if (index < 0 || index > annoHandler.userValueLabels.size()) {
        throw new IllegalArgumentException(JCChartBundle.string("jclass.chart.Key80"));
      }
      if (label != null)
      {
        label.setParent(this); //not parentChartData
      }
      if (index < annoHandler.userValueLabels.size())
      {
        annoHandler.userValueLabels.setElementAt(label, index);
      } else
      {
        annoHandler.userValueLabels.insertElementAt(label, index);
      }
    }
    setChanged(true, 2);
  }

  /**
   * Sets user-defined labels
   * @param labels A JCValueLabels array containing value labels.
   * @see #getValueLabels
   */
  public void setValueLabels(JCValueLabel[] labels)
  {
    annoHandler.userValueLabels = new JCVector();

    if (labels == null) {
      return;
    }

    for (int i = 0; i < labels.length; i++) {
      if (labels[i] != null) {
        labels[i].setParent(this); //not parentChartData
      }
      annoHandler.userValueLabels.setElementAt(i, labels[i]);
    }

    annoHandler.sortValueLabels();

    setChanged(true, 2);
  }

  public String timeBaseToString(boolean beta11)
    {
    return (beta11) ? annoHandler.getDateFormatter().timeLabel(timeFormat11.value, getTimeBase()) :
      annoHandler.getDateFormatter().timeLabel(getTimeBase());
    }

	/** Basic toData.
      Converts the pixel position to a value dependent upon the axis.
	* Pixel position is given wrt to 3D planes.
	*/

  public double toData(int pixel)
	  {
	  return getAxisHandler().toData(pixel);
	  }

	/**
	 * The two variants add the depth offset in opposite directions: toData removes the offset that
	 * toPixel adds when mapping between the front and back 3D planes. Vertical axes use deltaY and
	 * horizontal axes use deltaX.
	 */
	public double toData(int pixel, boolean back3dPlane)
	{
		if (frontPlane && !back3dPlane)
		{
			return toData(pixel - ((isVertical)? chartArea.deltaY : parent.chartArea.deltaX));
		}
		else
		if (!frontPlane && back3dPlane)
		{
			return toData(pixel + ((isVertical)? chartArea.deltaY : parent.chartArea.deltaX));
		}

		return toData(pixel);
	}

  /** Basic toPixel().
      Converts the value position to a pixel position dependent upon the axis.
	* Pixel position given is with respect to the 3D planes.
	*/

  public int toPixel(double value)
	  {

		  return getAxisHandler().toPixel(value);
		  }

  public int toPixel(double value, boolean back3dPlane)
  	{
	if (frontPlane && !back3dPlane)
	{
		return toPixel(value) + ((isVertical)? chartArea.deltaY : parent.chartArea.deltaX);
	}
	else
	if (!frontPlane && back3dPlane)
	{
		return toPixel(value) - ((isVertical)? chartArea.deltaY : parent.chartArea.deltaX);
	}

	return toPixel(value);
	}


  public String toString()
  	{
	String str = getName();
	if (str == null)
	{
		str = JCChartBundle.string("jclass.chart.Key141")+
			(isVertical? JCChartBundle.string("jclass.chart.Key147") : JCChartBundle.string("jclass.chart.Key44"))+" "+
			JCChartBundle.string("jclass.chart.Key6");
	}

	return str;
  	}

	/**
      * Moves the position of the coordinate axis pixel range.
      */
  void translate(double dXAmount)
    {
    getAxisHandler().translate(dXAmount);
    // The extra false argument matches recalc and reshape. The effect depends on setChanged in
    // ChartRegion.
    setChanged(true, 2, false);
    }

  public Date valueToDate(double value)
    {
    getTimeBase();
    return annoHandler.dataToTime(value, timeUnit);
    }

	}
