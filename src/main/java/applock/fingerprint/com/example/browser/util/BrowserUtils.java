package applock.fingerprint.com.example.browser.util;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Patterns;
import android.webkit.URLUtil;

import java.text.DecimalFormat;

/**
 * The browser's settings (default SharedPreferences) and small helpers.
 */
public final class BrowserUtils {

    public static int screenWidth, screenHeight;
    /**
     * Night overlay colours, from clear to darkest; the brightness (0 to 100) indexes them reversed.
     */
    public static String[] nightModeColors = new String[101];

    static {
        for (int i = 0; i < nightModeColors.length; i++) {
            nightModeColors[i] = String.format("#%02X000000", i * 2);
        }
    }

    private BrowserUtils() {
    }

    public static boolean isNightMode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("nightMode", false);
    }

    public static void setNightMode(Context context, boolean nightMode) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("nightMode", nightMode).apply();
    }

    public static int getNightBrightness(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("nightBrightness", 50);
    }

    public static void setNightBrightness(Context context, int brightness) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("nightBrightness", brightness).apply();
    }

    public static boolean isIncognito(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("incognito", false);
    }

    public static void setIncognito(Context context, boolean incognito) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("incognito", incognito).apply();
    }

    /**
     * The exit dialog's "don't remind" box, stored under the key its check box writes.
     */
    public static boolean isDontRemind(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("cbReminded", false);
    }

    public static void setDontRemind(Context context, boolean dontRemind) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("cbReminded", dontRemind).commit();
    }

    /**
     * The exit dialog's "clear history" box, stored under the key its check box writes.
     */
    public static boolean isClearHistory(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("cbHistory", false);
    }

    public static void setClearHistory(Context context, boolean clearHistory) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("cbHistory", clearHistory).commit();
    }

    /**
     * True for a web address with its scheme, e.g. "http://example.org/page".
     */
    public static boolean isUrl(String text) {
        return URLUtil.isNetworkUrl(text) && Patterns.WEB_URL.matcher(text).matches();
    }

    /**
     * Size text of a download, e.g. "1.50M/3.00M".
     */
    public static String formatProgress(long current, long total) {
        DecimalFormat formatter = new DecimalFormat("0.00");
        return formatter.format(current / (1024.0f * 1024.0f)) + "M/" + formatter.format(total / (1024.0f * 1024.0f)) + "M";
    }
}
