// Stand-in for Hilt's retained component manager (runtime piece), so that the app's code runs here:
// the two entry points the generated components implement.
package dagger.hilt.android.internal.managers;

import builders.RetainedBuilder;
import retained.RetainedLifecycle;

public final class b_2 {
    private b_2() {
    }

    /**
     * Implemented by the application component.
     */
    public interface b_3 {
        RetainedBuilder b();
    }

    /**
     * Implemented by the retained component.
     */
    public interface d_2 {
        RetainedLifecycle b();
    }
}
