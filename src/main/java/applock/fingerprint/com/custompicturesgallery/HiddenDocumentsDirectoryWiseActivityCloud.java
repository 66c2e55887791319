/*
 * Shows the hidden documents of one vault directory as a single-column list and lets the user
 * select documents to delete or restore. refreshList lists the files through loadFiles on a
 * background AsyncTask, then builds a new DocumentAdapter on the main thread. The adapter reports
 * selection counts back through onProgress, which sets the title and the selectedCount that
 * onBackPressed checks. Delete and restore run DeleteTask and FileRestoreTask, whose callbacks
 * hold taskRunning, refresh the static fragment instances and reload the list, trying to remove
 * the directory and go back when nothing is left. With the "faceDown" preference on, an
 * accelerometer listener fires a chosen action when the phone is turned face down, and onStop
 * schedules a check that closes vault screens if the screen went off.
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
import android.support.v7.app.ActionBar;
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
import applock.fingerprint.adapter.DocumentAdapter;
import applock.fingerprint.adapter.VaultOtherFragment;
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

public class HiddenDocumentsDirectoryWiseActivityCloud extends SwipeBackActivity implements ProgressListener, DialogUtils.StorageChoiceListener
{
    /**
     * Default shared preferences; this class reads "faceDown", "selectedPos", "Package_Name" and
     * "URL_Name" from them.
     */
    SharedPreferences prefs;
    PowerManager powerManager;
    /**
     * Directory whose files are listed, taken from the launching intent; when it is null,
     * loadFiles returns an empty list and the empty view is shown.
     */
    String directoryPath;
    String parentPath;
    FastScrollRecyclerView recyclerView;
    /**
     * The list delivered by the most recent background load; each refresh replaces it.
     */
    ArrayList<Album> albums;
    DocumentAdapter adapter;
    Intent launchIntent = new Intent();
    TelephonyManager telephonyManager;
    /**
     * Number of selected items, as last reported by the adapter through onProgress. It is reset to
     * zero on every reload and after a delete, and onBackPressed clears the selection instead of
     * leaving while it is above zero.
     */
    int selectedCount;
    /**
     * True from onTaskStarted to onTaskFinished of a delete or restore task; while it is set, back
     * only shows a toast.
     */
    boolean taskRunning;
    AppLockManager appLockManager;
    String dirName;
    String url;
    String albumName;
    SensorManager sensorManager;
    Sensor sensor;
    /**
     * Face-down action chosen in settings: 0 opens the home screen, 1 launches the stored package
     * and 2 opens the stored URL. It is read in onCreate only when "faceDown" is on, and defaults
     * to 0.
     */
    public int selectedPos;
    /**
     * Latch so one face-down turn acts only once while the phone stays face down.
     */
    boolean sensorTriggered;

    @Override
    protected void onResume()
    {
        // Resetting the latch lets the face-down action fire again after the user comes back to
        // this screen.
        sensorTriggered = false;
        try
        {
            // sensorManager is set only when the face-down feature was on in onCreate; onStop
            // unregisters the listener, so it is registered again here.
            if (sensorManager != null)
            {
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }

        }
        catch (Exception e)
        {
        }

        // The list is reloaded on every resume so that files changed by another screen or a
        // finished task show up.
        refreshList();
        super.onResume();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Keeps the display awake while this screen is in front; onDestroy clears the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_data_documents);

        // Lets the user close the screen by swiping in from the left edge.
        getSwipeBackLayout().setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        appLockManager = AppLockManager.getInstance(getApplicationContext());
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        parentPath = getIntent().getStringExtra("parentPath");
        directoryPath = getIntent().getStringExtra("directoryPath");
        // dirName becomes the toolbar title, and onProgress restores it when the selection count
        // drops to zero.
        dirName = getIntent().getStringExtra("dirName");
        getSupportActionBar().setTitle("" + dirName);

        Log.e("456789", "-----------parentPath------------| " + parentPath);
        Log.e("456789", "-----------currentPath-----------| " + directoryPath);
        Log.e("456789", "-----------dirName---------------| " + dirName);

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        recyclerView = (FastScrollRecyclerView) findViewById(R.id.recyclerView);
        // A span count of 1 makes the grid act as a plain one-column list.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));

        // Item spacing of 1 dp, converted to pixels for this screen's density, applied on all four
        // sides.
        int widthSpacing = MediaUtils.dpToPx(HiddenDocumentsDirectoryWiseActivityCloud.this, 1);
        int heightSpacing = MediaUtils.dpToPx(HiddenDocumentsDirectoryWiseActivityCloud.this, 1);
        recyclerView.addItemDecoration(new GridSpacingDecoration
                (widthSpacing, heightSpacing, widthSpacing, heightSpacing));


        try
        {
            // The accelerometer is set up only when the face-down feature is enabled in
            // preferences.
            if (prefs.getBoolean("faceDown", false))
            {
                selectedPos = prefs.getInt("selectedPos", 0);
                sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                // get(0) throws when the device reports no accelerometer; the catch below then
                // skips registration and leaves the screen working without the face-down action.
                sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
        catch (Exception e)
        {

        }


    }

    public void refreshList()
    {
        try
        {
            // File listing runs in doInBackground off the main thread, and onPostExecute hands the
            // result to showAlbums on the main thread, where views may be touched.
            new AsyncTask<Void, Void, ArrayList<Album>>()
            {
                @Override
                protected ArrayList<Album> doInBackground(Void... voids)
                {
                    return loadAlbums(voids);
                }

                @Override
                protected void onPostExecute(ArrayList<Album> albumsList)
                {
                    showAlbums(albumsList);
                }

                /**
                 * displays albums
                 *
                 * @param albumList
                 */
                protected void showAlbums(final ArrayList<Album> albumList)
                {

                    albums = albumList;

                    // An empty directory shows the "no document" view and hides the list instead
                    // of building an adapter.
                    if (albums.size() < 1)
                    {
                        findViewById(R.id.tvNoImage).setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        return;
                    }

                    // A new adapter is built on each refresh, so any earlier selection is dropped;
                    // clearSelection and the zeroed selectedCount keep the counter and title logic
                    // in line with that.
                    adapter = new DocumentAdapter(HiddenDocumentsDirectoryWiseActivityCloud.this, albums);
                    // The activity is the adapter's ProgressListener, so selection changes reach
                    // onProgress.
                    adapter.setSelectionListener(HiddenDocumentsDirectoryWiseActivityCloud.this);
                    adapter.clearSelection();
                    selectedCount = 0;
                    // Check boxes stay visible, so items can be selected with a tap.
                    adapter.setCheckVisibility(View.VISIBLE);
                    recyclerView.setAdapter(adapter);


                }

                /**
                 * loads the documents of the current directory
                 *
                 * @param voids
                 * @return
                 */
                protected ArrayList<Album> loadAlbums(Void... voids)
                {
                    return loadFiles(directoryPath);
                }
            }.execute();
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Builds one Album per file that FileUtils.listOtherFiles returns for the directory. It
     * returns an empty list, never null, when the path is null, when nothing is found or when
     * listing throws.
     */
    private ArrayList<Album> loadFiles(String currentPath)
    {
        Log.e("zopp", "directoryPath--------------------- " + currentPath);
        ArrayList<Album> albums = new ArrayList<>();
        if (currentPath != null)
        {

            try
            {
                ArrayList<File> files = FileUtils.listOtherFiles(getApplicationContext(), currentPath);

                if (files != null && files.size() > 0)
                {
                    for (File file : files)
                    {

                        Album album = new Album();
                        album.setName(file.getName());
                        Log.e("zopp", "file--------------------- " + file.getName());
                        // The size is kept in bytes as a decimal string, such as "2048" for a 2 KB
                        // file.
                        album.setParentName(new File(file.getParent()).getName());
                        Log.e("zopp", "ParentFile--------------------- " + new File(file.getParent()).getName());

                        album.setPath(file.getAbsolutePath());
                        album.setSize(String.valueOf(file.length()));

                        try
                        {
                            String mimeType = FileUtils.getMimeType(this, file);
                            album.setMimeType(mimeType);
                            if (mimeType == null)
                            {
                                album.setMimeType(getContentResolver().getType(Uri.fromFile(file)));
                            }
                        }
                        catch (Exception e)
                        {
                            try
                            {
                                String mimeType = FileUtils.getMimeTypeFromName(file.getName());
                                album.setMimeType(mimeType);
                            }
                            catch (Exception e2)
                            {
                                album.setMimeType("*/*");
                            }
                        }

                        // Files are added in the order listOtherFiles returns them.
                        albums.add(album);
                    }
                }


            }
            catch (Exception e)
            {

                e.printStackTrace();

            }
        }
        return albums;
    }

    @Override
    protected void onDestroy()
    {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {

        MenuInflater mi = getMenuInflater();
        mi.inflate(R.menu.menu_hidden_data_local, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {

        // The toolbar up arrow goes through onBackPressed, so the running-task guard and selection
        // clearing apply to it as well.
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
        }
        else if (item.getItemId() == R.id.item_selectall)
        {
            // adapter stays null until a non-empty directory has been loaded, hence the check.
            if (adapter != null) adapter.toggleSelectAll();
        }
        else if (item.getItemId() == R.id.delete)
        {

            // The selected paths are captured before the dialog opens, and the delete task works
            // on this captured list.
            final ArrayList selected = adapter != null ? adapter.getSelectedPaths() : new ArrayList();
            Log.e("unhidingProcess", "-----listPaths.size()==========| " + selected.size());

            // With nothing selected, a toast is shown and no dialog opens.
            if (selected.size() > 0)
            {

                try
                {
                    final PrettyDialog dialog = new PrettyDialog(this);
                    dialog.setTitle(getResources().getString(R.string.delete_title))
                            .setMessage(getResources().getString(R.string.delete_desc))
                            .setIcon(R.drawable.ic_delete_dialog, R.color.primary, null)
                            .addButton(getResources().getString(R.string.delete_title), R.color.white, R
                                    .color.primary, new PrettyDialogCallback()
                            {
                                @Override
                                public void onClick()
                                {
                                    dialog.dismiss();
                                    // The delete runs only after confirmation. taskRunning is
                                    // raised when the task starts so back is blocked until
                                    // onTaskFinished.
                                    new DeleteTask(HiddenDocumentsDirectoryWiseActivityCloud.this,
                                            selected, new TaskCallback()
                                    {
                                        @Override
                                        public void onTaskStarted()
                                        {
                                            taskRunning = true;
                                        }

                                        @Override
                                        public void onFileCopied(String filePath)
                                        {
                                        }

                                        @Override
                                        public void onTaskFinished(AuthResult result, int positionDeleted,
                                                      int count, ArrayList<String>
                                                              listPaths, ArrayList<String>
                                                              selected)
                                        {
                                            try
                                            {
                                                // The other vault screens are refreshed through
                                                // their static instances, each in its own try so a
                                                // failure in one does not skip the rest.
                                                if (VaultOtherFragment.instance != null)
                                                {
                                                    VaultOtherFragment.instance
                                                            .refreshLocalDocuments();
                                                }
                                            }
                                            catch (Exception e)
                                            {

                                            }

                                            try
                                            {
                                                if (VaultOtherFragment.instance != null)
                                                {
                                                    VaultOtherFragment.instance
                                                            .refreshCloudDocuments();
                                                }
                                            }
                                            catch (Exception e)
                                            {

                                            }

                                            try
                                            {
                                                if (OtherDocumentsFragment.current != null)
                                                {
                                                    OtherDocumentsFragment.current
                                                            .refreshLocalDocs();
                                                }
                                            }
                                            catch (Exception e)
                                            {

                                            }

                                            // taskRunning must be cleared before the onBackPressed
                                            // call below, or that call would only show the "please
                                            // wait" toast.
                                            taskRunning = false;
                                            selectedCount = 0;

                                            try
                                            {
                                                // loadFiles is called directly here only to learn
                                                // whether any documents remain in the directory.
                                                ArrayList<Album> files = loadFiles
                                                        (directoryPath);

                                                if (files.size() > 0)
                                                {
                                                    refreshList();
                                                }
                                                else
                                                {

                                                    // File.delete removes a directory only when it is
                                                    // empty. On success the screen goes back, since both
                                                    // counters are already zero. On failure the list is
                                                    // reloaded so the empty view appears.
                                                    if (new File(directoryPath).exists())
                                                    {
                                                        if (new File(directoryPath).delete())
                                                        {
                                                            onBackPressed();
                                                        }
                                                        else
                                                        {
                                                            refreshList();
                                                        }
                                                    }
                                                }
                                            }
                                            catch (Exception e)
                                            {
                                            }


                                        }
                                    }).execute();


                                }
                            }).addButton(getResources().getString(R.string.cancel), R.color
                            .pdlg_color_white, R.color.red, new PrettyDialogCallback()
                    {
                        @Override
                        public void onClick()
                        {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                catch (Exception e)
                {
                }

            }
            else
            {
                // Delete and restore both need at least one selected document.
                Toast.makeText(HiddenDocumentsDirectoryWiseActivityCloud.this, "Please Select " +
                        "Document(s)", Toast.LENGTH_SHORT).show();
            }

        }
        else if (item.getItemId() == R.id.item_unlock)
        {

            // Paths selected for restore; the adapter may still be null if nothing has loaded.
            ArrayList listPaths = adapter != null ? adapter.getSelectedPaths() : new ArrayList();
            Log.e("unhidingProcess", "-----listPaths.size()==========| " + listPaths.size());

            if (listPaths.size() > 0)
            {
                // The restore folder name comes from the first selected path only. For example,
                // ".../vault/Docs/a.pdf" has the parent ".../vault/Docs", the text after the last
                // slash is "Docs", and the restore path becomes the external storage root plus
                // "/Docs".
                String pathFile = new File((String) listPaths.get(0)).getParent();
                Log.e("unhidingProcess", "*******-------pathFile--------------------- " + pathFile);
                int lastSlashIndex = pathFile.lastIndexOf("/");
                Log.e("unhidingProcess", "*******-------lastCommaIndex--------------- " + lastSlashIndex);
                // This local dirName hides the field of the same name, so the toolbar title is not
                // changed; the local value is what FileRestoreTask receives.
                String dirName = pathFile.substring(lastSlashIndex + 1, pathFile.length());
                Log.e("unhidingProcess", "*******-------dirName---------------------- " + dirName);
                String internalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                Log.e("unhidingProcess", "*******------internalPath---------------------- " + internalPath);
                String restorePath = internalPath + "/" + dirName;
                Log.e("unhidingProcess", "*******------restorePath----------------------- " + restorePath);
                final String restoreFilePath = restorePath + "/" + new File(new File((String)
                        listPaths.get(0)).getName());
                Log.e("unhidingProcess", "*******------restoreFilePath------------------- " + restoreFilePath);

                for (Object path : listPaths)
                {
                    Log.e("unhidingProcess", "-----path==========| " + (String) path);
                }

                // The restore task gets the whole selection together with the folder name,
                // albumName and the "Documents" category.
                new FileRestoreTask(this, listPaths, false, new TaskCallback()
                {

                    @Override
                    public void onTaskStarted()
                    {
                        taskRunning = true;
                    }

                    @Override
                    public void onFileCopied(String filePath)
                    {

                    }

                    @Override
                    public void onTaskFinished(AuthResult result, int positionDeleted, int count, ArrayList<String> listPaths, ArrayList<String> listSelectedPath)
                    {
                        try
                        {
                            if (VaultOtherFragment.instance != null)
                                VaultOtherFragment.instance.refreshLocalDocuments();
                        }
                        catch (Exception e)
                        {

                        }

                        try
                        {
                            if (VaultOtherFragment.instance != null)
                                VaultOtherFragment.instance.refreshCloudDocuments();
                        }
                        catch (Exception e)
                        {

                        }

                        try
                        {
                            if (OtherDocumentsFragment.current != null)
                                OtherDocumentsFragment.current.refreshLocalDocs();
                        }
                        catch (Exception e)
                        {

                        }

                        taskRunning = false;
                        try
                        {
                            Log.e("async", "----------/onComplete----------------- ");
                            Log.e("async", "----------/listSelectedPath------------------ " + listSelectedPath);
                            Log.e("async", "----------/listSelectedPath.size()------------------ " + listSelectedPath.size());
                            // listSelectedPath comes from the task. Each path in it that still
                            // exists is deleted, so the vault copy goes away after it has been
                            // restored. With an empty list, nothing is reloaded and selectedCount
                            // is left as it was.
                            if (listSelectedPath.size() > 0)
                            {

                                for (String path : listSelectedPath)
                                {
                                    Log.e("async", "----------/path------------------ " + path);
                                    if (new File(path).exists())
                                    {
                                        new File(path).delete();
                                    }

                                }


                                // The selection is gone once files are removed, so the counter is
                                // zeroed before the list is checked again.
                                selectedCount = 0;
                                ArrayList<Album> files = loadFiles(directoryPath);

                                if (files.size() > 0)
                                    refreshList();
                                else
                                {

                                    // An empty directory is deleted and the screen goes back.
                                    // Unlike the delete branch, a failed directory delete leaves
                                    // the list as it is.
                                    if (new File(directoryPath).exists())
                                    {
                                        if (new File(directoryPath).delete())
                                            onBackPressed();
                                    }

                                }
                            }


                        }
                        catch (Exception e)
                        {
                        }

                    }
                }, dirName, albumName, "Documents").execute();
            }
            else
            {
                Toast.makeText(HiddenDocumentsDirectoryWiseActivityCloud.this, "Please Select " +
                        "Document(s)", Toast.LENGTH_SHORT).show();
            }
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onBackPressed()
    {
        try
        {
            // Leaving is blocked while a delete or restore task runs, since its callback still
            // uses this activity.
            if (taskRunning)
                Toast.makeText(getApplicationContext(), "please wait...", Toast.LENGTH_SHORT).show();
            else
            {
                // The first back press with items selected only clears the selection; the next one
                // leaves the screen.
                if (selectedCount > 0) adapter.clearSelection();
                else
                    super.onBackPressed();
            }
        }
        catch (Exception e)
        {
        }

    }

    @Override
    public void onProgress(int progress)
    {
        // progress is the number of selected items, e.g. 3 gives the title "3 selected" and 0
        // brings back the directory name.
        selectedCount = progress;
        if (progress != 0) getSupportActionBar().setTitle(progress + " selected");
        else getSupportActionBar().setTitle("" + dirName);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        try
        {
            if (sensorManager != null)
            {
                // The accelerometer is released while the screen is hidden; onResume registers it
                // again.
                sensorManager.unregisterListener(sensorListener);
            }

        }
        catch (Exception e)
        {
        }


        if (telephonyManager != null)
        {
            // One-shot Timer: the task runs once, 1000 ms after onStop, and the finally block
            // cancels the timer so its thread ends.
            final Timer t = new Timer();
            TimerTask timerTask = new TimerTask()
            {
                @Override
                public void run()
                {
                    try
                    {
                        // Call state is read on each check, though only the screen state below
                        // decides whether screens are closed.
                        boolean callActive = AppLockUtils.isCallActive(telephonyManager);

                        if (!callActive)
                        {
                            String foregroundPackage = AppLockUtils.getForegroundPackageCompat(getApplicationContext());
                            boolean isPackage = !foregroundPackage.equals(getPackageName());

                        }

                        // If the screen is off one second after this activity stopped, the vault
                        // screens and the main screen are finished, and
                        // AppLockUtils.finishAllScreens closes the remaining screens.
                        boolean screenOn = AppLockUtils.isScreenOn(powerManager);

                        if (!screenOn)
                        {

                            try
                            {
                                if (VaultMainActivityReal.instance != null)
                                {
                                    VaultMainActivityReal.instance.finish();
                                }

                                if (MainActivity.instance != null)
                                {
                                    MainActivity.instance.finish();
                                }

                            }
                            catch (Exception e)
                            {
                            }
                            AppLockUtils.finishAllScreens(HiddenDocumentsDirectoryWiseActivityCloud.this, true);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {
                        t.cancel();
                    }
                }
            };
            t.schedule(timerTask, 1000);
        }

        super.onStop();

    }

    @Override
    public void onChoiceMade(boolean finishActivity)
    {
        // Called from the storage choice dialog; true ends this screen with RESULT_OK, and false
        // keeps it open.
        if (finishActivity)
        {
            setResult(RESULT_OK);
            finish();
        }
    }

    private SensorEventListener sensorListener = new SensorEventListener()
    {
        @Override
        public void onSensorChanged(SensorEvent event)
        {
            try
            {
                // values[2] is the z-axis acceleration in m/s², close to +9.8 with the screen
                // facing up and close to -9.8 facing down. The 9 to 10 bands ignore tilted
                // positions, e.g. z = -9.7 counts as face down, while z = -8.5 matches neither
                // branch.
                float z = event.values[2];
                if (z > 9.0f && z < 10.0f)
                {// face up
                }
                else if (z > -10.0f && z < -9.0f)
                {// face down
                    // This latch makes the face-down action fire once per visit; onResume sets
                    // sensorTriggered back to false.
                    if (sensorTriggered)
                        return;
                    sensorTriggered = true;
                    // Only one of the three branches matches, since selectedPos holds one value;
                    // any value other than 0, 1 or 2 does nothing beyond setting the latch.
                    if (selectedPos == 1)
                    {
                        // The package to open is the one stored in preferences under
                        // "Package_Name".
                        String packageName = prefs.getString("Package_Name", null);
                        AppUtils.launchApp(getApplicationContext(), getPackageManager(), packageName);
                    }

                    if (selectedPos == 2)
                    {
                        // The URL stored under "URL_Name" is opened with an ACTION_VIEW intent.
                        url = prefs.getString("URL_Name", null);
                        final Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(launchIntent);
                    }
                    if (selectedPos == 0)
                    {
                        // A home-category MAIN intent brings up the launcher, which moves this
                        // screen to the background.
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            }
            catch (Exception e)
            {

            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy)
        {

        }
    };

}
