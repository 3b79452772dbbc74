// A stand-in for the ad SDK's AdView, so that the app's code runs here: an empty view that loads
// nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty here; the SDK's AdView starts loading an ad.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
