package builders;

import androidx.lifecycle.SavedStateHandle;

import components.ViewModelLevelComponent;

/**
 * Builds the view-model-level component; withState(...) must be called before build().
 */
public interface ViewModelBuilder {
    ViewModelBuilder withState(SavedStateHandle state);

    ViewModelLevelComponent build();
}
