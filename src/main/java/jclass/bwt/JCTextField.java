package jclass.bwt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * A one-line text field that tells its JCActionListeners when Enter is
 * pressed in it. setText does not notify them.
 */
public class JCTextField extends JCTextComponent {

	Vector actionListeners = new Vector();

	public JCTextField(String text, int columns) {
		super(text, columns);
		// Registers with the AWT TextField, whose action event fires when Enter is pressed.
		super.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JCActionEvent evt = new JCActionEvent(JCTextField.this);
				// The copy keeps a listener added during this round from being called in it.
				Vector v = (Vector)actionListeners.clone();
				for (int i = 0; i < v.size(); i++)
					((JCActionListener)v.elementAt(i)).actionPerformed(evt);
			}
		});
	}

	public void addActionListener(JCActionListener l) {
		actionListeners.addElement(l);
	}
}
