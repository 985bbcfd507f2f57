/*
 * Finds the launcher activity from the package manager's launch intent instead of naming
 * SplashActivity, so a change to the manifest shows up as a failed class check. The splash is
 * timed against the main-looper clock: the test idles to one millisecond before 500 ms after the
 * start and checks that nothing has happened, then one more millisecond must start MainActivity
 * and finish the splash.
 */
package jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong.Application.BirthdaySongApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher that the manifest names shows the splash, then opens the home screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launcherShowsSplashThenOpensMainAfter500ms() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BirthdaySongApp);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // Taken before setup so the 500 ms is measured from before the splash exists; idleFor
        // below subtracts whatever time setup already used.
        long start = SystemClock.uptimeMillis();
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals(SplashActivity.class, splash.getClass());
        ViewGroup splashLayout = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        // The app name is expected as the second child of the splash layout's root view.
        TextView name = (TextView) splashLayout.getChildAt(1);
        assertEquals("Birthday Song", name.getText().toString());
        // Example: if setup used 20 ms of the clock, this idles 479 ms, reaching start plus 499.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 499 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
