package jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong;

import com.google.android.gms.ads.AdListener;

import jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong.Application.BirthdaySongApp;

/**
 * Tracks adShowing: a(int) clears it, e() sets it, and a() clears it, resumes playback and loads
 * the next interstitial.
 */
class SongPlayAdListener extends AdListener {
    private final SongPlayActivity activity;

    SongPlayAdListener(SongPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int i) {
        activity.adShowing = false;
    }

    @Override
    public void a() {
        activity.adShowing = false;
        activity.startPlayback();
        BirthdaySongApp.loadInterstitial(activity.getApplicationContext());
    }

    @Override
    public void e() {
        activity.adShowing = true;
    }

    @Override
    public void d() {
    }

    @Override
    public void c() {
    }
}
