/*
 * Holds the JClass Beans version as public constants and two strings set on first use, and main
 * prints the descriptive string so the version can be checked from a command line.
 */
package jclass.beans;

/**
 * Version manager class.
 */
public class JCVersion
{
    public static final int    major       = 3;
    public static final int    minor       = 6;
    public static final int    release     = 2;
    public static final String platform_id = "J";
    public static final String platform    = "JDK 1.2 Swing";

    static String vStr = null;
    private static String version = null;

    public static final String getVersionNumber()
    {
	if (version == null) {
	    version = "362J";
	}
	return version;
    }
    
    public static final String getVersionString()
    {
        // vStr starts null and has package visibility, so the first call fills it, and later calls
        // return that string unless code in the package changes the field.
        if(vStr == null) {
            vStr = "JClass Beans 3.6.2J for JDK 1.2 Swing";
        }
        return vStr; 
    }

    public static final void main(String args[]) {
    	System.out.println(getVersionString());
    }
}
