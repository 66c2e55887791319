/*
 * Lists the audio files that sit in one folder or its subfolders, lets the user select some, and
 * imports the selection into the vault. onCreate reads the folder path and destination from the
 * intent and loads tracks from the MediaStore on a background thread. The adapter reports the
 * selection count to onProgress, and the lock menu item hands the selected paths to ImportTask.
 * When the import finishes, the vault fragments are refreshed and the activity finishes with
 * RESULT_OK. Originals that can only be deleted from the SD card through the document API are kept
 * in pendingPaths, either for a FileMoveTask using the saved tree URI or until the user picks the
 * SD card root (request code 42). onStop also closes the vault screens if the app leaves the
 * foreground, and an optional face-down gesture leaves the screen.
 */
package applock.fingerprint.applock.fingerprint;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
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
import applock.fingerprint.cloud.model.GridSpacingDecoration;
import applock.fingerprint.cloud.model.VideoInfo;
import applock.fingerprint.com.bg.processes.FileMoveTask;
import applock.fingerprint.com.custompicturesgallery.MediaUtils;
import applock.fingerprint.com.filetask.ImportTask;
import applock.fingerprint.com.filetask.TaskCallback;
import applock.fingerprint.com.listener.ProgressListener;
import applock.fingerprint.com.swipebacklayout.SwipeBackActivity;
import applock.fingerprint.myapplock.lockapps.AppLockManager;
import applock.fingerprint.fakeVault.audio.FakeAudioFragment;
import applock.fingerprint.myapplock.lockapps.AppLockUtils;
import applock.fingerprint.myapplock.lockapps.DialogUtils;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as three listeners. As ProgressListener it receives the selection count from SongAdapter.
 * As TaskCallback it has import handlers that set busy and resultReady. As StorageChoiceListener
 * it receives the answer to the SD card notice dialog shown after an import.
 */
public class NewMusicSelectActivity extends SwipeBackActivity implements TaskCallback, ProgressListener, DialogUtils.StorageChoiceListener {
    SongAdapter adapter;
    /**
     * Filled by loadTracks on the background thread and then handed to the adapter on the main
     * thread. onTracksLoaded assigns the same list back to this field.
     */
    ArrayList<VideoInfo> items = new ArrayList<>();
    FastScrollRecyclerView recyclerView;
    private boolean fromAlbum;
    boolean fromSdCard;
    /**
     * Passed to ImportTask, and it gates deleting the originals through the document API in the
     * import callback. onCreate sets it to false.
     */
    boolean deleteOnSdCard;
    String selectedAlbumName;
    String albumName;
    String albumPath;
    String currentPath;
    /**
     * One intent reused by every finishing path that reports "doRefresh" and "selectedAlbumName"
     * to the caller.
     */
    Intent resultIntent = new Intent();
    int position;
    AppLockManager lockManager;
    PowerManager powerManager;
    TelephonyManager telephonyManager;
    /**
     * Last selection count reported through onProgress. onBackPressed uses it to clear the
     * selection before it leaves the screen.
     */
    int selectedCount;
    /**
     * True from onTaskStarted until onTaskFinished. While it is set, back presses are refused with
     * a toast.
     */
    boolean busy;
    boolean resultReady;
    /**
     * Set just before the SD card picker or storage dialog takes the foreground, so that the
     * delayed check in onStop does not close the vault screens. onStart and onActivityResult clear
     * it.
     */
    boolean skipLockCheck;
    boolean isFake;
    /**
     * Source paths still waiting to be deleted through the document API while the user grants SD
     * card access. onActivityResult reads them once a tree URI is granted.
     */
    ArrayList<String> pendingPaths = new ArrayList<>();
    SharedPreferences prefs;
    Sensor accelerometer;
    SensorManager sensorManager;
    /**
     * Face-down action read from preferences: 0 opens the home screen, 1 launches the package
     * saved as "Package_Name", and 2 opens the URL saved as "URL_Name".
     */
    public int selectedPos;
    String url;
    /**
     * Stops the face-down action from repeating while the device stays face down.
     */
    boolean gestureTriggered;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        // Cleared each time the screen becomes visible again, so the next onStop runs the lock
        // check unless the field is set once more.
        skipLockCheck = false;
        super.onStart();
    }

    @Override
    protected void onResume() {
        // onStop unregisters the listener, so it is registered again here. sensorManager is
        // non-null only when the "faceDown" preference was on in onCreate.
        gestureTriggered = false;
        try {
            if (sensorManager != null) {
                sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {
        }
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // currentPath is the import destination later passed to ImportTask.
        currentPath = getIntent().getStringExtra("currentPath");
        fromAlbum = getIntent().getBooleanExtra("fromAlbum", false);
        fromSdCard = getIntent().getBooleanExtra("fromSdCard1", false);
        isFake = getIntent().getBooleanExtra("isFake", false);

        try{
            // albumPath is the folder whose audio files are listed. If it is missing, loadTracks
            // finds no matches and the empty-state view is shown.
            albumPath = getIntent().getStringExtra("albumPath");
            Log.e("NewMusicSelectActivity","-----directoryPath---------| "+albumPath);
            position = getIntent().getIntExtra("position",0);
            Log.e("NewMusicSelectActivity","-----position----------| "+position);
        }catch (Exception e){

        }


        // The intent values read above are overwritten here. The import always takes the album
        // branch, and both the SD card notice path and deleting originals through the document API
        // are switched off.
        fromAlbum=true;
        fromSdCard=false;
        deleteOnSdCard = false;
        // Keeps the screen awake while the list is open. onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_new_music);
        getSwipeBackLayout().setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        lockManager = AppLockManager.getInstance(getApplicationContext());
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        recyclerView = (FastScrollRecyclerView) findViewById(R.id.recyclerView);
        // A grid with one column, so tracks appear as a single list, with a 1dp gap on each side
        // of every item.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        int spacing = MediaUtils.dpToPx(this, 1);
        int spacing1 = MediaUtils.dpToPx(this, 1);
        recyclerView.addItemDecoration(new GridSpacingDecoration(spacing, spacing1, spacing, spacing1));
        albumName = getIntent().getStringExtra("albumName");

        Log.e("tghtmusics", "dirName----------------------- " + albumName);
        Log.e("tghtmusics", "bucketId---------------------- " + getIntent().getStringExtra("bucketId"));
        getSupportActionBar().setTitle("" + albumName);

        // loadTracks runs on a background thread and onTracksLoaded runs on the main thread, so
        // the adapter and views are created only on the UI thread.
        new AsyncTask<Void, Void, ArrayList<VideoInfo>>() {

            @Override
            protected ArrayList<VideoInfo> doInBackground(Void... params) {
                return loadInBackground(params);
            }

            @Override
            protected void onPostExecute(ArrayList<VideoInfo> tracks) {
                onTracksLoaded(tracks);
            }

            protected ArrayList<VideoInfo> loadInBackground(Void... args) {
                return loadTracks(albumPath);
            }

            protected void onTracksLoaded(ArrayList<VideoInfo> tracks) {
                items = tracks;
                // With no tracks, the "no items" view replaces the list and adapter stays null.
                // The menu handlers check adapter for null for this reason.
                if (items.size() < 1) {
                    findViewById(R.id.tvNoImage).setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                adapter = new SongAdapter(NewMusicSelectActivity.this, items, false);
                // The adapter reports each selection change to onProgress, which updates the title
                // and selectedCount.
                adapter.setSelectionListener(NewMusicSelectActivity.this);
                adapter.setVisibility(View.VISIBLE);
                recyclerView.setAdapter(adapter);
            }
        }.execute();
        try {
            // The face-down gesture is set up only when the user has turned it on in preferences.
            final Boolean isOn = prefs.getBoolean("faceDown", false);
            if (isOn) {
                selectedPos = prefs.getInt("selectedPos", 0);
                sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
                // If the device lists no accelerometer, get(0) throws, and the catch leaves the
                // listener unregistered.
                accelerometer = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
                sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Scans every external audio row and keeps those whose parent folder is directoryPath or lies
     * under it. Matches are appended to the items field, and that same list is returned. If
     * directoryPath is null, no row matches, so the result is empty.
     */
    public ArrayList<VideoInfo> loadTracks(String directoryPath) {
        // Requests every column of every external audio row with no filter, so the folder match is
        // done row by row in Java below.
        Cursor cursor = getContentResolver().query(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int albumIndex = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                int titleIndex = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                int pathIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                int durationIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                do {
                    try {
                        // A row with a null path or a path with no parent throws here, and the
                        // catch skips only that row.
                        String thisPath = cursor.getString(pathIndex);
                        File fl = new File(thisPath);
                        final File parent = fl.getParentFile();
                        final String dirPath = parent.getAbsolutePath();
                        Log.e("ndndndnd", "directoryPath*************** " + directoryPath);
                        // This matches the folder itself or any subfolder. For example,
                        // "/sdcard/Music" matches "/sdcard/Music" and "/sdcard/Music/Rock", but
                        // not "/sdcard/Music2".
                        if (dirPath.equals(directoryPath) || dirPath.startsWith(directoryPath + File.separator)) {
                            long thisAlbum = cursor.getLong(albumIndex);
                            String thisTitle = cursor.getString(titleIndex);
                            long duration = cursor.getLong(durationIndex);
                            final Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
                            final Uri uri = ContentUris.withAppendedId(sArtworkUri, thisAlbum);

                            Log.e("ndndndnd", "thisTitle--------------- " + thisTitle);
                            Log.e("ndndndnd", "thisPath---------------- " + thisPath);
                            Log.e("ndndndnd", "uri---------------------- " + uri);

                            final VideoInfo info = new VideoInfo();
                            // The shown title is the file name, not the TITLE column. thisTitle is
                            // only logged.
                            info.setTitle(new File(thisPath).getName());
                            info.setAlbum(parent.getName());
                            info.setPath(thisPath);
                            info.setDirName(parent.getPath());
                            info.setUri(uri);
                            info.setDuration(duration);
                            info.setEnabled(true);
                            info.setLocked(false);
                            items.add(info);

                        }
                    } catch (final Exception e) {
                    }
                }
                while (cursor.moveToNext());
            }
            // Closed whether or not any row matched. A null cursor leaves the list unchanged.
            cursor.close();
        }

        return items;
    }


    @Override
    protected void onDestroy() {
        // Undoes the keep-screen-on flag added in onCreate.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar up arrow goes through onBackPressed, so the busy and selection rules
            // apply to it as well.
            onBackPressed();
        } else if (item.getItemId() == R.id.item_selectall) {
            if (adapter != null) {
                adapter.toggleSelectAll();
            }
        } else if (item.getItemId() == R.id.item_lock && adapter != null) {
            // Paths of the tracks currently selected in the adapter. An empty result only shows a
            // toast.
            final ArrayList<String> paths = adapter.getSelectedPaths();
            if (!paths.isEmpty()) {
                // fromAlbum is set just before it is tested, so the import branch is always taken
                // once something is selected.
                fromAlbum = true;
                if (fromAlbum) {
                    Log.e("ImportAsyncTask", "ImportAsyncTask 111111111111111111111111---------");
                    // Starts the import of the selected files into currentPath. The anonymous
                    // callback below receives the result instead of this activity's own
                    // onTaskFinished.
                    new ImportTask(
                            this,
                            paths,
                            deleteOnSdCard,
                            currentPath,
                            new TaskCallback() {

                                @Override
                                public void onTaskStarted() {

                                }

                                @Override
                                public void onFileCopied(String source) {

                                }

                                @Override
                                public void onTaskFinished(
                                        AuthResult result,
                                        int successCount,
                                        int totalCount,
                                        final ArrayList<String> sourcePathsNeedingDocumentApi,
                                        ArrayList<String> destinationPaths
                                ) {
                                    try {
                                        // Each vault fragment is refreshed through its static
                                        // instance, each in its own try, so a failure in one does
                                        // not skip the others.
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

                                    // Deletion through the document API is needed only when
                                    // deleteOnSdCard is on and the import reported sources it
                                    // could not remove directly.
                                    if (deleteOnSdCard && sourcePathsNeedingDocumentApi != null
                                            && !sourcePathsNeedingDocumentApi.isEmpty()) {
                                        // The tree URI was saved by onActivityResult after an
                                        // earlier grant. If it is absent, the user must pick the
                                        // SD card root first.
                                        final String treeUriString = prefs.getString("treeUri", null);
                                        if (treeUriString != null) {
                                            final Uri treeUri = Uri.parse(treeUriString);
                                            new FileMoveTask(
                                                    NewMusicSelectActivity.this,
                                                    sourcePathsNeedingDocumentApi,
                                                    treeUri,
                                                    FileType.PHOTO,
                                                    new FileMoveTask.FileMoveListener() {
                                                        @Override
                                                        public void onMoveComplete(boolean success) {
                                                            // Both lists are cleared after the move so that a
                                                            // later grant cannot process the same paths again.
                                                            pendingPaths.clear();
                                                            sourcePathsNeedingDocumentApi.clear();
                                                            if (success) {
                                                                Toast.makeText(NewMusicSelectActivity.this.getApplicationContext(), "Success", Toast.LENGTH_LONG).show();
                                                            } else {
                                                                Toast.makeText(NewMusicSelectActivity.this.getApplicationContext(), "File not deleted from external sdcard. Please delete manually using file manager", Toast.LENGTH_LONG).show();
                                                            }
                                                            setResult(Activity.RESULT_OK);
                                                            finish();
                                                        }
                                                    }
                                            ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                        } else {
                                            // Kept so that onActivityResult can start the move
                                            // once the user grants access to the SD card root.
                                            pendingPaths = sourcePathsNeedingDocumentApi; //store them locally
                                            requestSdCardAccess();
                                        }
                                    } else {
                                        // Imports that did not come from the SD card finish at
                                        // once with RESULT_OK.
                                        if (!fromSdCard) {
                                            setResult(Activity.RESULT_OK);
                                            finish();
                                        } else {
                                            if (AppUtils.isKitKat) {
                                                // The user's answer arrives in this activity's
                                                // onChoiceMade, which finishes only when the answer
                                                // is positive. Otherwise the screen stays open.
                                                DialogUtils.showSdCardNoticeDialog(NewMusicSelectActivity.this, NewMusicSelectActivity.this);
                                            } else {
                                                setResult(Activity.RESULT_OK);
                                                finish();
                                            }
                                        }
                                    }
                                }
                            },
                            4,
                            false,
                            isFake
                    ).execute();
                }
            } else {
                Toast.makeText(this, "Select at least one picture", Toast.LENGTH_LONG).show();
            }
        }
        // The super call runs for every item, including those handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.activity_gallery, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onTaskFinished(AuthResult result, int successCount, int totalCount, final ArrayList<String> sourcePathsNeedingDocumentApi, ArrayList<String> destinationPaths) {
        // Marks the import as done, so back presses are accepted again.
        busy = false;
        resultReady = true;
        // Only a non-null empty list counts as nothing left to delete. A null list falls into the
        // else branch, which sets pendingPaths to null, and onActivityResult then starts no move.
        if (sourcePathsNeedingDocumentApi != null && sourcePathsNeedingDocumentApi.isEmpty()) {
            Toast.makeText(getApplicationContext(), "Success", Toast.LENGTH_LONG).show();
            if (AppUtils.isKitKat) {
                if (fromSdCard) {
                    // On KitKat, a screen opened from the SD card shows a notice first, and it
                    // finishes whatever the user chooses.
                    DialogUtils.showSdCardNoticeDialog(NewMusicSelectActivity.this, new DialogUtils.StorageChoiceListener() {
                        @Override
                        public void onChoiceMade(boolean granted) {
                            resultIntent.putExtra("doRefresh", true);
                            resultIntent.putExtra("selectedAlbumName", selectedAlbumName);
                            setResult(Activity.RESULT_OK, resultIntent);
                            finish();
                        }
                    });
                } else {
                    resultIntent.putExtra("doRefresh", true);
                    resultIntent.putExtra("selectedAlbumName", selectedAlbumName);
                    NewMusicSelectActivity.this.setResult(Activity.RESULT_OK, resultIntent);
                    finish();
                }
            } else {
                resultIntent.putExtra("doRefresh", true);
                resultIntent.putExtra("selectedAlbumName", selectedAlbumName);
                NewMusicSelectActivity.this.setResult(Activity.RESULT_OK, resultIntent);
                finish();
            }
        } else {
            // Stored before the tree URI is checked, so these paths survive a trip through the SD
            // card picker.
            pendingPaths = sourcePathsNeedingDocumentApi;
            final String treeUriString = prefs.getString("treeUri", null);
            if (treeUriString != null) {
                final Uri treeUri = Uri.parse(treeUriString);
                new FileMoveTask(
                        NewMusicSelectActivity.this,
                        sourcePathsNeedingDocumentApi,
                        treeUri,
                        FileType.PHOTO,
                        new FileMoveTask.FileMoveListener() {
                            @Override
                            public void onMoveComplete(boolean success) {
                                pendingPaths.clear();
                                if (success) {
                                    Toast.makeText(NewMusicSelectActivity.this.getApplicationContext(), "Success", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(NewMusicSelectActivity.this.getApplicationContext(), getResources().getString(R.string.text_unsusuccess_sdcard), Toast.LENGTH_LONG).show();
                                }
                                resultIntent.putExtra("doRefresh", true);
                                resultIntent.putExtra("selectedAlbumName", selectedAlbumName);
                                NewMusicSelectActivity.this.setResult(Activity.RESULT_OK, resultIntent);
                                finish();
                            }
                        }
                ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                // Set before the storage dialog so that opening the picker does not trigger the
                // lock check in onStop.
                skipLockCheck = true;
                requestSdCardAccess();
            }
        }
    }

    @Override
    public void onTaskStarted() {
        busy = true;
    }

    @Override
    public void onFileCopied(String source) {

    }

    @Override
    public void onBackPressed() {
        // Leaving during an import is refused, so the task's callbacks still find this activity.
        if (busy) {
            Toast.makeText(getApplicationContext(), "please wait...", Toast.LENGTH_SHORT).show();
        } else {
            // The first back press clears an active selection, and only a back press with nothing
            // selected leaves the screen.
            if (selectedCount > 0) {
                adapter.clearSelection();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onProgress(int progress) {
        // A count of zero restores the folder name as the title. For example, 3 shows "3
        // selected".
        selectedCount = progress;
        if (progress != 0) {
            getSupportActionBar().setTitle(progress + " selected");
        } else {
            getSupportActionBar().setTitle("" + albumName);
        }
    }

    @Override
    protected void onStop() {
        try {
            if (sensorManager != null) {
                // Pairs with the registration in onResume, so the sensor is not read while the
                // screen is hidden.
                sensorManager.unregisterListener(sensorListener);
            }
        } catch (Exception e) {

        }
        if (telephonyManager != null) {
            // The check runs once, one second after onStop, on the timer's own thread. It
            // therefore sees the foreground app after the transition rather than during it.
            final Timer timer = new Timer();
            TimerTask stateCheckTask = new TimerTask() {
                @Override
                public void run() {
                    // Cancelling inside run ends the timer thread after this single run.
                    timer.cancel();
                    try {
                        // During a call, or when another app is now in front, every vault screen
                        // is closed unless skipLockCheck marks a picker or dialog the app opened
                        // itself.
                        if ((AppLockUtils.isCallActive(telephonyManager)
                                || !AppLockUtils.getForegroundPackageCompat(getApplicationContext()).equals(getPackageName())
                        )
                                && !skipLockCheck) {
                            try {
                                if (VaultMainActivityReal.instance != null) {
                                    VaultMainActivityReal.instance.finish();
                                }
                                if (MainActivity.instance != null) {
                                    MainActivity.instance.finish();
                                }
                            } catch (Exception e) {

                            }
                            AppLockUtils.finishAllScreens(NewMusicSelectActivity.this, false);
                        }
                        // A screen that turns off also closes every vault screen. Here
                        // finishAllScreens gets true instead of false.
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
                            AppLockUtils.finishAllScreens(NewMusicSelectActivity.this, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            timer.schedule(stateCheckTask, 1000);
        }
        super.onStop();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 42 is the SD card tree picker started by requestSdCardAccess.
        if (requestCode == 42) {
            skipLockCheck = false;
            if (resultCode == Activity.RESULT_OK) {
                final Uri treeUri = intent.getData();
                // Only the SD card root is accepted. Any other folder shows a toast and asks
                // again, so the loop ends with a root grant or a cancel.
                boolean isExtSDcard = AppUtils.isSdCardRoot(treeUri);
                if (!isExtSDcard) {
                    Toast.makeText(getApplicationContext(), "Grant Failed. Please choose the root directory of SD card", Toast.LENGTH_SHORT).show();
                    requestSdCardAccess();
                } else {
                    // Keeps only the read and write grants that the picker actually returned,
                    // since only those can be persisted.
                    int takeFlags = intent.getFlags()
                            & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    // The persisted permission lets the "treeUri" saved below keep working in
                    // later sessions without asking again.
                    getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("treeUri", "" + treeUri);
                    editor.putString("extSdCardPath", AppUtils.extSdCardPath);
                    // Written synchronously, so the tree URI is stored before the move task reads
                    // preferences.
                    editor.commit();
                    // A cancelled or failed pick leaves pendingPaths untouched and the activity
                    // open.
                    if (pendingPaths != null && !pendingPaths.isEmpty()) {
                        new FileMoveTask(
                                NewMusicSelectActivity.this,
                                new ArrayList<>(pendingPaths),
                                treeUri,
                                FileType.PHOTO,
                                new FileMoveTask.FileMoveListener() {
                                    @Override
                                    public void onMoveComplete(boolean success) {
                                        pendingPaths.clear();
                                        if (success) {
                                            Toast.makeText(NewMusicSelectActivity.this.getApplicationContext(), "Success", Toast.LENGTH_LONG).show();
                                        } else {
                                            Toast.makeText(NewMusicSelectActivity.this.getApplicationContext(), getResources().getString(R.string.text_unsusuccess_sdcard), Toast.LENGTH_LONG).show();
                                        }
                                        resultIntent.putExtra("doRefresh", true);
                                        resultIntent.putExtra("selectedAlbumName", selectedAlbumName);
                                        NewMusicSelectActivity.this.setResult(Activity.RESULT_OK, resultIntent);
                                        finish();
                                    }
                                }
                        ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    private void requestSdCardAccess() {
        // First asks whether the user wants to grant SD card access.
        DialogUtils.showStorageChoiceDialog(NewMusicSelectActivity.this, new DialogUtils.StorageChoiceListener() {
            @Override
            public void onChoiceMade(boolean granted) {
                if (granted) {
                    // let the user pick the SD card root; the result arrives in onActivityResult
                    NewMusicSelectActivity.this.skipLockCheck = true;
                    // Opens the system folder picker. The result arrives in onActivityResult with
                    // request code 42.
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    startActivityForResult(intent, 42);
                } else {
                    // When access is declined, a second dialog asks whether the user will delete
                    // the originals by hand.
                    DialogUtils.showDeleteChoiceDialog(NewMusicSelectActivity.this, new DialogUtils.StorageChoiceListener() {
                        @Override
                        public void onChoiceMade(boolean granted) {
                            if (!granted) {
                                // A negative answer shows instructions and keeps the screen open.
                                // A positive answer shows a toast and finishes with the refresh
                                // extras.
                                DialogUtils.showHowToDeleteDialog(NewMusicSelectActivity.this);
                            } else {
                                Toast.makeText(NewMusicSelectActivity.this.getApplicationContext(), getResources().getString(R.string.descr_delete_files_manually_toast), Toast.LENGTH_LONG).show();

                                resultIntent.putExtra("doRefresh", true);
                                resultIntent.putExtra("selectedAlbumName", selectedAlbumName);
                                NewMusicSelectActivity.this.setResult(Activity.RESULT_OK, resultIntent);
                                finish();
                            }
                        }
                    });
                }
            }
        }, false);
    }

    /**
     * Watches gravity along the z axis. A device lying face up reads about +9.8 and one lying face
     * down reads about -9.8.
     */
    private SensorEventListener sensorListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(final SensorEvent event) {
            try {
                float zAxis = event.values[2];
                float maxThreshold = 9;
                float maxBoundary = 10;
                float minThreshold = -10;
                float minBoundary = -9;

                // Both ranges are open intervals. For example, z = -9.6 lies in (-10, -9) and
                // counts as face down, while z = -10.3 lies outside the range and is ignored.
                if (zAxis > maxThreshold && zAxis < maxBoundary) {
                    // everything within zAxis > 9 and zAxis < 10
                } else if (zAxis > minThreshold && zAxis < minBoundary) {
                    // everything within zAxis > -10 and zAxis < -9
                    if (gestureTriggered) {
                        // onResume resets gestureTriggered, so the face-down action fires once
                        // per visit.
                        return;
                    }
                    gestureTriggered = true;
                    // Only one of the three actions matches a given selectedPos. Any other value
                    // triggers nothing but still sets gestureTriggered.
                    if (selectedPos == 1) {
                        final String previousApkPackage = prefs.getString("Package_Name", null);
                        AppUtils.launchApp(getApplicationContext(), getPackageManager(), previousApkPackage);
                    }
                    if (selectedPos == 2) {
                        // A missing "URL_Name" makes parsing or starting the intent fail, and the
                        // outer catch swallows the error.
                        url = prefs.getString("URL_Name", null);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }

                    if (selectedPos == 0) {
                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        // FLAG_ACTIVITY_NEW_TASK brings up the launcher as its own task, which
                        // sends this screen to the background.
                        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(startMain);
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
     * Answer to the SD card notice dialog shown after an import. Only a positive answer finishes
     * the screen with RESULT_OK.
     */
    @Override
    public void onChoiceMade(boolean granted) {
        if (granted) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
