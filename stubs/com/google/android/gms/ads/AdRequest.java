// Stand-in for Google Mobile Ads (not served here): an ad request and its builder. Without an ad
// server there is nothing for a request to carry.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        /** Adds a test device id, which only an ad server reads. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
