package jclass.chart.bean;

import java.awt.Checkbox;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import jclass.chart.AxisMiscWrapper;
import jclass.chart.JCChartBundle;
import jclass.chart.MultiChart;

/**
 * Class AxisMiscEditor 	
 * A property editor for JCAxis miscellaneous properties.
 *
 */

public class AxisMiscEditor extends RadioEditor implements ItemListener {
	/**
	 * Three per-axis flags. Each box writes only the slot at radioSel.
	 */
	protected Checkbox show_cb;
	protected Checkbox edit_cb;
	protected Checkbox log_cb;

	/**
	 * Constuctor.
	 * @see jclass.chart.AxisMiscWrapper
	 */
	public AxisMiscEditor() {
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
	 * @return string to be used to initialize a valid wrapper type
	 */
	public String getJavaInitializationString() 
	{
	    return new StringBuffer("new jclass.chart.AxisMiscWrapper(").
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

	// ItemListener
	// process property changes to the gui
	public void itemStateChanged(ItemEvent event)
	{
		// Runs the radio group handling first. The radio buttons are also Checkboxes, so they pass
		// the instanceof test, but the identity checks below skip them.
		super.itemStateChanged(event);
		Object source = event.getSource();
		if (source instanceof Checkbox)
		{
			if (source == show_cb)
			{
				// Assumes setValue has already set wrap. No exception is caught here.
				wrap.showing[radioSel] = show_cb.getState();
				support.firePropertyChange ("", null, null);
			}		
			else if (source == edit_cb) 
			{
				wrap.editable[radioSel] = edit_cb.getState();
				support.firePropertyChange ("", null, null);
			}
			else if (source == log_cb) 
			{
				wrap.logarithmic[radioSel] = log_cb.getState();
				support.firePropertyChange ("", null, null);	
			}
		}
	}

	/**
	 * Initialize the property panel.
	 */
	protected Panel makePropertyPanel() 
	{
		GroupPanel panel = new GroupPanel(JCChartBundle.string("jclass.chart.Key210"));
		panel.setLayout(new GridLayout(1, 3));

		show_cb = new Checkbox(JCChartBundle.string("jclass.chart.Key191"));
		edit_cb = new Checkbox(JCChartBundle.string("jclass.chart.Key211"));
		log_cb = new Checkbox(JCChartBundle.string("jclass.chart.Key212"));

		panel.add(show_cb);
		panel.add(edit_cb);
		panel.add(log_cb);

		add ("Center", panel);

		show_cb.addItemListener(this);
		edit_cb.addItemListener(this);
		log_cb.addItemListener(this);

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
		// Width is at least 400 pixels, and 200 pixels are added to the height.
		size.width = Math.max(size.width,400);
		size.height += 200;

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

		//check to make sure there are 3 elements in the array 
		if (vector.size() != 3)
			throw new IllegalArgumentException();

		Object width = null;
		try 
		{
			// The three tokens go to the wrapper constructor in the order they were parsed. Any
			// failure becomes an IllegalArgumentException.
			setValue(new AxisMiscWrapper((String)vector.elementAt(0),
				(String)vector.elementAt(1), (String)vector.elementAt(2)));
			support.firePropertyChange ("", null, null);	
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException();
		}
	} 

	/**
	 * Set the object representation of the property and update the display.  
	 * <i> This method is used to initialize the editor when the bean property 
	 * is changed in the bean inspector.</i>
	 */
	public void setValue(Object obj) 
	{
		if (obj != null) 
		{
			try
			{
				// An object of another type keeps the previous wrapper.
				wrap = (AxisMiscWrapper)obj;
			}
			catch (ClassCastException e)
			{
			}
		}
		// apply default if not a AxisMiscWrapper
		if (wrap == null) 
			wrap = new AxisMiscWrapper(numOfRadios);
		switchItem(radioG.getSelectedCheckbox());
	}

	/**
	 * Update the property display 
	 */
	protected void switchValues(int index)
	{
		// A negative index means no axis is selected, and the display is then left as it is.
		if (index < 0 || wrap == null)
			return;
		// update the display
		show_cb.setState(wrap.showing[index]);
		edit_cb.setState(wrap.editable[index]);
		log_cb.setState(wrap.logarithmic[index]);
	}

	AxisMiscWrapper wrap = null;

}
