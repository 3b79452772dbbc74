/*
 * Inflates the settings layout and exposes its root and the storage path text view as fields.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import com.app.dornetia.R;

/** View binding of layout activity_setting, in the shape of a generated one. */
public final class SettingBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final TextView storagePath;

    private SettingBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView storagePath) {
        this.rootView = rootView;
        this.storagePath = storagePath;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_setting, null, false);
        // Inflated without a parent and then cast, so activity_setting's root must be a
        // CoordinatorLayout. findViewById searches the whole inflated tree for storagePath.
        return new SettingBinding((CoordinatorLayout) root, root.findViewById(R.id.storagePath));
    }
}
