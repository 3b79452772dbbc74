// Stand-in for the ad SDK's internal type, so that the app's code compiles and runs here.
package com.google.android.gms.internal.ads;

/** A provider of a value that another provider is built from. */
public interface q54 extends d54 {
}
