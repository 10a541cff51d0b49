/*
 * Property editor that edits a TitleWrapper in place through a text field, an adjustment Choice
 * and three font Choices. makePropertyPanel builds the controls, fills them from setEnumArrays and
 * the toolkit's font list, and registers this object as their listener. setValue adopts the
 * wrapper, and switchValues copies its fields into the controls. After that, every action, focus
 * loss or item change goes to checkProperties, which writes the one field that control governs
 * back into the same wrapper and fires a change. setAsText builds a new wrapper from three parsed
 * strings and passes it through setValue.
 */
package jclass.chart.bean;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import jclass.chart.ChartText;
import jclass.chart.JCChartBundle;
import jclass.chart.TitleWrapper;

/**
 * Property editor for the TitleWrapper class.
 * @see jclass.chart.TitleWrapper
 */

public class TitleEditor extends BaseEditor 
    implements ItemListener, ActionListener, FocusListener
{
    protected TextField text_tf;
    protected Choice adjust_ch, fname_ch, fstyle_ch, fsize_ch;
    protected GroupPanel this_pn;
    /**
     * Font names in the same order as fname_ch's items, so a selected index maps straight to a
     * name.
     */
    private String fname_vals[];
    /**
     * Parallel to fstyle_vals: index i of the style Choice means fstyle_vals[i], so "bold" at
     * index 1 maps to Font.BOLD.
     */
    private final static String fstyle_names[] = {"plain","bold","italic"};
    private final static int fstyle_vals[] = {
	Font.PLAIN,
	Font.BOLD, 
	Font.ITALIC};
    /**
     * Point sizes listed in fsize_ch in this order; sizes outside this list cannot be chosen.
     */
    private final static int fsize_vals[] = {3,5,8,10,12,14,18,24,28,30,32,36,48};

    /**
     * Filled by setEnumArrays before the adjustment Choice is populated; names and values are
     * matched by index.
     */
    String[] adjust_names;
    int[] adjust_vals;
    /**
     * Edited in place, so changes made through the controls alter the object that was passed to
     * setValue.
     */
    TitleWrapper wrap = null;


    public void actionPerformed(ActionEvent evt)
    {
        checkProperties(evt.getSource());
    }

    public void checkProperties(Object obj)
    {
        // Acts on whichever control fired. Any exception, such as an index of -1 from an empty
        // Choice or a null wrap, drops the update without an event.
        try {
            if (obj == text_tf) {
                // The text is stored and an event fired even when the text has not changed.
                wrap.text = text_tf.getText();
                support.firePropertyChange("", null, null);
            } else if (obj == adjust_ch) {
                wrap.adjust = adjust_vals[adjust_ch.getSelectedIndex()];
                support.firePropertyChange("", null, null);
            } else if (obj == fname_ch || obj == fstyle_ch || obj == fsize_ch) {
                // Changing any one font Choice rebuilds the whole Font from all three current
                // selections; for example, name index 0 with "italic" and "14" gives new
                // Font(fname_vals[0], Font.ITALIC, 14).
                wrap.font = new Font(fname_vals[fname_ch.getSelectedIndex()],
                    fstyle_vals[fstyle_ch.getSelectedIndex()],
                    fsize_vals[fsize_ch.getSelectedIndex()]);
                support.firePropertyChange("", null, null);
            }
        } catch (Exception e) {
            return;
        }
    }

    public void focusGained(FocusEvent evt) { }

    /**
     * Leaving the text field commits its contents, so typed text is kept even if Enter is never
     * pressed.
     */
    public void focusLost(FocusEvent evt)
    {
        checkProperties(evt.getSource());
    }

    /**
     * Get property information for the custom editor.
     */
    public String getAsText()
    {
	if (this.wrap != null) return wrap.toString();
	return null;
    }

    /**
     * Return a String specifying how to initialize the Java object
     * being edited.
     */
    public String getJavaInitializationString()
    {
	// Uses the wrapper's toString output as the argument text; a null wrap gives the word null.
	return new StringBuffer("new jclass.chart.TitleWrapper(").append(this.wrap).append(")").toString();
    }

    /**
     * Get the updated property object.
     */
    public Object getValue()
    {
	return this.wrap;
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
        // Uses the customizer frame when that class can be loaded by reflection and falls back to
        // a plain Frame otherwise. The window is made 100 wider and 50 taller than the editor's
        // preferred size.
        try {
            Class customFrameClass = Class.forName("jclass.chart.customizer.swing.JCustomizerCustomFrame");
            frame = (Frame)customFrameClass.newInstance();
        } catch (Exception e) {
            System.out.println(e);
            frame = new Frame();
        }
	TitleEditor dlg = new TitleEditor();
	dlg.setBackground(Color.lightGray);
	dlg.setValue(new TitleWrapper("","",""));
	frame.add(dlg);
	frame.pack();
	Dimension dim = dlg.getPreferredSize();
	frame.setSize(dim.width+100,dim.height+50);
	frame.show();
    }
    
    protected Panel makePropertyPanel()
    {
	GroupPanel top_pn = new GroupPanel(JCChartBundle.string("jclass.chart.Key270"));
	top_pn.setLayout(new GridLayout(2,1));

	Container font_pn = new GroupPanel(JCChartBundle.string("jclass.chart.Key196"));
	font_pn.setLayout(new GridBagLayout());
	GridBagConstraints c = new GridBagConstraints();
	c.gridwidth = 6;
	// With a RELATIVE gridx and gridy fixed at 0, each component goes to
	// the right of the previous one on a single row.
	c.gridx = GridBagConstraints.RELATIVE;
	c.gridy = 0;
	c.anchor = GridBagConstraints.WEST;
	c.insets = new Insets(4,4,4,4);

	fname_ch = new Choice();
	fstyle_ch = new Choice();
	fsize_ch = new Choice();
	adjust_ch = new Choice();
	// Font names come from the AWT toolkit at run time, so the list, and with it the mapping from
	// index to name, depends on the platform.
	this.fname_vals = Toolkit.getDefaultToolkit().getFontList();
	// Must run before the loops below, which read adjust_names.
	setEnumArrays();
	for (int i=0;i<fname_vals.length;i++)
	    fname_ch.addItem(fname_vals[i]);
	for (int i=0;i<fstyle_names.length;i++)
	    fstyle_ch.addItem(fstyle_names[i]);
	for (int i=0;i<fsize_vals.length;i++)
	    fsize_ch.addItem(String.valueOf(fsize_vals[i]));
	for (int i=0;i<adjust_names.length;i++)
	    adjust_ch.addItem(adjust_names[i]);

	Label l1 = new Label(JCChartBundle.string("jclass.chart.Key197"));
	Label l2 = new Label(JCChartBundle.string("jclass.chart.Key198"));
	Label l3 = new Label(JCChartBundle.string("jclass.chart.Key199"));
	Label l4 = new Label(JCChartBundle.string("jclass.chart.Key250"));
	Label l5 = new Label(JCChartBundle.string("jclass.chart.Key271"));

	Panel pn1 = new Panel();
	text_tf = new TextField(30);
	
	font_pn.add(l1,c); font_pn.add(fname_ch,c);
	font_pn.add(l2,c); font_pn.add(fstyle_ch,c);
	font_pn.add(l3,c); font_pn.add(fsize_ch,c);
	pn1.setLayout(new GridBagLayout());
	GridBagConstraints d = new GridBagConstraints();
	d.gridwidth = 4;
	d.gridx = GridBagConstraints.RELATIVE;
	d.gridy = 0;
	d.anchor = GridBagConstraints.WEST;
	d.insets = new Insets(4,4,4,4);
	pn1.add(l4, d); pn1.add(text_tf, d);
	pn1.add(l5, d); pn1.add(adjust_ch, d);
	top_pn.add(pn1);
	top_pn.add(font_pn);
	
	add("Center",top_pn);

	text_tf.addActionListener(this);
	text_tf.addFocusListener(this);
	adjust_ch.addItemListener(this);
	fname_ch.addItemListener(this);
	fstyle_ch.addItemListener(this);
	fsize_ch.addItemListener(this);
	// Kept so that switchValues can retitle the group with the wrapper's prefix.
	this_pn = top_pn;
	return top_pn;
    }

    public Dimension preferredSize()
    {
	// Widens to at least 500 and adds 200 to the height; for example, a base of 300 by 120 becomes
	// 500 by 320.
	Dimension prefDim = super.preferredSize();
	prefDim.width = Math.max(prefDim.width,500);
	prefDim.height = prefDim.height + 200;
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
        // Exactly three parsed strings are required. Any other count, or a failure while building
        // the wrapper, comes out as IllegalArgumentException.
        if (sv.size() != 3) {
            throw new IllegalArgumentException();
        }
        try {
            this.setValue(new TitleWrapper((String)sv.elementAt(0),
            (String)sv.elementAt(1), (String)sv.elementAt(2)));
            // Fires after setValue has refreshed the controls, so listeners see the new wrapper.
            support.firePropertyChange("", null, null);
        } catch (Exception ex) {
            throw new IllegalArgumentException();
        }
    }

    protected void setEnumArrays()
    {
	this.adjust_names = ChartText.adjust_strings;
	this.adjust_vals = ChartText.adjust_values;
    }

    /**
     * To reset the property value to be edited.
     */
    public void setValue(Object valueObj)
    {
	// A value that is not a TitleWrapper, or a null value, is ignored and the previous wrapper
	// kept; a default wrapper is created only when none exists yet.
	if (valueObj != null) try {
	    this.wrap = (TitleWrapper)valueObj;
	} catch (ClassCastException cce) {}
	if (this.wrap == null) this.wrap = new TitleWrapper();
	// Needs makePropertyPanel to have run first, because switchValues writes into its controls.
	this.switchValues();
    }

    protected void switchValues()
    {
	if (this.wrap == null)
	    return;
	this_pn.setLabel(wrap.prefix+" "+JCChartBundle.string("jclass.chart.Key272"));
	text_tf.setText(wrap.text);
	// Choice.select fires no ItemEvent, so refreshing the controls does not loop back into
	// checkProperties. An adjust value that is not in adjust_vals leaves the previous selection.
	for (int i=0; i<adjust_vals.length; i++) {
	    if (wrap.adjust == adjust_vals[i]) {
		adjust_ch.select(i);
		break;
	    }
	}
	Font font = wrap.font;
	if (font != null) {
	    // Names match ignoring case; an unknown name leaves the name Choice as it was.
	    for (int i=0; i<fname_vals.length; i++)
		if (font.getName().equalsIgnoreCase(fname_vals[i])) {
		    fname_ch.select(i);
		    break;
		}
	    
	    // Only exact plain, bold or italic values match, so a combined style such as
	    // Font.BOLD|Font.ITALIC (3) selects nothing.
	    for (int i=0; i<fstyle_vals.length; i++)
		if (font.getStyle() == fstyle_vals[i]) {
		    fstyle_ch.select(i);
		    break;
		}
	    
	    // A size that is not in fsize_vals, such as 11, keeps the current size selection.
	    for (int i=0; i<fsize_vals.length; i++)
		if (font.getSize() == fsize_vals[i]) {
		    fsize_ch.select(i);
		    break;
		}
	}
    }
}
