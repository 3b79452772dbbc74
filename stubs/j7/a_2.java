// Stand-in for Hilt's default view model factories (runtime piece), so that the app's code runs here.
package j7;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import java.util.Set;

import builders.ViewModelBuilder;
import factories.DefaultFactories;
import factories.ViewModelMapFactory;
import provider.ViewModelFactory;

public final class a_2 {
    private a_2() {
    }

    /**
     * A factory that makes the view models named in the activity component's key set through the
     * view-model component's map, and hands every other class to delegate.
     */
    public static ViewModelProvider.Factory a(ComponentActivity activity, ViewModelProvider.Factory delegate) {
        DefaultFactories.InternalFactory internalFactory =
                ((DefaultFactories.ActivityEntry) ((l7.b_2) activity).i()).getInternalFactory();
        final Set keySet = internalFactory.getKeySet();
        final ViewModelBuilder builder = internalFactory.getViewModelBuilder();
        return new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
                if (!keySet.contains(modelClass.getName())) {
                    return delegate.create(modelClass, extras);
                }
                ViewModelMapFactory.MapEntry component = (ViewModelMapFactory.MapEntry) builder
                        .withState(SavedStateHandleSupport.createSavedStateHandle(extras)).build();
                ViewModelFactory provider = (ViewModelFactory) component.getViewModelMap().get(modelClass.getName());
                return modelClass.cast(provider.get());
            }
        };
    }
}
