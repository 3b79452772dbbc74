/*
 * Gives typed access to the five button-and-label pairs of the bottom_sheet layout. inflate
 * creates the layout without attaching it, and bind collects ten views by id into an array in a
 * fixed order. The constructor reads them back by index: buttons at even positions, labels at odd
 * ones.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.app.dornetia.R;

/** View binding for layout bottom_sheet: a button and a label per action. */
public final class BottomSheetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button btnLaunch;
    @NonNull
    public final TextView tvLaunch;
    @NonNull
    public final Button btnBackup;
    @NonNull
    public final TextView tvBackup;
    @NonNull
    public final Button btnPlayStore;
    @NonNull
    public final TextView tvPlayStore;
    @NonNull
    public final Button btnShare;
    @NonNull
    public final TextView tvShare;
    @NonNull
    public final Button btnUninstall;
    @NonNull
    public final TextView tvUninstall;

    /**
     * views[2k] is the kth button and views[2k+1] its label, for k from 0 (launch) to 4
     * (uninstall), following the id order in bind.
     */
    private BottomSheetBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
        this.rootView = rootView;
        this.btnLaunch = (Button) views[0];
        this.tvLaunch = (TextView) views[1];
        this.btnBackup = (Button) views[2];
        this.tvBackup = (TextView) views[3];
        this.btnPlayStore = (Button) views[4];
        this.tvPlayStore = (TextView) views[5];
        this.btnShare = (Button) views[6];
        this.tvShare = (TextView) views[7];
        this.btnUninstall = (Button) views[8];
        this.tvUninstall = (TextView) views[9];
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.bottom_sheet, null, false));
    }

    @NonNull
    public static BottomSheetBinding bind(@NonNull View rootView) {
        // The order must match the constructor's indices; for example, R.id.btnShare at index 6
        // becomes btnShare.
        int[] ids = {
            R.id.btnLaunch, R.id.tvLaunch, R.id.btnBackup, R.id.tvBackup,
            R.id.btnPlayStore, R.id.tvPlayStore, R.id.btnShare, R.id.tvShare,
            R.id.btnUninstall, R.id.tvUninstall
        };
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // An id missing from the layout leaves null in its slot, and the constructor stores
            // that null unchanged.
            views[i] = rootView.findViewById(ids[i]);
        }
        // Throws ClassCastException if the root is not a LinearLayout.
        return new BottomSheetBinding((LinearLayout) rootView, views);
    }
}
