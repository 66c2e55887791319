/*
 * Uploads local video files to the Drive app-data folder from a started service and reports
 * progress in notifications. onStartCommand reads a serialized list of profiles from the intent
 * and keeps those whose isActive() is false. It then enters the foreground, builds a Drive client
 * for the account name stored in default preferences, and hands the list to VideoUploadTask on the
 * thread pool executor. The task skips names already listed in the app-data folder, uploads the
 * rest one at a time, then updates notification 252, stops the service and asks the open videos
 * screen to sync. CloudSettings.documentUploading is shared state that makes new starts return
 * early while it is set.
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
import applock.fingerprint.model.AppLockProfile;
import applock.fingerprint.applock.fingerprint.ActivityCloudVideos;
import applock.fingerprint.applock.fingerprint.LockActivity;
import applock.fingerprint.applock.fingerprint.UploadDownloadSetupService;
import applock.fingerprint.com.helper.CloudSettings;
import applock.fingerprint.com.bg.processes.NetworkUtils;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.FileContent;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Foreground service that uploads to the Drive app-data folder every profile in the
 * "fromCloudFiles" extra whose isActive() is false. Notification 251 keeps the service in the
 * foreground, and 252 shows upload progress and the final result.
 */
public class SyncServiceVideosUpload extends Service {

    /**
     * The three Drive scopes requested for the credential; the upload itself writes only into the
     * app-data folder.
     */
    private static final String[] SCOPES = {DriveScopes.DRIVE_APPDATA, DriveScopes.DRIVE_FILE, DriveScopes.DRIVE};

    /**
     * Filled in onStartCommand and read only for the CloudEmail account name.
     */
    SharedPreferences prefs;
    /**
     * Built in onStartCommand before startUpload runs, and used only to build the Drive client.
     */
    public GoogleAccountCredential credential;
    /**
     * Assigned on the main thread before the task starts and read from the task's background
     * thread.
     */
    public Drive drive;

    /**
     * Profiles queued for upload in onStartCommand and handed to the task by reference, so the
     * task iterates this same list object.
     */
    ArrayList<AppLockProfile> videosToUpload = new ArrayList<>();
    /**
     * Replaced with the intent's list on each start that gets past the early returns.
     */
    ArrayList<AppLockProfile> cloudFiles = new ArrayList<>();

    /**
     * Incremented after each create call returns, then published as progress; after the second of
     * three uploads it is 2 and the notification reads (2/3).
     */
    public int uploadedCount = 0;
    /**
     * Set in onPreExecute and in showForegroundNotification, then shared by all later notification
     * updates.
     */
    private NotificationManager notificationManager;
    /**
     * Used only below Android O, where progress and end updates change this one builder and post
     * it again under id 252.
     */
    private Notification.Builder notificationBuilder;
    public Notification notification;
    /**
     * Stays null if decoding fails; showForegroundNotification checks for that, and the other
     * builders pass it as it is.
     */
    Bitmap largeIcon = null;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start while an upload runs adds nothing: the upload's end syncs the screen again.
        if (CloudSettings.documentUploading) {
            return START_STICKY;
        }
        // Without a network the start is dropped and the shared upload state is reset, so a later
        // start can run.
        if (!NetworkUtils.isNetworkConnected(this)) {
            try {
                stopForeground(true);
                stopSelf();
                CloudSettings.documentUploading = false;
                CloudSettings.documentNames.clear();
            } catch (Exception e) {
            }
            // START_STICKY lets the system recreate this service after killing it.
            return START_STICKY;
        }
        // A decoding failure is swallowed so the upload still goes ahead, just without a large
        // icon.
        try {
            largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_one);
        } catch (Exception e) {
        }
        try {
            // Any exception in this block, including a failed cast or a missing extra, ends the
            // start without uploading and stops the service.
            cloudFiles = (ArrayList<AppLockProfile>) intent.getSerializableExtra("fromCloudFiles");
            Log.e("dataTag", "-------------driveListVideos-------------------" + cloudFiles);

            // A null or empty list skips the upload; the flag stays false, so the check below
            // stops the service.
            if (cloudFiles != null && cloudFiles.size() > 0) {
                for (int i = 0; i < cloudFiles.size(); i++) {
                    // Only inactive profiles are queued; of three profiles with isActive() true,
                    // false, false, two are queued.
                    if (!cloudFiles.get(i).isActive()) {
                        videosToUpload.add(cloudFiles.get(i));
                    }
                }
                if (videosToUpload.size() > 0) {
                    // From Android O a notification needs a channel, so showForegroundNotification
                    // builds one on LockActivity.testChannel; older versions build a plain
                    // notification here.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Log.e("OREOData", "Posting ForegroundNotification-------------| ");
                        showForegroundNotification();
                    } else {
                        notification = new Notification.Builder(this)
                                .setTicker("Sync videos")
                                .setContentTitle(getResources().getString(R.string.header_cloud))
                                .setContentText("Sync videos to drive....")
                                .setSmallIcon(R.drawable.ic_u)
                                .setOngoing(false)
                                .setAutoCancel(true)
                                .setPriority(Notification.PRIORITY_MIN)
                                .build();
                        // Promotes the service to the foreground under id 251, apart from progress
                        // notification 252.
                        startForeground(251, notification);
                    }
                    // Set before the task starts, so a second start during the upload returns at
                    // the first check.
                    CloudSettings.documentUploading = true;
                    prefs = PreferenceManager.getDefaultSharedPreferences(this);
                    // The account comes from the CloudEmail preference, or an empty name if it is
                    // unset, with an exponential back-off set on the credential.
                    credential = GoogleAccountCredential
                            .usingOAuth2(this, Arrays.asList(SCOPES))
                            .setSelectedAccountName(prefs.getString("CloudEmail", ""))
                            .setBackOff(new ExponentialBackOff());
                    Log.e("migrateError", "mCredential----------------------22 | " + credential);
                    HttpTransport transport = AndroidHttp.newCompatibleTransport();
                    com.google.api.client.json.jackson2.JacksonFactory jsonFactory = com.google.api.client.json.jackson2.JacksonFactory.getDefaultInstance();
                    // The drive.root.url system property can override the root URL; otherwise the
                    // library default is used.
                    drive = new Drive.Builder(transport, jsonFactory, credential).setRootUrl(System.getProperty("drive.root.url", Drive.DEFAULT_ROOT_URL))
                            .setApplicationName(getResources().getString(R.string.app_name))
                            .build();
                    // The task runs asynchronously, so onStartCommand returns before any file is
                    // sent.
                    startUpload();
                }
            } else {
                Log.e("dataTag", "-------------No need to sync user drive-------------------");
            }
        } catch (Exception e) {
            // A setup failure after the flag was set leaves no upload running.
            stopForeground(true);
            CloudSettings.documentUploading = false;
        }
        // The service stops here only when no upload started, because nothing was queued or setup
        // failed; otherwise onPostExecute stops it.
        if (!CloudSettings.documentUploading) {
            stopSelf();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only delegates to startUploadTask.
     */
    public void startUpload() {
        startUploadTask();
    }

    public void startUploadTask() {
        // The thread pool executor lets this task run beside other AsyncTasks instead of queuing
        // behind them on the default serial executor.
        new VideoUploadTask(videosToUpload)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Uploads the given profiles' files in order on a background thread, while its main-thread
     * callbacks drive notification 252 and the service's shutdown.
     */
    class VideoUploadTask extends AsyncTask<String, String, String> {

        /**
         * Replaced in the constructor by the service's videosToUpload list.
         */
        ArrayList<AppLockProfile> videos = new ArrayList<>();

        public VideoUploadTask(ArrayList<AppLockProfile> videos) {
            this.videos = videos;
        }

        /**
         * Runs on the main thread before any upload and posts 252 at zero progress; with four
         * videos the text reads (1/4).
         */
        protected void onPreExecute() {
            super.onPreExecute();
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationBuilder = new Notification.Builder(SyncServiceVideosUpload.this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Notification notification = new Notification.Builder(getApplicationContext(), LockActivity.testChannel)
                        .setSmallIcon(R.drawable.ic_u)
                        .setTicker("Sync Videos")
                        .setProgress(videos.size(), 0, false)
                        .setContentTitle(getResources().getString(R.string.header_cloud))
                        .setContentText("Uploading videos (1/" + videos.size() + ")")
                        .setSmallIcon(R.drawable.ic_u)
                        .setAutoCancel(true).setOngoing(false).setNumber(1)
                        .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                        .setLargeIcon(largeIcon)
                        .setAutoCancel(true)
                        .build();
                notificationManager.notify(252, notification);
                Log.e("OREOData", "OREO setProgress  -------------| Uploading Videos (1/" + videos.size() + ")");
            } else {
                // The second setProgress call replaces the first, so the bar's maximum is
                // videos.size(), not 100.
                notificationBuilder.setProgress(100, 0, false).setTicker("Sync Videos")
                        .setProgress(videos.size(), 0, false)
                        .setContentTitle(getResources().getString(R.string.header_cloud))
                        .setContentText("Uploading videos (1/" + videos.size() + ")")
                        .setSmallIcon(R.drawable.ic_u).setPriority(Notification.PRIORITY_MAX)
                        .setAutoCancel(true);
                notificationManager.notify(252, notificationBuilder.build());
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The returned names act as the skip list; an exception while listing fails the
                // whole task before any file is sent.
                ArrayList<String> onDrive = CloudSettings.listAppDataNames(drive);
                for (int i = 0; i < videos.size(); i++) {
                    // The local path comes from getMode(); only its last segment is used as the
                    // Drive name and as the duplicate key.
                    File filePath = new File(videos.get(i).getMode());
                    // Skipped files do not add to uploadedCount, so the final count can be lower
                    // than videos.size().
                    if (onDrive.contains(filePath.getName())) {
                        continue;
                    }
                    // Recording the name keeps a second profile with the same file name in this
                    // batch from being uploaded again.
                    onDrive.add(filePath.getName());
                    Log.e("testingImage", "NAME------------------ " + filePath.getName());
                    Log.e("testingImage", "--------------------------------------------------------------");

                    // The profile name stays in the shared list only while its upload runs. If the
                    // upload throws, the failure path of onPostExecute clears the list.
                    CloudSettings.documentNames.add(videos.get(i).getProfileName());
                    com.google.api.services.drive.model.File fileMetadata = new com.google.api.services.drive.model.File();
                    fileMetadata.setName(filePath.getName());
                    fileMetadata.setMimeType("video/*");
                    String path = filePath.getAbsolutePath();
                    java.io.File fileContent = new java.io.File(path);
                    FileContent mediaContent = new FileContent("video/*", fileContent);
                    // The appDataFolder parent places the file in the application's hidden data
                    // folder on Drive, where listAppDataNames is queried.
                    fileMetadata.setParents(Collections.singletonList("appDataFolder"));
                    // An IOException here, like any other exception, leaves the loop and the
                    // task returns "failed".
                    try {
                        if (drive != null) {
                            // Only the id field is requested in the response, and the returned
                            // file is not used.
                            drive.files().create(fileMetadata, mediaContent).setFields("id").execute();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        throw e;
                    }

                    uploadedCount = uploadedCount + 1;
                    Log.e("processPictures", "progressPIC######################| " + uploadedCount);
                    // Passes the count as a string to onProgressUpdate on the main thread.
                    publishProgress("" + uploadedCount);
                    CloudSettings.documentNames.remove(videos.get(i).getProfileName());
                    Log.e("UploadingResult", "file Uploaded as file--------| " + filePath.getName());
                    Log.e("UploadingResult", "||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||");
                }
                // Reached once every queued video has been uploaded or skipped.
                return "success";
            } catch (Exception e) {
                Log.e("Error: ", "" + e.getMessage());
                Log.e("download", "FILE Exceptions-------------- " + e.getMessage());
                return "failed";
            }
        }

        /**
         * Parses the count back to an int; with 5 videos and a count of 3, the bar sits at 3 of 5
         * and the text reads (3/5).
         */
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            Log.e("processVideos", "progress######################| " + Integer.parseInt(progress[0]));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Notification notification = new Notification.Builder(getApplicationContext(), LockActivity.testChannel)
                        .setSmallIcon(R.drawable.ic_u)
                        .setTicker("Sync videos")
                        .setProgress(videos.size(), Integer.parseInt(progress[0]), false)
                        .setContentTitle(getResources().getString(R.string.header_cloud))
                        .setContentText("Uploading videos (" + Integer.parseInt(progress[0]) + "/" + videos.size() + ")")
                        .setSmallIcon(R.drawable.ic_u)
                        .setAutoCancel(true).setOngoing(false).setNumber(1)
                        .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                        .setLargeIcon(largeIcon)
                        .build();
                notificationManager.notify(252, notification);
                Log.e("OREOData", "OREO publishProgress  -------------| " + Integer.parseInt(progress[0]) + "/" + videos.size());
            } else {
                // The builder keeps the title, icon and priority set in onPreExecute, so only the
                // progress and text change here.
                notificationBuilder.setProgress(videos.size(), Integer.parseInt(progress[0]), false)
                        .setContentText("Uploading videos (" + Integer.parseInt(progress[0]) + "/" + videos.size() + ")");
                notificationManager.notify(252, notificationBuilder.build());
            }
        }

        /**
         * The result is only ever success or failed; each branch swaps the progress for a final
         * message, leaves the foreground and starts a screen sync.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result.equals("failed")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Notification notification = new Notification.Builder(getApplicationContext(), LockActivity.testChannel)
                            .setSmallIcon(R.drawable.ic_u)
                            .setProgress(0, 0, false)
                            .setContentTitle(getResources().getString(R.string.header_cloud))
                            .setContentText("Videos sync failed.")
                            .setSmallIcon(R.drawable.ic_u)
                            .setAutoCancel(true).setOngoing(false).setNumber(1)
                            .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                            .setLargeIcon(largeIcon)
                            .setAutoCancel(true)
                            .build();
                    notificationManager.notify(252, notification);
                    Log.e("OREOData", "OREO      Videos Sync Failed  -------------| ");
                } else {
                    notificationBuilder.setContentText("Videos sync failed.")
                            .setProgress(0, 0, false);
                    notificationManager.notify(252, notificationBuilder.build());
                }
                // Removes 251 and stops the service; resetting the flag and the name list lets a
                // new start be accepted.
                stopForeground(true);
                stopSelf();
                CloudSettings.documentUploading = false;
                CloudSettings.documentNames.clear();
                try {
                    // startSyncTask runs only when the screen's static instance is set, and any
                    // exception is swallowed so shutdown still completes.
                    if (ActivityCloudVideos.hostInstance != null) {
                        ActivityCloudVideos.hostInstance.startSyncTask();
                    }
                } catch (Exception e) {
                }
                try {
                    NotificationManager notificationManager;
                    notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // Also cancels the notification whose id UploadDownloadSetupService holds.
                    notificationManager.cancel(UploadDownloadSetupService.notificationId);
                } catch (Exception e) {
                }
            } else if (result.equals("success")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Notification notification = new Notification.Builder(getApplicationContext(), LockActivity.testChannel)
                            .setSmallIcon(R.drawable.ic_u)
                            .setProgress(0, 0, false)
                            .setContentTitle(getResources().getString(R.string.header_cloud))
                            .setContentText("Videos saved in Drive.")
                            .setSmallIcon(R.drawable.ic_u)
                            .setAutoCancel(true).setOngoing(false).setNumber(1)
                            .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                            .setLargeIcon(largeIcon)
                            .setAutoCancel(true)
                            .build();
                    notificationManager.notify(252, notification);
                    Log.e("OREOData", "OREO     Videos saved in Drive.    -------------| ");
                } else {
                    notificationBuilder.setContentText("Videos saved in Drive.")
                            .setProgress(0, 0, false);
                    notificationManager.notify(252, notificationBuilder.build());
                    Log.e("processVideos", "SUCCESS######################|  Videos saved in Drive.");
                }
                stopForeground(true);
                stopSelf();
                // documentNames is not cleared here, since each name was removed after its own
                // upload.
                CloudSettings.documentUploading = false;
                try {
                    if (ActivityCloudVideos.hostInstance != null) {
                        ActivityCloudVideos.hostInstance.startSyncTask();
                    }
                } catch (Exception e) {
                }
                try {
                    NotificationManager notificationManager;
                    notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancel(UploadDownloadSetupService.notificationId);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Called only from Android O onward; it posts notification 251 on LockActivity.testChannel and
     * starts the foreground with it, adding the large icon only when it decoded.
     */
    public void showForegroundNotification() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (largeIcon != null) {
            Notification notification = new Notification.Builder(getApplicationContext(), LockActivity.testChannel)
                    .setSmallIcon(R.drawable.yy)
                    .setTicker("Sync videos")
                    .setChannelId(LockActivity.testChannel)
                    .setContentTitle(getResources().getString(R.string.header_cloud))
                    .setContentText("Sync videos to drive....")
                    .setAutoCancel(true).setBadgeIconType(Notification.BADGE_ICON_SMALL)
                    .setOngoing(false).setAutoCancel(true).setPriority(Notification.PRIORITY_MIN).setNumber(1)
                    .setLargeIcon(largeIcon)
                    .build();
            notificationManager.notify(251, notification);
            // The same id and notification are passed to startForeground, so the posted
            // notification becomes the foreground one.
            startForeground(251, notification);
        } else {
            Notification notification = new Notification.Builder(getApplicationContext(), LockActivity.testChannel)
                    .setSmallIcon(R.drawable.yy)
                    .setTicker("Sync videos")
                    .setChannelId(LockActivity.testChannel)
                    .setContentTitle(getResources().getString(R.string.header_cloud))
                    .setContentText("Sync videos to drive....")
                    .setAutoCancel(true).setBadgeIconType(Notification.BADGE_ICON_SMALL)
                    .setOngoing(false).setAutoCancel(true).setPriority(Notification.PRIORITY_MIN).setNumber(1)
                    .build();
            notificationManager.notify(251, notification);
            startForeground(251, notification);
        }
    }

    /**
     * Returns null, so clients cannot bind; the service is driven only through start intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
