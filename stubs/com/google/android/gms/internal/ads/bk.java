// Stand-in for the ad SDK's internal type, so that the app's code compiles and runs here.
package com.google.android.gms.internal.ads;

import android.graphics.Rect;

/** An event carrying its bounds d. */
public class bk {
    public final Rect d;

    public bk(Rect d) {
        this.d = d;
    }
}
