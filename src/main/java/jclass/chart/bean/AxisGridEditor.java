package jclass.chart.bean;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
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

import jclass.chart.AxisGridWrapper;
import jclass.chart.JCChartBundle;
import jclass.chart.MultiChart;
import jclass.util.JCUtilConverter;

/**
 * Class AxisGridEditor 	
 * A property editor for JCAxis grid lines.
 *
 */

public class AxisGridEditor extends RadioEditor 
	implements ItemListener, ActionListener, FocusListener, ColorEditable {
	/**
	 * Editor for axis grid lines, holding one set of values per axis radio button. Every edit
	 * writes only the slot at radioSel, so other axes keep their values.
	 */
	protected Checkbox showing_cb;
	protected TextField spacing_tf;
	protected TextField width_tf;
	protected Choice color_ch;
	protected Button color_bt;

	/**
	 * Constructor.
	 * @see jclass.chart.AxisGridWrapper
	 */
	public AxisGridEditor() {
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
		// Any exception from parsing or array access is dropped here, so a rejected entry gives no
		// error and the wrapper keeps whatever the helper left in it.
		try
		{
			if (source == showing_cb)
			{
				// The change event carries an empty name and null old and new values, so listeners
				// must read the value back through getValue.
				wrap.showing[radioSel] = showing_cb.getState();
				support.firePropertyChange ("", null, null);	
			}
			else if (source == spacing_tf)
			{
				setDoubleIsDefProperty(spacing_tf.getText(),
				wrap.spacing, wrap.spacing_isdef, radioSel);
				// Refreshes the fields from the wrapper, so the text shown always matches what was
				// stored.
				switchValues(radioSel);
			}
			else if (source == width_tf)
			{
				setIntProperty(width_tf.getText(),
				wrap.width, radioSel, wrap.width_def);
				switchValues(radioSel);
			}
			else if (source == color_ch)
			{
				// Choice indices follow color_names. A name that converts to null leaves the
				// stored color as it was.
				int index = color_ch.getSelectedIndex();
				Color col;
				col = JCUtilConverter.toColor(color_names[index]);
				if (col != null)
					selectColor(col, null);
			}
			else if (source == color_bt)
			{
				// Call the color dialog
				new ColorDialog(this, JCChartBundle.string("jclass.chart.Key209"), 
					null).show();
			}
		}
		catch (Exception e)
		{
		}
	}	

	/**
	 * Walks up the parents to the enclosing Frame. If the editor is not inside a Frame, it falls
	 * back to one hidden Frame, created on first use and shared by all instances through the
	 * static field.
	 */
	public Frame findParent () 
	{
		Component base = this;
		while (!(base instanceof Frame))
		{
			base = base.getParent();
			if (base == null)
			{
				if (dialogFrame == null)
					dialogFrame = new Frame();
				base = dialogFrame;
				break;
			}
		}
		return (Frame) base;
	}

	// focus events
	public void focusGained (FocusEvent event) {
	}

	// process editable property changes
	public void focusLost (FocusEvent event) {
		// Commits typed text when the field loses focus, not only when Enter is pressed.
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
	 * Return the color property for the current selection.
	 */
	public Color getColor(Component parent) {
		// The parent is ignored. This assumes setValue has already set wrap.
		return wrap.color[radioSel];
	}

	/**
	 * Return the java.awt code that initializes an instance of the
	 * wrapper class.
	 * @return string to be used to initialize this type
	 */
	public String getJavaInitializationString() 
	{
	    // The wrapper's toString output is placed directly between the constructor parentheses, so
	    // it must read as a valid Java argument list.
	    return new StringBuffer("new jclass.chart.AxisGridWrapper(").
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

	// ItemListener
	public void itemStateChanged(ItemEvent event)
	{
		// The base class handles the radio group first. checkProperties then ignores any source
		// that is not one of this editor's controls.
		super.itemStateChanged(event);
		checkProperties(event.getSource());
	}

	/**
	 * Utility for testing editor.
	 */
	public static void main(String[] argv) {
		Frame frame;
		try
		{
			// Uses the customizer frame if that class can be loaded, and a plain Frame otherwise.
			frame = (Frame)Class.forName(
				"jclass.chart.customizer.swing.JCustomizerCustomFrame").
					newInstance();
		}
		catch (Exception e) 
		{
			System.out.println(e);
			frame = new Frame();
		}
		AxisGridEditor elab = new AxisGridEditor();	
		elab.setBackground(Color.lightGray);
		elab.setValue(new AxisGridWrapper(4));

		frame.add(elab);
		frame.pack();
		Dimension dim = elab.getPreferredSize();
		frame.setSize(dim.width+100, dim.height+50);
		frame.show();
	}

	/**
	 * Initialize the display panel
	 */
	protected Panel makePropertyPanel() 
	{
		// The GridLayout(2, 1) stacks the showing and spacing row above the color and width row,
		// in the order the two panels are added.
		GroupPanel panel = new GroupPanel(JCChartBundle.string("jclass.chart.Key205"));
		panel.setLayout(new GridLayout(2, 1));

		Panel grid_pl = new GroupPanel(JCChartBundle.string("jclass.chart.Key198"));
		grid_pl.setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridwidth = 6; 
		constraints.gridx = GridBagConstraints.RELATIVE;
		constraints.gridy = 0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(4,4,4,4);

		// create gridwrapper panel
		Panel grid = new Panel();
		grid.setLayout(new GridBagLayout());
		GridBagConstraints gridConstraints = new GridBagConstraints();
		gridConstraints.gridwidth = 4; 
		gridConstraints.gridx = GridBagConstraints.RELATIVE;
		gridConstraints.gridy = 0;
		gridConstraints.anchor = GridBagConstraints.WEST;
		gridConstraints.insets = new Insets(4,4,4,4);

		color_ch = new Choice();
		// Must run before switchValues, which reads color_vals. The array is static, so each new
		// panel rebuilds it.
		setEnumArrays();
		for (int i = 0; i < color_names.length; i++)
			color_ch.addItem(color_names[i]);	
		Label color_lb = new Label(
			JCChartBundle.string("jclass.chart.Key206"));
		Label width_lb = new Label(JCChartBundle.string("jclass.chart.Key190"));
		color_bt = new Button(JCChartBundle.string("jclass.chart.Key186"));
		width_tf = new TextField(5);
		showing_cb = new Checkbox(JCChartBundle.string("jclass.chart.Key191"));
		Label spacing_lb = new Label(JCChartBundle.string("jclass.chart.Key208"));
		spacing_tf = new TextField(5);

		grid_pl.add(color_lb, constraints);   
		grid_pl.add(color_ch, constraints);   
		grid_pl.add(color_bt, constraints);   
		grid_pl.add(width_lb, constraints);   
		grid_pl.add(width_tf, constraints);   

		grid.add(showing_cb, gridConstraints);
		grid.add(spacing_lb, gridConstraints);
		grid.add(spacing_tf, gridConstraints);   

		panel.add(grid);
		panel.add(grid_pl);

		add ("Center", panel);

		// process radio group property changes
		showing_cb.addItemListener(this);
		// Each text field commits on both Enter and focus loss, so one edit can be checked twice.
		spacing_tf.addActionListener(this);
		spacing_tf.addFocusListener(this);
		width_tf.addActionListener(this);
		width_tf.addFocusListener(this);

		color_ch.addItemListener(this);
		color_bt.addActionListener(this);

		return panel;
	}

	/**
	 * Return the preferred size for the editor's GUI.
	 * @return the size of the drawn representation.
	 */
	public Dimension preferredSize() 
	{
		Dimension size = super.preferredSize();
		size.width = Math.max(size.width,500);
		size.height += 200;

		return size;
	}

	/**
	 * Inbound call from Color Chooser.
	 */
	public void selectColor(Color new_color, Component parent) {
		// Stores the color for the selected axis only, then redraws the fields so the Choice shows
		// the matching preset or Custom.
		wrap.color[radioSel] =  new_color; 
		support.firePropertyChange ("", null, null);	
		switchValues(radioSel);
	}

	/**
	 * Convert the supplied string into an wrapper and change the
	 * current property.
	 * An IllegalArgumentException is thrown if converting the string is
	 * unsuccessful.
	 * @param text the string representing the wrapper value.
	 */
	public void setAsText(String text) throws IllegalArgumentException
	{
		// parse the string and place the tokens into a vector 
		Vector vector = BeanTextParser.parse(text);

		//check to make sure there are 5 elements in the array 
		if (vector.size() != 5)
			throw new IllegalArgumentException();

		Object width = null;
		try 
		{
			// Any failure while building the wrapper, including a bad cast, is rethrown as an
			// IllegalArgumentException with no message.
			setValue(new AxisGridWrapper((String)vector.elementAt(0),
				(String)vector.elementAt(1), (String)vector.elementAt(2),
				(String)vector.elementAt(3), (String)vector.elementAt(4)));
			support.firePropertyChange ("", null, null);	
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException();
		}
	} 

    	/**
     	* Initialize the color enum arrays
     	*/
    	protected void setEnumArrays() { 
        	// One entry shorter than color_names, which leaves out the final Custom. As a result,
        	// Choice indices 0 to 13 line up with color_vals indices 0 to 13.
        	color_vals =  new Color[color_names.length - 1];
        	for (int i = 0; i < color_names.length - 1; i++)
            		color_vals[i] = JCUtilConverter.toColor(color_names[i]);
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
				// An object of another type leaves the previous wrapper in place. A default
				// wrapper is built only when none exists yet.
				wrap = (AxisGridWrapper)obj;
			}
			catch (ClassCastException e)
			{
			}
		}
		// apply default if not a AxisGridWrapper
		if (wrap == null) 
			wrap = new AxisGridWrapper(numOfRadios);
		// Redisplays the values for whichever radio button is currently selected.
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
		showing_cb.setState(wrap.showing[index]);
		// Double.MAX_VALUE marks the spacing as unset, and it is shown as an empty field.
		if (wrap.spacing[index] != Double.MAX_VALUE)
			spacing_tf.setText(String.valueOf(wrap.spacing[index]));
		else spacing_tf.setText("");
		width_tf.setText(String.valueOf(wrap.width[index]));

		boolean found = false;
		// A preset equal to the stored color is selected. A color matching no preset selects the
		// last item, Custom, and a null color selects the first item.
		if (wrap.color[index] != null)
		{
			for (int i = 0; i < color_vals.length; i++)
			{
				if (wrap.color[index].equals(color_vals[i]))
				{
					color_ch.select(i);
					found = true;
					break;
				}
			}
			if (!found) 
				color_ch.select(color_ch.getItemCount()-1);
		}
		else
			color_ch.select(0);
	}

	AxisGridWrapper wrap = null;
	static String[] color_names = {
                	"Black",
                	"Blue",
                	"Cyan",
                	"DarkGray",
                	"Gray",
                	"Green",
                	"LightGray",
                	"LightBlue",
                	"Magenta",
                	"Orange",
                	"Pink",
                	"Red",
                	"Yellow",
                	"White",
			"Custom"};
        static Color[] color_vals; 

	static Frame dialogFrame = null;
}
