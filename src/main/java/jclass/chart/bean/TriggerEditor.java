/*
 * Property editor that edits a TriggerWrapper in place: five Choices set the action for a plain
 * trigger and for each modifier key, and a checkbox sets the allow flag. makePropertyPanel loads
 * the action list from setEnumArrays into every Choice and registers this object as an item
 * listener on all six controls. setValue adopts the wrapper and switchValues shows it in the
 * controls. Each later change reaches checkProperties, which writes the one matching wrapper field
 * and fires a change. setAsText parses six tokens into a new wrapper and passes it through
 * setValue.
 */
package jclass.chart.bean;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import jclass.chart.EventTrigger;
import jclass.chart.JCChartBundle;
import jclass.chart.TriggerWrapper;

/**
 * Property editor for the TriggerWrapper class.
 * @see jclass.chart.TriggerWrapper
 */

public class TriggerEditor extends BaseEditor implements ItemListener, ActionListener, FocusListener
{
    /**
     * All five Choices hold the same items in the same order, so for any of them a selected index
     * maps through action_vals.
     */
    protected Choice norm_ch, shift_ch, ctrl_ch, alt_ch, meta_ch;
    protected Checkbox allow_cb;

    /**
     * Parallel arrays built by setEnumArrays; entry k of a Choice means action_vals[k].
     */
    String[] action_names;
    int[] action_vals;
    /**
     * Edited in place, so changes reach the object that was given to setValue.
     */
    TriggerWrapper wrap = null;


    /**
     * Action, focus-loss and item events all go to checkProperties, which ignores any source it
     * does not recognise.
     */
    public void actionPerformed(ActionEvent evt)
    {
        checkProperties(evt.getSource());
    }

    public void checkProperties(Object obj)
    {
        // Acts on the source control. An exception, such as an index of -1 or a null wrap, drops
        // the update without firing.
        try {
            if (obj == norm_ch) {
                wrap.norm_action = action_vals[norm_ch.getSelectedIndex()];
                support.firePropertyChange("", null, null);
            } else if (obj == shift_ch) {
                wrap.shift_action = action_vals[shift_ch.getSelectedIndex()];
                support.firePropertyChange("", null, null);
            } else if (obj == ctrl_ch) {
                wrap.ctrl_action = action_vals[ctrl_ch.getSelectedIndex()];
                support.firePropertyChange("", null, null);
            } else if (obj == alt_ch) {
                wrap.alt_action = action_vals[alt_ch.getSelectedIndex()];
                support.firePropertyChange("", null, null);
            } else if (obj == meta_ch) {
                wrap.meta_action = action_vals[meta_ch.getSelectedIndex()];
                support.firePropertyChange("", null, null);
            } else if (obj == allow_cb) {
                // Copies the checkbox state directly, so every toggle fires an event.
                wrap.allow = allow_cb.getState();
                support.firePropertyChange("", null, null);
            }
        } catch (Exception e) {
            return;
        }
    }

    public void focusGained(FocusEvent evt) { }

    public void focusLost(FocusEvent evt)
    {
        checkProperties(evt.getSource());
    }

    /**
     * Used to get property information for the custom editor.
     */
    public String getAsText()
    {
	if (wrap != null) return wrap.toString();
	return null;
    }

    /**
     * Return a String specifying how to initialize the Java object
     * being edited.
     */
    public String getJavaInitializationString()
    {
	// A null wrap gives the word null between the parentheses.
	return new StringBuffer("new jclass.chart.TriggerWrapper(").append(wrap).append(")").toString();
    }

    /**
     * Used to get the updated property object.
     */
    public Object getValue()
    {
	return wrap;
    }

    public void itemStateChanged(ItemEvent evt)
    {
        checkProperties(evt.getSource());
    }

    /**
     * Main method for testing the class.
     */
    public static void main(String args[])
    {
        Frame frame = null;
        // Uses the customizer frame when reflection can load it and falls back to a plain Frame.
        // The window is made 100 wider and 50 taller than the editor's preferred size.
        try {
            Class customFrameClass = Class.forName("jclass.chart.customizer.swing.JCustomizerCustomFrame");
            frame = (Frame)customFrameClass.newInstance();
        } catch (Exception e) {
            System.out.println(e);
            frame = new Frame();
        }
	TriggerEditor dlg = new TriggerEditor();
	dlg.setBackground(Color.lightGray);
	dlg.setValue(new TriggerWrapper("","","","","",false));
	frame.add(dlg);
	frame.pack();
	Dimension dim = dlg.getPreferredSize();
	frame.setSize(dim.width+100,dim.height+50);
	frame.show();
    }

    protected Panel makePropertyPanel()
    {
	GroupPanel top_pn = new GroupPanel(JCChartBundle.string("jclass.chart.Key273"));
	top_pn.setLayout(new BorderLayout());

	Container inner1_pn = new Panel();
	inner1_pn.setLayout(new GridBagLayout());
	GridBagConstraints c = new GridBagConstraints();
	// With a RELATIVE x, each add goes to the right of the previous one on the current row, and
	// incrementing gridy starts the next row.
	c.gridwidth = 2;
	c.gridx = GridBagConstraints.RELATIVE;
	c.gridy = 0;
	c.anchor = GridBagConstraints.CENTER;
	c.insets = new Insets(4,4,4,4);

	norm_ch = new Choice();
	shift_ch = new Choice();
	ctrl_ch = new Choice();
	alt_ch = new Choice();
	meta_ch = new Choice();
	setEnumArrays();
	for (int i=0;i<action_names.length;i++) {
	    norm_ch.addItem(action_names[i]);
	    shift_ch.addItem(action_names[i]);
	    ctrl_ch.addItem(action_names[i]);
	    alt_ch.addItem(action_names[i]);
	    meta_ch.addItem(action_names[i]);
	}

	String shift_hint = JCChartBundle.string("jclass.chart.Key277");
	String ctrl_hint = JCChartBundle.string("jclass.chart.Key278");
	String alt_hint = JCChartBundle.string("jclass.chart.Key279");
	Label l1 = new Label(JCChartBundle.string("jclass.chart.Key274")); 
	Label l2 = new Label(JCChartBundle.string("jclass.chart.Key275")); 
	Label l3 = new Label(JCChartBundle.string("jclass.chart.Key215")); 
	Label l4 = new Label(JCChartBundle.string("jclass.chart.Key276")); 
	Label hint1 = new Label(shift_hint);
	Label hint2 = new Label(ctrl_hint);
	Label hint3 = new Label(alt_hint);

	// The first row holds two header labels; each following row pairs a label with one Choice, in
	// the order plain, shift, ctrl, alt, meta.
	inner1_pn.add(l1, c);
	inner1_pn.add(l2, c); c.gridy++;
	inner1_pn.add(l3, c); inner1_pn.add(norm_ch, c); c.gridy++;
	inner1_pn.add(l4, c); inner1_pn.add(shift_ch, c); c.gridy++;
	inner1_pn.add(hint1, c); inner1_pn.add(ctrl_ch, c); c.gridy++;
	inner1_pn.add(hint2, c); inner1_pn.add(alt_ch, c); c.gridy++;
	inner1_pn.add(hint3, c); inner1_pn.add(meta_ch, c);

	top_pn.add("Center",inner1_pn);

	// The allow checkbox sits alone in its own panel along the south edge.
	Container inner2_pn = new Panel();
	inner2_pn.setLayout(new GridBagLayout());
	c = new GridBagConstraints();
	c.gridwidth = 1;
	c.gridx = GridBagConstraints.RELATIVE;
	c.gridy = 0;
	c.anchor = GridBagConstraints.CENTER;
	c.insets = new Insets(4,4,4,4);

	allow_cb = new Checkbox(JCChartBundle.string("jclass.chart.Key280"));
	
	inner2_pn.add(allow_cb, c);

	top_pn.add("South",inner2_pn);
	
	add("Center",top_pn);
	
	norm_ch.addItemListener(this);
	shift_ch.addItemListener(this);
	ctrl_ch.addItemListener(this);
	alt_ch.addItemListener(this);
	meta_ch.addItemListener(this);
	allow_cb.addItemListener(this);
	return top_pn;
    }

    public Dimension preferredSize()
    {
	Dimension prefDim = super.preferredSize();
	// Widens to at least 300 and adds 350 to the height; for example, a base of 250 by 100 becomes
	// 300 by 450.
	prefDim.width = Math.max(prefDim.width,300);
	prefDim.height = prefDim.height + 350;
	return prefDim;
    }

    /**
     * Set property value by parsing a given String.  May raise
     * IllegalArgumentException if either the String is badly formatted
     * or if this kind of property can't be specified as a text string.
     */
    public void setAsText(String text) throws IllegalArgumentException
    {
        Vector sv = BeanTextParser.parse(text);
        // Six tokens are required: five action strings followed by the allow flag.
        if (sv.size() != 6) {
            throw new IllegalArgumentException();
        }
        try {
            // Boolean.valueOf gives true only for "true" in any letter case, so "TRUE" is true and
            // "yes" or "1" is false. Any failure while building the wrapper becomes
            // IllegalArgumentException.
            this.setValue
		(new TriggerWrapper((String)sv.elementAt(0),
				    (String)sv.elementAt(1),
				    (String)sv.elementAt(2),
				    (String)sv.elementAt(3),
				    (String)sv.elementAt(4),
				    Boolean.valueOf((String)sv.elementAt(5)).booleanValue()
				    ));
            // Fires after setValue has refreshed the controls, so listeners see the new wrapper.
            support.firePropertyChange("", null, null);
        } catch (Exception ex) {
            throw new IllegalArgumentException();
        }
    }

    protected void setEnumArrays()
    {
	// Sizing the arrays at length minus one presumes that exactly one entry of trigger_values
	// equals 3.
	action_names = new String[EventTrigger.trigger_values.length - 1];
	action_vals = new int[EventTrigger.trigger_values.length - 1];
	int k = 0;
	// trigger value 3 is left out of the selectable actions
	for (int i=0;i<EventTrigger.trigger_values.length;i++) {
	    // For example, trigger_values of {0,1,2,3,4} would give action_vals of {0,1,2,4}, so
	    // Choice index 3 would mean 4.
	    if (EventTrigger.trigger_values[i] != 3) {
		action_names[k] = EventTrigger.trigger_strings[i];
		action_vals[k] = EventTrigger.trigger_values[i];
		k++;
	    }
	}
    }

    /**
     * To reset the property value to be edited.
     */
    public void setValue(Object valueObj)
    {
	// A value that is not a TriggerWrapper, or a null value, is ignored and the previous wrapper
	// kept; a default wrapper is created only when none exists yet.
	if (valueObj != null) try {
	    this.wrap = (TriggerWrapper)valueObj;
	} catch (ClassCastException cce) {}
	if (this.wrap == null) this.wrap = new TriggerWrapper();
	// Needs makePropertyPanel to have run first, because switchValues writes into its controls.
	this.switchValues();
    }

    protected void switchValues()
    {
	if (this.wrap == null)
	    return;
	// The loop has no break, so if values repeat, the last matching index wins. An action of 3, or
	// any value not offered, leaves that Choice unchanged. Choice.select fires no ItemEvent, so
	// this does not re-enter checkProperties.
	for (int j=0;j<action_vals.length;j++) {
	    if (wrap.norm_action == action_vals[j])
		norm_ch.select(j);
	    if (wrap.shift_action == action_vals[j])
		shift_ch.select(j);
	    if (wrap.ctrl_action == action_vals[j])
		ctrl_ch.select(j);
	    if (wrap.alt_action == action_vals[j])
		alt_ch.select(j);
	    if (wrap.meta_action == action_vals[j])
		meta_ch.select(j);
	}
	// Checkbox.setState fires no ItemEvent either, so the allow flag is not written back.
	allow_cb.setState(wrap.allow);
    }
}
