/*
 * Seeks SongPlayActivity's player when the user drags its seek bar, and updates the elapsed-time
 * text to match.
 */
package jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final SongPlayActivity activity;

    SeekBarListener(SongPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress changes made by code, such as updates during playback, have fromUser false and
        // are ignored, so they never seek.
        if (activity.mediaPlayer != null && fromUser) {
            activity.mediaPlayer.seekTo(progress);
            activity.currentTimeText.setText(activity.formatTime(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
