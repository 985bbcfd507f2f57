// Stand-in for the WaveView library (not served here): a view that draws a moving wave while it
// runs.
package com.narayanacharya.waveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean running;
    private float phase;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.rgb(194, 24, 91));
    }

    /** Whether the wave runs. */
    public boolean isPlaying() {
        return running;
    }

    /** Stops the wave. */
    public void pause() {
        running = false;
    }

    /** Starts the wave. */
    public void play() {
        running = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getHeight() / 2f;
        path.reset();
        path.moveTo(0, middle);
        for (int x = 0; x <= getWidth(); x += 4) {
            path.lineTo(x, middle + (float) Math.sin(x / 40f + phase) * middle * 0.8f);
        }
        canvas.drawPath(path, paint);
        if (running) {
            phase += 0.2f;
            postInvalidateDelayed(16);
        }
    }
}
