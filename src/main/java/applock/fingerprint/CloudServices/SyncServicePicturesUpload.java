/*
 * Uploads a batch of picture files to the Drive app-data folder from a started service and shows
 * its progress in notifications. onStartCommand reads the items in the intent extra
 * "fromCloudFiles" and keeps those whose isEnabled is false. It then posts a foreground
 * notification (id 241), sets CloudSettings.videoUploading, builds a Drive client for the account
 * stored under "CloudEmail" and runs UploadPicturesTask on the thread pool. The task uploads each
 * file on a worker thread and passes the running count to the main thread, which updates
 * notification 242. At the end it posts a result, leaves the foreground, stops the service, clears
 * the uploading flag and asks ActivityCloudPictures, if an instance exists, to start its sync
 * task.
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
import applock.fingerprint.model.AppLockItem;
import applock.fingerprint.applock.fingerprint.ActivityCloudPictures;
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

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class SyncServicePicturesUpload extends Service {

    /**
     * OAuth scopes handed to GoogleAccountCredential, covering app-data, per-file and full Drive
     * access.
     */
    private static final String[] SCOPES = {"https://www.googleapis.com/auth/drive.appdata",
            "https://www.googleapis.com/auth/drive.file", "https://www.googleapis.com/auth/drive"};

    /**
     * Built in onStartCommand for the account named in preferences and used only to authorize the
     * Drive client.
     */
    public GoogleAccountCredential credential;

    /**
     * Assigned just before startUpload is called, so a setup failure before this point means the
     * upload task is never started.
     */
    public Drive drive;
    /**
     * Foreground notification on pre-O devices only; on O and later it stays null, because
     * showForegroundNotification builds its notification in a local variable.
     */
    public Notification notification;

    /**
     * Items queued for upload, the not-yet-synced part of the extra. UploadPicturesTask receives
     * this same list object, not a copy, and nothing in this class clears it.
     */
    ArrayList<AppLockItem> pictures = new ArrayList<>();
    /**
     * Raw list read from the intent extra, replaced on each start.
     */
    ArrayList<AppLockItem> selectedPictures = new ArrayList<>();

    /**
     * Starts at 0 and is raised by one after each picture, before it is published. It is never
     * reset in this class.
     */
    public int uploadedCount = 0;
    /**
     * Reused builder for pre-O notifications. onPreExecute sets the ticker, title and icon once,
     * and later progress and result updates change only the progress and text before rebuilding.
     */
    private Notification.Builder notificationBuilder;
    /**
     * Set in showForegroundNotification or onPreExecute. onPreExecute runs before the progress and
     * result callbacks, so they find it set.
     */
    private NotificationManager notificationManager;

    SharedPreferences preferences;

    /**
     * Launcher icon shown as the large icon. It stays null if decoding throws, and
     * showForegroundNotification then builds without it.
     */
    Bitmap largeIcon = null;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // A start while an upload runs adds nothing: the upload's end syncs the screen again.
        if (CloudSettings.videoUploading) {
            return START_STICKY;
        }

        // Without a network, the else branch below stops the service and clears both the flag and
        // photoNames.
        if (NetworkUtils.isNetworkConnected(this)) {

            try {
                largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_one);
            } catch (Exception ex) {
            }

            try {

                selectedPictures = (ArrayList<AppLockItem>) intent.getSerializableExtra("fromCloudFiles");
                Log.e("dataTag", "-------------driveListPictures-------------------" + pictures);

                // A missing or empty extra stops the service without touching CloudSettings.
                if (selectedPictures == null || selectedPictures.size() <= 0) {
                    Log.e("dataTag", "-------------No need to sync user drive-------------------");
                    stopSelf();
                    return START_STICKY;
                }

                // Only pictures that are not yet synced are uploaded
                for (int i = 0; i < selectedPictures.size(); i++) {
                    // Example: for three items whose isEnabled values are true, false and false,
                    // the last two are queued.
                    if (!selectedPictures.get(i).isEnabled())
                        pictures.add(selectedPictures.get(i));
                }

                // Every picture in the extra is already synced, so nothing is queued and the
                // service stops.
                if (pictures.size() <= 0) {
                    stopSelf();
                    return START_STICKY;
                }

                // From O on, a started service must call startForeground with a channel
                // notification, so that path goes through showForegroundNotification. Older
                // versions build a notification without a channel here. Both paths use id 241.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Log.e("OREOData", "Posting ForegroundNotification-------------| ");
                    showForegroundNotification();
                } else {

                    Log.e("dataTag", "-------------driveListPictures size-------------------" + pictures.size());

                    notification = new Notification.Builder(this)
                            .setTicker("Sync pictures")
                            .setContentTitle(getResources().getString(R.string.header_cloud))
                            .setContentText("Sync Pictures to drive....")
                            .setSmallIcon(R.drawable.ic_u)
                            .setOngoing(false).setAutoCancel(true)
                            .setPriority(Notification.PRIORITY_MIN)
                            .build();

                    Log.e("dataTag", "notification 666-------------" + notification);

                    // Id 241 belongs to the foreground notification while progress and results use
                    // 242, so a later stopForeground(true) removes only this one.
                    startForeground(241, notification);
                }

                Log.e("dataTag", "notification 777-------------" + notification);

                // Set only after the foreground notification is posted. It is cleared again in
                // showResultNotification, in the isNetworkConnected else branch and on a setup failure.
                CloudSettings.videoUploading = true;

            } catch (Exception e) {
                // Any exception above, including one from the cast or the extra, stops the service
                // without building the Drive client or starting an upload.
                Log.e("dataTag", "sssssssssssssssss------------------" + e.getMessage());
                stopSelf();
                return START_STICKY;
            }

            try {
                preferences = PreferenceManager.getDefaultSharedPreferences(SyncServicePicturesUpload.this);

                // The account name comes from the "CloudEmail" preference and is empty if never
                // set. ExponentialBackOff makes the credential retry token requests with growing
                // delays.
                credential = GoogleAccountCredential.usingOAuth2(this, Arrays.asList(SCOPES))
                        .setSelectedAccountName(preferences.getString("CloudEmail", "")).setBackOff(new ExponentialBackOff());

                Log.e("migrateError", "mCredential----------------------22 | " + credential);

                HttpTransport transport = AndroidHttp.newCompatibleTransport();
                com.google.api.client.json.jackson2.JacksonFactory jsonFactory = com.google.api.client.json.jackson2.JacksonFactory.getDefaultInstance();

                // The system property "drive.root.url" can override the root URL; otherwise the
                // library default is used.
                drive = new Drive.Builder(transport, jsonFactory, credential).setRootUrl(System.getProperty("drive.root.url", Drive.DEFAULT_ROOT_URL))
                        .setApplicationName(getResources().getString(R.string.app_name)).build();

                // Runs only if the credential, transport and Drive client were all built. An
                // exception on the way skips the upload and stops the service.
                startUpload();
            } catch (Exception e) {
                // stopForeground is needed here because the foreground notification was already
                // posted in the block above.
                stopForeground(true);
                stopSelf();
                CloudSettings.videoUploading = false;
            }

        } else {
            try {
                Log.e("dataTag", "onStartCommand   11 -------------");
                stopForeground(true);
                stopSelf();
                CloudSettings.videoUploading = false;
                CloudSettings.photoNames.clear();
            } catch (Exception ex) {
            }
        }

        // Every path returns START_STICKY, so the system may restart the service after it is
        // killed. Such a restart delivers a null intent, which throws at the getSerializableExtra
        // call and ends in that block's catch.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void startUpload() {
        executeUploadTask();
    }

    public void executeUploadTask() {
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of queuing
        // behind them on the serial default executor.
        new UploadPicturesTask(pictures).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * onPreExecute, onProgressUpdate and onPostExecute run on the main thread and doInBackground
     * on a worker thread. The three main-thread hooks only delegate to the notification helpers
     * below.
     */
    class UploadPicturesTask extends AsyncTask<String, String, String> {

        ArrayList<AppLockItem> pictures;

        public UploadPicturesTask(ArrayList<AppLockItem> selectedPictures) {
            pictures = selectedPictures;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            notificationBuilder = new Notification.Builder(SyncServicePicturesUpload.this);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                // The bar starts at 0 of n while the text already reads 1/n, naming the picture
                // about to be uploaded. With 3 pictures it shows "Uploading pictures (1/3)" and an
                // empty bar.
                Notification notification = new Notification.Builder(getApplicationContext(), LockActivity.testChannel)
                        .setSmallIcon(R.drawable.ic_u)
                        .setTicker("Sync Pictures")
                        .setProgress(pictures.size(), 0, false)
                        .setContentTitle(getResources().getString(R.string.header_cloud))
                        .setContentText("Uploading pictures (1/" + pictures.size() + ")")
                        .setSmallIcon(R.drawable.ic_u)
                        .setAutoCancel(true)
                        .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setNumber(1)
                        .setLargeIcon(largeIcon)
                        .build();

                notificationManager.notify(242, notification);

                Log.e("OREOData", "OREO setProgress  -------------| " + "Uploading pictures (1/" + pictures.size() + ")");

            } else {
                notificationBuilder.setTicker("Sync Pictures")
                        .setProgress(pictures.size(), 0, false)
                        .setContentTitle(getResources().getString(R.string.header_cloud))
                        .setContentText("Uploading pictures (1/" + pictures.size() + ")")
                        .setSmallIcon(R.drawable.ic_u)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setAutoCancel(true);
                notificationManager.notify(242, notificationBuilder.build());
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // params is empty, since executeOnExecutor is called with no task arguments.
            return uploadPictures(params);
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            updateProgressNotification(progress);
        }

        @Override
        protected void onPostExecute(String result) {
            showResultNotification(result);
        }

        /**
         * Returns only "success" or "failed". An IOException from one Drive call, or a missing
         * Drive client, ends the loop with "failed". Any other exception ends the loop
         * with "failed".
         */
        protected String uploadPictures(String... params) {

            try {
                // Names already in the app-data folder. The check uses the exact file name, so a
                // picture whose name matches is skipped and does not count toward progress.
                ArrayList<String> onDrive = CloudSettings.listAppDataNames(drive);
                for (int loop = 0; loop < pictures.size(); loop++) {

                    // The title is treated as a path, and getName keeps only its last segment; for
                    // example "/sdcard/x/p1.jpg" gives "p1.jpg".
                    File fileContent = new File(pictures.get(loop).getTitle());
                    if (onDrive.contains(fileContent.getName())) {
                        continue;
                    }
                    // Adding the name now makes any later item in this batch with the same file
                    // name count as present and be skipped.
                    onDrive.add(fileContent.getName());

                    Log.e("testingImage", "NAME------------------ " + fileContent.getName());

                    Log.e("testingImage", "--------------------------------------------------------------");

                    // photoNames holds the items being uploaded. The entry is removed after a
                    // successful upload; on failure the result handler clears the whole list.
                    CloudSettings.photoNames.add(pictures.get(loop).getAppName());

                    com.google.api.services.drive.model.File metadata = new com.google.api.services.drive.model.File();
                    metadata.setName(fileContent.getName());
                    // Every upload is declared as image/jpeg, whatever the file's extension.
                    String mimeType = "image/jpeg";
                    metadata.setMimeType(mimeType);

                    String path = fileContent.getAbsolutePath();

                    File filePath = new File(path);

                    FileContent mediaContent = new FileContent(mimeType, filePath);

                    // appDataFolder is Drive's hidden per-app folder, which the drive.appdata
                    // scope covers.
                    metadata.setParents(Collections
                            .singletonList("appDataFolder"));
                    com.google.api.services.drive.model.File file = null;
                    try {
                        if (drive != null) {
                            // setFields("id") limits the response to the new file's id. Only
                            // whether the result is non-null matters here.
                            file = drive
                                    .files()
                                    .create(metadata, mediaContent)
                                    .setFields("id")
                                    .execute();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (file == null) {
                        // Processing stops at the first failed picture. Pictures after it are not
                        // tried, and those already uploaded stay on Drive.
                        return "failed";
                    }

                    // uploadedCount is written on the worker thread; the main thread sees its
                    // value only through the string passed to publishProgress.
                    uploadedCount = uploadedCount + 1;

                    Log.e("processPictures", "progressPIC######################| " + uploadedCount);

                    // Delivered to onProgressUpdate on the main thread as a decimal string.
                    // Example: after the first picture, uploadedCount goes from 0 to 1 and "1" is
                    // published.
                    publishProgress(String.valueOf(uploadedCount));

                    CloudSettings.photoNames.remove(pictures.get(loop).getAppName());

                    Log.e("UploadingResult", "file Uploaded as file--------| " + fileContent.getName());
                    Log.e("UploadingResult", "||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||");
                }

                // Skipped pictures still lead here, so "success" can be returned while
                // uploadedCount is below pictures.size().
                return "success";

            } catch (Exception e) {
                Log.e("Error: ", "" + e.getMessage());
                Log.e("download", "FILE Exceptions-------------- " + e.getMessage());
                return "failed";
            }
        }

        /**
         * params[0] is the decimal count from uploadPictures, and the bar maximum is the queue
         * size. With 3 pictures and "2", the bar stands at 2 of 3 and the text reads (2/3).
         */
        protected void updateProgressNotification(String... params) {
            super.onProgressUpdate(params);

            Log.e("processPictures", "progress######################| " + (Integer.parseInt(params[0])));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                Notification notification = new Notification.Builder(getApplicationContext(), LockActivity.testChannel)
                        .setSmallIcon(R.drawable.ic_u)
                        .setTicker("Sync Pictures")
                        .setProgress(pictures.size(), Integer.parseInt(params[0]), false)
                        .setContentTitle(getResources().getString(R.string.header_cloud))
                        .setContentText("Uploading pictures (" + Integer.parseInt(params[0]) + "/" + pictures.size() + ")")
                        .setSmallIcon(R.drawable.ic_u)
                        .setAutoCancel(true)
                        .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                        .setOngoing(false)
                        .setNumber(1)
                        .setLargeIcon(largeIcon)
                        .build();

                notificationManager.notify(242, notification);

                Log.e("OREOData", "OREO publishProgress  -------------| " + Integer.parseInt(params[0]) + "/" + pictures.size());

            } else {
                // The pre-O path reuses the builder from onPreExecute, so the title, icon and
                // ticker remain and only the progress and text change.
                notificationBuilder.setProgress(pictures.size(), Integer.parseInt(params[0]), false)
                        .setContentText("Uploading pictures (" + Integer.parseInt(params[0]) + "/" + pictures.size() + ")");
                notificationManager.notify(242, notificationBuilder.build());
            }
        }

        /**
         * uploadPictures returns only "success" or "failed", so exactly one branch below runs.
         */
        protected void showResultNotification(String result) {

            super.onPostExecute(result);

            if (result.equals("failed")) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                {
                    // setProgress(0, 0, false) removes the progress bar from the notification.
                    Notification notification = new Notification.Builder(getApplicationContext(), LockActivity.testChannel)
                            .setSmallIcon(R.drawable.ic_u)
                            .setProgress(0, 0, false)
                            .setContentTitle(getResources().getString(R.string.header_cloud))
                            .setContentText("Picture sync failed.")
                            .setSmallIcon(R.drawable.ic_u)
                            .setAutoCancel(true)
                            .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                            .setOngoing(false)
                            .setAutoCancel(true)
                            .setNumber(1)
                            .setLargeIcon(largeIcon)
                            .build();

                    notificationManager.notify(242, notification);

                    Log.e("OREOData", "OREO      Pictures Sync Failed  -------------| ");

                } else {
                    notificationBuilder.setContentText("Pictures sync failed.")
                            .setProgress(0, 0, false);
                    notificationManager.notify(242, notificationBuilder.build());
                }

                // Leaving the foreground removes notification 241, while the result message stays
                // on 242.
                stopForeground(true);
                stopSelf();
                CloudSettings.videoUploading = false;
                // Clearing photoNames also drops the entry of the picture whose upload failed,
                // which the loop never removed.
                CloudSettings.photoNames.clear();
                try {
                    if (ActivityCloudPictures.createdInstance != null) {
                        // Asks the pictures screen, if an instance exists, to sync again. Any
                        // exception from it is ignored.
                        ActivityCloudPictures.createdInstance.startSyncTask();
                    }
                } catch (Exception ex) {
                }
                try {
                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    // Also cancels the notification id held by UploadDownloadSetupService; the
                    // success branch does the same.
                    notificationManager.cancel(UploadDownloadSetupService.notificationId);
                } catch (Exception ex) {
                }
            } else if (result.equals("success")) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    Notification notification = new Notification.Builder(getApplicationContext(), LockActivity.testChannel)
                            .setSmallIcon(R.drawable.ic_u)
                            .setProgress(0, 0, false)
                            .setContentTitle(getResources().getString(R.string.header_cloud))
                            .setContentText("Pictures saved in Drive.")
                            .setSmallIcon(R.drawable.ic_u)
                            .setAutoCancel(true)
                            .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                            .setOngoing(false)
                            .setAutoCancel(true)
                            .setNumber(1)
                            .setLargeIcon(largeIcon)
                            .build();

                    notificationManager.notify(242, notification);

                    Log.e("OREOData", "OREO     Pictures saved in Drive.    -------------| ");

                } else {

                    notificationBuilder.setContentText("Pictures saved in Drive.").setProgress(0, 0, false);

                    notificationManager.notify(242, notificationBuilder.build());

                    Log.e("processPictures", "SUCCESS######################|  Pictures saved in Drive.");
                    Log.e("whatHappen", "SUCCESS######################|  Pictures saved in Drive.");
                }

                // Unlike the failed branch, photoNames is not cleared here, because each entry
                // added in the loop was removed after its upload.
                stopForeground(true);
                stopSelf();
                CloudSettings.videoUploading = false;

                try {
                    if (ActivityCloudPictures.createdInstance != null) {
                        Log.e("whatHappen", "processAgain Called from Service--------------- ");
                        ActivityCloudPictures.createdInstance.startSyncTask();
                    }
                } catch (Exception e) {
                }

                try {
                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    notificationManager.cancel(UploadDownloadSetupService.notificationId);
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Used only on O and later because it needs the channel constructor. Both branches post the
     * same notification under id 241 and make it the foreground notification; they differ only in
     * whether largeIcon is set.
     */
    public void showForegroundNotification() {

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (largeIcon != null) {

            Notification notification = new Notification.Builder(getApplicationContext(), LockActivity.testChannel)
                    .setSmallIcon(R.drawable.yy)
                    .setTicker("Sync pictures")
                    .setChannelId(LockActivity.testChannel)
                    .setContentTitle(getResources().getString(R.string.header_cloud))
                    .setContentText("Sync pictures to drive....")
                    .setAutoCancel(true)
                    .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_MIN)
                    .setNumber(1)
                    .setLargeIcon(largeIcon)
                    .build();

            notificationManager.notify(241, notification);

            startForeground(241, notification);

        } else {

            Notification notification = new Notification.Builder(getApplicationContext(), LockActivity.testChannel)
                    .setSmallIcon(R.drawable.yy)
                    .setTicker("Sync pictures")
                    .setChannelId(LockActivity.testChannel)
                    .setContentTitle(getResources().getString(R.string.header_cloud))
                    .setContentText("Sync pictures to drive....")
                    .setAutoCancel(true)
                    .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_MIN)
                    .setNumber(1)
                    .build();

            notificationManager.notify(241, notification);

            startForeground(241, notification);
        }
    }

}
