/*
 * Shows the vault's hidden picture folders as a two-column grid and imports newly picked pictures
 * into them. A pick returns content URIs that UriPathResolver turns into file paths grouped by
 * source folder. importNextFolder runs one ImportTask per group, and onTaskFinished starts the
 * next one until pickedFolders is empty or a task is cancelled, then reloads the grid and the open
 * vault fragments. The "isFake" extra switches both the listing and the import to the fake vault.
 * When the "faceDown" setting is on, an accelerometer listener reacts to the phone being laid face
 * down, and onStop schedules a check that may close the vault screens.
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
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.support.v4.widget.ViewDragHelper;

import applock.fingerprint.R;
import applock.fingerprint.adapter.PictureVaultFragment;
import applock.fingerprint.cloud.model.GridSpacingDecoration;
import applock.fingerprint.com.custompicturesgallery.HiddenLocalPicturesDirectoryWiseActivity;
import applock.fingerprint.com.custompicturesgallery.MediaItem;
import applock.fingerprint.com.custompicturesgallery.MediaUtils;
import applock.fingerprint.com.filetask.ImportTask;
import applock.fingerprint.com.filetask.TaskCallback;
import applock.fingerprint.com.helper.FButton;
import applock.fingerprint.com.helper.FileUtils;
import applock.fingerprint.com.listener.ItemClickListener;
import applock.fingerprint.com.swipebacklayout.SwipeBackActivity;
import applock.fingerprint.fakeVault.audio.PictureVaultFakeFragment;
import applock.fingerprint.myapplock.lockapps.AppLockUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Hidden picture folders of the vault (one card per folder); a card opens the folder's pictures.
 * "Add" picks pictures and hides them with ImportTask (kind 1) into the folder named after their
 * source folder.
 */
public class ActivityLocalPicture extends SwipeBackActivity implements ItemClickListener, TaskCallback {
    /**
     * The picker is started with this code, and onActivityResult ignores results with any other
     * code.
     */
    int pickRequestCode = 700;
    boolean isFake;
    /**
     * Queue of picked paths, one list per source folder. importNextFolder removes from the front,
     * so folders are imported in the order byFolder produced, with one ImportTask running at a
     * time.
     */
    ArrayList<ArrayList<String>> pickedFolders = new ArrayList<>();
    RecyclerView recyclerView;
    TextView statusText;
    ImageView noFilesImage;
    PictureFolderAdapter2 adapter;
    private ArrayList<MediaItem> albums = new ArrayList<>();
    PowerManager powerManager;
    TelephonyManager telephonyManager;
    SharedPreferences prefs;
    SensorManager sensorManager;
    Sensor sensor;
    /**
     * Latch so that one face-down pose acts only once. onResume clears it, so the action can fire
     * again after the user comes back.
     */
    boolean sensorTriggered;
    /**
     * Read from the "selectedPos" setting: 1 launches the saved package, 2 opens the saved URL, 0
     * goes to the home screen, and any other value does nothing.
     */
    public int actionMode;
    private SensorEventListener sensorListener = new SensorEventListener() {
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        public void onSensorChanged(SensorEvent event) {
            try {
                // values[2] is the acceleration along the z axis. A phone lying face down reads
                // about -9.8 m/s² there, so the window from -10 to -9 catches that pose: -9.7
                // triggers the action, -8.5 does not.
                float z = event.values[2];
                if (z > -10 && z < -9) {
                    if (sensorTriggered) {
                        return;
                    }
                    sensorTriggered = true;
                    if (actionMode == 1) {
                        // A null "Package_Name" makes launchApp skip the launch, because it builds
                        // no intent for a null package.
                        AppUtils.launchApp(getApplicationContext(), getPackageManager(), prefs.getString("Package_Name", null));
                    }
                    if (actionMode == 2) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(prefs.getString("URL_Name", null))));
                    }
                    if (actionMode == 0) {
                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        // NEW_TASK is set so the home screen opens in its own task, not stacked on
                        // top of the vault.
                        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(startMain);
                    }
                }
            } catch (Exception ex) {
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Read before anything else, because refreshAlbums and importNextFolder both depend on it
        // to pick the real or the fake vault.
        isFake = getIntent().getBooleanExtra("isFake", false);
        setContentView(R.layout.activity_local_pictures);
        getSwipeBackLayout().setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Local Pictures");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((FButton) findViewById(R.id.addPictures)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
                pickIntent.setType("image/*");
                pickIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(Intent.createChooser(pickIntent, "Choose pictures"), pickRequestCode);
            }
        });
        statusText = (TextView) findViewById(R.id.textView2);
        noFilesImage = (ImageView) findViewById(R.id.ivNoFiles);
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Two columns of folder cards. The gaps are passed in pixels, converted from 5 dp and 3 dp
        // for the screen density.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        int spacing = MediaUtils.dpToPx(this, 5);
        int spacing1 = MediaUtils.dpToPx(this, 3);
        recyclerView.addItemDecoration(new GridSpacingDecoration(spacing, spacing1, spacing, spacing1));
        try {
            // The sensor is set up only when the setting is on, otherwise sensorManager stays null
            // and onResume and onStop skip the listener. On a device with no accelerometer, get(0)
            // throws, the catch leaves sensor null, and nothing is registered.
            if (prefs.getBoolean("faceDown", false)) {
                actionMode = prefs.getInt("selectedPos", 0);
                sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        // Reset before the listener is registered, so the first face-down reading after returning
        // acts again.
        sensorTriggered = false;
        super.onResume();
        // The grid reloads on every resume, so changes made in the folder screen show up on
        // return.
        refreshAlbums();
        if (sensorManager != null && sensor != null) {
            sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result for another request, leaves the screen as it is.
        if (requestCode != pickRequestCode || resultCode != RESULT_OK) {
            return;
        }
        ArrayList<String> paths = UriPathResolver.getPaths(getApplicationContext(), data);
        // Empty when none of the returned URIs could be resolved to a file path.
        if (paths.isEmpty()) {
            Toast.makeText(getApplicationContext(), "File Choose error", Toast.LENGTH_SHORT).show();
            return;
        }
        pickedFolders = UriPathResolver.byFolder(paths);
        importNextFolder();
    }

    /** Hides the next picked folder's files; false when none is left. */
    private boolean importNextFolder() {
        if (pickedFolders.isEmpty()) {
            return false;
        }
        // The seventh argument, false, keeps the files in the local vault rather than the cloud
        // folder. isFake sends them to the fake vault. Kind 1 is the pictures kind.
        new ImportTask(this, pickedFolders.remove(0), false, null, this, 1, false, isFake).execute();
        return true;
    }

    @Override
    public void onTaskStarted() {
    }

    @Override
    public void onFileCopied(String path) {
    }

    @Override
    public void onTaskFinished(AuthResult result, int successCount, int failCount, ArrayList<String> keptPaths, ArrayList<String> copiedPaths) {
        // A cancelled task stops the queue and leaves the remaining folders unimported. While more
        // folders are queued, the refresh below waits for the last task to finish.
        if (result != AuthResult.CANCELLED && importNextFolder()) {
            return;
        }
        refreshAlbums();
        try {
            // The vault fragments publish static instances that are null when they are not alive.
            // Their reload errors are swallowed so the import result still stands.
            if (PictureVaultFragment.instance != null) {
                PictureVaultFragment.instance.refreshLocalData();
            }
        } catch (Exception e) {
        }
        try {
            if (PictureVaultFakeFragment.instance != null) {
                PictureVaultFakeFragment.instance.loadImages();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
        // One second after stopping, the check runs. If the screen is off, a call is active, or
        // another app is in the foreground, the vault and main screens are closed. The timer is
        // cancelled in finally, so its thread ends after this single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    // Computed once and passed on, so finishAllScreens learns whether it was the
                    // screen turning off that caused the close.
                    boolean screenOff = !AppLockUtils.isScreenOn(powerManager);
                    if (screenOff || AppLockUtils.isCallActive(telephonyManager)
                            || !AppLockUtils.getForegroundPackageCompat(getApplicationContext()).equals(getPackageName())) {
                        if (VaultMainActivityReal.instance != null) {
                            VaultMainActivityReal.instance.finish();
                        }
                        if (MainActivity.instance != null) {
                            MainActivity.instance.finish();
                        }
                        AppLockUtils.finishAllScreens(ActivityLocalPicture.this, screenOff);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    timer.cancel();
                }
            }
        }, 1000);
        super.onStop();
    }

    @Override
    public void onItemClick(View view, final int position) {
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_view);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The folder opens only when the scale animation ends. The position captured at
                // tap time picks the album.
                MediaItem m = albums.get(position);
                Intent intent = new Intent(getApplicationContext(), HiddenLocalPicturesDirectoryWiseActivity.class);
                intent.putExtra("dirName", m.mimeType);
                // The folder's full path is rebuilt as the parent path plus the folder name that
                // refreshAlbums stored in mimeType. For example, parent ".../Pictures" and name
                // "Trip" give ".../Pictures/Trip".
                intent.putExtra("directoryPath", m.path + "/" + m.mimeType);
                intent.putExtra("parentPath", m.path);
                startActivity(intent);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(anim);
    }

    /**
     * Lists the subfolders of the (fake) vault's pictures folder in the background, one
     * MediaItem(parent path, name) per folder, then shows them or the empty state.
     */
    public void refreshAlbums() {
        new AsyncTask<Void, Void, ArrayList<MediaItem>>() {
            @Override
            protected void onPreExecute() {
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(getResources().getString(R.string.text_loading_gallery));
            }

            @Override
            protected ArrayList<MediaItem> doInBackground(Void... params) {
                ArrayList<MediaItem> found = new ArrayList<>();
                // Folders are listed under the fake vault's pictures path when isFake is set,
                // otherwise under the real locker's path.
                String picturesPath = isFake ? FileUtils.getFVaultPicturesPath(ActivityLocalPicture.this) : FileUtils.getLockerPicturesPath(ActivityLocalPicture.this);
                for (File dir : FileUtils.listSubdirectories(picturesPath)) {
                    found.add(new MediaItem(dir.getParent(), false, dir.getName(), false));
                }
                return found;
            }

            @Override
            protected void onPostExecute(ArrayList<MediaItem> found) {
                // Each refresh replaces the list and builds a new adapter, so the grid always
                // shows the latest scan.
                albums = found;
                // Zero folders keeps the status text visible with the empty message and shows the
                // empty-state image.
                if (albums.size() < 1) {
                    statusText.setText("No Hidden Pictures Found!");
                    noFilesImage.setVisibility(View.VISIBLE);
                } else {
                    statusText.setVisibility(View.GONE);
                    noFilesImage.setVisibility(View.GONE);
                }
                adapter = new PictureFolderAdapter2(ActivityLocalPicture.this, ActivityLocalPicture.this, albums);
                adapter.setListener(ActivityLocalPicture.this);
                recyclerView.setAdapter(adapter);
            }
        }.execute();
    }
}
