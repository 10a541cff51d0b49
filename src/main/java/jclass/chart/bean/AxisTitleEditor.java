/*
 * Edits a set of axis titles, one per radio entry, held in an AxisTitleWrapper as parallel arrays
 * of text, rotation, placement, a placement-is-default flag and font. makePropertyPanel builds the
 * controls once during construction. setValue installs a wrapper, and switchValues copies the
 * entry at the selected index into the controls. Item, action and focus events all end in
 * checkProperties, which writes the changed control's value back into the entry at radioSel and
 * fires an unnamed property change. Each Choice's item positions match a value array, so a
 * selected index maps straight to a stored value.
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

import jclass.chart.AxisTitleWrapper;
import jclass.chart.ChartText;
import jclass.chart.JCAxisTitle;
import jclass.chart.JCChartBundle;
import jclass.chart.MultiChart;

public class AxisTitleEditor
    extends RadioEditor
    implements ItemListener, ActionListener, FocusListener 
{
    protected TextField text_tf;
    protected Choice rotation_ch, placement_ch;
    protected Choice fname_ch, fstyle_ch, fsize_ch;
    /**
     * Font names from the toolkit, in the same order as the items of fname_ch, so an index into
     * one is an index into the other.
     */
    private String [] fname_vals; // fixed during initialization
    /**
     * Item labels for fstyle_ch; position a corresponds to fstyle_vals[a].
     */
    private static final String [] fstyle_names = 
        { "plain", "bold", "italic" };
    private static final int [] fstyle_vals = 
        { Font.PLAIN, Font.BOLD, Font.ITALIC };
    
    /**
     * Point sizes offered by fsize_ch; a font whose size is not listed leaves fsize_ch on its
     * previous item in switchValues.
     */
    private static final int [] fsize_vals =
        { 3, 5, 8, 10, 12, 14, 18, 24, 28, 30, 32, 36, 48 };

    /**
     * Filled by setEnumArrays; rotation_names[a] labels rotation_ch item a, and rotation_vals[a]
     * is the value stored for it.
     */
    String [] rotation_names;
    int [] rotation_vals;
    /**
     * placement_ch holds these names plus one trailing default item whose index equals
     * placement_vals.length, so the names and values are expected to have the same length.
     */
    String [] placement_names;
    int [] placement_vals;

    AxisTitleWrapper wrap = null;

    public AxisTitleEditor() {
        super(MultiChart.AXIS_RADIO_TITLE, MultiChart.AXIS_RADIO_NAMES);
    }

    public void actionPerformed(ActionEvent evt) {
        checkProperties(evt.getSource());
    }

    /**
     * Writes the value of the control that raised the event into the wrapper entry at radioSel. It
     * then fires a change with null old and new values, which PropertyChangeSupport always
     * delivers. Any exception, such as a null wrapper or a choice with no selection (index -1), is
     * swallowed and nothing is fired.
     */
    public void checkProperties(Object source) {
        try {
            if (source == text_tf) {
                wrap.text[radioSel] = text_tf.getText();
                support.firePropertyChange("", null, null);
            } else if (source == rotation_ch) {
                wrap.rotation[radioSel] = 
                    rotation_vals[rotation_ch.getSelectedIndex()];
                support.firePropertyChange("", null, null);
            } else if (source == placement_ch) {
                int place_sel = placement_ch.getSelectedIndex();
                // An index past the value array is the trailing default item: with five placement
                // values, index 5 marks the entry as default instead of storing a value.
                if (place_sel >= placement_vals.length) {
                    // User selected default placement
                    if (!wrap.placement_isdef[radioSel]) {
                        wrap.placement_isdef[radioSel] = true;
                        support.firePropertyChange("", null, null);
                    }
                } else if (wrap.placement_isdef[radioSel] ||
                        wrap.placement[radioSel] != placement_vals[place_sel]) {
                    // Reached only when the entry was on default or held another value, so an
                    // unchanged placement fires nothing; the flag is cleared because an explicit
                    // value now applies.
                    wrap.placement[radioSel] = placement_vals[place_sel];
                    wrap.placement_isdef[radioSel] = false;
                    support.firePropertyChange("", null, null);
                }
            } else if (source == fname_ch ||
                       source == fstyle_ch ||
                       source == fsize_ch) {
                // A change in any one of the three font choices rebuilds the whole Font from all
                // three current selections, so name, style and size are written together.
                wrap.font[radioSel] = new Font
                    (fname_vals[fname_ch.getSelectedIndex()],
                     fstyle_vals[fstyle_ch.getSelectedIndex()],
                     fsize_vals[fsize_ch.getSelectedIndex()]);
                support.firePropertyChange("", null, null);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    public void focusGained(FocusEvent evt) { }

    /**
     * Losing focus commits the text field, so typed text reaches the wrapper even without Enter,
     * which arrives through actionPerformed.
     */
    public void focusLost(FocusEvent evt) {
        checkProperties(evt.getSource());
    }

    public String getAsText() {
        if (wrap != null) {
            return wrap.toString();
        } else {
            return null;
        }
    }

    /**
     * Embeds the wrapper's toString output as the constructor arguments; with no wrapper yet, the
     * argument text is null.
     */
    public String getJavaInitializationString() {
        return new StringBuffer("new jclass.chart.AxisTitleWrapper(")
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

    /**
     * The superclass sees the event first; only Choice sources go on to checkProperties, since the
     * text field reports through action and focus events.
     */
    public void itemStateChanged(ItemEvent evt) {
        super.itemStateChanged(evt);
        
        Object source;
        if ((source = evt.getSource()) instanceof Choice) {
            checkProperties(source);
        }
    }

    /**
     * Stand-alone preview: creates the customizer frame class by reflection, falls back to a plain
     * Frame on any failure, then shows the editor with an empty four-string wrapper.
     */
    public static void main(String [] args) {
        Frame frame;
        try {
            Class cls = 
                Class.forName("jclass.chart.customizer.swing.JCustomizerCustomFrame");
            frame = (Frame)cls.newInstance();
        } catch (Exception e) {
            System.out.println(e);
            frame = new Frame();
        }

        AxisTitleEditor axes = new AxisTitleEditor();
        axes.setBackground(Color.lightGray);
        axes.setValue(new AxisTitleWrapper("", "", "", ""));
        frame.add(axes);
        frame.pack();
        Dimension d = axes.getPreferredSize();
        // The frame is the preferred size plus a margin; for example, 400 by 300 becomes 500 by
        // 350.
        frame.setSize(d.width + 100, d.height + 50);
		    frame.show();
    }

    /* (non-Javadoc)
     * @see jclass.chart.bean.BaseEditor#makePropertyPanel()
     */
    protected Panel makePropertyPanel() {
        // Runs from RadioEditor's constructor, before this class's field initializers. The controls
        // and arrays set here must stay without initializers, or they would be reset afterwards.
        GroupPanel pp = new GroupPanel(JCChartBundle.string("jclass.chart.Key249"));
        // Two rows: the text, rotation and placement controls on top, and the font group below.
        pp.setLayout(new GridLayout(2, 1));
        Container left = new GroupPanel(JCChartBundle.string("jclass.chart.Key196"));
        left.setLayout(new GridBagLayout());
        GridBagConstraints g1 = new GridBagConstraints();
        // With gridy fixed at 0 and gridx RELATIVE, each component added with g1 lands on one row,
        // left to right; g2 and g3 below follow the same pattern.
        g1.gridwidth = 6;
        g1.gridx = GridBagConstraints.RELATIVE;
        g1.gridy = 0;
        g1.anchor = GridBagConstraints.WEST;
        g1.insets = new Insets(4, 4, 4, 4);

        Panel tp = new Panel();
        Panel tp1 = new Panel();
        Panel tp2 = new Panel();
        
        tp.setLayout(new GridLayout(2,1));
        tp1.setLayout(new GridBagLayout());
        GridBagConstraints g2 = new GridBagConstraints();
        g2.gridwidth = 2;
        g2.gridx = GridBagConstraints.RELATIVE;
        g2.gridy = 0;
        g2.anchor = GridBagConstraints.WEST;
        g2.insets = new Insets(4, 4, 4, 4);
        tp2.setLayout(new GridBagLayout());
        GridBagConstraints g3 = new GridBagConstraints();
        g3.gridwidth = 4;
        g3.gridx = GridBagConstraints.RELATIVE;
        g3.gridy = 0;
        g3.anchor = GridBagConstraints.WEST;
        g3.insets = new Insets(4, 4, 4, 4);

        // Create the choices
        fname_ch = new Choice();
        fstyle_ch = new Choice();
        fsize_ch = new Choice();
        rotation_ch = new Choice();
        placement_ch = new Choice();
    
        // Set choice items
        fname_vals = Toolkit.getDefaultToolkit().getFontList();
        // Must run before the loops below, which read the name arrays it fills.
        setEnumArrays();
        int a;
        for (a = 0; a < fname_vals.length; a++) {
            fname_ch.addItem(fname_vals[a]);
        }
        for (a = 0; a < fstyle_names.length; a++) {
            fstyle_ch.addItem(fstyle_names[a]);
        }
        for (a = 0; a < fsize_vals.length; a++) {
            fsize_ch.addItem(String.valueOf(fsize_vals[a]));
        }
        for (a = 0; a < rotation_names.length; a++) {
            rotation_ch.addItem(rotation_names[a]);
        }
        for (a = 0; a < placement_names.length; a++) {
            placement_ch.addItem(placement_names[a]);
        }
        // The default item comes last, so its index is placement_names.length, the position
        // checkProperties and switchValues treat as default placement.
        placement_ch.addItem(JCChartBundle.string("jclass.chart.Key219"));

        Label fname_l = new Label(JCChartBundle.string("jclass.chart.Key197"));
        Label fstyle_l = new Label(JCChartBundle.string("jclass.chart.Key198"));
        Label fsize_l = new Label(JCChartBundle.string("jclass.chart.Key199"));
        Label text_l = new Label(JCChartBundle.string("jclass.chart.Key250"));
        Label rotation_l = new Label(JCChartBundle.string("jclass.chart.Key201"));
        Label placement_l = new Label(JCChartBundle.string("jclass.chart.Key222"));

        text_tf = new TextField(30);

        // Add all comps/constraints
        left.add(fname_l, g1);
        left.add(fname_ch, g1);
        left.add(fstyle_l, g1);
        left.add(fstyle_ch, g1);
        left.add(fsize_l, g1);
        left.add(fsize_ch, g1);
        tp1.add(text_l, g2);
        tp1.add(text_tf, g2);
        tp2.add(rotation_l, g3);
        tp2.add(rotation_ch, g3);
        tp2.add(placement_l, g3);
        tp2.add(placement_ch, g3);
        tp.add(tp1);
        tp.add(tp2);
        pp.add(tp);
        pp.add(left);
        add("Center", pp);

        // Add listeners
        text_tf.addActionListener(this);
        // Text is committed on Enter or on focus loss, while the choices commit on every item
        // change.
        text_tf.addFocusListener(this);
        fname_ch.addItemListener(this);
        fstyle_ch.addItemListener(this);
        fsize_ch.addItemListener(this);
        rotation_ch.addItemListener(this);
        placement_ch.addItemListener(this);

        return pp;
    }

    /**
     * Width is at least 400 and height is the superclass height plus 250; for example, 200 by 40
     * becomes 400 by 290.
     */
    public Dimension preferredSize() {
        Dimension d = super.preferredSize();
        d.width = Math.max(d.width, 400);
        d.height += 250;
        return d;
    }

    public void setAsText(String str) 
        throws IllegalArgumentException 
    {
        // The text must parse into exactly four strings, as in a,b,c,d; any other count is
        // rejected before a wrapper is built.
        Vector v = BeanTextParser.parse(str);
        if (v.size() != 4) {
            throw new IllegalArgumentException();
        }
        // Try and init myself
        AxisTitleWrapper wrapper = null;
        try {
            setValue(new AxisTitleWrapper(
                (String)v.elementAt(0),
                (String)v.elementAt(1),
                (String)v.elementAt(2),
                (String)v.elementAt(3)));
            // Notify changes
            support.firePropertyChange("", null, null);
        } catch (Exception e) {
            // Any failure while building or installing the wrapper surfaces as
            // IllegalArgumentException.
            throw new IllegalArgumentException();
        }
    }

    protected void setEnumArrays() {
        this.rotation_names = ChartText.rotation_strings;
        this.rotation_vals = ChartText.rotation_values;
        this.placement_names = JCAxisTitle.anchor_strings;
        this.placement_vals = JCAxisTitle.anchor_values;
    }

    /**
     * A null or wrong-typed argument keeps the current wrapper; a default sized by numOfRadios is
     * created only when none exists. The selected radio checkbox is then handed to switchItem.
     */
    public void setValue(Object obj) {
        if (obj != null) {
            try {
                wrap = (AxisTitleWrapper)obj;
            } catch (ClassCastException cce) {
                // ignore
            }
        }
        // ensure that the wrapper is not null
        if (wrap == null) {
            wrap = new AxisTitleWrapper(numOfRadios);
        }
        switchItem(radioG.getSelectedCheckbox());
    }

    /**
     * Each loop selects the first matching value and stops; a value missing from the list leaves
     * that control on its previous item.
     */
    protected void switchValues(int index) {
        if (index < 0 || wrap == null) {
            return;
        }
 
        // Set everything according to the index
        text_tf.setText(wrap.text[index]);
        int a;
        for (a = 0; a < rotation_vals.length; a++) {
            if (wrap.rotation[index] == rotation_vals[a]) {
                rotation_ch.select(a);
                break;
            }
        }
        for (a = 0; a < placement_vals.length; a++) {
            if (wrap.placement[index] == placement_vals[a]) {
                placement_ch.select(a);
                break;
            }
        }
        // The default flag overrides the stored placement by selecting the trailing item at index
        // placement_vals.length.
        if (wrap.placement_isdef[index]) {
            placement_ch.select(placement_vals.length);
        }
        // A null font leaves all three font choices unchanged; names are matched
        // case-insensitively against the toolkit list.
        Font f = wrap.font[index];
        if (f != null) {
            for (a = 0; a < fname_vals.length; a++) {
                if (f.getName().equalsIgnoreCase(fname_vals[a])) {
                    fname_ch.select(a);
                    break;
                }
            }
            for (a = 0; a < fstyle_vals.length; a++) {
                if (f.getStyle() == fstyle_vals[a]) {
                    fstyle_ch.select(a);
                    break;
                }
            }
            for (a = 0; a < fsize_vals.length; a++) {
                if (f.getSize() == fsize_vals[a]) {
                    fsize_ch.select(a);
                    break;
                }
            }
        }
    }
}
