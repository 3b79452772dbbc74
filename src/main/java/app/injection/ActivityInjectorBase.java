/*
 * Gathers every injector interface for the app-detail screens into one abstract type, together
 * with Hilt's activity component, the view-model factory entry point and the GeneratedComponent
 * marker, so one activity component object can serve them all.
 */
package app.injection;

import app.backup.export.AppDetailActivityInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

import injectors.ActivitiesActivityInjector;
import injectors.BroadcastActivityInjector;
import injectors.CertificatesActivityInjector;
import injectors.ManifestActivityInjector;
import injectors.PermissionActivityInjector;
import injectors.ProvidersActivityInjector;
import injectors.ResourcesActivityInjector;
import injectors.ServicesActivityInjector;

/**
 * A concrete subclass must implement every abstract method these interfaces declare;
 * ActivityComponentImpl is one such subclass.
 */
abstract public class ActivityInjectorBase implements AppDetailActivityInjector, ActivitiesActivityInjector, BroadcastActivityInjector,
        CertificatesActivityInjector, ManifestActivityInjector, PermissionActivityInjector, ProvidersActivityInjector,
        ResourcesActivityInjector, ServicesActivityInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, GeneratedComponent {
}
