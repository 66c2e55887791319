package applock.fingerprint.com.filetask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import applock.fingerprint.applock.fingerprint.AuthResult;

import java.io.File;
import java.util.ArrayList;

/**
 * Deletes every path on a background thread behind a dialog that cannot be dismissed by the user,
 * then reports through the callback.
 */
public class DeleteTask extends AsyncTask<Void, Integer, AuthResult> {
    private ProgressDialog dialog;
    private Activity activity;
    private ArrayList<String> paths;
    private TaskCallback listener;
    private int failCount;

    public DeleteTask(Activity act, ArrayList<String> paths, TaskCallback listener) {
        this.activity = act;
        this.paths = paths;
        this.listener = listener;
        Log.e("deleteTask","----listDir-------------- "+paths);
        Log.e("deleteTask","----listDir.size()-------------- "+paths.size());

    }


    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onTaskStarted();
        }

        dialog = new ProgressDialog(activity);
        dialog.setMessage("Please wait..\nDeleting file(s)");
        dialog.setCancelable(false);
        dialog.show();

        super.onPreExecute();
    }

    @Override
    protected AuthResult doInBackground(Void... params) {
        return deleteFiles();
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        updateProgress(progress);
    }

    @Override
    protected void onPostExecute(AuthResult result) {
        showResult(result);
    }


    protected AuthResult deleteFiles() {
        try {

            // Paths that no longer exist are skipped. A path that is still present after delete
            // is counted as failed, and SUCCESS means no path failed.
            for (String path : paths) {
                File origin = new File(path);
                if (origin.exists()) {
                    if (!origin.delete() && origin.exists()) {
                        failCount++;
                    }
                }
            }

            return failCount == 0 ? AuthResult.SUCCESS : AuthResult.FAIL;
        } catch (Exception ex) {
            return AuthResult.FAIL;
        }
    }

    protected void updateProgress(Integer... progress) {
        super.onProgressUpdate(progress);
    }

    protected void showResult(AuthResult result) {
        super.onPostExecute(result);

        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            // The counts reported are the deleted and failed paths. Any exception from dismissing or
            // from the listener is swallowed.
            listener.onTaskFinished(result, paths.size() - failCount, failCount, null, null);
        } catch (Exception ex) {
            //it is possible that activity is already gone
        }
    }
}
