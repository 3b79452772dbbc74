package app.injection;

import generated.ComponentMarker;

/**
 * Type returned by AppComponent.Builder.build; cast to MyApplicationInjector for injection.
 */
abstract public class AppComponentBase implements MyApplicationInjector,
        dagger.hilt.android.internal.managers.b_2.b_3, ComponentMarker {
}
