/*
 * Inflates app_list, whose root is itself the RecyclerView, so getRoot and recyclerView return the
 * same view.
 */
package com.app.dornetia.databinding;

import android.view.LayoutInflater;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.dornetia.R;

/**
 * Hand-written in the shape of a generated view binding for layout app_list,
 * whose root is the list.
 */
public final class AppListBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView recyclerView;

    private AppListBinding(@NonNull RecyclerView rootView) {
        this.rootView = rootView;
        this.recyclerView = rootView;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static AppListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and then cast, so the layout's root must be a RecyclerView or
        // inflate throws ClassCastException.
        return new AppListBinding((RecyclerView) inflater.inflate(R.layout.app_list, null, false));
    }
}
