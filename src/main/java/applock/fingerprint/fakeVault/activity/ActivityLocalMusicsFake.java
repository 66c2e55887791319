/*
 * Lists the fake vault's hidden audio folders in a two-column grid and opens the chosen folder in
 * HiddenMusicsDirectoryWiseActivity, with a button that opens ActivityLocalMusicsPicker marked as
 * fake. refreshData runs from every onResume: it empties hiddenFolders on the UI thread, builds a
 * new list in loadHiddenAudios on a worker thread, then copies it back and either binds a new
 * adapter or shows the empty state. When the "faceDown" preference is on, an accelerometer
 * listener runs a stored action the first time the phone lies face down during each visit. Each
 * onStop unregisters that listener and, one second later on a Timer thread, finishes the vault
 * screens if a call is active, another app is in front, or the screen is off.
 */
package applock.fingerprint.fakeVault.activity;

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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.support.v4.widget.ViewDragHelper;

import applock.fingerprint.R;
import applock.fingerprint.applock.fingerprint.ActivityLocalMusicsPicker;
import applock.fingerprint.applock.fingerprint.AppUtils;
import applock.fingerprint.applock.fingerprint.LocalMusicAlbumAdapter;
import applock.fingerprint.applock.fingerprint.MainActivity;
import applock.fingerprint.applock.fingerprint.VaultMainActivityReal;
import applock.fingerprint.cloud.model.GridSpacingDecoration;
import applock.fingerprint.cloud.model.VideoInfo;
import applock.fingerprint.com.custompicturesgallery.HiddenMusicsDirectoryWiseActivity;
import applock.fingerprint.com.custompicturesgallery.MediaUtils;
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

public class ActivityLocalMusicsFake extends SwipeBackActivity implements ItemClickListener {

    /**
     * Static references to the newest instance; they are cleared when that instance is destroyed.
     */
    public static ActivityLocalMusicsFake currentInstance = null, lastInstance = null;
    /**
     * Null until the first load that finds folders; each such load replaces it, which is why
     * onPreExecute checks it for null before notifying.
     */
    LocalMusicAlbumAdapter adapter;
    FastScrollRecyclerView musicRecycler;
    TextView statusText;
    /**
     * Set to the tapped position only once the tap animation has finished.
     */
    int clickedPosition;
    FButton addAudiosButton;
    /**
     * Backing list for the grid and for onItemClick lookups; it is only changed on the UI thread,
     * in onPreExecute and onPostExecute.
     */
    private ArrayList<VideoInfo> hiddenFolders;
    private ImageView emptyImage;
    PowerManager powerManager;

    TelephonyManager telephonyManager;
    SensorManager sensorManager;
    Sensor accelerometer;
    /**
     * Read from the "selectedPos" preference: 0 goes to the home screen, 1 launches the stored
     * package, 2 opens the stored URL.
     */
    public int faceDownAction;
    boolean actionTriggered;
    String savedUrl;

    SharedPreferences prefs;
    String externalStoragePath;
    String currentPath;

    private LottieAnimationView loadingAnimation;

    boolean fromAlbum;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Each reference is cleared only if it still points at this instance, so destroying an
        // older instance leaves a newer one's reference in place.
        if (currentInstance == this) {
            currentInstance = null;
        }
        if (lastInstance == this) {
            lastInstance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("xyz", "--------ActivityLocalPicture.java------------");
        super.onCreate(savedInstanceState);

        lastInstance = this;
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        currentPath = getIntent().getStringExtra("currentPath");
        setContentView(R.layout.activity_local_musics);
        getSwipeBackLayout().setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);

        emptyImage = (ImageView) findViewById(R.id.ivNoFiles);
        emptyImage.setVisibility(View.GONE);
        loadingAnimation = (LottieAnimationView) findViewById(R.id.lottieAnimationView);
        loadingAnimation.setAnimation("load.json");
        loadingAnimation.loop(true);
        loadingAnimation.playAnimation();

        addAudiosButton = (FButton)findViewById(R.id.addAudios);

        // Nothing is passed back from the picker; any added audio appears because onResume reloads
        // the list on return.
        addAudiosButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ActivityLocalMusicsPicker.class);
                intent.putExtra("isFake", true);
                startActivity(intent);
            }
        });

        currentInstance = this;
        fromAlbum = getIntent().getBooleanExtra("fromAlbum", false);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Audios");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        musicRecycler = (FastScrollRecyclerView) findViewById(R.id.recyclerView);

        // Two items per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);

        musicRecycler.setLayoutManager(layoutManager);

        // Spacing is given in dp and converted to pixels so the gaps keep the same physical size
        // on any screen density.
        int spacingInPixels = MediaUtils.dpToPx(this, 5);
        int topspacingInPixels = MediaUtils.dpToPx(this, 3);

        musicRecycler.addItemDecoration(new GridSpacingDecoration(spacingInPixels, topspacingInPixels, spacingInPixels, topspacingInPixels));
        statusText = (TextView) findViewById(R.id.textView2);

        statusText.setTypeface(AppUtils.typeface);

        hiddenFolders = new ArrayList<VideoInfo>();

        try {
            // With the preference off, sensorManager stays null, and onResume and onStop skip the
            // sensor. Any exception here is swallowed so the screen still opens. For example,
            // get(0) throws on a device with no accelerometer.
            if (prefs.getBoolean("faceDown", false)) {
                faceDownAction = prefs.getInt("selectedPos", 0);
                sensorManager = (SensorManager)
                        getSystemService(Context.SENSOR_SERVICE);
                accelerometer = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
                sensorManager.registerListener(faceDownListener, accelerometer,
                        SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds a new list from the subdirectories of the fake-vault audio path. It runs on the
     * AsyncTask worker thread, not the UI thread; the caller copies the result into hiddenFolders
     * on the UI thread.
     */
    public ArrayList<VideoInfo> loadHiddenAudios() {
        // Both lists are new on each call, so repeated loads do not pile up entries. seenPaths
        // drops a directory that is listed twice.
        ArrayList<String> seenPaths = new ArrayList<>();
        ArrayList<VideoInfo> folders = new ArrayList<>();
        String filepath = FileUtils.getFVaultAudiosPath(this);
        Log.e("pitpoti", "----------------- " + filepath);

        ArrayList<File> data = FileUtils.listSubdirectories(filepath);

        Log.e("pitpoti", "data.length----------------- " + data.size());

        // With no subdirectories the method returns an empty list, which onPostExecute shows as
        // the no-audios state.
        if (data != null && data.size() > 0) {
            for (int j = 0; j < data.size(); j++) {
                if (!seenPaths.contains(data.get(j).getAbsolutePath())) {
                    seenPaths.add(data.get(j).getAbsolutePath());
                    VideoInfo video = new VideoInfo();

                    video.setTitle(data.get(j).getName());
                    Log.e("ticktick", "fileName----------------------- " + data.get(j).getName());
                    // Each entry stores the folder name as title, its full path as path, the
                    // parent folder's name as dirName and the parent path as directoryPath.
                    // onItemClick joins directoryPath and title to get the full path again.
                    video.setPath(data.get(j).getAbsolutePath());
                    Log.e("ticktick", "filePath----------------------- " + data.get(j).getAbsolutePath());
                    video.setDirName(new File(data.get(j).getParent()).getName());
                    Log.e("ticktick", "ParentFileName----------------- " + new File(data.get(j).getParent()).getName());
                    video.setDirectoryPath(data.get(j).getParent());
                    Log.e("ticktick", "ParentFilePath----------------- " + data.get(j).getParent());
                    video.setLocked(false);
                    video.setHidden(true);
                    folders.add(video);
                }
            }
        }
        return folders;


    }

    int resultRequestCode = 900;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 900 with RESULT_OK passes the result data on to this screen's caller
        // and closes it. Any other result goes only to super.
        if ((requestCode == resultRequestCode) && (resultCode == RESULT_OK)) {
            setResult(RESULT_OK, data);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        // Cleared first so the face-down action can fire again during this visit.
        actionTriggered = false;
        Log.e("popopopopopopopop", "------------onResume()-----------");

        try {
            // Reloads on every resume, so folders added or emptied in other screens show up. A
            // failure here is ignored and leaves the screen as it was.
            refreshData();
        } catch (Exception e) {
        }
        try {
            // Registers again because onStop unregistered the listener.
            if (sensorManager != null) {
                sensorManager.registerListener(this.faceDownListener, this.accelerometer,
                        SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {
        }
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The toolbar's up arrow acts as back. The item is still passed to super.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        try {
            if (sensorManager != null) {
                // Unregistered while in the background so no face-down action fires from a hidden
                // screen.
                sensorManager.unregisterListener(faceDownListener);
            }
        } catch (Exception e) {
        }

        if (telephonyManager != null) {
            // Runs one second after stopping, on the Timer's own thread rather than the UI thread,
            // so the checks see whatever took the foreground.
            final Timer timer = new Timer();
            TimerTask task = new TimerTask() {

                @Override
                public void run() {
                    try {
                        // When a call is active or another package is in the foreground, the
                        // static main screens are finished and finishAllScreens is called with
                        // false.
                        if ((AppLockUtils.isCallActive(telephonyManager)) || (!(AppLockUtils.getForegroundPackageCompat(getApplicationContext())).equals(getPackageName()))) {
                            if (MainActivity.instance != null)
                                MainActivity.instance.finish();
                            if (VaultMainActivityReal.instance != null)
                                VaultMainActivityReal.instance.finish();
                            AppLockUtils.finishAllScreens(ActivityLocalMusicsFake.this, false);

                        }
                        // This check is separate from the one above, so if both conditions hold,
                        // both blocks run in the same pass. A screen that is off leads to
                        // finishAllScreens with true.
                        if (!AppLockUtils.isScreenOn(powerManager)) {
                            if (MainActivity.instance != null)
                                MainActivity.instance.finish();
                            if (VaultMainActivityReal.instance != null)
                                VaultMainActivityReal.instance.finish();
                            AppLockUtils.finishAllScreens(ActivityLocalMusicsFake.this, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Cancelled in finally so the Timer thread ends even when a check throws.
                        timer.cancel();
                    }

                }
            };
            // A new Timer is created for each stop; it runs the task once and is then cancelled.
            timer.schedule(task, 1000);
        }
        super.onStop();
    }

    // Runs the configured action when the device is turned face down
    private SensorEventListener faceDownListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            try {
                // values[2] is acceleration along the axis out of the screen, in m/s² including
                // gravity. It is about +9.8 lying face up and about -9.8 lying face down.
                float zAxis = event.values[2];
                if ((zAxis <= 9)
                        || (zAxis >= 10)
                        || (!(zAxis > -10))
                        || (!(zAxis < -9))) {
                    // Only a reading strictly between -10 and -9 acts. For example, -9.8 (flat and
                    // face down) passes, while -8.5 (tilted) or +9.8 (face up) return without
                    // doing anything.
                    if ((zAxis > -10) && (zAxis < -9)) {
                        // actionTriggered is set here and cleared in onResume, so the action fires
                        // at most once per visit to this screen.
                        if (actionTriggered) {
                            return;
                        }
                        actionTriggered = true;
                        // Exactly one branch can match. Any other faceDownAction value still sets
                        // actionTriggered but does nothing.
                        if (faceDownAction == 1) {
                            String packageName = prefs.getString("Package_Name", null);
                            AppUtils.launchApp(getApplicationContext(), getPackageManager(), packageName);
                        }
                        if (faceDownAction == 2) {
                            savedUrl = prefs.getString("URL_Name", null);
                            Intent openUrl = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(savedUrl));
                            startActivity(openUrl);
                        }
                        if (faceDownAction == 0) {
                            // Sending the user to the launcher moves this screen to the
                            // background, so onStop and its delayed checks run next.
                            Intent startMain = new Intent(Intent.ACTION_MAIN);
                            startMain.addCategory(Intent.CATEGORY_HOME);
                            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(startMain);
                        }

                    }
                    return;
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    @Override
    public void onItemClick(View view, final int position) {
        // The next screen opens in onAnimationEnd, so the scale animation finishes before the
        // folder screen appears.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.scale_view);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clickedPosition = position;
                Intent intent = new Intent(getApplicationContext(), HiddenMusicsDirectoryWiseActivity.class);
                VideoInfo info = hiddenFolders.get(position);
                intent.putExtra("dirName", info.getTitle());
                // The full folder path is rebuilt from the parent path and the folder name. For
                // example, parent "/p" and title "A" give "/p/A", while parentPath stays "/p".
                intent.putExtra("directoryPath", info.getDirectoryPath() + "/" + info.getTitle());
                intent.putExtra("parentPath", info.getDirectoryPath());
                startActivity(intent);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }


    public void refreshData() {
        Log.e("popopopopopopopop", "------------refreshData()-----------");
        // musicRecycler is assigned in onCreate; until then no load starts.
        if (musicRecycler != null) {
            // Runs on the thread pool rather than the default serial executor, so it is not queued
            // behind other AsyncTasks.
            new AsyncTask<Void, Void, Void>() {

                ArrayList<VideoInfo> loadedFolders = new ArrayList<>();

                @Override
                protected void onPreExecute() {
                    // The list is emptied on the UI thread before the loaded entries are copied
                    // back into it.
                    hiddenFolders.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    Log.e("popopopopopopopop", "------------refreshData()-----------");
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setText(getResources().getString(R.string.text_loading_gallery));

                    // After five seconds the label text changes only if hiddenFolders already
                    // holds entries at that moment. The fade plays only if the label is still
                    // visible.
                    new Handler().postDelayed(new Runnable() {


                        @Override
                        public void run() {
                            if (hiddenFolders.size() > 0) {
                                if (statusText.getVisibility() == View.VISIBLE)
                                    statusText.startAnimation(AnimationUtils.loadAnimation(ActivityLocalMusicsFake.this, R.anim.fade_in));
                                statusText.setText("just few moments more..");
                            }
                        }

                    }, 5000);

                    super.onPreExecute();
                }

                @Override
                protected Void doInBackground(Void... params) {

                    try {
                        // Any exception while loading is shown as a toast. onPostExecute still
                        // runs, with an empty list.
                        loadedFolders = loadHiddenAudios();
                    } catch (Exception e) {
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
                protected void onPostExecute(Void result) {
                    // Cleared again before copying, so only this load's entries end up in the
                    // list.
                    hiddenFolders.clear();
                    hiddenFolders.addAll(loadedFolders);
                    // In the empty case the status label stays visible and now shows the no-audios
                    // message in place of the loading text.
                    if (hiddenFolders.size() < 1) {
                        statusText.setText("No Hidden Audios Found!");
                        emptyImage.setVisibility(View.VISIBLE);
                        if (loadingAnimation != null) {
                            loadingAnimation.clearAnimation();
                            loadingAnimation.cancelAnimation();
                            loadingAnimation.setVisibility(View.GONE);
                        }

                    } else {
                        statusText.setVisibility(View.GONE);
                        emptyImage.setVisibility(View.GONE);
                        if (loadingAnimation != null) {
                            loadingAnimation.clearAnimation();
                            loadingAnimation.cancelAnimation();
                            loadingAnimation.setVisibility(View.GONE);
                        }
                        // A new adapter is built on each non-empty load. setListener routes item
                        // taps back to onItemClick.
                        adapter = new LocalMusicAlbumAdapter(ActivityLocalMusicsFake.this, ActivityLocalMusicsFake.this, hiddenFolders);
                        adapter.setListener(ActivityLocalMusicsFake.this);
                        musicRecycler.setAdapter(adapter);
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
