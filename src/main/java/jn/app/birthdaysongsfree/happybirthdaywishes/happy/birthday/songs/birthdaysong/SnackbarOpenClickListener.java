/*
 * Builds a package URI from the running app's own package name and starts the system
 * application-details settings screen with it, so the user can grant the permission there by hand.
 * The activity held from construction supplies both the package name and the startActivity call.
 */
package jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * The permission snackbar's "Open" action: opens this app's details page in the system settings,
 * where a permission denied for good can still be granted.
 */
class SnackbarOpenClickListener implements View.OnClickListener {
    private final Activity activity;
    SnackbarOpenClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri));
    }
}
