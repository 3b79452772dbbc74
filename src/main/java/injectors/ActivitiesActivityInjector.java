/*
 * Declares one method that receives an ActivitiesActivity instance to act on.
 */
package injectors;

import com.app.dornetia.app_details.activities.ActivitiesActivity;

public interface ActivitiesActivityInjector {
    void injectActivitiesActivity(ActivitiesActivity activity);
}
