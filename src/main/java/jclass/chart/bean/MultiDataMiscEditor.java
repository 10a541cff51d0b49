package jclass.chart.bean;

import java.awt.Checkbox;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import jclass.chart.JCChartBundle;
import jclass.chart.MultiChart;
import jclass.chart.MultiDataMiscWrapper;

/**
 *
 * MultiDataMiscEditor is used in the JClass MultiChart Bean.  It allows the
 * BeanBox to set up miscellaneous Data Arrays properties within the MultiChart
 * component.
 * <p>
 *  There is a PropertyEditor for every property that a bean has.  A PropertyEditor
 *  can be written to customize the way a certain property can be changed in the
 *  BeanBox Property view.
 *  <p>
 */

public class MultiDataMiscEditor extends RadioEditor implements ItemListener
{
    /**
     * Each checkbox shows one boolean of the selected data view.
     */
    Checkbox showing_cb, showinglegend_cb, drawfront_cb, autolabel_cb;
    MultiDataMiscWrapper wrap = null;

public MultiDataMiscEditor()
{
   	super (MultiChart.DATA_RADIO_TITLE, MultiChart.DATA_RADIO_NAMES);
}

/**
  * Copies the state of the changed checkbox into the wrapper for the
  * selected data view and notifies listeners.  Errors are ignored.
  */
public void checkProperties(Object source)
{
	try {
		if (source == showing_cb) {
			// Only the entry for the selected data view changes; the other views keep their flags.
			wrap.showing[radioSel] = showing_cb.getState();
			if (support != null) support.firePropertyChange("",null,null);
		} else if (source == showinglegend_cb) {
			wrap.showinglegend[radioSel] = showinglegend_cb.getState();
			if (support != null) support.firePropertyChange("",null,null);
		} else if (source == drawfront_cb) {
			wrap.drawfront[radioSel] = drawfront_cb.getState();
			if (support != null) support.firePropertyChange("",null,null);
		} else if (source == autolabel_cb) {
			int i = 0;
			boolean state = false;
			if (i != 0) autolabel_cb.setState(state);
			wrap.autolabel[radioSel] = autolabel_cb.getState();
			if (support != null) support.firePropertyChange("",null,null);
		}
	} catch (Exception e) {
	}
}

public String getAsText()
{
	if (wrap != null)
		return wrap.toString();
	else return null;
}

/**
  *  Uses the MultiDataMiscWrapper instance's toString() method to get
  *  Initialization String for Java
  */
public String getJavaInitializationString()
  {
    return new StringBuffer("new jclass.chart.MultiDataMiscWrapper(").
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
 * Detects ItemEvents for the radio buttons and the checkboxes
 */
public void itemStateChanged(ItemEvent evt)
{
	super.itemStateChanged(evt);
	checkProperties(evt.getSource());
}

protected Panel makePropertyPanel()
{
    GroupPanel p;
    p = new GroupPanel(JCChartBundle.string("jclass.chart.Key263"));
    // Four rows, one for each checkbox.
    p.setLayout(new GridLayout(4,1));
    showing_cb = new Checkbox(JCChartBundle.string("jclass.chart.Key191"));
    showinglegend_cb = new Checkbox(JCChartBundle.string("jclass.chart.Key264"));
    drawfront_cb = new Checkbox(JCChartBundle.string("jclass.chart.Key265"));
    autolabel_cb = new Checkbox(JCChartBundle.string("jclass.chart.Key266"));
    p.add(showing_cb);
    p.add(showinglegend_cb);
    p.add(drawfront_cb);
    p.add(autolabel_cb);

    showing_cb.addItemListener(this);
    showinglegend_cb.addItemListener(this);
    drawfront_cb.addItemListener(this);
    autolabel_cb.addItemListener(this);

    add("Center", p);
    return p;
}

/**
  * Insures a minimum size for the BeanBox pop-up.
  */
public Dimension preferredSize()
{
  // Width is at least 300 and height grows by 350, as in the other data editors.
  Dimension rv = super.preferredSize();
  rv.width = Math.max(rv.width, 300);
  rv.height = rv.height + 350;
  return rv;
}

/**
  *  Called by the BeanBox to set the value of the property.
  */
public void setAsText(String text) throws IllegalArgumentException
{
	Vector v = BeanTextParser.parse(text);
	//If incorrect number of rows.
	if (v.size() != 4)
		throw new IllegalArgumentException();
		
	MultiDataMiscWrapper temp = null;
	try {
		setValue(new MultiDataMiscWrapper(
                         (String) v.elementAt(0),
                         (String) v.elementAt(1),
			 (String) v.elementAt(2),
                         (String) v.elementAt(3) ));
		support.firePropertyChange("",null,null);
        } catch (Exception e) {
		// Change exception type
		throw new IllegalArgumentException();
	}
}

public void setValue(Object o)
{
	if (o != null) {
		try {
			wrap = (MultiDataMiscWrapper) o;
		} catch (ClassCastException e) { }		
	}
	// A value of another type keeps the current wrap. A default sized to numOfRadios is made only
	// when there is none.
	if (wrap == null) wrap = new MultiDataMiscWrapper(numOfRadios);
	// Reloads the checkboxes for the data view selected now.
	switchItem(radioG.getSelectedCheckbox());
}

protected void switchValues(int index)
{
	if (index < 0 || wrap == null) return;
	// AWT setState does not fire ItemEvents, so loading the view does not write back through
	// checkProperties.
	showing_cb.setState(wrap.showing[index]);
	showinglegend_cb.setState(wrap.showinglegend[index]);
	drawfront_cb.setState(wrap.drawfront[index]);
	autolabel_cb.setState(wrap.autolabel[index]);
}

}
