package jclass.chart;

/**
 * Property editor for the axis annotation method.
 */
public class AnnotationMethodEditor extends EnumEditor
{
	public AnnotationMethodEditor()
	{
		// Choices come from JCAxis's parallel name and value arrays.
		super(JCAxis.annotationMethod_strings, JCAxis.annotationMethod_values);
	}
}
