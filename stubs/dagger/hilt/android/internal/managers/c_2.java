// Stand-in for Hilt's retained lifecycle factory (runtime piece), so that the app's code runs here.
package dagger.hilt.android.internal.managers;

import retained.RetainedLifecycle;

public final class c_2 {
    private c_2() {
    }

    public static RetainedLifecycle a() {
        return new RetainedLifecycle();
    }
}
