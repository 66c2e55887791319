/*
 * Shows a two-column grid of the device's video folders and opens a folder screen for the one that
 * is tapped. onCreate builds the view, then a background task queries the media store once for one
 * row per folder, fills albums and hands the list to the adapter from newAlbumAdapter. onItemClick
 * plays an animation, then sends the folder's bucket id and storage flags through openFolder to
 * the screen in folderScreen. When the faceDown preference is on, an accelerometer listener runs a
 * saved action once the phone lies face down. onStop schedules a one-second check that may close
 * the app's screens.
 */
package applock.fingerprint.applock.fingerprint;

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
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;
import android.support.v4.widget.ViewDragHelper;

import applock.fingerprint.R;
import applock.fingerprint.com.custompicturesgallery.MediaItem;
import applock.fingerprint.com.custompicturesgallery.MediaUtils;
import applock.fingerprint.com.custompicturesgallery.PickVideosByBucketIdActivityCloud;
import applock.fingerprint.cloud.model.GridSpacingDecoration;
import applock.fingerprint.com.listener.ItemClickListener;
import applock.fingerprint.com.swipebacklayout.SwipeBackActivity;
import applock.fingerprint.myapplock.lockapps.AppLockUtils;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityCloudVideoPicker extends SwipeBackActivity implements ItemClickListener {
    /**
     * Both statics point at the most recently created instance; activity is the context for the
     * delayed loading-text animation.
     */
    public static ActivityCloudVideoPicker firstInstance;
    public static ActivityCloudVideoPicker activity;
    /**
     * onActivityResult acts only on this code, but this class starts the folder screen without a
     * request code, so the code matters only where openFolder waits for a result.
     */
    int pickRequestCode = 800;
    // What ActivityLocalVideoPicker sets differently: the layout, the empty-list text and the folder screen.
    int layoutId = R.layout.activity_cloud_videos_picker;
    String emptyText = "No Images";
    Class<?> folderScreen = PickVideosByBucketIdActivityCloud.class;
    /**
     * Read from the "fromAlbum" extra in onCreate and passed on unchanged to the folder screen.
     */
    boolean fromAlbum;
    /**
     * Absolute path of primary external storage, compared against each folder path in loadBuckets.
     */
    String externalRoot;
    FastScrollRecyclerView recyclerView;
    int clickedPosition;
    TextView loadingText;
    /**
     * Filled by loadBuckets with one entry per video folder, in the order the query returns them.
     */
    private ArrayList<MediaItem> albums;
    String currentPath;
    RecyclerView.Adapter albumAdapter;
    SensorManager sensorManager;
    Sensor sensor;
    /**
     * Selects the face-down action; it is read from "selectedPos" only in onCreate.
     */
    public int actionType;
    /**
     * Stops the face-down action from repeating while the phone stays face down; onResume clears
     * it.
     */
    boolean actionDone;
    String url;
    SharedPreferences preferences;
    PowerManager powerManager;
    TelephonyManager telephonyManager;

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("xyz" , "--------ActivityCloudVideoPicker.java------------");
        super.onCreate(savedInstanceState);
        ActivityCloudVideoPicker.this.firstInstance = ActivityCloudVideoPicker.this;
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Not used on this screen; it is passed on to the folder screen.
        currentPath = getIntent().getStringExtra("currentPath");
        setContentView(layoutId);
        // swipe back from the left edge
        getSwipeBackLayout().setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        activity = this;
        fromAlbum = getIntent().getBooleanExtra("fromAlbum", false);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Select Videos");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        externalRoot = Environment.getExternalStorageDirectory().getAbsolutePath();

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        recyclerView = (FastScrollRecyclerView) findViewById(R.id.recyclerView);
        // Two columns per row.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(mLayoutManager);

        int mGridSpacingPx = MediaUtils.dpToPx(this, 5);
        int mGridSpacingPx2 = MediaUtils.dpToPx(this, 3);
        recyclerView.addItemDecoration(new GridSpacingDecoration(mGridSpacingPx,
                mGridSpacingPx2, mGridSpacingPx, mGridSpacingPx2));
        loadingText = (TextView) findViewById(R.id.textView2);
        loadingText.setTypeface(AppUtils.typeface);
        albums = new ArrayList<MediaItem>();
        // Runs on the thread pool executor, so the query does not wait behind other AsyncTasks
        // queued on the serial executor.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                loadingText.setVisibility(View.VISIBLE);
                loadingText.setText(getResources().getString(R.string.text_loading_gallery));
                // The handler is created on the UI thread, so the runnable runs there after 5000
                // ms and changes the text only if albums already has entries.
                final Handler handler2 = new Handler();
                handler2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (albums.size() > 0) {
                            if (loadingText.getVisibility() == View.VISIBLE)
                                loadingText.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in));
                            loadingText.setText("just few moments more..");
                        }
                    }
                }, 5000);
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    loadBuckets();
                } catch (final Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Error getting albums list, try again", Toast.LENGTH_LONG).show();
                        }
                    });
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // With no folders the loading text stays visible, showing emptyText, and no
                // adapter is set.
                if (albums.size() < 1) {
                    loadingText.setText(emptyText);
                } else {
                    loadingText.setVisibility(View.GONE);
                    albumAdapter = newAlbumAdapter(albums);
                    recyclerView.setAdapter(albumAdapter);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        try {
            // The listener is registered only when "faceDown" is true; because actionType is read
            // here, a changed preference applies from the next onCreate.
            if (preferences.getBoolean("faceDown", false)) {
                actionType = preferences.getInt("selectedPos", 0);
                sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                // If no accelerometer is listed, get(0) throws and the empty catch lets the screen
                // open without the listener.
                sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {
        }

    }

    // The folder grid's adapter; a tap on a folder comes back to onItemClick.
    RecyclerView.Adapter newAlbumAdapter(ArrayList<MediaItem> albums) {
        VideoAlbumAdapter adapter = new VideoAlbumAdapter(this, this, albums);
        adapter.setListener(this);
        return adapter;
    }

    private void loadBuckets() throws Exception {
        // GROUP BY in the selection refers to the first two columns by position.
        final String[] projection = {
                MediaStore.MediaColumns.BUCKET_ID,
                MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
                MediaStore.MediaColumns.DATE_TAKEN,
                MediaStore.MediaColumns.DATA
        };

        final Uri contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // The media provider wraps the selection in parentheses, so this string yields WHERE (1)
        // GROUP BY 1,(2), one row per bucket id and bucket name; the sort puts the folder with the
        // newest date taken first.
        Cursor cur = getContentResolver().query(contentUri, projection, "1) GROUP BY 1,(2",
                null, "MAX(datetaken) DESC");

        // An empty result adds nothing, and onPostExecute then shows emptyText.
        if (cur.moveToFirst()) {
            int bucketColumn = cur.getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME);

            int dataColumn = cur.getColumnIndex(MediaStore.MediaColumns.DATA);
            int bucketIdColumn = cur.getColumnIndex(MediaStore.MediaColumns.BUCKET_ID);
            do {
                String bucket = cur.getString(bucketColumn);
                String data = cur.getString(dataColumn);
                String bucketId = cur.getString(bucketIdColumn);

                // Rows with a null or empty bucket name are skipped.
                if (bucket != null && bucket.length() > 0) {
                    File file = new File(data);
                    if (file != null) {
                        // The item holds the parent directory of the row's video file and that
                        // directory's name; for example /storage/emulated/0/DCIM/Camera/a.mp4
                        // gives /storage/emulated/0/DCIM/Camera and Camera.
                        MediaItem mediaItem = new MediaItem(file.getParent(), false, file.getParentFile().getName(), false);
                        // The display name carries the bucket id, which onItemClick sends as the
                        // "bucketId" extra.
                        mediaItem.setDisplayName(bucketId);
                        // Folders outside the primary external storage root are flagged as
                        // favorite. That flag is later passed on as the "fromSdCard1" extra, and
                        // ANDed with AppUtils.isLollipopOrLater for "fromSdCard".
                        if (!file.getParentFile().getAbsolutePath().startsWith(externalRoot)) {
                            mediaItem.setFavorite(true);
                        }
                        albums.add(mediaItem);
                    }
                }
            } while (cur.moveToNext());

        }
        cur.close();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result for pickRequestCode is handed unchanged to this screen's caller and this
        // screen closes; any other code or result only reaches super.
        if (requestCode == pickRequestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        actionDone = false;
        // albumAdapter stays null until loading ends with at least one folder.
        if (albumAdapter != null) {
            albumAdapter.notifyDataSetChanged();
        }
        try {
            // Registers again the listener that onStop removes; sensorManager is non-null only if
            // "faceDown" was on in onCreate.
            if (sensorManager != null)
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {
        }
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow behaves like back, then the event still goes to super.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            try {
                // values[2] is the z acceleration in m/s², about +9.8 lying face up and about -9.8
                // face down; only -10 to -9 triggers, so a tilted reading such as -7 does nothing.
                float z_axis = event.values[2];
                if ((z_axis > 9 && z_axis < 10)) {
                    // front side
                } else if ((z_axis > -10 && z_axis < -9)) {
                    // The action fires once per visit, because onResume clears actionDone.
                    if (actionDone)
                        return;
                    actionDone = true;
                    // actionType 1 launches the saved package, 2 opens the saved URL and 0 goes to
                    // the home screen. Any other value does nothing but still sets actionDone.
                    if (actionType == 1) {
                        // The package name saved under "Package_Name" is passed to
                        // AppUtils.launchApp.
                        String appPackagename = preferences.getString("Package_Name", null);
                        AppUtils.launchApp(getApplicationContext(), getPackageManager(), appPackagename);
                    }
                    if (actionType == 2) {
                        // The URL saved under "URL_Name" is opened with an ACTION_VIEW intent.
                        url = preferences.getString("URL_Name", null);
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(i);
                    }
                    if (actionType == 0) {
                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        // The home intent is started with FLAG_ACTIVITY_NEW_TASK.
                        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(startMain);
                    }
                    // back side
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    @Override
    protected void onStop() {
        try {
            // Removes the listener while the screen is not visible; onResume registers it again.
            if (sensorManager != null)
                sensorManager.unregisterListener(sensorListener);
        } catch (Exception e) {
        }

        // telephonyManager is set in onCreate, so the check is scheduled on every stop after that.
        if (telephonyManager != null) {
            // One-shot check on the Timer's own thread 1000 ms after stopping; the finally block
            // cancels the timer so its thread ends after that run.
            final Timer t = new Timer();
            TimerTask scanTask = new TimerTask() {
                public void run() {
                    try {
                        // If a call is active or another package is in the foreground, the
                        // MainActivity and VaultMainActivityReal instances are finished and
                        // finishAllScreens is called with false.
                        if (AppLockUtils.isCallActive(telephonyManager) || !AppLockUtils.getForegroundPackageCompat(getApplicationContext()).equals(getPackageName())) {
                            if (MainActivity.instance != null)
                                MainActivity.instance.finish();
                            if (VaultMainActivityReal.instance != null)
                                VaultMainActivityReal.instance.finish();
                            AppLockUtils.finishAllScreens(ActivityCloudVideoPicker.this, false);
                        }
                        // A screen-off check follows on its own; both branches can run in one
                        // check, the second calling finishAllScreens with true.
                        if (!AppLockUtils.isScreenOn(powerManager)) {
                            if (MainActivity.instance != null)
                                MainActivity.instance.finish();
                            if (VaultMainActivityReal.instance != null)
                                VaultMainActivityReal.instance.finish();
                            AppLockUtils.finishAllScreens(ActivityCloudVideoPicker.this, true);
                        }
                    } catch (Exception e) {
                        // Any exception is printed and the timer is still cancelled in finally.
                        e.printStackTrace();
                    } finally {
                        t.cancel();
                    }
                }
            };
            t.schedule(scanTask, 1000);
        }
        super.onStop();
    }

    @Override
    public void onItemClick(View v, final int pos) {
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.scale_view);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animationStart) {
            }

            @Override
            public void onAnimationRepeat(Animation animationRepeat) {
            }

            @Override
            public void onAnimationEnd(Animation animationEnd) {
                // Navigation waits for the scale animation to end, so the tap animation is seen
                // before the next screen opens.
                clickedPosition = pos;
                Intent intent = new Intent(getApplicationContext(), folderScreen);
                MediaItem item = albums.get(pos);
                // "albumName" carries item.mimeType and "bucketId" the display name, which
                // loadBuckets set to the bucket id.
                intent.putExtra("albumName", item.mimeType);
                intent.putExtra("bucketId", item.getDisplayName());
                intent.putExtra("currentPath", currentPath);
                intent.putExtra("fromAlbum", fromAlbum);
                // "fromSdCard" is true only for folders off primary storage while
                // AppUtils.isLollipopOrLater is set, and "fromSdCard1" carries the storage flag alone.
                intent.putExtra("fromSdCard", item.isFavorite() && AppUtils.isLollipopOrLater);
                intent.putExtra("fromSdCard1", item.isFavorite());
                // This screen always sends "isFake" as false.
                intent.putExtra("isFake", false);
                openFolder(intent);
            }
        });
        v.startAnimation(anim);

    }

    // The folder screen's result is not waited for here; ActivityLocalVideoPicker waits for it.
    void openFolder(Intent intent) {
        startActivity(intent);
    }
}
