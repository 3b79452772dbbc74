// Stand-in for the ad SDK's internal type, so that the app's code compiles and runs here.
package com.google.android.gms.internal.ads;

/** Listener for bounds events. */
public interface ck {
    void Y(bk event);
}
