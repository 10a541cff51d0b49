/*
 * Abstract AWT panel that serves as a JavaBeans property editor and is its own custom editor: a
 * titled row of mutually exclusive radio buttons on top, with a panel built by the subclass below.
 * The constructor copies the button names and calls init, which creates the buttons, selects the
 * first one and asks the subclass for its panel through makePropertyPanel. When the user picks a
 * button, itemStateChanged passes it to switchItem, which hands the button's index to the
 * subclass's switchValues. The set...Property helpers parse text from editor fields into arrays
 * the caller owns, and fire an anonymous property change only when the stored entry changes.
 */
package jclass.chart.bean;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

import jclass.chart.JCChartBundle;

public abstract class RadioEditor extends Panel
    implements PropertyEditor, ItemListener
{
    /**
     * Shared by every helper below. Each change is announced with an empty property name and null
     * old and new values, which PropertyChangeSupport still delivers, because it suppresses only
     * events whose old and new values are equal and non-null.
     */
    protected PropertyChangeSupport support = new PropertyChangeSupport(this);
    protected CheckboxGroup radioG;
    protected Checkbox[] radioB;
    /**
     * radioSel is the index last chosen through switchItem and stays -1 until then; numOfRadios
     * records the name count.
     */
    int radioSel = -1, numOfRadios = 0;
    String[] radioNames = null;
    String radioTitle = null, propertyTitle = null;
    /**
     * Held for the bean framework; only setValue, getValue and getJavaInitializationString touch
     * it.
     */
    Object valueObj = null;

    /**
     * radioNames must be non-null and non-empty, because init selects the first button. The names
     * are copied, so later changes to the caller's array do not alter the buttons.
     */
    public RadioEditor(String radioTitle, String[] radioNames)
    {
	this.numOfRadios = radioNames.length;
	this.radioNames = new String[radioNames.length];
	System.arraycopy(radioNames,0,this.radioNames,0,radioNames.length);
	this.radioTitle = radioTitle;
	init();
    }

    public void addPropertyChangeListener(PropertyChangeListener l)
    {
	support.addPropertyChangeListener(l);
    }

    /**
     * Returns the trimmed text, or null for null or all-whitespace input; for example "  12 "
     * gives "12" and "   " gives null.
     */
    public String checkForEmptyString(String inString)
    {
	String outString = (inString==null)? null: inString.trim();
	return (outString==null || outString.length()==0)? null : outString;
    }

    public String getAsText()
    {
	return "Click to edit...";
    }

    public Component getCustomEditor()
    {
	return this;
    }

    /**
     * Quotes the value's string form. StringBuffer.append writes null for a null value, so an
     * unset editor yields the word null in quotes.
     */
    public String getJavaInitializationString()
    {
	return new StringBuffer("\"").append(valueObj).append("\"").toString();
    }

    public String[] getTags()
    {
	return null;
    }

    public Object getValue()
    {
	return this.valueObj;
    }

    protected void init()
    {
	// A null name list leaves the panel empty, with no buttons and no subclass panel.
	if (radioNames==null)
	    return;

	setLayout(new BorderLayout());

	GroupPanel radioPanel = new GroupPanel(this.radioTitle);
	radioPanel.setLayout(new GridLayout(1,radioNames.length));
	
	this.radioG = new CheckboxGroup();
	this.radioB = new Checkbox[radioNames.length];
	for (int i=0;i<radioNames.length;i++) {
	    this.radioB[i] = new Checkbox(this.radioNames[i]);
	    this.radioB[i].setCheckboxGroup(this.radioG);
	    radioPanel.add(this.radioB[i]);
	    this.radioB[i].addItemListener(this);
	}
	// Selecting programmatically fires no ItemEvent, so radioSel stays -1 and switchValues is not
	// run until the user picks a button.
	radioG.setSelectedCheckbox(this.radioB[0]);
	
	add("North",radioPanel);

	// The subclass may return null to have no panel below the buttons.
	Panel pPanel = makePropertyPanel();
	if (pPanel != null) {
	    add("Center",pPanel);
	}	
    }

    public boolean isPaintable()
    {
	return true;
    }

    public void itemStateChanged(ItemEvent e)
    {
        Object src;
                
        if ((src=e.getSource()) instanceof Checkbox) {
            Checkbox cb = (Checkbox)src;
            // Only the SELECTED half of a change is handled; the deselect event for the previously
            // chosen button is ignored.
            if (e.getStateChange() == ItemEvent.SELECTED) {
                if (false)
                    cb.setState(true);
                this.switchItem(cb);
            }
        }
    }

    protected abstract Panel makePropertyPanel();

    public void paintValue(Graphics gfx, Rectangle box)
    {
	String value = JCChartBundle.string("jclass.chart.Key163");
	if (value == null)
	    value = new String("");
	FontMetrics fm = gfx.getFontMetrics();
	// Centres the text vertically by ascent. For example, a box height of 20 and an ascent of 12
	// give y = 4, which puts the baseline at box.y + 16.
	int y = (box.height-fm.getAscent())/2;
	gfx.drawString(value, box.x, box.y+box.height-y);
    }

    public Dimension preferredSize()
    {
	// Fixed width of 200 and a height of zero, which leaves the height to the layout.
	return new Dimension(200,0);
    }

    public void removePropertyChangeListener(PropertyChangeListener l)
    {
	support.removePropertyChangeListener(l);
    }

    public void setAsText(String text) throws IllegalArgumentException
    {
    }

    /**
     * Blank input marks entry idx as default. Any other text must parse as a double, or
     * Double.valueOf throws NumberFormatException to the caller. Both arrays need at least idx+1
     * entries.
     */
    public void setDoubleIsDefProperty(String inString,double dvalues[],boolean ivalues[],int idx)
    {
	String value = checkForEmptyString(inString);
	if (value == null) {
	    if (!ivalues[idx]) { // skip if already set to default
		ivalues[idx] = true; // true==default
		dvalues[idx] = Double.MAX_VALUE; // max value indicates default
		support.firePropertyChange("", null, null);
	    }
	} else {
	    double val = Double.valueOf(value).doubleValue();
	    // Only a different number fires an event; the default flag is cleared together with the
	    // new value.
	    if (val != dvalues[idx]) {
		dvalues[idx] = val;
		ivalues[idx] = false;
		support.firePropertyChange("", null, null);
	    }
	}
    }

    public void setDoubleProperty(String inString, double ivalues[], int idx)
    {
	setDoubleProperty(inString,ivalues,idx,0.0);
    }

    /**
     * Blank input stores def instead of being parsed. For example, with def 0.0 and a current 0.0,
     * an empty field changes nothing and fires nothing, while "2.5" stores 2.5 and fires once.
     */
    public void setDoubleProperty(String inString, double ivalues[], int idx, double def)
    {
	String value = checkForEmptyString(inString);
	double val = (value != null)? Double.valueOf(value).doubleValue(): def;
	if (val != ivalues[idx]) {
	    ivalues[idx] = val;
	    support.firePropertyChange("", null, null);
	}
    }

    public void setIntIsDefProperty(String inString,int[] values,boolean[] isDefs,int idx)
    {
	String value = checkForEmptyString(inString);
	if (value == null) {
	    if (!isDefs[idx]) { // skip if already set to default
		isDefs[idx] = true; // true==default
		values[idx] = Integer.MAX_VALUE; // max value indicates default
		support.firePropertyChange("", null, null);
	    }
	} else {
	    // Non-integer text such as "1.5" throws NumberFormatException from Integer.valueOf.
	    int val = Integer.valueOf(value).intValue();
	    if (val != values[idx]) {
		values[idx] = val;
		isDefs[idx] = false;
		support.firePropertyChange("", null, null);
	    }
	}
    }

    public void setIntProperty(String inString,int[] ivalues,int idx)
    {
	setIntProperty(inString,ivalues,idx,0);
    }

    /**
     * Same rules as the double form; the two-argument overload uses a default of 0.
     */
    public void setIntProperty(String inString,int[] ivalues,int idx,int def)
    {
	String value = checkForEmptyString(inString);
	int val = (value != null)? Integer.valueOf(value).intValue(): def;
	if (val != ivalues[idx]) {
	    ivalues[idx] = val;
	    support.firePropertyChange("", null, null);
	}
    }

    public void setStringIsDefProperty(String inString,String svalues[],boolean ivalues[],int idx)
    {
	String value = checkForEmptyString(inString);
	if (value == null) {
	    if (!ivalues[idx]) { // skip if already set to default
		ivalues[idx] = true; // true==default
		svalues[idx] = ""; // empty string indicates default
		support.firePropertyChange("", null, null);
	    }
	} else if (!value.equals(svalues[idx])) {
		svalues[idx] = value;
		ivalues[idx] = false;
		support.firePropertyChange("", null, null);
	}
    }

    public void setValue(Object value)
    {
	this.valueObj = value;
    }

    /**
     * Always returns 'true'.
     */
    public boolean supportsCustomEditor()
    {
	return true;
    }

    /**
     * Finds the checkbox's index by identity; a checkbox that is not in radioB is ignored, and
     * switchValues is not called.
     */
    protected void switchItem(Checkbox cb)
    {
	if (radioB==null) return;
	for (int i=0;i<radioB.length;i++) {
	    if (cb==radioB[i]) {
		radioSel = i;
		this.switchValues(radioSel);
		break;
	    }
	}
    }

    protected abstract void switchValues(int idx);

}
