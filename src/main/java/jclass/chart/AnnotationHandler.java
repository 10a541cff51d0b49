package jclass.chart;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Date;
import java.util.Vector;

import jclass.util.JCVector;

class AnnotationHandler implements Serializable
{
	JCVector valueLabels = new JCVector();
	JCVector userValueLabels = new JCVector();
	Extents extents = new Extents();

	int realPlacement = JCAxis.MIN;

	int anchor = JCLegend.NORTH;

	JCAxis parent = null;
	private transient JCChartDateFormat dateFormatter = null;
	
	
	/**
	 * Constructor: This axis will be used to contain annotation
	 * information, and layout the annotations.
	 *
	 * @param axis The parent this handler is working for.
	 */
	AnnotationHandler(JCAxis axis)
	{
		parent = axis;
	}


	/**
	 * Calculate the anchoring point for the label, depending on the
	 * axes placement.
	 */
	void calcAnchor()
	{
		// An AUTOMATIC placement is treated like MIN.
		realPlacement = parent.placement.value;
		if (realPlacement == JCAxis.AUTOMATIC)
			realPlacement = JCAxis.MIN;

		// moreSpaceOnTop compares the data on each side of the other axis's origin. It only
		// matters for ORIGIN placement.
		boolean moreSpaceOnTop = false;
		if (parent.otherAxis != null)
		{
			double topSpace = parent.otherAxis.origin.value - parent.otherAxis.min.value;
			double bottomSpace = parent.otherAxis.max.value - parent.otherAxis.origin.value;
			moreSpaceOnTop = (topSpace > bottomSpace);
		}

		if (parent.isVertical)
		{
			if ((realPlacement == JCAxis.MAX) ||
			    ((realPlacement == JCAxis.ORIGIN) && moreSpaceOnTop))
				anchor = JCLegend.EAST;
			else
				anchor = JCLegend.WEST;
			
			// A reversed other axis flips which side the labels anchor to.
			if ((parent.otherAxis != null) && parent.otherAxis.isReversed)
			{
				switch (anchor)
				{
				case JCLegend.EAST:
					anchor = JCLegend.WEST;
					break;
				case JCLegend.WEST:
					anchor = JCLegend.EAST;
					break;
				}
			}
		}
		else
		{
			if ((realPlacement == JCAxis.MAX) ||
			    ((realPlacement == JCAxis.ORIGIN) && moreSpaceOnTop))
				anchor = JCLegend.NORTH;
			else
				anchor = JCLegend.SOUTH;
			
			if ((parent.otherAxis != null) && parent.otherAxis.isReversed)
			{
				switch (anchor)
				{
				case JCLegend.NORTH:
					anchor = JCLegend.SOUTH;
					break;
				case JCLegend.SOUTH:
					anchor = JCLegend.NORTH;
					break;
				}
			}
		}
		
	}

	
	/**
	 * Calculate the extents of the annotation text.
	 */
	void calcAnnotationExtents()
	{
		// Extents are reset first, so a hidden axis reports zero size.
		extents.major = extents.minor = extents.ortho = 0;
		if (!parent.isShowing)
			return;

		// The major and minor extents come from the first and last
		// visible labels, the ortho extent from the largest visible label.
		int firstVisible = firstVisibleLabel();
		int lastVisible = lastVisibleLabel();
	
		// firstVisibleLabel returns size when no label shows, and lastVisibleLabel returns -1.
		// This check rules out both cases.
		if ((firstVisible >= 0) && (firstVisible < valueLabels.size()) &&
		    (lastVisible >= 0) && (lastVisible < valueLabels.size()))
		{
			JCValueLabel vlFirst = (JCValueLabel)valueLabels.elementAt(firstVisible);
			JCValueLabel vlLast = (JCValueLabel)valueLabels.elementAt(lastVisible);
			vlFirst.label.recalc();
			vlLast.label.recalc();
			if (parent.isVertical)
			{
				// Half of the end labels overhangs the axis ends. On a vertical axis, the last
				// label sits at the minor end.
				extents.minor = vlLast.label.getHeight() / 2 + 1;
				extents.major = vlFirst.label.getHeight() / 2 + 1;
			}
			else
			{
				extents.minor = vlFirst.label.getWidth() / 2 + 1;
				extents.major = vlLast.label.getWidth() / 2 + 1;
			}
			
			for (int i = firstVisible; i <= lastVisible; ++i)
			{
				JCValueLabel vl = (JCValueLabel)valueLabels.elementAt(i);
				vl.label.recalc();
				int size = (parent.isVertical ? vl.label.getWidth() : vl.label.getHeight())
					+ parent.tickLength/2 + 1;
				if (size > extents.ortho)
					extents.ortho = size;
			}
		}

		
		// Reversal swaps which end label overhangs which end.
		if (parent.isReversed)
		{
			int tempMajor = extents.minor;
			extents.minor = extents.major;
			extents.major = tempMajor;
		}

		// Account for the space taken by the title.
		if (parent.title.isShowing)
		{
			if (parent.isVertical)
			{
				switch (parent.title.placement.value)
				{
				// For a vertical axis, placements EAST and WEST put the title beside the labels.
				// The corner placements stack it at the ends, where it takes only the wider
				// of title and labels across the axis.
				case JCLegend.EAST:
				case JCLegend.WEST:
					extents.ortho += parent.title.getWidth() + 1;
					break;
				case JCLegend.NORTHEAST:
				case JCLegend.NORTHWEST:
					extents.minor += parent.title.getHeight() + 1;
					extents.ortho = Math.max((parent.title.getWidth() + 1), extents.ortho);
					break;
				case JCLegend.SOUTHEAST:
				case JCLegend.SOUTHWEST:
					extents.major += parent.title.getHeight() + 1;
					extents.ortho = Math.max((parent.title.getWidth() + 1), extents.ortho);
					break;
				}
			}
			else
			{
				switch (parent.title.placement.value)
				{
				case JCLegend.NORTH:
				case JCLegend.SOUTH:
					extents.ortho += parent.title.getHeight() + 1;
					break;
				}
			}
		}
	}
		
	
	/**
	 * Set isShowing flag for the annotation labels.
	 */
	void checkAnnotations()
	{
		if (valueLabels == null)
			return;

		if (valueLabels.size() < 1)
			return;
		
		if (parent.annotationMethod == JCAxis.VALUE)
		{
			checkValueAnnotations();
		}
		else if (parent.annotationMethod == JCAxis.TIME_LABELS)
		{
			checkTimeAnnotations();
		}
		else
		{
			checkUserProvidedAnnotations();
		}
	}


	/**
	 * Check locations of text for given ValueLabel.
	 *
	 * @return true if text is in a good location, otherwise false
	 */
	private boolean checkLocation(JCValueLabel vl)
	{
		if (vl == null) return false;
		ChartRegion region = vl.getChartText();

		if (parent.isVertical)
		{
			int labelY = region.getTop() + region.getHeight()/2;
			// Center must be on the axis.
			if ((labelY < parent.getTop()) ||
			    (labelY > (parent.getTop() + parent.getHeight())))
			{
				return false;
			}
		}
		else
		{
			int labelX = region.getLeft() + region.getWidth()/2;
			// Center must be on the axis.
			if ((labelX < parent.getLeft()) ||
			    (labelX > (parent.getLeft() + parent.getWidth())))
			{
				return false;
			}
		}
		return true;
	}


	/**
	 * Check visibility of time annotations.
	 */
	private void checkTimeAnnotations()
	{
		double range = parent.max.value - parent.min.value;
		int size = valueLabels.size();
		int first = firstVisibleLabel();
		int last = lastVisibleLabel();

		Dimension labelExt = new Dimension(0, 0);
		timeLabelExtents(labelExt);
		int axisLength = (parent.isVertical ? parent.getHeight() : parent.getWidth());
		int inc = 1;
		int space = 1;
		if (size >= 2)
		{
			JCValueLabel minLabel = (JCValueLabel)valueLabels.elementAt(0);
			JCValueLabel maxLabel = (JCValueLabel)valueLabels.elementAt(1);
			double diff = Math.abs(maxLabel.value - minLabel.value);
			// inc is the pixel distance between the first two labels, and at least 1. For example,
			// on a 400 px axis with a range of 100 and labels 5 apart, inc is 20.
			inc = (int)JCChartUtil.precCorrect(0, axisLength * (diff/range));
			inc = Math.max(inc, 1);
		}
		space = (parent.isVertical ? labelExt.height : labelExt.width) + parent.gap*2;
		// Thinning applies only when one label plus its gaps needs at least the spacing of
		// adjacent labels. Then every interval-th visible label is kept. For example, space 50 and
		// inc 20 give an interval of 3.
		boolean pLabeling = (space/inc >= 1);
		int interval = space/inc + 1;
		
		if (first >= 0)
		{
			int i = first;
			while (i <= last)
			{
				JCValueLabel vl = (JCValueLabel)valueLabels.elementAt(i);
				ChartRegion region = vl.getChartText();
				region.isShowing = checkLocation(vl);
				if (region.isShowing && pLabeling)
				{
					// This is an attempt to estimate labels to include. This is
					// only done if it appears that labels are likely to be close
					// to each other.
					vl.getChartText().isShowing = ((i - first) % interval == 0);
				}
				++i;
			}
		}
	}


	/**
	 * Check visibility of user provided annotations.
	 *
	 * Labels outside the axis range are hidden. The first label in range
	 * is displayed, and each further label is displayed only if its
	 * space does not intersect the space of the last displayed label.
	 */
	private void checkUserProvidedAnnotations()
	{
		if (valueLabels == null)
			return;

		if (valueLabels.size() < 1)
			return;

		int i = 0;
		Rectangle lastSpace = null;
		while (i < valueLabels.size())
		{
			JCValueLabel label = (JCValueLabel)valueLabels.elementAt(i);
			ChartRegion region = label.getChartText();
			// Labels are expected in ascending value order. Leading labels below min are hidden
			// until the first one in range.
			if (label.value < parent.min.value)
			{
				region.isShowing = false;
			}
			else
			{
				region.isShowing = true;
				lastSpace = new Rectangle(
							region.getLeft(),
							region.getTop(),
							region.getWidth() + parent.gap,
							region.getHeight() + parent.gap);
				break;
			}
			++i;
		}

		if ((lastSpace == null) || (i >= valueLabels.size()))
			return;

		i += 1;

		while (i < valueLabels.size())
		{
			JCValueLabel label = (JCValueLabel)valueLabels.elementAt(i);
			ChartRegion region = label.getChartText();
			if (label.value > parent.max.value)
			{
				region.isShowing = false;
			}
			else
			{
				Rectangle currentSpace = new Rectangle(
								region.getLeft(),
								region.getTop(),
								region.getWidth() + parent.gap,
								region.getHeight() + parent.gap);
				// The gap is added to the width and height, so labels closer than gap also count
				// as overlapping.
				if (currentSpace.intersects(lastSpace))
					region.isShowing = false;
				else
				{
					region.isShowing = true;
					lastSpace = currentSpace;
				}
			}
			++i;
		}
	}
		
	
	/**
	 * If there are more value labels than pixels along the axis,
	 * replace them with one label per pixel and lay them out again.
	 */
	private void checkValueAnnotations()
	{
		// toPixel may run in either direction, so the absolute value is used and the pixels
		// are walked from start towards stop.
		int start = parent.toPixel(parent.min.value);
		int stop = parent.toPixel(parent.max.value);
		int size = JCChartUtil.abs(stop - start);
		// A label count at or below the pixel length is kept. Otherwise the labels are rebuilt as
		// one per pixel, with values rounded to the axis precision, and then laid out again.
		if (valueLabels.size() <= size)
			return;

		valueLabels = new JCVector();
		int precision = parent.precision.value;
		for (int i = 0; i < size; i++)
		{	
			double value = JCChartUtil.precCorrect(precision, parent.toData(start + (stop < start ? -i : i)));
			JCValueLabel label = new JCValueLabel(parent, value, precision);
			valueLabels.addElement(label);
		}

		layout();
	}


	/**
	 * Convert the given data point to a time, using the given increment
	 * for determining resolution.
	 */
	Date dataToTime(double data, long inc)
	{
		Date value;
		Date base = parent.timeBase;

		// Increments of at least one day (86400000 ms) go through calendar arithmetic, because
		// months and daylight saving make their millisecond length vary. Below a day, plain
		// multiplication is exact enough.
		if (inc >= JCAxis.DAYS)
		{
			value = new Date(base.getTime());

			// Increments from one week (604800000 ms) up to, but not including, 2678400000 ms
			// count whole units as weeks. That is why calcUnits is multiplied by 7.
			boolean bigInc = ((inc >= JCAxis.WEEKS) && (inc < JCAxis.MONTHS));
			long units = (long)data;
			double remainder = data - units;
			long calcUnits = units;
			if (bigInc)
				calcUnits *= 7;	    // Weeks.

			getDateFormatter().addToUnit(value, inc, (int)calcUnits);
			// Next two checks ensure that the range from base to value
			// has the right sign.  This is useful when precision errors
			// creep into the calculation.
			try
			{
				// If the step was added yet the result lies on the wrong side of base, the
				// conversion is treated as failed. Callers must handle the null this returns.
				if (((data < 0) && value.after(base)) ||
				    ((data > 0) && value.before(base)))
				{
					return null;
				}
			}
			catch (Exception e)
			{
				return null;
			}
			
			// Adding 10 makes remainders too small to change the sum count as zero, so there is no
			// interpolation for noise-level fractions.
			double tenfrac = remainder + 10;
			if (tenfrac != 10)
			{
				// Redo the process for the remainder.
				Date thirdPoint = new Date(base.getTime());
				if (data < 0)
				{
					// For negative data, units was truncated toward zero, so the next unit outward
					// is units - 1. The remainder is negated so the interpolation weight stays
					// positive.
					calcUnits = units - 1;
					remainder = -remainder;
				}
				else
					calcUnits = units + 1;

				if (bigInc)
					calcUnits *= 7;	    // Weeks.

				getDateFormatter().addToUnit(thirdPoint, inc, (int)calcUnits);
				// Local precision does not hold, so use a linear estimation.
				long diff = thirdPoint.getTime() - value.getTime();
				// Linear interpolation between this unit and the next. For example, a remainder of
				// 0.5 over a 31-day month adds 15.5 days.
				value = new Date(value.getTime() + (long)(remainder * diff));
			}
		}
		else
		{
			// Local precision will hold.
			value = new Date(base.getTime() + (long)(data * inc));
		}
		return value;
	}


	/**
	 * Draw the value annotation labels.
	 *
	 * @param gc The Graphics class the labels need to be drawn to.
	 */
	void draw(Graphics gc)
	{
		int first = firstVisibleLabel();
		int last  = lastVisibleLabel();
		// This guard is looser than the one in calcAnnotationExtents. The loop below still reads
		// index last, which is below size whenever a label shows.
		if ((first < 0) || (first > valueLabels.size()) ||
		    (last < 0) || (last > valueLabels.size()))
			return;
		
		for (int i = first; i <= last; ++i)
		{
			try
			{
				JCValueLabel vl = (JCValueLabel)valueLabels.elementAt(i);
				vl.label.draw(gc);
			}
			catch(Exception e)
			{
				e.printStackTrace(System.out);
			}
		}
	}


	/**
	 * Calculate what label in the vector is first to display.
	 *
	 * @return This will return the number of labels if nothing is displayed,
	 * otherwise the smallest index to a label that is to be displayed.
	 */
	int firstVisibleLabel()
	{
		int i = 0;
		while (i < valueLabels.size())
		{	
			if (((JCValueLabel)valueLabels.elementAt(i)).getChartText().isShowing)
				break;
			++i;
		}
		return i;
	}

	/**
	 * Get the date formatter.
	 */
	JCChartDateFormat getDateFormatter()
	{
		if (dateFormatter == null)
			dateFormatter = new JCChartDateFormat();

		return dateFormatter;
	}

	
	/**
	 * Calculate what label in the vector is last to display.
	 *
	 * @return This will return -1 if nothing is displayed, otherwise
	 * the largest index to a label that is to be displayed.
	 */
	int lastVisibleLabel()
	{
		int i = valueLabels.size() - 1;
		while (i >= 0)
		{
			if (((JCValueLabel)valueLabels.elementAt(i)).getChartText().isShowing)
				break;
			--i;
		}
		return i;
	}


	void layout()
	{
		for (int i = 0; i < valueLabels.size(); i++)
		{
			JCValueLabel label = (JCValueLabel)valueLabels.elementAt(i);
			int point = parent.toPixel(label.value);
			
			layout(label.label, point);
		}
	}


	private void layout(ChartText label, int point)
	{
		label.recalc();
		
		if (parent.isVertical)
		{
			switch (anchor)
			{
			case JCLegend.EAST:
				// Labels are offset by half a tick plus one pixel so they clear the tick marks.
				// They are centred on point.
				label.move(parent.getLeft()+parent.tickLength/2+1,
					point - label.getHeight()/2);
				break;
			case JCLegend.WEST:
				label.move(parent.getLeft()+parent.getWidth() -
				           label.getWidth() - parent.tickLength/2 - 1,
					   point - label.getHeight()/2);
				break;
			}
		}
		else
		{
			switch (anchor)
			{
			case JCLegend.NORTH:
				label.move(point - label.getWidth()/2,
					   parent.getTop() + parent.getHeight() - label.getHeight() -
					   parent.tickLength/2 - 1);
				break;
			// Every horizontal anchor other than NORTH places labels at the top edge.
			default:
				label.move(point - label.getWidth()/2,
					   parent.getTop() + parent.tickLength/2 + 1);
				break;
			}
		}
	}


	/**
	 * Make up annotations from scratch.
	 * These are not calculated or adjusted to take collisions into
	 * consideration.
	 */
	void makeAnnotations()
	{
		if (parent.annotationMethod == JCAxis.VALUE_LABELS)
		{
			sortValueLabels();
			makeValueLabels();
		}
		else if (parent.annotationMethod == JCAxis.TIME_LABELS)
		{
			makeTimeLabels();
		}
		else if (parent.annotationMethod == JCAxis.POINT_LABELS)
		{
			// Point labels go only up to the lesser of the label count and maxXIndex. Null entries
			// are skipped, so indices may have gaps.
			ChartDataView cdv = parent.chartArea.getParent().findData(parent);
			if (cdv != null)
			{
				ChartDataViewSeries series = null;
				try
				{
					series = cdv.getSeries(0);
				}
				catch (IllegalArgumentException iae) {}

				if (series != null)
				{
					valueLabels = new JCVector();
					for (int i = 0; (i < cdv.pointLabels.size() && i < series.maxXIndex()); i++)
					{
						String s = (String)cdv.pointLabels.elementAt(i);
						if (s != null)
						{
							JCValueLabel label = new JCValueLabel(series.getX(i), s, true, parent);
							label.label.setRotation(parent.annotationRotation);
							label.setParent(parent);
							valueLabels.addElement(label);
						}
					}
				}
			}
		}
		else if (parent.annotationMethod == JCAxis.VALUE)
		{
			valueLabels = new JCVector();
			int precision = parent.precision.value;
			
			if (parent.isLogarithmic)
			{
				// Logarithmic labels are the integer powers from min to max, stepping by
				// logIncrement. The power is passed as an int, so the label value is 10 to that
				// power.
				int minPower = JCChartUtil.intLog10(parent.min.value);
				int maxPower = JCChartUtil.intLog10(parent.max.value);

				for (int power = minPower; (power <= maxPower); power += parent.logIncrement)
				{
					JCValueLabel label = new JCValueLabel(parent, power, precision);
					valueLabels.addElement(label);
				}
				return;
			}
			
			double inc = parent.numSpacing.value;
			double error = JCChartUtil.calcError(precision);
			inc = JCChartUtil.precCorrect(precision, inc);
			// A spacing that rounds to less than the precision error yields no labels. This also
			// stops an endless loop on a zero step.
			if (inc <  error)
				return;
		
			double value = parent.firstInc(inc);
			
			// The error tolerance lets a label that lands on max despite rounding still be
			// included.
			for ( ; value <= parent.max.value + error; value += inc)
			{
				JCValueLabel label = new JCValueLabel(parent, value, precision);
				valueLabels.addElement(label);
			}
		}
	}


	/**
	 * Make time annotations.
	 */
	private void makeTimeLabels()
	{
		valueLabels = new JCVector();
		
		if (parent.timeBase == null)
			parent.timeBase = new Date();
	
		long timeUnit = parent.timeUnit;
		double timeRange = (parent.max.value - parent.min.value) * timeUnit;
		
		if (parent.timeFormat11.isDefault || (parent.timeFormat11.value == null) ||
		    parent.timeFormat11.value.equals(""))
		{
			parent.timeFormat.value = JCChartTimeUtil.getDefaultTimeFormat(timeRange);
			parent.timeFormat11.value = getDateFormatter().getDefaultTimeFormat(timeRange);
		}
		String format = parent.getTimeFormat11();
		
		// Figure out the layout issues.
		boolean multi = (format.indexOf("%n") >= 0);	// True for multiline labels.
		int rotation = parent.annotationRotation;
		
		// Determine worst case label for relative size comparison.
		String bigLabel = getDateFormatter().getLargestTimeLabel(format);
		
		// Localization is switched off while the label is built, so time text is not passed
		// through number formatting. The caller's setting is then restored.
		boolean localize = parent.getNumberLocalization();
		parent.setNumberLocalization(false);
		JCValueLabel vl = new JCValueLabel(0, bigLabel, multi, parent);
		if (localize)
			parent.setNumberLocalization(true);
		
		vl.label.setRotation(rotation);
		vl.setParent(parent);

		// Determine the extents of the labels.
		
		Dimension ext = vl.label.calcSize();
		// ROTATE_90 and ROTATE_270 are quarter turns, so width and height swap on screen.
		if ((rotation == JCAxis.ROTATE_NONE) || (rotation == JCAxis.ROTATE_180))
			ext = new Dimension(ext.width, ext.height);
		else
			ext = new Dimension(ext.height, ext.width);
		
		int num;
		if (parent.isVertical)
		{
			num = parent.getHeight() / (ext.height + parent.gap * 2);
			// At least two labels are always made, even when one worst-case label is longer than
			// the axis.
			num = Math.max(num, 2);
		}
		else
		{
			num = parent.getWidth() / (ext.width + parent.gap * 2);
			num = Math.max(num, 2);
		}
		
		// Half of the fitted increment is passed on, which lets niceInc round up to a readable
		// step without thinning labels too far.
		long inc = (long)(timeRange/(double)num);		// In milliseconds.
		inc = getDateFormatter().niceInc(inc/2, format);
		
		// One label is added past each end so the axis ends still get labels after rounding.
		int numLabels = (int)(timeRange / inc) + 2;	// two extra: one at each end.

		// Keep the time base within the calendar range.
		parent.timeBase.setTime(JCChartUtil.clamp(parent.timeBase.getTime(),
			JCChartDateFormat.getMinTime().getTime(),
			JCChartDateFormat.getMaxTime().getTime()));
	
		// Figure out what time the axis needs to start at based on the time base.
		// The offset between the time base and its rounded value is
		// subtracted from each label time.
		long ms = parent.timeBase.getTime();
		Date origBase = new Date(ms);
		getDateFormatter().roundTime(origBase, inc, false);
		// delta is the offset of the time base from its rounded value. It is later subtracted from
		// every label time so labels line up with the base.
		long delta = parent.timeBase.getTime() - origBase.getTime();
		// Note: this assumes no difference from DST is greater than one hour.
		if (delta < 0)
			delta = delta + JCAxis.HOURS;
		
		// Get largest unit within our range
		long sr = getDateFormatter().timeIncUnits(inc);
		// Get remainder in terms of this unit;
		double remainder = (double)inc / (double)sr;

		// Now get the time value of parent.min.
		Date minValueTime = dataToTime(parent.min.value, timeUnit);
		// Truncating to a multiple of remainder snaps the first label onto the step grid at or
		// below min, toward zero.
		double currentData = (((long)(timeToData(minValueTime, sr) / remainder)) * remainder);

		long calMin = JCChartDateFormat.getMinTime().getTime();
		long calMax = JCChartDateFormat.getMaxTime().getTime();
		long minTime = calMin;
		long maxTime = calMax;

		try
		{
			Date d = dataToTime(parent.min.value, timeUnit);
			getDateFormatter().roundTime(d, inc, false);
			minTime = (d == null ? calMin : d.getTime());
		}
		catch (Exception d) {}
		try
		{
			Date d = dataToTime(parent.max.value, timeUnit);
			getDateFormatter().roundTime(d, inc, true);
			maxTime = (d == null ? calMax : d.getTime());
		}
		catch (Exception d) {}

		boolean failedConversion = false;
		for (int i = 0; i < numLabels; i++)
		{
			String ann = null;
			boolean addLabel = true;
			
			try
			{
				minValueTime = dataToTime(currentData, sr);
				if (minValueTime == null)
				{
					addLabel = false;
				}
				else
				{
					long ms1 = minValueTime.getTime() - delta;
					if ((calMin > ms1) || (calMax < ms1))
					{
						// A time outside the calendar range is reported once after the loop, not
						// once per label.
						failedConversion = true;
						// Rejected labels do not use up the loop. Decreasing both i and numLabels
						// keeps i steady, while currentData still advances, so the loop still ends
						// after the original count of steps.
						numLabels--;
						i--;
						addLabel = false;
					}
					else if ((minTime > ms1) || (maxTime < ms1))
					{
						numLabels--;
						i--;
						addLabel = false;
					}
					else
					{
						minValueTime.setTime(ms1);
						ann = getDateFormatter().timeLabel(format, minValueTime);
					}
				}
			}
			catch (Exception dte)
			{
				dte.printStackTrace(System.out);
				// Any conversion error still produces a label, using a fixed fallback text.
				ann = new String(JCChartBundle.string("jclass.chart.Key31"));
			}
			
			if (addLabel)
			{
				double dataValue = timeToData(minValueTime, timeUnit);

				parent.setNumberLocalization(false);
				JCValueLabel label = new JCValueLabel(dataValue, ann, multi, parent);
				if (localize)
					parent.setNumberLocalization(true);

				label.label.setRotation(rotation);
				label.setParent(parent);

				valueLabels.addElement(label);
			}

			currentData += remainder;
		}
		if (failedConversion)
		{
			ErrorDialog.raise(parent,
				JCChartBundle.string("jclass.chart.Key118"));
		}
	}


	/**
	 * Make annotations from the user-provided value labels.
	 * These are not calculated or adjusted to take collisions into
	 * consideration.
	 */
	private void makeValueLabels()
	{
		valueLabels = new JCVector();
		try
		{
			for (int i = 0; i < userValueLabels.size(); i++)
			{
				JCValueLabel uvl = (JCValueLabel)userValueLabels.elementAt(i);
				JCValueLabel vl = new JCValueLabel(uvl.value, uvl.label.text,
				    true, parent);
				vl.label.setRotation(parent.annotationRotation);
				vl.label.background = uvl.label.background;
				vl.label.foreground = uvl.label.foreground;
				vl.label.font = uvl.label.font;
				vl.setParent(parent);
				valueLabels.insertElementAt(vl, i);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace(System.out);
		}	
	}


	/**
	 * Set the given chart as parent of the texts of all value labels.
	 */
	void setValueLabelParent(JCChart chart)
	{
		if (valueLabels != null)
		{
			for (int i = 0; i < valueLabels.size(); i++)
				((JCValueLabel)valueLabels.elementAt(i)).getChartText().setParent(chart);
		}

		if (userValueLabels != null)
		{
			for (int i = 0; i < userValueLabels.size(); i++)
				((JCValueLabel)userValueLabels.elementAt(i)).getChartText().setParent(chart);
		}
	}

	
	/**
	 * Sort the label list according to values.
	 */
	void sortValueLabels()
	{
		Vector oldLabels = userValueLabels;
		userValueLabels = new JCVector();
	
		try
		{
			for (int i = 0; i < oldLabels.size(); i++)
			{
				JCValueLabel vl1 = (JCValueLabel)oldLabels.elementAt(i);
	
				int j = 0;
				// This is an insertion sort. Equal values go after the ones already placed, so the
				// sort is stable. An exception leaves a partly rebuilt list.
				while (j < userValueLabels.size())
				{
					JCValueLabel vl2 = (JCValueLabel)userValueLabels.elementAt(j);
					if (vl1.value < vl2.value)
						break;
					j++;
				}
	
				userValueLabels.insertElementAt(vl1, j);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace(System.out);
		}
	}

	/**
	 * Get the extents of a given set of time labels in terms of
	 * horizontal extent and vertical extent.  The widest label (for
	 * multiline formats) or the longest string is measured.
	 */
	private void timeLabelExtents(Dimension ext)
	{


		boolean multi = (this.parent.getTimeFormat11().indexOf("%n") >= 0);     // True for multiline labels.
		int rotation=parent.annotationRotation;
		boolean swap = (rotation == JCAxis.ROTATE_90 || rotation == JCAxis.ROTATE_270);
		
		JCValueLabel l = null;
		int length = 0;
		ext.height = 0;
		ext.width = 0;
		
		if(multi){
			for (int i = 0; i < valueLabels.size(); i++)
			{
				JCValueLabel temp = (JCValueLabel)valueLabels.elementAt(i);
				Dimension dim = temp.getChartText().calcSize();
				if (swap)
				{
					if (dim.height > length)
					{
						length = dim.height;
						l = temp;
					}
				}
				else
				{
					if (dim.width > length)
					{
						length = dim.width;
						l = temp;
					}
				}
			}
		}else{
			for (int i = 0; i < valueLabels.size(); i++)
			{
				JCValueLabel temp = (JCValueLabel)valueLabels.elementAt(i);
				// Single-line labels pick the longest string by character count as a proxy for its
				// drawn size.
				int newLength=temp.getChartText().getText().length();
				
				if( newLength > length ){
					length = newLength;
					l=temp;
				}
			}
		}
		if (l == null)
			return;

		Dimension dim = l.getChartText().calcSize();
		if (swap)
		{
			ext.width = dim.height;
			ext.height = dim.width;
		}
		else
		{
			ext.width = dim.width;
			ext.height = dim.height;
		}
	}

	/**
	 * This method converts a time to value based on the given time
	 * base for the axis.
	 *
	 * @param time The time to convert
	 * @param inc The time increment in milliseconds.  The increment is used
	 *            to avoid roundoff problems when converting to a data value.
	 */
	double timeToData(Date time, long inc)
	{
		// Time mode: the binary search below keeps bisecting until the bracket is narrower than
		// 1e-06 data units. For example, with min = curVal-2 and max = curVal+2 the width starts
		// at 4, so about 22 halvings are needed.
		double md = inc;
		if (time == null)
			return 0;
			
		double returnVal = 0;
		
		long ms1 = parent.timeBase.getTime();
		Date minTime = JCChartDateFormat.getMinTime();
		Date maxTime = JCChartDateFormat.getMaxTime();
	
		if (time.before(minTime))
		{
			long ms = minTime.getTime();
			returnVal = (ms - ms1) / md;
		}
		else if (time.after(maxTime))
		{
			long ms = maxTime.getTime();
			returnVal = (ms - ms1) / md;
		}
		else
		{
			long ms2 = time.getTime();
			
			returnVal = (ms2 - ms1) / md;
			// Below a day the direct conversion is accurate enough.
			if (inc >= JCAxis.DAYS)
			{
				// Calendar steps (day and above) are uneven, so the direct ratio is only a first
				// guess. The exact value is found by bisecting until dataToTime matches.
				double curVal = returnVal;
				double min, max; Date minT, maxT;
				minT = null;
				maxT = null;
			
				// Collect a first guess value for low and high "bracket" 
				// values.
				min = curVal - 2;
				max = curVal + 2;
				minT = dataToTime(min, inc);
				maxT = dataToTime(max, inc);
				// If my minT is still greater than time, search again with the
				// limit being at the extremity.
				if ((minT == null) || minT.after(time))
				{
					// The bracket did not hold the time, so widen it to the calendar limit on that
					// side.
					min = (minTime.getTime() - ms1) / md;
					minT = dataToTime(min, inc);
				}
				if ((maxT == null) || maxT.before(time))
				{
					max = (maxTime.getTime() - ms1) / md;
					maxT = dataToTime(max, inc);
				}
				
				// This is a binary search for the proper value to return.
				while (max - min > 1e-06)
				{
					Date d;
					curVal = (max + min)/2.0;
					d = dataToTime(curVal, inc);
					if (d == null)
					{
						// A date that fails to convert ends the search early, and the value
						// returned is the direct ratio, not the bisected one.
						return returnVal;
					}
					else if (d.before(time) || ((minT == null)))
					{
						min = curVal;
						minT = d;
					}
					else if (d.after(time) || ((maxT == null)))
					{
						max = curVal;
						maxT = d;
					}
					else
					{
						break;
					}
				}
				
				returnVal = curVal;
			}	
		}
		
		return returnVal;	
	}

}
