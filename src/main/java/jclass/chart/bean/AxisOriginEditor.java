package jclass.chart.bean;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import jclass.chart.AxisOriginWrapper;
import jclass.chart.JCAxis;
import jclass.chart.JCChartBundle;
import jclass.chart.MultiChart;

/**
 * Class AxisOriginEditor
 * A property editor for JCAxis Origin properties.
 *
 */

public class AxisOriginEditor extends RadioEditor 
	implements ItemListener, ActionListener, FocusListener {
	protected TextField origin_tf;
	protected Choice placement_ch;

	/**
	 * Constructor.
	 * @see jclass.chart.AxisOriginWrapper
	 */
	public AxisOriginEditor() {
		// set name
		super(MultiChart.AXIS_RADIO_TITLE, MultiChart.AXIS_RADIO_NAMES);
	}

	// ActionListener
	// process editable property changes
	public void actionPerformed(ActionEvent evt)
	{
		checkProperties (evt.getSource());
	}

	// Check if user has entered new values
	public void checkProperties(Object source)
	{
		try
		{
			if (source == origin_tf)
			{
				setDoubleIsDefProperty(origin_tf.getText(),
				wrap.origin, wrap.origin_isdef, radioSel);
				switchValues(radioSel);
			}
			else if (source == placement_ch)
			{
				// An index past placement_vals is the extra entry appended after the JCAxis names,
				// and choosing it marks the placement as default. Events fire only when the stored
				// value actually changes.
				int index = placement_ch.getSelectedIndex();
				if (false) 
					placement_ch.select(index);
				if (index >= placement_vals.length)
				{
					if (!wrap.placement_isdef[radioSel])
					{
						wrap.placement_isdef[radioSel] = true;
						support.firePropertyChange ("", null, null);	
					}
				} 
				else if (wrap.placement_isdef[radioSel] || wrap.placement[radioSel] != placement_vals[index])
				{
					// Choosing an explicit placement also clears the default flag.
					wrap.placement[radioSel] = placement_vals[index];
					wrap.placement_isdef[radioSel] = false;
					support.firePropertyChange ("", null, null);	
				}
			}
		}
		catch (Exception e)
		{
		}
		// Always runs, even after a swallowed exception, so the controls resync to the wrapper.
		switchValues(radioSel);
	}	

	/**
	 * Focus events
	 */
	public void focusGained (FocusEvent event) {
	}

	/**
	 * Lost focus listener
	 */
	public void focusLost (FocusEvent event) {
		checkProperties (event.getSource());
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
	    return new StringBuffer("new jclass.chart.AxisOriginWrapper(").
			append(wrap).append(")").toString();
	}

	/**
	 * Return the wrapper instance.
	 * @return instance as Object
	 */
	public Object getValue() 
	{
		return wrap;
	}

	/**
	 * Process property changes.
	 */
	public void itemStateChanged(ItemEvent event)
	{
		// ItemListener: set baseline properties in radio group
		super.itemStateChanged(event);
		Object source = event.getSource();
		// Only the placement Choice is forwarded. Radio button events are left entirely to the
		// base class.
		if (source instanceof Choice)
		{
			checkProperties (source);
		}
	}

	/**
	 *  Utility for testing editor.
	 */
	public static void main(String[] argv) {
		Frame frame;
		try
		{
			frame = (Frame)Class.forName(
				"jclass.chart.customizer.swing.JCustomizerCustomFrame").
					newInstance();
		}
		catch (Exception e) 
		{
			System.out.println(e);
			frame = new Frame();
		}
		AxisOriginEditor elab = new AxisOriginEditor();	
		elab.setBackground(Color.lightGray);
		elab.setValue(new AxisOriginWrapper("",""));

		frame.add(elab);
		frame.pack();
		Dimension dim = elab.getPreferredSize();
		frame.setSize(dim.width+100, dim.height+50);
		frame.show();
	}

	/**
	 * Initialize the property panel.
	 */
	protected Panel makePropertyPanel() 
	{
		GroupPanel panel = new GroupPanel(JCChartBundle.string("jclass.chart.Key216"));
		panel.setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridwidth = 2; 
		constraints.gridx = GridBagConstraints.RELATIVE;
		constraints.gridy = 0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(4,4,4,4);
		placement_ch = new Choice();
		Label origin_lb = new Label(JCChartBundle.string("jclass.chart.Key217"));
		Label place_lb = new Label(JCChartBundle.string("jclass.chart.Key218"));
		origin_tf = new TextField(5);

		// Must run before the Choice is filled. Item index i then corresponds to
		// placement_vals[i].
		setEnumArrays ();
                for (int i = 0; i < placement_names.length; i++)
                        placement_ch.addItem(placement_names[i]);
                // This last item has no entry in placement_vals. Its index equals
                // placement_vals.length, which checkProperties treats as the default placement.
                placement_ch.addItem(
			JCChartBundle.string("jclass.chart.Key219"));

		panel.add(origin_lb, constraints);
		panel.add(origin_tf, constraints);

		// Places the placement label and Choice on the second row.
		constraints.gridy++;

		panel.add(place_lb, constraints);
		panel.add(placement_ch, constraints);

		add("Center", panel);

		// process radio group property changes
		origin_tf.addActionListener(this);
		origin_tf.addFocusListener(this);

		placement_ch.addItemListener(this);

		return panel;
	}

	/**
	 * Return the preferred size for the editor's GUI.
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

		//check to make sure there are 2 elements in the array 
		if (vector.size() != 2)
			throw new IllegalArgumentException();

		Object width = null;
		try 
		{
			setValue(new AxisOriginWrapper((String)vector.elementAt(0),
				(String)vector.elementAt(1)));
			support.firePropertyChange ("", null, null);	
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException();
		}
	} 

	/**
	 * Initialize the enum arrays.
	 */
	protected void setEnumArrays() 
	{
		// The names are copied into a new array, but placement_vals refers to the JCAxis array
		// itself.
		placement_names = new String[JCAxis.originPlacement_strings.length];
		System.arraycopy(JCAxis.originPlacement_strings,0,placement_names,0,JCAxis.originPlacement_strings.length);
		placement_vals = JCAxis.originPlacement_values;
	}

	/**
	 * Set the wrapper instance to a new value
	 * and update the display.  
	 * <i> This method is used to initialize the editor to a new
	 * wrapper when the bean property is changed in the bean inspector.</i>
	 */
	public void setValue(Object obj) 
	{
		if (obj != null) 
		{
			try
			{
				wrap = (AxisOriginWrapper)obj;
			}
			catch (ClassCastException e)
			{
			}
		}
		// apply default if not a AxisOriginWrapper
		if (wrap == null) 
			wrap = new AxisOriginWrapper(numOfRadios);
		switchItem(radioG.getSelectedCheckbox());
	}

	/**
	 * Update the property display 
	 */
	protected void switchValues(int index)
	{
		if (index < 0 || wrap == null)
			return;
		// Double.MAX_VALUE marks the origin as unset, and it is shown as an empty field.
		if (wrap.origin[index] != Double.MAX_VALUE)
			origin_tf.setText(String.valueOf(wrap.origin[index]));
		else 
			origin_tf.setText("");
		// If no value matches, the Choice keeps its previous selection. A default placement shows
		// the appended default item.
		for (int i = 0; i < placement_vals.length; i++)
		{
			if (wrap.placement[index] == placement_vals[i])
			{
				placement_ch.select(i);
				break;
			}
		}
		if (wrap.placement_isdef[index])
			placement_ch.select(placement_vals.length);
		// Placement can be edited only while the origin is default. An explicit origin disables
		// the Choice.
		placement_ch.setEnabled(wrap.origin_isdef[index]);

	}

	AxisOriginWrapper wrap = null;
	String[] placement_names;
	int[] placement_vals;
}
