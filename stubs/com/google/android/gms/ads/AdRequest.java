// A stand-in for the ad SDK's AdRequest, so that the app's code runs here: a request that carries
// nothing.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
