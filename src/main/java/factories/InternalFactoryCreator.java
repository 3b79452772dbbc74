package factories;

import android.app.Application;

import java.util.Set;

import builders.ViewModelBuilder;

public final class InternalFactoryCreator {
    private InternalFactoryCreator() {
    }

    public static DefaultFactories.InternalFactory create(Application application, Set keySet, ViewModelBuilder viewModelBuilder) {
        return new DefaultFactories.InternalFactory(keySet, viewModelBuilder);
    }
}
