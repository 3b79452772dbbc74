/*
 * Joins Hilt's ViewModelComponent, the entry point that supplies the view-model map, and the
 * GeneratedComponent marker in one abstract type.
 */
package app.injection;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

abstract public class ViewModelLifecycleBase implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
}
