/*
 * Shows the hidden audio folders in a two-column grid and keeps them in step with the user's
 * Google Drive app data through a background sync pass. onResume calls startDriveAuth once an
 * earlier pass has succeeded. startDriveAuth builds the OAuth credential and hands over to
 * startCloudSync, which checks Play services, the chosen account and the network before it queues
 * CloudSyncTask. The task lists the cloud files, updates the stored upload limit and scans the
 * local hidden-music folder. Back on the UI thread it either fills the grid and starts the upload
 * service, or, when nothing is local, starts the download service for cloud audio. An optional
 * accelerometer listener runs a chosen action when the phone lies face down, and a delayed check
 * in onStop closes the vault screens when the app loses the foreground, a call is active or the
 * screen turns off.
 */
package applock.fingerprint.applock.fingerprint;

import android.accounts.AccountManager;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.support.v4.widget.ViewDragHelper;

import applock.fingerprint.R;
import applock.fingerprint.CloudServices.SyncServiceMusicsDownload;
import applock.fingerprint.CloudServices.SyncServiceMusicsUpload;
import applock.fingerprint.cloud.model.GridSpacingDecoration;
import applock.fingerprint.cloud.model.VideoInfo;
import applock.fingerprint.com.custompicturesgallery.HiddenMusicsDirectoryWiseActivityCloud;
import applock.fingerprint.com.helper.CloudSettings;
import applock.fingerprint.com.helper.FButton;
import applock.fingerprint.com.helper.FileUtils;
import applock.fingerprint.com.listener.ItemClickListener;
import applock.fingerprint.com.swipebacklayout.SwipeBackActivity;
import applock.fingerprint.myapplock.lockapps.AppLockUtils;
import applock.fingerprint.com.bg.processes.NetworkUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.google.api.services.drive.model.File;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity registers itself as the adapter's ItemClickListener in handleResult, so grid taps
 * arrive in onItemClick.
 */
public class ActivityCloudMusics extends SwipeBackActivity implements ItemClickListener {

    /**
     * Both fields are set to the newest instance in onCreate. onDestroy clears them when they
     * still point to that instance.
     */
    public static ActivityCloudMusics instance, activeInstance;

    /**
     * Two-column grid. handleResult gives it a new adapter after each successful pass that found
     * local folders, and sets the adapter to null when there are none.
     */
    FastScrollRecyclerView recyclerView;
    MusicFolderAdapter musicsAdapter;
    FButton addAudiosButton;
    TextView emptyMessageView;
    /**
     * Index into the reversed localItems of the folder last opened. It is set only when the click
     * animation ends.
     */
    int clickedPosition;
    NotificationManager notificationManager;
    /**
     * Starts looping in onCreate and keeps running until handleResult cancels and hides it after a
     * "done" pass.
     */
    private LottieAnimationView loadingAnimation;
    private ImageView noFilesImage;

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    public Drive driveService;
    public GoogleAccountCredential credential;
    /**
     * Scopes requested by the OAuth2 credential built in startDriveAuth. Both the account chooser
     * and the consent screen raised during a sync work against this set.
     */
    private static final String[] SCOPES = {DriveScopes.DRIVE_APPDATA, DriveScopes.DRIVE_FILE, DriveScopes.DRIVE};
    /**
     * One entry per local folder, in the order the grid shows them. onItemClick indexes this list.
     * Each sync pass builds its own list and swaps it in here on the UI thread.
     */
    ArrayList<VideoInfo> localItems = new ArrayList<>();
    ArrayList<VideoInfo> uploadItems = new ArrayList<>();
    ArrayList<VideoInfo> cloudItems = new ArrayList<>();


    View statusView;
    Dialog statusDialog;

    View syncView;
    Dialog syncDialog;

    boolean fromAlbum;
    PowerManager powerManager;
    TelephonyManager telephonyManager;

    /**
     * Taken from the "selectedPos" setting. 0 goes to the home screen, 1 launches the app stored
     * under "Package_Name", and 2 opens the address stored under "URL_Name". Any other value does
     * nothing.
     */
    public int faceDownAction;
    SensorManager sensorManager;
    Sensor accelerometer;
    /**
     * Latch that stops the face-down action from repeating while the phone stays face down.
     * onResume clears it.
     */
    boolean faceDownTriggered;
    String urlPref, storagePath;
    /**
     * A RESULT_OK for this request code is handed on unchanged to this activity's caller in
     * onActivityResult.
     */
    int pickerRequestCode = 900;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Each field is cleared only while it still refers to this object. A newer instance that
        // set itself in onCreate before this one was destroyed stays registered.
        if (instance == this) instance = null;
        if (activeInstance == this) activeInstance = null;
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        Log.e("xyz", "--------ActivityCloudMusics.java------------");


        super.onCreate(savedInstanceState);
        instance = this;



        // One editor serves the whole activity. Every write below goes through prefsEditor and is
        // saved with commit, which writes synchronously.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();

        setContentView(R.layout.activity_cloud_musics);
        // Only a drag that starts at the left edge begins the swipe-to-close gesture.
        getSwipeBackLayout().setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);



        noFilesImage = (ImageView) findViewById(R.id.ivNoFiles);
        noFilesImage.setVisibility(View.GONE);



// Progress Bar Animation

        loadingAnimation = (LottieAnimationView) findViewById(R.id.lottieAnimationView);
        loadingAnimation.setAnimation("load.json");
        loadingAnimation.loop(true);
        loadingAnimation.playAnimation();



        addAudiosButton = (FButton) findViewById(R.id.addAudios);
        // Opens the audio picker screen.
        addAudiosButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), ActivityCloudMusicsPicker.class);
                startActivity(intent);
            }
        });


        activeInstance = this;
        fromAlbum = getIntent().getBooleanExtra("fromAlbum", false);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Cloud Audios");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Root of external storage, read once when the activity is created.
        storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);


        // for grid spaces between item
        int horizontalSpaceWidth = (int) AppLockUtils.dpToPx(5.0F, this);
        int verticalSpaceHeight = (int) AppLockUtils.dpToPx(3.0F, this);
        recyclerView = (FastScrollRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        // The 5dp horizontal and 3dp vertical gaps are converted to pixels first and each passed
        // twice.
        recyclerView.addItemDecoration(new GridSpacingDecoration(horizontalSpaceWidth, verticalSpaceHeight, horizontalSpaceWidth, verticalSpaceHeight));


        emptyMessageView = (TextView) findViewById(R.id.textView2);
        emptyMessageView.setTypeface(AppUtils.typeface);


        try {


            // The face-down feature is set up only when the "faceDown" setting is on. A missing
            // "selectedPos" defaults to 0, the home-screen action.
            if (prefs.getBoolean("faceDown", false)) {
                faceDownAction = prefs.getInt("selectedPos", 0);


                sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
                // get(0) throws when the device lists no accelerometer. The empty catch below
                // swallows that, and no listener is registered here.
                accelerometer = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
                sensorManager.registerListener(faceDownListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);


            }
        } catch (Exception ex) {
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker's data is passed back unchanged to whoever
        // started this activity, and then this screen closes.
        if (requestCode == pickerRequestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();

        }
        // 1001 is the account chooser started in startCloudSync. The chooser can return without an
        // account name, and credential exists only after startDriveAuth, so both checks come
        // before the email is saved and the sync is retried.
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
            if (accountName != null && credential != null) {
                prefsEditor.putString("CloudEmail", accountName);
                prefsEditor.commit();
                credential.setSelectedAccountName(accountName);
                startCloudSync();
            }
        } else if (requestCode == 1003 && resultCode == RESULT_OK && credential != null) {
            startCloudSync();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private SensorEventListener faceDownListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            try {
                // values[2] is the acceleration along the axis out of the screen. It reads about
                // +9.8 m/s² when the phone lies face up and about -9.8 when it lies face down, so
                // the windows (9, 10) and (-10, -9) pick those two poses. A tilted phone falls
                // between the windows and does nothing.
                float yAxis = event.values[2];

                if (yAxis > 9 && yAxis < 10) {
                    // face up: nothing to do

                } else if (yAxis > -10 && yAxis < -9) {
                    // onResume sets faceDownTriggered back to false, so the action fires once
                    // per visit.
                    if (faceDownTriggered) return;
                    faceDownTriggered = true;

                    // The three ifs are independent, but faceDownAction holds one value, so at
                    // most one of them runs.
                    if (faceDownAction == 1) {


                        // The stored package name may be null. Any exception from launchApp is
                        // swallowed by the outer catch.
                        String packageName = prefs.getString("Package_Name", null);
                        AppUtils.launchApp(getApplicationContext(), getPackageManager(), packageName);

                    }
                    if (faceDownAction == 2) {

                        urlPref = prefs.getString("URL_Name", null);
                        // startActivity throws when no app can handle the address, and the catch
                        // below swallows that.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlPref));
                        startActivity(browserIntent);
                    }
                    if (faceDownAction == 0) {
                        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                        homeIntent.addCategory(Intent.CATEGORY_HOME);
                        // NEW_TASK is set so the launcher opens in its own task rather than on top
                        // of this activity's stack.
                        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(homeIntent);
                    }
                }

            } catch (Exception ignored) {
            }


        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    @Override
    public void onResume() {
        // The latch is reset before anything else, so the first face-down reading after each
        // return to this screen triggers the action again.
        faceDownTriggered = false;


        Log.e("popopopopopopopop", "------------onResume()-----------");
        try {

            // handleResult sets "CloudStatus" after a successful pass, so from then on every
            // resume starts a new auth-and-sync round. Exceptions are swallowed and the screen
            // stays as it is.
            if (prefs.getBoolean("CloudStatus", false))
                startDriveAuth();


        } catch (Exception e) {
        }

        try {
            if (sensorManager != null) {
                // The listener is registered again here because onStop removes it. The sensor is
                // therefore only read while the activity is started.
                sensorManager.registerListener(faceDownListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception ignored) {
        }


        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //respond to menu item selection
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow behaves like the back button.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        try {
            if (sensorManager != null) {
                // Unregistering here stops sensor updates while the activity is not visible.
                sensorManager.unregisterListener(faceDownListener);
            }
        } catch (Exception ignored) {
        }

        if (telephonyManager != null) {

            // A one-shot Timer. Its task runs once on the timer's own thread one second after
            // onStop and then cancels the timer.
            final Timer lockTimer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {

                    try {
                        // The check runs a second late. If the user has only moved to another
                        // screen of this app, the foreground package equals this package again and
                        // nothing is closed. An active call closes the screens whatever app is in
                        // front.
                        if (AppLockUtils.isCallActive(telephonyManager) || !AppLockUtils.getForegroundPackageCompat(getApplicationContext()).equals(getPackageName())) {


                            // close the vault screens
                            if (MainActivity.instance != null) {
                                MainActivity.instance.finish();
                            }

                            if (VaultMainActivityReal.instance != null) {
                                VaultMainActivityReal.instance.finish();
                            }

                            AppLockUtils.finishAllScreens(ActivityCloudMusics.this, false);
                        }
                        // This check is separate from the one above. When the app has left the
                        // foreground and the screen is also off, finishAllScreens runs twice,
                        // first with false and then with true.
                        if (!AppLockUtils.isScreenOn(powerManager)) {


                            // close the vault screens
                            if (MainActivity.instance != null) {
                                MainActivity.instance.finish();
                            }

                            if (VaultMainActivityReal.instance != null) {
                                VaultMainActivityReal.instance.finish();
                            }

                            AppLockUtils.finishAllScreens(ActivityCloudMusics.this, true);
                        }
                    } catch (Exception e) {
                        // Any exception is printed, and the timer is still cancelled below.
                        e.printStackTrace();
                    }
                    // Cancelling ends the timer thread once its single task has run.
                    lockTimer.cancel();
                }
            };


            lockTimer.schedule(timerTask, 1000);
        }


        super.onStop();
    }

    @Override
    public void onItemClick(View v, final int position) {

        // play click animation
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_view);
        // The folder screen opens only when the scale animation ends, so the tap feedback plays in
        // full first.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                clickedPosition = position;
                Intent intent = new Intent(getApplicationContext(), HiddenMusicsDirectoryWiseActivityCloud.class);
                // position is read against the localItems in place when the animation ends, which
                // is the reversed list the adapter shows.
                VideoInfo info = localItems.get(position);
                intent.putExtra("dirName", info.getDirName());
                intent.putExtra("directoryPath", info.getDirectoryPath() + "/" + info.getDirName());
                intent.putExtra("parentPath", info.getDirectoryPath());
                startActivity(intent);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.startAnimation(animation);

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }


    /**
     * Builds a map from each cloud file's name to its Drive id. When two files share a name, put
     * overwrites the earlier entry, so the id of the later file in the list wins. An empty list
     * gives an empty map. dataStore must be non-null because size() is called on it.
     */
    public HashMap<String, String> mapNamesToIds(List<com.google.api.services.drive.model.File> dataStore) {
        HashMap<String, String> names_ids = new HashMap<>();

        if (dataStore.size() > 0) {
            for (int i = 0; i < dataStore.size(); i++) {
                names_ids.put(dataStore.get(i).getName(), dataStore.get(i).getId());
            }
        }
        return names_ids;
    }

    /**
     * Each call inflates a new view and a new dialog and stores them in statusView and
     * statusDialog. Both sizes are in MB and printed through String.valueOf, so 3.5 shows as "3.5
     * MB" and 200.0 as "200.0 MB".
     */
    public void showSizeLimitDialog(double sizeUploaded, double sizeRemaining) {
        try {
            statusView = getLayoutInflater().inflate(R.layout.layout_status_size, null);
            statusDialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_NoActionBar);

            if (!statusDialog.isShowing()) {


                TextView textView1 = (TextView) statusView.findViewById(R.id.text1);
                TextView textView2 = (TextView) statusView.findViewById(R.id.text2);


                textView1.setText(getString(R.string.restriction_desc2) + " " + String.valueOf(sizeUploaded) + " MB");
                textView2.setText(getString(R.string.restriction_desc1) + " " + String.valueOf(sizeRemaining) + " MB");


                RelativeLayout button = (RelativeLayout) statusView.findViewById(R.id.button1);

                // Both buttons only dismiss the dialog. Neither of them changes the upload that
                // was held back.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        statusDialog.dismiss();
                    }
                });

                RelativeLayout no = (RelativeLayout) statusView.findViewById(R.id.button2);
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        statusDialog.dismiss();
                    }
                });


                statusDialog.setContentView(statusView);
                statusDialog.setCancelable(true);
                statusDialog.show();

                // The cancel listener is attached after show. A back press or an outside tap
                // dismisses the dialog just like the buttons do.
                statusDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        statusDialog.dismiss();
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shown while the upload or download service starts. Its single button only dismisses the
     * dialog and does not affect the service.
     */
    public void showSyncDialog() {
        try {
            syncView = getLayoutInflater().inflate(R.layout.layout_sync_running, null);
            syncDialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
            syncDialog.setCancelable(true);
            if (!syncDialog.isShowing()) {

                RelativeLayout button = (RelativeLayout) syncView.findViewById(R.id.button1);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        syncDialog.dismiss();
                    }
                });

                syncDialog.setContentView(syncView);
                syncDialog.setCancelable(true);
                syncDialog.show();

                syncDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        syncDialog.dismiss();
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Recomputes the upload allowance in MB from the cloud listing and stores it as a string under
     * defaultUploadedKey. A non-empty listing is handled only while the user is not yet marked
     * authenticated. An empty listing stores the plan's full figure. Any exception resets the
     * value to cloud_limit_in_mb.
     */
    public void updateCloudLimit(List<com.google.api.services.drive.model.File> dataStore) {

        try {
            if (dataStore != null && dataStore.size() > 0) {
                // handleResult sets driveUserAuthenticatedKey after the first successful pass, so
                // later non-empty listings leave the stored value alone.
                if (!prefs.getBoolean(CloudSettings.driveUserAuthenticatedKey, false) && dataStore.size() > 0) {
                    long lenghtBytes = 0;


                    for (int i = 0; i < dataStore.size(); i++) {
                        // getSize is the byte size Drive reports for each file. They are summed
                        // into one long.
                        lenghtBytes += dataStore.get(i).getSize();
                        Log.e("SizeAbstractionProblem", "calculated + lenghtBytes------| " + lenghtBytes);
                    }

                    // Bytes become KB and then MB by dividing by 1024 twice. For example,
                    // 524,288,000 bytes gives 512,000 KB and then 500.0 MB.
                    double lengthInKB = lenghtBytes / 1024.0;
                    Log.e("SizeAbstractionProblem", "END with lenghtInKB-----------------| " + lengthInKB);
                    double lengthInMB = lengthInKB / 1024.0;
                    Log.e("SizeAbstractionProblem", "END with lengthInMB-----------------| " + lengthInMB);

                    // This branch is taken when a plan id other than no_purchase is stored. The
                    // stored allowance is raised only when usage already exceeds it.
                    if (!prefs.getString(CloudSettings.purchasePlanIdKey, getResources().getString(R.string.no_purchase)).equals(getResources().getString(R.string.no_purchase))) {
                        // If the stored value is not an integer, parseInt throws a
                        // NumberFormatException, and the catch at the end resets the value to
                        // cloud_limit_in_mb.
                        int default_value = Integer.parseInt(prefs.getString(CloudSettings.defaultUploadedKey, getResources().getString(R.string.cloud_limit_in_mb)));
                        Log.e("SizeAbstractionProblem", "But CloudLimitDefault already is-----------------| " + default_value);
                        if (lengthInMB > (double) default_value) {
                            Log.e("SizeAbstractionProblem", "lengthInMB================  " + lengthInMB);
                            // The new allowance is rounded usage plus the base cloud_limit_in_mb.
                            // For example, 512.6 MB used gives 513 plus that base.
                            int roundFigerValue = (int) Math.round(lengthInMB) + Integer.parseInt(getString(R.string.cloud_limit_in_mb));
                            Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundFigerValue);
                            prefsEditor.putString(CloudSettings.defaultUploadedKey, String.valueOf(roundFigerValue));

                            prefsEditor.commit();
                            Log.e("SizeAbstractionProblem", "Now default base------| " + String.valueOf(roundFigerValue));
                        }
                    } else {

                        // Math.round rounds half up to the nearest whole MB before each plan
                        // figure below subtracts it.
                        int roundFigerValue = (int) Math.round(lengthInMB);

                        if (prefs.getString(CloudSettings.purchasePlanIdKey, getResources().getString(R.string.no_purchase)).equals(getResources().getString(R.string.plan_1_sku))) {

                            Log.e("SizeAbstractionProblem", "lengthInMB================  " + lengthInMB);
                            // For example, 300.4 MB used rounds to 300, and 1024 - 300 stores 724.
                            roundFigerValue = 1024 - roundFigerValue;
                            Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundFigerValue);
                            prefsEditor.putString(CloudSettings.defaultUploadedKey, String.valueOf(roundFigerValue));
                            prefsEditor.commit();
                        } else if (prefs.getString(CloudSettings.purchasePlanIdKey, getResources().getString(R.string.no_purchase)).equals(getResources().getString(R.string.plan_2_sku))) {


                            Log.e("SizeAbstractionProblem", "lengthInMB================  " + lengthInMB);
                            // The same subtraction with 3072. For example, 300 MB used leaves
                            // 2772.
                            roundFigerValue = 3072 - roundFigerValue;
                            Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundFigerValue);
                            prefsEditor.putString(CloudSettings.defaultUploadedKey, String.valueOf(roundFigerValue));
                            prefsEditor.commit();


                        } else if (prefs.getString(CloudSettings.purchasePlanIdKey, getResources().getString(R.string.no_purchase)).equals(getResources().getString(R.string.plan_3_sku))) {


                            Log.e("SizeAbstractionProblem", "lengthInMB================  " + lengthInMB);
                            // The same subtraction with 5020.
                            roundFigerValue = 5020 - roundFigerValue;
                            Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundFigerValue);
                            prefsEditor.putString(CloudSettings.defaultUploadedKey, String.valueOf(roundFigerValue));
                            prefsEditor.commit();


                        } else if (prefs.getString(CloudSettings.purchasePlanIdKey, getResources().getString(R.string.no_purchase)).equals(getResources().getString(R.string.plan_4_sku))) {


                            Log.e("SizeAbstractionProblem", "lengthInMB================  " + lengthInMB);
                            // The same subtraction with 7168.
                            roundFigerValue = 7168 - roundFigerValue;
                            Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundFigerValue);
                            prefsEditor.putString(CloudSettings.defaultUploadedKey, String.valueOf(roundFigerValue));
                            prefsEditor.commit();


                        } else if (prefs.getString(CloudSettings.purchasePlanIdKey, getResources().getString(R.string.no_purchase)).equals(getResources().getString(R.string.plan_5_sku))) {


                            Log.e("SizeAbstractionProblem", "lengthInMB================  " + lengthInMB);
                            // The same subtraction with 10240.
                            roundFigerValue = 10240 - roundFigerValue;
                            Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundFigerValue);
                            prefsEditor.putString(CloudSettings.defaultUploadedKey, String.valueOf(roundFigerValue));
                            prefsEditor.commit();


                        }
                    }

                }
            } else if (dataStore != null && dataStore.size() == 0) {


                // With no files in the cloud, usage is 0, so each plan simply stores its full
                // figure, for example 1024 for plan_1_sku.
                if (prefs.getString(CloudSettings.purchasePlanIdKey, getResources().getString(R.string.no_purchase)).equals(getResources().getString(R.string.plan_1_sku))) {
                    double lengthInMB = 0;
                    int roundFigerValue = 1024 - (int) lengthInMB;
                    Log.e("SizeAbstractionProblem", "lengthInMB================  " + lengthInMB);
                    Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundFigerValue);
                    prefsEditor.putString(CloudSettings.defaultUploadedKey, String.valueOf(roundFigerValue));
                    prefsEditor.commit();
                } else if (prefs.getString(CloudSettings.purchasePlanIdKey, getResources().getString(R.string.no_purchase)).equals(getResources().getString(R.string.plan_2_sku))) {
                    double lengthInMB = 0;
                    int roundFigerValue = 3072 - (int) lengthInMB;
                    Log.e("SizeAbstractionProblem", "lengthInMB================  " + lengthInMB);
                    Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundFigerValue);
                    prefsEditor.putString(CloudSettings.defaultUploadedKey, String.valueOf(roundFigerValue));
                    prefsEditor.commit();


                } else if (prefs.getString(CloudSettings.purchasePlanIdKey, getResources().getString(R.string.no_purchase)).equals(getResources().getString(R.string.plan_3_sku))) {
                    double lengthInMB = 0;
                    int roundFigerValue = 5020 - (int) lengthInMB;
                    Log.e("SizeAbstractionProblem", "lengthInMB================  " + lengthInMB);
                    Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundFigerValue);
                    prefsEditor.putString(CloudSettings.defaultUploadedKey, String.valueOf(roundFigerValue));
                    prefsEditor.commit();


                } else if (prefs.getString(CloudSettings.purchasePlanIdKey, getResources().getString(R.string.no_purchase)).equals(getResources().getString(R.string.plan_4_sku))) {
                    double lengthInMB = 0;
                    int roundFigerValue = 7168 - (int) lengthInMB;
                    Log.e("SizeAbstractionProblem", "lengthInMB================  " + lengthInMB);
                    Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundFigerValue);
                    prefsEditor.putString(CloudSettings.defaultUploadedKey, String.valueOf(roundFigerValue));
                    prefsEditor.commit();


                } else if (prefs.getString(CloudSettings.purchasePlanIdKey, getResources().getString(R.string.no_purchase)).equals(getResources().getString(R.string.plan_5_sku))) {
                    double lengthInMB = 0;
                    int roundFigerValue = 10240 - (int) lengthInMB;
                    Log.e("SizeAbstractionProblem", "lengthInMB================  " + lengthInMB);
                    Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundFigerValue);
                    prefsEditor.putString(CloudSettings.defaultUploadedKey, String.valueOf(roundFigerValue));
                    prefsEditor.commit();


                }


            }

            // This commit covers the paths above that wrote nothing, so it saves nothing new on
            // them.
            prefsEditor.commit();
        } catch (Exception e) {
            // Any failure in the steps above falls back to the base cloud_limit_in_mb as the
            // allowance.
            prefsEditor.putString(CloudSettings.defaultUploadedKey, getString(R.string.cloud_limit_in_mb));
            prefsEditor.commit();
            Log.e("SizeAbstractionProblem", "sizeAbstraction Exeptions------| " + e);
        }

    }

    public void startDriveAuth() {

        try {
            // The account comes from the saved "CloudEmail". ExponentialBackOff makes the
            // credential retry token requests with growing delays. An exception while building the
            // credential skips the sync silently.
            credential = GoogleAccountCredential.usingOAuth2(this, Arrays.asList(SCOPES)).setSelectedAccountName(prefs.getString("CloudEmail", "")).setBackOff(new ExponentialBackOff());
            Log.e("csssss", "status User auth email---------- " + prefs.getString("CloudEmail", ""));


            startCloudSync();
        } catch (Exception e) {
        }

    }

    /**
     * Exactly one path runs. Missing Play services get a prompt, a missing account opens the
     * chooser, and otherwise a pass is queued if the network is up. credential must already be
     * built by startDriveAuth, because it is dereferenced in the second check.
     */
    public void startCloudSync() {


        if (!CloudSettings.isPlayServicesAvailable(this)) {
            // No sync is attempted in this case. The user is only prompted about Play services.
            CloudSettings.checkPlayServices(this);
        } else if (credential.getSelectedAccountName() == null) {

            Log.e("csssss", "getSelectedAccountName----------------------| " + prefs.getString("CloudEmail", ""));

            try {
                // The chosen account returns through onActivityResult with request 1001, which
                // saves it and calls this method again.
                startActivityForResult(credential.newChooseAccountIntent(), 1001);
            } catch (Exception e) {
            }

        } else {

            if (NetworkUtils.isNetworkConnected(getApplicationContext())) {

                // SERIAL_EXECUTOR runs queued passes one after another, so two quick resumes never
                // scan and upload at the same time.
                new CloudSyncTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

            } else {
                Toast.makeText(this, "Please Check your internet connection", Toast.LENGTH_LONG).show();
            }


        }
    }


    /**
     * Queues a pass straight away, without the Play services, account or network checks of
     * startCloudSync. credential must already be set.
     */
    public void startSyncTask() {
        new CloudSyncTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }


    /**
     * Returns the cloud file names in listing order, keeping duplicates. An empty list gives an
     * empty result.
     */
    public ArrayList<String> getFileNames(List<com.google.api.services.drive.model.File> dataStore) {
        ArrayList<String> names = new ArrayList<>();


        if (dataStore.size() > 0) {


            for (int i = 0; i < dataStore.size(); i++) {
                names.add(dataStore.get(i).getName());

            }
        }
        return names;
    }

    /**
     * Rescans the hidden-music folder and maps each bare file name to its absolute path. When two
     * folders hold files with the same name, the one scanned later replaces the earlier entry.
     */
    public HashMap<String, String> mapLocalFilePaths() {
        FileUtils.foundFiles.clear();
        HashMap<String, String> paths = new HashMap<>();
        ArrayList<java.io.File> localFiles = FileUtils.collectFiles(new java.io.File(FileUtils.getHiddenMusicsPath(this)));
        if (localFiles != null && localFiles.size() > 0) {
            for (int i = 0; i < localFiles.size(); i++) {
                paths.put(localFiles.get(i).getName(), localFiles.get(i).getAbsolutePath());
            }
        }
        return paths;
    }

    /**
     * One sync pass. The Drive work and the local scan run in the background, and the grid update
     * and the service starts run on the UI thread. The result string is either "done" or "error",
     * and handleResult branches on it.
     */
    private class CloudSyncTask extends AsyncTask<String, String, String> {

        // Each pass fills its own lists. The activity's localItems is replaced on the UI thread
        // when the pass ends.
        private final ArrayList<VideoInfo> localItems = new ArrayList<>();
        private final ArrayList<VideoInfo> uploadItems = new ArrayList<>();
        private final ArrayList<VideoInfo> cloudItems = new ArrayList<>();

        @Override
        protected void onPostExecute(String s) {
            handleResult(s);
        }

        @Override
        protected void onProgressUpdate(String... values) {
            onProgress(values);
        }

        @Override
        protected void onPreExecute() {

            // The lists are emptied on the UI thread before the background step begins, so a pass
            // never starts with leftovers.
            localItems.clear();
            uploadItems.clear();
            cloudItems.clear();

        }

        @Override
        protected String doInBackground(String... params) {

            // Runs on the executor's worker thread, so nothing in fetchCloudFiles may touch views
            // directly.
            return fetchCloudFiles(params);
        }

        protected void onProgress(String[] params) {


        }

        protected String fetchCloudFiles(String[] params) {


            try {
                Log.e("cssss", "Exceution Starts-------------- ");
                HttpTransport transport = AndroidHttp.newCompatibleTransport();
                JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();

                // A new Drive client is built on every pass from the current credential. The root
                // URL can be overridden through the "drive.root.url" system property.
                driveService = new Drive.Builder(transport, jsonFactory, credential).setRootUrl(System.getProperty("drive.root.url", Drive.DEFAULT_ROOT_URL)).setApplicationName(getResources().getString(R.string.app_name)).build();
                List<com.google.api.services.drive.model.File> dataStore = CloudSettings.listAppDataFiles(driveService);


                ArrayList<String> localParentsPath = new ArrayList<>();


                try {

                    // Inner exceptions are swallowed so that a failed limit update does not stop
                    // the scan.
                    updateCloudLimit(dataStore);


                } catch (Exception e) {
                }
                HashMap<String, String> names_ids = mapNamesToIds(dataStore); // cloud file names to ids
                String rootPath = FileUtils.getHiddenMusicsPath(ActivityCloudMusics.this);
                // The shared FileUtils.foundFiles is cleared right before collectFiles runs. Keep
                // this order wherever the scan is repeated.
                FileUtils.foundFiles.clear();
                ArrayList<java.io.File> existFilesList = FileUtils.collectFiles(new java.io.File(rootPath)); // for local Files
                FileUtils.listSubdirectories(rootPath);
                mapLocalFilePaths();
                ArrayList<String> onlineNames = getFileNames(dataStore);


                Log.e("cssss", "existFilesList.size()---------/ " + existFilesList.size());


                // The upload path is taken when at least one local file exists. The cloud-download
                // path further down is taken only when there are none.
                if (existFilesList != null && existFilesList.size() > 0) {

                    VideoInfo info;
                    localItems.clear();
                    for (int i = 0; i < existFilesList.size(); i++) {
                        // Every file is uploaded. The first file scanned in a folder also stands
                        // for the whole folder in the grid.
                        boolean newFolder = !localParentsPath.contains(existFilesList.get(i).getParent());
                        // The parent is appended on every turn of the loop, so the list holds
                        // repeats. Only its contains check matters.
                        localParentsPath.add(existFilesList.get(i).getParent());
                        info = new VideoInfo();
                        info.setTitle(existFilesList.get(i).getName());
                        info.setDirName(new java.io.File(existFilesList.get(i).getParent()).getName());  //dirName
                        Log.e("0tsyh", "name------- " + existFilesList.get(i).getName());
                        info.setCloudId("");
                        // The size is stored as a byte count in string form. handleResult turns it
                        // back into a number with Long.parseLong to total what still needs
                        // uploading.
                        info.setSize(String.valueOf(existFilesList.get(i).length()));
                        info.setMimeType("audio/*");
                        info.setSelected(false);
                        info.setLocal(true);


                        info.setPath(existFilesList.get(i).getAbsolutePath()); //imagePath
                        Log.e("0tsyh", "path------- " + existFilesList.get(i).getAbsolutePath());
                        info.setDirectoryPath(existFilesList.get(i).getParent()); //directoryPath
                        Log.e("0tsyh", "parentPath- " + existFilesList.get(i).getParent());


                        // A file counts as uploaded when any cloud file has the same name,
                        // whatever folder it is in. For example, Rock/a.mp3 and Jazz/a.mp3 are
                        // both marked uploaded once one a.mp3 exists in the cloud.
                        if (onlineNames.contains(existFilesList.get(i).getName())) {

                            info.setUploaded(true);

                        } else {
                            info.setUploaded(false);
                        }

                        try {
                            // When several cloud files share this name, the id is the one
                            // mapNamesToIds kept, which is the later file in the listing.
                            if (names_ids.containsKey(existFilesList.get(i).getName())) {
                                info.setCloudId(names_ids.get(existFilesList.get(i).getName()));
                            }

                        } catch (Exception e) {
                        }
                        info.setFromCloud(false);

                        Log.e("cssss", "---------++++-------------| " + existFilesList.get(i).getName());
                        if (newFolder) localItems.add(info);
                        uploadItems.add(info);




                    }
                } else { // no local audio files: collect the cloud ones
                    VideoInfo info;
                    Log.e("cssss", "else 2  ---------/ " + localItems.size());

                    // Only cloud files whose MIME type contains "audio" are collected. For
                    // example, "audio/mpeg" is kept and "image/jpeg" is skipped. A file with no
                    // MIME type makes contains throw, and the pass ends as "error".
                    if (dataStore != null && dataStore.size() > 0) {
                        cloudItems.clear();
                        for (int i = 0; i < dataStore.size(); i++) {

                            if (dataStore.get(i).getMimeType().contains("audio")) {
                                info = new VideoInfo();
                                info.setTitle(dataStore.get(i).getName());
                                info.setCloudId(dataStore.get(i).getId());
                                info.setSize(String.valueOf(dataStore.get(i).getSize()));
                                info.setMimeType("audio/*");
                                info.setSelected(false);
                                info.setLocal(false);
                                info.setPath("");
                                info.setUploaded(true);
                                info.setFromCloud(true);
                                info.setDirName("Cloud Audios");
                                // This path matches the "downloadPath" that handleResult gives the
                                // download service, so the grid and the files on disk agree on the
                                // folder.
                                info.setDirectoryPath(FileUtils.getHiddenMusicsPath(ActivityCloudMusics.this) + "/Cloud Audios");

                                cloudItems.add(info);
                            }

                        }
                    }

                }

                Log.e("cssss", "driveList.size() ---------/ " + localItems.size());


            } catch (Throwable error) {
                if (error != null) {

                    if (error instanceof GooglePlayServicesAvailabilityIOException) {


                        // Passes the Play services status code on so that CloudSettings can show
                        // the matching dialog.
                        CloudSettings.showErrorDialog(ActivityCloudMusics.this, ((GooglePlayServicesAvailabilityIOException) error).getConnectionStatusCode());
                    } else if (error instanceof UserRecoverableAuthIOException) {
                        Log.e("cssss", "11C Authorization requesting------ ");

                        // Opens Google's consent screen. Its result comes back with request 1003,
                        // and onActivityResult restarts the sync.
                        startActivityForResult(((UserRecoverableAuthIOException) error).getIntent(), 1003);


                    } else {
                        Log.e("cssss", "22 errorTrace--- " + error.getMessage());
                    }

                }


                // On "error", handleResult changes nothing, so the grid and the loading animation
                // stay as they were.
                return "error";

            }

            return "done";

        }


        protected void handleResult(String s) {

            if (s.equals("error")) {


            } else if (s.equals("done")) {


                // These values are saved only after a full pass succeeds. CloudStatus makes
                // onResume sync again, and driveUserAuthenticatedKey keeps updateCloudLimit from
                // recomputing for non-empty listings.
                prefsEditor.putString("CloudEmail", credential.getSelectedAccountName());
                prefsEditor.putBoolean("CloudStatus", true);
                prefsEditor.putBoolean(CloudSettings.driveUserAuthenticatedKey, true);
                prefsEditor.commit();

                if (localItems.size() > 0) {
                    emptyMessageView.setVisibility(View.GONE);
                    noFilesImage.setVisibility(View.GONE);

                    if (loadingAnimation != null) {
                        loadingAnimation.clearAnimation();
                        loadingAnimation.cancelAnimation();
                        loadingAnimation.setVisibility(View.GONE);
                    }
                    // The list is reversed so that the folder scanned last appears first in the
                    // grid.
                    Collections.reverse(localItems);
                    // The pass's list replaces the activity's list, which onItemClick reads.
                    ActivityCloudMusics.this.localItems = localItems;
                    musicsAdapter = new MusicFolderAdapter(ActivityCloudMusics.this, ActivityCloudMusics.this, localItems);
                    musicsAdapter.setListener(ActivityCloudMusics.this);
                    recyclerView.setAdapter(musicsAdapter);

                    boolean needDialog = false;
                    long sizeOfAllSelectedFiles = 0;

                    try {
                        // While a folder upload is already marked in progress, the grid is still
                        // refreshed, but the size check and the service start are skipped.
                        if (CloudSettings.folderUploading) {
                            return;
                        }


                        // Only files not yet matched by name in the cloud count toward the size
                        // check.
                        for (int i = 0; i < uploadItems.size(); i++) {
                            if (!uploadItems.get(i).isUploaded()) {


                                sizeOfAllSelectedFiles += Long.parseLong(uploadItems.get(i).getSize());
                                Log.e("cssss", "--------- + lenghtOfFile--------------| " + sizeOfAllSelectedFiles);

                                needDialog = true;
                            }
                        }


                        Log.e("cssss", "--------lenghtOfFile Total--------------| " + sizeOfAllSelectedFiles);


                        // Bytes become MB by dividing by 1024 twice. For example, files of
                        // 1,048,576, 2,097,152 and 524,288 bytes total 3,670,016 bytes, which is
                        // 3584 KB and 3.5 MB.
                        double lengthOfFileKB = sizeOfAllSelectedFiles / 1024.0;
                        Log.e("cssss", "--------lengthOfFileKB--------------| " + lengthOfFileKB);
                        double lengthOfFileMB = lengthOfFileKB / 1024.0;


                        Log.e("cssss", "--------lengthOfFileMB--------------| " + lengthOfFileMB);


                        // When the pending MB exceed what CloudSettings allows, the limit dialog
                        // is shown with the remaining MB and no upload starts.
                        if (!CloudSettings.canUpload(ActivityCloudMusics.this, lengthOfFileMB)) {


                            showSizeLimitDialog(lengthOfFileMB, CloudSettings.getRemainingSpaceMb(ActivityCloudMusics.this));

                            return;
                        }


                    } catch (Exception tex) {
                        Log.e("cssss", "--------ts Exceptions--------------| " + tex.getMessage());
                        return;
                    }
                    try {
                        Log.e("cssss", "--------SyncServicePicturesUpload start-----------------");
                        Log.e("cssss", "//--------needDialog--------------| " + needDialog);

                        if (needDialog) {
                            showSyncDialog();
                        }
                        // On Android 8.0 and later, the channel is created and
                        // UploadDownloadSetupService is started first. The upload service is
                        // started 5200 ms later.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Log.e("OREOData", "createchannel()--------------| ");
                            ActivityCloudMusics.this.createNotificationChannel();

                            Intent intent = new Intent(getBaseContext(), UploadDownloadSetupService.class);
                            intent.putExtra("times", 1);
                            startService(intent);

                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(ActivityCloudMusics.this, SyncServiceMusicsUpload.class);
                                    // The whole uploadItems list goes to the service,
                                    // already-uploaded files included, as a Serializable extra.
                                    // Every VideoInfo in it must therefore be serializable.
                                    intent.putExtra("fromCloudFiles", uploadItems);
                                    startService(intent);

                                }
                            }, 5200);
                        } else {
                            Intent intent = new Intent(ActivityCloudMusics.this, SyncServiceMusicsUpload.class);
                            intent.putExtra("fromCloudFiles", uploadItems);
                            startService(intent);

                        }


                    } catch (Exception e) {

                    }


                } else {
                    // This branch runs when no local folders were found. The grid is cleared and
                    // the empty image shown, and the cloud files found are then downloaded.
                    emptyMessageView.setText("No Hidden Cloud Audios Found!");
                    ActivityCloudMusics.this.localItems = localItems;
                    recyclerView.setAdapter(null);
                    noFilesImage.setVisibility(View.VISIBLE);

                    if (loadingAnimation != null) {
                        loadingAnimation.clearAnimation();
                        loadingAnimation.cancelAnimation();
                        loadingAnimation.setVisibility(View.GONE);
                    }
                    // The download starts only when the listing held audio files.
                    if (cloudItems.size() > 0) {
                        showSyncDialog();
                        try {
                            if (Build.VERSION.SDK_INT >= 26) {
                                Log.e("OREOData", "createchannel()--------------| ");
                                ActivityCloudMusics.this.createNotificationChannel();

                                Intent intent = new Intent(getBaseContext(), UploadDownloadSetupService.class);
                                intent.putExtra("times", 1);
                                startService(intent);

                                final Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        Log.e("cssss", "Some pictures dwonloading from Google drive---------/ ");
                                        Intent intent = new Intent(ActivityCloudMusics.this, SyncServiceMusicsDownload.class);
                                        intent.putExtra("fromCloudFiles", cloudItems);
                                        // Files are saved into the "Cloud Audios" folder under the
                                        // hidden-music path, the same folder each cloud item
                                        // recorded as its directoryPath.
                                        intent.putExtra("downloadPath", FileUtils.getHiddenMusicsPath(ActivityCloudMusics.this) + "/Cloud Audios");
                                        startService(intent);

                                    }
                                }, 5200);
                            } else {
                                Log.e("cssss", "Some pictures dwonloading from Google drive---------/ ");
                                Intent intent = new Intent(ActivityCloudMusics.this, SyncServiceMusicsDownload.class);
                                intent.putExtra("fromCloudFiles", cloudItems);
                                intent.putExtra("downloadPath", FileUtils.getHiddenMusicsPath(ActivityCloudMusics.this) + "/Cloud Audios");
                                startService(intent);
                            }


                        } catch (Exception e) {

                        }

                    }


                }
            }


        }
    }

    /**
     * Registers the minimal-importance channel "test_channel_02", with no sound, no vibration and
     * no lights. It is only called under the Android 8.0 checks in handleResult, because
     * NotificationChannel needs API 26. Creating it again with the same id does not add a second
     * channel. Any exception is swallowed.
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
            mChannel.setSound(null, null);
            mChannel.enableLights(false);
            mChannel.setLightColor(Color.BLUE);
            mChannel.enableVibration(false);
            mChannel.setImportance(NotificationManager.IMPORTANCE_MIN);
            notificationManager.createNotificationChannel(mChannel);
            Log.e("OREOData", "Channel Created Successfully--------------| ");
        } catch (Exception e) {
        }
    }


}
