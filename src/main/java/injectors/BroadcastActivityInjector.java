/*
 * Declares the single call that supplies the dependencies of a BroadcastActivity.
 */
package injectors;

import com.app.dornetia.app_details.activities.BroadcastActivity;

public interface BroadcastActivityInjector {
    void injectBroadcastActivity(BroadcastActivity activity);
}
