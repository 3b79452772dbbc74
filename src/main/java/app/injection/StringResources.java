/*
 * Holds string ids as public static ints that are not final: sixteen literal values and six named
 * fields copied from R.
 */
package app.injection;

abstract public class StringResources {
    /**
     * These literal values stay fixed even if R is renumbered; only the named fields below follow
     * R.
     */
    public static int string7f12001b = 2131886107;
    public static int string7f12001c = 2131886108;
    public static int string7f120024 = 2131886116;
    public static int string7f12002c = 2131886124;
    public static int string7f12002d = 2131886125;
    public static int string7f12005f = 2131886175;
    public static int string7f120072 = 2131886194;
    public static int string7f1200cb = 2131886283;
    public static int string7f1200de = 2131886302;
    public static int string7f1200e3 = 2131886307;
    public static int string7f1200e4 = 2131886308;
    public static int string7f1200f3 = 2131886323;
    public static int string7f1200f5 = 2131886325;
    public static int string7f1200fc = 2131886332;
    public static int string7f1200fd = 2131886333;
    public static int string7f120101 = 2131886337;

    /** Named strings read by the screens, set from R. */
    public static int cannotUninstallSelf = com.app.dornetia.R.string.cannot_uninstall_self;
    /**
     * Takes the same R.string.cannot_uninstall_self id as cannotUninstallSelf, so both names start
     * out pointing at one string.
     */
    public static int uninstallSelfMessage = com.app.dornetia.R.string.cannot_uninstall_self;
    /**
     * Each title field takes the string id of the matching section name in R.
     */
    public static int permissionsTitle = com.app.dornetia.R.string.permissions;
    public static int providersTitle = com.app.dornetia.R.string.providers;
    public static int resourcesTitle = com.app.dornetia.R.string.resources;
    public static int servicesTitle = com.app.dornetia.R.string.services;
}
