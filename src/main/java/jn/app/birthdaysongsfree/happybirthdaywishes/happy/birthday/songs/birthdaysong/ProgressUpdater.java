package jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong;

/**
 * Refreshes the seek bar and time text every 100 ms while playing, and keeps the wave view
 * running only during playback.
 */
class ProgressUpdater implements Runnable {
    private final SongPlayActivity activity;

    ProgressUpdater(SongPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.mediaPlayer != null) {
            if (activity.seekBar != null && activity.mediaPlayer.isPlaying()) {
                int currentPosition = activity.mediaPlayer.getCurrentPosition();
                activity.currentTimeText.setText(activity.formatTime(currentPosition));
                activity.seekBar.setProgress(currentPosition);

                // Runs again while playback continues.
                activity.seekBar.postDelayed(activity.progressUpdater, 100);
                if (!activity.waveView.isPlaying()) {
                    activity.waveView.play();
                }
            } else if (activity.waveView.isPlaying()) {
                activity.waveView.pause();
            }
        } else if (activity.waveView.isPlaying()) {
            activity.waveView.pause();
        }
    }
}
