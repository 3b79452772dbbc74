package builders;

import android.app.Activity;

import components.ActivityLevelComponent;

/**
 * Builds the activity-level component; activity(...) must be called before build().
 */
public interface ActivityBuilder {
    ActivityBuilder activity(Activity activity);

    ActivityLevelComponent build();
}
