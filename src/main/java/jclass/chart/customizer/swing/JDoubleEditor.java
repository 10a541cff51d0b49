package jclass.chart.customizer.swing;

/**
 * A field editor for a number; reports a Double.
 */
public class JDoubleEditor extends JFieldEditor {

	public JDoubleEditor(int columns) {
		super(columns);
	}

	protected Object parse(String text) {
		try {
			// Besides plain numbers, "1e3" and "NaN" parse as well. Other text gives null.
			return new Double(text);
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
