/*
 * Declares the single call that supplies the dependencies of a PermissionActivity.
 */
package injectors;

import com.app.dornetia.app_details.activities.PermissionActivity;

public interface PermissionActivityInjector {
    void injectPermissionActivity(PermissionActivity activity);
}
