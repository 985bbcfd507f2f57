/*
 * Initialises Mobile Ads at startup and keeps one shared interstitial in a static field, reloading
 * it each time it closes. A resume-ad flag is set when showResumeAd shows that interstitial and
 * cleared when AdEventListener reports the close. A click counter in the default SharedPreferences
 * paces ads: ItemClickListener increments it and shouldShowAd tests it. Ad unit ids come from
 * SecureEnvironment by key. The static ad state depends on onCreate having run first, because the
 * reload after a close uses the stored instance.
 */
package jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong.Application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.u.securekeys.SecureEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong.R;

public class BirthdaySongApp extends Application {
    /**
     * The only effect shown is in buildAdRequest, which registers the test-device list only when
     * this is true.
     */
    public static boolean debugMode = false;
    /**
     * Null until onCreate's first load; each loadInterstitial call replaces it.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Set in onCreate and later used as the context for reloading after an interstitial closes.
     */
    private static BirthdaySongApp instance;
    /**
     * True from showResumeAd until onInterstitialClosed runs.
     */
    private static boolean resumeAdShowing;

    public static AdView createBannerAd(Context context) {
        // The id is looked up by key on every call, and the view is returned with its request
        // already sent, so the caller only has to add it to a layout.
        String bannerId = getSecureKey("banner_id");
        AdView adView = new AdView(context);
        adView.setAdUnitId(bannerId);
        adView.setAdSize(AdSize.BANNER);
        AdRequest.Builder request = buildAdRequest();
        adView.loadAd(request.build());
        return adView;
    }

    public static void loadInterstitial(Context context) {
        String interstitialId = getSecureKey("full_screen_id");
        // Every call builds a new InterstitialAd and overwrites the static field, so only the
        // newest one can be shown.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(interstitialId);
        AdRequest.Builder request = buildAdRequest();
        interstitialAd.loadAd(request.build());
        // This listener is what calls onInterstitialClosed, so the close-then-reload cycle depends
        // on it being attached here.
        interstitialAd.setAdListener(new AdEventListener());
    }

    public static boolean isInterstitialReady() {
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    public static boolean hasStoragePermission(Context context) {
        // Only read access is checked here, while shareAppIcon requests both read and write.
        int result = context.checkCallingOrSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        return (result == PackageManager.PERMISSION_GRANTED);
    }

    // True on every third counted click.
    public static boolean shouldShowAd(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // With no stored count the default 1 gives 1 % 3 = false; after two increments the count
        // is 3 and the result is true, then again at 6, 9 and so on.
        int clickCount = prefs.getInt("NumOfClick", 1);
        int adInterval = 3;
        return (clickCount % adInterval) == 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        try {
            // Only mobile and Wi-Fi are checked, mobile first; any other transport leads to false.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED;
        } catch (Exception e) {
            // Any failure, such as a missing service, is logged and reported as no network.
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before loadInterstitial and before any close callback, since
        // onInterstitialClosed reloads with this instance.
        instance = this;
        String appId = getSecureKey("app_id");
        MobileAds.initialize(instance, appId);
        loadInterstitial(instance);
    }

    /**
     * Shows the loaded interstitial, if there is one, as the resume ad. It counts as showing until
     * AdEventListener hears it close.
     */
    public static void showResumeAd(Activity activity) {
        InterstitialAd loaded = getLoadedInterstitial();
        if (loaded != null) {
            // Set before show() so that isResumeAdShowing already reads true while the ad is on
            // screen.
            resumeAdShowing = true;
            loaded.show();
        }
    }

    public static boolean isResumeAdShowing() {
        return resumeAdShowing;
    }

    // A shown interstitial has closed: the resume ad is over, and the next one is loaded.
    static void onInterstitialClosed() {
        // Cleared on the close of any interstitial loaded through loadInterstitial, because every
        // one of them gets this listener.
        resumeAdShowing = false;
        loadInterstitial(instance);
    }

    public static void incrementClickCount(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        int clickCount = prefs.getInt("NumOfClick", 1);
        int MAX_COUNT = 1000;
        // Counts above 1000 wrap: a stored 1001 is rewritten as 1, so the value stays within
        // 1..1001. The sequence runs 999 (ad), 1000, 1001, 1, 2, 3 (ad).
        if (clickCount > MAX_COUNT) {
            editor.putInt("NumOfClick", 1);
        } else {
            editor.putInt("NumOfClick", clickCount + 1);
        }
        // apply updates the in-memory preferences at once and writes to disk later, so a following
        // shouldShowAd already sees the new count.
        editor.apply();
    }

    public static String getSecureKey(String keyId) {
        // This class reads the keys "app_id", "banner_id" and "full_screen_id".
        return SecureEnvironment.getString(keyId);
    }

    /**
     * Returns null unless an interstitial exists and it is loaded, so callers must check for null.
     */
    public static InterstitialAd getLoadedInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            return interstitialAd;
        }
        return null;
    }

    public static AdRequest.Builder buildAdRequest() {
        // Returned unbuilt, so callers add to it if needed and call build() themselves.
        AdRequest.Builder builder = new AdRequest.Builder();

        if (debugMode) {
            builder.addTestDevice("30313ECE26289E562E625C3AB40A182B")
                    .addTestDevice("667A28C56CD6A6372FDD453FE47791A1")
                    .addTestDevice("212F2FDD521D4AE63DA4F8122909726C")
                    .addTestDevice("E688FD1BB6C717EF71FF68C09807820D")
                    .addTestDevice("F825EF7D6766AB81B31975D72C0B1EA2")
                    .addTestDevice("74D5BBCFE0A3E697AD0F2DA24216C7F1")
                    .addTestDevice("3280024D4E4D1742174D7D660E9EFBE2")
                    .addTestDevice("667A28C56CD6A6372FDD453FE47791A1")
                    .addTestDevice("212F2FDD521D4AE63DA4F8122909726C")
                    .addTestDevice("E688FD1BB6C717EF71FF68C09807820D")
                    .addTestDevice("F825EF7D6766AB81B31975D72C0B1EA2")
                    .addTestDevice("2C8821349791D00A495B7A193E2BC1BC")
                    .addTestDevice("51B572D66325521763CBD6233DD9E449")
                    .addTestDevice("32C5A1509E0161FCAC9309B08B864E68")
                    .addTestDevice("2E8E428F91EEE3DA86EAF4698BA497E1")
                    .addTestDevice("3280024D4E4D1742174D7D660E9EFBE2")
                    .addTestDevice("74D5BBCFE0A3E697AD0F2DA24216C7F1")
                    .addTestDevice("9CDD09D66995927343D0E50D85CBBA69")
                    .addTestDevice("407443397C2A8F50249378533D38D7E3")
                    .addTestDevice("982F3955536141C8E390BCF9F99CBC53")
                    .addTestDevice("635D7F360B1122F709E23CC77DB05611")
                    .addTestDevice("48711D592EFB1125AE817E2B44F151A6")
                    .addTestDevice("3BFFBE070EFC71BFCA355C0E247A8895")
                    .addTestDevice("58AADA9A97B512A51F1AB3DDC0C8D5B3");
        }

        return builder;
    }

    public static void shareAppIcon(final Activity context) {
        // Sharing is gated on the read permission alone.
        if (hasStoragePermission(context)) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/png");
            Resources res = context.getResources();
            Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.app_icon);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            // A fixed name at the root of external storage: each share overwrites the same file,
            // because FileOutputStream truncates it even when createNewFile finds it already
            // there.
            File f = new File(Environment.getExternalStorageDirectory() + File.separator + "app_icon.png");
            try {
                f.createNewFile();
                FileOutputStream fo = new FileOutputStream(f);
                fo.write(bytes.toByteArray());
                fo.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                    "The Birthday Song application contains all category birthday wish songs which are useful" +
                            " to make your dear one birthday special, memorized  and remarkable application." +
                            " https://play.google.com/store/apps/details?id=jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong");
            try {
                // The authority must match a FileProvider declared as the package name plus
                // ".fileprovider". If getUriForFile throws, the chooser still opens, with only the
                // text and no image.
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", f));
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result comes back to this activity's onActivityResult with request code 100.
            context.startActivityForResult(Intent.createChooser(shareIntent, "Share Using"), 100);
        } else {
            String[] permissionRequestArray = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};
            int permissionRequestCode = 250;
            // The grant result arrives in the activity's onRequestPermissionsResult with code 250.
            // Nothing here retries the share, so the user has to tap share again.
            ActivityCompat.requestPermissions(context, permissionRequestArray, permissionRequestCode);
            Toast.makeText(context, "if you want to share than you have to allow EXTERNAL STORAGE permission", Toast.LENGTH_LONG).show();
        }
    }
}
