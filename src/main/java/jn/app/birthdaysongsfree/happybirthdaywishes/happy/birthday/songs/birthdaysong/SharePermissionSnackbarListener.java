/*
 * Only forwards its SongPlayActivity to the parent constructor; the click and its settings intent
 * are inherited unchanged.
 */
package jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong;

/**
 * The "Open" action of the snackbar shown when the song share permission is denied for good.
 */
class SharePermissionSnackbarListener extends SnackbarOpenClickListener {
    SharePermissionSnackbarListener(SongPlayActivity activity) {
        super(activity);
    }
}
