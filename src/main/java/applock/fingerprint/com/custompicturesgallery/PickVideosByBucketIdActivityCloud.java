/*
 * Shows the videos of one gallery bucket in a three-column grid with checkboxes. The videos are
 * read from MediaStore by the bucketId extra, newest first, and the title comes from the albumName
 * extra. The adapter reports the selection count through onProgress, which swaps the toolbar
 * title. The lock menu item hands the selected paths to ImportTask with this activity as its
 * callback. Once the task finishes, the activity returns RESULT_OK and closes, whatever success
 * and failure counts it receives.
 */
package applock.fingerprint.com.custompicturesgallery;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;
import android.support.v4.widget.ViewDragHelper;

import applock.fingerprint.R;
import applock.fingerprint.applock.fingerprint.AuthResult;
import applock.fingerprint.cloud.model.VideoListAdapter;
import applock.fingerprint.com.filetask.ImportTask;
import applock.fingerprint.com.filetask.TaskCallback;
import applock.fingerprint.com.listener.ProgressListener;
import applock.fingerprint.com.swipebacklayout.SwipeBackActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * The videos of one phone gallery folder ("bucketId", titled "albumName"). The ones picked are hidden with ImportTask
 * into the cloud videos folder, where ActivityCloudVideos backs them up to Drive.
 */
public class PickVideosByBucketIdActivityCloud extends SwipeBackActivity implements TaskCallback, ProgressListener {
    /**
     * Set in onCreate; the menu handlers rely on it.
     */
    VideoListAdapter adapter;
    String albumName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_images);
        // Only a drag from the left edge starts the swipe-back gesture.
        getSwipeBackLayout().setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        albumName = getIntent().getStringExtra("albumName");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Prefixing "" turns a missing extra into the text "null" instead of passing null to
        // setTitle.
        toolbar.setTitle("" + albumName);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        adapter = new VideoListAdapter(this, loadVideos(getIntent().getStringExtra("bucketId")));
        adapter.setSelectionListener(this);
        adapter.setCheckBoxVisibility(View.VISIBLE);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Reads only the DATA column, the file path, for rows whose BUCKET_ID equals the given id,
     * sorted by DATE_TAKEN descending. A null cursor yields an empty list.
     */
    ArrayList<MediaItem> loadVideos(String bucketId) {
        ArrayList<MediaItem> videos = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, MediaStore.Video.Media.BUCKET_ID + " = ?",
                new String[]{bucketId}, MediaStore.Video.Media.DATE_TAKEN + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                videos.add(new MediaItem(path, true, new File(path).getName(), true));
            }
            cursor.close();
        }
        return videos;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_gallery, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.item_selectall) {
            adapter.toggleSelectAll();
        } else if (item.getItemId() == R.id.item_lock) {
            ArrayList<String> paths = adapter.getSelectedPaths();
            // An empty selection only shows a toast; no task is started.
            if (paths.isEmpty()) {
                Toast.makeText(this, "Select at least one video", Toast.LENGTH_LONG).show();
            } else {
                // secretStorage true: the videos go into the cloud videos folder.
                new ImportTask(this, paths, false, null, this, 2, true, false).execute();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onProgress(int selectedCount) {
        // A count of 0 restores the album name; a count of 3 shows "3 selected".
        getSupportActionBar().setTitle(selectedCount != 0 ? selectedCount + " selected" : "" + albumName);
    }

    @Override
    public void onTaskStarted() {
    }

    @Override
    public void onFileCopied(String path) {
    }

    @Override
    public void onTaskFinished(AuthResult result, int successCount, int failCount, ArrayList<String> keptPaths, ArrayList<String> copiedPaths) {
        // Runs for any finished import, even one with failures, so the result tells the caller
        // only that an import ran.
        setResult(RESULT_OK);
        finish();
    }
}
