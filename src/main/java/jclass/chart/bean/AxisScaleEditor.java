/*
 * Lets the user edit five numeric settings (min, max, numsp, ticksp and prec) held in an
 * AxisScaleWrapper, with one array slot per radio choice from the inherited radio group.
 * makePropertyPanel builds a text field for each setting and makes this editor listen for both
 * Enter and focus loss. Both events go to checkProperties, which writes the edited text into the
 * slot for radioSel through inherited helpers and then redisplays that slot with switchValues.
 * setValue and setAsText replace the wrapper, and getAsText and getJavaInitializationString both
 * render it through its toString.
 */
package jclass.chart.bean;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import jclass.chart.AxisScaleWrapper;
import jclass.chart.JCChartBundle;
import jclass.chart.MultiChart;

public class AxisScaleEditor extends RadioEditor implements ActionListener, FocusListener {

	protected TextField min_tf;
	protected TextField max_tf;
	protected TextField numsp_tf;
	protected TextField ticksp_tf;
	protected TextField prec_tf;

	/**
	 * Stays null until setValue runs; every reader either checks for null or relies on the
	 * exception being caught in checkProperties.
	 */
	AxisScaleWrapper	wrap			= null;

/*********************************************************
 * Public Functions
 *********************************************************/

	public AxisScaleEditor() {
		super( MultiChart.AXIS_RADIO_TITLE, MultiChart.AXIS_RADIO_NAMES );
	}

	public void		actionPerformed( ActionEvent evt )
	{
		Object source;
		// Only text-field sources are handled, so events from any other component are ignored
		// here.
		if( (source = evt.getSource()) instanceof TextField ) {
			checkProperties( source );
		}
	}

	public void	checkProperties( Object source )
	{
		// An exception from a helper, or from a null wrap, is discarded, so one bad entry never
		// escapes the listener.
		try {
			if( source == min_tf )
				setDoubleIsDefProperty( min_tf.getText(), wrap.min, wrap.min_isdef, radioSel );
			else if( source == max_tf )
				setDoubleIsDefProperty( max_tf.getText(), wrap.max, wrap.max_isdef, radioSel );
			else if( source == numsp_tf )
				setDoubleIsDefProperty( numsp_tf.getText(), wrap.numspacing, wrap.numspacing_isdef, radioSel );
			else if( source == ticksp_tf )
				setDoubleIsDefProperty( ticksp_tf.getText(), wrap.tickspacing, wrap.tickspacing_isdef, radioSel );
			else if( source == prec_tf )
				setIntIsDefProperty( prec_tf.getText(), wrap.precision, wrap.precision_isdef, radioSel );
		} catch( Exception e ){}
		// Runs even after a failure, so the fields are refilled from the wrapper's current slot
		// rather than left with the raw typed text.
		switchValues( radioSel );
	}

	public void		focusGained( FocusEvent evt )
	{
	}

	/**
	 * Leaving a field commits it just as Enter does, so a value typed and then tabbed away from is
	 * still stored.
	 */
	public void		focusLost( FocusEvent evt )
	{
		Object source;
		if( (source = evt.getSource()) instanceof TextField ) {
			checkProperties( source );
		}
	}

	public String	getAsText()
	{
		if( wrap != null )
			return wrap.toString();
		return null;
	}

	public String	getJavaInitializationString()
	{
		// StringBuffer.append writes "null" for a null object, so with no wrapper this gives "new
		// jclass.chart.AxisScaleWrapper(null)".
		return new StringBuffer("new jclass.chart.AxisScaleWrapper(").append(wrap).append(")").toString();
	}

	public Object	getValue()
	{
		return wrap;
	}

	protected Panel makePropertyPanel()
	{
		GroupPanel panel = new GroupPanel( JCChartBundle.string( "jclass.chart.Key235" ) );
		// One row with two columns: the min/max group on the left and the spacing and precision
		// group on the right.
		panel.setLayout( new GridLayout( 1, 2 ) );

		Panel min_panel = new GroupPanel( JCChartBundle.string( "jclass.chart.Key236" ) );
		min_panel.setLayout( new GridBagLayout() );
		GridBagConstraints mingbc = new GridBagConstraints();
		mingbc.gridwidth  = 1;
		// A RELATIVE gridx puts each add to the right of the previous one, so every row reads
		// label then field.
		mingbc.gridx      = GridBagConstraints.RELATIVE;
		mingbc.gridy      = 0;
		mingbc.anchor     = GridBagConstraints.WEST;
		mingbc.insets     = new Insets( 4, 4, 4, 4 );
		Panel max_panel = new GroupPanel( JCChartBundle.string( "jclass.chart.Key237" ) );
		max_panel.setLayout( new GridBagLayout() );
		GridBagConstraints maxgbc = new GridBagConstraints();
		maxgbc.gridwidth  = 1;
		maxgbc.gridx      = GridBagConstraints.RELATIVE;
		// The right-hand group starts at row 1, so its three rows sit at gridy 1, 2 and 3, while
		// the left-hand group uses rows 0 and 1.
		maxgbc.gridy      = 1;
		maxgbc.anchor     = GridBagConstraints.WEST;
		maxgbc.insets     = new Insets( 4, 4, 4, 4 );

		Label min_lbl = new Label( JCChartBundle.string( "jclass.chart.Key238" ) );
		Label max_lbl = new Label( JCChartBundle.string( "jclass.chart.Key239" ) );
		Label numsp_lbl = new Label( JCChartBundle.string( "jclass.chart.Key240" ) );
		Label ticksp_lbl = new Label( JCChartBundle.string( "jclass.chart.Key241" ) );
		Label prec_lbl = new Label( JCChartBundle.string( "jclass.chart.Key242" ) );

		min_tf = new TextField( 5 );
		max_tf = new TextField( 5 );
		numsp_tf = new TextField( 5 );
		ticksp_tf = new TextField( 5 );
		prec_tf = new TextField( 5 );

		min_panel.add( min_lbl, mingbc );
		min_panel.add( min_tf, mingbc );

		mingbc.gridy++;
		min_panel.add( max_lbl, mingbc );
		min_panel.add( max_tf, mingbc );

		max_panel.add( numsp_lbl, maxgbc );
		max_panel.add( numsp_tf, maxgbc );

		maxgbc.gridy++;
		max_panel.add( ticksp_lbl, maxgbc );
		max_panel.add( ticksp_tf, maxgbc );

		maxgbc.gridy++;
		max_panel.add( prec_lbl, maxgbc );
		max_panel.add( prec_tf, maxgbc );

		panel.add( min_panel );
		panel.add( max_panel );

		this.add( "Center", panel );

		// Listeners are attached only after the fields exist, because checkProperties compares
		// event sources against these references.
		min_tf.addActionListener( this );
		min_tf.addFocusListener( this );
		max_tf.addActionListener( this );
		max_tf.addFocusListener( this );
		numsp_tf.addActionListener( this );
		numsp_tf.addFocusListener( this );
		ticksp_tf.addActionListener( this );
		ticksp_tf.addFocusListener( this );
		prec_tf.addActionListener( this );
		prec_tf.addFocusListener( this );
		return panel;
	}

	public Dimension	preferredSize()
	{
		Dimension retval = super.preferredSize();
		// Width is at least 400 and height grows by 250; for example, a base of 300 by 100 becomes
		// 400 by 350.
		retval.width = Math.max( retval.width, 400 );
		retval.height += 250;
		return retval;
	}

	public void		setAsText( String text ) throws IllegalArgumentException
	{
		Vector args = BeanTextParser.parse(text);
		// Exactly five parsed tokens are required, passed to the wrapper constructor in order; any
		// failure while building or setting the wrapper becomes a bare IllegalArgumentException.
		if( args.size() != 5 )
			throw new IllegalArgumentException();
		
		Object pe = null;
		try {
			setValue( new AxisScaleWrapper( (String)args.elementAt(0),
													 (String)args.elementAt(1),
													 (String)args.elementAt(2),
													 (String)args.elementAt(3),
													 (String)args.elementAt(4) ) );
			support.firePropertyChange("", null, null);

		}
		catch( Exception e ){ throw new IllegalArgumentException(); }
    }

	public void		setValue( Object value )
	{
		// A null value, or one that is not an AxisScaleWrapper, keeps the current wrapper, and a
		// default sized by numOfRadios is made only when none exists yet.
		if( value != null ) {
			try {
				wrap = (AxisScaleWrapper) value;
			} catch( ClassCastException e ){}
		}
		if( wrap == null )
			wrap = new AxisScaleWrapper( numOfRadios );
		// force a switch since the radio button does not change
		switchItem( radioG.getSelectedCheckbox() );
	}

	/**
	 * Double.MAX_VALUE (Integer.MAX_VALUE for precision) in a slot means no explicit value, and the
	 * field is left empty. A negative selection or no wrapper leaves the fields untouched.
	 */
	protected void		switchValues( int selection )
	{
		if( selection < 0 || wrap == null )
			return;
		if( wrap.min[selection] != Double.MAX_VALUE )
			min_tf.setText( String.valueOf(wrap.min[selection]) );
		else
			min_tf.setText( "" );
		if( wrap.max[selection] != Double.MAX_VALUE )
			max_tf.setText( String.valueOf(wrap.max[selection]) );
		else
			max_tf.setText( "" );
		if( wrap.numspacing[selection] != Double.MAX_VALUE )
			numsp_tf.setText( String.valueOf(wrap.numspacing[selection]) );
		else
			numsp_tf.setText( "" );
		if( wrap.tickspacing[selection] != Double.MAX_VALUE )
			ticksp_tf.setText( String.valueOf(wrap.tickspacing[selection]) );
		else
			ticksp_tf.setText( "" );
		if( wrap.precision[selection] != Integer.MAX_VALUE )
			prec_tf.setText( String.valueOf(wrap.precision[selection]) );
		else
			prec_tf.setText( "" );
	}
}
