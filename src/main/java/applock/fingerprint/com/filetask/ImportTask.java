/*
 * Copies a list of files into a vault folder in the background, showing a custom dialog with a
 * file counter, a per-file percentage and a cancel button. The constructor picks the target folder
 * from the media kind, the fake-mode and secret-storage flags, and the name of the first file's
 * parent folder. copyFiles records each source in the database, copies it with copyFile, and then
 * keeps or deletes the source, counting successes and failures. The cancel button and the copy
 * loop share the volatile cancelled flag. showResult turns the dialog into a summary, and the
 * listener gets the counts and path lists when OK is pressed, or at once on cancel.
 */
package applock.fingerprint.com.filetask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.View;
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
import applock.fingerprint.com.helper.FileUtils;
import applock.fingerprint.myapplock.lockapps.AppLockManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImportTask extends AsyncTask<Void, Integer, AuthResult> {

    /**
     * Written by the cancel button on the UI thread and read by the copy loop on the background
     * thread, so it is volatile.
     */
    private volatile boolean cancelled = false;
    /**
     * Refreshed on every progress update. Once true, copyFiles stops posting counter updates and
     * showResult returns without touching the dialog or calling the listener.
     */
    private boolean activityGone = false;

    private ProgressDialog progressDialog;
    private ProgressBar progressBar;
    private TextView progressText;
    private TextView countText;
    /**
     * Holds the last percentage shown. copyFile resets it to -1 for each file so that the bar can
     * restart from 0.
     */
    private int lastProgress = -1;
    private Activity activity;
    private ArrayList<String> sourcePaths;


    private boolean keepSource;
    private int failCount = 0;
    private int successCount = 0;
    private int totalCount = 0;
    private String targetDir;
    private int bufferSize = AppUtils.bufferSize;
    /**
     * Number shown on the left of the "i/N" counter. It starts at 1 and is incremented only on the
     * UI thread, inside the posted runnable.
     */
    private int currentIndex = 1;


    /**
     * Sources left in place because keepSource was set. copiedPaths holds the destination path of
     * each successful copy, in processing order.
     */
    private ArrayList<String> hiddenPaths = new ArrayList<>();
    private ArrayList<String> copiedPaths = new ArrayList<>();
    private TaskCallback listener;

    private AppLockManager vaultManager;
    /**
     * Selects a case in the constructor's switch. Only 1, 2 and 4 change targetDir; any other
     * value keeps the destination passed in.
     */
    private int mediaKind;

    /**
     * Stored as the type of every database record. Kind 3 and unknown kinds never change it, so
     * their records say "Pictures".
     */
    String mediaType = "Pictures";
    private boolean secretStorage;
    private boolean fakeMode;
    ShopDbHelper database;



    /**
     * Requires a non-empty sourcePaths, because get(0) in the logging runs outside the try and
     * throws on an empty list. Only the first path decides the target subfolder, so all files land
     * in that one folder.
     */
    public ImportTask(Activity act, ArrayList<String> sourcePaths, boolean keepSource, String destination, TaskCallback listener, int kind,boolean secretStorage,
                      boolean isFakeMode) {
        this.activity = act;
        this.sourcePaths = sourcePaths;
        this.keepSource = keepSource;
        this.targetDir = destination;
        this.listener = listener;

        vaultManager = AppLockManager.getInstance(activity);
        this.mediaKind = kind;
        this.secretStorage = secretStorage;
        this.fakeMode = isFakeMode;
        database = new ShopDbHelper(activity);
        Log.e("ImportAsyncTask", "-------listDir.size()--------- "+sourcePaths.size());
        Log.e("ImportAsyncTask", "-------to--------------------- "+this.targetDir);
        Log.e("ImportAsyncTask", "-------0 value---------------- "+sourcePaths.get(0));


        // Any exception here, such as a first path with no parent, leaves targetDir as the
        // destination passed in.
        try {

            // For a first path like /a/DCIM/Camera/x.jpg, the parent is /a/DCIM/Camera, the last
            // slash is before "Camera", and pathTo becomes "Camera".
            String pathFile = new File(sourcePaths.get(0)).getParent();
            Log.e("ImportAsyncTask", "*******-------pathFile--------------------- "+pathFile);
            int lastSlashIndex = pathFile.lastIndexOf("/");
            Log.e("ImportAsyncTask", "*******-------lastCommaIndex--------------- "+lastSlashIndex);
            String pathTo = pathFile.substring(lastSlashIndex+1,pathFile.length());
            Log.e("ImportAsyncTask", "*******-------pathTo----------------------- "+pathTo);


            // For kinds 1, 2 and 4, the target is a root folder plus "/" plus pathTo. mkdir
            // creates only that last level, and its result is ignored.
            switch (mediaKind) {
                case 1:
                     mediaType = "Pictures";
                    Log.e("ImportAsyncTask", "------Parent Pictures---------------- "+pathFile);
                    Log.e("ImportAsyncTask", "------pathTo Pictures---------------- "+pathTo);

                    Log.e("FakeImportAsyncTask", "------isFake PICTURE---------------- "+fakeMode);
                    // Fake mode is checked before secretStorage, so it decides the root whatever
                    // secretStorage says.
                    if (fakeMode){
                        targetDir = FileUtils.getFVaultPicturesPath(act) + "/"+ pathTo;
                        Log.e("FakeImportAsyncTask", "----No need to create Directory in FAKE [FOR-PICTURES]---------------- "+new File(targetDir));
                        if (!new File(targetDir).exists()) {
                            new File(targetDir).mkdir();
                            Log.e("FakeImportAsyncTask", "----oh new direcorty created as [FOR-PICTURES]---------------- "+new File(targetDir));
                        }
                    }else {
                        Log.e("ImportAsyncTask", "------Path Hide of File Pictures----- "+FileUtils.getLockerPicturesPath(act) + "/" + pathTo);
                        if(secretStorage){
                            targetDir = FileUtils.getLockerCloudPicturesPath(act) + "/" + pathTo;
                        }else{
                            targetDir = FileUtils.getLockerPicturesPath(act) + "/" + pathTo;
                        }


                        if (!new File(targetDir).exists()) {
                            new File(targetDir).mkdir();
                            Log.e("ImportAsyncTask", "----oh new direcorty created as [FOR-PICTURES]---------------- "+new File(targetDir));
                        }
                    }

                    break;

                case 2:
                    Log.e("FakeImportAsyncTask", "------isFake VIDEO---------------- "+fakeMode);
                    mediaType = "Videos";
                    if (fakeMode){
                        targetDir = FileUtils.getFVaultVideosPath(act) + "/"+ pathTo;
                        Log.e("FakeImportAsyncTask", "----No need to create Directory in FAKE [FOR-VIDEOS]---------------- "+new File(targetDir));
                        if (!new File(targetDir).exists()) {
                            new File(targetDir).mkdir();
                            Log.e("FakeImportAsyncTask", "----oh new direcorty created as [FOR-VIDEOS]---------------- "+new File(targetDir));
                        }
                    }else {
                        Log.e("ImportAsyncTask", "------Parent Videos---------------- "+pathFile);
                        Log.e("ImportAsyncTask", "------pathTo Videos---------------- "+pathTo);
                        Log.e("ImportAsyncTask", "------Path Hide of File Videos----- "+FileUtils.getLockerVideosPath(act) + "/" + pathTo);
                        if(secretStorage){
                            targetDir = FileUtils.getLockerCloudVideosPath(act) + "/" + pathTo;
                        }else{
                            targetDir = FileUtils.getLockerVideosPath(act) + "/" + pathTo;
                        }

                        if (!new File(targetDir).exists()) {
                            new File(targetDir).mkdir();
                            Log.e("ImportAsyncTask", "----oh new direcorty created as [FOR-VIDEOS]---------------- "+new File(targetDir));
                        }
                    }


                    break;

                // Only logs. targetDir stays the destination argument.
                case 3:
                    Log.e("ImportAsyncTask", "------Parent Documents---------------- "+pathFile);
                    Log.e("ImportAsyncTask", "------pathTo Documents---------------- "+pathTo);
                    Log.e("ImportAsyncTask", "------Path Hide of File Documents----- "+FileUtils.getLockerDocumentsPath(act) + "/" + pathTo);

                    break;

                case 4:
                     mediaType = "Musics";
                    Log.e("FakeImportAsyncTask", "------isFake AUDIO---------------- "+fakeMode);
                    if (fakeMode){
                        targetDir = FileUtils.getFVaultAudiosPath(act) + "/"+ pathTo;
                        if (!new File(targetDir).exists()) {
                            new File(targetDir).mkdir();
                            Log.e("ImportAsyncTask", "----oh new direcorty created as [FOR-AUDIO]---------------- "+new File(targetDir));
                        }
                        Log.e("ImportAsyncTask", "------ Audio this.to---------------------- "+targetDir);
                    }else {
                        if(secretStorage){
                            targetDir = FileUtils.getHiddenMusicsPath(act) + "/" + pathTo;
                        }else{
                            targetDir = FileUtils.getLockerAudiosPath(act) + "/" + pathTo;
                        }

                        if (!new File(targetDir).exists()) {
                            new File(targetDir).mkdir();
                            Log.e("ImportAsyncTask", "----oh new direcorty created as [FOR-AUDIO]---------------- "+new File(targetDir));
                        }
                        Log.e("ImportAsyncTask", "------ Audio this.to---------------------- "+targetDir);
                    }

                    break;
            }

        }catch (Exception e) {

        }

    }


    @Override
    protected void onPreExecute() {
        // The listener is told before any dialog is built.
        if (listener != null) {
            listener.onTaskStarted();
        }

        progressDialog = new ProgressDialog(activity, R.style.CustomDialogTheme);
        View view = activity.getLayoutInflater().inflate(R.layout.progress_dialog, null);
        // The click only relabels the button and raises the flag. The copy stops after the next
        // buffer is written, not at once.
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button cancel = (Button)v.findViewById(R.id.btn_cancel);
                cancel.setText("Please Wait...");
                cancelled = true;

            }
        });
        progressDialog.show();
        // Later lookups on progressDialog by id depend on this inflated view being its content.
        progressDialog.setContentView(view);
        progressDialog.setCancelable(false);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        TextView tvHide = (TextView) view.findViewById(R.id.textView2);
        progressText = (TextView) view.findViewById(R.id.tvProgress);
        countText = (TextView) view.findViewById(R.id.tvCount);
        // totalCount is fixed here from the list size and is used for the counter.
        totalCount = sourcePaths.size();
        countText.setText("1/" + totalCount);
        tvHide.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.text_alpha_in));

        super.onPreExecute();
    }

    @Override
    protected AuthResult doInBackground(Void... params) {
        return copyFiles();
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        showProgress(progress);
    }

    @Override
    protected void onPostExecute(AuthResult result) {
        showResult(result);
    }


    /**
     * Runs on the background thread. A FAIL result only moves on to the next file. A CANCELLED
     * result dismisses the dialog and returns at once, leaving the remaining files untouched.
     * Otherwise the result is SUCCESS even when some files failed, and the failures appear only in
     * failCount.
     */
    protected AuthResult copyFiles() {



        for (String sourcePath : sourcePaths) {

            String fileName = new File(sourcePath).getName();
            File from = new File(sourcePath);
            try {
                Log.e("roguesss", "from--------------- "+from.getAbsolutePath());
                Log.e("roguesss", "from Parent--------------- "+from.getParent());

                String FileName = from.getName();
                String filePath = from.getParent();
                String typeRestore = mediaType;
                String pathRestore = from.getParent();

                // The parent folder is stored both as filePath and as pathRestore.
                Shop shop = new Shop(FileName,filePath,typeRestore,pathRestore);
                // The record is inserted before the copy, so it exists even if the copy later
                // fails or is cancelled. An insert error is only logged.
                database.insertShop(shop);
                Log.e("roguesss", "Inserting New Data [FileName]------------------- "+FileName);
                Log.e("roguesss", "Inserting New Data [filePath]------------------- "+filePath);
                Log.e("roguesss", "Inserting New Data [typeRestore]---------------- "+typeRestore);
                Log.e("roguesss", "Inserting New Data [pathRestore]---------------- "+pathRestore);
            }catch (Exception e){
                Log.e("roguesss", "Inserting Errors---------------- "+e.getMessage());
            }

            // The file keeps its own name in the flat target folder. Two sources with the same
            // name write to the same destination, and FileOutputStream truncates an existing file.
            File to = new File(targetDir + "/" + fileName);
            Log.e("ImportAsyncTask", "FILE FILE FILE FILE FILE saved at----------------- " + to);
            if (!activityGone) {
                // View changes must run on the UI thread, so the counter update is posted rather
                // than set here.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        countText.setText(currentIndex + "/" + totalCount);
                        currentIndex++;
                    }
                });
            }


            AuthResult result = copyFile(from, to);

            // A cancel ends the whole run, not just this file.
            if (result == AuthResult.CANCELLED) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                return AuthResult.CANCELLED;
            } else if (result == AuthResult.SUCCESS) {
                copiedPaths.add(to.getPath());
            }
        }

        return AuthResult.SUCCESS;
    }


    /**
     * Runs on the UI thread. It checks isDestroyed on API 17 and above, and isFinishing on older
     * versions. Only a rise is shown: with lastProgress at 40, a value of 40 is skipped and 41 is
     * drawn. View errors are swallowed.
     */
    protected void showProgress(Integer... progress) {

        activityGone = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? activity.isDestroyed() : activity.isFinishing();

        int percent = progress[0];
        if (percent - lastProgress > 0 && !activityGone) {
            try {
                progressBar.setProgress(percent);
                progressText.setText(percent + "%");
                lastProgress = percent;
            } catch (Exception ex) {

            }
        }

        super.onProgressUpdate(progress);
    }

    /**
     * Runs on the UI thread. If the activity is gone it returns early, and the listener is never
     * called.
     */
    protected void showResult(final AuthResult result) {
        super.onPostExecute(result);

        try {
            if (activityGone) {
                return;
            }

            // For a finished run, the dialog stays open as a summary, and the listener runs only
            // when the button is pressed.
            if (result != AuthResult.CANCELLED) {
                ((Button) progressDialog.findViewById(R.id.btn_cancel)).setText("OK");
                progressDialog.findViewById(R.id.process_layout).setVisibility(View.GONE);
                progressDialog.findViewById(R.id.tv_finish).setVisibility(View.VISIBLE);
                ((TextView) progressDialog.findViewById(R.id.tvTitle)).setText("Task Complete");
                ((TextView) progressDialog.findViewById(R.id.tvTitle)).setTextSize(16);

                // With successCount 0 and failCount 2 this reads "2 Files failed to hide". With
                // one success it reads "One File was moved to Vault", and any failures follow.
                if (successCount == 0) {
                    ((TextView) progressDialog.findViewById(R.id.tv_finish)).setText(failCount + " "
                            + (failCount > 1 ? "File" + "s" : "File") + " failed to hide");
                } else {
                    ((TextView) progressDialog.findViewById(R.id.tv_finish)).setText(
                            (successCount > 1 ? (successCount + " " + "File" + "s were moved to Vault.") :
                                    ("One " + "File" + " was moved to Vault")) +
                                    (failCount > 0 ? ("\n" + failCount + " " + (failCount > 1 ? "File" + "s" : "File")
                                            + " failed to hide") : "")
                    );
                }

                // Replaces the cancel handler, so pressing the button now closes the dialog
                // instead of raising the flag.
                progressDialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            listener.onTaskFinished(result, successCount, failCount, hiddenPaths, copiedPaths);
                        }
                    }
                });
            } else {
                // On cancel there is no summary. The listener gets the counts at once, and
                // failCount includes the cancelled file.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                listener.onTaskFinished(result, successCount, failCount, hiddenPaths, copiedPaths);
            }
        } catch (Exception ex) {
            //it is possible that activity is already gone
        }
    }

    /**
     * Streams the file in chunks of bufferSize bytes and publishes a percentage after each chunk.
     * On success it keeps or deletes the source, registers the copy with vaultManager and notifies
     * the listener. It returns SUCCESS, FAIL on an IOException, or CANCELLED.
     */
    private AuthResult copyFile(File from, File to) {
        Log.e("process", "process from========| "+from.getAbsolutePath());
        Log.e("process", "process to==========| "+to.getAbsolutePath());
        InputStream in = null;
        OutputStream out = null;
        try {
            String fileName = from.getName();
            // The type is looked up before copying because saveOriginal needs it after the source
            // may be gone.
            FileType type = AppUtils.getFileType(activity, fileName);

            in = new FileInputStream(from);
            Log.e("process", "InputStream------------| "+in);
            out = new FileOutputStream(to);
            Log.e("process", "OutputStream-----------| "+out);


            byte[] buf = new byte[bufferSize];
            int len;
            long total = 0;
            lastProgress = -1;
            // available() is taken once, before any read, as the total size. If it is 0, no
            // percentage after 0 is published.
            int length = in.available();

            // Publishing 0 first lets a new file's bar start from zero, since lastProgress was
            // just reset.
            publishProgress(0);
            while ((len = in.read(buf)) != -1) {
                total += len;
                Log.e("process", "total---------------------| "+total);
                if (length > 0)
                    publishProgress((int) (100 * total / length));
                out.write(buf, 0, len);
                // The chunk is written before the flag is checked. On cancel the streams are
                // closed and the partial destination is deleted.
                if (cancelled) {
                    out.flush();
                    out.close();
                    in.close();

                    try {
                        to.delete();
                    } catch (Exception ex) {
                    }

                    break;
                }
            }

            // A cancelled file counts as a failure but not as a success.
            if (cancelled) {
                failCount++;
                return AuthResult.CANCELLED;
            }

            out.flush();
            out.close();
            in.close();

            // With doCopy set, the source is neither listed as kept nor deleted. With
            // keepSource, its path goes into hiddenPaths and the file stays.
            if (!AppUtils.doCopy) {
                if (keepSource) {
                    hiddenPaths.add(from.getAbsolutePath());
                } else {
                    // If a plain delete fails, deleteQuietly is tried. saveOriginal runs only
                    // after one of the two deletes succeeds.
                    boolean deleted = from.delete();
                    if (!deleted) {
                        if (org.apache.commons.io.FileUtils.deleteQuietly(from)) {
                            AppUtils.saveOriginal(activity, from, type);
                        }
                    } else {
                        AppUtils.saveOriginal(activity, from, type);
                    }
                }
            }
        } catch (IOException ex) {
            Log.e("process", "error copy process------------| "+ex.getMessage());
            org.apache.commons.io.IOUtils.closeQuietly(out);
            org.apache.commons.io.IOUtils.closeQuietly(in);
            failCount++;
            return AuthResult.FAIL;
        }

        // Counted as a success even if deleting the source failed. vaultManager is given the file
        // name and the source's original folder.
        successCount++;
        vaultManager.addHiddenFile(to.getName(), from.getParent());

        if (listener != null) {
            // Called on the background thread, once per successful file.
            listener.onFileCopied(to.getPath());
        }

        return AuthResult.SUCCESS;
    }


}
