/*
 * Click handler for the rate button. It forwards to MainActivity's openAppPage, which opens this
 * app's store listing.
 */
package jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong;

import android.view.View;

class RateAppClickListener implements View.OnClickListener {
    private final MainActivity activity;
    RateAppClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openAppPage();
    }
}
