/*
 * show() rebuilds the dialog from currentDir every time it runs. Tapping a folder or ".." sets
 * currentDir and calls show() again, so the picker keeps its place while the user walks the tree.
 * Tapping a file ends the walk through the callback.
 */
package applock.fingerprint.applock.fingerprint;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * In-app file chooser for systems without the document picker: a list dialog that starts at
 * external storage, opens folders on tap and hands a tapped file's path to the callback. Only
 * files whose name ends with fileFilter are listed ("" lists all).
 */
public class FilePicker {

    public interface FilePickerCallback {
        void onFileSelected(String path);
    }

    /**
     * Matched case-insensitively against the end of each name, so a filter of "pdf" also lists
     * "A.PDF". Folders are listed whatever the filter.
     */
    public String fileFilter = "";
    private final Activity activity;
    private final String mode;
    private final FilePickerCallback callback;
    /**
     * Kept between show() calls, so each new dialog opens at the last folder entered.
     */
    private File currentDir = Environment.getExternalStorageDirectory();

    public FilePicker(Activity activity, String mode, FilePickerCallback callback) {
        this.activity = activity;
        this.mode = mode;
        this.callback = callback;
    }

    public void show() {
        final ArrayList<File> entries = new ArrayList<>();
        // The parent comes first and is labelled "..". At the filesystem root there is none, so
        // the list starts with the folder's contents.
        if (currentDir.getParentFile() != null) {
            entries.add(currentDir.getParentFile());
        }
        // listFiles gives null for a folder that cannot be read, and then only ".." is offered.
        File[] files = currentDir.listFiles();
        if (files != null) {
            // File sorts by path name, so entries appear in name order within the folder.
            Arrays.sort(files);
            for (File file : files) {
                if (file.isDirectory() || file.getName().toLowerCase().endsWith(fileFilter.toLowerCase())) {
                    entries.add(file);
                }
            }
        }
        String[] names = new String[entries.size()];
        for (int i = 0; i < names.length; i++) {
            File file = entries.get(i);
            // The parent entry is recognized by being equal to currentDir's parent. Folders get a
            // trailing "/" to set them apart from files.
            names[i] = file.equals(currentDir.getParentFile()) ? ".." : file.isDirectory() ? file.getName() + "/" : file.getName();
        }
        new AlertDialog.Builder(activity)
                .setTitle(mode + ": " + currentDir.getAbsolutePath())
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        File chosen = entries.get(which);
                        if (chosen.isDirectory()) {
                            currentDir = chosen;
                            show();
                        } else {
                            callback.onFileSelected(chosen.getAbsolutePath());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
