/*
 * Edits value-label text for each radio entry of an AxisValueLabelWrapper through a single
 * TextArea. switchValues fills the area with the explanation followed by the stored labels of the
 * selected entry. Every text change goes through checkProperties, which drops blank and '#' lines
 * and stores the rest back at radioSel. setValue and setAsText install a wrapper and reload the
 * area.
 */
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

import jclass.chart.AxisValueLabelWrapper;
import jclass.chart.JCChartBundle;
import jclass.chart.MultiChart;

public class AxisValueLabelEditor
    extends RadioEditor
    implements TextListener 
{
    protected TextArea valuelabels_ta;

    /**
     * Read from the resource bundle once, when the class is initialized; it heads the text area,
     * and the comment filter drops only those of its lines that begin with '#'.
     */
    public static final String explanation = 
        JCChartBundle.string("jclass.chart.Key251");
    String editString;
    AxisValueLabelWrapper wrap = null;

    public AxisValueLabelEditor() {
        super(MultiChart.AXIS_RADIO_TITLE, MultiChart.AXIS_RADIO_NAMES);
    }

    /**
     * Splitting on \n and \r with StringTokenizer skips empty lines, so charAt(0) always has a
     * character. Lines starting with '#' are dropped and the rest are joined with single newlines;
     * for example, '# note\n\nA\r\nB' is stored as 'A\nB'.
     */
    public void checkProperties(Object source) {
        try {
            if (source == valuelabels_ta) {
                editString = valuelabels_ta.getText();
                // Remove comment lines from the set.
                StringTokenizer st = new StringTokenizer(editString, "\n\r");
                StringBuffer sb = new StringBuffer();
                boolean first = true;
                while (st.hasMoreTokens()) {
                    String next = st.nextToken();
                    char c = next.charAt(0);
                    if (c != '#') {
                        if (first) {
                            first = false;
                        } else {
                            sb.append('\n');
                        }
                        sb.append(next);
                    }
                }
                // Stored and fired on every text event, so each edit in the area updates the
                // wrapper at once.
                wrap.valuelabels[radioSel] = sb.toString();
                support.firePropertyChange("", null, null);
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
        return new StringBuffer("new jclass.chart.AxisValueLabelWrapper(")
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

        AxisValueLabelEditor axes = new AxisValueLabelEditor();
        axes.setBackground(Color.lightGray);
        axes.setValue(new AxisValueLabelWrapper(""));
        frame.add(axes);
        frame.pack();
        Dimension d = axes.getPreferredSize();
        frame.setSize(d.width + 100, d.height + 50);
		    frame.show();
    }

    /* (non-Javadoc)
     * @see jclass.chart.bean.BaseEditor#makePropertyPanel()
     */
    protected Panel makePropertyPanel() {
        GroupPanel panel = new GroupPanel(JCChartBundle.string("jclass.chart.Key252"));
        panel.setLayout(new GridLayout(1,1));
        // The area starts with only the explanation; switchValues later appends the entry's labels
        // below it.
        valuelabels_ta = new TextArea(explanation);
        panel.add(valuelabels_ta);
        add("Center", panel);
        valuelabels_ta.addTextListener(this);
        return panel;
    }
    
    /**
     * At least 400 wide and 250 taller than the superclass size.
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
        Vector v = BeanTextParser.parse(str);
        // Exactly one string is accepted; an unquoted, unescaped comma would split the text into
        // more and be rejected.
        if (v.size() != 1) {
            throw new IllegalArgumentException();
        }
        // Try and init myself
        AxisValueLabelWrapper wrapper = null;
        try {
            setValue(new AxisValueLabelWrapper((String)v.elementAt(0)));
            // Notify changes
            support.firePropertyChange("", null, null);
        } catch (Exception e) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * A null or wrong-typed argument keeps the current wrapper; one sized by numOfRadios is
     * created only when none exists. The selected radio checkbox is then handed to switchItem.
     */
    public void setValue(Object obj) {
        if (obj != null) {
            try {
                wrap = (AxisValueLabelWrapper)obj;
            } catch (ClassCastException cce) {
                // ignore
            }
        }
        // ensure that the wrapper is not null
        if (wrap == null) {
            wrap = new AxisValueLabelWrapper(numOfRadios);
        }
        switchItem(radioG.getSelectedCheckbox());
    }

    /**
     * Rebuilds the area text as the explanation, a newline and the entry's labels, and keeps the
     * same text in editString.
     */
    protected void switchValues(int index) {
        if (index < 0 || wrap == null) {
            return;
        }

        // Set everything according to the index
        StringBuffer sb = new StringBuffer(explanation);
        sb.append('\n');
        sb.append(wrap.valuelabels[index]);
        editString = sb.toString();
        valuelabels_ta.setText(editString);
    }

    public void textValueChanged(TextEvent evt) {
        checkProperties(evt.getSource());
    }
}
