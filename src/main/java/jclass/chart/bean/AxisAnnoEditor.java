/*
 * Edits an AxisAnnoWrapper that holds annotation method, rotation, font and gap for each axis. The
 * axis is chosen with radio buttons from RadioEditor. radioSel picks the slot in each wrapper
 * array: checkProperties writes the controls into that slot, and switchValues(radioSel) loads that
 * slot back into the controls. Every edit fires a property change with an empty name and null
 * values.
 */
package jclass.chart.bean;

import java.awt.Choice;
import java.awt.Color;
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

import jclass.chart.AxisAnnoWrapper;
import jclass.chart.JCAxis;
import jclass.chart.JCChartBundle;
import jclass.chart.MultiChart;

/**
 * Axis annotation property editor.
 */
public class AxisAnnoEditor extends RadioEditor
		     implements ItemListener, ActionListener, FocusListener {
    protected Choice annometh_ch;    // axis annotation method
    protected Choice annorot_ch;     // axis annotation rotation
    protected Choice fname_ch;	     // font name
    protected Choice fstyle_ch;      // font style
    protected Choice fsize_ch;       // font size
    protected TextField gap_tf;      // annotation gap

    private String[] fname_vals;
    private static final String[] fstyle_names = {"plain", "bold", "italic"};
    private static final int[] fstyle_vals = {Font.PLAIN, Font.BOLD, Font.ITALIC};
    /**
     * Only these sizes can be chosen; a font of any other size leaves the size Choice unchanged.
     */
    private static final int[] fsize_vals = {3, 5, 8, 10, 12, 14, 18, 24, 28,
					 30, 32, 36, 48};

    String[] annometh_names;
    int[] annometh_vals;
    String[] annorot_names;
    int[] annorot_vals;

    AxisAnnoWrapper wrap = null;
    
    public AxisAnnoEditor() {
	super(MultiChart.AXIS_RADIO_TITLE, MultiChart.AXIS_RADIO_NAMES);
    }

    public void actionPerformed(ActionEvent ev) {
	checkProperties(ev.getSource());
    }

    /**
     * Every branch writes only index radioSel of the matching wrapper array. Exceptions, such as a
     * bad gap value, are caught here and leave the wrapper as it was.
     */
    public void checkProperties(Object source) {
	try { 
	    if (source == annometh_ch) {
		int index = -1;
		if (false) { 
		    annometh_ch.select(index);
		}
		wrap.annometh[radioSel] = 
		    annometh_vals[annometh_ch.getSelectedIndex()];
		support.firePropertyChange("", null, null);
	    } else if (source == annorot_ch) {
		wrap.annorot[radioSel] = 
		    annorot_vals[annorot_ch.getSelectedIndex()];
		support.firePropertyChange("", null, null);
	    } else if (source == fname_ch || 
			source == fstyle_ch || source == fsize_ch) {
		// The Font is rebuilt from all three Choices whenever any one of them changes. For
		// example, choosing 24 keeps the chosen name and style and gives a 24-point font.
		wrap.font[radioSel] = 
		    new Font(fname_vals[fname_ch.getSelectedIndex()],
			fstyle_vals[fstyle_ch.getSelectedIndex()],
			fsize_vals[fsize_ch.getSelectedIndex()]);
		support.firePropertyChange("", null, null);
	    } else if (source == gap_tf) {
		// Passes the gap text, the gap array, the axis index and the default to setIntProperty,
		// then reloads the controls from the wrapper.
		setIntProperty(gap_tf.getText(), wrap.gap,
			radioSel, wrap.gap_def);
	       	switchValues(radioSel);
	    }
	} catch (Exception e) { 
	    // swallow -- they can enter whatever they like
	}
    }

    public void focusGained(FocusEvent ev) {}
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
     * Returns a fragment of Java code that can be used to create an 
     * object like the current object.
     */
    public String getJavaInitializationString() {
	return new StringBuffer("new jclass.chart.AxisAnnoWrapper(").
	    append(wrap).append(")").toString();
    }

    /**
     * Returns an instance of the Property as an opaque Object.
     */
    public Object getValue() {
	return wrap;
    }

    public void itemStateChanged(ItemEvent ev) {
	// Only Choice sources reach checkProperties, so checkbox events, such as from the radio group,
	// go only to the superclass handler.
	super.itemStateChanged(ev);
	Object source;
	if ((source = ev.getSource()) instanceof java.awt.Choice) {
	    checkProperties(source);
	}
    }

    /**
     * Stand-alone harness that builds a sample wrapper from four strings and shows the editor. It
     * falls back to a plain Frame if the customizer frame class cannot be loaded.
     */
    public static void main(String argv[]) {
	Frame f;
	try { // if it's available, put this in a customizer-ish frame
	    f = (Frame) Class.forName("jclass.chart.customizer.swing.JCustomizerCustomFrame").newInstance();
	} catch (Exception e) {
	    System.out.println(e);
	    f = new Frame();
	}
	AxisAnnoEditor e = new AxisAnnoEditor();
	e.setBackground(Color.lightGray);
	e.setValue(new AxisAnnoWrapper("(x1 value_labels)(x2 value)" +
		"(y1 time_labels)(y2 value_labels)",
		"", "", "(x1 0)(x2 3)(y1 2)(y2 4)"));
	f.add(e);
	f.pack();
	Dimension d = e.getPreferredSize();
	f.setSize(d.width+100, d.height+50);
	f.show();
    }

    /**
     * The upper row holds method, rotation and gap; the lower group holds font name, style and
     * size. Listeners are added only after all controls exist.
     */
    protected Panel makePropertyPanel() {
	GroupPanel pn = new GroupPanel(
		JCChartBundle.string("jclass.chart.Key195"));
	pn.setLayout(new GridLayout(2, 1));

	Panel bot_pn = new GroupPanel(
		JCChartBundle.string("jclass.chart.Key196"));
	bot_pn.setLayout(new GridBagLayout());
	GridBagConstraints c = new GridBagConstraints();
	c.gridwidth = 6;
	c.gridx = GridBagConstraints.RELATIVE;
	c.gridy = 0;
	c.anchor = GridBagConstraints.WEST;
	c.insets = new Insets(4, 4, 4, 4);
	Panel top_pn = new Panel();
	top_pn.setLayout(new GridBagLayout());
	GridBagConstraints c2 = new GridBagConstraints();
	c2.gridwidth = 6;
	c2.gridx = GridBagConstraints.RELATIVE;
	c2.gridy = 0;
	c2.anchor = GridBagConstraints.WEST;
	c2.insets = new Insets(4, 4, 4, 4);

	fname_ch = new Choice();
	fstyle_ch = new Choice();
	fsize_ch = new Choice();
	annometh_ch = new Choice();
	annorot_ch = new Choice();

	// The font-name Choice lists the toolkit's font names in order, so a selected index also
	// indexes fname_vals.
	fname_vals = Toolkit.getDefaultToolkit().getFontList();
	setEnumArrays();

	for (int i = 0; i < fname_vals.length; i++) {
	    fname_ch.addItem(fname_vals[i]);
	}

	for (int i = 0; i < fstyle_names.length; i++) {
	    fstyle_ch.addItem(fstyle_names[i]);
	}
	for (int i = 0; i < fsize_vals.length; i++) {
	    fsize_ch.addItem(String.valueOf(fsize_vals[i]));
	}

	for (int i = 0; i < annometh_names.length; i++) {
	    annometh_ch.addItem(annometh_names[i]);
	}

	for (int i = 0; i < annorot_names.length; i++) {
	    annorot_ch.addItem(annorot_names[i]);
	}

	Label l3 = new Label(JCChartBundle.string("jclass.chart.Key197"));
	Label l2 = new Label(JCChartBundle.string("jclass.chart.Key198"));
	Label l1 = new Label(JCChartBundle.string("jclass.chart.Key199"));
	Label l4 = new Label(JCChartBundle.string("jclass.chart.Key200"));
	Label l5 = new Label(JCChartBundle.string("jclass.chart.Key201"));
	Label l6 = new Label(JCChartBundle.string("jclass.chart.Key202"));

	gap_tf = new TextField(5);

	bot_pn.add(l3, c);
	bot_pn.add(fname_ch, c);
	bot_pn.add(l2, c);
	bot_pn.add(fstyle_ch, c);
	bot_pn.add(l1, c);
	bot_pn.add(fsize_ch, c);
	top_pn.add(l4, c2);
	top_pn.add(annometh_ch, c2);
	top_pn.add(l5, c2);
	top_pn.add(annorot_ch, c2);
	top_pn.add(l6, c2);
	top_pn.add(gap_tf, c2);

	pn.add(top_pn);
	pn.add(bot_pn);

	add("Center", pn);

	// final stuff
	fname_ch.addItemListener(this);
	fstyle_ch.addItemListener(this);
	fsize_ch.addItemListener(this);
	annometh_ch.addItemListener(this);
	annorot_ch.addItemListener(this);
	gap_tf.addActionListener(this);
	gap_tf.addFocusListener(this);

	return pn;
    }

    /**
     * Keeps the editor at least 500 pixels wide and adds 250 pixels of height.
     */
    public Dimension preferredSize() {
	Dimension d = super.preferredSize();
	d.width = Math.max(d.width, 500);
	d.height += 250;
	return d;
    }

    /**
     * Set the current value of the Property from a String by parsing it.
     */
    public void setAsText(String str) throws IllegalArgumentException {
	// The text must parse into exactly four tokens, and any failure to build the wrapper is
	// reported as IllegalArgumentException.
	Vector v = BeanTextParser.parse(str);
	if (v.size() != 4) {
	    throw new IllegalArgumentException();
	}
	AxisAnnoWrapper w = null;
	try {
	    w = new AxisAnnoWrapper(
			    (String)v.elementAt(0),
			    (String)v.elementAt(1),
			    (String)v.elementAt(2),
			    (String)v.elementAt(3));
	    setValue(w);
	    support.firePropertyChange("", null, null);
	} catch (Exception e) {
	    throw new IllegalArgumentException();
	}
    }

    protected void setEnumArrays() {
	// Method names are copied into a new array, while the rotation arrays are used directly from
	// JCAxis.
	annometh_names = new String[JCAxis.annotationMethod_strings.length];
	System.arraycopy(JCAxis.annotationMethod_strings, 0,
	    annometh_names, 0, JCAxis.annotationMethod_strings.length);
	annometh_vals = JCAxis.annotationMethod_values;

	annorot_names = JCAxis.annRotation_strings;
	annorot_vals = JCAxis.annRotation_values;
    }

    /**
     * Set the current value of the Property as an opaque Object.
     */
    public void setValue(Object obj) {
	if (obj != null) {
	    try {
		wrap = (AxisAnnoWrapper) obj;
	    } catch (ClassCastException e) {}
	}
	if (wrap == null) { 
	    // A new default wrapper is sized to the number of radio buttons, so each axis gets its own
	    // slot.
	    wrap = new AxisAnnoWrapper(numOfRadios);
	}
	switchItem(radioG.getSelectedCheckbox());
    }

    protected void switchValues(int radioSel) {
	// A negative index means no axis is selected, so the controls keep their current values.
	if (radioSel < 0 || wrap == null) return;
	int i;
	for (i = 0; i < annometh_vals.length; i++) {
	    if (wrap.annometh[radioSel] == annometh_vals[i]) {
		annometh_ch.select(i);
		break;
	    }
	}
	for (i = 0; i < annorot_vals.length; i++) {
	    if (wrap.annorot[radioSel] == annorot_vals[i]) {
		annorot_ch.select(i);
		break;
	    }
	}

	// A null font leaves the three font Choices as they are. Names match ignoring case. Styles are
	// matched exactly, so a bold-italic font matches no entry and the style Choice keeps its
	// selection.
	Font f = wrap.font[radioSel];
	if (f != null) {
	    for (i = 0; i < fname_vals.length; i++) {
		if (f.getName().equalsIgnoreCase(fname_vals[i])) {
		    fname_ch.select(i);
		    break;
		}
	    }

	    for (i = 0; i < fstyle_vals.length; i++) {
		if (f.getStyle() == fstyle_vals[i]) {
		    fstyle_ch.select(i);
		    break;
		}
	    }

	    for (i = 0; i < fsize_vals.length; i++) {
		if (f.getSize() == fsize_vals[i]) {
		    fsize_ch.select(i);
		    break;
		}
	    }
	}
	gap_tf.setText(wrap.gap[radioSel] + "");
    }
}
