package jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong;

import com.google.android.gms.ads.AdListener;

/**
 * Tracks adLoaded: a(int) clears it, e() sets it, and a() clears it and then resumes playback.
 */
class SongPlayAdListener extends AdListener {
    private final SongPlayActivity activity;

    SongPlayAdListener(SongPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int i) {
        activity.adLoaded = false;
    }

    @Override
    public void a() {
        activity.adLoaded = false;
        activity.continuePlayback();
    }

    @Override
    public void e() {
        activity.adLoaded = true;
    }

    @Override
    public void d() {
    }

    @Override
    public void c() {
    }
}
