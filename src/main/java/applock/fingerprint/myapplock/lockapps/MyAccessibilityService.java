/*
 * Accessibility service that watches window-state changes and opens the lock screen when a locked
 * package comes to the front. On connect it sets "isAccess", loads the locked list into a static
 * field and broadcasts the stop action so the polling MyAppLockService stops; a screen-off
 * receiver reloads the list. lastHandledPackage keeps one locked app from prompting twice in a
 * row, and it is cleared by returning home, by systemui windows and by each list reload. On
 * destroy, if the service is no longer enabled in settings, it clears "isAccess" and starts the
 * polling service again.
 */
package applock.fingerprint.myapplock.lockapps;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

import applock.fingerprint.R;
import applock.fingerprint.applock.fingerprint.MyNotiService;
import applock.fingerprint.myapplock.lockapps.update.AppLockLauncher;

import java.util.ArrayList;

public class MyAccessibilityService extends AccessibilityService {
    public static String lastLockedPackage;
    /**
     * Last locked package the lock screen was opened for; an empty string means the next locked
     * package will prompt.
     */
    public static String lastHandledPackage = "";
    /**
     * Static so that refreshLockedPackages can replace it with a fresh list from AppLockManager.
     */
    public static ArrayList<String> lockedPackages = new ArrayList<>();
    private String homePackage = "";
    /**
     * Package of the last non-home window seen; during the ignore window, events from this package
     * are dropped.
     */
    private String frontPackage = "";
    SharedPreferences prefs;
    ScreenOffReceiver screenOffReceiver;
    NotificationManager notificationManager;

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void onServiceConnected() {
        super.onServiceConnected();
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isAccess", true);
        editor.commit();
        refreshLockedPackages();
        // Tells the polling service to stop, since this service now detects foreground apps
        // itself.
        sendBroadcast(new Intent(AppLockUtils.stopSelfAction));
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        // Only window-state changes are delivered, which is the one event type
        // onAccessibilityEvent handles.
        info.eventTypes = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED;
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            info.flags = AccessibilityServiceInfo.FLAG_INCLUDE_NOT_IMPORTANT_VIEWS;

        this.setServiceInfo(info);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        screenOffReceiver = new ScreenOffReceiver();
        // Reloading the list on screen-off also clears lastHandledPackage, so a locked app prompts
        // again after the screen turns back on.
        registerReceiver(screenOffReceiver, filter);

    }

    class ScreenOffReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                refreshLockedPackages();

            }
        }
    }

    /**
     * While true, events are dropped unless they come from a locked package other than
     * frontPackage; resetIgnoreRunnable clears it 500 ms after a return home.
     */
    boolean ignoreEvents = false;
    Handler handler = new Handler();
    Runnable resetIgnoreRunnable = new Runnable() {
        @Override
        public void run() {
            ignoreEvents = false;
        }
    };

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        String className = String.valueOf(event.getClassName());


        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            Log.e("recent", "------------------ TYPE_WINDOW_STATE_CHANGED ----------------");
            String packageName = event.getPackageName() + "";
            // A locked app that differs from the one just left still gets through, so opening a
            // different locked app right after pressing home is not missed.
            if (ignoreEvents && (!lockedPackages.contains(packageName) || packageName.equals(frontPackage)))
                return;
            // Windows of this app's own package are skipped so they do not change
            // lastHandledPackage or frontPackage.
            if (packageName.equals(getPackageName())) {
                return;
            }
            // While locking is frozen or quick-unlocked, no lock screen is shown at all.
            if (!packageName.equals(getPackageName()) && !prefs.getBoolean("isFrozen", false) && !prefs.getBoolean("isQuickUnlocked", false)) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                ResolveInfo resolveInfo = getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                // The current default launcher is resolved on every event, so a change of launcher
                // takes effect at once.
                homePackage = resolveInfo.activityInfo.packageName;
                // Events of unlocked packages and of the app just left are ignored for 500 ms after
                // returning home. Removing callbacks first
                // keeps only one reset pending. "immediately" (default true) reloads the locked
                // list here.
                if (packageName.equals(homePackage)) {
                    // ignore further events briefly after returning to the launcher
                    try {
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(resetIgnoreRunnable, 500);
                        ignoreEvents = true;
                    } catch (Exception ignored) {
                        ignoreEvents = false;
                    }
                    if (prefs.getBoolean("immediately", true))
                        refreshLockedPackages();
                    lastHandledPackage = "";
                    return;
                }
                // A system UI window, such as the recents screen, clears the handled package, so
                // going back into the same locked app prompts again.
                if (packageName.contains("systemui"))
                    lastHandledPackage = "";
                frontPackage = packageName;
                // Prompts only once per visit. For example, opening a locked app X launches the
                // lock screen and records X; later windows of X are skipped until home, systemui
                // or a list reload clears the record.
                if (lockedPackages.contains(packageName) && !lastHandledPackage.equals(packageName)) {
                    lastLockedPackage = packageName;
                    lastHandledPackage = packageName;
                    Log.e("recent", "------------------ StartUtil.confirmPin ----------------");
                    AppLockLauncher.launch(this, packageName, true, false, 0);
                }
            }
        }
    }

    @Override
    public void onInterrupt() {

    }

    @Override
    public void onDestroy() {
        // Runs only when the user has turned the service off in settings. It then hands locking
        // back to MyAppLockService, creating the notification channel first on Android O and
        // later.
        if(!AppLockUtils.isAccessibilityServiceEnabled(getApplicationContext())){
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("isAccess", false);
            editor.commit();
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel();
                Intent intentservie=new Intent(getApplicationContext(),MyAppLockService.class);
                startService(intentservie);
                Intent intentservie1=new Intent(getApplicationContext(),MyNotiService.class);
                intentservie1.putExtra("times",1);
                startService(intentservie1);

            }else {
                Intent intentservie=new Intent(getApplicationContext(),MyAppLockService.class);
                startService(intentservie);
            }
        }
        try {
            // Wrapped in try because unregistering a receiver that was never registered throws.
            unregisterReceiver(screenOffReceiver);
        } catch (Exception ignored) {

        }
        super.onDestroy();
    }

    private void createNotificationChannel() {
        try {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            CharSequence name = getString(R.string.channel_name);
            String description = getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_MIN;
            // Uses the same id as ListApplicationActivity.channelId, so both code paths reuse one
            // silent, minimum-importance channel.
            NotificationChannel mChannel = new NotificationChannel("test_channel_02", name, importance);
            mChannel.setDescription(description);
            mChannel.setShowBadge(true);
            mChannel.setSound(null, null);
            mChannel.enableLights(false);
            mChannel.setLightColor(Color.BLUE);
            mChannel.enableVibration(false);
            mChannel.setImportance(NotificationManager.IMPORTANCE_MIN);
            notificationManager.createNotificationChannel(mChannel);
        } catch (Exception ignored) {

        }

    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    public void refreshLockedPackages() {
        // Reads the current locked packages and clears lastHandledPackage, so the next locked app
        // brought to the front prompts again.
        lockedPackages = AppLockManager.getInstance(getApplicationContext()).getLockedPackages();
        lastHandledPackage = "";
    }
}
