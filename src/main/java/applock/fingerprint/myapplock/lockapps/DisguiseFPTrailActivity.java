/*
 * Provides a trial of a fake fingerprint cover. A scan line animates over a finger pad, a button
 * plays a fade demo of the finger hint, and a tap followed by a quick press-and-hold on the pad
 * opens a confirm dialog whose OK returns RESULT_OK and closes the screen. The touch listener
 * keeps its gesture state in the fields declared after onCreate, shared across successive touch
 * events. The screen also carries the face-down accelerometer shortcut (re-armed in onResume,
 * removed in onStop) and the one-shot timer in onStop that closes the app's screens when the app
 * leaves the foreground, a call is active or the screen turns off.
 */
package applock.fingerprint.myapplock.lockapps;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.support.v4.widget.ViewDragHelper;

import applock.fingerprint.R;
import applock.fingerprint.applock.fingerprint.AppUtils;
import applock.fingerprint.applock.fingerprint.SettingActivity;
import applock.fingerprint.applock.fingerprint.VaultMainActivityReal;
import applock.fingerprint.com.swipebacklayout.SwipeBackActivity;

import java.util.Timer;
import java.util.TimerTask;

public class DisguiseFPTrailActivity extends SwipeBackActivity {
    /**
     * Face-down action read from preferences: 0 opens the home screen, 1 launches the stored
     * package, 2 opens the stored URL, and other values do nothing.
     */
    public int selectedPos;
    ImageView fingerDemo;
    TelephonyManager telephonyManager;
    PowerManager powerManager;
    Animation scanAnimation;
    SensorManager sensorManager;
    Sensor sensor;
    SharedPreferences prefs;
    /**
     * Set when the face-down action fires and cleared in onResume, so the action runs at most once
     * per visit.
     */
    boolean sensorTriggered;
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applock_fingprint_cover_trial);

        getSwipeBackLayout().setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back_white));
        setSupportActionBar(toolbar);

        // setStatusBarColor needs API 21, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for
        // the colour to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);

        }

        // Uses the default shared preferences, the same store the receivers write, so faceDown,
        // selectedPos, Package_Name and URL_Name are read from there.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        fingerDemo = (ImageView) findViewById(R.id.ivFingerDemo);

        // The set fades in over 0 to 400 ms and out over 400 to 800 ms, so one run lasts 800 ms.
        // The false passed to AnimationSet lets each child keep its own interpolator.
        Animation animation1 = new AlphaAnimation(0.0f, 1.0f);
        animation1.setDuration(400);
        Animation animation2 = new AlphaAnimation(1.0f, 0.0f);
        animation2.setStartOffset(400);
        animation2.setDuration(400);
        final AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(animation1);
        animation.addAnimation(animation2);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once the set ends, the view fades back to full over 500 ms, then waits 500 ms
                // and fades out over 1000 ms. It ends at alpha 0 while still VISIBLE.
                fingerDemo.animate().alpha(1.0f).setDuration(500).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        fingerDemo.animate().alpha(0.0f).setDuration(1000).setStartDelay(500).start();
                    }
                }).start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Alpha and visibility are reset first because the previous run left the view at
                // alpha 0.
                fingerDemo.setVisibility(View.VISIBLE);
                fingerDemo.setAlpha(1);
                fingerDemo.startAnimation(animation);
            }
        });

        try {
            if (prefs.getBoolean("faceDown", false)) {
                // A missing key gives 0, the home-screen action.
                selectedPos = prefs.getInt("selectedPos", 0);
                sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                // With no accelerometer, get(0) throws, the catch skips registration and sensor
                // stays null, so onResume has nothing usable to re-register.
                sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {

        }

        ImageView fingerSimulator = (ImageView) findViewById(R.id.ivFingerSimulator);
        ImageView scanLine = (ImageView) findViewById(R.id.iv_scan_line);

        scanAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fingerscanning_line);
        // The scan line starts at once and runs independently of any touch on the pad.
        scanLine.startAnimation(scanAnimation);

        fingerSimulator.setOnTouchListener(new View.OnTouchListener() {
            // Created on the UI thread during onCreate, so the delayed showDialog also runs on
            // that thread.
            final Handler handler = new Handler();
            final Runnable showDialog = new Runnable() {
                @Override
                public void run() {
                    showConfirmDialog();
                }
            };

            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    // Starts a press. downTime and pressStart both receive the same timestamp.
                    downTime = pressStart = System.currentTimeMillis();

                    // A down more than 500 ms after the last release starts a new sequence. Trace:
                    // release at t=1000 and a new down at t=1300 keeps pressPending; a down at
                    // t=1600 clears it.
                    if (pressStart - lastUpTime > 500)
                        pressPending = false;

                    // The dialog is shown 500 ms after this down unless the finger is lifted before then.
                    if (pressPending) {
                        // Only the second press of a tap-then-hold schedules the dialog. Trace: a
                        // first tap arms pressPending on release; if the finger comes down again
                        // within 500 ms and stays 500 ms, the dialog opens.
                        handler.postDelayed(showDialog, 500);
                    }

                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    lastUpTime = System.currentTimeMillis();
                    // Lifting before the 500 ms delay cancels the scheduled dialog, so a short
                    // second press shows nothing.
                    handler.removeCallbacks(showDialog);
                    // A pending press ends the sequence either way. longPressed records whether it
                    // lasted 1000 ms or more, for example down at t=0 and up at t=1200.
                    if (pressPending) {
                        if (System.currentTimeMillis() - pressStart >= 1000) {
                            longPressed = true;
                            pressPending = false;
                            return true;
                        } else {
                            pressPending = false;
                            return true;
                        }
                    } else {
                        // A release with nothing pending arms the sequence, so the next down
                        // within 500 ms becomes the hold that can open the dialog.
                        longPressed = false;
                        pressPending = true;
                        return true;
                    }

                }

                // Returning true for every action, including ACTION_DOWN, keeps the pad receiving
                // the rest of the gesture, up to its ACTION_UP.
                return true;
            }
        });


    }

    /**
     * Gesture state for the pad listener. lastUpTime starts at 0, so the very first down is far
     * more than 500 ms after it and always begins with pressPending cleared.
     */
    long downTime;
    boolean longPressed;
    boolean pressPending = false;
    long pressStart = 0;
    long lastUpTime;


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {

        try {
            // Removing the listener pairs with the registration in onResume, so the sensor is only
            // listened to while this screen is started.
            if (sensorManager != null)
                sensorManager.unregisterListener(sensorListener);
        } catch (Exception e) {

        }

        if (telephonyManager != null) {

            final Timer t = new Timer();
            TimerTask doAsyncTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        // The app counts as left when a call is active or another package holds
                        // the foreground. The check runs one second after onStop, once the switch
                        // has had time to happen.
                        boolean isInBackground = AppLockUtils.isCallActive(telephonyManager) || !AppLockUtils.getForegroundPackageCompat(getApplicationContext()).equals(getPackageName());
                        if (isInBackground) {

                            // Only this branch calls finish() on this screen directly; it then
                            // finishes the four listed screens and calls finishAllScreens with
                            // false.
                            finish();
                            try {
                                if (ListApplicationActivity.instance != null)
                                    ListApplicationActivity.instance.finish();
                                if (DisguiseActivity.instance != null)
                                    DisguiseActivity.instance.finish();
                                if (SettingActivity.instance != null)
                                    SettingActivity.instance.finish();

                                if (VaultMainActivityReal.instance != null)
                                    VaultMainActivityReal.instance.finish();

                            } catch (Exception e2){

                            }
                            AppLockUtils.finishAllScreens(DisguiseFPTrailActivity.this,false);

                        }



                        // A screen that is off closes the listed screens and calls
                        // finishAllScreens with true, whether or not the app is still in front;
                        // both branches can run in one check.
                        if (!AppLockUtils.isScreenOn(powerManager)) {

                            try {

                                if (ListApplicationActivity.instance != null)
                                    ListApplicationActivity.instance.finish();
                                if (DisguiseActivity.instance != null)
                                    DisguiseActivity.instance.finish();
                                if (SettingActivity.instance != null)
                                    SettingActivity.instance.finish();

                                if (VaultMainActivityReal.instance != null)
                                    VaultMainActivityReal.instance.finish();
                            } catch (Exception e2){

                            }
                            AppLockUtils.finishAllScreens(DisguiseFPTrailActivity.this,true);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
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
    protected void onResume() {
        // Clearing the flag re-arms the face-down action for this visit, and the listener removed
        // in onStop is registered again.
        sensorTriggered = false;

        try {
            if (sensorManager != null)
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {

        }
        super.onResume();
    }

    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            try {
                // values[2] is z-axis acceleration in m/s². Face down it reads about -9.8 and
                // passes; a tilted phone at -8.5 does not.
                float z = event.values[2];
                // only a face-down device triggers the action
                if (z > -10 && z < -9) {

                    // sensorTriggered is set here and cleared in onResume, so the action fires at
                    // most once per visit.
                    if (sensorTriggered)
                        return;
                    sensorTriggered = true;
                    // Three separate ifs, but selectedPos holds one value, so at most one action
                    // runs per trigger.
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


    /**
     * Each completed tap-then-hold gesture builds a new dialog from whitebg_dialog with the shared
     * AppUtils typeface. OK sets RESULT_OK as this activity's result and finishes it; Cancel only
     * dismisses the dialog, so the gesture can be tried again.
     */
    private void showConfirmDialog() {

        final Dialog dialog = new Dialog(this, R.style.CustomDialogTheme);

        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.whitebg_dialog, null);
        TextView tvOk = (TextView) dialogLayout.findViewById(R.id.tvOk);
        TextView tvCancel = (TextView) dialogLayout.findViewById(R.id.tvCancel);

        tvOk.setTypeface(AppUtils.typeface);
        tvCancel.setTypeface(AppUtils.typeface);


        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                setResult(Activity.RESULT_OK);
                finish();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        dialog.setContentView(dialogLayout);


        dialog.show();


    }
}
