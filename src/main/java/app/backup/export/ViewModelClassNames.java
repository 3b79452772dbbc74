/*
 * Supplies one fixed, fully qualified view-model class name as a string.
 */
package app.backup.export;

public abstract class ViewModelClassNames {

    public static String viewModelClassName() {
        return "com.app.dornetia.app_details.AppInfoViewModel";
    }

}
