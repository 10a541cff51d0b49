/*
 * Edits an AppearanceWrapper (colors, border, visibility and axis bounding of one chart object)
 * through AWT controls. The wrapper in wrap is the single shared state: switchValues copies it
 * into the controls, and checkProperties or selectColor copies control changes back and then fires
 * a property change. Item, action and focus events all go to checkProperties, which decides what
 * to do from the event source. makePropertyPanel must build the controls before setValue or
 * switchValues run, because both use those widgets.
 */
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

import jclass.chart.AppearanceWrapper;
import jclass.chart.ChartRegion;
import jclass.chart.JCChartBundle;
import jclass.chart.MultiChart;
import jclass.util.JCUtilConverter;

public class AppearanceEditor extends BaseEditor implements ItemListener, ActionListener, 
	FocusListener, ColorEditable
{
    // Layout 1
    protected Choice background_ch;    // background color
    protected Button background_bt;    // background color custom button
    protected Choice foreground_ch;    // foreground color
    protected Button foreground_bt;    // foreground color custom button

    // Layout 2
    protected Checkbox showing_cb;	    // whether it's drawn
    protected Choice bordertype_ch;    // border type
    protected TextField borderwidth_tf; // border width (when it IS drawn)
    protected Checkbox axisbounding_cb; // whether to bound the axis

    protected GroupPanel this_pn;
    protected GroupPanel border_pn;

    String[] bordertype_names;
    int[] bordertype_vals;
    /**
     * Item order matches the color Choices, so a selected index also indexes this array; the last
     * entry, "Custom", has no matching Color.
     */
    static String[] color_names = {
	"Black", "Blue", "Cyan", "DarkGray", "Gray", "Green",
	"LightGray", "LightBlue", "Magenta", "Orange", "Pink",
	"Red", "Yellow", "White", "Custom" };
    /**
     * Holds one Color per entry of color_names except "Custom", so index i here equals Choice
     * index i; setEnumArrays rebuilds it for each editor.
     */
    static Color[] color_vals;

    AppearanceWrapper wrap = null;
    
    /**
     * Enter in the border-width field arrives here; the buttons also report through this method.
     */
    public void actionPerformed(ActionEvent ev) {
	checkProperties(ev.getSource());
    }

    /**
     * Picks the wrapper field to update by comparing the source against each control, then fires a
     * change with an empty name and null values. Any exception is caught, so bad input leaves wrap
     * unchanged and fires nothing. For example, typing "abc" as the border width makes
     * Integer.valueOf throw before the assignment.
     */
    public void checkProperties(Object source) {
	try { 
	    if (source == showing_cb) {
		wrap.showing = showing_cb.getState();
		support.firePropertyChange("", null, null);
	    } else if (source == axisbounding_cb) {
		wrap.axisbounding = axisbounding_cb.getState();
		support.firePropertyChange("", null, null);
	    } else if (source == borderwidth_tf) {
		String s = borderwidth_tf.getText();
		if (s != null && s.length() > 0) {
		    wrap.borderwidth = Integer.valueOf(s).intValue();
		} else {  // empty textfields are dumbed down
		    wrap.borderwidth = wrap.bw_def;
		    switchValues();
		}   
		support.firePropertyChange("", null, null);
	    } else if (source == bordertype_ch) {
		int index = bordertype_ch.getSelectedIndex();
		if (false) {
		    bordertype_ch.select(index);
		}
		wrap.bordertype = 
		    bordertype_vals[bordertype_ch.getSelectedIndex()];
		support.firePropertyChange("", null, null);
	    } else if (source == background_ch) {
		// The selected index is looked up in color_names. If toColor gives null, nothing changes;
		// otherwise the button is passed so selectColor knows which color to set.
		int i = background_ch.getSelectedIndex();
		Color c = JCUtilConverter.toColor(color_names[i]);		    
		if (c != null) {
		    selectColor(c, background_bt);
		}
	    } else if (source == foreground_ch) {
		int i = foreground_ch.getSelectedIndex();
		Color c = JCUtilConverter.toColor(color_names[i]);		    
		if (c != null) {
		    selectColor(c, foreground_bt);
		}
	    } else if (source == background_bt) {
		// The button is passed as the source because getColor and selectColor use it to tell
		// background from foreground. The dialog title is the same bundle string that labels the
		// background group.
		ColorDialog cd = 
		    new ColorDialog(this, 
		    JCChartBundle.string("jclass.chart.Key185"), background_bt);
		cd.show();
	    } else if (source == foreground_bt) {
		ColorDialog cd = 
		    new ColorDialog(this, 
		    JCChartBundle.string("jclass.chart.Key187"), foreground_bt);
		cd.show();
	    }
	} catch (Exception e) { 
	    // swallow -- they can enter whatever they like
	}
    }

    /**
     * Static, so every editor shares one hidden fallback Frame, created on first need and reused
     * after that.
     */
    static Frame dialogFrame = null; // in case we need a parent

    /**
     * Return the frame at the root of our component heirachy.
     * If there is no such frame (eg. we're within an applet or some such),
     * then return an invisible frame.
     */
    public Frame findParent() {
	Component parent;
	parent = this;
	// Walks up the getParent chain until it reaches a Frame or the top of the component tree.
	while (parent != null && !(parent instanceof Frame)) {
	    parent = parent.getParent();
	}
	if (parent == null) { // there is no frame -- create an invisible one
	    if (dialogFrame == null) { 
		dialogFrame = new Frame();
	    }
	    parent = dialogFrame;
	}
	return (Frame) parent;
    }

    public void focusGained(FocusEvent ev) {}
    /**
     * Leaving the border-width field commits its text the same way pressing Enter does.
     */
    public void focusLost(FocusEvent ev) {
	checkProperties(ev.getSource());
    }

    /**
     * Render the values of this object into a 
     * String. The String should be parsible by the setAsText method.
     */
    public String getAsText() {
	if (wrap != null) {
	    return wrap.toString();
	} else {
	    return null;
	}
    }

    /**
     * Return a Color to select.  For the ColorEditable interface.
     */
    public Color getColor(Component source) {
	if (source == background_bt) {
	    return wrap.background;
	} else if (source == foreground_bt) {
	    return wrap.foreground;
	}
	// Any source other than the two buttons gets black.
	return Color.black;
    }

    /**
     * Returns a fragment of Java code that can be used to create an 
     * object like the current object.
     */
    public String getJavaInitializationString() {
	// The result is the wrapper's toString wrapped in a constructor call. StringBuffer.append
	// writes "null" if wrap is unset.
	return new StringBuffer("new jclass.chart.AppearanceWrapper(").
	    append(wrap).append(")").toString();
    }

    /**
     * Returns an instance of the Property as an opaque Object.
     */
    public Object getValue() {
	return wrap;
    }

    public void itemStateChanged(ItemEvent ev) {
	checkProperties(ev.getSource());
    }

    /**
     * Stand-alone harness: it tries to load a customizer frame by reflection, falls back to a
     * plain Frame, and leaves 100 by 50 pixels of padding around the editor.
     */
    public static void main(String argv[]) {
	Frame f;
	try { // if it's available, put this in a customizer-ish frame
	    f = (Frame) Class.forName("jclass.chart.customizer.swing.JCustomizerCustomFrame").newInstance();
	} catch (Exception e) {
	    System.out.println(e);
	    f = new Frame();
	}
	AppearanceEditor e = new AppearanceEditor();
	e.setBackground(Color.lightGray);
	e.setValue(new AppearanceWrapper("blue", "30-108-92", true, 
		"", 3, true));
	f.add(e);
	f.pack();
	Dimension d = e.getPreferredSize();
	f.setSize(d.width+100, d.height+50);
	f.show();
    }

    /**
     * Builds three stacked rows: the background and foreground color groups, the border group, and
     * the two checkboxes. Listeners are added only after every control exists, so no event can
     * reach checkProperties while fields are still null.
     */
    protected Panel makePropertyPanel() {
	GroupPanel pn = new GroupPanel(
		JCChartBundle.string("jclass.chart.Key184"));
	pn.setLayout(new GridLayout(3, 1));
	
	background_ch = new Choice();
	foreground_ch = new Choice();
	bordertype_ch = new Choice();

	// Must run before the Choices are filled, because it creates the name arrays they read.
	setEnumArrays();

	for (int i = 0; i < bordertype_names.length; i++) {
	    bordertype_ch.addItem(bordertype_names[i]);
	}

	for (int i = 0; i < color_names.length; i++) {
	    background_ch.addItem(color_names[i]);
	    foreground_ch.addItem(color_names[i]);
	}

	Panel glob_pn = new Panel();
	glob_pn.setLayout(new GridLayout(2, 1));
	GroupPanel top_pn = new GroupPanel(
		JCChartBundle.string("jclass.chart.Key185"));
	top_pn.setLayout(new GridBagLayout());
	GridBagConstraints c = new GridBagConstraints();
	// With gridx RELATIVE and a fixed gridy, each add goes to the right of the previous component
	// on the same row.
	c.gridwidth = 2;
	c.gridx = GridBagConstraints.RELATIVE;
	c.gridy = 0;
	c.anchor = GridBagConstraints.WEST;
	c.insets = new Insets(4, 4, 4, 4);
	top_pn.add(background_ch, c);
	background_bt = new Button(
		JCChartBundle.string("jclass.chart.Key186"));
	top_pn.add(background_bt, c);

	GroupPanel top_pn2 = new GroupPanel(
		JCChartBundle.string("jclass.chart.Key187"));
	top_pn2.setLayout(new GridBagLayout());
	GridBagConstraints c2 = new GridBagConstraints();
	c2.gridwidth = 2;
	c2.gridx = GridBagConstraints.RELATIVE;
	c2.gridy = 0;
	c2.anchor = GridBagConstraints.WEST;
	c2.insets = new Insets(4, 4, 4, 4);
	top_pn2.add(foreground_ch, c2);
	foreground_bt = new Button(
		JCChartBundle.string("jclass.chart.Key186"));
	top_pn2.add(foreground_bt, c2);

	glob_pn.add(top_pn);
	glob_pn.add(top_pn2);
	pn.add(glob_pn);

	GroupPanel mid_pn = new GroupPanel(
		JCChartBundle.string("jclass.chart.Key188"));
	mid_pn.setLayout(new GridBagLayout());
	GridBagConstraints c3 = new GridBagConstraints();
	c3.gridwidth = 2;
	c3.gridx = GridBagConstraints.RELATIVE;
	c3.gridy = 0;
	c3.anchor = GridBagConstraints.WEST;
	c3.insets = new Insets(4, 4, 4, 4);
	Label l3 = new Label(JCChartBundle.string("jclass.chart.Key189"));
	Label l2 = new Label(JCChartBundle.string("jclass.chart.Key190"));

	borderwidth_tf = new TextField(5);

	mid_pn.add(l3, c3);
	mid_pn.add(bordertype_ch, c3);
	// Moves the width label and field onto a second row below the border type.
	c3.gridy++;
	mid_pn.add(l2, c3);
	mid_pn.add(borderwidth_tf, c3);
	// Kept so switchValues can hide the whole border group for a plot area.
	border_pn = mid_pn;
	pn.add(mid_pn);
	
	Panel bot_pn = new Panel();
	showing_cb = new Checkbox(
		JCChartBundle.string("jclass.chart.Key191"));
	axisbounding_cb = new Checkbox(
		JCChartBundle.string("jclass.chart.Key192"));
	bot_pn.setLayout(new GridBagLayout());
	GridBagConstraints c4 = new GridBagConstraints();
	c4.gridwidth = 1;
	c4.gridx = GridBagConstraints.RELATIVE;
	c4.gridy = 0;
	c4.anchor = GridBagConstraints.WEST;
	c4.insets = new Insets(4, 4, 4, 4);
	bot_pn.add(showing_cb, c4);
	c4.gridy++;
	bot_pn.add(axisbounding_cb, c4);
	pn.add(bot_pn);

	add("Center", pn);

	// final stuff
	showing_cb.addItemListener(this);
	axisbounding_cb.addItemListener(this);
	borderwidth_tf.addActionListener(this);
	borderwidth_tf.addFocusListener(this);
	bordertype_ch.addItemListener(this);
	background_ch.addItemListener(this);
	background_bt.addActionListener(this);
	foreground_ch.addItemListener(this);
	foreground_bt.addActionListener(this);

	// Stored so switchValues can relabel the outer group with the wrapper's prefix.
	this_pn = pn;
	return pn;
    }

    /**
     * Keeps the editor at least 200 pixels wide and adds 350 pixels of height.
     */
    public Dimension preferredSize() {
	Dimension d = super.preferredSize();
	d.width = Math.max(d.width, 200);
	d.height += 350;
	return d;
    }

    /**
     * After updating the wrapper, switchValues re-syncs the Choice, so a color outside the table
     * shows as "Custom".
     */
    public void selectColor(Color color, Component source) {
	if (source == background_bt) {
	    wrap.background = color;
	    support.firePropertyChange("", null, null);
	    switchValues();
	} else if (source == foreground_bt) {
	    wrap.foreground = color;
	    support.firePropertyChange("", null, null);
	    switchValues();
	}
    }

    /**
     * Set the current value of the Property from a String by parsing it.
     */
    public void setAsText(String str) throws IllegalArgumentException {
	// The text must parse into exactly six tokens. A token that is not an integer where one is
	// needed is turned into IllegalArgumentException. Boolean tokens become true only for "true"
	// (ignoring case), and anything else becomes false.
	Vector v = BeanTextParser.parse(str);
	if (v.size() != 6) {
	    throw new IllegalArgumentException();
	}
	AppearanceWrapper w = null;
	try {
	    w = new AppearanceWrapper(
			    (String)v.elementAt(0),
			    (String)v.elementAt(1),
		    	    new Boolean((String)v.elementAt(2)).booleanValue(),
			    (String)v.elementAt(3),
		    	    new Integer((String)v.elementAt(4)).intValue(), 
			    new Boolean((String)v.elementAt(5)).booleanValue());
	    setValue(w);
	    support.firePropertyChange("", null, null);
	} catch (Exception e) {
	    throw new IllegalArgumentException();
	}
    }

    protected void setEnumArrays() {
	// Border names are copied into a new array, but the values array is shared by reference with
	// ChartRegion.
	bordertype_names = new String[ChartRegion.border_strings.length];
	System.arraycopy(ChartRegion.border_strings, 0,
	    bordertype_names, 0, ChartRegion.border_strings.length);
	bordertype_vals = ChartRegion.border_values;

	// One slot fewer than color_names, which leaves out the trailing "Custom" entry.
	color_vals = new Color[color_names.length - 1];
	for (int i = 0; i < color_names.length - 1; i++) {
	    color_vals[i] = JCUtilConverter.toColor(color_names[i]);
	}
    }

    /**
     * Set the current value of the Property as an opaque Object.
     */
    public void setValue(Object obj) {
	// A null or wrongly typed object leaves the previous wrapper in place. A default wrapper is
	// made only when none exists yet.
	if (obj != null) {
	    try {
		wrap = (AppearanceWrapper) obj;
	    } catch (ClassCastException e) {}
	}
	if (wrap == null) { 
	    wrap = new AppearanceWrapper();
	}
	switchValues();
    }

    protected void switchValues() {
	if (wrap == null) return;
	int i;

	this_pn.setLabel(wrap.prefix 
	    + " " + JCChartBundle.string("jclass.chart.Key184"));

	// the "showing" checkbox is only offered for chart regions and unknown objects
	if (wrap.thisobj == MultiChart.OBJ_UNKNOWN || wrap.thisobj == MultiChart.OBJ_CHART_REGION) {
	    showing_cb.setState(wrap.showing);
	    showing_cb.show();
	} else {
	    showing_cb.setState(true);
	    showing_cb.hide();
	}

	// a plot area gets axis bounding instead of border settings
	if (wrap.thisobj == MultiChart.OBJ_PLOT_AREA) {
	    axisbounding_cb.show();
	    axisbounding_cb.setState(wrap.axisbounding);
	    // A plot area hides the border group and blanks the width field instead of showing a
	    // width.
	    borderwidth_tf.setText(" ");
	    border_pn.hide();
	} else {
	    axisbounding_cb.setState(true);
	    axisbounding_cb.hide();
	    border_pn.show();
	    borderwidth_tf.setText("" + wrap.borderwidth);
	    // If the border type matches none of the values, the Choice keeps its current selection.
	    for (i = 0; i < bordertype_vals.length; i++) {
		if (wrap.bordertype == bordertype_vals[i]) {
		    bordertype_ch.select(i);
		    break;
		}
	    }
	    
	}

	boolean found = false;
	// Colors are matched with equals against the table. A color with no match selects the last
	// item ("Custom"), and a null color selects index 0.
	if (wrap.background != null) {
	    for (i = 0; i < color_vals.length; i++) {
		if (wrap.background.equals(color_vals[i])) {
		    background_ch.select(i);
		    found = true;
		    break;
		}
	    }
	    if (!found) {
		background_ch.select(background_ch.getItemCount()-1);
	    }
	} else {
	    background_ch.select(0);	    
	}

	found = false;
	if (wrap.foreground != null) {
	    for (i = 0; i < color_vals.length; i++) {
		if (wrap.foreground.equals(color_vals[i])) {
		    foreground_ch.select(i);
		    found = true;
		    break;
		}
	    }
	    if (!found) {
		foreground_ch.select(foreground_ch.getItemCount()-1);
	    }
	} else {
	    foreground_ch.select(0);
	}
    }
}
