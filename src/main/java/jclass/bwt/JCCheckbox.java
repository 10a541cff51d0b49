package jclass.bwt;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
 * A labelled checkbox whose state is an int: 0 off, 1 on. Its JCItemListeners
 * hear of clicks by the user only, not of setState.
 */
public class JCCheckbox extends Panel {

	Checkbox box;
	Vector itemListeners = new Vector();

	public JCCheckbox(String text) {
		setLayout(new BorderLayout());
		box = new Checkbox(text);
		add(box);
		// AWT reports only user clicks here, so setState reaches no JCItemListener.
		box.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				JCItemEvent evt = new JCItemEvent(JCCheckbox.this);
				// The copy keeps a listener added during this round from being called in it.
				Vector v = (Vector)itemListeners.clone();
				for (int i = 0; i < v.size(); i++)
					((JCItemListener)v.elementAt(i)).itemStateChanged(evt);
			}
		});
	}

	public void addItemListener(JCItemListener l) {
		itemListeners.addElement(l);
	}

	public int getState() {
		return box.getState() ? 1 : 0;
	}

	/** Any non-zero state checks the box */
	public void setState(int state) {
		// Example: setState(2) checks the box, and getState then returns 1.
		box.setState(state != 0);
	}

	public String getText() {
		return box.getLabel();
	}
}
