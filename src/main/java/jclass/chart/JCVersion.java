/*
 * Holds the chart library's fixed version fields and reports them. getVersionString and
 * getVersionNumber build their text once and keep it in static fields. main prints the version
 * text and then runs checkVersion.
 */
package jclass.chart;

public final  class JCVersion {

    public static final int major = 3;
    public static final int minor = 6;
    public static final int release = 2;
    public static final String platform_id = "J";
    public static final String platform = "JDK 1.2 Swing";

    private static String versionString = null;
    private static String versionNumber = null;

    /**
     * Tries to load each companion version class by name in turn. A class that fails to load
     * prints a message from the chart bundle, and the remaining checks still run, so nothing
     * reaches the caller.
     */
    public static final void checkVersion() {
        try {
            Class.forName("jclass.util.JCVersion");
        } catch (Exception e2) {
            System.out.println(JCChartBundle.string("jclass.chart.Key97"));
        }
        try {
            Class.forName("jclass.base.JCVersion");
        } catch (Throwable t) {
            System.out.println(JCChartBundle.string("jclass.chart.Key93"));
        }
        try {
            Class.forName("jclass.beans.JCVersion");
        } catch (Throwable t) {
            System.out.println(JCChartBundle.string("jclass.chart.Key91"));
        }
    }

    /**
     * The first call fills the cached field, and later calls return that same string.
     */
    public static final String getVersionNumber() {
        if (versionNumber == null) {
            versionNumber = "362J";
        }
        return versionNumber;
    }

    public static final String getVersionString() {
        if (versionString == null) {
            versionString = "JClass Chart 3.6.2J for JDK 1.2 Swing";
        }
        return versionString;
    }

    public static final void main(String[] args) {
        System.out.println(JCVersion.getVersionString());
        JCVersion.checkVersion();
    }
}
