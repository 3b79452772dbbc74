// Stand-in for the ad SDK's internal type, so that the app's code compiles and runs here.
package com.google.android.gms.internal.ads;

/** The signal source l11 is given. */
public class k11 {
}
