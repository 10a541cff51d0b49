/*
 * Edits an axis's number spacing, tick spacing and precision, each with a default flag, through
 * two text fields, a spin box and three checkboxes. init builds the widgets and must run before
 * setObject, which binds the JCAxis and copies its values into them. Each listener method writes
 * one change to that axis and then calls setObject again (for the spin box, when the change ends).
 * The widgets therefore show what the axis holds after the change, and a field is disabled while
 * its default flag is set.
 */
package jclass.chart.customizer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;
import jclass.bwt.JCAlignerLayout;
import jclass.bwt.JCCheckbox;
import jclass.bwt.JCItemEvent;
import jclass.bwt.JCItemListener;
import jclass.bwt.JCLabel;
import jclass.bwt.JCSpinBox;
import jclass.bwt.JCSpinBoxEvent;
import jclass.bwt.JCSpinBoxListener;
import jclass.bwt.JCTextComponent;
import jclass.bwt.JCTextField;
import jclass.chart.JCAxis;

//
// This class shows the label spacing and precision properties
// of a chart axis and writes changes back to the axis
//
public class LabelValuePage extends JCPropertyPage
		implements JCActionListener, JCItemListener, JCSpinBoxListener {

// Variables declaration
	JCTextField    numField	    = null;
	JCCheckbox     numDefault	    = null;
	JCTextField    tickField    = null;
	JCCheckbox     tickDefault  = null;
	JCSpinBox      precisionField   = null;
	JCCheckbox     precisionDefault	= null;
	
	/**
	 * Axis being edited; it stays null until setObject receives a JCAxis, and every listener
	 * except spinBoxChangeEnd returns early while it is null.
	 */
	JCAxis		   target;
	
// Constructor
	public LabelValuePage() {
		super();
	}
	
	/**
	 * Runs when Enter is pressed in one of the text fields. A non-numeric entry leaves the axis
	 * untouched and the field shows the axis's value again.
	 */
	public void actionPerformed(JCActionEvent evt) {
		if(target == null)
			return;
		// Only text fields are handled here. Sources are matched by identity, and the precision
		// spin box is matched through its inner text field, which init registers with this
		// listener.
		if(evt.getSource() instanceof JCTextField) {
			JCTextComponent source = (JCTextField)evt.getSource();
			try {
				if(source == numField) {
					// new Double throws NumberFormatException for text that is not a number, so
					// the setter is skipped and the empty catch below absorbs it.
					Double tmp = new Double(source.getText());
					target.setNumSpacing(tmp);
				} else if(source == tickField) {
					Double tmp = new Double(source.getText());
					target.setTickSpacing(tmp);
				} else if(precisionField != null && source == precisionField.getTextField()) {
					// Precision is taken from the spin box's integer value rather than parsed from
					// the field text.
					int tmp = precisionField.getIntValue();
					target.setPrecision(tmp);
				}
			} catch (NumberFormatException e) {
			}
		
			// Runs after both a successful update and an absorbed parse error, and re-reads every
			// widget from the axis.
			setObject(target);
		}
	}
	
	public void init() {
		// Each of the three properties below adds a label, an editor and an isDefault checkbox, in
		// that order, and this page listens to every editor and checkbox.
		setLayout(new JCAlignerLayout(3, 2, 2));
		
		add(new JCLabel("Num Spacing:"));
		numField = new JCTextField("",4);
		numField.addActionListener(this);
		numField.setBackground(textBG);
		add(numField);
		numDefault  = new JCCheckbox("isDefault");
		numDefault.addItemListener(this);
		add(numDefault);


		add(new JCLabel("Tick Spacing:"));
		tickField = new JCTextField("",4);
		tickField.addActionListener(this);
		tickField.setBackground(textBG);
		add(tickField);
		tickDefault  = new JCCheckbox("isDefault");
		tickDefault.addItemListener(this);
		add(tickDefault);

		add(new JCLabel("Precision:"));
		precisionField = new JCSpinBox(4);
		precisionField.addSpinBoxListener(this);
		precisionField.getTextField().setBackground(textBG);
		// Enter in the spin box's own text field goes to actionPerformed, while arrow changes go
		// to the spin box listener methods.
		precisionField.getTextField().addActionListener(this);
		add(precisionField);
		precisionDefault  = new JCCheckbox("isDefault");
		precisionDefault.addItemListener(this);
		add(precisionDefault);
	}
	
	public void itemStateChanged(JCItemEvent evt) {
		if(target == null)
			return;
		if(evt.getSource() instanceof JCCheckbox) {
			JCCheckbox source = (JCCheckbox)evt.getSource();
			if(source == null)
				return;
			
			// A nonzero checkbox state means checked, so the default flag becomes true.
			boolean value = (source.getState() != 0);
			if(source == numDefault) {
				target.setNumSpacingIsDefault(value);
			} else if(source == tickDefault) {
				target.setTickSpacingIsDefault(value);
			} else if(source == precisionDefault) {
				target.setPrecisionIsDefault(value);
			} else {
				// A checkbox that init did not create is only reported on the console, and
				// setObject still runs.
				System.out.println("Unknown Checkbox: "+source.getText()+": "+value);
			}
			setObject(target);
		
		}
	}

//******************************************************************************
//  TESTING MAIN
//******************************************************************************/
	
	public static void main (String argv[]) {
		Frame f;
		try {
			// The demo frame class is loaded by name, and any failure falls back to a plain Frame.
			f = (Frame)Class.forName("jclass.chart.demos.DemoFrame").newInstance();
		} catch (Exception e) {
			f = new Frame();
		}
		
		f.setTitle("Chart Axis Property Page");
		
		LabelValuePage tst = new LabelValuePage();
		tst.setBackground(Color.lightGray);
		// init must run before setObject, which dereferences the widgets that init creates.
		tst.init();
		tst.setObject(new JCAxis());

		f.add(tst);
		f.pack();
		Dimension d = tst.preferredSize();
		f.resize(d.width+10, d.height+30);
		f.show();
	}
	
	public void setObject(Object obj) {   
		// Objects that are not a JCAxis, including null, are ignored and leave the current target
		// in place.
		if (obj instanceof JCAxis) {
			// We've found the correct object
			target = (JCAxis)obj;
			String str;

			str = String.valueOf(target.getNumSpacing());
			if(str != numField.getText())
				numField.setText(str);
			
			boolean tf = target.getNumSpacingIsDefault();
			// The checkbox mirrors the flag, and the field is disabled while the default is in
			// force, so its value can't be edited.
			numDefault.setState((tf == true) ? 1 : 0);
			if(tf == true)
				numField.disable();
			else
				numField.enable();

			str = String.valueOf(target.getTickSpacing());
			if(str != tickField.getText())
				tickField.setText(str);
			
			tf = target.getTickSpacingIsDefault();
			tickDefault.setState((tf == true) ? 1 : 0);
			if(tf == true)
				tickField.disable();
			else
				tickField.enable();
				
			int ti = target.getPrecision();
			if(ti != precisionField.getIntValue()) 
				precisionField.setIntValue(ti);
			// The spin box range is symmetric about zero: a maximum precision of 5 allows -5
			// through 5.
			precisionField.setMinimum(-target.getMaxPrecision());
			precisionField.setMaximum(target.getMaxPrecision());
				
			tf = target.getPrecisionIsDefault();
			precisionDefault.setState((tf == true) ? 1 : 0);
			if(tf == true) {
				// The spin box and both arrows are disabled together, so neither typing nor the
				// arrows can change precision while the default is set.
				precisionField.disable();
				precisionField.getIncrementArrow().disable();
				precisionField.getDecrementArrow().disable();
			} else {
				precisionField.enable();
				precisionField.getIncrementArrow().enable();
				precisionField.getDecrementArrow().enable();
			}
		}
	}
	
	public void spinBoxChangeBegin(JCSpinBoxEvent e) {
		if(target == null)
			return;
		if(e.getSource() == precisionField) {
			// The event value is parsed as an integer through its text form and applied to the
			// axis at once, before the change ends.
			Integer tmp = new Integer(e.getValue().toString());
			target.setPrecision(tmp);
		}
	}
	
	public void spinBoxChangeEnd(JCSpinBoxEvent e) {
		// target is not checked here; if it is still null, setObject ignores it because null is
		// not a JCAxis.
		setObject(target);
	}
}
