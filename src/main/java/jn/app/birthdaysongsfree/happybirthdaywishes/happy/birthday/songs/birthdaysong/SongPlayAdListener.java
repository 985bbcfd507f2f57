package jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong;

import com.google.android.gms.ads.AdListener;

import jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong.Application.BirthdaySongApp;

/**
 * Tracks adShowing: a failed load clears it, opening sets it, and closing clears it, resumes
 * playback and loads the next interstitial.
 */
class SongPlayAdListener extends AdListener {
    private final SongPlayActivity activity;

    SongPlayAdListener(SongPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.adShowing = false;
    }

    @Override
    public void onAdClosed() {
        activity.adShowing = false;
        activity.startPlayback();
        BirthdaySongApp.loadInterstitial(activity.getApplicationContext());
    }

    @Override
    public void onAdOpened() {
        activity.adShowing = true;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdLeftApplication() {
    }
}
