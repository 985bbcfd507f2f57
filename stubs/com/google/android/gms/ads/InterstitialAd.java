// Stand-in for Google Mobile Ads (not served here): the full-screen interstitial ad. No network: a
// load succeeds at once, and showing a loaded ad posts its opened and then its closed event to the
// main looper, after which it is no longer loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /** The unit id names the ad to the ad server, which is not reached here. */
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        // Loading here never calls onAdLoaded, unlike the real ad, which reports a finished load
        // to its listener.
        loaded = true;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Whether an ad is loaded and not yet shown. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the ad if it is loaded. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (listener != null) {
                listener.onAdOpened();
            }
        });
        main.post(() -> {
            if (listener != null) {
                listener.onAdClosed();
            }
        });
    }
}
