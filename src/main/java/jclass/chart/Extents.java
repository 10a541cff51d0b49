package jclass.chart;

import java.io.Serializable;

/**
 * Space taken by an axis's annotations and title beyond the axis itself: past its start
 * (minor: left end or top end), past its far end (major) and across it (ortho).
 */
class Extents implements Serializable
{
	/**
	 * All three start at 0, so a new Extents takes no space.
	 */
	int major = 0;
	int minor = 0;
	int ortho = 0;
}
