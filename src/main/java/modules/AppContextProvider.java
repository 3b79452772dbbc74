package modules;

import android.app.Application;

public final class AppContextProvider {
    private AppContextProvider() {
    }

    public static Application provideContext(AppContextModule module) {
        return module.provideApplication();
    }
}
