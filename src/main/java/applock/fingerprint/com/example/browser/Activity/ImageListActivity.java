/*
 * Displays the images found on the current browser tab in a three-column grid and saves the
 * selected ones to the app's pictures folder. onCreate builds the grid from
 * BrowserFragment.instance.getCurrentTabItems() and styles the action bar for day or night mode.
 * The menu toggles the whole selection, or copies the selected paths into imageUrls and starts
 * DownloadImagesTask on the thread pool. The task downloads each address in turn and reports
 * progress in a modal dialog and an ongoing notification. The static downloadCancelled flag is
 * shared by the dialog's Cancel button, the download loop and the final cleanup.
 */
package applock.fingerprint.com.example.browser.Activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ViewDragHelper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import applock.fingerprint.R;
import applock.fingerprint.com.example.browser.adapter.ImageGridAdapter;
import applock.fingerprint.com.example.browser.adapter.SpacingItemDecoration;
import applock.fingerprint.com.example.browser.fragment.BrowserFragment;
import applock.fingerprint.com.example.browser.util.BrowserUtils;
import applock.fingerprint.com.helper.FileUtils;
import applock.fingerprint.com.swipebacklayout.SwipeBackActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class ImageListActivity extends SwipeBackActivity implements ImageGridAdapter.OnItemClickListener, ImageGridAdapter.OnItemLongClickListener {

    RecyclerView recyclerView;
    private ImageGridAdapter adapter;
    /**
     * The addresses to download; onOptionsItemSelected replaces it with the adapter's selection,
     * and DownloadImagesTask reads it directly instead of taking parameters.
     */
    ArrayList<String> imageUrls = new ArrayList<String>();
    ProgressDialog progressDialog;
    /**
     * Static flag raised by the progress dialog's Cancel button; the download loop checks it
     * before each image and each 1024-byte chunk.
     */
    public static boolean downloadCancelled;
    NotificationCompat.Builder notificationBuilder;
    Notification notification;

    NotificationManager notificationManager;
    /**
     * Id of the running task's notification, taken from the low 32 bits of the current time so
     * each run posts its own notification.
     */
    int notificationId;
    TextView loadingText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_pictures);

        getSwipeBackLayout().setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);

        // The title is coloured with a span over its whole length; night mode adds a second colour
        // span over the same range, and the title is set only after both, near the end of
        // onCreate.
        Spannable spannable = new SpannableString(getSupportActionBar().getTitle());
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#252525")), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);

        imageUrls.clear();
        loadingText = findViewById(R.id.tvLoading);
        if (BrowserUtils.isNightMode(getApplicationContext())) {
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#7793AE")), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.night_back);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.night_toolbar_bg)));

            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.night_status_bar));


            }
            loadingText.setTextColor(getResources().getColor(R.color.night_text));
            findViewById(R.id.FLMain).setBackgroundColor(Color.parseColor("#000000"));

        }
        getSupportActionBar().setTitle(spannable);

        recyclerView = findViewById(R.id.recycler_view);
        // The grid has three columns and a fixed size, so changes in the adapter's contents do not
        // resize the RecyclerView itself.
        recyclerView.addItemDecoration(new SpacingItemDecoration(5));

        // The adapter reads the current tab's item list from BrowserFragment.instance, so
        // BrowserFragment must have an instance when this screen opens.
        adapter = new ImageGridAdapter(this, BrowserFragment.instance.getCurrentTabItems(), false);
        adapter.setCheckedPosition(-1, View.VISIBLE);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);

        updateLoadingText();

    }

    private void updateLoadingText() {
        // Hides the hint when the current tab has at least one image; with none it asks the user
        // to scroll the page so images get detected.
        if (BrowserFragment.instance.getCurrentTabItems().size() > 0) {
            loadingText.setVisibility(View.GONE);
        } else {
            loadingText.setText("No Images Detected. Scroll page to detect ");
            loadingText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemLongClick(int position) {

    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.image_list, menu);
        if (BrowserUtils.isNightMode(getApplicationContext())) {
            menu.findItem(R.id.selectAll).setIcon(ContextCompat.getDrawable(this, R.drawable.night_select_dark));
            menu.findItem(R.id.downloadSelected).setIcon(ContextCompat.getDrawable(this, R.drawable.night_download));
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch falls through to super.onOptionsItemSelected, so the return value comes
        // from the base class even for handled items.
        switch (item.getItemId()) {
            case R.id.selectAll:
                adapter.toggleAll();
                break;
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.downloadSelected:
                // An empty selection only shows a toast. Otherwise the dialog cannot be cancelled
                // by touch or back, so the positive button labelled Cancel is the only way to
                // stop, and the task runs on the thread pool without parameters.
                imageUrls = adapter.getSelectedPaths();

                if (imageUrls.size() == 0) {
                    Toast.makeText(this, "No Photos Selected", Toast.LENGTH_LONG).show();
                } else {
                    if (BrowserUtils.isNightMode(getApplicationContext()))
                        progressDialog = new ProgressDialog(this, R.style.NightModeProgressDialogInNight);
                    else
                        progressDialog = new ProgressDialog(this, R.style.NightModeProgressDialog);

                    progressDialog.setMessage("Downloading Photos (0/" + imageUrls.size() + ")");
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(false);
                    // The button only raises the flag; the task notices it at its next check and
                    // stops.
                    progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            downloadCancelled = true;
                        }
                    });
                    progressDialog.show();
                    DownloadImagesTask task = new DownloadImagesTask();
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }


                break;
        }
        return super.onOptionsItemSelected(item);
    }




    @Override
    protected void onDestroy() {
        adapter.clearSelection();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Downloads imageUrls in the background; imageCount and failedCount belong to one run and
     * decide the final toast.
     */
    private class DownloadImagesTask extends AsyncTask<String, Integer, String> {

        int imageCount;
        int failedCount;

        @Override
        protected void onPreExecute() {

            // The total is read on the UI thread before the loop starts and is used in every
            // progress text.
            imageCount = imageUrls.size();

            notificationId = (int) System.currentTimeMillis();
            notificationBuilder = new NotificationCompat.Builder(ImageListActivity.this);
            // The notification is ongoing and not auto-cancelled, so it stays until finishDownload
            // cancels it by id.
            notificationBuilder.setTicker("Saving")
                    .setSmallIcon(R.drawable.image_download)
                    .setContentTitle("Browser")
                    .setContentText("Downloading Photos (0/" + imageCount + ")")
                    .setOngoing(true)
                    .setAutoCancel(false);

            notification = notificationBuilder.build();

            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.notify(notificationId, notification);

            // The Cancel action is added after the first notify, so the initial notification has
            // no action; it appears once onProgressUpdate rebuilds and reposts the notification.
            // The broadcast is limited to this package, and FLAG_ONE_SHOT lets the PendingIntent
            // fire once.
            Intent intent = new Intent("applock.fingerprint.USER_ACTION").setPackage(getPackageName());
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 365215, intent, PendingIntent.FLAG_ONE_SHOT);
            notificationBuilder.addAction(R.drawable.ic_close_black_24dp, "Cancel", pendingIntent);


            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... selected) {

            // Cleared at the start so a flag left over from a previous run does not stop this one.
            downloadCancelled = false;

            int i = 0;

            // i is advanced before the work, so progress shows the 1-based position of the image
            // being fetched and imageUrls.get(i - 1) is that image; with 3 addresses the dialog
            // reads 1/3, 2/3, 3/3. The loop ends early once the flag is set.
            while (i < imageUrls.size() && !downloadCancelled) {
                publishProgress(++i);

                try {
                    String imagePath = imageUrls.get(i - 1);


                    // Images go into a DownloadPhotos folder under FileUtils' pictures path; the
                    // folder is checked and created again for every image.
                    String downloadPicPath = FileUtils.getLockerPicturesPath(ImageListActivity.this) + "/DownloadPhotos/";
                    Log.e("browserDownloading", "Path=========| " + downloadPicPath);
                    Log.e("browserDownloading", "Path Dir Status=========| " + (new File(downloadPicPath).exists()));
                    if (!(new File(downloadPicPath)).exists()) {

                        new File(downloadPicPath).mkdirs();

                        Log.e("browserDownloading", "Path Dir Make New=========| " + (new File(downloadPicPath).exists()));

                    }


                    // The local file is named after the last path segment of the address, and an
                    // existing file of that name is kept with the address skipped; two addresses
                    // ending in the same name, such as .../a.jpg, save only the first.
                    String localPath = downloadPicPath + (new File(imagePath).getName());
                    File file = new File(localPath);

                    if (!file.exists()) {

                        // connect() is called on its own connection, and the bytes are then read
                        // through a second stream from url.openStream(); a connection failure
                        // throws into the outer catch and counts as a failure.
                        URL url = new URL(imagePath);
                        URLConnection connection = url.openConnection();
                        connection.connect();

                        // Returning here skips the rest of the list but still leads to
                        // onPostExecute, because the task is not cancelled through AsyncTask.
                        if (downloadCancelled)
                            return null;

                        InputStream input = null;
                        OutputStream output = null;
                        boolean complete = false;
                        try {
                        input = new BufferedInputStream(url.openStream(), 8192);
                        // Output stream
                        output = new FileOutputStream(file);

                        byte data[] = new byte[1024];
                        int count;

                        // Copies in 1024-byte chunks. On cancel the partial file is deleted and
                        // the loop breaks; the streams are still flushed and closed below.
                        while ((count = input.read(data)) != -1) {
                            if (!downloadCancelled)
                                output.write(data, 0, count);
                            else {
                                try {
                                    file.delete();
                                } catch (Exception e) {

                                }
                                break;
                            }
                        }

                        output.flush();

                        output.close();
                        input.close();
                        complete = true;
                        } finally {
                            // complete is false here only when the copy threw; both streams are
                            // then closed quietly and the partial file removed before the
                            // exception reaches the outer catch.
                            if (!complete) {
                                try { if (output != null) output.close(); } catch (Exception e) { }
                                try { if (input != null) input.close(); } catch (Exception e) { }
                                file.delete();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception for one address, such as a malformed URL or a failed
                    // connection, counts one failure and the loop moves on to the next.
                    failedCount++;
                    Log.e("Error: ", String.valueOf(e.getMessage()));
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(final Integer... progress) {
            // The dialog and notification updates are guarded separately, so a failure in one
            // still lets the other run.
            try {
                progressDialog.setMessage("Downloading Photos (" + progress[0] + "/" + imageCount + ")");
            } catch (Exception e) {

            }
            try {

                // Determinate bar with the list size as maximum and the current position as
                // progress.
                notificationBuilder.setProgress(imageUrls.size(), progress[0], false);
                notificationBuilder.setContentText("Downloading Photos (" + progress[0] + "/" + imageCount + ")");
                notificationManager.notify(notificationId, notificationBuilder.build());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        protected void onPostExecute(String result) {
            finishDownload(result);
        }

        /**
         * doInBackground always returns null, so result is null here. The "Photos saved" toast
         * is skipped after a cancel, and the flag is cleared afterwards so the next run starts
         * uncancelled.
         */
        protected void finishDownload(String result) {


            try {

                // The failure message needs every image to fail: with imageCount 3, failedCount 3
                // gives "Photos could not be saved" and failedCount 2 gives "Photos saved".
                if (!downloadCancelled)
                    Toast.makeText(getApplicationContext(), failedCount >= imageCount ? "Photos could not be saved" : "Photos saved", Toast.LENGTH_SHORT).show();

                downloadCancelled = false;

                // Removing the notification, dismissing the dialog and clearing the selection
                // share one try block, so an exception in an earlier step skips the later ones.
                notificationManager.cancel(notificationId);
                progressDialog.dismiss();
                adapter.clearSelection();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }
}
