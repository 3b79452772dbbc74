package app.backup.export;

import di.ClassLoading;
import factory.ViewModelFactory;

public abstract class ViewModelClassResolver implements ViewModelFactory {
    public static String viewModelClass() {
        return (String)ClassLoading.checkNotNull(ViewModelClassNames.viewModelClassName());
    }
}
