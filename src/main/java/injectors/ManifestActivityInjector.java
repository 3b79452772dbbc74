/*
 * Declares the single call that supplies the dependencies of a ManifestActivity.
 */
package injectors;

import com.app.dornetia.app_details.activities.ManifestActivity;

public interface ManifestActivityInjector {
    void injectManifestActivity(ManifestActivity activity);
}
