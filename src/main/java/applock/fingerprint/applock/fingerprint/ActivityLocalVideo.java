/*
 * Lists the hidden video albums in a two-column grid and opens an album when it is tapped. Each
 * onResume calls refreshAlbums: its AsyncTask clears the list on the UI thread, loadAlbums scans
 * one vault folder on a worker thread into pendingAlbums, and onPostExecute copies that into
 * albums and attaches a fresh adapter or shows an empty state. When the "faceDown" preference is
 * set, an accelerometer listener runs one configured action per resume when the phone lies face
 * down. onStop unregisters that listener and, one second later, may close the vault screens.
 */
package applock.fingerprint.applock.fingerprint;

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
 * The adapter built in refreshAlbums is given this activity as its ItemClickListener, so grid taps
 * arrive in onItemClick.
 */
public class ActivityLocalVideo extends SwipeBackActivity implements ItemClickListener {
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this activity, so an
     * older instance being destroyed cannot wipe a newer one.
     */
    public static ActivityLocalVideo instance;
    String currentPath;
    boolean fromAlbum;
    FastScrollRecyclerView recyclerView;
    TextView statusText;
    VideoFolderAdapter2 adapter;
    /**
     * Chooses which folder loadAlbums scans: the FVault videos path when true, the locker videos
     * path when false. The add button also passes it on to the picker.
     */
    boolean isFake;
    int selectedPosition;
    /**
     * Used when opening NewVidePhotoActivity; onActivityResult does not compare it.
     */
    int requestCode = 800;
    private ArrayList<MediaItem> albums;
    private LottieAnimationView loadingAnimation;
    private ImageView noFilesImage;
    PowerManager powerManager;
    TelephonyManager telephonyManager;
    String storagePath;
    /**
     * Stops the face-down action from repeating while the phone stays face down. onResume resets
     * it so the action can fire again after the user comes back.
     */
    boolean sensorTriggered;
    String url;
    SharedPreferences prefs;
    SensorManager sensorManager;
    Sensor sensor;
    /**
     * Read from the "selectedPos" preference. 0 opens the home screen, 1 launches the saved
     * package and 2 opens the saved URL; any other value does nothing.
     */
    public int actionMode;
    private SensorEventListener sensorListener =
            new SensorEventListener() {

                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                }

                public void onSensorChanged(SensorEvent event) {

                    try {
                        // values[2] is the z-axis acceleration in m/s². Gravity is about 9.8, so z
                        // between 9 and 10 means face up, and z between -10 and -9 means face
                        // down. For example, z = -9.7 takes the second branch.
                        float z = event.values[2];
                        if (z > 9 && z < 10) {

                        } else if (z > -10 && z < -9) {
                            // device turned face down: run the configured action once
                            if (sensorTriggered) {
                                return;
                            } else {
                                sensorTriggered = true;
                            }
                            // The three separate checks compare against different constants, so at
                            // most one action runs per trigger.
                            if (actionMode == 1) {
                                String packageName = prefs.getString("Package_Name", null);
                                AppUtils.launchApp(getApplicationContext(), getPackageManager(), packageName);
                            }
                            if (actionMode == 2) {
                                url = prefs.getString("URL_Name", null);
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(i);
                            }
                            if (actionMode == 0) {

                                // Sending the user to the home screen makes this activity stop, so
                                // the delayed lock check in onStop follows.
                                Intent startMain = new Intent(Intent.ACTION_MAIN);
                                startMain.addCategory(Intent.CATEGORY_HOME);
                                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(startMain);
                            }
                        }

                    } catch (Exception ex) {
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

        // Keeps the display on while this screen exists; onDestroy clears the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Log.e("test", "========| In method------ ActivityLocalVideo 1111 ----" + ActivityLocalVideo.this);
        currentPath = getIntent().getStringExtra("currentPath");
        fromAlbum = getIntent().getBooleanExtra("fromAlbum", false);
        Log.e("test", "========| In method------ ActivityLocalVideo 2222 ----" + ActivityLocalVideo.this);
        isFake = getIntent().getBooleanExtra("isFake", false);
        setContentView(R.layout.activity_local_videos);
        addVideosButton = (FButton) findViewById(R.id.addVideos);
        addVideosButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ActivityLocalVideo.this, ActivityLocalVideoPicker.class).putExtra("isFake", isFake));
            }
        });
        // Enables the swipe-back gesture from the left edge only.
        getSwipeBackLayout().setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("Local Videos");
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The static reference is kept until onDestroy.
        instance = ActivityLocalVideo.this;
        loadingAnimation = (LottieAnimationView) findViewById(R.id.lottieAnimationView);
        loadingAnimation.setAnimation("load.json");
        loadingAnimation.loop(true);
        loadingAnimation.playAnimation();
        statusText = (TextView) findViewById(R.id.textView2);
        noFilesImage = (ImageView) findViewById(R.id.ivNoFiles);
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();

        recyclerView = (FastScrollRecyclerView) findViewById(R.id.recyclerView);
        // Two columns; the spacing decoration below receives alternating 5dp and 3dp values
        // converted to pixels.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));


        int spacing = MediaUtils.dpToPx(ActivityLocalVideo.this, 5);
        int spacing1 = MediaUtils.dpToPx(ActivityLocalVideo.this, 3);
        recyclerView.addItemDecoration(new GridSpacingDecoration(spacing, spacing1, spacing, spacing1));


        albums = new ArrayList<>();


        try {
            // When the preference is off, sensorManager stays null, and the null checks in
            // onResume and onStop then skip the sensor entirely.
            if (prefs.getBoolean("faceDown", false)) {
                actionMode = prefs.getInt("selectedPos", 0);
                sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                // sensor declareer
                sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Passes results from the worker thread to the UI thread. loadAlbums writes it, and
     * onPostExecute copies it into albums and sets it back to null.
     */
    private ArrayList<MediaItem> pendingAlbums;

    /**
     * This runs on the AsyncTask worker thread. It builds pendingAlbums with one item per
     * subdirectory of the locker video path, holding that directory's parent path and name.
     * onPostExecute moves these items into albums on the UI thread.
     */
    private void loadAlbums() throws Exception {
        ArrayList<MediaItem> loaded = new ArrayList<>();
        // For each child directory of this path, the loop below stores the child's parent path and
        // its name in one MediaItem.
        String videosPath = isFake ? FileUtils.getFVaultVideosPath(ActivityLocalVideo.this) : FileUtils.getLockerVideosPath(ActivityLocalVideo.this);
        Log.e("popopopopopopopop", "----------------- " + videosPath);
        ArrayList<File> directories = FileUtils.listSubdirectories(videosPath);
        Log.e("popopopopopopopop","data.length----------------- "+directories.size());
        if (directories != null && directories.size() > 0) {
            for (int i = 0; i < directories.size(); i++) {
                Log.e("popopopopopopopop","Dir Path----------------- "+directories.get(i));
                Log.e("popopopopopopopop","Dir Name----------------- "+directories.get(i).getName());

                MediaItem mi = new MediaItem(directories.get(i).getParent(), false, directories.get(i).getName(), false);
                mi.setSelected(false);
                loaded.add(mi);
            }
        }
        // This is assigned only after the loop finishes. If listing throws before this point, it
        // stays null and onPostExecute keeps the list that onPreExecute already cleared.
        pendingAlbums = loaded;
        Log.e("popopopopopopopop","arrayListAlbums.size()--------------- "+loaded.size());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result that carries data is forwarded to this activity's caller, and this screen
        // finishes. Cancelled results, or results without data, leave it open.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                setResult(RESULT_OK, data);
                finish();
            }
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

    FButton addVideosButton;

    @Override
    protected void onResume() {
        // Reset before reloading so that a face-down event after returning can fire the action
        // again.
        sensorTriggered = false;
        try {
            // Also runs on the first resume after onCreate, which is what performs the initial
            // load.
            refreshAlbums();
        } catch (Exception e) {
        }
        try {
            if (sensorManager != null) {
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {
        }
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like back; the call still falls through to super.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        try {
            if (sensorManager != null) {
                // Unregistered here so the face-down action cannot fire while the screen is not
                // visible.
                sensorManager.unregisterListener(sensorListener);
            }
        } catch (Exception e) {
        }
        if (telephonyManager != null) {

            // A one-shot timer: the task cancels its own Timer so the thread ends after one run.
            // The task runs on the Timer thread, not the UI thread.
            final Timer t = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    t.cancel();
                    try {
                        // If a call is active or another package is in the foreground, both vault
                        // main screens are finished and finishAllScreens is called with false.
                        if (AppLockUtils.isCallActive(telephonyManager)
                                || !AppLockUtils.getForegroundPackageCompat(getApplicationContext()).equals(getPackageName())) {
                            if (VaultMainActivityReal.instance != null) {
                                VaultMainActivityReal.instance.finish();
                            }
                            if (MainActivity.instance != null) {
                                MainActivity.instance.finish();
                            }
                            AppLockUtils.finishAllScreens(ActivityLocalVideo.this, false);
                        }
                        // This check runs independently of the one above. When the screen is off,
                        // the same screens are closed, but finishAllScreens gets true, so both
                        // paths may run in one pass.
                        if (!AppLockUtils.isScreenOn(powerManager)) {
                            if (MainActivity.instance != null) {
                                MainActivity.instance.finish();
                            }
                            if (VaultMainActivityReal.instance != null) {
                                VaultMainActivityReal.instance.finish();
                            }
                            AppLockUtils.finishAllScreens(ActivityLocalVideo.this, true);
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };
            // The one-second delay gives the foreground check time to see whichever app replaced
            // this one.
            t.schedule(task, 1000);
        }
        super.onStop();
    }


    @Override
    public void onItemClick(View view, final int position) {

        // Navigation waits for onAnimationEnd so the tap's scale effect plays out first. position
        // is final so the listener can read it.
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_view);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.e("ViViViViVi", "selected============| " + position);
                selectedPosition = position;

                MediaItem m = albums.get(position);
                // Items with a non-null display name open the video view for a result. Items whose
                // display name is null open the directory view instead.
                if (m.getDisplayName() != null) {
                    Intent intent = new Intent(getApplicationContext(), NewVidePhotoActivity.class);
                    intent.putExtra("bucketId", m.getDisplayName());
                    intent.putExtra("albumName", m.mimeType);
                    intent.putExtra("bucketId", m.getDisplayName());
                    intent.putExtra("currentPath", currentPath);
                    intent.putExtra("fromAlbum", fromAlbum);
                    // fromSdCard requires both the favorite flag and AppUtils.isLollipopOrLater,
                    // while fromSdCard1 passes the flag alone.
                    intent.putExtra("fromSdCard", m.isFavorite() && AppUtils.isLollipopOrLater);
                    intent.putExtra("fromSdCard1", m.isFavorite());
                    startActivityForResult(intent, requestCode);
                } else {
                    Log.e("ViViViViVi", "imagesImageModel.fileName============| " + m.mimeType);
                    Log.e("ViViViViVi", "directoryPath========================| " + m.path + "/" + m.mimeType);
                    Log.e("ViViViViVi", "parentPath===========================| " + m.path);

                    Intent intent = new Intent(getApplicationContext(), HiddenVideosDirectoryWiseActivity.class);
                    intent.putExtra("dirName", m.mimeType);
                    // The directory path is rebuilt from the item's fields; for example, path /a/b
                    // and mimeType Trip give /a/b/Trip.
                    intent.putExtra("directoryPath", m.path + "/" + m.mimeType);
                    intent.putExtra("parentPath", m.path);
                    startActivity(intent);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(anim);


    }

    public void refreshAlbums() {
        // recyclerView is assigned in onCreate, so this guard only skips loading before the layout
        // exists.
        if (recyclerView != null) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected void onPreExecute() {
                    // Runs on the UI thread before the scan. The list is emptied and the current
                    // adapter notified, so stale rows disappear while loading.
                    albums.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setText(getResources().getString(R.string.text_loading_gallery));
                    // After 5000 ms, the loading text is swapped for a shorter message, but only
                    // if it is still visible and albums already holds items.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (albums.size() > 0 && statusText.getVisibility() == View.VISIBLE) {
                                statusText.startAnimation(AnimationUtils.loadAnimation(ActivityLocalVideo.this, R.anim.fade_in));
                                statusText.setText("just few moments..");
                            }
                        }
                    }, 5000);

                    super.onPreExecute();
                }

                @Override
                protected Void doInBackground(Void... params) {

                    try {

                        // The worker thread cannot touch views, so a failure is reported through
                        // runOnUiThread as a toast, and onPostExecute still runs afterwards.
                        loadAlbums();

                    } catch (Exception e) {
                        ActivityLocalVideo.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),"Error getting video albums,try again later",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }


                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    // pendingAlbums is null when loadAlbums threw before assigning it, and in that
                    // case albums is left empty.
                    if (pendingAlbums != null) {
                        albums.clear();
                        albums.addAll(pendingAlbums);
                        pendingAlbums = null;
                    }

                    // Empty result: the no-files message and image are shown, the animation is
                    // hidden, and the method returns before an adapter is created.
                    if (albums.size() < 1) {
                        statusText.setText("No Hidden Videos Found!");
                        noFilesImage.setVisibility(View.VISIBLE);
                        if (loadingAnimation != null) {
                            loadingAnimation.clearAnimation();
                            loadingAnimation.cancelAnimation();
                            loadingAnimation.setVisibility(View.GONE);
                        }
                        return;
                    } else {
                        statusText.setVisibility(View.GONE);
                        noFilesImage.setVisibility(View.GONE);
                        if (loadingAnimation != null) {
                            loadingAnimation.clearAnimation();
                            loadingAnimation.cancelAnimation();
                            loadingAnimation.setVisibility(View.GONE);
                        }
                    }

                    // A new adapter is built on every successful load, wrapping the shared albums
                    // list, and this activity is set as its click listener.
                    adapter = new VideoFolderAdapter2(ActivityLocalVideo.this, ActivityLocalVideo.this, albums);
                    adapter.setListener(ActivityLocalVideo.this);
                    recyclerView.setAdapter(adapter);
                    statusText.setVisibility(View.GONE);
                }
            }.execute();
        }

    }

}
