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
import jclass.chart.MultiChart;
import jclass.chart.MultiDataChartWrapper;

/**
 *
 * MultiDataChartEditor is used in the JClass MultiChart Bean.  It allows the
 * BeanBox to set up the data Arrays chart type, x,y axis selections.
 * <p>
 *  There is a PropertyEditor for every property that a bean has.  A PropertyEditor
 *  can be written to customize the way a certain property can be changed in the
 *  BeanBox Property view.
 *  <p>
 */

public class MultiDataChartEditor extends RadioEditor implements ItemListener
{
    Choice charttype_ch, xaxis_ch, yaxis_ch;
    String[] charttype_names ,xaxis_names, yaxis_names;
    int[] charttype_vals;
    MultiDataChartWrapper wrap = null;


/**
 * Each data view is one radio button, and its settings sit at index radioSel in the wrapper's
 * arrays.
 */
public 	MultiDataChartEditor()
{
   	super (MultiChart.DATA_RADIO_TITLE, MultiChart.DATA_RADIO_NAMES);
}

/**
  * Copies the value of the changed control into the wrapper for the
  * selected data view and notifies listeners.  Errors are ignored.
  */
public void checkProperties(Object source)
{
	try {
		if (source == charttype_ch) {
			// charttype_vals runs parallel to charttype_names, so the choice index maps straight
			// to the stored value.
			wrap.charttype[radioSel] = charttype_vals[charttype_ch.getSelectedIndex()];
			if (support != null) support.firePropertyChange("", null, null);
		} else if (source == xaxis_ch) {
			int idx = xaxis_ch.getSelectedIndex();
			// The wrapper stores an index into the full AXIS_RADIO_NAMES list, not into the
			// filtered xaxis_names, so the chosen name is looked up again.
			for (int i = 0; i < MultiChart.AXIS_RADIO_NAMES.length; i++)
				if (MultiChart.AXIS_RADIO_NAMES[i].equals(xaxis_names[idx]))
					wrap.xaxis[radioSel] = i;
			if (support != null) support.firePropertyChange("", null, null);
		} else if (source == yaxis_ch) {
			int idx = yaxis_ch.getSelectedIndex();
			for (int i = 0; i < MultiChart.AXIS_RADIO_NAMES.length; i++)
				if (MultiChart.AXIS_RADIO_NAMES[i].equals(yaxis_names[idx]))
					wrap.yaxis[radioSel] = i;
			if (support != null) support.firePropertyChange("", null, null);
		}
	} catch (Exception e) {
	}
}

public String getAsText()
{
	if (wrap != null) {
		return wrap.toString();
	} else
		return null;
}

/**
  *  Uses the MultiDataChartWrapper instance's toString() method to get
  *  Initialization String for Java
  */
public String getJavaInitializationString()
  {
    // The output is usable Java only if the wrapper's toString() yields a valid argument list for
    // its own constructor.
    return new StringBuffer("new jclass.chart.MultiDataChartWrapper(").
              append(wrap).append(")").toString();

   }

public Object getValue()
{
	return wrap;
}

/**
 *
 * @see ItemListener
 *
 * Detects ItemEvents for the radio buttons and the choices
 */
public void itemStateChanged(ItemEvent evt)
{
	// Radio-button events go to the superclass first. checkProperties ignores any source that is
	// not one of this editor's choices.
	super.itemStateChanged(evt);
	checkProperties(evt.getSource());
}

protected Panel makePropertyPanel()
{
    GridBagConstraints c;
    GroupPanel p;
    Label l1, l2, l3;

    p = new GroupPanel(JCChartBundle.string("jclass.chart.Key257"));
    p.setLayout (new GridBagLayout());
    c = new GridBagConstraints();
    c.gridwidth = 1;
    c.gridx = GridBagConstraints.RELATIVE;
    c.gridy = 0;
    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets (4, 4, 4, 4);

    charttype_ch = new Choice();
    xaxis_ch = new Choice();
    yaxis_ch = new Choice();

    // Must run before the loops below, which read the arrays it fills.
    setEnumArrays();
    for (int i = 0; i < charttype_names.length; i++)
	charttype_ch.addItem(charttype_names[i]);
    for (int i = 0; i < xaxis_names.length; i++)
	xaxis_ch.addItem(xaxis_names[i]);
    for (int i = 0; i < yaxis_names.length; i++)
	yaxis_ch.addItem(yaxis_names[i]);

    l1 = new Label (JCChartBundle.string("jclass.chart.Key258"));
    l2 = new Label (JCChartBundle.string("jclass.chart.Key259"));
    l3 = new Label (JCChartBundle.string("jclass.chart.Key260"));
    p.add(l1, c);
    p.add(charttype_ch, c);
    c.gridy++;
    p.add(l2, c);
    p.add(xaxis_ch, c);
    c.gridy++;
    p.add(l3, c);
    p.add(yaxis_ch, c);

    charttype_ch.addItemListener(this);
    xaxis_ch.addItemListener(this);
    yaxis_ch.addItemListener(this);

    add ("Center", p);
    return p;

}

/**
  * Insures a minimum size for the BeanBox pop-up.
  */
public Dimension preferredSize()
  {
  Dimension rv = super.preferredSize();
  // Width is at least 300 and height grows by 350; for example, 200x100 becomes 300x450.
  rv.width = Math.max(rv.width, 300);
  rv.height = rv.height + 350;
  return rv;
  }


private void selectAxis(int[] arr, int idx, String[] name_list, Choice ch)
{
   // -1 means no axis is assigned, and the choice keeps its current item.
   if (arr[idx] == -1) return;
   for (int i = 0; i < name_list.length; i++) {
	// Turns an index into the full name list into a position in the filtered list shown by the
	// choice.
	if (MultiChart.AXIS_RADIO_NAMES[arr[idx]].equals(name_list[i])) {
	    ch.select(i);
	}
    }
}

/**
  *  Called by the BeanBox to set the value of the property.
  */
public void setAsText (String text) throws IllegalArgumentException
{
	Vector v = BeanTextParser.parse(text);
	//If incorrect number of rows.
	if (v.size() != 3)
		throw new IllegalArgumentException();

	MultiDataChartWrapper temp = null;
	try {
		setValue(new MultiDataChartWrapper(
	    	     (String) v.elementAt(0),
		     (String) v.elementAt(1),
		     (String) v.elementAt(2) ));
		support.firePropertyChange("", null,null);
	} catch (Exception e) {
		// Change exception type
		throw new IllegalArgumentException();
	}
}

protected void setEnumArrays()
{
        // Each array gets half the length of AXIS_RADIO_NAMES, so the list needs as many names
        // starting with 'X' as with 'Y'. Six names give two arrays of three.
        xaxis_names = new String[(MultiChart.AXIS_RADIO_NAMES.length)/2];
        yaxis_names = new String[(MultiChart.AXIS_RADIO_NAMES.length)/2];
        for (int i = 0, y = 0, x = 0; i < (MultiChart.AXIS_RADIO_NAMES.length); i++) {
            if (MultiChart.AXIS_RADIO_NAMES[i].charAt(0) == 'X') {
                xaxis_names[x]=MultiChart.AXIS_RADIO_NAMES[i];
                x++;
            } else if (MultiChart.AXIS_RADIO_NAMES[i].charAt(0) == 'Y') {
                yaxis_names[y]=MultiChart.AXIS_RADIO_NAMES[i];
                y++;
            }
        }
	// These are the ChartDataView arrays themselves, not copies.
	charttype_names = jclass.chart.ChartDataView.chartType_strings;
	charttype_vals = jclass.chart.ChartDataView.chartType_values;
}


/**
 *
 * Called by the BeanBox to set the value of the property
 */
public void setValue(Object o)
{
	if (o != null) {
		try {
			wrap = (MultiDataChartWrapper) o;
		} catch (ClassCastException e) { }
	}
	// A value of another type leaves the current wrap in place. A default sized to numOfRadios is
	// made only when there is none yet.
	if (wrap == null) wrap = new MultiDataChartWrapper(numOfRadios);
	switchItem(radioG.getSelectedCheckbox());
}

protected void switchValues(int index)
{
	if (index < 0 || wrap == null) return;
	selectAxis(wrap.xaxis, index, xaxis_names, xaxis_ch);
	selectAxis(wrap.yaxis, index, yaxis_names, yaxis_ch);
	// Matching is by stored value. A value missing from charttype_vals leaves the choice
	// unchanged.
	for (int i = 0; i < charttype_vals.length; i++)
		if (wrap.charttype[index] == charttype_vals[i])
			charttype_ch.select(i);
}

}
