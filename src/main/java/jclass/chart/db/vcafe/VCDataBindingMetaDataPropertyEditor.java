/*
 * Builds the Swing panel that edits a data binding metadata value: a titled group with start and
 * end point fields and an all-rows checkbox, then a series columns field and a point labels column
 * field. Each text field copies its text into the inherited dbMetaData when Enter is pressed or
 * focus leaves it, then fires a property change so listeners see the edited value. The fire
 * methods read the field references that getCustomEditor assigns, so the panel must be built
 * before any of them runs, and each rebuild replaces those references.
 */
package jclass.chart.db.vcafe;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jclass.chart.JCChartBundle;
import jclass.chart.db.DataBindingMetaData;
import jclass.chart.db.DataBindingMetaDataPropertyEditor;

public class VCDataBindingMetaDataPropertyEditor
    extends       DataBindingMetaDataPropertyEditor            
{
    /**
     * Assigned anew by every getCustomEditor call; the fire methods read whichever panel was built
     * last.
     */
    private JTextField     startPoint     = null;
    private JTextField     endPoint       = null;
    private JCheckBox      allRows        = null;
    private JTextField     seriesColumns  = null;
    private JTextField     pointLabels    = null;
    
    
    /**
     * Parses the end field as a decimal int; "25" calls setEndPoint(25) and then fires "End Point"
     * with getValue(). Text such as "" or "2.5" throws NumberFormatException, which is swallowed,
     * so the metadata keeps its old end point, no event fires and the field keeps the bad text.
     */
    private void fireEndPoint()
    {
        String pt = endPoint.getText();
        try {
            dbMetaData.setEndPoint( new Integer(pt).intValue() );
            support.firePropertyChange( "End Point", null, getValue() ); //$NON-NLS-1$
        } catch (NumberFormatException e) {
        }
    }
    
    
    /**
     * No parsing or checking: the text is stored as typed, so an empty field stores "".
     */
    private void firePointLabels()
    { 
        dbMetaData.setPointLabelsColumn(pointLabels.getText());
        support.firePropertyChange( "Point Labels Column", null, getValue() ); //$NON-NLS-1$
    }
    
    
    private void fireSeriesColumns()
    { 
        Vector cols = new Vector();
        // Splits on spaces, tabs, newlines, carriage returns and commas, and runs of delimiters
        // give no empty tokens: "a,, b" becomes {"a","b"}. Empty text gives a zero-length array,
        // which is still passed to setSeriesColumns.
        StringTokenizer st = new StringTokenizer( seriesColumns.getText(), " \t\n\r," ); //$NON-NLS-1$
        while ( st.hasMoreElements() )
            cols.addElement( st.nextToken() );
        String[] strCols = new String[cols.size()];
        cols.copyInto( strCols );
        dbMetaData.setSeriesColumns( strCols );
        
        support.firePropertyChange( "Series Columns", null, getValue() ); //$NON-NLS-1$
    }
    
      
    /**
     * Same rule as fireEndPoint: "3" sets a start point of 3 and fires "Start Point", while
     * unparsable text leaves the metadata unchanged and fires nothing.
     */
    private void fireStartPoint()
    {   
        String pt = startPoint.getText();
        try {
            dbMetaData.setStartPoint( new Integer(pt).intValue() );
            support.firePropertyChange( "Start Point", null, getValue() ); //$NON-NLS-1$
        } catch (NumberFormatException e) {
        }
    }

    
    
    public Component getCustomEditor()
    {
        // A default metadata object lets the getters below fill the fields when no value has been
        // set.
        if ( dbMetaData == null )                           
            dbMetaData = new DataBindingMetaData();           
        
        Container panel = new JPanel();
        
        GridBagConstraints gbc = new GridBagConstraints();
        GridBagLayout gbLayout = new GridBagLayout();
        panel.setLayout( gbLayout );
        
        gbc.anchor = GridBagConstraints.CENTER;
        // Each component given these constraints ends its grid row, so a label added with default
        // constraints shares a row with the field placed after it, and the groups stack
        // vertically.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.0;
              
        final JPanel srcPanel = new JPanel();
        srcPanel.setLayout(gbLayout);
        srcPanel.setBorder( BorderFactory.
            createTitledBorder(JCChartBundle.string("jclass.chart.Key180")) );
            
        JLabel label = new JLabel(JCChartBundle.string("jclass.chart.Key176") + ":"); //$NON-NLS-1$ //$NON-NLS-2$
        
        srcPanel.add(label);
        
        startPoint = new JTextField(dbMetaData == null ? "" : Integer.toString(dbMetaData.getStartPoint() ), 5);
        // Both Enter and loss of focus push the value, so pressing Enter and then tabbing away
        // fires twice with the same number.
        startPoint.addActionListener( new ActionListener()
            {   public void actionPerformed(ActionEvent ev)
                {   
                  fireStartPoint();
                }
            });
        startPoint.addFocusListener( new FocusListener()
            {   
                public void focusGained( FocusEvent ev ) { }
                public void focusLost( FocusEvent ev )
                {   fireStartPoint();
                }
            });
        gbLayout.setConstraints(startPoint, gbc);
        srcPanel.add(startPoint);
        
        label = new JLabel(JCChartBundle.string("jclass.chart.Key177") + ":"); //$NON-NLS-1$ //$NON-NLS-2$
        
        srcPanel.add( label );
        
        endPoint = new JTextField(dbMetaData == null ? "" : Integer.toString(dbMetaData.getEndPoint() ), 5);
        endPoint.addActionListener( new ActionListener()
            {   public void actionPerformed(ActionEvent ev)
                {
                    fireEndPoint();
                }
            });
        endPoint.addFocusListener( new FocusListener()
            {   
                public void focusGained( FocusEvent ev ) { }
                public void focusLost( FocusEvent ev )
                {   fireEndPoint();
                }
            });
        gbLayout.setConstraints(endPoint, gbc);
        srcPanel.add(endPoint);
        
        allRows = new JCheckBox(JCChartBundle.string("jclass.chart.Key298") , //$NON-NLS-1$
                   dbMetaData.getAllRows() );
        // The start and end fields begin enabled only when all rows is off, matching the state the
        // listener keeps afterwards.
        startPoint.setEnabled( ! allRows.isSelected() );
        endPoint.setEnabled( ! allRows.isSelected() );
        
        allRows.addItemListener( new ItemListener()
            {
                public void itemStateChanged( ItemEvent e)
                {
                    if ( e.getSource() == null )
                       return;
                    // Selecting the box disables both range fields and sets all rows true;
                    // clearing it does the reverse. This event passes dbMetaData itself as the new
                    // value rather than getValue().
                    startPoint.setEnabled( e.getStateChange() != ItemEvent.SELECTED);
                    endPoint.setEnabled( e.getStateChange() != ItemEvent.SELECTED);
                    dbMetaData.setAllRows( e.getStateChange() == ItemEvent.SELECTED);
                    
                    support.firePropertyChange("All Rows", null, dbMetaData );  //$NON-NLS-1$
                }
            });
        
        
        gbLayout.setConstraints(allRows, gbc);
        srcPanel.add(allRows);        
        gbLayout.setConstraints(srcPanel, gbc);
        panel.add(srcPanel);
        
        final JPanel seriesPanel = new JPanel();
        // Shows the explicit series columns, falling back to the potential ones; a value shown
        // from the fallback is not written to dbMetaData until the field fires.
        String[] seriesCols = dbMetaData == null ? null :
            (dbMetaData.getSeriesColumns() != null ? dbMetaData.getSeriesColumns() :
              dbMetaData.getPotentialSeriesColumns() );
        
        StringBuffer sb = new StringBuffer();
        if ( seriesCols != null)
            for ( int i = 0; i < seriesCols.length; i++ )
            {
                sb.append(seriesCols[i]);
                // Commas go only between names, so {"x","y","z"} becomes "x,y,z", text that
                // fireSeriesColumns splits back into the same three names.
                if ( i != seriesCols.length - 1) 
                   sb.append(',');
            }
            
        seriesColumns = new JTextField(sb.toString(),30);
        seriesPanel.setLayout( new FlowLayout(FlowLayout.LEFT,4,4));
        seriesPanel.add(new JLabel(JCChartBundle.string("jclass.chart.Key178") + ":")); //$NON-NLS-1$ //$NON-NLS-2$
        seriesPanel.add(seriesColumns);
        seriesColumns.addActionListener( new ActionListener()
            {   public void actionPerformed(ActionEvent ev)
                {
                  fireSeriesColumns();
                }
            });
        seriesColumns.addFocusListener( new FocusListener()
            {   
                public void focusGained( FocusEvent ev ) {  }
                public void focusLost( FocusEvent ev )
                {   fireSeriesColumns();
                }
            });          
        gbLayout.setConstraints(seriesPanel, gbc);
        panel.add(seriesPanel);
             
        final JPanel pointLabelsPanel = new JPanel();
        // Chooses the explicit point labels column first, then the first potential column, then ""
        // when neither exists.
        pointLabels = new JTextField( dbMetaData == null ? "" :
            (dbMetaData.getPointLabelsColumn() == null ? (dbMetaData.getPotentialPointLabelsColumns()
            == null ? "" : dbMetaData.getPotentialPointLabelsColumns()[0]) : dbMetaData.getPointLabelsColumn() ), 10);
        pointLabelsPanel.setLayout( new FlowLayout(FlowLayout.LEFT,4,4));
        pointLabelsPanel.add(new JLabel(JCChartBundle.string("jclass.chart.Key179") + ":")); //$NON-NLS-1$ //$NON-NLS-2$
        pointLabelsPanel.add(pointLabels);

        pointLabels.addActionListener( new ActionListener()
            {   public void actionPerformed(ActionEvent ev)
                {
                  firePointLabels();
                }
            });
        pointLabels.addFocusListener( new FocusListener()
            {   
                public void focusGained( FocusEvent ev ) { }
                public void focusLost( FocusEvent ev ) 
                {   firePointLabels();
                }
            });
        gbLayout.setConstraints(pointLabelsPanel, gbc);
        panel.add(pointLabelsPanel);
        
        // Nothing in dbMetaData changes until the user edits a field or the checkbox.
        return panel;
    }
}
