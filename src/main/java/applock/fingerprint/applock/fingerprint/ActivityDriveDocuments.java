/*
 * Lists the documents kept in the app's locker cloud-documents folder, syncs them with Google
 * Drive, and imports new documents into that folder. onResume rebuilds the Drive credential when
 * CloudStatus is set, and checkPrerequisitesAndSync then checks Play Services, the chosen account
 * and the network before startDriveSync runs a DriveSyncTask. The task lists the Drive files,
 * refreshes the stored upload limit and scans the local folder into Album lists. It then shows one
 * grid entry per local directory and starts the upload service, or, when the folder holds nothing,
 * starts the download service for Drive-only documents. Picking a file runs a HideFileTask that
 * copies it into a subfolder named after its source folder and then syncs again. The Album lists,
 * the syncRunning and pendingRefresh flags, and the prefs keys CloudStatus and CloudEmail are
 * shared by the activity and both tasks.
 */
package applock.fingerprint.applock.fingerprint;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import applock.fingerprint.CloudServices.SyncServiceDocumentsDownload;
import applock.fingerprint.CloudServices.SyncServiceDocumentsUpload;
import applock.fingerprint.R;
import applock.fingerprint.adapter.VaultOtherFragment;
import applock.fingerprint.cloud.model.Album;
import applock.fingerprint.cloud.model.GridSpacingDecoration;
import applock.fingerprint.com.bg.processes.FileMoveTask;
import applock.fingerprint.com.custompicturesgallery.HiddenDocumentsDirectoryWiseActivityCloud;
import applock.fingerprint.com.helper.CloudSettings;
import applock.fingerprint.com.helper.FButton;
import applock.fingerprint.com.helper.FileUtils;
import applock.fingerprint.com.listener.ItemClickListener;
import applock.fingerprint.com.listener.ProgressListener;
import applock.fingerprint.myapplock.lockapps.DialogUtils;
import applock.fingerprint.com.bg.processes.NetworkUtils;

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

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Grid taps arrive through ItemClickListener.onItemClick, and selection counts arrive through
 * ProgressListener.onProgress, which sets the toolbar title.
 */
public class ActivityDriveDocuments extends AppCompatActivity implements ItemClickListener, ProgressListener {


    /**
     * Passed as one list to usingOAuth2 in initDriveCredential, so the account's consent covers
     * all three scopes at once.
     */
    private static final String[] DRIVE_SCOPES = {
            "https://www.googleapis.com/auth/drive.appdata",
            "https://www.googleapis.com/auth/drive.file", "https://www.googleapis.com/auth/drive"
    };
    /**
     * This class assigns it only in syncDriveFiles, which builds a new client from driveCredential
     * on each sync.
     */
    public Drive driveService;
    /**
     * Created in initDriveCredential. checkPrerequisitesAndSync and the account-chooser result
     * dereference it, so initDriveCredential must have run before either of them.
     */
    public GoogleAccountCredential driveCredential;
    /**
     * Set to true just before a system picker is launched from here; onActivityResult clears it
     * for every result, including a cancel.
     */
    boolean pickingFile;
    /**
     * Written by the HideFileTask constructor as the inverse of deleteOriginal. Files that are not
     * deleted directly after a copy may get the KitKat manual-delete dialog.
     */
    public boolean needsManualDelete;
    /**
     * Chunk size for copyFile, read from AppUtils.bufferSize when the activity is constructed.
     */
    public int bufferSize = AppUtils.bufferSize;
    public ArrayList<Object> pendingItems = new ArrayList<>();
    /**
     * Scales by the display density and truncates. At density 2.0, 5 dp gives 10 px; at 2.625, 5
     * dp gives 13.125, which becomes 13.
     */
    public int dpToPx(Context context, int dp) {
        Resources r = context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }
    /**
     * Points at the most recently created instance, assigned in onCreate, so other code can reach
     * the live activity.
     */
    public static ActivityDriveDocuments instance;
    /**
     * Source path of the file handed to the latest HideFileTask. It is used to delete the original
     * and as the single path moved after an SD-card grant (request 42).
     */
    String hiddenFilePath;

    /**
     * Anchor view for the import Snackbars in showHideResult.
     */
    RelativeLayout mainContent;
    /**
     * Grid data: holds one Album per local directory, reversed before display. onItemClick indexes
     * it by adapter position, so it must stay the list the adapter was built from.
     */
    ArrayList<Album> driveList = new ArrayList<>();

    /**
     * Drive documents collected only when the local folder is empty; handed to the download
     * service.
     */
    ArrayList<Album> downloadItems = new ArrayList<>();
    /**
     * One Album for every local file, across all directories. Entries not found on Drive are
     * summed to decide whether to upload.
     */
    ArrayList<Album> uploadItems = new ArrayList<>();
    ArrayList<Album> directoryItems = new ArrayList<Album>();
    TextView messageText;

    private RecyclerView recyclerView;
    /**
     * Replaced with a new AlbumAdapter on every successful sync that finds local files.
     */
    private AlbumAdapter adapter;

    private ImageView noFilesImage;
    private LottieAnimationView animationView;
    /**
     * Default shared preferences. This class uses the keys CloudStatus, CloudEmail, treeUri and
     * extSdCardPath, plus the CloudSettings keys.
     */
    SharedPreferences prefs;
    /**
     * Position of the last grid tap, recorded only once its animation ends.
     */
    int clickedPosition;
    NotificationManager notificationManager;
    /**
     * One editor shared by all methods. Each write here is followed by commit(), which writes
     * synchronously on the calling thread.
     */
    SharedPreferences.Editor prefsEditor;

    View syncDialogView;
    /**
     * A new dialog is built on each showSyncDialog call.
     */
    Dialog syncDialog;

    FButton addDocumentsButton;
    /**
     * Shown by HideFileTask.onPreExecute and dismissed in showHideResult.
     */
    ProgressDialog progressDialog;
    boolean selectionMode = false;
    /**
     * Set when a sync is requested while one is running. However many requests arrive during a
     * run, onPostExecute performs only one follow-up sync.
     */
    boolean pendingRefresh = false;
    /**
     * Set in onPreExecute, which executeOnExecutor calls synchronously on the main thread, and
     * cleared in onPostExecute, also on the main thread. A second startDriveSync call from the
     * main thread therefore always sees it.
     */
    boolean syncRunning = false;
    /**
     * Last count reported through onProgress; onBackPressed checks it.
     */
    int selectedCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must supply the views looked up below, and the recyclerView id must be a
        // FastScrollRecyclerView for the cast to succeed.
        setContentView(R.layout.activity_cloud_documents);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Cloud Documents");
        setSupportActionBar(toolbar);
        // Published before the views are found, so another component can reach this activity while
        // onCreate is still running.
        instance = this;
        noFilesImage = findViewById(R.id.ivNoFiles);
        // Stays hidden until a sync reports that no documents were found.
        noFilesImage.setVisibility(View.GONE);

        animationView = findViewById(R.id.lottieAnimationView);
        messageText = findViewById(R.id.textView2);

        // The 5 dp margin and 3 dp divider are converted to pixels once and passed to
        // GridSpacingDecoration in the order margin, divider, margin, divider.
        int marginPx = dpToPx(this, 5);
        int dividerHeight = dpToPx(this, 3);
        recyclerView = (FastScrollRecyclerView) findViewById(R.id.recyclerView);
        // Two columns; each cell is one local directory.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingDecoration(marginPx, dividerHeight, marginPx, dividerHeight));
        // Must be set before onResume, which reads CloudStatus from it.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        mainContent = (RelativeLayout) findViewById(R.id.main_content);
        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        addDocumentsButton = findViewById(R.id.addDocuments);

        // From KitKat on, the system chooser returns through onActivityResult with request 21324.
        // Older versions open the in-app FilePicker with an empty filter.
        addDocumentsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    pickingFile = true;
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    // Any type is accepted here; photos, videos and audio are turned away later in
                    // onActivityResult.
                    intent.setType("*/*");
                    Intent chooser = Intent.createChooser(intent, "Choose a file");
                    startActivityForResult(chooser, 21324);
                } else {
                    FilePicker filePicker = new FilePicker(ActivityDriveDocuments.this, "FileOpen", new FilePicker.FilePickerCallback() {
                        @Override
                        public void onFileSelected(String dumyString) {
                        }
                    });
                    filePicker.fileFilter = "";
                    filePicker.show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            Log.e("spn", "CloudStatus============| " + prefs.getBoolean("CloudStatus", false));
            // CloudStatus becomes true only in onSyncFinished, so no sync starts on resume until
            // one has succeeded.
            if (prefs.getBoolean("CloudStatus", false)) {
                initDriveCredential();
            }
        } catch (Exception e ){

        }
    }


    public void showSyncDialog() {
        try {
            // Inflates a fresh layout with no parent, so the dialog owns the only reference to it.
            syncDialogView = getLayoutInflater().inflate(R.layout.layout_sync_running, null);
            syncDialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
            // Back or a tap outside closes it, as does the OK button.
            syncDialog.setCancelable(true);
            if (!syncDialog.isShowing()) {
                RelativeLayout btnOk = syncDialogView.findViewById(R.id.button1);
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        syncDialog.dismiss();
                    }
                });
                syncDialog.setContentView(syncDialogView);
                syncDialog.setCancelable(true);
                syncDialog.show();
                // The listener is attached after show(), so it applies from the first cancel
                // onward.
                syncDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        syncDialog.dismiss();
                    }
                });
            }
        }catch (Exception e ){
            
        }
    }

    /**
     * Rewrites defaultUploadedKey (a string of whole megabytes) from the total size of the given
     * Drive files. A null list changes nothing, an empty list resets a purchased plan to its full
     * amount, and any exception, such as a null size or a non-numeric stored limit, resets the
     * limit to the cloud_limit_in_mb resource.
     */
    public void updateStorageLimit(List<File> driveList) {

        try {
            // A null list skips both branches and only the final commit runs.
            if (driveList != null && driveList.size() > 0) {
                // Recomputes the limit only until the first successful sync sets driveUserAuthenticatedKey;
                // after that a non-empty list leaves the stored limit alone.
                if (!prefs.getBoolean(CloudSettings.driveUserAuthenticatedKey, false) && driveList.size() > 0) {

                    // Each File.getSize() is a Long that is unboxed into the running total.
                    long length = 0;
                    for (int i = 0; i < driveList.size(); i++) {
                        length += driveList.get(i).getSize();
                        Log.e("SizeAbstractionProblem", "calculated + lenghtBytes------| " + length);
                    }

                    // Bytes become MB in two steps: 3,145,728 bytes is 3,072 KB, which is 3.0 MB.
                    double lenghtInKB = (double) length / 1024;
                    Log.e("SizeAbstractionProblem", "END with lenghtInKB-----------------| " + lenghtInKB);

                    double lengthInMB = (double) lenghtInKB / 1024;
                    Log.e("SizeAbstractionProblem", "END with lengthInMB-----------------| " + lengthInMB);

                    // This branch runs when the stored plan id differs from no_purchase; a missing
                    // key defaults to no_purchase.
                    if (!prefs.getString(CloudSettings.purchasePlanIdKey,
                            getResources().getString(
                                    R.string.no_purchase)).equals(
                            getResources().getString(
                                    R.string.no_purchase))) {

                        // Current limit in MB. When the key is absent it falls back to the
                        // cloud_limit_in_mb resource; a non-numeric value throws into the catch
                        // below.
                        int CloudLimitDefault = Integer.parseInt(prefs.getString(CloudSettings.defaultUploadedKey, getResources().getString(R.string.cloud_limit_in_mb)));

                        Log.e("SizeAbstractionProblem", "But CloudLimitDefault already is-----------------| " + CloudLimitDefault);

                        // Only grows the limit. With a stored limit of 100 and 150.6 MB in use,
                        // Math.round gives 151, and the new limit is 151 plus the
                        // cloud_limit_in_mb value.
                        if (lengthInMB > (double) CloudLimitDefault) {
                            {

                                Log.e("SizeAbstractionProblem", "lengthInMB================  " + lengthInMB);
                                // Math.round rounds half up, so 2.5 MB counts as 3 before the cast
                                // to int.
                                int roundFigerValue = (int) Math.round(lengthInMB);
                                roundFigerValue = roundFigerValue + Integer.parseInt(getString(R.string.cloud_limit_in_mb));
                                Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundFigerValue);
                                prefsEditor.putString(CloudSettings.defaultUploadedKey, String.valueOf(roundFigerValue)).commit();

                                Log.e("SizeAbstractionProblem", "Now default base------| " + String.valueOf(roundFigerValue));

                            }
                        } else {
                            // Base storage is Enough.
                        }
                    } else {

                        // Used MB, rounded once and subtracted from the matched plan's figure
                        // below.
                        int roundFigerValue2 = (int) Math.round(lengthInMB);
                        String currentPLAN = prefs.getString(CloudSettings.purchasePlanIdKey,
                                getResources().getString(
                                        R.string.no_purchase));

                        // Only an exact string match with a plan SKU stores a new limit; any other
                        // plan id leaves the stored value untouched.
                        if (currentPLAN.equals(getResources().getString(
                                R.string.plan_1_sku))) {

                            Log.e("SizeAbstractionProblem", "lengthInMB================  " + lengthInMB);
                            // With 500.4 MB in use, the stored remaining limit is 1024 - 500 =
                            // 524.
                            int roundFigerValue = 1024 - roundFigerValue2;
                            Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundFigerValue);
                            prefsEditor.putString(CloudSettings.defaultUploadedKey, String.valueOf(roundFigerValue)).commit();
                        } else if (currentPLAN
                                .equals(getResources().getString(
                                        R.string.plan_2_sku))) {

                            Log.e("SizeAbstractionProblem", "lengthInMB================  " + lengthInMB);
                            // With 500.4 MB in use, this stores 3072 - 500 = 2572.
                            int roundFigerValue = 3072 - roundFigerValue2;
                            Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundFigerValue);
                            prefsEditor.putString(CloudSettings.defaultUploadedKey, String.valueOf(roundFigerValue)).commit();
                        } else if (currentPLAN
                                .equals(getResources().getString(
                                        R.string.plan_3_sku))) {

                            Log.e("SizeAbstractionProblem", "lengthInMB================  " + lengthInMB);
                            // Same subtraction as above, from 5020.
                            int roundFigerValue = 5020 - roundFigerValue2;
                            Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundFigerValue);
                            prefsEditor.putString(CloudSettings.defaultUploadedKey, String.valueOf(roundFigerValue)).commit();
                        } else if (currentPLAN
                                .equals(getResources().getString(
                                        R.string.plan_4_sku))) {

                            Log.e("SizeAbstractionProblem", "lengthInMB================  " + lengthInMB);
                            // Same subtraction as above, from 7168.
                            int roundFigerValue = 7168 - roundFigerValue2;
                            Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundFigerValue);
                            prefsEditor.putString(CloudSettings.defaultUploadedKey, String.valueOf(roundFigerValue)).commit();
                        } else if (currentPLAN
                                .equals(getResources().getString(
                                        R.string.plan_5_sku))) {
                            Log.e("SizeAbstractionProblem", "lengthInMB================  " + lengthInMB);
                            // Same subtraction as above, from 10240.
                            int roundFigerValue = 10240 - roundFigerValue2;
                            Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundFigerValue);
                            prefsEditor.putString(CloudSettings.defaultUploadedKey, String.valueOf(roundFigerValue)).commit();
                        }
                    }
                }
            } else if (driveList != null && driveList.size() == 0) {
                String currentPLAN = prefs.getString(CloudSettings.purchasePlanIdKey,
                        getResources().getString(
                                R.string.no_purchase));

                if (currentPLAN.equals(getResources().getString(
                        R.string.plan_1_sku))) {

                    Log.e("SizeAbstractionProblem", "lengthInMB================  " + 0d);
                    int roundFigerValue = 1024 - 0;
                    Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundFigerValue);
                    prefsEditor.putString(CloudSettings.defaultUploadedKey, String.valueOf(1024)).commit();
                } else if (currentPLAN
                        .equals(getResources().getString(
                                R.string.plan_2_sku))) {

                    Log.e("SizeAbstractionProblem", "lengthInMB================  " + 0d);
                    int roundFigerValue = 3072 - 0;
                    Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundFigerValue);
                    prefsEditor.putString(CloudSettings.defaultUploadedKey, String.valueOf(3072)).commit();
                } else if (currentPLAN
                        .equals(getResources().getString(
                                R.string.plan_3_sku))) {

                    Log.e("SizeAbstractionProblem", "lengthInMB================  " + 0d);
                    int roundFigerValue = 5020 - 0;
                    Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundFigerValue);
                    prefsEditor.putString(CloudSettings.defaultUploadedKey, String.valueOf(5020)).commit();
                } else if (currentPLAN
                        .equals(getResources().getString(
                                R.string.plan_4_sku))) {

                    Log.e("SizeAbstractionProblem", "lengthInMB================  " + 0d);
                    int roundFigerValue = 7168 - 0;
                    Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundFigerValue);
                    prefsEditor.putString(CloudSettings.defaultUploadedKey, String.valueOf(7168)).commit();
                } else if (currentPLAN
                        .equals(getResources().getString(
                                R.string.plan_5_sku))) {

                    Log.e("SizeAbstractionProblem", "lengthInMB================  " + 0d);
                    int roundFigerValue = 10240 - 0;
                    Log.e("SizeAbstractionProblem", "roundFigerValue===========  " + roundFigerValue);
                    prefsEditor.putString(CloudSettings.defaultUploadedKey, String.valueOf(10240)).commit();
                }
            }
            // Each put above was already committed; this commit writes any edit still pending on
            // the shared editor.
            prefsEditor.commit();
        } catch (Exception e2) {

            // Any failure above, such as a non-numeric stored limit, resets the stored limit to
            // the cloud_limit_in_mb resource.
            prefsEditor.putString(CloudSettings.defaultUploadedKey, getString(R.string.cloud_limit_in_mb)).commit();
            Log.e("SizeAbstractionProblem", "sizeAbstraction Exeptions------| " + e2);
        }
    }


    public void initDriveCredential() {
        try {
            // The account name comes from CloudEmail, with "" as the default. When no device
            // account has that name, the credential's selected name stays null, which sends
            // checkPrerequisitesAndSync to the account chooser.
            driveCredential = GoogleAccountCredential
                    .usingOAuth2(this, Arrays.asList(DRIVE_SCOPES))
                    .setSelectedAccountName(prefs.getString("CloudEmail", ""))
                    .setBackOff(new ExponentialBackOff());
            Log.e("spn", "status User auth email---------- " + prefs.getString("CloudEmail", ""));
            // Every successful credential build goes straight into the prerequisite checks and,
            // when they pass, a sync.
            checkPrerequisitesAndSync();
        }catch (Exception e ){

        }
    }

    public void checkPrerequisitesAndSync() {
        // The gates run in order: Play Services first, then a selected account, then connectivity.
        // Only the last one starts a sync.
        if (!CloudSettings.isPlayServicesAvailable(this)) {
            CloudSettings.checkPlayServices(this);
        } else if (driveCredential.getSelectedAccountName() == null) {
            Log.e("spn", "getSelectedAccountName----------------------| " + prefs.getString("CloudEmail", ""));
            // Request 1001 returns to onActivityResult, which stores the name and calls this
            // method again.
            startActivityForResult(driveCredential.newChooseAccountIntent(), 1001);
        } else {
            // Start Sync

            if (!NetworkUtils.isNetworkConnected(getApplicationContext())) {
                Toast.makeText(ActivityDriveDocuments.this, "Please Check your internet connection", Toast.LENGTH_LONG).show();
            } else {
                // Goes through the syncRunning guard, so overlapping requests are merged.
                startDriveSync();
            }
        }
    }


    public void startDriveSync() {
        // The request is recorded rather than dropped; onPostExecute runs it once the current sync
        // ends.
        if (syncRunning) {
            pendingRefresh = true;
            return;
        }

        // The empty array is a String[], so the (String[]) cast in doInBackground succeeds. The
        // thread pool lets the sync run alongside other AsyncTasks instead of queuing behind them.
        new ActivityDriveDocuments.DriveSyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);

    }

    @Override
    public void onBackPressed() {
        // While onProgress reports a non-zero count, back does not leave the screen; it only sets
        // selectionMode to false.
        if (selectedCount > 0) {
            selectionMode = false;

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onProgress(int count) {
        // The title shows "3 selected" for a count of 3, and the plain title again at zero.
        selectedCount = count;
        if (count != 0) {
            getSupportActionBar().setTitle(count + " selected");
        } else {
            getSupportActionBar().setTitle("Cloud Documents");
        }
    }

    /**
     * restoring selects the result code: 142 for a restore grant, 42 for a grant that is followed
     * by moving hiddenFilePath.
     */
    private void requestSdCardAccess(final boolean restoring) {
        DialogUtils.showStorageChoiceDialog(this, new DialogUtils.StorageChoiceListener() {
            @Override
            public void onChoiceMade(boolean isSecondary) {
                // The secondary choice asks for a document-tree grant; onActivityResult accepts it
                // only if the tree is the SD-card root.
                if (isSecondary) {
                    pickingFile = true;
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    startActivityForResult(intent, restoring ? 142 : 42);
                } else {
                    if (restoring) {
                        // Restoring is only offered from internal storage here, so declining the
                        // SD card just shows a toast.
                        AppUtils.showToast(getApplicationContext(), "Choose Internal Storage to restore");
                    } else {
                        // For a hide, declining SD-card access leads to a choice between a
                        // how-to-delete guide and a toast asking for manual deletion.
                        DialogUtils.showDeleteChoiceDialog(ActivityDriveDocuments.this, new DialogUtils.StorageChoiceListener() {
                            @Override
                            public void onChoiceMade(boolean isSecondary2) {
                                if (!isSecondary2) {
                                    DialogUtils.showHowToDeleteDialog(ActivityDriveDocuments.this);
                                } else {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.descr_delete_files_manually_toast), Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                }
            }
        }, restoring);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cleared for every result, including RESULT_CANCELED, before the result is checked.
        pickingFile = false;
        // Results other than RESULT_OK fall through to super without any handling here.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 21324) {
                Uri uri = data.getData();
                // The resolved path may take a "volume:relative" form, which is split on the first
                // colon below.
                String fullPath = UriPathResolver.getPath(getApplicationContext(), uri);
                if (fullPath != null) {
                    String[] splited = fullPath.split(":");
                    if (splited.length > 1) {
                        // For example, "primary:Download/a.pdf" becomes the external storage
                        // directory followed by "/Download/a.pdf".
                        if (splited[0].contains("primary")) {
                            final String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                            fullPath = path + "/" + splited[1];
                            Log.e("customFile", "src 11111111111 ------------------| " + fullPath);
                        } else {
                            // The second app-specific external directory lies on removable
                            // storage. Cutting "/Android/data/<package>/files" from it leaves that
                            // volume's root, such as "/storage/XXXX-XXXX".
                            java.io.File externalDirs[] = ContextCompat.getExternalFilesDirs(getApplicationContext(), "");
                            if (externalDirs != null && externalDirs.length > 1 && externalDirs.length > 1) {
                                java.io.File file = externalDirs[1];
                                String extSdCardPath = file.getAbsolutePath().replace("/Android/data/" + getPackageName() + "/files", "");
                                // If the cut did not yield a usable root, fullPath keeps the
                                // resolver's value.
                                if (extSdCardPath.length() > 2 && !extSdCardPath.contains(getPackageName())) {
                                    fullPath = extSdCardPath + "/" + splited[1];
                                }
                            }
                            Log.e("customFile", "src 222222222222 ----------------| " + fullPath);
                        }
                    }
                    // Only files under primary external storage are deleted right after copying;
                    // others are marked for manual deletion by HideFileTask.
                    boolean fromInternal = false;
                    if (fullPath.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                        fromInternal = true;
                    }
                    Log.e("customFile", "fromInternal----------| " + fromInternal);
                    Log.e("customFile", "picked by User--------| " + fullPath);
                    // The type is judged from the file name alone.
                    FileType fileType = AppUtils.getFileType(this, new java.io.File(fullPath).getName());
                    if (fileType == FileType.VIDEO || fileType == FileType.PHOTO || fileType == FileType.AUDIO) {
                        showMediaRestrictionDialog(fileType);
                    } else if (fullPath != null) {
                        Log.e("customFile", "inside process-------HideDocumentsInsideLocker| ");
                        // Runs on the default serial executor, behind any other serially executed
                        // AsyncTask.
                        new ActivityDriveDocuments.HideFileTask(fullPath, fromInternal).execute(new String[0]);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "File Choose error", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == 42) {
                Uri treeUri = data.getData();
                if (AppUtils.isSdCardRoot(treeUri)) {
                    // The mask keeps only FLAG_GRANT_READ_URI_PERMISSION (1) and
                    // FLAG_GRANT_WRITE_URI_PERMISSION (2), the flags takePersistableUriPermission
                    // accepts.
                    int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
                    // Stores the grant and the current AppUtils.extSdCardPath so later operations
                    // can write to the SD card.
                    prefsEditor.putString("treeUri", treeUri + "").putString("extSdCardPath", AppUtils.extSdCardPath).commit();
                    ArrayList<String> paths = new ArrayList();
                    paths.add(hiddenFilePath);
                    // Moves the last imported file using the new tree grant; the completion
                    // callback does nothing.
                    FileMoveTask moveTask = new FileMoveTask(this, paths, treeUri, FileType.UNKNOWN, new FileMoveTask.FileMoveListener() {
                        @Override
                        public void onMoveComplete(boolean status) {
                        }
                    });
                    moveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    Toast.makeText(getApplicationContext(), "Grant Failed. Please choose the root directory of SD card", Toast.LENGTH_SHORT).show();
                    // Asks again until the root of the SD card is chosen or the user backs out.
                    requestSdCardAccess(false);
                }
            } else if (requestCode == 142) {
                Uri treeUri2 = data.getData();
                if (AppUtils.isSdCardRoot(treeUri2)) {
                    getContentResolver().takePersistableUriPermission(treeUri2, data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                    // A restore grant is only stored; nothing is moved here.
                    prefsEditor.putString("treeUri", treeUri2 + "").putString("extSdCardPath", AppUtils.extSdCardPath).commit();
                } else {
                    Toast.makeText(getApplicationContext(), "Grant Failed. Please choose the root directory of SD card", Toast.LENGTH_SHORT).show();
                    requestSdCardAccess(true);
                }
            } else if (requestCode == 1001) {
                String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                if (accountName != null) {
                    // Stored, so that initDriveCredential in onResume keeps this account.
                    prefsEditor.putString("CloudEmail", accountName).commit();
                    driveCredential.setSelectedAccountName(accountName);
                    checkPrerequisitesAndSync();
                }
            } else if (requestCode == 1003) {
                // Returned after the consent screen launched for a UserRecoverableAuthIOException;
                // the sync is retried from the first gate.
                checkPrerequisitesAndSync();
            }
        }
        // Called for every request code, after the handling above.
        super.onActivityResult(requestCode, resultCode, data);
    }


    public void showMediaRestrictionDialog(FileType fileType) {
        // The label starts with a space, so the message reads the restriction text, then " - ",
        // then a space and the label, for example "...-  Videos".
        String strFileType = "";
        if (fileType == FileType.VIDEO) {
            strFileType = " Videos";
        } else if (fileType == FileType.PHOTO) {
            strFileType = " Pictures";
        } else if (fileType == FileType.AUDIO) {
            strFileType = " Audios";
        }

        try {
            // PrettyDialog setters return the builder, which is what lets these calls chain.
            final libs.mjn.prettydialog.PrettyDialog builder = new libs.mjn.prettydialog.PrettyDialog(ActivityDriveDocuments.this);
            builder.setTitle(getResources().getString(R.string.import_restriction)).setMessage(getString(R.string.restriction_desc) + " - " + strFileType).setIcon(Integer.valueOf(R.drawable.ic_error_dialog), Integer.valueOf(R.color.primary), null)
                    .addButton(getResources().getString(R.string.ok), Integer.valueOf(R.color.white), Integer.valueOf(R.color.primary), new libs.mjn.prettydialog.PrettyDialogCallback() {
                        @Override
                        public void onClick() {
                            builder.dismiss();
                        }
                    });
            builder.show();
        }catch (Exception e ){
            
        }
    }

    /**
     * The raw AsyncTask type means params and results pass as Object and are cast back to String
     * in doInBackground and onPostExecute.
     */
    public class HideFileTask extends AsyncTask {
        boolean deleteOriginal;
        String filePath;

        /**
         * Also writes the outer needsManualDelete and hiddenFilePath, so those fields always hold
         * the values of the most recently constructed task.
         */
        HideFileTask(String filePath, boolean deleteOriginal) {
            this.filePath = filePath;
            this.deleteOriginal = deleteOriginal;
            needsManualDelete = !deleteOriginal;
            hiddenFilePath = filePath;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ActivityDriveDocuments.this);
            progressDialog.setMessage("Hiding File " + new java.io.File(filePath).getName());
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();
        }

        /**
         * The target folder is the locker folder plus the name of the source's parent. For
         * example, "/storage/emulated/0/Download/a.pdf" is copied to "<locker>/Download/a.pdf".
         */
        protected String hideFileInBackground(String... aurl) {
            String hideResult = "failed";
            try {
                String pathTo = new java.io.File(filePath).getParent();
                Log.e("customFile", "inside process-------HideDocumentsInsideLocker| ");
                // Keeps only the last path segment, "Download" in the example above.
                pathTo = pathTo.substring(pathTo.lastIndexOf("/") + 1, pathTo.length());
                Log.e("customFile", "pathTo=========================== " + pathTo);
                String pathMain = FileUtils.getLockerCloudDocumentsPath(ActivityDriveDocuments.this)+"/"+pathTo;
                Log.e("customFile", "pathMain========================= " + pathMain);
                if (!new java.io.File(pathMain).exists()) {
                    Log.e("customFile", "ooohhhh------ here documents need make directory========================= " + new java.io.File(pathMain).exists());
                    // mkdir creates one level only, so the locker documents path itself must
                    // already exist.
                    new java.io.File(pathMain).mkdir();
                }
                String fileName = new java.io.File(filePath).getName();
                java.io.File from = new java.io.File(filePath);
                final java.io.File to = new java.io.File(pathMain + "/" + fileName);
                Log.e("customFile", "to====================== " + to);
                // The result is "success" only when copyFile reports true; a file of the same name
                // at the target is overwritten.
                if (copyFile(from, to)) {
                    hideResult = "success";
                }


            } catch (Exception e) {

            }
            // Any exception above leaves the result as "failed".
            return hideResult;
        }

        @Override
        protected Object doInBackground(Object[] aurl) {
            // execute was given a String[], which makes this cast valid.
            return hideFileInBackground((String[])aurl);
        }

        /**
         * Runs on the main thread through onPostExecute, so the UI work and the outer-field reads
         * happen there.
         */
        protected void showHideResult(String hideResult) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (hideResult.equals("success")) {
                Snackbar.make(mainContent, new java.io.File(filePath).getName() + "  File Imported", Snackbar.LENGTH_SHORT).show();
                // Unlike onResume, this starts a credential rebuild and sync even when CloudStatus
                // is false.
                initDriveCredential();
                try {
                    // The refreshes are separate so that a failure in the local refresh does not
                    // block the cloud refresh.
                    if (VaultOtherFragment.instance != null) {
                        VaultOtherFragment.instance.refreshLocalDocuments();
                    }
                } catch (Exception e) {

                }

                try {
                    if (VaultOtherFragment.instance != null) {
                        VaultOtherFragment.instance.refreshCloudDocuments();
                    }
                } catch (Exception e2) {

                }

                // Deletes the source directly only when it was on primary storage; a failed delete
                // shows a toast.
                if (deleteOriginal) {
                    if (new java.io.File(hiddenFilePath).exists()) {
                        {
                            Log.e("customFile", "oldPath====================== " + hiddenFilePath);
                            if (!new java.io.File(hiddenFilePath).delete()) {

                                Toast.makeText(ActivityDriveDocuments.this, "Something going wrong", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } else if (needsManualDelete && AppUtils.isKitKat) {
                    final Dialog kitkatDialog = new Dialog(ActivityDriveDocuments.this, R.style.CustomDialogTheme);
                    View kitkatDialogView = getLayoutInflater().inflate(R.layout.kitkat_manual_delete_dialog, null);
                    ((TextView) kitkatDialogView.findViewById(R.id.tvMsg)).setText(DialogUtils.toSpanned(getString(R.string.kitkat_manually_delete_description)));
                    kitkatDialog.setContentView(kitkatDialogView);
                    kitkatDialog.setCancelable(false);
                    kitkatDialogView.findViewById(R.id.tvGotIt).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            kitkatDialog.dismiss();
                            pickingFile = true;
                            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                            // Request 142 only stores the grant; the original file is not moved or
                            // deleted by it.
                            startActivityForResult(intent, 142);
                        }
                    });
                    ActivityDriveDocuments.showDialogSafely(kitkatDialog);
                }
            } else {
                Snackbar.make(mainContent, new java.io.File(filePath).getName() + "  File not Imported", Snackbar.LENGTH_SHORT).show();
            }
            super.onPostExecute(hideResult);
        }

        @Override
        protected void onPostExecute(Object result) {
            showHideResult((String)result);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Any exception from show(), such as a BadTokenException when the window is already gone, is
     * swallowed.
     */
    private static void showDialogSafely(Dialog dialog) {
        try {
            dialog.show();
        } catch (Exception e) {
           
        }
    }

    private class DriveSyncTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] paths) {
            // The params array is the String[] passed by startDriveSync.
            return syncDriveFiles((String[]) paths);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Cleared before onSyncFinished so that any sync started from there is not folded into
            // pendingRefresh.
            syncRunning = false;
            onSyncFinished((String)result);
            if (pendingRefresh) {
                pendingRefresh = false;
                // The follow-up sync runs through every gate again, including the network check.
                checkPrerequisitesAndSync();
            }
        }

        @Override
        protected void onProgressUpdate(Object[] paths) {
            onSyncProgress((String[])paths);
        }

        @Override
        protected void onPreExecute() {
            // Runs synchronously inside executeOnExecutor, so the lists are empty before the
            // background scan begins.
            syncRunning = true;
            driveList.clear();
            uploadItems.clear();
            downloadItems.clear();
        }

        protected void onSyncProgress(String... progress) {

        }

        protected void onSyncFinished(String result) {
            // syncDriveFiles returns only "done" or "error"; after an error the UI stays as it was
            // and no flags are written.
            if (!result.equals("error")) {
                if (result.equals("done")) {

                    // The account is persisted only after a complete sync, so onResume can restore
                    // it next time.
                    prefsEditor.putString("CloudEmail", driveCredential.getSelectedAccountName()).commit();
                    prefsEditor.putBoolean("CloudStatus", true).commit();
                    // After this, updateStorageLimit no longer recomputes the limit from a
                    // non-empty file list.
                    prefsEditor.putBoolean(CloudSettings.driveUserAuthenticatedKey, true).commit();
                    if (driveList.size() > 0) {
                        // Exsitng files in cloud found
                        messageText.setVisibility(View.GONE);
                        noFilesImage.setVisibility(View.GONE);
                        if (animationView != null) {
                            animationView.clearAnimation();
                            animationView.cancelAnimation();
                            animationView.setVisibility(View.GONE);
                        }
                        // The grid shows directories in the reverse of the order in which they
                        // were scanned.
                        Collections.reverse(driveList);
                        Log.e("ClearDocumentations", "---------driveList.size()++++-------------| " + driveList.size());
                        // The adapter receives driveList itself, so later changes to that list
                        // affect what it shows.
                        adapter = new AlbumAdapter(ActivityDriveDocuments.this, ActivityDriveDocuments.this, driveList);
                        adapter.setClickListener(ActivityDriveDocuments.this);
                        recyclerView.setAdapter(adapter);
                        // Imported documents not yet on Drive are backed up, within the upload limit.
                        long pendingBytes = 0;
                        for (Album document : uploadItems) {
                            if (!document.isExistInDrive()) {
                                pendingBytes += Long.parseLong(document.getSize());
                            }
                        }
                        // Skipped while CloudSettings reports a sync already pending. 5,242,880
                        // pending bytes is passed to canUpload as 5.0 MB.
                        if (pendingBytes > 0 && !CloudSettings.syncPending) {
                            if (CloudSettings.canUpload(ActivityDriveDocuments.this, pendingBytes / 1024.0 / 1024.0)) {
                                Intent intent = new Intent(ActivityDriveDocuments.this, SyncServiceDocumentsUpload.class);
                                // The whole uploadItems list is sent, including entries already on
                                // Drive.
                                intent.putExtra("fromCloudFiles", uploadItems);
                                startService(intent);
                            } else {
                                Toast.makeText(ActivityDriveDocuments.this, R.string.cloud_limit_title, Toast.LENGTH_LONG).show();
                            }
                        }

                    } else {
                        // No Cloud Files
                        messageText.setText("No Hidden Cloud Doc(s) Found!");
                        noFilesImage.setVisibility(View.VISIBLE);
                        if (animationView != null) {
                            animationView.clearAnimation();
                            animationView.cancelAnimation();
                            animationView.setVisibility(View.GONE);
                        }
                        // Downloads start only when the local folder held no files and Drive has
                        // at least one non-media document.
                        if (downloadItems.size() > 0) {
                            showSyncDialog();
                            try {
                                // From Oreo on, a channel is created and the setup service started
                                // first; the download service follows 5200 ms later. Older
                                // versions start the download service immediately.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    Log.e("OREOData", "createchannel()--------------| ");
                                    createNotificationChannel();
                                    Intent intent = new Intent(getBaseContext(), UploadDownloadSetupService.class);
                                    intent.putExtra("times",  1);
                                    startService(intent);
                                    // The Handler binds to the main looper, because onPostExecute
                                    // runs on the main thread.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // This method will be executed once the timer is over
                                            Log.e("cssss", "Some Documents dwonloading from Google drive---------/ ");
                                            Intent intent = new Intent(ActivityDriveDocuments.this, SyncServiceDocumentsDownload.class);
                                            intent.putExtra("fromCloudFiles", downloadItems);
                                            // Matches the directory path stored on each download
                                            // Album, so downloads land in "<locker>/Cloud
                                            // Documents".
                                            intent.putExtra("downloadPath", FileUtils.getLockerCloudDocumentsPath(ActivityDriveDocuments.this) + "/" + "Cloud Documents");
                                            startService(intent);
                                        }
                                    }, 5200);
                                } else {
                                    Log.e("cssss", "Some Documents dwonloading from Google drive---------/ ");
                                    Intent intent = new Intent(ActivityDriveDocuments.this, SyncServiceDocumentsDownload.class);
                                    intent.putExtra("fromCloudFiles", downloadItems);
                                    intent.putExtra("downloadPath", FileUtils.getLockerCloudDocumentsPath(ActivityDriveDocuments.this) + "/" + "Cloud Documents");
                                    startService(intent);
                                }
                            }catch (Exception e ){

                            }
                        }
                    }
                }
            }
        }

        /**
         * Runs on a worker thread. It builds the Drive client, lists files, updates the limit,
         * scans the local folder, and fills driveList and uploadItems, or else downloadItems.
         */
        protected String syncDriveFiles(String... params) {

            try {

                Log.e("ClearDocumentations", "Exceution Starts-------------- ");

                HttpTransport transport = AndroidHttp.newCompatibleTransport();
                com.google.api.client.json.jackson2.JacksonFactory jsonFactory = com.google.api.client.json.jackson2.JacksonFactory.getDefaultInstance();

                // The system property drive.root.url, when set, replaces the default Drive
                // endpoint.
                driveService = new Drive.Builder(transport, jsonFactory, driveCredential).setRootUrl(System.getProperty("drive.root.url", Drive.DEFAULT_ROOT_URL))
                        .setApplicationName(getResources().getString(R.string.app_name))
                        .build();
                List<File> driveFiles = CloudSettings.listAppDataFiles(driveService);
                ArrayList<String> groupedDirectories = new ArrayList<>();

                try{
                    // Runs on this worker thread, so its preference commits write synchronously
                    // off the main thread.
                    updateStorageLimit(driveFiles);
                }catch (Exception e ){

                }

                // Maps document names to Drive ids. Two Drive documents with the same name leave
                // only the later id.
                HashMap<String, String> driveIDhash = buildDriveIdMap(driveFiles);
                String rootDirectoryPath = FileUtils.getLockerCloudDocumentsPath(ActivityDriveDocuments.this);
                Log.e("ClearDocumentations", "cloudDocumentsPath---------/ " + rootDirectoryPath);

                // The shared FileUtils.foundFiles list is emptied before each scan.
                FileUtils.foundFiles.clear();
                ArrayList<java.io.File> existFilesList = FileUtils.collectFiles(new java.io.File(rootDirectoryPath));
                FileUtils.listSubdirectories(rootDirectoryPath);

                buildLocalFileMap();
                // Names of the non-media Drive files; a local file counts as on Drive by name
                // alone.
                ArrayList<String> docList = collectNonMediaNames(driveFiles);

                Log.e("ClearDocumentations", "existFilesList.size()---------/ " + existFilesList.size());
                // Local files take precedence: when any exist, the Drive-only listing below is
                // skipped and nothing is downloaded.
                if (existFilesList != null && existFilesList.size() > 0) {
                    driveList.clear();
                    for (int i = 0; i < existFilesList.size(); i++) {
                        // every file is uploaded; the first of each local directory is its entry
                        boolean newFolder = !groupedDirectories.contains(existFilesList.get(i).getParent());
                        groupedDirectories.add(existFilesList.get(i).getParent());
                        Album album = new Album();
                        album.setName(existFilesList.get(i).getName());
                        album.setDirName( new java.io.File(existFilesList.get(i).getParent()).getName());
                        Log.e("ClearDocumentations", "name------- " + existFilesList.get(i).getName());

                        // Stays "" unless a Drive document has the same name.
                        album.setDriveId("");
                        album.setSize(String.valueOf(existFilesList.get(i).length()));
                        album.setSelected(false);
                        album.setLocal(true);
                        album.setPath(existFilesList.get(i).getAbsolutePath());
                        album.setDirectoryPath(existFilesList.get(i).getParent());
                        // A local "a.pdf" in any folder counts as on Drive if any Drive document
                        // is named "a.pdf".
                        if (docList.contains(existFilesList.get(i).getName())) {
                            album.setExistInDrive(true);
                            Log.e("ClearDocumentations", "setExistInDrive(true)------ " + existFilesList.get(i).getName());
                        } else {
                            album.setExistInDrive(false);
                            Log.e("ClearDocumentations", "setExistInDrive(false)------ " + existFilesList.get(i).getName());
                        }

                        try{
                            if (driveIDhash.containsKey(existFilesList.get(i).getName())) {
                                album.setDriveId(driveIDhash.get(existFilesList.get(i).getName()));
                            }
                        }catch(Exception e ){

                        }
                        album.setCloud(false);
                        Log.e("ClearDocumentations", "---------++++-------------| " + existFilesList.get(i).getName());
                        // For local files a/x, a/y and b/z, driveList gets the entries for x and
                        // z, while uploadItems gets all three.
                        if (newFolder) driveList.add(album);
                        uploadItems.add(album);
                    }
                } else {
                    Log.e("cssss", "else 2  ---------/ " + driveList.size());
                    if (driveFiles != null && driveFiles.size() > 0) {
                        downloadItems.clear();
                        for (int i = 0; i < driveFiles.size(); i++) {
                            // Photos, audio and video are left out by substring tests on the MIME
                            // type, for example "image/png"; "application/pdf" passes.
                            if (!driveFiles.get(i).getMimeType().contains("image")) {
                                if (!driveFiles.get(i).getMimeType().contains("audio")) {
                                    if (!driveFiles.get(i).getMimeType().contains("video")) {
                                        Album album = new Album();
                                        album.setName(driveFiles.get(i).getName());
                                        album.setDriveId(driveFiles.get(i).getId());
                                        album.setSize(String.valueOf(driveFiles.get(i).getSize()));
                                        try {

                                            String mimeType = driveFiles.get(i).getMimeType();
                                            album.setMimeType(mimeType);
                                            if (mimeType == null) {
                                                album.setMimeType(FileUtils.getMimeTypeFromName(driveFiles.get(i).getName()));
                                            }

                                        } catch (Exception dede) {
                                            try {
                                                // get the extension of the file URL if any
                                                String mimeType = FileUtils.getMimeTypeFromName(driveFiles.get(i).getName());
                                                album.setMimeType(mimeType);
                                            } catch (Exception e2) {
                                                album.setMimeType("*/*");
                                            }
                                        }
                                        album.setSelected(false);
                                        album.setLocal(false);
                                        album.setPath("");
                                        // Drive-only entries have no local path until the download
                                        // service writes them.
                                        album.setExistInDrive(true);
                                        album.setCloud(true);
                                        album.setDirName("Cloud Documents");
                                        album.setDirectoryPath(FileUtils.getLockerCloudDocumentsPath(ActivityDriveDocuments.this) + "/" + "Cloud Documents");
                                        downloadItems.add(album);

                                    }
                                }
                            }
                        }
                    }
                }
                Log.e("cssss", "driveList.size() ---------/ " + driveList.size());
                return "done";
            } catch (Throwable t) {
                if (t != null) {
                    if (t instanceof GooglePlayServicesAvailabilityIOException) {
                        // Shows the Play Services error dialog for the status code carried by the
                        // exception.
                        CloudSettings.showErrorDialog(ActivityDriveDocuments.this, ((GooglePlayServicesAvailabilityIOException) t).getConnectionStatusCode());
                    }  else if (t instanceof UserRecoverableAuthIOException) {
                        Log.e("cssss", "11C Authorization requesting------ ");
                        // The consent screen returns as request 1003, which retries the sync from
                        // checkPrerequisitesAndSync.
                        startActivityForResult(((UserRecoverableAuthIOException) t).getIntent(), 1003);
                    } else {
                        Log.e("cssss", "22 errorTrace--- " + t);
                        Log.e("cssss", "22 errorTrace--- " + t.getMessage());
                    }
                } else {
                    Toast.makeText(ActivityDriveDocuments.this, "Request Cancelled", Toast.LENGTH_LONG).show();
                }
            }
            return "error";
        }
    }

    /**
     * Uses the same non-media filter as collectNonMediaNames, so every name in docList also has an
     * id here.
     */
    public HashMap<String, String> buildDriveIdMap(List<File> files) {
        HashMap<String, String> driveHash = new HashMap<>();
        if (files.size() > 0) {
            for (int i = 0; i < files.size(); i++) {
                if (!files.get(i).getMimeType().contains("image")) {
                    if (!files.get(i).getMimeType().contains("video")) {
                        if (!files.get(i).getMimeType().contains("audio")) {
                            driveHash.put(files.get(i).getName(), files.get(i).getId());
                            Log.e("ClearDocumentations", "getDriveIdHash----------| " + files.get(i).getName() + "------------- " + files.get(i).getId());
                        }
                    }
                }
            }
        }
        return driveHash;
    }

    /**
     * Unlike the map above, duplicate names are kept, once per Drive file.
     */
    public ArrayList<String> collectNonMediaNames(List<File> files) {
        ArrayList<String> filesList = new ArrayList<>();
        if (files.size() > 0) {
            for (int i = 0; i < files.size(); i++) {
                Log.e("ClearDocumentations", "Mimetype of Drive File----------| " + files.get(i).getMimeType());
                if (!files.get(i).getMimeType().contains("image")) {
                    if (!files.get(i).getMimeType().contains("video")) {
                        if (!files.get(i).getMimeType().contains("audio")) {
                            filesList.add(files.get(i).getName());
                            Log.e("ClearDocumentations", "doc doc----------| " + files.get(i).getName());
                        }
                    }
                }
            }
        }
        return filesList;
    }

    /**
     * Maps file names to absolute paths across all subfolders; when two folders hold the same
     * name, the later path wins.
     */
    public HashMap<String, String> buildLocalFileMap() {
        FileUtils.foundFiles.clear();
        HashMap<String, String> localFilesHash = new HashMap<>();
        ArrayList<java.io.File> exstingFiles = FileUtils.collectFiles(new java.io.File(FileUtils.getLockerCloudDocumentsPath(this)));
        if (exstingFiles != null && exstingFiles.size() > 0) {
            for (int i = 0; i < exstingFiles.size(); i++) {
                localFilesHash.put(exstingFiles.get(i).getName(), exstingFiles.get(i).getAbsolutePath());
            }
        }
        return localFilesHash;
    }

    @Override
    public void onItemClick(View view, int position) {
            final Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_view);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    clickedPosition = position;
                    Album album = driveList.get(position);
                    Intent intent = new Intent(getApplicationContext(), HiddenDocumentsDirectoryWiseActivityCloud.class);
                    // The directory screen receives the folder's name and path from the first file
                    // recorded for that folder.
                    intent.putExtra("dirName", album.getDirName());
                    intent.putExtra("directoryPath", album.getDirectoryPath());
                    intent.putExtra("parentPath", album.getParentPath());
                    startActivity(intent);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(animation);
    }

    /**
     * Returns false only on an IOException. bufferSize must be positive, because reading into an
     * empty buffer returns 0, never -1, and the loop would not end.
     */
    private boolean copyFile(java.io.File src, java.io.File dst) {
        InputStream in = null;
        OutputStream out = null;
        try {
            final String TAG = src.getName();
            in = new FileInputStream(src);
            // FileOutputStream truncates an existing dst before writing.
            out = new FileOutputStream(dst);
            int size = 0;
            byte[] buffer = new byte[bufferSize];
            size = in.available();
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            out.close();
            in.close();
        } catch (IOException e) {
            return false;
        } finally {
            // The streams may already be closed here; closing a closed file stream again has no
            // effect.
            try {
                if (out != null) out.close();
            } catch (IOException e) {
            }
            try {
                if (in != null) in.close();
            } catch (IOException e) {
            }
        }
        return true;
    }

    //Creating notification channel
    private void createNotificationChannel() {
        try {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            CharSequence name = getString(R.string.channel_name);
            String description = getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_MIN;
            // NotificationChannel exists only from API 26, which is why the single call to this
            // method sits behind the Oreo check. Creating a channel again with the same id does
            // not add a second one.
            NotificationChannel mChannel = new NotificationChannel("test_channel_02", name, importance);
            mChannel.setDescription(description);
            mChannel.setShowBadge(true);
            // A null sound, together with minimum importance and no lights or vibration, keeps
            // this channel's notifications silent.
            mChannel.setSound(null, null);
            mChannel.enableLights(false);
            mChannel.setLightColor(Color.BLUE);
            mChannel.enableVibration(false);
            mChannel.setImportance(NotificationManager.IMPORTANCE_MIN);
            notificationManager.createNotificationChannel(mChannel);
            Log.e("OREOData", "Channel Created Successfully--------------| ");
        }catch (Exception e ){

        }
    }


}
