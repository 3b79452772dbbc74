/*
 * Joins the application component's contracts in one abstract type: injecting MyApplication,
 * giving out retained-component builders, and Hilt's GeneratedComponent marker.
 */
package app.injection;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

abstract public class AppComponentBase implements MyApplicationInjector,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        GeneratedComponent {
}
