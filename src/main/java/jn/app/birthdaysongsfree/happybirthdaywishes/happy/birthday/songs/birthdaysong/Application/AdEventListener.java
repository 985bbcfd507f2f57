package jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong.Application;

import com.google.android.gms.ads.AdListener;

/**
 * The app's own interstitial listener: on close it ends the resume ad and loads the next one. The
 * other overrides only defer to AdListener. Any ad event handling belongs here.
 */
final class AdEventListener extends AdListener {

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        BirthdaySongApp.onInterstitialClosed();
    }
}
