package jclass.chart.bean;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Vector;

import jclass.chart.JCChartBundle;
import jclass.chart.MultiChart;
import jclass.chart.MultiDataSourceWrapper;

/**
 *
 * MultiDataSourceEditor is used in the JClass MultiChart Bean.  It allows the
 * BeanBox to set up the data Arrays data source.
 * <p>
 *  There is a PropertyEditor for every property that a bean has.  A PropertyEditor
 *  can be written to customize the way a certain property can be changed in the
 *  BeanBox Property view.
 *  <p>
 */

public class MultiDataSourceEditor extends RadioEditor implements TextListener, ItemListener
{
    TextArea data_ta;
    CheckboxGroup data_cbg;
    Checkbox datafile_cb, dataarea_cb;
    TextField datafile_tf;
    /**
     * Tells which control holds wrap.data. The other control's text is kept in data_other so it
     * comes back after switching.
     */
    boolean isFile = false;
    MultiDataSourceWrapper wrap = null;

public MultiDataSourceEditor()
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
		if (source == data_ta) {
			if (isFile == false) { // dealing with ARRAY
				// Fires only when the text really differs from the stored data.
				if (data_ta.getText().equals(wrap.data[radioSel]) == false) {
					wrap.data[radioSel] = data_ta.getText();
					if (support != null) support.firePropertyChange("",null,null);
				}
			} else { // Dealing with file name
				// The inactive control's text is only kept. It does not change the data in use, so
				// no change is fired.
				wrap.data_other[radioSel] = data_ta.getText();
			}
		} else if (source == datafile_tf) {
			if (isFile == true) { // dealing with name of filename
				wrap.data[radioSel] = datafile_tf.getText();
				if (support != null) support.firePropertyChange("",null,null);
			} else { // Dealing with ARRAY
				wrap.data_other[radioSel] = datafile_tf.getText();
			}
		} else if (source == datafile_cb) {
			// Switching to a file makes the file name the data and keeps the area text in
			// data_other. The area branch below does the reverse.
			datafile_tf.setEnabled(true);
			data_ta.setEnabled(false);
			isFile = true;
			wrap.data[radioSel] = datafile_tf.getText();
			wrap.data_other[radioSel] = data_ta.getText();
			if (support != null) support.firePropertyChange("",null,null);
		} else if (source == dataarea_cb) {
			data_ta.setEnabled(true);
			datafile_tf.setEnabled(false);
			isFile = false;
			wrap.data[radioSel] = data_ta.getText();
			wrap.data_other[radioSel] = datafile_tf.getText();
			if (support != null) support.firePropertyChange("",null,null);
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
  *  Uses the MultiDataSourceWrapper instance's toString() method to get
  *  Initialization String for Java
  */
public String getJavaInitializationString()
{
    return new StringBuffer("new jclass.chart.MultiDataSourceWrapper(").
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
 * Detects ItemEvents for the radio buttons, and check box group
 */
public void itemStateChanged (ItemEvent evt) {
	super.itemStateChanged(evt);
	checkProperties(evt.getSource());
}

public Panel makeDataEditor()
{
    Panel p;
    Panel data_source1_p, data_source2_p;
    data_source1_p	= new Panel();
    data_source2_p	= new Panel();
    data_ta = new TextArea();
    data_ta.setText("");
    data_cbg = new CheckboxGroup();
    datafile_cb = new Checkbox(JCChartBundle.string("jclass.chart.Key171"), data_cbg, false);
    // The area starts selected, which matches the enabled states set below.
    dataarea_cb = new Checkbox(JCChartBundle.string("jclass.chart.Key172"), data_cbg, true);
    datafile_tf = new TextField("", 30);

    p = new Panel();
    p.setLayout(new BorderLayout());
    data_source1_p.setLayout(new FlowLayout(FlowLayout.CENTER, 4, 4));
    data_source2_p.setLayout(new FlowLayout(FlowLayout.CENTER, 4, 4));
    data_source1_p.add(dataarea_cb);
    data_source1_p.add(datafile_cb);
    data_source2_p.add(new Label (JCChartBundle.string("jclass.chart.Key173")+":" ));
    data_source2_p.add(datafile_tf);

    data_ta.setEnabled(true);
    datafile_tf.setEnabled(false);
    data_ta.addTextListener(this);
    datafile_tf.addTextListener(this);
    datafile_cb.addItemListener(this);
    dataarea_cb.addItemListener(this);

    p.add ("North", data_source1_p);
    p.add ("Center", data_ta);
    p.add ("South", data_source2_p);
    return p;
}

protected Panel makePropertyPanel()
{
    Panel p;
    p = new GroupPanel(JCChartBundle.string("jclass.chart.Key269"));
    p.setLayout (new GridLayout(1, 1));
    p.add(makeDataEditor());
    add ("Center", p);
    return p;
}

/**
  * Insures a minimum size for the BeanBox pop-up.
  */
public Dimension preferredSize()
{
  Dimension rv = super.preferredSize();
  // Wider minimum than the other editors, to fit the 30-column file-name field.
  rv.width = Math.max(rv.width, 450);
  rv.height = rv.height + 350;
  return rv;
}

public void setAsText(String text) throws IllegalArgumentException
{
	Vector v = BeanTextParser.parse(text);
	//If incorrect number of rows.
	if (v.size() != 1)
		throw new IllegalArgumentException();

	MultiDataSourceWrapper temp = null;
	try {
		setValue(new MultiDataSourceWrapper(
		    (String) v.elementAt(0) ));
		support.firePropertyChange("",null,null);
	} catch (Exception e) {
		// Change exception type
		throw new IllegalArgumentException();
	}
}

public void setValue (Object o) {
	if (o != null) {
		try {
			wrap = (MultiDataSourceWrapper) o;
		} catch (ClassCastException e) { }
	}
	if (wrap == null) wrap = new MultiDataSourceWrapper(numOfRadios);
	switchItem(radioG.getSelectedCheckbox());
}

protected void switchValues(int index)
{
	if (index < 0 || wrap == null) return;
	// data without "ARRAY" is treated as a file name
	if (wrap.data[index] == null || wrap.data[index].equals(""))
		isFile = true;
	else
		isFile = (wrap.data[index].indexOf("ARRAY") < 0);
	if (isFile) {
		datafile_tf.setText(wrap.data[index]);
		data_ta.setText(wrap.data_other[index]);
		// Selecting one checkbox of the group clears the other, so only the matching checkbox
		// needs setting.
		datafile_cb.setState(true);
	} else {
		data_ta.setText(wrap.data[index]);
		datafile_tf.setText(wrap.data_other[index]);
		dataarea_cb.setState(true);
	}
	// Only the control that holds wrap.data stays editable.
	data_ta.setEnabled(!isFile);
	datafile_tf.setEnabled(isFile);

}

public void textValueChanged (TextEvent evt) {
	// Every text edit reaches checkProperties, and isFile decides whether it goes to data or
	// data_other.
	checkProperties(evt.getSource());
}

}
