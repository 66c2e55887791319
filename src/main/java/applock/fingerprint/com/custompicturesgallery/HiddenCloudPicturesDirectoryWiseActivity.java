/*
 * Shows the hidden pictures of one folder, whose path arrives as the "directoryPath" intent extra,
 * in a three-column grid, and lets the user select items to delete or restore them. The menu
 * switches between a default group and a selection group. The adapter reports the selection count
 * through onProgress, and the count sets the title and how back behaves. DeleteTask and
 * FileRestoreTask do the file work: while one runs, operationRunning blocks leaving, and when it
 * ends the other vault screens are refreshed and the folder is rescanned, and the screen closes
 * once the folder is empty and removed. If enabled in preferences, turning the device face down
 * runs a configured action, and after onStop a timer closes the vault screens when the display has
 * gone off.
 */
package applock.fingerprint.com.custompicturesgallery;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;
import android.support.v4.widget.ViewDragHelper;

import applock.fingerprint.R;
import applock.fingerprint.applock.fingerprint.AppUtils;
import applock.fingerprint.applock.fingerprint.AuthResult;
import applock.fingerprint.applock.fingerprint.MainActivity;
import applock.fingerprint.applock.fingerprint.VaultMainActivityReal;
import applock.fingerprint.adapter.PictureVaultFragment;
import applock.fingerprint.cloud.model.GridSpacingDecoration;
import applock.fingerprint.com.filetask.DeleteTask;
import applock.fingerprint.com.filetask.FileRestoreTask;
import applock.fingerprint.com.filetask.TaskCallback;
import applock.fingerprint.com.helper.FileUtils;
import applock.fingerprint.com.listener.Marker;
import applock.fingerprint.com.listener.ProgressListener;
import applock.fingerprint.com.swipebacklayout.SwipeBackActivity;
import applock.fingerprint.myapplock.lockapps.AppLockManager;
import applock.fingerprint.fakeVault.audio.PictureVaultFakeFragment;
import applock.fingerprint.myapplock.lockapps.AppLockUtils;
import applock.fingerprint.myapplock.lockapps.DialogUtils.StorageChoiceListener;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class HiddenCloudPicturesDirectoryWiseActivity extends SwipeBackActivity implements Marker, ProgressListener, StorageChoiceListener {

    /**
     * Static, so it is shared by every instance: startSelection and stopSelection set it,
     * handleBackPress reads it, and onDestroy resets it so a new instance does not open in
     * selection mode.
     */
    public static boolean selectionMode;
    public Menu optionsMenu;
    /**
     * Read from the "selectedPos" preference only when face-down is enabled: 0 goes to the home
     * screen, 1 launches a stored package, 2 opens a stored URL, and any other value does nothing.
     */
    public int actionType;
    public ProgressDialog progressDialog;
    HiddenImageAdapter adapter;
    AppLockManager lockStateManager;
    SharedPreferences prefs;
    Intent launchIntent = new Intent();
    String targetUrl;
    /**
     * Latch that makes the face-down action run once, set by the sensor listener and cleared in
     * onResume.
     */
    boolean sensorTriggered;
    PowerManager powerManager;
    TelephonyManager telephonyManager;
    FastScrollRecyclerView recyclerView;
    /**
     * Replaced as a whole each time loadPictures completes; it is never edited in place.
     */
    ArrayList<MediaItem> pictures;
    /**
     * Number of selected items as last reported by the adapter through onProgress, reset to 0 on
     * reload and after delete or restore; handleBackPress uses it to decide between clearing the
     * selection and leaving.
     */
    int selectedCount;
    /**
     * True from a task's onTaskStarted until its onTaskFinished; while it is set, handleBackPress
     * refuses to leave and shows a toast.
     */
    boolean operationRunning;
    String pictureFolder;
    SensorManager sensorManager;
    Sensor sensor;
    /**
     * Registered in onCreate (only when face-down is enabled) and again in each onResume, and
     * unregistered in onStop, so it only reacts while the screen is visible.
     */
    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            try {
                // values[2] is the accelerometer's z-axis in m/s², about +9.8 when the screen
                // faces up and about -9.8 when it faces the ground; for example z = -9.6 passes
                // the test below, while z = -8.5 (tilted) does not.
                float z = event.values[2];
                // Device turned face down: run the configured action once
                if (!(z > 9 && z < 10) && z > -10 && z < -9) {
                    // onResume clears the flag, so the action fires once per visit, even if the
                    // device is turned over again.
                    if (sensorTriggered) {
                        return;
                    }
                    // Set before the action starts, so further sensor events that arrive while the
                    // new activity or app is opening do not fire the action again.
                    sensorTriggered = true;
                    if (actionType == 1) {
                        // The package name is read from preferences at trigger time, so a change
                        // made in settings applies without recreating this screen.
                        String packagename_lock = prefs.getString("Package_Name", null);
                        AppUtils.launchApp(getApplicationContext(), getPackageManager(), packagename_lock);
                    }
                    if (actionType == 2) {
                        // If no URL is stored, Uri.parse gets null and throws; the catch below
                        // swallows it and nothing opens.
                        targetUrl = prefs.getString("URL_Name", null);
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
                        startActivity(browserIntent);
                    }
                    if (actionType == 0) {
                        // ACTION_MAIN with CATEGORY_HOME brings up the launcher and hides the
                        // vault. NEW_TASK is set because the home screen belongs to a different
                        // task.
                        Intent mStartMain = new Intent(Intent.ACTION_MAIN);
                        mStartMain.addCategory(Intent.CATEGORY_HOME);
                        mStartMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(mStartMain);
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
     * currentPath is the folder being listed, rescanned and possibly deleted; parentPath is only
     * logged.
     */
    String currentPath, parentPath;
    String dirName;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        // Cleared on every return to the screen, so the face-down action can fire once per visit.
        sensorTriggered = false;
        try {
            // sensorManager is only assigned in onCreate when the face-down preference is on, so
            // with the feature off nothing is registered.
            if (sensorManager != null) {
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {
        }
        // onCreate does not load anything, so this is both the first load and a refresh each time
        // the user comes back, picking up changes made elsewhere.
        loadPictures();
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the display on while this screen is open; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_images);
        progressDialog = new ProgressDialog(HiddenCloudPicturesDirectoryWiseActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Swipe-back is tracked only from the left edge.
        getSwipeBackLayout().setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        lockStateManager = AppLockManager.getInstance(getApplicationContext());
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // If "directoryPath" is missing, currentPath is null, loadPictureItems returns an empty
        // list, and the empty-state view is shown.
        parentPath = getIntent().getStringExtra("parentPath");
        currentPath = getIntent().getStringExtra("directoryPath");
        dirName = getIntent().getStringExtra("dirName");
        // Appending "" turns a null extra into the literal title "null" rather than failing;
        // onProgress puts this same title back when the selection count returns to 0.
        getSupportActionBar().setTitle(dirName + "");
        Log.e("cloudView", "-----------parentPath------------| " + parentPath);
        Log.e("cloudView", "-----------currentPath-----------| " + currentPath);
        Log.e("cloudView", "-----------dirName---------------| " + dirName);

        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        recyclerView = (FastScrollRecyclerView) findViewById(R.id.recyclerView);
        // Three columns.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));

        // Spacing of 1 dp on every side of each cell, converted to pixels for the current screen
        // density.
        int spacingInPixels = MediaUtils.dpToPx(this, 1);
        int topInPixels = MediaUtils.dpToPx(this, 1);
        GridSpacingDecoration spacingDecoration = new GridSpacingDecoration(spacingInPixels, topInPixels, spacingInPixels, topInPixels);
        recyclerView.addItemDecoration(spacingDecoration);

        try {
            // Off by default, so without this preference no sensor work happens.
            boolean faceDown = prefs.getBoolean("faceDown", false);
            if (faceDown == true) {
                actionType = prefs.getInt("selectedPos", 0);
                sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
                // Uses the first accelerometer in the list. On a device without one, get(0)
                // throws, the catch below swallows it, and the listener is not registered here.
                sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);

            }
        } catch (Exception e) {
        }
    }

    /**
     * Scans the folder on a background thread, then on the UI thread either shows the empty view
     * or installs a new adapter. A fresh adapter on each call means any earlier selection is
     * dropped.
     */
    public void loadPictures() {
        try {
            new AsyncTask<Void, Void, ArrayList<MediaItem>>() {

                @Override
                protected ArrayList<MediaItem> doInBackground(Void... voids) {
                    // The file listing runs off the UI thread; currentPath is read when the task
                    // runs.
                    return loadPictureItems(currentPath);
                }

                @Override
                protected void onPostExecute(ArrayList<MediaItem> result) {
                    pictures = result;
                    // An empty result hides the grid and shows the "no image" view, so no adapter
                    // is created, and adapter keeps whatever value it had before.
                    if (pictures.size() < 1) {
                        findViewById(R.id.tvNoImage).setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        adapter = new HiddenImageAdapter(HiddenCloudPicturesDirectoryWiseActivity.this, pictures, false);
                        // This activity is both listeners: selection-count changes come back
                        // through onProgress.
                        adapter.setSelectionListener(HiddenCloudPicturesDirectoryWiseActivity.this);
                        adapter.setAdapterListener(HiddenCloudPicturesDirectoryWiseActivity.this);
                        // A new grid starts outside selection: nothing checked, no checkboxes, and
                        // the count reset to match.
                        adapter.clearSelection();
                        adapter.hideCheckboxes();
                        selectedCount = 0;
                        adapter.setColumnCount(0);
                        recyclerView.setAdapter(adapter);
                    }
                }
            }.execute();
        } catch (Exception e) {
        }
    }

    /**
     * Never returns null: a null path or any exception during listing gives an empty list. Besides
     * the background load, the task callbacks call it directly to count how many pictures are
     * left.
     */
    private ArrayList<MediaItem> loadPictureItems(String path) {
        ArrayList<MediaItem> pictures = new ArrayList<>();
        if (path != null) {
            try {
                ArrayList<File> files = FileUtils.listPhotoFiles(getApplicationContext(), path);
                if (files != null && files.size() > 0) {
                    for (File file : files) {
                        // Each listed file becomes one MediaItem carrying its absolute path and
                        // file name.
                        pictures.add(new MediaItem(file.getAbsolutePath(), true, file.getName(), true));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pictures;
    }

    @Override
    protected void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Reset here because the field is static and would otherwise carry over into the next
        // instance.
        selectionMode = false;
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu has two groups: defaultMenu, shown normally, and editedMenu, shown during
        // selection.
        getMenuInflater().inflate(R.menu.menu_hidden_data_local, menu);
        optionsMenu = menu;
        // The menu starts outside selection: default group visible, selection group hidden.
        stopSelection(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar's up arrow goes through the same checks as the back key, so it is blocked
        // while a task runs.
        if (item.getItemId() == android.R.id.home) {
            handleBackPress();
        } else if (item.getItemId() == R.id.item_selection && adapter != null) {
            if (!selectionMode) {
                startSelection(optionsMenu);
                adapter.showCheckboxes();
            } else {
                stopSelection(optionsMenu);
                adapter.hideCheckboxes();
            }
        } else if (item.getItemId() == R.id.item_selectall) {
            adapter.toggleSelectAll();
        } else if (item.getItemId() == R.id.delete) {
            // Snapshot of the selected paths, taken before the dialog opens, so the delete acts on
            // what was selected when the menu item was tapped.
            final ArrayList<String> listPaths = adapter.getSelectedPaths();
            Log.e("unhidingProcess", "-----listPaths.size()==========| " + listPaths.size());
            if (listPaths.size() > 0) {
                try {
                    final libs.mjn.prettydialog.PrettyDialog dialog = new libs.mjn.prettydialog.PrettyDialog(HiddenCloudPicturesDirectoryWiseActivity.this);
                    dialog.setTitle(getResources().getString(R.string.delete_title))
                            .setMessage(getResources().getString(R.string.delete_desc))
                            .setIcon(R.drawable.ic_delete_dialog, R.color.primary, null)
                            .addButton(getResources().getString(R.string.delete_title), R.color.white, R.color.primary,
                                    new libs.mjn.prettydialog.PrettyDialogCallback() {
                                        @Override
                                        public void onClick() {
                                            // The dialog is closed before the task starts, so it
                                            // cannot be tapped twice for the same delete.
                                            dialog.dismiss();

                                            new DeleteTask(HiddenCloudPicturesDirectoryWiseActivity.this, listPaths, new TaskCallback() {
                                                @Override
                                                public void onTaskStarted() {
                                                    operationRunning = true;
                                                }

                                                @Override
                                                public void onTaskFinished(AuthResult authResult, int totalMedia, int totalCloudMedia,
                                                                            ArrayList<String> mediaPaths, ArrayList<String> cloudMediaPaths) {
                                                    try {
                                                        // Other vault screens are refreshed through their
                                                        // static instances, each in its own try, so a
                                                        // failure in one refresh does not stop the rest or
                                                        // the reload below.
                                                        if (PictureVaultFragment.instance != null) {
                                                            PictureVaultFragment.instance.refreshLocalData();
                                                        }
                                                    } catch (Exception e) {
                                                    }
                                                    try {
                                                        if (PictureVaultFragment.instance != null) {
                                                            PictureVaultFragment.instance.refreshCloudData();
                                                        }
                                                    } catch (Exception e) {
                                                    }
                                                    try {
                                                        if (PictureVaultFakeFragment.instance != null) {
                                                            PictureVaultFakeFragment.instance.loadImages();
                                                        }
                                                    } catch (Exception e) {
                                                    }
                                                    // Cleared before the reload or close below;
                                                    // otherwise the onBackPressed call further down
                                                    // would only show "please wait...".
                                                    operationRunning = false;
                                                    selectedCount = 0;
                                                    try {
                                                        // Rescans the folder to count what remains after the
                                                        // delete.
                                                        int totalFileWithExtension = loadPictureItems(currentPath).size();


                                                        if (totalFileWithExtension <= 0) {
                                                            if (new File(currentPath).exists()) {
                                                                // File.delete() removes a directory only when it is
                                                                // empty. If files other than the listed photos
                                                                // remain, this fails and the screen stays open
                                                                // and is reloaded.
                                                                if (new File(currentPath).delete()) {
                                                                    // By now operationRunning is false, and either
                                                                    // selection mode is off or selectedCount is 0, so
                                                                    // handleBackPress reaches super.onBackPressed and
                                                                    // the screen closes.
                                                                    onBackPressed();
                                                                } else {
                                                                    stopSelection(optionsMenu);
                                                                    loadPictures();
                                                                }
                                                            }
                                                        } else {
                                                            // Pictures remain, so the grid is rebuilt, which
                                                            // also drops the old selection.
                                                            loadPictures();
                                                        }
                                                    } catch (Exception e) {
                                                    }
                                                }

                                                @Override
                                                public void onFileCopied(String path) {

                                                }
                                            }).execute();

                                        }
                                    }).addButton(getResources().getString(R.string.cancel), R.color.pdlg_color_white, R.color.red,
                                    new libs.mjn.prettydialog.PrettyDialogCallback() {
                                        @Override
                                        public void onClick() {
                                            dialog.dismiss();
                                        }
                                    });
                    dialog.show();
                } catch (Exception e) {
                }

            } else {
                // Shown when delete is tapped with nothing selected; no dialog opens.
                Toast.makeText(HiddenCloudPicturesDirectoryWiseActivity.this, "Please Select " + "Picture(s)", Toast.LENGTH_SHORT).show();
            }


        } else if (item.getItemId() == R.id.item_unlock) {
            // Restore ("unlock"): the selected hidden files are handed to FileRestoreTask, which
            // reports the restored hidden copies through cloudMediaPaths.
            final ArrayList<String> listPaths = adapter.getSelectedPaths();
            Log.e("unhidingProcess", "-----listPaths.size()==========| " + listPaths.size());
            if (listPaths.size() > 0) {
                // The folder name is taken from the first selected file: for
                // "/a/vault/Holiday/x.jpg" the parent is "/a/vault/Holiday", the last "/" precedes
                // "Holiday", and the substring gives "Holiday". This local dirName hides the
                // field, so the title stays unchanged.
                String pathFile = new File(listPaths.get(0)).getParent();
                Log.e("unhidingProcess", "*******-------pathFile--------------------- " + pathFile);
                int lastSlashIndex = pathFile.lastIndexOf("/");
                Log.e("unhidingProcess", "*******-------lastCommaIndex--------------- " + lastSlashIndex);
                String dirName = pathFile.substring(lastSlashIndex + 1, pathFile.length());
                Log.e("unhidingProcess", "*******-------dirName---------------------- " + dirName);
                String internalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                Log.e("unhidingProcess", "*******------internalPath---------------------- " + internalPath);
                // For the example above this gives "<external storage>/Holiday".
                String restorePath = internalPath + "/" + dirName;
                Log.e("unhidingProcess", "*******------restorePath----------------------- " + restorePath);



                String restoreFilePath = restorePath + "/" + new File(new File(listPaths.get(0)).getName());
                Log.e("unhidingProcess", "*******------restoreFilePath------------------- " + restoreFilePath);
                for (String path : listPaths) {
                    Log.e("unhidingProcess", "-----path==========| " + path);
                }
                // The folder name derived above is passed to the task along with pictureFolder and
                // the "Pictures" label.
                new FileRestoreTask(HiddenCloudPicturesDirectoryWiseActivity.this, listPaths, false, new TaskCallback() {
                    @Override
                    public void onTaskStarted() {
                        operationRunning = true;
                    }

                    @Override
                    public void onTaskFinished(AuthResult authResult, int totalMedia, int totalCloudMedia,
                                                ArrayList<String> mediaPaths, ArrayList<String> cloudMediaPaths) {
                        try {
                            if (PictureVaultFragment.instance != null) {
                                PictureVaultFragment.instance.refreshLocalData();
                            }
                        } catch (Exception e) {
                        }
                        try {
                            if (PictureVaultFragment.instance != null) {
                                PictureVaultFragment.instance.refreshCloudData();
                            }
                        } catch (Exception e) {
                        }
                        try {
                            if (PictureVaultFragment.instance != null) {
                                PictureVaultFragment.instance.refreshLocalData();
                            }
                        } catch (Exception e) {
                        }

                        // Cleared before cleanup so a later close or back press is not refused.
                        operationRunning = false;

                        try {

                            Log.e("async", "----------/onComplete----------------- ");
                            Log.e("async", "----------/listSelectedPath------------------ " + cloudMediaPaths);
                            Log.e("async", "----------/listSelectedPath.size()------------------ " + cloudMediaPaths.size());

                            // Only when the task reports paths are the hidden copies removed and
                            // the grid reloaded; with an empty list, the screen and its selection
                            // stay as they are.
                            if (cloudMediaPaths.size() > 0) {
                                // Remove the hidden copies that were restored
                                for (final String path : cloudMediaPaths) {
                                    Log.e("async", "----------/path------------------ " + path);
                                    // The existence check skips paths already gone; the result of
                                    // delete is not checked.
                                    if (new File(path).exists()) {
                                        new File(path).delete();
                                    }
                                }
                                // The count is reset before the rescan, matching the adapter that
                                // the reload will create.
                                selectedCount = 0;
                                int totalFileWithExtension = loadPictureItems(currentPath).size();


                                if (totalFileWithExtension <= 0) {
                                    if (new File(currentPath).exists()) {
                                        if (new File(currentPath).delete()) {
                                            onBackPressed();
                                        } else {
                                            stopSelection(optionsMenu);
                                            loadPictures();
                                        }
                                    }
                                } else {
                                    loadPictures();
                                }
                            }


                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFileCopied(String path) {

                    }
                }, dirName, pictureFolder, "Pictures").execute();

            } else {
                Toast.makeText(HiddenCloudPicturesDirectoryWiseActivity.this, "Please Select " + "Picture(s)", Toast.LENGTH_SHORT).show();
            }

        }
        // Every branch falls through to the superclass, whose return value is passed back.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    /**
     * Three outcomes: while a task runs, only a toast; in selection mode with items selected, the
     * first back clears the selection and stays (e.g. 2 selected, back returns to browsing);
     * otherwise the screen closes. The try swallows any error, so back never crashes.
     */
    public void handleBackPress() {
        try {
            if (operationRunning) {
                Toast.makeText(getApplicationContext(), "please wait...", Toast.LENGTH_SHORT).show();
            } else {
                if (selectionMode) {

                    if (selectedCount > 0) {
                        if (this.adapter != null) {
                            this.adapter.clearSelection();
                            stopSelection(optionsMenu);
                            this.adapter.hideCheckboxes();
                        }
                    } else {
                        // Selection mode with nothing selected closes the screen directly and
                        // resets the static flag on the way out.
                        selectionMode = false;
                        super.onBackPressed();
                    }
                } else {
                    super.onBackPressed();
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    protected void onStop() {
        // Pairs with the registration in onResume, so the sensor is only active while the screen
        // is visible.
        try {
            if (sensorManager != null) {
                sensorManager.unregisterListener(sensorListener);
            }
        } catch (Exception e) {
        }
        if (telephonyManager != null) {
            // Shortly after leaving, close the vault screens if the screen went off
            final Timer timer = new Timer();
            final TimerTask lockTask = new TimerTask() {
                @Override
                public void run() {
                    // Cancelled on its first run, so the timer's thread does one check and then
                    // stops.
                    timer.cancel();
                    try {
                        if (AppLockUtils.isCallActive(telephonyManager)) {
                        } else {
                            String fpackage = AppLockUtils.getForegroundPackageCompat(getApplicationContext());
                            if (fpackage.equals(getPackageName())) {
                            }
                        }
                        // The vault screens are closed only when the display is off.
                        if (AppLockUtils.isScreenOn(powerManager)) {
                        } else {
                            try {
                                // Each vault screen is finished through its static instance when
                                // one is present; errors are swallowed so the final
                                // finishAllScreens still runs.
                                if (VaultMainActivityReal.instance != null) {
                                    VaultMainActivityReal.instance.finish();
                                }
                                if (MainActivity.instance != null) {
                                    MainActivity.instance.finish();
                                }
                            } catch (Exception e) {
                            }
                            AppLockUtils.finishAllScreens(HiddenCloudPicturesDirectoryWiseActivity.this, true);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // Runs once, 1000 ms after onStop, on the timer's own thread, not the UI thread.
            timer.schedule(lockTask, 1000);
        }
        super.onStop();
    }

    @Override
    public void onChoiceMade(boolean choice) {
        // Only a true choice ends this screen with RESULT_OK; false leaves everything unchanged.
        if (choice) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onProgress(int progress) {
        // The adapter reports the current number of selected items: 3 sets the title to "3
        // selected", and 0 puts back the folder name.
        selectedCount = progress;
        if (progress != 0) {
            getSupportActionBar().setTitle(progress + " selected");
        } else {
            getSupportActionBar().setTitle(dirName + "");
        }
    }

    /**
     * Posted with runOnUiThread so it can be called from any thread. When called off the UI
     * thread, selectionMode changes only once the Runnable runs, not when this method returns.
     */
    public void startSelection(final Menu menu) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                selectionMode = true;
                Log.e("selectionState", "StartSelection()-----| " + selectionMode);
                menu.setGroupVisible(R.id.defaultMenu, false);
                menu.setGroupVisible(R.id.editedMenu, true);
            }
        });
    }

    /**
     * The reverse of startSelection. onCreateOptionsMenu also calls it, so the menu always starts
     * in the default group.
     */
    public void stopSelection(final Menu menu) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                selectionMode = false;
                Log.e("selectionState", "StopSelection()------| " + selectionMode);
                menu.setGroupVisible(R.id.defaultMenu, true);
                menu.setGroupVisible(R.id.editedMenu, false);
                Log.e("selectionState", "StopSelection() done-----| ");
            }
        });
    }
}
