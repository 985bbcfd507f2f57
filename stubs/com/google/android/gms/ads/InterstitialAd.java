// Stand-in for Google Mobile Ads (not served here): the full-screen interstitial ad.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd extends i {
    public InterstitialAd(Context context) {
    }

    /** The unit id names the ad to the ad server, which is not reached here. */
    public void setAdUnitId(String adUnitId) {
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
