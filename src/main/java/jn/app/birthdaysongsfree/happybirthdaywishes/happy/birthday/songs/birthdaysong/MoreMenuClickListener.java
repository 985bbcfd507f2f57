/*
 * Builds a fresh popup from menu_main, anchored to the tapped view, each time the overflow button
 * is clicked. Item taps go to MoreMenuItemListener.
 */
package jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong;

import android.view.View;
import android.widget.PopupMenu;

class MoreMenuClickListener implements View.OnClickListener {
    /**
     * Not private, so MoreMenuItemListener can reach the activity.
     */
    final MainActivity activity;

    MoreMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PopupMenu popupMenu = new PopupMenu(activity.getApplicationContext(), view);
        popupMenu.setOnMenuItemClickListener(new MoreMenuItemListener(this));
        popupMenu.inflate(R.menu.menu_main);
        popupMenu.show();
    }
}
