/*
 * Reads and writes the no-ads purchase flag in the default SharedPreferences, caching the
 * preferences and one editor in static fields shared by all callers.
 */
package applock.fingerprint.com.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class NoAdsPreferences {
    public static SharedPreferences preferences = null;
    public static SharedPreferences.Editor preferencesEditor;

    public NoAdsPreferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferencesEditor = preferences.edit();
    }

    public static boolean isNoAdsPurchased(Context context) {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
            preferencesEditor = preferences.edit();
        }
        return preferences.getBoolean(CloudSettings.noAdsStatusKey, false);
    }

    /**
     * Uses the cached editor, so the constructor or isNoAdsPurchased must run first; commit writes
     * synchronously.
     */
    public static void setNoAdsPurchased(boolean state) {
        preferencesEditor.putBoolean(CloudSettings.noAdsStatusKey, state);
        preferencesEditor.commit();
    }
}
