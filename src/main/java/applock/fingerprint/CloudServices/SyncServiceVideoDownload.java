/*
 * Downloads videos from Google Drive into a local folder as a started Android service, skipping
 * videos whose file names already exist there. onStartCommand reads the cloud video list and
 * target folder from the intent and queues the missing ones. When something is queued, it also
 * goes to the foreground and builds an authorised Drive client. DownloadVideosTask then fetches
 * each queued file on a pool thread and shows the count in notification 25232. When the task ends
 * it shows the outcome, stops the service, clears CloudSettings.audioUploading and calls
 * ActivityCloudVideos.hostInstance.startSyncTask() when that instance is set.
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
import applock.fingerprint.com.helper.FileUtils;
import applock.fingerprint.com.bg.processes.NetworkUtils;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

public class SyncServiceVideoDownload extends Service {

    /**
     * Assigned in showForegroundNotification and again in DownloadVideosTask.onPreExecute, so it
     * is set before any progress or result notification is posted.
     */
    private NotificationManager notificationManager;
    /**
     * Drive scopes requested for the OAuth2 credential built in onStartCommand.
     */
    private static final String[] SCOPES = {DriveScopes.DRIVE_APPDATA, DriveScopes.DRIVE_FILE, DriveScopes.DRIVE};
    /**
     * Built only when at least one video is queued, using the account name stored under the
     * "CloudEmail" preference.
     */
    public GoogleAccountCredential mCredential;
    SharedPreferences preferences;
    /**
     * Drive client used on the background thread to fetch file content by id. It is null until
     * onStartCommand queues at least one file.
     */
    public Drive drive;
    public Notification foregroundNotification;
    /**
     * Target folder taken from the "downloadPath" extra, or the cloud videos path plus "/Cloud
     * Videos" when the extra is absent. Both the local-file check and the download writes use it.
     */
    String downloadPath;
    /**
     * Videos missing locally, handed by reference to DownloadVideosTask. The list is a field, so
     * entries added by one start command are still present on the next.
     */
    ArrayList<AppLockProfile> pendingVideos = new ArrayList<>();
    /**
     * Full list sent through the "fromCloudFiles" extra. It is replaced on each start command.
     */
    ArrayList<AppLockProfile> cloudVideos = new ArrayList<>();

    /**
     * Counts finished files, starting at 0. Each finished file adds one before it is published,
     * so with 3 files the published values are 1, 2 and 3.
     */
    public int downloadedCount = 0;
    /**
     * Kept so that a repeated start command can tell whether a download run is still active.
     */
    DownloadVideosTask downloadTask;
    /**
     * Created in onPreExecute on every SDK level, but only used to build notifications below SDK
     * 26, where it is reused for each progress and result update.
     */
    private Notification.Builder notificationBuilder;
    public SyncServiceVideoDownload() {
    }

    /**
     * Decoded on each start command; it stays null if decoding throws, and
     * showForegroundNotification then builds its notification without a large icon.
     */
    Bitmap largeIcon = null;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service works only through startService
        // intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Validates the request, queues videos whose names are not in the target folder, and starts a
     * download run. Every path returns START_STICKY, including those that have already called
     * stopSelf.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Without a network connection nothing is attempted; exceptions from stopping are
        // swallowed so the method still returns normally.
        if (!NetworkUtils.isNetworkConnected(this)){
            try {
                stopForeground(true);
                stopSelf();
                CloudSettings.audioUploading=false;
            } catch (Exception e) {
            }
            return START_STICKY;
        }
        try {
            // Decoded before the running-task check, so a repeated command while a download runs
            // still refreshes the icon.
            largeIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher_one);
        }catch (Exception e){}
        // A second start command while a run is pending or running is ignored rather than starting
        // a parallel download into the same folder.
        if (downloadTask != null && downloadTask.getStatus() != AsyncTask.Status.FINISHED) {
            return START_STICKY;
        }
        try {

            // If the system restarts this sticky service with a null intent, this line throws and
            // the outer catch stops the service, so nothing is queued or downloaded.
            cloudVideos = (ArrayList<AppLockProfile>) intent.getSerializableExtra("fromCloudFiles");
            Log.e("dataTag", "-------------driveListVideos-------------------" + cloudVideos);

            // The extra overrides the default folder for this run only; the next command re-reads
            // it.
            downloadPath = intent.getStringExtra("downloadPath");
            if (downloadPath == null) {
                downloadPath = FileUtils.getCloudVideosPath(this) + "/Cloud Videos";
            }

            File outputDirectory = new File(downloadPath);
            // mkdir creates only the last path segment, so if a parent folder is missing the
            // directory stays absent and later writes fail.
            if (!outputDirectory.exists()) {
                new File(downloadPath).mkdir();
            }

            if (cloudVideos != null && cloudVideos.size() > 0) {
                getLocalFiles();
                // Keys are plain file names, so a cloud video counts as present when any local
                // file has the same name, whatever its size or content.
                HashMap<String, String> deviceFileMap = getLocalFileMap();

                // Only queue cloud videos that are not already stored locally
                for (int i = 0; i < cloudVideos.size(); i++) {
                    // Example: cloud names a.mp4, b.mp4 and c.mp4 with only b.mp4 on disk queue
                    // a.mp4 and c.mp4.
                    if (!deviceFileMap.containsKey(cloudVideos.get(i).getProfileName())) {
                        pendingVideos.add(cloudVideos.get(i));
                    }
                }

                // The foreground notification, credential and Drive client are set up only when at
                // least one file is missing locally. Otherwise the service stops without
                // starting a task.
                if (pendingVideos.size() > 0) {
                // From SDK 26 notifications need a channel, so the channel-based builder in
                // showForegroundNotification is used.
                if (Build.VERSION.SDK_INT >= 26) {
                    Log.e("OREOData", "Posting ForegroundNotification-------------| ");
                    showForegroundNotification();
                } else {
                    Log.e("dataTag", "-------------driveListPictures size-------------------" + pendingVideos.size());
                    foregroundNotification = new Notification.Builder(this)
                            .setTicker("Sync videos")
                            .setContentTitle(getResources().getString(R.string.header_cloud))
                            .setContentText("Sync videos from Drive....")
                            .setSmallIcon(R.drawable.ic_d)
                            .setOngoing(false)
                            .setAutoCancel(true)
                            .setPriority(Notification.PRIORITY_MIN)
                            .build();
                    // Uses the same id 25142 as showForegroundNotification, so both branches
                    // replace one foreground notification.
                    startForeground(25142, foregroundNotification);
                }

                // Set true only once there is work to do. Every later stop path in this service
                // sets it back to false.
                CloudSettings.audioUploading = true;
                preferences = PreferenceManager.getDefaultSharedPreferences(SyncServiceVideoDownload.this);
                // Exponential back-off makes the credential retry token requests that fail with
                // retryable errors.
                mCredential = GoogleAccountCredential.usingOAuth2(SyncServiceVideoDownload.this, Arrays.asList(SCOPES))
                            .setSelectedAccountName(preferences.getString("CloudEmail", ""))
                            .setBackOff(new ExponentialBackOff());

                Log.e("migrateError", "mCredential----------------------22 | " + mCredential);

                // Transport chosen by the client library to suit the running Android version.
                HttpTransport transport = AndroidHttp.newCompatibleTransport();
                com.google.api.client.json.jackson2.JacksonFactory jsonFactory = com.google.api.client.json.jackson2.JacksonFactory.getDefaultInstance();
                // The root URL can be overridden with the "drive.root.url" system property;
                // otherwise the library default endpoint is used.
                drive = new Drive.Builder(transport, jsonFactory, mCredential).setRootUrl(System.getProperty("drive.root.url", Drive.DEFAULT_ROOT_URL))
                            .setApplicationName(getResources().getString(R.string.app_name))
                            .build();
                // Returns at once; the download runs on a pool thread.
                startSync();
                } else {
                    // Every queued video already exists locally, so the service stops without
                    // posting a notification.
                    stopSelf();
                }
            } else {
                Log.e("dataTag", "-------------No need to sync user drive-------------------");
                stopSelf();
            }

        } catch (Exception e) {
            // Any setup failure, such as a null intent on a sticky restart or a failure to build
            // the client, drops foreground state and clears the upload flag.
            Log.e("dataTag", "-------------sync setup error-------------------" + e);
            stopForeground(true);
            stopSelf();
            CloudSettings.audioUploading = false;
        }

        return START_STICKY;
    }

    /**
     * Maps each entry name in downloadPath to its absolute path. A missing or empty folder gives
     * an empty map, so every cloud video is queued.
     */
    public HashMap<String, String> getLocalFileMap(){
        HashMap<String, String> deviceFileMap = new HashMap<>();
        File albumFile = new File(downloadPath);
        if (!albumFile.exists()) albumFile.mkdir();

        // listFiles returns null when the path is not a readable directory; the null check keeps
        // that case from throwing.
        if (albumFile.listFiles()!=null && albumFile.listFiles().length>0){
            File[] deviceFiles = albumFile.listFiles();
            for (int i=0; i<deviceFiles.length; i++){
                deviceFileMap.put(deviceFiles[i].getName(), deviceFiles[i].getAbsolutePath());
            }
        }
        return deviceFileMap;
    }



    /**
     * Lists the entries of the cloud video folder under the app's internal files directory,
     * creating the last folder segment if it is missing. It returns an empty list when the folder
     * is empty or unreadable.
     */
    public ArrayList<File> getLocalFiles(){
        ArrayList<File> localVideos = new ArrayList<>();
        File albumFile = new File(getFilesDir().getAbsolutePath()+File.separator+getString(R.string.root_directory)+File.separator+getString(R.string.video_directory_cloud));
        if (!albumFile.exists()) albumFile.mkdir();

        if (albumFile.listFiles()!=null && albumFile.listFiles().length>0){
            Collections.addAll(localVideos, albumFile.listFiles());
        }
        return localVideos;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Single entry point for starting a download run; it delegates straight to startDownloadTask.
     */
    public void startSync() {
        startDownloadTask();
    }

    /**
     * Resolves both paths to canonical form, so ".." segments and symbolic links are followed
     * before the prefix test.
     */
    private static boolean isInsideDirectory(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        // The trailing separator stops a sibling such as "/x/Cloud Videos2/a" from matching the
        // base "/x/Cloud Videos". A target that resolves to the base itself, such as a name of
        // ".", also fails the test.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return target.getCanonicalPath().startsWith(prefix);
    }

    /**
     * Creates a new task on every call, because an AsyncTask instance can be executed only once.
     */
    public void startDownloadTask() {
        downloadTask = new DownloadVideosTask(pendingVideos);
        // The thread pool executor keeps this run from waiting behind other AsyncTasks queued on
        // the default serial executor.
        downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }



    /**
     * Runs the download loop off the main thread, while the pre-execute, progress and result
     * callbacks update notification 25232 on the main thread.
     */
    class DownloadVideosTask extends AsyncTask<String, String, String> {
        ArrayList<AppLockProfile> videos;

        public DownloadVideosTask(ArrayList<AppLockProfile> videos) {
            this.videos = videos;
        }

        /**
         * Posts the starting notification with a progress bar of 0 out of the queued count,
         * labelled as file 1 of n.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationBuilder = new Notification.Builder(SyncServiceVideoDownload.this);
            if (Build.VERSION.SDK_INT >= 26) {
                Notification notification = new Notification.Builder(getApplicationContext(), LockActivity.testChannel)
                        .setSmallIcon(R.drawable.ic_d)
                        .setTicker("Sync Videos")
                        .setProgress(videos.size(), 0, false)
                        .setContentTitle(getResources().getString(R.string.header_cloud))
                        .setContentText("Downloading videos (" + 1 + "/" + videos.size() + ")")
                        .setSmallIcon(R.drawable.ic_d)
                        .setAutoCancel(true)
                        .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setNumber(1)
                        .setLargeIcon(largeIcon)
                      .build();
                // Id 25232 differs from the foreground id 25142, so this notification stays
                // visible after stopForeground(true) removes the foreground one.
                notificationManager.notify(25232, notification);
                Log.e("OREOData", "OREO setProgress  -------------| Downloading Videos (1/" + videos.size() + ")");
            } else {
                // The first setProgress(100, 0) is overridden by the later setProgress call, so
                // the bar's maximum is the number of queued videos.
                notificationBuilder.setProgress(100, 0, false)
                        .setTicker("Sync Videos")
                        .setProgress(videos.size(), 0, false)
                        .setContentTitle(SyncServiceVideoDownload.this.getResources().getString(R.string.header_cloud))
                        .setContentText("Downloading videos (" + 1 + "/" + videos.size() + ")")
                        .setSmallIcon(R.drawable.ic_d)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setAutoCancel(true);
                notificationManager.notify(25232, notificationBuilder.build());
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            // The task is executed without arguments; the queued list passed to the constructor
            // holds all the input.
            return downloadVideos(strings);
        }

        /**
         * Downloads the queued videos in order and returns "success" or "failed" for showResult.
         * The first exception ends the loop, so the later videos in the list are not tried in that
         * run.
         */
        protected String downloadVideos(String... data) {
            try {
                for (int i = 0; i < videos.size(); i++) {
                    // The profile's path field is used as the Drive file id.
                    String fileId = videos.get(i).getPath();
                    Log.e("processVideos", "FILE ID------------ " + fileId);
                    // The profile name becomes the local file name, matching the name check done
                    // in onStartCommand.
                    String pathToDownload = downloadPath + "/" + videos.get(i).getProfileName();
                    Log.e("processVideos","FILE pathToDownload------------ "+pathToDownload);
                    // A name resolving outside downloadPath, such as "../x.mp4", is skipped
                    // without counting towards progress, so the final count can stay below the
                    // list size.
                    if (!isInsideDirectory(new File(downloadPath), new File(pathToDownload))) {
                        Log.e("processVideos", "FILE skipped, name outside download folder------------ " + videos.get(i).getProfileName());
                        continue;
                    }
                    // Creates the file or truncates an existing one of the same name.
                    FileOutputStream outputStream = new FileOutputStream(pathToDownload);
                    Log.e("processVideos", "FILE outputStream-------------- " + outputStream);
                    boolean complete = false;
                    try {
                        // Streams the file's media content straight into the output stream,
                        // blocking this thread until it ends or throws.
                        drive.files().get(fileId).executeMediaAndDownloadTo(outputStream);
                        complete = true;
                    } finally {
                        // A failed download leaves no partial file behind, so a later run sees the
                        // name as missing and queues it again.
                        if (!complete) {
                            new File(pathToDownload).delete();
                        }
                        // Closing in finally releases the stream on both success and failure; the
                        // exception still propagates to the outer catch.
                        outputStream.close();
                    }
                    Log.e("processVideos","--------------  MAY be Done------------------- ");
                    File downloadFile = new File(pathToDownload);
                    Log.e("processVideos", " downloadFile------------------- " + downloadFile.getPath());
                    Log.e("processVideos", " downloadFile------------------- " + downloadFile.length());
                    // The counter lives on the service, not the task. Only files fetched without
                    // error raise it.
                    downloadedCount = downloadedCount + 1;
                    Log.e("processVideos", "progressPIC######################| " + downloadedCount);
                    // Sent as a string because the task's progress type is String;
                    // onProgressUpdate parses it back to an int.
                    publishProgress("" + downloadedCount);
                }
                return "success";
            } catch (Exception e) {
                Log.e("Error: ", String.valueOf(e.getMessage()));
                Log.e("download", "FILE Exceptions-------------- " + e.getMessage());
                return "failed";
            }
        }

        /**
         * Redraws notification 25232 with the finished count. Example: after 2 of 5 files the bar
         * shows 2 of 5 and the text reads "(2/5)".
         */
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            Log.e("processVideos", "progress######################| " + Integer.parseInt(progress[0]));
            if (Build.VERSION.SDK_INT >= 26) {
                Notification notification = new Notification.Builder(getApplicationContext(), LockActivity.testChannel)
                       .setSmallIcon(R.drawable.ic_d)
                        .setTicker("Sync videos")
                        .setProgress(videos.size(), Integer.parseInt(progress[0]), false)
                        .setContentTitle(getResources().getString(R.string.header_cloud))
                        .setContentText("Downloading videos ("+Integer.parseInt(progress[0])+"/"+videos.size()+")")
                        .setSmallIcon(R.drawable.ic_d)
                        .setAutoCancel(true)
                        .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                        .setOngoing(false)
                        .setNumber(1)
                        .setLargeIcon(largeIcon)
                        .build();
                notificationManager.notify(25232, notification);
                Log.e("OREOData","OREO publishProgress  -------------| "+Integer.parseInt(progress[0])+"/"+videos.size());
            } else {
                // Below SDK 26 the builder from onPreExecute is reused, so its title and icon
                // carry over and only progress and text change.
                notificationBuilder.setProgress(videos.size(), Integer.parseInt(progress[0]), false)
                        .setContentText("Downloading videos (" + Integer.parseInt(progress[0]) + "/" + videos.size() + ")");
                notificationManager.notify(25232, notificationBuilder.build());
            }

        }

        @Override
        protected void onPostExecute(String result) {
            showResult(result);
        }

        /**
         * Handles the two values downloadVideos can return. Both branches differ mainly in the
         * text shown, then run the same shutdown steps.
         */
        protected void showResult(String result) {
            super.onPostExecute(result);
            // downloadVideos never returns null, so equals is called on a non-null value.
            if (result.equals("failed")) {
                if (Build.VERSION.SDK_INT >= 26) {
                    Notification notification = new Notification.Builder(getApplicationContext(), LockActivity.testChannel)
                          .setSmallIcon(R.drawable.ic_d)
                            .setProgress(0, 0, false)
                            .setContentTitle(getResources().getString(R.string.header_cloud))
                            .setContentText("Videos sync failed.")
                            .setSmallIcon(R.drawable.ic_d)
                            .setAutoCancel(true)
                            .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                            .setOngoing(false)
                            .setAutoCancel(true)
                            .setNumber(1)
                            .setLargeIcon(largeIcon)
                           .build();
                    notificationManager.notify(25232, notification);
                    Log.e("OREOData","OREO      Videos Sync Failed  -------------| ");
                } else {
                    // setProgress(0, 0, false) removes the progress bar from the notification.
                    notificationBuilder.setContentText("Videos sync failed.")
                            .setProgress(0, 0, false);
                    notificationManager.notify(25232, notificationBuilder.build());
                }
                // Removes the foreground notification 25142 and stops the service; the result
                // notification 25232 stays.
                SyncServiceVideoDownload.this.stopForeground(true);
                SyncServiceVideoDownload.this.stopSelf();
                CloudSettings.audioUploading = false;
                try {
                    // Calls back into the cloud videos screen only while its static instance is
                    // set; exceptions from that call are swallowed so shutdown still finishes.
                    if (ActivityCloudVideos.hostInstance != null) {
                        ActivityCloudVideos.hostInstance.startSyncTask();
                    }
                } catch (Exception e) {
                }
                try {
                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    // Also clears the notification that UploadDownloadSetupService posts under its
                    // own id.
                    notificationManager.cancel(UploadDownloadSetupService.notificationId);
                } catch (Exception e) {
                }
            } else if (result.equals("success")) {
                if (Build.VERSION.SDK_INT >= 26) {
                    Notification notification = new Notification.Builder(getApplicationContext(), LockActivity.testChannel)
                            .setSmallIcon(R.drawable.ic_d)
                            .setProgress(0, 0, false)
                            .setContentTitle(getResources().getString(R.string.header_cloud))
                            .setContentText("Videos saved in vault.")
                            .setSmallIcon(R.drawable.ic_d)
                            .setAutoCancel(true)
                            .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                            .setOngoing(false)
                            .setAutoCancel(true)
                            .setNumber(1)
                            .setLargeIcon(largeIcon)
                            .build();
                    notificationManager.notify(25232, notification);
                    Log.e("OREOData","OREO      Videos saved in Vault.  -------------| ");
                } else {
                    notificationBuilder.setContentText("Videos saved in vault.")
                            .setProgress(0, 0, false);
                    notificationManager.notify(25232, notificationBuilder.build());
                    Log.e("processVideos", "SUCCESS######################|  Videos saved in vault.");
                }
                // Same shutdown sequence as the failed branch, so the service ends after a single
                // run either way.
                SyncServiceVideoDownload.this.stopForeground(true);
                SyncServiceVideoDownload.this.stopSelf();
                CloudSettings.audioUploading = false;
                try {
                    if (ActivityCloudVideos.hostInstance != null) {
                        Log.e("errorTrace", "PhoneVideosFragment.reference.processAgain starts--------------");
                        ActivityCloudVideos.hostInstance.startSyncTask();
                    }
                } catch (Exception e) {
                }
                try {
                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    notificationManager.cancel(UploadDownloadSetupService.notificationId);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Used only from SDK 26. It posts the foreground notification with id 25142 on the channel and
     * promotes the service to the foreground with it.
     */
    public void showForegroundNotification(){

            notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            // The two branches differ only in whether largeIcon is attached, so a failed icon
            // decode does not block the foreground start.
            if (largeIcon != null){
            Notification notification = new Notification.Builder(getApplicationContext(), LockActivity.testChannel)
                    .setSmallIcon(R.drawable.yy)
                    .setTicker("Sync videos")
                    .setChannelId(LockActivity.testChannel)
                    .setContentTitle(getResources().getString(R.string.header_cloud))
                    .setContentText("Sync videos from drive....")
                    .setAutoCancel(true)
                    .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_MIN)
                    .setNumber(1)
                    .setLargeIcon(largeIcon)
                    .build();
                // The notification is posted first and then passed to startForeground under the
                // same id, so only one entry appears.
                notificationManager.notify(25142, notification);
                startForeground(25142, notification);
} else {
        Notification notification = new Notification.Builder(getApplicationContext(), LockActivity.testChannel)
        .setSmallIcon(R.drawable.yy)
        .setTicker("Sync videos")
        .setChannelId(LockActivity.testChannel)
        .setContentTitle(getResources().getString(R.string.header_cloud))
        .setContentText("Sync videos from drive....")
        .setAutoCancel(true)
        .setBadgeIconType(Notification.BADGE_ICON_SMALL)
        .setOngoing(false)
        .setAutoCancel(true)
        .setPriority(Notification.PRIORITY_MIN)
        .setNumber(1)
            .build();
        notificationManager.notify(25142, notification);
        startForeground(25142, notification);
        }
    }
}
