/*
 * Shows the videos of one media-store bucket in a three-column selectable grid and moves the
 * checked ones into the vault. onCreate reads the intent extras and loads the bucket's videos on a
 * background thread into a VideoListAdapter, which reports selection counts back through
 * onProgress. The lock menu item hands the selected paths to an ImportTask whose callback
 * refreshes the vault fragments and, for SD-card sources, moves the files through a saved storage
 * tree URI, or first asks for that URI with the document-tree picker (request 42, handled in
 * onActivityResult). The fields pendingPaths, pendingSdAccess and resultIntent carry state between
 * these callbacks. A face-down accelerometer action and a delayed check in onStop close the vault
 * screens when the user leaves the app, a call is active or the screen turns off.
 */
package applock.fingerprint.com.custovideogallery;

import android.app.Activity;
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
import applock.fingerprint.applock.fingerprint.ActivityLocalVideo;
import applock.fingerprint.applock.fingerprint.AppUtils;
import applock.fingerprint.applock.fingerprint.AuthResult;
import applock.fingerprint.applock.fingerprint.FileType;
import applock.fingerprint.applock.fingerprint.MainActivity;
import applock.fingerprint.applock.fingerprint.VaultMainActivityReal;
import applock.fingerprint.cloud.model.GridSpacingDecoration;
import applock.fingerprint.cloud.model.VideoListAdapter;
import applock.fingerprint.com.custompicturesgallery.MediaItem;
import applock.fingerprint.com.custompicturesgallery.MediaUtils;
import applock.fingerprint.com.filetask.ImportTask;
import applock.fingerprint.com.filetask.TaskCallback;
import applock.fingerprint.com.bg.processes.FileMoveTask;
import applock.fingerprint.com.listener.ProgressListener;
import applock.fingerprint.com.swipebacklayout.SwipeBackActivity;
import applock.fingerprint.adapter.VideoVaultFragment;
import applock.fingerprint.fakeVault.audio.FakeVideoVaultFragment;
import applock.fingerprint.myapplock.lockapps.AppLockManager;
import applock.fingerprint.myapplock.lockapps.AppLockUtils;
import applock.fingerprint.myapplock.lockapps.DialogUtils;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class NewVidePhotoActivity extends SwipeBackActivity implements TaskCallback, ProgressListener, DialogUtils.StorageChoiceListener {
    /**
     * fromSdCard decides whether the inline import callback moves files on the SD card, while
     * fromSdCard1 goes to ImportTask and decides whether the SD notice dialog appears;
     * pendingSdAccess is true while the system folder picker is in front, so the onStop check
     * leaves the screens open.
     */
    boolean loading, importDone, fromAlbum, isFake, fromSdCard, pendingSdAccess, fromSdCard1;
    VideoListAdapter adapter;
    FastScrollRecyclerView recyclerView;
    int selectedCount;
    String albumName,savedUrl;
    PowerManager powerManager;
    TelephonyManager telephonyManager;
    String currentPath;
    SharedPreferences prefs;
    ArrayList<MediaItem> videos;
    AppLockManager lockManager;
    Sensor sensor;
    SensorManager sensorManager;
    boolean sensorTriggered;
    /**
     * Which face-down action runs, read from preferences in onCreate: 0 goes to the home screen, 1
     * launches the saved package, 2 opens the saved URL.
     */
    public int selectedPos=0;
    /**
     * File names that were hidden but still wait to be moved on the SD card until a tree URI is
     * granted; each move callback clears it.
     */
    ArrayList<String> pendingPaths=new ArrayList<>();
    /**
     * One result intent shared by every finishing path, so extras put in by one callback stay on
     * it until setResult.
     */
    Intent resultIntent = new Intent();

    private SensorEventListener sensorListener =new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            try {
                // Accelerometer z is about +9.8 when the screen faces up and about -9.8 when it
                // faces down, so the two bands below pick out flat face-up and flat face-down
                // positions.
                float z = event.values[2];
                // Face-up needs nothing; only the face-down band below acts.
                if (z > 9 && z < 10) {

                } else {
                    // phone turned face down: run the configured action once
                    if (z > -10 && z < -9) {

                        // One-shot latch: onResume resets it, so the action runs once per
                        // visit.
                        if (sensorTriggered)
                            return;
                        sensorTriggered = true;

                        // The three checks are separate ifs, but selectedPos holds one value, so
                        // at most one action runs per trigger.
                        if (selectedPos == 1) {
                            String packageName = prefs.getString("Package_Name", null);
                            AppUtils.launchApp(getApplicationContext(), getPackageManager(), packageName);
                        }
                        if (selectedPos == 2) {
                            // A missing URL_Name preference gives a null string here; the
                            // surrounding catch swallows any failure, so the activity stays as it
                            // is.
                            savedUrl = prefs.getString("URL_Name", null);
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(savedUrl));
                            startActivity(intent);
                        }
                        if (selectedPos == 0) // go home
                        {
                            // The home intent puts the launcher in front, and that starts the
                            // onStop timer which closes the vault screens.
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


    @Override
    protected void onStart() {
        // Cleared on each start so a leftover flag from an earlier picker visit cannot stop the
        // onStop check from closing screens.
        pendingSdAccess = false;
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Resetting the latch lets the face-down action fire again after the user returns to this
        // screen.
        sensorTriggered = false;
        try {
            // sensorManager is set only when the face-down feature was on during onCreate, so the
            // listener comes back here only in that case after onStop removed it.
            if (sensorManager != null) {
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {
        }
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs =PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // Keeps the display awake while browsing and importing; onDestroy clears the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // currentPath and fromSdCard1 go unchanged to ImportTask; albumName titles the toolbar and
        // is returned as selectedAlbumName.
        currentPath = getIntent().getStringExtra("currentPath");
        fromAlbum = getIntent().getBooleanExtra("fromAlbum", false);
        fromSdCard1 = getIntent().getBooleanExtra("fromSdCard1", false);
        fromSdCard = getIntent().getBooleanExtra("fromSdCard", false);
        isFake = getIntent().getBooleanExtra("isFake", false);
        Log.e("fakeTestup", "--------------NewVidePhotoActivity----------- " + isFake);

        setContentView(R.layout.activity_video_images);
        getSwipeBackLayout().setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        lockManager = AppLockManager.getInstance(getApplicationContext());
        // The album import path always runs; the SD flags keep the values the caller sent.
        fromAlbum=true;
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        recyclerView = (FastScrollRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        int horizontalSpace = MediaUtils.dpToPx(this, 1);
        int verticalSpace = MediaUtils.dpToPx(this, 1);
        // A 1 dp gap on every side of each cell, converted to pixels for this screen's density.
        recyclerView.addItemDecoration(new GridSpacingDecoration(horizontalSpace, verticalSpace, horizontalSpace, verticalSpace));
        albumName = getIntent().getStringExtra("albumName");
        // The bucket id selects which media-store folder loadVideos reads; a null id makes the
        // query fail and loadVideos returns an empty list.
        final String bid = getIntent().getStringExtra("bucketId");
        getSupportActionBar().setTitle(""+albumName);

        // The media query runs on the thread pool, and onPostExecute puts the list into the grid
        // on the main thread.
        new AsyncTask<Void, ArrayList<MediaItem>, ArrayList<MediaItem>>() {
            @Override
            protected ArrayList<MediaItem> doInBackground(Void... params) {
                return loadVideos(bid);
            }
            @Override
            protected void onPostExecute(ArrayList<MediaItem> al) {
                videos = al;
                // With no videos no adapter is created, which is why the menu handlers check
                // adapter for null before using it.
                if (al.size() > 0) {
                    adapter = new VideoListAdapter(NewVidePhotoActivity.this, al);
                    // The adapter calls onProgress with the number of checked items, and that
                    // keeps selectedCount and the title up to date.
                    adapter.setSelectionListener(NewVidePhotoActivity.this);
                    adapter.setCheckBoxVisibility(View.VISIBLE);
                    recyclerView.setAdapter(adapter);
                }else{
                    Toast.makeText(getApplicationContext(),"you have no videos in gallery to hide.",
                            Toast.LENGTH_LONG).show();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        try
        {
            // The face-down feature is read only here, so changing the preference while this
            // screen is open takes effect only on the next launch.
            boolean isFaceDown = prefs.getBoolean("faceDown", false);
            if(isFaceDown)
            {
                selectedPos=prefs.getInt("selectedPos",0);
                sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                // get(0) throws when the device has no accelerometer; the catch then leaves the
                // feature off for this screen.
                sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }

        }
        catch (Exception e)
        {

        }

    }

    /**
     * Removes the sensor listener, then schedules a one-shot check 500 ms later that decides
     * whether leaving this screen should also close the vault.
     */
    protected void onStop() {
        try {
            if (sensorManager != null) {
                sensorManager.unregisterListener(sensorListener);
            }
        } catch (Exception e) {
        }
        try {
            if (telephonyManager != null) {

                // A new Timer is created on each stop and cancelled after its single run, so its
                // thread does not stay alive.
                final Timer timer = new Timer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            boolean shouldFinish = false;
                            // A call in progress or another package in the foreground both count
                            // as leaving the app.
                            if (AppLockUtils.isCallActive(telephonyManager)) {
                                shouldFinish = true;
                            } else {
                                String top = AppLockUtils.getForegroundPackageCompat(getApplicationContext());
                                if (!top.equals(getPackageName())) {
                                    shouldFinish = true;
                                }

                            }
                            if (shouldFinish) {
                                // While the folder picker from requestSdCardAccess is showing, the
                                // foreground package is the system picker, so this guard keeps the
                                // vault open until the grant comes back.
                                if (!pendingSdAccess) {
                                    try {
                                        ActivityLocalVideo.instance.finish();
                                        if(VaultMainActivityReal.instance!=null){
                                            VaultMainActivityReal.instance.finish();
                                        }
                                        if(MainActivity.instance!=null){
                                            MainActivity.instance.finish();
                                        }
                                    }catch(Exception e){

                                    }
                                    AppLockUtils.finishAllScreens(NewVidePhotoActivity.this, false);
                                }
                            }
                            // A screen that is off closes this activity too and calls
                            // finishAllScreens with true, whatever pendingSdAccess holds.
                            boolean screenOn = AppLockUtils.isScreenOn(powerManager);
                            if (!screenOn) {
                                try {
                                    ActivityLocalVideo.instance.finish();
                                    NewVidePhotoActivity.this.finish();
                                    if(VaultMainActivityReal.instance!=null){
                                        VaultMainActivityReal.instance.finish();
                                    }
                                    if(MainActivity.instance!=null){
                                        MainActivity.instance.finish();
                                    }
                                }catch(Exception e){

                                }
                                AppLockUtils.finishAllScreens(NewVidePhotoActivity.this, true);
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        timer.cancel();
                    }
                };
                // The 500 ms delay gives the next activity or the call time to reach the
                // foreground before the check reads it.
                timer.schedule(timerTask, 500);
            }
        } catch (Exception e) {
        }
        super.onStop();
    }

    /**
     * Reads every video in the given bucket, newest first by DATE_TAKEN, as a checked MediaItem
     * with its full path and file name. Any failure, a null cursor included, is caught and returns
     * the items collected so far, which may be none.
     */
    private ArrayList<MediaItem> loadVideos(String bid) {

        ArrayList<MediaItem> al = new ArrayList<>();

        try {
            // A null projection returns every column; the file path column is looked up by name.
            String[] projection = null;
            String selection = MediaStore.Video.Media.BUCKET_ID + "= ?";
            Cursor cursor = getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    selection, new String[]{bid}, MediaStore.Video.Media.DATE_TAKEN + " DESC");
            try {
            // An empty cursor skips the loop; otherwise moveToFirst and the do-while visit each
            // row exactly once.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String p = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    File file = new File(p);
                    // The two true flags mark the item as a video and as pre-checked, following
                    // their order in the MediaItem constructor.
                    al.add(new MediaItem(p, true, file.getName(), true));
                } while (cursor.moveToNext());
            }
            } finally {
                // Closing in finally frees the cursor even when a row has a null or missing DATA
                // column.
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return al;
    }

    @Override
    protected void onDestroy() {
        // Matches the keep-screen-on flag that onCreate adds.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.item_selectall) {
            // Select-all flips between all and none in the adapter, and the adapter reports the
            // new count through onProgress.
            if (adapter != null) adapter.toggleSelectAll();
        } else if (item.getItemId() == R.id.item_lock) {


            // Without an adapter (empty bucket) the list is empty, so the action falls through to
            // the toast below.
            ArrayList<String> videosPaths = adapter != null ? adapter.getSelectedPaths() : new ArrayList<String>();
            if (!videosPaths.isEmpty()) {
                    fromAlbum=true;
                    // fromAlbum is forced true just above, so this branch runs for every non-empty
                    // selection.
                    if(fromAlbum){
                        Log.e("ImportAsyncTask", "ImportAsyncTask 777777777777777777777777---------");
                        // An inline callback handles this import, not the activity's own
                        // onTaskFinished. Its onTaskStarted sets loading for the run.
                        new ImportTask(NewVidePhotoActivity.this, videosPaths, fromSdCard1, currentPath, new TaskCallback() {
                            @Override
                            public void onTaskStarted() {
                                loading = true;
                            }
                            @Override
                            public void onFileCopied(String path) {

                            }
                            @Override
                            public void onTaskFinished(AuthResult result, int lockedCount, int errorCount, ArrayList<String> fileNames, ArrayList<String> affectedPaths) {
                                // Clearing loading first lets the back button work again whichever
                                // branch follows.
                                loading = false;
                                try {
                                    // Each refresh has its own try so that a failure in one vault
                                    // fragment does not skip the others.
                                    if (VideoVaultFragment.instance != null) {
                                        VideoVaultFragment.instance.refreshLocalVideos();
                                    }
                                } catch (Exception e) {

                                }
                                try {
                                    if (VideoVaultFragment.instance != null) {
                                        VideoVaultFragment.instance.refreshCloudVideos();
                                    }
                                } catch (Exception e) {

                                }
                                try {
                                    if (FakeVideoVaultFragment.instance != null) {
                                        FakeVideoVaultFragment.instance.loadVideos();
                                    }
                                } catch (Exception e) {

                                }
                                // The files just hidden were on the SD card: with a saved tree URI
                                // they are moved at once, otherwise the names wait in pendingPaths
                                // while access is requested.
                                if (fromSdCard&&fileNames != null &&!fileNames.isEmpty()) {
                                    String treeUri = prefs.getString("treeUri", null);
                                    if (treeUri != null) {
                                        new FileMoveTask(NewVidePhotoActivity.this, fileNames, Uri.parse(treeUri), FileType.VIDEO, new FileMoveTask.FileMoveListener() {
                                            @Override
                                            public void onMoveComplete(boolean success) {
                                                pendingPaths.clear();
                                                if (success) {
                                                    Toast.makeText(getApplicationContext(),
                                                            "Success", Toast.LENGTH_LONG).show();
                                                } else {
                                                    Toast.makeText(getApplicationContext(),
                                                            getResources().getString(R.string.text_unsusuccess_sdcard), Toast.LENGTH_LONG).show();
                                                }
                                                // Finishes after the move whether it succeeded or
                                                // not; the toast is the only sign of the outcome.
                                                setResult(Activity.RESULT_OK,resultIntent);
                                                finish();
                                            }


                                        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    } else {
                                        // onActivityResult moves these names once the user grants
                                        // the SD root.
                                        pendingPaths = fileNames;
                                        requestSdCardAccess();
                                    }
                                } else {
                                    // For sources that are not on the SD card, only a CANCELLED
                                    // result changes the message; every other result shows
                                    // Success.
                                    if (result == AuthResult.CANCELLED) {
                                        Toast.makeText(getApplicationContext(),
                                                "Operation Cancelled", Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(getApplicationContext(),
                                                "Success", Toast.LENGTH_LONG).show();
                                    }
                                    // A source on SD card 1 shows the notice dialog on KitKat, and
                                    // the activity's own onChoiceMade finishes only if the user
                                    // confirms; on other versions the activity finishes at once.
                                    if (!fromSdCard1) {
                                        setResult(Activity.RESULT_OK,resultIntent);
                                        finish();
                                    }else{
                                        if(AppUtils.isKitKat){
                                            DialogUtils.showSdCardNoticeDialog(NewVidePhotoActivity.this, NewVidePhotoActivity.this);
                                        }else{
                                            setResult(Activity.RESULT_OK,resultIntent);
                                            finish();
                                        }

                                    }
                                }
                            }
                        }, 2, false, isFake).execute();
                    }
            } else {
                Toast.makeText(this, "Select at least one video", Toast.LENGTH_LONG).show();
            }

        }
        return super.onOptionsItemSelected(item);
    }

     @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.activity_gallery, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onProgress(int selectedItemsCount) {
        // For example, three checked items set selectedCount to 3 and the title to "3 selected",
        // and going back to zero restores the album name.
        selectedCount = selectedItemsCount;
        if (selectedItemsCount != 0) {
            getSupportActionBar().setTitle(selectedItemsCount + " selected");
        } else {
            getSupportActionBar().setTitle(""+albumName);
        }
    }

    @Override
    public void onTaskStarted() {
        loading = true;
    }

    @Override
    public void onFileCopied(String path) {

    }

    /**
     * Handles an import reported to the activity itself as TaskCallback. A non-empty list of file
     * names goes to the SD move path, and an empty list finishes with a refresh request for the
     * album.
     */
    @Override
    public void onTaskFinished(final AuthResult result, int lockedCount, int errorCount, ArrayList<String> fileNames, ArrayList<String> affectedPaths) {
        System.out.println(!fromSdCard+"=======aaa====="+(fileNames==null)+"=============="+fileNames.isEmpty());
        loading = false;
        importDone = true;
        // An empty list means nothing is left to move, so the else branch just reports success.
        if (fileNames == null || !fileNames.isEmpty()) {
            System.out.println("=======2===========");
            pendingPaths = fileNames;
            String treeUri = prefs.getString("treeUri", null);
            // With a saved tree URI the move starts at once; without it pendingSdAccess is set and
            // the user is asked for access, and the move waits in onActivityResult.
            if (treeUri != null) {
                new FileMoveTask(this, pendingPaths, Uri.parse(treeUri), FileType.VIDEO, new FileMoveTask.FileMoveListener() {
                    @Override
                    public void onMoveComplete(boolean success) {

                        pendingPaths.clear();

                        if (success) {
                            Toast.makeText(getApplicationContext(),
                                    "Success", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getApplicationContext(),
                                    getResources().getString(R.string.text_unsusuccess_sdcard), Toast.LENGTH_LONG).show();
                        }

                        // doRefresh and selectedAlbumName tell the calling screen to reload that
                        // album after the move.
                        resultIntent.putExtra("doRefresh",true);
                        resultIntent.putExtra("selectedAlbumName",albumName);
                        setResult(Activity.RESULT_OK,resultIntent);
                        finish();
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                System.out.println("==========3==========");
                pendingSdAccess = true;
                requestSdCardAccess();
            }
        } else {
            System.out.println("==========1==================");
            Toast.makeText(getApplicationContext(),
                    "Success", Toast.LENGTH_LONG).show();
            if (!fromSdCard1) {
                resultIntent.putExtra("doRefresh",true);
                resultIntent.putExtra("selectedAlbumName",albumName);
                setResult(Activity.RESULT_OK,resultIntent);
                finish();
            } else {
                // On KitKat the notice dialog comes before finishing, and this listener finishes
                // whichever choice is made, unlike the activity's own onChoiceMade.
                if(AppUtils.isKitKat){
                    DialogUtils.showSdCardNoticeDialog(NewVidePhotoActivity.this,new DialogUtils.StorageChoiceListener(){
                        @Override
                        public void onChoiceMade(boolean confirmed) {


                            resultIntent.putExtra("doRefresh",true);
                            resultIntent.putExtra("selectedAlbumName",albumName);
                            setResult(Activity.RESULT_OK,resultIntent);
                            finish();
                        }
                    });
                }else{
                    resultIntent.putExtra("doRefresh",true);
                    resultIntent.putExtra("selectedAlbumName",albumName);
                    setResult(Activity.RESULT_OK,resultIntent);
                    finish();
                }

            }
        }
    }



    @Override
    public void onBackPressed() {
        // Back is blocked while an import runs, so the activity cannot close halfway through a
        // callback.
        if (loading) {
            Toast.makeText(getApplicationContext(),
                    "please wait...", Toast.LENGTH_SHORT).show();
        } else {
            // The first back press clears the selection and a second one leaves; selectedCount
            // above zero means the adapter exists, because only the adapter reports counts.
            if (selectedCount > 0) {
                adapter.clearSelection();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // 42 is the request code used by requestSdCardAccess for the folder picker.
        if (requestCode == 42) {
            pendingSdAccess = false;
            if (responseCode == Activity.RESULT_OK) {

                Uri treeUri = intent.getData();

                // Only the SD card root is accepted; any other folder shows the toast and opens
                // the choice dialog again, so the user stays in the loop until the root is granted
                // or the user declines.
                boolean success = AppUtils.isSdCardRoot(treeUri);
                if (!success) {
                    Toast.makeText(getApplicationContext(),
                            "Grant Failed. Please choose the root directory of SD card", Toast.LENGTH_SHORT).show();
                    requestSdCardAccess();
                } else {
                    int takeFlags = intent.getFlags();
                    // Keeps only the read and write grant bits from the returned flags, the ones
                    // takePersistableUriPermission accepts, so the grant survives restarts.
                    takeFlags &= (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
                    SharedPreferences.Editor editor = prefs.edit();
                    // Saved for later imports, which then move files at once without asking again;
                    // commit writes synchronously before the move starts.
                    editor.putString("treeUri", "" + treeUri);
                    editor.putString("extSdCardPath", AppUtils.extSdCardPath);
                    editor.commit();

                    // With nothing pending (the grant came from a later prompt), the permission is
                    // stored and the activity stays open.
                    if (pendingPaths != null && !pendingPaths.isEmpty()) {
                        new FileMoveTask(this, pendingPaths, treeUri, FileType.VIDEO, new FileMoveTask.FileMoveListener() {
                            @Override
                            public void onMoveComplete(boolean success) {
                                pendingPaths.clear();
                                if (success) {
                                    Toast.makeText(getApplicationContext(),
                                            "Success", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(getApplicationContext(),
                                            getResources().getString(R.string.text_unsusuccess_sdcard), Toast.LENGTH_LONG).show();
                                }

                                resultIntent.putExtra("doRefresh",true);
                                resultIntent.putExtra("selectedAlbumName",albumName);
                                setResult(Activity.RESULT_OK,resultIntent);
                                finish();
                            }
                        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, responseCode, intent);
    }

    /**
     * Asks whether the device has an SD card. Yes opens the system folder picker, whose result
     * arrives in onActivityResult with code 42. No leads to a dialog about deleting the originals
     * by hand.
     */
    private void requestSdCardAccess() {
        DialogUtils.showStorageChoiceDialog(this, new DialogUtils.StorageChoiceListener() {
            @Override
            public void onChoiceMade(boolean hasSdCard) {
                if (hasSdCard) {
                    // Set before the picker opens so the onStop check treats the picker as part of
                    // this flow and does not close the vault.
                    pendingSdAccess = true;
                    Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    startActivityForResult(i, 42);
                } else {
                    DialogUtils.showDeleteChoiceDialog(NewVidePhotoActivity.this, new DialogUtils.StorageChoiceListener() {
                        @Override
                        public void onChoiceMade(boolean agreed) {
                            // Declining shows the how-to dialog and leaves the activity open with
                            // pendingPaths still filled; agreeing finishes with a refresh request.
                            if (!agreed) {
                                DialogUtils.showHowToDeleteDialog(NewVidePhotoActivity.this);
                            } else {
                                Toast.makeText(getApplicationContext(),
                                        getResources().getString(R.string.descr_delete_files_manually_toast), Toast.LENGTH_LONG).show();

                                resultIntent.putExtra("doRefresh",true);
                                resultIntent.putExtra("selectedAlbumName",albumName);
                                setResult(Activity.RESULT_OK,resultIntent);
                                finish();
                            }
                        }
                    });

                }
            }
        }, false);
    }

    @Override
    public void onChoiceMade(boolean choice) {
        // Answer from the SD notice dialog shown by the inline import callback; only a positive
        // choice finishes, and it returns RESULT_OK without resultIntent's extras.
        if (choice) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
