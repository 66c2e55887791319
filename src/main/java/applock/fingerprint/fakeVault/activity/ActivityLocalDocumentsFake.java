/*
 * Shows imported documents as a grid of folders and imports new ones into that folder tree.
 * onResume runs LoadDocumentsTask, which lists the subfolders under
 * FileUtils.getFVaultDocumentsPath on a background thread and then, on the UI thread, copies them
 * into documents and builds a two-column DocumentFolderAdapter. The add button opens a file
 * picker. onActivityResult turns the returned Uri into a file path, rejects photos, videos and
 * audio, and starts HideDocumentTask, which copies the file into a subfolder named after its
 * source folder and then reloads the grid. selectedCount and selectAllActive hold the selection
 * state, which onProgress, select-all and back keep in step.
 */
package applock.fingerprint.fakeVault.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import applock.fingerprint.R;
import applock.fingerprint.applock.fingerprint.AppUtils;
import applock.fingerprint.applock.fingerprint.DocumentFolderAdapter;
import applock.fingerprint.applock.fingerprint.FileType;
import applock.fingerprint.applock.fingerprint.FilePicker;
import applock.fingerprint.applock.fingerprint.UriPathResolver;
import applock.fingerprint.cloud.model.Album;
import applock.fingerprint.com.bg.processes.FileMoveTask;
import applock.fingerprint.com.custompicturesgallery.HiddenDocumentsDirectoryWiseActivityLocal;
import applock.fingerprint.com.helper.FButton;
import applock.fingerprint.com.helper.FileUtils;
import applock.fingerprint.com.listener.ItemClickListener;
import applock.fingerprint.com.listener.ProgressListener;
import applock.fingerprint.myapplock.lockapps.DialogUtils;

import com.airbnb.lottie.LottieAnimationView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Acts as its own ItemClickListener for folder taps and as the ProgressListener that receives the
 * adapter's selected count.
 */
public class ActivityLocalDocumentsFake extends AppCompatActivity implements ItemClickListener, ProgressListener {


    RelativeLayout mainContent;
    FButton addDocumentsButton;
    TextView emptyText;
    /**
     * Set to true just before a picker or tree chooser is launched, and cleared as soon as any
     * activity result arrives.
     */
    boolean pickingDocument;
    private RecyclerView recyclerView;
    private DocumentFolderAdapter adapter;
    /**
     * Keeps GridSpacingDecoration from being added more than once over repeated loads; each extra
     * decoration would add its offsets on top of the last.
     */
    private boolean spacingAdded;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    ProgressDialog progressDialog;
    /**
     * Written by the HideDocumentTask constructor and read later by showResult and by the
     * request-42 FileMoveTask, so the most recent import owns this value.
     */
    String sourcePath;
    /**
     * The opposite of the task's deleteOriginal flag: true when the picked path does not start
     * with the internal storage root.
     */
    public boolean sourceOnSdCard;
    /**
     * The list the adapter shows. LoadDocumentsTask clears it before a load and refills it
     * afterwards, and onItemClick reads it by position.
     */
    ArrayList<Album> documents = new ArrayList<>();
    int clickedPosition;
    private LottieAnimationView loadingAnimation;
    private ImageView noFilesImage;
    /**
     * Must be above zero: with an empty buffer, InputStream.read returns 0 and never -1, so the
     * copy loop in copyFile would not end.
     */
    public int bufferSize = (AppUtils.bufferSize);
    public ArrayList<Object> items = new ArrayList<>();
    boolean selectAllActive = false;
    /**
     * Number of selected folders, set by onProgress and select-all and reset to zero by back and
     * home; a value above zero makes back clear the selection instead of leaving.
     */
    int selectedCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those calls return null.
        setContentView(R.layout.activity_local_documents);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Documents");
        setSupportActionBar(toolbar);
        noFilesImage = findViewById(R.id.ivNoFiles);
        noFilesImage.setVisibility(View.GONE);
        loadingAnimation = findViewById(R.id.lottieAnimationView);
        emptyText = findViewById(R.id.textView2);

        recyclerView = findViewById(R.id.recycler_view);
        // The editor is kept for the whole activity, so onActivityResult can store the tree Uri
        // and SD card path without opening a new one.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();
        mainContent = findViewById(R.id.main_content);
        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        addDocumentsButton = findViewById(R.id.addDocuments);
        addDocumentsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On KitKat and later the system chooser is used, and its result returns to
                // onActivityResult under request code 21324.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    pickingDocument = true;
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    Intent chooser = Intent.createChooser(intent, "Choose a file");
                    startActivityForResult(chooser, 21324);
                } else {

                    // Older releases show FilePicker instead; the callback body is empty.
                    FilePicker filePicker = new FilePicker(ActivityLocalDocumentsFake.this, "FileOpen", new FilePicker.FilePickerCallback() {
                        @Override
                        public void onFileSelected(String paths) {
                        }
                    });
                    filePicker.fileFilter = "";
                    filePicker.show();


                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The grid is reloaded each time the screen returns, so files imported here or changed in
        // the folder screen show up. Any exception from starting the load is ignored.
        try {
            loadDocuments();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_gallery, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // With items selected, back clears the selection and stays on this screen.
        if (selectedCount > 0) {
            selectAllActive = false;
            selectedCount = 0;
            getSupportActionBar().setTitle("Local Documents");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home behaves like back: it first clears an active selection, and only with nothing
        // selected does it leave the screen.
        if (item.getItemId() == android.R.id.home) {
            if (selectedCount > 0) {
                selectAllActive = false;
                selectedCount = 0;
                getSupportActionBar().setTitle("Local Documents");
            } else {
                super.onBackPressed();
            }
        } else if (item.getItemId() == R.id.item_selectall) {
            // Select-all toggles; the selected count is taken from the adapter's item count, so
            // the title and selectedCount stay in step. Before a load has shown folders there is
            // no adapter, and select-all does nothing.
            if (selectAllActive) {
                selectAllActive = false;
                getSupportActionBar().setTitle("Local Documents");
                selectedCount = 0;
            } else if (adapter != null) {
                selectAllActive = true;
                // With five folders loaded, the title reads "5 selected" and selectedCount becomes
                // 5.
                getSupportActionBar().setTitle(adapter.getItemCount() + " selected");
                selectedCount = adapter.getItemCount();
            }
        } else if (item.getItemId() == R.id.item_lock) {
            // Returning false here skips the superclass call, so the lock item gets no handling
            // from this screen.
            return false;
        }

        return super.onOptionsItemSelected(item);
    }

    // selection count callback of the adapter; zero cancels the selection
    @Override
    public void onProgress(int count) {
        // For example, if the adapter reports 3, the title becomes "3 selected"; a later report of
        // 0 restores "Local Documents".
        selectedCount = count;
        if (!(count == 0)) {
            // not to cancel selection mode
            getSupportActionBar().setTitle(count + " selected");
        } else {
            // cancel selection mode
            getSupportActionBar().setTitle("Local Documents");
        }
    }

    /**
     * Splits the spacing across the columns so that every gap matches. With includeEdge, spanCount
     * 2 and spacing 4 px, column 0 gets left 4 and right 4*1/2=2, and column 1 gets left 4-4/2=2
     * and right 4. The outer edges then get 4 and the middle gap 2+2=4. Integer division rounds
     * down, so with spacing 5 the offsets become 5/2 and 3/5, and the middle gap is still 5.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            // With the edge included, the first row also gets a top margin and every item gets a
            // bottom margin. Without it, only rows after the first get a top margin, and the outer
            // columns touch the edges.
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // For example, with no edge, spanCount 2 and spacing 4, column 0 gets left 0 and
                // right 4-2=2, and column 1 gets left 2 and right 0.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }

    }

    private int dpToPx(int dp) {
        Resources r = getResources();
        // applyDimension multiplies by the display density, and the result is then rounded. At
        // density 2.0, 2 dp gives 4 px; at density 1.5 it gives exactly 3 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }


    public void loadDocuments() {
        // A new task is created for every call because an AsyncTask runs only once. Tasks started
        // with execute run one after another on AsyncTask's serial executor.
        LoadDocumentsTask task = new LoadDocumentsTask();
        task.execute();
    }

    /* Asks for access to the SD card root through the document tree picker */
    private void requestTreeAccess(final boolean restore) {
        // The restore flag picks request code 142 instead of 42, and it decides what declining the
        // SD card does: a restore only shows a toast, while an import goes on to ask how the
        // original should be deleted.
        DialogUtils.showStorageChoiceDialog(this, new DialogUtils.StorageChoiceListener() {
            @Override
            public void onChoiceMade(boolean choseSdCard) {
                if (choseSdCard) {
                    pickingDocument = true;
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    startActivityForResult(intent, !restore ? 42 : 142);
                } else if(!restore) {
                    DialogUtils.showDeleteChoiceDialog(ActivityLocalDocumentsFake.this, new DialogUtils.StorageChoiceListener() {
                        @Override
                        public void onChoiceMade(boolean choseSdCard) {
                            if (!choseSdCard) {
                                DialogUtils.showHowToDeleteDialog(ActivityLocalDocumentsFake.this);
                            } else {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.descr_delete_files_manually_toast), Toast.LENGTH_LONG).show();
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
    protected void onActivityResult(final int requestCode, final int resultCode, Intent resultData) {
        // Cleared before the result code is checked, so a cancelled picker also ends the picking
        // state.
        pickingDocument = false;
        if (resultCode == RESULT_OK) {
            if (requestCode == 21324) {
                // Resolves the content Uri to a filesystem path. A null path means it could not be
                // resolved, and the user gets the error toast instead.
                final Uri documentUri = resultData.getData();
                String src = UriPathResolver.getPath(getApplicationContext(), documentUri);
                if (src != null) {
                    /* chosen from Inbuilt file explorer */
                    String[] SDcardPathArray = src.split(":");
                    if (SDcardPathArray.length > 1) {
                        if (SDcardPathArray[0].contains("primary")) {
                            src = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + SDcardPathArray[1];
                            android.util.Log.e("customFile", "src 11111111111 ------------------| " + src);

                        } else {
                            String filePath = "";
                            File sdCardRoot;
                            // The second entry from getExternalFilesDirs is the app folder on a
                            // secondary volume. Removing "/Android/data/<package>/files" from it
                            // leaves that volume's root, so
                            // "/storage/ABCD-1234/Android/data/<package>/files" becomes
                            // "/storage/ABCD-1234". If there is no second volume, or the stripped
                            // text still contains the package name, src is left as it was.
                            File[] storage = ContextCompat.getExternalFilesDirs(getApplicationContext(), "");
                            if (storage != null && storage.length > 1) {
                                sdCardRoot = new File(storage[1], "");
                                String url = sdCardRoot.getAbsolutePath().replace("/Android/data/" + getPackageName() + "/files", "");
                                if (url.length() > 2 && !(url.contains(getPackageName()))) {
                                    filePath = url + "/" + SDcardPathArray[1];
                                    src = filePath;
                                }
                            }
                            android.util.Log.e("customFile", "src 222222222222 ----------------| " + src);

                        }
                    }

                    // Decides the task's deleteOriginal flag. A file under internal storage is
                    // deleted after it is copied; any other file leads to the tree-access prompt
                    // instead.
                    boolean fromInternal = src.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath());
                    android.util.Log.e("customFile", "fromInternal----------| " + fromInternal);
                    android.util.Log.e("customFile", "picked by User--------| " + src);

                    // The type is judged from the file name only. Photos, videos and audio are
                    // refused here, and everything else, including unknown types, is imported.
                    FileType type = AppUtils.getFileType(this, new File(src).getName());
                    if (type == FileType.VIDEO || type == FileType.PHOTO || type == FileType.AUDIO) {
                        /* pictures, videos and audios are not accepted as documents */
                        showRestriction(type);
                    } else {
                        if (src != null) {
                            android.util.Log.e("customFile", "inside process-------HideDocumentsInsideLocker| ");
                            new HideDocumentTask(src, fromInternal).execute();
                        }
                    }
                } else {
                    android.widget.Toast.makeText(getApplicationContext(),
                            "File Choose error", android.widget.Toast.LENGTH_SHORT)
                            .show();
                }
            } else if (requestCode == 42) {
                // The grant counts only if the user chose the SD card root; any other choice shows
                // a toast and opens the chooser again in import mode.
                final Uri treeUri = resultData.getData();
                if (!AppUtils.isSdCardRoot(treeUri)) {
                    android.widget.Toast.makeText(getApplicationContext(),
                            "Grant Failed. Please choose the root directory of SD card", android.widget.Toast.LENGTH_SHORT)
                            .show();
                    requestTreeAccess(false);
                } else {

                    // Persist access permissions.
                    final int takeFlags = resultData.getFlags()
                            & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    // Only the read and write grant bits from the result are kept, because these
                    // are the only flags takePersistableUriPermission accepts. The grant then
                    // lasts across restarts.
                    getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
                    // Save the Uri
                    preferencesEditor.putString("treeUri", "" + treeUri);
                    preferencesEditor.putString("extSdCardPath", AppUtils.extSdCardPath);
                    preferencesEditor.commit();

                    // Import the pending files, now that we have granted access

                    final ArrayList<String> docs=new ArrayList<>();
                    // The pending file is the sourcePath left by the last HideDocumentTask. The
                    // thread-pool executor lets the move run alongside any load queued on the
                    // serial executor.
                    docs.add(sourcePath);
                    FileMoveTask moveTask= new FileMoveTask(this, docs, treeUri, FileType.UNKNOWN, new FileMoveTask.FileMoveListener() {
                        @Override
                        public void onMoveComplete(boolean madeChanges) {


                        }
                    });
                    moveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }

            } else if (requestCode == 142) {
                // Restore mode checks for the root and persists the grant in the same way, but it
                // only stores the Uri and starts no file move.
                final Uri treeUri = resultData.getData();
                if (!AppUtils.isSdCardRoot(treeUri)) {
                    android.widget.Toast.makeText(getApplicationContext(),
                            "Grant Failed. Please choose the root directory of SD card", android.widget.Toast.LENGTH_SHORT)
                            .show();
                    requestTreeAccess(true);
                } else {

                    // Persist access permissions.
                    final int takeFlags = resultData.getFlags()
                            & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    getContentResolver().takePersistableUriPermission(treeUri, takeFlags);

                    // Save the Uri
                    preferencesEditor.putString("treeUri", "" + treeUri);
                    preferencesEditor.putString("extSdCardPath", AppUtils.extSdCardPath);
                    preferencesEditor.commit();



                }

            }
        }
        // The superclass is called for every request code and result, handled or not.
        super.onActivityResult(requestCode, resultCode, resultData);
    }

    /**
     * Turns the rejected type into a bracketed label for the title. Any other type leaves the
     * label empty.
     */
    public void showRestriction(FileType type) {
        String types = "";
        if (type == FileType.VIDEO) {
            types = "[videos]";
        } else if (type == FileType.PHOTO) {
            types = "[Pictures]";
        } else if (type == FileType.AUDIO) {
            types = "[Audios]";
        }

        // If building or showing the dialog throws, the exception is caught and nothing is shown.
        try {
            new com.yarolegovich.lovelydialog.LovelyStandardDialog(this, com.yarolegovich.lovelydialog.LovelyStandardDialog.ButtonLayout.HORIZONTAL)
                    .setTopColorRes(R.color.primary)
                    .setCancelable(false)
                    .setButtonsColorRes(R.color.primary)
                    .setIcon(R.drawable.restriction)
                    .setTitle(getString(R.string.import_restriction) + "  " + types)
                    .setMessage(R.string.restriction_desc)
                    .setPositiveButton("OK", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
        } catch (Exception e) {

        }

    }

    /*
     * Shows the dialog, ignoring any failure.
     */
    private static void showDialogSafely(Dialog d) {
        try {
            d.show();
        } catch (Exception e) {

        }
    }

    /**
     * Copies one picked file on a background thread, then deletes the original or asks for SD card
     * tree access. The constructor writes the activity's sourcePath and sourceOnSdCard, so a later
     * task replaces the values an earlier one left behind.
     */
    public class HideDocumentTask extends AsyncTask<String, Void, String> {


        String path;


        /**
         * True when the source lies under internal storage; after a successful copy, the source
         * file is then deleted directly.
         */
        boolean deleteOriginal;

        HideDocumentTask(String path, boolean deleteOriginal) {
            this.path = path;
            this.deleteOriginal = deleteOriginal;
            sourceOnSdCard = !deleteOriginal;
            sourcePath = this.path;


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Kept in the activity field so showResult can dismiss it. It is not cancelable, so
            // the user cannot dismiss it while the copy runs.
            progressDialog = new ProgressDialog(ActivityLocalDocumentsFake.this);
            progressDialog.setMessage("Hiding File " + new File(path).getName());
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... strings) {
            // No arguments are passed to execute; hideFile works from the path field set in the
            // constructor.
            return hideFile(strings);
        }

        protected String hideFile(String... strings) {

            try {
                // If the path has no parent, getParent returns null, the substring call below
                // throws, and the catch returns "failed".
                String pathTo = new File(path).getParent();
                android.util.Log.e("customFile", "inside process-------HideDocumentsInsideLocker| ");
                // Keeps only the name of the source's parent folder, so
                // /storage/emulated/0/Download/a.pdf is copied to <decoy documents
                // path>/Download/a.pdf; source files that share a folder name end up in the same
                // decoy subfolder.
                pathTo = pathTo.substring(pathTo.lastIndexOf("/") + 1, pathTo.length()); // here we have subFolder name
                android.util.Log.e("customFile", "pathTo=========================== " + pathTo);
                // For example, a source in /storage/emulated/0/Download yields the subfolder name
                // "Download", which is appended to the documents path.
                String pathMain = FileUtils.getFVaultDocumentsPath(ActivityLocalDocumentsFake.this) + "/" + pathTo; // had subFolder path
                android.util.Log.e("customFile", "pathMain========================= " + pathMain);
                if (!new File(pathMain).exists()) {
                    android.util.Log.e("customFile", "ooohhhh------ here documents need make directory========================= " + new File(pathMain).exists());
                    // mkdir creates one level only, so the decoy documents path itself must
                    // already exist or the copy fails and "failed" is returned.
                    new File(pathMain).mkdir();
                }
                // The copy keeps the source file name. If a file of that name is already there,
                // FileOutputStream truncates and overwrites it.
                String newName = new File(path).getName();
                File from = new File(path);
                File to = new File(pathMain + "/" + newName);
                android.util.Log.e("customFile", "to====================== " + to);

                if (copyFile(from, to)) {
                    return "success";
                } else {
                    return "failed";
                }
            } catch (Exception e) {
                // Any exception, including a missing parent or an unreadable source, is reported
                // as "failed", so showResult shows the failure snackbar.
                return "failed";
            }


        }


        @Override
        protected void onPostExecute(String data) {
            showResult(data);
        }

        protected void showResult(String s) {
            // The dialog is dismissed first, whatever the outcome, so a failure never leaves the
            // screen blocked.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (s.equals("success")) {
                Snackbar.make(mainContent, new File(path).getName() + "  File Imported", Snackbar.LENGTH_SHORT).show();
                // The reload runs on the serial executor while this handler goes on to delete the
                // source or show the prompt.
                loadDocuments();
                if (deleteOriginal) {

                    // The existence check is repeated before deleting. A failed delete shows a
                    // toast, but the copy stays in place.
                    if (new File(sourcePath).exists()) {
                        android.util.Log.e("customFile", "oldPath====================== " + sourcePath);
                        boolean delete = new File(sourcePath).delete();
                        if (!delete) {
                            Toast.makeText(ActivityLocalDocumentsFake.this, "Something going wrong", Toast.LENGTH_SHORT).show();
                        }

                    }

                } else {
                    // Only non-internal sources get here; the prompt is shown only while
                    // AppUtils.isKitKat is set.
                    if (sourceOnSdCard) {

                        /*
                         * Show dialog, then launch the document tree picker once the user confirms
                         */

                        if (AppUtils.isKitKat) {
                            // A dialog that cannot be cancelled explains the manual step. "Got it"
                            // opens the tree chooser with request code 142, whose result is
                            // handled in the restore branch of onActivityResult, which only stores
                            // the grant.
                            final Dialog dialog = new Dialog(ActivityLocalDocumentsFake.this, R.style.CustomDialogTheme);
                            View dialogView = getLayoutInflater().inflate(R.layout.kitkat_manual_delete_dialog, null);
                            TextView text = dialogView.findViewById(R.id.tvMsg);
                            text.setText(DialogUtils.toSpanned(getString(R.string.kitkat_manually_delete_description)));

                            dialog.setContentView(dialogView);
                            dialog.setCancelable(false);
                            dialogView.findViewById(R.id.tvGotIt).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    pickingDocument = true;
                                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                    startActivityForResult(intent, 142);                                 }
                            });

                            showDialogSafely(dialog);
                        }
                    }
                }

            } else {
                // The copy failed or threw; nothing is reloaded and the source is left untouched.
                Snackbar.make(mainContent, new File(path).getName() + "  File not Imported", Snackbar.LENGTH_SHORT).show();

            }

            super.onPostExecute(s);

        }
    }


    /**
     * Streams the source into the destination in chunks of bufferSize bytes and returns true only
     * after the whole file is written. Any IOException, such as a missing destination folder
     * making FileOutputStream throw, returns false. The finally block closes both streams again
     * and ignores close errors.
     */
    private boolean copyFile(File src, File dst) {
        InputStream in = null;
        OutputStream out = null;
        try {
            String name = src.getName();
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);

            // Transfer bytes from in to out
            byte[] buf = new byte[bufferSize];
            int len;
            int size = in.available();
            // read returns the number of bytes filled, and only those bytes are written, so the
            // last short chunk is not padded with stale buffer data.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);

            }
            out.flush();
            out.close();
            in.close();

            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try { if (in != null) in.close(); } catch (IOException e) { }
            try { if (out != null) out.close(); } catch (IOException e) { }
        }
    }


    @Override
    public void onItemClick(View view, final int position) {
        /*Loads up the animation*/
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_view);
        // Opening the folder waits for the scale animation to end, so the tap effect finishes
        // before the next screen starts.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clickedPosition = position;
                /*get the clicked folder*/
                Album album = documents.get(position);
                /*Launch the activity for the clicked folder*/
                Intent i = new Intent(getApplicationContext(), HiddenDocumentsDirectoryWiseActivityLocal.class);
                i.putExtra("dirName", album.getName());
                // For example, a folder named "Download" with parent "/x/docs" is sent with
                // directoryPath "/x/docs/Download".
                i.putExtra("directoryPath", album.getParentPath() + "/" + album.getName());
                i.putExtra("parentPath", album.getParentPath());
                startActivity(i);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }

    /**
     * Each run fills its own loaded list off the UI thread. Only showLoadedFiles, on the UI
     * thread, touches documents and the views.
     */
    public class LoadDocumentsTask extends AsyncTask<String, Void, String> {
        ArrayList<Album> loaded = new ArrayList<>();

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // The list is emptied on the UI thread; the background step fills a list of its own,
            // which is copied into this one after the load reports "done", and the adapter is
            // built over it then.
            documents.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // The view is looked up again and the animation restarted on every load, because
            // showLoadedFiles hides it when a load finishes.
            loadingAnimation = findViewById(R.id.lottieAnimationView);
            loadingAnimation.setAnimation("load.json");
            loadingAnimation.loop(true);

            loadingAnimation.playAnimation();


        }

        @Override
        protected String doInBackground(String... strings) {
            return loadFiles(strings);
        }

        protected String loadFiles(String... strings) {
            try {
                // Only the subfolders of the documents path become grid entries; each one is shown
                // as a folder album.
                String folderPath = FileUtils.getFVaultDocumentsPath(ActivityLocalDocumentsFake.this);
                android.util.Log.e("popopopopopopopop", "----------------- " + folderPath);
                ArrayList<File> data = FileUtils.listSubdirectories(folderPath);
                android.util.Log.e("popopopopopopopop", "data.length----------------- " + data.size());

                if (data != null) {
                    if (data.size() > 0) {

                        for (int i = 0; i < data.size(); i++) {
                            Album album = new Album();
                            album.setName(data.get(i).getName());
                            album.setPath(data.get(i).getAbsolutePath());
                            // For "/x/docs/Download", the parent path is "/x/docs" and the parent
                            // name is "docs".
                            album.setParentPath(new File(data.get(i).getAbsolutePath()).getParent());
                            album.setParentName(new File(new File(data.get(i).getAbsolutePath()).getParent()).getName());
                            album.setFolder(true);
                            album.setSelected(false);
                            try {
                                String mType = FileUtils.getMimeType(ActivityLocalDocumentsFake.this, new File(data.get(i).getAbsolutePath()));
                                album.setMimeType(mType);
                                if (mType == null) {
                                    mType = getContentResolver().getType(Uri.fromFile(new File(data.get(i).getAbsolutePath())));
                                    album.setMimeType(mType);
                                }
                            } catch (Exception e) {
                                // fall back to the type derived from the file name
                                try {
                                    album.setMimeType(FileUtils.getMimeTypeFromName(new File(data.get(i).getAbsolutePath()).getName()));
                                } catch (Exception e1) {
                                    album.setMimeType("*/*");
                                }
                            }

                            loaded.add(album);
                        }

                    }
                }     /* list of hidden folders */



                // "done" is returned even when no folders were found, so showLoadedFiles can show
                // the empty state.
                return "done";
            } catch (Exception e) {
                return "failed";
            }

        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            showLoadedFiles(s);
        }

        protected void showLoadedFiles(String s) {
            // Only a "done" result changes the list or the views.
            if (s.equals("done")) {
                documents.clear();
                documents.addAll(loaded);
                // An empty list hides the grid and shows the empty message and image; otherwise
                // the grid is rebuilt.
                if (documents.size() > 0) {
                    emptyText.setVisibility(View.GONE);
                    noFilesImage.setVisibility(View.GONE);
                    if (loadingAnimation != null) {
                        loadingAnimation.clearAnimation();
                        loadingAnimation.cancelAnimation();
                        loadingAnimation.setVisibility(View.GONE);
                    }
                    recyclerView = findViewById(R.id.recycler_view);
                    recyclerView.setVisibility(View.VISIBLE);


                    // The adapter is assigned only after a non-empty load; until then select-all
                    // does nothing.
                    adapter = new DocumentFolderAdapter(ActivityLocalDocumentsFake.this, ActivityLocalDocumentsFake.this, documents);
                    adapter.setListener(ActivityLocalDocumentsFake.this);

                    // Two columns, matching the spanCount given to GridSpacingDecoration below; if
                    // the two differ, its column arithmetic gives uneven gaps.
                    GridLayoutManager mLayoutManager = new GridLayoutManager(
                            ActivityLocalDocumentsFake.this, 2);
                    recyclerView.setLayoutManager(mLayoutManager);
                    if (!spacingAdded) {
                        recyclerView.addItemDecoration(new GridSpacingDecoration(2, dpToPx(2), true));
                        spacingAdded = true;
                    }
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(adapter);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    // The empty state sets the message and shows the image, and stops the loading
                    // animation just as the non-empty branch does.
                    emptyText.setText("No Hidden Documents Found!");
                    noFilesImage.setVisibility(View.VISIBLE);
                    if (loadingAnimation != null) {
                        loadingAnimation.clearAnimation();
                        loadingAnimation.cancelAnimation();
                        loadingAnimation.setVisibility(View.GONE);
                    }
                }
            }

        }
    }


}
