/*
 * Shows the stored intruder captures in a list, newest first, with an empty-state layout and a
 * one-time demo, and offers the face-down accelerometer shortcut. onCreate loads
 * IntruderPhotoStore's items into a DirectoryAdapter and, when faceDown is enabled, registers the
 * listener; onResume re-arms it and onStop removes it. removeItem and updateEmptyState keep the
 * list, adapter and empty view in step, and the static instance gives other code a handle on this
 * screen. On each stop a one-shot timer checks, one second later, for a call, another foreground
 * package or the screen being off, and then closes the app's screens.
 */
package applock.fingerprint.myapplock.lockapps;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.support.v4.widget.ViewDragHelper;

import applock.fingerprint.R;
import applock.fingerprint.applock.fingerprint.AppUtils;
import applock.fingerprint.applock.fingerprint.SettingActivity;
import applock.fingerprint.applock.fingerprint.VaultMainActivityReal;
import applock.fingerprint.cloud.model.DirectoryAdapter;
import applock.fingerprint.cloud.model.TextTriple;
import applock.fingerprint.com.swipebacklayout.SwipeBackActivity;
import applock.fingerprint.intruder.store.IntruderPhotoStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

public class AppIntruderActivity extends SwipeBackActivity {

    public static String code = "mvmamumlmtm";
    /**
     * Set to the most recently created instance in onCreate; this class never resets it.
     */
    public static AppIntruderActivity instance;

    PowerManager powerManager;
    private ArrayList<TextTriple> items;
    private DirectoryAdapter adapter;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Face-down action read from preferences: 0 opens the home screen, 1 launches the stored
     * package, 2 opens the stored URL, and any other value does nothing.
     */
    public int selectedPos;
    SharedPreferences prefs;
    /**
     * True only on the first creation after isNew was set; it makes updateEmptyState show the
     * adapter's demo when the list is empty.
     */
    boolean firstRun = false;
    LinearLayout emptyLayout;
    /**
     * Set when the settings screen is opened from the menu and cleared again in onResume.
     */
    public boolean settingOpened;
    SensorManager sensorManager;
    Sensor sensor;
    boolean sensorTriggered;
    TelephonyManager telephonyManager;
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applock_intruder);

        getSwipeBackLayout().setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);

        instance = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Uses the default shared preferences, the same store both receivers write, so faceDown,
        // selectedPos, Package_Name and URL_Name come from there.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();

        // isNew is consumed at once: it is cleared and committed here, so only this creation sees
        // firstRun true.
        if (prefs.getBoolean("isNew", false)) {
            firstRun = true;
            editor.putBoolean("isNew", false);
            editor.commit();
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        emptyLayout = (LinearLayout) findViewById(R.id.llDemo);
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);
        items = IntruderPhotoStore.getInstance(getApplicationContext()).getAllItems();

        // The list is reversed in place and the adapter receives this same object, so removeItem's
        // index matches the adapter's row position.
        Collections.reverse(items);
        adapter = new DirectoryAdapter(getApplicationContext(), items, firstRun);
        recyclerView.setAdapter(adapter);

        updateEmptyState();

        try {
            if (prefs.getBoolean("faceDown", false)) {
                // A missing key gives 0, which means the home-screen action.
                selectedPos = prefs.getInt("selectedPos", 0);
                sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                // With no accelerometer, get(0) throws, the catch skips registration and sensor
                // stays null.
                sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {

        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_intruder, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            settingOpened = true;
            Intent i = new Intent(getApplicationContext(), IntruderSettingActivity.class);
            startActivity(i);
            return true;
        }

        else if(item.getItemId() == android.R.id.home){
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * position must be a valid index into items; removing it shifts later rows down by one, which
     * matches notifyItemRemoved.
     */
    public void removeItem(int position) {
        items.remove(position);
        adapter.notifyItemRemoved(position);
        updateEmptyState();
    }

    /**
     * An empty list on the first run shows the adapter's demo as well as the empty layout; on
     * later runs only the layout appears.
     */
    public void updateEmptyState() {
        if (items.size() < 1) {
            if (firstRun)
                adapter.showDemo();
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            try {
                // values[2] is z-axis acceleration in m/s². A phone lying face down reads about
                // -9.8, which passes; a tilted phone at -8.5 does not.
                float z = event.values[2];
                // only a face-down device triggers the action
                if (z > -10 && z < -9) {

                    // sensorTriggered is set here and cleared in onResume, so the action fires at
                    // most once per visit.
                    if (sensorTriggered)
                        return;
                    sensorTriggered = true;
                    // These are three separate ifs, but selectedPos holds a single value, so at
                    // most one action runs per trigger.
                    if (selectedPos == 1) {
                        String packageName = prefs.getString("Package_Name", null);
                        AppUtils.launchApp(getApplicationContext(), getPackageManager(), packageName);
                    }
                    if (selectedPos == 2) {
                        url = prefs.getString("URL_Name", null);
                        Intent mIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        startActivity(mIntent);
                    }
                    if (selectedPos == 0) {
                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(startMain);
                    }
                }
            } catch (Exception e) {

            }

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };


    @Override
    protected void onStop() {


        try {
            // Removing the listener here pairs with the registration in onResume, so the sensor is
            // only listened to while this screen is started.
            if (sensorManager != null)
                sensorManager.unregisterListener(sensorListener);
        } catch (Exception e) {

        }

        if(telephonyManager!=null) {

            final Timer t = new Timer();
            TimerTask doAsyncTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        // The app counts as left when a call is active or another package is in
                        // the foreground. The check runs one second after onStop, once the switch
                        // has had time to happen.
                        boolean isInBackground = AppLockUtils.isCallActive(telephonyManager) || !AppLockUtils.getForegroundPackageCompat(getApplicationContext()).equals(getPackageName());
                        if (isInBackground) {

                            try {


                                if (SettingActivity.instance != null)
                                    SettingActivity.instance.finish();
                                if (ListApplicationActivity.instance != null)
                                    ListApplicationActivity.instance.finish();

                                if (VaultMainActivityReal.instance != null)
                                    VaultMainActivityReal.instance.finish();

                            } catch (Exception e2){

                            }
                            // Passes false here and true in the screen-off branch below; both
                            // branches can run in one check, each finishing the same three screens
                            // first.
                            AppLockUtils.finishAllScreens(AppIntruderActivity.this,false);
                        }


                        // A screen that is off closes the screens whether or not the app is still
                        // in front.
                        if (!AppLockUtils.isScreenOn(powerManager)) {

                            try {

                                if (SettingActivity.instance != null)
                                    SettingActivity.instance.finish();

                                if (ListApplicationActivity.instance != null)
                                    ListApplicationActivity.instance.finish();

                                if (VaultMainActivityReal.instance != null)
                                    VaultMainActivityReal.instance.finish();

                            } catch(Exception e2){

                            }

                            AppLockUtils.finishAllScreens(AppIntruderActivity.this,true);
                                                    }
                    } catch(Exception e){

                    } finally {
                        // In finally, so the timer's thread stops after this single run even when
                        // the check throws.
                        t.cancel();
                    }
                }
            };

            // Each stop creates a new Timer that runs the task once, 1000 ms later, and is then
            // cancelled.
            t.schedule(doAsyncTask,
                    //Set how long before to start calling the TimerTask (in milliseconds)
                    1000);
        }
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        // Clearing sensorTriggered re-arms the face-down action for this visit, and the listener
        // removed in onStop is registered again.
        sensorTriggered = false;
        settingOpened = false;

        try {
            if (sensorManager != null)
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {

        }
        super.onResume();
    }
}
