package jclass.chart;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import jclass.util.JCUtilConverter;

/**
 *	A RadioButtonImageEditor lets you visually select from among several
 *	radio button images.
 *
 */
public class RadioButtonImageEditor extends JPanel
				implements PropertyEditor, ItemListener {
	/**
	 * The parallel arrays of index values, and image icons for 
	 * the selection of images.
	 */
    transient Image 	images[];
    /**
     * strings and values are parallel tables used to convert a button index to and from text.
     */
    String  strings[];
    int     values[];
    String  prepend = "";

	/**
	 * The images are arranged in a rows x cols grid layout.
	 */
	int 	rows;
	int		cols;
	
	/**
	 * The number of images that were passed in.
	 */
	int		numImages;

    boolean upperCaseEnum = true;

	private JPanel 			orientPanel = null;
	/**
	 * Filled only by init(), so lookups on it need init() to have run.
	 */
	private Object [] 	radioButtons = null; // array of radio button objects

	/**
	 * The currently selected button.
	 */
	private JRadioButton 	currentButton = null;

    protected PropertyChangeSupport support = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        support.addPropertyChangeListener(listener);
    }

    public String getAsText() {
        return getValueAsText();
    }

	/**
	 * Buttons are compared by identity. The result is -1 for null or an unknown button.
	 */
	protected int getButtonIndex(JRadioButton button) {
	    int         index = -1;

	    for (int i = 0; i < radioButtons.length; i++) {
		if (radioButtons[i] == button)  {
		    index = i;
		    break;
		}
	    }
	    return index;
	}

    public Component getCustomEditor() {
        return this;
    }

	/**
	 * Overrides the attempt to get the java initialization string. 
	 */
    public String getJavaInitializationString() {
        if (getValue() == null) {
            return "NULL";
        } else {
            if (upperCaseEnum) {
                return prepend + getValueAsText().toUpperCase();
            } else {
                return prepend + getValueAsText();
            }
        }
    }

	/**
	 * An out-of-range index yields null, and setCurrentButton ignores null, so the selection stays
	 * unchanged.
	 */
	protected JRadioButton getRadioButton(int index) {
	    JRadioButton  obj = null;

	    for (int i = 0; i < radioButtons.length; i++) {
		if (i == index) {
		    obj = (JRadioButton)radioButtons[i];
		    break;
		}
	    }
	    return obj;
	}

    public String[] getTags() {
        return null;
    }

	public Object getValue() {
	    // The value is the button's position, so it is -1 while nothing is selected.
	    return Integer.valueOf(getButtonIndex(currentButton));
	}

    protected String getValueAsText() {
	// The button index goes through the strings/values tables to produce the text.
	return (JCUtilConverter.fromEnum(getButtonIndex(currentButton), strings, values));
    }

    protected void init() {
	GridLayout  topLayout = new GridLayout(1,1);
	setLayout(topLayout);
	setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 2));

	// radio button panel
	this.orientPanel = new JPanel();
	orientPanel.setBorder(BorderFactory.createTitledBorder(
					JCChartBundle.string(
					    "jclass.chart.Key174")));
	orientPanel.setLayout(new GridLayout(this.rows, this.cols));
	// images must hold at least numImages entries. Buttons are grouped so only one stays selected.
	this.radioButtons = new Object [this.numImages];
	ButtonGroup  group = new ButtonGroup();
	for (int i = 0; i < this.numImages; i++) {
	    AbstractButton button = new JRadioButton(new ImageIcon(this.images[i]));
	    this.radioButtons[i] = button;
	    group.add(button);
	    orientPanel.add(button);

	    button.addItemListener(this);
	}
	add(orientPanel);
    }

	/**
	 * Set up the number of images, their string and value representations,
	 * the actual images to be used, how large the rows and columns are
	 * and what the prepend should be.
	 */
    public void init(int numImages, String[] strings, int[] values, 
				Image[] _images, int rows, int cols, String prepend) {
	this.numImages = numImages;
	this.strings = strings;
	this.values = values;
	this.images = _images;
	this.rows = rows;
	this.cols = cols;
	this.prepend = prepend;
	init();
    }

    public boolean isPaintable() {
        return true;
    }

	/**
	 * The state of the radio buttons has changed to be selected.
	 */
	public void itemStateChanged(ItemEvent e) {
	    if (!(e.getSource() instanceof JRadioButton)) {
	    	return;
	    }

	    JRadioButton  b = (JRadioButton)e.getSource();
	    if (b == null) {
		return;
	    }

	    // Deselect events and repeats for the current button are ignored, so each change fires
	    // only once.
	    if (b == currentButton) {
	    	return; // nothing to do
	    }
	    if (!b.isSelected()) {
	    	return; //- nothing to do
	    }

		// radio button has changed
	    setCurrentButton(b, true);
	}

    public void paintValue(Graphics gfx, Rectangle box) {
        String label = JCChartBundle.string("jclass.chart.Key163");

        if (label == null) {
            label = new String("");
        }
        FontMetrics fm = gfx.getFontMetrics();
        // Centers the label's ascent vertically in the box.
        int vpos = (box.height - fm.getAscent()) / 2;
        gfx.drawString(label, box.x, box.y + box.height - vpos);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        support.removePropertyChangeListener(listener);
    }

    public void setAsText(String text) throws IllegalArgumentException {
        setValueAsText(text);
    }

	/**
	 * Update which radio button is the currently selected one.
	 * @param b The new selected radio button.
	 * @param fire Should a property change notification be sent.
	 */
	protected void setCurrentButton(JRadioButton b, boolean fire) {
	    // A painted border marks the selected button; the previous one loses it.
	    if (b != null) {
			if (currentButton != null) { 
				currentButton.setBorderPainted(false);
			}
			b.setBorderPainted(true);
			currentButton = b;
			// setSelected triggers itemStateChanged, but currentButton is already b, so no second
			// event fires.
			currentButton.setSelected(true);
				
			if (fire) {
				// Fire property change event.
				support.firePropertyChange(null, null, null);
			}
	    }
	}


	/**
	 * Handle setting what the currently selected button is.
	 */
	public void setValue(Object value) {
	    // value must be a Number, otherwise the cast throws ClassCastException.
	    setCurrentButton( 
			getRadioButton( ((Number)value).intValue() ), true) ;
	}

    public void setValueAsText(String text) {
        // The converted value, with 0 as the default, is used as the button index.
        setCurrentButton( getRadioButton( JCUtilConverter.toEnum (text, "axis orientation", strings, values, 0)), true);
    }

    public boolean supportsCustomEditor() {
        return true;
    }
}
