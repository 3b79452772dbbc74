/*
 * A non-instantiable holder whose one method returns a fixed, fully qualified class name as a key
 * string.
 */
package keys;

public final class ViewModelKeyProvider {
    private ViewModelKeyProvider() {
    }

    public static String provide() {
        return "com.app.dornetia.app_details.viewmodel.DetailCommonViewModel";
    }
}
