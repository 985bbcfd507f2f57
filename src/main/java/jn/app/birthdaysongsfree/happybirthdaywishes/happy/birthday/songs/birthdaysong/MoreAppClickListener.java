/*
 * Click handler for the more-apps button. It forwards to MainActivity's openDeveloperPage and
 * keeps no state beyond the activity.
 */
package jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong;

import android.view.View;

class MoreAppClickListener implements View.OnClickListener {
    private final MainActivity activity;
    MoreAppClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openDeveloperPage();
    }
}
