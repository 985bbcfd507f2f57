/*
 * Maps the overflow menu's three items to MainActivity's developer-page, rating and share actions.
 * It reaches the activity through the click listener that built the popup.
 */
package jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong;

import android.view.MenuItem;
import android.widget.PopupMenu;

class MoreMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    private final MoreMenuClickListener moreMenuClickListener;

    MoreMenuItemListener(MoreMenuClickListener moreMenuClickListener) {
        this.moreMenuClickListener = moreMenuClickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning true marks the item as handled. Unknown ids return false, so the popup's
        // default handling applies.
        switch (item.getItemId()) {
            case R.id.action_more_app:
                moreMenuClickListener.activity.openDeveloperPage();
                return true;
            case R.id.action_rate_app:
                moreMenuClickListener.activity.openAppPage();
                return true;
            case R.id.action_share_app:
                moreMenuClickListener.activity.shareApp();
                return true;
            default:
                return false;
        }
    }
}
