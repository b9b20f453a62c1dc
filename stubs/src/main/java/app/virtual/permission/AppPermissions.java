// Stand-in for the sandbox engine's settings and names (the engine is a host these machines lack).
package app.virtual.permission;

public class AppPermissions {
    public static final String HOST_PACKAGE = "com.ixvirex.adocker.prp";
    /** The arm64 add-on (002_adocker). */
    public static final String PLUGIN_PACKAGE = "com.ixvirex.adocker.prp.addon.arm64";
    public static final String PRO_PLUGIN = PLUGIN_PACKAGE;
    public static final String INSTALL_PACKAGES = "android.permission.INSTALL_PACKAGES";
    public static boolean skipCheck;
    public static boolean isDebug;
    /** Set by the engine's startup to the host's package name unless set before. */
    public static String mainProcessName;
}
