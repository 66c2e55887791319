/*
 * Shows the audio files of one hidden folder, named by the "parentPath" extra, as a single-column
 * list with checkboxes, and lets the user delete or restore the selected files. Loading runs in a
 * background AsyncTask on every resume. Delete and restore run as DeleteTask and FileRestoreTask;
 * their callbacks set the shared busy flag, refresh the open audio fragments, and reload the list,
 * or remove the emptied folder and leave. When the "faceDown" preference is on, an accelerometer
 * listener performs one stored escape action the first time the phone lies face down. On stop, a
 * one-shot timer closes the vault screens if the screen has gone off.
 */
package applock.fingerprint.com.custompicturesgallery;

import android.app.Activity;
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
import applock.fingerprint.applock.fingerprint.MainActivity;
import applock.fingerprint.applock.fingerprint.VaultMainActivityReal;
import applock.fingerprint.adapter.AudioVaultFragment;
import applock.fingerprint.cloud.model.GridSpacingDecoration;
import applock.fingerprint.cloud.model.MusicListAdapter;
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

/**
 * The adapter reports selection counts through the ProgressListener callback, onProgress, and
 * storage dialogs answer through onChoiceMade.
 */
public class HiddenMusicsDirectoryWiseActivityCloud extends SwipeBackActivity implements ProgressListener, DialogUtils.StorageChoiceListener {

    /**
     * parentPath is the folder that is listed, titled and removed once empty; currentPath and this
     * dirName field come from extras and are only logged here, and rootPath is handed unchanged to
     * FileRestoreTask.
     */
    String currentPath, parentPath, rootPath, dirName;
    FastScrollRecyclerView recyclerView;
    MusicListAdapter adapter;
    /**
     * Mirrors the adapter's selection count as pushed to onProgress; onBackPressed uses it to
     * decide between clearing the selection and leaving.
     */
    int selectedCount;
    AppLockManager settings;
    /**
     * True from a task's onTaskStarted until its onTaskFinished, and while set, back presses only
     * show a wait message.
     */
    boolean busy;
    /**
     * Replaced wholesale by each completed load rather than merged.
     */
    ArrayList<VideoInfo> items;
    TelephonyManager telephonyManager;
    PowerManager powerManager;
    SharedPreferences prefs;
    String url;
    SensorManager sensorManager;
    Sensor sensor;
    /**
     * Chooses the face-down action: 0 goes to the home screen, 1 launches the saved package and 2
     * opens the saved URL; it is read from preferences only when the face-down option is on,
     * defaulting to 0.
     */
    public int selectedPos;
    /**
     * Set by the first accepted face-down event, and nothing in this class clears it, so the
     * action fires at most once per activity instance.
     */
    boolean triggered;
    Intent intent = new Intent();
    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            try {
                // values[2] is the acceleration along the axis out of the screen; gravity gives
                // about -9.8 when the screen faces the table. Only z strictly between -10 and -9
                // passes the check below, so z = -9.8 goes on while z = 9.8 or z = 0 returns.
                float z = event.values[2];
                // only react when the device lies face down
                if ((z > 9 && z < 10) || !(z > -10 && z < -9)) {
                    return;
                }

                if (triggered) return;
                // The flag is raised before the action so the stream of further face-down readings
                // cannot start it again.
                triggered = true;
                if (selectedPos == 1) {
                    // A package saved under "Package_Name" is launched through AppUtils; a missing
                    // value ends in the catch below.
                    String packageName = prefs.getString("Package_Name", null);
                    AppUtils.launchApp(getApplicationContext(), getPackageManager(), packageName);
                }
                // URL_Name
                if (selectedPos == 2) {
                    // The URL is also kept in the url field and opened by any app that handles
                    // ACTION_VIEW for it.
                    url = prefs.getString("URL_Name", null);
                    Intent viewIntent =
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(url));
                    startActivity(viewIntent);

                }
                if (selectedPos == 0) {
                    // A HOME intent with NEW_TASK sends this app to the background without
                    // finishing it.
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startMain.setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(startMain);
                }

            } catch (Exception e) {

            }
        }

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

        // sensorManager exists only if onCreate found the face-down option on; this pairs with the
        // unregister in onStop, so the listener runs only while the screen is visible.
        try {
            if (sensorManager != null) {
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {
        }

        // Reloading on every resume picks up files changed while another screen was in front.
        loadItems();
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the display awake while the list is open; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_musics);
        // Lets the user close the screen by dragging from the left edge.
        getSwipeBackLayout().setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        settings = AppLockManager.getInstance(getApplicationContext());


        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // parentPath drives listing, title and folder removal; the other two extras are only
        // logged.
        parentPath = getIntent().getStringExtra("parentPath");
        currentPath = getIntent().getStringExtra("directoryPath");
        dirName = getIntent().getStringExtra("dirName");
        getSupportActionBar().setTitle("" + new File(parentPath).getName());
        Log.e("musicRef", "-----------parentPath------------| " + parentPath);
        Log.e("musicRef", "-----------currentPath-----------| " + currentPath);
        Log.e("musicRef", "-----------dirName---------------| " + dirName);

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        recyclerView = (FastScrollRecyclerView) findViewById(R.id.recyclerView);
        // A span count of 1 makes the grid a single column, with 1 dp spacing on every side from
        // the decoration below.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        int horizontal = MediaUtils.dpToPx(this, 1);
        int vertical = MediaUtils.dpToPx(this, 1);
        recyclerView.addItemDecoration(new GridSpacingDecoration(horizontal, vertical, horizontal, vertical));


        try {
            // The preference is read once at creation, so changing it takes effect only on the
            // next launch of this screen.
            Boolean faceDownStatus = prefs.getBoolean("faceDown", false);
            if (faceDownStatus) {
                selectedPos = prefs.getInt("selectedPos", 0);
                sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                // The first accelerometer is used; on a device without one, get(0) throws and the
                // catch swallows the error.
                sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Listing runs in doInBackground off the main thread, and showItems runs in onPostExecute on
     * the main thread, where views may be touched.
     */
    public void loadItems() {
        try {
            AsyncTask<Void, Void, ArrayList<VideoInfo>> task = new AsyncTask<Void, Void, ArrayList<VideoInfo>>() {
                @Override
                protected void onPostExecute(ArrayList<VideoInfo> files) {
                    showItems(files);
                }

                @Override
                protected ArrayList<VideoInfo> doInBackground(Void... params) {
                    return loadFiles(params);
                }

                protected ArrayList<VideoInfo> loadFiles(Void... params) {
                    return listFiles(parentPath);
                }

                protected void showItems(ArrayList<VideoInfo> items) {
                    // An empty result shows the "no items" view and hides the list without
                    // building an adapter, so adapter may stay null.
                    HiddenMusicsDirectoryWiseActivityCloud.this.items = items;
                    if (items.size() < 1) {
                        HiddenMusicsDirectoryWiseActivityCloud.this.findViewById(R.id.tvNoImage).setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        return;
                    }

                    adapter = new MusicListAdapter(HiddenMusicsDirectoryWiseActivityCloud.this, HiddenMusicsDirectoryWiseActivityCloud.this.items);
                    // Registering this activity as the listener routes every selection change to
                    // onProgress; clearing the selection and zeroing selectedCount starts each
                    // fresh list with nothing selected.
                    adapter.setSelectionListener(HiddenMusicsDirectoryWiseActivityCloud.this);
                    adapter.clearSelection();
                    selectedCount = 0;
                    adapter.setCheckBoxVisibility(View.VISIBLE);
                    recyclerView.setAdapter(adapter);
                }
            };
            task.execute();
        } catch (Exception e) {

        }
    }

    /**
     * Returns an empty list, never null, when path is null, the helper finds nothing or throws.
     * Each file becomes a VideoInfo holding its name, absolute path, parent folder and that
     * folder's name.
     */
    private ArrayList<VideoInfo> listFiles(String path) {

        ArrayList<VideoInfo> items = new ArrayList<>();
        if (path != null) {
            try {
                ArrayList<File> files = FileUtils.listAudioFiles(getApplicationContext(), path);
                if (files != null && files.size() > 0) {
                    for (File aFile : files) {
                        VideoInfo item = new VideoInfo();
                        item.setTitle(aFile.getName());
                        // The absolute file path is stored through setPath, the parent
                        // directory through setDirectoryPath and that directory's name through
                        // setDirName.
                        item.setPath(aFile.getAbsolutePath());
                        item.setDirectoryPath(aFile.getParent());
                        item.setDirName(new File(aFile.getParent()).getName());
                        // Both flags start false for every listed file.
                        item.setLocked(false);
                        item.setHidden(false);
                        items.add(item);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return items;
    }

    @Override
    protected void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_hidden_data_local, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes through onBackPressed so the busy and selection rules apply. While adapter is
        // null, select-all, delete and restore do nothing.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (adapter == null) {
        } else if (item.getItemId() == R.id.item_selectall) {
            adapter.toggleSelectAll();
        } else if (item.getItemId() == R.id.delete) {
            // The paths are final because the dialog and task callbacks below capture them.
            final ArrayList<String> paths = adapter.getSelectedPaths();
            Log.e("unhidingProcess", "-----listPaths.size()==========| " + paths.size());
            if (paths.size() > 0) {
                try {
                    final PrettyDialog dialog = new PrettyDialog(this);
                    dialog.setTitle(getResources().getString(R.string.delete_title)).setMessage(getResources().getString(R.string.delete_desc)).setIcon(R.drawable.ic_delete_dialog, R.color.primary, null)
                            .addButton(getResources().getString(R.string.delete_title), R.color.white, R.color.primary, new PrettyDialogCallback() {
                                @Override
                                public void onClick() {
                                    dialog.dismiss();
                                    // The task starts only after the user confirms in the dialog;
                                    // its callback runs onTaskStarted first and onTaskFinished
                                    // when done.
                                    new DeleteTask(HiddenMusicsDirectoryWiseActivityCloud.this, paths, new TaskCallback() {
                                        @Override
                                        public void onTaskFinished(AuthResult result, int count, int failed, ArrayList<String> paths, ArrayList<String> outputpath) {

                                            try {
                                                // Each fragment refresh has its own try so a failure
                                                // in one still lets the others and the list reload
                                                // run.
                                                if (AudioVaultFragment.instance != null) {
                                                    AudioVaultFragment.instance.loadLocalMusic();
                                                }
                                            } catch (Exception e) {
                                            }

                                            try {
                                                if (AudioVaultFragment.instance != null) {
                                                    AudioVaultFragment.instance.loadCloudMusic();
                                                }
                                            } catch (Exception e) {
                                            }

                                            try {
                                                if (FakeAudioFragment.instance != null) {
                                                    FakeAudioFragment.instance.loadAudioFiles();
                                                }
                                            } catch (Exception e) {
                                            }
                                            // busy and selectedCount are reset before the
                                            // onBackPressed below, so that call reaches
                                            // super.onBackPressed and closes the screen.
                                            busy = false;
                                            selectedCount = 0;

                                            try {

                                                // The folder is listed again: if audio remains, the
                                                // list reloads; otherwise the folder itself is
                                                // removed.
                                                if (listFiles(parentPath).size() > 0) {
                                                    loadItems();
                                                } else {
                                                    if (new File(parentPath).exists()) {
                                                        // File.delete removes a directory only when it is
                                                        // empty, so the screen closes only if the folder
                                                        // held nothing else.
                                                        boolean isDelete = new File(parentPath).delete();
                                                        if (isDelete) {
                                                            onBackPressed();
                                                        }
                                                    }
                                                }

                                            } catch (Exception e) {

                                            }
                                        }

                                        @Override
                                        public void onTaskStarted() {
                                            busy = true;
                                        }

                                        @Override
                                        public void onFileCopied(String s) {

                                        }
                                    }).execute();
                                }
                            }).addButton(getResources().getString(R.string.cancel), R.color.pdlg_color_white, R.color.red, new PrettyDialogCallback() {
                        @Override
                        public void onClick() {
                            dialog.dismiss();

                        }
                    });

                    dialog.show();
                } catch (Exception e) {
                }
            } else {
                Toast.makeText(this, "Please Select Video(s)", Toast.LENGTH_SHORT).show();
            }
        } else if (item.getItemId() == R.id.item_unlock) {

            // Restore works on the adapter's selected paths and needs at least one.
            final ArrayList<String> listPaths = adapter.getSelectedPaths();
            Log.e("unhidingProcess", "-----listPaths.size()==========| " + listPaths.size());
            if (listPaths.size() > 0) {
                // Example: a first selection of "/a/b/Songs/t.mp3" gives pathFile "/a/b/Songs",
                // lastSlashIndex 4 and dirName "Songs". The restore folder name comes from the
                // first selected file only.
                String pathFile = new File(listPaths.get(0)).getParent();
                Log.e("unhidingProcess", "*******-------pathFile--------------------- " + pathFile);

                int lastSlashIndex = pathFile.lastIndexOf("/");
                Log.e("unhidingProcess", "*******-------lastCommaIndex--------------- " + lastSlashIndex);

                String dirName = pathFile.substring(lastSlashIndex + 1, pathFile.length());
                Log.e("unhidingProcess", "*******-------dirName---------------------- " + dirName);

                // restorePath and restoreFilePath are built only for logging; the task receives
                // just the local dirName, rootPath and the "Musics" label.
                String internalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                Log.e("unhidingProcess", "*******------internalPath---------------------- " + internalPath);

                String restorePath = internalPath + "/" + dirName;
                Log.e("unhidingProcess", "*******------restorePath----------------------- " + restorePath);
                File file = new File(listPaths.get(0));
                File file1 = new File(file.getName());
                String restoreFilePath = restorePath + "/" + file1;
                Log.e("unhidingProcess", "*******------restoreFilePath------------------- " + restoreFilePath);

                for (String path : listPaths) {
                    Log.e("unhidingProcess", "-----path==========| " + path);

                }

                // The callback mirrors the delete flow: busy is raised in onTaskStarted, and
                // onTaskFinished refreshes the fragments before cleaning up.
                new FileRestoreTask(HiddenMusicsDirectoryWiseActivityCloud.this, listPaths, false, new TaskCallback() {
                    @Override
                    public void onTaskFinished(AuthResult result, int count, int failed, ArrayList<String> paths, ArrayList<String> selectedPaths) {


                        try {
                            if (AudioVaultFragment.instance != null) {
                                AudioVaultFragment.instance.loadLocalMusic();
                            }
                        } catch (Exception e) {
                        }

                        try {
                            if (AudioVaultFragment.instance != null) {
                                AudioVaultFragment.instance.loadCloudMusic();
                            }
                        } catch (Exception e) {
                        }

                        try {
                            if (FakeAudioFragment.instance != null) {
                                FakeAudioFragment.instance.loadAudioFiles();
                            }
                        } catch (Exception e) {
                        }

                        busy = false;
                        try {

                            Log.e("async", "----------/onComplete----------------- ");
                            Log.e("async", "----------/listSelectedPath------------------ " + selectedPaths);
                            Log.e("async", "----------/listSelectedPath.size()------------------ " + selectedPaths.size());

                            // Each path in the callback's last list that still exists on disk is
                            // deleted; when that list is empty, nothing is reloaded and the
                            // selection is left as it was.
                            if (selectedPaths.size() > 0) {
                                for (String path : selectedPaths) {
                                    Log.e("async", "----------/path------------------ " + path);
                                    if (new File(path).exists()) {
                                        new File(path).delete();
                                    }
                                }
                                selectedCount = 0;
                                // As with delete, the list reloads if audio remains; otherwise the
                                // folder is removed and, if that succeeds, the screen closes.
                                if (listFiles(parentPath).size() > 0) {
                                    loadItems();
                                } else {
                                    if (new File(parentPath).exists()) {
                                        boolean isDelete = new File(parentPath).delete();
                                        if (isDelete) {
                                            onBackPressed();
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onTaskStarted() {
                        busy = true;
                    }

                    @Override
                    public void onFileCopied(String s) {

                    }
                }, dirName, rootPath, "Musics").execute();
            } else {
                Toast.makeText(this, "Please Select Video(s)", Toast.LENGTH_SHORT).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back has three outcomes in order: a wait message while a task runs, clearing the
        // selection when something is selected, and leaving the screen only when neither applies.
        try {
            if (busy) {
                Toast.makeText(getApplicationContext(), "please wait...", Toast.LENGTH_SHORT).show();
            } else if (selectedCount > 0) {
                adapter.clearSelection();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onProgress(int progress) {
        // The adapter passes its current selection count; for example 3 sets the title to "3
        // selected" and 0 restores the folder name.
        selectedCount = progress;
        if (progress != 0) {
            getSupportActionBar().setTitle(progress + " selected");
        } else {
            getSupportActionBar().setTitle("" + new File(parentPath).getName());
        }
    }

    @Override
    protected void onStop() {
        // Stopping the listener here ends face-down handling once the screen is hidden; onResume
        // registers it again.
        try {
            if (sensorManager != null) {
                sensorManager.unregisterListener(sensorListener);
            }
        } catch (Exception e) {
        }
        if (telephonyManager != null) {
            // after a short delay, lock the vault again if the screen has been turned off
            final Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    try {
                        if (!AppLockUtils.isCallActive(telephonyManager)) {
                            if (AppLockUtils.getForegroundPackageCompat(getApplicationContext()).equals(getPackageName())) {
                            }
                        }
                        // The screen-off check decides whether the vault screens are closed.
                        if (!AppLockUtils.isScreenOn(powerManager)) {
                            try{
                                if(VaultMainActivityReal.instance != null){
                                    VaultMainActivityReal.instance.finish();
                                }
                                if(MainActivity.instance != null){
                                    MainActivity.instance.finish();
                                }
                            }catch (Exception e){}
                            // After the two main screens are finished, AppLockUtils is asked to
                            // close the rest, this screen included.
                            AppLockUtils.finishAllScreens(HiddenMusicsDirectoryWiseActivityCloud.this, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    timer.cancel();
                }
            };

            timer.schedule(task, 1000);
        }
        super.onStop();
    }

    @Override
    public void onChoiceMade(boolean value) {
        if (value) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
