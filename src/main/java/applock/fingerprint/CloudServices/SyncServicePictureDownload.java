/*
 * Downloads pictures that the user picked from Google Drive into a local folder, as a started
 * Android service. onStartCommand reads the picked items and the target folder from the intent,
 * and drops items whose file name already exists in that folder. If any items remain, it moves the
 * service to the foreground, builds a Drive client for the account stored in preferences, and
 * hands the list to DownloadTask. The task downloads the files one at a time on a background
 * thread and publishes a running count that drives a progress notification. When it finishes, it
 * posts a result notification, stops the service and asks the open cloud pictures screen to sync
 * again. The static CloudSettings.photoUploading flag is set when a download starts and cleared
 * when it ends or the start fails, so a start made during a download does nothing.
 */
package applock.fingerprint.CloudServices;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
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
import applock.fingerprint.com.helper.FileUtils;
import applock.fingerprint.com.bg.processes.NetworkUtils;

import com.google.api.client.http.HttpTransport;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

public class SyncServicePictureDownload extends Service
{

    /**
     * OAuth scopes requested for the Google account credential; all three are passed to
     * usingOAuth2 together.
     */
    private static final String[] DRIVE_SCOPES =
        {
            DriveScopes.DRIVE_APPDATA, DriveScopes.DRIVE_FILE,
            DriveScopes.DRIVE, };
    /**
     * Items still to download after the existence check; DownloadTask receives this same list
     * object, not a copy.
     */
    ArrayList<AppLockItem> pendingPictures = new ArrayList<>();
    /**
     * Items read from the "fromCloudFiles" intent extra. Each item carries a Drive file ID in
     * getActivityName and a file name in getAppName.
     */
    ArrayList<AppLockItem> selectedFiles = new ArrayList<>();
    /**
     * The credential used to invoke Drive API calls.
     */
    public com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential credential;
    /**
     * Drive service to handle API calls
     */
    public Drive driveService;
    /**
     * Notification shown while the service runs in the foreground (before Android O).
     */
    public Notification foregroundNotification;
    /**
     * NotificationManager instance to update progress
     */
    private NotificationManager notificationManager;
    /**
     * NotificationBuilder instance to update progress
     */
    private Notification.Builder notificationBuilder;
    /**
     * Starts at 0 and is incremented after each finished file. The published value is the count
     * after the increment, e.g. 1 once the first file is done.
     */
    public int downloadedCount = 0;
    /**
     * Target folder, set on each start. It is read by getExistingFiles on the main thread and by
     * DownloadTask on its background thread.
     */
    String downloadPath;
    SharedPreferences prefs;
    /**
     * Decoded launcher bitmap used as the notification large icon. It stays null if decoding
     * fails, and showSyncNotification then builds its notification without one.
     */
    Bitmap largeIcon=null;
    public SyncServicePictureDownload()
    {
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // A start while a download runs adds nothing: the download's end syncs the screen again.
        if (CloudSettings.photoUploading) {
            return START_STICKY;
        }
        // With no network, the service stops at once and clears the flag. The calls are wrapped in
        // a try because this start never called startForeground.
        if(!NetworkUtils.isNetworkConnected(this)){
            try {
                stopForeground(true);
                stopSelf();
                CloudSettings.photoUploading=false;
            }catch (Exception e){}

            return START_STICKY;
        }
        try{
            largeIcon= BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_one);

        }catch (Exception e){}
        try{
            // On a sticky restart the system passes a null intent, so this line throws; the
            // exception is caught by the outer catch, which stops the service, and no download starts.
            selectedFiles = (ArrayList<AppLockItem>) intent.getSerializableExtra("fromCloudFiles");

            Log.e("dataTag", "-------------driveListPictures-------------------" + pendingPictures);

            // With no "downloadPath" extra, pictures go to a "Cloud Pictures" folder under the
            // path that FileUtils reports.
            downloadPath = intent.getStringExtra("downloadPath");

            if (downloadPath == null)
                downloadPath = FileUtils.getCloudPicturesPath(SyncServicePictureDownload.this) + "/Cloud Pictures";
            // mkdir creates only the last path level. If the parent is missing, creation fails
            // quietly and the later FileOutputStream throws, which ends the download as "failed".
            if (!new File(downloadPath).exists())
                new File(downloadPath).mkdir();

            if (selectedFiles != null && selectedFiles.size() > 0)
            {
                getCloudFiles();
                HashMap<String, String> filesNames = getExistingFiles();
                for (int i = 0; i < selectedFiles.size(); i++)
                {
                    // Matching is by bare file name only. Example: 3 items are picked and "a.jpg"
                    // already exists in downloadPath, so 2 go to pendingPictures. A picked item is
                    // skipped even if the existing file has different content.
                    if (!filesNames.containsKey(selectedFiles.get(i).getAppName()))
                    {
                        pendingPictures.add(selectedFiles.get(i));
                    }
                }
                if (pendingPictures.size() > 0)
                {
                    // From Android O on, the foreground notification must name a channel, so that
                    // case goes through showSyncNotification. Older versions use a channel-less
                    // builder.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Log.e("OREOData", "Posting ForegroundNotification-------------| ");
                        showSyncNotification();

                    }
                    else {
                        Log.e("dataTag", "-------------driveListPictures size-------------------" + pendingPictures.size());

                        foregroundNotification = new Notification.Builder(this).setTicker("Sync pictures")
                                .setContentTitle(getResources().getString(R.string.header_cloud))
                                .setContentText("Sync Pictures from Drive....")
                                .setSmallIcon(R.drawable.ic_d)
                                .setOngoing(false)
                                .setAutoCancel(true)
                                .setPriority(Notification.PRIORITY_MIN).build();
                        // Id 2613 is the foreground notification. Progress and results use a
                        // separate id, 2622, so stopForeground(true) later removes only this one.
                        startForeground(2613, foregroundNotification);
                    }
                    // The flag is set only after the service is in the foreground and right before
                    // the download starts. Every later end path (failure or success in
                    // DownloadTask, or the catch below) resets it.
                    CloudSettings.photoUploading = true;
                    // The account name comes from the "CloudEmail" key in default shared
                    // preferences.
                    prefs = PreferenceManager.getDefaultSharedPreferences(this);
                    // Google Accounts
                    credential = com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential.usingOAuth2(this, Arrays.asList(DRIVE_SCOPES)).setSelectedAccountName(prefs.getString("CloudEmail", "")).setBackOff(new ExponentialBackOff());

                    Log.e("migrateError", "mCredential----------------------22 | " + credential);
                    // Get Drive Service
                    HttpTransport transport = com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport();
                    com.google.api.client.json.jackson2.JacksonFactory jsonFactory = com.google.api.client.json.jackson2.JacksonFactory.getDefaultInstance();
                    // The root URL can be overridden through the "drive.root.url" system property;
                    // otherwise Drive's default root is used.
                    driveService = new Drive.Builder(transport ,
                            jsonFactory , credential).setRootUrl(System.getProperty("drive.root.url", Drive.DEFAULT_ROOT_URL))
                            .setApplicationName(getResources().getString(R.string.app_name))
                            .build();

                    // The download runs asynchronously, so onStartCommand returns while files are
                    // still being fetched.
                    startDownload();
                }
                else
                {
                    // Every picked file already exists locally, so the service stops without
                    // posting a notification or touching the flag.
                    stopSelf();
                }
            }
            else
            {
                Log.e("dataTag", "-------------No need to sync user drive-------------------");
                stopSelf();
            }
        }catch (Exception e){
            Log.e("dataTag", "-------------Sync not started------------------- " + e);
            // Any failure while preparing the download stops the service and resets the flag, so a
            // later start can run.
            stopForeground(true);
            stopSelf();
            CloudSettings.photoUploading=false;
        }
        /*
         * Makes download service such that, it starts again if killed by
		 * system.
		 */

        return START_STICKY;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Starts downloading the pending pictures.
     **/
    public void startDownload()
    {
        executeDownloadTask();
    }

    /**
     * Executes a single download task for the pending pictures list.
     */
    public void executeDownloadTask()
    {
			// THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
			// waiting in the default serial queue.
			new DownloadTask(pendingPictures).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Returns a map from each entry name in downloadPath to its absolute path. onStartCommand uses
     * the keys to skip pictures that are already present.
     */
    public HashMap<String, String> getExistingFiles()
    {
        HashMap<String, String> pictures = new HashMap<>();

        File filesDirL=new File(getFilesDir().getAbsolutePath()+java.io.File.separator+getString(R.string.root_directory));
        File fileRoot = new File(downloadPath);
        if (!fileRoot.exists())
            fileRoot.mkdir();
        // listFiles returns null when the path is not a readable directory. The map then stays
        // empty and every picked item counts as pending.
        if (fileRoot.listFiles() != null)
        {
            if (fileRoot.listFiles().length > 0)
            {
                File[] files = fileRoot.listFiles();
                for (int i = 0; i < files.length; i++)
                {
                    // listFiles returns every entry, so subfolder names are keys too. Names within
                    // one folder are unique, so no key is overwritten.
                    pictures.put(files[i].getName(), files[i].getAbsolutePath());
                }
            }
        }
        return pictures;
    }

    /**
     * Lists the entries of the cloud image folder under the app's private root directory, creating
     * that folder first if it is missing. It returns an empty list when the folder cannot be
     * listed.
     */
    public ArrayList<File> getCloudFiles()
    {
        ArrayList<File> pictures = new ArrayList<>();

        File filesDirL=new File(getFilesDir().getAbsolutePath()+java.io.File.separator+getString(R.string.root_directory));
        // The folder is root_directory inside getFilesDir(), then image_directory_cloud. mkdir
        // creates only this last level, so it fails if root_directory does not exist yet.
        File fileRoot = new File(filesDirL, getString(R.string.image_directory_cloud));
        if (!fileRoot.exists())
            fileRoot.mkdir();
        if (fileRoot.listFiles() != null)
        {
            if (fileRoot.listFiles().length > 0)
            {
                Collections.addAll(pictures, fileRoot.listFiles());
            }
        }
        return pictures;
    }
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }
    /**
     * Used from Android O on. It posts id 2613 on LockActivity.testChannel and then promotes the
     * service to the foreground with the same id. The two branches differ only in whether the
     * large icon is set.
     */
    public void showSyncNotification() {
        notificationManager= (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification myNotification =null;
        if (largeIcon!=null) {
            myNotification = new Notification.Builder(getApplicationContext(),LockActivity.testChannel)
                    .setSmallIcon(R.drawable.yy)
                    .setTicker("Sync pictures")
                    .setChannelId(LockActivity.testChannel)
                    .setContentTitle(getResources().getString(R.string.header_cloud))
                    .setContentText("Sync pictures from drive....")
                    .setAutoCancel(true)
                .setBadgeIconType(Notification.BADGE_ICON_SMALL)
            .setOngoing(false)
            .setAutoCancel(true)
            .setPriority(Notification.PRIORITY_MIN)
            .setNumber(1)
            .setLargeIcon(largeIcon)
                    .build();
            notificationManager.notify(2613, myNotification);
            startForeground(2613, myNotification);

        }
        else {
            myNotification = new Notification.Builder(getApplicationContext(),LockActivity.testChannel)
                    .setSmallIcon(R.drawable.yy)
                    .setTicker("Sync pictures")
                    .setChannelId(LockActivity.testChannel)
                    .setContentTitle(getResources().getString(R.string.header_cloud))
                    .setContentText("Sync pictures from drive....")
                    .setAutoCancel(true)
                    .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_MIN)
                    .setNumber(1)
                    .build();
            notificationManager.notify(2613, myNotification);
            startForeground(2613, myNotification);
        }

    }

    /**
     * Creates a new thread to perform downloading process
     */
    class DownloadTask extends AsyncTask
    {
        /**
         * The list to download, which is the service's pendingPictures object.
         */
        ArrayList<AppLockItem> pictures;
        public DownloadTask(ArrayList<AppLockItem> drivePictures)
        {
            pictures = drivePictures;
        }
        /**
         * Runs on the main thread before doInBackground. It sets up the manager and builder that
         * onProgressUpdate and onDownloadFinished rely on.
         */
        protected void onPreExecute()
        {
            super.onPreExecute();
            /*
             * Notifies user that pictures have started downloading, using
			 * notification.
			 */
            notificationManager = (NotificationManager) getSystemService(
                    SyncServicePictureDownload.this.NOTIFICATION_SERVICE);
            // This builder is kept in a field so that, before Android O, progress and result
            // updates change the same builder and post it again under id 2622.
            notificationBuilder = new Notification.Builder(SyncServicePictureDownload.this);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The first notification shows a bar at 0 of n but the text "(1/n)". Example: with
                // 2 pending, the bar is empty and the text reads "(1/2)".
                Notification notification= new Notification.Builder(getApplicationContext(), LockActivity.testChannel)
                    .setSmallIcon(R.drawable.ic_d)
                    .setTicker("Sync Pictures")
                    .setProgress(pictures.size(), 0, false)
                    .setContentTitle(getResources().getString(R.string.header_cloud))
                    .setContentText("Downloading Pictures (" + 1 + "/" + pictures.size() + ")")
                    .setSmallIcon(R.drawable.ic_d)
                    .setAutoCancel(true)
                    .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .setNumber(1)
                    .setLargeIcon(largeIcon)
                    .build() ;

                notificationManager.notify(2622, notification);
                Log.e("OREOData", "OREO setProgress  -------------| Downloading Pictures (" + 1 + "/" + pictures.size() + ")");
            }else {
                notificationBuilder.setTicker("Sync Pictures")
                        .setProgress(pictures.size(), 0, false)
                        .setContentTitle(getResources().getString(R.string.header_cloud))
                        .setContentText("Downloading Pictures (" + 1 + "/" + pictures.size() + ")")
                        .setSmallIcon(R.drawable.ic_d)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setAutoCancel(true);

                notificationManager.notify(2622, notificationBuilder.build());
            }
        }
        @Override
        protected Object doInBackground(Object[] params)
        {
            try
            {
                // Files are fetched one after another in list order; the first exception stops the
                // loop.
                for (int i = 0; i < pictures.size(); i++)
                {
                    String fileID = pictures.get(i).getActivityName();
                    Log.e("processPictures", "FILE ID------------ " + fileID);
                    File downloadFile;
                    String fileName = pictures.get(i).getAppName();
                    // The local name is the Drive item's name, placed directly in downloadPath.
                    String pathToDownload = downloadPath + "/" + fileName;
                    Log.e("processPictures", "FILE pathToDownload------------ " + pathToDownload);

                    // FileOutputStream creates the file, or truncates it if it exists, before any
                    // bytes arrive.
                    FileOutputStream outputStream = new FileOutputStream(pathToDownload);
                    Log.e("processPictures", "FILE outputStream-------------- " + outputStream);
                    try {
                        driveService.files().get(fileID).executeMediaAndDownloadTo(outputStream);
                        outputStream.close();
                    } catch (Exception e) {
                        // On a failed transfer the stream is closed and the partial file deleted,
                        // so no half-written picture is left. Rethrowing sends control to the
                        // outer catch.
                        try { outputStream.close(); } catch (Exception ignored) {}
                        new File(pathToDownload).delete();
                        // Example: 5 pending and the 3rd fails. Two files stay saved, the 3rd is
                        // removed, the 4th and 5th are never tried, and the result is "failed".
                        throw e;
                    }
                    Log.e("processPictures", "--------------  MAY be Done------------------- ");

                    downloadFile = new File(pathToDownload);
                    Log.e("processPictures", " downloadFile------------------- " + downloadFile.getPath());
                    Log.e("processPictures", " downloadFile------------------- " + downloadFile.length());
                    // The count is a service field, so it also includes files finished by an
                    // earlier task in the same service instance.
                    downloadedCount++;
                    Log.e("processPictures", "progressPIC######################| "+downloadedCount);

                    // The count is passed as a String and parsed back to an int in
                    // onProgressUpdate, on the main thread.
                    publishProgress(String.valueOf(downloadedCount));
                }
                return "success";
            }
            catch (Exception e)
            {
                // The outer catch turns any failure into "failed", which is one of the only two
                // results onDownloadFinished handles.
                Log.e("Error: ", String.valueOf(e.getMessage()));
                Log.e("download", "FILE Exceptions-------------- " + e.getMessage());
                return "failed";
            }
        }

        @Override
        protected void onProgressUpdate(Object... progress)
        {
            super.onProgressUpdate(progress);
            // Updates notification 2622 so the bar and text show the finished count. Example:
            // progress "1" with 2 pictures gives bar 1/2 and text "(1/2)".
            Log.e("processPictures", "progress######################| "+Integer.parseInt((String) progress[0]));
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                Notification notification = new Notification.Builder(getApplicationContext(), LockActivity.testChannel)
                        .setSmallIcon(R.drawable.ic_d)
                        .setTicker("Sync Pictures")
                        .setProgress(pictures.size(), Integer.parseInt((String) progress[0]), false)
                        .setContentTitle(getResources().getString(R.string.header_cloud))
                        .setContentText("Downloading Pictures (" + Integer.parseInt((String) progress[0]) + "/" + pictures.size() + ")")
                        .setSmallIcon(R.drawable.ic_d)
                        .setAutoCancel(true)
                        .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                        .setOngoing(false)
                        .setNumber(1)
                        .setLargeIcon(largeIcon)
                        .build();
                notificationManager.notify(2622, notification);
                Log.e("OREOData", "OREO publishProgress  -------------| "+Integer.parseInt((String) progress[0])+"/" + pictures.size());

            }
            else {
                // Before Android O, this reuses the builder from onPreExecute, so the title, icon
                // and ticker carry over and only the progress and text change.
                notificationBuilder.setProgress(pictures.size(),Integer.parseInt((String) progress[0]), false);
                notificationBuilder.setContentText("Downloading Pictures (" + Integer.parseInt((String) progress[0]) + "/" + pictures.size() + ")");
                notificationManager.notify(2622, notificationBuilder.build());
            }
        }

        @Override
        protected void onPostExecute(Object result)
        {
            // onPostExecute runs on the main thread, so the notification and screen refresh in
            // onDownloadFinished run there too.
            onDownloadFinished((String) result);
        }

        protected void onDownloadFinished(String result)
        {
            super.onPostExecute(result);

            // Both branches run the same end sequence and differ only in the result text shown in
            // notification 2622.
            if (result.equals("failed"))
			{
				/*
				 * Picture download failed.
				 */
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
				{
                    Notification notification = new Notification.Builder(getApplicationContext(), LockActivity.testChannel)
                            .setSmallIcon(R.drawable.ic_d)
                            .setProgress(0,0,false)
                            .setContentTitle(getResources().getString(R.string.header_cloud))
                            .setContentText("Picture Sync Failed")
                            .setSmallIcon(R.drawable.ic_d)
                            .setAutoCancel(true)
                            .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                            .setOngoing(false)
                            .setAutoCancel(true)
                            .setNumber(1)
                            .setLargeIcon(largeIcon)
                            .build();
                    notificationManager.notify(2622, notification);
                    Log.e("OREOData", "OREO      Videos Sync Failed  -------------| ");
                }else {
                    notificationBuilder.setContentText("Pictures sync failed.")
                            .setProgress(0, 0, false);
                    notificationManager.notify(2622, notificationBuilder.build());
                }
                // This removes foreground notification 2613 and ends the service. The result
                // notification 2622 stays until the user dismisses it.
                stopForeground(true);
                stopSelf();
                // Clearing the flag before the screen sync lets a new start proceed.
                CloudSettings.photoUploading=false;
                try {
                    // createdInstance is static and may be null when the cloud pictures screen is
                    // closed. Any exception from the sync call is swallowed so shutdown still
                    // completes.
                    if (ActivityCloudPictures.createdInstance != null) {
                        ActivityCloudPictures.createdInstance.startSyncTask();
                    }
                }catch (Exception e){}
                try {
                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    // This also dismisses the notification posted under
                    // UploadDownloadSetupService's id.
                    notificationManager.cancel(UploadDownloadSetupService.notificationId);

                } catch (Exception e) {}
			}
			else if (result.equals("success"))
			{
                // Same end steps as the failure branch, but with the "Pictures saved in Vault."
                // text.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Notification notification = new Notification.Builder(getApplicationContext(), LockActivity.testChannel)
                            .setSmallIcon(R.drawable.ic_d)
                            .setProgress(0, 0, false)
                            .setContentTitle(getResources().getString(R.string.header_cloud))
                            .setContentText("Pictures saved in Vault.")
                            .setSmallIcon(R.drawable.ic_d)
                            .setAutoCancel(true)
                            .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                            .setOngoing(false)
                            .setAutoCancel(true)
                            .setNumber(1)
                            .setLargeIcon(largeIcon)
                            .build();
                    notificationManager.notify(2622, notification);
                    Log.e("OREOData", "OREO      Pictures saved in Vault.  -------------| ");


                } else {
                    notificationBuilder.setContentText("Pictures saved in Vault.").setProgress(0, 0, false);
                    notificationManager.notify(2622, notificationBuilder.build());
                    Log.e("processPictures", "SUCCESS######################|  Pictures saved in Vault.");
                }

                // The end sequence again: drop the foreground notification, stop the service,
                // clear the flag and refresh the screen.
                stopForeground(true);
                stopSelf();
                CloudSettings.photoUploading=false;
                try {
                    if (ActivityCloudPictures.createdInstance != null) {
                        ActivityCloudPictures.createdInstance.startSyncTask();
                    }
                }catch (Exception e){}
                try {
                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    notificationManager.cancel(UploadDownloadSetupService.notificationId);

                } catch (Exception e) {}
			}
        }
    }
}
