package factories;

import java.util.Set;

import builders.ViewModelBuilder;

/**
 * What an activity component hands out to make its view models: the key set and a builder for
 * the view-model component.
 */
public final class DefaultFactories {
    private DefaultFactories() {
    }

    /**
     * Implemented by the activity-level component.
     */
    public interface ActivityEntry {
        InternalFactory getInternalFactory();
    }

    public static final class InternalFactory {
        private final Set keySet;
        private final ViewModelBuilder viewModelBuilder;

        InternalFactory(Set keySet, ViewModelBuilder viewModelBuilder) {
            this.keySet = keySet;
            this.viewModelBuilder = viewModelBuilder;
        }

        public Set getKeySet() {
            return keySet;
        }

        public ViewModelBuilder getViewModelBuilder() {
            return viewModelBuilder;
        }
    }
}
