/*
 * Shows the fake vault's video folders as a two-column grid and opens a folder when one is tapped.
 * onCreate builds the views and, when the "faceDown" preference is set, registers an accelerometer
 * listener. onResume reloads the folder list through refreshAlbums and registers the listener
 * again; onStop unregisters it and schedules a one-second check that may close the vault screens.
 * refreshAlbums runs loadAlbums on an AsyncTask background thread and fills the shared albums
 * list, which the grid adapter wraps and onItemClick reads by position. The static instance field
 * points at the live activity until onDestroy.
 */
package applock.fingerprint.fakeVault.activity;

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
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.support.v4.widget.ViewDragHelper;

import applock.fingerprint.R;
import applock.fingerprint.applock.fingerprint.ActivityLocalVideoPicker;
import applock.fingerprint.applock.fingerprint.MainActivity;
import applock.fingerprint.applock.fingerprint.VaultMainActivityReal;
import applock.fingerprint.applock.fingerprint.AppUtils;
import applock.fingerprint.applock.fingerprint.VideoFolderAdapter2;
import applock.fingerprint.cloud.model.GridSpacingDecoration;
import applock.fingerprint.com.custompicturesgallery.HiddenVideosDirectoryWiseActivity;
import applock.fingerprint.com.custompicturesgallery.MediaItem;
import applock.fingerprint.com.custompicturesgallery.MediaUtils;
import applock.fingerprint.com.custovideogallery.NewVidePhotoActivity;
import applock.fingerprint.com.helper.FButton;
import applock.fingerprint.com.helper.FileUtils;
import applock.fingerprint.com.listener.ItemClickListener;
import applock.fingerprint.com.swipebacklayout.SwipeBackActivity;
import applock.fingerprint.myapplock.lockapps.AppLockUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements ItemClickListener so the grid adapter, which is given this activity through
 * setListener, can report taps to onItemClick.
 */
public class ActivityLocalVideoFake extends SwipeBackActivity implements ItemClickListener {

    TextView statusText;
    FButton addVideosButton;
    int selectedPosition;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this activity, so an
     * older instance being destroyed does not clear a newer one.
     */
    public static ActivityLocalVideoFake instance;
    /**
     * Shared by refreshAlbums and the adapter; onItemClick looks items up by adapter position, so
     * the list must match what the grid shows.
     */
    private ArrayList<MediaItem> albums;
    private LottieAnimationView loadingAnimation;
    private ImageView noFilesImage;
    String currentPath;
    boolean fromAlbum;
    PowerManager powerManager;
    TelephonyManager telephonyManager;
    String storagePath;
    /**
     * Used when starting NewVidePhotoActivity; onActivityResult acts on any RESULT_OK reply that
     * carries data, whatever its request code.
     */
    int requestCode = 800;
    FastScrollRecyclerView recyclerView;
    VideoFolderAdapter2 albumAdapter;
    SensorManager sensorManager;
    Sensor sensor;
    /**
     * Read from the "selectedPos" preference in onCreate: 0 goes to the home screen, 1 launches
     * the stored package, 2 opens the stored URL, and any other value does nothing.
     */
    public int actionType;
    boolean actionTriggered;
    String url;
    SharedPreferences prefs;

    // Face-down gesture: when the device is turned screen-down, the configured action runs once
    // per visit
    private SensorEventListener sensorListener = new SensorEventListener() {
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        public void onSensorChanged(SensorEvent event) {
            try {
                float z = event.values[2];

                // Gravity is about 9.81 m/s², so a device lying flat reads z near +9.81 face up
                // and near -9.81 face down. The face-up band is ignored; only a reading such as
                // -9.8, inside (-10, -9), starts the action.
                if (z > 9 && z < 10) {

                } else if (z > -10 && z < -9) {
                    // onResume clears actionTriggered, so the face-down action runs at most once
                    // per visit, even if the device is turned over again.
                    if (actionTriggered)
                        return;

                    actionTriggered = true;

                    if (ActivityLocalVideoFake.this.actionType == 1) {
                        // If "Package_Name" was never stored, null is passed on to
                        // AppUtils.launchApp.
                        String packageName = prefs.getString("Package_Name", null);

                        AppUtils.launchApp(getApplicationContext(),
                                getPackageManager(), packageName);
                    }
                    if (ActivityLocalVideoFake.this.actionType == 2) {

                        // If "URL_Name" is unset, Uri.parse(null) throws and the catch swallows
                        // it, but actionTriggered stays true until the next onResume.
                        url = prefs.getString("URL_Name", null);

                        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(myIntent);
                    }
                    if (ActivityLocalVideoFake.this.actionType == 0) {
                        // An ACTION_MAIN intent with CATEGORY_HOME brings up the launcher, which
                        // hides this screen.
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    }

                }

            } catch (Exception e) {
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Keeps the display awake while the list is shown; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Log.e("test", "========| In method------ ActivityLocalVideo 1111 ----" + this);
        // These two extras are not used here; onItemClick passes them on to NewVidePhotoActivity.
        currentPath = getIntent().getStringExtra("currentPath");
        fromAlbum = getIntent().getBooleanExtra("fromAlbum", false);
        Log.e("test", "========| In method------ ActivityLocalVideo 2222 ----" + this);
        setContentView(R.layout.activity_local_videos);
        addVideosButton = (FButton) findViewById(R.id.addVideos);
        addVideosButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker is opened in fake mode; when it closes, onResume reloads the folder
                // list, so newly added videos appear.
                Intent intent = new Intent(ActivityLocalVideoFake.this, ActivityLocalVideoPicker.class);
                intent.putExtra("isFake", true);
                startActivity(intent);
            }
        });
        // Only a swipe from the left edge closes this screen.
        getSwipeBackLayout().setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Videos");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        instance = ActivityLocalVideoFake.this;
        loadingAnimation = (LottieAnimationView) findViewById(R.id.lottieAnimationView);
        loadingAnimation.setAnimation("load.json");
        loadingAnimation.loop(true);
        loadingAnimation.playAnimation();
        statusText = (TextView) findViewById(R.id.textView2);
        noFilesImage = (ImageView) findViewById(R.id.ivNoFiles);
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

        storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();

        recyclerView = (FastScrollRecyclerView) findViewById(R.id.recyclerView);

        // Two columns; each folder takes one cell.
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(manager);

        int spacingInPixels = MediaUtils.dpToPx(ActivityLocalVideoFake.this, 5);
        int topspacingInPixels = MediaUtils.dpToPx(ActivityLocalVideoFake.this, 3);

        // Spacing of 5 dp and 3 dp, converted to pixels for this screen's density, is passed as 5,
        // 3, 5, 3.
        recyclerView.addItemDecoration(new GridSpacingDecoration(spacingInPixels, topspacingInPixels, spacingInPixels, topspacingInPixels));

        albums = new ArrayList<>();

        try {
            boolean faceDown = prefs.getBoolean("faceDown", false);
            // The gesture is only set up when the user enabled it; actionType is read once, so a
            // changed action takes effect on the next onCreate.
            if (faceDown) {
                actionType = prefs.getInt("selectedPos", 0);

                sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

                // Uses the first accelerometer the device reports; if there is none, get(0) throws
                // and the catch skips the registration.
                sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);

                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {
        }


    }

    /**
     * Runs on the AsyncTask background thread. Each subdirectory of the fake vault videos path
     * becomes one MediaItem built from its parent path and its own name. Returns a new list;
     * onPostExecute copies it into albums on the UI thread.
     */
    private ArrayList<MediaItem> loadAlbums() throws Exception {
        ArrayList<MediaItem> loaded = new ArrayList<>();

        String path = FileUtils.getFVaultVideosPath(ActivityLocalVideoFake.this);
        Log.e("popopopopopopopop", "----------------- " + path);

        ArrayList<File> data = FileUtils.listSubdirectories(path);

        Log.e("popopopopopopopop", "data.length----------------- " + data.size());

        if (data != null && data.size() > 0) {

            for (int i = 0; i < data.size(); i++) {

                Log.e("popopopopopopopop", "Dir Path----------------- " + data.get(i));
                Log.e("popopopopopopopop", "Dir Name----------------- " + data.get(i).getName());
                // One entry per folder, with both flags false and marked unselected, so every
                // folder starts out unselected in the grid.
                MediaItem albummodel = new MediaItem(data.get(i).getParent(), false, data.get(i).getName(), false);
                albummodel.setSelected(false);
                loaded.add(albummodel);

            }

        }

        Log.e("popopopopopopopop", "arrayListAlbums.size()--------------- " + loaded.size());
        return loaded;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK reply with data is handed on to whoever started this screen, and the screen
        // closes; a cancelled reply or one without data leaves it open.
        if (resultCode == Activity.RESULT_OK && data != null) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Reset on every return to the screen, so the face-down action can run once per visit.
        actionTriggered = false;

        try {
            // Reloads the list each time the screen becomes visible; errors are swallowed, leaving
            // the current list in place.
            refreshAlbums();
        } catch (Exception e) {
        }

        try {
            // Registers again after onStop unregistered the listener; sensorManager is only
            // non-null when the gesture was enabled in onCreate.
            if (sensorManager != null)
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {
        }


        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar arrow acts like the back key; with no break, control falls out of the
            // switch to the superclass call.
            case android.R.id.home: {
                onBackPressed();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {

        // Stops sensor updates while the screen is hidden, so the gesture cannot fire in the
        // background.
        try {
            if (sensorManager != null)
                sensorManager.unregisterListener(sensorListener);
        } catch (Exception e) {
        }

        if (telephonyManager != null) {
            final Timer timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        // Runs one second after stopping. If a call is active or another app is in
                        // front, both vault main screens are finished and finishAllScreens is
                        // called with false.
                        if (AppLockUtils.isCallActive(telephonyManager)
                                || !AppLockUtils.getForegroundPackageCompat(getApplicationContext()).
                                equals(getPackageName())) {
                            if (VaultMainActivityReal.instance != null) {
                                VaultMainActivityReal.instance.finish();
                            }
                            if (MainActivity.instance != null) {
                                MainActivity.instance.finish();
                            }
                            AppLockUtils.finishAllScreens(ActivityLocalVideoFake.this, false);

                        }

                        // Checked on its own, so the same run can also take this branch: if the
                        // display is off, the same screens close and finishAllScreens is called
                        // with true.
                        if (!AppLockUtils.isScreenOn(powerManager)) {

                            if (MainActivity.instance != null) {
                                MainActivity.instance.finish();
                            }

                            if (VaultMainActivityReal.instance != null) {
                                VaultMainActivityReal.instance.finish();
                            }
                            AppLockUtils.finishAllScreens(ActivityLocalVideoFake.this, true);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        timer.cancel();
                    }

                }
            };
            // The task runs once, 1000 ms after onStop, on the Timer's thread rather than the UI
            // thread. Each onStop creates a new Timer, cancelled once the task has run.
            timer.schedule(timerTask, 1000);
        }


        super.onStop();
    }

    @Override
    public void onItemClick(View view, final int position) {
        // The scale animation plays first; navigation only happens in onAnimationEnd, which is why
        // position is final.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_view);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                Log.e("selected", "selected============| " + position);
                selectedPosition = position;

                //media item of the corresponding album selected
                MediaItem albumModel = albums.get(position);

                // Entries without a display name open the folder browser, whose directory path is
                // path and mimeType joined by a slash, for example "a" and "b" giving "a/b". Other
                // entries open NewVidePhotoActivity for a result.
                if (albumModel.getDisplayName() == null) {
                    Intent intent = new Intent(getApplicationContext(), HiddenVideosDirectoryWiseActivity.class);
                    intent.putExtra("dirName", albumModel.mimeType);
                    intent.putExtra("directoryPath", albumModel.path + "/" + albumModel.mimeType);
                    intent.putExtra("parentPath", albumModel.path);

                    startActivity(intent);

                } else {
                    Intent intent = new Intent(getApplicationContext(), NewVidePhotoActivity.class);
                    // bucketId is put twice with the same value; the later put replaces the first,
                    // so the extras end up the same.
                    intent.putExtra("bucketId", albumModel.getDisplayName());
                    intent.putExtra("albumName", albumModel.mimeType);
                    intent.putExtra("bucketId", albumModel.getDisplayName());
                    intent.putExtra("currentPath", currentPath);
                    intent.putExtra("fromAlbum", fromAlbum);
                    // fromSdCard is true only when the item's favourite flag and
                    // AppUtils.isLollipopOrLater are both set. fromSdCard1 carries the flag alone.
                    intent.putExtra("fromSdCard", albumModel.isFavorite() && AppUtils.isLollipopOrLater);
                    intent.putExtra("fromSdCard1", albumModel.isFavorite());
                    intent.putExtra("isFake", true);
                    // The reply arrives in onActivityResult, which may close this screen.
                    startActivityForResult(intent, requestCode);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);

    }

    /**
     * Does nothing before onCreate has found recyclerView. Each call starts its own AsyncTask, and
     * every task clears and refills the same albums list.
     */
    public void refreshAlbums() {

        if (recyclerView != null) {
            new AsyncTask<Void, Void, Void>() {
                ArrayList<MediaItem> loadedAlbums = new ArrayList<>();

                @Override
                protected void onPreExecute() {
                    // The list is cleared on the UI thread before the background reload, and
                    // refilled on the UI thread in onPostExecute.
                    albums.clear();
                    if (albumAdapter != null) {
                        albumAdapter.notifyDataSetChanged();
                    }
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setText(getResources().getString(R.string.text_loading_gallery));

                    // After 5 seconds the text changes only if albums already holds items and the
                    // status text is still visible.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (albums.size() > 0 && statusText.getVisibility() == View.VISIBLE) {
                                statusText.startAnimation(AnimationUtils.loadAnimation(ActivityLocalVideoFake.this, R.anim.fade_in));
                                statusText.setText("just few moments..");
                            }
                        }
                    }, 5000);

                    super.onPreExecute();
                }

                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        // If loading fails, loadedAlbums stays the empty list from its
                        // initializer, so onPostExecute shows the empty state while a toast
                        // reports the error.
                        loadedAlbums = loadAlbums();
                    } catch (Exception e) {
                        ActivityLocalVideoFake.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error getting video albums,try again later", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    albums.clear();
                    albums.addAll(loadedAlbums);
                    // Empty result: the status text stays visible with the message, the
                    // placeholder image appears and the loading animation stops. The old adapter
                    // stays attached, already notified of the cleared list in onPreExecute.
                    if (albums.size() < 1) {

                        statusText.setText("No Hidden Videos Found!");
                        noFilesImage.setVisibility(View.VISIBLE);
                        if (loadingAnimation != null) {
                            loadingAnimation.clearAnimation();
                            loadingAnimation.cancelAnimation();
                            loadingAnimation.setVisibility(View.GONE);
                        }

                        return;
                    }
                    statusText.setVisibility(View.GONE);
                    noFilesImage.setVisibility(View.GONE);
                    if (loadingAnimation != null) {
                        loadingAnimation.clearAnimation();
                        loadingAnimation.cancelAnimation();
                        loadingAnimation.setVisibility(View.GONE);
                    }
                    // A new adapter is built on each refresh, wrapping the same albums list that
                    // the loaded items are copied into.
                    albumAdapter = new VideoFolderAdapter2(ActivityLocalVideoFake.this, ActivityLocalVideoFake.this, albums);
                    albumAdapter.setListener(ActivityLocalVideoFake.this);
                    recyclerView.setAdapter(albumAdapter);
                    statusText.setVisibility(View.GONE);
                }
            }.execute();
        }
    }
}
