/*
 * Uploads audio files to the app-data folder of the user's Google Drive from a started Android
 * service and reports progress in notifications. onStartCommand takes the list passed in the
 * "fromCloudFiles" extra and keeps only the entries not yet uploaded. It then posts a foreground
 * notification, builds a Drive client for the account saved under "CloudEmail" in the default
 * preferences, and launches UploadTask on the thread pool. The static
 * CloudSettings.folderUploading flag is set before the task starts and cleared when it ends or
 * setup fails; while it is true, further starts return early. UploadTask skips names already on
 * Drive, uploads the rest one at a time and publishes the running count to notification 242. When
 * it finishes it posts the result, stops the service and asks ActivityCloudMusics.instance to
 * sync.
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
import applock.fingerprint.com.bg.processes.NetworkUtils;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.FileContent;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.drive.Drive;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class SyncServiceMusicsUpload extends Service {

    /**
     * Entries still to upload, rebuilt from cloudFiles on each start that gets past the flag
     * check; UploadTask keeps a reference to this same list object.
     */
    ArrayList<VideoInfo> filesToUpload = new ArrayList<>();
    /**
     * Full list from the starting intent, including entries whose isUploaded() is true.
     */
    ArrayList<VideoInfo> cloudFiles = new ArrayList<>();
    SharedPreferences prefs;
    public Notification notification;
    /**
     * Decoded on each start that has a network; it stays null if decoding throws, and
     * showForegroundNotification then builds its notification without a large icon.
     */
    Bitmap largeIcon = null;
    /**
     * Both notification fields are assigned in onPreExecute; below API 26, one shared mBuilder
     * carries every later update of notification 242, so settings made on it persist.
     */
    private NotificationManager mNotifyManager;
    private Notification.Builder mBuilder;
    /**
     * Both are built in onStartCommand before startUpload; the upload loop reads mService on a
     * background thread.
     */
    public GoogleAccountCredential mCredential;
    public Drive mService;
    /**
     * OAuth scopes requested for the credential; the uploads below write to appDataFolder.
     */
    private static final String[] SCOPES = {"https://www.googleapis.com/auth/drive.appdata", "https://www.googleapis.com/auth/drive.file", "https://www.googleapis.com/auth/drive"};

    /**
     * Incremented before each publish, so after the k-th file it holds k. It is reset when each
     * upload task starts.
     */
    public int uploadedCount = 0;

    @Override
    public IBinder onBind(Intent intent) {
        // Only started use is supported; binding yields no interface.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Returns START_STICKY on every path, including those that stop the service.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start while an upload runs adds nothing: the upload's end syncs the screen again.
        if (CloudSettings.folderUploading) {
            return START_STICKY;
        }

        // Without a network the service stops at once and resets the shared flag and title list,
        // so a later start is not blocked.
        if (!NetworkUtils.isNetworkConnected(this)) {

            try {
                stopForeground(true);
                stopSelf();
                CloudSettings.folderUploading = false;
                CloudSettings.videoNames.clear();
            } catch (Exception e) {

            }
        } else {

            try {
                largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_one);
            } catch (Exception e) {

            }

            try {
                // On a START_STICKY restart the intent is null; the call then throws, the catch
                // below stops the service and nothing is uploaded.
                cloudFiles = (ArrayList<VideoInfo>) intent.getSerializableExtra("fromCloudFiles");
                Log.e("dataTag", "-------------driveListAudiosMain-------------------" + cloudFiles);

                // A null or empty list stops the service without posting any notification.
                if (cloudFiles != null && cloudFiles.size() > 0) {

                    filesToUpload = new ArrayList<>();
                    for (int i = 0; i < cloudFiles.size(); i++) {
                        // Only entries whose isUploaded() is false are queued for upload.
                        if (!cloudFiles.get(i).isUploaded()) {
                            filesToUpload.add(cloudFiles.get(i));
                        }
                    }


                    // Example: five entries with two already marked uploaded give a filesToUpload
                    // of three; if all five are marked, the list is empty and the service stops.
                    if (filesToUpload.size() > 0) {

                        // The two-argument Notification.Builder used in showForegroundNotification
                        // exists only from API 26, so older versions build the foreground
                        // notification here with the one-argument builder.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                            Log.e("OREOData", "Posting ForegroundNotification-------------| " );

                            showForegroundNotification();

                        } else {

                            Log.e("dataTag", "-------------driveListAudios size-------------------" + filesToUpload.size());

                            notification = new Notification.Builder(this)
                                    .setTicker("Sync Audios")
                                    .setContentTitle(getResources().getString(R.string.header_cloud))
                                    .setContentText("Sync Audios to drive....")
                                    .setSmallIcon(R.drawable.ic_u)
                                    .setOngoing(false)
                                    .setAutoCancel(true)
                                    .setPriority(Notification.PRIORITY_MIN).build();

                            // Id 241 is the foreground notification; progress and results go to id
                            // 242, so they show as a separate notification.
                            startForeground(241, notification);
                        }

                        // moving to uploadTask

                        CloudSettings.folderUploading = true;

                        //credentials
                        prefs = PreferenceManager.getDefaultSharedPreferences(this);
                        // The account is the one saved under "CloudEmail"; the flag set just above
                        // is what makes later starts return early while this upload runs.
                        mCredential = GoogleAccountCredential.usingOAuth2(this, Arrays.asList(SCOPES))
                                .setSelectedAccountName(prefs.getString("CloudEmail", ""))
                                .setBackOff(new ExponentialBackOff());

                        Log.e("migrateError", "mCredential----------------------22 | " + mCredential);

                        HttpTransport transport = AndroidHttp.newCompatibleTransport();
                        com.google.api.client.json.jackson2.JacksonFactory jsonFactory = com.google.api.client.json.jackson2.JacksonFactory.getDefaultInstance();

                        // The root URL comes from the drive.root.url system property when set,
                        // otherwise Drive.DEFAULT_ROOT_URL.
                        mService = new Drive.Builder(transport, jsonFactory, mCredential).setRootUrl(System.getProperty("drive.root.url", Drive.DEFAULT_ROOT_URL)).setApplicationName(getResources().getString(R.string.app_name)).build();

                        // The upload runs asynchronously and onStartCommand returns right after
                        // starting it.
                        startUpload();
                    } else {
                        // Nothing new to upload: the flag was never set on this path, so only the
                        // service is stopped.
                        stopSelf();
                    }

                } else {

                    Log.e("dataTag", "-------------No need to sync user drive-------------------");
                    stopSelf();
                }
            } catch (Exception error) {
                // A failure anywhere in setup undoes the foreground state and clears the flag, so
                // the next start can proceed.
                Log.e("dataTag", "-------------Sync setup failed-------------------", error);
                stopForeground(true);
                stopSelf();
                CloudSettings.folderUploading = false;
            }
        }

        return START_STICKY;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    /**
     * Delegates to executeUploadTask.
     */
    public void startUpload() {
        executeUploadTask();
    }

    public void executeUploadTask() {
        // Resetting the count gives each batch progress that starts from zero;
        // THREAD_POOL_EXECUTOR lets the task run beside other AsyncTasks instead of queueing
        // behind them on the serial executor.
        uploadedCount = 0;
        UploadTask uploadTask = new UploadTask(filesToUpload);
        uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * doInBackground runs on the executor thread; onPreExecute, onProgressUpdate and onPostExecute
     * run on the main thread and delegate to the helper methods below.
     */
    class UploadTask extends AsyncTask<String, String, String> {

        /**
         * Same list object as filesToUpload; its size is the total shown in every progress text.
         */
        ArrayList<VideoInfo> files;

        public UploadTask(ArrayList<VideoInfo> Files) {

            files = Files;
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            // onUploadProgress and onUploadFinished use both fields, so they rely on onPreExecute
            // having run first.
            mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mBuilder = new Notification.Builder(SyncServiceMusicsUpload.this);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                // Progress starts at 0 of files.size() while the text already reads 1/n, naming
                // the file about to be sent.
                Notification mFilesUploadingNotif = new Notification.Builder(getApplicationContext(), LockActivity.testChannel)
                        .setSmallIcon(R.drawable.ic_u)
                        .setTicker("Sync Audios")
                        .setProgress(files.size(), 0, false)
                        .setContentTitle(getResources().getString(R.string.header_cloud))
                        .setContentText("Uploading Audios (1/" + files.size() + ")")
                        .setSmallIcon(R.drawable.ic_u)
                        .setAutoCancel(true)
                        .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                        .setOngoing(false)
                        .setAutoCancel(true)

                        .setNumber(1)

                        .setLargeIcon(largeIcon)

                        .build();

                mNotifyManager.notify(242, mFilesUploadingNotif);

                Log.e("OREOData", "OREO setProgress  -------------| " + "Uploading Audios (1/" + files.size() + ")");

            } else {

                // Below API 26 the shared builder is configured once here; later updates change
                // only progress and text on it.
                mBuilder.setTicker("Sync Audios")
                        .setProgress(files.size(), 0, false)
                        .setContentTitle(getResources().getString(R.string.header_cloud))
                        .setContentText("Uploading Audios (1/" + files.size() + ")")
                        .setSmallIcon(R.drawable.ic_u)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setAutoCancel(true);

                mNotifyManager.notify(242, mBuilder.build());
            }
        }

        @Override
        protected String doInBackground(String... params) {

            // params is empty because executeOnExecutor is called with no arguments.
            return uploadFiles(params);
        }

        @Override
        protected void onProgressUpdate(String... progress) {

            onUploadProgress(progress);
        }

        @Override
        protected void onPostExecute(String result) {

            onUploadFinished(result);
        }

        /**
         * A failed create() (IOException) is logged and, like any other exception, ends the whole
         * loop and returns "failed".
         */
        protected String uploadFiles(String... params) {

            try {
                // Names already in the app-data folder are fetched once before the loop; each new
                // name is added as it is queued, so a second file with the same name in this batch
                // is skipped too.
                ArrayList<String> onDrive = CloudSettings.listAppDataNames(mService);

                for (int i = 0; i < files.size(); i++) {

                    // The local path is read from getPath().
                    File file = new File(files.get(i).getPath());
                    // Skipped files don't raise uploadedCount. Example: three queued files, one
                    // already present, publish 1 and 2, so the last progress text reads 2/3 before
                    // the result.
                    if (onDrive.contains(file.getName())) {
                        continue;
                    }
                    onDrive.add(file.getName());

                    Log.e("testingImage", "NAME------------------ " + file.getName());
                    Log.e("testingImage", "--------------------------------------------------------------");

                    // The title is added before the upload and removed after it returns; if the
                    // upload throws, the title stays until the failed branch of onUploadFinished
                    // clears the list.
                    CloudSettings.videoNames.add(files.get(i).getTitle());

                    // The Drive entry takes the local file name and has appDataFolder as its
                    // parent, the app's own Drive space that the user does not browse.
                    com.google.api.services.drive.model.File fileMetadata = new com.google.api.services.drive.model.File();
                    fileMetadata.setName(file.getName());
                    fileMetadata.setMimeType("audio/*");

                    String filePath1 = file.getAbsolutePath();
                    java.io.File file1 = new java.io.File(filePath1);
                    FileContent mediaContent = new FileContent("audio/*", file1);
                    fileMetadata.setParents(Collections.singletonList("appDataFolder"));

                    try {

                        if (mService != null) {

                            // Only the id field is requested in the response, and the loop does
                            // not use it.
                            mService.files().create(fileMetadata, mediaContent).setFields("id")
                                    .execute();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        throw e;
                    }

                    uploadedCount += 1;

                    Log.e("processPictures", "progressAUD######################| " + uploadedCount);

                    // The count is passed as a string to onProgressUpdate on the main thread,
                    // where Integer.parseInt turns it back into a number.
                    publishProgress(String.valueOf(uploadedCount));

                    CloudSettings.videoNames.remove(files.get(i).getTitle());

                    Log.e("UploadingResult", "file Uploaded as file--------| " + file.getName());
                    Log.e("UploadingResult", "||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||");
                }


            } catch (Exception e) {
                Log.e("Error: ", String.valueOf(e.getMessage()));
                Log.e("download", "FILE Exceptions-------------- " + e.getMessage());

                // Any exception ends the batch here; files created before it stay on Drive.
                return "failed";
            }


            return "success";
        }

        /**
         * On API 26 and above a new notification is built for each update; below it only progress
         * and text change on the shared builder. Both replace notification 242.
         */
        protected void onUploadProgress(String... progress) {

            super.onProgressUpdate(progress);

            Log.e("processPictures", "progress######################| " + Integer.parseInt(progress[0]));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                Notification mFilesUploadingNotif = new Notification.Builder(getApplicationContext(), LockActivity.testChannel)
                        .setSmallIcon(R.drawable.ic_u)
                        .setTicker("Sync Audios")
                        .setProgress(files.size(), Integer.parseInt(progress[0]), false)
                        .setContentTitle(getResources().getString(R.string.header_cloud))
                        .setContentText("Uploading Audios (" + Integer.parseInt(progress[0]) + "/" + files.size() + ")")
                        .setSmallIcon(R.drawable.ic_u)
                        .setAutoCancel(true)
                        .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                        .setOngoing(false)
                        .setNumber(1)

                        .setLargeIcon(largeIcon)

                        .build();

                mNotifyManager.notify(242, mFilesUploadingNotif);

                Log.e("OREOData", "OREO publishProgress  -------------| " + Integer.parseInt(progress[0]) + "/" + files.size());
            } else {

                mBuilder.setProgress(files.size(), Integer.parseInt(progress[0]), false)
                        .setContentText("Uploading Audios (" + Integer.parseInt(progress[0]) + "/" + files.size() + ")");

                mNotifyManager.notify(242, mBuilder.build());
            }
        }

        /**
         * uploadFiles returns only "failed" or "success", so exactly one of the branches below
         * runs.
         */
        protected void onUploadFinished(String result) {

            super.onPostExecute(result);

            // On failure notification 242 shows the failure text with its progress bar removed,
            // then the service leaves the foreground, the shared state is reset and the cloud
            // music screen, if present, is asked to sync.
            if (result.equals("failed")) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    Notification mFailedNotif = new Notification.Builder(getApplicationContext(), LockActivity.testChannel)
                            .setSmallIcon(R.drawable.ic_u)
                            .setProgress(0, 0, false)
                            .setContentTitle(getResources().getString(R.string.header_cloud))
                            .setContentText("Audios Sync Failed")
                            .setSmallIcon(R.drawable.ic_u)
                            .setAutoCancel(true)
                            .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                            .setOngoing(false)
                            .setAutoCancel(true)

                            .setNumber(1)

                            .setLargeIcon(largeIcon)

                            .build();

                    mNotifyManager.notify(242, mFailedNotif);

                    Log.e("OREOData", "OREO      Audios Sync Failed  -------------| ");
                } else {

                    mBuilder.setContentText("Audios Sync Failed")
                            .setProgress(0, 0, false);
                    mNotifyManager.notify(242, mBuilder.build());
                }

                // These steps run on the main thread, as onStartCommand does, so a new start
                // cannot observe the state half reset.
                stopForeground(true);
                stopSelf();
                CloudSettings.folderUploading = false;
                CloudSettings.videoNames.clear();

                try {
                    // The static instance is null when the screen is gone; any exception from its
                    // sync is swallowed.
                    if (ActivityCloudMusics.instance != null) {
                        ActivityCloudMusics.instance.startSyncTask();
                    }
                } catch (Exception error) {

                }

                try {
                    // Also removes the notification that UploadDownloadSetupService posts under
                    // its own id.
                    NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    mNotificationManager.cancel(UploadDownloadSetupService.notificationId);
                } catch (Exception e) {

                }

            } else if (result.equals("success")) {

                // Unlike the failed branch, videoNames is not cleared here, because every title
                // added during the loop was removed after its upload returned.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    Notification mSuccessNotif = new Notification.Builder(getApplicationContext(), LockActivity.testChannel)
                            .setSmallIcon(R.drawable.ic_u)
                            .setProgress(0, 0, false)
                            .setContentTitle(getResources().getString(R.string.header_cloud))
                            .setContentText("Audios saved in Drive.")
                            .setSmallIcon(R.drawable.ic_u)
                            .setAutoCancel(true)
                            .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                            .setOngoing(false)
                            .setAutoCancel(true)

                            .setNumber(1)

                            .setLargeIcon(largeIcon)

                            .build();

                    mNotifyManager.notify(242, mSuccessNotif);

                    Log.e("OREOData", "OREO      Audio(s) saved in Drive.  -------------| ");
                } else {

                    mBuilder.setContentText("Audio saved in Drive.")
                            .setProgress(0, 0, false);
                    mNotifyManager.notify(242, mBuilder.build());

                    Log.e("processPictures", "SUCCESS######################| " + " Audios saved in Drive.");

                    Log.e("whatHappen", "SUCCESS######################| " + " Audios saved in Drive.");
                }


                // Same teardown order as the failed branch: the service leaves the foreground and
                // is stopped, then the flag is cleared.
                stopForeground(true);
                stopSelf();
                CloudSettings.folderUploading = false;

                try {
                    if (ActivityCloudMusics.instance != null) {
                        ActivityCloudMusics.instance.startSyncTask();
                    }
                } catch (Exception error) {
                }

                try {
                    NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    mNotificationManager.cancel(UploadDownloadSetupService.notificationId);
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Called only on API 26 and above. It posts notification 241 and makes the service a
     * foreground service with that same notification; the two branches differ only in whether
     * largeIcon is attached.
     */
    public void showForegroundNotification(){

        // new api

        mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (largeIcon!=null) {

            Notification mFilesUploadingNotif = new Notification.Builder(getApplicationContext(), LockActivity.testChannel)
                    .setSmallIcon(R.drawable.yy)
                    .setTicker("Sync Audios")
                    .setChannelId(LockActivity.testChannel)
                    .setContentTitle(getResources().getString(R.string.header_cloud))
                    .setContentText("Sync Audios to drive....")
                    .setAutoCancel(true)
                    .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                    .setOngoing(false)
                    .setAutoCancel(true)

                    .setPriority(Notification.PRIORITY_MIN)

                    .setNumber(1)

                    .setLargeIcon(largeIcon)

                    .build();

            // notify shows the notification at once; startForeground then binds it to the service,
            // so stopForeground(true) in the result handling removes it.
            mNotifyManager.notify(241, mFilesUploadingNotif);

            startForeground(241, mFilesUploadingNotif);


        } else {

            Notification mFilesUploadingNotif = new Notification.Builder(getApplicationContext(), LockActivity.testChannel)
                    .setSmallIcon(R.drawable.yy)
                    .setTicker("Sync Audios")
                    .setChannelId(LockActivity.testChannel)
                    .setContentTitle(getResources().getString(R.string.header_cloud))
                    .setContentText("Sync Audios to drive....")
                    .setAutoCancel(true)
                    .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                    .setOngoing(false)
                    .setAutoCancel(true)

                    .setPriority(Notification.PRIORITY_MIN)

                    .setNumber(1)

                    .build();

            mNotifyManager.notify(241, mFilesUploadingNotif);

            startForeground(241, mFilesUploadingNotif);

        }

    }
}
