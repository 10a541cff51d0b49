/*
 * Builds the library's version texts from the constant fields, caching each in a static field on
 * its first call; main prints the long text.
 */
package jclass.util;

/**
 * Version manager class.
 */
public class JCVersion
{
    public static final int    major       = 3;
    public static final int    minor       = 6;
    public static final int    release     = 2;
    public static final String platform    = "JDK 1.2 Swing";
    public static final String platform_id = "J";

    static String str = null;
    private static String version = null;

    public static final String getVersionNumber()
    {
	if (version == null)
	{
	    // The parts are joined with no separator, so 3, 6, 2 and "J" give "362J".
	    version = "" + major + minor + release + platform_id;
	}
	return version;
    }

    public static final String getVersionString()
    {
	if (str == null)
	{
	    str = "JClass Util " + major + "." + minor + "." + release + platform_id + " for " + platform;
	}
	return str;
    }

    public static final void main(String args[])
    {
	System.out.println(getVersionString());
    }
}
