package jclass.chart.bean;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.StringTokenizer;
import java.util.Vector;

import jclass.chart.AxisPointLabelWrapper;
import jclass.chart.JCChartBundle;
import jclass.chart.MultiChart;

/**
* AxisPointLabelEditor is a bean customizer for the AxisPointLabelWrapper class.
**/

public class AxisPointLabelEditor extends RadioEditor 
					implements TextListener {
	protected TextArea		pointlabels_ta;

	public static final String  	explanation = JCChartBundle.string("jclass.chart.Key227");

	String				editString;

// instance data
	AxisPointLabelWrapper	wrap			= null;

// constructors
	public AxisPointLabelEditor() {
		super(MultiChart.AXIS_RADIO_TITLE, MultiChart.AXIS_RADIO_NAMES);
	}

/** checkProperties:
    This method compares the property values in the AxisWrapper
    with the values in the editor, and changes them accordingly.
*/
    public void checkProperties(Object o) {
	try {
	    if (o == pointlabels_ta) {
		// need to remove comments
		editString = pointlabels_ta.getText();
		// Both '\n' and '\r' are delimiters, so empty lines never become tokens and charAt(0)
		// always has a character.
		StringTokenizer	st = new StringTokenizer(editString, "\n\r");
		StringBuffer	mls = new StringBuffer();
		boolean		first = true;

		while (st.hasMoreTokens()) {
		    String	line = st.nextToken();

		    // Lines starting with '#' are dropped. "#a\r\nb\nc" is stored as "b\nc".
		    if (line.charAt(0) == '#')
			continue;
		    // Kept lines are joined with '\n' and get no trailing newline.
		    if (first)
			first = false;
		    else
			mls.append('\n');
		    mls.append(line);
		}

		// Stored for the selected axis and fired on every text change, one per keystroke.
		wrap.pointlabels[radioSel] = mls.toString();
                support.firePropertyChange("", null, null);
	    }
	} catch  (Exception e) {
	}
    }

/*
    This returns a string representation of this object
    suitable for examining visually.
*/

public String getAsText() {
    if (wrap != null)
	return wrap.toString();
    else
	return null;
}

/*
    This returns a java code fragement corresponding to an 
    initialization of this object.
*/

public String getJavaInitializationString() {
    return new StringBuffer("new ").
		append("jclass.chart.AxisPointLabelWrapper").
		append("(").append(wrap).append(")").
		toString();
}

public Object getValue() {
    return wrap;
}

protected void init() {
	super.init();
	// The second and fourth radio entries stay disabled, so their point labels cannot be selected
	// for editing.
	radioB[1].setEnabled(false);
	radioB[3].setEnabled(false);
}

public static void main(String arg[]) {    
    Frame f;
    try {
	f = (Frame)Class.forName("jclass.chart.customizer.swing.JCustomizerCustomFrame").newInstance();
    } catch (Exception e) {
	System.out.println(e);
	f = new Frame();
    }

    AxisPointLabelEditor d = new AxisPointLabelEditor();
    d.setBackground(Color.lightGray);
    d.setValue(new AxisPointLabelWrapper(""));
    f.add(d);
    f.pack();
    Dimension	dm = d.getPreferredSize();
    f.setSize(dm.width + 100, dm.height + 50);
    f.show();
}

protected Panel makePropertyPanel() {
	GroupPanel p = new GroupPanel(
			JCChartBundle.string("jclass.chart.Key228"));
	p.setLayout(new GridLayout(1, 1));

	pointlabels_ta = new TextArea(explanation);

	p.add(pointlabels_ta);

	add("Center",p);
	
	pointlabels_ta.addTextListener(this);

	return p;
}

/** return preferred size
*/
public Dimension	preferredSize() {
    Dimension	lsize = super.preferredSize();

    lsize.width = Math.max(lsize.width, 400);
    lsize.height += 250;
    return lsize;
}

/*
    This causes the editor to initialize itself from a 
    string similar to that produced by getAsText.
*/

public void setAsText(String s) throws IllegalArgumentException {
    Vector	v;
    Object	o = null;

    v = BeanTextParser.parse(s);
    if (v.size() != 1)
	throw new IllegalArgumentException();

    try {
	setValue(new AxisPointLabelWrapper((String)v.elementAt(0)));
	support.firePropertyChange("", null, null);
    } catch (Exception e) {
	throw new IllegalArgumentException();
    }
}

public void setValue(Object o) {
    if (o != null) {
	try {
	    wrap = (AxisPointLabelWrapper) o;
	}
	catch (ClassCastException e) { }
    }
    if (wrap == null)
	wrap = new AxisPointLabelWrapper(numOfRadios);
    switchItem(radioG.getSelectedCheckbox());
}

/** switchValues:
    This method switches the values of the elements to the values
    appropriate for the selected axis.
*/
protected void switchValues(int sel) {
    if (sel < 0 || wrap == null)
	return;

    // The explanation always heads the text, followed by a newline and then any stored labels.
    StringBuffer    sb = new StringBuffer(explanation);

    sb.append('\n');
    if (wrap.pointlabels[sel] != null)
	sb.append(wrap.pointlabels[sel]);

    editString = sb.toString();
		
    pointlabels_ta.setText(editString);
}
/** textValueChanged:
    This method receives events generated by the text area
    and checks the changed values.
*/
public void textValueChanged(TextEvent evt)
{
	checkProperties( evt.getSource() );
}
}
