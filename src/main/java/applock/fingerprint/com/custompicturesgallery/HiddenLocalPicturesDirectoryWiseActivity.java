/*
 * Shows the picture files kept in one directory in a three-column grid, and lets the user select
 * them and then delete them or restore them to shared storage. onCreate reads the directory from
 * the launching intent and builds the views, and it sets up the accelerometer when the face-down
 * preference is on. Each onResume re-lists the directory off the main thread and binds a fresh
 * adapter. Menu actions switch the shared static selectionMode flag and start a DeleteTask or
 * FileRestoreTask. Those tasks' callbacks clear the busy flag, refresh other vault screens and
 * either reload the grid or delete the emptied directory and leave. onStop schedules a one-second
 * check that closes the vault screens if the screen has gone off.
 */
package applock.fingerprint.com.custompicturesgallery;

import android.app.ProgressDialog;
import android.content.Context;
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
import applock.fingerprint.applock.fingerprint.HiddenImagesAdapter;
import applock.fingerprint.applock.fingerprint.MainActivity;
import applock.fingerprint.applock.fingerprint.VaultMainActivityReal;
import applock.fingerprint.cloud.model.GridSpacingDecoration;
import applock.fingerprint.adapter.PictureVaultFragment;
import applock.fingerprint.com.filetask.DeleteTask;
import applock.fingerprint.com.filetask.FileRestoreTask;
import applock.fingerprint.com.filetask.TaskCallback;
import applock.fingerprint.com.helper.FileUtils;
import applock.fingerprint.com.listener.Marker;
import applock.fingerprint.com.listener.ProgressListener;
import applock.fingerprint.myapplock.lockapps.AppLockManager;
import applock.fingerprint.fakeVault.audio.PictureVaultFakeFragment;
import applock.fingerprint.myapplock.lockapps.AppLockUtils;
import applock.fingerprint.myapplock.lockapps.DialogUtils;
import applock.fingerprint.com.swipebacklayout.SwipeBackActivity;
import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HiddenLocalPicturesDirectoryWiseActivity extends SwipeBackActivity implements Marker, ProgressListener, DialogUtils.StorageChoiceListener {

    /**
     * Static, so it is shared by every instance of this activity. startSelection and stopSelection
     * set it, and onDestroy and handleBack clear it. The menu handler and handleBack read it to
     * decide whether a tap or a back press toggles selection or leaves.
     */
    public static boolean selectionMode;

    /**
     * Set in a task's onTaskStarted and cleared in its onTaskFinished; while it is true,
     * handleBack only shows a toast and the screen cannot be left.
     */
    boolean busy;

    public Menu optionsMenu;

    /**
     * Replaced by each listing result in loadImages; the adapter built over it is created anew
     * each time.
     */
    ArrayList<MediaItem> items;
    HiddenImagesAdapter adapter;

    FastScrollRecyclerView recyclerView;
    Intent pendingIntent = new Intent();

    /**
     * Mirrors the latest count passed to onProgress and is reset to 0 after each reload or task.
     * handleBack uses it to choose between clearing the selection and leaving the screen.
     */
    int selectedCount;

    String dirName;

    String parentPath;
    /**
     * The directory that is listed; it comes from the "directoryPath" extra and is also the folder
     * deleted once it holds no files.
     */
    String currentPath;
    String storageTag;
    /**
     * Read from the "selectedPos" preference: 0 goes to the home screen, 1 launches a stored
     * package and 2 opens a stored URL. Any other value makes face-down do nothing.
     */
    public int faceDownAction;
    public ProgressDialog progressDialog;
    AppLockManager fileHelper;
    String urlName;
    SharedPreferences prefs;
    /**
     * Guards against repeated face-down triggers; it is set on the first trigger and cleared in
     * onResume.
     */
    boolean sensorTriggered;
    TelephonyManager telephonyManager;
    PowerManager powerManager;
    SensorManager sensorManager;
    Sensor accelerometer;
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
        // Clearing the flag here re-arms the face-down action for each return to this screen.
        sensorTriggered = false;
        try {
            // sensorManager is non-null only when the face-down preference was on in onCreate.
            // This re-registers the listener that onStop removed.
            if (sensorManager != null) {
                sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {
        }
        // Listing happens on every resume, and onCreate does not list, so this call is also what
        // fills the grid the first time.
        loadImages();
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the display on while this screen exists; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_images);

        // One horizontal-style dialog is created per activity and stored in a public field.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        getSwipeBackLayout().setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        fileHelper = AppLockManager.getInstance(getApplicationContext());
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // If "directoryPath" is absent, currentPath stays null and listPictures returns an empty
        // list, so the empty-state view is shown instead of the grid.
        parentPath = getIntent().getStringExtra("parentPath");
        currentPath = getIntent().getStringExtra("directoryPath");
        dirName = getIntent().getStringExtra("dirName");
        getSupportActionBar().setTitle("" + dirName);
        Log.e("test23", "-----------parentPath------------| " + parentPath);
        Log.e("test23", "-----------currentPath-----------| " + currentPath);
        Log.e("test23", "-----------dirName---------------| " + dirName);

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

        recyclerView = findViewById(R.id.recyclerView);
        // Three columns; the decoration below adds 1 dp, converted to pixels, as the two spacing
        // values, each passed twice.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        int spacingInPixels = MediaUtils.dpToPx(this, 1);
        int topInPixels = MediaUtils.dpToPx(this, 1);
        recyclerView.addItemDecoration(new GridSpacingDecoration(spacingInPixels, topInPixels, spacingInPixels, topInPixels));

        try {
            // If the device lists no accelerometer, get(0) throws and the catch leaves the
            // listener unregistered. sensorManager is already assigned by then, so the later
            // registration attempts run with a null sensor inside their own try blocks.
            if (prefs.getBoolean("faceDown", false)) {
                faceDownAction = prefs.getInt("selectedPos", 0);
                sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                accelerometer = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
                sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Lists the directory on a background thread, then on the main thread stores the result and
     * shows either the empty view or a new adapter. Because each call builds a new adapter, any
     * earlier selection is dropped.
     */
    public void loadImages() {
        try {
            new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] objects) {
                    // The cast works because execute is handed a Void[] array, and that same array
                    // arrives here as the varargs argument.
                    return listFiles((Void[]) objects);
                }

                @Override
                protected void onPostExecute(Object object) {
                    showResult((ArrayList<MediaItem>) object);
                }

                protected ArrayList<MediaItem> listFiles(Void... params) {
                    return listPictures(currentPath);
                }

                protected void showResult(ArrayList<MediaItem> result) {

                    items = result;
                    Log.e("test23", "*** result ---------------| " + items.size());
                    // An empty listing hides the grid and shows the "no image" view instead.
                    if (result.size() < 1) {
                        findViewById(R.id.tvNoImage).setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        // The activity registers itself as both the selection listener and the
                        // click listener. The new adapter then starts with no selection and hidden
                        // boxes, and selectedCount is reset to match.
                        adapter = new HiddenImagesAdapter(HiddenLocalPicturesDirectoryWiseActivity.this, items, false);
                        adapter.setSelectionListener(HiddenLocalPicturesDirectoryWiseActivity.this);
                        adapter.setClickListener(HiddenLocalPicturesDirectoryWiseActivity.this);
                        adapter.clearSelection();
                        adapter.hideSelectionBoxes();
                        selectedCount = 0;
                        adapter.setColumnCount(0);
                        recyclerView.setAdapter(adapter);
                    }
                }
            }.execute(new Void[0]);
        } catch (Exception e) {
        }
    }

    /**
     * Called on the loader's worker thread and also on whichever thread delivers the task
     * callbacks. A directory named exactly "DownloadPhotos" is listed with listAllFiles, and any
     * other directory with listPhotoFiles. Each file becomes a MediaItem built from its absolute
     * path and name. A null path gives an empty list, and an exception part-way gives whatever was
     * added before it.
     */
    private ArrayList<MediaItem> listPictures(String directoryName) {
        ArrayList<MediaItem> files = new ArrayList<>();
        try {
            if (directoryName != null) {
                Log.e("test23", "* directoryPath---------------| " + directoryName);
                File directory = new File(directoryName);
                ArrayList<File> listFiles = new ArrayList<>();
                String nameFile = directory.getName();
                if (nameFile.equals("DownloadPhotos")) {
                    listFiles = FileUtils.listAllFiles(getApplicationContext(), directoryName);
                } else {
                    listFiles = FileUtils.listPhotoFiles(getApplicationContext(),directoryName);
                }
                Log.e("test23", "* listFiles.size()---------------| " + listFiles.size());
                if (listFiles != null && listFiles.size() > 0) {
                    for (File file : listFiles) {
                        files.add(new MediaItem(file.getAbsolutePath(), true, file.getName(), true));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return files;
    }

    @Override
    protected void onDestroy() {
        // Resetting the static flag keeps the next instance of this screen from starting in
        // selection mode.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        selectionMode = false;
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_hidden_data_local, menu);
        optionsMenu = menu;
        // Starts the menu in the default group. This also resets the static selectionMode flag.
        stopSelection(optionsMenu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow goes through the same busy and selection rules as the back key.
        if (item.getItemId() == android.R.id.home) {
            handleBack();
        } else if (item.getItemId() == R.id.item_selection && adapter != null) {
            if (!selectionMode) {
                startSelection(optionsMenu);
                adapter.showSelectionBoxes();
            } else {
                stopSelection(optionsMenu);
                adapter.hideSelectionBoxes();

            }

        } else if (item.getItemId() == R.id.item_selectall) {
            adapter.toggleSelectAll();
        } else if (item.getItemId() == R.id.delete) {
            // A raw list whose elements are used as String paths below.
            final ArrayList listPaths = adapter.getSelectedPaths();
            Log.e("unhidingProcess", "-----listPaths.size()==========| " + listPaths.size());
            // The delete confirmation dialog appears only when at least one picture is selected;
            // otherwise a toast asks for a selection.
            if (listPaths.size() > 0) {
                try {
                    final PrettyDialog dialog = new PrettyDialog(this);
                    dialog.setTitle(getResources().getString(R.string.delete_title))
                            .setMessage(getResources().getString(R.string.delete_desc))
                            .setIcon(R.drawable.ic_delete_dialog, R.color.primary, null)
                            .addButton(getResources().getString(R.string.delete_title), R.color.white, R.color.primary, new PrettyDialogCallback() {
                                @Override
                                public void onClick() {
                                    // The dialog is closed first, and the DeleteTask then runs on
                                    // the selected paths.
                                    dialog.dismiss();
                                    new DeleteTask(HiddenLocalPicturesDirectoryWiseActivity.this, listPaths, new TaskCallback() {
                                        @Override
                                        public void onTaskStarted() {
                                            busy = true;
                                        }

                                        @Override
                                        public void onTaskFinished(AuthResult authResult, int imgexported, int vidsexported, ArrayList<String> listSelectedPath, ArrayList<String> listSelectedPath2) {
                                            // Other vault screens are refreshed through their
                                            // static instances. Each refresh has its own try, so
                                            // one failing does not skip the others.
                                            try {
                                                if (PictureVaultFragment.instance != null) {
                                                    PictureVaultFragment.instance.refreshLocalData();
                                                }
                                            } catch (Exception ex) {
                                            }
                                            try {
                                                if (PictureVaultFragment.instance != null) {
                                                    PictureVaultFragment.instance.refreshCloudData();
                                                }
                                            } catch (Exception ex) {
                                            }
                                            try {
                                                if (PictureVaultFakeFragment.instance != null) {
                                                    PictureVaultFakeFragment.instance.loadImages();
                                                }
                                            } catch (Exception ex) {
                                            }
                                            // busy is cleared before navigation below, so the
                                            // onBackPressed call there is not blocked by the
                                            // "please wait" toast.
                                            busy = false;
                                            selectedCount = 0;
                                            try {
                                                // The folder is re-listed right here to decide the
                                                // next step. If files remain, selection mode ends
                                                // and the grid reloads. If none remain, the empty
                                                // directory is deleted and the screen closes; if
                                                // that delete fails, the screen reloads into its
                                                // empty view. If the directory no longer exists,
                                                // nothing further happens.
                                                if (listPictures(currentPath).size() > 0) {
                                                    stopSelection(optionsMenu);
                                                    loadImages();
                                                } else {
                                                    if (new File(currentPath).exists()) {
                                                        if (new File(currentPath).delete()) {
                                                            // Through handleBack, with busy false and
                                                            // selectedCount 0, this leaves the screen whether or
                                                            // not selection mode is still on.
                                                            onBackPressed();
                                                        } else {
                                                            stopSelection(optionsMenu);
                                                            loadImages();
                                                        }
                                                    }
                                                }
                                            } catch (Exception ex) {
                                            }
                                        }

                                        @Override
                                        public void onFileCopied(String filepath) {

                                        }
                                    }).execute(new Void[0]);
                                }
                            }) // Text, Text Color Resource, Background Color Resource, Callback
                            .addButton(getResources().getString(R.string.cancel), R.color.pdlg_color_white, R.color.red, new PrettyDialogCallback() {
                                @Override
                                public void onClick() {
                                    dialog.dismiss();
                                }
                            });
                    dialog.show();
                } catch (Exception ex) {
                }


            } else {
                Toast.makeText(this, "Please Select Picture(s)", Toast.LENGTH_SHORT).show();
            }
        } else if (item.getItemId() == R.id.item_unlock) {

            // Restores the selected pictures; only the first selected path decides the folder name
            // used for every file.
            final ArrayList listPaths = adapter.getSelectedPaths();
            Log.e("unhidingProcess", "-----listPaths.size()==========| " + listPaths.size());
            if (listPaths.size() > 0) {
                // Example: "/x/vault/Trip/a.jpg" has the parent "/x/vault/Trip", the last slash
                // gives the name "Trip", and the restore folder becomes "<external storage>/Trip".
                // Only that name is passed to the task; restorePath and restoreFilePath are just
                // logged.
                String pathFile = new File((String) listPaths.get(0)).getParent();
                Log.e("unhidingProcess", "*******-------pathFile--------------------- " + pathFile);
                int lastSlashIndex = pathFile.lastIndexOf("/");
                Log.e("unhidingProcess", "*******-------lastCommaIndex--------------- " + lastSlashIndex);
                // This local shadows the dirName field, which onProgress still uses for the title.
                String dirName = pathFile.substring(lastSlashIndex + 1, pathFile.length());
                Log.e("unhidingProcess", "*******-------dirName---------------------- " + dirName);
                String internalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                Log.e("unhidingProcess", "*******------internalPath---------------------- " + internalPath);
                String restorePath = internalPath + "/" + dirName;
                Log.e("unhidingProcess", "*******------restorePath----------------------- " + restorePath);
                String restoreFilePath = restorePath + "/" + new File(new File((String) listPaths.get(0)).getName());
                Log.e("unhidingProcess", "*******------restoreFilePath------------------- " + restoreFilePath);
                for (String path : (List<String>) listPaths) {
                    Log.e("unhidingProcess", "-----path==========| " + path);
                }

                // The callbacks mirror the delete flow, except that the reload here also depends
                // on the paths the task reports back.
                new FileRestoreTask(this, listPaths, false, new TaskCallback() {
                    @Override
                    public void onTaskStarted() {
                        busy = true;
                    }

                    @Override
                    public void onFileCopied(String filepath) {

                    }

                    @Override
                    public void onTaskFinished(AuthResult authResult, int imgexported, int vidsexported, ArrayList<String> listSelectedPath, ArrayList<String> listSelectedPath2) {

                        try {
                            if (PictureVaultFragment.instance != null) {
                                PictureVaultFragment.instance.refreshLocalData();
                            }
                        } catch (Exception ex) {
                        }
                        try {
                            if (PictureVaultFragment.instance != null) {
                                PictureVaultFragment.instance.refreshCloudData();
                            }
                        } catch (Exception ex) {
                        }
                        try {
                            if (PictureVaultFakeFragment.instance != null) {
                                PictureVaultFakeFragment.instance.loadImages();
                            }
                        } catch (Exception ex) {
                        }

                        busy = false;
                        try {
                            Log.e("async", "----------/onComplete----------------- ");
                            Log.e("async", "----------/listSelectedPath------------------ " + listSelectedPath2);
                            Log.e("async", "----------/listSelectedPath.size()------------------ " + listSelectedPath2.size());
                            // Each reported path that still exists is deleted here. If the task
                            // reports no paths, nothing reloads and the current grid and selection
                            // stay as they are.
                            if (listSelectedPath2.size() > 0) {
                                for (String mPath : listSelectedPath2) {
                                    Log.e("async", "----------/path------------------ " + mPath);
                                    if (new File(mPath).exists()) {
                                        new File(mPath).delete();
                                    }
                                }
                                selectedCount = 0;
                                // Same decision as after a delete: reload if files remain,
                                // otherwise remove the empty directory and leave, or reload into
                                // the empty view if the delete fails.
                                if (listPictures(currentPath).size() > 0) {
                                    stopSelection(optionsMenu);
                                    loadImages();
                                } else {
                                    if (new File(currentPath).exists()) {
                                        if (new File(currentPath).delete()) {
                                            onBackPressed();
                                        } else {
                                            stopSelection(optionsMenu);
                                            loadImages();
                                        }
                                    }
                                }
                            }

                        } catch (Exception ex) {
                        }

                    }
                }, dirName, storageTag, "Pictures"
                ).execute(new Void[0]);


            } else {
                Toast.makeText(this, "Please Select Picture(s)", Toast.LENGTH_SHORT).show();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The back key is routed through handleBack so that a running task or an active selection
        // can stop the screen from closing.
        handleBack();
    }

    /**
     * Busy shows a toast and stays. In selection mode with items selected, it clears the selection
     * and exits selection mode but stays on the screen. In selection mode with nothing selected,
     * or outside selection mode, it leaves the screen. If adapter is null while items are counted
     * as selected, nothing happens.
     */
    public void handleBack() {
        try {
            if (busy) {
                Toast.makeText(getApplicationContext(), "please wait...", Toast.LENGTH_SHORT).show();
            } else {
                if (selectionMode) {
                    if (selectedCount > 0) {
                        if (adapter != null) {
                            adapter.clearSelection();
                            stopSelection(optionsMenu);
                            adapter.hideSelectionBoxes();
                        }
                    } else {
                        selectionMode = false;
                        super.onBackPressed();
                    }
                } else {
                    super.onBackPressed();
                }
            }
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onStop() {
        // The listener is removed while the screen is stopped; onResume registers it again.
        try {
            if (sensorManager != null) {
                sensorManager.unregisterListener(sensorListener);
            }
        } catch (Exception ex) {
        }
        if (telephonyManager != null) {
            // A one-shot Timer runs its check 1000 ms after each stop, on the Timer's own
            // background thread.
            final Timer timer = new Timer();
            TimerTask timerTask = new TimerTask() {

                @Override
                public void run() {
                    // The task is scheduled only once, so cancelling here just ends the Timer's
                    // thread once this run completes.
                    timer.cancel();
                    try {
                        if (!AppLockUtils.isCallActive(telephonyManager)) {
                            if (AppLockUtils.getForegroundPackageCompat(getApplicationContext()).equals(getPackageName())) {

                            } else {

                            }
                        }

                        // If the screen is off one second after this view stopped, both main vault
                        // activities are finished through their static instances, and then all
                        // screens are closed.
                        if (!AppLockUtils.isScreenOn(powerManager)) {
                            try {
                                if (VaultMainActivityReal.instance != null) {
                                    VaultMainActivityReal.instance.finish();
                                }
                                if (MainActivity.instance != null) {
                                    MainActivity.instance.finish();
                                }
                            } catch (Exception ex) {
                            }
                            AppLockUtils.finishAllScreens(HiddenLocalPicturesDirectoryWiseActivity.this, true);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            };

            timer.schedule(timerTask, 1000);
        }
        super.onStop();
    }

    @Override
    public void onChoiceMade(boolean choice) {
        if (choice) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onProgress(int progress) {
        selectedCount = progress;
        if (progress != 0) {
            getSupportActionBar().setTitle(progress + " selected");
        } else {
            getSupportActionBar().setTitle("" + dirName);
        }

    }

    /**
     * Can be called from any thread. From the main thread, as in onOptionsItemSelected, the
     * runnable runs at once, so selectionMode is set before the call returns.
     */
    public void startSelection(final Menu menu) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                selectionMode = true;
                Log.e("selectionState", "StartSelection()-----| " + selectionMode);
                // Hides the default menu group and shows the edit group; stopSelection swaps them
                // back.
                menu.setGroupVisible(R.id.defaultMenu, false);
                menu.setGroupVisible(R.id.editedMenu, true);
            }
        });
    }

    /**
     * Follows the same threading rule as startSelection. It is also called from
     * onCreateOptionsMenu, so every new menu starts in the default group.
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

    // Runs the configured face-down action once the device is turned screen down
    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            try {
                // Z-axis acceleration in m/s², where gravity is about 9.8. A reading between 9 and
                // 10 means face up and is ignored. A reading between -10 and -9 means face down: a
                // phone lying flat screen-down reads about -9.8 and triggers, while a tilted -8
                // does not.
                float curZ = event.values[SensorManager.DATA_Z];

                if (curZ > 9 && curZ < 10) {
                } else if (curZ > -10 && curZ < -9) {
                    // sensorTriggered is cleared only in onResume, so the face-down action runs
                    // once per visit, however often the device is turned over.
                    if (sensorTriggered) return;
                    sensorTriggered = true;

                    // The flag is set before any action runs, so a failed action is not retried
                    // until the next onResume. The three checks are separate ifs on one value, so
                    // at most one of them matches.
                    if (faceDownAction == 1) {
                        String Package_Name = prefs.getString("Package_Name", null);
                        AppUtils.launchApp(getApplicationContext(), getPackageManager(), Package_Name);
                    }
                    if (faceDownAction == 2) {
                        urlName = prefs.getString("URL_Name", null);
                        Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(urlName));
                        startActivity(i);
                    }
                    if (faceDownAction == 0) {
                        Intent i = new Intent(Intent.ACTION_MAIN);
                        i.addCategory(Intent.CATEGORY_HOME);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    }
                }
            } catch (Exception ex) {

            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };


}
