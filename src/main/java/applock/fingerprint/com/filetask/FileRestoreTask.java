/*
 * Moves hidden files back out of the vault on a background thread while a non-cancelable dialog
 * shows a count and a percent. The constructor takes a fallback folder name from the parent of the
 * first selected path. doInBackground sends plain files to restoreFile and folders to
 * restoreDirectory, which recurses into restoreFile. restoreFile picks a destination from stored
 * path entries, moves or copies the file, deletes the vault copy, drops its hidden-file record and
 * triggers a media scan. The shared counters and the cancelled flag, set from the dialog button,
 * feed showResult, which reports to the TaskCallback.
 */
package applock.fingerprint.com.filetask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import applock.fingerprint.R;
import applock.fingerprint.applock.fingerprint.AppUtils;
import applock.fingerprint.applock.fingerprint.AuthResult;
import applock.fingerprint.applock.fingerprint.FileType;
import applock.fingerprint.applock.fingerprint.Shop;
import applock.fingerprint.applock.fingerprint.ShopDbHelper;
import applock.fingerprint.myapplock.lockapps.AppLockManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class FileRestoreTask extends AsyncTask<Void, Integer, AuthResult> {
    private TaskCallback listener;
    private ProgressDialog progressDialog;
    /**
     * cancelled is set on the UI thread by the dialog button and read by the worker's copy loop.
     * activityFinished is refreshed on each progress update and stops UI writes once the activity
     * is gone.
     */
    private volatile boolean cancelled = false, activityFinished = false;
    /**
     * lastProgress holds the last percent drawn and is reset to -1 before each copy.
     * processedCount numbers files as they start and is shown over totalCount.
     */
    private int lastProgress = -1, failedCount = 0, restoredCount = 0,
            totalCount = 0, bufferSize = AppUtils.bufferSize, processedCount = 0;
    /**
     * filePaths collects the source paths of plain files restored successfully and is handed to
     * onTaskFinished.
     */
    private ArrayList<String> selectedPaths, filePaths = new ArrayList<>();
    /**
     * When true, output goes through the content resolver using a DocumentFile URI instead of a
     * FileOutputStream.
     */
    private boolean external;
    private Activity activity;
    private ProgressBar progressBar;
    private TextView countText, progressText;
    private AppLockManager hiddenFileDb;
    /**
     * Holds Shop entries whose name and path restoreFile matches against each file to find where
     * it belongs.
     */
    ShopDbHelper pathStore;
    private String currentDir;
    String albumName;
    String dirName;
    String baseDir;
    String internalPath;
    /**
     * Both are overwritten for each file: restorePath is the chosen folder, and destinationPath is
     * that folder plus the file name.
     */
    String destinationPath;
    String restorePath;

    /**
     * selectedPaths must be non-empty, since its first entry is read here. dirName is the last
     * segment of that entry's parent, so a first path of /x/Hidden/Photos/a.jpg gives dirName
     * Photos.
     */
    public FileRestoreTask(Activity activity, ArrayList<String> selectedPaths, boolean external,
                           TaskCallback listener, String currentDir, String selectedAlbumName, String albumName) {
        this.activity = activity;
        this.selectedPaths = selectedPaths;
        this.external = external;
        this.listener = listener;
        this.currentDir = currentDir;
        this.albumName = albumName;
        hiddenFileDb = new AppLockManager(activity);
        pathStore = new ShopDbHelper(activity);
        Log.e("asyn", "-------currentDir-------- " + currentDir);
        baseDir = currentDir;
        Log.e("asyn", "----selectedAlbumName---- " + selectedAlbumName);
        Log.e("asyn", "----listDir-------------- " + selectedPaths);
        Log.e("asyn", "----listDir.size()-------------- " + selectedPaths.size());
        File file = new File(selectedPaths.get(0));
        String pathFile = file.getParent();
        Log.e("asyn", "*******-------pathFile--------------------- " + pathFile);
        int lastSlashIndex = pathFile.lastIndexOf("/");
        Log.e("asyn", "*******-------lastCommaIndex--------------- " + lastSlashIndex);
        dirName = pathFile.substring(lastSlashIndex + 1, pathFile.length());
        Log.e("asyn", "*******-------dirName---------------------- " + dirName);
        internalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        Log.e("asyn", "*******------internalPath---------------------- " + internalPath);

    }

    /**
     * Runs on the UI thread before the work starts. If the first path is a directory, totalCount
     * is its number of direct entries (3 files plus 1 subfolder gives 4). Otherwise it is the
     * number of selected paths.
     */
    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onTaskStarted();
        }
        progressDialog = new ProgressDialog(activity, R.style.CustomDialogTheme);
        LayoutInflater layoutInflaterAndroid = activity.getLayoutInflater();
        View dialogView = layoutInflaterAndroid.inflate(R.layout.progress_dialog, null);

        // The button only raises the flag. The worker checks it only inside restoreFile's copy
        // loop, so the new label shows that the stop is pending.
        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Button button = view.findViewById(R.id.btn_cancel);
                button.setText("Please Wait...");
                cancelled = true;
            }
        });
        progressDialog.show();
        if (this.selectedPaths.size() > 0) {
            File file = new File(this.selectedPaths.get(0));
            if (file.isDirectory()) {
                totalCount = new File(this.selectedPaths.get(0)).list().length;
            } else {
                totalCount = this.selectedPaths.size();
            }
        }
        progressDialog.setContentView(dialogView);
        // The user cannot dismiss the dialog, so closing it is left to showResult and its OK
        // button.
        progressDialog.setCancelable(false);
        progressBar = dialogView.findViewById(R.id.progressBar1);
        TextView title = dialogView.findViewById(R.id.textView2);
        TextView tvTitle = dialogView.findViewById(R.id.tvTitle);
        tvTitle.setText("Please wait..\nUnhiding file(s)");
        tvTitle.setTypeface(AppUtils.typeface);
        title.setTypeface(AppUtils.typeface);
        countText = dialogView.findViewById(R.id.tvCount);
        progressText = dialogView.findViewById(R.id.tvProgress);
        Animation alphaInAnimation = AnimationUtils.loadAnimation(activity, R.anim.text_alpha_in);
        title.startAnimation(alphaInAnimation);
        super.onPreExecute();
    }

    /**
     * Walks the selected paths in order on the worker thread and returns at the first CANCELLED. A
     * plain file that fails is skipped and the loop goes on; restoreFile counts the failure.
     */
    @Override
    protected AuthResult doInBackground(Void... voids) {
        for (String path : selectedPaths) {
            File file = new File(path);
            if (!file.isDirectory()) {
                AuthResult result = restoreFile(file);
                if (result == AuthResult.SUCCESS) {
                    filePaths.add(file.getPath());
                } else if (result == AuthResult.CANCELLED) {
                    return AuthResult.CANCELLED;
                }
            } else {
                // totalCount comes only from the first selected path, so for a folder it is that
                // folder's entry count.
                if (totalCount > 0) {
                    if (!activityFinished) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                countText.setText("1/" + totalCount);
                            }
                        });
                    }
                    AuthResult result = restoreDirectory(file);
                    if (result == AuthResult.CANCELLED) {
                        return AuthResult.CANCELLED;
                    } else if (result == AuthResult.FAIL) {
                        filePaths.add(file.getPath());
                    } else {
                        // Removes the folder once its contents are restored. If failed files
                        // remain inside it, delete leaves it in place.
                        file.delete();
                    }
                } else {
                    // With totalCount zero, the folder is removed only if it is empty, and the
                    // task ends with FAIL without looking at the remaining paths.
                    if (file.listFiles().length <= 0) {
                        file.delete();
                    }
                    return AuthResult.FAIL;
                }
            }
        }
        return AuthResult.SUCCESS;
    }

    /**
     * Looks up the original location by file name and vault folder and falls back to internalPath/dirName.
     * processedCount goes up before any work, so failed files are counted too.
     */
    private AuthResult restoreFile(File file) {
        processedCount++;
        try {
            // All stored entries are reloaded for every file, so the lookup cost grows with
            // entries times files.
            ArrayList<Shop> arrayList = (ArrayList<Shop>) pathStore.getAllShops();
            Log.e("roguesss", "pathDataModels.size()%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%     " + arrayList.size());

            String pathToRestore = null;
            // match the filename
            if (arrayList.size() > 0) {
                for (int k = 0; k < arrayList.size(); k++) {
                    final Shop Shop = arrayList.get(k);
                    Log.e("roguesss", "model.getAddress()                      " + Shop.getPath());
                    Log.e("roguesss", "fl.getName()                            " + file.getName());
                    // The entry of that name whose folder names the vault folder the file is in
                    // sets the destination.
                    if (Shop.getName().equals(file.getName())
                            && new File(Shop.getPath()).getName().equals(file.getParentFile().getName())) {
                        // Example: vault file Photos/a.jpg matches an entry named a.jpg whose path
                        // ends in /Photos, and that path becomes the destination folder.
                        pathToRestore = Shop.getPath();
                        Log.e("roguesss", "Found ONE              pathToRestore                      " + pathToRestore);
                        break;
                    }
                }
            }
            if (pathToRestore != null) {
                restorePath = pathToRestore;
                Log.e("roguesss", "restorePath   111111111111111111111111111                     " + restorePath);
            } else {
                // With no match, the file goes to the external storage root plus dirName from the
                // constructor, for example <root>/Photos.
                restorePath = internalPath + "/" + dirName;
                Log.e("roguesss", "restorePath   2222222222222222222222222222                    " + restorePath);
            }

            Log.e("roguesss", "###################################################   " + restorePath);

            destinationPath = restorePath;
            File destinationDir = new File(destinationPath);
            // mkdir creates only the last level. The parent check below retries with mkdirs.
            if (!destinationDir.exists()) {
                Log.e("roguesss", "MAKING NEW DIRECTORY--------------- " + new File(destinationPath));
                new File(destinationPath).mkdir();
                destinationPath = new File(destinationPath).getAbsolutePath();
            } else {
                Log.e("roguesss", "NOT NEED MAKING DIRECTORY---------- " + new File(destinationPath));
            }
        } catch (Exception e) {
        }
        // A file a.jpg restored to <root>/Photos ends up at <root>/Photos/a.jpg.
        destinationPath += "/" + file.getName();

        Log.e("asyn", "restore file as---------- " + destinationPath);
        // TextViews may only be touched on the UI thread, so the count is posted there. The second
        // of 5 files shows 2/5.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                countText.setText(processedCount + "/" + totalCount);
            }
        });
        File destFile = new File(destinationPath);
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }
        // A rename is tried first as a direct move. It can fail, for example across storage
        // volumes, and then the bytes are copied and the source is deleted further down.
        if (!file.renameTo(destFile)) {
            OutputStream output = null;
            InputStream input = null;
            try {
                if (external) {
                    output = activity.getContentResolver().openOutputStream(AppUtils.getDocumentFile(destFile,
                            false, activity).getUri());
                } else {
                    output = new FileOutputStream(destFile);
                }
                input = new FileInputStream(file);
                byte[] buffer = new byte[bufferSize];
                int length;
                long total = 0;
                lastProgress = -1;
                // available() serves as the size for the percent, and a value of 0 means no
                // progress is published. Example: 4096 of 16384 bytes read gives 4096*100/16384 =
                // 25.
                long fl = input.available();
                while ((length = input.read(buffer)) != -1) {
                    total += length;
                    if (fl > 0) {
                        publishProgress((int) (total * 100 / fl));
                    }
                    output.write(buffer, 0, length);
                    // Cancellation is checked after each buffer is written. The partial
                    // destination is closed and deleted before the loop is left.
                    if (cancelled) {
                        try {
                            output.flush();
                            output.close();
                            input.close();
                            destFile.delete();
                            break;
                        } catch (Exception ignored) {
                        }
                    }
                }
                // A cancelled file counts as failed. CANCELLED makes every caller up the chain
                // return at once.
                if (cancelled) {
                    failedCount++;
                    return AuthResult.CANCELLED;
                }
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                System.out.println("============================" + e.getMessage());
                org.apache.commons.io.IOUtils.closeQuietly(output);
                org.apache.commons.io.IOUtils.closeQuietly(input);
                failedCount++;
                return AuthResult.FAIL;
            }
        }
        // Reached after a rename or a full copy. deleteQuietly is a second attempt at removing the
        // vault copy.
        if (!file.delete()) {
            org.apache.commons.io.FileUtils.deleteQuietly(file);
        }
        try {
            // The record is keyed by file name alone. An error here does not undo the restore.
            hiddenFileDb.removeHiddenFile(file.getName());
        } catch (Exception e) {
        }
        // Registers the file under its detected type, then asks for a media scan: a single-file
        // scan from KitKat on, or a whole-storage mount broadcast before that.
        FileType type = AppUtils.getFileType(activity, file.getName());
        AppUtils.registerRestoredFile(activity, destFile, type);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent mediaIntent =
                        new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaIntent.setData(Uri.fromFile(destFile));
                activity.sendBroadcast(mediaIntent);
            } else {
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                        Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            }
        } catch (Exception ignored) {
        }
        // Counted only after the move or copy has fully finished, and the listener is told each
        // destination path.
        restoredCount++;
        if (listener != null) {
            listener.onFileCopied(destFile.getPath());
        }
        return AuthResult.SUCCESS;
    }

    /**
     * Depth-first: subfolders are restored and then deleted, and files go through restoreFile.
     * Only CANCELLED stops the walk. Failed files stay in the folder and the result is still
     * SUCCESS.
     */
    private AuthResult restoreDirectory(File folder) {
        for (File file : folder.listFiles()) {
            if (file.isDirectory()) {
                if (restoreDirectory(file) == AuthResult.CANCELLED) {
                    return AuthResult.CANCELLED;
                }
                // Removes the subfolder only if everything in it was moved out.
                file.delete();
            } else {
                AuthResult result = restoreFile(file);
                if (result == AuthResult.CANCELLED) {
                    return AuthResult.CANCELLED;
                }
            }
        }
        return AuthResult.SUCCESS;
    }


    /**
     * Called on the UI thread through onProgressUpdate. It first refreshes activityFinished, then
     * draws a percent only if it is above the last one drawn, so publishing 25, 25, 30 draws 25
     * and 30.
     */
    protected void updateProgress(Integer... progress) {
        if (Build.VERSION.SDK_INT >= 17) {
            activityFinished = activity.isDestroyed();
        } else {
            activityFinished = activity.isFinishing();
        }

        int percent = progress[0];
        if (percent - lastProgress > 0) {
            if (!activityFinished) {
                progressBar.setProgress(percent);
                progressText.setText(percent + "%");
                lastProgress = percent;
            }
        }
        super.onProgressUpdate(progress);
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        updateProgress(progress);
    }


    @Override
    protected void onPostExecute(AuthResult result) {
        showResult(result);
    }


    /**
     * Does nothing if the activity was seen as finished during a progress update. A cancelled run
     * closes the dialog and calls the listener at once. Otherwise the dialog becomes a summary,
     * and the listener is called only when OK is tapped.
     */
    protected void showResult(AuthResult result) {
        super.onPostExecute(result);
        try {
            if (activityFinished) {
                return;
            }
            if (AuthResult.CANCELLED == result) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                listener.onTaskFinished(result, restoredCount, failedCount, null, filePaths);
            } else {

                Button button = progressDialog.findViewById(R.id.btn_cancel);
                button.setText("OK");
                progressDialog.findViewById(R.id.process_layout).setVisibility(View.GONE);
                progressDialog.findViewById(R.id.tv_finish).setVisibility(View.VISIBLE);
                ((TextView) progressDialog.findViewById(R.id.tvTitle)).setText("Task Complete");
                ((TextView) progressDialog.findViewById(R.id.tvTitle)).setTextSize(16f);
                // Two failures and five restores give "2 Files failed to restore,5 Files were
                // restored to your storage." When totalCount is zero, the no-files text replaces
                // both parts.
                if (totalCount > 0) {
                    if (failedCount > 0) {
                        ((TextView) progressDialog.findViewById(R.id.tv_finish)).setText(failedCount + " Files failed to restore,");
                    }
                    if (restoredCount > 0) {
                        ((TextView) progressDialog.findViewById(R.id.tv_finish)).setText(((TextView) progressDialog.findViewById(R.id.tv_finish)).getText().toString() +
                                restoredCount + " Files were restored to your storage.");
                    }
                } else {
                    ((TextView) progressDialog.findViewById(R.id.tv_finish)).setText("No files remaining to restore.");
                }
                // Replaces the cancel handler from onPreExecute, so the same button now acts as
                // OK.
                progressDialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            listener.onTaskFinished(result, restoredCount, failedCount, null, filePaths);
                        }
                    }
                });
            }
        } catch (Exception ignored) {
        }
    }
}
