/*
 * Builds a fixed chain of Dagger/Hilt components by hand: an application component, a retained
 * component under it, then activity and view-model components. Control moves downward through
 * builders. AppComponent.builder() takes an ApplicationContextModule, retainedComponentBuilder()
 * yields the retained component, activityComponentBuilder() yields an activity component, and
 * getHiltInternalFactoryFactory() hands out a ViewModelCBuilder for the view-model component.
 * Every lower object keeps the same AppComponentImpl and reads its applicationModule to get the
 * Application. Each builder needs its one input set before build, otherwise build throws.
 */
package app.injection;

import android.app.Activity;

import androidx.lifecycle.SavedStateHandle;

import app.backup.export.ViewModelClassResolver;

import com.app.dornetia.MyApplication;
import com.app.dornetia.app_details.AppDetailActivity;
import com.app.dornetia.app_details.AppInfoViewModel;
import com.app.dornetia.app_details.activities.ActivitiesActivity;
import com.app.dornetia.app_details.activities.BroadcastActivity;
import com.app.dornetia.app_details.activities.CertificatesActivity;
import com.app.dornetia.app_details.activities.ManifestActivity;
import com.app.dornetia.app_details.activities.PermissionActivity;
import com.app.dornetia.app_details.activities.ProvidersActivity;
import com.app.dornetia.app_details.activities.ResourcesActivity;
import com.app.dornetia.app_details.activities.ServicesActivity;
import com.app.dornetia.app_details.viewmodel.DetailCommonViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import keys.ViewModelKeyProvider;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

public abstract class AppComponent {

    /**
     * Returns a new, empty Builder on each call, so two builds give two separate component trees.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private ApplicationContextModule applicationModule;

        private Builder() {
        }

        /**
         * Rejects null at once with a NullPointerException from Preconditions.checkNotNull, so a
         * bad module fails here rather than at build. Calling it again replaces the module.
         */
        public Builder setApplicationModule(ApplicationContextModule module) {
            this.applicationModule = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Throws IllegalStateException if setApplicationModule was never called. It may be called
         * repeatedly, and each call returns a new AppComponentImpl over the same module.
         */
        public AppComponentBase build() {
            Preconditions.checkBuilderRequirement(this.applicationModule, ApplicationContextModule.class);
            return new AppComponentImpl(this.applicationModule);
        }
    }

    /**
     * Root of the tree; it holds the module that every lower component reaches through appImpl to
     * obtain the Application.
     */
    private static final class AppComponentImpl extends AppComponentBase {
        private final ApplicationContextModule applicationModule;
        private final AppComponentImpl self = this;

        private AppComponentImpl(ApplicationContextModule application) {
            this.applicationModule = application;
        }

        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            // Each call gives a new builder, and each build of it gives a new retained component
            // with its own lifecycle.
            return new ActivityRetainedCBuilder(this.self);
        }

        @Override
        public void inject(MyApplication myApplication) {
        }
    }

    private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
        private final AppComponentImpl appImpl;

        private ActivityRetainedCBuilder(AppComponentImpl application) {
            this.appImpl = application;
        }

        /**
         * Needs no input, so it can be called repeatedly; each call returns a fresh
         * ActivityRetainedComponentImpl.
         */
        @Override
        public RetainedComponentBase build() {
            return new ActivityRetainedComponentImpl(this.appImpl);
        }
    }

    /**
     * Middle level: it owns one lazily made ActivityRetainedLifecycle and gives out activity
     * component builders that keep a reference to it.
     */
    private static final class ActivityRetainedComponentImpl extends RetainedComponentBase {
        private final ActivityRetainedComponentImpl self = this;
        private final AppComponentImpl appImpl;
        /**
         * A raw Provider, so get() returns Object and the caller casts the result; it is assigned
         * only in initializeProviders.
         */
        private Provider cachedProvider;

        private ActivityRetainedComponentImpl(AppComponentImpl application) {
            this.appImpl = application;
            // Runs after appImpl is assigned because the SwitchingProvider built there captures
            // appImpl's current value; swapping these two lines would hand it null.
            this.initializeProviders();
        }

        private void initializeProviders() {
            // Set once in the constructor; getActivityRetainedLifecycle() reads through this
            // provider on every call.
            this.cachedProvider = DoubleCheck.provider(new SwitchingProvider(appImpl, self, 0));
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityCBuilder(this.appImpl, this.self);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // The first call makes the lifecycle through provider id 0, and DoubleCheck returns
            // that same object on every later call. The cast relies on id 0 yielding an
            // ActivityRetainedLifecycle.
            return (ActivityRetainedLifecycle) this.cachedProvider.get();
        }


        /**
         * Dispatches on providerId; only id 0 is handled.
         */
        private static final class SwitchingProvider implements Provider {
            private final ActivityRetainedComponentImpl activityRetainedImpl;
            private final int providerId;
            private final AppComponentImpl appImpl;

            @Override
            public Object get() {
                // Any other id throws an AssertionError carrying the id, so id 1 gives
                // AssertionError(1).
                if (this.providerId != 0) {
                    throw new AssertionError(this.providerId);
                }
                return ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
            }

            SwitchingProvider(AppComponentImpl appImpl, ActivityRetainedComponentImpl activityRetainedImpl, int providerId) {
                this.appImpl = appImpl;
                this.activityRetainedImpl = activityRetainedImpl;
                this.providerId = providerId;
            }
        }
    }

    /**
     * Collects the one Activity that an activity component needs, and links it to this builder's
     * application and retained components.
     */
    private static final class ActivityCBuilder implements ActivityComponentBuilder {
        private final ActivityRetainedComponentImpl activityRetainedImpl;
        private Activity activity;
        private final AppComponentImpl appImpl;

        private ActivityCBuilder(AppComponentImpl application, ActivityRetainedComponentImpl activityRetained) {
            this.appImpl = application;
            this.activityRetainedImpl = activityRetained;
        }

        @Override
        public ActivityCBuilder activity(Activity activity) {
            // Rejects null at once with a NullPointerException; a later call replaces the
            // activity.
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public ActivityInjectorBase build() {
            // Throws IllegalStateException if activity was never set, and otherwise returns a new
            // component on each build.
            Preconditions.checkBuilderRequirement(this.activity, Activity.class);
            return new ActivityComponentImpl(this.appImpl, this.activityRetainedImpl, this.activity);
        }


    }

    /**
     * Leaf for activities: it implements each inject method of ActivityInjectorBase and hands out
     * the view-model factory for these screens.
     */
    private static final class ActivityComponentImpl extends ActivityInjectorBase {
        private final ActivityRetainedComponentImpl activityRetainedImpl;
        private final ActivityComponentImpl self = this;
        private final AppComponentImpl appImpl;


        private ActivityComponentImpl(AppComponentImpl application, ActivityRetainedComponentImpl activityRetained, Activity activity) {
            this.appImpl = application;
            this.activityRetainedImpl = activityRetained;
        }

        @Override
        public void injectAppDetailActivity(AppDetailActivity appDetailActivity) {
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Builds a new factory on each call, with the app context, the key set and a fresh
            // ViewModelCBuilder that still needs savedStateHandle before build.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.appImpl.applicationModule), getViewModelKeys(), new ViewModelCBuilder(this.appImpl, this.activityRetainedImpl));
        }

        @Override
        public void injectManifestActivity(ManifestActivity manifestActivity) {
        }

        @Override
        public void injectPermissionActivity(PermissionActivity permissionActivity) {
        }

        @Override
        public void injectCertificatesActivity(CertificatesActivity certificatesActivity) {
        }

        @Override
        public void injectProvidersActivity(ProvidersActivity providersActivity) {
        }

        @Override
        public void injectServicesActivity(ServicesActivity servicesActivity) {
        }

        @Override
        public void injectBroadcastActivity(BroadcastActivity broadcastActivity) {
        }

        @Override
        public void injectResourcesActivity(ResourcesActivity activity) {
        }

        @Override
        public void injectActivitiesActivity(ActivitiesActivity activitiesActivity) {
        }

        public Set getViewModelKeys() {
            // ImmutableSet.of keeps one copy if both calls return an equal value, and throws
            // NullPointerException if either returns null.
            return ImmutableSet.of(ViewModelClassResolver.viewModelClass(), ViewModelKeyProvider.provide());
        }
    }

    /**
     * Created once per ViewModelCBuilder.build call.
     */
    private static final class ViewModelComponentImpl extends ViewModelLifecycleBase {
        private final ActivityRetainedComponentImpl activityRetainedImpl;
        /**
         * Both providers are set by initialize during construction and are afterwards only read by
         * getHiltViewModelMap.
         */
        private Provider appInfoViewModelProvider;
        private Provider detailCommonViewModelProvider;
        private final ViewModelComponentImpl self = this;
        private final AppComponentImpl appImpl;

        private ViewModelComponentImpl(AppComponentImpl appImpl, ActivityRetainedComponentImpl activityRetainedImpl, SavedStateHandle o) {
            this.appImpl = appImpl;
            this.activityRetainedImpl = activityRetainedImpl;
            this.initialize(o);
        }

        private void initialize(SavedStateHandle lifecycleOwner) {
            // Not wrapped in DoubleCheck, so each get() builds a new view model. The ids must
            // match the switch in SwitchingProvider.get.
            this.appInfoViewModelProvider = new SwitchingProvider(appImpl, activityRetainedImpl, self, 0);
            this.detailCommonViewModelProvider = new SwitchingProvider(appImpl, activityRetainedImpl, self, 1);
        }

        @Override
        public Map getHiltViewModelMap() {
            // Each key must stay equal to its view model's fully qualified class name, because
            // lookups go by that name. ImmutableMap.of would throw if the two keys were equal.
            return ImmutableMap.of("com.app.dornetia.app_details.AppInfoViewModel", this.appInfoViewModelProvider,
                    "com.app.dornetia.app_details.viewmodel.DetailCommonViewModel", this.detailCommonViewModelProvider);
        }


        /**
         * Builds view models by id: 0 gives AppInfoViewModel and 1 gives DetailCommonViewModel,
         * matching the ids chosen in initialize.
         */
        private static final class SwitchingProvider implements Provider {
            private final AppComponentImpl appImpl;
            private final ActivityRetainedComponentImpl activityRetainedImpl;
            private final int providerId;
            private final ViewModelComponentImpl viewModelImpl;

            @Override
            public Object get() {
                // Each get() builds a new instance and passes it the Application taken from the
                // root module.
                switch (this.providerId) {
                    case 0:
                        return new AppInfoViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.appImpl.applicationModule));
                    case 1:
                        return new DetailCommonViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.appImpl.applicationModule));
                    // Any other id throws an AssertionError carrying that id.
                    default:
                        throw new AssertionError(this.providerId);
                }
            }

            SwitchingProvider(AppComponentImpl appImpl, ActivityRetainedComponentImpl activityRetainedImpl, ViewModelComponentImpl viewModelImpl, int providerId) {
                this.appImpl = appImpl;
                this.activityRetainedImpl = activityRetainedImpl;
                this.viewModelImpl = viewModelImpl;
                this.providerId = providerId;
            }
        }
    }

    /**
     * Handed out by getHiltInternalFactoryFactory. The caller sets a SavedStateHandle and then
     * calls build, which returns a new ViewModelComponentImpl each time.
     */
    private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
        private SavedStateHandle savedState;
        private final AppComponentImpl appImpl;
        private final ActivityRetainedComponentImpl activityRetainedImpl;

        private ViewModelCBuilder(AppComponentImpl appImpl, ActivityRetainedComponentImpl activityRetainedImpl) {
            this.appImpl = appImpl;
            this.activityRetainedImpl = activityRetainedImpl;
        }

        @Override
        public ViewModelLifecycleBase build() {
            // Fails unless savedStateHandle was called; a null state is already rejected by the setter.
            Preconditions.checkBuilderRequirement(this.savedState, SavedStateHandle.class);
            return new ViewModelComponentImpl(this.appImpl, this.activityRetainedImpl, this.savedState);
        }

        @Override
        public ViewModelCBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
            // Rejects null at once with a NullPointerException; a second call replaces the handle.
            this.savedState = Preconditions.checkNotNull(savedStateHandle);
            return this;
        }
    }
}
