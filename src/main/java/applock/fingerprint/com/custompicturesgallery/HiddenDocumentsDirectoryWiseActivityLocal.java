/*
 * Lists the files of one hidden documents folder, named by the launching intent, and lets the user
 * select them to delete or restore. loadFiles reads the folder on a background thread through
 * listFiles and installs a fresh DocumentAdapter, which reports selection counts back through
 * onProgress to keep selectedCount and the toolbar title in step. Delete and restore run as tasks
 * whose callbacks set and clear isBusy, refresh other document screens through their static
 * instances, and then either reload the list or remove the emptied folder and leave. An optional
 * face-down accelerometer action and a screen-off check in onStop can send the user away from the
 * vault.
 */
package applock.fingerprint.com.custompicturesgallery;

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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;
import android.support.v4.widget.ViewDragHelper;

import applock.fingerprint.R;
import applock.fingerprint.applock.fingerprint.AuthResult;
import applock.fingerprint.applock.fingerprint.AppUtils;
import applock.fingerprint.applock.fingerprint.MainActivity;
import applock.fingerprint.applock.fingerprint.VaultMainActivityReal;
import applock.fingerprint.cloud.model.Album;
import applock.fingerprint.cloud.model.GridSpacingDecoration;
import applock.fingerprint.com.filetask.DeleteTask;
import applock.fingerprint.com.filetask.FileRestoreTask;
import applock.fingerprint.com.filetask.TaskCallback;
import applock.fingerprint.com.helper.FileUtils;
import applock.fingerprint.com.listener.ProgressListener;
import applock.fingerprint.com.swipebacklayout.SwipeBackActivity;
import applock.fingerprint.adapter.DocumentAdapter;
import applock.fingerprint.adapter.VaultOtherFragment;
import applock.fingerprint.fakeVault.audio.OtherDocumentsFragment;
import applock.fingerprint.myapplock.lockapps.AppLockManager;
import applock.fingerprint.myapplock.lockapps.AppLockUtils;
import applock.fingerprint.myapplock.lockapps.DialogUtils;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class HiddenDocumentsDirectoryWiseActivityLocal extends SwipeBackActivity implements ProgressListener, DialogUtils.StorageChoiceListener {
    /**
     * Set only when the "faceDown" preference is on; onResume and onStop register and unregister
     * the listener only when it is non-null.
     */
    SensorManager sensorManager;

    Sensor sensor;
    Intent launchIntent = new Intent();
    /**
     * Default shared preferences, read for the face-down settings "faceDown", "selectedPos",
     * "Package_Name" and "URL_Name".
     */
    SharedPreferences prefs;
    PowerManager powerManager;

    TelephonyManager telephonyManager;
    DocumentAdapter adapter;
    /**
     * Replaced on each load by the background result of listFiles, which is never null.
     */
    ArrayList<Album> fileItems;
    FastScrollRecyclerView recyclerView;
    /**
     * Mirrors the adapter's selection count as passed to onProgress; onBackPressed uses it to
     * choose between clearing the selection and leaving.
     */
    int selectedCount;
    String dirName;
    /**
     * True from a task's onTaskStarted until its onTaskFinished, and onBackPressed refuses to
     * leave while it is set.
     */
    boolean isBusy;
    String url;

    /**
     * The face-down action read from preferences: 0 goes to the home screen, 1 launches a stored
     * package and 2 opens a stored URL.
     */
    public int selectedPos;
    /**
     * Set on the first face-down reading; no code here clears it, so the action runs at most once
     * per activity instance.
     */
    boolean triggered;
    String parentPath;
    String currentPath;
    AppLockManager dataStore;

    String rootPath;

    @Override
    protected void onPause() {
        super.onPause();

    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Re-registers the face-down listener that onStop removed and reloads the folder, so files
     * changed while the screen was hidden show up on return.
     */
    @Override
    protected void onResume() {
        try {
            if (sensorManager != null)
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception exe) {

        }
        loadFiles();
        super.onResume();
    }


    // Runs the configured action once when the device is turned face down
    private SensorEventListener sensorListener = new SensorEventListener() {

        public void onAccuracyChanged(Sensor sensor, int acc) {
        }

        // Gravity shows on the z axis as about +9.8 m/s² face up and about -9.8 face down, so the
        // two narrow bands pick out a device lying flat.
        public void onSensorChanged(SensorEvent event) {
            // Any failure here, such as a missing stored URL making Uri.parse throw or no app to
            // handle the intent, is caught and ignored.
            try {
                float z = event.values[2];
                // A face-up reading falls in the first band and does nothing; only readings
                // strictly between -10 and -9 run the action. For example z = -9.7 triggers it,
                // while -8.5, seen while the device is still tilting, does not.
                if (z > 9 && z < 10) {
                } else if (z > -10 && z < -9) {
                    // Without this guard the action would repeat on every sensor event while the
                    // device stays face down.
                    if (triggered)
                        return;
                    else
                        triggered = true;
                    // The package name and URL are read from preferences at trigger time, so
                    // values changed after this screen opened are the ones used.
                    if (selectedPos == 1) {
                        String packageName = prefs.getString("Package_Name", null);
                        AppUtils.launchApp(getApplicationContext(), getPackageManager(), packageName);
                    }
                    if (selectedPos == 2) {
                        url = prefs.getString("URL_Name", null);
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(browserIntent);
                    }
                    // Sends the user to the launcher; this activity is left in the background, not
                    // finished.
                    if (selectedPos == 0) {
                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(startMain);
                    }

                }
            } catch (Exception exe) {
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the display on while this screen exists; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_data_documents);

        // Only a swipe that starts at the left edge closes the screen through the swipe-back
        // layout.
        getSwipeBackLayout().setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        dataStore = AppLockManager.getInstance(getApplicationContext());
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // currentPath is what the list shows. It is checked again after a delete or restore, to
        // decide whether the folder is now empty and should be removed.
        parentPath = getIntent().getStringExtra("parentPath");
        currentPath = getIntent().getStringExtra("directoryPath");
        // dirName is the toolbar title, and onProgress puts it back whenever the selection drops
        // to zero.
        dirName = getIntent().getStringExtra("dirName");
        getSupportActionBar().setTitle("" + dirName);

        Log.e("456789", "-----------parentPath------------| " + parentPath);
        Log.e("456789", "-----------currentPath-----------| " + currentPath);
        Log.e("456789", "-----------dirName---------------| " + dirName);

        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        recyclerView = (FastScrollRecyclerView) findViewById(R.id.recyclerView);
        // A grid of one column, so files show as a single vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));



        // 1 dp is converted to pixels for the screen density, for example 3 px on a 3x screen, and
        // used as the gap on all four sides of each item.
        int horizontalSpacing = MediaUtils.dpToPx(this, 1);
        int verticalSpacing = MediaUtils.dpToPx(this, 1);

        recyclerView.addItemDecoration(new GridSpacingDecoration(horizontalSpacing, verticalSpacing, horizontalSpacing, verticalSpacing));

        // The sensor is set up only when the face-down feature is on. selectedPos is read once
        // here, so a later change to the preference takes effect on the next onCreate.
        try {
            if (prefs.getBoolean("faceDown", false)) {
                selectedPos = prefs.getInt("selectedPos", 0);

                sensorManager = (SensorManager) getSystemService(this.SENSOR_SERVICE);
                // The first accelerometer is used; on a device without one, get(0) throws and the
                // catch skips the registration.
                sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);

            }
        } catch (Exception exe) {

        }
    }

    /**
     * Called from onResume and after each delete or restore. Each load builds a new adapter and
     * resets the selection and selectedCount to 0, so a selection made before a reload is dropped.
     */
    public void loadFiles() {

        try {
            new AsyncTask<Void, Void, ArrayList<Album>>() {
                @Override
                protected ArrayList<Album> doInBackground(Void... params) {

                    // Runs off the UI thread because listing and MIME lookups touch storage;
                    // listFiles never returns null.
                    return (ArrayList<Album>) listFiles(currentPath);
                }

                @Override
                protected void onPostExecute(ArrayList<Album> result) {


                    // onPostExecute runs on the UI thread, so the views can be changed here.
                    fileItems = result;

                    // For an empty folder the placeholder text replaces the list and no new
                    // adapter is made, so adapter keeps whatever it held before this load.
                    if (fileItems.size() < 1) {
                        findViewById(R.id.tvNoImage).setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        return;
                    }

                    adapter = new DocumentAdapter(HiddenDocumentsDirectoryWiseActivityLocal.this, fileItems);
                    adapter.setSelectionListener(HiddenDocumentsDirectoryWiseActivityLocal.this);
                    adapter.clearSelection();
                    selectedCount = 0;
                    // Check boxes are made visible on every row of the new adapter.
                    adapter.setCheckVisibility(View.VISIBLE);

                    recyclerView.setAdapter(adapter);

                }
            }.execute();
        } catch (Exception ex) {
        }

    }

    /**
     * Builds one Album per file: name, absolute path, parent folder name and path, the size in
     * bytes as text and the MIME type. For /v/Docs/a.pdf that gives "a.pdf", "/v/Docs/a.pdf",
     * "Docs" and "/v/Docs". Returns an empty list for a null path, an empty listing or any error,
     * and never returns null.
     */
    private ArrayList<Album> listFiles(String rootDirPath) {

        ArrayList<Album> Files = new ArrayList<>();

        if (rootDirPath != null) {

            try {
                ArrayList<java.io.File> list = FileUtils
                        .listOtherFiles(getApplicationContext(),
                                rootDirPath);
                if (list != null && list.size() > 0) {

                    for (java.io.File file : list) {
                        Album item = new Album();
                        item.setName(file.getName());
                        item.setPath(file.getAbsolutePath());
                        // Both parent fields are taken from the absolute path, so a relative
                        // rootDirPath still yields full parent paths.
                        item.setParentName(new java.io.File(new java.io.File(file.getAbsolutePath()).getParent()).getName());
                        item.setParentPath(new java.io.File(file.getAbsolutePath()).getParent());
                        // File.length gives 0 for a file that no longer exists, so a file removed
                        // between listing and this point shows size "0".
                        item.setSize(String.valueOf(file.length()));

                        try {

                            String mimeType = FileUtils.getMimeType(this, file);
                            item.setMimeType(mimeType);
                            if (null == mimeType) {
                                String mimeType2 = getContentResolver().getType(Uri.fromFile(new java.io.File(file.getAbsolutePath())));
                                item.setMimeType(mimeType2);
                            }
                        } catch (Exception exe) {
                            try {
                                item.setMimeType(FileUtils.getMimeTypeFromName(new java.io.File(file.getAbsolutePath()).getName()));
                            } catch (Exception exe2) {
                                item.setMimeType("*/*");
                            }
                        }


                        Files.add(item);
                    }
                }
            } catch (Exception ex) {
                // A failure while listing stops the loop but keeps the items already added, so a
                // partial list can be returned.
                ex.printStackTrace();
            }

        }


        return Files;
    }

    @Override
    protected void onDestroy() {
        // Undoes the keep-screen-on flag added in onCreate.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInf = getMenuInflater();
        menuInf.inflate(R.menu.menu_hidden_data_local, menu);
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Home goes through onBackPressed, so during a task it only shows the wait toast and with a
     * selection it clears it instead of leaving. Until a non-empty folder has loaded, adapter is
     * null and every other item is ignored.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (adapter == null) {
        } else if (item.getItemId() == R.id.item_selectall) {
            adapter.toggleSelectAll();

        } else if (item.getItemId() == R.id.delete) {
            // The selected paths are captured once, as a final list that the dialog callback and
            // the task use later.
            final ArrayList<String> listPaths = adapter.getSelectedPaths();
            Log.e("unhidingProcess", "-----listPaths.size()==========| " + listPaths.size());
            if (listPaths.size() > 0) {
                try {
                    // Nothing is deleted until the user confirms in the dialog; the cancel button
                    // only dismisses it.
                    final PrettyDialog builder = new PrettyDialog(this);
                    builder.setTitle(getResources().getString(R.string.delete_title))
                            .setMessage(getResources().getString(R.string.delete_desc))
                            .setIcon(R.drawable.ic_delete_dialog, R.color.primary, null)
                            .addButton(getResources().getString(R.string.delete_title), R.color.white, R.color.primary, new PrettyDialogCallback() {
                                @Override
                                public void onClick() {
                                    builder.dismiss();

                                    new DeleteTask(HiddenDocumentsDirectoryWiseActivityLocal.this, listPaths, new TaskCallback() {

                                        @Override
                                        public void onTaskFinished(AuthResult authResult, int successCount, int failureCount, ArrayList<String> listSelectedPath, ArrayList<String> listFail) {
                                            // Each refresh sits in its own try so a failure in one
                                            // screen does not stop the others or the list update
                                            // below. Screens that are not open have null static
                                            // instances and are skipped.
                                            try {
                                                if (VaultOtherFragment.instance != null)
                                                    VaultOtherFragment.instance.refreshLocalDocuments();

                                            } catch (Exception ex) {
                                            }

                                            try {
                                                if (VaultOtherFragment.instance != null)
                                                    VaultOtherFragment.instance.refreshCloudDocuments();

                                            } catch (Exception ex) {
                                            }

                                            try {
                                                if (OtherDocumentsFragment.current != null)
                                                    OtherDocumentsFragment.current.refreshLocalDocs();

                                            } catch (Exception ex) {
                                            }

                                            // isBusy is set in onTaskStarted and cleared here. While
                                            // it is true, onBackPressed refuses to leave.
                                            isBusy = false;

                                            // Zeroing the count first matters: onBackPressed below
                                            // would otherwise only clear the selection instead of
                                            // leaving the emptied folder.
                                            selectedCount = 0;
                                            try {


                                                // If the folder still holds files the list is
                                                // reloaded. Otherwise the folder itself is deleted,
                                                // and the screen closes only if that delete
                                                // succeeds; otherwise the list is reloaded. File.delete removes a directory only
                                                // when it is empty.
                                                if (listFiles(currentPath).size() > 0) {
                                                    loadFiles();
                                                } else {
                                                    if (new File(currentPath).exists()) {
                                                        boolean deleteStatus = new File(currentPath).delete();
                                                        if (deleteStatus) {
                                                            onBackPressed();
                                                        } else {
                                                            loadFiles();
                                                        }
                                                    }
                                                }
                                            } catch (Exception ex) {

                                            }
                                        }

                                        @Override
                                        public void onFileCopied(String currentFile) {

                                        }

                                        @Override
                                        public void onTaskStarted() {
                                            isBusy = true;
                                        }
                                    }).execute();
                                }
                            })
                            .addButton(getResources().getString(R.string.cancel), R.color.pdlg_color_white, R.color.red, new PrettyDialogCallback() {
                                @Override
                                public void onClick() {
                                    builder.dismiss();
                                }
                            });
                    builder.show();
                } catch (Exception ex) {
                }
            } else {
                Toast.makeText(this, "Please Select Document(s)", Toast.LENGTH_SHORT).show();
            }
        } else if (item.getItemId() == R.id.item_unlock) {
            // FileRestoreTask gets the selected paths, the folder name, rootPath and "Documents";
            // where the files end up is decided inside that task.
            final ArrayList<String> listPaths = adapter.getSelectedPaths();
            Log.e("unhidingProcess", "-----listPaths.size()==========| " + listPaths.size());
            if (listPaths.size() > 0) {

                // The folder name is the last segment of the first selected file's parent. For
                // /v/Docs/a.pdf, pathFile is "/v/Docs", lastSlashIndex is 2 and dirName is "Docs".
                // This local dirName hides the field of the same name, and it is the local that
                // reaches the task.
                String pathFile = new File(listPaths.get(0)).getParent();
                Log.e("unhidingProcess", "*******-------pathFile--------------------- " + pathFile);

                int lastSlashIndex = pathFile.lastIndexOf("/");
                Log.e("unhidingProcess", "*******-------lastCommaIndex--------------- " + lastSlashIndex);

                String dirName = pathFile.substring(lastSlashIndex + 1, pathFile.length());
                Log.e("unhidingProcess", "*******-------dirName---------------------- " + dirName);

                String internalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                Log.e("unhidingProcess", "*******------internalPath---------------------- " + internalPath);

                String restorePath = internalPath + "/" + dirName;
                Log.e("unhidingProcess", "*******------restorePath----------------------- " + restorePath);

                String restoreFilePath = restorePath + "/" + new File(new File(listPaths.get(0)).getName());
                Log.e("unhidingProcess", "*******------restoreFilePath------------------- " + restoreFilePath);

                for (String path : listPaths) {
                    Log.e("unhidingProcess", "-----path==========| " + path);
                }

                new FileRestoreTask(this, listPaths, false, new TaskCallback() {


                    @Override
                    public void onTaskFinished(AuthResult authResult, int successCount, int failureCount, ArrayList<String> listSelectedPath, ArrayList<String> listFail) {
                        try {
                            if (VaultOtherFragment.instance != null)
                                VaultOtherFragment.instance.refreshLocalDocuments();

                        } catch (Exception ex) {
                        }

                        try {
                            if (VaultOtherFragment.instance != null)
                                VaultOtherFragment.instance.refreshCloudDocuments();

                        } catch (Exception ex) {
                        }
                        try {
                            if (OtherDocumentsFragment.current != null)
                                OtherDocumentsFragment.current.refreshLocalDocs();
                        } catch (Exception ex) {

                        }
                        // Cleared as in the delete callback, so back navigation works again once
                        // the restore ends.
                        isBusy = false;
                        try {


                            Log.e("async", "----------/onComplete----------------- ");
                            Log.e("async", "----------/listSelectedPath------------------ " + listFail);
                            Log.e("async", "----------/listSelectedPath.size()------------------ " + listFail.size());

                            // The list is rechecked only when listFail is non-empty: each path in
                            // it that still exists is deleted, then the folder is reloaded or
                            // removed as after a delete. With an empty listFail the displayed list
                            // stays as it is until the next onResume.
                            if (listFail.size() > 0) {


                                for (String path : listFail) {
                                    Log.e("async", "----------/path------------------ " + path);
                                    if (new File(path).exists()) {
                                        new File(path).delete();
                                    }
                                }

                                // As in the delete path, the count is zeroed before onBackPressed
                                // so that it leaves rather than clearing a selection.
                                selectedCount = 0;
                                if (listFiles(currentPath).size() > 0) {
                                    loadFiles();
                                } else {
                                    if (new File(currentPath).exists()) {
                                        boolean deleteStatus = new File(currentPath).delete();
                                        if (deleteStatus) {
                                            onBackPressed();
                                        } else {
                                            loadFiles();
                                        }
                                    }
                                }


                            }


                        } catch (Exception ex) {

                        }


                    }

                    @Override
                    public void onFileCopied(String currentFile) {

                    }

                    @Override
                    public void onTaskStarted() {
                        isBusy = true;
                    }
                }, dirName, rootPath, "Documents").execute();
            } else {
                Toast.makeText(this, "Please Select Document(s)", Toast.LENGTH_SHORT).show();
            }


        }
        // Every branch, including the handled ones, returns the superclass result rather than
        // true.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Three outcomes: during a task a wait toast is shown and the screen stays, with a selection
     * the selection is cleared, and otherwise normal back navigation runs.
     */
    @Override
    public void onBackPressed() {

        try {

            if (isBusy) {
                Toast.makeText(getApplicationContext(), "please wait...", Toast.LENGTH_SHORT).show();
            } else {
                if (selectedCount > 0) {

                    adapter.clearSelection();

                } else {
                    super.onBackPressed();

                }
            }
        } catch (Exception ex) {
        }

    }


    /**
     * Called by the adapter with the new count. With 3 items selected the title reads "3
     * selected"; at 0 it returns to the folder name from the intent.
     */
    @Override
    public void onProgress(int selectedCount) {
        this.selectedCount = selectedCount;
        if (selectedCount != 0) {
            getSupportActionBar().setTitle(selectedCount + " selected");
        } else {
            getSupportActionBar().setTitle("" + dirName);

        }
    }

    /**
     * Unregistering keeps face-down actions from firing while the screen is not visible; onResume
     * registers the listener again.
     */
    @Override
    protected void onStop() {
        try {
            if (sensorManager != null)
                sensorManager.unregisterListener(sensorListener);
        } catch (Exception exe) {

        }

        // One second after leaving, close the vault screens if the screen is off
        if (telephonyManager != null) {
            // A one-shot timer: the task runs once after 1000 ms on the timer's own thread, and
            // cancel inside run ends that thread after the single run.
            final Timer timer = new Timer();
            TimerTask check = new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    try {

                        if (!AppLockUtils.isCallActive(telephonyManager)) {
                            AppLockUtils.getForegroundPackageCompat(getApplicationContext()).equals(getPackageName());
                        }

                        // When the screen is off, MainActivity and VaultMainActivityReal are
                        // finished through their static instances, each skipped when null, before
                        // finishAllScreens is called; all of this runs on the timer thread.
                        if (!AppLockUtils.isScreenOn(powerManager)) {

                            try {
                                if (VaultMainActivityReal.instance != null)
                                    VaultMainActivityReal.instance.finish();
                                if (MainActivity.instance != null)
                                    MainActivity.instance.finish();
                            } catch (Exception ex) {

                            }

                            AppLockUtils.finishAllScreens(HiddenDocumentsDirectoryWiseActivityLocal.this, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            timer.schedule(check, 1000);
        }
        super.onStop();
    }

    /**
     * Called with the user's storage choice. Only internal storage sets RESULT_OK and closes the
     * screen; any other choice leaves it open with no result set.
     */
    @Override
    public void onChoiceMade(boolean isInternal) {
        if (isInternal) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
