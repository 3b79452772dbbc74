// Stand-in for the ad SDK's internal type, so that the app's code compiles and runs here.
package com.google.android.gms.internal.ads;

/** A provider. */
public interface d54 {
    Object b();
}
