package jclass.chart.db;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.io.Serializable;

import jclass.chart.JCChartBundle;

/** 
 * PropertyEditor for a JCChart DataBinding property.
 *
 * @see java.beans.PropertyEditorManager
 * @see jclass.chart.db.DataBindingMetaDataComponent
 *
 */

public class DataBindingMetaDataPropertyEditor implements PropertyEditor, 
	PropertyChangeListener, Serializable
{

    private DataBindingMetaDataComponent editor = null;
		
	public DataBindingMetaData dbMetaData=null;
	public PropertyChangeSupport support = new PropertyChangeSupport (this);

	/**
	 * Add a listener for the value change.  When the value
	 * of the property changes the PropertyChange method is called.
	 * @param l class that implements PropertyChangeListener	
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		support.addPropertyChangeListener (l);
	}

	/** 
	 * Return the property represented as a String.  This
	 * method returns null.
	 */
	public String getAsText() {
		return null;
	}

	/** 
	 * Return the custom editor component for the property.
	 *
	 * @return the DataBindingMetaData editor component
	 */
	public java.awt.Component getCustomEditor() {
		// A new component is built on each call and is wired to forward its changes back through
		// propertyChange.
		editor = new DataBindingMetaDataComponent(dbMetaData);
		editor.addPropertyChangeListener(this);
		return editor;
	}

	/**
	 * String of Java code necessary to initialise this property.
	 * @return String representing the Java initialization code
	 */
	public String getJavaInitializationString() {
		if(dbMetaData == null)
			return null;
		String tmpStr = "new jclass.chart.db.DataBindingMetaData( ";

		String[] s = dbMetaData.getSeriesColumns();
		String a = "new String[] {";
		if (dbMetaData.getPointLabelsColumn() == null)
			tmpStr += "null";
		else
			tmpStr += "\""+dbMetaData.getPointLabelsColumn()+"\"";
		tmpStr += ",";
		if(s != null){
			// Commas go only between names, so the columns {"a","b"} become {"a","b"} and null or
			// empty input gives {}.
			for(int i = 0; i < s.length; i++){
				a += "\""+s[i]+"\"";
				if(i != s.length - 1)
					a += ",";
			}
		}
		a += "}";
		tmpStr += a + ",";

		tmpStr += Integer.toString (dbMetaData.getStartPoint()) + ","; 
		tmpStr += Integer.toString (dbMetaData.getEndPoint()) + ",";
		tmpStr += dbMetaData.getAllRows()? "true" : "false";		

		tmpStr += ")";
		return tmpStr;
	}

	/**
	 * Return the valid values for the value of the property.
	 * This method returns null.
	 */
	public String[] getTags() {
		return null;
	}

	/**
	 * Return the value of the property.
	 * @return DataBindingMetaData value of the property
	 */
	public Object getValue() {
		// Once the custom editor exists, its value replaces the one stored here, until the next
		// setValue.
		if(editor != null)
			dbMetaData = editor.dbMetaData;
		return dbMetaData;
	}

	/** 
	 * Indicate that the property can be rendered as a String.  
	 * This method returns true.
	 */
	public boolean isPaintable() {
		return true;
	}

	public void paintValue(Graphics gfx, Rectangle box) {
		String s = JCChartBundle.string("jclass.chart.Key163");
		if (s == null)
			s = new String("");
		FontMetrics fm = gfx.getFontMetrics();
		// Centres the text vertically. For a box height of 20 and an ascent of 12, the offset is 4
		// and the baseline sits at y+16.
		int yoffset = (box.height - fm.getAscent()) / 2;
		gfx.drawString(s, box.x, (box.y + box.height - yoffset));
	}

	public void propertyChange(PropertyChangeEvent e) {
		// The old value is passed as null, so PropertyChangeSupport always delivers the event.
		dbMetaData = (DataBindingMetaData)e.getNewValue();
		// Call the property change event.
		support.firePropertyChange("dataBindingMetaData",null,dbMetaData);
	}

	/** Removes a listener for the value change. */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		support.removePropertyChangeListener (l);
	}

	/** Set the property represented as a String.  This method
	 * does nothing.
	 */
	public void setAsText(String s) throws IllegalArgumentException {
	}

	/**
	 * Set the value of the property to a copy of the given value.
	 * @param obj the DataBindingMetaData value, or null for a default one
	 */
	public void setValue(Object obj) {
		// Stores a new object built from the given value rather than the given instance itself.
		// Null is replaced by a default. A custom editor already made no longer gives the value.
		editor = null;
		if(obj == null)
			dbMetaData = new DataBindingMetaData();
		else
			dbMetaData = new DataBindingMetaData((DataBindingMetaData)obj);
	}
	/**
	 * Return <B>true</B> since this PropertyEditor has a custom editor.
	 */
	public boolean supportsCustomEditor(){
		return true;
	}
}
