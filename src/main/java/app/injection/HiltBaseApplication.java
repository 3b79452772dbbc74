package app.injection;

import android.app.Application;

import com.app.dornetia.MyApplication;

import generated.Casts;
import generated.ComponentHolder;

import modules.AppContextModule;

public abstract class HiltBaseApplication extends Application implements ComponentHolder {
    private final dagger.hilt.android.internal.managers.d_2 componentManager = new dagger.hilt.android.internal.managers.d_2(new dagger.hilt.android.internal.managers.e_2() {
        @Override
        public Object get() {
            // Each call builds a new component from an AppContextModule over this application.
            return AppComponent.builder().setApplicationModule(new AppContextModule(HiltBaseApplication.this))
                    .build();
        }
    });
    private boolean injected = false;

    @Override
    public final Object component() {
        // The object returned here is cast to MyApplicationInjector in injectIfNecessary.
        return getComponentManager().i();
    }

    public final dagger.hilt.android.internal.managers.d_2 getComponentManager() {
        return this.componentManager;
    }

    protected void injectIfNecessary() {
        // The flag is set before injecting, so a nested call made during inject returns at once.
        if (!this.injected) {
            this.injected = true;
            ((MyApplicationInjector) component()).inject((MyApplication) Casts.cast(this));
        }
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate, so members are ready for anything that onCreate
        // triggers.
        injectIfNecessary();
        super.onCreate();
    }
}
