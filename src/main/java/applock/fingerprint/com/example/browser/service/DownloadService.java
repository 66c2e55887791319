/*
 * Runs file downloads in a foreground service. Each start command carries a DownloadItem, and a
 * DownloadThread named after the item's id streams its URL into a file in the item's directory,
 * resuming a partial file with a Range header. As bytes arrive, the thread updates the item's
 * status, progress, size and speed, posts a notification for that download, saves the item through
 * BookmarkManager and sends it as a local broadcast. Cancelling goes through stopReceiver and
 * cancelDownload, which find the thread by its name, add CANCLE to the name and interrupt it.
 */
package applock.fingerprint.com.example.browser.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import applock.fingerprint.R;
import applock.fingerprint.com.example.browser.Activity.DownloadActivity;
import applock.fingerprint.com.example.browser.util.BookmarkManager;
import applock.fingerprint.com.example.browser.model.DownloadItem;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Set;

public class DownloadService extends Service {

    /**
     * Shared foreground notification built in onStartCommand; the download thread posts it again
     * under id 1001 on every one-second sample.
     */
    Notification notification;
    /**
     * Handles STOP_ACTION from both kinds of Cancel button. The service's own notification sends
     * no Download_Id, so the -20 default only takes the service out of the foreground. A
     * per-download button carries the item id and also cancels that download. Exceptions thrown
     * while cancelling are swallowed.
     */
    public BroadcastReceiver stopReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("123456", "onReceive");
            if (intent.getAction().equals("STOP_ACTION")) {
                Log.e("123456", "onReceive: Stop action");
                stopForeground(true);
                try {
                    int idDownLoad = intent.getIntExtra("Download_Id", -20);
                    if (idDownLoad != -20) {
                        cancelDownload(idDownLoad);
                    }
                } catch (Exception ignored) {

                }
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind; the service is driven only by start intents.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent notificationIntent = new Intent();

        notificationIntent.setAction("STOP_ACTION");
        // This intent has no Download_Id extra, so tapping this Cancel button reaches stopReceiver
        // with the -20 default.
        PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(this, 0, notificationIntent, 0);
        notification = new NotificationCompat.Builder(getApplicationContext())
                .setTicker("Download Task Running")
                .setContentTitle("Browser")
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setContentText("Download Task Running")
                .setSmallIcon(R.drawable.notification_circle)
                .setOngoing(true)
                .addAction(new NotificationCompat.Action(R.drawable.downloads_cancel, "Cancel", cancelPendingIntent))

                .build();
        // Every start uses id 1001, so concurrent downloads share one foreground notification,
        // while each thread also posts its own notification under its item id.
        startForeground(1001, notification);

        try {
            // A null intent or a missing item ends in the caught NullPointerException, thrown
            // either here or at info.getId(), so no thread starts.
            DownloadItem info = (DownloadItem) intent.getSerializableExtra("DownloadInfo");
            DownloadThread thread = new DownloadThread(getApplicationContext(), info);
            // The thread name is the item id as text, and cancelDownload finds the thread only by
            // this exact name.
            thread.setName(String.valueOf(info.getId()));
            thread.start();
        } catch (
                NullPointerException e) {
        }

        // Setup broadcast
        IntentFilter filter = new IntentFilter("STOP_ACTION");
        // The receiver is registered on each start command, after the thread has started, and is
        // unregistered in onDestroy.
        registerReceiver(stopReceiver, filter);

        // START_STICKY asks the system to recreate the service after it is killed, which can
        // deliver the null intent handled above.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(stopReceiver);
        super.onDestroy();
    }

    /**
     * Stops one download by id. It interrupts each live thread with that name, deletes the saved
     * record, removes the item's notification and sends NOTIFY_ACTION with the id. The record and
     * notification are removed even when no matching thread is running.
     */
    public void cancelDownload(int id) {
        // Mark the download thread as cancelled before interrupting it
        Set<Thread> keys = Thread.getAllStackTraces().keySet();
        for (Thread t : keys) {
            // The rename must come before the interrupt, because the thread's IOException handler
            // reads its own name to choose between deleting the partial file and keeping it as
            // paused.
            if (t.getName().equals(String.valueOf(id))) {
                t.setName(t.getName() + "CANCLE");
                t.interrupt();
            }
        }

        BookmarkManager.getInstance(getApplicationContext()).deleteDownload(id);

        NotificationManagerCompat.from(getApplicationContext()).cancel(id);

        // Sent as a global broadcast, unlike the thread's local progress broadcasts.
        final Intent notify_intent = new Intent("NOTIFY_ACTION");
        notify_intent.putExtra("Download_Id", id);

        sendBroadcast(notify_intent);
    }

    /**
     * Handles one download. It mutates the DownloadItem it was given as the download advances.
     * showConnecting creates the notification builder first, and the later show methods reuse or
     * replace it.
     */
    class DownloadThread extends Thread {

        public NotificationManagerCompat notificationManager;
        Context context;
        NotificationCompat.Builder builder;
        private DownloadItem info;
        private LocalBroadcastManager localBroadcast;
        private final DecimalFormat formatter = new DecimalFormat("0.00");

        DownloadThread(Context context, DownloadItem info) {
            this.info = info;
            this.context = context;
            localBroadcast = LocalBroadcastManager.getInstance(context);
            notificationManager = NotificationManagerCompat.from(context);
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            OutputStream output = null;
            InputStream input = null;
            // downloadedLength is the size of any existing partial file, total is the byte count
            // of the latest read, and current is the file length after that read.
            int downloadedLength = 0;
            long total = 0;
            long current = 0;
            showConnecting();
            Log.e("progress", "connecting");
            // Status 7 is the connecting state, which ProgressReceiver shows with LABEL_CONNECTING
            // and a disabled button.
            info.setStatus(7);
            broadcastInfo(info);
            // percent starts at 0 because total is still 0, so a pause before the first progress
            // sample reports 0%.
            long percent = total;
            File f = null;
            String speed = "";
            try {
                URL url = new URL(info.getUrl());
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(3 * 1000);
                connection.setRequestMethod("GET");

                f = new File(info.getDirectory(), info.getFileName());
                // If file already exists then append data into existing file
                if (f.exists()) {
                    downloadedLength = (int) f.length();
                    //Add Header that contains information how many bytes shall be skipped from the whole file
                    connection.setRequestProperty("Range", "bytes=" + downloadedLength + "-");
                }
                // Appends when the file exists, so resumed bytes follow the old ones to match the
                // Range request; otherwise the file is created.
                output = new FileOutputStream(f, f.exists());
                input = new BufferedInputStream(connection.getInputStream());
                Boolean isFirstTime = false;
                byte[] data = new byte[1024];
                // totalCount is the file length at the last speed sample. Starting it at
                // downloadedLength keeps bytes from an earlier session out of the first speed
                // figure.
                long totalCount = downloadedLength;
                Log.e("progress", "connecting");

                long timeNow = 0;
                // Reads up to 1 KB at a time until the end of the stream; stream errors leave the
                // loop through the IOException handler below.
                while ((total = input.read(data, 0, 1024)) != -1) {

                    output.write(data, 0, (int) total);
                    // Progress is measured from the file's length on disk, which includes bytes
                    // from an earlier partial download.
                    current = (int) f.length();
                    if (timeNow == 0) {
                        timeNow = System.currentTimeMillis();
                    }
                    long futureTime = System.currentTimeMillis();
                    // Samples at most once per second. Example: 307,200 bytes written since the
                    // last sample gives count 300, shown as 300/kbps, and 5,242,880 of 10,485,760
                    // bytes gives percent 50.
                    if (futureTime - timeNow > 1000) {
                        long count = (current - totalCount) / 1024;
                        // With a total size of 0, percent keeps its previous value, which avoids a
                        // division by zero.
                        if (info.getTotalSize() != 0) {
                            percent = 100 * current / info.getTotalSize();
                        }
                        totalCount = current;
                        timeNow = futureTime;
                        startForeground(1001, notification);
                        // The first sample only sets the flag, so the first progress update comes
                        // after about two seconds, and its count covers only the second interval.
                        if (!isFirstTime) {
                            isFirstTime = true;
                        } else {
                            speed = formatSize(current, info.getTotalSize());
                            showProgress((int) percent, speed, count + "/" + "kbps");
                            Log.e("progress", String.valueOf(percent));
                        }
                    }
                }
                output.close();
                input.close();
                connection.disconnect();
                // The stream ended, so the download is complete, whatever size the server gave.
                showComplete();
                Log.e("progress", "Complate");
                stopForeground(true);

            } catch (IOException e) {
                e.printStackTrace();
                e.getMessage();
                // The streams are closed here; a paused download keeps its partial file, which a
                // later start resumes with a Range header.
                try { if (output != null) output.close(); } catch (Exception x) { }
                try { if (input != null) input.close(); } catch (Exception x) { }
                if (connection != null) connection.disconnect();
                // Check status of downloading
                if (f != null && f.length() == info.getTotalSize()) {
                    showComplete();
                    Log.e("progress", "Complate");
                } else if (e.getMessage() != null && !e.getMessage().equals("thread interrupted")) {
                    showFailed();
                } else {
                    Log.e("progress", "pause" + String.valueOf(percent));
                    showPaused((int) percent, speed);
                    // Cancel differs from pause only by the CANCLE suffix that cancelDownload adds
                    // to the thread name. On cancel, the partial file is deleted and the item's
                    // notification is removed after showPaused has posted it.
                    String checkThreadName = Thread.currentThread().getName();
                    if (checkThreadName.contains("CANCLE")) {
                        f.delete();
                        notificationManager.cancel(info.getId());
                    }

                }

                try {
                    Log.e("messeage", e.getMessage());
                } catch (NullPointerException x) {
                }
                stopForeground(true);
            } catch (Exception e) {
                stopForeground(true);
                e.printStackTrace();
                Log.e("progress", "Failed");
                showFailed();
            }
        }

        /**
         * Formats both byte counts as megabytes with two decimals: 5,242,880 and 10,485,760 give
         * 5.00M/10.00M.
         */
        private String formatSize(long currentBytes, long totalBytes) {
            return formatter.format(currentBytes / (1024.0f * 1024.0f)) + "M/" +
                    formatter.format(totalBytes / (1024.0f * 1024.0f)) + "M";
        }

        private void saveInfo(DownloadItem item) {
            BookmarkManager.getInstance(getApplicationContext()).saveDownload(item);
        }

        /**
         * Sets status 7 and builds a new notification with an indeterminate bar whose tap opens
         * DownloadActivity. It then posts the notification, broadcasts the item and saves it. The
         * Cancel action is added only after that first post, so it appears from the next update.
         */
        private void showConnecting() {
            info.setStatus(7);

            Intent tapIntent = new Intent(getApplicationContext(), DownloadActivity.class);
            PendingIntent pendingTapIntent = PendingIntent.getActivity(getApplicationContext(),
                    0, tapIntent, 0);
            builder = new NotificationCompat.Builder(context);

            builder.setContentTitle(info.getFileName())
                    .setSmallIcon(R.drawable.image_download)
                    .setProgress(100, 0, true)
                    .setContentText("Connecting")
                    .setContentIntent(pendingTapIntent)
                    .setSubText("0.00/0 MB")
                    .setTicker("Start download " + info.getFileName());
            notifyNotification();
            broadcastInfo(info);
            saveInfo(info);
            Intent in = new Intent();
            //Creating pending intent to cancel notification
            in.putExtra("Download_Id", info.getId());
            in.setAction("STOP_ACTION");
            // Using the item id as the request code gives each download its own PendingIntent
            // carrying its own Download_Id; FLAG_ONE_SHOT lets it fire once.
            PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(
                    getApplicationContext(), info.getId(), in, PendingIntent.FLAG_ONE_SHOT);
            builder.addAction(R.drawable.ic_close_black_24dp, "Cancel", cancelPendingIntent);
        }

        private void showComplete() {
            info.setSpeed("");
            info.setSizeText("");
            info.setStatus(4);
            info.setProgress(100);

            builder.setContentText("Download Complete");
            // Clearing the builder's actions removes the Cancel button from the finished
            // notification.
            builder.mActions.clear();
            builder.setProgress(0, 0, false);
            builder.setSmallIcon(R.drawable.downloads_tick);
            builder.setTicker(info.getFileName() + " " + "download Complete");
            builder.setSubText("");
            notifyNotification();
            broadcastInfo(info);
            saveInfo(info);
        }

        /**
         * Called from run's one-second sampling with status 2, the downloading state. The bytes
         * parameter carries the size text, and speed carries the kbps text.
         */
        private void showProgress(int percent, String bytes, String  speed) {
            info.setSizeText(bytes);
            info.setSpeed(speed);
            info.setProgress(percent);
            info.setStatus(2);

            builder.setProgress(100, percent, false);
            builder.setContentText(DownloadItem.LABEL_DOWNLOADING + "    " + percent + "%" + "    " + speed);
            builder.setSubText(bytes);
            builder.setTicker("");

            notifyNotification();

            broadcastInfo(info);
            saveInfo(info);
        }

        /**
         * Status 3 is paused. The stored speed is left as it was, and ProgressReceiver shows
         * 0/kbps instead.
         */
        private void showPaused(int percent, String bytes) {
            info.setStatus(3);
            info.setProgress(percent);
            info.setSizeText(bytes);

            builder.setProgress(100, percent, false);
            builder.setContentText(DownloadItem.LABEL_PAUSED + "    " + percent + "%");
            builder.setSubText(bytes);

            notifyNotification();

            broadcastInfo(info);
            saveInfo(info);
        }

        private void showFailed() {
            info.setStatus(6);

            Intent tapIntent = new Intent(getApplicationContext(), DownloadActivity.class);
            PendingIntent pendingTapIntent = PendingIntent.getActivity(getApplicationContext(),
                    0, tapIntent, 0);
            // Replacing the builder drops the Cancel action and the progress bar from the failed
            // notification.
            builder = new NotificationCompat.Builder(context);

            builder.setContentTitle(info.getFileName())
                    .setSmallIcon(R.drawable.image_download)
                    .setProgress(0, 0, false)
                    .setContentText(DownloadItem.LABEL_FAILED)
                    .setContentIntent(pendingTapIntent)
                    .setTicker("Fail download " + info.getFileName());
            notifyNotification();

            broadcastInfo(info);

            saveInfo(info);
        }

        private void notifyNotification() {
            // Each download's notification uses its item id, apart from foreground id 1001, which
            // lets cancelDownload remove it with that same id.
            notificationManager.notify(info.getId(), builder.build());
        }

        /**
         * Sends the whole item on the local LABEL_DOWNLOADING action under the key object of info,
         * which is the action and key ProgressReceiver registers for and reads.
         */
        public void broadcastInfo(DownloadItem item) {
            Intent intent = new Intent();
            intent.setAction(DownloadItem.LABEL_DOWNLOADING);
            intent.putExtra("object of info", item);
            localBroadcast.sendBroadcast(intent);
        }
    }

}
