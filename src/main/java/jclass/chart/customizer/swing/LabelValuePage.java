/*
 * Swing form of the axis label page. It shows and edits a JCAxis's number spacing, tick spacing
 * and precision, each with a default flag. init lays out one row per property, and setObject binds
 * the axis and copies its values into the editors. The double and boolean editors report through
 * propertyChanged, while the precision spin box is followed through its scroll bar in
 * adjustmentValueChanged. Both handlers write the change to the axis and call setObject again, so
 * the page re-reads the axis after each edit.
 */
package jclass.chart.customizer.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollBar;

import jclass.chart.JCAxis;

/**
  * This class is responsible for showing Axis labels and value properties.
  */
public class LabelValuePage extends JPropertyPage 
	implements AdjustmentListener {
	
	// GUI components
	private JDoubleEditor numField = null;
	private JBooleanEditor numDefault = null;
	private JDoubleEditor tickField = null;
	private JBooleanEditor tickDefault = null;
	/**
	 * The one editor not registered through addPropertyChangeListener; init hooks its scroll bar
	 * instead.
	 */
	private JSpinBox precisionField = null;
	private JBooleanEditor precisionDefault = null;
	
	// other fields
	private JCAxis target;
	
	/**
      *  Constructor 
      */
	public LabelValuePage() {
		super();
	}
	
	/**
	 * Called when the precision scroll bar is adjusted.
	 */
	public void adjustmentValueChanged(AdjustmentEvent e) {
		if(target == null)
			return;
		if(e == null)
			return;
		Object source = e.getSource();
		if((source instanceof JScrollBar) 
			&& (source == precisionField.getScrollBar())) {
			// The scroll bar value is pushed into the spin box first and then read back, so the
			// axis receives the spin box's own integer value; setObject then refreshes every
			// editor.
			precisionField.setIntValue(e.getValue());
			Integer tmp = new Integer(precisionField.getIntValue());
			target.setPrecision(tmp.intValue());
			setObject(target);
		}
	}
	
	/** 
	 *  Returns the page name to be associated with the
	 *  label inside the tabbed pane.
	 */
	public static String getPageName() {
		// Static, like getPageTitle, so a container can label the tab without creating the page.
		return("LabelValuePage");
	}
	
	/** 
	 *  Returns the page title to be associated with the
	 *  tab inside the tabbed pane.
	 */
	public static String getPageTitle() {
		// The title comes from the customizer resource bundle and also serves as the page's tool
		// tip and the test frame's title.
		return(JCustomizerBundle.string("jclass.chart.customizer.swing.Key272"));
	}
	
	/**
	 *  Initializes the property page, instantiating all GUI components.
	 */
	public void init() {
		super.init();
		setToolTipText(getPageTitle());
	
		/*** Set up all components in the GridBagLayout ***/
	    	
	    GridBagConstraints gbc = new GridBagConstraints();
	    GridBagLayout gbl = new GridBagLayout();
	    // Labels and editors keep the layout's default constraints. Only each checkbox gets gbc,
	    // whose REMAINDER width ends the row, which gives one row per property.
	    setLayout(gbl);
		
	    setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
	    
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.insets = new Insets(10, 10, 5, 10);
		gbc.weightx = 1;
		add(new JLabel(JCustomizerBundle.string("jclass.chart.customizer.swing.Key269") + ":"));
		numField = new JDoubleEditor(4);
		numField.addPropertyChangeListener(this);
		add(numField);
		numDefault = new JBooleanEditor(JCustomizerBundle.string("jclass.chart.customizer.swing.Key124"));
		numDefault.addPropertyChangeListener(this);
		// GridBagLayout stores a copy of the constraints, so the same gbc object can be reused for
		// the other two checkboxes.
		gbl.setConstraints(numDefault, gbc);
		add(numDefault);
	    	
		add(new JLabel(JCustomizerBundle.string("jclass.chart.customizer.swing.Key270") + ":"));
		tickField = new JDoubleEditor(4);
		tickField.addPropertyChangeListener(this);
		add(tickField);
		tickDefault = new JBooleanEditor(JCustomizerBundle.string("jclass.chart.customizer.swing.Key124"));
		tickDefault.addPropertyChangeListener(this);
		gbl.setConstraints(tickDefault, gbc);
		add(tickDefault);
	    	
		add(new JLabel(JCustomizerBundle.string("jclass.chart.customizer.swing.Key271") + ":"));
		precisionField = new JSpinBox(4);
		// Precision changes therefore arrive in adjustmentValueChanged rather than
		// propertyChanged.
		precisionField.getScrollBar().addAdjustmentListener(this);
		add(precisionField);
		precisionDefault = new JBooleanEditor(JCustomizerBundle.string("jclass.chart.customizer.swing.Key124"));
		precisionDefault.addPropertyChangeListener(this);
		gbl.setConstraints(precisionDefault, gbc);
		add(precisionDefault);
    }

	/** 
	 *  Main method used for testing
	 */
	public static void main(String argv[]) {
		JFrame f;
		try {
			// The customizer frame class is loaded by name; on any failure the exception is
			// printed and a plain JFrame is used.
			f = (JFrame) Class.forName("jclass.chart.customizer.swing.JCustomizerCustomFrame").newInstance();
		} catch (Exception e) {
		    System.out.println(e);    
			f = new JFrame();
		}
		
		f.setTitle(getPageTitle());
		
		LabelValuePage tst = new LabelValuePage();
		tst.setBackground(Color.lightGray);
		// init must precede setObject, which reads the editors that init creates.
		tst.init();
		tst.setObject(new JCAxis());

		f.getContentPane().add(tst);
		f.pack();
		Dimension d = tst.getPreferredSize();
		f.setSize(d.width+200, d.height+100);
		f.show();
	}
	
	/**
	 * Called when one of the editors changes its value.
	 */
	public void propertyChanged(Object source, Object value) {
		if (target == null)
			return;
		if (source == null)
			return;
		if (source instanceof JFieldEditor) {
			JFieldEditor src = (JFieldEditor) source;
			// The value is cast to Double here and to Boolean below, so a field editor must report
			// a Double and a boolean editor a Boolean, or a ClassCastException results.
			Double tmp = (Double) value;
			if (src == numField) {
				target.setNumSpacing(tmp);
			} else if (src == tickField) {
				target.setTickSpacing(tmp);
			}
		
			// Both branches refresh the page from the axis, while a source of neither type is
			// ignored without a refresh.
			setObject(target);
		} else if (source instanceof JBooleanEditor) {
			JBooleanEditor src = (JBooleanEditor) source;
			Boolean value2 = (Boolean) value;
			if (src == numDefault) {
				target.setNumSpacingIsDefault(value2);
			} else if (src == tickDefault) {
				target.setTickSpacingIsDefault(value2);
			} else if (src == precisionDefault) {
				target.setPrecisionIsDefault(value2);
			} 
			
			setObject(target);
		} 
	}
	
	/** 
	 *  Sets the values shown in the property page from the given axis.
	 *  Called after init.
	 */
	public void setObject(Object obj) {   
		// Anything that is not a JCAxis, including null, leaves target and the editors unchanged.
		if (obj instanceof JCAxis) {
			// We've found the correct object
			target = (JCAxis)obj;
			String str;

			str = String.valueOf(target.getNumSpacing());
			if(str != numField.textField.getText())
				numField.setValue(str);
			
			boolean tf = target.getNumSpacingIsDefault();
			numDefault.setValue(new Boolean(tf));
			numDefault.setEnabled(!tf);

			str = String.valueOf(target.getTickSpacing());
			if(str != tickField.textField.getText())
				tickField.setValue(str);
			
			tf = target.getTickSpacingIsDefault();
			tickDefault.setValue(new Boolean(tf));
			tickDefault.setEnabled(!tf);
				
			int ti = target.getPrecision();
			// setIntValue is skipped when the spin box already holds the axis precision.
			if(ti != precisionField.getIntValue()) 
				precisionField.setIntValue(ti);
			// The range is symmetric about zero: a maximum precision of 5 allows -5 through 5.
			precisionField.setMinimum(-target.getMaxPrecision());
			precisionField.setMaximum(target.getMaxPrecision());
				
			tf = target.getPrecisionIsDefault();
			precisionDefault.setValue(new Boolean(tf));
			precisionDefault.setEnabled(!tf);
		}
	}
}
