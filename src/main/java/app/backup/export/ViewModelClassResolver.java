package app.backup.export;

import inject.Preconditions;
import provider.ViewModelFactory;

public abstract class ViewModelClassResolver implements ViewModelFactory {
    public static String viewModelClass() {
        return (String)Preconditions.checkNotNull(ViewModelClassNames.viewModelClassName());
    }
}
