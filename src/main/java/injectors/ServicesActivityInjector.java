/*
 * Declares the single call that supplies the dependencies of a ServicesActivity.
 */
package injectors;

import com.app.dornetia.app_details.activities.ServicesActivity;

public interface ServicesActivityInjector {
    void injectServicesActivity(ServicesActivity activity);
}
