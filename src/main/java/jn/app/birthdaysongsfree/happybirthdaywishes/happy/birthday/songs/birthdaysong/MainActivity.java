/*
 * Shows a three-column grid of song categories, a row of store, share and overflow-menu buttons,
 * and an optional banner ad. onCreate builds the grid, wires the buttons through small listener
 * classes that call back into the package-private methods here, then tries to add the banner.
 * onPause, onResume and onDestroy share the banner reference and forward to it only when it was
 * created. Sharing may go through a runtime permission request, in which case it finishes in
 * onRequestPermissionsResult.
 */
package jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.BaseAdView;
import com.google.android.material.snackbar.Snackbar;

import jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong.Application.BirthdaySongApp;
import jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong.adapter.ItemAdapter;

public class MainActivity extends AppCompatActivity {
    /**
     * Container the banner is added to. It is looked up in loadAdBanner even when no ad gets
     * created.
     */
    private RelativeLayout adLayout;
    /**
     * Null unless loadAdBanner got a banner from BirthdaySongApp, so every lifecycle call on it is
     * guarded.
     */
    private BaseAdView adView;

    /**
     * Twenty category images, handed to ItemAdapter in this order. With three columns they fill
     * six full rows and a seventh row of two.
     */
    private final int[] itemDrawables = new int[]{R.drawable.item_simple, R.drawable.item_classic, R.drawable.item_friends, R.drawable.item_kids, R.drawable.item_boyfriend, R.drawable.item_girlfriend, R.drawable.item_father, R.drawable.item_mother, R.drawable.item_son, R.drawable.item_daughter, R.drawable.item_boss, R.drawable.item_coworker, R.drawable.item_brother, R.drawable.item_sister, R.drawable.item_husband, R.drawable.item_wife, R.drawable.item_uncle, R.drawable.item_aunty, R.drawable.item_grandfather, R.drawable.item_grandmother};
    /**
     * Request code that ties the storage permission request in shareApp to the check in
     * onRequestPermissionsResult, so both places must use this same value.
     */
    private final int permissionRequestCode = 999;
    ItemAdapter adapter;

    /**
     * add_linear is made visible only when ads are allowed and createBannerAd
     * returns a view; otherwise adView stays null, and each lifecycle method checks for that.
     */
    private void loadAdBanner() {
        this.adLayout = findViewById(R.id.addlayout);
        // With no network no banner is requested, and adView stays null for the life of the
        // activity.
        if (BirthdaySongApp.isNetworkAvailable(getApplicationContext())) {
            this.adView = BirthdaySongApp.createBannerAd(this);
            if (this.adView != null) {
                findViewById(R.id.add_linear).setVisibility(View.VISIBLE);
                this.adLayout.addView(this.adView);
            }
        }
    }

    private void setupClickListeners() {
        findViewById(R.id.more_app_IV).setOnClickListener(new MoreAppClickListener(this));
        findViewById(R.id.share_app_IV).setOnClickListener(new ShareAppClickListener(this));
        findViewById(R.id.rate_app_IV).setOnClickListener(new RateAppClickListener(this));
        setupMoreMenu(findViewById(R.id.more_IV));
    }

    private void setupRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Three items per row, which is where the six full rows plus one row of two come from.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        this.adapter = new ItemAdapter(this, this.itemDrawables);
        recyclerView.setAdapter(this.adapter);
    }

    /**
     * Opens the developer's listing in whatever app handles the view intent. If no app handles it,
     * it tries the general store page instead.
     */
    final void openDeveloperPage() {
        Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException unused) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store?hl=en")));
        }
    }

    /**
     * Same fallback as openDeveloperPage, but the first target is this app's own store listing,
     * which the rate actions use.
     */
    final void openAppPage() {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException unused) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store?hl=en")));
        }
    }

    /**
     * Shares at once only when the permission is granted; otherwise it asks for the permission, and
     * sharing continues from onRequestPermissionsResult.
     */
    final void shareApp() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            BirthdaySongApp.shareAppIcon(this);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, this.permissionRequestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before the three setup calls, since each of them looks up views
        // by id in this layout.
        setContentView(R.layout.activity_main);
        setupRecyclerView();
        setupClickListeners();
        loadAdBanner();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.adView != null) {
            this.adView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.adView != null) {
            this.adView.pause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code are ignored here.
        if (requestCode == this.permissionRequestCode) {
            // An empty grantResults counts as a denial and falls through to the rationale check.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                BirthdaySongApp.shareAppIcon(this);
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, this.permissionRequestCode);
            } else {
                // Denied with no further asking allowed; the Snackbar's "Open" action is the only
                // way on.
                Snackbar snackbar = Snackbar.make(findViewById(R.id.share_app_IV), "You must allowed PERMISSION for use this function", Snackbar.LENGTH_LONG);
                snackbar.setAction("Open", new SnackbarOpenClickListener(this));
                snackbar.show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The resume ad needs a network, approval from BirthdaySongApp and no resume ad already on
        // screen. The banner is resumed either way.
        if (BirthdaySongApp.isNetworkAvailable(this) && BirthdaySongApp.shouldShowAd(this) && !BirthdaySongApp.isResumeAdShowing()) {
            BirthdaySongApp.showResumeAd(this);
        }
        if (this.adView != null) {
            this.adView.resume();
        }
    }

    /**
     * Each tap opens the overflow popup that MoreMenuClickListener builds.
     */
    private void setupMoreMenu(ImageView imageView) {
        imageView.setOnClickListener(new MoreMenuClickListener(this));
    }
}
