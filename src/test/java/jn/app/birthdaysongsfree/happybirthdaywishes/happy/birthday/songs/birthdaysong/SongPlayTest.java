/*
 * Opens SongPlayActivity for a given track under Robolectric and checks playback, its controls,
 * the repeat mode, seeking, copies to external storage, sharing, permission requests and the more
 * menu. Each test opens the screen through open, which runs the main looper so the interstitial
 * step is over before checks begin. Timed behaviour is driven by advancing the main-looper clock,
 * which Robolectric's MediaPlayer also follows. Copied files land in HomeScreenTest's storage
 * folder and are compared byte for byte with the raw resources, and permission denials reuse
 * HomeScreenTest's snackbar check.
 */
package jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong;

import static jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong.HomeScreenTest.STORE_HOME;
import static jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong.HomeScreenTest.assertMenuOpensStorePages;
import static jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong.HomeScreenTest.assertSnackbarOpensSettings;
import static jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong.HomeScreenTest.onlyTheStoreHomeCanOpen;
import static jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong.HomeScreenTest.openMoreMenu;
import static jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong.HomeScreenTest.useOneStorageFolder;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The song screen: playback, its controls, download, share, back and the more menu with its items. */
@RunWith(RobolectricTestRunner.class)
public class SongPlayTest {
    /**
     * Passed as the permissions array of every simulated result; only the grant results change
     * between calls.
     */
    private static final String[] WRITE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Kept so a test can drive the activity's lifecycle, such as pausing it.
     */
    private ActivityController<SongPlayActivity> controller;

    @Before
    public void hostKnowsTheTracks() {
        // Shares HomeScreenTest's folder so both test classes give FileProvider the same root.
        useOneStorageFolder();
        // The host's part: Robolectric's MediaPlayer plays any source for 5 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    /** Opens the song screen for a track, as a tapped tile does, and lets the interstitial pass. */
    private SongPlayActivity open(int track) {
        controller = Robolectric.buildActivity(SongPlayActivity.class, new Intent().putExtra("track_number", track)).setup();
        // Runs the posted work, including an interstitial opening and closing when one is loaded,
        // so playback has started when the screen is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static String text(SongPlayActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String image(SongPlayActivity activity, int id) {
        // Reads which drawable resource the ImageView shows, as its entry name.
        int resId = shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
        return activity.getResources().getResourceEntryName(resId);
    }

    private static void passTime(long ms) {
        // Moves the main-looper clock forward, running the tasks due in that span, such as
        // progress updates and the end of the track.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void playsTheTrackAndFollowsPlaybackPausingAndAudioFocus() {
        SongPlayActivity activity = open(3);
        // Track 3 is Kids: the title, the image and the raw source all follow the index.
        assertEquals("Kids", text(activity, R.id.title_TV));
        assertEquals("cat_kids", image(activity, R.id.song_IV));
        ShadowAudioManager audio = shadowOf((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE));
        ShadowAudioManager.AudioFocusRequest focus = audio.getLastAudioFocusRequest();
        // The activity itself listens for focus, on the music stream.
        assertSame(activity, focus.listener);
        assertEquals(AudioManager.STREAM_MUSIC, focus.streamType);
        assertEquals(R.raw.kids, shadowOf(activity.mediaPlayer).getSourceResId());
        // The 5000 ms from the media info shows as 00:05 and becomes the seek bar's maximum.
        assertEquals("00:05", text(activity, R.id.total_TV));
        assertEquals(5000, activity.seekBar.getMax());

        passTime(1050);
        // After 1050 ms the clock reads 00:01; progress may lag the player by up to 100 ms, since
        // it is updated periodically.
        assertEquals("00:01", text(activity, R.id.current_TV));
        assertEquals(activity.mediaPlayer.getCurrentPosition(), activity.seekBar.getProgress(), 100);
        assertTrue(activity.mediaPlayer.isPlaying());
        assertTrue(activity.waveView.isPlaying());
        assertEquals("ic_pause", image(activity, R.id.play_pause_IV));

        // Tapping pauses the player and the wave together and swaps the icon to ic_play.
        activity.findViewById(R.id.play_pause_IV).performClick();
        assertFalse(activity.mediaPlayer.isPlaying());
        assertFalse(activity.waveView.isPlaying());
        assertEquals("ic_play", image(activity, R.id.play_pause_IV));
        // A paused song gives focus back, so the end of a call does not restart it.
        assertSame(activity, audio.getLastAbandonedAudioFocusListener());
        activity.findViewById(R.id.play_pause_IV).performClick();
        assertTrue(activity.mediaPlayer.isPlaying());
        assertTrue(activity.waveView.isPlaying());

        // Pausing the activity stops playback; a later focus gain resumes it, while a permanent or
        // a transient loss stops it and shows the play icon.
        controller.pause();
        assertFalse(activity.mediaPlayer.isPlaying());
        activity.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(activity.mediaPlayer.isPlaying());
        activity.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(activity.mediaPlayer.isPlaying());
        assertFalse(activity.waveView.isPlaying());
        activity.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        activity.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(activity.mediaPlayer.isPlaying());
        assertEquals("ic_play", image(activity, R.id.play_pause_IV));
    }

    @Test
    public void formatTimeGivesMinutesAndSeconds() {
        SongPlayActivity activity = open(0);
        // 999 ms rounds down to 0 s; 185000 ms is 185 s, 3 min 5 s; 3725000 ms is 62 min 5 s, so
        // minutes are not folded into hours.
        assertEquals("00:00", activity.formatTime(999));
        assertEquals("03:05", activity.formatTime(185000));
        assertEquals("62:05", activity.formatTime(3725000));
    }

    @Test
    public void nextAndPreviousWrapAroundTheTwentyTracks() {
        SongPlayActivity activity = open(19);
        // Index 19 is the last track, grandmother; next wraps to 0, simple, and previous from 0
        // wraps back to 19.
        activity.findViewById(R.id.next_IV).performClick();
        assertEquals("Simple", text(activity, R.id.title_TV));
        assertEquals("cat_simple", image(activity, R.id.song_IV));
        assertEquals(R.raw.simple, shadowOf(activity.mediaPlayer).getSourceResId());
        assertTrue(activity.mediaPlayer.isPlaying());

        activity.findViewById(R.id.previous_IV).performClick();
        assertEquals("Grandmother", text(activity, R.id.title_TV));
        assertEquals("cat_grandmother", image(activity, R.id.song_IV));
        assertEquals(R.raw.grandmother, shadowOf(activity.mediaPlayer).getSourceResId());

        // With focus refused, next keeps no released player, and play/pause starts the new track.
        ShadowAudioManager audio = shadowOf((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE));
        // Focus is refused for this next click and granted again before play/pause; the track must
        // still have moved to simple, with a player that then starts.
        audio.setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        activity.findViewById(R.id.next_IV).performClick();
        audio.setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        activity.findViewById(R.id.play_pause_IV).performClick();
        assertEquals(R.raw.simple, shadowOf(activity.mediaPlayer).getSourceResId());
        assertTrue(activity.mediaPlayer.isPlaying());
    }

    @Test
    public void repeatTogglesAndDecidesWhatTheEndOfATrackDoes() {
        SongPlayActivity activity = open(1);
        ImageView repeat = activity.findViewById(R.id.repeat_IV);
        // Alpha 1.0 means repeat on and 0.5 off; the state carries over from earlier screens, so
        // it is forced off first.
        if (repeat.getAlpha() == 1.0f) {
            repeat.performClick(); // repeat is kept across screens: start from off
        }
        repeat.performClick();
        assertEquals(1.0f, repeat.getAlpha(), 0);
        assertEquals("Repeat mode Enable", ShadowToast.getTextOfLatestToast());
        // 5100 ms passes the end of the 5000 ms track; with repeat on it keeps playing.
        passTime(5100);
        assertTrue(activity.mediaPlayer.isPlaying());
        assertTrue(activity.waveView.isPlaying());

        repeat.performClick();
        assertEquals(0.5f, repeat.getAlpha(), 0);
        assertEquals("Repeat mode Disable", ShadowToast.getTextOfLatestToast());
        // With repeat off the end stops the player and the wave and shows the play icon.
        passTime(5100);
        assertFalse(activity.mediaPlayer.isPlaying());
        assertFalse(activity.waveView.isPlaying());
        assertEquals("ic_play", image(activity, R.id.play_pause_IV));
    }

    @Test
    public void seekFollowsUserDragsOnly() {
        SongPlayActivity activity = open(0);
        // Calling the listener with fromUser true stands for a drag: the player seeks to 2000 ms
        // and the clock shows 00:02.
        shadowOf(activity.seekBar).getOnSeekBarChangeListener().onProgressChanged(activity.seekBar, 2000, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2000, activity.mediaPlayer.getCurrentPosition());
        assertEquals("00:02", text(activity, R.id.current_TV));

        // setProgress from code reports fromUser false, so the player stays at 2000 ms.
        activity.seekBar.setProgress(4000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2000, activity.mediaPlayer.getCurrentPosition());
        assertEquals("00:02", text(activity, R.id.current_TV));
    }

    @Test
    public void downloadCopiesTheTrackUnderItsTitle() throws IOException {
        SongPlayActivity activity = open(3);
        shadowOf(activity.getApplication()).grantPermissions(WRITE);
        // With the permission held, the click copies the raw track to Birthday Song/Kids.mp3 and
        // toasts its path.
        activity.findViewById(R.id.download_IV).performClick();

        File song = new File(Environment.getExternalStorageDirectory(), "Birthday Song/Kids.mp3");
        assertArrayEquals(rawBytes(activity, R.raw.kids), Files.readAllBytes(song.toPath()));
        assertEquals("Your Birthday Song Store in " + song.getPath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSongCopiesTheTrackAndOpensTheChooser() throws IOException {
        SongPlayActivity activity = open(5);
        shadowOf(activity.getApplication()).grantPermissions(WRITE);
        // Track 5 plays the girlfriend raw, which is copied under the fixed name last_shared.mp3
        // and sent as audio/mp3 through a chooser titled Share Song.
        activity.findViewById(R.id.Share_IV).performClick();

        File song = new File(Environment.getExternalStorageDirectory(), "Birthday Song/last_shared.mp3");
        assertArrayEquals(rawBytes(activity, R.raw.girlfriend), Files.readAllBytes(song.toPath()));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Share Song", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/mp3", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI must resolve through the content resolver to the same bytes as the raw
        // track.
        assertArrayEquals(rawBytes(activity, R.raw.girlfriend), activity.getContentResolver().openInputStream(stream).readAllBytes());
    }

    @Test
    public void withoutPermissionEachActionAsksUnderItsCodeAndGoesOnOnceGranted() throws IOException {
        SongPlayActivity activity = open(2);
        // Each action asks for storage under its own code, 777 download, 888 share song, 999 share
        // app, and each denial must bring the settings snackbar.
        activity.findViewById(R.id.download_IV).performClick();
        deniedForGood(activity, 777);
        activity.findViewById(R.id.Share_IV).performClick();
        deniedForGood(activity, 888);
        Menu menu = openMoreMenu(activity);
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener().onMenuItemClick(menu.findItem(R.id.action_share_app));
        deniedForGood(activity, 999);

        shadowOf(activity.getApplication()).grantPermissions(WRITE);
        // 0 is PERMISSION_GRANTED; each code resumes its own action, so track 2 is saved as
        // Friend.mp3 and 888 opens the Share Song chooser.
        activity.onRequestPermissionsResult(777, WRITE, new int[]{0});
        File song = new File(Environment.getExternalStorageDirectory(), "Birthday Song/Friend.mp3");
        assertArrayEquals(rawBytes(activity, R.raw.friend), Files.readAllBytes(song.toPath()));
        activity.onRequestPermissionsResult(888, WRITE, new int[]{0});
        assertEquals("Share Song", shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TITLE));
        // Sharing the app also needs READ_EXTERNAL_STORAGE, which shareAppIcon asks for itself.
        activity.onRequestPermissionsResult(999, WRITE, new int[]{0});
        // The app share then asks again under 250 and explains the need in a toast.
        assertEquals(250, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals("if you want to share than you have to allow EXTERNAL STORAGE permission", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreMenuRatesAndShowsMoreAppsAndBackLeaves() {
        SongPlayActivity activity = open(0);
        Menu menu = openMoreMenu(activity);
        PopupMenu.OnMenuItemClickListener listener = assertMenuOpensStorePages(activity, menu);
        onlyTheStoreHomeCanOpen();
        // With only the store home resolvable, both menu items must fall back to it.
        listener.onMenuItemClick(menu.findItem(R.id.action_rate_app));
        assertEquals(STORE_HOME, shadowOf(activity).getNextStartedActivity().getDataString());
        listener.onMenuItemClick(menu.findItem(R.id.action_more_app));
        assertEquals(STORE_HOME, shadowOf(activity).getNextStartedActivity().getDataString());

        // The back arrow must finish the activity.
        activity.findViewById(R.id.back_arrow_IV).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Checks that the last request used the expected code, answers it with a denial, and checks
     * the snackbar's path to settings.
     */
    private static void deniedForGood(SongPlayActivity activity, int requestCode) {
        assertEquals(requestCode, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(requestCode, WRITE, new int[]{-1});
        assertSnackbarOpensSettings(activity);
    }

    private static byte[] rawBytes(SongPlayActivity activity, int resId) throws IOException {
        // Reads a raw resource in full, as the expected content of a copied or shared file.
        return activity.getResources().openRawResource(resId).readAllBytes();
    }
}
