/*
 * Inflates the main screen layout and exposes its root and the views of the included content
 * layout as typed fields. inflate builds the outer binding and hands the include's root to
 * ContentMainBinding.bind. That constructor looks up each view once by id, so callers reach views
 * through fields instead of repeated lookups.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.app.dornetia.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

/**
 * Hand-written in the shape of a generated view binding for layout activity_main, whose included
 * layout content_main (id content) has its own binding.
 */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Taken from the include with id content, so its views are reached as content.toolbar,
     * content.tabs and so on.
     */
    @NonNull
    public final ContentMainBinding content;

    private ActivityMainBinding(@NonNull CoordinatorLayout rootView, @NonNull ContentMainBinding content) {
        this.rootView = rootView;
        this.content = content;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the root's own layout params are not
        // applied until it is added to a window or parent.
        View root = inflater.inflate(R.layout.activity_main, null, false);
        // The casts require activity_main's root to be a CoordinatorLayout and the view with id
        // content to be a RelativeLayout; otherwise they throw ClassCastException.
        return new ActivityMainBinding((CoordinatorLayout) root,
                ContentMainBinding.bind(root.findViewById(R.id.content)));
    }

    /**
     * The views of content_main.
     */
    public static final class ContentMainBinding implements ViewBinding {
        @NonNull
        private final RelativeLayout rootView;
        @NonNull
        public final Toolbar toolbar;
        @NonNull
        public final TabLayout tabs;
        @NonNull
        public final ViewPager viewpager1;
        @NonNull
        public final Button btnPrimary;
        @NonNull
        public final Button btnSecondary;
        @NonNull
        public final AdView adView;
        @NonNull
        public final ProgressBar progressbar;
        @NonNull
        public final TextView txtLoading;

        private ContentMainBinding(@NonNull RelativeLayout rootView) {
            this.rootView = rootView;
            // findViewById searches only the included layout's tree, so each of these ids must lie
            // inside content_main.
            this.toolbar = rootView.findViewById(R.id.toolbar);
            this.tabs = rootView.findViewById(R.id.tabs);
            this.viewpager1 = rootView.findViewById(R.id.viewpager1);
            this.btnPrimary = rootView.findViewById(R.id.btnPrimary);
            this.btnSecondary = rootView.findViewById(R.id.btnSecondary);
            this.adView = rootView.findViewById(R.id.adView);
            this.progressbar = rootView.findViewById(R.id.progressbar);
            this.txtLoading = rootView.findViewById(R.id.txtLoading);
        }

        @Override
        @NonNull
        public RelativeLayout getRoot() {
            return rootView;
        }

        @NonNull
        public static ContentMainBinding bind(@NonNull View rootView) {
            // A null rootView makes the constructor throw NullPointerException at its first
            // lookup.
            return new ContentMainBinding((RelativeLayout) rootView);
        }
    }
}
