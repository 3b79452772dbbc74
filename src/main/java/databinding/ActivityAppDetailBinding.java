/*
 * Finds every view of the activity_app_detail layout once and keeps typed references to them.
 * inflate creates the layout without attaching it and hands the root to bind. bind looks up 36
 * ids, in a fixed order, into an array, and the private constructor casts each slot by index to
 * its field type. The header slot is wrapped by ToolbarLayoutBinding.bind to reach the included
 * toolbar. The id array and the constructor's indices are paired only by position, so both must
 * change together.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.app.dornetia.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * View binding for layout activity_app_detail: the header, the fields, the cards, the actions
 * button and the ad.
 */
public final class ActivityAppDetailBinding implements ViewBinding {
    /**
     * The layout's root, returned by getRoot so the caller can set it as content or add it to a
     * parent.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ToolbarLayoutBinding header;
    @NonNull
    public final TextView tvAppName;
    @NonNull
    public final TextView tvPackageName;
    @NonNull
    public final TextView tvVersionName;
    @NonNull
    public final TextView tvVersionCode;
    @NonNull
    public final TextView tvApkSize;
    @NonNull
    public final TextView tvInstallTime;
    @NonNull
    public final TextView tvUpdateTime;
    @NonNull
    public final TextView tvMinSdk;
    @NonNull
    public final TextView tvTargetSdk;
    @NonNull
    public final TextView tvUid;
    @NonNull
    public final TextView tvDataDir;
    @NonNull
    public final TextView tvNativeLibraryDir;
    @NonNull
    public final TextView tvApkPath;
    @NonNull
    public final TextView tvProcessName;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final MaterialCardView cardPermissions;
    @NonNull
    public final TextView tvPermissions;
    @NonNull
    public final MaterialCardView cardActivities;
    @NonNull
    public final TextView tvActivities;
    @NonNull
    public final MaterialCardView cardServices;
    @NonNull
    public final TextView tvServices;
    @NonNull
    public final MaterialCardView cardCertificates;
    @NonNull
    public final TextView tvCertificates;
    @NonNull
    public final MaterialCardView cardResources;
    @NonNull
    public final TextView tvResources;
    @NonNull
    public final MaterialCardView cardBroadcasts;
    @NonNull
    public final TextView tvBroadcasts;
    @NonNull
    public final MaterialCardView cardProviders;
    @NonNull
    public final TextView tvProviders;
    @NonNull
    public final MaterialCardView cardManifest;
    @NonNull
    public final TextView tvManifest;
    @NonNull
    public final FloatingActionButton fabMenu;
    @NonNull
    public final AdView adView;

    /**
     * Index i must hold the view found for ids[i] in bind; for example, views[15] is R.id.ivIcon,
     * cast to ImageView. A shifted order stores the wrong view, or throws ClassCastException when
     * the types differ.
     */
    private ActivityAppDetailBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
        this.rootView = rootView;
        // views[0] is the header include's root. ToolbarLayoutBinding.bind casts it to
        // LinearLayout and searches it for the toolbar.
        this.header = ToolbarLayoutBinding.bind(views[0]);
        this.tvAppName = (TextView) views[1];
        this.tvPackageName = (TextView) views[2];
        this.tvVersionName = (TextView) views[3];
        this.tvVersionCode = (TextView) views[4];
        this.tvApkSize = (TextView) views[5];
        this.tvInstallTime = (TextView) views[6];
        this.tvUpdateTime = (TextView) views[7];
        this.tvMinSdk = (TextView) views[8];
        this.tvTargetSdk = (TextView) views[9];
        this.tvUid = (TextView) views[10];
        this.tvDataDir = (TextView) views[11];
        this.tvNativeLibraryDir = (TextView) views[12];
        this.tvApkPath = (TextView) views[13];
        this.tvProcessName = (TextView) views[14];
        this.ivIcon = (ImageView) views[15];
        this.scrollView = (ScrollView) views[16];
        this.constraintLayout = (ConstraintLayout) views[17];
        this.cardPermissions = (MaterialCardView) views[18];
        this.tvPermissions = (TextView) views[19];
        this.cardActivities = (MaterialCardView) views[20];
        this.tvActivities = (TextView) views[21];
        this.cardServices = (MaterialCardView) views[22];
        this.tvServices = (TextView) views[23];
        this.cardCertificates = (MaterialCardView) views[24];
        this.tvCertificates = (TextView) views[25];
        this.cardResources = (MaterialCardView) views[26];
        this.tvResources = (TextView) views[27];
        this.cardBroadcasts = (MaterialCardView) views[28];
        this.tvBroadcasts = (TextView) views[29];
        this.cardProviders = (MaterialCardView) views[30];
        this.tvProviders = (TextView) views[31];
        this.cardManifest = (MaterialCardView) views[32];
        this.tvManifest = (TextView) views[33];
        this.fabMenu = (FloatingActionButton) views[34];
        this.adView = (AdView) views[35];
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAppDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root is not attached and its XML layout parameters are not
        // applied; the caller must add getRoot() itself.
        return bind(inflater.inflate(R.layout.activity_app_detail, null, false));
    }

    @NonNull
    public static ActivityAppDetailBinding bind(@NonNull View rootView) {
        // The 36 ids, in the order the constructor reads them. Adding a view means adding its id
        // here and a matching index in the constructor.
        int[] ids = {
            R.id.header, R.id.tvAppName, R.id.tvPackageName, R.id.tvVersionName,
            R.id.tvVersionCode, R.id.tvApkSize, R.id.tvInstallTime, R.id.tvUpdateTime,
            R.id.tvMinSdk, R.id.tvTargetSdk, R.id.tvUid, R.id.tvDataDir,
            R.id.tvNativeLibraryDir, R.id.tvApkPath, R.id.tvProcessName, R.id.ivIcon,
            R.id.scrollView, R.id.constraintLayout, R.id.cardPermissions, R.id.tvPermissions,
            R.id.cardActivities, R.id.tvActivities, R.id.cardServices, R.id.tvServices,
            R.id.cardCertificates, R.id.tvCertificates, R.id.cardResources, R.id.tvResources,
            R.id.cardBroadcasts, R.id.tvBroadcasts, R.id.cardProviders, R.id.tvProviders,
            R.id.cardManifest, R.id.tvManifest, R.id.fabMenu, R.id.adView
        };
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // findViewById returns null for an id that is not in the layout, and that null is
            // stored in the slot. For slot 0, ToolbarLayoutBinding.bind then calls findViewById on
            // the null and throws NullPointerException.
            views[i] = rootView.findViewById(ids[i]);
        }
        // Throws ClassCastException if the root is not a LinearLayout.
        return new ActivityAppDetailBinding((LinearLayout) rootView, views);
    }
}
