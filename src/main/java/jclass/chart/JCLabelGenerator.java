package jclass.chart;

/**
 * Makes the annotation of an axis value. The result may be a String, a JCString,
 * a ChartText or any object, which is shown through toString().
 */
public interface JCLabelGenerator
{
	public Object makeLabel(double value, int precision);
}
