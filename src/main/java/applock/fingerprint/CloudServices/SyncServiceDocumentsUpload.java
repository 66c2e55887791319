/*
 * Uploads files that the caller marks as not yet in Google Drive into the app's Drive
 * appDataFolder, from a started foreground service. onStartCommand reads a list of Album entries
 * from the start intent, keeps those not in Drive, posts a foreground notification, builds an
 * OAuth2 Drive client for the account saved in preferences, and hands the list to UploadTask on
 * the AsyncTask thread pool. The task uploads each file on a background thread and reports each
 * finished file to a progress notification on the main thread. When it ends, it posts the result,
 * stops the service and asks ActivityDriveDocuments to sync again. CloudSettings.syncPending is
 * shared state that keeps a second start from beginning while an upload runs, and
 * CloudSettings.audioNames holds the path of the file being uploaded.
 */
package applock.fingerprint.CloudServices;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import applock.fingerprint.R;
import applock.fingerprint.applock.fingerprint.ActivityDriveDocuments;
import applock.fingerprint.applock.fingerprint.LockActivity;
import applock.fingerprint.applock.fingerprint.UploadDownloadSetupService;
import applock.fingerprint.cloud.model.Album;
import applock.fingerprint.com.helper.CloudSettings;
import applock.fingerprint.com.helper.FileUtils;
import applock.fingerprint.com.bg.processes.NetworkUtils;

import com.google.api.client.http.HttpTransport;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.drive.Drive;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Two notification ids are in use: 241 for the foreground notification and 242 for progress and
 * the final result. stopForeground(true) removes 241, so 242 is what stays on screen after the
 * service stops.
 */
public class SyncServiceDocumentsUpload extends Service {

    /**
     * Built in onStartCommand only when there is at least one file to upload, so it stays null
     * otherwise.
     */
    public com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential credential;
    /**
     * Stays null until onStartCommand builds it. doInBackground skips the create call when it is
     * null but still counts the file as finished.
     */
    public Drive drive;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service runs only through startService
        // calls.
        return null;
    }

    public Notification notification;
    SharedPreferences prefs;
    /**
     * Filled in onStartCommand and passed to UploadTask, which keeps a reference to this same list
     * object rather than a copy.
     */
    ArrayList<Album> filesToSync = new ArrayList<>();
    /**
     * Replaced by the intent extra on each start that gets past the network check.
     */
    ArrayList<Album> cloudFiles = new ArrayList<>();
    /**
     * Assigned in showForegroundNotification or onPreExecute. onProgressUpdate and onPostExecute
     * run after onPreExecute, so it is set by the time they use it.
     */
    private NotificationManager notificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start while an upload runs adds nothing: the upload's end syncs the screen again.
        if (CloudSettings.syncPending) {
            return START_STICKY;
        }
        // With no network the service stops at once and resets the shared flag and the
        // CloudSettings.videoNames list.
        if (!NetworkUtils.isNetworkConnected(this)) {
            try {
                stopForeground(true);
                stopSelf();
                CloudSettings.syncPending = false;
                CloudSettings.videoNames.clear();
            } catch (Exception e) {
            }
        } else {
            try {
                // If decoding fails, largeIcon stays null and showForegroundNotification builds
                // its notification without a large icon.
                largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_one);
            } catch (Exception ex) {
            }
            try {
                // On a sticky restart the intent is null. This call then throws, and the outer
                // catch stops the service with nothing queued.
                cloudFiles = (ArrayList<Album>) intent.getSerializableExtra("fromCloudFiles");
                Log.e("DocumentService", "-------------driveListDocumentsMain-------------------" + cloudFiles);
                // A missing or empty extra means there is nothing to compare, so the service stops
                // without posting anything.
                if (cloudFiles != null && cloudFiles.size() > 0) {
                    // Queue only the files that are not uploaded yet
                    for (int i = 0; i < cloudFiles.size(); i++)
                        if (!cloudFiles.get(i).isExistInDrive()) filesToSync.add(cloudFiles.get(i));
                    if (filesToSync.size() > 0) {
                        // From API 26 a notification needs a channel, so that path builds a
                        // channel notification. Older versions use the plain builder with minimum
                        // priority.
                        if (Build.VERSION.SDK_INT >= 26) {
                            Log.e("OREOData", "Posting ForegroundNotification-------------| ");
                            showForegroundNotification();
                        } else {
                            Log.e("DocumentService", "-------------driveListDocuments size-------------------" + filesToSync.size());
                            notification = new Notification.Builder(this).setTicker("Sync Files").setContentTitle(getResources().getString(R.string.header_cloud)).setContentText("Sync files to drive....").setSmallIcon(R.drawable.ic_u).setOngoing(false).setAutoCancel(true).setPriority(Notification.PRIORITY_MIN).build();
                            // Uses id 241, the same as showForegroundNotification, so
                            // stopForeground(true) in onPostExecute removes whichever one was
                            // posted.
                            startForeground(241, notification);
                        }
                        // Stays true until onPostExecute resets it on either result, or until a
                        // setup failure below resets it.
                        CloudSettings.syncPending = true;
                        prefs = PreferenceManager.getDefaultSharedPreferences(SyncServiceDocumentsUpload.this);
                        // The account name comes from the "CloudEmail" preference and defaults to
                        // an empty string. The credential requests every scope in SCOPES.
                        credential = com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential.usingOAuth2(this, Arrays.asList(SCOPES)).setSelectedAccountName(prefs.getString("CloudEmail", "")).setBackOff(new ExponentialBackOff());
                        Log.e("DocumentService", "mCredential----------------------22 | " + credential);
                        // The transport and JSON factory feed Drive.Builder. The root URL can be
                        // overridden with the "drive.root.url" system property and otherwise is
                        // Drive.DEFAULT_ROOT_URL.
                        HttpTransport transport = com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport();
                        com.google.api.client.json.jackson2.JacksonFactory jsonFactory = com.google.api.client.json.jackson2.JacksonFactory.getDefaultInstance();

                        // Set up the main Drive service.
                        drive =
                                new Drive.Builder(transport, jsonFactory, credential).setRootUrl(System.getProperty("drive.root.url", Drive.DEFAULT_ROOT_URL))
                                        .setApplicationName(getResources().getString(R.string.app_name))
                                        .build();
                        startSync();
                    } else {
                        // Every entry is already in Drive, so the service stops without a
                        // notification and without setting syncPending.
                        stopSelf();
                    }
                } else {
                    Log.e("DocumentService", "-------------No need to sync user drive-------------------");
                    stopSelf();
                }
            } catch (Exception e) {
                stopForeground(true);
                stopSelf();
                CloudSettings.syncPending = false;
            }
        }
        return START_STICKY;
    }

    public void startSync() {
        runUploadTask();
    }

    Bitmap largeIcon = null;

    public void runUploadTask() {
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of waiting
        // behind them on the default serial executor.
        new UploadTask(filesToSync).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Starts at 0, before any file is finished. Each finished file adds one before publishing,
     * so for 3 files onProgressUpdate receives 1, 2 and 3. It is not reset between tasks.
     */
    public int uploadedCount = 0;
    /**
     * Used only below API 26. It is created in onPreExecute and reused by onProgressUpdate and
     * onPostExecute, so each update changes the same builder's progress and text.
     */
    private Notification.Builder notificationBuilder;
    /**
     * The drive.appdata scope covers the appDataFolder parent set on each upload.
     */
    private static final String[] SCOPES = {"https://www.googleapis.com/auth/drive.appdata",
            "https://www.googleapis.com/auth/drive.file", "https://www.googleapis.com/auth/drive"};

    /**
     * The params type is unused. Progress values are the finished count as a string, and the
     * result is "success" or "failed".
     */
    class UploadTask extends AsyncTask<String, String, String> {
        /**
         * The same list object as the service's filesToSync.
         */
        ArrayList<Album> files;

        public UploadTask(ArrayList<Album> files) {
            this.files = files;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationBuilder = new Notification.Builder(SyncServiceDocumentsUpload.this);
            if (Build.VERSION.SDK_INT >= 26) {
                // The text starts at "1/N" while the bar is at 0. For 3 files it shows "Uploading
                // files (1/3)" with the bar at 0 of 3.
                Notification notification = new Notification.Builder(getApplicationContext(), LockActivity.testChannel).setSmallIcon(R.drawable.ic_u).setTicker("Sync files").setProgress(files.size(), 0, false).setContentTitle(getResources().getString(R.string.header_cloud)).setContentText("Uploading files (1/" + files.size() + ")").setSmallIcon(R.drawable.ic_u).setAutoCancel(true).setBadgeIconType(Notification.BADGE_ICON_SMALL).setOngoing(false).setAutoCancel(true).setNumber(1).setLargeIcon(largeIcon).build();
                notificationManager.notify(242, notification);
                Log.e("OREOData", "OREO setProgress  -------------| Uploading files (1/" + files.size() + ")");
            } else {
                notificationBuilder.setTicker("Sync files").setProgress(files.size(), 0, false).setContentTitle(getResources().getString(R.string.header_cloud)).setContentText("Uploading files (1/" + files.size() + ")").setSmallIcon(R.drawable.ic_u).setPriority(Notification.PRIORITY_MAX).setAutoCancel(true);
                notificationManager.notify(242, notificationBuilder.build());
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // An IOException from one upload is printed and the loop moves on, and the task
                // then returns "failed". Any other exception ends the whole task with "failed".
                boolean uploadFailed = false;
                // Names already in appDataFolder. If listing throws, the outer catch returns
                // "failed" and no file is uploaded.
                ArrayList<String> onDrive = CloudSettings.listAppDataNames(drive);
                for (int i = 0; i < this.files.size(); i++) {
                    String type = "*/*";
                    java.io.File file = new java.io.File(this.files.get(i).getPath());
                    // Files are matched by name only, not by path. Adding each name below means
                    // that of /a/x.pdf and /b/x.pdf in one batch, only the first is uploaded.
                    // Skipped files do not advance uploadedCount, so with 3 files and one already
                    // in Drive the notification ends at 2/3.
                    if (onDrive.contains(file.getName())) {
                        continue;
                    }
                    onDrive.add(file.getName());
                    Log.e("docyyy", "NAME------------------ " + file.getName());
                    // The path stays in CloudSettings.audioNames while its upload runs and is
                    // removed after the count is published. If an exception leaves the loop early,
                    // onPostExecute's failure branch clears the whole list.
                    CloudSettings.audioNames.add(this.files.get(i).getPath());
                    com.google.api.services.drive.model.File fileMetadata = new com.google.api.services.drive.model.File();
                    fileMetadata.setName(file.getName());
                    try {
                        type = FileUtils.getMimeType(SyncServiceDocumentsUpload.this, file);
                        Log.e("docyyy", "MimeType 11111111=================| " + type);
                        if (type == null) {
                            type = FileUtils.getMimeTypeFromName(file.getName());
                            Log.e("docyyy", "MimeType 7777777777777 =================| " + type);
                        }
                    } catch (Exception ex1) {
                        Log.e("docyyy", "MimeType Exceptions 111 =================| " + ex1.getMessage());
                        try {
                            type = FileUtils.getMimeTypeFromName(file.getName());
                            Log.e("docyyy", "MimeType 444444444444=================| " + type);
                        } catch (Exception ex2) {
                            Log.e("docyyy", "MimeType Exceptions 222 =================| " + ex2.getMessage());
                            Log.e("docyyy", "MimeType 555555555555555555=================| " + "*/*");
                        }
                    }
                    String filePath = file.getAbsolutePath();
                    com.google.api.client.http.FileContent fileContent = new com.google.api.client.http.FileContent(type, new File(filePath));
                    // appDataFolder is Drive's hidden per-app folder, so these files are listed by
                    // listAppDataNames and not in the user's visible Drive.
                    fileMetadata.setParents(Collections.singletonList("appDataFolder"));
                    try {
                        if (drive != null) {
                            // Only the id field is requested, and the returned file is not used.
                            drive.files().create(fileMetadata, fileContent).setFields("id").execute();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        uploadFailed = true;
                    }
                    // The count also grows after a failed upload, so it counts attempts, not
                    // successes.
                    uploadedCount = uploadedCount + 1;
                    Log.e("DocumentService", "progressDOC######################| " + uploadedCount);
                    // publishProgress makes onProgressUpdate run later on the main thread with
                    // this count.
                    publishProgress(String.valueOf(uploadedCount));
                    CloudSettings.audioNames.remove(this.files.get(i).getPath());
                    Log.e("DocumentService", "file Uploaded as file--------| " + file.getName());
                }
                return uploadFailed ? "failed" : "success";
            } catch (Exception e) {
                Log.e("Error: ", String.valueOf(e.getMessage()));
                Log.e("DocumentService", "FILE Exceptions-------------- " + e.getMessage());
                return "failed";
            }
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            // progress[0] is the finished count from doInBackground. It sets both the bar position
            // and the "k/N" text.
            Log.e("DocumentService", "progress######################| " + Integer.parseInt(progress[0]));
            if (Build.VERSION.SDK_INT >= 26) {
                Notification notification = new Notification.Builder(getApplicationContext(), LockActivity.testChannel).setSmallIcon(R.drawable.ic_u).setTicker("Sync files").setProgress(files.size(), Integer.parseInt(progress[0]), false).setContentTitle(getResources().getString(R.string.header_cloud)).setContentText("Uploading files (" + Integer.parseInt(progress[0]) + "/" + files.size() + ")").setSmallIcon(R.drawable.ic_u).setAutoCancel(true).setBadgeIconType(Notification.BADGE_ICON_SMALL).setOngoing(false).setNumber(1).setLargeIcon(largeIcon).build();
                notificationManager.notify(242, notification);
                Log.e("OREOData", "OREO publishProgress  -------------| " + Integer.parseInt(progress[0]) + "/" + files.size());
            } else {
                // Only the progress and text change, because the builder still holds the title,
                // icon and priority set in onPreExecute.
                notificationBuilder.setProgress(files.size(), Integer.parseInt(progress[0]), false).setContentText("Uploading files (" + Integer.parseInt(progress[0]) + "/" + files.size() + ")");
                notificationManager.notify(242, notificationBuilder.build());
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // doInBackground returns only "failed" or "success", so one of the two branches always
            // runs.
            if (result.equals("failed")) {
                if (Build.VERSION.SDK_INT >= 26) {
                    Notification notification = new Notification.Builder(getApplicationContext(), LockActivity.testChannel).setSmallIcon(R.drawable.ic_u).setProgress(0, 0, false).setContentTitle(getResources().getString(R.string.header_cloud)).setContentText("Files Sync Failed").setSmallIcon(R.drawable.ic_u).setAutoCancel(true).setBadgeIconType(Notification.BADGE_ICON_SMALL).setOngoing(false).setAutoCancel(true).setNumber(1).setLargeIcon(largeIcon).build();
                    notificationManager.notify(242, notification);
                    Log.e("OREOData", "OREO      Audios Sync Failed  -------------| ");
                } else {
                    // setProgress(0, 0, false) removes the progress bar, so only the result text
                    // shows.
                    notificationBuilder.setContentText("Files Sync Failed").setProgress(0, 0, false);
                    notificationManager.notify(242, notificationBuilder.build());
                }
                // Removes the foreground notification 241 and stops the service. Notification 242
                // stays with the result text.
                stopForeground(true);
                stopSelf();
                CloudSettings.syncPending = false;
                // Only the failure path clears the list, since a run that completes its loop has
                // already removed each path it added.
                CloudSettings.audioNames.clear();
                try {
                    try {
                        if (ActivityDriveDocuments.instance != null) {
                            // If the documents screen is open, it lists Drive again so the new
                            // uploads show.
                            ActivityDriveDocuments.instance.startDriveSync();
                        }
                    } catch (Exception ex2) {
                    }
                    ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(UploadDownloadSetupService.notificationId);
                } catch (Exception ex) {
                }
            } else if (result.equals("success")) {
                if (Build.VERSION.SDK_INT >= 26) {
                    Notification notification = new Notification.Builder(getApplicationContext(), LockActivity.testChannel).setSmallIcon(R.drawable.ic_u).setProgress(0, 0, false).setContentTitle(getResources().getString(R.string.header_cloud)).setContentText("Files saved in Drive.").setSmallIcon(R.drawable.ic_u).setAutoCancel(true).setBadgeIconType(Notification.BADGE_ICON_SMALL).setOngoing(false).setAutoCancel(true).setNumber(1).setLargeIcon(largeIcon).build();
                    notificationManager.notify(242, notification);
                    Log.e("OREOData", "OREO       Files saved in Drive.  -------------| ");
                } else {
                    notificationBuilder.setContentText("Files saved in Drive.").setProgress(0, 0, false);
                    notificationManager.notify(242, notificationBuilder.build());
                    Log.e("DocumentService", "SUCCESS######################|  Files saved in Drive.");
                }
                // Same shutdown as the failure path, but CloudSettings.audioNames is left as the
                // loop left it.
                stopForeground(true);
                stopSelf();
                CloudSettings.syncPending = false;
                try {
                    if (ActivityDriveDocuments.instance != null) {
                        ActivityDriveDocuments.instance.startDriveSync();
                    }
                } catch (Exception ex) {
                }
                try {
                    ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(UploadDownloadSetupService.notificationId);
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Posts notification 241 on the LockActivity.testChannel channel and makes the service
     * foreground with it. The two branches differ only in whether largeIcon is attached, because
     * it is null when decoding failed.
     */
    public void showForegroundNotification() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (largeIcon != null) {
            Notification notification = new Notification.Builder(getApplicationContext(), LockActivity.testChannel).setSmallIcon(R.drawable.yy).setTicker("Sync Files").setChannelId(LockActivity.testChannel).setContentTitle(getResources().getString(R.string.header_cloud)).setContentText("Sync files to drive....").setAutoCancel(true).setBadgeIconType(Notification.BADGE_ICON_SMALL).setOngoing(false).setAutoCancel(true).setPriority(Notification.PRIORITY_MIN).setNumber(1).setLargeIcon(largeIcon).build();
            notificationManager.notify(241, notification);
            startForeground(241, notification);
        } else {
            Notification notification = new Notification.Builder(getApplicationContext(), LockActivity.testChannel).setSmallIcon(R.drawable.yy).setTicker("Sync Files").setChannelId(LockActivity.testChannel).setContentTitle(getResources().getString(R.string.header_cloud)).setContentText("Sync files to drive....").setAutoCancel(true).setBadgeIconType(Notification.BADGE_ICON_SMALL).setOngoing(false).setAutoCancel(true).setPriority(Notification.PRIORITY_MIN).setNumber(1).build();
            notificationManager.notify(241, notification);
            startForeground(241, notification);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
