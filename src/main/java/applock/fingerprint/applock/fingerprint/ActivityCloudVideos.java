/*
 * Shows the vault's cloud video folders as a two-column grid and keeps them in step with the app's
 * Google Drive storage. On each resume with cloud sync turned on, it builds an OAuth credential
 * and checks Play services, the account and the network. It then queues a background pass that
 * lists Drive files, recalculates the stored quota and matches local files to Drive names. When
 * local files exist, each folder gets one grid entry and every local file goes to an upload
 * service; when none exist, the Drive videos go to a download service. A face-down accelerometer
 * gesture and a delayed check in onStop take the user out of the vault screens.
 */
package applock.fingerprint.applock.fingerprint;

import android.accounts.AccountManager;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

import applock.fingerprint.CloudServices.SyncServiceVideoDownload;
import applock.fingerprint.CloudServices.SyncServiceVideosUpload;
import applock.fingerprint.R;
import applock.fingerprint.com.custompicturesgallery.HiddenVideosDirectoryWiseActivity;
import applock.fingerprint.com.custompicturesgallery.MediaUtils;
import applock.fingerprint.com.helper.CloudSettings;
import applock.fingerprint.com.helper.FButton;
import applock.fingerprint.com.helper.FileUtils;
import applock.fingerprint.com.listener.ItemClickListener;
import applock.fingerprint.com.swipebacklayout.SwipeBackActivity;
import applock.fingerprint.model.AppLockProfile;
import applock.fingerprint.myapplock.lockapps.AppLockUtils;
import applock.fingerprint.cloud.model.GridSpacingDecoration;

import com.airbnb.lottie.LottieAnimationView;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.drive.Drive;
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
 * Holds the sync state shared by several methods: the credential and Drive client are fields used
 * by the resume path, onActivityResult and the background task, and onItemClick reads the item
 * list later.
 */
public class ActivityCloudVideos extends SwipeBackActivity implements ItemClickListener {

    /**
     * Both static references point at this activity once onCreate has run, so other classes can
     * reach it; each holds whichever instance was created last.
     */
    public static ActivityCloudVideos instance;
    public static ActivityCloudVideos hostInstance;

    /**
     * Default shared preferences hold the sync flags (CloudStatus, CloudEmail, the authenticated
     * key), the quota string under CloudSettings.defaultUploadedKey and the face-down settings;
     * every write here uses commit, which is synchronous.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    private LottieAnimationView loadingAnimation;
    FastScrollRecyclerView recyclerView;
    VideoFolderAdapter videoAdapter;
    android.app.NotificationManager notificationManager;


    int itemCount = 0;
    String savedUrl;

    /**
     * Source list for the grid. A finished sync pass replaces this reference with its own reversed
     * list, so positions passed to onItemClick match what the adapter shows.
     */
    ArrayList<AppLockProfile> localVideoItems = new ArrayList<AppLockProfile>();
    ArrayList<AppLockProfile> uploadVideoItems = new ArrayList<AppLockProfile>();
    ArrayList<AppLockProfile> downloadVideoItems = new ArrayList<AppLockProfile>();
    private ImageView noFilesImage;
    FButton addVideosButton;
    public Drive driveService;
    public GoogleAccountCredential credential;
    /**
     * Three Drive OAuth scopes, requested together through GoogleAccountCredential.usingOAuth2 in
     * initCredentialAndSync.
     */
    private static final String[] DRIVE_SCOPES = {"https://www.googleapis.com/auth/drive.appdata",
            "https://www.googleapis.com/auth/drive.file", "https://www.googleapis.com/auth/drive"};
    TextView emptyMessageView;

    Dialog statusDialog;
    View statusDialogView;

    Dialog syncDialog;
    View syncDialogView;

    SensorManager sensorManager;
    Sensor motionSensor;
    /**
     * Action for the face-down gesture, read from selectedPos: 0 opens the home screen, 1 launches
     * the stored package and 2 opens the stored URL; any other value does nothing.
     */
    public int faceDownAction;


    /**
     * Read from the fromAlbum intent extra, false when the extra is absent.
     */
    boolean fromAlbum;
    String externalStoragePath;
    String currentPath;
    PowerManager powerManager;
    TelephonyManager telephonyManager;

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("xyz","--------ActivityCloudVideos.java------------");
        super.onCreate(savedInstanceState);

        // hostInstance is set before the layout is inflated and instance only after the add button
        // is wired; by the end of onCreate both point at this activity.
        hostInstance = ActivityCloudVideos.this;

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();

        // Taken from the launching intent; it is null when the extra is missing.
        currentPath = getIntent().getStringExtra("currentPath");

        setContentView(R.layout.activity_cloud_videos);

        // Only a drag that starts at the left edge swipes the activity away.
        getSwipeBackLayout().setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);

        noFilesImage = (ImageView) findViewById(R.id.ivNoFiles);
        noFilesImage.setVisibility(View.GONE);

        loadingAnimation = (LottieAnimationView) findViewById(R.id.lottieAnimationView);
        loadingAnimation.setAnimation("load.json");
        loadingAnimation.loop(true);
        loadingAnimation.playAnimation();


        addVideosButton = findViewById(R.id.addVideos);
        addVideosButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), ActivityCloudVideoPicker.class);
                startActivity(intent);
            }
        });

        instance = ActivityCloudVideos.this;
        fromAlbum = getIntent().getBooleanExtra("fromAlbum", false);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Cloud Videos");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // show back button

        externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(getApplicationContext().TELEPHONY_SERVICE);


        recyclerView = (FastScrollRecyclerView) findViewById(R.id.recyclerView);
        // Two columns; the decoration gets 5 dp on the left and right and 3 dp on the top and
        // bottom, converted to pixels for this display.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        int spacing = MediaUtils.dpToPx(this, 5);
        int verticalSpacing = MediaUtils.dpToPx(this, 3);
        recyclerView.addItemDecoration(new GridSpacingDecoration(spacing, verticalSpacing, spacing, verticalSpacing));

        emptyMessageView = (TextView) findViewById(R.id.textView2);
        emptyMessageView.setTypeface(AppUtils.typeface);

        // Face-down detection is set up only when the faceDown preference is true. It uses the
        // first accelerometer in the list, and any failure, such as a device with none, is
        // swallowed, so the screen then runs without the gesture.
        try {
            if (prefs.getBoolean("faceDown", false) == true) {
                faceDownAction = prefs.getInt("selectedPos", 0);
                sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                motionSensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
                sensorManager.registerListener(faceDownListener, motionSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception ce) {
        }

        Log.e("csssss", "status User auth---------- " + prefs.getBoolean("CloudStatus", false));
    }

    @Override
    public void onResume() {
        // Cleared on each resume, so the face-down action can fire once more during this visit.
        actionTriggered = false;
        try {
            // Registers again the listener that onStop removed; sensorManager is non-null only
            // when face-down was set up in onCreate.
            if (sensorManager != null)
                sensorManager.registerListener(faceDownListener, motionSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception ce) {
        }
        // A sync pass is queued on every resume while CloudStatus is true. Passes run one after
        // another on the serial executor, so coming back from another screen queues another full
        // pass.
        try {
            if (prefs.getBoolean("CloudStatus", false))
                initCredentialAndSync();
        } catch (Exception ce) {
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        try {
            if (sensorManager != null)
                sensorManager.unregisterListener(faceDownListener);
        } catch (Exception ce) {
        }

        // One-shot check run one second after the activity stops. If a call is active or another
        // package is in the foreground, the main and vault screens are closed through
        // finishAllScreens with false; if the screen is off, the same happens with true. The two
        // checks are independent, so both can run on the same tick.
        if (telephonyManager != null) {
            final Timer timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    try {

                        if (AppLockUtils.isCallActive(telephonyManager) || !AppLockUtils.getForegroundPackageCompat(ActivityCloudVideos.this.getApplicationContext()).equals(ActivityCloudVideos.this.getPackageName())) {
                            if (MainActivity.instance != null) {
                                MainActivity.instance.finish();
                            }
                            if (VaultMainActivityReal.instance != null) {
                                VaultMainActivityReal.instance.finish();
                            }
                            AppLockUtils.finishAllScreens(ActivityCloudVideos.this, false);

                        }

                        if (!AppLockUtils.isScreenOn(powerManager)) {
                            if (MainActivity.instance != null) {
                                MainActivity.instance.finish();
                            }
                            if (VaultMainActivityReal.instance != null) {
                                VaultMainActivityReal.instance.finish();
                            }
                            AppLockUtils.finishAllScreens(ActivityCloudVideos.this, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Cancelling in finally ends the Timer's thread whether the checks succeed
                        // or throw.
                        timer.cancel();
                    }
                }

            };

            long delay = 1000;

            timer.schedule(timerTask, delay);

        }
        super.onStop();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 1001 follows the account chooser opened by checkAndStartSync. The picked account is
            // stored as CloudEmail, so initCredentialAndSync in onResume keeps it.
            case 1001:
                try {
                    if (resultCode == RESULT_OK && data != null) {
                        String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                        if (accountName != null) {
                            prefsEditor.putString("CloudEmail", accountName);
                            prefsEditor.commit();
                            // credential must already exist here, built by initCredentialAndSync
                            // during onResume; any failure is swallowed by the catch below.
                            credential.setSelectedAccountName(accountName);
                            checkAndStartSync();
                        }
                    }
                } catch (Exception io) {
                }
                break;

            // On RESULT_OK the sync checks start again from the top; any other result only shows a
            // toast.
            case 1002:
                try {
                    if (resultCode != RESULT_OK) {
                        Toast.makeText(this,
                                "Please install Google Play Services on your device and relaunch this app.", Toast.LENGTH_LONG)
                                .show();
                    } else {
                        checkAndStartSync();
                    }
                } catch (Exception io) {
                }
                break;

            // 1003 is the consent screen that the task's UserRecoverableAuthIOException handler
            // opens. Once consent is given, a new pass is queued directly, without the account and
            // network checks in checkAndStartSync.
            case 1003:
                try {
                    if (resultCode == RESULT_OK) {
                        Log.e("accounty", "RESULT_OK 1111111--------/ ");
                        new CloudVideosTask()
                                .executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);


                    } else {
                        Log.e("accounty", "RESULT_OK 2222222--------/ ");
                    }
                } catch (Exception io) {
                }
                break;
        }
    }

    /**
     * Returns true at the first entry of getAllNetworkInfo whose state is CONNECTED. It returns
     * false when the manager or the array is null or when no entry is connected; it only reads the
     * connection state.
     */
    private boolean isNetworkConnected(Context context) {
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] networks = cm.getAllNetworkInfo();
            if (networks != null) {
                for (int i = 0; i < networks.length; i++) {
                    Log.w("INTERNET:", String.valueOf(i));
                    if (networks[i].getState() == NetworkInfo.State.CONNECTED) {
                        Log.w("INTERNET:", "connected!");
                        return true;
                    }

                }

            }
        }
        return false;
    }

    /**
     * Maps each Drive file name to its id; when two remote files share a name, the later one in
     * the list wins. An empty list gives an empty map, and a null list throws.
     */
    public HashMap<String, String> mapFileNamesToIds(List<File> remoteFiles) {
        HashMap<String, String> map = new HashMap<String, String>();

        if (remoteFiles.size() > 0) {
            for (int i = 0; i < remoteFiles.size(); i++) {
                map.put(remoteFiles.get(i).getName(), remoteFiles.get(i).getId());
            }

        }

        return map;
    }

    /**
     * Shows the MB the pending upload needs and the MB still free, both printed as doubles, for
     * example 4.0 and 1.5. Each call builds a new Dialog, so the isShowing check always passes and
     * every call shows a fresh dialog; both buttons and cancel only dismiss it.
     */
    public void showStorageLimitDialog(double sizeLimitInMb, double remainingSpaceInMb) {
        try {
            statusDialogView = getLayoutInflater().inflate(R.layout.layout_status_size, null);
            statusDialog = new Dialog(ActivityCloudVideos.this, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
            if (!statusDialog.isShowing()) {

                TextView textView = (TextView) statusDialogView.findViewById(R.id.text1);
                TextView textView2 = (TextView) statusDialogView.findViewById(R.id.text2);
                textView.setText(getString(R.string.restriction_desc2) + " " + String.valueOf(sizeLimitInMb) + " MB");
                textView2.setText(getString(R.string.restriction_desc1) + " " + String.valueOf(remainingSpaceInMb) + " MB");


                RelativeLayout cancelBT = (RelativeLayout) statusDialogView.findViewById(R.id.button1);
                cancelBT.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        statusDialog.dismiss();
                    }
                });

                RelativeLayout buyMoreBT = (RelativeLayout) statusDialogView.findViewById(R.id.button2);
                buyMoreBT.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        statusDialog.dismiss();
                    }
                });

                statusDialog.setContentView(statusDialogView);
                statusDialog.setCancelable(true);
                statusDialog.show();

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
     * Built the same way as the limit dialog, with a single dismiss button. It only tells the user
     * about the sync and has no hold on the services.
     */
    public void showSyncRunningDialog() {
        try {
            syncDialogView = getLayoutInflater().inflate(R.layout.layout_sync_running, null);
            syncDialog = new Dialog(ActivityCloudVideos.this, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
            syncDialog.setCancelable(true);

            if (!syncDialog.isShowing()) {
                RelativeLayout cancelBT = (RelativeLayout) syncDialogView.findViewById(R.id.button1);
                cancelBT.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        syncDialog.dismiss();
                    }
                });

                syncDialog.setContentView(syncDialogView);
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
     * Recomputes the quota string stored under defaultUploadedKey from the Drive listing. The
     * non-empty branch runs only while driveUserAuthenticatedKey is false, and onPostExecute sets
     * that flag to true after the first successful pass. An empty list is handled whatever the
     * flag holds, and a null list changes nothing.
     */
    public void updateCloudLimit(List<File> remoteFiles) {
        try {
            if (remoteFiles != null && remoteFiles.size() > 0 && prefs.getBoolean(CloudSettings.driveUserAuthenticatedKey, false) == false) {
                if (remoteFiles.size() > 0) {
                    // Sizes are summed in bytes and turned into MB by dividing by 1024 twice; for
                    // example, 157286400 bytes gives 153600 KB and then 150.0 MB.
                    long lenghtBytes = 0L;
                    for (int i = 0; i < remoteFiles.size(); i++) {
                        lenghtBytes = lenghtBytes + remoteFiles.get(i).getSize();
                        Log.e("SizeAbstractionProblem", "calculated + lenghtBytes------| " + lenghtBytes);
                    }
                    double lenghtInKB = lenghtBytes / 1024.0;
                    Log.e("SizeAbstractionProblem", "END with lenghtInKB-----------------| " + lenghtInKB);
                    double lengthInMB = lenghtInKB / 1024.0;
                    Log.e("SizeAbstractionProblem", "END with lengthInMB-----------------| " + lengthInMB);

                    // With a plan id other than the no_purchase string, the stored value can only
                    // grow. When usage is above it, the new value is rounded usage plus
                    // cloud_limit_in_mb; for example, 150.4 MB used stores 150 plus that
                    // resource's integer.
                    if (!prefs.getString(CloudSettings.purchasePlanIdKey, getResources().getString(R.string.no_purchase)).equals(getResources().getString(R.string.no_purchase))) {
                        int cloudLimitDefaultValue = Integer.parseInt(prefs.getString(CloudSettings.defaultUploadedKey, getResources().getString(R.string.cloud_limit_in_mb)));
                        Log.e("SizeAbstractionProblem", "But CloudLimitDefault already is-----------------| " + cloudLimitDefaultValue);
                        if (lengthInMB > cloudLimitDefaultValue) {
                            Log.e("SizeAbstractionProblem", "lengthInMB================  " + lengthInMB);
                            int roundFigerValue = (int) Math.round(lengthInMB) + Integer.parseInt(getString(R.string.cloud_limit_in_mb));
                            Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundFigerValue);
                            prefsEditor.putString(CloudSettings.defaultUploadedKey, String.valueOf(roundFigerValue));
                            prefsEditor.commit();
                            Log.e("SizeAbstractionProblem", "Now default base------| " + String.valueOf(roundFigerValue));
                        }
                    } else {

                        // Otherwise the stored plan id is compared with the five plan SKU
                        // resources, and the value becomes that plan's constant minus rounded
                        // usage. For example, plan_2 with 300.4 MB used stores 3072 - 300 = 2772;
                        // with no match, the value stays unchanged.
                        int roundFigerValue   = (int) Math.round(lengthInMB);
                        String cloudPackage = prefs.getString(CloudSettings.purchasePlanIdKey, getResources().getString(R.string.no_purchase));
                        if (cloudPackage.equals(getResources().getString(R.string.plan_1_sku))) {

                            Log.e("SizeAbstractionProblem", "lengthInMB================  " + lengthInMB);
                            roundFigerValue = (1024-roundFigerValue);
                            Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundFigerValue);
                            prefsEditor.putString(CloudSettings.defaultUploadedKey, String.valueOf(roundFigerValue));
                            prefsEditor.commit();
                        } else if (cloudPackage.equals(getResources().getString(R.string.plan_2_sku))) {
                            Log.e("SizeAbstractionProblem", "lengthInMB================  " + lengthInMB);
                            roundFigerValue = (3072-roundFigerValue);
                            Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundFigerValue);
                            prefsEditor.putString(CloudSettings.defaultUploadedKey, String.valueOf(roundFigerValue));
                            prefsEditor.commit();

                        } else if (cloudPackage.equals(getResources().getString(R.string.plan_3_sku))) {

                            Log.e("SizeAbstractionProblem", "lengthInMB================  " + lengthInMB);
                            roundFigerValue = (5020-roundFigerValue);
                            Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundFigerValue);
                            prefsEditor.putString(CloudSettings.defaultUploadedKey, String.valueOf(roundFigerValue));
                            prefsEditor.commit();

                        } else if (cloudPackage.equals(getResources().getString(R.string.plan_4_sku))) {

                            Log.e("SizeAbstractionProblem", "lengthInMB================  " + lengthInMB);
                            roundFigerValue = (7168-roundFigerValue);
                            Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundFigerValue);
                            prefsEditor.putString(CloudSettings.defaultUploadedKey, String.valueOf(roundFigerValue));
                            prefsEditor.commit();

                        } else if (cloudPackage.equals(getResources().getString(R.string.plan_5_sku))) {

                            Log.e("SizeAbstractionProblem", "lengthInMB================  " + lengthInMB);
                            roundFigerValue = (10240-roundFigerValue);
                            Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundFigerValue);
                            prefsEditor.putString(CloudSettings.defaultUploadedKey, String.valueOf(roundFigerValue));
                            prefsEditor.commit();

                        }
                    }

                }
            } else if (remoteFiles != null && remoteFiles.size() == 0) {
                // for no driveList
                String cloudPackage = prefs.getString(CloudSettings.purchasePlanIdKey, getResources().getString(R.string.no_purchase));
                // With no Drive files, usage is zero, so each plan stores its full constant with
                // nothing subtracted.
                if (cloudPackage.equals(getResources().getString(R.string.plan_1_sku))) {

                    Log.e("SizeAbstractionProblem", "lengthInMB================  " + 0.0);
                    Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + 1024);
                    prefsEditor.putString(CloudSettings.defaultUploadedKey, String.valueOf(1024));
                    prefsEditor.commit();
                } else if (cloudPackage.equals(getResources().getString(R.string.plan_2_sku))) {
                    Log.e("SizeAbstractionProblem", "lengthInMB================  " + 0.0);
                    Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + 3072);
                    prefsEditor.putString(CloudSettings.defaultUploadedKey, String.valueOf(3072));
                    prefsEditor.commit();

                } else if (cloudPackage.equals(getResources().getString(R.string.plan_3_sku))) {

                    Log.e("SizeAbstractionProblem", "lengthInMB================  " + 0.0);
                    Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + 5020);
                    prefsEditor.putString(CloudSettings.defaultUploadedKey, String.valueOf(5020));
                    prefsEditor.commit();

                } else if (cloudPackage.equals(getResources().getString(R.string.plan_4_sku))) {

                    Log.e("SizeAbstractionProblem", "lengthInMB================  " + 0.0);
                    Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + 7168);
                    prefsEditor.putString(CloudSettings.defaultUploadedKey, String.valueOf(7168));
                    prefsEditor.commit();

                } else if (cloudPackage.equals(getResources().getString(R.string.plan_5_sku))) {

                    Log.e("SizeAbstractionProblem", "lengthInMB================  " + 0.0);
                    Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + 10240);
                    prefsEditor.putString(CloudSettings.defaultUploadedKey, String.valueOf(10240));
                    prefsEditor.commit();

                }
            }
            prefsEditor.commit();
        } catch (Exception ex) {
            // Any exception resets the value to the cloud_limit_in_mb string. This includes a
            // non-numeric stored value in parseInt and a Drive file with no size, whose null
            // cannot be unboxed when it is added to the sum.
            prefsEditor.putString(CloudSettings.defaultUploadedKey, getString(R.string.cloud_limit_in_mb));
            prefsEditor.commit();
            Log.e("SizeAbstractionProblem", "sizeAbstraction Exeptions------| " + ex);
        }

    }

    /**
     * Builds a new credential on every call from the saved CloudEmail, with exponential backoff
     * for retries, then runs the checks. The credential field is then shared with onActivityResult
     * and the task.
     */
    public void initCredentialAndSync() {
        try {
            // Initialize credentials.
            credential = GoogleAccountCredential.usingOAuth2(
                    this, Arrays.asList(DRIVE_SCOPES))
                    .setSelectedAccountName(prefs.getString("CloudEmail", ""))
                    .setBackOff(new ExponentialBackOff());

            Log.e("csssss", "status User auth email---------- " + prefs.getString("CloudEmail", ""));
            checkAndStartSync();

        } catch (Exception cs) {
        }
    }

    /**
     * The checks run in a fixed order and stop at the first one that fails: Play services (passed
     * to CloudSettings.checkPlayServices), a selected account (account chooser, request 1001),
     * then a connected network (toast). A pass is queued only when all three pass, and credential
     * must be non-null before this is called.
     */
    public void checkAndStartSync() {
        // Check that Google Play services is available
        if (!CloudSettings.isPlayServicesAvailable(ActivityCloudVideos.this)) {
            CloudSettings.checkPlayServices(ActivityCloudVideos.this);
        }
        // otherwise check if logged to google
        else if (credential.getSelectedAccountName() == null) {
            Log.e("csssss", "getSelectedAccountName----------------------| " + prefs.getString("CloudEmail", ""));
            try {
                startActivityForResult(credential.newChooseAccountIntent(), 1001);
            } catch (Exception e) {
            }
        } else if (!isNetworkConnected(getApplicationContext())) {
            Toast.makeText(ActivityCloudVideos.this, "Please Check your internet connection", Toast.LENGTH_LONG).show();
        } else {
            new CloudVideosTask()
                    .executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

        }
    }


    /**
     * Queues a pass without any of checkAndStartSync's checks, so the credential and account must
     * already be set.
     */
    public void startSyncTask() {
        new CloudVideosTask()
                .executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }


    /**
     * Background sync pass: it lists Drive and builds the item lists off the main thread.
     * onPostExecute then updates the grid and starts the upload or download service, depending on
     * whether local files were found; the result string is either done or error.
     */
    private class CloudVideosTask extends AsyncTask<String, String, String> {

        // Each pass fills its own lists. The activity's localVideoItems is replaced on the UI
        // thread when the pass ends.
        private final ArrayList<AppLockProfile> localVideoItems = new ArrayList<AppLockProfile>();
        private final ArrayList<AppLockProfile> uploadVideoItems = new ArrayList<AppLockProfile>();
        private final ArrayList<AppLockProfile> downloadVideoItems = new ArrayList<AppLockProfile>();

        @Override
        protected String doInBackground(String... params) {

            try {
                Log.e("cssss", "Exceution Starts-------------- ");
                HttpTransport transport = AndroidHttp.newCompatibleTransport();
                com.google.api.client.json.jackson2.JacksonFactory jsonFactory = com.google.api.client.json.jackson2.JacksonFactory.getDefaultInstance();
                // The Drive client goes into the activity field and replaces the previous one on
                // each pass. The drive.root.url system property can override its root URL;
                // otherwise the library default is used.
                driveService = new Drive.Builder(transport, jsonFactory, credential).setRootUrl(System.getProperty("drive.root.url", Drive.DEFAULT_ROOT_URL))
                        .setApplicationName(getResources().getString(R.string.app_name))
                        .build();

                List<File> driveList = CloudSettings.listAppDataFiles(driveService);
                ArrayList<String> pathsList = new ArrayList<String>();

                // The quota string is updated from this listing before any local file is examined,
                // and a failure there does not stop the pass.
                try {
                    updateCloudLimit(driveList);
                } catch (Exception eg) {
                }

                // Drive ids keyed by name; a local file gets the id of the Drive file with the
                // same name, whatever folder the local file sits in.
                HashMap<String, String> map = mapFileNamesToIds(driveList);


                String cloudVideoPath = FileUtils.getLockerCloudVideosPath(ActivityCloudVideos.this);
                Log.e("VIDEO0tsyh", "cloudVideoPath------- " + cloudVideoPath);
                FileUtils.foundFiles.clear();
                ArrayList<java.io.File> existFilesList = FileUtils.collectFiles(new java.io.File(cloudVideoPath));
                Log.e("VIDEO0tsyh", "existFilesList.size()------- " + existFilesList.size());


                FileUtils.listSubdirectories(cloudVideoPath);
                scanLocalCloudFiles();

                // Names only, used to test whether a local file is already on Drive. The match is
                // on the exact name alone, so a file with the same name in another folder also
                // counts.
                ArrayList<String> driveFileNames = getFileNames(driveList);

                Log.e("cssss", "existFilesList         22---------/ " + existFilesList.size());

                // Local files take priority. When any exist, Drive is only used to mark them, and
                // nothing is queued for download, even videos that are on Drive but not on the
                // device. Download items are built only when the cloud folder holds no files at
                // all.
                if (existFilesList != null && existFilesList.size() > 0) {
                    localVideoItems.clear();
                    for (int i = 0; i < existFilesList.size(); i++) {

                        // every file is uploaded; the first of each folder is its grid entry
                        boolean newFolder = !pathsList.contains(existFilesList.get(i).getParent());
                        // pathsList records every parent folder, so newFolder is true only for the
                        // first file seen in each folder, in collectFiles order. For example, a/1,
                        // a/2 and b/1 give grid entries for a/1 and b/1, while all three go to
                        // uploadVideoItems.
                        pathsList.add(existFilesList.get(i).getParent());
                        // The grid entry of a folder is its first file's item, so its active
                        // flag, Drive id and size describe that one file, not the whole folder.
                        AppLockProfile item = new AppLockProfile();
                        // What each field carries for the services and the adapter: profileName is
                        // the file name, title the folder name, url the length in bytes as text
                        // (parsed back in onPostExecute), mode the absolute path, subtitle the
                        // parent folder, and path the Drive id or an empty string.
                        item.setProfileName(existFilesList.get(i).getName());
                        item.setTitle(new java.io.File(existFilesList.get(i).getParent()).getName());
                        Log.e("VIDEO0tsyh", "name------- " + existFilesList.get(i).getName());
                        item.setPath("");
                        item.setUrl(String.valueOf(existFilesList.get(i).length()));
                        item.setNote("video/*");
                        item.setEnabled(false);
                        item.setVibrate(true);
                        item.setMode(existFilesList.get(i).getAbsolutePath());
                        Log.e("VIDEO0tsyh", "path------- " + existFilesList.get(i).getAbsolutePath());
                        item.setSubtitle(existFilesList.get(i).getParent());
                        Log.e("VIDEO0tsyh", "parentPath- " + existFilesList.get(i).getParent());

                        // active means a Drive file with the same name exists. Only inactive items
                        // are counted as pending upload when the size is checked.
                        if (driveFileNames.contains(existFilesList.get(i).getName())) {
                            item.setActive(true);
                        } else {
                            item.setActive(false);
                        }
                        try {
                            if (map.containsKey(existFilesList.get(i).getName())) {
                                item.setPath(map.get(existFilesList.get(i).getName()));
                            }
                        } catch (Exception ce) {
                        }
                        item.setLocked(false);

                        Log.e("cssss", "---------++++-------------| " + existFilesList.get(i).getName());
                        if (newFolder) localVideoItems.add(item);
                        uploadVideoItems.add(item);


                    }
                } else {
                    Log.e("cssss", "else 2  ---------/ " + localVideoItems.size());
                    if (driveList != null && driveList.size() > 0) {
                        downloadVideoItems.clear();
                        for (int i = 0; i < driveList.size(); i++) {
                            // Only Drive entries whose MIME type contains video are queued, and an
                            // entry with no MIME type throws and ends the pass as error. Each item
                            // carries the Drive id in path, the size in url and a subtitle under
                            // the Cloud Videos subfolder, which is also where the download goes.
                            if (driveList.get(i).getMimeType().contains("video")) {
                                AppLockProfile item = new AppLockProfile();
                                item.setProfileName(driveList.get(i).getName());
                                item.setPath(driveList.get(i).getId());
                                item.setUrl(String.valueOf(driveList.get(i).getSize()));
                                item.setNote("video/*");
                                item.setEnabled(false);
                                item.setVibrate(false);
                                item.setMode("");
                                item.setActive(true);
                                item.setLocked(true);
                                item.setTitle("Cloud Videos");
                                item.setSubtitle(FileUtils.getLockerCloudVideosPath(ActivityCloudVideos.this) + "/Cloud Videos");
                                downloadVideoItems.add(item);

                            }
                        }
                    }
                }

                Log.e("cssss", "driveList.size() ---------/ " + localVideoItems.size());
            } catch (Throwable t) {
                if (t != null) {
                    // Play services problems show the resolution dialog, and auth problems open
                    // consent with request 1003, whose result queues a new pass. All other errors
                    // are only logged, and every case returns error.
                    if (t instanceof GooglePlayServicesAvailabilityIOException) {
                        CloudSettings.showErrorDialog(ActivityCloudVideos.this, ((GooglePlayServicesAvailabilityIOException) t).getConnectionStatusCode());
                    } else if (t instanceof UserRecoverableAuthIOException) {
                        Log.e("cssss", "11C Authorization requesting------ ");
                        startActivityForResult(((UserRecoverableAuthIOException) t).getIntent(), 1003);
                    } else {
                        Log.e("cssss", "22 errorTrace--- " + t);
                        Log.e("cssss", "22 errorTrace--- " + t.getMessage());
                    }
                } else {
                    Toast.makeText(ActivityCloudVideos.this, "Request Cancelled", Toast.LENGTH_LONG).show();
                }
                return "error";
            }


            return "done";
        }


        @Override
        protected void onProgressUpdate(String... values) {
        }

        @Override
        protected void onPreExecute() {
            // Runs are queued on SERIAL_EXECUTOR, so they don't overlap.
            localVideoItems.clear();
            uploadVideoItems.clear();
            downloadVideoItems.clear();
        }

        /**
         * Take the given text response and update the views with the result.
         */
        @Override
        protected void onPostExecute(String response) {
            // On error nothing in the view changes, so the loading animation keeps running until a
            // later pass succeeds.
            if (response.equals("error")) {
                //there were errors during the drive api call
            } else if (response.equals("done")) {
                // Saving the account and both flags makes later resumes sync on their own. It also
                // stops updateCloudLimit from recomputing from a non-empty listing on later
                // passes.
                prefsEditor.putString("CloudEmail", credential.getSelectedAccountName());
                prefsEditor.putBoolean("CloudStatus", true);
                prefsEditor.putBoolean(CloudSettings.driveUserAuthenticatedKey, true);
                prefsEditor.commit();
                //the response was successful
                if (localVideoItems.size() > 0) {

                    emptyMessageView.setVisibility(View.GONE);
                    noFilesImage.setVisibility(View.GONE);
                    if (loadingAnimation != null) {
                        loadingAnimation.clearAnimation();
                        loadingAnimation.cancelAnimation();
                        loadingAnimation.setVisibility(View.GONE);
                    }
                    // The list is reversed before it goes to both the adapter and the field, so
                    // the adapter and onItemClick index the same order.
                    Collections.reverse(localVideoItems);
                    ActivityCloudVideos.this.localVideoItems = localVideoItems;
                    videoAdapter = new VideoFolderAdapter(ActivityCloudVideos.this, ActivityCloudVideos.this, localVideoItems);
                    videoAdapter.setListener(ActivityCloudVideos.this);

                    recyclerView.setAdapter(videoAdapter);

                    try {
                        if (CloudSettings.documentUploading) {

                        } else {
                            // Only inactive items count toward the size check. For example, two
                            // pending files of 3145728 and 1048576 bytes sum to 4194304 bytes,
                            // which is 4096.0 KB or 4.0 MB, and canUpload then weighs that figure.
                            // While CloudSettings.documentUploading is true, nothing is checked or
                            // started.
                            long lenghtOfFile = 0L;
                            boolean needToDialog = false;
                            for (int i = 0; i < uploadVideoItems.size(); i++) {
                                if (!uploadVideoItems.get(i).isActive()) {
                                    lenghtOfFile = lenghtOfFile + Long.parseLong(uploadVideoItems.get(i).getUrl());
                                    Log.e("cssss", "--------- + lenghtOfFile--------------| " + lenghtOfFile);
                                    needToDialog = true;
                                }
                            }
                            Log.e("cssss", "--------lenghtOfFile Total--------------| " + lenghtOfFile);
                            double lengthOfFileKB = lenghtOfFile / 1024.0;
                            Log.e("cssss", "--------lengthOfFileKB--------------| " + lengthOfFileKB);
                            double lengthOfFileMB = lengthOfFileKB / 1024.0;
                            Log.e("cssss", "--------lengthOfFileMB--------------| " + lengthOfFileMB);

                            // When canUpload refuses, the limit dialog shows the pending MB and
                            // the remaining MB reported by CloudSettings, and no service is
                            // started.
                            boolean canUpload = CloudSettings.canUpload(ActivityCloudVideos.this, lengthOfFileMB);
                            if (!canUpload) {

                                // dialog here for buy space and clear space
                                showStorageLimitDialog(lengthOfFileMB, CloudSettings.getRemainingSpaceMb(ActivityCloudVideos.this));
                            } else {
                                try {

                                    Log.e("cssss", "--------SyncServicePicturesUpload start-----------------");
                                    Log.e("cssss", "//--------needDialog--------------| " + needToDialog);
                                    // The waiting dialog appears only when at least one file is
                                    // not yet on Drive. The upload service is still started with
                                    // the whole uploadVideoItems list, files already on Drive
                                    // included.
                                    if (needToDialog) {
                                        //showing dialog for waiting if sync starts
                                        showSyncRunningDialog();
                                    }


                                    // From Android O on, the notification channel is created and
                                    // UploadDownloadSetupService is started with times set to 1
                                    // before the delayed start of the upload service; older
                                    // versions start the upload service at once.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                                        Log.e("OREOData", "createchannel()--------------| ");
                                        //below calls notification channels & start service
                                        createNotificationChannel();

                                        Intent intent1 = new Intent(getBaseContext(), UploadDownloadSetupService.class);
                                        intent1.putExtra("times", 1);
                                        startService(intent1);

                                        // The upload service starts 5200 ms after
                                        // UploadDownloadSetupService, with this pass's
                                        // uploadVideoItems.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                Intent intent = new Intent(ActivityCloudVideos.this, SyncServiceVideosUpload.class);
                                                intent.putExtra("fromCloudFiles", uploadVideoItems);
                                                startService(intent);

                                            }
                                        }, 5200);
                                    } else {

                                        Intent intent = new Intent(ActivityCloudVideos.this, SyncServiceVideosUpload.class);
                                        intent.putExtra("fromCloudFiles", uploadVideoItems);
                                        startService(intent);
                                    }
                                } catch (Exception ce) {
                                }
                            }
                        }
                    } catch (Exception ce) {
                        Log.e("cssss", "--------ts Exceptions--------------| " + ce.getMessage());
                    }

                } else {

                    // Empty case, with no local cloud videos: the adapter is removed, the
                    // placeholder image is shown, and the activity's list becomes this pass's
                    // empty list.
                    emptyMessageView.setText("No Hidden Cloud Videos Found!");
                    ActivityCloudVideos.this.localVideoItems = localVideoItems;
                    recyclerView.setAdapter(null);
                    noFilesImage.setVisibility(View.VISIBLE);

                    if (loadingAnimation != null) {
                        loadingAnimation.clearAnimation();
                        loadingAnimation.cancelAnimation();
                        loadingAnimation.setVisibility(View.GONE);
                    }

                    // Downloads start only in this empty case. The service gets the Drive items
                    // and the Cloud Videos subfolder as downloadPath, with the same channel, setup
                    // service and 5200 ms delay on Android O and later.
                    if (downloadVideoItems.size() > 0) {

                        showSyncRunningDialog();

                        try {

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                                Log.e("OREOData", "createchannel()--------------| ");
                                //below calls notification channels & start service
                                createNotificationChannel();

                                Intent intent1 = new Intent(getBaseContext(), UploadDownloadSetupService.class);
                                intent1.putExtra("times", 1);
                                startService(intent1);

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.e("cssss", "Some Videos dwonloading from Google drive---------/ ");
                                        Intent intent = new Intent(ActivityCloudVideos.this, SyncServiceVideoDownload.class);
                                        intent.putExtra("fromCloudFiles", downloadVideoItems);
                                        intent.putExtra("downloadPath", FileUtils.getLockerCloudVideosPath(ActivityCloudVideos.this) + "/Cloud Videos");
                                        startService(intent);
                                    }
                                }, 5200);
                            } else {
                                Log.e("cssss", "Some Videos dwonloading from Google drive---------/ ");
                                Intent intent = new Intent(ActivityCloudVideos.this, SyncServiceVideoDownload.class);
                                intent.putExtra("fromCloudFiles", downloadVideoItems);
                                intent.putExtra("downloadPath", FileUtils.getLockerCloudVideosPath(ActivityCloudVideos.this) + "/Cloud Videos");
                                startService(intent);
                            }
                        } catch (Exception ce) {
                        }

                    }
                }
            }
        }
    }

    /**
     * Drive file names in list order, duplicates kept; an empty list gives an empty result, and a
     * null list throws.
     */
    public ArrayList<String> getFileNames(List<File> files) {
        ArrayList<String> fileNames = new ArrayList();

        if (files.size() > 0) {
            for (int i = 0; i < files.size(); i++) {
                fileNames.add(files.get(i).getName());
            }
        }
        return fileNames;
    }

    /**
     * Maps each local file name under the cloud videos path to its absolute path. When two folders
     * hold the same name, the later file in collectFiles order wins, after the shared
     * FileUtils.foundFiles list has been cleared.
     */
    public HashMap<String, String> scanLocalCloudFiles() {
        FileUtils.foundFiles.clear();
        HashMap<String, String> cloudFiles = new HashMap();
        ArrayList<java.io.File> files = FileUtils.collectFiles(new java.io.File(FileUtils.getLockerCloudVideosPath(ActivityCloudVideos.this)));
        if (files != null && files.size() > 0) {
            for (int i = 0; i < files.size(); i++) {
                cloudFiles.put(files.get(i).getName(), files.get(i).getAbsolutePath());
            }
        }
        return cloudFiles;
    }

    /**
     * A tap first plays the scale animation and opens the folder only when it ends. position
     * indexes localVideoItems, the same reversed list the adapter shows.
     */
    @Override
    public void onItemClick(View view, int position) {
        Animation animScale = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_view);
        animScale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {


            }

            @Override
            public void onAnimationEnd(Animation animation) {


                AppLockProfile item = localVideoItems.get(position);

                Intent mIntent = new Intent(getApplicationContext(), HiddenVideosDirectoryWiseActivity.class);
                // The folder name goes out as dirName, and the parent folder path as both
                // directoryPath and parentPath.
                mIntent.putExtra("dirName", item.getTitle());
                mIntent.putExtra("directoryPath", item.getSubtitle());
                mIntent.putExtra("parentPath", item.getSubtitle());
                startActivity(mIntent);


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        view.startAnimation(animScale);
    }

    /**
     * Creates channel test_channel_02 at minimum importance with sound, lights and vibration
     * turned off. Both callers reach it only on Android O and later, where NotificationChannel
     * exists, and any failure is swallowed.
     */
    private void createNotificationChannel() {
        try {

            // Create the NotificationChannel.

            notificationManager = (android.app.NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            CharSequence name = getString(R.string.channel_name);
            String description = getString(R.string.channel_description);
            int importance = android.app.NotificationManager.IMPORTANCE_MIN;
            android.app.NotificationChannel mChannel = new android.app.NotificationChannel("test_channel_02", name, importance);

            mChannel.setDescription(description);
            mChannel.setShowBadge(true);
            mChannel.setSound(null, null);
            mChannel.enableLights(false);
            mChannel.setLightColor(Color.BLUE);
            mChannel.enableVibration(false);
            mChannel.setImportance(android.app.NotificationManager.IMPORTANCE_MIN);

            notificationManager.createNotificationChannel(mChannel);
            Log.e("OREOData", "Channel Created Successfully--------------| ");


        } catch (Exception ce) {
        }
    }

    /**
     * Reads only the z axis of the accelerometer. Readings between 9 and 10, screen facing up, are
     * ignored; readings between -10 and -9 run the chosen action once.
     */
    private SensorEventListener faceDownListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            try {
                float z = event.values[2];
                /*
                 * z values < -9.0 means face down !
                 */
                if (z > 9.0 && z < 10) {

                } else if (z > -10.0 && z < -9) {
                    // actionTriggered is cleared in onResume, so the chosen action fires once
                    // per visit.
                    if (actionTriggered) {
                        return;
                    }
                    // The flag is set before the action starts, so more face-down readings while
                    // the phone stays face down do nothing until the next onResume clears it.
                    actionTriggered = true;
                    if (faceDownAction == 1) {
                        String data = prefs.getString("Package_Name", null);
                        AppUtils.launchApp(getApplicationContext(), getPackageManager(), data);
                    }
                    if (faceDownAction == 2) {
                        // URL_Name has a null default, and a missing value makes Uri.parse throw;
                        // the catch absorbs it, and the flag stays set.
                        savedUrl = prefs.getString("URL_Name", null);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(savedUrl));
                        startActivity(intent);
                    }
                    // Action 0 sends a new-task home intent, which brings the launcher to the
                    // front.
                    if (faceDownAction == 0) {
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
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
     * Shared by onResume and the listener; both run on the main thread, because registerListener
     * is called here without a handler.
     */
    boolean actionTriggered;

}
