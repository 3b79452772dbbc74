package modules;

import android.app.Application;

/**
 * Holds the application the component tree was built for.
 */
public final class AppContextModule {
    private final Application application;

    public AppContextModule(Application application) {
        this.application = application;
    }

    public Application provideApplication() {
        return application;
    }
}
