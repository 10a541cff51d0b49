package jclass.chart.customizer.swing;

import javax.swing.JFrame;

/**
 * The frame that the editors' and pages' main() methods show themselves in;
 * closing it ends the program.
 */
public class JCustomizerCustomFrame extends JFrame {

	public JCustomizerCustomFrame() {
		// Closing this frame ends the whole JVM, not only the window.
		setDefaultCloseOperation(EXIT_ON_CLOSE);
	}
}
