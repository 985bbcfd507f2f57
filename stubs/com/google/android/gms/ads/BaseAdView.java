// Stand-in for Google Mobile Ads (not served here): the banner's base view. No network: a loaded
// banner is a plain placeholder with the word "Ad".
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BaseAdView extends FrameLayout {
    AdSize adSize;

    BaseAdView(Context context) {
        super(context);
    }

    /** Loads a banner: without a network it succeeds at once and shows the placeholder. */
    public void loadAd(AdRequest request) {
        removeAllViews();
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.BLACK);
        placeholder.setBackgroundColor(Color.LTGRAY);
        float density = getResources().getDisplayMetrics().density;
        // With no ad size set, this line throws a NullPointerException, whereas the real view
        // refuses the load with an IllegalStateException.
        addView(placeholder, new LayoutParams((int) (adSize.width * density), (int) (adSize.height * density), Gravity.CENTER));
    }

    /** Destroys the banner: the placeholder goes. */
    public void destroy() {
        removeAllViews();
    }

    /** Pauses the banner: without a network nothing runs that could be paused. */
    public void pause() {
    }

    /** Resumes the banner. */
    public void resume() {
    }
}
