// Stand-in for Hilt's application component manager (runtime piece), so that the app's code runs here.
package dagger.hilt.android.internal.managers;

/**
 * Asks its supplier for the application component once and hands out that one component.
 */
public final class d_2 implements l7.b_2 {
    private final e_2 supplier;
    private final Object lock = new Object();
    private Object component;

    public d_2(e_2 supplier) {
        this.supplier = supplier;
    }

    @Override
    public Object i() {
        synchronized (lock) {
            if (component == null) {
                component = supplier.get();
            }
            return component;
        }
    }
}
