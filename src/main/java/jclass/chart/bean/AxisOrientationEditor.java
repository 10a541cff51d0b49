package jclass.chart.bean;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.util.Vector;

import jclass.chart.AxisOrientationWrapper;
import jclass.chart.JCChartBundle;
import jclass.chart.MultiChart;

/**
 * Class AxisOrientationEditor 	
 * A property editor for JCAxis orientation properties.
 *
 */

public class AxisOrientationEditor extends RadioEditor {
	/**
	 * Built with this editor as its owner and placed in the centre of the panel.
	 */
	protected AxisOrientationAdapter editor;

	protected Label otheraxis_lb;

	/**
	 * Constuctor.
	 * Paired axes are changed by changing the orientation of
	 * the axis.
	 * @see jclass.chart.AxisOrientationWrapper
	 */
	public AxisOrientationEditor() {
		// set name
		super(MultiChart.AXIS_RADIO_TITLE, MultiChart.AXIS_RADIO_NAMES);
	}

	/**
	 * Return a string representing the wrapper's value.
	 * @return a string that can be passed to setAsText.
	 */
	public String getAsText() 
	{
		if (wrap != null)
			return wrap.toString();
		else	
			return null;
	}

	/**
	 * Return the java.awt code that initializes an instance of the
	 * wrapper class.
	 * @return string to be used to initialize this type
	 */
	public String getJavaInitializationString() 
	{
	    return new StringBuffer("new jclass.chart.AxisOrientationWrapper(").
			append(wrap).append(")").toString();
	}

	/**
	 * Return the object representation of the property.
	 * @return instance as Object
	 */
	public Object getValue() 
	{
		return wrap;
	}

	/**
	 * Initialize the property panel.
	 */
	protected Panel makePropertyPanel() 
	{
		GroupPanel panel = new GroupPanel(JCChartBundle.string("jclass.chart.Key213"));
		panel.setLayout(new BorderLayout(1,1));
		Panel buddy = new Panel();
		buddy.setLayout(new GridLayout(1,2));

		Label other_lb = new Label(
			new StringBuffer(JCChartBundle.string("jclass.chart.Key214")).
			append(" : ").toString(), Label.RIGHT);
		// Holds the name of the paired axis. switchValues fills it in.
		otheraxis_lb = new Label("  ", Label.LEFT);
		buddy.add(other_lb);
		buddy.add(otheraxis_lb);

		editor = new AxisOrientationAdapter(this);

		panel.add("North", buddy);
		panel.add("Center", editor);

		add ("Center", panel);

		return panel;
	}

	/**
	 * Return the preferred size required to display 
	 * the editor's GUI.
	 * @return the size of the drawn representation.
	 */
	public Dimension preferredSize() 
	{
		Dimension size = super.preferredSize();
		size.width = Math.max(size.width,300);
		// Width is at least 300 pixels, and 300 pixels are added to the height.
		size.height += 300;

		return size;
	}

	/**
	 * Convert the supplied string into an wrapper 
	 * and change the current property.
	 * An IllegalArgumentException is thrown if converting the string is
	 * unsuccessful.
	 * @param text the string representing the wrapper value.
	 */
	public void setAsText(String text) throws IllegalArgumentException
	{
		// parse the string and place the tokens into a vector 
		Vector vector = BeanTextParser.parse(text);

		//check to make sure there is 1 element in the array 
		if (vector.size() != 1)
			throw new IllegalArgumentException();

		Object width = null;
		try 
		{
			setValue(new AxisOrientationWrapper((String)vector.elementAt(0)));
			support.firePropertyChange ("", null, null);	
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException();
		}
	} 

	/**
	 * Sets the orientation of the selected axis and of its paired axis.
	 */
	protected void setProperty(int new_int)
	{
		// Writes the same orientation to the selected axis and to its paired axis, so the pair
		// stays aligned. A negative other_axis_index means there is no pair. This method fires no
		// change event itself.
		wrap.orientation[radioSel] = new_int;
		// if paired axis then update it
		if (wrap.other_axis_index[radioSel] >= 0)
			wrap.orientation[wrap.other_axis_index[radioSel]] = new_int;
		wrap.trigger_index = radioSel;
	}

	/**
	 * Set the object representation of the property in Orientation Wrapper 
	 * and update the graphic editor.  
	 * <i> This method is used to initialize the editor when the bean property is changed in the bean inspector.</i>
	 */
	public void setValue(Object obj) 
	{
		if (obj != null) 
		{
			try
			{
				wrap = (AxisOrientationWrapper)obj;
			}
			catch (ClassCastException e)
			{
			}
		}
		// apply default if not a AxisOrientationWrapper
		if (wrap == null) 
			wrap = new AxisOrientationWrapper(numOfRadios);
		// Must be set before switchItem, because the redisplay indexes paxis_names.
		paxis_names = MultiChart.AXIS_RADIO_NAMES;
		switchItem(radioG.getSelectedCheckbox());
	}

	/**
	 * Update the property display 
	 */
	protected void switchValues(int index)
	{
		if (index < 0 || wrap == null)
			return;
		// update the display
		editor.setSelectedValue(wrap.orientation[index], 
			true, false);
		// change the paired script if necessary
		if (wrap.other_axis_index[index] >= 0)
			otheraxis_lb.setText(paxis_names[wrap.other_axis_index[index]]);
		else otheraxis_lb.setText(JCChartBundle.string("jclass.chart.Key215"));
		// Lays the panel out again, because the label text and its width may have changed.
		this.validate();

	}

	AxisOrientationWrapper wrap = null;

	String[] paxis_names;
}
