// Stand-in for Hilt's unchecked cast helper (runtime piece), so that the app's code runs here.
package l7;

public final class c_2 {
    private c_2() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T a(Object object) {
        return (T) object;
    }
}
