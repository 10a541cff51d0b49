/*
 * Reports the JClass Base version as int and String constants plus two strings cached on first
 * use, and running main prints the full version string to standard output.
 */
package jclass.base;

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
	// The first call stores the literal, which joins major 3, minor 6, release 2 and platform_id
	// J, and every later call returns that same stored string.
	if (version == null)
        {
	    version = "362J";
	}
	return version;
    }

    public static final String getVersionString()
    {
        if (str == null)
        {
            str = "JClass Base 3.6.2J for JDK 1.2 Swing";
        }
        return str;
    }

    public static final void main(String args[])
    {
    	System.out.println(getVersionString());
    }
}
