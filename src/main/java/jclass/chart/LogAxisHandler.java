package jclass.chart;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Maps data values to pixels through log10, so pixel = scale * log10(value) + shift, with one
 * whole decade covering the same pixel span anywhere on the axis.
 */
class LogAxisHandler extends AxisHandler {
    void calcTransformation() {
	int     length  = parent.pixelLength();
	int     start   = parent.pixelStart();
	double  x1      = JCChartUtil.log10(parent.min.value);
	double  x2      = JCChartUtil.log10(parent.max.value);
	double  error   = JCChartUtil.calcError(parent.precision.value);

	// A reversed axis uses a negative length, so larger values map toward the start pixel.
	if (parent.isReversed) {
	    length = -length;
	}
	// When the log range is below the precision error, dividing by it would blow up, so scale 1
	// and shift 0 are used instead.
	if (Math.abs(x2 - x1) < error) {
	    scale = 1;
	    shift = 0;
	} else {
	    scale = length / (x2 - x1);
	    // For a negative length the shift is anchored on x2 so the maximum lands on the start
	    // pixel. Example: start 0, length -100, x1 0, x2 2 gives scale -50 and shift 100, so 100
	    // maps to 0 and 1 maps to 100.
	    if (length < 0) {
		shift = start - x2 * scale;
	    } else {
		shift = start - x1 * scale;
	    }
	}
    }


    /**
     * Calculate the parameters needed to do the
     * pixel value to data value transformations.
     * This should set all the parameters and do enough
     * tests to ensure the values of min, max and 
     * origin are reasonable.  This can call fixBounds().
     * @see #fixBounds
     */
    void calcParams() {
	double  min, max;
	// Without data limits the range falls back to 1..100; both are positive, so log10 is defined.
	double  minDataLimit = (parent.dataLimits == null) ? 1 : parent.dataLimits.min;
	double  maxDataLimit = (parent.dataLimits == null) ? 100 : parent.dataLimits.max;
	int	pow;
	int	i_min = 0;
	int	i_max = 0;
	int	lo = 0;
	int	hi = 0;
	int	inc = 0;
	Dimension d = new Dimension();
	int	length = 0;

	min = (parent.min.isDefault) ? minDataLimit : parent.min.value;
	max = (parent.max.isDefault) ? maxDataLimit : parent.max.value;
	// Bounds are rounded outward to whole decades. Example: min 3 and max 250 give i_min 0 and
	// i_max 3.
	i_min = JCChartUtil.ifloor(JCChartUtil.log10(min));
	i_max = JCChartUtil.iceil(JCChartUtil.log10(max));

	// calc the default precision
	do { calcPrecision(); } while (fixBounds());

	// make the origin fall on a reasonable power of 10
	// 	- equal to the MIN value unless it is set
	if (parent.isVertical) {
	    // A positive explicit origin only widens the decade range at an end whose bound is still
	    // default.
	    if (!parent.origin.isDefault && !(parent.origin.value <= 0)) {
		if (parent.origin.value > 0) {
		    pow = JCChartUtil.ifloor(JCChartUtil.log10(parent.origin.value));
		    if (pow < i_min && parent.min.isDefault) {
			i_min = pow;
		    }
		    if (pow > i_max && parent.max.isDefault) {
			i_max = pow;
		    }
		}
	    } else if (parent.chartType == JCChart.BAR || parent.chartType == JCChart.STACKING_BAR
			|| parent.chartType == JCChart.STACKING_AREA || parent.chartType == JCChart.AREA) {
		// change the minimum of the range to be a lower power of 10
		// so that we dont end up with a zero origin for a log axis
		i_min--;
	    }
	// horizontal; all axes are affected, make the origin
	// fall on a reasonable power of 10
	} else {
	    if (!parent.origin.isDefault && parent.origin.value > 0) {
		pow = JCChartUtil.ifloor(JCChartUtil.log10(parent.origin.value));
		if (pow < i_min && parent.min.isDefault) {
		    i_min = pow;
		}
		if (pow > i_max && parent.max.isDefault) {
		    i_max = pow;
		}
	    }
	}

	// calc the tick spacing
	for (inc = 1; inc <= 5; inc++) {
	    // widen the power range alternately at each end until it
	    // divides evenly by the increment
	    lo = i_min;
	    hi = i_max;
	    // Widening starts at the end with the larger absolute exponent. Example: lo 0, hi 3, inc 2
	    // grows hi to 4.
	    boolean growHi = JCChartUtil.abs(hi) > JCChartUtil.abs(lo);
	    while ((hi - lo) % inc != 0) {
		if (growHi) {
		    hi++;
		} else {
		    lo--;
		}
		growHi = !growHi;
	    }

	    // test to see if the length of the annotation per tick
	    // will fit in the axis
	    getAnnoExtent(d, hi, parent.precision.value);
	    getAnnoExtent(d, lo, parent.precision.value);
	    if (parent.isVertical) {
		if (parent.annotationRotation == JCAxis.ROTATE_NONE) {
		    // Space needed per label: twice its height when stacked along the axis, or one and a
		    // half widths when side by side.
		    length = 2 * d.height;
		}
		else {
		    length = d.width + d.width/2;
		}
	    }
	    else {
		if (parent.annotationRotation == JCAxis.ROTATE_NONE) {
		    length = d.width + d.width/2;
		}
		else {
		    length = 2 * d.height;
		}
	    }

	    // This uses integer division. The first increment from 1 to 5 whose labels fit is kept.
	    if ((hi - lo) / inc * length < parent.pixelLength()) {
		break;
	    }
	}

	// If no increment fits, one step spans the whole range. The minimum of 1 keeps the increment
	// positive when lo equals hi.
	if (inc <= 5) {
	    parent.logIncrement = inc;
	} else {
	    lo = i_min;
	    hi = i_max;
	    parent.logIncrement = Math.max(hi - lo, 1);
	}
	// Only default bounds are snapped to the widened decade powers; explicit bounds stay as set.
	if (parent.min.isDefault) {
	    parent.min.value = JCChartUtil.pow10(lo);
	}
	if (parent.max.isDefault) {
	    parent.max.value = JCChartUtil.pow10(hi);
	}

	// For vertical axes of polar and radar charts the origin is always forced to the maximum.
	if (parent.isVertical && (parent.chartType == JCChart.POLAR || parent.chartType == JCChart.RADAR
			|| parent.chartType == JCChart.FILLED_RADAR)) {
	    // change the origin to be the MAX value
	    parent.origin.value = parent.max.value;
	} else if (parent.origin.isDefault || parent.origin.value <= 0) {
	    switch (parent.originPlacement.value) {
	    case JCAxis.AUTOMATIC:
	    case JCAxis.MIN:
	    case JCAxis.ZERO:
		parent.origin.value = parent.min.value;
		break;
	    case JCAxis.MAX:
		parent.origin.value = parent.max.value;
		break;
	    default:
		break;
	    }
	}

	if (parent.isVertical) {
	    // The axis thickness is the label extent plus one pixel plus half a tick.
	    parent.resize(d.width + 1 + parent.tickLength/2, parent.getHeight());
	} else {
	    parent.resize(parent.getWidth(), d.height + 1 + parent.tickLength/2);
	}
    }

    /**
     * The range is counted in whole decades, rounded outward as in calcParams.
     */
    double range() {
	int min = JCChartUtil.ifloor(JCChartUtil.log10(parent.min.value));
	int max = JCChartUtil.iceil(JCChartUtil.log10(parent.max.value));

	return max - min;
    }


    void calcPrecision() {
	double  d1, d2;

	if (parent.precision.isDefault) {
	    if (parent.annotationMethod == JCAxis.TIME_LABELS ||
			parent.dataLimits == null) { 
		parent.precision.value = 0;
	    } else {
		d1 = (parent.min.isDefault ? parent.dataLimits.min : parent.min.value);
		d2 = (parent.max.isDefault ? parent.dataLimits.max : parent.max.value);
		d1 = JCChartUtil.intLog10(d1);
		d2 = JCChartUtil.intLog10(d2);
		if (d2 <= d1) {
		    parent.precision.value = JCChartUtil.nicePrecision(d2);
		} else {
		    parent.precision.value = JCChartUtil.nicePrecision(d2 - d1);
		}
	    }
	}
	parent.precision.value = JCChartUtil.clamp(parent.precision.value,
						    -parent.getMaxPrecision(),
						    parent.getMaxPrecision());
    }

    double toData(int pixel) {
	if (parent.isVertical)
	    pixel = parent.getHeight() - pixel;
        // Inverse of toPixel: a vertical pixel is flipped first, then the log mapping is undone.
        return Math.pow(10, (pixel - shift) / scale);
    }

    int toPixel(double dataPoint) {
	// A non-positive value has no logarithm, so it is drawn at the axis minimum.
	if (dataPoint <= 0)
	    dataPoint = parent.min.value;

        // Adding 0.5 before the floor rounds to the nearest pixel.
        int pixel = JCChartUtil.ifloor(scale * JCChartUtil.log10(dataPoint) + shift + 0.5);
	if (parent.isVertical) {
	    pixel = parent.getHeight() - pixel;
	}
	return pixel;
    }

    /**
     * The amount is in decades. Shifting both log bounds keeps max/min fixed; an amount of 1
     * multiplies both bounds by 10.
     */
    void translate(double amount) {
	double  x1, x2;

        x1 = JCChartUtil.log10(parent.min.value);
        x2 = JCChartUtil.log10(parent.max.value);

	// change direction?
	if (parent.isReversed) {
	    amount = -amount;
	}
        parent.min.value = Math.pow(10, x1 + amount);
        parent.max.value = Math.pow(10, x2 + amount);
    }

    void drawTicks(Graphics g) {
	// Other annotation methods with default tick spacing use the base class ticks.
	if (parent.annotationMethod != JCAxis.VALUE
			&& parent.tickSpacing.isDefault) {
	    super.drawTicks(g);
	    return;
	}

	double  x1, x2, min, max;
	int	c;
	int	fmin, fmax;

	c = parent.linePosition();

	max = parent.max.value;
	// These fallbacks keep the logarithms below finite when the bounds are not positive.
	if (max <= 0) {
	    max = 1;
	    min = 0.1;
	} else if (parent.min.value > 0) {
	    min = parent.min.value;
	} else {
	    min = max / 10;
	}
	fmin = JCChartUtil.ifloor(JCChartUtil.log10(min));
        fmax = JCChartUtil.iceil(JCChartUtil.log10(max));

	for (int i = fmin; i <= fmax; i++) {
	    x1 = JCChartUtil.pow10(i);
	    // Minor ticks go at 1 to 9 times each decade; ticks outside the current bounds are
	    // skipped.
	    for (int j = 1; j <= 10 - 1; j++) {
		x2 = j * x1;
		if (x2 < parent.min.value || x2 > parent.max.value) {
		    continue;
		}
		drawTick(g, c, parent.toPixel(x2));
	    }
	}
    }

    /**
     * Override the super's fixBounds() because we have additional
     * constraints.
     */
    boolean fixBounds() {
	// Each rejected bound reverts to default and sets changed, so the loop in calcParams runs
	// calcPrecision again.
	boolean changed = super.fixBounds();

	// additional check for log scale (must be >0 so raise the default)
	if (!parent.max.isDefault && parent.max.value <= 0) {
	    String notify = JCChartBundle.string("jclass.chart.Key104");
	    String description = notify + JCChartBundle.string("jclass.chart.Key130");
	    ErrorDialog.raise(parent, description);
	    parent.max.isDefault = true;
	    changed = true;
	}
	if (!parent.min.isDefault && parent.min.value <= 0) {
	    String notify = JCChartBundle.string("jclass.chart.Key106");
	    String description = notify + JCChartBundle.string("jclass.chart.Key132");
	    ErrorDialog.raise(parent, description);
	    parent.min.isDefault = true;
	    changed = true;
	}
	// check the log number range
	if (!parent.min.isDefault && !parent.max.isDefault) {
	    double  min = JCChartUtil.log10(parent.min.value);
	    double  max = JCChartUtil.log10(parent.max.value);

	    // The log of max must exceed the log of min; when they are equal or inverted, max reverts
	    // to default.
	    if (max - min < Double.MIN_VALUE) {
		String notify = JCChartBundle.string("jclass.chart.Key7");
		String description = notify + JCChartBundle.string("jclass.chart.Key130");
		ErrorDialog.raise(parent, description);
		parent.max.isDefault = true;
		changed = true;
	    }
	}

	return changed;
    }

    String format(double x, int precision) {
	// The value is truncated to an int exponent, and precision is ignored.
	return JCChartUtil.logFormat((int)x);
    }
}
