package jclass.beans;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.Vector;

/**
 * BeanInfo built from a table of rows {property, editor class name or "", description}.
 * With useSuperBeanInfo the superclass's properties are listed too, less those named in
 * omit_props. An editor class that cannot be loaded leaves its property with the default editor.
 */
public class GeneralBeanInfo extends SimpleBeanInfo
{
    protected String beanClassName;
    protected String[][] names;

    /** Properties of the superclass left out of the property sheet. */
    public String[] omit_props = null;

    /** Whether the superclass's properties are listed as well. */
    public boolean useSuperBeanInfo = true;

    /**
     * events and listeners are not kept. Each row of names needs three non-null entries.
     */
    public GeneralBeanInfo(String beanClassName, String[][] names, String[][] events,
                           String[][] listeners)
    {
	this.beanClassName = beanClassName;
	this.names = names;
    }

    public PropertyDescriptor[] getPropertyDescriptors()
    {
	Class beanClass;
	try {
	    beanClass = Class.forName(beanClassName);
	}
	catch (ClassNotFoundException e) {
	    // A null result makes the Introspector fall back to reflection for this bean.
	    return null;
	}
	Vector list = new Vector();
	for (int i = 0; i < names.length; i++) {
	    try {
		// A row naming a property the bean lacks is dropped silently.
		PropertyDescriptor pd = new PropertyDescriptor(names[i][0], beanClass);
		pd.setShortDescription(names[i][2]);
		// An empty editor name keeps the default editor.
		if (names[i][1].length() > 0) {
		    try {
			pd.setPropertyEditorClass(Class.forName(names[i][1]));
		    }
		    catch (Throwable t) {
			// not to be had here: the default editor stays
		    }
		}
		list.addElement(pd);
	    }
	    catch (IntrospectionException e) {
		// the bean has no such property
	    }
	}
	// A superclass property that has a row of its own is skipped, so it appears once, with the
	// row's description and editor.
	if (useSuperBeanInfo && beanClass.getSuperclass() != null) {
	    try {
		BeanInfo info = Introspector.getBeanInfo(beanClass.getSuperclass());
		PropertyDescriptor[] pds = info.getPropertyDescriptors();
		for (int i = 0; i < pds.length; i++) {
		    if (!isNamed(pds[i].getName()))
			list.addElement(pds[i]);
		}
	    }
	    catch (IntrospectionException e) {
	    }
	}
	// Order: rows in table order, then the superclass's properties.
	PropertyDescriptor[] result = new PropertyDescriptor[list.size()];
	list.copyInto(result);
	return result;
    }

    /** True if the property has a row of its own or is omitted. */
    private boolean isNamed(String property)
    {
	for (int i = 0; i < names.length; i++)
	    if (names[i][0].equals(property))
		return true;
	if (omit_props != null)
	    for (int i = 0; i < omit_props.length; i++)
		if (omit_props[i].equals(property))
		    return true;
	return false;
    }
}
