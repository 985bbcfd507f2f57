// Stand-in for Google Mobile Ads (not served here): the banner view.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends f_2 {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }
}
