/*
 * Shows the splash layout, then after 500 ms hands off to LaunchMainRunnable, which opens the main
 * screen and closes this one.
 */
package jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spash);
        
        new Handler().postDelayed(new LaunchMainRunnable(this), 500);
    }
}
