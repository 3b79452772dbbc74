/*
 * Holds layout ids as public static ints that are not final: ten literal values, then three copied
 * from R at class initialization.
 */
package app.injection;

abstract public class LayoutResources {
    public static int layout7f0c001c = 2131492892;
    public static int layout7f0c001d = 2131492893;
    public static int layout7f0c001e = 2131492894;
    public static int layout7f0c001f = 2131492895;
    public static int layout7f0c0021 = 2131492897;
    public static int layout7f0c0035 = 2131492917;
    public static int layout7f0c0037 = 2131492919;
    public static int layout7f0c0038 = 2131492920;
    public static int layout7f0c0039 = 2131492921;
    public static int layout7f0c003a = 2131492922;

    /** Named layouts read by the screens, set from R. */
    public static int dialogLayout = com.app.dornetia.R.layout.dialog_layout;
    public static int installedListItem = com.app.dornetia.R.layout.installed_list_item;
    public static int localListItem = com.app.dornetia.R.layout.local_list_item;
}
