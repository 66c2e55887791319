/*
 * Lists each device folder that holds audio as a two-column grid, and opens a second picker screen
 * for the folder the user taps. onCreate starts a background task in which loadFolders queries the
 * media store and keeps the first track seen in each parent directory; showFolders then shows
 * either an empty-state view or the adapter. When a file task reports back through onTaskFinished,
 * failed paths are retried through a saved SD card tree URI, or the user is asked for one through
 * requestSdCardAccess and onActivityResult. An optional face-down accelerometer check and a
 * delayed check in onStop can take the user away from this screen or close the app's vault
 * screens.
 */
package applock.fingerprint.applock.fingerprint;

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
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import applock.fingerprint.R;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import applock.fingerprint.cloud.model.GridSpacingDecoration;
import applock.fingerprint.cloud.model.VideoInfo;
import applock.fingerprint.com.bg.processes.FileMoveTask;
import applock.fingerprint.com.custompicturesgallery.MediaUtils;
import applock.fingerprint.com.filetask.TaskCallback;
import applock.fingerprint.com.listener.ItemClickListener;
import applock.fingerprint.com.listener.ProgressListener;
import applock.fingerprint.com.swipebacklayout.SwipeBackActivity;
import applock.fingerprint.myapplock.lockapps.AppLockManager;
import applock.fingerprint.myapplock.lockapps.AppLockUtils;
import applock.fingerprint.myapplock.lockapps.DialogUtils;

public class ActivityLocalMusicsPicker extends SwipeBackActivity implements TaskCallback, ItemClickListener, ProgressListener, DialogUtils.StorageChoiceListener {

    /**
     * Grid data. onPreExecute clears it, loadFolders appends to it on the background thread and
     * returns this same list, and onItemClick reads entries by adapter position.
     */
    ArrayList<VideoInfo> folders = new ArrayList<>();
    FastScrollRecyclerView recyclerView;
    MusicFolderAdapter2 adapter;
    private boolean fromAlbum;
    boolean finished, fromSdCard1, isFake;
    /**
     * permissionPending is true while the SD card grant flow is showing system or dialog screens;
     * onStop's delayed check reads it so that leaving for the system folder picker does not close
     * the vault screens.
     */
    boolean permissionPending, busy;
    String albumName;
    /**
     * One intent is reused by every successful exit; it carries doRefresh and selectedAlbumName
     * back to the caller.
     */
    Intent resultIntent = new Intent();
    String currentPath;
    boolean useSdCard;
    /**
     * Paths that failed in the last task; onActivityResult passes them back into onTaskFinished
     * once SD card access is granted.
     */
    ArrayList<String> pendingPaths = new ArrayList<String>();
    String selectedAlbumName;
    /**
     * A result that returns with this code and RESULT_OK is forwarded to the caller unchanged, and
     * the screen then finishes.
     */
    int requestCode = 900;
    int selectedPosition, selectedCount;

    AppLockManager appSettings;
    PowerManager powerManager;
    TelephonyManager telephonyManager;
    /**
     * Read from the "selectedPos" preference: 0 opens the home screen, 1 launches the saved
     * package and 2 opens the saved URL.
     */
    public int faceDownAction;
    SensorManager sensorManager;
    Sensor sensor;
    /**
     * Makes the face-down action fire at most once per resume.
     */
    boolean actionTriggered;
    String urlName;
    SharedPreferences preferences;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {

        // Cleared each time the screen becomes visible again, so the onStop check applies normally
        // after a grant flow.
        permissionPending = false;
        super.onStart();
    }


    @Override
    protected void onResume() {
        // Re-arms the face-down action for this visit; the listener is registered only if onCreate
        // created a sensor manager, which happens only when the faceDown preference is on.
        actionTriggered = false;
        try {
            if (sensorManager != null)
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {

        }
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // currentPath and isFake come from the caller and are passed unchanged to the next picker
        // in onItemClick.
        currentPath = getIntent().getStringExtra("currentPath");
        fromAlbum = getIntent().getBooleanExtra("fromAlbum", false);
        fromSdCard1 = getIntent().getBooleanExtra("fromSdCard1", false);
        isFake = getIntent().getBooleanExtra("isFake", false);
        // These assignments replace the extras just read: the screen always runs as if opened from
        // an album on internal storage, and onItemClick passes fromAlbum as true.
        fromAlbum = true;
        fromSdCard1 = false;
        useSdCard = false;

        // Keeps the display awake while the picker is open; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_images);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Select Audio");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        appSettings = AppLockManager.getInstance(getApplicationContext());
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        recyclerView = (FastScrollRecyclerView) findViewById(R.id.recyclerView);
        // Two columns, with 1 dp of spacing on every side of each cell.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        int horizontal = MediaUtils.dpToPx(this, 1);
        int vertical = MediaUtils.dpToPx(this, 1);
        recyclerView.addItemDecoration(new GridSpacingDecoration(horizontal, vertical, horizontal, vertical));

        // albumName becomes the toolbar title when onProgress reports zero selected items.
        albumName = getIntent().getStringExtra("albumName");
        getIntent().getStringExtra("bucketId");

        // Scanning the media store runs off the main thread. onPreExecute and onPostExecute run on
        // the main thread, before and after loadFolders.
        new AsyncTask<Void, Void, ArrayList<VideoInfo>>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                folders.clear();
            }

            @Override protected ArrayList<VideoInfo> doInBackground(Void... params) {
                return loadFolders();
            }

            @Override protected void onPostExecute(ArrayList<VideoInfo> data) {
                showFolders(data);
            }

            // With no folders found, the empty-state text is shown and the grid hidden; otherwise
            // a new adapter gets this activity as both host and item listener.
            protected void showFolders(final ArrayList<VideoInfo> videos) {
                folders = videos;

                if (folders.size() < 1) {
                    findViewById(R.id.tvNoImage).setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    adapter = new MusicFolderAdapter2(ActivityLocalMusicsPicker.this, ActivityLocalMusicsPicker.this, folders);
                    adapter.setListener(ActivityLocalMusicsPicker.this);
                    recyclerView.setAdapter(adapter);
                }
            }
        }.execute();

        // Face-down detection is set up only when the preference is on. It uses the first
        // accelerometer the sensor manager lists; if none exists, get(0) throws, the exception is
        // swallowed and the screen works without the feature.
        try {
            if(preferences.getBoolean("faceDown",false)){
                faceDownAction= preferences.getInt("selectedPos",0);
                sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
                sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);

            }

        } catch (Exception e) {

        }

    }

    /**
     * Builds one entry per parent directory, in cursor order. For example, rows /music/a.mp3,
     * /music/b.mp3 and /dl/c.mp3 give two entries: /music, titled a.mp3, and /dl, titled c.mp3.
     */
    public ArrayList<VideoInfo> loadFolders() {
        // This local list only records parent paths already seen; the entries go into the field of
        // the same name through this.folders.
        ArrayList<String> folders = new ArrayList<>();
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        final String[] projection = {
                MediaStore.Audio.AlbumColumns.ALBUM_ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DURATION
        };
        // With a null projection the query returns all columns; the projection array only supplies
        // the column names whose indexes are looked up. If the cursor is null, the method returns
        // the field as it is, which is empty after onPreExecute.
        final Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int albumIdIndex = cursor.getColumnIndex(projection[0]);
                int titleindex = cursor.getColumnIndex(projection[1]);
                int dataindex = cursor.getColumnIndex(projection[2]);
                int durationindex = cursor.getColumnIndex(projection[4]);
                String path;
                String title;
                long duration;
                Uri albumArtUri;
                long albumIdLong;
                do {
                    try {
                        // A row with a null path makes new File throw; the catch below skips that
                        // row and the loop continues.
                        path = cursor.getString(dataindex);
                        File filepath = new File(path);
                        String parentpath = filepath.getParent();

                        // one entry per folder that contains audio
                        if (!folders.contains(parentpath)) {
                            // Album id, title and duration are read only for the first track of a
                            // new folder.
                            albumIdLong = cursor.getLong(albumIdIndex);
                            folders.add(parentpath);
                            title = cursor.getString(titleindex);
                            duration = cursor.getLong(durationindex);
                            albumArtUri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumIdLong);
                            VideoInfo info = new VideoInfo();
                            // The fields are filled as the picker expects: title is the first
                            // file's name, path is its full path, dirName is the folder name
                            // and directoryPath is the folder path.
                            info.setTitle(new File(path).getName());
                            Log.e("musics", "FileName---------------------- " + new File(path).getName());

                            info.setPath(path);
                            Log.e("musics", "FilePath---------------------- " + path);

                            info.setDirName(new File(parentpath).getName());
                            Log.e("musics", "ParentFileName---------------------- " + new File(parentpath).getName());

                            info.setDirectoryPath(parentpath);
                            Log.e("musics", "ParentFilePath---------------------- " + parentpath);

                            info.setUri(albumArtUri);
                            Log.e("musics", "uri--------------------------------- " + albumArtUri);

                            info.setDuration(duration);
                            Log.e("musics", "duration---------------------------- " + duration);

                            info.setHidden(true);
                            info.setLocked(false);

                            // Appends to the field, not to the local list of seen parent paths.
                            this.folders.add(info);
                        }
                    } catch (Exception e) {

                    }
                } while (cursor.moveToNext());
            }
            // The cursor is closed whether or not it had rows.
            cursor.close();
        }

        // The AsyncTask passes this list to showFolders.
        return this.folders;
    }


    @Override
    protected void onDestroy() {
        // Clears the keep-screen-on flag set in onCreate.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Callback from a file task. An empty failure list ends the screen with doRefresh; a non-empty
     * list is retried through the stored SD card tree or starts the grant flow.
     */
    @Override
    public void onTaskFinished(final AuthResult result, int writeCount, int readCount,
                                final ArrayList<String> failedPaths, final ArrayList<String> nonMedia) {
        // Any reply from the task clears busy, which onTaskStarted sets.
        busy = false;
        finished = true;

        // In all three success branches the caller receives the same result; the only difference
        // is that on KitKat with fromSdCard1 set, an SD card notice dialog is shown first and the
        // screen finishes when it is answered.
        if (failedPaths != null && failedPaths.isEmpty()) {
            Toast.makeText(getApplicationContext(), "Success", Toast.LENGTH_LONG).show();
            if (AppUtils.isKitKat) {
                if (fromSdCard1) {
                    DialogUtils.showSdCardNoticeDialog(ActivityLocalMusicsPicker.this,
                            new DialogUtils.StorageChoiceListener() {
                                @Override
                                public void onChoiceMade(boolean sdReference) {
                                    resultIntent.putExtra("doRefresh", true);
                                    resultIntent.putExtra("selectedAlbumName", selectedAlbumName);
                                    setResult(RESULT_OK, resultIntent);
                                    finish();
                                }
                            });
                } else {
                    resultIntent.putExtra("doRefresh", true);
                    resultIntent.putExtra("selectedAlbumName", selectedAlbumName);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }
            } else {
                resultIntent.putExtra("doRefresh", true);
                resultIntent.putExtra("selectedAlbumName", selectedAlbumName);
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        } else {

            // The failed paths are kept so that a later grant in onActivityResult can hand them
            // back to this method.
            pendingPaths = failedPaths;
            String treeUri = preferences.getString("treeUri", null);

            if (treeUri != null) {
                // The retry runs on the thread-pool executor. onMoveComplete clears the pending
                // list and shows a success or failure toast; either way it returns doRefresh and
                // finishes.
                new FileMoveTask(ActivityLocalMusicsPicker.this, pendingPaths, Uri.parse(treeUri), FileType.PHOTO,
                        new FileMoveTask.FileMoveListener() {
                            @Override
                            public void onMoveComplete(boolean success) {
                                pendingPaths.clear();
                                if (success) {
                                    Toast.makeText(getApplicationContext(), "Success", Toast.LENGTH_LONG).show();

                                } else {
                                    Toast.makeText(getApplicationContext(),
                                            getResources().getString(R.string.text_unsusuccess_sdcard),
                                            Toast.LENGTH_LONG)
                                            .show();
                                }
                                resultIntent.putExtra("doRefresh", true);
                                resultIntent.putExtra("selectedAlbumName", selectedAlbumName);
                                setResult(RESULT_OK, resultIntent);
                                finish();

                            }
                        })
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            } else {
                // No tree URI has been saved yet, so the screen is marked as waiting for a grant
                // before the dialog appears, which keeps onStop's check from closing the screens.
                permissionPending = true;
                requestSdCardAccess();
            }
        }
    }

    @Override
    public void onTaskStarted() {
        // Marks a file task as running until onTaskFinished clears it.
        busy = true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onProgress(int selected) {
        // The title shows the count, so 3 gives "3 selected", and 0 restores albumName.
        selectedCount = selected;
        if (selected != 0)
            getSupportActionBar().setTitle(selected + " selected");
        else
            getSupportActionBar().setTitle(albumName + "");
    }

    @Override
    protected void onStop() {
        // Stops accelerometer updates while the screen is not visible; onResume registers the
        // listener again.
        try {
            if (sensorManager != null)
                sensorManager.unregisterListener(sensorListener);
        } catch (Exception e) {

        }
        // One-shot check 1000 ms after the screen stops, which gives a new screen of this app time
        // to take the foreground first.
        if (telephonyManager != null) {
            // close the vault screens once the app has left the foreground or the screen is off
            final Timer timer = new Timer();
            TimerTask task = new TimerTask() {


                @Override
                public void run() {
                    // The timer runs only this task, so cancelling it here ends its thread once
                    // run returns.
                    timer.cancel();

                    try {
                        // If a call is active or another package is in the foreground, and no SD
                        // card grant is pending, the vault main screens and all lock screens are
                        // closed with false.
                        if ((AppLockUtils.isCallActive(telephonyManager)
                                || !AppLockUtils.getForegroundPackageCompat(getApplicationContext()).equals(getPackageName()))
                                && !permissionPending) {

                            try {
                                if (VaultMainActivityReal.instance != null)
                                    VaultMainActivityReal.instance.finish();
                                if (MainActivity.instance != null)
                                    MainActivity.instance.finish();
                            } catch (Exception e) {
                            }

                            AppLockUtils.finishAllScreens(ActivityLocalMusicsPicker.this, false);
                        }
                        // Checked separately from the condition above: if the display is off, the
                        // same screens are closed with true, so both blocks can run during one
                        // check.
                        if (!AppLockUtils.isScreenOn(powerManager)) {
                            try {
                                if (VaultMainActivityReal.instance != null)
                                    VaultMainActivityReal.instance.finish();
                                if (MainActivity.instance != null)
                                    MainActivity.instance.finish();
                            } catch (Exception e) {
                            }
                            AppLockUtils.finishAllScreens(ActivityLocalMusicsPicker.this, true);
                        }


                    } catch (Exception e) {
                        // Errors from either check are printed to the log rather than thrown on
                        // the timer thread.
                        e.printStackTrace();
                    }

                }

            };
            timer.schedule(task, 1000);
        }

        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result returning with code 900 and RESULT_OK is passed on to this screen's caller with
        // the same data.
        if (requestCode == this.requestCode) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
        // Code 42 is the folder-tree grant started from requestSdCardAccess.
        if (requestCode == 42 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri treeUri = data.getData();
            // Only the SD card root is accepted, as on the other import screens; any other folder
            // shows a toast and asks again.
            if (!AppUtils.isSdCardRoot(treeUri)) {
                Toast.makeText(getApplicationContext(), "Grant Failed. Please choose the root directory of SD card", Toast.LENGTH_SHORT).show();
                requestSdCardAccess();
            } else {
                // The grant is made persistent for only the read and write flags present in the
                // result, so it outlives this process.
                getContentResolver().takePersistableUriPermission(treeUri, data.getFlags()
                        & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                // The tree and extSdCardPath are written with commit, so they are stored before
                // onTaskFinished reads treeUri and retries the pending paths through it.
                preferences.edit().putString("treeUri", treeUri.toString())
                        .putString("extSdCardPath", AppUtils.extSdCardPath).commit();
                onTaskFinished(null, 0, 0, pendingPaths, null);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A first dialog offers the system folder picker. If the user declines, a second dialog either
     * shows how-to-delete help or shows a toast asking the user to delete the files manually, and
     * then returns doRefresh to the caller.
     */
    private void requestSdCardAccess() {
        DialogUtils.showStorageChoiceDialog(ActivityLocalMusicsPicker.this,
                new DialogUtils.StorageChoiceListener() {
                    @Override
                    public void onChoiceMade(boolean autoPermissionWanted) {
                        if (autoPermissionWanted) {
                            permissionPending = true;
                            Intent intent = new Intent(
                                    Intent.ACTION_OPEN_DOCUMENT_TREE);
                            // This request uses code 42. onActivityResult saves a granted card
                            // root and retries the pending paths through it.
                            startActivityForResult(intent, 42);
                        } else {
                            DialogUtils.showDeleteChoiceDialog(ActivityLocalMusicsPicker.this,
                                    new DialogUtils.StorageChoiceListener() {
                                        @Override
                                        public void onChoiceMade(boolean autoPermissionWanted) {
                                            if (!autoPermissionWanted) {
                                                DialogUtils.showHowToDeleteDialog(ActivityLocalMusicsPicker.this);
                                            } else {

                                                Toast.makeText(getApplicationContext(),
                                                        getResources().getString(R.string.descr_delete_files_manually_toast),
                                                        Toast.LENGTH_LONG)
                                                        .show();
                                                resultIntent.putExtra("doRefresh", true);
                                                resultIntent.putExtra("selectedAlbumName", selectedAlbumName);
                                                setResult(RESULT_OK, resultIntent);
                                                finish();
                                            }
                                        }
                                    });
                        }
                    }
                }, false);
    }

    @Override
    public void onChoiceMade(final boolean sdReference) {
        if (sdReference) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Plays a scale animation on the tapped cell and opens the next picker only when the animation
     * ends; position indexes the folders list.
     */
    @Override public void onItemClick(View v, final int position) {
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_view);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation a) {

                selectedPosition = position;
                Intent i = new Intent(getApplicationContext(), NewMusicSelectActivity.class);
                VideoInfo video = folders.get(position);
                // The next screen receives the folder path, and the first track's file name as
                // albumName.
                i.putExtra("albumPath", video.getDirectoryPath());
                i.putExtra("position", position);
                i.putExtra("albumName", video.getTitle());
                i.putExtra("bucketId", video.description);
                i.putExtra("currentPath", currentPath);
                i.putExtra("fromAlbum", fromAlbum);
                i.putExtra("fromSdCard", false);
                i.putExtra("fromSdCard1", false);
                i.putExtra("isFake", isFake);
                startActivity(i);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.startAnimation(animation);
    }

    @Override
    public void onFileCopied(String path) {

    }

    private SensorEventListener sensorListener = new SensorEventListener() {

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        public void onSensorChanged(SensorEvent event) {
            try {
                // The z axis reads about 9.8 when the device lies face up and about -9.8 when face
                // down.
                float z = event.values[2];
                // only react when the phone is lying face down
                if (!(z > 9 && z < 10)
                        && (z > -10 && z < -9)) {
                    // onResume resets actionTriggered, so only the first face-down reading of
                    // each visit acts.
                    if (actionTriggered) {
                        return;
                    }
                    actionTriggered = true;
                    // faceDownAction 1 launches the package saved under Package_Name.
                    if (faceDownAction == 1) {
                        String appPackName = preferences.getString("Package_Name",null);
                        AppUtils.launchApp(getApplicationContext(), getPackageManager(), appPackName);
                    }
                    if (faceDownAction == 2) {
                        urlName = preferences.getString("URL_Name",null);
                        // Opens the saved URL with whichever app handles ACTION_VIEW for it.
                        Intent chromeIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(urlName));
                        startActivity(chromeIntent);
                    }
                    if (faceDownAction == 0) {
                        // faceDownAction 0 sends the user to the home screen as a new task.
                        Intent addIntent = new Intent(Intent.ACTION_MAIN);
                        addIntent.addCategory(Intent.CATEGORY_HOME);
                        addIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(addIntent);
                    }
                }
            } catch (Exception e) {

            }
        }
    };


}
