/*
 * An AWT Panel that is also its own PropertyEditor custom editor. The constructor calls init,
 * which sets a BorderLayout and adds the panel returned by the subclass's makePropertyPanel. This
 * runs before subclass field initializers, while support, a field of this class, is already set.
 * Subclasses override value handling; the defaults here keep an untyped value and ignore text
 * input.
 */
package jclass.chart.bean;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

import jclass.chart.JCChartBundle;

/**
 * Base editor class for other MultiChart component property editors
 * to inherit. 
 */
public abstract class BaseEditor extends Panel
    implements PropertyEditor
{
    protected PropertyChangeSupport support = new PropertyChangeSupport(this);
    Object valueObj = null;

    public BaseEditor() {
        init();
    }

    public void addPropertyChangeListener(PropertyChangeListener plc) {
        support.addPropertyChangeListener(plc);
    }

    public String getAsText() {
        return "Click to edit...";
    }

    public Component getCustomEditor() {
        return this;
    }

    public String getJavaInitializationString() {
        return new StringBuffer("\"")
            .append(valueObj)
            .append("\"")
            .toString();
    }

    /**
     * Null tells callers there is no fixed list of tag values.
     */
    public String [] getTags() {
        return null;
    }

    public Object getValue() {
        return valueObj;
    }

    protected void init() {
        setLayout(new BorderLayout());
        Panel panel = makePropertyPanel();
        if (panel != null) {
            add("Center", panel);
        }
    }

    public boolean isPaintable() {
        return true;
    }

    protected abstract Panel makePropertyPanel();

    /**
     * Draws the bundle text at a baseline that centres its ascent vertically; for a box 20 pixels
     * high with ascent 12, ypos is 4 and the baseline sits 16 below the top.
     */
    public void paintValue(Graphics g, Rectangle bnds) {
        String str = JCChartBundle.string("jclass.chart.Key163");
        if (str == null) {
            str = new String("");
        }
        FontMetrics fm = g.getFontMetrics();
        int ypos = (bnds.height - fm.getAscent())/2;
        g.drawString(str, 
                     bnds.x, 
                     bnds.y + bnds.height - ypos);
    }

    /**
     * Base size; subclasses widen it and add their own height.
     */
    public Dimension preferredSize() {
        return new Dimension(200, 0);
    }

    public void removePropertyChangeListener(PropertyChangeListener plc) {
        support.removePropertyChangeListener(plc);
    }

    public void setAsText(String str) 
        throws IllegalArgumentException
    {

    }

    public void setValue(Object obj) {
        valueObj = obj;
    }

    public boolean supportsCustomEditor() {
        return true;
    }
}
