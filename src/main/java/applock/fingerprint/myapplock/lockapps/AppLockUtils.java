/*
 * Gathers static helpers for an app-locking feature: broadcast action strings, a package-to-color
 * table, bitmap and dp sizing, and several ways to learn which package is in the foreground. The
 * foreground lookups pick a strategy by API level. From 21 on, getForegroundPackage reads recent
 * usage events and getForegroundPackageCompat scans running processes, while older releases read
 * the top running task. Other helpers check screen, call and accessibility state, and
 * finishAllScreens closes the app's open screens through their static instance fields before
 * optionally starting ManageSpaceActivity.
 */
package applock.fingerprint.myapplock.lockapps;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;

import applock.fingerprint.applock.fingerprint.AdvancedSettings;
import applock.fingerprint.applock.fingerprint.ManageSpaceActivity;
import applock.fingerprint.applock.fingerprint.SettingActivity;
import applock.fingerprint.applock.fingerprint.VaultMainActivityReal;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class AppLockUtils {
    /**
     * Intent action strings shared as public static fields; they are not final, so any code may
     * reassign them, and senders and receivers must read the same value.
     */
    public static String refreshListAction = "applock.secret.refreshList";
    public static String stopSelfAction = "applock.secret.stopself";
    public static String removeAppAction = "com.secret.vault.removeapp";
    /**
     * Maps a package name to a signed int color value. The double-brace initializer builds an
     * anonymous LinkedHashMap subclass, so iteration follows insertion order, and get on an
     * unlisted package returns null.
     */
    public static LinkedHashMap<String, Integer> appColors = new LinkedHashMap<String, Integer>() {
        {
            put("com.whatsapp", -13584316);
            put("com.facebook.katana", -12887656);
            put("com.tencent.mm", -16723443);
            put("com.facebook.orca", -16743169);
            put("com.viber.voip", -7381577);
            put("jp.naver.line.android", -16727296);
            put("com.imo.android.imoim", -14722642);
            put("com.google.android.apps.messaging", -16733193);
            put("com.instagram.android", -2019220);
            put("com.snapchat.android", -1024);
            put("com.twitter.android", -11162386);
            put("org.telegram.messenger", -16742196);
            put("com.skype.raider", -16732691);
            put("com.bsb.hike", -12733957);
            put("com.nimbuzz", -25572);
            put("com.tinder", -957340);
            put("com.bbm", -12500671);
        }
    };

    /**
     * Returns a power of two, at least 1, that keeps both halved dimensions above the requested
     * size. For example, a 4000x3000 image with a 1000x750 request gives 2, since 1500/2 is no
     * longer above 750.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // An image already within the request in both dimensions skips the loop and keeps 1.
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Both halves must still exceed the request, so the loop stops as soon as either
            // dimension would fall to the target or below.
            while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    public static float dpToPx(float dp, Context context) {
        // Scales densityDpi against the 160 dpi baseline: at 480 dpi, 10 dp gives 10 * 3 = 30 px.
        return dp * (((float) context.getResources().getDisplayMetrics().densityDpi) / 160.0f);
    }

    @TargetApi(21)
    public static String getForegroundPackageFromUsageStats(UsageStatsManager usageStatsManager, Context context) throws Exception {
        String packageName = null;
        try {
            long currentTimeMillis = System.currentTimeMillis();
            // The query window reaches back 100000 ms, that is 100 seconds, from now.
            UsageEvents queryEvents = usageStatsManager.queryEvents(currentTimeMillis - 100000, currentTimeMillis);
            UsageEvents.Event event = new UsageEvents.Event();
            // One Event object is reused, so after the loop it holds only the last event in the
            // window; earlier events are overwritten.
            while (queryEvents.hasNextEvent()) {
                queryEvents.getNextEvent(event);
            }
            // A package is returned only when the latest event is a move to the foreground; an
            // empty window leaves the package name null and the method returns null.
            if (!(event.getPackageName() == null || event.getEventType() != UsageEvents.Event.MOVE_TO_FOREGROUND)) {
                packageName = event.getPackageName();
            }
            return packageName;
        } catch (Exception e) {
            Log.d("main", "Wxxxxexx " + e);
            return null;
        }
    }

    public static String getTopPackageLegacy(Context context) throws Exception {
        // Asks for at most one task, the most recently active one.
        List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
        return runningTasks != null ? runningTasks.get(0).topActivity.getPackageName() : null;
    }

    @TargetApi(20)
    public static boolean isScreenOn(PowerManager powerManager) {
        // isInteractive is used from API 20 on, and isScreenOn serves older releases.
        return (Build.VERSION.SDK_INT >= 20 && powerManager.isInteractive()) || (Build.VERSION.SDK_INT < 20 && powerManager.isScreenOn());
    }

    public static String getForegroundPackage(UsageStatsManager usageStatsManager, Context context) throws Exception {
        // From API 21 the answer comes from usage events; below that, from the running-task list.
        if (Build.VERSION.SDK_INT >= 21) {
            return getForegroundPackageFromUsageStats(usageStatsManager, context);
        }
        return getTopPackageLegacy(context);
    }

    public static boolean isCallActive(TelephonyManager telephonyManager) {
        // This is true only while a call is ringing, not while it is off-hook.
        return telephonyManager.getCallState() == TelephonyManager.CALL_STATE_RINGING;
    }

    /**
     * Same API split as getForegroundPackage, but on 21 and above it scans running processes
     * instead of usage events, so it needs no UsageStatsManager.
     */
    public static String getForegroundPackageCompat(Context context) throws Exception {
        if (Build.VERSION.SDK_INT >= 21) {
            return getForegroundProcessName(context);
        }
        return getTopPackageLegacy(context);
    }

    public static String getForegroundProcessName(Context context) {
        Field declaredField;
        try {
            // processState is read by reflection; if the field cannot be found, declaredField
            // stays null and no process passes the filter below.
            declaredField = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
        } catch (Exception e) {
            declaredField = null;
        }
        try {
            Iterator<ActivityManager.RunningAppProcessInfo> it = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses().iterator();
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = null;
            while (it.hasNext()) {
                ActivityManager.RunningAppProcessInfo next = it.next();
                // REASON_UNKNOWN leaves out processes kept foreground for another component.
                if (!(next.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || next.importanceReasonCode != ActivityManager.RunningAppProcessInfo.REASON_UNKNOWN || declaredField == null)) {
                    Integer num = null;
                    try {
                        // A failed read leaves num null, and that process is skipped.
                        num = declaredField.getInt(next);
                    } catch (Exception e2) {
                    }
                    // process state 2 is the top (foreground) state
                    if (num != null) {
                        if (num.intValue() == 2) {
                            return next.processName;
                        }
                    }
                }
            }
            return runningAppProcessInfo.processName;
        } catch (Exception e3) {
            return "";
        }
    }

    public static boolean isAccessibilityServiceEnabled(Context context) {
        // Builds the package/class form in which the system lists enabled services, for comparison
        // with each entry.
        String serviceEntry = context.getPackageName() + "/" + MyAccessibilityService.class.getCanonicalName();
        int accessibilityEnabled = 0;
        try {
            // If the setting is missing, accessibilityEnabled stays 0 and the method returns false.
            accessibilityEnabled = Settings.Secure.getInt(context.getApplicationContext().getContentResolver(), "accessibility_enabled");
        } catch (Settings.SettingNotFoundException e) {
        }
        // Entries in enabled_accessibility_services are separated by colons.
        TextUtils.SimpleStringSplitter simpleStringSplitter = new TextUtils.SimpleStringSplitter(':');
        if (accessibilityEnabled == 1) {
            String enabledServices = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), "enabled_accessibility_services");
            if (enabledServices != null) {
                simpleStringSplitter.setString(enabledServices);
                while (simpleStringSplitter.hasNext()) {
                    String next = simpleStringSplitter.next();
                    // Matching ignores case, so an entry that differs only in letter case still
                    // counts as enabled.
                    if (next.equalsIgnoreCase(serviceEntry)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        // Uses the one-argument form, deprecated from API 24, on every API level; the annotation
        // silences the warning.
        return Html.fromHtml(html);
    }

    /**
     * Each stage has its own try block, so a failure in one still lets the later stages run, and
     * every exception is swallowed.
     */
    public static void finishAllScreens(Activity activity, boolean isMainLoad) {
        try {
            // Finishes the three screens held in static instance fields; a null field is skipped.
            if (VaultMainActivityReal.instance != null) {
                VaultMainActivityReal.instance.finish();
            }
            if (SettingActivity.instance != null) {
                SettingActivity.instance.finish();
            }
            if (AdvancedSettings.instance != null) {
                AdvancedSettings.instance.finish();
            }
        } catch (Exception e) {

        }

        try {
            // finishAffinity closes this activity and the activities below it in the task that
            // share its affinity.
            activity.finishAffinity();
        } catch (Exception t) {

        }
        try {

            // When isMainLoad is set, ManageSpaceActivity starts with CLEAR_TOP and NO_HISTORY, so
            // it replaces any copy above it and is not kept in the back stack once left.
            if (isMainLoad) {
                Intent intent = new Intent(activity, ManageSpaceActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                activity.startActivity(intent);
            }

            // The passed activity is finished again whether or not a new screen was started.
            activity.finish();


        } catch (Exception e) {

        }


    }


}
