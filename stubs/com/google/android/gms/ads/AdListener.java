// Stand-in for Google Mobile Ads (not served here): the ad listener, under the names the app calls.
// Every event does nothing unless a subclass overrides it.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** Failed to load, with an error code. */
    public void onAdFailedToLoad(int errorCode) {
    }

    /** Failed to load, with an error code. */
    public void a(int errorCode) {
    }

    /** Closed. */
    public void a() {
    }

    /** Left the application. */
    public void c() {
    }

    /** Loaded. */
    public void d() {
    }

    /** Opened. */
    public void e() {
    }
}
