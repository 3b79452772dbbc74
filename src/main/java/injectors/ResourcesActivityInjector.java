/*
 * Declares the single call that supplies the dependencies of a ResourcesActivity.
 */
package injectors;

import com.app.dornetia.app_details.activities.ResourcesActivity;

public interface ResourcesActivityInjector {
    void injectResourcesActivity(ResourcesActivity activity);
}
