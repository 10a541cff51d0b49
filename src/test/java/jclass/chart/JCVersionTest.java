/*
 * Captures standard output while JCVersion.main runs and checks it printed exactly the version
 * string and one line separator.
 */
package jclass.chart;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

public class JCVersionTest
{
	@Test
	public void mainPrintsOnlyTheVersionLine()
	{
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(buf, true));
		try
		{
			JCVersion.main(new String[0]);
		}
		finally
		{
			// Restoring in finally keeps System.out in place even if main throws.
			System.setOut(old);
		}
		String nl = System.getProperty("line.separator");
		assertEquals(JCVersion.getVersionString() + nl, buf.toString());
	}
}
