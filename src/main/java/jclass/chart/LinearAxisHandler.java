/*
 * Computes a linear scale for one chart axis, which it reads and writes through parent. calcParams
 * settles the precision, rounds the data limits, picks tick and label spacing from the measured
 * label size, and writes min, max, origin and spacings back only where the axis leaves them on
 * default. calcTransformation then turns min and max into scale and shift, which toPixel, toData
 * and drawTicks all read, so it has to run after calcParams.
 */
package jclass.chart;

import java.awt.Dimension;
import java.awt.Graphics;

class LinearAxisHandler 
extends AxisHandler 
{
	/**
	 * Measures the labels at both range ends and keeps the larger extent. It then resizes the axis
	 * across its direction: for a vertical axis with 40×12 labels and tickLength 6, the width
	 * becomes 40+1+3=44. The return value is the label size along the axis, here 12, which is used
	 * to space the labels.
	 */
	private int calcMaxAnnoSize(double small, double large) {
  		Dimension longestText = new Dimension();
		getAnnoExtent(longestText, large, parent.precision.value);
		getAnnoExtent(longestText, small, parent.precision.value);
		
		if (parent.isVertical)
			parent.resize(longestText.width + 1 + 
				parent.tickLength / 2, parent.getHeight());
		else
			parent.resize(parent.getWidth(), 
				longestText.height + 1 + 
				parent.tickLength / 2);
		
		return parent.isVertical ? longestText.height : 
			longestText.width;
	}

	/**
	 * An origin the user set is returned as is. Otherwise the placement decides: AUTOMATIC gives 0
	 * for -3..20 and 5 for 5..20.
	 */
	private double calcOrigin(double min, double max) {
  		double origin = 0;

        	if (parent.origin.isDefault) {
        		switch (parent.originPlacement.value) {
        		case JCAxis.AUTOMATIC:
     			// zero if the range contains it, otherwise the minimum
				if (min <= 0 && max >= 0) 
					origin = 0.0;
				else
					origin = min;
				break;
			case JCAxis.MIN:
				origin = min;
				break;
			case JCAxis.MAX:
				origin = max;
				break;
			case JCAxis.ZERO:
				origin = 0.0;
				break;
    			}
		} else 
			origin = parent.origin.value;

		return origin;
	}

	void calcParams() {
		// With no data limits the range defaults to 0..100. oldMin and oldMax keep the raw limits
		// for the half-step widening further down.
		double min = parent.dataLimits == null ? 0.0 : parent.dataLimits.min;
		double max = parent.dataLimits == null ? 100.0 : parent.dataLimits.max; 
		double oldMin = min, oldMax = max;

		double origin;
		double rmin;
		double rmax;
		double pmin;
		double pmax;
		double lmin;
		double lmax;
		double boundMin;
		double boundMax;
		double floorMin;
		double ceilMax;
		double span;
		double eps;
		double spc = parent.numSpacing.value;
		double tik = parent.tickSpacing.value;
		boolean done = false;
		boolean isBar;
		boolean isHiLo;
		boolean isCandle;
		boolean isAngular;
		int maxLabelLen;
		int numLabels;
		int prec;
		int i;

		isBar = (parent.chartType == JCChart.BAR || 
            		parent.chartType == JCChart.STACKING_BAR);
		isHiLo = (parent.chartType == JCChart.HILO ||
            		parent.chartType == JCChart.HILO_OPEN_CLOSE);
		isCandle = (parent.chartType == JCChart.CANDLE);
		// Only the x axis of a polar or radar chart holds angles; its y axis is a plain radius.
		isAngular = !parent.isVertical && (parent.chartType == JCChart.POLAR || 
			parent.chartType == JCChart.RADAR || parent.chartType == JCChart.FILLED_RADAR);

		// set full circumference for the angle axis
		if (isAngular && !parent.isVertical) {
			parent.min.value = 0.0;
			parent.max.value = JCChartUtil.convertAngle(JCChartUtil.DEGREES, parent.chartArea.angleUnit, 360.0);
		}
				
		// Recomputes the precision until fixBounds reports no further change.
		do {
			calcPrecision();
       	} while(fixBounds());

		// round the data limits to the precision
		prec = parent.precision.value;
		floorMin = JCChartUtil.precFloor(prec, min);
		ceilMax = JCChartUtil.precCeil(prec, max);
 		// Rounding can collapse the range. For min = max = 5 at precision 0 with a default max,
 		// ceilMax becomes 5+10^0=6. Because prec falls on each retry, any later step is ten times
 		// larger.
 		if (ceilMax <= floorMin) {
			prec = parent.precision.value;
			if (parent.max.isDefault) {
				// automatic max: raise it above the minimum
				while (ceilMax <= floorMin) {
					ceilMax = floorMin +
						JCChartUtil.pow10(-prec);
					--prec;
				}
        		} else {
				// fixed max: lower the minimum below it
           			while (ceilMax <= floorMin) {
					floorMin = ceilMax -
						JCChartUtil.pow10(-prec);
					--prec;
           			}
        		}
		}

		if (isAngular) {
			ceilMax = parent.max.value;
		}

		pmin = parent.min.isDefault ? floorMin : parent.min.value;
		pmax = parent.max.isDefault ? ceilMax : parent.max.value;

		origin = calcOrigin(pmin, pmax);

		// Always make sure the origin is in the
		// min/max range.
		boundMin = parent.min.isDefault ? JCChartUtil.min(pmin, origin) : pmin;
		boundMax = parent.max.isDefault ? JCChartUtil.max(pmax, origin) : pmax;

		// Runs at most two passes. Each pass re-rounds the range, measures labels, picks spacing
		// and snaps the ends to multiples of spc counted from the origin; done is set only when
		// trimming succeeds.
		for (i = 0; i < 2 && !done; i++) {
			floorMin = JCChartUtil.precFloor(parent.precision.value, pmin);
			ceilMax = JCChartUtil.precCeil(parent.precision.value, pmax);

			if (isAngular) {
				ceilMax = parent.max.value;
			}

			lmin = parent.min.isDefault ? floorMin : parent.min.value;
			lmax = parent.max.isDefault ? ceilMax : parent.max.value;

			rmin = parent.min.isDefault ? 
				JCChartUtil.min(lmin, origin) : lmin;
			rmax = parent.max.isDefault ? 
				JCChartUtil.max(lmax, origin) : lmax;
			pmin = rmin;
			pmax = rmax;

			// check for equality
			eps = 0.5 * JCChartUtil.pow10(-parent.precision.value - 1);

			parent.pixelLength();
			spc = parent.numSpacing.value;
			tik = parent.tickSpacing.value;

			// maxLabelLen = 0   if no labels 
			maxLabelLen = calcMaxAnnoSize(pmin, pmax);

			if (parent.numSpacing.isDefault && 
				parent.tickSpacing.isDefault) {
				// space labels by the size of the largest label
				numLabels = maxLabelLen == 0 ? 0 : 
					parent.pixelLength() / (maxLabelLen + 2);
				span = JCChartUtil.abs(rmax - rmin);

				if (numLabels <= 0) {
					spc = 0.0;
					tik = 0.0;
				} else if (isAngular) {
					int proposedPower;
					int proposedMult;

					// Makes sure the number of gridlines are a factor of 90.
					if (parent.chartArea.angleUnit == JCChartUtil.RADIANS) {
						while (90 % numLabels != 0 && numLabels > 1) numLabels--;
					}

					// Four ticks go between labels. Tracing degrees with span 360 and 8 labels:
					// 11.25 is not whole and 7 gives 12.857, but 6 gives 15. That value is whole,
					// divides 360 and is a multiple of 5, so the loop stops. If it never fits, it
					// stops at one label.
					tik = span / (numLabels * 4);

		    			if (parent.chartArea.angleUnit != JCChartUtil.RADIANS) {
		    				proposedPower = (int)tik;

						// Tick spacing should be a whole multiple of 5 or 10
						// that divides the range evenly.
		    				while (tik - proposedPower != 0 || span % tik != 0 || (proposedPower % 5 != 0 && proposedPower % 10 != 0)) {
       							if (numLabels <= 1) break;
       							numLabels--;
       							tik = span / (numLabels * 4);
							proposedPower = (int)tik;
		    				}
					} 

       	      			// The label-to-tick multiplier: below 4 labels it is 1, odd counts get 3
       	      			// when divisible by 3 and 1 otherwise, and even counts get 4 when above 4
       	      			// and divisible by 4, else 2. With 6 labels and tik 15, spc becomes 30.
       	      			if (numLabels < 4)
       	      				proposedMult = 1;
       	      			else if (numLabels % 2 == 1) {
       	      				if (numLabels % 3 == 0) 
	     		 				proposedMult = 3;
       	      				else 
	     		 				proposedMult = 1;
       			 		} else 
       	      				if (numLabels > 4 && numLabels % 4 == 0) 
	     			 		proposedMult = 4; 
       	      				else 
	     		 			proposedMult = 2;
       	      			spc = tik * proposedMult; 
       	      		} else {
       		 			// calcTik takes the raw per-label step and returns the tick spacing in x
       		 			// and the label spacing in y.
       		 			DoubleCoord c = JCChartUtil.calcTik(span / numLabels, parent.precision.value);
       		 			tik = c.x;
       		 			spc = c.y;
       		 		}
			} else if (parent.tickSpacing.isDefault) {
                		// With only label spacing set, it is rounded to the precision and ticks go
                		// at half of it. With only tick spacing set, labels go every two ticks.
                		spc = JCChartUtil.precCorrect(parent.precision.value, spc);
                		tik = parent.numSpacing.value / 2.0;
			} else if (parent.numSpacing.isDefault) {
                		spc = JCChartUtil.precCorrect(parent.precision.value, 2.0 * tik);
			}

			// Since pmin may not be on a tick, start before it.
			if (spc != 0) {
                double r = (pmin - origin) / spc;
                if (r != Math.floor(r))
                        pmin = origin + Math.floor(r - 1.0) * spc;
                else
                        pmin = origin + Math.floor(r) * spc;

                r = (pmax - origin) / spc;
                if (r != Math.floor(r))
                        pmax = origin + Math.floor(r + 1.0) * spc;
                else
                        pmax = origin + Math.floor(r) * spc;

                // Check that the range isnt too small
                if (JCChartUtil.abs(pmax - pmin) < eps)
					pmax = pmin + spc;

			} else { // no spacing
				if (JCChartUtil.abs(pmax - pmin) < eps)
					pmax = pmin + 1.0;
			}
	
			// Continuing with data -23..87: -30 still covers -23, so pmin becomes -30. But 80
			// would cut off 87, so pmax stays, done falls back to false and the second pass runs.
			if (JCChartUtil.abs(pmin - rmin) > eps ||
				JCChartUtil.abs(pmax - rmax) > eps) {
				done = true;
					
				// Always make sure the max/min axis remains.
				if (pmax - spc >= boundMax) 
					pmax -= spc;
				else
					done = false;
	
				if (pmin + spc <= boundMin) 
					pmin += spc;
				else
					done = false;
			}
    	}

		// Horizontal time-label and angular axes use the raw data limits instead. A collapsed
		// range such as 5..5 widens to 4..6 on the first loop step.
		if (!parent.isVertical && 
			(parent.annotationMethod == JCAxis.TIME_LABELS || isAngular)) {
			pmin = min;
  		 	pmax = max;
			if (pmax <= pmin) {
				int e = 0;
				do {
    					pmax = pmin + JCChartUtil.pow10(e);
					pmin -= (pmax - pmin);
    					e++;
				} while (pmax <= pmin);
			}

			boundMin = pmin; boundMax = pmax;
		} 

		// widen the range by half a step on each automatic end
		if (parent.dataLimits != null && 
            (parent.annotationMethod == JCAxis.POINT_LABELS || 
			parent.isPrimary && (isBar || isHiLo ||
			isCandle))) {
			rmin = oldMin;
			rmax = oldMax;
			if (parent.min.isDefault)
				rmin = min - parent.step / 2.0;
			if (parent.max.isDefault)
				rmax = max + parent.step / 2.0;

			pmin = boundMin = JCChartUtil.min(oldMin, rmin);
			pmax = boundMax = JCChartUtil.max(oldMax, rmax);
		}

		// A showing axis takes the snapped ends; a hidden one takes the unsnapped bounds.
		if (parent.isShowing) {
            	if (parent.min.isDefault)
              		parent.min.value = pmin; 

            	if (parent.max.isDefault)
              		parent.max.value = pmax;
		} else {
            	if (parent.min.isDefault)
              		parent.min.value = boundMin; 

            	if (parent.max.isDefault)
              		parent.max.value = boundMax;
		}

		// The origin is recomputed from the final limits. Only default fields are written, so user
		// settings survive, and grid spacing follows label spacing.
		origin = calcOrigin(parent.min.value, parent.max.value);
		if (parent.origin.isDefault)
            		parent.origin.value = origin;
		if (parent.tickSpacing.isDefault)
			parent.tickSpacing.value = tik;
		if (parent.numSpacing.isDefault)
			parent.numSpacing.value = spc;
		if (parent.gridSpacing.isDefault)
			parent.gridSpacing.value = parent.numSpacing.value;

		return;
	}

	/**
	 * Derives precision only when it is on default. Time labels or missing data give 0, a set
	 * label spacing drives it, and otherwise it comes from the range, or from max alone when the
	 * range is collapsed. Even a user-set value is clamped to ±getMaxPrecision.
	 */
	void calcPrecision() {
		if (parent.precision.isDefault) {
			if (parent.annotationMethod == JCAxis.TIME_LABELS ||
				parent.dataLimits == null)
				parent.precision.value = 0;
			else if (!parent.numSpacing.isDefault)
				parent.precision.value = JCChartUtil.tickBasedPrecision(parent.numSpacing.value);
			else {
				double min = parent.min.isDefault ? parent.dataLimits.min : parent.min.value;
				double max = parent.max.isDefault ? parent.dataLimits.max : parent.max.value;

				if (max <= min) { 
					// if min & max are same
					// get granularity
					parent.precision.value = JCChartUtil.nicePrecision(max);
				} else 
					parent.precision.value = JCChartUtil.nicePrecision(max - min);
			}
		}
		// Keep the precision within the supported range.
		parent.precision.value = JCChartUtil.clamp(
			parent.precision.value, 
			-parent.getMaxPrecision(),
			parent.getMaxPrecision());
	}

	/**
	 * Pixel = scale*value + shift. For start 50, 400 pixels and range 0..100, scale is 4 and shift
	 * is 50, so 25 maps to 150. Reversed gives scale -4 and shift 450, mapping 100 to 50. A range
	 * below both 1e-8 and the precision error gets an identity transform.
	 */
	void calcTransformation() {
		int nPixels = Math.max(parent.pixelLength(), 1);
		int nStart = parent.pixelStart(); 
		double min = parent.min.value;
		double max = parent.max.value;
		double epsilon = JCChartUtil.calcError(parent.precision.value);

    		if (parent.isReversed)
       			nPixels = -nPixels;

		if (Math.abs(max - min) < Math.min(.00000001, epsilon)) { 
			// if the range is too small, use an identity transform
			scale = 1;
			shift = 0.0; 
			return; 
		}

		scale = nPixels / (max - min);

		if (nPixels < 0) 
			shift = (double)nStart - max*scale;
		else 
			shift = (double)nStart - min*scale;
	}

	/**
	 * Non-value annotation with default ticks uses the inherited drawing. Otherwise ticks step up
	 * from firstInc, and the limit includes epsilon so a tick landing on max survives rounding.
	 */
	void drawTicks(Graphics g) {
		if (parent.annotationMethod != JCAxis.VALUE && 
			parent.tickSpacing.isDefault)
			super.drawTicks(g);
		else {
			double epsilon = JCChartUtil.calcError(parent.precision.value);
			if (parent.tickSpacing.value <= epsilon)
				return;

			int perpVal = parent.linePosition(); 

			double absUnitDelta = JCChartUtil.abs(parent.tickSpacing.value);
			if (absUnitDelta < epsilon) 
				absUnitDelta = 2.0*epsilon;
			for (double val = parent.firstInc(absUnitDelta); val <= parent.max.value + epsilon; val += absUnitDelta)
				drawTick(g, perpVal, parent.toPixel(val));
		}
	}

	boolean fixBounds() {
		return super.fixBounds();
	}

	String format( double value, int precision) {
		return JCChartUtil.format(value, precision);
	}

	double range() {
		return parent.max.value - parent.min.value;
	}

	/**
	 * Inverts toPixel; vertical positions are first flipped against the height.
	 */
	double toData(int pos) {
		if (parent.isVertical) 
			return ((double)(parent.getHeight()) - pos - shift)/scale;
		else 
			return ((double)pos - shift)/scale;
	}

	/**
	 * Adding 0.5 then flooring rounds to the nearest pixel. For negatives, (int) would truncate
	 * -1.8 to -1, so floor is used to give -2. Vertical pixels count up from the bottom edge.
	 */
	int toPixel(double val)  {
		double d = scale*val + shift + 0.5;
		int i = (d >= 0) ? (int)d : (int)Math.floor(d);
		return parent.isVertical ? (parent.getHeight() - i) : i;
	}

	/**
	 * Moves both ends by the same amount, so the range stays the same; a reversed axis moves the
	 * other way.
	 */
	void translate(double amount) {
		if (parent.isReversed) 
			amount = -amount;

		parent.min.value += amount;
		parent.max.value += amount;
	}
}
