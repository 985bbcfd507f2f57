// Stand-in for Google Mobile Ads (not served here): the interstitial's base. No network: a load
// succeeds at once, and showing a loaded ad posts its opened and then its closed event to the main
// looper, after which it is no longer loaded.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class i {
    AdListener listener;
    boolean loaded;

    /** Shows the ad if it is loaded. */
    public void c() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (listener != null) {
                listener.e();
            }
        });
        main.post(() -> {
            if (listener != null) {
                listener.a();
            }
        });
    }

    /** Sets the listener. */
    public void a(AdListener listener) {
        this.listener = listener;
    }
}
