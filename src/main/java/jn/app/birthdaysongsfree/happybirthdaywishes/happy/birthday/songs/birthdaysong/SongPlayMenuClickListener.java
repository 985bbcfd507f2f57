/*
 * Builds the same popup as the main screen's overflow button, from menu_main on each click and
 * anchored to the tapped view. Its item taps go to SongPlayMenuItemListener and act on
 * SongPlayActivity.
 */
package jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong;

import android.view.View;
import android.widget.PopupMenu;

class SongPlayMenuClickListener implements View.OnClickListener {
    final SongPlayActivity activity;

    SongPlayMenuClickListener(SongPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PopupMenu popupMenu = new PopupMenu(activity.getApplicationContext(), view);
        popupMenu.setOnMenuItemClickListener(new SongPlayMenuItemListener(this));
        popupMenu.inflate(R.menu.menu_main);
        popupMenu.show();
    }
}
