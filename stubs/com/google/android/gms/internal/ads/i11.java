// Stand-in for the ad SDK's internal type, so that the app's code compiles and runs here.
package com.google.android.gms.internal.ads;

/** The value a q54 provides to l11. */
public class i11 {
}
