/*
 * Runs once after the splash delay. It starts the main screen, then finishes the splash, so Back
 * from the main screen does not return to it.
 */
package jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong;

import android.content.Intent;

class LaunchMainRunnable implements Runnable {
    private final SplashActivity splashActivity;

    LaunchMainRunnable(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(splashActivity, MainActivity.class);
        splashActivity.startActivity(intent);
        
        splashActivity.finish();
    }
}
