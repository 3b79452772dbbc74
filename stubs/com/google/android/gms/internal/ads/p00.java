// Stand-in for the ad SDK's internal type, so that the app's code compiles and runs here.
package com.google.android.gms.internal.ads;

import android.os.IInterface;

/** Callback told when the adapters are initialized (e) or fail with a message (t). */
public interface p00 extends IInterface {
    void e();

    void t(String message);
}
