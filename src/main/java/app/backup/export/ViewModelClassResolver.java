/*
 * Returns the class name from ViewModelClassNames after passing it through Dagger's not-null
 * check.
 */
package app.backup.export;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class ViewModelClassResolver implements Provider {
    public static String viewModelClass() {
        return Preconditions.checkNotNull(ViewModelClassNames.viewModelClassName());
    }
}
