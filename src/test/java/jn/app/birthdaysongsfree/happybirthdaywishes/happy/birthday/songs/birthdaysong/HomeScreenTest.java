/*
 * Opens MainActivity under Robolectric before each test and checks the category grid, tile taps,
 * the click counter, app sharing, the store links and the popup menu. Several static helpers here
 * are shared with SongPlayTest: the storage folder setup, the popup menu checks, the
 * store-home-only resolver and the permission snackbar check. Permission flows are driven by
 * reading the request code the shadow recorded, then calling onRequestPermissionsResult directly
 * with a denied or granted result. Store fallbacks are tested by letting the package manager
 * resolve only the store home intent.
 */
package jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Menu;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong.Application.BirthdaySongApp;
import jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong.CustomView.SquareImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

/** The home grid, opening a song, and the home screen's share, rate, more apps and more menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Must equal the app's package name; the expected store page and the settings URI are both
     * derived from it.
     */
    static final String PACKAGE = "jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong";
    static final String APP_PAGE = "https://play.google.com/store/apps/details?id=" + PACKAGE;
    /**
     * The only store address the fallback tests let resolve, and what rate and more apps must fall
     * back to when nothing else opens.
     */
    static final String STORE_HOME = "https://play.google.com/store?hl=en";
    /**
     * Tile names in grid order; each must match a drawable named item_ plus the entry, so
     * reordering this array or the adapter breaks the order check.
     */
    private static final String[] CATEGORIES = {"simple", "classic", "friends", "kids", "boyfriend", "girlfriend", "father",
            "mother", "son", "daughter", "boss", "coworker", "brother", "sister", "husband", "wife", "uncle", "aunty",
            "grandfather", "grandmother"};

    /** FileProvider keeps the storage root that it first sees for the whole run, so every test keeps this one. */
    private static final File STORAGE = new File(System.getProperty("java.io.tmpdir"), "birthday-song-" + System.nanoTime());
    /**
     * Fresh for each test, built with setup so it is created, started, resumed and visible before
     * any check.
     */
    private MainActivity activity;

    /**
     * mkdirs returns false when the folder already exists, which is expected because the same
     * folder is reused; the shadow then reports it as external storage.
     */
    static void useOneStorageFolder() {
        STORAGE.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(STORAGE.toPath());
    }

    @Before
    public void openHome() {
        useOneStorageFolder();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void gridShowsTwentySquareTilesInThreeColumnsInOrder() {
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(20, grid.getAdapter().getItemCount());
        for (int position = 0; position < CATEGORIES.length; position++) {
            // Binds each position into a new holder instead of reading laid-out children, since
            // the grid need not have laid out all twenty tiles.
            RecyclerView.ViewHolder holder = grid.getAdapter().createViewHolder(grid, 0);
            grid.getAdapter().bindViewHolder(holder, position);
            SquareImageView tile = holder.itemView.findViewById(R.id.cat_IV);
            // The shadow drawable remembers its resource id, which is turned back into an entry
            // name for comparison.
            int resId = shadowOf(tile.getDrawable()).getCreatedFromResId();
            assertEquals("item_" + CATEGORIES[position], activity.getResources().getResourceEntryName(resId));
        }
        // Child 0 was laid out during setup, so a non-zero width equal to its height shows that
        // SquareImageView sizes itself square.
        SquareImageView shown = grid.getChildAt(0).findViewById(R.id.cat_IV);
        assertTrue(shown.getWidth() > 0);
        assertEquals(shown.getWidth(), shown.getHeight());
    }

    @Test
    public void tappingATileOpensItsSongAndCountsTheClick() {
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // Position 4 is the kids tile; tapping it must start SongPlayActivity with track_number 4.
        grid.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.cat_IV).performClick();

        // getNextStartedActivity takes the oldest recorded start, so each check reads the intent
        // its own click caused.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SongPlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(4, started.getIntExtra("track_number", -1));
        // The count is read with a default of 1; after one tap on fresh preferences it must be 2.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(activity).getInt("NumOfClick", 1));
    }

    @Test
    public void clickCountWrapsAfterAThousandAndEveryThirdIsDue() {
        // Trace: 1000 becomes 1001, the next increment wraps it to 1, then 2 and 3; only 3 makes
        // an ad due.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("NumOfClick", 1000).apply();
        BirthdaySongApp.incrementClickCount(activity);
        assertEquals(1001, PreferenceManager.getDefaultSharedPreferences(activity).getInt("NumOfClick", 0));
        BirthdaySongApp.incrementClickCount(activity);
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("NumOfClick", 0));
        assertFalse(BirthdaySongApp.shouldShowAd(activity));
        BirthdaySongApp.incrementClickCount(activity);
        assertFalse(BirthdaySongApp.shouldShowAd(activity));
        BirthdaySongApp.incrementClickCount(activity);
        assertTrue(BirthdaySongApp.shouldShowAd(activity));
    }

    @Test
    public void shareAppSharesTheIconWithPermissionElseAsksThenOffersSettings() throws IOException {
        // No storage permission is held yet, so the click only asks, under request code 999.
        activity.findViewById(R.id.share_app_IV).performClick();
        assertEquals(999, shadowOf(activity).getLastRequestedPermission().requestCode);

        // -1 is PERMISSION_DENIED; the screen must answer with the snackbar whose Open action
        // leads to settings.
        activity.onRequestPermissionsResult(999, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        assertSnackbarOpensSettings(activity);

        // With both storage permissions held, the same click goes straight to sharing.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.share_app_IV).performClick();
        // The chooser is started for a result here, unlike the song share, which SongPlayTest
        // reads as a plain start.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("Share Using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The icon is written as app_icon.png at the storage root, and the stream URI must read
        // back the very same bytes, which needs FileProvider to see that same root.
        File icon = new File(Environment.getExternalStorageDirectory(), "app_icon.png");
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(APP_PAGE));
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(icon.length() > 0);
        assertArrayEquals(Files.readAllBytes(icon.toPath()), activity.getContentResolver().openInputStream(stream).readAllBytes());
    }

    @Test
    public void rateAndMoreAppsOpenTheStorePagesElseTheStoreHome() {
        activity.findViewById(R.id.rate_app_IV).performClick();
        // When any app can take the link, rate opens the app's own store page and more apps the
        // developer page.
        assertEquals(APP_PAGE, shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.more_app_IV).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/developer?id="));

        // From here on only the store home resolves, so both buttons must fall back to it.
        onlyTheStoreHomeCanOpen();
        activity.findViewById(R.id.rate_app_IV).performClick();
        assertEquals(STORE_HOME, shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.more_app_IV).performClick();
        assertEquals(STORE_HOME, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void moreMenuOffersShareRateAndMoreApps() {
        // The popup's share item asks for permission under 999, the same code as the share button.
        Menu menu = openMoreMenu(activity);
        PopupMenu.OnMenuItemClickListener listener = assertMenuOpensStorePages(activity, menu);
        assertTrue(listener.onMenuItemClick(menu.findItem(R.id.action_share_app)));
        assertEquals(999, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    static Menu openMoreMenu(android.app.Activity activity) {
        activity.findViewById(R.id.more_IV).performClick();
        // The latest popup is the one the click just showed.
        return ShadowPopupMenu.getLatestPopupMenu().getMenu();
    }

    /** menu_main's three items: rate and more apps open the store pages; an id not in the menu is not handled. */
    static PopupMenu.OnMenuItemClickListener assertMenuOpensStorePages(android.app.Activity activity, Menu menu) {
        assertEquals(3, menu.size());
        // The listener is taken from the shadow, so items are clicked directly without drawing the
        // popup.
        PopupMenu.OnMenuItemClickListener listener = shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener();
        assertTrue(listener.onMenuItemClick(menu.findItem(R.id.action_rate_app)));
        assertEquals(APP_PAGE, shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(listener.onMenuItemClick(menu.findItem(R.id.action_more_app)));
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
        // An item added with id 1, unknown to the listener, must return false so the click is left
        // unhandled.
        assertFalse(listener.onMenuItemClick(menu.add(0, 1, 0, "other")));
        return listener;
    }

    /** The host knows no app for the store links but the store home page. */
    static void onlyTheStoreHomeCanOpen() {
        // checkActivities makes a start fail when no activity resolves the intent, so the app's
        // fallback path runs; the one resolve entry lets only the store home through.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "store.Home";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_HOME)), store);
    }

    /** The permission was denied for good: a snackbar whose "Open" starts this app's settings page. */
    static void assertSnackbarOpensSettings(android.app.Activity activity) {
        // Runs pending main-looper work so the snackbar is shown and its views are in the
        // activity's hierarchy.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("You must allowed PERMISSION for use this function", text.getText().toString());
        TextView open = activity.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("Open", open.getText().toString());
        // Clicking Open must start the settings screen and let the snackbar leave.
        open.performClick();
        // Lets the snackbar finish leaving, so that Material's shared SnackbarManager is free for the next one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data must be package: plus the app's package name, as SnackbarOpenClickListener
        // builds it.
        assertEquals("package:" + PACKAGE, settings.getDataString());
    }
}
