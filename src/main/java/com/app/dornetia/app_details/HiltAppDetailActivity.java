/*
 * Base for the app detail activity that ties dependency injection into the androidx activity
 * lifecycle. The constructor registers a context-available listener. When that listener fires,
 * injectActivity fetches the activity component through getComponentManager, which builds the
 * ActivityComponentManager only once. It then asks the component to inject the subclass instance.
 * The injected flag limits this to one injection per instance, even if the listener fires again.
 */
package com.app.dornetia.app_details;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import app.backup.export.AppDetailActivityInjector;

/**
 * Base activity that holds the component manager and injects the activity once a context is available.
 */
public abstract class HiltAppDetailActivity extends androidx.appcompat.app.AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Written once under componentLock. volatile lets the unlocked null check in
     * getComponentManager see the finished manager from any thread.
     */
    private  volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * Registering before onCreate means the listener is in place when the androidx activity
     * dispatches context availability from its onCreate, so fields are set before subclass code
     * after super.onCreate runs.
     */
    HiltAppDetailActivity() {
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        injectActivity();
                    }
                });
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ActivityComponentManager getComponentManager(){
        if(componentManager == null){
            synchronized (componentLock){
                if(componentManager == null){
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectActivity() {
        if (!injected) {
            injected = true;
            AppDetailActivityInjector appDetailActivityInjector = (AppDetailActivityInjector)generatedComponent();
            // Unchecked cast: the concrete subclass must be AppDetailActivity, or this assignment
            // throws ClassCastException.
            AppDetailActivity injectActivity = UnsafeCasts.unsafeCast(this);

            // inject here
            appDetailActivityInjector.injectAppDetailActivity(injectActivity);
        }
    }

}
