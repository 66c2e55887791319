/*
 * Runs a persistent service that locks chosen apps by polling which package is in front every 10
 * ms while the screen is on. When that package is in the static lockedApps list, or is the
 * contacts app with the outgoing-call option on, it calls AppLockLauncher to show the lock screen.
 * The lockShowing and lockEnabled flags coordinate with that lock screen: when the default
 * launcher comes to the front after a lock, locking is re-armed and the list is reloaded from
 * AppLockManager. Broadcast receivers keep the list current, handle USB and package-install
 * events, and are torn down in onDestroy. The service also decides when to show interstitial ads,
 * based on hours since the last ad and a priority order of ad networks from AdsConfig.
 */
package applock.fingerprint.myapplock.lockapps;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import applock.fingerprint.R;
import applock.fingerprint.com.bg.processes.NetworkUtils;
import applock.fingerprint.applock.fingerprint.AppUtils;
import applock.fingerprint.applock.fingerprint.LockActivity;
import applock.fingerprint.applock.fingerprint.MyApplication;
import applock.fingerprint.applock.fingerprint.MyNotiService;
import applock.fingerprint.applock.fingerprint.NewAppActivity;
import applock.fingerprint.applock.fingerprint.ScreenReceiver;
import applock.fingerprint.com.helper.AdsConfig;
import applock.fingerprint.com.helper.CloudSettings;
import applock.fingerprint.com.helper.EventIcons;
import applock.fingerprint.com.helper.FileUtils;
import applock.fingerprint.com.helper.NoAdsPreferences;
import applock.fingerprint.myapplock.lockapps.update.AppLockLauncher;
import applock.fingerprint.myapplock.lockapps.update.HarderServiceActivity;
import applock.fingerprint.myapplock.lockapps.update.NewAppService;
import applock.fingerprint.myapplock.lockapps.update.SystemDialogWatcher;

import com.facebook.ads.InterstitialAdListener;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The service is started, never bound, since onBind returns null. It receives connectivity
 * callbacks through MyApplication, and its static fields let receivers and other components read
 * its state without a reference to it.
 */
public class MyAppLockService extends Service implements ConnectivityReceiver.ConnectivityListener {

    /**
     * The monitor launches the lock screen only while this is true. The monitor itself sets it
     * back to true when the launcher appears after a lock and the "immediately" preference holds.
     */
    public static boolean lockEnabled = true;
    public static boolean sessionFlag = false;
    /**
     * Set in onCreate so that the static AppBaseReceiver can reach the running service to show
     * ads. It stays null until the service is first created.
     */
    public static MyAppLockService instance;

    /**
     * Written on the main thread by receivers and read on the Timer thread, hence volatile.
     * removeLockedApp swaps in a whole new list rather than changing the existing one.
     */
    public static volatile ArrayList<String> lockedApps;
    /**
     * Records the last foreground package that matched a lock rule, even when lockEnabled kept the
     * lock screen from launching.
     */
    public static String lockedPackage;
    /**
     * Becomes true after the monitor launches a lock screen, and is cleared on the first tick that
     * finds the launcher in front.
     */
    public static boolean lockShowing;

    public static int sdkVersion = Build.VERSION.SDK_INT;

    /**
     * Static so that a later "usb_detect" event can cancel the timer started by an earlier one.
     * While it runs, it calls the launcher every 250 ms.
     */
    public static Timer usbTimer;
    public static boolean usbScanActive;

    /**
     * Drives monitorTask at a fixed rate and is cancelled in onDestroy.
     */
    Timer timer;
    TimerTask monitorTask;

    /**
     * Makes the screen-off reload happen once per screen-off period. Every screen-on tick clears
     * it, and refreshLockedList sets it.
     */
    public boolean listRefreshed;
    ActivityManager activityManager;
    PowerManager powerManager;

    UsageStatsManager usageStatsManager;
    SharedPreferences.Editor prefsEditor;

    /**
     * Despite its name, this handles the app's own refresh, stop and remove commands, not the home
     * key.
     */
    BroadcastReceiver homeReceiver;
    /**
     * The package that answers the HOME intent. A foreground package equal to it is never locked,
     * and its arrival marks an open lock as dismissed.
     */
    String homePackage;
    NotificationManager notificationManager;
    private BroadcastReceiver screenReceiver;
    AppBaseReceiver packageReceiver;

    /**
     * True in accessibility mode ("isAccess") or when the locked list is empty. In the shown code
     * only onDestroy reads it, to decide whether to send its broadcast.
     */
    boolean monitorStopped;

    /**
     * Channel used for the Android 8+ foreground notification built in onStartCommand.
     */
    public static String channelId = "test_channel_02";
    String notificationText = "Your apps are protected !";
    public boolean enabled = true;

    SharedPreferences prefs;
    /**
     * Loaded in onCreate and again after each show. showAdMobInterstitial sets it to null when it
     * is not yet loaded, and from then on that method does nothing until loadAdMobInterstitial
     * runs again.
     */
    com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    private com.facebook.ads.InterstitialAd facebookInterstitial;

    /**
     * On "usb_detect" with the USB-connection option on, this replaces any running usbTimer with
     * one that calls the launcher with code 7 at once and every 250 ms after. With the option off,
     * it stops a running timer.
     */
    BroadcastReceiver usbReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("usb_detect")) {

                try {
                    // The enclosing catch swallows any failure here, including from the preference
                    // read, so a bad event never reaches the system.
                    if (prefs.getBoolean(EventIcons.usbConnectionsKey, false)) {

                        usbScanActive = true;
                        // Cancelling first keeps just one repeating timer alive when detect events
                        // arrive again and again.
                        if (usbTimer != null) {
                            usbTimer.cancel();
                        }
                        usbTimer = new Timer();
                        usbTimer.schedule(new TimerTask() {
                            public void run() {
                                try {
                                    // The package name is empty because this launch is tied to the
                                    // USB event, not to a foreground app.
                                    AppLockLauncher.launch(MyAppLockService.this, "", false, false, 7);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 0, 250);

                    } else {
                        // State is reset only when a timer exists, so repeated "off" events do
                        // nothing.
                        if (usbTimer != null) {
                            usbTimer.cancel();
                            usbTimer = null;
                            usbScanActive = false;
                            Log.e("usb", "---------/ ################CANCELLED**********************");
                        }
                    }
                } catch (Exception e) {

                }

            } else if (action.equals("usb_unplugged")) {
                // Unplugging stops the repeating launches and clears the scan flag.
                if (usbTimer != null) {
                    usbTimer.cancel();
                    usbTimer = null;
                    usbScanActive = false;
                    Log.e("usb", "---------/ ################CANCELLED**********************");
                }
            }
        }
    };

    /**
     * The steps run in order: preferences and system services first, because receivers and the
     * list refresh read them; then foreground setup and instance; then receivers; then the initial
     * list load; only then the polling timer, so the first tick finds lockedApps already set.
     */
    @Override
    public void onCreate() {

        // Preferences and the shared editor must exist before anything below reads them.
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        this.prefsEditor = prefs.edit();

        activityManager = (ActivityManager) this.getApplicationContext().getSystemService(ACTIVITY_SERVICE);

        this.powerManager = (PowerManager) this.getApplicationContext().getSystemService(Context.POWER_SERVICE);

        // UsageStatsManager exists only from Lollipop on. On older versions the field stays null
        // and getForegroundPackage receives null.
        if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            this.usageStatsManager = (UsageStatsManager) this.getApplicationContext().getSystemService(Context.USAGE_STATS_SERVICE);
        }

        // Below API 26 this enters the foreground here. On 26 and later it only registers the
        // system dialog watcher, and the foreground is entered from onStartCommand.
        setupForeground();

        instance = this;

        registerReceiver(usbReceiver, new IntentFilter("usb_detect"));

        MyApplication.getInstance().setConnectivityListener(this);

        // Resolves the package that handles the HOME intent by default, that is, the current
        // launcher.
        Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolveInfo = getPackageManager().resolveActivity(mainIntent, PackageManager.MATCH_DEFAULT_ONLY);
        homePackage = resolveInfo.activityInfo.packageName;

        homeReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {

                if (intent.getAction().equals(AppLockUtils.refreshListAction)) {
                    refreshLockedList();
                } else if (intent.getAction().equals(AppLockUtils.stopSelfAction)) {
                    // monitorStopped is set before stopSelf, so onDestroy skips its broadcast for
                    // a deliberate stop.
                    disableMonitor();
                    stopSelf();

                } else if (intent.getAction().equals(AppLockUtils.removeAppAction)) {
                    // Removes one package from the in-memory list only. The next reload from
                    // AppLockManager brings back whatever storage still holds.
                    removeLockedApp(intent.getStringExtra("packName"));

                }
            }
        };

        IntentFilter homeFilter = new IntentFilter(AppLockUtils.refreshListAction);
        homeFilter.addAction(AppLockUtils.stopSelfAction);
        homeFilter.addAction(AppLockUtils.removeAppAction);

        registerReceiver(homeReceiver, homeFilter);

        // Loads the list before the timer is created, so the first tick's lockedApps.contains
        // never sees a null list.
        refreshLockedList();

        if (prefs.getBoolean("isAccess", false)) {
            disableMonitor();
        }

        // Each tick follows this path. For example, opening a locked app sets lockedPackage,
        // launches the lock with code 0 and sets lockShowing. A later tick that finds the launcher
        // in front reloads the list, re-arms lockEnabled and clears lockShowing. While the locked
        // app stays in front and lockEnabled is true, every tick launches again.
        monitorTask = new TimerTask() {

            @TargetApi(20)
            public void run() {

                if (AppLockUtils.isScreenOn(powerManager)) {
                    listRefreshed = false;

                    String packageName = "";
                    try {
                        // If the lookup throws, packageName stays empty. That is not null and not
                        // the launcher, so it goes on to the list check.
                        packageName = AppLockUtils.getForegroundPackage(usageStatsManager, getApplicationContext());
                    } catch (Exception e) {

                    }

                    if (packageName != null) {
                        if (MyAppLockService.lockShowing && packageName.equals(homePackage)) {
                            if (prefs.getBoolean("immediately", true)) {
                                // Reloading here restores any entries that removeLockedApp dropped
                                // during the session.
                                lockedApps = AppLockManager.getInstance(getApplicationContext()).getLockedPackages();
                                System.out.println("locked_list-" + lockedApps.toString());
                                MyAppLockService.lockEnabled = true;
                            }
                            lockShowing = false;
                        }
                        if (!packageName.equals(homePackage)) {

                            if (lockedApps.contains(packageName)) {
                                lockedPackage = packageName;
                                if (lockEnabled) {
                                    AppLockLauncher.launch(MyAppLockService.this, packageName, false, false, 0);
                                    lockShowing = true;
                                }

                            } else {
                                // The contacts app is locked only when the outgoing-call option is
                                // on, and it uses launch code 2 instead of 0.
                                if (packageName.equals("com.android.contacts")) {
                                    if (prefs.getBoolean(EventIcons.outgoingCallKey, false)) {
                                        lockedPackage = packageName;
                                        if (lockEnabled) {
                                            AppLockLauncher.launch(MyAppLockService.this, packageName, false, false, 2);
                                            lockShowing = true;
                                        }
                                    }
                                }
                            }
                        }
                    }

                } else {
                    // While the screen is off, this reloads the list once and then skips, until a
                    // screen-on tick clears listRefreshed again.
                    if (!listRefreshed)
                        refreshLockedList();
                }
            }
        };

        // Poll the foreground app every 10 ms
        timer = new Timer();
        timer.scheduleAtFixedRate(monitorTask, 0, 10);

        // A separate service is started next to the monitor.
        Intent callDetectService = new Intent(this, CallDetectService.class);
        startService(callDetectService);

        try {

            // Loads the first AdMob ad up front so that a later show finds it ready. Load failures
            // are ignored.
            loadAdMobInterstitial();

        } catch (Exception ex) {

        }

        // Screen on and off broadcasts reach only receivers registered at runtime, so
        // ScreenReceiver is registered here rather than in a manifest.
        try {
            IntentFilter screenfilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            screenfilter.addAction(Intent.ACTION_SCREEN_OFF);
            screenReceiver = new ScreenReceiver();
            registerReceiver(screenReceiver, screenfilter);
        } catch (Exception ec) {

        }

        int android_version = Build.VERSION.SDK_INT;

        try {

            // Package broadcasts carry a package: data URI, so the filter must declare that scheme
            // or none of these actions would match.
            packageReceiver = new AppBaseReceiver();
            IntentFilter pfilter = new IntentFilter();
            pfilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            pfilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            pfilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
            pfilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            pfilter.addAction(Intent.ACTION_PACKAGE_INSTALL);
            pfilter.addDataScheme("package");
            registerReceiver(packageReceiver, pfilter);

        } catch (Exception ex12) {

        }

        super.onCreate();
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed, and the intent is
     * then null, which is why the check above tests for null first.
     */
    @Override
    public int onStartCommand(Intent i, int flags, int id) {
        // Started with startForegroundService from the background (the freeze alarm, boot) on Android 8+,
        // the service must enter the foreground: it shows the notification MyNotiService shows.
        if (i != null && i.getBooleanExtra("foreground", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(15639874, new NotificationCompat.Builder(this, channelId).setSmallIcon(R.drawable.ic_transparent)
                    .setContentTitle(getString(R.string.app_name)).setContentText(notificationText).setOngoing(true).build());
        }
        return START_STICKY;
    }


    /**
     * Stops the timer first so that no tick runs against a torn-down service. Each unregister has
     * its own try block, so one already-removed receiver, such as homeReceiver after
     * disableMonitor, does not stop the others.
     */
    @Override
    public void onDestroy() {

        try {
            timer.cancel();
            monitorTask.cancel();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The action is broadcast only when the monitor was not deliberately stopped or left with
        // an empty list.
        if (!monitorStopped) {
            Intent i = new Intent("secret.unstoppable.service");
            this.sendBroadcast(i);
        }

        try {
            if (screenReceiver != null) {
                unregisterReceiver(screenReceiver);
            }
        } catch (Exception e) {
        }

        try {
            if (packageReceiver != null) {
                unregisterReceiver(packageReceiver);
            }
        } catch (Exception e) {
        }

        try {
            unregisterReceiver(usbReceiver);
        } catch (Exception e) {
        }

        try {
            unregisterReceiver(homeReceiver);
        } catch (Exception e) {
        }
        // The watcher is created in showForegroundNotification.
        if (mSysDialogBR != null) {
            mSysDialogBR.unregister();
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    /**
     * Called from the command receiver and from the timer thread. It reloads from storage, then
     * either disables the monitor in accessibility mode or records whether the list is empty; for
     * example, 0 apps sets monitorStopped to true and 3 apps sets it to false.
     */
    public void refreshLockedList() {

        lockedApps = AppLockManager.getInstance(this.getApplicationContext()).getLockedPackages();

        if (prefs.getBoolean("isAccess", false)) {
            disableMonitor();
        } else {
            monitorStopped = lockedApps.size() == 0;
        }
        listRefreshed = true;
    }

    private void setupForeground() {
        showForegroundNotification();
    }

    /**
     * Only marks the monitor stopped and unregisters the command receiver, after which refresh,
     * stop and remove broadcasts no longer reach this service. The polling timer is not cancelled
     * here.
     */
    private void disableMonitor() {
        monitorStopped = true;

        try {
            unregisterReceiver(homeReceiver);
        } catch (IllegalArgumentException e) {

        }
    }

    /**
     * Copies, removes, then publishes the new list, so readers of the volatile field always see a
     * complete list. A package that is absent leaves the contents unchanged.
     */
    private void removeLockedApp(String packageName) {
        ArrayList<String> apps = new ArrayList<String>(lockedApps);
        apps.remove(packageName);
        lockedApps = apps;
    }

    /**
     * Uses reflection to read ConnectivityManager's private mService field and call
     * setMobileDataEnabled on that object. Any reflective failure is rethrown, and the toast
     * appears only when the call succeeds.
     */
    public void setMobileData(boolean enabled) throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {

        try {
            ConnectivityManager dataManager;
            dataManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            Method dataMtd = null;

            Field service;

            service = Class.forName(dataManager.getClass().getName()).getDeclaredField("mService");
            service.setAccessible(true);

            Object connectivityService = null;

            connectivityService = service.get(dataManager);
            Class connectivityClass = Class.forName(connectivityService.getClass().getName());
            dataMtd = connectivityClass.getDeclaredMethod("setMobileDataEnabled", new Class[]{boolean.class});
            dataMtd.setAccessible(true);
            dataMtd.invoke(connectivityService, new Object[]{enabled});
        } catch (Exception e) {
            throw e;
        }
        Toast.makeText(MyAppLockService.this, enabled + "  MOBILE DATA ", Toast.LENGTH_LONG).show();

    }

    /**
     * Reads preferences itself rather than through the service, since the service may not be
     * running. It handles four package events: replaced, added, install and removed.
     */
    public static class AppBaseReceiver extends BroadcastReceiver {

        public void onReceive(Context context, Intent intent) {

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

            Log.e("NewAppDialogActivity", "intent.getAction()                   " + intent.getAction());

            // A replaced package first tries to show an ad through the running service, if there
            // is one.
            if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
                try {
                    if (MyAppLockService.instance != null) {
                        MyAppLockService.instance.showInterstitialIfDue();
                    }
                } catch (Exception ec) {
                }
                Log.e("NewAppDialogActivity", "Intent.ACTION_PACKAGE_REPLACED------------");
                Uri packageUri = intent.getData();
                String pkg = packageUri.getSchemeSpecificPart();

                // When this app itself was updated, a saved "isFrozen" state becomes
                // "startApplock". The service is then restarted unless accessibility mode is on.
                // The return keeps this case out of the checks below; for other packages a replace
                // matches none of them.
                if (pkg.equals(context.getPackageName())) {
                    SharedPreferences.Editor editor = prefs.edit();
                    if (prefs.getBoolean("isFrozen", false)) {
                        editor.putBoolean("startApplock", true);
                        editor.putBoolean("isFrozen", false);
                        editor.commit();
                    }
                    /* If applock was enabled then start it up - else do nothing */
                    if (prefs.getBoolean("startApplock", false) && !prefs.getBoolean("isAccess", false)) {
                        // On Android 8 and later, MyNotiService is also started with times set to
                        // 1.
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            context.startService(new Intent(context, MyAppLockService.class));
                            Intent notiService = new Intent(context,
                                    MyNotiService.class);
                            notiService.putExtra("times", 1);
                            context.startService(notiService);
                        } else {
                            context.startService(new Intent(context, MyAppLockService.class));
                        }
                        context.sendBroadcast(new Intent(AppLockUtils.refreshListAction));
                    }
                    return;
                }
            }

            // EXTRA_REPLACING marks an update of an app already installed, so only fresh installs
            // prompt. The new-app option defaults to true, so prompting is on unless turned off.
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                Log.e("NewAppDialogActivity", "Intent.ACTION_PACKAGE_ADDED------------" + prefs.getBoolean("startApplock", false));
                if (prefs.getBoolean("startApplock", false) && prefs.getBoolean(EventIcons.newAppLockKey, true)
                        && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                    Bundle b = intent.getExtras();
                    Uri uri = intent.getData();
                    String pkgName = uri.getEncodedSchemeSpecificPart();
                    Log.e("NewAppDialogActivity", "pkgName***************** " + pkgName);
                    // The length check skips a null or one-character package name.
                    if (pkgName != null && pkgName.length() > 1) {
                        Intent noti = new Intent(context, NewAppActivity.class);
                        noti.putExtra("packName", pkgName);
                        // NEW_TASK is needed to start an activity from a receiver context that is
                        // not an activity.
                        noti.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(noti);
                    }
                }

            } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_INSTALL)) {
                Log.e("NewAppDialogActivity", "Intent.ACTION_PACKAGE_INSTALL------------");
                if (prefs.getBoolean("startApplock", false) && prefs.getBoolean(EventIcons.newAppLockKey, true)) {
                    Bundle b = intent.getExtras();
                    Uri uri = intent.getData();
                    String pkgName = uri.getEncodedSchemeSpecificPart();
                    Log.e("NewAppDialogActivity", "---pkgName***************** " + pkgName);
                    if (pkgName != null && pkgName.length() > 1) {
                        Intent notiService = new Intent(context, NewAppService.class);
                        notiService.putExtra("packName", pkgName);
                        context.startService(notiService);
                    }
                }
            } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                Log.e("NewAppDialogActivity", "Intent.ACTION_PACKAGE_REMOVED------------");

                try {
                    if (MyAppLockService.instance != null) {
                        MyAppLockService.instance.showInterstitialIfDue();
                    }
                } catch (Exception ec) {
                }

                try {
                    // A package is being removed from the device (not replaced by an update).
                    Uri packageUri = intent.getData();
                    String pkg = packageUri.getEncodedSchemeSpecificPart();
                    // An update arrives as a remove with EXTRA_REPLACING, so skipping those keeps
                    // the lock on updated apps. The refresh broadcast is sent in either case.
                    if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                        AppLockManager.getInstance(context).removeApp(pkg);
                    }
                    context.sendBroadcast(new Intent(AppLockUtils.refreshListAction));
                } catch (Exception jh) {
                }
            }
        }
    }

    /**
     * Required by ConnectivityListener, and intentionally does nothing.
     */
    @Override
    public void onConnectivityChanged(boolean connection) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException, NoSuchFieldException {
    }


    /**
     * Waits 1.5 s, then, for a screen-on status, tries an ad whether the keyguard is secure or
     * not. new Handler() binds to the calling thread's Looper, so this must be called from a
     * thread that has one.
     */
    public void handleScreenOn(final boolean status) {

        int delayMilisec = 1500;
        new Handler().postDelayed(new Runnable() {

            public void run() {

                if (status) {

                    KeyguardManager myKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                    if (myKM != null) {
                        if (myKM.isKeyguardSecure()) {
                            Log.e("SCREEENN", "-------------| locked");

                            showInterstitialIfDue();

                        } else {
                            Log.e("SCREEENN", "-------------| Unlocked");
                            showInterstitialIfDue();
                        }
                    }
                }
            }
        }, delayMilisec);
    }

    /**
     * Decides whether an ad is due, then picks the first ad network whose priority is not
     * "disable", checking 1, then 2, then 3. With a threshold of 8, a gap of 9 hours is due and a
     * gap of 8 is not, since the test is strictly greater. The time is stored only when an ad
     * actually shows.
     */
    public void showInterstitialIfDue() {

        boolean flagStatus = false;
        try {

            // With no stored time, the default is the current time, so the gap is computed against
            // now.
            long timePrevious = prefs.getLong("interstial_ads_surprise_previous_time", System.currentTimeMillis());

            Log.e("finalism", "-----currentTime-------" + System.currentTimeMillis());
            Log.e("finalism", "-----timePrevious------" + timePrevious);

            String diffHours = AdsConfig.hoursBetween(System.currentTimeMillis(), timePrevious);

            Log.e("finalism", "-----gapHours-------------" + diffHours);

            int gapHours = Integer.parseInt(diffHours);

            Log.e("finalism", "-----gapHoursValue---------" + gapHours);
            Log.e("finalism", "-----#############---------" + prefs.getInt("interstial_ads_Status_from_server_surprise_time", 8));

            if (gapHours > prefs.getInt("interstial_ads_Status_from_server_surprise_time", 8)) {

                Log.e("finalism", "-----No Restrictions for Interstial ads display------");
                flagStatus = true;
            } else {
                Log.e("finalism", "-----Restrictions for Interstial ads display------");
                flagStatus = false;
            }

            if (!flagStatus) {

                // If the time gap blocks the ad, the first call ever still shows one ad and
                // records "firstInterstial" so this happens just once.
                if (prefs.getBoolean("firstInterstial", false)) {

                } else {

                    flagStatus = true;

                    prefsEditor.putBoolean("firstInterstial", true);
                    prefsEditor.commit();

                }
            }

        } catch (Exception ex) {
            Log.e("finalism", "-----Exception 12345678---------" + ex.getMessage());
        }

        if (flagStatus) {

            // A no-ads purchase skips the priority cascade entirely.
            if (!NoAdsPreferences.isNoAdsPurchased(this)) {

                final String AdPriorityString1 = AdsConfig.getInterstitialPriority1(this);

                Log.e("interstial", "AdPriorityString**------------- " + AdPriorityString1);

                if (AdPriorityString1.equals("disable")) {

                    final String AdPriorityString2 = AdsConfig.getInterstitialPriority2(this);

                    if (!AdPriorityString2.equals("disable")) {

                        showAdByType(AdPriorityString2);

                    } else {

                        final String AdPriorityString3 = AdsConfig.getInterstitialPriority3(this);
                        if (!AdPriorityString3.equals("disable")) {

                            showAdByType(AdPriorityString3);

                        }
                    }

                } else {

                    showAdByType(AdPriorityString1);
                }
            }
        }

    }

    /**
     * No network, or the cloud no-ads flag, ends the call at once. "fan" uses Facebook when
     * FileUtils reports it installed and AdMob otherwise. "admob" and any other value both use
     * AdMob.
     */
    public void showAdByType(String typeAd) {

        if (!NetworkUtils.isNetworkConnected(MyAppLockService.this) || prefs.getBoolean(CloudSettings.noAdsStatusKey, false)) {
            return;
        }


        if (typeAd.equals("fan")) {
            Log.e("interstial", "========typeAd   FACEBOOK-------------- " + typeAd);
            try {

                if (FileUtils.isFacebookInstalled(MyAppLockService.this)) {
                    showFacebookInterstitial();

                } else {
                    showAdMobInterstitial();

                }

            } catch (Exception facebookAdsExceptions) {
                Log.e("typeAd", "========facebookAdsExceptions------------- " + facebookAdsExceptions.getMessage());
            }

        } else if (typeAd.equals("admob")) {
            Log.e("interstial", "========typeAd   GOOGLE---------------- " + typeAd);
            try {
                showAdMobInterstitial();
            } catch (Exception adMobExceptions) {
            }
        } else {

            Log.e("interstial", "========typeAd   MOPUB---------------- " + typeAd);
            try {
                showAdMobInterstitial();
            } catch (Exception mopubExceptions) {
            }
        }

    }

    /**
     * Needs the cloud setting that allows interstitials. A loaded ad is shown, the time is
     * recorded and the next ad is loaded. An ad that is not yet loaded is dropped and Facebook is
     * tried instead, and a null ad does nothing.
     */
    public void showAdMobInterstitial() {

        try {
            if (prefs.getBoolean(CloudSettings.interstitialAllowsKey, false)) {

                Log.e("interstialGoogle", "requestNewInterstitial()-------------- ");

                if (adMobInterstitial != null) {

                    if (adMobInterstitial.isLoaded()) {

                        Log.e("interstialGoogle", "mInterstitialAd.isLoaded()-------- ");
                        Log.e("interstialGoogle", "InAppPurchaseStatus--------------- " + NoAdsPreferences.isNoAdsPurchased(this));

                        if (!prefs.getBoolean(CloudSettings.noAdsStatusKey, false) && !NoAdsPreferences.isNoAdsPurchased(this)) {
                            adMobInterstitial.show();
                            prefsEditor.putLong("interstial_ads_surprise_previous_time", System.currentTimeMillis());
                            prefsEditor.commit();
                            loadAdMobInterstitial();
                        }

                    } else {
                        Log.e("interstialGoogle", "-------- (mInterstitialAd is not loaded till) ------------------------");
                        adMobInterstitial = null;
                        showFacebookInterstitial();
                    }

                } else {
                    Log.e("interstialGoogle", "-------- (mInterstitialAd == null) ------------------------");
                }

            } else {
                Log.e("interstialGoogle", "Updated currentCounter NO ADS--------------- " + prefs.getBoolean(CloudSettings.interstitialAllowsKey, false));
            }

        } catch (Exception ec) {
        }


    }

    /**
     * Creates a new Facebook interstitial on every call, with the placement id from preferences or
     * the resource default, and shows it from onAdLoaded once loading finishes.
     */
    public void showFacebookInterstitial() {

        try {
            if (prefs.getBoolean(CloudSettings.interstitialAllowsKey, false)) {

                facebookInterstitial = new com.facebook.ads.InterstitialAd(this,
                        prefs.getString("interstial_fb_start", getString(R.string.fb_interstial_ad_id)));
                // Set a listener to get notified on changes or when the user
                // complete the ad.
                facebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
                        Log.e("interstialFacebook", "----facebook interstial error-------| " + error.getErrorMessage());

                        String AdPriorityString2 = AdsConfig.getInterstitialPriority2(MyAppLockService.this);

                        Log.e("typeAd", "AdPriorityString2------------- " + AdPriorityString2);

                        if (!AdPriorityString2.equals("disable")) {

                            showAdByType(AdPriorityString2);

                        } else {

                            final String AdPriorityString3 = AdsConfig.getInterstitialPriority3(MyAppLockService.this);

                            if (!AdPriorityString3.equals("disable")) {

                                showAdByType(AdPriorityString3);

                            } else {

                                final String AdPriorityString1 = AdsConfig.getInterstitialPriority1(MyAppLockService.this);

                                if (!AdPriorityString1.equals("disable")) {
                                    showAdByType(AdPriorityString1);
                                }

                            }
                        }
                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                            Log.e("interstialFacebook", "----facebook interstitialAd shown-------------------| ");
                            facebookInterstitial.show();
                            // The time is recorded only once the ad is shown, which starts the gap
                            // that showInterstitialIfDue measures.
                            prefsEditor.putLong("interstial_ads_surprise_previous_time", System.currentTimeMillis());
                            prefsEditor.commit();

                        } else {
                            Log.e("interstialFacebook", "----facebook interstial Ad not ready to show.-------| ");
                        }
                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                    }
                });
                // Loading runs asynchronously with image caching, and the result arrives in the
                // listener above.
                facebookInterstitial.loadAd(EnumSet.of(com.facebook.ads.CacheFlag.IMAGE));

            } else {
                Log.e("interstialFacebook", "Updated currentCounter NO ADS--------------- " + prefs.getBoolean(CloudSettings.interstitialAllowsKey, false));
            }

        } catch (Exception ec) {
        }


    }

    /**
     * Replaces any previous ad object. The unit id comes from preferences or the resource default,
     * and isLoaded stays false until the asynchronous load completes.
     */
    private void loadAdMobInterstitial() {

        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(MyAppLockService.this);
        adMobInterstitial.setAdUnitId(prefs.getString("interstial_admob_start",
                getResources().getString(R.string.google_interstial_ad_id)));

        // Create an ad request.
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        adMobInterstitial.loadAd(adRequest);
    }


    /**
     * Uses Notification.Builder(Context, String), which exists only on API 26 and later. Each call
     * posts and promotes to foreground under the current notificationId and then increments it, so
     * later notifications do not replace earlier ones.
     */
    public void showLockNotification(final String eventText) {

        Intent defineIntent = new Intent(this, HarderServiceActivity.class);
        // Request code 701 with FLAG_UPDATE_CURRENT is shared with showForegroundNotification, so
        // both reuse one PendingIntent for HarderServiceActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                701, defineIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Bitmap icon = null;

        Log.e("cfcfcfcf", "nmnmnmnmnm* -----------| " + notificationManager);
        try {
            icon = BitmapFactory.decodeResource(getResources(),
                    R.drawable.ic_launcher_one);
        } catch (Exception eww) {
            Log.e("cfcfcfcf", "icon* -----------| " + icon);
        }

        // If decoding the large icon yields null or throws, the same notification is built without
        // it.
        if (icon != null) {
            Notification notification = new Notification.Builder(getApplicationContext(), ListApplicationActivity.channelId)
                    .setSmallIcon(R.drawable.ic_launcher_one)
                    .setChannelId(ListApplicationActivity.channelId)
                    .setContentTitle(getResources().getString(R.string.notification_header))
                    .setContentText(eventText)
                    .setAutoCancel(true)
                    .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                    .setNumber(1)
                    .setContentIntent(pendingIntent)
                    .setLargeIcon(icon)
                    .build();

            notificationManager.notify(notificationId, notification);
            startForeground(notificationId, notification);
            notificationId++;
            Log.e("cfcfcfcf", "  ----------------1111111111111111111----------------------");

        } else {
            Notification notification = new Notification.Builder(getApplicationContext(), ListApplicationActivity.channelId)
                    .setSmallIcon(R.drawable.ic_launcher_one).setChannelId(ListApplicationActivity.channelId)
                    .setContentTitle(getResources().getString(R.string.notification_header))
                    .setContentText(eventText)
                    .setAutoCancel(true).setBadgeIconType(Notification.BADGE_ICON_SMALL)
                    .setNumber(1)
                    .setContentIntent(pendingIntent)
                    .build();
            notificationManager.notify(notificationId, notification);
            startForeground(notificationId, notification);
            notificationId++;
            Log.e("cfcfcfcf", "  ----------------22222222222222222222222----------------------");
        }

    }

    /**
     * Below API 26 this builds an ongoing notification with id 15639874 and calls startForeground.
     * If that throws, it retries with an intent for LockActivity. On every version it then
     * registers the system dialog watcher.
     */
    private void showForegroundNotification() {

        Intent defineIntent = new Intent(this, HarderServiceActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                701, defineIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        int android_version = Build.VERSION.SDK_INT;

        if (android_version >= 26) {

        } else {

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
            mBuilder.setNumber(1);
            mBuilder.setSmallIcon(R.drawable.ic_launcher_one);
            String appName = getResources().getString(R.string.notification_header);
            mBuilder.setContentTitle(appName);
            mBuilder.setContentText(notificationText);

            mBuilder.setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL);
            mBuilder.setContentIntent(pendingIntent);

            // setShowWhen is applied only on API 17 and later.
            if (Build.VERSION.SDK_INT >= 17) {
                mBuilder.setShowWhen(false);
            }

            try {
                mBuilder.setOngoing(true);
                startForeground(15639874, mBuilder.build());
            } catch (Exception ex) {
                int notificationID = 15639874;
                Intent i = new Intent(this, LockActivity.class);
                pendingIntent = PendingIntent.getActivity(this, 0, i, 0);
                mBuilder.setContentTitle(appName);
                mBuilder.setContentText(notificationText);
                mBuilder.setWhen(System.currentTimeMillis());
                mBuilder.setContentIntent(pendingIntent);
                mBuilder.setOngoing(true);

                startForeground(notificationID, mBuilder.build());
            }

        }

        // Watch for system dialogs / home key presses; the callback does nothing.
        mSysDialogBR = new SystemDialogWatcher(getApplicationContext());
        mSysDialogBR.setCallback(new SystemDialogWatcher.HomeKeyCallback() {
            @Override
            public void onHomeKey() {

            }
        });
        mSysDialogBR.register();

    }

    /**
     * Starts at 2 and grows by one with each showLockNotification call.
     */
    int notificationId = 2;
    SystemDialogWatcher mSysDialogBR;
}
