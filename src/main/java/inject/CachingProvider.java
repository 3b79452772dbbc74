package inject;

import provider.ViewModelFactory;

/**
 * Calls its delegate once and hands out that one object on every later get().
 */
public final class CachingProvider implements ViewModelFactory {
    private final ViewModelFactory delegate;
    private Object instance;

    private CachingProvider(ViewModelFactory delegate) {
        this.delegate = delegate;
    }

    public static ViewModelFactory wrap(ViewModelFactory delegate) {
        return new CachingProvider(delegate);
    }

    @Override
    public synchronized Object get() {
        if (instance == null) {
            instance = delegate.get();
        }
        return instance;
    }
}
