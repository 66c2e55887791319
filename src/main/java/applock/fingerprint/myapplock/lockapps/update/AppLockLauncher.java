/*
 * Picks and starts the lock screen for a protected app, using default shared preferences and
 * whether the trigger came from the recent-apps key. Nothing is started while "isQuickUnlocked" is
 * true. Otherwise "locktype" 0 selects AppLockActivity or AppLockService, and any other value
 * selects the pattern activity or pattern service. A recent-apps trigger starts an overlay
 * service, which on API 23 and later also needs overlay permission; any other trigger starts a
 * full-screen activity with the same set of extras. hasOverlayPermission gives the same permission
 * test as one boolean to callers such as ShowSelfieService.
 */
package applock.fingerprint.myapplock.lockapps.update;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;

import applock.fingerprint.applock.fingerprint.MainActivity;
import applock.fingerprint.myapplock.lockapps.AppLockActivity;
import applock.fingerprint.myapplock.lockapps.AppLockPatternActivity;
import applock.fingerprint.myapplock.lockapps.ListApplicationActivity;

public class AppLockLauncher {
    /**
     * isRecent chooses a service (true) or an activity (false). limtedOT travels as the "value"
     * extra. backToLaunch adds "fromAccess" on every path except the AppLockService one.
     */
    public static void launch(final Context context, String appPackage, boolean backToLaunch, boolean isRecent, int limtedOT) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // The default is false, so a missing key still leads to locking; true returns without
        // starting anything.
        if (!pref.getBoolean("isQuickUnlocked", false)) {
            // A missing key reads as 0, which means the non-pattern screens. For example, locktype
            // 1 leads to AppLockServiceByPattern when isRecent is true and to
            // AppLockPatternActivity when it is false.
            if (pref.getInt("locktype", 0) == 0) {
                if (isRecent) {
                    // Any exception while starting the service is logged and not rethrown, including
                    // one from a background start restriction.
                    try {
                        // From API 23 drawing an overlay needs a runtime grant. Without it no
                        // service is started and nothing is logged.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (Settings.canDrawOverlays(context)) {
                                Log.e("hg", "*****************    AppLockService started  ********************** ");

                                // Only the context used to build the intent changes: a live
                                // ListApplicationActivity, then MainActivity, then the passed
                                // context. In all three branches startService is called on the
                                // passed context, and each intent names the same service class.
                                if (ListApplicationActivity.instance != null) {
                                    Intent i = new Intent(ListApplicationActivity.instance, AppLockService.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    i.putExtra("isRecent", isRecent);
                                    context.startService(i);
                                } else if (MainActivity.instance != null) {
                                    Intent i = new Intent(MainActivity.instance, AppLockService.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    i.putExtra("isRecent", isRecent);
                                    context.startService(i);
                                } else {
                                    Intent i = new Intent(context, AppLockService.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    i.putExtra("isRecent", isRecent);
                                    context.startService(i);
                                }
                            }
                        } else {
                            Log.e("hg", "*****************    AppLockService started  ********************** ");
                            Intent i = new Intent(context, AppLockService.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.putExtra("isRecent", isRecent);
                            context.startService(i);
                        }
                    } catch (Exception e) {
                        Log.e("hg", "AppLockService could not be started", e);
                    }
                } else {
                    // Any non-recent trigger shows a full activity instead of an overlay service.
                    Intent intentAppLockActivity = new Intent(context, AppLockActivity.class);
                    if (backToLaunch)
                        intentAppLockActivity.putExtra("fromAccess", true);
                    // setFlags replaces any earlier flags. NEW_TASK is needed because the context
                    // may be a service or receiver rather than an activity.
                    intentAppLockActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentAppLockActivity.putExtra("isRecent", isRecent);
                    intentAppLockActivity.putExtra("value", limtedOT);
                    // Launches from this method always mark themselves as not coming from a
                    // notification.
                    intentAppLockActivity.putExtra("fromNotification", false);
                    context.startActivity(intentAppLockActivity);
                    Log.e("hg", "------------22222222------ AppLockActivity started ----------------");
                }
            } else {
                // The pattern branch follows the same rules as above. Its service intents also
                // carry the "fromAccess", "value" and "fromNotification" extras.
                if (isRecent) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (Settings.canDrawOverlays(context)) {
                            Log.e("Recentyyy", "0000000000000------ AppLockServiceByPattern ----------------");
                            Intent intentAppLockActivity = new Intent(context, AppLockServiceByPattern.class);
                            if (backToLaunch)
                                intentAppLockActivity.putExtra("fromAccess", true);
                            intentAppLockActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intentAppLockActivity.putExtra("isRecent", isRecent);
                            intentAppLockActivity.putExtra("value", limtedOT);
                            intentAppLockActivity.putExtra("fromNotification", false);
                            context.startService(intentAppLockActivity);
                        }
                    } else {
                        // Below API 23 the overlay permission is granted at install, so the
                        // service starts with no check.
                        Log.e("Recentyyy", "11111111111111------ AppLockServiceByPattern ----------------");
                        Intent intentAppLockActivity = new Intent(context, AppLockServiceByPattern.class);
                        if (backToLaunch)
                            intentAppLockActivity.putExtra("fromAccess", true);
                        intentAppLockActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intentAppLockActivity.putExtra("isRecent", isRecent);
                        intentAppLockActivity.putExtra("value", limtedOT);
                        intentAppLockActivity.putExtra("fromNotification", false);
                        context.startService(intentAppLockActivity);
                    }
                } else {
                    Intent intentAppLockActivity = new Intent(context, AppLockPatternActivity.class);
                    if (backToLaunch)
                        intentAppLockActivity.putExtra("fromAccess", true);
                    intentAppLockActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentAppLockActivity.putExtra("isRecent", isRecent);
                    intentAppLockActivity.putExtra("value", limtedOT);
                    intentAppLockActivity.putExtra("fromNotification", false);
                    context.startActivity(intentAppLockActivity);
                    Log.e("AppLockPatternActivity", "------------AppLockPatternActivity ----------------");
                }
            }
        }
    }


    /**
     * Below API 23 this returns true at once; otherwise the runtime overlay grant decides.
     */
    public static boolean hasOverlayPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
