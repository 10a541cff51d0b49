package jclass.chart;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This class is responsible for initializing the following fields:
 * View3D Depth, View3D Elevation, and View3D Rotation.  This editor
 * graphically displays the value of the View3D properties.  The editor
 * allows the programmer to select appropriate View3D values using either
 * the graphical representation, placing the mouse over the colored region
 * and dragging the mouse, or by simply typing in numeric values.
 *
 * @see JCChart
 */

public class View3DEditor extends JPanel
    implements PropertyEditor, ActionListener {

    /* This handles PropertyChangeListeners. */
    protected PropertyChangeSupport support = new PropertyChangeSupport(this);

    /*
     *  The following instance variables are used to hold the values of the
     *  "Depth", "Elevation", and "Rotation" properties.
     */
    protected JTextField textDepth;
    protected JTextField textElevation;
    protected JTextField textRotation;
    protected JCheckBox cbDepth;

    /*
     *  This class is responsible for the "cube" display.
     */
    protected View3DCube cube;

    /*
     *  This is the property value's internal representation.
     */
    String selectedView;

    /**
     *  Creates a new View3DEditor instance.
     */
    public View3DEditor() {
        init();
    }

    /**
     *  Used to handle the events of typing into the text fields.
     *  @param e The ActionEvent that caused this method to be called.
     */
    public void actionPerformed(ActionEvent e) {
        // Pressing Enter in a field rebuilds the value with clamping, but without bumping zero
        // depth or angles.
        if (e.getSource() instanceof JTextField) {
            JTextField tf = (JTextField) e.getSource();
            if (tf == null) {
                return;
            }
            setSelectedValue(false);
        }

    }

    /**
     *  API from PropertyEditor.  This method adds listeners to the
     *  PropertyEditor.
     *  @param l The PropertyChangeListener to add to receive property
     *           change events.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        support.addPropertyChangeListener(l);
    }

    /**
     *  API from PropertyEditor.  This method can be used to get the
     *  property's internal text.
     *  @return A String containing the property's internal text.
     */
    public String getAsText() {
        // This is null until setValue or setAsText has been called.
        return selectedView;
    }

    /**
     *  API from PropertyEditor.  This method can be used to return
     *  the custom editor (this editor).
     *  @return The custom editor for this property.
     */
    public Component getCustomEditor() {
        return this;
    }

    /**
     *  API from PropertyEditor.  Returns the Java code representation
     *  of the property.
     *  @return The Java code representation of the property.
     */
    public String getJavaInitializationString() {
        // The value is wrapped in double quotes, for example "\"20,10,15\"". A null value yields
        // the quoted text null.
        String s = "\"" + selectedView + "\"";
        return s;
    }

    /**
     *  This editor has no tag values.
     *  @return null, since no tags are present.
     */
    public String[] getTags() {
        return null;
    }

    /**
     *  API from PropertyEditor.  Gets the property's internal
     *  representation.
     *  @return The property's value as a String.
     */
    public Object getValue() {
        return selectedView;
    }

    /**
     *  Builds the editor's text fields, check box, instructions and
     *  cube display.
     */
    protected void init() {
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

        JPanel pWest = new JPanel();
        JPanel pSouth = new JPanel();

        // There is one row of three label and field pairs.
        pWest.setLayout(new GridLayout(1, 6));
        textDepth = new JTextField("", 5);
        textElevation = new JTextField("", 5);
        textRotation = new JTextField("", 5);

        // allow user to see what's happening if he / she
        // doesn't like mouse interface, or just wants a
        // "dot" display, etc.
        textDepth.addActionListener(this);
        textElevation.addActionListener(this);
        textRotation.addActionListener(this);

        pWest.add(new JLabel(JCChartBundle.string("jclass.chart.Key158")));
        pWest.add(textDepth);
        pWest.add(new JLabel(JCChartBundle.string("jclass.chart.Key159")));
        pWest.add(textElevation);
        pWest.add(new JLabel(JCChartBundle.string("jclass.chart.Key160")));
        pWest.add(textRotation);
        add("North", pWest);

        pSouth.setLayout(new GridLayout(2, 1));

        cbDepth = new JCheckBox(JCChartBundle.string("jclass.chart.Key161"), false);
        if (cbDepth != null)
            pSouth.add(cbDepth);

        // add instructions
        pSouth.add(new JLabel(JCChartBundle.string("jclass.chart.Key162")));
        add("South", pSouth);

        // The cube reads the text fields while painting, so it is created after them. With
        // BorderLayout it fills the center.
        cube = new View3DCube(this);
        add(cube);

    }

    /**
     *  API from PropertyEditor.  Tells whether this property can
     *  paint itself.
     *  @return Always returns true.
     */
    public boolean isPaintable() {
        return true;
    }

    /**
     *  API from PropertyEditor.  Paints a text label for the property.
     *  @param gfx A JVM specified graphic object.
     *  @param box The rectangle to paint this property in.
     */
    public void paintValue(Graphics gfx, Rectangle box) {
        String sVal = JCChartBundle.string("jclass.chart.Key163");
        if (sVal == null)
            sVal = new String("");

        FontMetrics fm = gfx.getFontMetrics();
        // textY is half the height left over after the ascent, so the text sits vertically
        // centered. For example, height 20 and ascent 12 put the baseline 16 pixels below box.y.
        int textY = (box.height - fm.getAscent()) / 2;
        gfx.drawString(sVal, box.x, box.y + box.height - textY);
    }

    /**
     * Return the preferred size of this editor.
     * @return Dimension object with preferred size.
     */
    public Dimension preferredSize() {
        // The size is fixed at 400 by 300 pixels regardless of content.
        return new Dimension(400, 300);
    }

    /**
     * API from PropertyEditor.  It gets rid of the listeners that are attached
     * to the Property Editor.
     * @param l The PropertyChangeListener to be removed.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        support.removePropertyChangeListener(l);
    }

    /**
     * API from PropertyEditor.  Sets the property value from its text.
     * @param text A String containing the property's internal text
     * @exception IllegalArgumentException Illegal property text value
     */
    public void setAsText(String text) throws IllegalArgumentException {
        setSelectedValue(text);
    }

    /**
     *  Set the selected value from the passed String.
     *  @param newValue A String representation of the new selected value.
     */
    protected void setSelectedValue(String newValue) {
        // The string is stored as given. The fields below show whatever tokens it holds.
        selectedView = newValue;

        // StringTokenizer skips empty tokens, so "10,,20" sets elevation to 20 and clears
        // rotation. A missing token clears its field, and tokens past the third are ignored.
        StringTokenizer st = new StringTokenizer(newValue, ",");

        String deltaText = null;

        for (int i = 0; i < 3; i++) {
            if (st.hasMoreTokens()) {
                deltaText = st.nextToken();
            } else {
                deltaText = null;
            }

            switch (i) {
                case 0:
                    textDepth.setText(deltaText);
                    break;

                case 1:
                    textElevation.setText(deltaText);
                    break;

                case 2:
                    textRotation.setText(deltaText);
                    break;

                default:
                    break;
            }
        }

        // Both old and new values are null, so PropertyChangeSupport always fires. Listeners must
        // call getValue for the new value.
        support.firePropertyChange("", null, null);
        cube.repaint();
    }

    /**
     *  Set the selected value using the internal text fields.
     *  @param bumpZeros Whether zero depth or zero angles are
     *         bumped so that depth and angles are set together.
     */
    protected void setSelectedValue(boolean bumpZeros) {
        // A blank or non-numeric field becomes 0.
        int depth = 0;
        int elev = 0;
        int rot = 0;

        try {
            int _depth = Integer.parseInt(textDepth.getText());
            // Depth is clamped with bounds 0 and 500, and both angles with -45 and 45.
            depth = JCChartUtil.clamp(_depth, 0, 500);
        } catch (NumberFormatException nfe) {
            depth = 0;
        }

        try {
            int _elev = Integer.parseInt(textElevation.getText());
            elev = JCChartUtil.clamp(_elev, -45, 45);
        } catch (NumberFormatException nfe) {
            elev = 0;
        }

        try {
            int _rot = Integer.parseInt(textRotation.getText());
            rot = JCChartUtil.clamp(_rot, -45, 45);

        } catch (NumberFormatException nfe) {
            rot = 0;
        }

        if (bumpZeros) {
            // Cube drags keep depth and angles together: "40,0,0" becomes "40,5,5", and "0,10,0"
            // becomes "5,10,0", so the cube never collapses to a dot.
            if (depth > 0 && elev == 0 && rot == 0) {
                elev = 5;
                rot = 5;
            }

            if (depth == 0 && (elev != 0 || rot != 0)) {
                depth = 5; // small default depth
            }
        }

        // The fields are rewritten from this string, replacing what was typed with the clamped
        // values.
        StringBuffer sb = new StringBuffer();

        sb.append(Integer.toString(depth));
        sb.append(",");
        sb.append(Integer.toString(elev));
        sb.append(",");
        sb.append(Integer.toString(rot));
        setSelectedValue(sb.toString());
    }

    /**
     * API from PropertyEditor.  Sets the value shown by this editor.
     * @param x The value of the property
     */
    public void setValue(Object x) {
        // The cast requires a String, so any other type throws ClassCastException.
        setSelectedValue((String) x);
    }

    /**
     * API from PropertyEditor.  Tells whether this property has a
     * custom editor.
     * @return true Always returns true
     */
    public boolean supportsCustomEditor() {
        return true;
    }
}
