/*
 * Application base that owns a Hilt ApplicationComponentManager, whose supplier builds an
 * AppComponent over this application. In onCreate it injects the application into that component
 * once, before the platform onCreate runs.
 */
package app.injection;

import android.app.Application;

import com.app.dornetia.MyApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltBaseApplication extends Application implements GeneratedComponentManager<Object> {
    /**
     * The supplier only captures this instance; it builds nothing until the manager calls get.
     */
    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            // Each call builds a new component from an ApplicationContextModule over this application.
            return AppComponent.builder().setApplicationModule(new ApplicationContextModule(HiltBaseApplication.this))
                    .build();
        }
    });
    /**
     * Guards injectIfNecessary so that inject runs at most once per instance, however often the
     * method is called.
     */
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ApplicationComponentManager getComponentManager() {
        return this.componentManager;
    }

    /**
     * Sets the flag before injecting, so a reentrant call returns at once and a failed inject is
     * not retried. The unchecked cast assumes this object is a MyApplication, otherwise the call
     * fails with a ClassCastException.
     */
    protected void injectIfNecessary() {
        if (!this.injected) {
            this.injected = true;
            ((MyApplicationInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        // Injection comes first so that the injected state is in place before the base onCreate
        // runs.
        injectIfNecessary();
        super.onCreate();
    }
}
