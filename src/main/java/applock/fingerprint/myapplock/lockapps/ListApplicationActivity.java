/*
 * Shows the list of installed apps with lock toggles and keeps the background locking in step with
 * what the user picks. onCreate wires the adapter's click and select-all callbacks to
 * AppLockManager, which stores each package's locked state, and starts MyAppLockService (plus
 * MyNotiService on Android O and later). onPause and onStop read the shared preferences
 * "isFrozen", "isQuickUnlocked", "isAccess" and "recent_task" to decide whether the service is
 * started or told to stop by broadcast. A quick-unlock toggle, a face-down accelerometer action
 * and a usage-access prompt share the same preferences and editor.
 */
package applock.fingerprint.myapplock.lockapps;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.support.v4.widget.ViewDragHelper;

import applock.fingerprint.R;
import applock.fingerprint.applock.fingerprint.AppUtils;
import applock.fingerprint.applock.fingerprint.MyNotiService;
import applock.fingerprint.cloud.model.AppListAdapter2;
import applock.fingerprint.com.helper.CloudSettings;
import applock.fingerprint.com.helper.FButton;
import applock.fingerprint.com.swipebacklayout.SwipeBackActivity;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ListApplicationActivity extends SwipeBackActivity
        implements AppListAdapter2.OnLoadedListener, AppListAdapter2.OnSelectionModeListener {

    /**
     * Set in onCreate and used by onPause and onStop to send the stop broadcast; it holds the most
     * recently created activity.
     */
    public static ListApplicationActivity instance;

    FastScrollRecyclerView recyclerView;
    AppListAdapter2 adapter;


    TextView statusText;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Created in onCreate after the adapter is attached; the select-all callbacks and onItemClick
     * call it, and the lifecycle methods null-check it before counting locked packages.
     */
    AppLockManager lockedAppsManager;
    View disabledLayout;

    MenuItem unlockMenuItem;
    /**
     * Mirrors the "isQuickUnlocked" preference; toggled by the in-layout button and the toolbar
     * item, then persisted by updateQuickUnlockUi.
     */
    boolean quickUnlocked;
    /**
     * Id of the notification channel created on Android O and later.
     */
    public static String channelId = "test_channel_02";
    NotificationManager notificationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Preferences must be loaded first because the quick-unlock state read below decides
        // whether the disabled overlay starts visible.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // The keep-screen-on flag is cleared again in onDestroy.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_list_application);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Only the left edge starts the swipe-back gesture that closes the activity.
        getSwipeBackLayout().setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        instance = this;
        disabledLayout = findViewById(R.id.llDisabled);
        powerManager = ((PowerManager) getSystemService(Context.POWER_SERVICE));
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        quickUnlocked = prefs.getBoolean("isQuickUnlocked", false);
        // The overlay covering the list is shown while quick unlock is active, so the list looks
        // disabled.
        disabledLayout.setVisibility(quickUnlocked ? View.VISIBLE : View.GONE);

        FButton btnEnable = (FButton) findViewById(R.id.btnEnable);
        btnEnable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the state and lets updateQuickUnlockUi persist it and animate the overlay;
                // this relies on onCreateOptionsMenu having already set unlockMenuItem.
                quickUnlocked = !quickUnlocked;
                updateQuickUnlockUi();
            }
        });
        // Below API 21 the button gets a drawable-based selectable background instead of the
        // default.
        if (Build.VERSION.SDK_INT < 21) {
            btnEnable.setBackgroundResource(R.drawable.customselectablebackground3);
        }
        statusText = (TextView) findViewById(R.id.textView2);
        editor = prefs.edit();
        recyclerView = (FastScrollRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The adapter shares this activity's preferences and editor, so both write to the same
        // preference file.
        adapter = new AppListAdapter2(this, ListApplicationActivity.this, prefs, editor);
        adapter.setDataChangeListener(this);


        adapter.setSelectAllListener(new AppListAdapter2.OnItemClickListener() {
            @Override
            public void onSelectAll(View view, final int index, ArrayList<AppEntry> list) {
                // Counts locked entries in the group: if every entry is locked the tap unlocks
                // them all, otherwise it locks them all. For example 3 of 5 locked gives count 3,
                // which is not 5, so all five become locked.
                int count = 0;
                for (AppEntry item : list)
                    if (item.locked)
                        count++;
                if (count == list.size()) {
                    // make unlock all
                    for (final AppEntry entry : list) {
                        entry.locked = false;
                        // Each package's new state is written on the AsyncTask background executor
                        // so the storage calls stay off the UI thread, while the in-memory flag
                        // changes at once for the redraw below.
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                lockedAppsManager.setLocked(entry.packageName, 0);
                            }
                        });

                    }
                    // When index is 10 the "wifiLock" and "btLock" preferences follow the group's
                    // new state as well.
                    if (index == 10) {
                        editor.putBoolean("wifiLock", false);
                        editor.putBoolean("btLock", false);
                        editor.commit();

                    }
                } else {
                    // make lock all
                    for (final AppEntry item : list) {
                        item.locked = true;
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                lockedAppsManager.setLocked(item.packageName, 1);
                            }
                        });

                    }
                    if (index == 10) {
                        editor.putBoolean("wifiLock", true);
                        editor.putBoolean("btLock", true);
                        editor.commit();

                    }
                }
                // Redraws every row so the icons match the flags changed above, even before the
                // background writes finish.
                adapter.notifyDataSetChanged();
            }
        });


        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);


        // Built after the adapter is set up; the select-all tasks reach it only when they run.
        lockedAppsManager = new AppLockManager(this);
        // Registers the system package installer with state 0 (unlocked); on Android M and later
        // the installer's package name differs, so the check picks the matching one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            lockedAppsManager.addPackage("com.google.android.packageinstaller", 0);
        } else {
            lockedAppsManager.addPackage("com.android.packageinstaller", 0);
        }

        getResources().getDisplayMetrics();

        // Usage access is only requested on API 21 and later. The dialog is posted one second
        // later and only shown when some activity can open the usage-access settings screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!DialogUtils.hasUsageStatsAccess(this)) {
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (canHandleIntent(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))) {
                            DialogUtils.showUsagePermissionDialog(ListApplicationActivity.this);
                        }
                    }
                }, 1000);
            }

        }

        try {
            // The face-down action is read from "selectedPos". Without an accelerometer, get(0)
            // throws and the catch skips the feature.
            if (prefs.getBoolean("faceDown", false)) {
                // "selectedPos" picks the action: 0 goes to the home screen, 1 launches the app
                // stored in "Package_Name", 2 opens the URL stored in "URL_Name".
                mode = prefs.getInt("selectedPos", 0);
                sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
                sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {
        }
        try {
            // Bumps a stored counter on each creation; when unset it starts from an integer parsed
            // from a string resource, and a parse failure skips the update silently.
            int currentCounter = prefs.getInt(CloudSettings.interstitialCounterLocalKey, Integer.parseInt(getString(R.string.interstial_count_default)));
            Log.e("interstial", " ****** Now currentCounter------------------- " + currentCounter);
            currentCounter++;
            editor.putInt(CloudSettings.interstitialCounterLocalKey, currentCounter);
            editor.commit();
            Log.e("interstial", "****** Updated currentCounter--------------- " + currentCounter);


        } catch (Exception e) {

        }


        // On Android O and later the notification channel is created before the services start,
        // and MyNotiService also receives the extra "times" = 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            Log.e("cfcfcfcf", "after channel generate start some service-------------| ");
            Intent intentservie = new Intent(getBaseContext(), MyAppLockService.class);
            startService(intentservie);
            Intent intentservie1 = new Intent(getBaseContext(), MyNotiService.class);
            intentservie1.putExtra("times", 1);
            startService(intentservie1);

        } else {
            Intent intentservie = new Intent(getBaseContext(), MyAppLockService.class);
            startService(intentservie);

        }

    }

    /**
     * Set only when the face-down feature was enabled and an accelerometer exists; onResume and
     * onStop test it for null before registering or unregistering.
     */
    SensorManager sensorManager;
    Sensor sensor;

    public int mode;
    /**
     * Once set, later face-down readings return early, so the action fires only once while it
     * stays set.
     */
    boolean triggered;
    String url;
    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            try {
                // values[2] is the z-axis acceleration in m/s². Lying face up gives about +9.8,
                // which falls in the first range and does nothing; face down gives about -9.8,
                // which falls in the second range and triggers the action.
                float value = sensorEvent.values[2];
                if (value > 9 && value < 10) {

                } else if (value > -10 && value < -9) {
                    // device lies face down
                    if (triggered) {
                        return;
                    }
                    triggered = true;
                    // A mode outside 0 to 2 matches none of the branches, so nothing happens. A
                    // missing package name or URL makes the launch fail, and the surrounding catch
                    // swallows the error.
                    if (mode == 1) {

                        String appToStart = prefs.getString("Package_Name", null);
                        PackageManager packageManager = getPackageManager();
                        AppUtils.launchApp(getApplicationContext(), packageManager, appToStart);

                    }
                    if (mode == 2) {

                        url = prefs.getString("URL_Name", null);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);

                    }
                    if (mode == 0) {
                        Intent i = new Intent(Intent.ACTION_MAIN);
                        i.addCategory(Intent.CATEGORY_HOME);
                        // NEW_TASK is set on the home intent so it starts the launcher in its own
                        // task.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);

                    }
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    };

    /**
     * Creates a silent, minimum-importance channel: no sound, lights or vibration, with a badge
     * allowed. Calling it again with the same id does not create a second channel, which is why
     * onStop can call it repeatedly. Any failure is only logged.
     */
    private void createNotificationChannel() {
        try {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            CharSequence name = getString(R.string.channel_name);
            String description = getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_MIN;
            NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);
            mChannel.setDescription(description);
            mChannel.setShowBadge(true);
            mChannel.setSound(null, null);
            mChannel.enableLights(false);
            mChannel.setLightColor(Color.BLUE);
            mChannel.enableVibration(false);
            mChannel.setImportance(NotificationManager.IMPORTANCE_MIN);
            notificationManager.createNotificationChannel(mChannel);
            Log.e("cfcfcfcf", "Channel Generate successfully--------------| ");
        } catch (Exception excetion) {
            Log.e("cfcfcfcf", "Exception Channel Generate--------------| " + excetion.getMessage());
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_list_apps, menu);
        // The toolbar item's title and icon reflect the current quick-unlock state;
        // updateQuickUnlockUi keeps them in step afterwards.
        unlockMenuItem = menu.findItem(R.id.action_unlock);
        unlockMenuItem.setTitle(quickUnlocked ? "Quick Lock All" : "Quick Unlock All");
        unlockMenuItem.setIcon(quickUnlocked ? R.drawable.ic_lock_white : R.drawable.unlock_toolbar);
        // Preferences are reloaded here if they are missing, so the editor is ready before any
        // menu action writes to it.
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            editor = prefs.edit();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // The toolbar's up arrow acts like the back button.
                onBackPressed();
                break;
            case R.id.action_unlock:
                quickUnlocked = !quickUnlocked;
                updateQuickUnlockUi();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Pushes the current locked list straight into the running service's static field, so it
        // sees changes made here without waiting for a broadcast.
        if (MyAppLockService.instance != null)
            MyAppLockService.lockedApps = AppLockManager.getInstance(getApplicationContext()).getLockedPackages();
        super.onDestroy();
    }

    /**
     * Turning quick unlock on writes the preference and fades the overlay in at once. Turning it
     * off writes "isQuickUnlocked" = false and hides the overlay only when the fade-out ends, so
     * until then the stored value still reads true.
     */
    private void updateQuickUnlockUi() {
        if (quickUnlocked) {
            unlockMenuItem.setTitle("Quick Lock All");
            unlockMenuItem.setIcon(R.drawable.ic_lock_white);
            editor.putBoolean("isQuickUnlocked", true);
            editor.commit();
            disabledLayout.setVisibility(View.VISIBLE);
            disabledLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in_dialog));

        } else {
            Animation fadeOutAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out_dialog);
            fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    unlockMenuItem.setTitle("Quick Unlock All");
                    unlockMenuItem.setIcon(R.drawable.unlock_toolbar);
                    editor.putBoolean("isQuickUnlocked", false);
                    editor.commit();
                    disabledLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            disabledLayout.startAnimation(fadeOutAnim);
        }
    }

    public boolean canHandleIntent(Intent intent) {
        PackageManager packageManager = getPackageManager();
        // MATCH_DEFAULT_ONLY limits matches to activities that accept implicit intents; the result
        // is true when at least one activity matches.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * Called once the adapter has loaded the list; this hides the loading status text.
     */
    @Override
    public void onLoaded() {
        statusText.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        // Decides how locking continues once the user leaves the screen. Nothing changes while
        // "isFrozen" is set. With quick unlock active, locking is switched off and the service is
        // told to stop. Otherwise, if any package is locked, "startApplock" is set, and either the
        // polling service is started and refreshed (accessibility not granted, "isAccess" false)
        // or told to stop (the accessibility service does the locking).
        boolean hasLockedApps = lockedAppsManager != null && lockedAppsManager.getLockedPackages().size() > 0;
        if (!prefs.getBoolean("isFrozen", false)) {
            if (!prefs.getBoolean("isQuickUnlocked", false)) {
                if (hasLockedApps) {
                    editor.putBoolean("startApplock", true);
                    editor.commit();
                    if (!prefs.getBoolean("isAccess", false)) {
                        Intent intentservie = new Intent(getApplicationContext(), MyAppLockService.class);
                        startService(intentservie);
                        sendBroadcast(new Intent(AppLockUtils.refreshListAction));
                    } else {
                        sendBroadcast(new Intent(AppLockUtils.stopSelfAction));
                    }
                } else {
                    // With no locked packages, locking stays on only when the recent-tasks entry
                    // is locked ("recent_task"); otherwise "startApplock" is cleared and the
                    // service is told to stop.
                    if (prefs.getBoolean("recent_task", false)) {
                        Intent intentservie = new Intent(getApplicationContext(), MyAppLockService.class);
                        startService(intentservie);
                        sendBroadcast(new Intent(AppLockUtils.refreshListAction));
                    } else {
                        editor.putBoolean("startApplock", false);
                        editor.commit();
                        sendBroadcast(new Intent(AppLockUtils.stopSelfAction));
                    }
                    if (prefs.getBoolean("recent_task", false)) {
                    Intent intentservie = new Intent(getApplicationContext(), MyAppLockService.class);
                    startService(intentservie);
                    sendBroadcast(new Intent(AppLockUtils.refreshListAction));
                    }
                }
            } else {
                editor.putBoolean("startApplock", false);
                editor.commit();
                instance.sendBroadcast(new Intent(AppLockUtils.stopSelfAction));
            }
        }
        // This runs whether or not the branch above ran, so a running service always receives the
        // latest locked list.
        if (MyAppLockService.instance != null)
            MyAppLockService.lockedApps = AppLockManager.getInstance(getApplicationContext()).getLockedPackages();
        super.onPause();
    }

    @Override
    protected void onResume() {
        try {
            // Re-registers the face-down listener that onStop removed, so sensor events arrive
            // only while the activity is in the foreground.
            if (sensorManager != null)
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception ignored) {

        }
        if (MyAppLockService.instance != null)
            MyAppLockService.lockedApps = AppLockManager.getInstance(getApplicationContext()).getLockedPackages();
        super.onResume();
    }

    boolean started;

    @Override
    protected void onStart() {
        // The flag is reset on every start.
        started = false;

        super.onStart();
    }

    @Override
    protected void onStop() {
        // The listener is removed first so sensor events stop while the activity is hidden.
        try {
            if (sensorManager != null)
                sensorManager.unregisterListener(sensorListener);
        } catch (Exception ignored) {

        }
        // Follows the same decision as onPause, but on Android O and later it also creates the
        // channel and starts MyNotiService alongside MyAppLockService before broadcasting the
        // refresh.
        boolean hasLockedApps = lockedAppsManager != null && lockedAppsManager.getLockedPackages().size() > 0;
        if (!prefs.getBoolean("isFrozen", false)) {
            if (!prefs.getBoolean("isQuickUnlocked", false)) {
                if (hasLockedApps) {
                    editor.putBoolean("startApplock", true);
                    editor.commit();
                    if (!prefs.getBoolean("isAccess", false)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            createNotificationChannel();
                            Intent intentservie = new Intent(getBaseContext(), MyAppLockService.class);
                            startService(intentservie);
                            Intent intentservie1 = new Intent(getBaseContext(), MyNotiService.class);
                            intentservie1.putExtra("times", 1);
                            startService(intentservie1);

                        } else {
                            Intent intentservie = new Intent(getBaseContext(), MyAppLockService.class);
                            startService(intentservie);
                        }
                        sendBroadcast(new Intent(AppLockUtils.refreshListAction));
                    } else {
                        sendBroadcast(new Intent(AppLockUtils.stopSelfAction));
                    }
                } else {
                    if (prefs.getBoolean("recent_task", false)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            createNotificationChannel();
                            Intent intentservie = new Intent(getBaseContext(), MyAppLockService.class);
                            startService(intentservie);
                            Intent intentservie1 = new Intent(getBaseContext(), MyNotiService.class);
                            intentservie1.putExtra("times", 1);
                            startService(intentservie1);

                        } else {
                            Intent intentservie = new Intent(getBaseContext(), MyAppLockService.class);
                            startService(intentservie);
                        }
                        sendBroadcast(new Intent(AppLockUtils.refreshListAction));
                    } else {
                        editor.putBoolean("startApplock", false);
                        editor.commit();
                        sendBroadcast(new Intent(AppLockUtils.stopSelfAction));
                    }
                    if (prefs.getBoolean("recent_task", false)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        createNotificationChannel();
                        Intent intentservie = new Intent(getBaseContext(), MyAppLockService.class);
                        startService(intentservie);
                        Intent intentservie1 = new Intent(getBaseContext(), MyNotiService.class);
                        intentservie1.putExtra("times", 1);
                        startService(intentservie1);

                    } else {
                        Intent intentservie = new Intent(getBaseContext(), MyAppLockService.class);
                        startService(intentservie);
                    }
                    sendBroadcast(new Intent(AppLockUtils.refreshListAction));
                    }
                }
            } else {
                editor.putBoolean("startApplock", false);
                editor.commit();
                instance.sendBroadcast(new Intent(AppLockUtils.stopSelfAction));
            }
        }
        super.onStop();
    }


    @Override
    public void onItemClick(View view, final int position) {

        final ImageView item_picture = ((ImageView) view.findViewById(R.id.applist_item_image));
        final AppEntry item = adapter.getItem(position);
        if (item.hasPackageName()) {
            item.locked = !item.locked;
            Animation rotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.applock_setting_icon_rotate);
            rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The recent-tasks pseudo-package follows the "recent_task" preference rather
                    // than item.locked. Each tap inverts the stored value and sets the matching
                    // icon.
                    if (item.packageName.equals("com.android.recenttask")) {
                        Log.e("ghghghghg", "item_picture.packageName=============/ com.android.recenttask");
                        if (prefs.getBoolean("recent_task", false)) {
                            item_picture.setBackgroundResource(R.drawable.unlock_app);
                            editor.putBoolean("recent_task", false);
                            editor.commit();
                        } else {
                            item_picture.setBackgroundResource(R.drawable.lock_app);
                            editor.putBoolean("recent_task", true);
                            editor.commit();
                        }
                    } else if (position > 2) {
                        item_picture.setBackgroundResource(item.locked ? R.drawable.lock_app : R.drawable.unlock_app);
                    } else {
                        Log.e("ghghghghg", "Position=============/ " + position);

                        if (position == 1) {
                            if (prefs.getBoolean("wifiLock", false)) {
                                item_picture.setBackgroundResource(R.drawable.unlock_app);
                                editor.putBoolean("wifiLock", false);
                                editor.commit();
                                Log.e("ghghghghg", "Position=============/  WIfi Disabled");
                            } else {
                                item_picture.setBackgroundResource(R.drawable.lock_app);
                                editor.putBoolean("wifiLock", true);
                                editor.commit();
                                Log.e("ghghghghg", "Position=============/  WIfi Enabled");
                            }
                        } else if (position == 2) {
                            if (prefs.getBoolean("btLock", false)) {
                                item_picture.setBackgroundResource(R.drawable.unlock_app);
                                editor.putBoolean("btLock", false);
                                editor.commit();
                                Log.e("ghghghghg", "Position=============/  Bluetooth Disabled");
                            } else {
                                item_picture.setBackgroundResource(R.drawable.lock_app);
                                editor.putBoolean("btLock", true);
                                editor.commit();
                                Log.e("ghghghghg", "Position=============/  Bluetooth Enabled");
                            }


                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            item_picture.startAnimation(rotateAnimation);
            // Stored before the animation finishes, so the locked state is saved even if the view
            // is recycled mid-animation.
            lockedAppsManager.setLocked(item.packageName, item.locked ? 1 : 0);
        }
    }


    PowerManager powerManager;
    TelephonyManager telephonyManager;

    /**
     * Part of the adapter's selection-mode listener; it has no effect here.
     */
    @Override
    public void onBusyChanged(boolean on) {

    }

}
