/*
 * Edits a time base, a time format and a time unit for each radio choice, all stored in an
 * AxisTimeLabelWrapper. The two text fields report Enter and focus loss, and the Choice reports
 * item changes; every route ends in checkProperties, which updates the slot for radioSel. The time
 * base goes through the Date(String) parser, the format goes through an inherited helper, and the
 * unit maps the Choice index into timeunit_vals. setValue and setAsText install a wrapper, and
 * switchValues copies the selected slot back into the widgets.
 */
package jclass.chart.bean;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Date;
import java.util.Vector;

import jclass.chart.AxisTimeLabelWrapper;
import jclass.chart.JCAxis;
import jclass.chart.JCChartBundle;
import jclass.chart.MultiChart;

/*
* Editor for the time base, time format and time unit of each axis.
*/
public class AxisTimeLabelEditor extends RadioEditor implements ItemListener, ActionListener, FocusListener {

	protected TextField	timebase_tf;
	protected TextField	timeformat_tf;
	protected Choice	timeunit_ch;
	/**
	 * Parallel to timeunit_vals: entry i names the unit value at index i, and the Choice items are
	 * added in the same order.
	 */
	String				timeunit_names[]; // enum strings
	long				timeunit_vals[]; // enum integers


	AxisTimeLabelWrapper	wrap			= null;

/*********************************************************
 * Public Functions
 *********************************************************/

	public AxisTimeLabelEditor() {
		super( MultiChart.AXIS_RADIO_TITLE, MultiChart.AXIS_RADIO_NAMES );
	}

	public void		actionPerformed( ActionEvent evt )
	{
		// No type check is made here; checkProperties ignores any source other than its three
		// widgets.
		checkProperties( evt.getSource() );
	}

	public void	checkProperties( Object source )
	{
		try {
			if( source == timebase_tf ) {
				// Date(String) throws IllegalArgumentException on unparsable text; that is caught
				// below, so the slot keeps its old date and the typed text stays in the field.
				wrap.timebase[radioSel] = new Date(timebase_tf.getText());
				support.firePropertyChange("", null, null);
			}
			else if( source == timeformat_tf ) {
				setStringIsDefProperty( timeformat_tf.getText(), wrap.timeformat, wrap.timeformat_isdef, radioSel );
				switchValues( radioSel );
			}
			else if( source == timeunit_ch ) {
				// The Choice index selects the value directly; picking item i stores
				// timeunit_vals[i].
				wrap.timeunit[radioSel] = timeunit_vals[ timeunit_ch.getSelectedIndex() ];
				support.firePropertyChange("", null, null);
				switchValues( radioSel );
			}
		} catch( Exception e ){}
		// Runs after every attempt, including failed ones, but refreshes only the format field.
		switchIsDefValues( radioSel );
	}

	public void		focusGained( FocusEvent evt )
	{
	}

	public void		focusLost( FocusEvent evt )
	{
		checkProperties( evt.getSource() );
	}

	public String	getAsText()
	{
		if( wrap != null )
			return wrap.toString();
		return null;
	}

	public String	getJavaInitializationString()
	{
		return new StringBuffer("new jclass.chart.AxisTimeLabelWrapper(").append(wrap).append(")").toString();
	}

	public Object	getValue()
	{
		return wrap;
	}

	public void		itemStateChanged( ItemEvent evt )
	{
		// The superclass handles the radio buttons first; only Choice events are then forwarded as
		// an edit.
		super.itemStateChanged( evt );
		Object source;
		if( (source = evt.getSource()) instanceof Choice ) {
			checkProperties( source );
		}
	}

	public static void main( String arg[] )
	{
		Frame mf = null;
		try {
			// Loads a frame class by name, and if that fails it prints the exception and falls
			// back to a plain Frame.
			mf = (Frame) Class.forName("jclass.chart.customizer.swing.JCustomizerCustomFrame").newInstance();
		}
		catch( Exception e ) {
			System.out.println( e );
			mf = new Frame();
		}
		AxisTimeLabelEditor aste = new AxisTimeLabelEditor();
		aste.setBackground( Color.lightGray );
		aste.setValue( new AxisTimeLabelWrapper("","","") );
		mf.add( aste );
		mf.pack();
		Dimension dim = aste.getPreferredSize();
		// The window is sized to the editor's preferred size plus 100 in width and 50 in height.
		mf.setSize( dim.width + 100, dim.height + 50 );
		mf.show();
	}

	protected Panel makePropertyPanel()
	{
		GroupPanel panel = new GroupPanel( JCChartBundle.string( "jclass.chart.Key245" ) );
		panel.setLayout( new GridBagLayout() );
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridwidth  = 1;
		gbc.gridx      = GridBagConstraints.RELATIVE;
		gbc.gridy      = 0;
		gbc.anchor     = GridBagConstraints.WEST;
		gbc.insets     = new Insets( 4, 4, 4, 4 );

		timeunit_ch = new Choice();

		// Must run before the loop below, which reads timeunit_names.
		setEnumArrays();
		int i;
		for(  i=0; i < timeunit_names.length; i++ )
			timeunit_ch.addItem( timeunit_names[i] );

		Label timebase_lbl = new Label( JCChartBundle.string( "jclass.chart.Key246" ) );
		Label timeformat_lbl = new Label( JCChartBundle.string( "jclass.chart.Key247" ) );
		Label timeunit_lbl = new Label( JCChartBundle.string( "jclass.chart.Key248" ) );

		timebase_tf = new TextField( 30 );
		timeformat_tf = new TextField( 30 );

		panel.add( timebase_lbl, gbc );
		panel.add( timebase_tf, gbc );

		gbc.gridy++;
		panel.add( timeformat_lbl, gbc );
		panel.add( timeformat_tf, gbc );

		gbc.gridy++;
		panel.add( timeunit_lbl, gbc );
		panel.add( timeunit_ch, gbc );

		this.add( "Center", panel );

		timebase_tf.addActionListener( this );
		timebase_tf.addFocusListener( this );
		timeformat_tf.addActionListener( this );
		timeformat_tf.addFocusListener( this );
		timeunit_ch.addItemListener( this );
		return panel;
	}

	public Dimension	preferredSize()
	{
		Dimension retval = super.preferredSize();
		retval.width = Math.max( retval.width, 400 );
		retval.height += 250;
		return retval;
	}

	public void		setAsText( String text ) throws IllegalArgumentException
	{
		Vector args = BeanTextParser.parse(text);
		// Exactly three parsed tokens are required, and any failure in building or setting the
		// wrapper becomes a bare IllegalArgumentException.
		if( args.size() != 3 )
			throw new IllegalArgumentException();
		
		Object pe = null;
		try {
			setValue( new AxisTimeLabelWrapper( (String)args.elementAt(0),
												(String)args.elementAt(1),
												(String)args.elementAt(2) ) );
			support.firePropertyChange("", null, null);
		}
		catch( Exception e ){ throw new IllegalArgumentException(); }
    }

	protected void		setEnumArrays()
	{
		// Both arrays are shared references to the JCAxis tables, not copies.
		timeunit_names = JCAxis.timeUnit_strings;
		timeunit_vals = JCAxis.timeUnit_values;
	}

	public void		setValue( Object value )
	{
		if( value != null ) {
			try {
				wrap = (AxisTimeLabelWrapper) value;
			} catch( ClassCastException e ){}
		}
		// A wrapper sized by numOfRadios is made only when no valid value has ever been set.
		if( wrap == null )
			wrap = new AxisTimeLabelWrapper( numOfRadios );
		// force a switch_item since the radio may not change
		switchItem( radioG.getSelectedCheckbox() ); // force the values of textfield to be set
	}

	protected void		switchIsDefValues( int selection )
	{
		if( selection < 0 || wrap == null )
			return;

		// Shared by switchValues and checkProperties so a format edit is redisplayed without
		// touching the other widgets.
		timeformat_tf.setText( String.valueOf(wrap.timeformat[selection]) );
	}

	protected void		switchValues( int selection )
	{
		if( selection < 0 || wrap == null )
			return;
		timebase_tf.setText( String.valueOf(wrap.timebase[selection]) );
		switchIsDefValues( selection );

		// find the string value for the enumerated value
		int i;
		// Linear search for the stored unit; if no value matches, the Choice keeps its previous
		// selection.
		for( i=0; i < timeunit_vals.length; i++ ) {
			if( wrap.timeunit[selection] == timeunit_vals[i] ) {
				timeunit_ch.select( i );
				break;
			}
		}
	}
}
