package applock.fingerprint.com.example.browser.utils.view;

import android.content.res.Resources;

public final class DimenUtils {

    private DimenUtils() {
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
