package applock.fingerprint.com.bg.processes;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.provider.DocumentFile;

import applock.fingerprint.applock.fingerprint.AppUtils;
import applock.fingerprint.applock.fingerprint.FileType;

import java.io.File;
import java.util.ArrayList;

/**
 * Finishes moving files into the vault whose originals sit on an SD card: once the copies are
 * made, the originals are deleted through the card's tree grant, which the caller has just saved
 * as the "treeUri" setting (AppUtils.getDocumentFile reads it from there).
 */
public class FileMoveTask extends AsyncTask<Void, Void, Boolean> {
    private Activity activity;
    private ArrayList<String> paths;
    private FileType type;
    private FileMoveListener listener;

    public interface FileMoveListener {
        /**
         * On the main thread; success is false when any original could not be deleted.
         */
        void onMoveComplete(boolean success);
    }

    public FileMoveTask(Activity activity, ArrayList<String> paths, Uri treeUri, FileType type, FileMoveListener listener) {
        this.activity = activity;
        this.paths = paths;
        this.type = type;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        boolean success = true;
        for (String path : paths) {
            File original = new File(path);
            DocumentFile document = AppUtils.getDocumentFile(original, false, activity);
            if (document != null && document.delete()) {
                AppUtils.saveOriginal(activity, original, type);
            } else {
                success = false;
            }
        }
        return success;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (listener != null) {
            listener.onMoveComplete(success);
        }
    }
}
