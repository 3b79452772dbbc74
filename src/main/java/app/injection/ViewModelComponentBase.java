package app.injection;

import components.RetainedLevelComponent;

import generated.ComponentMarker;

/**
 * Base of the retained-scope component built by ActivityRetainedCBuilder.
 */
abstract public class ViewModelComponentBase implements RetainedLevelComponent,
        dagger.hilt.android.internal.managers.a_2.a_3, dagger.hilt.android.internal.managers.b_2.d_2,
        ComponentMarker {
}
