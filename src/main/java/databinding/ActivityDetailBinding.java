/*
 * Gives typed access to the activity_detail layout. inflate creates it without attaching it; bind
 * finds the included header, wraps it with ToolbarLayoutBinding, and finds the RecyclerView.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.app.dornetia.R;

/** View binding for layout activity_detail: the shared header and one list. */
public final class ActivityDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ToolbarLayoutBinding toolbarLayout;
    @NonNull
    public final RecyclerView recyclerView;

    private ActivityDetailBinding(@NonNull LinearLayout rootView, @NonNull ToolbarLayoutBinding toolbarLayout,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.toolbarLayout = toolbarLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_detail, null, false));
    }

    @NonNull
    public static ActivityDetailBinding bind(@NonNull View rootView) {
        // The RecyclerView type is inferred through findViewById's generic return, so a different
        // view under that id throws ClassCastException. The root must be a LinearLayout.
        return new ActivityDetailBinding((LinearLayout) rootView,
                ToolbarLayoutBinding.bind(rootView.findViewById(R.id.toolbarLayout)),
                rootView.findViewById(R.id.recyclerView));
    }
}
