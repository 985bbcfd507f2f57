/*
 * Maps menu_main's three items to SongPlayActivity's openDeveloperPage, openAppPage and shareApp.
 * It reaches the activity through the click listener that built the popup.
 */
package jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong;

import android.view.MenuItem;
import android.widget.PopupMenu;

class SongPlayMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    private final SongPlayMenuClickListener songPlayMenuClickListener;

    SongPlayMenuItemListener(SongPlayMenuClickListener songPlayMenuClickListener) {
        this.songPlayMenuClickListener = songPlayMenuClickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Each handled id returns true to consume the tap. Any other id returns false and is left
        // to the popup.
        switch (item.getItemId()) {
            case R.id.action_more_app:
                songPlayMenuClickListener.activity.openDeveloperPage();
                return true;
            case R.id.action_rate_app:
                songPlayMenuClickListener.activity.openAppPage();
                return true;
            case R.id.action_share_app:
                songPlayMenuClickListener.activity.shareApp();
                return true;
            default:
                return false;
        }
    }
}
