// A stand-in for the ad SDK's RequestConfiguration, so that the app's code runs here: its builder
// keeps nothing.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    public static class Builder {
        /**
         * Drops the ids, which the SDK's builder keeps.
         */
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }
    }
}
