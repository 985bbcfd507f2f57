// Stand-in for Google Mobile Ads (not served here): the SDK's start-up, which has nothing to set up
// without a network.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
    }
}
