/*
 * Plays one of twenty bundled birthday songs on a screen with seek, repeat, previous and next
 * controls, plus song sharing, download to storage, store links and interstitial and banner ads.
 * onCreate reads the starting index from the intent and binds the views, then updateTrackUi shows
 * the title and art and calls startPlayback, which builds a MediaPlayer only once audio focus is
 * granted. The current index and the repeat flag are static, while the player, the isPlaying flag,
 * the play/pause icon and the wave animation are kept in step by each play, pause, focus and
 * completion path. Sharing and downloading need write storage permission; a missing grant comes
 * back through onRequestPermissionsResult, which uses the request code to retry the matching
 * action.
 */
package jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.narayanacharya.waveview.WaveView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong.Application.BirthdaySongApp;

public class SongPlayActivity extends AppCompatActivity implements View.OnClickListener, MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener {
    /**
     * The three arrays are parallel: entry i of each holds the title, the artwork and the raw
     * audio of the same song, so all three must keep the same order and length (20 each), and
     * trackIndex indexes all of them.
     */
    private static final String[] trackNames = new String[]{"Simple", "Classic", "Friend", "Kids", "Boyfriend", "Girlfriend", "Father", "Mother", "Son", "Daughter", "Boss", "Coworker", "Brother", "Sister", "Husband", "Wife", "Uncle", "Aunty", "Grandfather", "Grandmother"};
    private static final int[] trackImages = new int[]{R.drawable.cat_simple, R.drawable.cat_classic, R.drawable.cat_friends, R.drawable.cat_kids, R.drawable.cat_boyfriend, R.drawable.cat_girlfriend, R.drawable.cat_father, R.drawable.cat_mother, R.drawable.cat_son, R.drawable.cat_daughter, R.drawable.cat_boss, R.drawable.cat_coworker, R.drawable.cat_brother, R.drawable.cat_sister, R.drawable.cat_husband, R.drawable.cat_wife, R.drawable.cat_uncle, R.drawable.cat_aunty, R.drawable.cat_grandfather, R.drawable.cat_grandmother};
    private static final int[] trackSounds = new int[]{R.raw.simple, R.raw.classic, R.raw.friend, R.raw.kids, R.raw.boyfriend, R.raw.girlfriend, R.raw.father, R.raw.mother, R.raw.son, R.raw.daughter, R.raw.boss, R.raw.coworker, R.raw.brother, R.raw.sister, R.raw.husband, R.raw.wife, R.raw.uncle, R.raw.aunty, R.raw.grandfather, R.raw.grandmother};
    /**
     * Static, so the repeat choice outlives this activity and carries into the next instance in
     * the same process.
     */
    private static boolean repeatEnabled = false;
    /**
     * Static like repeatEnabled. The next/previous wrap in onClick keeps it in 0..trackCount-1,
     * but readTrackIndex copies whatever int the intent carries.
     */
    private static int trackIndex = 0;
    /**
     * Set from trackSounds.length in bindViews, and the wrap in onClick depends on it, so views
     * must be bound before any next or previous click.
     */
    private static int trackCount;
    /**
     * These three request codes let onRequestPermissionsResult tell which action asked for storage
     * access. Because they are constant variables, they can serve as switch case labels.
     */
    public final int appStoragePermissionCode = 999;
    private final int downloadPermissionCode = 777;
    private final int sharePermissionCode = 888;
    TextView currentTimeText;
    MediaPlayer mediaPlayer;
    SeekBar seekBar;
    WaveView waveView;
    /**
     * While set, startPlayback and onAudioFocusChange do nothing. It is cleared in the constructor
     * and again just before the interstitial is shown.
     */
    boolean adShowing;
    /**
     * One instance per activity, posted on the seek bar with a 100 ms delay. Callers remove
     * pending posts first so that only one chain is queued.
     */
    Runnable progressUpdater;
    private ImageView songImage;
    private ImageView backArrowImage,shareImage,playPauseImage,downloadImage,repeatImage,previousImage,nextImage;
    private TextView titleText;
    private TextView totalTimeText;
    /**
     * Whether playback is expected. The play/pause click reads it together with
     * mediaPlayer.isPlaying() to pick a branch, so each path that starts or pauses the player also
     * sets it and swaps the icon.
     */
    private Boolean isPlaying = false;
    /**
     * Filled each time focus is requested, and used by onDestroy and by the pause click to give
     * focus back.
     */
    private AudioManager audioManager = null;
    private InterstitialAd interstitialAd;
    private BaseAdView adView;
    private RelativeLayout adLayout;

    public SongPlayActivity() {
        this.adShowing = false;
        this.progressUpdater = new ProgressUpdater(this);
    }

    /**
     * Each lookup needs the inflated layout, so this must run after setContentView. It also sets
     * trackCount, which the track wrap uses.
     */
    private void bindViews() {
        this.songImage = this.findViewById(R.id.song_IV);
        this.backArrowImage = this.findViewById(R.id.back_arrow_IV);
        this.shareImage = this.findViewById(R.id.Share_IV);
        this.playPauseImage = this.findViewById(R.id.play_pause_IV);
        this.downloadImage = this.findViewById(R.id.download_IV);
        this.repeatImage = this.findViewById(R.id.repeat_IV);
        this.previousImage = this.findViewById(R.id.previous_IV);
        this.nextImage = this.findViewById(R.id.next_IV);
        this.titleText = this.findViewById(R.id.title_TV);
        this.currentTimeText = this.findViewById(R.id.current_TV);
        this.totalTimeText = this.findViewById(R.id.total_TV);
        this.seekBar = this.findViewById(R.id.seekBar);
        this.waveView = this.findViewById(R.id.wave_View);
        trackCount = trackSounds.length;
    }

    /**
     * Used on create and after every next or previous click. It shows the art and title for
     * trackIndex, matches the repeat icon opacity to repeatEnabled, resets the elapsed time and
     * stops the wave before switching tracks.
     */
    private void updateTrackUi() {
        this.titleText.setText(trackNames[trackIndex]);
        this.songImage.setImageDrawable(ContextCompat.getDrawable(this, trackImages[trackIndex]));
        if (repeatEnabled) {
            this.repeatImage.setAlpha(1.0F);
        } else {
            this.repeatImage.setAlpha(0.5F);
        }

        this.currentTimeText.setText("00:00");
        if (this.waveView.isPlaying()) {
            this.waveView.pause();
        }

        // The old player is released and nulled before starting. If startPlayback is then refused
        // focus, mediaPlayer stays null, and the next play click goes to startPlayback rather than
        // to a released player.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }

        this.startPlayback();
    }

    private void setClickListeners() {
        this.backArrowImage.setOnClickListener(this);
        this.shareImage.setOnClickListener(this);
        this.playPauseImage.setOnClickListener(this);
        this.downloadImage.setOnClickListener(this);
        this.repeatImage.setOnClickListener(this);
        this.previousImage.setOnClickListener(this);
        this.nextImage.setOnClickListener(this);
        this.setMoreClickListener(this.findViewById(R.id.more_IV));
        this.seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
    }

    private void readTrackIndex() {
        Intent intent = this.getIntent();
        // With no extras at all, the static index from the last visit is kept. With extras but no
        // "track_number" key, the index falls back to 0.
        if (intent.getExtras() != null) {
            trackIndex = intent.getIntExtra("track_number", 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The interstitial is shown before the layout is set. Its listener receives this activity.
        this.interstitialAd = BirthdaySongApp.getLoadedInterstitial();
        if (this.interstitialAd != null) {
            this.adShowing = false;
            this.interstitialAd.show();
            this.interstitialAd.setAdListener(new SongPlayAdListener(this));
        }

        // Order matters here: the index must be read before updateTrackUi uses it, and views must
        // be bound before updateTrackUi and setClickListeners touch them.
        this.setContentView(R.layout.activity_song_play);
        this.readTrackIndex();
        this.bindViews();
        this.updateTrackUi();
        this.setClickListeners();
        this.setupAds();
    }

    private void setupAds() {
        // The banner is added only when the network check passes and createBannerAd returns a
        // view. Only then is its container made visible; otherwise adView stays null and the
        // lifecycle methods skip it.
        this.adLayout = this.findViewById(R.id.addlayout);

        if (BirthdaySongApp.isNetworkAvailable(this.getApplicationContext())) {
            this.adView = BirthdaySongApp.createBannerAd(this);
            if (this.adView != null) {
                this.findViewById(R.id.add_linear).setVisibility(View.VISIBLE);
                this.adLayout.addView(this.adView);
            }
        }

    }

    /**
     * Does nothing while adShowing is set or audio focus is refused. It asks for full focus on the
     * music stream, and only a granted result builds and starts a new player.
     */
    final void startPlayback() {
        if (this.adShowing) {
            return;
        }

        this.audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // A missing audio service is treated as a refused request, so no player is built.
        int result = this.audioManager != null ? this.audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) : AudioManager.AUDIOFOCUS_REQUEST_FAILED;
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.release();
            }

            // A fresh player is created for every start, so the previous one is released just
            // above.
            this.mediaPlayer = MediaPlayer.create(this, trackSounds[trackIndex]);
            this.mediaPlayer.setOnCompletionListener(this);
            if (this.seekBar != null) {
                // The seek bar maximum is the duration in milliseconds, so progress is in
                // milliseconds too. A 125000 ms track shows "02:05" as its total.
                String timeStr = this.formatTime(this.mediaPlayer.getDuration());
                this.totalTimeText.setText(timeStr);
                this.seekBar.setMax(this.mediaPlayer.getDuration());
                if (this.progressUpdater != null) {
                    // Removing any pending post first prevents two updater chains from running at
                    // once after repeated starts.
                    this.seekBar.removeCallbacks(this.progressUpdater);
                }

                this.seekBar.postDelayed(this.progressUpdater, 100L);
            }

            this.mediaPlayer.start();
            this.isPlaying = true;
            if (!this.waveView.isPlaying()) {
                this.waveView.play();
            }

            this.playPauseImage.setImageResource(R.drawable.ic_pause);
        }

    }

    /**
     * With permission already held, it shares at once. Otherwise the request uses
     * appStoragePermissionCode, and the result handler shares once the grant arrives.
     */
    final void shareApp() {
        if (ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            BirthdaySongApp.shareAppIcon(this);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, this.appStoragePermissionCode);
        }

    }

    /**
     * Minutes, then the seconds left over after whole minutes. For example, 125000 ms gives 2
     * minutes and 125 - 120 = 5 seconds, shown as "02:05". Minutes are zero-padded to two digits,
     * but more digits are printed if needed.
     */
    final String formatTime(int ms) {
        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(ms), TimeUnit.MILLISECONDS.toSeconds(ms) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ms)));
    }

    private void setMoreClickListener(ImageView more_image) {
        more_image.setOnClickListener(new SongPlayMenuClickListener(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each case follows the same pattern. A grant runs the action that asked for it. A refusal
        // for which the system still shows a rationale asks again with the same code. Any other
        // refusal shows a long snackbar whose "Open" action is handled by a listener holding this
        // activity.
        switch (requestCode) {
            case downloadPermissionCode:
                // An empty grantResults array, as when the request is interrupted, counts as a
                // refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.downloadSong();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, this.downloadPermissionCode);
                } else {
                    Snackbar.make(this.downloadImage, "You must allowed PERMISSION for use this function", Snackbar.LENGTH_LONG).setAction("Open", new DownloadPermissionSnackbarListener(this)).show();
                }
                break;
            case sharePermissionCode:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.shareSong(this, trackSounds[trackIndex]);
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, this.sharePermissionCode);
                } else {
                    Snackbar.make(this.downloadImage, "You must allowed PERMISSION for use this function", Snackbar.LENGTH_LONG).setAction("Open", new SharePermissionSnackbarListener(this)).show();
                }
                break;
            // As the last case, it needs no break. Its snackbar is anchored to the share_app_IV
            // view instead of the download button.
            case appStoragePermissionCode:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    BirthdaySongApp.shareAppIcon(this);
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, this.appStoragePermissionCode);
                } else {
                    Snackbar.make(this.findViewById(R.id.share_app_IV), "You must allowed PERMISSION for use this function", Snackbar.LENGTH_LONG).setAction("Open", new AppPermissionSnackbarListener(this)).show();
                }
        }

    }

    /**
     * Copies the raw song into a folder named after the app on external storage, then offers it
     * through a share chooser. An IOException while opening or copying is only printed.
     */
    private void shareSong(Activity activity, int soundResource) {
        try {
            String TARGET_BASE_PATH = Environment.getExternalStorageDirectory() + "/" + this.getResources().getString(R.string.app_name);
            File file = new File(TARGET_BASE_PATH);
            // mkdirs() returns false when the folder already exists, so isDirectory() lets that
            // case continue. If neither holds, nothing is shared.
            if (file.mkdirs() || file.isDirectory()) {
                // The name is fixed, so each share overwrites the file from the last one.
                String targetPath = TARGET_BASE_PATH + File.separator + "last_shared.mp3";
                FileOutputStream out = new FileOutputStream(targetPath);
                InputStream in = this.getResources().openRawResource(soundResource);
                byte[] buf = new byte[1024];
                int bytesRead = 0;
                try {
                    while ((bytesRead = in.read(buf)) > 0) {
                        out.write(buf, 0, bytesRead);
                    }
                } finally {
                    in.close();
                    out.close();
                    // Building the intent inside finally means it runs only after both streams are
                    // closed, so the file is complete when it is offered.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    // The authority must match a FileProvider declared for this package, or
                    // getUriForFile throws IllegalArgumentException. The read-grant flag lets the
                    // receiving app open the content URI.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(targetPath)));
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.setType("audio/mp3");
                    activity.startActivity(Intent.createChooser(shareIntent, "Share Song"));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the raw resource in 1 KB chunks to path, overwriting any existing file. Both streams
     * are closed in finally, even when the copy fails.
     */
    private void saveSongToFile(int soundResource, String path) throws IOException {
        FileOutputStream out = new FileOutputStream(path);
        InputStream in = this.getResources().openRawResource(soundResource);
        byte[] buf = new byte[1024];
        int bytesRead = 0;
        try {
            while ((bytesRead = in.read(buf)) > 0) {
                out.write(buf, 0, bytesRead);
            }
        } finally {
            in.close();
            out.close();
        }
        // Reached only when the copy finishes without an exception, since any IOException
        // propagates to downloadSong first.
        Toast.makeText(this.getApplicationContext(), "Your Birthday Song Store in " + path, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // With repeat on, the same player restarts, and start() after completion plays from the
        // beginning. The seek bar goes back to 0 and the progress updater is posted again. With
        // repeat off, playback stops and the icon switches to play.
        if (this.mediaPlayer != null) {
            if (repeatEnabled) {
                this.mediaPlayer.start();
                this.isPlaying = true;
                this.seekBar.setProgress(0);
                if (!this.waveView.isPlaying()) {
                    this.waveView.play();
                }

                if (this.progressUpdater != null) {
                    this.seekBar.removeCallbacks(this.progressUpdater);
                }

                this.seekBar.postDelayed(this.progressUpdater, 100L);
            } else {
                // Pausing a completed player leaves it ready for the play button's resume branch,
                // because isPlaying becomes false here.
                this.mediaPlayer.pause();
                this.isPlaying = false;
                this.playPauseImage.setImageResource(R.drawable.ic_play);
                if (this.waveView.isPlaying()) {
                    this.waveView.pause();
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing the player, then giving back audio focus, then destroying the banner frees
        // everything this activity holds.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }

        if (this.audioManager != null) {
            this.audioManager.abandonAudioFocus(this);
        }

        if (this.adView != null) {
            this.adView.destroy();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.adView != null) {
            this.adView.pause();
        }

        // Pauses only a player that is actually playing, and syncs the flag and icon so the play
        // button later takes its resume branch.
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
            this.isPlaying = false;
            this.playPauseImage.setImageResource(R.drawable.ic_play);
        }

        if (this.seekBar != null) {
            // Posts the progress updater again, so the seek bar can catch up with the paused
            // position.
            this.seekBar.postDelayed(this.progressUpdater, 100L);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }

    }

    /**
     * Ignored entirely while adShowing is set. A transient and a permanent loss both pause. A gain
     * resumes the player whether or not it was playing before the loss. Other changes, such as a
     * loss that allows ducking, are ignored.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        if (!this.adShowing) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.pause();
                    this.isPlaying = false;
                    this.playPauseImage.setImageResource(R.drawable.ic_play);
                }

                if (this.waveView.isPlaying()) {
                    this.waveView.pause();
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                // The gain branch restarts the player without requesting focus again, because the
                // system has just returned it.
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.start();
                    this.isPlaying = true;
                    this.playPauseImage.setImageResource(R.drawable.ic_pause);
                    if (!this.waveView.isPlaying()) {
                        this.waveView.play();
                    }
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.pause();
                    this.isPlaying = false;
                    this.playPauseImage.setImageResource(R.drawable.ic_play);
                }

                if (this.waveView.isPlaying()) {
                    this.waveView.pause();
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        // All controls share this listener and are told apart by view id. Share and download check
        // storage permission first, and when it is missing they request it with their own code.
        switch (v.getId()) {
            case R.id.Share_IV:
                if (ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    this.shareSong(this, trackSounds[trackIndex]);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, this.sharePermissionCode);
                }
                break;
            case R.id.back_arrow_IV:
                this.onBackPressed();
                break;
            case R.id.download_IV:
                if (ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    this.downloadSong();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, this.downloadPermissionCode);
                }
                break;
            case R.id.next_IV:
                // The index wraps around: with 20 tracks, next from 19 goes to 0. updateTrackUi
                // then switches to the new track and starts it.
                if (trackIndex == trackCount - 1) {
                    trackIndex = 0;
                } else {
                    ++trackIndex;
                }

                this.updateTrackUi();
                break;
            case R.id.play_pause_IV:
                // There are three branches. Playing means pause and give up focus. Paused with a
                // player means request focus and resume. No player, for example when focus was
                // refused earlier, means startPlayback builds one.
                if (this.mediaPlayer != null) {
                    if (this.isPlaying) {
                        // The player's own state is checked too, so a stale flag never calls pause
                        // on a player that is not playing.
                        if (this.mediaPlayer.isPlaying()) {
                            this.mediaPlayer.pause();
                            this.isPlaying = false;
                            // Focus is given back on a manual pause, which is why the resume
                            // branch must request it again.
                            this.audioManager.abandonAudioFocus(this);
                            if (this.waveView.isPlaying()) {
                                this.waveView.pause();
                            }

                            this.playPauseImage.setImageResource(R.drawable.ic_play);
                        }
                    } else {
                        // Same focus request as in startPlayback. A refused or missing service
                        // leaves the player paused and the icon unchanged.
                        this.audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
                        int result = this.audioManager != null ? this.audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) : AudioManager.AUDIOFOCUS_REQUEST_FAILED;
                        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                            this.mediaPlayer.start();
                            this.isPlaying = true;
                            if (!this.waveView.isPlaying()) {
                                this.waveView.play();
                            }

                            this.playPauseImage.setImageResource(R.drawable.ic_pause);
                            if (this.seekBar != null) {
                                // Max and updater are reset as in startPlayback, so progress
                                // tracking resumes from the paused position.
                                this.seekBar.setMax(this.mediaPlayer.getDuration());
                                if (this.progressUpdater != null) {
                                    this.seekBar.removeCallbacks(this.progressUpdater);
                                }

                                this.seekBar.postDelayed(this.progressUpdater, 100L);
                            }
                        }
                    }
                } else {
                    this.startPlayback();
                }
                break;
            case R.id.previous_IV:
                // Previous from 0 wraps to trackCount - 1, which is 19 with the current arrays.
                if (trackIndex == 0) {
                    trackIndex = trackCount - 1;
                } else {
                    --trackIndex;
                }

                this.updateTrackUi();
                break;
            case R.id.repeat_IV:
                // The flag is static and is read by onCompletion when the track ends. The icon
                // opacity shows its state: 1.0 when on and 0.5 when off, matching updateTrackUi.
                repeatEnabled = !repeatEnabled;
                if (repeatEnabled) {
                    this.repeatImage.setAlpha(1.0F);
                    Toast.makeText(this.getApplicationContext(), "Repeat mode Enable", Toast.LENGTH_SHORT).show();
                } else {
                    this.repeatImage.setAlpha(0.5F);
                    Toast.makeText(this.getApplicationContext(), "Repeat mode Disable", Toast.LENGTH_SHORT).show();
                }
        }

    }

    /**
     * Saves the current song under its display name in the app-named folder on external storage.
     * Failure to create the folder skips the save without any toast.
     */
    private void downloadSong() {
        try {
            String TARGET_BASE_PATH = Environment.getExternalStorageDirectory() + "/" + this.getResources().getString(R.string.app_name);
            File file = new File(TARGET_BASE_PATH);
            if (file.mkdirs() || file.isDirectory()) {
                // The file name is the track title. For example, index 3 saves as "Kids.mp3" and
                // replaces any earlier file with that name.
                String fileName = trackNames[trackIndex] + ".mp3";
                this.saveSongToFile(trackSounds[trackIndex], TARGET_BASE_PATH + File.separator + fileName);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Only IOException is caught here, so the failure toast covers open, copy and close
            // errors raised from saveSongToFile.
            Toast.makeText(this.getApplicationContext(), "Your Birthday Song could not be stored", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the developer's store listing. If no app can handle that view intent, it falls back to
     * the store's general page.
     */
    final void openDeveloperPage() {
        Uri uriUrl = Uri.parse("https://play.google.com/store/apps/developer?id=Social+welfare");
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);

        try {
            this.startActivity(launchBrowser);
        } catch (ActivityNotFoundException e) {
            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store?hl=en")));
        }

    }

    /**
     * Opens this app's own store listing, with the same fallback as openDeveloperPage when no
     * activity can handle the intent.
     */
    final void openAppPage() {
        Uri uriUrl = Uri.parse("https://play.google.com/store/apps/details?id=jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong");
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);

        try {
            this.startActivity(launchBrowser);
        } catch (ActivityNotFoundException e) {
            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store?hl=en")));
        }

    }
}
