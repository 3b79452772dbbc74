// Stand-in for the ad SDK's internal type, so that the app's code compiles and runs here.
package com.google.android.gms.internal.ads;

/** Holder of the shared instance f. */
public class cg0 {
    public static final cg0 f = new cg0();
}
