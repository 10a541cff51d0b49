package jclass.chart;

/**
 * Finds the data view that draws on an axis and the axis paired with it in that view.
 */
public class AxisInfoWrapper
{
	/**
	 * The first data view using the axis as its x or y axis, or null.
	 */
	public ChartDataView axis_cdv = null;
	/**
	 * The view's other axis, or null.
	 */
	public JCAxis axis_other_axis = null;
	/**
	 * True for an x axis: the view's x axis, or a horizontal axis no view uses.
	 */
	public boolean axis_xory = false;

	public AxisInfoWrapper() {}

	public void getAxisInformation(JCAxis axis)
	{
		axis_cdv = null;
		axis_other_axis = null;
		// Used when no view draws on the axis: a horizontal axis counts as x.
		axis_xory = !axis.getIsVertical();
		ChartDataView views[] = axis.getParent().getDataView();
		// The first view that matches wins; a null view array leaves only the orientation default.
		for (int i = 0; views != null && i < views.length; i++) {
			if (views[i].getXAxis() == axis || views[i].getYAxis() == axis) {
				axis_cdv = views[i];
				// The view's assignment overrides orientation: a vertical axis that is a view's x
				// axis counts as x.
				axis_xory = (views[i].getXAxis() == axis);
				axis_other_axis = axis_xory ? views[i].getYAxis() : views[i].getXAxis();
				return;
			}
		}
	}
}
