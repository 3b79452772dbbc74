// Stand-in for Hilt's activity component manager (runtime piece), so that the app's code runs here.
package dagger.hilt.android.internal.managers;

import android.app.Activity;

import builders.ActivityBuilder;
import generated.ComponentHolder;

/**
 * Builds the retained component once for its activity, then the activity component from it, and
 * hands out that one activity component.
 */
public final class a_2 implements l7.b_2 {
    /**
     * Implemented by the retained component.
     */
    public interface a_3 {
        ActivityBuilder a();
    }

    private final Activity activity;
    private final Object lock = new Object();
    private Object retainedComponent;
    private Object component;

    public a_2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Object i() {
        synchronized (lock) {
            if (component == null) {
                component = ((a_3) retainedComponent()).a().activity(activity).build();
            }
            return component;
        }
    }

    private Object retainedComponent() {
        if (retainedComponent == null) {
            Object appComponent = ((ComponentHolder) activity.getApplication()).component();
            retainedComponent = ((b_2.b_3) appComponent).b().build();
        }
        return retainedComponent;
    }
}
