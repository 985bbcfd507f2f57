// Stand-in for Google Mobile Ads (not served here): the full-screen interstitial ad.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd extends i {
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public void setAdListener(AdListener listener) {
        a(listener);
    }

    /** Whether an ad is loaded and not yet shown. */
    public boolean b() {
        return loaded;
    }
}
