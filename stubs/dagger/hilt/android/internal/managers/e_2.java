// Stand-in for Hilt's component supplier (runtime piece), so that the app's code runs here.
package dagger.hilt.android.internal.managers;

public interface e_2 {
    Object get();
}
