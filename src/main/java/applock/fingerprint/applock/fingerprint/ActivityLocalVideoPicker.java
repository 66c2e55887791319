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

import applock.fingerprint.R;
import applock.fingerprint.com.custompicturesgallery.MediaItem;
import applock.fingerprint.com.custompicturesgallery.MediaUtils;
import applock.fingerprint.cloud.model.GridSpacingDecoration;
import applock.fingerprint.com.custovideogallery.NewVidePhotoActivity;
import applock.fingerprint.com.listener.ItemClickListener;
import applock.fingerprint.com.swipebacklayout.SwipeBackActivity;
import applock.fingerprint.myapplock.lockapps.AppLockUtils;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityLocalVideoPicker extends SwipeBackActivity implements ItemClickListener {
    public static ActivityLocalVideoPicker activity;
    int pickRequestCode = 800;
    boolean fromAlbum;
    boolean isFake;
    String externalRoot;
    FastScrollRecyclerView recyclerView;
    TextView loadingText;
    private ArrayList<MediaItem> albums;
    String currentPath;
    VideoGalleryAdapter albumAdapter;
    SensorManager sensorManager;
    Sensor sensor;
    public int actionType;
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
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        currentPath = getIntent().getStringExtra("currentPath");
        setContentView(R.layout.activity_video_images);
        getSwipeBackLayout().setEdgeTrackingEnabled(1);
        activity = this;
        fromAlbum = getIntent().getBooleanExtra("fromAlbum", false);
        isFake = getIntent().getBooleanExtra("isFake", false);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Select Videos");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        externalRoot = Environment.getExternalStorageDirectory().getAbsolutePath();

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        recyclerView = (FastScrollRecyclerView) findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(mLayoutManager);

        int mGridSpacingPx = MediaUtils.dpToPx(this, 5);
        int mGridSpacingPx2 = MediaUtils.dpToPx(this, 3);
        recyclerView.addItemDecoration(new GridSpacingDecoration(mGridSpacingPx,
                mGridSpacingPx2, mGridSpacingPx, mGridSpacingPx2));
        loadingText = (TextView) findViewById(R.id.textView2);
        loadingText.setTypeface(AppUtils.typeface);
        albums = new ArrayList<MediaItem>();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                loadingText.setVisibility(View.VISIBLE);
                loadingText.setText(getResources().getString(R.string.text_loading_gallery));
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
                if (albums.size() < 1) {
                    loadingText.setText("No Videos");
                } else {
                    loadingText.setVisibility(View.GONE);
                    albumAdapter = new VideoGalleryAdapter(ActivityLocalVideoPicker.this, ActivityLocalVideoPicker.this, albums);
                    albumAdapter.setListener(ActivityLocalVideoPicker.this);
                    recyclerView.setAdapter(albumAdapter);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        try {
            if (preferences.getBoolean("faceDown", false)) {
                actionType = preferences.getInt("selectedPos", 0);
                sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {
        }

    }

    private void loadBuckets() throws Exception {
        final String[] projection = {
                MediaStore.MediaColumns.BUCKET_ID,
                MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
                MediaStore.MediaColumns.DATE_TAKEN,
                MediaStore.MediaColumns.DATA
        };

        final Uri contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Cursor cur = getContentResolver().query(contentUri, projection, "1) GROUP BY 1,(2",
                null, "MAX(datetaken) DESC");

        if (cur.moveToFirst()) {
            int bucketColumn = cur.getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME);

            int dataColumn = cur.getColumnIndex(MediaStore.MediaColumns.DATA);
            int bucketID = cur.getColumnIndex(MediaStore.MediaColumns.BUCKET_ID);
            do {
                String bucket = cur.getString(bucketColumn);
                String data = cur.getString(dataColumn);
                String name = cur.getString(bucketID);

                if (bucket != null && bucket.length() > 0) {
                    File file = new File(data);
                    if (file != null) {
                        MediaItem mediaItem = new MediaItem(file.getParent(), false, file.getParentFile().getName(), false);
                        mediaItem.setDisplayName(name);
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
        if (requestCode == pickRequestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        if (albumAdapter != null) {
            albumAdapter.notifyDataSetChanged();
        }
        try {
            if (sensorManager != null)
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {
        }
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            try {
                float z_axis = event.values[2];
                if ((z_axis > 9 && z_axis < 10)) {
                } else if ((z_axis > -10 && z_axis < -9)) {
                    if (actionDone)
                        return;
                    actionDone = true;
                    if (actionType == 1) {
                        String appPackagename = preferences.getString("Package_Name", null);
                        AppUtils.launchApp(getApplicationContext(), getPackageManager(), appPackagename);
                    }
                    if (actionType == 2) {
                        url = preferences.getString("URL_Name", null);
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(i);
                    }
                    if (actionType == 0) {
                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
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

    @Override
    protected void onStop() {
        try {
            if (sensorManager != null)
                sensorManager.unregisterListener(sensorListener);
        } catch (Exception e) {
        }

        if (telephonyManager != null) {
            TimerTask scanTask = new TimerTask() {
                public void run() {
                    try {
                        if (AppLockUtils.isCallActive(telephonyManager) || !AppLockUtils.getForegroundPackageCompat(getApplicationContext()).equals(getPackageName())) {
                            if (MainActivity.instance != null)
                                MainActivity.instance.finish();
                            if (VaultMainActivityReal.instance != null)
                                VaultMainActivityReal.instance.finish();
                            AppLockUtils.finishAllScreens(ActivityLocalVideoPicker.this, false);
                        }
                        if (!AppLockUtils.isScreenOn(powerManager)) {
                            if (MainActivity.instance != null)
                                MainActivity.instance.finish();
                            if (VaultMainActivityReal.instance != null)
                                VaultMainActivityReal.instance.finish();
                            AppLockUtils.finishAllScreens(ActivityLocalVideoPicker.this, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            Timer t = new Timer();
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
                Intent intent = new Intent(getApplicationContext(), NewVidePhotoActivity.class);
                MediaItem item = albums.get(pos);
                intent.putExtra("albumName", item.mimeType);
                intent.putExtra("bucketId", item.getDisplayName());
                intent.putExtra("currentPath", currentPath);
                intent.putExtra("fromAlbum", fromAlbum);
                intent.putExtra("fromSdCard", item.isFavorite() && AppUtils.isLollipopOrLater);
                intent.putExtra("fromSdCard1", item.isFavorite());
                intent.putExtra("isFake", isFake);
                startActivityForResult(intent, pickRequestCode);
            }
        });
        v.startAnimation(anim);

    }
}
