/*
 * Passes the song screen to SnackbarOpenClickListener unchanged, so a click behaves exactly as in
 * every other permission snackbar.
 */
package jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong;

/**
 * The "Open" action of the snackbar shown when the download permission is denied for good.
 */
class DownloadPermissionSnackbarListener extends SnackbarOpenClickListener {
    DownloadPermissionSnackbarListener(SongPlayActivity activity) {
        super(activity);
    }
}
