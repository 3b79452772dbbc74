// Stand-in for the ad SDK's internal type, so that the app's code compiles and runs here.
package com.google.android.gms.internal.ads;

/** What l11 builds: keeps the value and the shared instance it was given. */
public class ia1 {
    public final i11 a;
    public final cg0 b;

    public ia1(i11 a, cg0 b) {
        this.a = a;
        this.b = b;
    }
}
