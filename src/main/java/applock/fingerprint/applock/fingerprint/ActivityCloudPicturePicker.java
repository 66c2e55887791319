package applock.fingerprint.applock.fingerprint;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import applock.fingerprint.com.filetask.ImportTask;
import applock.fingerprint.com.filetask.TaskCallback;

import java.util.ArrayList;

/**
 * Picks phone pictures with the system picker and hides them with ImportTask into the cloud pictures folder, where
 * ActivityCloudPictures backs them up to Drive. The screen closes when the import is done.
 */
public class ActivityCloudPicturePicker extends AppCompatActivity implements TaskCallback {
    int pickRequestCode = 700;
    String pickType = "image/*";
    int importKind = 1;
    ArrayList<ArrayList<String>> pickedFolders = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
            pickIntent.setType(pickType);
            pickIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(Intent.createChooser(pickIntent, "Choose files"), pickRequestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> paths = new ArrayList<>();
        if (requestCode == pickRequestCode && resultCode == RESULT_OK) {
            paths = UriPathResolver.getPaths(getApplicationContext(), data);
        }
        if (paths.isEmpty()) {
            finish();
            return;
        }
        pickedFolders = UriPathResolver.byFolder(paths);
        importNextFolder();
    }

    /** Hides the next picked folder's files; false when none is left. */
    private boolean importNextFolder() {
        if (pickedFolders.isEmpty()) {
            return false;
        }
        // secretStorage true: ImportTask puts the files into the cloud folder of their kind.
        new ImportTask(this, pickedFolders.remove(0), false, null, this, importKind, true, false).execute();
        return true;
    }

    @Override
    public void onTaskStarted() {
    }

    @Override
    public void onFileCopied(String path) {
    }

    @Override
    public void onTaskFinished(AuthResult result, int successCount, int failCount, ArrayList<String> keptPaths, ArrayList<String> copiedPaths) {
        if (result != AuthResult.CANCELLED && importNextFolder()) {
            return;
        }
        finish();
    }
}
