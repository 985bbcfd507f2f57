/*
 * Drives MainActivity and SongPlayActivity under Robolectric to check the banner and interstitial
 * behaviour through BirthdaySongApp's static ad state. Each test builds its activities directly,
 * steps the main looper to open and close ads, and reads the loaded interstitial and the resume-ad
 * flag between steps. The NumOfClick preference, which the click counter also writes, decides when
 * a resume ad is due. Connectivity is switched off through the ConnectivityManager shadow to cover
 * the offline path.
 */
package jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong.Application.BirthdaySongApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The banner on both screens and the interstitials, through the ads stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Kept as a field so tests can run posted main-looper tasks one at a time, separating the
     * moment an ad opens from the moment it closes.
     */
    private final ShadowLooper main = shadowOf(Looper.getMainLooper());

    @Before
    public void hostKnowsTheTracks() {
        // Every source reports a 5000 ms duration and no preparation delay, so the shadow player
        // has media info for the raw tracks and prepares at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    private static Intent song(int track) {
        return new Intent().putExtra("track_number", track);
    }

    /**
     * Removes the mobile and Wi-Fi entries from the shadow's network table; the offline test
     * relies on the app reading this as no connection.
     */
    private static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
    }

    private static AdView banner(Activity activity) {
        RelativeLayout layout = activity.findViewById(R.id.addlayout);
        // The banner is expected as the first child of addlayout; an empty layout means no banner
        // was added, and null reports that.
        return layout.getChildCount() == 0 ? null : (AdView) layout.getChildAt(0);
    }

    @Test
    public void bannerShowsOnBothScreensWhenOnlineAndGoesWithTheScreen() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<SongPlayActivity> player = Robolectric.buildActivity(SongPlayActivity.class, song(0)).setup();
        for (ActivityController<? extends Activity> screen : java.util.List.of(home, player)) {
            Activity activity = screen.get();
            AdView banner = banner(activity);
            assertNotNull(banner);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.add_linear).getVisibility());
            assertTrue(banner.getChildCount() > 0);
            // Runs the full lifecycle down to destroy; the banner having no children afterwards
            // shows that the screen takes its ad down when it goes.
            screen.pause().resume().pause().stop().destroy();
            assertEquals(0, banner.getChildCount());
        }
    }

    @Test
    public void offlineThereIsNoBannerAndNoResumeAd() {
        goOffline();
        // A count of 3 would make a resume ad due, so finding none shows that being offline wins
        // over the count.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("NumOfClick", 3).apply();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        SongPlayActivity player = Robolectric.buildActivity(SongPlayActivity.class, song(0)).setup().get();
        for (Activity activity : new Activity[]{home, player}) {
            assertNull(banner(activity));
            assertEquals(View.GONE, activity.findViewById(R.id.add_linear).getVisibility());
        }
        assertFalse(BirthdaySongApp.isResumeAdShowing());
    }

    @Test
    public void songScreenShowsTheLoadedInterstitialAndPlaysOnceItCloses() {
        InterstitialAd fromStart = BirthdaySongApp.getLoadedInterstitial();
        assertNotNull(fromStart);
        // Built step by step with the looper left alone, so the ad events the screen posts run
        // only when the test runs them.
        SongPlayActivity activity = Robolectric.buildActivity(SongPlayActivity.class, song(4)).create().start().resume().get();
        // Showing takes the loaded interstitial out of BirthdaySongApp, so it reads null until a
        // new one is loaded.
        assertNull(BirthdaySongApp.getLoadedInterstitial());

        main.runOneTask(); // the ad opens
        assertTrue(activity.adShowing);
        MediaPlayer beforeClose = activity.mediaPlayer;
        // While the ad shows, neither startPlayback nor a focus gain (1 is AUDIOFOCUS_GAIN) may
        // start or replace the paused player.
        beforeClose.pause();
        activity.startPlayback();
        activity.onAudioFocusChange(1);
        assertSame(beforeClose, activity.mediaPlayer);
        assertFalse(beforeClose.isPlaying());

        main.runOneTask(); // the ad closes
        assertFalse(activity.adShowing);
        // After the close a new MediaPlayer is playing, and a different interstitial has been
        // loaded for the next time.
        assertNotSame(beforeClose, activity.mediaPlayer);
        assertTrue(activity.mediaPlayer.isPlaying());
        InterstitialAd next = BirthdaySongApp.getLoadedInterstitial();
        assertNotNull(next);
        assertNotSame(fromStart, next);
    }

    @Test
    public void songScreenWithNoInterstitialLoadedPlaysAtOnce() {
        // Clearing the static field before the screen opens leaves nothing to show, so playback
        // must start right away.
        BirthdaySongApp.interstitialAd = null;
        SongPlayActivity activity = Robolectric.buildActivity(SongPlayActivity.class, song(4)).create().start().resume().get();
        assertFalse(activity.adShowing);
        assertTrue(activity.mediaPlayer.isPlaying());
    }

    @Test
    public void homeShowsOneResumeAdOnEveryThirdClickAndLoadsTheNext() {
        // Starting from 2, one increment makes the count 3, the value at which a resume ad is due.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("NumOfClick", 2).apply();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        assertFalse(BirthdaySongApp.isResumeAdShowing());
        assertNotNull(BirthdaySongApp.getLoadedInterstitial());

        BirthdaySongApp.incrementClickCount(home.get());
        // Pause then resume stands for coming back to the screen; this resume, after the count
        // reached 3, shows the ad and uses up the loaded interstitial.
        home.pause().resume();
        assertTrue(BirthdaySongApp.isResumeAdShowing());
        assertNull(BirthdaySongApp.getLoadedInterstitial());

        // A fresh interstitial is loaded while the resume ad is still up; the next pause and
        // resume must leave it in place, so a second ad does not stack on the first.
        BirthdaySongApp.loadInterstitial(home.get());
        InterstitialAd waiting = BirthdaySongApp.getLoadedInterstitial();
        home.pause().resume();
        assertSame(waiting, BirthdaySongApp.getLoadedInterstitial());

        // idle runs every pending task, so the ad both opens and closes; afterwards no resume ad
        // is flagged and an interstitial is loaded again.
        main.idle(); // the resume ad opens and closes
        assertFalse(BirthdaySongApp.isResumeAdShowing());
        assertNotNull(BirthdaySongApp.getLoadedInterstitial());
    }
}
