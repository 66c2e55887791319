// Stand-in for TapTargetView's TapTarget (KeepSafe; the served 1.13+ needs AndroidX), copied under the app's package: what to highlight, with its texts and colours.
package applock.fingerprint.showcase;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

public class TapTarget {
    final CharSequence title;
    final CharSequence description;
    Rect bounds;
    Drawable drawable;
    int outerCircleColor = android.R.color.holo_blue_dark;
    int targetCircleColor = android.R.color.white;
    int textColor = android.R.color.white;
    int titleTextDimen;
    boolean cancelable = true;
    boolean drawShadow;
    boolean transparentTarget;

    /**
     * This stub stores a null title without complaint, unlike TapTargetView, whose constructor
     * throws IllegalArgumentException when the title is null.
     */
    protected TapTarget(CharSequence title, CharSequence description) {
        this.title = title;
        this.description = description;
    }

    public static TapTarget forView(View view, CharSequence title, CharSequence description) {
        return new ViewTarget(view, title, description);
    }

    public void prepare(Runnable onReady) {
        onReady.run();
    }

    public TapTarget outerCircleColor(int colorRes) {
        outerCircleColor = colorRes;
        return this;
    }

    public TapTarget targetCircleColor(int colorRes) {
        targetCircleColor = colorRes;
        return this;
    }

    public TapTarget textColor(int colorRes) {
        textColor = colorRes;
        return this;
    }

    public TapTarget titleTextDimen(int dimenRes) {
        titleTextDimen = dimenRes;
        return this;
    }

    public TapTarget cancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public TapTarget drawShadow(boolean drawShadow) {
        this.drawShadow = drawShadow;
        return this;
    }

    public TapTarget transparentTarget(boolean transparentTarget) {
        this.transparentTarget = transparentTarget;
        return this;
    }
}
