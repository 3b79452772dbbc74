/*
 * Declares the single call that supplies the dependencies of a ProvidersActivity.
 */
package injectors;

import com.app.dornetia.app_details.activities.ProvidersActivity;

public interface ProvidersActivityInjector {
    void injectProvidersActivity(ProvidersActivity activity);
}
