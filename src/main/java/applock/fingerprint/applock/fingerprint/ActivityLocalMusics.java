/*
 * Lists the hidden audio folders kept in one of two vault audio paths, chosen by the isFake extra,
 * as a two-column grid, and opens a folder's contents when a tile is tapped. onResume calls
 * refreshData, which empties audioFolders on the UI thread, runs loadAudioFolders on the AsyncTask
 * thread pool, then refills the same list and builds a new LocalMusicAlbumAdapter over it. When
 * the "faceDown" preference is on, an accelerometer listener reacts once per visit to the phone
 * being turned face down, and onStop unregisters it. onStop also schedules a one-second check that
 * closes the vault screens.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.support.v4.widget.ViewDragHelper;

import applock.fingerprint.R;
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

public class ActivityLocalMusics extends SwipeBackActivity implements ItemClickListener {

    public static ActivityLocalMusics instance;
    /**
     * Set in onCreate and cleared in onDestroy under the same rule as instance.
     */
    public static ActivityLocalMusics activeInstance;
    FastScrollRecyclerView recyclerView;
    FButton addAudiosButton;
    /**
     * Read from the intent; it picks which vault audio path is listed and is passed on to the
     * picker, so both screens use the same vault.
     */
    boolean isFake;
    TextView messageText;
    LocalMusicAlbumAdapter adapter;
    /**
     * Position of the last tile whose scale animation finished and whose folder was opened.
     */
    int selectedPosition;

    /**
     * Backing list for the adapter; it is changed only on the UI thread (onPreExecute and
     * showResults), and onItemClick reads it by adapter position.
     */
    private ArrayList<VideoInfo> audioFolders;

    private ImageView noFilesImage;
    private LottieAnimationView loadingAnimation;

    String externalStoragePath;
    PowerManager powerManager;
    TelephonyManager telephonyManager;
    boolean fromAlbum;
    /**
     * onActivityResult acts only on a RESULT_OK carrying this code, forwarding the data to its own
     * caller and finishing.
     */
    int pickerRequestCode = 900;
    String currentPath;
    SensorManager sensorManager;
    Sensor sensor;
    /**
     * Guard that lets the face-down action run once; only onResume resets it.
     */
    boolean shakeTriggered;
    String shakeUrl;
    SharedPreferences preferences;
    /**
     * Taken from the "selectedPos" preference: 0 goes to the home screen, 1 launches the stored
     * package, 2 opens the stored URL, and any other value does nothing.
     */
    public int shakeAction;
    private SensorEventListener shakeListener = new SensorEventListener() {

        @Override
        public void onAccuracyChanged(Sensor changedSensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Any exception from an action is swallowed so the listener stays registered and later
            // events still arrive.
            try {
                // values[2] is acceleration along the z axis in m/s²; a flat phone reads about
                // +9.8 face up and about -9.8 face down. A reading of -9.8 falls in (-10, -9) and
                // takes the second branch, while a tilted phone at -6 matches neither window and
                // nothing happens.
                float mAccelZ = event.values[2];
                if (mAccelZ > 9 && mAccelZ < 10) {

                } else if (mAccelZ > -10 && mAccelZ < -9) {
                    // device lies face down
                    if (shakeTriggered)
                        return;
                    // onResume clears this flag, so the face-down action fires once per visit.
                    shakeTriggered = true;

                    if (shakeAction == 1) {
                        String packageName = preferences.getString("Package_Name", null);
                        AppUtils.launchApp(getApplicationContext(), getPackageManager(), packageName);
                    }
                    if (shakeAction == 2) {
                        // If the preference is missing, shakeUrl is null and parsing or starting
                        // the activity throws, which the outer catch swallows.
                        shakeUrl = preferences.getString("URL_Name", null);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(shakeUrl));
                        startActivity(intent);
                    }
                    if (shakeAction == 0) {
                        // Sending the user to the launcher moves the vault off screen; NEW_TASK is
                        // set on this home intent.
                        Intent i = new Intent(Intent.ACTION_MAIN);
                        i.addCategory(Intent.CATEGORY_HOME);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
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
        Log.e("xyz", "--------ActivityLocalPicture.java------------");
        super.onCreate(savedInstanceState);
        // Static reference set on every create and cleared when this instance is destroyed.
        this.instance = this;
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        currentPath = getIntent().getStringExtra("currentPath");

        isFake = getIntent().getBooleanExtra("isFake", false);

        setContentView(R.layout.activity_local_musics);

        // With left-edge tracking, a swipe in from the left edge closes the screen.
        getSwipeBackLayout().setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);

        noFilesImage = (ImageView) findViewById(R.id.ivNoFiles);
        noFilesImage.setVisibility(View.GONE);

        loadingAnimation = (LottieAnimationView) findViewById(R.id.lottieAnimationView);
        // The looping animation plays until showResults stops and hides it.
        loadingAnimation.setAnimation("load.json");
        loadingAnimation.loop(true);
        loadingAnimation.playAnimation();

        addAudiosButton = (FButton) findViewById(R.id.addAudios);
        addAudiosButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker adds files with startActivity, not for a result; they still appear
                // afterwards because onResume reloads the list on return.
                Intent intent = new Intent(getApplicationContext(), ActivityLocalMusicsPicker.class);

                intent.putExtra("isFake", isFake);
                startActivity(intent);
            }
        });

        activeInstance = this;

        fromAlbum = getIntent().getBooleanExtra("fromAlbum", false);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Local Audios");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);


        recyclerView = (FastScrollRecyclerView) findViewById(R.id.recyclerView);
        // Two columns, with 5 dp horizontal and 3 dp vertical gaps converted to pixels for the
        // decoration.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        int spacing = MediaUtils.dpToPx(ActivityLocalMusics.this, 5);
        int verticalSpacing = MediaUtils.dpToPx(ActivityLocalMusics.this, 3);
        recyclerView.addItemDecoration(new GridSpacingDecoration(spacing, verticalSpacing, spacing, verticalSpacing));

        messageText = (TextView) findViewById(R.id.textView2);
        messageText.setTypeface(AppUtils.typeface);

        audioFolders = new ArrayList<>();

        try {
            // The listener is set up only when this preference is true; otherwise sensorManager
            // stays null, so onResume and onStop skip registration.
            boolean isFaceDown = preferences.getBoolean("faceDown", false);
            if (isFaceDown) {
                shakeAction = preferences.getInt("selectedPos", 0);
                sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
                // The first accelerometer in the list is used; if getting it or registering
                // throws, the catch leaves the screen working without the face-down action.
                sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
                sensorManager.registerListener(shakeListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception ex) {
        }

    }


    /**
     * Runs on the AsyncTask background thread. addedFilePaths, new on each call, drops
     * duplicate absolute paths, so a repeated file appears once. Returns a new list; the caller
     * copies it into the list the adapter is built on, on the UI thread.
     */
    public ArrayList<VideoInfo> loadAudioFolders() {
        ArrayList<String> addedFilePaths = new ArrayList<>();
        ArrayList<VideoInfo> folders = new ArrayList<>();

        // isFake picks the FVault path, otherwise the Locker path; each subdirectory found there
        // becomes one grid tile.
        String filePath = isFake ? FileUtils.getFVaultAudiosPath(ActivityLocalMusics.this) : FileUtils.getLockerAudiosPath(ActivityLocalMusics.this);
        Log.e("pitpoti", "----------------- " + filePath);
        ArrayList<File> data = FileUtils.listSubdirectories(filePath);
        Log.e("pitpoti", "data.length----------------- " + data.size());
        // An empty directory list skips the loop and returns an empty list, which showResults
        // turns into the "No Hidden Audios Found!" state.
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (!addedFilePaths.contains(data.get(i).getAbsolutePath())) {
                    addedFilePaths.add(data.get(i).getAbsolutePath());
                    VideoInfo audio = new VideoInfo();
                    // For an entry /x/Audios/Rock: title "Rock", path "/x/Audios/Rock", dirName
                    // "Audios" and directoryPath "/x/Audios".
                    audio.setTitle(data.get(i).getName());
                    Log.e("ticktick", "fileName----------------------- " + data.get(i).getName());
                    audio.setPath(data.get(i).getAbsolutePath());
                    Log.e("ticktick", "filePath----------------------- " + data.get(i).getAbsolutePath());
                    audio.setDirName(new File(data.get(i).getParent()).getName());
                    Log.e("ticktick", "ParentFileName----------------- " + new File(data.get(i).getParent()).getName());
                    audio.setDirectoryPath(data.get(i).getParent());
                    Log.e("ticktick", "ParentFilePath----------------- " + data.get(i).getParent());
                    audio.setSelected(false);
                    audio.setAudio(true);
                    folders.add(audio);
                }
            }
        }
        return folders;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result, or one with a different request code, leaves this screen open.
        if (requestCode == pickerRequestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points here, so destroying an older instance cannot wipe the
        // reference held by a newer one.
        if (instance == this) {
            instance = null;
        }
        if (activeInstance == this) {
            activeInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Resetting before registering lets the face-down action fire again after the user comes
        // back.
        shakeTriggered = false;
        Log.e("popopopopopopopop", "------------onResume()-----------");
        try {
            // The list is reloaded on every resume, which picks up folders added through the
            // picker; any exception is swallowed.
            refreshData();
        } catch (Exception e) {
        }
        try {
            if (sensorManager != null) {
                // Registers again after onStop unregistered; sensorManager is non-null only when
                // the face-down preference was on at creation.
                sensorManager.registerListener(shakeListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception ex) {
        }
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        final int id = item.getItemId();

        switch (id) {
            case android.R.id.home:

                // The toolbar's up arrow behaves like the back key.
                onBackPressed();
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        try {
            if (sensorManager != null) {
                // The listener is detached whenever the screen stops being visible, so the
                // face-down action cannot fire from the background.
                sensorManager.unregisterListener(shakeListener);
            }
        } catch (Exception e) {
        }

        if (telephonyManager != null) {
            // A one-shot timer runs the check once, 1000 ms after stopping, on the timer's own
            // thread; the finally block cancels the timer so its thread ends.
            final Timer checkTimer = new Timer();
            TimerTask updatePanelStats = new TimerTask() {
                @Override
                public void run() {
                    try {
                        // Closes the vault screens when isCallActive reports true or another
                        // package is in front; if the foreground lookup returns null, equals
                        // throws and the catch prints the trace.
                        if (AppLockUtils.isCallActive(telephonyManager) || !AppLockUtils.getForegroundPackageCompat(getApplicationContext()).equals(getPackageName())) {
                            if (MainActivity.instance != null) {
                                MainActivity.instance.finish();
                            }
                            if (VaultMainActivityReal.instance != null) {
                                VaultMainActivityReal.instance.finish();
                            }
                            AppLockUtils.finishAllScreens(ActivityLocalMusics.this, false);
                        }

                        // Independent of the first check, so both can run; finishAllScreens gets
                        // true here and false in the call/foreground case.
                        if (!AppLockUtils.isScreenOn(powerManager)) {
                            if (MainActivity.instance != null) {
                                MainActivity.instance.finish();
                            }
                            if (VaultMainActivityReal.instance != null) {
                                VaultMainActivityReal.instance.finish();
                            }
                            AppLockUtils.finishAllScreens(ActivityLocalMusics.this, true);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        checkTimer.cancel();
                    }
                }
            };
            checkTimer.schedule(updatePanelStats, 1000);
        }
        super.onStop();
    }

    @Override
    public void onItemClick(View v, final int position) {
        // The tile plays its scale animation first; the folder screen is opened only in
        // onAnimationEnd, after the animation has finished.
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.scale_view);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                selectedPosition = position;
                Intent intent = new Intent(getApplicationContext(), HiddenMusicsDirectoryWiseActivity.class);
                VideoInfo currentAudioFolder = audioFolders.get(position);
                intent.putExtra("dirName", currentAudioFolder.getTitle());
                // Parent path plus "/" plus title rebuilds the folder's own path, e.g. "/x/Audios"
                // + "/" + "Rock" gives "/x/Audios/Rock".
                intent.putExtra("directoryPath", currentAudioFolder.getDirectoryPath() + "/" + currentAudioFolder.getTitle());
                intent.putExtra("parentPath", currentAudioFolder.getDirectoryPath());
                startActivity(intent);

            }
        });
        v.startAnimation(anim);
    }

    public void refreshData() {
        Log.e("popopopopopopopop", "------------refreshData()-----------");

        // Before the layout is set up, recyclerView is null and the call does nothing.
        if (recyclerView != null) {
            AsyncTask<Void, Void, Void> refreshTask = new AsyncTask<Void, Void, Void>() {

                // Stays empty if loadAudioFolders throws, so showResults then shows the empty
                // state rather than stale entries.
                ArrayList<VideoInfo> loadedFolders = new ArrayList<>();

                @Override
                protected void onPreExecute() {

                    // The shared list is emptied on the UI thread before the loaded entries are
                    // copied back into it.
                    audioFolders.clear();
                    // Tells the current adapter its list was emptied so it stops drawing the old
                    // rows while loading.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    Log.e("popopopopopopopop", "------------refreshData()-----------");
                    messageText.setVisibility(View.VISIBLE);

                    messageText.setText(getResources().getString(R.string.text_loading_gallery));
                    // The Handler is created on the UI thread, so this runs there after 5000 ms;
                    // the text changes only if folders are loaded by then, and it fades in only if
                    // the message is still visible.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (audioFolders.size() > 0) {
                                if (messageText.getVisibility() == View.VISIBLE) {
                                    messageText.startAnimation(AnimationUtils.loadAnimation(ActivityLocalMusics.this, R.anim.fade_in));
                                }
                                messageText.setText("just few moments more..");
                            }

                        }
                    }, 5000);

                    super.onPreExecute();
                }

                @Override
                protected Void doInBackground(Void... voids2) {
                    try {
                        loadedFolders = loadAudioFolders();

                    } catch (Exception e) {
                        // Toasts must be shown from the UI thread, so the error is posted there
                        // from the background thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error getting albums list, try again", Toast.LENGTH_LONG).show();
                            }
                        }); // end runOnUiThread()
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(Void v) {
                    showResults(v);

                }

                protected void showResults(Void v) {
                    // The list is refilled in place, so the new adapter and onItemClick both work
                    // on the same list object.
                    audioFolders.clear();
                    audioFolders.addAll(loadedFolders);

                    // In the empty case the message stays visible from onPreExecute, now showing
                    // the not-found text next to the no-files image.
                    if (audioFolders.size() < 1) {
                        messageText.setText("No Hidden Audios Found!");

                        noFilesImage.setVisibility(View.VISIBLE);

                        if (loadingAnimation != null) {
                            loadingAnimation.clearAnimation();

                            loadingAnimation.cancelAnimation();

                            loadingAnimation.setVisibility(View.GONE);
                        }

                    } else {

                        messageText.setVisibility(View.GONE);

                        noFilesImage.setVisibility(View.GONE);
                        if (loadingAnimation != null) {
                            loadingAnimation.clearAnimation();
                            loadingAnimation.cancelAnimation();
                            loadingAnimation.setVisibility(View.GONE);
                        }

                        // A new adapter is built on every refresh that finds folders, and
                        // setListener routes tile taps to onItemClick.
                        adapter = new LocalMusicAlbumAdapter(ActivityLocalMusics.this,ActivityLocalMusics.this, audioFolders);

                        adapter.setListener(ActivityLocalMusics.this);
                        recyclerView.setAdapter(adapter);


                    }
                } // end showResults()
            };
            // The thread pool executor lets this load run at the same time as other AsyncTasks
            // rather than queueing behind them.
            refreshTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
