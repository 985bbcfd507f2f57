/*
 * Click handler for the share button. It forwards to MainActivity's shareApp, which may first ask
 * for storage permission.
 */
package jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong;

import android.view.View;

class ShareAppClickListener implements View.OnClickListener {
    private final MainActivity activity;
    ShareAppClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.shareApp();
    }
}
