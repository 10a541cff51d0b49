package jclass.chart;

import java.awt.Color;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

public class JCChartUtil
{
	public static final double M_PI = 3.14159265358979323844;
	public static final double M_PI_2 = 1.57079632679489661922;
	public static final double M_2PI =  6.28318530717958647692;
	public static final double M_SQRT2 = 1.41421356237309504880;

	/** Degrees unit for {@link #convertAngle}. */
	public static final int DEGREES = 1;

	/** Radians unit for {@link #convertAngle}. */
	public static final int RADIANS = 2;

	/** Gradians unit for {@link #convertAngle}. */
	public static final int GRADS = 3;

	public static final double DEFAULT_FLOAT = Double.MAX_VALUE;
	
	public static final double LOG_TEN_BASE_E = 2.302585092994 ;

	public static char DECIMAL = 0;
	
	static final String[] tens_str = { 
	"0", "00", "000", "0000", "00000", "000000", "0000000", "00000000", "000000000",
	"0000000000", "00000000000", "000000000000" };
	
	static double [] tens_val = { 1e-12, 1e-11, 1e-10, 1e-9, 1e-8, 1e-7, 1e-6, 0.00001, 
		   0.0001, 0.001, 0.01, 0.1, 1, 10, 100, 1000, 10000, 100000, 1000000, 10000000,
		     100000000, 1000000000, 10000000000.0, 100000000000.0, 1000000000000.0 };
	
	/* Region codes used by distTrap */
	static final int XINSIDE = 1;
	static final int XBYX1 = 2;
	static final int XBYX2 = 3;
	static final int YINSIDE = 10;
	static final int YBYTOP = 11;
	static final int YBYORIGIN =	12;

    /**
     * Returns the unsigned value of a <code>double</code>.
     * @param val value
     * @return      Absolute value
     */
    public static double abs(double val)
    {
        return (val > 0) ? val : -val;
    }

    /**
     * Returns the absolute value of the specified <code>int</code>.
     * @param val value
     * @return      the absolute value
     */
    public static int abs (int val)
    {
        return (val > 0) ? val : -val;
    }

	/**
	* Returns an angle bound to a value between 0 and a full revolution
	* of the given unit (radians for an unknown unit).
	* @param ang_mode DEGREES, RADIANS, or GRADS
	* @param angle The angle to bound
	* @return adjusted angle
	*/
	public static double boundAngle(int ang_mode, double angle) {
		double b_angle;
		double default_angle = JCChartUtil.M_2PI;
		boolean neg_angle = false;

		if (angle < 0)
			neg_angle = true;

		if (ang_mode == JCChartUtil.DEGREES)
			default_angle = 360.0;
		if (ang_mode == JCChartUtil.GRADS)
			default_angle = 400.0;
		b_angle = Math.abs(angle) % default_angle;
		if (neg_angle && b_angle != 0)
			b_angle = default_angle - b_angle;
		return b_angle;
	}

    private static final Color WHITE_BRIGHTER = new Color(200,200,200);
    private static final Color WHITE_DARKER = new Color(140,140,140);
    private static final Color BLACK_BRIGHTER = new Color(125,125,125);
    private static final Color BLACK_DARKER = new Color(75,75,75);
    private static final double FACTOR = 0.5;

    /**
     * Returns a variation of the given <code>color</code> that is brighter
     * (moves the red, green, and blue components of the
     * color halfway towards 255).
     * @param color the color to brighten
     * @return      a brighter color
     */
    public static Color brighter(Color color)
    {
        Color retValue;
        int r,
        g,
        b;

        if ( color.equals(Color.white) )
            retValue = WHITE_BRIGHTER;
        else if ( color.equals(Color.black) )
            retValue = BLACK_BRIGHTER;
        else
        {
            r = color.getRed();
            g = color.getGreen();
            b = color.getBlue();
        
            retValue = new Color(Math.min(r + (int)((255 - r) * FACTOR), 255),
                                 Math.min(g + (int)((255 - g) * FACTOR), 255),
                                 Math.min(b + (int)((255 - b) * FACTOR), 255));
        }
        return  retValue;
    }
    

	/**
	* Calculate approximate error at this precision. This returns a rough estimate
	* of how far integer values should be or not be from float values.
	  @param prec precision
	  @return approximate error
	*/
	static double calcError(int prec){
		return 0.5 * pow10(-prec-1);
	}

	/**
	* Rounds the increment at this precision to a tick step (last digit
	* raised to 5, or carried up to the next 0) and returns the step together
	* with twice the step. A zero step falls back to half of one unit at
	* this precision, paired with the unit.

	  @param inc increment
	  @param prec precision
	  @return the tick step and its double
	*/
	static DoubleCoord calcTik(double inc, int prec) {
		// Rounds only the last printed digit, with the increment printed at prec places. For
		// example inc 0.23 at prec 1 prints "0.2" and becomes 0.5, and inc 0.27 prints "0.3" and
		// also becomes 0.5. With prec 0 or below the printed value is used unchanged.
		DoubleCoord tik = new DoubleCoord(0.0, 0.0);
		String inc_str = internalFormat(inc, prec);
		char[] ch = inc_str.toCharArray();
		if (prec > 0) {
			int c = ch.length - 1;
			switch (ch[c]) {
				case '1':
				case '2':
				case '3':
				case '4':
					ch[c] = '5';
					break;
				case '6':
				case '7':
				case '8':
				case '9':
					// A digit of 6 to 9 carries up: it becomes 0 and one is added to the next
					// digit to its left, skipping the decimal point and turning each 9 it passes
					// into 0. For example "0.8" becomes "1.0", and "9.7" becomes "10.0" by way of
					// the new leading digit below.
					ch[c] = '0';
					int ch_1 = c - 1;
					while (ch_1 >= 0) {
						if (ch[ch_1] != getDecimalPointChar()) {
							if (ch[ch_1] != '9') {
								ch[ch_1] = (char) (ch[ch_1] + 1);
								break;
							} else {
								ch[ch_1] = '0';
							}
						}
						ch_1--;
					}
					// The carry ran past the first character, so every digit was a 9. A leading
					// '1' is prepended, so "9.9" becomes "10.0".
					if (ch_1 < 0) {
						char[] temp_ch = ch;
						ch = new char[ch.length + 1];
						for (int i = ch.length - 1; i > 0; i--) {
							ch[i] = temp_ch[i - 1];
						}
						ch[0] = '1';
					}
				// The '6'..'9' case falls through to here on purpose, and '0', '5' and any other
				// character are kept unchanged.
				default:
					break;
			}
		}
		double t_inc = Double.valueOf(new String(ch)).doubleValue();
		// A zero step would give no ticks. It is replaced by half of one unit at this precision,
		// so prec 2 gives (0.005, 0.01) and prec -2 gives (50, 100).
		if (t_inc == 0) {
			double factor = 1.0;
			if (prec >= 0) {
				for (int i = 0; i < prec; i++) {
					factor /= 10.0;
				}
			} else {
				// This only changes the local copy of prec, so the negative precision is turned
				// into a count of multiplications by ten.
				prec = -prec;
				for (int i = 0; i < prec; i++) {
					factor *= 10.0;
				}
			}
			tik = new DoubleCoord(factor / 2.0, factor);
		} else {
			tik = new DoubleCoord(t_inc, 2.0 * t_inc);
		}
		return tik;
	}

    /**
     * Clamps a <code>double</code> value to the given minimum and
     * maximum.
     * @param val value to clamp
     * @param minVal minimum value of range
     * @param maxVal maximum value of range
     * @return <code>val</code> clamped to the given range
     */
    public static double clamp(double val, double minVal, double maxVal)
    {
        return ( val > maxVal
                 ? maxVal
                 : ( val < minVal ? minVal : val ));
    }

    /**
     * Clamps an <code>int</code> value to the given minimum and
     * maximum.
     * @param val value to clamp
     * @param minVal minimum value
     * @param maxVal maximum value
     * @return <code>val</code> clamped to the given range
     */
    public static int clamp(int val, int minVal, int maxVal)
    {
        return ( val > maxVal
                 ? maxVal
                 : ( val < minVal ? minVal : val ));
    }

    /**
     * Clamps a <code>long</code> value to the given minimum and
     * maximum.
     * @param val value to clamp
     * @param minVal minimum value
     * @param maxVal maximum value
     * @return <code>val</code> clamped to the given range
     */
    public static long clamp(long val, long minVal, long maxVal)
    {
        return ( val > maxVal
                 ? maxVal
                 : ( val < minVal ? minVal : val ));
    }
 
	/**
	* Converts an angle between radians, degrees and grads angle conventions.
	* An unknown target unit is treated as radians.
	*/
	public static double convertAngle(int from, int to, double angle){
		double to_angle;

		switch (to) {
			case DEGREES :
				switch (from) {
					case RADIANS :
						to_angle = (angle * 180) / M_PI;
						break;
					case GRADS :
						to_angle = angle * 0.9;
						break;
					default :
						to_angle = angle;
						break;
				}
				break;
			case GRADS :
				switch (from) {
					case DEGREES :
						to_angle = angle / 0.9;
						break;
					case RADIANS :
						to_angle = (angle * 200) / M_PI;
						break;
					default :
						to_angle = angle;
						break;
				}
				break;
			default :
				switch (from) {
					case DEGREES :
						to_angle = (angle * M_PI) / 180;
						break;
					case GRADS :
						to_angle = (angle * M_PI) / 200;
						break;
					default :
						to_angle = angle;
						break;
				}
				break;
		}
		return to_angle;
	}
	
	/**
	* Convert a string representation of a double that is
	* in scientific notation to a standard decimal one. This manually converts into
	* a string format and avoids potential underflow or overflow problems.
	  @param str string to convert
	  @return The converted string.
	*/
	public static String convertFromSN(String str){
		// Both 'e' and 'E' are accepted as the exponent marker. The mantissa is expected in the
		// Double.toString form "d.ddd", with one digit and then the point at index 1, because the
		// loops below skip index 1.
		int epos = str.indexOf('e');
		int exp = 0;

		if (epos < 0)
			epos = str.indexOf('E');
		if (epos < 0) {
			/* Not scientific notation */
			return (str);
		}

		// An exponent that is missing or is just "+" counts as 0. A malformed exponent makes
		// Integer.valueOf throw NumberFormatException.
		if ((epos + 1) < str.length()) {
			String exp_str = str.substring(epos + 1);
			if (exp_str.charAt(0) == '+') {
				if (exp_str.length() <= 1)
					exp = 0;
				else
					exp = Integer.valueOf(exp_str.substring(1)).intValue();
			} else {
				exp = Integer.valueOf(exp_str).intValue();
			}
		}
		str = str.substring(0, epos);
		if (exp == 0) {
			return (str);
		}

		StringBuffer buf = new StringBuffer();

		// A '-' is copied to the output and then falls through to be stripped along with a '+'.
		// After this, str starts at the first mantissa digit.
		switch (str.charAt(0)) {
			case '-' :
				buf.append('-');
			case '+' :
				str = str.substring(1);
			default :
				break;
		}
		int spos = 0;

		// A negative exponent puts -exp-1 zeros after "0.", then the mantissa digits without its
		// point. For example "1.5E-3" becomes "0.0015".
		if (exp < 0) {
			buf.append("0.");
			for (spos = -1; spos > exp; spos--)
				buf.append('0');
			buf.append(str.charAt(0));
			for (spos = 2; spos < str.length(); spos++)
				buf.append(str.charAt(spos));
		} else {
			buf.append(str.charAt(0));
			for (spos = 0; spos < exp; spos++) {
				if (spos + 2 < str.length()) {
					buf.append(str.charAt(2 + spos));
				} else {
					buf.append('0');
				}
			}
			if (spos + 2 < str.length()) {
				buf.append(getDecimalPointChar());
				for (; spos + 2 < str.length(); spos++)
					buf.append(str.charAt(2 + spos));
			}
		}
		return (new String(buf));
	}

    /**
     * Returns a variation of the given <code>color</code> that is darker.
     * @param color the color to darken
     * @return      a darker color
     * @see         java.awt.Color#darker
     */
    public static Color darker(Color color)
    {
        Color retValue;
        
        if ( color.equals(Color.white) )
            retValue = WHITE_DARKER;
        else if ( color.equals(Color.black) )
            retValue = BLACK_DARKER;
        else
            retValue = color.darker();
        
        return  retValue;
    }

 
    /**
     * Converts a double to radian.
     * @param degree The angle in degree to convert
     * @return   Converted value in radian
     */
    public static final double degToRad(double degree)
    {
        return Math.PI / 180.0 * degree;
    }

	/**
	 * Returns the pixel distance from (pX, pY) to a trapezoid. The trapezoid is bounded by x1..x2,
	 * by the line through (x1,y1) and (x2,y2), and by the base row bY. Points inside it return 0.
	 */
	static long distTrap(int pX, int pY, int bY, double x1, double x2, double y1, double y2){
		long py;
		long px;
		long tmp;

		/*
		 * tmp is the y value at pX on the line through (x1,y1) and (x2,y2);
		 * 32000 when the line is vertical.
		 */
		if (x1 == x2) {
			// For a vertical segment, 32000 stands in for the line's y value so the region tests
			// below still have something to compare against.
			tmp = 32000;
		} else {
			tmp = (long) (y1 + (pX - x1) * ((y1 - y2) / (x1 - x2)));
		}

		/*
		 * Region of pX relative to x1 and x2.
		 */
		if ((x1 <= pX && pX <= x2) || (x2 <= pX && pX <= x1))
			/* pX lies between x1 and x2 */
			px = XINSIDE;
		else if ((pX <= x1 && x1 <= x2) || (pX >= x1 && x1 >= x2))
			/* pX lies beyond x1 */
			px = XBYX1;
		else
			px = XBYX2;

		/*
		 * Region of pY relative to the line value tmp and the base bY.
		 */
		if ((tmp <= pY && pY <= bY) || (bY <= pY && pY <= tmp))
			py = YINSIDE;
		else if ((tmp <= bY && bY <= pY) || (pY <= bY && bY <= tmp))
			py = YBYORIGIN;
		else
			py = YBYTOP;

		long line_diff = 0;

		// The switches pick among three cases: inside (0), a straight horizontal or vertical gap
		// to an edge, or the Euclidean distance to the nearest corner.
		switch ((int) py) {
			case YINSIDE :
				switch ((int) px) {
					case XINSIDE :
						line_diff = 0;
						break;
					case XBYX1 :
						if ((bY <= pY && pY <= y1) || (y1 <= pY && pY <= bY))
							line_diff = Math.abs(pX - (int) x1);
						else
							line_diff = (long) Math.sqrt((pY - y1) * (pY - y1)
									+ (pX - x1) * (pX - x1));
						break;
					case XBYX2 :
						if ((bY <= pY && pY <= y2) || (y2 <= pY && pY <= bY))
							line_diff = Math.abs(pX - (int) x2);
						else
							line_diff = (long) Math.sqrt((pY - y2) * (pY - y2)
									+ (pX - x2) * (pX - x2));
						break;
				} /* switch ( (int)px) */
				break;
			case YBYTOP :
				switch ((int) px) {
					case XINSIDE :
						line_diff = Math.abs(pY - (int) tmp);
						break;
					case XBYX1 :
						line_diff = (long) Math.sqrt((pY - y1) * (pY - y1)
								+ (pX - x1) * (pX - x1));
						break;
					case XBYX2 :
						line_diff = (long) Math.sqrt((pY - y2) * (pY - y2)
								+ (pX - x2) * (pX - x2));
						break;
				} /* switch ( (int)px) */
				break;
			case YBYORIGIN :
				switch ((int) px) {
					case XINSIDE :
						line_diff = Math.abs(pY - bY);
						break;
					case XBYX1 :
						line_diff = (long) Math.sqrt((pY - bY) * (pY - bY)
								+ (pX - x1) * (pX - x1));
						break;
					case XBYX2 :
						line_diff = (long) Math.sqrt((pY - bY) * (pY - bY)
								+ (pX - x2) * (pX - x2));
						break;
            } /* switch ( (int)px) */
         } /* switch ( (int)py) */

		return line_diff;
	} /* distTrap */
	
	static int distance(int v, int lb, int len){
		int dist;

		if (v < lb) {
			dist = lb - v;
		} else if (v > lb + len) {
			dist = v - (lb + len);
		} else {
			dist = 0;
		}
		return dist;
	}

	static int distance(int x1, int y1, int x2, int y2){
		int x_diff = x2 - x1;
		int y_diff = y2 - y1;

		return (int) (Math.sqrt(x_diff * x_diff + y_diff * y_diff));
	}
	
	static int distance(int x1, int y1, Rectangle rect){
		int xDiff = distance(x1, rect.x, rect.width);
		int yDiff = distance(y1, rect.y, rect.height);
		int dist = xDiff * xDiff + yDiff * yDiff;
		if (dist <= 0)
			dist = 0;
		else
			dist = (int) Math.sqrt(dist);
		return dist;
	}
	
	/**
	 * Distance from (x, y) to a slanted side face.
	  @param x X coordinate
	  @param y Y coordinate
	  @param frt_x front x
	  @param frt_y front y
	  @param frt_height front height
	  @param side_x horizontal depth offset
	  @param side_y vertical depth offset
	  @param qfront flag for front
	  @param prox 1 or 2 picks a single direction depending on qfront; anything else sums both
	  @return distance from X and Y
	*/
	static int distanceTo2ndSide(int x, int y, int frt_x, int frt_y, int frt_height, int side_x,
									int side_y, boolean qfront, int prox){
		// With no horizontal depth the face has no slope, so it collapses to a zero-width
		// rectangle that spans the front height plus the depth. This also avoids dividing by
		// side_x when computing slp.
		if (side_x == 0) {
			return distanceToFrontRect(x, y, frt_x, frt_y - frt_height - side_y, 0, frt_height + side_y, qfront, prox);
		}
		int side_x2 = frt_x + side_x;
		int side_up = frt_y - frt_height - side_y;
		int side_up2 = frt_y - side_y;
		int side_lw = frt_y - frt_height;
		// slp is the vertical depth per horizontal pixel and is used to find where the slanted
		// edges lie at a given x or y.
		double slp = (double) side_y / (double) side_x;
		int min_x = 0;
		int max_x = 0;
		int dis_side = 0;
		int dis_lead = 0;
		min_x = 0;
		if (y <= side_up)
			dis_side = Math.abs(x - frt_x);
		else if (y >= frt_y)
			dis_side = Math.abs(x - side_x2);
		else {
			if (y < side_lw) {
				// The values are clamped from below at 0 through min_x and max_x, so a point on
				// the inner side of an edge contributes no distance.
				min_x = (int) Math.max(min_x, x - side_x2 + Math.round((double) (side_lw - y) / slp));
			} else {
				min_x = Math.max(min_x, x - side_x2);
			}
			if (y <= side_up2)
				dis_side = Math.max(min_x, frt_x - x);
			else
				dis_side = (int) Math.max(min_x, side_x2 - x - Math.round((double) (frt_y - y) / slp));
		}
		if (frt_x < x && x < side_x2) {
			dis_lead = (int) Math.max((int) Math.max(max_x,
				side_lw - Math.round(slp * (side_x2 - x)) - y), 
				y - (frt_y - Math.round(slp * (side_x2 - x))));
		} else {
			dis_lead = Math.max(Math.max(max_x,
				side_up - y), y - frt_y);
		}
		int res = 0;
		// As in distanceToFrontRect, prox 1 and 2 each pick one axis, swapped by qfront, and any
		// other value sums both.
		switch (prox) {
			case 1:
				res = qfront ? dis_lead : dis_side; break;
			case 2:
				res = qfront ? dis_side : dis_lead; break;
			default:
				res = dis_lead + dis_side; break;
		}
		return res;
	}
	
	/**
	 * Distance from (x, y) to a slanted top face.
	 */
	static int distanceTo2ndTop(int x, int y, int frt_x, int frt_y, int frt_width,
									int side_x, int side_y, boolean qfront, int prox){
		// A face with zero horizontal depth is treated as a flat rectangle of height side_y above
		// frt_y. This also keeps the slp division from dividing by zero.
		if (side_x == 0) {
			return distanceToFrontRect(x, y, frt_x, frt_y - side_y, frt_width, side_y, qfront, prox);
		}
		int side_x2 = frt_x + frt_width + side_x;
		int side_up = frt_y - side_y;
		int side_lw = frt_x + frt_width;
		int side_rt = frt_x + side_x;
		int dis_side = 0;
		int dis_lead = 0;
		double slp = (double) side_y / (double) side_x;
		int min_y;
		int max_y = 0;
		min_y = 0;
		if (side_up < y && y < frt_y) {
			dis_side = (int) Math.max((int) Math.max(min_y, frt_x + Math.round((double) (y - side_up) / slp) - x),
				x - (side_lw + Math.round((double) (y - side_up) / slp)));
		} else {
			dis_side = Math.max(Math.max(min_y, frt_x - x), x - side_x2);
		}
		if (x <= frt_x) {
			dis_lead = Math.abs(y - side_up);
		} else if (x >= side_x2) {
			dis_lead = Math.abs(y - frt_y);
		} else {
			if (x < side_rt) {
				max_y = (int) Math.max(max_y, y - side_up - Math.round(slp * (x - frt_x)));
			} else {
				max_y = Math.max(max_y, y - frt_y);
			}
			if (x <= side_lw) {
				dis_lead = Math.max(max_y, side_up - y);
			} else {
				dis_lead = (int) Math.max(max_y, frt_y - y + Math.round(slp * (x - side_x2)));
            }
		}
		int res = 0;
		switch(prox){
			case 1: res = qfront ? dis_lead : dis_side; break;
			case 2: res = qfront ? dis_side : dis_lead; break;
			default: res = dis_side + dis_lead; break;
		}
		return res;
	}
	
	/**
	 * Distance from (x, y) to a 3D face given as a start point followed by
	 * relative offsets (depth offset, then face extent).
	 */
	static int distanceTo3dPolygon(int x, int y, Point [] scr_points, boolean qfront, int prox){
		// Expects at least three points: a start point, a depth offset and a face extent. A null
		// array returns Integer.MAX_VALUE, so it never wins a nearest-face test.
		if (scr_points == null)
			return Integer.MAX_VALUE;
		int numsides = scr_points.length;
		int cX, cY;
		// cX and tY are moved to the left and lower corner by adding whichever offsets point that
		// way.
		cX = scr_points[0].x;
		if (scr_points[1].x < 0) {
			cX += scr_points[1].x;
		}
		int tY = scr_points[0].y;
		if (scr_points[1].y > 0) {
			tY += scr_points[1].y;
		}
		int side_x = Math.abs(scr_points[1].x);
		int side_y = Math.abs(scr_points[1].y);
		int side_width = Math.abs(scr_points[2].x);
		int side_height = Math.abs(scr_points[2].y);
		int res = Integer.MAX_VALUE;
		// A face extent with no vertical part is a top face, and otherwise it is a side face. When
		// both depth offsets have the same sign, the face slants the other way and is handled by
		// the 2nd* variants.
		if (scr_points[2].y == 0) {
			// Top
			if (scr_points[2].x < 0) {
				cX += scr_points[2].x;
			}
			if ((scr_points[1].x > 0 && scr_points[1].y > 0) || (scr_points[1].x < 0 && scr_points[1].y < 0)) {
				res = distanceTo2ndTop(x, y, cX, tY, side_width, side_x, side_y, qfront, prox);
			} else {
				res = distanceToMainTop(x, y, cX, tY, side_width, side_x, side_y, qfront, prox);
			}
		}
		else { 
			// side_height != 0
			if (scr_points[2].y > 0) {
				tY += scr_points[2].y;
			}
			if ((scr_points[1].x > 0 && scr_points[1].y > 0) || (scr_points[1].x < 0 && scr_points[1].y < 0)) {
				res = distanceTo2ndSide(x, y, cX, tY, side_height, side_x, side_y, qfront, prox);
			} else {
				res = distanceToMainSide(x, y, cX, tY, side_height, side_x, side_y, qfront, prox);
			}
		} 

		return res;
	}
	
	/**
	 * Returns the per-axis gaps from the point to the rectangle. Each gap is 0 when the point lies
	 * within that axis span.
	 */
	static int distanceToFrontRect(int x, int y, int frt_x, int frt_y, int frt_width, int frt_height,
									boolean front, int prox){
		int x2 = frt_x + frt_width;
		int y2 = frt_y + frt_height;
		int xoffset = 0;
		int yoffset = 0;
		if (x > x2) {
			xoffset = x - x2;
		} else if (x < frt_x) {
			xoffset = frt_x - x;
		}
		if (y < frt_y) {
			yoffset = frt_y - y;
		} else if (y > y2) {
			yoffset = y - y2;
		}
		int rc = 0;
		switch(prox) {
			case 1: rc = front ? yoffset : xoffset; break;
			case 2: rc = front ? xoffset : yoffset; break;
			default: rc = xoffset + yoffset; break;
		}
		return(rc);
	}

	/**
	 * Distance from (x, y) to a slanted side face.
	 */
	static int distanceToMainSide(int x, int y, int frt_x, int frt_y, int frt_height, int side_x,
									int side_y, boolean qfront, int prox){
		// A face with zero horizontal depth is treated as a zero-width rectangle. This also keeps
		// the slp division from dividing by zero.
		if (side_x == 0) {
			return distanceToFrontRect(x, y, frt_x, frt_y - frt_height - side_y, 0, frt_height + side_y, qfront, prox);
		}
		
		int side_x2 = frt_x + side_x;
		int side_up = frt_y - frt_height - side_y;
		int side_lw = frt_y - frt_height;
		int side_lw_bck = frt_y - side_y;
		int min_x = 0;
		int max_x = 0;
		double slp = (double) side_y / (double) side_x;
		int dis_side = 0;
		int dis_lead = 0;
		
		if (y <= side_up)
			dis_side = Math.abs(x - side_x2);
		else if (y >= frt_y)
			dis_side = Math.abs(x - frt_x);
		else {
			if (y < side_lw) {
				min_x = (int) Math.max(min_x, frt_x + Math.round((double) (side_lw - y) / slp) - x);
			} else {
				min_x = Math.max(min_x, frt_x - x);
			}
			if (y <= side_lw_bck) {
				dis_side = Math.max(min_x, x - side_x2);
			} else {
				dis_side = (int) Math.max(min_x, x - (frt_x + Math.round((double) (frt_y - y) / slp)));
			}
		}
		if (frt_x < x && x < side_x2) {
			dis_lead = (int) Math.max((int) Math.max(max_x,
				side_lw - Math.round(slp * (x - frt_x)) - y), 
				y - (frt_y - Math.round(slp * (x - frt_x))));
		} else {
			dis_lead = Math.max(Math.max(max_x, side_up - y), y - frt_y);
		}
		int res = 0;
		switch (prox){
			case 1: res = qfront ? dis_lead: dis_side; break;
			case 2: res = qfront ? dis_side: dis_lead; break;
			default: res = dis_side + dis_lead; break;
		}
		return res;
	}
	
	/**
	 * Distance from (x, y) to a slanted top face.
	 */
	static int distanceToMainTop(int x, int y, int frt_x, int frt_y, int frt_width,
									int side_x, int side_y, boolean qfront, int prox){
		// A face with zero horizontal depth is treated as a flat rectangle of height side_y. This
		// also keeps the slp division from dividing by zero.
		if (side_x == 0) {
			return distanceToFrontRect(x, y, frt_x, frt_y - side_y, frt_width, side_y, qfront, prox);
		}
		int side_x2 = frt_x + frt_width + side_x;
		int side_up = frt_y - side_y;
		int side_lw = frt_x + frt_width;
		int side_lw_bck = frt_x + side_x;
		double slp = (double) side_y / (double) side_x;
		int min_y = 0;
		int max_y = 0;
		int dis_side = 0;
		int dis_lead = 0;
		if (side_up < y && y < frt_y) {
			dis_side = (int) Math.max((int) Math.max(min_y, frt_x + Math.round((double) (frt_y - y) / slp) - x),
				x - (side_lw + Math.round((double) (frt_y - y) / slp)));
		} else {
			dis_side = Math.max(Math.max(min_y, frt_x - x), x - side_x2);
		}
		if (x <= frt_x) {
			dis_lead = Math.abs(y - frt_y);
		} else if (x >= side_x2) {
			dis_lead = Math.abs(y - side_up);
		} else {
			if (x < side_lw_bck) {
				max_y = (int) Math.max(max_y, frt_y - Math.round(slp * (x - frt_x)) - y);
			} else {
				max_y = Math.max(max_y, side_up - y);
			}
			if (x <= side_lw) {
				dis_lead = Math.max(max_y, y - frt_y);
			} else {
				dis_lead = (int) Math.max(max_y, y - (frt_y - Math.round(slp * (x - side_lw))));
			}
		}
		int res = 0;
		switch(prox){
			case 1: res = qfront ? dis_lead: dis_side; break;
			case 2: res = qfront ? dis_side : dis_lead; break;
			default: res = dis_side + dis_lead; break;
		}
		return res;
	}

	/**
	  Returns the index of the decimal point in the string, or -1.
	  @param str string
	  @return first decimal point
	*/
	private static int findDecimal(String str) {
		int dp;
		if (str == null) {
			return -1;
		}

		// try to find decimal... but tricky because original number
		// might not have any fractional part
		dp = str.indexOf(getDecimalPointChar());
		return(dp);
	}

	/**
	* Like sprintf("%0.%df", f, prec) ... shorthand and controlled precision.
	  Right now this is java.lang.Double.toString() with adjusted decimal
	  places.
	*/
	static public String format(double inFloat, int prec) {
		boolean qexp = false;
		String whole = null;
		String str;

		// The value is rounded first, so cutting the string below only trims digits that
		// Double.toString added beyond prec.
		double corrected = precCorrect(prec, inFloat);
		str = String.valueOf(corrected);
		// When Double.toString chooses scientific notation, the string is returned as it is, and
		// callers such as internalFormat expand it.
		if ( (str.indexOf('e') != -1) || (str.indexOf('E') != -1)) {
			return (str);
		}

		int dp = findDecimal(str);
		if (prec > 0) {
			if (dp < 0) {
				StringBuffer sbuf = new StringBuffer(str);
				sbuf.append(getDecimalPointChar());
				for (int i = 0; i < prec; i++)
					sbuf.append('0');
				str = new String(sbuf);
			} else {
				int len = str.length();
				int post_dp = len - dp - 1;
				int diff = post_dp - prec; // if prec is positive
				if (diff < 0) {
					StringBuffer sbuf = new StringBuffer(str);
					for (int i = 0; i > diff; i--)
						sbuf.append('0');
					str = new String(sbuf);
				} else if (diff > 0) {
					str = str.substring(0, str.length() - diff);
				}
			}
		} else if (prec < 0) {
			if (dp < 0) {
				dp = str.length();
			}
			int post_dp = dp + prec;
			if (post_dp >= 0) {
				StringBuffer sbuf = new StringBuffer(str.substring(0, post_dp));
				for (int i = 0; i < dp - post_dp; i++) {
					sbuf.append('0');
				}
				str = new String(sbuf);
			} else {
				str = new String("0");
			}
		} else { // is 0 .. so just want to chop off after decimal point
			if (dp >= 0) {
				str = str.substring(0, dp);
			}
		}
		return (str);
	}
    /**
     * Returns the decimal point character, taken from the string form of
     * 5.5 and cached.
     * @return  decimal point char
     */
    static char getDecimalPointChar()
    {
        // A value of 0 means not yet computed. The result is cached in the public static DECIMAL
        // field, which callers can overwrite.
        if ( DECIMAL != 0 )
            return( DECIMAL );

        Double tmp_double = new Double( 5.5 );
        String pt_str = tmp_double.toString();
        
        // Index 1 of "5.5" is the separator that toString places after the single integer digit.
        DECIMAL = pt_str.charAt(1);
        return( DECIMAL );
    }

    /**
     * Present for Math
     * @param n value to ceil
     * @return  int
     */
    public static int iceil(double n)
    {
		// iceil and ifloor call each other only for negative input, after flipping its sign, so
		// each recursion ends after one step. Casting to int truncates toward zero and saturates
		// at the int limits.
		return(n < 0) ? -ifloor(-n) : (int) Math.ceil(n);
    }

    /**
     * Present for Math
     * @param a value to floor
     * @return  int
     */
	public static int ifloor(double a){
		// Negative infinity returns 0 here. Without this it would go to iceil(+inf), which returns
		// Integer.MAX_VALUE, and the negation would give -MAX_VALUE.
		if (a == Double.NEGATIVE_INFINITY) {
			return (0);
		}
		return (a < 0) ? -iceil(-a) : (int) a;
	}
	
	/**
	* Log of base 10 on this double
	*/
	static int intLog10(double a) {
		// Rounding to six decimal places first absorbs floating error. Without it, log10(1000)
		// could come out as 2.9999… and truncate to 2, while log10(999) still truncates to 2.
		a = precCorrect(6, log10(a));
		return (int) a;
	}
	
	private static String internalFormat(double val, int prec) {
		String str = format(val, prec);
		if ((str.indexOf('e') != -1) || (str.indexOf('E') != -1)) {
			return (convertFromSN(str));
		}
		return (str);
	}
	
	/**
	 * Outcode bits: bit 0 means left of left, bit 1 means right of right, bit 2 means above top,
	 * and bit 3 means below bottom. A value of 0 means inside on both axes.
	 */
	static int locateX(double x, double left, double right) {
		return ((((x > right) ? 1 : 0) << 1) | (x < left ? 1 : 0));
	}
	static int locateXY(double x, double y, double left, double right, double top, double bottom) {
		return (locateX(x, left, right) | locateY(y, top, bottom));
	}
	static int locateY(double y, double top, double bottom) {
		return ((((y > bottom) ? 1 : 0) << 3) | (y < top ? 1 : 0) << 2);
	}

    /**
     * Present for Math
     * @param a double to convert
     * @return  double
     */
	public static double log10(double a){
		return(Math.log(a)/LOG_TEN_BASE_E);	
	}

	/**
	* Make a format string for this precision.
	  @param prec precision of format string
	  @return format String usable in format()
	*/
	public static String logFormat(int prec)
	{
        // The format uses -prec places, so pow10(prec) prints with exactly the decimals it needs.
        // For example prec -2 gives "0.01" and prec 3 gives "1000".
        String s = format( JCChartUtil.pow10(prec), -prec );
        return  s;
	}


    /**
     * Returns the greater of two <code>double</code> values.
     * @param val1 first value
     * @param val2 second value
     * @return      the larger of <code>val1</code> and
     *              <code>val2</code>
     */
    public static double max(double val1, double val2)
    {
        return (val1 > val2) ? val1 : val2;
    }

    /**
     * Returns the smaller of two <code>double</code> values.
     * @param val1 first value
     * @param val2 second value
     * @return      the smaller of <code>val1</code> and
     *              <code>val2</code>
     */
    public static double min(double val1, double val2)
    {
        return (val1 < val2) ? val1 : val2;
    }

    /**
     * Returns a precision suited to the magnitude of the value: one more
     * decimal place when its leading digits are below 3.
     * @param a value
     * @return      Suggested precision
     */
    static public int nicePrecision(double a){
		// Values that are zero or negative get precision 0, because log10 is undefined for them.
		if (a <= 0) {
			return (0);
		}
		int mag = (int) Math.floor(log10(a));
		// For example, 0.25 has magnitude -1 and leading value 2.5, which is below 3, so it gets 2
		// decimal places. 0.5 gets 1.
		int eps = ((a / pow10(mag)) < 3.0) ? 1 : 0;
		int adj = (int) (-(Math.floor(log10(a))) + eps);
		return (adj);
	}

	/**
	 * Every point after the first is an offset from the previous vertex, which addPoint has
	 * already stored in xpoints and ypoints.
	 */
	static Polygon pointsToPolygon(Point [] samp) {
		Polygon poly = new Polygon();
		for (int i = 0; i < samp.length; i++) {
			if (i == 0) {
				poly.addPoint(samp[i].x, samp[i].y);
			} else {
				poly.addPoint(poly.xpoints[i - 1] + samp[i].x, poly.ypoints[i - 1] + samp[i].y);
			}
		}
		return poly;
	}

    /**
     * Lookup table replacement for <code>Math.pow</code>.
     *
     * @param a The 10^(a) to calculate
     * @return   10^(a)
     */
	public static double pow10(int a){
		// The table covers exponents -12..12, with index 12 holding 10^0. Exponents outside that
		// range fall back to Math.pow.
		int idx = 12 + a;
		if ((idx < 0) || (idx >= tens_val.length)) {
			return Math.pow(10, a);
		}
		double b = tens_val[idx];
		return b;
	}

    
    
	/**
	* Rounds the value up at the given precision.
	* @param prec precision
	* @param value value
	* @return value rounded to the precision specified
	*/
	static double precCeil(int prec, double value) {
		double x = value;
		double r = 0;

		if (x < 0) {
			r = -precFloor(prec, -x);
		} else if (prec >= 0) {
			// The value is printed with one extra digit. A non-zero last digit is set to 0 and
			// carried up like the tick rounding in calcTik, so 1.23 at prec 1 becomes "1.30".
			char[] ch = internalFormat(x, prec + 1).toCharArray();
			int c = ch.length - 1;
			if (ch[c] != '0') {
				ch[c] = '0';
				int ch_0 = c - 1;
				for (; ch_0 >= 0; ch_0--) {
					if (ch[ch_0] == getDecimalPointChar())
		  				continue;
					if (ch[ch_0] != '9') {
						ch[ch_0] = (char) (ch[ch_0] + 1);
						break;
					}
					ch[ch_0] = '0';
				}
				if (ch_0 < 0) {
					char[] temp_ch = ch;
					ch = new char[ch.length + 1];
					for (int i = ch.length - 1; i > 0; i--) {
						ch[i] = temp_ch[i - 1];
					}
					ch[0] = '1';
				}
			}
			double z = x;
			r = Double.valueOf(new String(ch)).doubleValue();
			// The check adds one more step only if parsing landed below the input.
			if (r < z)
				r += pow10(-prec);
		} else {
			double p = pow10(-prec);
			r = p * Math.ceil(x / p);
		}
		return (r);
	}

	/**
	* Answer a precision corrected value from a double input
	  @param prec precision
	  @param dval value
	  @return value rounded to the precision specified
	*/
	public static double precCorrect(int prec, double dval) {
        // Negative infinity maps to 0, which matches ifloor and keeps log10(0) from carrying
        // through.
        if ( dval == Double.NEGATIVE_INFINITY )
            return 0;
		if (prec >= 0) {
			double p = pow10(prec);
			// This rounds half up. For example prec 2 turns 1.235 into floor(124.0)/100 = 1.24
			// (subject to binary representation). Negative values round toward +infinity on ties.
			return (Math.floor(dval * p + 0.5) / p);
		} else {
			double p = pow10(-prec);
			return (p * Math.floor(0.5 + dval / p));
		}
	}

	/**
	* Rounds the value down at the given precision.
	  @param prec precision
	  @param value value
	  @return value rounded to the precision specified
	*/
	static double precFloor(int prec, double value) {
		double x = value;
		double r = 0;

		if (x < 0) {
			r = -precCeil(prec, -x);
		} else if (prec >= 0) {
			// The extra digit printed at prec+1 is replaced by 0, which truncates. If rounding had
			// pushed the printed value above the input, one step of 10^-prec is taken back off.
			String str = internalFormat(x, prec + 1);
			int slen = str.length();
			if (slen >= 1) {
				StringBuffer sbuf = new StringBuffer(str);
				sbuf.setCharAt(slen - 1, '0');
				str = new String(sbuf);
			}
			double z = x;
			r = Double.valueOf(str).doubleValue();
			if (r > z) {
				r -= pow10(-prec);
			}
		} else {
			double p = pow10(-prec);
			r = p * Math.floor(x / p);
		}
		return (r);
	}

    /**
     * Present for Math
     * @param radian The radian to convert
     * @return  Converted radian in degree
     */
    public static final double radToDeg(double radian)
    {
        return 180.0 / Math.PI * radian;
    }


	
	/**
	* Get a precision for tick outputs: the number of decimal places up to the
	* last non-zero fractional digit or, if there is none, minus the number of
	* trailing zeros of the integer part. Values 100.003, 10.0 would get 3, -1.

	@param val tick value
	*/
	public static int tickBasedPrecision(double val){
		if (val <= 0) {
			return (0);
		}
		// This looks for '.' rather than getDecimalPointChar, because Double.toString always uses
		// '.'. The string may be in scientific notation for very large or very small values.
		String str = new Double(val).toString();
		int dec = str.indexOf('.');
		int end = 0;
		if (dec >= 0) {
			end = str.length() - dec - 1;
			int istr = str.length() - 1;
			while (istr > dec) {
				if (str.charAt(istr) == '0')
					end--;
				else {
					break;
				}
				istr--;
			}
			if (end > 0) {
				return (end);
			}
		} else {
			dec = str.length();
		}
		// With no non-zero fractional digit, this counts the trailing zeros of the integer part
		// and returns minus that count.
		dec--;
		end = 0;
		while (dec >= 0) {
			if (str.charAt(dec) == '0')
				end--;
			else {
				break;
			}
			dec--;
		}
		return (end);
	}
    
    
    public static void trace(){
		try{
			// The exception is thrown and caught at once only to print the current call stack to
			// System.out.
			throw new ArrayIndexOutOfBoundsException("");
		}catch(Exception ne){
			ne.printStackTrace(System.out);
		}            
    }
    public static boolean validUnit(int unit){
    	return (unit == RADIANS || unit == GRADS || unit == DEGREES);
    }


}
