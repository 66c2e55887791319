/*
 * Fills a bar from the left edge to the progress share of the view's width; setProgress stores the
 * value and asks for a redraw, and onDraw reads it back. The colour is chosen once, from the
 * night-mode setting read when the view is built.
 */
package applock.fingerprint.com.example.browser.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import applock.fingerprint.R;
import applock.fingerprint.com.example.browser.util.BrowserUtils;

/**
 * Thin page-load bar filled to the progress (0 to 100), coloured for the theme set when it is made.
 */
public class ProgressView extends View {

    private int progress;
    private Paint paint = new Paint();

    public ProgressView(Context context) {
        super(context);
        paint.setColor(context.getResources().getColor(BrowserUtils.isNightMode(context) ? R.color.night_tab_text : R.color.colorPrimaryDark));
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With width 400 and progress 25 the rectangle runs from 0 to 100; the 100f keeps the
        // division in floats.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
