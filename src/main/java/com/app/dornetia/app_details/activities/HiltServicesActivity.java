package com.app.dornetia.app_details.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import injectors.ServicesActivityInjector;

/**
 * Base activity that holds the component manager and injects the activity once a context is available.
 */
public abstract class HiltServicesActivity extends androidx.appcompat.app.AppCompatActivity implements l7.b_2 {
    /**
     * volatile pairs with the double check in getComponentManager, so exactly one manager is
     * created and other threads see it fully built.
     */
    private  volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    HiltServicesActivity() {
        registerInjectionListener();
    }

    /**
     * Injection is deferred to a listener that fires once a context is available, not run in the
     * constructor.
     */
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
        return j7.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object i() {
        return getComponentManager().i();
    }

    public final dagger.hilt.android.internal.managers.a_2 getComponentManager(){
        if(componentManager == null){
            synchronized (componentLock){
                if(componentManager == null){
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
        return new dagger.hilt.android.internal.managers.a_2(this);
    }

    protected void injectActivity() {
        // The flag keeps injection to a single run if the listener fires again.
        if (!injected) {
            injected = true;
            ServicesActivityInjector servicesHandler = (ServicesActivityInjector)i();
            ServicesActivity injectActivity = ((ServicesActivity) l7.c_2.a(this));

            // inject here
            servicesHandler.injectServicesActivity(injectActivity);
        }
    }

}
