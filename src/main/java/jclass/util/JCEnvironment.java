package jclass.util;

/**
 * Facts about the running Java environment.
 */
public class JCEnvironment
{
	/**
	 * Returns the running Java version as an int: 100 * major + 10 * minor + micro
	 * (micro at most 9), e.g. 110 for 1.1, 180 for 1.8.0, 1702 for 17.0.2.
	 */
	public static int getJavaVersion()
	{
		String s = System.getProperty("java.version");
		int[] part = new int[3];
		int n = 0;
		// The n < 3 guard keeps part indices 0..2, so a fourth number part is never read.
		for (int i = 0; s != null && i < s.length() && n < 3; i++)
		{
			char c = s.charAt(i);
			if (Character.isDigit(c))
			{
				part[n] = part[n] * 10 + (c - '0');
			}
			else if (c == '.')
			{
				n++;
			}
			else
			{
				// Reading stops at the first other character: "1.8.0_292" gives 1, 8, 0, and
				// "17-ea" gives 17, 0, 0.
				break;
			}
		}
		// Micro is capped so that it cannot spill into the minor digit. For example, "17.0.2"
		// gives 1700 + 0 + 2 = 1702.
		return part[0] * 100 + part[1] * 10 + Math.min(part[2], 9);
	}

	/**
	 * Returns true when running on JavaOS.
	 */
	public static boolean isJavaOS()
	{
		return "JavaOS".equals(System.getProperty("os.name"));
	}
}
