/*
 * Downloads audio files listed in the starting intent from Google Drive into a local folder.
 * onStartCommand checks the shared CloudSettings.fileUploading flag and the network, then reads
 * the file list and target path from the intent. It drops titles already present in that folder,
 * posts a foreground notification, builds a Drive client for the account name stored in default
 * preferences, and hands the remaining list to DownloadTask on the thread pool. The task writes
 * the files one by one and publishes a running count that drives a progress notification.
 * onPostExecute posts the final notification, stops the service, clears the flag and asks
 * ActivityCloudMusics to sync when it has an instance.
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
import applock.fingerprint.applock.fingerprint.ActivityCloudMusics;
import applock.fingerprint.applock.fingerprint.LockActivity;
import applock.fingerprint.applock.fingerprint.UploadDownloadSetupService;
import applock.fingerprint.cloud.model.VideoInfo;
import applock.fingerprint.com.helper.CloudSettings;
import applock.fingerprint.com.helper.FileUtils;
import applock.fingerprint.com.bg.processes.NetworkUtils;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.drive.Drive;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

public class SyncServiceMusicsDownload extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    /**
     * These scopes go to usingOAuth2 in onStartCommand, so the Drive client built from that
     * credential asks for all three.
     */
    private static final String[] SCOPES = {"https://www.googleapis.com/auth/drive.appdata",
            "https://www.googleapis.com/auth/drive.file", "https://www.googleapis.com/auth/drive"};

    /**
     * Only the pre-O path in onStartCommand assigns this; on O and later,
     * showForegroundNotification builds its own local notification instead.
     */
    public Notification foregroundNotification;
    private NotificationManager notificationManager;
    private Notification.Builder notificationBuilder;
    public Drive driveService;
    public GoogleAccountCredential credential;
    SharedPreferences preferences;
    /**
     * Filled in onStartCommand with the entries of cloudFiles whose titles have no matching local
     * file. The same list object is then handed to DownloadTask.
     */
    ArrayList<VideoInfo> pendingFiles = new ArrayList<>();
    ArrayList<VideoInfo> cloudFiles = new ArrayList<>();
    /**
     * Incremented on the background thread once per finished file and passed as a string to
     * onProgressUpdate.
     */
    public int downloadProgress = 0;
    /**
     * Comes from the intent extra or a default under FileUtils.getCloudAudiosPath. It is read by
     * getExistingFiles and by every path built in DownloadTask.
     */
    String downloadPath;
    /**
     * Stays null if decoding fails. showForegroundNotification then takes its branch without a
     * large icon.
     */
    Bitmap largeIcon = null;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start while a download runs adds nothing: the download's end syncs the screen again.
        if (CloudSettings.fileUploading) {
            return START_STICKY;
        }
        // With no connection nothing is downloaded. The service stops and the flag is cleared so
        // that a later start can try again.
        if (!NetworkUtils.isNetworkConnected(this)) {
            try {
                stopForeground(true);
                stopSelf();
                CloudSettings.fileUploading = false;
            } catch (Exception e) {
            }
        } else {
            try {
                // The decode has its own try so that a missing or failing image leaves largeIcon
                // null instead of aborting the sync.
                largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_one);
            } catch (Exception e) {
            }
            try {
                // On a sticky restart the intent can be null. The exception from that, or any
                // other here, is handled by the catch below, which stops the service.
                cloudFiles = (ArrayList<VideoInfo>) intent.getSerializableExtra("fromCloudFiles");
                Log.e("dataTag", "-------------driveListAudiosMain-------------------" + cloudFiles);
                downloadPath = intent.getStringExtra("downloadPath");
                // Without the extra, the default is "<getCloudAudiosPath>/Cloud Audios".
                if(downloadPath == null)
                    downloadPath = FileUtils.getCloudAudiosPath(this) + "/Cloud Audios";
                if(!new File(downloadPath).exists()){
                    // mkdir creates only the last path level, so the parent directory must already
                    // exist for the folder to be made.
                    new File(downloadPath).mkdir();
                }
                if (cloudFiles != null && cloudFiles.size() > 0) {
                    // The returned list is not used here; the call's effect is to create the
                    // internal cloud directory under getFilesDir if it is absent.
                    listLocalCloudFiles();

                    // Only files not already present locally are queued for download
                    HashMap<String, String> existingFiles = getExistingFiles();
                    for (int i = 0; i < cloudFiles.size(); i++) {
                        // The match is exact and case-sensitive on the file name. For example, a
                        // cloud title "song.mp3" is skipped when downloadPath/song.mp3 exists, but
                        // "Song.mp3" would still be queued.
                        if (!existingFiles.containsKey(cloudFiles.get(i).getTitle())) {
                            pendingFiles.add(cloudFiles.get(i));
                        }
                    }

                    if (pendingFiles.size() > 0) {
                        // Builders for O and later need a channel, so that path goes through
                        // showForegroundNotification with LockActivity.testChannel; older versions
                        // use the channel-less builder below.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Log.e("OREOData", "Posting ForegroundNotification-------------| ");
                            showForegroundNotification();
                        } else {
                            Log.e("dataTag", "-------------driveListAudios size-------------------" + pendingFiles.size());
                            foregroundNotification = new Notification.Builder(this)
                                    .setTicker("Sync Audios")
                                    .setContentTitle(getResources().getString(R.string.header_cloud))
                                    .setContentText("Sync Audios from Drive....")
                                    .setSmallIcon(R.drawable.ic_d)
                                    .setOngoing(false)
                                    .setAutoCancel(true)
                                    .setPriority(Notification.PRIORITY_MIN)
                                    .build();
                            // Id 25142 is the foreground notification. DownloadTask reports
                            // progress under the separate id 25232, so the two show as distinct
                            // notifications.
                            startForeground(25142, foregroundNotification);
                        }

                        // Set before the Drive client is built and only cleared in onPostExecute,
                        // on a failure here, or when syncing is not allowed.
                        CloudSettings.fileUploading = true;
                        preferences = PreferenceManager.getDefaultSharedPreferences(this);
                        // The account is whatever name is stored under "CloudEmail"; if nothing is
                        // stored, an empty name is selected.
                        credential = GoogleAccountCredential
                                .usingOAuth2(this, Arrays.asList(SCOPES))
                                .setSelectedAccountName(preferences.getString("CloudEmail", ""))
                                .setBackOff(new ExponentialBackOff());
                        Log.e("migrateError", "mCredential----------------------22 | " + credential);
                        HttpTransport transport = AndroidHttp.newCompatibleTransport();
                        com.google.api.client.json.jackson2.JacksonFactory jsonFactory = com.google.api.client.json.jackson2.JacksonFactory.getDefaultInstance();
                        // The "drive.root.url" system property can override the API root;
                        // otherwise the library default is used.
                        driveService = new Drive.Builder(transport, jsonFactory, credential).setRootUrl(System.getProperty("drive.root.url", Drive.DEFAULT_ROOT_URL))
                                .setApplicationName(getResources().getString(R.string.app_name)).build();

                        startSync();
                    } else {
                        // Everything listed is already local, so the service stops without ever
                        // entering the foreground or setting the flag.
                        stopSelf();
                    }
                } else {
                    Log.e("dataTag", "-------------No need to sync user drive-------------------");
                    stopSelf();
                }
            } catch (Exception e) {
                // Any exception during setup lands here, including a null intent or a failure
                // building the client. The service stops and clears the flag.
                stopForeground(true);
                stopSelf();
                CloudSettings.fileUploading = false;
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed; such a restart
        // reaches the catch above when the intent is null.
        return START_STICKY;
    }

    /**
     * Maps each entry name in downloadPath, subdirectories included, to its absolute path;
     * onStartCommand only uses the keys. The map is empty when the folder is empty or listFiles
     * returns null, as it does for a non-directory or an I/O error.
     */
    public HashMap<String, String> getExistingFiles() {
        HashMap<String, String> existingFiles = new HashMap<>();
        File rootDirectory = new File(downloadPath);
        if (!rootDirectory.exists()) {
            rootDirectory.mkdir();
        }

        if (rootDirectory.listFiles() != null && rootDirectory.listFiles().length > 0) {
            File[] files = rootDirectory.listFiles();
            for (int i = 0; i < files.length; i++) {
                existingFiles.put(files[i].getName(), files[i].getAbsolutePath());
            }
            return existingFiles;
        } else {
            return existingFiles;
        }
    }

    /**
     * Lists the entries of getFilesDir/<root_directory>/<video_directory_cloud> and creates that
     * last directory level if it is missing. The result is empty when listFiles returns null or
     * nothing.
     */
    public ArrayList<File> listLocalCloudFiles() {
        ArrayList<File> filesData = new ArrayList<>();
        File rootDirectory = new File(getFilesDir().getAbsolutePath() + File.separator + getString(R.string.root_directory) + File.separator + getString(R.string.video_directory_cloud));
        if (!rootDirectory.exists()) {
            rootDirectory.mkdir();
        }

        if (rootDirectory.listFiles() != null && rootDirectory.listFiles().length > 0) {
            File[] files = rootDirectory.listFiles();
            Collections.addAll(filesData, files);
            return filesData;
        } else {
            return filesData;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only delegates to executeDownloadTask, which starts the task.
     */
    public void startSync() {
        executeDownloadTask();
    }


    public void executeDownloadTask() {
        DownloadTask downloadTask = new DownloadTask(pendingFiles);
        // THREAD_POOL_EXECUTOR runs the task alongside other AsyncTasks rather than queuing it on
        // the default serial executor.
        downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The String parameters carry no input; all work comes from the list passed in. doInBackground
     * returns "success" or "failed", which chooses the final notification.
     */
    class DownloadTask extends AsyncTask<String, String, String> {

        /**
         * This is the service's own pendingFiles object, not a copy, so its size is the progress
         * maximum.
         */
        ArrayList<VideoInfo> pendingFiles;

        public DownloadTask(ArrayList<VideoInfo> pendingFiles) {
            this.pendingFiles = pendingFiles;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread before doInBackground. It sets
            // notificationManager and notificationBuilder, which onProgressUpdate and
            // onPostExecute reuse.
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationBuilder = new Notification.Builder(SyncServiceMusicsDownload.this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The first text already reads "(1/N)" while the bar is empty. For example, with 3
                // pending files it shows "Downloading Audios (1/3)" with progress 0 of 3.
                Notification notification = new Notification.Builder(getApplicationContext(), LockActivity.testChannel)
                        .setSmallIcon(R.drawable.ic_d)
                        .setTicker("Sync Audios")
                        .setProgress(pendingFiles.size(), 0, false)
                        .setContentTitle(getResources().getString(R.string.header_cloud))
                        .setContentText("Downloading Audios (1/" + pendingFiles.size() + ")")
                        .setSmallIcon(R.drawable.ic_d)
                        .setAutoCancel(true)
                        .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setNumber(1)
                        .setLargeIcon(largeIcon)
                        .build();
                notificationManager.notify(25232, notification);
                Log.e("OREOData", "OREO setProgress  -------------| " + "Downloading Audios (1/" + pendingFiles.size() + ")");
            } else {
                // The later setProgress call replaces this one, so the bar's maximum is
                // pendingFiles.size(), not 100.
                notificationBuilder.setProgress(100, 0, false)
                        .setTicker("Sync Audios")
                        .setProgress(pendingFiles.size(), 0, false)
                        .setContentTitle(getResources().getString(R.string.header_cloud))
                        .setContentText("Downloading Audios (1/" + pendingFiles.size() + ")")
                        .setSmallIcon(R.drawable.ic_d)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setAutoCancel(true);
                notificationManager.notify(25232, notificationBuilder.build());
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // One exception ends the whole loop: files after it are not attempted and the
                // result is "failed".
                for (int i = 0; i < pendingFiles.size(); i++) {
                    // The Drive file ID is carried in the cloudId field, and that ID is what
                    // files().get() fetches.
                    String fileId = pendingFiles.get(i).getCloudId();
                    Log.e("processVideos", "FILE ID------------ " + fileId);
                    // A title holding path segments such as "../x" would resolve outside
                    // downloadPath. The check below skips such entries without counting them in
                    // downloadProgress.
                    String pathToDownload = downloadPath + "/" + pendingFiles.get(i).getTitle();
                    Log.e("processVideos", "FILE pathToDownload------------ " + pathToDownload);
                    if (!isInsideFolder(new File(downloadPath), new File(pathToDownload))) {
                        Log.e("processVideos", "FILE skipped, outside download folder------------ " + pathToDownload);
                        continue;
                    }
                    // FileOutputStream creates the file, or truncates it if it exists, before any
                    // bytes arrive.
                    FileOutputStream outputStream = new FileOutputStream(pathToDownload);
                    Log.e("processVideos", "FILE outputStream-------------- " + outputStream);
                    // On failure the partial file is deleted, so the next run's getExistingFiles
                    // does not treat it as already downloaded.
                    boolean downloaded = false;
                    try {
                        driveService.files().get(fileId).executeMediaAndDownloadTo(outputStream);
                        downloaded = true;
                    } finally {
                        outputStream.close();
                        if (!downloaded) {
                            new File(pathToDownload).delete();
                        }
                    }
                    Log.e("processVideos", "--------------  MAY be Done------------------- ");
                    File downloadedFile = new File(pathToDownload);
                    Log.e("processVideos", " downloadFile------------------- " + downloadedFile.getPath());
                    Log.e("processVideos", " downloadFile------------------- " + downloadedFile.length());
                    // The counter is shared with the service and starts at 0, so after the first
                    // file finishes, 1 is published.
                    downloadProgress = downloadProgress + 1;

                    Log.e("processVideos", "progressPIC######################| " + downloadProgress);
                    // publishProgress hands the value to onProgressUpdate on the main thread.
                    publishProgress(String.valueOf(downloadProgress));
                }
                return "success";
            } catch (Exception e) {
                Log.e("Error: ", String.valueOf(e.getMessage()));
                Log.e("download", "FILE Exceptions-------------- " + e.getMessage());
                return "failed";
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // values[0] is the finished count. For example, "2" with 3 pending files sets the bar
            // to 2 of 3 and the text to "(2/3)".
            Log.e("processVideos", "progress######################| " + Integer.parseInt(values[0]));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Notification notification = new Notification.Builder(getApplicationContext(), LockActivity.testChannel)
                        .setSmallIcon(R.drawable.ic_d)
                        .setTicker("Sync Audios")
                        .setProgress(pendingFiles.size(), Integer.parseInt(values[0]), false)
                        .setContentTitle(getResources().getString(R.string.header_cloud))
                        .setContentText("Downloading Audios (" + Integer.parseInt(values[0]) + "/" + pendingFiles.size() + ")")
                        .setSmallIcon(R.drawable.ic_d)
                        .setAutoCancel(true)
                        .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                        .setOngoing(false)
                        .setNumber(1)
                        .setLargeIcon(largeIcon)
                        .build();
                notificationManager.notify(25232, notification);
                Log.e("OREOData", "OREO publishProgress  -------------| " + Integer.parseInt(values[0]) + "/" + pendingFiles.size());
            } else {
                // The pre-O path reuses the builder from onPreExecute, so its title, icon and
                // priority carry over and only the bar and text change.
                notificationBuilder.setProgress(pendingFiles.size(), Integer.parseInt(values[0]), false)
                        .setContentText("Downloading Audios (" + Integer.parseInt(values[0]) + "/" + pendingFiles.size() + ")");
                notificationManager.notify(25232, notificationBuilder.build());
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // doInBackground returns only "failed" or "success", so exactly one branch runs.
            if (result.equals("failed")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Notification notification = new Notification.Builder(getApplicationContext(), LockActivity.testChannel)
                            .setSmallIcon(R.drawable.ic_d)
                            .setProgress(0, 0, false)
                            .setContentTitle(getResources().getString(R.string.header_cloud))
                            .setContentText("Audios Sync Failed")
                            .setSmallIcon(R.drawable.ic_d)
                            .setAutoCancel(true)
                            .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                            .setOngoing(false)
                            .setAutoCancel(true)
                            .setNumber(1)
                            .setLargeIcon(largeIcon)
                            .build();
                    notificationManager.notify(25232, notification);
                    Log.e("OREOData", "OREO      Audios Sync Failed  -------------| ");
                } else {
                    notificationBuilder.setContentText("Audios Sync Failed")
                            .setProgress(0, 0, false);

                    notificationManager.notify(25232, notificationBuilder.build());
                }
                // stopForeground(true) removes the 25142 foreground notification, while the 25232
                // result notification just posted stays visible.
                stopForeground(true);
                stopSelf();
                // Clearing the flag after stopping lets the next onStartCommand get past its early
                // return.
                CloudSettings.fileUploading = false;
                try {
                    // The null check and the empty catch keep a closed or failing screen from
                    // affecting the service's shutdown.
                    if (ActivityCloudMusics.instance != null)
                        ActivityCloudMusics.instance.startSyncTask();
                } catch (Exception e) {
                }
                try {
                    NotificationManager nom = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // This also removes the notification posted under
                    // UploadDownloadSetupService.notificationId.
                    nom.cancel(UploadDownloadSetupService.notificationId);
                } catch (Exception e) {
                }
            } else if (result.equals("success")) {
                // Mirrors the failure branch in both notification and shutdown steps, differing
                // only in the message text.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Notification notification = new Notification.Builder(getApplicationContext(), LockActivity.testChannel)
                            .setSmallIcon(R.drawable.ic_d)
                            .setProgress(0, 0, false)
                            .setContentTitle(getResources().getString(R.string.header_cloud))
                            .setContentText("Audios saved in Vault.")
                            .setSmallIcon(R.drawable.ic_d)
                            .setAutoCancel(true)
                            .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                            .setOngoing(false)
                            .setAutoCancel(true)
                            .setNumber(1)
                            .setLargeIcon(largeIcon)
                            .build();
                    notificationManager.notify(25232, notification);
                    Log.e("OREOData", "OREO      Audios saved in Phone.  -------------| ");
                } else {
                    notificationBuilder.setContentText("Audios saved in Vault.")
                            .setProgress(0, 0, false);
                    notificationManager.notify(25232, notificationBuilder.build());
                    Log.e("processVideos", "SUCCESS######################|  Audios saved in Vault.");
                }
                stopForeground(true);
                stopSelf();
                CloudSettings.fileUploading = false;
                try {
                    if (ActivityCloudMusics.instance != null)
                        ActivityCloudMusics.instance.startSyncTask();
                } catch (Exception e) {
                }
                try {
                    NotificationManager nom = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    nom.cancel(UploadDownloadSetupService.notificationId);
                } catch (Exception e) {
                }
            }
        }
    }




    /**
     * Canonical paths resolve ".." and symbolic links before the comparison. The separator is
     * appended so that base "/a/Cloud Audios" does not accept "/a/Cloud Audios2/x". An IOException
     * from getCanonicalPath reaches doInBackground's catch and makes the result "failed".
     */
    private static boolean isInsideFolder(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
    }

    /**
     * Only called on O and later, since the builder with a channel argument needs API 26. The two
     * branches differ only in setting the large icon. Each posts under 25142 and then starts the
     * foreground with that same notification.
     */
    public void showForegroundNotification() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (largeIcon != null) {
            Notification notification = new Notification.Builder(getApplicationContext(), LockActivity.testChannel)
                    .setSmallIcon(R.drawable.yy)
                    .setTicker("Sync Audios")
                    .setChannelId(LockActivity.testChannel)
                    .setContentTitle(getResources().getString(R.string.header_cloud))
                    .setContentText("Sync audios from drive....")
                    .setAutoCancel(true)
                    .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_MIN)
                    .setNumber(1)
                    .setLargeIcon(largeIcon)
                    .build();
            notificationManager.notify(25142, notification);
            startForeground(25142, notification);
        } else {
            Notification notification = new Notification.Builder(getApplicationContext(), LockActivity.testChannel)
                    .setSmallIcon(R.drawable.yy)
                    .setTicker("Sync Audios")
                    .setChannelId(LockActivity.testChannel)
                    .setContentTitle(getResources().getString(R.string.header_cloud))
                    .setContentText("Sync audios from drive....")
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
