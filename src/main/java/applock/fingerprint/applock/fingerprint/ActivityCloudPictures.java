/*
 * Shows the pictures kept under the app's cloud pictures folder as a grid of folders, and syncs
 * that folder with the signed-in user's Google Drive app data. Each resume with cloud sync already
 * on rebuilds the Drive credential from the stored account, checks Play Services, the account and
 * the network, then runs DriveSyncTask on a background thread. The task lists Drive and local
 * files and fills uploadItems, downloadItems and the folder list, which onSyncFinished turns into
 * the grid and hands to the upload or download service after a storage limit check. It also
 * finishes the app's screens when it loses the foreground, and can react to the phone being laid
 * face down.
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
import android.view.Menu;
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
import applock.fingerprint.CloudServices.SyncServicePictureDownload;
import applock.fingerprint.CloudServices.SyncServicePicturesUpload;
import applock.fingerprint.model.AppLockItem;
import applock.fingerprint.cloud.model.GridSpacingDecoration;
import applock.fingerprint.com.custompicturesgallery.HiddenCloudPicturesDirectoryWiseActivity;
import applock.fingerprint.com.custompicturesgallery.MediaUtils;
import applock.fingerprint.com.helper.CloudSettings;
import applock.fingerprint.com.helper.FButton;
import applock.fingerprint.com.helper.FileUtils;
import applock.fingerprint.com.listener.ItemClickListener;
import applock.fingerprint.com.swipebacklayout.SwipeBackActivity;
import applock.fingerprint.myapplock.lockapps.AppLockUtils;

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
import com.google.api.services.drive.model.File;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityCloudPictures extends SwipeBackActivity implements ItemClickListener {

    /**
     * Both static references are set to this in onCreate and nothing in this class clears them, so
     * they keep pointing at the last created instance.
     */
    public static ActivityCloudPictures createdInstance;
    public static ActivityCloudPictures activeInstance;
    /**
     * Rebuilt at the start of every sync from the current credential, so it always uses the
     * account selected when that sync began.
     */
    public Drive driveService;
    /**
     * Created in connectDrive from the stored "CloudEmail" account with the three Drive scopes and
     * exponential back-off; read by checkAccountAndSync, the sync task and onSyncFinished.
     */
    public GoogleAccountCredential credential;
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences prefs;
    private static final String[] driveScopes = {
            "https://www.googleapis.com/auth/drive.appdata",
            "https://www.googleapis.com/auth/drive.file",
            "https://www.googleapis.com/auth/drive"};
    int pendingCount = 0;
    FastScrollRecyclerView recyclerView;
    TextView emptyText;
    /**
     * Holds one item per local folder, the first file found in that folder. It is replaced by the
     * sync task's list after each successful sync, and onItemClick indexes into it by adapter
     * position, so it must match what the adapter shows.
     */
    ArrayList<AppLockItem> folderItems = new ArrayList<>();
    /**
     * Every local file found by the last sync, whether or not Drive already has it. Entries with
     * enabled false are the ones that count toward the pending upload size.
     */
    ArrayList<AppLockItem> uploadItems = new ArrayList<>();
    /**
     * Drive image files to fetch. It is filled only when the local cloud folder holds no files at
     * all.
     */
    ArrayList<AppLockItem> downloadItems = new ArrayList<>();
    NotificationManager notificationManager;
    PictureFolderAdapter folderAdapter;
    FButton addButton;
    boolean fromAlbum;
    /**
     * Chosen face-down action from "selectedPos": 0 goes to the home screen, 1 launches the
     * package in "Package_Name", 2 opens "URL_Name" in a viewer.
     */
    public int faceDownAction;
    String currentPath;
    /**
     * Set on the first face-down reading so the action runs only once; nothing in this class
     * clears it, so later face-down readings on this instance do nothing.
     */
    boolean sensorTriggered;
    String storedUrl;
    String storagePath;
    PowerManager powerManager;
    TelephonyManager telephonyManager;
    Sensor sensor;
    SensorManager sensorManager;
    View statusView;
    Dialog statusDialog;
    View syncView;
    Dialog syncDialog;

    private ImageView noFilesImage;
    private LottieAnimationView loadingAnimation;
    /**
     * Sets up the layout, toolbar, grid and loading animation, and registers the face-down sensor
     * listener. It does not start a sync; onResume does that when "CloudStatus" is true.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Log.e("xyz", "--------ActivityLocalPicture.java------------");
        super.onCreate(savedInstanceState);
        createdInstance = this;
        // Both the preferences and their editor are kept for the activity's lifetime; every write
        // below goes through this one editor and is followed by commit.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        currentPath = getIntent().getStringExtra("currentPath");
        setContentView(R.layout.activity_cloud_pictures);
        // Lets the user swipe from the left edge to close the screen, through the swipe-back base
        // class.
        getSwipeBackLayout().setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        noFilesImage = findViewById(R.id.ivNoFiles);
        noFilesImage.setVisibility(View.GONE);
        // The animation loops until onSyncFinished hides it, so a sync that ends in "error" leaves
        // it running.
        loadingAnimation = (LottieAnimationView) findViewById(R.id.lottieAnimationView);
        loadingAnimation.setAnimation("load.json");
        loadingAnimation.loop(true);
        loadingAnimation.playAnimation();
        addButton = (FButton) findViewById(R.id.addPictures);
        // Opens the picker screen. New pictures show up in the grid only after the next sync,
        // which runs again when this screen resumes.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ActivityCloudPicturePicker.class);
                startActivity(intent);
            }
        });

        activeInstance = this;
        fromAlbum = getIntent().getBooleanExtra("fromAlbum", false);
        Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);
        toolBar.setTitle("Cloud Pictures");
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        recyclerView = (FastScrollRecyclerView) findViewById(R.id.recyclerView);
        // Two columns with 5 dp spacing and 3 dp margins, converted to pixels for the current
        // screen density.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        int spacingInPixels = MediaUtils.dpToPx(this, 5);
        int margins = MediaUtils.dpToPx(this, 3);
        recyclerView.addItemDecoration(new GridSpacingDecoration(spacingInPixels, margins, spacingInPixels, margins));
        emptyText = (TextView) findViewById(R.id.textView2);
        emptyText.setTypeface(AppUtils.typeface);
        // If the device has no accelerometer, get(0) throws, the catch skips registration, and
        // sensorManager may then be set while sensor stays null.
        try {
            boolean faceDown = prefs.getBoolean("faceDown", false);
            if (faceDown) {
                faceDownAction = prefs.getInt("selectedPos", 0);
                sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
                sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {

        }

        Log.e("csssss", "status User auth---------- " + prefs.getBoolean("CloudStatus", false));
    }

    /**
     * Reads only the z axis. A value between 9 and 10 (screen up) is ignored, and a value between
     * -10 and -9 (screen down, near gravity's 9.8) triggers the stored action once.
     */
    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            try {
                float z_axis = event.values[2];
                // The bounds are exclusive, so readings of exactly 9, 10, -9 or -10, or any value
                // in between such as a tilted phone at -5, match neither branch.
                if (z_axis > 9 && z_axis < 10) {

                } else if (z_axis > -10 && z_axis < -9) {
                    if (!sensorTriggered) {
                        sensorTriggered = true;
                        if (faceDownAction == 1) {
                            String packageNames = prefs.getString("Package_Name", null);
                            AppUtils.launchApp(getApplicationContext(), getPackageManager(), packageNames);
                        }
                        if (faceDownAction == 2) {
                            storedUrl = prefs.getString("URL_Name", null);
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(storedUrl));
                            startActivity(i);
                        }
                        // Sending a HOME intent with FLAG_ACTIVITY_NEW_TASK puts this app in the
                        // background, much like pressing the home button.
                        if (faceDownAction == 0) {
                            //home
                            Intent startMain = new Intent(Intent.ACTION_MAIN);
                            startMain.addCategory(Intent.CATEGORY_HOME);
                            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(startMain);
                        }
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
     * Registers the sensor listener again because onStop unregisters it. It also starts a full
     * Drive sync on every resume once cloud sync has been turned on, so coming back from the
     * picker refreshes the grid.
     */
    @Override
    public void onResume() {

        try {
            if (sensorManager != null) {
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {

        }

        try {
            // The flag is stored by onSyncFinished after the first successful sync. Until then
            // this screen never connects by itself.
            if (prefs.getBoolean("CloudStatus", false)) {
                connectDrive();
            }
        } catch (Exception e) {

        }
        super.onResume();
    }

    @Override
    protected void onPause() {


        super.onPause();
    }

    /**
     * Unregisters the sensor and, one second later, decides whether to close the app's screens.
     * The delay gives the next activity time to come to the front before the foreground package is
     * checked.
     */
    @Override
    protected void onStop() {

        try {
            if (sensorManager != null) {
                sensorManager.unregisterListener(sensorListener);
            }
        } catch (Exception e) {

        }
        if (telephonyManager != null) {
            // A one-shot Timer runs the check on its own thread. It is cancelled in the finally
            // block so that thread ends after the single run.
            final Timer delay = new Timer();
            TimerTask myTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        // If a call is active or another package is in front, the app's main and
                        // vault screens are closed and finishAllScreens runs with false. If the
                        // foreground package cannot be read, the exception is caught and only
                        // printed.
                        if (AppLockUtils.isCallActive(telephonyManager) || !AppLockUtils.getForegroundPackageCompat(getApplicationContext()).equals(getPackageName())) {
                            if (MainActivity.instance != null) {
                                MainActivity.instance.finish();
                            }
                            if (VaultMainActivityReal.instance != null) {
                                VaultMainActivityReal.instance.finish();
                            }
                            AppLockUtils.finishAllScreens(ActivityCloudPictures.this, false);
                        }
                        // A screen-off check runs on its own, so both blocks can run in one pass.
                        // Here finishAllScreens gets true instead of false.
                        if (!AppLockUtils.isScreenOn(powerManager)) {
                            if (MainActivity.instance != null) {
                                MainActivity.instance.finish();
                            }
                            if (VaultMainActivityReal.instance != null) {
                                VaultMainActivityReal.instance.finish();
                            }
                            AppLockUtils.finishAllScreens(ActivityCloudPictures.this, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        delay.cancel();
                    }
                }
            };

            // 1000 ms delay. The task runs once, and onStop does not wait for it.
            delay.schedule(myTask, 1000);
        }

        super.onStop();
    }

    /**
     * Does the Drive listing and local scan in doInBackground, then applies the results on the UI
     * thread in onPostExecute. Results pass through the outer activity's uploadItems and
     * downloadItems and this task's syncedFolders.
     */
    private class DriveSyncTask extends AsyncTask<String, String, String> {

        /**
         * Per-task list of folder items. On success it becomes the activity's folderItems, so the
         * adapter and onItemClick end up holding this same list.
         */
        private final ArrayList<AppLockItem> syncedFolders = new ArrayList<>();

        @Override
        protected String doInBackground(String... strings) {

            return syncDriveFiles(strings);
        }

        @Override
        protected void onPostExecute(String s) {
            onSyncFinished(s);
        }

        @Override
        protected void onProgressUpdate(String... values) {
            onSyncProgress(values);
        }

        @Override
        protected void onPreExecute() {

            // The shared lists are cleared on the UI thread before the background work starts. Any
            // earlier task or delayed service start still reading uploadItems or downloadItems
            // sees them emptied.
            syncedFolders.clear();
            uploadItems.clear();
            downloadItems.clear();
        }

        /**
         * Returns "done" when the listing and scan finish, or "error" for any Throwable, including
         * runtime exceptions from Drive or the file helpers. Local files take priority: Drive is
         * used as a download source only when the local folder is empty.
         */
        protected String syncDriveFiles(String... sources) {
            try {
                Log.e("cssss", "Exceution Starts-------------- ");
                HttpTransport transport = AndroidHttp.newCompatibleTransport();
                JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();
                // The root URL can be overridden by the "drive.root.url" system property;
                // otherwise the Drive client's default root is used.
                driveService = new Drive.Builder(transport, jsonFactory, credential).setRootUrl(System.getProperty("drive.root.url", Drive.DEFAULT_ROOT_URL)).setApplicationName(getResources().getString(R.string.app_name)).build();
                final List<File> driveList = CloudSettings.listAppDataFiles(driveService);
                ArrayList existFilesList = new ArrayList<>();
                List<String> locationsList = new ArrayList<String>();
                // The limit update runs before the file maps are built. A failure there is ignored
                // so that the sync itself can still go on.
                try {
                    updateCloudLimit(driveList);
                } catch (Exception e) {

                }
                // Drive ids are looked up by file name only, so two local files with the same name
                // in different folders get the same Drive id and the same enabled state.
                HashMap<String, String> namesToIds = mapFileNamesToIds(driveList);
                String rootDir = FileUtils.getCloudPicturesPath(ActivityCloudPictures.this);
                // The shared foundFiles list is cleared before collectFiles, the same way
                // mapLocalFiles clears it before its own scan.
                FileUtils.foundFiles.clear();
                existFilesList = FileUtils.collectFiles(new java.io.File(rootDir));
                FileUtils.listSubdirectories(rootDir);
                HashMap<String, String> localPaths = mapLocalFiles();
                // Used only for membership by name. For example, a local "a.jpg" counts as
                // uploaded if any Drive entry is named "a.jpg", whatever its folder or size.
                ArrayList<String> driveFileList = getFileNames(driveList);
                Log.e("cssss", "existFilesList.size()---------/ " + existFilesList.size());
                // One item per file, all uploaded; the first file met in each parent directory also
                // stands for its folder.
                // AppLockItem fields are reused here: appName is the file name, packageName the
                // folder name, iconUrl the size in bytes as text, title the absolute path, summary
                // the folder path, activityName the Drive id or empty, and enabled tells whether
                // Drive holds a file of that name.
                if (existFilesList != null && existFilesList.size() > 0) {
                    syncedFolders.clear();
                    for (int i = 0; i < existFilesList.size(); i++) {
                        // The check is made before the parent is added. For files x/1.jpg,
                        // x/2.jpg, y/3.jpg, the items for 1.jpg and 3.jpg become folder entries,
                        // and all three go into uploadItems.
                        boolean newFolder = !locationsList.contains(((java.io.File) existFilesList.get(i)).getParent());
                        locationsList.add(((java.io.File) existFilesList.get(i)).getParent());
                        AppLockItem item = new AppLockItem();
                        item.setAppName(((java.io.File) existFilesList.get(i)).getName());
                        item.setPackageName(new java.io.File(((java.io.File) existFilesList.get(i)).getParent()).getName());
                        Log.e("0tsyh", "name------- " + ((java.io.File) existFilesList.get(i)).getName());
                        item.setActivityName("");
                        // The file length in bytes is kept as text. onSyncFinished parses it back
                        // with Long.parseLong to total the pending upload size.
                        item.setIconUrl(String.valueOf(((java.io.File) existFilesList.get(i)).length()));
                        item.setLabel("image/*");
                        item.setLocked(false);
                        item.setSelected(true);
                        item.setTitle(((java.io.File) existFilesList.get(i)).getAbsolutePath());
                        Log.e("0tsyh", "path------- " + ((java.io.File) existFilesList.get(i)).getAbsolutePath());
                        item.setSummary(((java.io.File) existFilesList.get(i)).getParent());
                        Log.e("0tsyh", "parentPath- " + ((java.io.File) existFilesList.get(i)).getParent());
                        // enabled is true when Drive already has a file of this name. Only files
                        // with enabled false are added to the upload size.
                        if (driveFileList.contains(((java.io.File) existFilesList.get(i)).getName())) {
                            item.setEnabled(true);
                        } else {
                            item.setEnabled(false);
                        }
                        try {
                            // The id stays "" when Drive has no file of that name, as set just
                            // above.
                            if (namesToIds.containsKey(((java.io.File) existFilesList.get(i)).getName())) {
                                item.setActivityName(namesToIds.get(((java.io.File) existFilesList.get(i)).getName()));
                            }
                        } catch (Exception e) {

                        }
                        item.setHidden(false);
                        Log.e("cssss", "---------++++-------------| " + ((java.io.File) existFilesList.get(i)).getName());
                        // Folder entries are the same objects as their upload entries, so later
                        // changes to one show in the other.
                        if (newFolder) syncedFolders.add(item);
                        uploadItems.add(item);
                    }
                } else {
                    Log.e("cssss", "else 2 " + " ---------/ " + folderItems.size());
                    // This branch is reached only when the local folder is empty or yields no
                    // files. Only entries whose MIME type contains "image" are queued, all into
                    // one "Cloud Pictures" subfolder.
                    if (driveList != null && driveList.size() > 0) {
                        downloadItems.clear();
                        for (int j = 0; j < driveList.size(); j++) {
                            if (driveList.get(j).getMimeType().contains("image")) {
                                AppLockItem item = new AppLockItem();
                                item.setAppName(driveList.get(j).getName());
                                item.setActivityName(driveList.get(j).getId());
                                item.setIconUrl(String.valueOf(driveList.get(j).getSize()));
                                item.setLabel("image/*");
                                item.setLocked(false);
                                item.setSelected(false);
                                item.setTitle("");
                                item.setEnabled(true);
                                item.setHidden(true);
                                item.setPackageName("Cloud Pictures");
                                // The folder path matches the downloadPath extra sent to the
                                // download service in onSyncFinished.
                                item.setSummary(FileUtils.getCloudPicturesPath(ActivityCloudPictures.this) + "/" + "Cloud Pictures");
                                downloadItems.add(item);
                            }
                        }
                    }
                }
                Log.e("cssss", "driveList.size() " + " ---------/ " + folderItems.size());
                return "done";
            } catch (final Throwable error) {
                if (error != null) {
                    // Play Services problems show the library's status dialog for the connection
                    // status code the exception carries.
                    if (error instanceof GooglePlayServicesAvailabilityIOException) {
                        final GooglePlayServicesAvailabilityIOException availabilityException = (GooglePlayServicesAvailabilityIOException) error;
                        CloudSettings.showErrorDialog(ActivityCloudPictures.this, availabilityException.getConnectionStatusCode());
                    } else if (error instanceof UserRecoverableAuthIOException) {
                        Log.e("cssss", "11C Authorization requesting------ ");
                        // Starts the Drive consent screen. A RESULT_OK for code 1003 in
                        // onActivityResult starts a new sync.
                        startActivityForResult(((UserRecoverableAuthIOException) error).getIntent(), 1003);
                    } else {
                        Log.e("cssss", "22 errorTrace" + "---" + error);
                        Log.e("cssss", "22 errorTrace" + "---" + error.getMessage());
                    }
                } else {
                    Toast.makeText(ActivityCloudPictures.this, "Request Cancelled", Toast.LENGTH_LONG).show();
                }
                return "error";
            }
        }

        protected void onSyncProgress(String... progress) {

        }

        /**
         * Runs on the UI thread. On "done" it stores the account and both sign-in flags, shows the
         * folders, and then starts either the upload service (there are local files) or the
         * download service (no local files, but Drive has images).
         */
        protected void onSyncFinished(String result) {

            if (!result.equals("error") && result.equals("done")) {
                prefsEditor.putString("CloudEmail", credential.getSelectedAccountName());
                prefsEditor.putBoolean("CloudStatus", true);
                // Once this key is true, later calls to updateCloudLimit skip the non-empty Drive
                // branch. The limit figures in that branch are therefore only computed before the
                // first successful sync.
                prefsEditor.putBoolean(CloudSettings.driveUserAuthenticatedKey, true);
                prefsEditor.commit();
                folderItems = syncedFolders;
                if (folderItems.size() > 0) {
                    emptyText.setVisibility(View.GONE);
                    noFilesImage.setVisibility(View.GONE);
                    if (loadingAnimation != null) {
                        loadingAnimation.clearAnimation();
                        loadingAnimation.cancelAnimation();
                        loadingAnimation.setVisibility(View.GONE);
                    }
                    // Reversed in place, so the last folder found is shown first. The adapter and
                    // onItemClick use the reversed order.
                    Collections.reverse(folderItems);
                    folderAdapter = new PictureFolderAdapter(ActivityCloudPictures.this, ActivityCloudPictures.this, folderItems);
                    folderAdapter.setListener(ActivityCloudPictures.this);
                    recyclerView.setAdapter(folderAdapter);
                    boolean iShowDiaog = false;
                    long lenghtOfFile = 0;
                    try {
                        // When a video upload is running, the grid is still shown but no picture
                        // upload and no size check start on this sync.
                        if(CloudSettings.videoUploading){
                            return;
                        }
                        // Adds the byte sizes of files Drive does not have yet. If any exist, the
                        // sync dialog is shown later.
                        for (int llll = 0; llll < uploadItems.size(); llll++) {
                            if (!uploadItems.get(llll).isEnabled()) {
                                lenghtOfFile = lenghtOfFile + Long.parseLong(uploadItems.get(llll).getIconUrl());
                                Log.e("cssss", "--------- + lenghtOfFile" + "--------------| " + lenghtOfFile);
                                iShowDiaog = true;
                            }
                        }
                        Log.e("cssss", "--------lenghtOfFile Total" + "--------------| " + lenghtOfFile);
                        // Bytes to MB by dividing by 1024 twice. For example 3,145,728 pending
                        // bytes gives 3072.0 KB and then 3.0 MB, which is the figure passed to
                        // canUpload and shown in the status dialog.
                        double lengthOfFileKB = (double) ((double) lenghtOfFile / 1024);
                        Log.e("cssss", "--------lengthOfFileKB" + "--------------| " + lengthOfFileKB);
                        double lengthOfFileMB = (double) ((double) lengthOfFileKB / 1024);
                        Log.e("cssss", "--------lengthOfFileMB" + "--------------| " + lengthOfFileMB);
                        // If the limit check fails, only the status dialog is shown and nothing is
                        // uploaded on this sync. A bad size string also ends the method through
                        // the catch below.
                        if (!CloudSettings.canUpload(ActivityCloudPictures.this, lengthOfFileMB)) {
                            showStatusDialog(lengthOfFileMB, CloudSettings.getRemainingSpaceMb(ActivityCloudPictures.this));
                            return;
                        }
                    } catch (Exception ts) {
                        Log.e("cssss", "--------ts Exceptions" + "--------------| " + ts.getMessage());
                        return;
                    }
                    try {

                        Log.e("cssss", "--------SyncServicePicturesUpload start-----------------");
                        Log.e("cssss", "//--------needDialog" + "--------------| " + iShowDiaog);
                        // The dialog is shown only when something is actually pending, but the
                        // upload service starts either way.
                        if (iShowDiaog) {
                            showSyncDialog();
                        }
                        // On Android 8 and above, the notification channel is created and the
                        // setup service is started with times=1 before the upload service. The
                        // upload service itself is started 5200 ms later.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Log.e("OREOData", "createchannel()" + "--------------| ");
                            createNotificationChannel();
                            Intent setupIntent = new Intent(getBaseContext(), UploadDownloadSetupService.class);
                            setupIntent.putExtra("times", 1);
                            startService(setupIntent);
                            // The Handler is created on the UI thread, so the runnable runs there
                            // too. It runs even if the activity has finished in the meantime.
                            new android.os.Handler().postDelayed(
                                    new Runnable() {
                                        public void run() {
                                            // This method will be executed once the timer is over
                                            Intent i = new Intent(ActivityCloudPictures.this, SyncServicePicturesUpload.class);
                                            // uploadItems is read only when this runnable fires
                                            // 5200 ms later, so it must still hold this sync's
                                            // items then; a new DriveSyncTask clears it in
                                            // onPreExecute.
                                            i.putExtra("fromCloudFiles", uploadItems);
                                            startService(i);
                                        }
                                    }, 5200);
                        } else {
                            // Below Android 8, no channel is needed, and the upload service starts
                            // at once with the same list.
                            Intent i = new Intent(ActivityCloudPictures.this, SyncServicePicturesUpload.class);
                            i.putExtra("fromCloudFiles", uploadItems);
                            startService(i);
                        }
                    } catch (Exception e) {

                    }
                } else {
                    // No local folders were found. The grid is cleared, and any Drive images found
                    // by the task are downloaded instead.
                    emptyText.setText("No Hidden Cloud Pictures Found!");
                    recyclerView.setAdapter(null);
                    noFilesImage.setVisibility(View.VISIBLE);
                    if (loadingAnimation != null) {
                        loadingAnimation.clearAnimation();
                        loadingAnimation.cancelAnimation();
                        loadingAnimation.setVisibility(View.GONE);
                    }
                    // downloadItems is non-empty only when the local scan found nothing, so this
                    // branch is the first-restore path.
                    if (downloadItems.size() > 0) {
                        showSyncDialog();
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Log.e("OREOData", "createchannel()" + "--------------| ");
                                createNotificationChannel();
                                Intent setupIntent = new Intent(getBaseContext(), UploadDownloadSetupService.class);
                                setupIntent.putExtra("times", 1);
                                startService(setupIntent);
                                // As with uploads, the download service starts 5200 ms after the
                                // setup service and reads downloadItems only when the delay ends,
                                // so a sync started in between empties it first.
                                new android.os.Handler().postDelayed(
                                        new Runnable() {
                                            public void run() {
                                                // This method will be executed once the timer is over
                                                Log.e("cssss", "Some pictures dwonloading from Google drive" + "---------/ ");
                                                Intent i = new Intent(ActivityCloudPictures.this, SyncServicePictureDownload.class);
                                                i.putExtra("fromCloudFiles", downloadItems);
                                                i.putExtra("downloadPath", FileUtils.getCloudPicturesPath(ActivityCloudPictures.this) + "/" + "Cloud Pictures");
                                                startService(i);
                                            }
                                        }, 5200);
                            } else {
                                Log.e("cssss", "Some pictures dwonloading from Google drive" + "---------/ ");
                                Intent i = new Intent(ActivityCloudPictures.this, SyncServicePictureDownload.class);
                                i.putExtra("fromCloudFiles", downloadItems);
                                i.putExtra("downloadPath", FileUtils.getCloudPicturesPath(ActivityCloudPictures.this) + "/" + "Cloud Pictures");
                                startService(i);
                            }
                        } catch (Exception e) {

                        }

                    }
                }
            }
        }
    }

    /**
     * Handles the three result codes this class uses: 1001 for the account picker, 1002 for the
     * Play Services prompt, and 1003 for Drive consent. Only 1003 goes straight to the sync task;
     * the others go back through checkAccountAndSync.
     */
    @Override
    protected void onActivityResult(
            final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A picked account is stored and set on the credential, and then the full check runs
            // again, which now passes the account step.
            case 1001: {
                try {
                    if (resultCode == RESULT_OK && data != null) {
                        String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                        if (accountName != null) {
                            // Stored, so that connectDrive in onResume keeps this account.
                            prefsEditor.putString("CloudEmail", accountName);
                            prefsEditor.commit();
                            credential.setSelectedAccountName(accountName);
                            checkAccountAndSync();
                        }
                    }
                } catch (Exception e) {

                }
                break;
            }
            // Code 1002 is not started anywhere in this class. Any non-OK result only shows the
            // install toast.
            case 1002: {
                try {

                    if (resultCode != RESULT_OK) {
                        Toast.makeText(this,
                                "Please install Google Play Services on your device and relaunch this app.", Toast.LENGTH_LONG).show();
                    } else {
                        checkAccountAndSync();
                    }
                } catch (Exception e) {

                }
                break;
            }
            // A denied consent only logs, so the screen stays in its loading state until the next
            // resume.
            case 1003: {
                try {

                    if (resultCode == RESULT_OK) {
                        Log.e("accounty", "RESULT_OK 1111111--------/ ");
                        startSyncTask();
                    } else {
                        Log.e("accounty", "RESULT_OK 2222222--------/ ");
                    }
                } catch (Exception e) {

                }
                break;
            }

            default:
                break;
        }
    }

    /**
     * Returns true as soon as any network reports CONNECTED, without checking whether it actually
     * reaches the internet. It returns false when the manager or the array is null, or when
     * nothing is connected.
     */
    private boolean hasNetworkConnection(Context mContext)
    {
        final ConnectivityManager connMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr != null)
        {
            NetworkInfo[] netInfo = connMgr.getAllNetworkInfo();
            if (netInfo != null)
            {
                for (int i = 0; i<netInfo.length; i++)
                {
                    Log.w("INTERNET:",String.valueOf(i));
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED)
                    {
                        Log.w("INTERNET:","connected!");
                        return true;
                    }
                }
            }
        }
        return false;
    }


    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    /**
     * If names repeat, the later entry's id overwrites the earlier one. For example, two "a.jpg"
     * files map to the id of the second.
     */
    public HashMap<String, String> mapFileNamesToIds(List<File> files) {

        HashMap<String, String> fileMap = new HashMap<String, String>();
        if (files.size() > 0) {
            for (int i = 0; i < files.size(); i++) {

                fileMap.put(files.get(i).getName(), files.get(i).getId());
            }
        }
        return fileMap;
    }

    /**
     * Recomputes the stored upload limit under defaultUploadedKey as text. When Drive has files
     * and the user is not yet marked authenticated, it uses their total size; when Drive is empty,
     * it stores the plan figure unchanged. Any exception resets the limit to the cloud_limit_in_mb
     * resource.
     */
    public void updateCloudLimit(List<File> listOfFiles) {
        double lengthOfFileMB = 0;
        try {
            if (listOfFiles != null && listOfFiles.size() > 0) {
                // This block is skipped once driveUserAuthenticatedKey is true, which
                // onSyncFinished sets after the first successful sync.
                if (!prefs.getBoolean(CloudSettings.driveUserAuthenticatedKey, false)) {
                    if (listOfFiles.size() > 0) {
                        long lenghtOfFile = 0;
                        for (int llll = 0; llll < listOfFiles.size(); llll++) {
                            lenghtOfFile = lenghtOfFile + listOfFiles.get(llll).getSize();
                            Log.e("SizeAbstractionProblem", "calculated" + " + lenghtBytes------| " + lenghtOfFile);
                        }
                        double lengthOfFileKB = (double) ((double) lenghtOfFile / 1024);
                        Log.e("SizeAbstractionProblem", "END" + " with lenghtInKB-----------------| " + lengthOfFileKB);
                        lengthOfFileMB = (double) ((double) lengthOfFileKB / 1024);
                        Log.e("SizeAbstractionProblem", "END" + " with lengthInMB-----------------| " + lengthOfFileMB);

                        // This branch is taken when the stored plan id differs from the
                        // no_purchase resource. It raises the stored limit only when the Drive
                        // total is larger than it.
                        if (!prefs.getString(CloudSettings.purchasePlanIdKey, getResources().getString(R.string.no_purchase)).equals(getResources().getString(R.string.no_purchase))) {

                            // The parse throws on a non-numeric stored value, and the catch then
                            // resets the limit to the default resource.
                            int staticD = Integer.parseInt(prefs.getString(CloudSettings.defaultUploadedKey, getResources().getString(R.string.cloud_limit_in_mb)));
                            Log.e("SizeAbstractionProblem", "But" + " CloudLimitDefault already is-----------------| " + staticD);
                            if (lengthOfFileMB > (double) staticD) {
                                Log.e("SizeAbstractionProblem", "lengthInMB================  " + lengthOfFileMB);
                                // The new limit is the Drive total rounded, plus the default
                                // resource. For example, 250.6 MB on Drive with a stored 200
                                // becomes 251 + the default figure.
                                int roundedMb = (int) Math.round(lengthOfFileMB) + Integer.parseInt(getString(R.string.cloud_limit_in_mb));
                                Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundedMb);
                                prefsEditor.putString(CloudSettings.defaultUploadedKey, String.valueOf(roundedMb));
                                prefsEditor.commit();
                                Log.e("SizeAbstractionProblem", "Now" + " default base------| " + String.valueOf(roundedMb));
                            }

                        } else {
                            // This branch is taken when the stored plan id equals no_purchase. The
                            // plan figure matching that id, minus the rounded Drive MB, is stored.
                            int roundUpValue = (int) Math.round(lengthOfFileMB);
                            String purchaseCode = prefs.getString(CloudSettings.purchasePlanIdKey, getResources().getString(R.string.no_purchase));
                            if (purchaseCode.equals(getResources().getString(R.string.plan_1_sku))) {
                                Log.e("SizeAbstractionProblem", "lengthInMB================  " + lengthOfFileMB);
                                int inAmountDefault = 1024;
                                // For example, 100.4 MB on Drive rounds to 100, so 1024 - 100 =
                                // 924 is stored. The result can go below zero if the Drive total
                                // is larger than the figure.
                                int roundedMb = inAmountDefault - roundUpValue;
                                Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundedMb);
                                prefsEditor.putString(CloudSettings.defaultUploadedKey, String.valueOf(roundedMb));
                                prefsEditor.commit();
                            } else if (purchaseCode.equals(getResources().getString(R.string.plan_2_sku))) {
                                Log.e("SizeAbstractionProblem", "lengthInMB================  " + lengthOfFileMB);
                                int inAmountDefault = 3072;
                                int roundedMb = inAmountDefault - roundUpValue;
                                Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundedMb);
                                prefsEditor.putString(CloudSettings.defaultUploadedKey, String.valueOf(roundedMb));
                                prefsEditor.commit();
                            } else if (purchaseCode.equals(getResources().getString(R.string.plan_3_sku))) {
                                Log.e("SizeAbstractionProblem", "lengthInMB================  " + lengthOfFileMB);
                                int inAmountDefault = 5020;
                                int roundedMb = inAmountDefault - roundUpValue;
                                Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundedMb);
                                prefsEditor.putString(CloudSettings.defaultUploadedKey, String.valueOf(roundedMb));
                                prefsEditor.commit();
                            } else if (purchaseCode.equals(getResources().getString(R.string.plan_4_sku))) {
                                Log.e("SizeAbstractionProblem", "lengthInMB================  " + lengthOfFileMB);
                                int inAmountDefault = 7168;
                                int roundedMb = inAmountDefault - roundUpValue;
                                Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundedMb);
                                prefsEditor.putString(CloudSettings.defaultUploadedKey, String.valueOf(roundedMb));
                                prefsEditor.commit();
                            } else if (purchaseCode.equals(getResources().getString(R.string.plan_5_sku))) {
                                Log.e("SizeAbstractionProblem", "lengthInMB================  " + lengthOfFileMB);
                                int inAmountDefault = 10240;
                                int roundedMb = inAmountDefault - roundUpValue;
                                Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundedMb);
                                prefsEditor.putString(CloudSettings.defaultUploadedKey, String.valueOf(roundedMb));
                                prefsEditor.commit();
                            }
                        }
                    }

                }

            } else if (listOfFiles != null && listOfFiles.size() == 0) {
                // With an empty Drive listing, the plan's whole figure is stored, and the
                // authenticated flag is not checked. For example, the plan_2_sku id stores "3072".
                String purchaseCode = prefs.getString(CloudSettings.purchasePlanIdKey, getResources().getString(R.string.no_purchase));
                if (purchaseCode.equals(getResources().getString(R.string.plan_1_sku))) {
                    Log.e("SizeAbstractionProblem", "lengthInMB================  " + lengthOfFileMB);
                    int inAmountDefault = 1024;
                    int roundedMb = inAmountDefault;
                    Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundedMb);
                    prefsEditor.putString(CloudSettings.defaultUploadedKey, String.valueOf(roundedMb));
                    prefsEditor.commit();
                } else if (purchaseCode.equals(getResources().getString(R.string.plan_2_sku))) {
                    Log.e("SizeAbstractionProblem", "lengthInMB================  " + lengthOfFileMB);
                    int inAmountDefault = 3072;
                    int roundedMb = inAmountDefault;
                    Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundedMb);
                    prefsEditor.putString(CloudSettings.defaultUploadedKey, String.valueOf(roundedMb));
                    prefsEditor.commit();
                } else if (purchaseCode.equals(getResources().getString(R.string.plan_3_sku))) {
                    Log.e("SizeAbstractionProblem", "lengthInMB================  " + lengthOfFileMB);
                    int inAmountDefault = 5020;
                    int roundedMb = inAmountDefault;
                    Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundedMb);
                    prefsEditor.putString(CloudSettings.defaultUploadedKey, String.valueOf(roundedMb));
                    prefsEditor.commit();
                } else if (purchaseCode.equals(getResources().getString(R.string.plan_4_sku))) {
                    Log.e("SizeAbstractionProblem", "lengthInMB================  " + lengthOfFileMB);
                    int inAmountDefault = 7168;
                    int roundedMb = inAmountDefault;
                    Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundedMb);
                    prefsEditor.putString(CloudSettings.defaultUploadedKey, String.valueOf(roundedMb));
                    prefsEditor.commit();
                } else if (purchaseCode.equals(getResources().getString(R.string.plan_5_sku))) {
                    Log.e("SizeAbstractionProblem", "lengthInMB================  " + lengthOfFileMB);
                    int inAmountDefault = 10240;
                    int roundedMb = inAmountDefault;
                    Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundedMb);
                    prefsEditor.putString(CloudSettings.defaultUploadedKey, String.valueOf(roundedMb));
                    prefsEditor.commit();
                }
            }
            // Commits again even when no branch wrote anything, which has no effect then.
            prefsEditor.commit();

        } catch (Exception e) {
            // Any failure, such as a bad number or a resource lookup error, falls back to the
            // default limit string.
            prefsEditor.putString(CloudSettings.defaultUploadedKey, getString(R.string.cloud_limit_in_mb));
            prefsEditor.commit();
            Log.e("SizeAbstractionProblem", "sizeAbstraction Exeptions------| " + e);
        }
    }

    /**
     * Keeps Drive's order and any duplicate names. It throws if the list is null.
     */
    public ArrayList<String> getFileNames(List<File> listOfFiles) {
        ArrayList<String> fileNames = new ArrayList<>();

        if (listOfFiles.size() > 0) {
            for (int i = 0; i < listOfFiles.size(); i++) {
                fileNames.add(listOfFiles.get(i).getName());
            }
        }
        return fileNames;
    }

    /**
     * Scans the cloud pictures folder again and maps each file name to its absolute path. When
     * names repeat across subfolders, the last path found wins.
     */
    public HashMap<String, String> mapLocalFiles() {
        FileUtils.foundFiles.clear();
        HashMap<String, String> myMap = new HashMap<String, String>();
        ArrayList<java.io.File> allHiddenFiles = FileUtils.collectFiles(new java.io.File(FileUtils.getCloudPicturesPath(this)));

        if (allHiddenFiles != null && allHiddenFiles.size() > 0) {
            for (int i = 0; i < allHiddenFiles.size(); i++) {
                myMap.put(allHiddenFiles.get(i).getName(), allHiddenFiles.get(i).getAbsolutePath());
            }
        }
        return myMap;
    }

    /**
     * Builds the credential from the stored "CloudEmail" account and runs the availability,
     * account and network checks. Exceptions from either step are ignored, so the screen stays in
     * its loading state.
     */
    public void connectDrive() {
        try {

            credential = GoogleAccountCredential.usingOAuth2(this, Arrays.asList(driveScopes))
                    .setSelectedAccountName(prefs.getString("CloudEmail", "")).setBackOff(new ExponentialBackOff());
            Log.e("csssss", "status User auth email---------- " + prefs.getString("CloudEmail", ""));
            checkAccountAndSync();

        } catch (Exception e) {

        }
    }

    /**
     * Checks run in a fixed order: Play Services, then the selected account, then the network.
     * Only when all three pass does a sync start, and each failure path leads back here after the
     * user acts, through onActivityResult.
     */
    public void checkAccountAndSync() {
        if (!CloudSettings.isPlayServicesAvailable(this)) {
            // required services are missing
            CloudSettings.checkPlayServices(this);

        } else if ((credential.getSelectedAccountName() == null)) {

            // if account not selected, then pick account by user
            Log.e("csssss", "getSelectedAccountName----------------------| " + prefs.getString("CloudEmail", ""));
            try {
                startActivityForResult(credential.newChooseAccountIntent(), 1001);
            } catch (Exception e) {

            }
        } else if(!hasNetworkConnection(getApplicationContext())){
            Toast.makeText(this,"Please Check your internet connection",Toast.LENGTH_LONG).show();
        } else {
            // sync drive files with account selected
            startSyncTask();
        }
    }

    /**
     * Each call starts a separate task on the shared thread pool, so syncs started close together,
     * such as a resume plus an activity result, can overlap.
     */
    public void startSyncTask() {

        new DriveSyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The folder is opened only after the scale animation ends. The position is read at that
     * moment from the current folderItems.
     */
    @Override
    public void onItemClick(final View view, final int position) {

        Animation animScale = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_view);
        animScale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A sync that finishes during the animation replaces folderItems, so the position
                // then refers to the new list.
                AppLockItem item = folderItems.get(position);
                Intent i = new Intent(getApplicationContext(), HiddenCloudPicturesDirectoryWiseActivity.class);
                // The folder name travels as "dirName", and the folder path is sent as both
                // "directoryPath" and "parentPath".
                i.putExtra("dirName", item.getPackageName());
                i.putExtra("directoryPath", item.getSummary());
                i.putExtra("parentPath", item.getSummary());
                startActivity(i);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animScale);
    }

    /**
     * pendingMb is the MB waiting to upload, remaining the MB CloudSettings reports left; both are
     * shown followed by " MB".
     */
    public void showStatusDialog(double pendingMb, double remaining) {
        // A new view and dialog are built on each call and stored in the fields the button
        // listeners use, so those listeners always dismiss the dialog from the latest call.
        try {
            statusView = getLayoutInflater().inflate(R.layout.layout_status_size, null);
            // Both buttons and a cancel only dismiss the dialog. Nothing here retries the upload,
            // so it waits for the next sync.
            statusDialog = new Dialog(ActivityCloudPictures.this, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
            if (!statusDialog.isShowing()) {
                TextView text1 = (TextView) statusView.findViewById(R.id.text1);
                TextView text2 = (TextView) statusView.findViewById(R.id.text2);
                text1.setText(getString(R.string.restriction_desc2) + " " + String.valueOf(pendingMb) + " MB");
                text2.setText(getString(R.string.restriction_desc1) + " " + String.valueOf(remaining) + " MB");
                RelativeLayout button1 = (RelativeLayout) statusView.findViewById(R.id.button1);
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        statusDialog.dismiss();
                    }
                });
                RelativeLayout button2 = (RelativeLayout) statusView.findViewById(R.id.button2);
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        statusDialog.dismiss();
                    }
                });
                statusDialog.setContentView(statusView);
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
     * Shown when an upload with pending files or a download starts. It is informational, and its
     * one button only dismisses it; the service keeps running either way.
     */
    public void showSyncDialog() {
        try {
            syncView = getLayoutInflater().inflate(R.layout.layout_sync_running, null);
            syncDialog = new Dialog(ActivityCloudPictures.this, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
            syncDialog.setCancelable(true);
            if (!syncDialog.isShowing()) {
                RelativeLayout button1 = (RelativeLayout) syncView.findViewById(R.id.button1);
                button1.setOnClickListener(new View.OnClickListener() {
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

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_picture_settings, menu);
        return true;
    }

    /**
     * Home goes back through onBackPressed and the settings item opens the picture viewer
     * settings. The super result is returned in both cases.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, PictureViewerSettings.class));
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Called only on Android 8 and above, before the upload and download services start. It
     * creates the minimum-importance, silent, non-vibrating channel "test_channel_02". Creating it
     * again with the same id keeps the existing channel, and a failure is ignored.
     */
    private void createNotificationChannel() {
        try {

            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            CharSequence name = getString(R.string.channel_name);
            String description = getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_MIN;
            NotificationChannel mNotificationChannel = new NotificationChannel("test_channel_02", name, importance);
            mNotificationChannel.setDescription(description);
            mNotificationChannel.setShowBadge(true);
            mNotificationChannel.setSound(null, null);
            mNotificationChannel.enableLights(false);
            mNotificationChannel.setLightColor(Color.BLUE);
            mNotificationChannel.enableVibration(false);
            mNotificationChannel.setImportance(NotificationManager.IMPORTANCE_MIN);
            notificationManager.createNotificationChannel(mNotificationChannel);
            Log.e("OREOData", "Channel Created Successfully" + "--------------| ");
        } catch (Exception e) {

        }
    }
}
