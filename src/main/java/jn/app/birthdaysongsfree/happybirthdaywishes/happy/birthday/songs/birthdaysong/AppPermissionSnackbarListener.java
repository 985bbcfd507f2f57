/*
 * Adds nothing to SnackbarOpenClickListener, so a click opens this app's system settings details
 * page, whichever snackbar it sits on.
 */
package jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong;

/**
 * The "Open" action of the snackbar shown when the app share permission is denied for good.
 */
class AppPermissionSnackbarListener extends SnackbarOpenClickListener {
    AppPermissionSnackbarListener(SongPlayActivity activity) {
        super(activity);
    }
}
