/*
 * Downloads a list of Drive documents, passed in the start intent as Album entries, into a local
 * folder, skipping any name already present there. onStartCommand checks the shared
 * CloudSettings.archiveUploading flag and network access, reads the extras, and filters out
 * existing names. It then goes foreground, builds a Drive client from an OAuth credential for the
 * account saved in preferences, and starts DownloadTask on the AsyncTask thread pool. DownloadTask
 * writes each file and reports progress in notification 2622. When it finishes it posts the
 * outcome, stops the service, clears the flag and calls startDriveSync on
 * ActivityDriveDocuments.instance when that is set.
 */
package applock.fingerprint.CloudServices;

import android.annotation.SuppressLint;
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

public class SyncServiceDocumentsDownload extends Service {

    /**
     * The entries of cloudFiles whose names do not yet exist in downloadPath; rebuilt on each
     * accepted start and handed by reference to DownloadTask.
     */
    ArrayList<Album> pendingFiles = new ArrayList<>();
    /**
     * Drive API scope
     */
    private static final String[] SCOPES = new String[]{"https://www.googleapis.com/auth/drive.appdata",
            "https://www.googleapis.com/auth/drive.file",
            "https://www.googleapis.com/auth/drive"};
    /**
     * Entries read from the "fromCloudFiles" intent extra; stays null or empty when there is
     * nothing to sync, in which case the service stops without downloading.
     */
    ArrayList<Album> cloudFiles = new ArrayList<>();
    /**
     * Target folder for every download and the base that isInsideDownloadPath checks against;
     * taken from the "downloadPath" extra or derived from FileUtils.getCloudDocumentsPath.
     */
    String downloadPath;

    /**
     * OAuth 2.0 account credential used by the Drive service
     */
    public GoogleAccountCredential credential;
    /**
     * Built in onStartCommand before startDownload and then used only from the background thread
     * in downloadFiles.
     */
    public Drive driveService;

    /**
     * Assigned in showForegroundNotification and again in DownloadTask.onPreExecute, so it is set
     * before any progress or result notice is posted.
     */
    private NotificationManager notificationManager;
    /**
     * Used only below API 26; the same builder is kept from onPreExecute through the result, so
     * later calls change just its text and progress.
     */
    private Notification.Builder notificationBuilder;

    //System Vars
    SharedPreferences prefs;

    /**
     * Counts finished files, starting at 0. Each finished file adds one before it is published.
     */
    public int progressCount = 0;

    /**
     * Large notification icon; stays null if decoding fails, and showForegroundNotification then
     * builds its notice without one.
     */
    Bitmap iconBitmap = null;
    /**
     * Foreground notice used below API 26 only.
     */
    public Notification notification;

    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start while a download runs adds nothing: the download's end syncs the screen again.
        if (CloudSettings.archiveUploading) {
            return Service.START_STICKY;
        }
        // Without a connection the service stops at once and clears the flag, so nothing is queued
        // for later.
        if (!NetworkUtils.isNetworkConnected(this)) {
            try {
                stopForeground(true);
                stopSelf();
                CloudSettings.archiveUploading = false;
            } catch (Exception e) {
            }
        } else {

            // A decode failure is ignored so that a missing icon never blocks the download.
            try {
                iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_one);
            } catch (Exception e) {
            }

            try {
                // On a sticky restart the intent is null. The exception thrown here is caught
                // below, which stops the service, so nothing is downloaded.
                cloudFiles = (ArrayList<Album>) intent.getSerializableExtra("fromCloudFiles");
                Log.e("dataTag", "-------------driveListDocumentsMain-------------------" + cloudFiles);
                downloadPath = intent.getStringExtra("downloadPath");
                if (downloadPath == null) {
                    downloadPath = FileUtils.getCloudDocumentsPath(this) + "/Cloud Documents";
                }

                // mkdir creates only the last folder, so the parent returned by
                // getCloudDocumentsPath must already exist for this to succeed.
                if (!new File(downloadPath).exists()) {
                    new File(downloadPath).mkdir();
                }

                if (cloudFiles != null && cloudFiles.size() > 0) {
                    // Called here only so the internal cloud folder exists; the list it returns is
                    // not kept.
                    listCloudFolderFiles();
                    // Matching is by exact file name. For example, with cloud entries a.pdf and
                    // b.doc and a folder holding a.pdf, pendingFiles becomes just b.doc.
                    HashMap<String, String> existingFiles = getExistingFiles();
                    pendingFiles = new ArrayList<>();
                    for (int i = 0; i < cloudFiles.size(); i++) {
                        if (!existingFiles.containsKey(cloudFiles.get(i).getName())) {
                            pendingFiles.add(cloudFiles.get(i));
                        }
                    }
                    // When every name already exists, the service stops without going foreground
                    // or setting the flag.
                    if (pendingFiles.size() > 0) {
                        // API 26 and later need a channel, which showForegroundNotification
                        // supplies; both paths use foreground id 2613, kept apart from progress id
                        // 2622.
                        if (Build.VERSION.SDK_INT >= 26) {
                            Log.e("OREOData", "Posting ForegroundNotification-------------| ");
                            showForegroundNotification();
                        } else {
                            Log.e("dataTag", "-------------driveListDocuments size-------------------" + pendingFiles.size());
                            // The minimum priority keeps this foreground
                            // notice unobtrusive.
                            notification = new Notification.Builder(this)
                                    .setTicker("Sync files")
                                    .setContentTitle(getResources().getString(R.string.header_cloud))
                                    .setContentText("Sync files from Drive....")
                                    .setSmallIcon(R.drawable.ic_d)
                                    .setOngoing(false)
                                    .setAutoCancel(true)
                                    .setPriority(Notification.PRIORITY_MIN)
                                    .build();

                            startForeground(2613, notification);
                        }

                        // Set while the download runs and cleared on both outcomes in
                        // onDownloadFinished, and also when sync is disabled or setup fails.
                        CloudSettings.archiveUploading = true;


                        // The account name is read from the "CloudEmail" preference, with an empty
                        // default.
                        prefs = PreferenceManager.getDefaultSharedPreferences(this);

                        /**
                         * Sets up and authenticates the Google Drive API
                         */
                        // Initialize credentials and service object.
                        credential = GoogleAccountCredential.usingOAuth2(
                                this, Arrays.asList(SCOPES))
                                .setSelectedAccountName(prefs.getString("CloudEmail", ""))
                                .setBackOff(new ExponentialBackOff());

                        Log.e("migrateError", "mCredential----------------------22 | " + credential);
                        HttpTransport httpTransport = AndroidHttp.newCompatibleTransport();
                        com.google.api.client.json.jackson2.JacksonFactory jsonFactory = com.google.api.client.json.jackson2.JacksonFactory.getDefaultInstance();
                        // The root URL can be overridden through the "drive.root.url" system
                        // property and otherwise uses Drive's default.
                        driveService = new Drive.Builder(httpTransport, jsonFactory, credential).setRootUrl(System.getProperty("drive.root.url", Drive.DEFAULT_ROOT_URL))
                                .setApplicationName(getResources().getString(R.string.app_name))
                                .build();

                        // Returns at once; the files are fetched on the AsyncTask while
                        // onStartCommand returns START_STICKY.
                        startDownload();
                    } else {
                        stopSelf();
                    }

                } else {
                    Log.e("dataTag", "-------------No need to sync user drive-------------------");
                    stopSelf();
                }
            } catch (Exception e) {
                // Any setup failure, including a null intent or a bad cast of the extra, drops the
                // foreground state, stops the service and clears the flag so that a later start
                // can proceed.
                Log.e("download", "Setup failed-------------- " + e.getMessage());
                stopForeground(true);
                stopSelf();
                CloudSettings.archiveUploading = false;
            }

        }
        // START_STICKY is returned on every path, including the no-network and failure paths.
        return Service.START_STICKY;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Only delegates to runDownloadTask.
     */
    public void startDownload() {
        runDownloadTask();
    }

    /**
     * The thread-pool executor lets this task run alongside other AsyncTasks instead of waiting
     * behind them on the serial executor; the empty parameter array is never read.
     */
    public void runDownloadTask() {
        DownloadTask downloadTask = new DownloadTask(pendingFiles);
        downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }


    /**
     * Runs onPreExecute on the main thread, then downloadFiles in the background. Each
     * publishProgress reaches updateProgress on the main thread, and the returned "success" or
     * "failed" goes to onDownloadFinished.
     */
    class DownloadTask extends AsyncTask<String, String, String> {


        /**
         * The same list object as pendingFiles; its size is the total N shown in every progress
         * notice.
         */
        ArrayList<Album> files;

        @Override
        protected String doInBackground(String... strings) {
            return downloadFiles(strings);
        }

        @Override
        protected void onPostExecute(String result) {
            onDownloadFinished(result);
        }

        @Override
        protected void onProgressUpdate(String... values) {
            updateProgress(values);
        }


        public DownloadTask(ArrayList<Album> files) {
            this.files = files;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Reassigns the service field that updateProgress and onDownloadFinished later use.
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationBuilder = new Notification.Builder(SyncServiceDocumentsDownload.this);

            // The first notice already reads "(1/N)" with the bar at zero; with three files it
            // shows "Downloading files (1/3)" and a bar at 0 of 3.
            if (Build.VERSION.SDK_INT >= 26) {
                Notification notification = new Notification.Builder(SyncServiceDocumentsDownload.this.getApplicationContext(), LockActivity.testChannel)
                        .setSmallIcon(R.drawable.ic_d)
                        .setTicker("Sync files...")
                        .setProgress(files.size(), 0, false)
                        .setContentTitle(getResources().getString(R.string.header_cloud))
                        .setContentText("Downloading files (" + 1 + "/" + files.size() + ")")
                        .setSmallIcon(R.drawable.ic_d)
                        .setAutoCancel(true)
                        .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setNumber(1)
                        .setLargeIcon(iconBitmap)
                        .build();


                // Every progress and result notice uses id 2622, so each one replaces the last.
                int NOTIFICATION_ID = 2622;
                notificationManager.notify(NOTIFICATION_ID, notification);
                Log.e("OREOData", "OREO setProgress  -------------| Downloading Files (" + 1 + "/" + files.size() + ")");
            } else {
                // The builder keeps this ticker, title and icon, so updateProgress only has to
                // change the bar and the text.
                notificationBuilder.setTicker("Sync files...")
                        .setProgress(files.size(), 0, false)
                        .setContentTitle(getResources().getString(R.string.header_cloud))
                        .setContentText("Downloading Files (" + 1 + "/" + files.size() + ")")
                        .setSmallIcon(R.drawable.ic_d)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setAutoCancel(true);

                int NOTIFICATION_ID = 2622;
                notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
            }


        }

        /**
         * Stops at the first exception of any kind and returns "failed"; files written before that
         * point stay on disk. Names rejected by the path check are skipped without advancing
         * progressCount.
         */
        protected String downloadFiles(String... params) {
            try {
                for (int i = 0; i < files.size(); i++) {
                    String fileId = files.get(i).getDriveId();
                    Log.e("processPictures", "FILE ID------------ " + fileId);

                    // The cloud name is appended unchanged, so a name containing separators or
                    // ".." could resolve outside the folder; the next check rejects such names.
                    String pathToDownload = downloadPath + "/" + files.get(i).getName();
                    if (!isInsideDownloadPath(pathToDownload)) {
                        Log.e("processPictures", "FILE skipped, name outside download folder------------ " + files.get(i).getName());
                        continue;
                    }
                    Log.e("processPictures", "FILE pathToDownload------------ " + pathToDownload);

                    // Creates the file or truncates an existing one of the same name.
                    FileOutputStream outputStream = new FileOutputStream(pathToDownload);
                    Log.e("processPictures", "FILE outputStream-------------- " + outputStream);

                    // If the Drive call throws, the finally block closes the stream and deletes
                    // the partial file, and the exception then reaches the outer catch.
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
                    Log.e("processPictures", "--------------  MAY be Done------------------- ");

                    // Reopened only so its path and size can be logged.
                    File downloadFile = new File(pathToDownload);
                    Log.e("processPictures", " downloadFile------------------- " + downloadFile.getPath());
                    Log.e("processPictures", " downloadFile------------------- " + downloadFile.length());

                    // A field of the service that is never reset here, so it counts finished files
                    // since the service was created. With three files all downloaded, it publishes
                    // "1", "2" and "3".
                    progressCount++;
                    Log.e("processPictures", "progressPIC######################| " + progressCount);
                    publishProgress(String.valueOf(progressCount));
                }

            } catch (Exception e) {
                Log.e("Error: ", String.valueOf(e.getMessage()));
                Log.e("download", "FILE Exceptions-------------- " + e.getMessage());
                return "failed";

            }

            return "success";
        }

        /**
         * Canonical paths resolve "..", "." and symlinks before comparing. With base /d/Docs, the
         * name "../x" becomes /d/x and fails the prefix "/d/Docs/". The trailing separator keeps
         * /d/Docs2/x from matching, and the length test rejects an empty name, which resolves to
         * the base itself. An IOException from canonicalisation reaches downloadFiles and makes
         * the run fail.
         */
        private boolean isInsideDownloadPath(String path) throws IOException {
            String base = new File(downloadPath).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix) && target.length() > prefix.length();
        }

        /**
         * values[0] is the count sent by publishProgress. After two of five files, the bar reads 2
         * of 5 and the text "Downloading files (2/5)".
         */
        protected void updateProgress(String... values) {
            super.onProgressUpdate(values);

            Log.e("processPictures", "progress######################| " + Integer.parseInt(values[0]));

            if (Build.VERSION.SDK_INT >= 26) {

                // On API 26 and later, a fresh notification is built on each update instead of
                // reusing the builder.
                Notification notification = new Notification.Builder(SyncServiceDocumentsDownload.this.getApplicationContext(), LockActivity.testChannel)
                        .setSmallIcon(R.drawable.ic_d)
                        .setTicker("Sync files...")
                        .setProgress(files.size(), Integer.parseInt(values[0]), false)
                        .setContentTitle(SyncServiceDocumentsDownload.this.getResources().getString(R.string.header_cloud))
                        .setContentText("Downloading files (" + Integer.parseInt(values[0]) + "/" + files.size() + ")")
                        .setSmallIcon(R.drawable.ic_d)
                        .setAutoCancel(true)
                        .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                        .setOngoing(false)
                        .setNumber(1)
                        .setLargeIcon(iconBitmap)
                        .build();


                int NOTIFICATION_ID = 2622;
                notificationManager.notify(NOTIFICATION_ID, notification);
                Log.e("OREOData", "OREO publishProgress  -------------| " + Integer.parseInt(values[0]) + "/" + files.size());
            } else {
                notificationBuilder.setProgress(files.size(), Integer.parseInt(values[0]), false)
                        .setContentText("Downloading files (" + Integer.parseInt(values[0]) + "/" + files.size() + ")");

                int NOTIFICATION_ID = 2622;
                notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
            }
        }

        /**
         * Both outcomes tear down the same way and differ only in the message text. Any other
         * string, which downloadFiles never returns, changes nothing and leaves the service
         * running.
         */
        protected void onDownloadFinished(String result) {
            super.onPostExecute(result);
            if (result.equals("failed")) {
                if (Build.VERSION.SDK_INT >= 26) {
                    Notification notification = new Notification.Builder(SyncServiceDocumentsDownload.this.getApplicationContext(), LockActivity.testChannel)
                            .setSmallIcon(R.drawable.ic_d)
                            .setProgress(0, 0, false)
                            .setContentTitle(SyncServiceDocumentsDownload.this.getResources().getString(R.string.header_cloud))
                            .setContentText("Files sync failed.")
                            .setSmallIcon(R.drawable.ic_d)
                            .setAutoCancel(true)
                            .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                            .setOngoing(false)
                            .setAutoCancel(true)
                            .setNumber(1)
                            .setLargeIcon(iconBitmap)
                            .build();


                    int NOTIFICATION_ID = 2622;
                    notificationManager.notify(NOTIFICATION_ID, notification);
                    Log.e("OREOData", "OREO      Files Sync Failed  -------------| ");
                } else {
                    notificationBuilder.setContentText("Files sync failed.")
                            .setProgress(0, 0, false);

                    int NOTIFICATION_ID = 2622;
                    notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
                }

                // stopForeground(true) removes the foreground notice 2613, while the result notice
                // 2622 stays visible.
                stopForeground(true);
                stopSelf();
                CloudSettings.archiveUploading = false;


                // Errors from the screen are swallowed so that they cannot interrupt the teardown
                // that follows.
                try {
                    if (ActivityDriveDocuments.instance != null)
                        ActivityDriveDocuments.instance.startDriveSync();
                } catch (Exception e) {
                }

                try {
                    // This local variable hides the field of the same name; it is used only to
                    // cancel UploadDownloadSetupService's notice.
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancel(UploadDownloadSetupService.notificationId);
                } catch (Exception e) {
                }


            } else if (result.equals("success")) {

                if (Build.VERSION.SDK_INT >= 26) {
                    Notification notification = new Notification.Builder(SyncServiceDocumentsDownload.this.getApplicationContext(), LockActivity.testChannel)
                            .setSmallIcon(R.drawable.ic_d)
                            .setProgress(0, 0, false)
                            .setContentTitle(SyncServiceDocumentsDownload.this.getResources().getString(R.string.header_cloud))
                            .setContentText("Files saved in Vault.")
                            .setSmallIcon(R.drawable.ic_d)
                            .setAutoCancel(true)
                            .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                            .setOngoing(false)
                            .setAutoCancel(true)
                            .setNumber(1)
                            .setLargeIcon(iconBitmap)
                            .build();


                    int NOTIFICATION_ID = 2622;
                    notificationManager.notify(NOTIFICATION_ID, notification);
                    Log.e("OREOData", "OREO      Files saved in Phone.  -------------| ");
                } else {
                    notificationBuilder.setContentText("Files saved in Vault.")
                            .setProgress(0, 0, false);

                    int NOTIFICATION_ID = 2622;
                    notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
                    Log.e("processPictures", "SUCCESS######################|  Files saved in Vault.");
                }

                // Same teardown as the failure branch; the flag is cleared only after stopSelf.
                stopForeground(true);
                stopSelf();

                CloudSettings.archiveUploading = false;

                try {
                    if (ActivityDriveDocuments.instance != null)
                        ActivityDriveDocuments.instance.startDriveSync();
                } catch (Exception e) {
                }

                try {
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancel(UploadDownloadSetupService.notificationId);
                } catch (Exception e) {
                }
            }
        }

    }


    /**
     * Maps each entry directly inside downloadPath, folders included, from its name to its
     * absolute path; the caller uses only the keys. It returns an empty map when listFiles gives
     * null, as it does for a missing or unreadable folder.
     */
    public HashMap<String, String> getExistingFiles() {
        HashMap<String, String> files = new HashMap<>();
        File imgDir = new File(downloadPath);
        if (!imgDir.exists()) {
            imgDir.mkdir();
        }

        if (imgDir.listFiles() != null && imgDir.listFiles().length > 0) {
            File[] savedFiles = imgDir.listFiles();
            for (int i = 0; i < savedFiles.length; i++) {
                files.put(savedFiles[i].getName(), savedFiles[i].getAbsolutePath());
            }
        }

        return files;
    }

    /**
     * Lists the cloud folder inside the app's internal storage, built from root_directory and
     * image_directory_cloud. Only the final folder is created when missing, and the result is
     * empty when listFiles returns null.
     */
    public ArrayList<File> listCloudFolderFiles() {
        File imgDir = new File(getFilesDir().getAbsolutePath() + File.separator
                + getString(R.string.root_directory) + File.separator + getString(R.string.image_directory_cloud));
        if (!imgDir.exists()) {
            imgDir.mkdir();
        }

        ArrayList<File> files = new ArrayList<>();

        if (imgDir.listFiles() != null && imgDir.listFiles().length > 0) {
            Collections.addAll(files, imgDir.listFiles());
        }

        return files;
    }

    /**
     * Called only when the SDK level is 26 or higher, which the channel constructor requires. It
     * posts the notice with notify and then promotes it with startForeground under the same id,
     * 2613. The two branches differ only in whether the large icon is set.
     */
    @SuppressLint("NewApi")
    public void showForegroundNotification() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (iconBitmap != null) {
            Notification newMessageNotification = new Notification.Builder(getApplicationContext(), LockActivity.testChannel)
                    .setSmallIcon(R.drawable.yy)
                    .setTicker("Sync files")
                    .setChannelId(LockActivity.testChannel)
                    .setContentTitle(getResources().getString(R.string.header_cloud))
                    .setContentText("Sync files from drive....")
                    .setAutoCancel(true)
                    .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_MIN)
                    .setNumber(1)
                    .setLargeIcon(iconBitmap)
                    .build();

            int NOTIFICATION_ID = 2613;
            notificationManager.notify(NOTIFICATION_ID, newMessageNotification);
            startForeground(2613, newMessageNotification);
        } else {
            Notification newMessageNotification = new Notification.Builder(getApplicationContext(), LockActivity.testChannel)
                    .setSmallIcon(R.drawable.yy)
                    .setTicker("Sync files")
                    .setChannelId(LockActivity.testChannel)
                    .setContentTitle(getResources().getString(R.string.header_cloud))
                    .setContentText("Sync files from drive....")
                    .setAutoCancel(true)
                    .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_MIN)
                    .setNumber(1)
                    .build();

            int NOTIFICATION_ID = 2613;
            notificationManager.notify(NOTIFICATION_ID, newMessageNotification);
            startForeground(2613, newMessageNotification);
        }
    }
}
