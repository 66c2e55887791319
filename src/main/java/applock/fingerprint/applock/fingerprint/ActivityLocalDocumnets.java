/*
 * Shows the vault's hidden document folders in a two-column grid and imports a picked file into
 * one of them. onResume runs LoadFilesTask, which lists the subfolders of the locker or fake-vault
 * documents path on a background thread and then builds a new DocumentFolderAdapter over them. The
 * add button opens a picker, and onActivityResult turns the returned Uri into a filesystem path
 * and starts HideFileTask, which copies the file into a folder of the same name under the vault
 * path. After a successful copy, an original on primary storage is deleted directly; otherwise the
 * user is led to an SD-card tree grant (request 42 or 142), whose URI is saved in shared
 * preferences. Tapping a folder plays a scale animation and then opens that folder's contents.
 */
package applock.fingerprint.applock.fingerprint;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import applock.fingerprint.R;
import applock.fingerprint.adapter.VaultOtherFragment;
import applock.fingerprint.cloud.model.Album;
import applock.fingerprint.com.bg.processes.FileMoveTask;
import applock.fingerprint.com.custompicturesgallery.HiddenDocumentsDirectoryWiseActivityLocal;
import applock.fingerprint.com.helper.FButton;
import applock.fingerprint.com.helper.FileUtils;
import applock.fingerprint.com.listener.ItemClickListener;
import applock.fingerprint.com.listener.ProgressListener;
import applock.fingerprint.myapplock.lockapps.DialogUtils;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

import com.airbnb.lottie.LottieAnimationView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ActivityLocalDocumnets extends android.support.v7.app.AppCompatActivity implements ItemClickListener, ProgressListener {

    /**
     * Set to true in the static block, so the action-bar null check in onCreate never throws.
     */
    private static final boolean assertionsDisabled;

    /**
     * Byte size of the copy buffer used by copyFile, read from AppUtils when the activity is
     * constructed.
     */
    public int bufferSize = AppUtils.bufferSize;

    /**
     * Comes from the "isFake" intent extra; when true, both listing and importing use the
     * fake-vault documents path instead of the locker path.
     */
    boolean isFake;

    /**
     * Set to true before each picker or tree-chooser launch and cleared as soon as any activity
     * result arrives.
     */
    boolean awaitingResult;
    boolean pendingBack = false;

    public ArrayList<Object> selectedItems = new ArrayList<>();
    /**
     * Folder entries that back the adapter. Each finished load replaces the whole list, and
     * onItemClick indexes it by the tapped position.
     */
    ArrayList<Album> directories = new ArrayList<>();
    /**
     * Set by HideFileTask's constructor to the inverse of deleteOriginal. When true after a
     * successful copy, the user is asked for SD-card access or told to delete the original by
     * hand.
     */
    public boolean needsManualDelete;

    private LottieAnimationView loadingAnimation;
    private RecyclerView recyclerView;
    private DocumentFolderAdapter adapter;
    /**
     * Makes sure the spacing decoration is added only once. Every reload reaches onLoadFinished
     * again, and decorations added to the same RecyclerView would add up.
     */
    private boolean spacingAdded;

    int selectedPosition;
    /**
     * Source path of the most recent import. HideFileTask deletes it on success, and the
     * request-42 result hands it to FileMoveTask.
     */
    String oldPath;

    FButton addDocumentsButton;

    private ImageView noFilesImage;
    ProgressDialog progressDialog;

    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    RelativeLayout mainContent;
    /**
     * Latest count passed to onProgress; while it is nonzero, pressing back does not leave the
     * activity.
     */
    int selectedCount;
    TextView emptyMessage;

    static {
        assertionsDisabled = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_documents);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Local Documents");

        // Read before any load starts; onResume, which runs after onCreate, depends on it to
        // choose the folder root.
        isFake = getIntent().getBooleanExtra("isFake", false);

        setSupportActionBar(toolbar);

        noFilesImage = (ImageView) findViewById(R.id.ivNoFiles);
        noFilesImage.setVisibility(View.GONE);

        loadingAnimation = (LottieAnimationView) findViewById(R.id.lottieAnimationView);

        emptyMessage = (TextView) findViewById(R.id.textView2);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = this.preferences.edit();

        mainContent = (RelativeLayout) findViewById(R.id.main_content);

        if (!assertionsDisabled && getSupportActionBar() == null) {
            throw new AssertionError();
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        addDocumentsButton = (FButton) findViewById(R.id.addDocuments);
        addDocumentsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= 19) {
                    awaitingResult = true;
                    Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    pickIntent.setType("*/*");
                    Intent wrapIntent = Intent.createChooser(pickIntent, "Choose a file");
                    startActivityForResult(wrapIntent, 21324);
                    return;
                }

                FilePicker filePicker = new FilePicker(ActivityLocalDocumnets.this, "FileOpen", new FilePicker.FilePickerCallback() {
                    @Override
                    public void onFileSelected(String str) {
                    }
                });
                // An empty filter string is passed to the picker instead of restricting file
                // types.
                filePicker.fileFilter = "";
                filePicker.show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on every resume makes folders created or changed elsewhere show up. Any
        // exception while starting the task is swallowed.
        try {
            loadDirectories();
        } catch (Exception e) {

        }
    }

    @Override
    public void onBackPressed() {
        // With a nonzero selection, back only clears pendingBack and the activity stays open; with
        // no selection it closes normally.
        if (selectedCount > 0) {
            pendingBack = false;

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onProgress(int count) {
        // The title follows the count: 3 shows "3 selected", and 0 restores "Local Documents".
        selectedCount = count;

        if(count != 0) {
            getSupportActionBar().setTitle((count) + " selected");
        } else {
            getSupportActionBar().setTitle("Local Documents");
        }
    }

    /**
     * For example, 2dp at density 3.0 gives 6px.
     */
    private int dpToPx(int dp) {
        // applyDimension returns a float, and Math.round turns it into the nearest whole pixel.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    public void loadDirectories () {
        // Each call starts a new LoadFilesTask, which restarts the loading animation and rebuilds
        // the folder list from disk.
        new LoadFilesTask().execute(new String[0]);
    }

    private void requestStorageAccess(final boolean restore) {
        // The storage dialog routes by answer. SD card opens the document tree picker with code 42
        // for an import or 142 for a restore. Internal storage shows the delete guidance when not
        // restoring, and a toast asking for internal storage when restoring.
        DialogUtils.showStorageChoiceDialog(ActivityLocalDocumnets.this, new DialogUtils.StorageChoiceListener() {
            @Override
            public void onChoiceMade(boolean isExtSdCard) {
                if (isExtSdCard) {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    awaitingResult = true;

                    startActivityForResult(intent,
                            !restore
                                    ? 42
                                    : 142);
                } else if (!restore) {
                    // In the follow-up dialog, a false answer shows the how-to-delete steps and a
                    // true answer shows a long toast asking the user to delete the files manually.
                    DialogUtils.showDeleteChoiceDialog(ActivityLocalDocumnets.this, new DialogUtils.StorageChoiceListener() {
                        @Override
                        public void onChoiceMade(boolean isExtSdCard) {
                            if (!isExtSdCard) {
                                DialogUtils.showHowToDeleteDialog(ActivityLocalDocumnets.this);
                            } else {
                                Toast.makeText(
                                        getApplicationContext(),
                                        getResources().getString(R.string.descr_delete_files_manually_toast),
                                        Toast.LENGTH_LONG)
                                        .show();
                            }
                        }
                    });

                } else {
                   AppUtils.showToast(getApplicationContext(), "Choose Internal Storage to restore");
                }
            }
        }, restore);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cleared first so that every result, cancelled or not, ends the waiting state.
        awaitingResult = false;

        // Cancelled picks only reach the super call.
        if (resultCode == RESULT_OK) {
            Uri treeUri;
            int flags;

            String filePath;
            boolean fromInternal;

            if (requestCode == 21324) {
                treeUri = intent.getData();

                // A null path means the Uri could not be resolved, and only an error toast is
                // shown.
                filePath = UriPathResolver.getPath(getApplicationContext(), treeUri);
                if (filePath != null) {
                    // A result of the form "primary:Docs/a.pdf" splits into "primary" and
                    // "Docs/a.pdf", and the path becomes the external storage root +
                    // "/Docs/a.pdf". A path without ":" is kept as returned.
                    String[] pathSplit = filePath.split(":");
                    if (pathSplit.length > 1) {
                        if (pathSplit[0].contains("primary")) {
                            filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + pathSplit[1];

                            Log.e("customFile", "src 11111111111 ------------------| " + filePath);

                        } else {
                            // For a non-primary volume, the second app-specific external directory
                            // is taken, and "/Android/data/<package>/files" is stripped to get
                            // that volume's root, which is then joined with the part after ":".
                            // The path stays unchanged if no second directory exists, or if the
                            // stripped root is two characters or fewer or still contains the
                            // package name.
                            File[] files = android.support.v4.content.ContextCompat.getExternalFilesDirs(getApplicationContext(), "");
                            if (files != null && files.length > 1) {
                                File appFile = new File(files[1], "");
                                String rootDir = appFile.getAbsolutePath().replace("/Android/data/" + getPackageName() + "/files", "");
                                if (rootDir.length() > 2 && !rootDir.contains(getPackageName())) {
                                    filePath = rootDir + "/" + pathSplit[1];
                                }
                            }

                            Log.e("customFile", "src 222222222222 ----------------| " + filePath);
                        }
                    }

                    // True only when the path lies under primary external storage. It is passed to
                    // HideFileTask as deleteOriginal, so File.delete removes only originals on
                    // primary storage.
                    fromInternal = filePath.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath());

                    Log.e("customFile", "fromInternal----------| " + fromInternal);
                    Log.e("customFile", "picked by User--------| " + filePath);

                    // Photo, video and audio files are refused with a dialog naming their kind;
                    // every other type goes on to the copy task.
                    FileType type = AppUtils.getFileType(this, new File(filePath).getName());
                    if (type == FileType.VIDEO || type == FileType.PHOTO || type == FileType.AUDIO) {
                        showRestrictionDialog(type);

                    } else if (filePath != null) {
                        Log.e("customFile", "inside process-------HideDocumentsInsideLocker| ");
                        new HideFileTask(filePath, fromInternal).execute(new String[0]);
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "File Choose error", Toast.LENGTH_SHORT).show();
                }

            } else if (requestCode == 42) {
                treeUri = intent.getData();
                // The granted tree must be the SD card root. Otherwise a toast is shown and the
                // same import-mode storage prompt is raised again.
                if (!AppUtils.isSdCardRoot(treeUri)) {
                    Toast.makeText(getApplicationContext(), "Grant Failed. Please choose the root directory of SD card", Toast.LENGTH_SHORT).show();
                    requestStorageAccess(false);
                } else {
                    // Only the read and write grant bits are kept from the result flags before the
                    // grant is made persistent. The tree URI and AppUtils.extSdCardPath are then
                    // committed synchronously so later sessions can reuse them.
                    flags = intent.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    getContentResolver().takePersistableUriPermission(treeUri, flags);
                    preferencesEditor.putString("treeUri", "" + treeUri);
                    preferencesEditor.putString("extSdCardPath", AppUtils.extSdCardPath);
                    preferencesEditor.commit();

                    // The last import's source path is handed to FileMoveTask together with the
                    // granted tree. The task runs on the thread-pool executor, so it does not wait
                    // behind other AsyncTasks, and its completion callback does nothing.
                    ArrayList<String> files = new ArrayList<>();
                    files.add(oldPath);

                    FileMoveTask task = new FileMoveTask(this, files, treeUri, FileType.UNKNOWN, new FileMoveTask.FileMoveListener() {
                        @Override
                        public void onMoveComplete(boolean success) {

                        }
                    });
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                }
            } else if (requestCode == 142) {
                // Restore mode applies the same root check and saves the grant the same way, but
                // starts no file task.
                treeUri = intent.getData();
                if (!AppUtils.isSdCardRoot(treeUri)) {
                    Toast.makeText(getApplicationContext(), "Grant Failed. Please choose the root directory of SD card", Toast.LENGTH_SHORT).show();
                    requestStorageAccess(true);
                } else {
                    flags = intent.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    getContentResolver().takePersistableUriPermission(treeUri, flags);
                    preferencesEditor.putString("treeUri", "" + treeUri);
                    preferencesEditor.putString("extSdCardPath", AppUtils.extSdCardPath);
                    preferencesEditor.commit();
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    public void showRestrictionDialog(FileType type) {
        // The label stays empty for any other type, so the message then ends in " - ". For video,
        // the message is restriction_desc + " -  Videos".
        String fileType = "";

        if (type == FileType.VIDEO) {
            fileType = " Videos";
        } else if (type == FileType.PHOTO) {
            fileType = " Pictures";
        } else if (type == FileType.AUDIO) {
            fileType = " Audios";
        }

        // Any exception while building or showing the dialog is swallowed, so a failed dialog
        // leaves the screen unchanged.
        try {
            final PrettyDialog dialog= new PrettyDialog(ActivityLocalDocumnets.this);
            dialog.setTitle(getResources().getString(R.string.import_restriction)).setMessage(getString(R.string.restriction_desc) + " - " + fileType)
                    .setIcon(Integer.valueOf(R.drawable.ic_error_dialog), Integer.valueOf(R.color.primary), null)
                    .addButton(getResources().getString(R.string.ok), Integer.valueOf(R.color.white),
                            Integer.valueOf(R.color.primary), new PrettyDialogCallback() {
                        @Override
                        public void onClick() {
                            dialog.dismiss();
                        }
                    });
            dialog.show();
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's up button.
        if (item.getItemId() == android.R.id.home) {
            // Finishing on the up button returns to the previous screen; the event is still passed
            // to super afterwards.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Copies one picked file into the vault on a background thread while a non-cancelable progress
     * dialog blocks the screen. Its constructor also writes the activity fields needsManualDelete
     * and oldPath, so a later task overwrites the values of an earlier one.
     */
    public class HideFileTask extends AsyncTask {

        String filePath;
        boolean deleteOriginal;

        @Override
        protected void onPreExecute() {
            //noinspection deprecation
            super.onPreExecute();

            progressDialog = new ProgressDialog(ActivityLocalDocumnets.this);
            progressDialog.setMessage("Hiding File " + new File(filePath).getName());
            progressDialog.setCancelable(false);

            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // The string result, "success" or "failed", is passed through onPostExecute to
            // onHideFinished.
            return hideFile((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            onHideFinished((String) o);
        }

        HideFileTask(String filePath, boolean deleteOriginal) {
            this.filePath = filePath;
            this.deleteOriginal = deleteOriginal;
            needsManualDelete = !deleteOriginal;
            oldPath = filePath;
        }

        protected String hideFile(String... strings) {
            try {
                String currentParentPath = new File(filePath).getParent();
                Log.e("customFile", "inside process-------HideDocumentsInsideLocker| ");

                // The source's parent folder name becomes the vault folder name:
                // "/storage/emulated/0/Docs/a.pdf" gives "Docs", and the copy goes to "<vault
                // path>/Docs/a.pdf".
                String folderName = currentParentPath.substring(currentParentPath.lastIndexOf("/") + 1, currentParentPath.length());
                Log.e("customFile", "pathTo=========================== " + folderName);
                Log.e("customFile", "isFake Documents========================= " + isFake);

                String pathMain;
                if (!isFake) {
                    pathMain = FileUtils.getLockerDocumentsPath(ActivityLocalDocumnets.this) + "/" + folderName;
                } else {
                    pathMain = FileUtils.getFVaultDocumentsPath(ActivityLocalDocumnets.this) + "/" + folderName;
                }

                Log.e("customFile", "pathMain========================= " + pathMain);

                // mkdir creates only the last level, so the vault documents path must already
                // exist. If the folder is missing, opening the output stream fails, copyFile
                // returns false and the result is "failed".
                if (!new File(pathMain).exists()) {
                    Log.e("customFile", "ooohhhh------ here documents need make directory========================= " + new File(pathMain).exists());
                    new File(pathMain).mkdir();
                }

                // A file with the same name already in that folder is truncated and overwritten by
                // the output stream.
                File to = new File(pathMain + "/" + new File(this.filePath).getName());
                File from = new File(filePath);

                Log.e("customFile", "to====================== " + to);

                if (copyFile(from, to)) {
                    return "success";
                }

                return "failed";

            } catch (Exception e) {
                return "failed";
            }

        }

        protected void onHideFinished(String result) {
            // The dialog is dismissed before the result is handled, whether the copy succeeded or
            // failed.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (result.equals("success")) {

                Snackbar.make(mainContent, new File(filePath).getName() + "  File Imported", Snackbar.LENGTH_SHORT).show();
                // The list is reloaded, and the shared fragment instance is asked to refresh both
                // document views. Exceptions from those refreshes are swallowed so the delete step
                // below still runs.
                loadDirectories();

                try {
                    if (VaultOtherFragment.instance != null) {
                        VaultOtherFragment.instance.refreshLocalDocuments();
                    }
                } catch (Exception e) {

                }

                try {
                    if (VaultOtherFragment.instance != null) {
                        VaultOtherFragment.instance.refreshCloudDocuments();
                    }
                } catch (Exception e) {

                }

                // If File.delete fails, a toast is shown, and both the original and the vault copy
                // remain.
                if (deleteOriginal) {
                    if (new File(oldPath).exists()) {
                        Log.e("customFile", "oldPath====================== " + oldPath);
                        if (new File(oldPath).delete()) {
                        } else {
                            Toast.makeText(ActivityLocalDocumnets.this, "Something going wrong", Toast.LENGTH_SHORT).show();
                        }
                    }

                } else if (needsManualDelete && AppUtils.isKitKat) {
                    final Dialog dialog = new Dialog(ActivityLocalDocumnets.this, R.style.CustomDialogTheme);
                    View view = getLayoutInflater().inflate(R.layout.kitkat_manual_delete_dialog, null);

                    ((TextView) view.findViewById(R.id.tvMsg)).setText(DialogUtils.toSpanned(getString(R.string.kitkat_manually_delete_description)));

                    dialog.setContentView(view);
                    dialog.setCancelable(false);

                    view.findViewById(R.id.tvGotIt).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            awaitingResult = true;

                            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                            startActivityForResult(intent, 142);
                        }
                    });
                    showDialogSafely(dialog);
                } else if (needsManualDelete) {
                    requestStorageAccess(false);
                }

            } else {
                Snackbar.make(mainContent, (new File(filePath).getName()) + "  File not Imported", Snackbar.LENGTH_SHORT).show();
            }

            // The base call runs only after the dialog, snackbar and delete handling are done.
            super.onPostExecute(result);
        }

    }


    /**
     * Exceptions thrown by show, such as when the activity's window is already gone, are
     * swallowed.
     */
    private static void showDialogSafely(Dialog d) {
        try {
            d.show();
        } catch (Exception e) {

        }
    }

    /**
     * Streams the file in chunks of bufferSize until read returns -1, then flushes and returns
     * true. Any IOException returns false, and the finally block closes both streams in either
     * case.
     */
    private boolean copyFile(File from, File to) {

        InputStream fis = null;
        OutputStream out = null;
        try {
            String fileName = from.getName();
            fis = new FileInputStream(from);

            out = new FileOutputStream(to);

            byte[] buf = new byte[bufferSize];

            int suze = fis.available();

            while (true) {
                int len = fis.read(buf);
                if (len != -1) {
                    out.write(buf, 0, len);
                } else {
                    out.flush();
                    out.close();
                    fis.close();

                    return true;
                }
            }

        } catch (IOException e) {
            return false;
        } finally {
            try { if (fis != null) fis.close(); } catch (IOException e) { }
            try { if (out != null) out.close(); } catch (IOException e) { }
        }
    }

    /**
     * Lists the vault's document folders on a background thread while a looping Lottie animation
     * plays. onLoadFinished then either shows the grid or the empty-state image.
     */
    public class LoadFilesTask extends AsyncTask {

        ArrayList<Album> loaded;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A fresh list is created on the UI thread before the background fill. onLoadFinished
            // then swaps it in and builds a new adapter over it.
            loaded = new ArrayList<>();

            // The animation view is looked up again before each load, then set to loop "load.json"
            // until onLoadFinished hides it.
            loadingAnimation = (LottieAnimationView) findViewById(R.id.lottieAnimationView);

            loadingAnimation.setAnimation("load.json");
            loadingAnimation.loop(true);
            loadingAnimation.playAnimation();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return loadFiles((String[]) objects);
        }

        protected String loadFiles(String... strings) {
            try {
                String pathMain;

                // The fake vault and the locker keep separate folder roots, so each mode lists
                // only its own folders.
                pathMain = isFake ? FileUtils.getFVaultDocumentsPath(ActivityLocalDocumnets.this) : FileUtils.getLockerDocumentsPath(ActivityLocalDocumnets.this);

                Log.e("popopopopopopopop", "----------------- " + pathMain);

                // Each subfolder becomes one Album marked as a folder and unselected. parentPath
                // and name are what onItemClick joins back into the folder path.
                ArrayList<File> data = FileUtils.listSubdirectories(pathMain);
                Log.e("popopopopopopopop", "data.length----------------- " + data.size());

                // An empty result leaves loaded empty, which onLoadFinished shows as the empty
                // state.
                if (data != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {

                        Album album = new Album();
                            album.setName(data.get(i).getName());
                            album.setPath(data.get(i).getAbsolutePath());
                            album.setParentPath(new File(data.get(i).getAbsolutePath()).getParent());
                            album.setParentName(new File(new File(data.get(i).getAbsolutePath()).getParent()).getName());

                        album.setFolder(true);
                        album.setSelected(false);

                        try {
                            String mimeType = FileUtils.getMimeType(ActivityLocalDocumnets.this, new File(data.get(i).getAbsolutePath()));
                            album.setMimeType(mimeType);

                            if (mimeType == null) {
                                String resolvedType = getContentResolver().getType(Uri.fromFile(new File(data.get(i).getAbsolutePath())));
                                try {
                                    album.setMimeType(resolvedType);
                                } catch (Exception e) {
                                    try {
                                        album.setMimeType(FileUtils.getMimeTypeFromName(new File(data.get(i).getAbsolutePath()).getName()));
                                    } catch (Exception rr) {
                                        album.setMimeType(resolvedType);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            try {
                                album.setMimeType(FileUtils.getMimeTypeFromName(new File(data.get(i).getAbsolutePath()).getName()));
                            } catch (Exception rr) {
                                album.setMimeType("*/*");
                            }
                        }

                        loaded.add(album);
                    }
                }
                // "done" is returned even when no folders were found. "failed" is ignored by
                // onLoadFinished, so the previous list and views stay as they were.
                return "done";

            } catch (Exception e) {
                return "failed";
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            onLoadFinished((String) o);
        }

        protected void onLoadFinished(String result) {
            super.onPostExecute(result);
            if (result.equals("done")) {
                directories = loaded;

                if (directories.size() > 0) {
                    emptyMessage.setVisibility(View.GONE);
                    noFilesImage.setVisibility(View.GONE);

                    if (loadingAnimation!=null){
                        loadingAnimation.clearAnimation();
                        loadingAnimation.cancelAnimation();
                        loadingAnimation.setVisibility(View.GONE);
                    }

                    // A fresh adapter is built over the new list on every load. Registering the
                    // activity as its listener routes taps to onItemClick.
                    recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
                    recyclerView.setVisibility(View.VISIBLE);

                    adapter = new DocumentFolderAdapter(
                            ActivityLocalDocumnets.this,
                            ActivityLocalDocumnets.this,
                            directories
                    );

                    adapter.setListener(ActivityLocalDocumnets.this);

                    GridLayoutManager layoutManager = new GridLayoutManager(ActivityLocalDocumnets.this, 2);

                    recyclerView.setLayoutManager(layoutManager);
                    // The decoration uses 2 columns with 2 dp spacing, matching the two-column
                    // GridLayoutManager.
                    if (!spacingAdded) {
                        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(2), true));
                        spacingAdded = true;
                    }
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(adapter);

                } else {
                    // With no folders, the grid is hidden, the no-files image and message are
                    // shown, and the animation is stopped.
                    recyclerView.setVisibility(View.GONE);
                    emptyMessage.setText("No Hidden Documents Found!");
                    noFilesImage.setVisibility(View.VISIBLE);
                    if (loadingAnimation!=null){
                        loadingAnimation.clearAnimation();
                        loadingAnimation.cancelAnimation();
                        loadingAnimation.setVisibility(View.GONE);
                    }

                }
            }
        }
    }

    /**
     * Computes per-cell offsets so that grid gaps come out even. With includeEdge, outer edges get
     * the full spacing and the gap between columns is split so the visible gap also equals the
     * spacing.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private boolean includeEdge;
        private int spacing;
        private int spanCount;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // With spanCount 2 and spacing 6: in edge mode, column 0 gets left 6 and right 3, and
            // column 1 gets left 3 and right 6, so the middle gap is 3 + 3 = 6. Only the first row
            // gets a top offset.
            int column = position % spanCount;

            if (includeEdge) {
                outRect.left = spacing - (spacing * column / spanCount);
                outRect.right = (column + 1) * spacing / spanCount;
                if (position < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;

            } else {
                // Without edge spacing, column 0 gets left 0 and right 3, and column 1 gets left 3
                // and right 0. Every row after the first gets a top offset instead of a bottom
                // one.
                outRect.left = spacing * column / spanCount;
                outRect.right = spacing - ((column + 1) * spacing / spanCount);

                if (position >= spanCount) {
                    outRect.top = spacing;
                }
            }
        }
    }



    /**
     * The scale animation plays first, and navigation happens only when it ends. By then
     * directories may have been replaced by a reload, and position indexes whichever list is
     * current.
     */
    @Override
    public void onItemClick(View view, final int position) {
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_view);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                selectedPosition = position;

                Album album = directories.get(position);

                Intent intent = new Intent(getApplicationContext(), HiddenDocumentsDirectoryWiseActivityLocal.class);
                intent.putExtra("dirName",album.getName());
                // The folder path is rebuilt as parentPath + "/" + name, so it matches the
                // absolute path recorded by LoadFilesTask.
                intent.putExtra("directoryPath", album.getParentPath() + "/" + album.getName());
                intent.putExtra("parentPath", album.getParentPath());
                startActivity(intent);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        view.startAnimation(animation);

    }
}
