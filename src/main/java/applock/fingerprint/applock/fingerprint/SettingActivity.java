/*
 * Shows the app lock's settings screen and saves the user's choices in the default
 * SharedPreferences under string keys. Switches and rows report to two shared handlers, onClick
 * and onCheckedChanged. Dialogs set the relock timing, a timed freeze that an AlarmManager
 * broadcast ends, and the action to run when the phone is laid face down. While face-down is on,
 * an accelerometer listener runs the saved action at most once per visit. Three collapsible card
 * sections animate their height when their header rows are tapped, and onStop schedules a
 * one-second check that can close the lock screens once the user has left.
 */
package applock.fingerprint.applock.fingerprint;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.KeyguardManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import android.support.v4.widget.ViewDragHelper;

import applock.fingerprint.R;
import applock.fingerprint.cloud.model.AppListAdapter;
import applock.fingerprint.com.helper.CloudSettings;
import applock.fingerprint.com.swipebacklayout.SwipeBackActivity;
import applock.fingerprint.myapplock.lockapps.AlarmReciever;
import applock.fingerprint.myapplock.lockapps.AppLockUtils;
import applock.fingerprint.myapplock.lockapps.DisguiseActivity;
import applock.fingerprint.myapplock.lockapps.MyAppLockService;
import applock.fingerprint.myapplock.lockapps.Temporary_view_Service;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SettingActivity extends SwipeBackActivity implements
        View.OnClickListener, View.OnLongClickListener,
        CompoundButton.OnCheckedChangeListener,
        RadioDialogFragment.OnOptionSelectedListener {


    /**
     * Static handle to the most recently created instance, assigned in onCreate so that other code
     * can reach this screen.
     */
    public static SettingActivity instance;
    /**
     * One Timer serves the delayed background checks scheduled in onStop; onDestroy cancels it,
     * which drops any check still pending.
     */
    Timer timer;

    SensorManager sensorManager;
    Sensor accelerometer;
    boolean hasAccelerometer;
    /**
     * Latches after the first face-down reading so the chosen action fires once; onResume clears
     * it for the next visit.
     */
    boolean sensorTriggered;

    Switch vibrationSwitch;
    Switch soundSwitch;
    Switch faceDownSwitch;
    Switch uninstallSwitch;
    Switch lockNewSwitch;
    Switch fingerprintSwitch;

    FrameLayout unlockFromFingerFrame;
    FrameLayout advanceSettingsFrame;
    FrameLayout unlockSettingsFrame;
    FrameLayout securitySettingsFrame;
    FrameLayout appProtectionFrame;
    FrameLayout accessibilityFrame;
    FrameLayout faceDownFrame;
    FrameLayout faceDownActionsFrame;
    RelativeLayout firstRow;
    RelativeLayout secondRow;
    RelativeLayout thirdRow;

    TextView necessaryText;
    TextView accessibilityText;
    TextView fakeCoverText;
    TextView faceDownActionText;
    TextView unlockModeText;
    TextView freezeTimeText;
    TextView immediatelyText;

    /**
     * Refreshed in onStart from AppLockUtils and stored as "isAccess"; until the first onStart it
     * holds its default false.
     */
    boolean accessibilityEnabled;
    boolean fakeCoverOpened;
    boolean faceDown;
    /**
     * Set just before the system accessibility settings are opened, so the next onStart knows the
     * user is returning from them and can act once on the new state.
     */
    boolean awaitingAccessibility;

    /**
     * savedUrl is read back from "URL_Name" when the face-down action opens a page; customUrl is
     * the normalized value the URL dialog stores there.
     */
    String savedUrl;
    String customUrl;

    String selectedPackageName;
    /**
     * Records which picker last finished: 1 after an app is picked, 2 after the URL dialog's OK
     * button is handled.
     */
    int lastSelectionType;

    /**
     * selectedPos is the saved face-down action, also stored as "selectedPos": 0 goes to the home
     * screen, 1 launches the stored package and 2 opens the stored URL.
     */
    public int selectedOption;
    public int selectedPos;
    /**
     * Set to true when an app is picked (and by the URL branch of the sensor listener); the URL
     * dialog's cancel button and an invalid URL set it back to false.
     */
    boolean selectionMade = false;

    PowerManager powerManager;
    TelephonyManager telephonyManager;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    KeyguardManager keyguardManager;
    FingerprintManager fingerprintManager;
    View fingerprintContainer;

    NotificationManager notificationManager;
    private RewardedVideoAd rewardedAd;
    public ProgressDialog loadingDialog;

    /**
     * Shows the clicked view's tag as a long toast, so the view's tag must hold a String. onCreate
     * uses it when fingerprint unlock is unavailable and the tag explains why.
     */
    View.OnClickListener tagToastListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String text = (String) v.getTag();
            Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
        }
    };


    /**
     * Wires every row and switch to its preference key, restores the saved values, and then probes
     * the accelerometer and fingerprint hardware to decide which controls stay usable. The order
     * matters: the switches must be found before the fingerprint branch enables or disables them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting);

        // The preferences are fetched here first because the switch setup below reads them at
        // once; they are fetched again from the application context further down, which opens the
        // same default preferences file.
        prefs = PreferenceManager.getDefaultSharedPreferences(SettingActivity.this);
        prefsEditor = prefs.edit();

        // Limits the swipe-to-go-back gesture to drags that start at the left edge.
        getSwipeBackLayout().setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);

        vibrationSwitch = (Switch) findViewById(R.id.vib_btn);
        // Each simple switch starts from its stored flag and commits on every toggle. For example,
        // the vibration switch starts off because "vib_flag_app" defaults to false, while sound
        // defaults to on.
        vibrationSwitch.setChecked(prefs.getBoolean("vib_flag_app", false));
        vibrationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefsEditor.putBoolean("vib_flag_app", isChecked);
                prefsEditor.commit();
            }
        });

        soundSwitch = (Switch) findViewById(R.id.sound_btn);
        soundSwitch.setChecked(prefs.getBoolean("sound_flag_app", true));
        soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefsEditor.putBoolean("sound_flag_app", isChecked);
                prefsEditor.commit();
            }
        });

        // The face-down switch is handled by the shared onCheckedChanged, because turning it on
        // must also register the sensor listener and may have to undo itself when no accelerometer
        // exists.
        faceDownSwitch = (Switch) findViewById(R.id.face_btn);
        faceDown = prefs.getBoolean("faceDown", false);
        selectedPos = prefs.getInt("selectedPos", 0);
        faceDownSwitch.setChecked(faceDown);
        faceDownSwitch.setOnCheckedChangeListener(this);

        unlockModeText = (TextView) findViewById(R.id.tvUnlockMode);

        fakeCoverText = (TextView) findViewById(R.id.tvNewFakeCover);
        // The "new" labels stay visible until the related row is first opened; onClick then hides
        // them and writes the flag to false so they stay hidden on later visits.
        fakeCoverText.setVisibility(prefs.getBoolean("tvNewFakeCover", true) ? View.VISIBLE : View.GONE);

        necessaryText = (TextView) findViewById(R.id.tvNecessary);
        necessaryText.setVisibility(prefs.getBoolean("tvNewAccess", true) ? View.VISIBLE : View.GONE);

        accessibilityText = (TextView) findViewById(R.id.tvAccessibility);
        // accessibilityEnabled still holds its default false here, so this shows the longer prompt
        // until onStart recomputes the flag and rewrites the text.
        accessibilityText.setText(accessibilityEnabled ? "Enabled" : "Decrease battery usage by 50% and enable improved lock engine");

        unlockFromFingerFrame = (FrameLayout) findViewById(R.id.frameUnlockFromFinger);
        unlockFromFingerFrame.setOnClickListener(this);

        advanceSettingsFrame = (FrameLayout) findViewById(R.id.frameAdvanceSettings);
        advanceSettingsFrame.setOnClickListener(this);

        unlockSettingsFrame = (FrameLayout) findViewById(R.id.frameUnlockSettings);
        unlockSettingsFrame.setOnClickListener(this);

        securitySettingsFrame = (FrameLayout) findViewById(R.id.frameSecuritySettings);
        securitySettingsFrame.setOnClickListener(this);

        appProtectionFrame = (FrameLayout) findViewById(R.id.frameAppProtection);
        appProtectionFrame.setOnClickListener(this);

        accessibilityFrame = (FrameLayout) findViewById(R.id.frameAccessibility);
        accessibilityFrame.setOnClickListener(this);

        faceDownFrame = (FrameLayout) findViewById(R.id.frameFaceDown);
        faceDownFrame.setOnClickListener(this);

        faceDownActionsFrame = (FrameLayout) findViewById(R.id.frameFaceDownActions);
        faceDownActionsFrame.setOnClickListener(this);

        findViewById(R.id.rl_fakecover).setOnClickListener(this);

        faceDownActionText = (TextView) findViewById(R.id.tvFDAction);
        faceDownActionText.setText(prefs.getString("whatFD", "Close this app"));

        freezeTimeText = (TextView) findViewById(R.id.tvFreezeTime);
        immediatelyText = (TextView) findViewById(R.id.tvImmediately);

        // The freeze label is restored from the time string that freezeUntil saved, so it reads as
        // the time of day only, such as "Disabled until 03:05 PM".
        if (prefs.getBoolean("isFrozen", false)) {
            freezeTimeText.setText("Disabled until " + prefs.getString("frozenTime", ""));
        }

        // "immediately" defaults to true; showRelockDialog rewrites both this preference and the
        // label.
        immediatelyText.setText(prefs.getBoolean("immediately", true) ? "Immediately" : "After screen turns off");

        immediatelyText.setTypeface(AppUtils.typeface);
        freezeTimeText.setTypeface(AppUtils.typeface);

        findViewById(R.id.rlSound).setOnClickListener(this);
        findViewById(R.id.rlVib).setOnClickListener(this);

        findViewById(R.id.rlRelock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRelockDialog();
            }
        });

        findViewById(R.id.rlFreeze).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFreezeDialog();
            }
        });

        // The lock-new row toggles its switch through onClick, and the switch's own listener then
        // persists "instaLock".
        findViewById(R.id.rlLockNew).setVisibility(View.VISIBLE);
        findViewById(R.id.rlLockNew).setOnClickListener(this);

        lockNewSwitch = (Switch) findViewById(R.id.lock_new_btn);
        lockNewSwitch.setChecked(prefs.getBoolean("instaLock", true));
        lockNewSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefsEditor.putBoolean("instaLock", isChecked);
                prefsEditor.commit();
            }
        });

        firstRow = (RelativeLayout) findViewById(R.id.first);
        secondRow = (RelativeLayout) findViewById(R.id.second);
        thirdRow = (RelativeLayout) findViewById(R.id.third);

        // The fingerprint switch gets its value and listener only in the branch of the hardware
        // check below where a fingerprint is usable; in the other branches it is disabled.
        fingerprintSwitch = (Switch)findViewById(R.id.fingerBtn);

        firstArrow = (ImageView) findViewById(R.id.imageViewExpand);
        firstCard = (CardView) findViewById(R.id.card_graph_expanded);
        firstCard.setVisibility(View.GONE);

        RelativeLayout mainLayout = (RelativeLayout)findViewById(R.id.mainLayout);
        // post runs the click after the layout pass, so the first card can be measured and opens
        // expanded when the screen appears. The click listener set just below is already attached
        // by the time the runnable runs.
        mainLayout.post(new Runnable() {
            @Override
            public void run() {
                firstRow.performClick();
            }
        });

        // A tap on a collapsed card's row expands only that card. A tap on an expanded card's row
        // collapses it together with any other card that is open, so several cards can be open at
        // once and one tap closes them all.
        firstRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstCard.getVisibility() == View.GONE) {
                    expandFirstCard();
                } else {
                    // if first card is expanded collapse all three cards
                    if (secondCard.getVisibility() == View.VISIBLE) {
                        collapseSecondCard();
                    }

                    if (thirdCard.getVisibility() == View.VISIBLE) {
                        collapseThirdCard();
                    }

                    collapseFirstCard();
                }
            }
        });

        secondArrow = (ImageView) findViewById(R.id.imageViewExpand1);
        secondCard = (CardView) findViewById(R.id.card_graph_expanded1);
        secondCard.setVisibility(View.GONE);
        secondRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (secondCard.getVisibility() == View.GONE) {
                    expandSecondCard();
                } else {
                    // if second card is expanded collapse all three cards
                    if (firstCard.getVisibility() == View.VISIBLE) {
                        collapseFirstCard();
                    }

                    if (thirdCard.getVisibility() == View.VISIBLE) {
                        collapseThirdCard();
                    }

                    collapseSecondCard();
                }
            }
        });


        thirdArrow = (ImageView) findViewById(R.id.imageViewExpand2);
        thirdCard = (CardView) findViewById(R.id.card_graph_expanded2);
        thirdCard.setVisibility(View.GONE);
        thirdRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (thirdCard.getVisibility() == View.GONE) {
                    expandThirdCard();
                } else {
                    // if third card is expanded collapse all three cards
                    if (firstCard.getVisibility() == View.VISIBLE) {
                        collapseFirstCard();
                    }

                    if (secondCard.getVisibility() == View.VISIBLE) {
                        collapseSecondCard();
                    }

                    collapseThirdCard();
                }
            }
        });

        // A non-cancelable progress dialog and a rewarded-video instance are prepared here; this
        // screen does not show or load either of them.
        loadingDialog = new ProgressDialog(SettingActivity.this,android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage("Loading video...");

        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);


        fingerprintContainer = findViewById(R.id.viewIn);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Published only after the views are bound, so code reaching the screen through this field
        // finds its controls in place.
        instance = this;

        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();

        assert getSupportActionBar() != null;

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Created once per activity; every onStop schedules a task on it, and onDestroy cancels
        // it.
        timer = new Timer();


        // Takes the first accelerometer reported. If none exists, or the sensor lookup throws,
        // hasAccelerometer stays false and onCheckedChanged refuses to enable face-down.
        try {
            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            List<Sensor> accelerometers = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
            if (accelerometers.size() > 0) {
                hasAccelerometer = true;
                accelerometer = accelerometers.get(0);
            } else {
                hasAccelerometer = false;
            }
        } catch (Exception e) {
        }

        // Restores listening when face-down was left on in an earlier session; onStop removes the
        // listener when the screen is no longer visible.
        if (faceDown) {
            sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }

        // FingerprintManager exists from API 23 (M). Devices below that, devices without a sensor
        // and any exception from the checks all hide both the fingerprint row and its container.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);

                if (fingerprintManager.isHardwareDetected()) {
                    // A device without a secure lock screen or without an enrolled fingerprint
                    // keeps the row visible, but tapping it only shows the tag text as a toast and
                    // the switch stays disabled.
                    if (!keyguardManager.isKeyguardSecure()) {

                        unlockFromFingerFrame.setTag("Please set atLeast one fingerprint on your phone");
                        unlockFromFingerFrame.setOnClickListener(tagToastListener);
                        fingerprintSwitch.setClickable(false);
                        fingerprintSwitch.setEnabled(false);

                    } else if (!fingerprintManager.hasEnrolledFingerprints()) {

                        unlockFromFingerFrame.setTag("Please set atLeast one fingerprint on your phone");
                        unlockFromFingerFrame.setOnClickListener(tagToastListener);
                        fingerprintSwitch.setClickable(false);
                        fingerprintSwitch.setEnabled(false);

                    } else {
                        // Only in this branch does the row toggle the switch through onClick, and
                        // only here does the switch persist "isFinger", which defaults to true.
                        unlockFromFingerFrame.setOnClickListener(this);
                        fingerprintSwitch.setChecked(prefs.getBoolean("isFinger", true));
                        fingerprintSwitch.setOnCheckedChangeListener(this);

                    }
                    fingerprintContainer.setVisibility(View.VISIBLE);
                } else {
                    unlockFromFingerFrame.setVisibility(View.GONE);
                    fingerprintContainer.setVisibility(View.GONE);
                }
            } else {
                unlockFromFingerFrame.setVisibility(View.GONE);
                fingerprintContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            unlockFromFingerFrame.setVisibility(View.GONE);
            fingerprintContainer.setVisibility(View.GONE);
        }



        // Each creation of this screen increments the counter stored under
        // CloudSettings.interstitialCounterLocalKey. When no value is stored yet it starts from
        // the integer in the interstial_count_default string resource, so a default of 3 is saved
        // as 4. A parse or storage error skips the update silently.
        try {

            int currentCounter = prefs.getInt(CloudSettings.interstitialCounterLocalKey, Integer.parseInt(getString(R.string.interstial_count_default)));
            Log.e("interstial", " ****** Now currentCounter------------------- " + currentCounter);
            currentCounter++;

            prefsEditor.putInt(CloudSettings.interstitialCounterLocalKey, currentCounter);
            prefsEditor.commit();

            Log.e("interstial", "****** Updated currentCounter--------------- " + currentCounter);

        } catch (Exception e) {

        }
    }


    /**
     * Runs on each return to the screen, so the accessibility text and the "isAccess" flag follow
     * any change the user made in system settings.
     */
    @Override
    protected void onStart() {
        accessibilityEnabled = AppLockUtils.isAccessibilityServiceEnabled(getApplicationContext());
        accessibilityText.setText(accessibilityEnabled ? "Enabled" : "Decrease battery usage by 50% and enable improved lock engine");
        prefsEditor.putBoolean("isAccess", accessibilityEnabled);
        prefsEditor.commit();
        // One-shot follow-up after a trip to accessibility settings. The flag is cleared first,
        // and AppLockUtils.stopSelfAction is broadcast only when the service is now enabled.
        if(awaitingAccessibility) {
            awaitingAccessibility = false;
            if(accessibilityEnabled) {
                sendBroadcast(new Intent(AppLockUtils.stopSelfAction));
            }
        }
        super.onStart();
    }

    /**
     * Shared click handler for the rows registered with this. Rows that hold a switch just flip
     * it, so the switch's own listener does the saving.
     */
    public void onClick(View v) {

        switch (v.getId()) {

            // The first tap hides the "new" label for good. If the service is off, this opens the
            // system accessibility settings, starts Temporary_view_Service and sets
            // awaitingAccessibility so that onStart reacts on return. If the service is on, it
            // offers to disable it instead.
            case R.id.frameAccessibility:

                if(necessaryText.getVisibility() == View.VISIBLE) {

                    necessaryText.setVisibility(View.GONE);
                    prefsEditor.putBoolean("tvNewAccess", false);
                    prefsEditor.commit();
                }

                if(!accessibilityEnabled) {
                    awaitingAccessibility = true;
                    startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
                    startService(new Intent(getApplicationContext(), Temporary_view_Service.class));
                } else {
                    showAccessibilityDialog();
                }
                break;

            case R.id.frameAdvanceSettings:
                startActivity(new Intent(getApplicationContext(), AdvancedSettings.class));
                break;

            case R.id.frameAppProtection:
                startActivity(new Intent(getApplicationContext(), AdminPermissionActivity.class));
                break;

            // Flipping the switch routes through onCheckedChanged, which saves "faceDown" and
            // registers or unregisters the sensor listener.
            case R.id.frameFaceDown:
                faceDownSwitch.setChecked(!faceDownSwitch.isChecked());
                break;

            // Opens the radio dialog preselected at the current action index. This activity
            // implements the fragment's listener interface through onOptionSelected, which handles
            // the chosen position.
            case R.id.frameFaceDownActions:

                FragmentManager manager = getFragmentManager();
                RadioDialogFragment dialog = new RadioDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("position", selectedPos);
                dialog.setArguments(bundle);
                dialog.show(manager, "alert_dialog_radio");

                break;

            case R.id.rlSound:
                soundSwitch.setChecked(!soundSwitch.isChecked());
                break;

            case R.id.rlVib:
                vibrationSwitch.setChecked(!vibrationSwitch.isChecked());
                break;

            // fakeCoverOpened is only set here. The "new" label is hidden and its flag is written
            // once, on the first visit.
            case R.id.rl_fakecover:
                fakeCoverOpened = true;
                startActivity(new Intent(getApplicationContext(), DisguiseActivity.class));

                if (fakeCoverText.getVisibility() == View.VISIBLE) {
                    fakeCoverText.setVisibility(View.GONE);
                    prefsEditor.putBoolean("tvNewFakeCover", false);
                    prefsEditor.commit();
                }
                break;

            case R.id.rlUninstallProtection:
                uninstallSwitch.setChecked(!uninstallSwitch.isChecked());
                break;

            case R.id.rlLockNew:
                lockNewSwitch.setChecked(!lockNewSwitch.isChecked());
                break;

            // Reached only when onCreate attached this listener, which it does when a fingerprint
            // is enrolled on a secure device; otherwise tagToastListener handles the tap.
            case R.id.frameUnlockFromFinger:
                fingerprintSwitch.setChecked(!fingerprintSwitch.isChecked());
                break;

            case R.id.frameUnlockSettings:

                startActivity(new Intent(getApplicationContext(), UnlockSettingActivity.class));

                break;

            case R.id.frameSecuritySettings:

                startActivity(new Intent(getApplicationContext(), SecuritySetupActivity.class));
                break;


        }
    }

    /**
     * Posts the dialog to the main looper with no delay, so it is built after the current click
     * finishes. Choosing DISABLE sets awaitingAccessibility before it opens the system settings,
     * so onStart rechecks the service on return. Any exception while building the dialog is
     * swallowed.
     */
    private void showAccessibilityDialog() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    final PrettyDialog dialog = new PrettyDialog(SettingActivity.this);
                    dialog.setTitle(getResources().getString(R.string.disable_accessibility_title))
                            .setMessage(getResources().getString(R.string.disable_accessibility))
                            .setIcon(R.drawable.ic_error_dialog, R.color.primary, null)

                            .addButton("DISABLE", R.color.white, R.color.primary, new PrettyDialogCallback() {
                                @Override
                                public void onClick() {
                                    dialog.dismiss();
                                    awaitingAccessibility = true;
                                    startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
                                }
                            })
                            .addButton("CANCEL", R.color.pdlg_color_white, R.color.pdlg_color_red, new PrettyDialogCallback() {
                                @Override
                                public void onClick() {
                                    dialog.dismiss();
                                }
                            });
                    dialog.setCancelable(false);
                    dialog.show();



                } catch (Exception e) {

                }
            }
        }, 0);
    }

    /**
     * Shared listener for the fingerprint and face-down switches. The commit at the end is what
     * saves "isFinger", because that branch only puts the value.
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        switch (buttonView.getId()) {

            case R.id.fingerBtn:
                prefsEditor.putBoolean("isFinger", isChecked);
                if(isChecked) {
                    Toast.makeText(getApplicationContext(), "Awesome. You can use fingerprint for both app lock and a Vault", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Fingerprint Disabled", Toast.LENGTH_SHORT).show();

                }
                break;

            // Turning face-down on without an accelerometer shows a toast and sets the switch back
            // to false. That call re-enters this method with isChecked false, which writes
            // "faceDown" as false and unregisters the listener.
            case R.id.face_btn:

                if (isChecked) {
                    if (hasAccelerometer) {
                        prefsEditor.putBoolean("faceDown", true);
                        prefsEditor.commit();
                        sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
                        faceDown = true;
                    } else {
                        Toast.makeText(getApplicationContext(), "Accelerometer sensor is not preset to avail this function.", Toast.LENGTH_LONG).show();
                        faceDownSwitch.setChecked(false);
                    }
                } else {
                    prefsEditor.putBoolean("faceDown", false);
                    prefsEditor.commit();
                    if (sensorManager != null) {
                        sensorManager.unregisterListener(sensorListener);
                    }
                    faceDown = false;
                }

                break;
        }

        prefsEditor.commit();
    }

    /**
     * Watches the z axis of the accelerometer. Gravity is about 9.8 m/s², so a device lying flat
     * with the screen down reads near -9.8 on z. The open range excludes -10 and -9 exactly: -9.81
     * triggers, while a tilted reading such as -8.5 does not.
     */
    private SensorEventListener sensorListener = new SensorEventListener() {
        public void onSensorChanged(SensorEvent event) {

            float z = event.values[2];

            // screen facing down
            if (z > -10 && z < -9) {
                // After the first face-down hit, sensorTriggered stays true until onResume, so
                // later readings return here and the action runs once per visit.
                if (sensorTriggered) {
                    return;
                }
                sensorTriggered = true;
                // The branches test selectedPos in the order 1, 2, 0. Branch 2 sets selectedPos
                // back to 2, so only one action runs for each trigger. Action 1 passes the stored
                // "Package_Name", which can be null if no app was ever picked.
                if (selectedPos == 1) {
                    String packageName = prefs.getString("Package_Name", null);
                    AppUtils.launchApp(getApplicationContext(), getPackageManager(), packageName);
                }

                if (selectedPos == 2) {
                    savedUrl = prefs.getString("URL_Name", null);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(savedUrl));
                    startActivity(intent);
                    selectionMade = true;
                    selectedPos = 2;
                }

                // Action 0 sends the user to the home screen through a MAIN/HOME intent started as
                // a new task.
                if (selectedPos == 0) {
                    Intent i = new Intent(Intent.ACTION_MAIN);
                    i.addCategory(Intent.CATEGORY_HOME);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);

                }
            }
        }

        public void onAccuracyChanged(Sensor sensor, int i) {
        }
    };


    /**
     * The toolbar's up arrow behaves like the back button; other items go to the default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears the one-shot latch so the face-down action can fire again, refreshes the unlock mode
     * label from "pattern_status", and registers the sensor listener again when face-down is on.
     */
    protected void onResume() {
        sensorTriggered = false;


        super.onResume();

        if (unlockModeText != null) {
            if (prefs.getBoolean("pattern_status", false)) {
                unlockModeText.setText(getString(R.string.unlock_mode_pattern));
            } else {
                unlockModeText.setText(getString(R.string.unlock_mode_pin));
            }
        }

        if (faceDown) {
            sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }


    /**
     * Stops sensor updates when the screen is no longer visible, then schedules a check one second
     * later. By then the reason for leaving (an incoming call, another app in front, or the screen
     * turning off) can be observed.
     */
    protected void onStop() {
        if (faceDown) {
            sensorManager.unregisterListener(sensorListener);
        }

        if (telephonyManager != null) {
            TimerTask task = new TimerTask() {
                public void run() {
                    try {
                        // if there's an active phone call or another app is currently in foreground
                        if (AppLockUtils.isCallActive(telephonyManager) || !AppLockUtils.getForegroundPackageCompat(getApplicationContext()).equals(getPackageName())) {
                            // Leaving for a call or another app closes
                            // VaultMainActivityReal.instance if it exists and calls
                            // AppLockUtils.finishAllScreens with false. A screen that has turned
                            // off makes the same call with true. Both conditions can hold, in
                            // which case both calls run.
                            try {
                                if (VaultMainActivityReal.instance != null) {
                                    VaultMainActivityReal.instance.finish();
                                }
                            } catch (Exception e) {
                            }

                            AppLockUtils.finishAllScreens(SettingActivity.this, false);
                        }
                        if (!AppLockUtils.isScreenOn(powerManager)) {
                            try {
                                if (VaultMainActivityReal.instance != null) {
                                    VaultMainActivityReal.instance.finish();
                                }
                            } catch (Exception e) {
                            }
                            AppLockUtils.finishAllScreens(SettingActivity.this, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };


            // Runs once, 1000 ms after onStop, on the Timer's own background thread rather than
            // the UI thread.
            timer.schedule(task, 1000);
        }

        super.onStop();
    }


    /**
     * Handles the face-down action chosen in the radio dialog. Position 0 is saved at once.
     * Positions 1 and 2 open a picker whose listeners save the choice when the user confirms.
     * Because show returns before the user chooses, selectionMade read here is the value left by
     * earlier picks.
     */
    @Override
    public void onOptionSelected(int position) {

        selectedOption = position;

        switch (selectedOption) {

            // "Close this app" saves selectedPos 0 and the label "whatFD", which onCreate restores
            // on the next visit.
            case 0:

                selectedPos = 0;
                prefsEditor.putString("CloseAppIns", "CLS_APP");
                prefsEditor.putInt("selectedPos", selectedPos);
                prefsEditor.commit();

                faceDownActionText.setText("Close this app");
                prefsEditor.putString("whatFD", "Close this app");
                prefsEditor.commit();

                break;

            case 1:

                showAppPickerDialog();
                if (selectionMade) {
                    selectedOption = selectedPos;
                } else {
                    selectedOption = position;
                }
                break;

            case 2:

                showUrlDialog();

                if (selectionMade) {
                    selectedOption = selectedPos;
                } else {
                    selectedOption = position;
                }
                break;
        }

    }

    /**
     * Filters the installed packages down to those with a launch intent, so every row in the app
     * picker can be started by the sensor listener's launch call. The list is new for each call
     * and is empty when nothing qualifies.
     */
    public List<ApplicationInfo> getLaunchableApps(Context context) {

        PackageManager packageManager = context.getPackageManager();
        List<ApplicationInfo> allApps = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        List<ApplicationInfo> launchableApps = new ArrayList<>();

        for (ApplicationInfo appInfo : allApps) {
            if (packageManager.getLaunchIntentForPackage(appInfo.packageName) != null) {
                launchableApps.add(appInfo);
            }
        }

        return launchableApps;
    }

    /**
     * Prompts for a website that the face-down action will open. Nothing is saved until the OK
     * handler accepts the text.
     */
    @TargetApi(21)
    public void showUrlDialog() {

        AlertDialog.Builder builder;

        if (Build.VERSION.SDK_INT >= 21) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }

        builder.setTitle("New Website");

        builder.setMessage("Enter your URL here")
                .setPositiveButton("OK", null)
                .setNegativeButton("CANCEL", null);

        builder.setCancelable(false);

        final EditText urlInput = new EditText(getApplicationContext());
        urlInput.setTextColor(Color.BLACK);
        urlInput.setTypeface(AppUtils.typeface);
        urlInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        final AlertDialog dialog = builder.create();
        dialog.setView(urlInput);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialogInterface) {
                // The positive button's listener is replaced after the dialog is shown, which
                // skips the built-in auto-dismiss. An invalid URL therefore leaves
                // the dialog open, and it closes only through the explicit dismiss on a match.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        String enteredUrl = urlInput.getEditableText().toString();

                        if (Patterns.WEB_URL.matcher(enteredUrl).matches()) {
                            if (!(enteredUrl.startsWith("https://") || enteredUrl.startsWith("http://"))) {
                                customUrl =  "http://" + enteredUrl;
                            } else {
                                customUrl = enteredUrl;
                            }
                            dialogInterface.dismiss();
                            // selectedPos is committed together with "URL_Name", so the sensor
                            // listener never finds mode 2 stored without a URL saved alongside it.
                            selectedPos = 2;
                            prefsEditor.putString("URL_Name", customUrl);
                            prefsEditor.putInt("selectedPos", selectedPos);
                            prefsEditor.commit();
                            faceDownActionText.setText("Open Web - " + customUrl);
                            prefsEditor.putString("whatFD", "Open Web - " + customUrl);
                            prefsEditor.commit();
                        } else {
                            Toast.makeText(getApplicationContext(), "INVALID URL", Toast.LENGTH_SHORT).show();
                            selectionMade = false;
                            selectedOption = 2;
                        }

                        // Set after both the accepted and the rejected case, so it reflects the
                        // last OK press rather than the last saved URL.
                        lastSelectionType = 2;
                    }
                });
                // Cancelling leaves the stored URL and "selectedPos" as they were.
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    // Cancel closes the dialog and clears selectionMade.
                    public void onClick(View view) {
                        dialog.dismiss();
                        selectionMade = false;
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Lists the launchable apps in a plain dialog. A tap saves the package name, its label under
     * "app_name", selectedPos 1 and the "whatFD" label, then closes the dialog. Closing the dialog
     * without a tap saves nothing.
     */
    public void showAppPickerDialog() {

        AppListAdapter appAdapter = new AppListAdapter(this, getLaunchableApps(this), getPackageManager());

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.app_layout);

        ListView list = (ListView) dialog.findViewById(R.id.lvApp);
        list.setAdapter(appAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                ApplicationInfo applicationInfo = ((AppListAdapter) adapterView.getAdapter()).getItem(i);
                selectedPackageName = applicationInfo.packageName;
                prefsEditor.putString("Package_Name", selectedPackageName);
                // The label is taken from loadLabel at pick time, so the row text shows the app's
                // display name rather than its package name.
                prefsEditor.putString("app_name", "" + applicationInfo.loadLabel(getPackageManager()));
                selectionMade = true;
                selectedPos = 1;
                prefsEditor.putInt("selectedPos", selectedPos);
                prefsEditor.commit();
                lastSelectionType = 1;
                dialog.dismiss();
                faceDownActionText.setText("Open App - " + applicationInfo.loadLabel(getPackageManager()));
                prefsEditor.putString("whatFD", "Open App - " + applicationInfo.loadLabel(getPackageManager()));
                prefsEditor.commit();
            }
        });
        dialog.show();
    }

    /**
     * Adds nothing to the default pause handling; sensor listening is stopped in onStop instead.
     */
    protected void onPause() {
        super.onPause();
    }

    /**
     * Cancelling the Timer discards a check that onStop scheduled but that has not run yet.
     */
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Returns true for every view, which marks a long press as handled.
     */
    public boolean onLongClick(View v) {

        switch (v.getId()) {

        }
        return true;
    }


    /**
     * Expanding makes the card visible first so that it can be measured. Measuring with
     * UNSPECIFIED specs gives its natural height, and the height is then animated from 0 up to
     * that value. The arrow is swapped to the down image and turned -180 degrees.
     */
    private void expandFirstCard() {

        firstCard.setVisibility(View.VISIBLE);
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        firstCard.measure(widthSpec, heightSpec);

        ValueAnimator mAnimator = firstCardHeightAnimator(0, firstCard.getMeasuredHeight());
        mAnimator.start();

        firstArrow.setImageResource(R.drawable.down);
        rotateFirstArrow(-180);

    }

    private void expandSecondCard() {

        secondCard.setVisibility(View.VISIBLE);
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        secondCard.measure(widthSpec, heightSpec);

        ValueAnimator mAnimator = secondCardHeightAnimator(0, secondCard.getMeasuredHeight());
        mAnimator.start();

        secondArrow.setImageResource(R.drawable.down);
        rotateSecondArrow(-180);

    }

    private void expandThirdCard() {
        thirdCard.setVisibility(View.VISIBLE);
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        thirdCard.measure(widthSpec, heightSpec);

        ValueAnimator mAnimator = thirdCardHeightAnimator(0, thirdCard.getMeasuredHeight());
        mAnimator.start();

        thirdArrow.setImageResource(R.drawable.down);
        rotateThirdArrow(-180);

    }

    /**
     * Animates from the card's current height down to 0. At the start, the arrow switches to the
     * up image and turns 180 degrees. When the animation ends, the card is marked GONE, which is
     * what the row's click handler tests to decide whether to expand next time.
     */
    private void collapseFirstCard() {

        // Collapse 1st card
        ValueAnimator mAnimator = firstCardHeightAnimator(firstCard.getHeight(), 0);
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
                firstArrow.setImageResource(R.drawable.up);
                rotateFirstArrow(180);
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // hide the card once collapsed
                firstCard.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });
        mAnimator.start();
    }

    /**
     * Same collapse sequence as the first card, applied to the second card and its arrow.
     */
    private void collapseSecondCard() {

        // Collapse 2nd card
        ValueAnimator mAnimator = secondCardHeightAnimator(secondCard.getHeight(), 0);
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
                secondArrow.setImageResource(R.drawable.up);
                rotateSecondArrow(180);
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // hide the card once collapsed
                secondCard.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });
        mAnimator.start();

    }

    /**
     * Same collapse sequence as the first card, applied to the third card and its arrow.
     */
    private void collapseThirdCard() {
        ValueAnimator mAnimator = thirdCardHeightAnimator(thirdCard.getHeight(), 0);
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
                thirdArrow.setImageResource(R.drawable.up);
                rotateThirdArrow(180);
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // hide the card once collapsed
                thirdCard.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });
        mAnimator.start();
    }

    /**
     * Builds, but does not start, an animator whose int value is written into the card's layout
     * height on each frame. Calling setLayoutParams with the changed params makes the card lay
     * itself out at the new height.
     */
    private ValueAnimator firstCardHeightAnimator(int start, int end) {
        ValueAnimator mAnimator = ValueAnimator.ofInt(start, end);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int mHeight = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = firstCard.getLayoutParams();
                layoutParams.height = mHeight;
                firstCard.setLayoutParams(layoutParams);
            }
        });
        return mAnimator;
    }

    private ValueAnimator secondCardHeightAnimator(int start, int end) {
        ValueAnimator mAnimator = ValueAnimator.ofInt(start, end);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int mHeight = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = secondCard.getLayoutParams();
                layoutParams.height = mHeight;
                secondCard.setLayoutParams(layoutParams);
            }
        });
        return mAnimator;
    }

    private ValueAnimator thirdCardHeightAnimator(int start, int end) {
        ValueAnimator mAnimator = ValueAnimator.ofInt(start, end);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int mHeight = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = thirdCard.getLayoutParams();
                layoutParams.height = mHeight;
                thirdCard.setLayoutParams(layoutParams);
            }
        });
        return mAnimator;
    }

    /**
     * Turns the arrow from 0 to the given angle around its own center over 250 ms. setFillAfter
     * keeps the final angle on screen after the animation ends, so the arrow does not snap back.
     */
    private void rotateFirstArrow(float degrees) {
        Animation rotate = new RotateAnimation(0f, degrees, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        rotate.setFillAfter(true);
        rotate.setDuration(250);
        firstArrow.startAnimation(rotate);
    }

    private void rotateSecondArrow(float degrees) {
        Animation rotate = new RotateAnimation(0f, degrees, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        rotate.setFillAfter(true);
        rotate.setDuration(250);
        secondArrow.startAnimation(rotate);
    }

    private void rotateThirdArrow(float degrees) {
        Animation rotate = new RotateAnimation(0f, degrees, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        rotate.setFillAfter(true);
        rotate.setDuration(250);
        thirdArrow.startAnimation(rotate);
    }

    private ImageView firstArrow;
    private ImageView secondArrow;
    private ImageView thirdArrow;
    private CardView firstCard;
    private CardView secondCard;
    private CardView thirdCard;

    /**
     * Registers a silent notification channel with the id "test_channel_02" at minimum importance,
     * with no sound, lights or vibration. NotificationChannel requires API 26, and the only caller
     * runs it on Android O and later. Any failure is swallowed, so the services are started
     * whether or not the channel exists.
     */
    private void createNotificationChannel() {
        try {

            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            CharSequence name = getString(R.string.channel_name);
            String description = getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_MIN;
            NotificationChannel mChannel = new NotificationChannel("test_channel_02", name, importance);
            mChannel.setDescription(description);
            mChannel.setShowBadge(true);
            // Pass null for Sound to make channel silent.
            mChannel.setSound(null, null);
            mChannel.enableLights(false);
            mChannel.setLightColor(android.graphics.Color.BLUE);
            mChannel.enableVibration(false);
            mChannel.setImportance(NotificationManager.IMPORTANCE_MIN);
            notificationManager.createNotificationChannel(mChannel);
        } catch (Exception e) {
        }
    }

    /**
     * Offers to lift or set a timed pause of the app lock. Each option index matches the duration
     * at the same index in times.
     */
    @TargetApi(21)
    private void showFreezeDialog() {
        // Durations in milliseconds, one per option: 3600000 ms is 60 × 60 × 1000, one hour, and
        // 43200000 ms is twelve hours. Index 0 is unused because option 0 re-enables the lock.
        final long[] times = new long[]{0, 3600000, 10800000, 21600000, 32400000, 43200000};

        final CharSequence[] options = new CharSequence[]{"Enable App Lock", "Disable for 1 hour", "Disable for 3 hour", "Disable for 6 hour", "Disable for 9 hour", "Disable for 12 hour"};


        android.app.AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= 21) {
            builder = new android.app.AlertDialog.Builder(SettingActivity.this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new android.app.AlertDialog.Builder(SettingActivity.this);
        }

        builder.setTitle("Set Time");

        builder.setItems(options, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                // Picking, say, "Disable for 3 hour" (which = 2) schedules the alarm for now plus
                // 10800000 ms. The handler then saves startApplock as false and isFrozen as true
                // and broadcasts stopSelfAction.
                if (which != 0) {

                    freezeUntil(System.currentTimeMillis() + times[which]);
                    prefsEditor.putBoolean("startApplock", false);
                    prefsEditor.putBoolean("isFrozen", true);
                    prefsEditor.commit();
                    sendBroadcast(new Intent(AppLockUtils.stopSelfAction));
                } else {

                    // The PendingIntent is built exactly as in freezeUntil, with the same request
                    // code 1 and the same receiver class, so it matches the pending freeze alarm.
                    // Cancelling it and the alarm stops a pending freeze from firing later.
                    Intent alarmIntent = new Intent(getApplicationContext(), AlarmReciever.class);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 1, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    pendingIntent.cancel();

                    AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
                    alarmManager.cancel(pendingIntent);

                    freezeTimeText.setText("App Lock Enabled");
                    prefsEditor.putBoolean("startApplock", true);
                    prefsEditor.putBoolean("isFrozen", false);
                    prefsEditor.commit();

                    // With accessibility enabled, the preferences and label are updated but no
                    // service is started here. Otherwise MyAppLockService is started; on Android O
                    // and later the channel is created first and MyNotiService also starts with
                    // "times" set to 1. A refreshListAction broadcast follows in both cases.
                    if(!accessibilityEnabled) {
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                            createNotificationChannel();
                            Intent intent = new Intent(getApplicationContext(), MyAppLockService.class);
                            startService(intent);

                            intent = new Intent(getApplicationContext(), MyNotiService.class);
                            intent.putExtra("times", 1);
                            startService(intent);

                        } else {
                            Intent intent = new Intent(getApplicationContext(), MyAppLockService.class);
                            startService(intent);
                        }
                        sendBroadcast(new Intent(AppLockUtils.refreshListAction));
                    }
                }
            }
        });

        android.app.AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Sets a one-shot RTC_WAKEUP alarm at the given wall-clock time in milliseconds, delivered to
     * AlarmReciever through request code 1. It then shows and saves the end time of the freeze.
     */
    public void freezeUntil(long time) {

        Intent alarmIntent = new Intent(getApplicationContext(), AlarmReciever.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 1, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);

        // The 12-hour pattern "hh:mm aa" keeps only the time of day, so a time of 15:05 is shown
        // as "03:05 PM" and a pause that ends the next day shows no date.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
        String frozenTime = sdf.format(new Date(time));

        freezeTimeText.setText("Disabled until " + frozenTime);
        prefsEditor.putString("frozenTime", frozenTime);
        prefsEditor.commit();
    }

    /**
     * Saves whether a locked app locks again immediately or only after the screen turns off. Each
     * choice updates the label, and the commit after the switch saves the flag.
     */
    private void showRelockDialog() {

        CharSequence[] options = new CharSequence[]{"Immediately", "After screen turns off"};

        android.app.AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= 21) {
            builder = new android.app.AlertDialog.Builder(SettingActivity.this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new android.app.AlertDialog.Builder(SettingActivity.this);
        }

        builder.setTitle("Re-Lock App");

        builder.setItems(options, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        prefsEditor.putBoolean("immediately", true);
                        immediatelyText.setText("Immediately");
                        break;

                    case 1:
                        prefsEditor.putBoolean("immediately", false);
                        immediatelyText.setText("After screen turns off");
                        break;
                }
                prefsEditor.commit();
            }
        });

        android.app.AlertDialog alert = builder.create();
        alert.show();
    }
}
