/*
 * Shows the audio files of one hidden vault folder as a one-column list and lets the user select
 * them to delete or restore them. onCreate reads the folder from the launching Intent and sets up
 * the list, plus an accelerometer listener when that feature is enabled in preferences. onResume
 * reloads the list through an AsyncTask each time the screen returns. The options menu switches
 * between a default group and an edit group, and the static selectionMode flag and selectedCount
 * decide both which group shows and what back does. Delete and restore run as background tasks
 * whose callbacks refresh other audio screens, reload this list and remove the folder once it is
 * empty.
 */
package applock.fingerprint.com.custompicturesgallery;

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
import applock.fingerprint.adapter.AudioVaultFragment;
import applock.fingerprint.applock.fingerprint.AuthResult;
import applock.fingerprint.applock.fingerprint.AppUtils;
import applock.fingerprint.applock.fingerprint.MainActivity;
import applock.fingerprint.applock.fingerprint.VaultMainActivityReal;
import applock.fingerprint.cloud.model.GridSpacingDecoration;
import applock.fingerprint.cloud.model.VideoInfo;
import applock.fingerprint.com.filetask.DeleteTask;
import applock.fingerprint.com.filetask.FileRestoreTask;
import applock.fingerprint.com.filetask.TaskCallback;
import applock.fingerprint.com.helper.FileUtils;
import applock.fingerprint.com.listener.ProgressListener;
import applock.fingerprint.com.swipebacklayout.SwipeBackActivity;
import applock.fingerprint.myapplock.lockapps.AppLockManager;
import applock.fingerprint.fakeVault.audio.FakeAudioFragment;
import applock.fingerprint.myapplock.lockapps.AppLockUtils;
import applock.fingerprint.myapplock.lockapps.DialogUtils;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class HiddenMusicsDirectoryWiseActivity extends SwipeBackActivity
        implements ProgressListener, DialogUtils.StorageChoiceListener {

    /**
     * parentPath and currentPath come from the Intent extras "parentPath" and "directoryPath";
     * currentPath is the folder whose audio is listed and whose last name segment is the default
     * title.
     */
    String parentPath, currentPath;
    /**
     * True from a task's onTaskStarted until its onTaskFinished; while it is set, back presses
     * only show a wait message instead of leaving.
     */
    boolean operationInProgress;
    /**
     * Holds the list from the latest load and is replaced whole on each load.
     */
    ArrayList<VideoInfo> musicItems;
    String dirName;
    AppLockManager hiddenFileManager;
    Intent intent = new Intent();
    FastScrollRecyclerView recyclerView;
    HiddenMusicAdapter adapter;
    public Menu optionsMenu;
    /**
     * Static, so the value is shared by every instance of this screen and readable from other
     * classes; startSelection sets it and stopSelection clears it.
     */
    public static boolean selectionMode = false;
    /**
     * Set by onProgress; handleBackPress treats a value above zero as "clear the selection and
     * stay" rather than "leave".
     */
    int selectedCount = 0;
    PowerManager powerManager;
    TelephonyManager telephonyManager;
    /**
     * Guards the face-down action so it runs once per visit; onResume clears it.
     */
    boolean sensorTriggered;
    SharedPreferences prefs;
    /**
     * Read from the "selectedPos" preference, default 0: 0 goes to the home screen, 1 launches a
     * stored package, 2 opens a stored URL, and any other value does nothing.
     */
    public int faceDownAction;
    String urlName;
    SensorManager sensorManager;
    String vaultPath;

    Sensor sensor;

    /**
     * Registered in onCreate and onResume, unregistered in onStop, so it only acts while this
     * screen is between those calls.
     */
    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            try {
                // values[2] is the z-axis acceleration in m/s²; a phone lying face down reads
                // about -9.8, which falls in the accepted range -10 < z < -9, while face up (about
                // 9.8) does not.
                float z = event.values[2] ;
                // only react when the device lies face down
                if (!((z > 9) && (z < 10)) && z > -10 && z < -9) {
                    // Only onResume sets sensorTriggered back to false, so the face-down action
                    // fires once per visit, even when it fails. It is
                    // set before the action so further sensor events during the launch are
                    // ignored.
                    if (sensorTriggered){
                        return;
                    }
                    sensorTriggered = true;

                    if (faceDownAction == 1) {
                        // The package name comes from the "Package_Name" preference, read fresh on
                        // each trigger.
                        String packageName = prefs.getString("Package_Name",null);
                        AppUtils.launchApp(getApplicationContext(), getPackageManager(),packageName);
                    }
                    if (faceDownAction == 2) {
                        // Uri.parse throws NullPointerException when no "URL_Name" is stored; the
                        // catch below swallows it and no page opens.
                        urlName = prefs.getString("URL_Name",null);
                        Intent intObj = new Intent(Intent.ACTION_VIEW, Uri.parse(urlName));
                        startActivity(intObj);
                    }
                    if (faceDownAction == 0) {
                        // ACTION_MAIN with CATEGORY_HOME opens the launcher, and
                        // FLAG_ACTIVITY_NEW_TASK starts it in its own task, moving this screen to
                        // the background.
                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(startMain);
                    }
                }
            } catch (Exception e) {
            }
        }

        /**
         * Called when the accuracy of the registered sensor has changed.
         * <p/>
         * <p>See the SENSOR_STATUS_* constants in
         * {@link SensorManager SensorManager} for details.</p>
         *
         * @param sensor
         * @param accuracy The new accuracy of this sensor, one of
         *                 {@code SensorManager.SENSOR_STATUS_*}
         */
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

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
        // Cleared before registering so the face-down action can fire again after each return to
        // this screen.
        sensorTriggered = false;
        try {
            // sensorManager is set only in onCreate when face-down is enabled, so with the feature
            // off no listener is registered here.
            if (sensorManager!=null){
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {
        }
        // Reloading on every resume, including the first show after onCreate, picks up files
        // changed while the screen was away.
        loadMusics();
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the display on while this screen exists; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_musics);
        // Lets a swipe from the left edge close the screen.
        getSwipeBackLayout().setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        hiddenFileManager = AppLockManager.getInstance(getApplicationContext());
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        parentPath = getIntent().getStringExtra("parentPath");
        // currentPath must be non-null, since new File(null) below throws NullPointerException and
        // onCreate would fail.
        currentPath = getIntent().getStringExtra("directoryPath");
        dirName = getIntent().getStringExtra("dirName");
        getSupportActionBar().setTitle("" + (new File(currentPath)).getName());
        Log.e("musicRef", "-----------parentPath------------| " + parentPath);
        Log.e("musicRef", "-----------currentPath-----------| " + currentPath);
        Log.e("musicRef", "-----------dirName---------------| " + dirName);
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        recyclerView = (FastScrollRecyclerView) findViewById(R.id.recyclerView);
        // One span per row makes the grid behave as a vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
        // The same 1 dp, converted to pixels, is used for all four sides of each item's spacing.
        int spacing = MediaUtils.dpToPx(this, 1);
        int spacingN = MediaUtils.dpToPx(this, 1);
        recyclerView.addItemDecoration(
                new GridSpacingDecoration(spacing, spacingN, spacing, spacingN));

        try {
            // The face-down feature is off unless the "faceDown" preference is true.
            if (prefs.getBoolean("faceDown", false)) {
                faceDownAction = prefs.getInt("selectedPos", 0);
                sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
                // With no accelerometer the list is empty and get(0) throws; the catch swallows it
                // and no listener is registered in this method.
                sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {
        }
    }

    public void loadMusics() {
        try {
            // doInBackground lists files off the UI thread and onPostExecute applies the result on
            // it; each call starts a new task.
            new AsyncTask<Void, Void, ArrayList<VideoInfo>>() {
                @Override
                protected void onPostExecute(ArrayList<VideoInfo> result) {
                    onMusicsLoaded(result);
                }

                @Override
                protected ArrayList<VideoInfo> doInBackground(Void... params) {
                    return loadMusicItems(params);
                }

                protected ArrayList<VideoInfo> loadMusicItems(Void... params) {
                    // currentPath is read when the background work runs, not when the task is
                    // created.
                    return getMusicItems(currentPath);
                }

                protected void onMusicsLoaded(ArrayList<VideoInfo> musicItems) {
                    HiddenMusicsDirectoryWiseActivity.this.musicItems = musicItems;
                    // An empty folder shows the "no items" view and hides the list instead of
                    // setting an adapter.
                    if (musicItems.size() < 1) {
                        findViewById(R.id.tvNoImage).setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        // A fresh adapter is built on every load with this screen as its selection
                        // listener; clearing the selection, hiding checkboxes and zeroing
                        // selectedCount means every reload ends any selection in progress.
                        adapter = new HiddenMusicAdapter(HiddenMusicsDirectoryWiseActivity.this, HiddenMusicsDirectoryWiseActivity.this.musicItems);
                        adapter.setSelectionListener(HiddenMusicsDirectoryWiseActivity.this);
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
     * Never returns null. A null path or an empty folder gives an empty list, and an exception
     * part way through returns the items built so far. The fields are reused: for
     * ".../Album/a.mp3" the title is "a.mp3", the dirName "Album", the path the full path
     * and the directoryPath the folder passed in.
     */
    private ArrayList<VideoInfo> getMusicItems(String directoryPath) {
        ArrayList<VideoInfo> musicItems = new ArrayList<>();
        if (directoryPath != null) {
            try {
                // FileUtils.listAudioFiles decides which files in the folder count as audio; a
                // null or empty result leaves the list empty.
                ArrayList<File> files = FileUtils.listAudioFiles(getApplicationContext(), directoryPath);
                if (files != null && files.size() > 0) {
                    for (File hiddenMusic : files) {
                        VideoInfo videoInfo = new VideoInfo();
                        videoInfo.setTitle(hiddenMusic.getName());
                        videoInfo.setDirName(new File(hiddenMusic.getParent()).getName());
                        videoInfo.setPath(hiddenMusic.getAbsolutePath());
                        videoInfo.setDirectoryPath(directoryPath);
                        videoInfo.setHidden(true);
                        videoInfo.setLocked(false);
                        musicItems.add(videoInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return musicItems;
    }

    @Override
    protected void onDestroy() {
        // Removes the keep-screen-on flag added in onCreate.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is kept in optionsMenu because startSelection and stopSelection need it later
        // from callbacks; calling stopSelection here starts the screen with the default group
        // visible.
        getMenuInflater().inflate(R.menu.menu_hidden_data_local, menu);
        optionsMenu = menu;
        stopSelection(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through the same back logic as the system back key.
        if (item.getItemId() == android.R.id.home) {
            handleBackPress();
        } else if (adapter == null) {
        } else if (item.getItemId() == R.id.item_selection) {
            // Reached only when an adapter exists, since a null adapter skips every action branch;
            // this item toggles selection mode and checkbox visibility together.
            if (!selectionMode) {
                startSelection(optionsMenu);
                adapter.showCheckboxes();
            } else {
                stopSelection(optionsMenu);
                adapter.hideCheckboxes();
            }
        } else if (item.getItemId() == R.id.item_selectall) {
            // The adapter decides whether this selects or clears every item.
            adapter.toggleSelectAll();
        } else if (item.getItemId() == R.id.delete) {
            // Declared final so the dialog callbacks below can read the selection taken at tap
            // time.
            final ArrayList<String> listPaths = adapter.getSelectedPaths();
            Log.e("unhidingProcess", "-----listPaths.size()==========| " + listPaths.size());
            if (listPaths.size() > 0) {
                try {
                    // Declared final so the button callbacks can dismiss the same dialog.
                    final PrettyDialog dialog = new PrettyDialog(HiddenMusicsDirectoryWiseActivity.this);
                    dialog.setTitle(getResources().getString(R.string.delete_title))
                            .setMessage(getResources().getString(R.string.delete_desc))
                            .setIcon(R.drawable.ic_delete_dialog, R.color.primary, null)
                            .addButton(getResources().getString(R.string.delete_title), R.color.white, R.color.primary,
                                    new PrettyDialogCallback() {
                                        @Override
                                        public void onClick() {
                                            // The dialog closes before the delete task starts, so
                                            // it is gone while the task runs.
                                            dialog.dismiss();
                                            new DeleteTask(HiddenMusicsDirectoryWiseActivity.this, listPaths, new TaskCallback() {
                                                @Override
                                                public void onTaskStarted() {
                                                    operationInProgress = true;
                                                }

                                                @Override
                                                public void onTaskFinished(AuthResult result, int restoredCount, int totalCount, ArrayList<String> argFailedFiles,
                                                                            ArrayList<String> argSuccessFiles) {
                                                    try {
                                                        // Other audio screens are refreshed through their
                                                        // static instances, each in its own try so a failure
                                                        // in one still lets the others and the code after
                                                        // them run.
                                                        if (AudioVaultFragment.instance != null)
                                                            AudioVaultFragment.instance.loadLocalMusic();
                                                    } catch (Exception e) {
                                                    }
                                                    try {
                                                        if (AudioVaultFragment.instance != null)
                                                            AudioVaultFragment.instance.loadCloudMusic();
                                                    } catch (Exception e) {
                                                    }
                                                    try {
                                                        if (FakeAudioFragment.instance != null)
                                                            FakeAudioFragment.instance.loadAudioFiles();
                                                    } catch (Exception e) {
                                                    }
                                                    // Clears the busy flag and count so back presses
                                                    // work normally again.
                                                    operationInProgress = false;
                                                    selectedCount = 0;
                                                    try {
                                                        // The remaining-item check lists currentPath, the
                                                        // folder shown. When nothing is left, the folder is
                                                        // deleted and the screen closes. File.delete returns
                                                        // false for a folder that still holds any file, and
                                                        // in that case the screen stays open.
                                                        stopSelection(optionsMenu);
                                                        // Example: deleting 2 of 5 files leaves 3, so the
                                                        // list just reloads; deleting all 5 leaves 0, so the
                                                        // list reloads to the empty view and the folder
                                                        // removal is tried.
                                                        if (getMusicItems(currentPath).size() > 0) {
                                                            loadMusics();
                                                        } else {
                                                            loadMusics();
                                                            if (new File(currentPath).exists()) {
                                                                if (new File(currentPath).delete()) {
                                                                    onBackPressed();
                                                                }
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                    }
                                                }

                                                @Override
                                                public void onFileCopied(String cpath) {

                                                }
                                            }).execute();
                                        }
                                    }
                            )
                            .addButton(getResources().getString(R.string.cancel), R.color.pdlg_color_white, R.color.red, new PrettyDialogCallback() {
                                        @Override
                                        public void onClick() {
                                            dialog.dismiss();
                                        }
                                    }
                            );
                    dialog.show();
                } catch (Exception e) {
                }
            } else {
                // Shown when the delete item is tapped with nothing selected; no dialog opens.
                Toast.makeText(this, "Please Select Video(s)", Toast.LENGTH_SHORT).show();
            }
        } else if (item.getItemId() == R.id.item_unlock) {
            ArrayList<String> listPaths = adapter.getSelectedPaths();
            Log.e("unhidingProcess", "-----listPaths.size()==========| " + listPaths.size());
            if (listPaths.size() > 0) {
                // Only the first selected file's folder is used: for ".../Album/a.mp3" the parent
                // is ".../Album", lastIndexOf finds the slash before "Album", and dirName becomes
                // "Album" for the whole restore.
                String pathFile = (new File(listPaths.get(0))).getParent();
                Log.e("unhidingProcess", "*******-------pathFile--------------------- " + pathFile);
                int lastSlashIndex = pathFile.lastIndexOf("/");
                Log.e("unhidingProcess", "*******-------lastCommaIndex--------------- " + lastSlashIndex);
                String dirName = pathFile.substring(lastSlashIndex + 1, pathFile.length());
                Log.e("unhidingProcess", "*******-------dirName---------------------- " + dirName);
                String internalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                Log.e("unhidingProcess", "*******------internalPath---------------------- " + internalPath);
                String restorePath = internalPath + "/" + dirName;
                Log.e("unhidingProcess", "*******------restorePath----------------------- " + restorePath);
                String restoreFilePath = restorePath + "/" + new File((new File(listPaths.get(0))).getName());
                Log.e("unhidingProcess", "*******------restoreFilePath------------------- " + restoreFilePath);
                for (String path : listPaths) {
                    Log.e("unhidingProcess", "-----path==========| " + path);
                }
                // The task receives every selected path but a single folder name, so files from
                // different folders are all restored under that one name, with vaultPath and the
                // "Musics" label.
                new FileRestoreTask(HiddenMusicsDirectoryWiseActivity.this, listPaths, false, new TaskCallback() {
                    @Override
                    public void onTaskStarted() {
                        operationInProgress = true;
                    }

                    @Override
                    public void onTaskFinished(AuthResult result, int restoredCount, int totalCount, ArrayList<String> listFailed,
                                                ArrayList<String> listSelectedPath) {
                        // Same refresh of other audio screens as after a delete, each guarded
                        // separately.
                        try {
                            if (AudioVaultFragment.instance != null)
                                AudioVaultFragment.instance.loadLocalMusic();
                        } catch (Exception e) {
                        }
                        try {
                            if (AudioVaultFragment.instance != null)
                                AudioVaultFragment.instance.loadCloudMusic();
                        } catch (Exception e) {
                        }
                        try {
                            if (FakeAudioFragment.instance != null)
                                FakeAudioFragment.instance.loadAudioFiles();
                        } catch (Exception e) {
                        }
                        operationInProgress = false;
                        try {
                            Log.e("async", "----------/onComplete----------------- ");
                            Log.e("async", "----------/listSelectedPath------------------ " + listSelectedPath);
                            Log.e("async", "----------/listSelectedPath.size()------------------ " + listSelectedPath.size());


                            // Each path in the task's last list that still exists is deleted here;
                            // when that list is empty nothing below runs, so the selection and
                            // this list stay as they were.
                            if (listSelectedPath.size() > 0) {
                                for (String path : listSelectedPath) {
                                    Log.e("async", "----------/path------------------ " + path);
                                    if ((new File(path)).exists())
                                        (new File(path)).delete();
                                }
                                selectedCount = 0;
                                stopSelection(optionsMenu);
                                // As after a delete, an emptied folder is removed and the screen
                                // closes only when the delete succeeds.
                                if (getMusicItems(currentPath).size() > 0) {
                                    loadMusics();
                                } else {
                                    loadMusics();
                                    if ((new File(currentPath)).exists()) {
                                        if ((new File(currentPath)).delete()) {
                                            onBackPressed();
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFileCopied(String cpath) {

                    }
                }, dirName, vaultPath, "Musics").execute();
            } else {
                Toast.makeText(this, "Please Select Video(s)", Toast.LENGTH_SHORT).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The system back key uses the same rules as the toolbar up arrow.
     */
    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    /**
     * Order of checks: a running task blocks leaving with a toast; in selection mode with items
     * selected, back only clears the selection and stays; in selection mode with none selected, or
     * outside it, the screen closes.
     */
    public void handleBackPress() {
        try {
            if (operationInProgress) {
                Toast.makeText(getApplicationContext(), "please wait...", Toast.LENGTH_SHORT).show();
            } else if (selectionMode) {
                if (selectedCount > 0) {
                    if (adapter != null) {
                        adapter.clearSelection();
                        stopSelection(optionsMenu);
                        adapter.hideCheckboxes();
                    }
                } else {
                    // Clearing the static flag before leaving keeps it from carrying over to the
                    // next screen that reads it.
                    selectionMode = false;
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Menu changes run through runOnUiThread so callers on other threads can use this; the default
     * group hides and the edit group shows.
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
     * The reverse of startSelection: the default group shows, the edit group hides and
     * selectionMode becomes false.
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

    /**
     * Receives the selected count from the adapter's listener: 3 gives the title "3 selected", and
     * 0 restores the folder name, so "/x/Album" gives "Album".
     */
    @Override
    public void onProgress(int progress) {
        selectedCount = progress;
        if (progress != 0) {
            getSupportActionBar().setTitle(progress + " selected");
        } else {
            getSupportActionBar().setTitle("" + (new File(currentPath)).getName());
        }
    }

    @Override
    protected void onStop() {
        try {
            if (sensorManager!=null){
                // Stops sensor updates while the screen is not visible; onResume registers the
                // listener again.
                sensorManager.unregisterListener(sensorListener);
            }
        } catch (Exception e) {
        }
        if (telephonyManager != null) {
            // A one-shot Timer runs the task about 1000 ms later on the timer's own thread;
            // cancelling at the start of run lets that thread end after this single run.
            final Timer t = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    t.cancel();
                    try {
                        if (!AppLockUtils.isCallActive(telephonyManager)) {
                            AppLockUtils.getForegroundPackageCompat(getApplicationContext())
                                    .equals(getPackageName());
                        }
                        // If the display is off a second after leaving, the vault's main screens
                        // are finished through their static instances and finishAllScreens closes
                        // the rest.
                        if (!AppLockUtils.isScreenOn(powerManager)) {
                            try {
                                if (VaultMainActivityReal.instance != null) {
                                    VaultMainActivityReal.instance.finish();
                                }
                                if (MainActivity.instance != null) {
                                    MainActivity.instance.finish();
                                }
                            } catch (Exception e) {
                            }
                            AppLockUtils.finishAllScreens(HiddenMusicsDirectoryWiseActivity.this, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            t.schedule(task, 1000);
        }
        super.onStop();
    }

    /**
     * Called back by DialogUtils after a storage choice; success returns RESULT_OK and closes the
     * screen, while false leaves it open.
     */
    @Override
    public void onChoiceMade(boolean success) {
        if (success) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
