/*
 * Edits a legend's orientation and anchor through two Choices whose item positions match value
 * arrays taken from JCLegend. makePropertyPanel runs from the BaseEditor constructor and builds
 * and fills the choices. setValue installs a LegendWrapper, and switchValues selects the matching
 * items. Item events go to checkProperties, which writes the chosen value into the wrapper and
 * fires an unnamed property change.
 */
package jclass.chart.bean;

import java.awt.Choice;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import jclass.chart.JCChartBundle;
import jclass.chart.JCLegend;
import jclass.chart.LegendWrapper;

public class LegendEditor extends BaseEditor 
    implements ItemListener 
{
    /**
     * Assigned inside makePropertyPanel during the BaseEditor constructor, so these must stay
     * without initializers for their values to survive construction.
     */
    Choice orientation_ch, anchor_ch;
    String [] orientation_names;
    int [] orientation_vals;
    String [] anchor_names;
    int [] anchor_vals;
    LegendWrapper wrap = null;

    /**
     * Maps the selected index through the matching value array into the wrapper and fires a change
     * with null values, which always reaches listeners. A null wrapper or missing selection
     * throws, and the exception is ignored.
     */
    public void checkProperties(Object source) {
        try {
            if (source == orientation_ch) {
                wrap.orientation = 
                    orientation_vals[orientation_ch.getSelectedIndex()];
                if (support != null) {
                    support.firePropertyChange("", null, null);
                }
            } else if (source == anchor_ch) {
                wrap.anchor = 
                    anchor_vals[anchor_ch.getSelectedIndex()];
                if (support != null) {
                    support.firePropertyChange("", null, null);
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }

    public String getAsText() {
        if (wrap != null) {
            return wrap.toString();
        } else {
            return null;
        }
    }

    public String getJavaInitializationString() {
        return new StringBuffer("new jclass.chart.LegendWrapper(")
            .append(wrap)
            .append(")")
            .toString();
    }

    /* (non-Javadoc)
     * @see java.beans.PropertyEditor#getValue()
     */
    public Object getValue() {
        return wrap;
    }

    public void itemStateChanged(ItemEvent evt) {
        checkProperties(evt.getSource());
    }

    /* (non-Javadoc)
     * @see jclass.chart.bean.BaseEditor#makePropertyPanel()
     */
    protected Panel makePropertyPanel() {
        GroupPanel pp = new GroupPanel(JCChartBundle.string("jclass.chart.Key254"));
        pp.setLayout(new GridBagLayout());
        // gridy starts at 0 and is bumped after the first pair, so orientation sits on row 0 and
        // anchor on row 1, each label left of its choice.
        GridBagConstraints g = new GridBagConstraints();
        g.gridwidth = 1;
        g.gridx = GridBagConstraints.RELATIVE;
        g.gridy = 0;
        g.anchor = GridBagConstraints.NORTH;
        g.insets = new Insets(4, 4, 4, 4);

        orientation_ch = new Choice();
        anchor_ch = new Choice();
        // Must precede the loops, which read the name arrays it sets.
        setEnumArrays();

        for (int a = 0; a < orientation_names.length; a++) {
            orientation_ch.addItem(orientation_names[a]);
        }
        for (int a = 0; a < anchor_names.length; a++) {
            anchor_ch.addItem(anchor_names[a]);
        }
        Label orientation_l = 
            new Label(JCChartBundle.string("jclass.chart.Key255"));
        Label anchor_l = 
            new Label(JCChartBundle.string("jclass.chart.Key256"));

        pp.add(orientation_l, g);
        pp.add(orientation_ch, g);
        g.gridy++;
        pp.add(anchor_l, g);
        pp.add(anchor_ch, g);

        orientation_ch.addItemListener(this);
        anchor_ch.addItemListener(this);
        
        add("Center", pp);
        return pp;
    }

    /**
     * BaseEditor gives 200 by 0, so this yields 300 by 200.
     */
    public Dimension preferredSize() {
        Dimension d = super.preferredSize();
        d.width = Math.max(d.width, 300);
        d.height += 200;
        return d;
    }

    public void setAsText(String str) 
        throws IllegalArgumentException 
    {
        // Exactly two strings are required; the count is checked before any wrapper is built.
        Vector v = BeanTextParser.parse(str);
        if (v.size() != 2) {
            throw new IllegalArgumentException();
        }
        // Try and init myself
        LegendWrapper wrapper = null;
        try {
            setValue(new LegendWrapper(
                (String)v.elementAt(0),
                (String)v.elementAt(1)));
            // Notify changes
            support.firePropertyChange("", null, null);
        } catch (Exception e) {
            throw new IllegalArgumentException();
        }
    }

    protected void setEnumArrays() {
        orientation_names = JCLegend.orientation_strings;
        orientation_vals = JCLegend.orientation_values;
        anchor_names = JCLegend.anchor_strings;
        anchor_vals = JCLegend.anchor_values;
    }

    /**
     * A null or wrong-typed argument keeps the current wrapper; a default LegendWrapper is made
     * only when none exists, and then the choices are refreshed.
     */
    public void setValue(Object obj) {
        if (obj != null) {
            try {
                wrap = (LegendWrapper)obj;
            } catch (ClassCastException cce) {
                // ignore
            }
        }
        // ensure that the wrapper is not null
        if (wrap == null) {
            wrap = new LegendWrapper();
        }
        switchValues();
    }

    /**
     * These loops have no break, so if a value occurs twice the last matching item stays selected;
     * an unlisted value leaves the choice unchanged.
     */
    protected void switchValues() {
        if (wrap == null) {
            return;
        }
        int a;
        for (a = 0; a < orientation_vals.length; a++) {
            if (wrap.orientation == orientation_vals[a]) {
                orientation_ch.select(a);
            }
        }
        for (a = 0; a < anchor_vals.length; a++) {
            if (wrap.anchor == anchor_vals[a]) {
                anchor_ch.select(a);
            }
        }
    }
}
