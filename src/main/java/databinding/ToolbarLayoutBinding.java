/*
 * Wraps the root of an included toolbar_layout together with its Toolbar. There is only bind, so
 * it is built from a view already inside another layout, as ActivityAppDetailBinding and
 * ActivityDetailBinding do.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.app.dornetia.R;

/** View binding for layout toolbar_layout, the header the detail screens include. */
public final class ToolbarLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Toolbar toolbar;

    private ToolbarLayoutBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarLayoutBinding bind(@NonNull View rootView) {
        // Throws NullPointerException if rootView is null, and ClassCastException if it is not a
        // LinearLayout.
        return new ToolbarLayoutBinding((LinearLayout) rootView, rootView.findViewById(R.id.toolbar));
    }
}
