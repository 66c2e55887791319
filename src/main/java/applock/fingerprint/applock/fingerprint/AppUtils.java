package applock.fingerprint.applock.fingerprint;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.provider.DocumentFile;
import android.widget.Toast;

import applock.fingerprint.R;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * App-wide static state (font, screen size, copy and SD card settings) and small file and app
 * helpers.
 */
public class AppUtils {
    public static Typeface typeface;
    public static int screenWidth, screenHeight;
    public static int bufferSize = 8 * 1024;
    /**
     * Set from the "doCopy" setting: imported files are copied and their originals left in place.
     */
    public static boolean doCopy = false;
    public static boolean isKitKat = false, isLollipopOrLater = false;
    /**
     * Path of the SD card whose root tree the user granted last (see isSdCardRoot).
     */
    public static String extSdCardPath;

    private static final List<String> PHOTO_EXTENSIONS = Arrays.asList("jpg", "jpeg", "jpe", "png", "gif", "bmp", "webp", "heic");
    private static final List<String> VIDEO_EXTENSIONS = Arrays.asList("mp4", "3gp", "mkv", "avi", "wmv", "mov", "flv", "webm", "m4v", "mpg", "mpeg", "ts");
    private static final List<String> AUDIO_EXTENSIONS = Arrays.asList("mp3", "wav", "ogg", "aac", "m4a", "flac", "wma", "amr", "mid", "midi", "opus");
    private static final List<String> TEXT_EXTENSIONS = Arrays.asList("txt", "csv", "log", "xml", "json", "htm", "html", "rtf");
    private static final List<String> DOC_EXTENSIONS = Arrays.asList("doc", "docx", "odt", "ppt", "pptx", "odp");
    private static final List<String> EXCEL_EXTENSIONS = Arrays.asList("xls", "xlsx", "ods");

    /**
     * Opens the launcher activity of the package, if it has one.
     */
    public static void launchApp(Context context, PackageManager packageManager, String packageName) {
        Intent intent = packageName == null ? null : packageManager.getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * The type comes from the file name's extension alone. A name without one is UNKNOWN, an
     * extension not listed here is FILE.
     */
    public static FileType getFileType(Context context, String fileName) {
        int dot = fileName.lastIndexOf('.');
        if (dot < 0) {
            return FileType.UNKNOWN;
        }
        String extension = fileName.substring(dot + 1).toLowerCase(Locale.US);
        if (PHOTO_EXTENSIONS.contains(extension)) {
            return FileType.PHOTO;
        } else if (VIDEO_EXTENSIONS.contains(extension)) {
            return FileType.VIDEO;
        } else if (AUDIO_EXTENSIONS.contains(extension)) {
            return FileType.AUDIO;
        } else if (TEXT_EXTENSIONS.contains(extension)) {
            return FileType.TEXT;
        } else if (DOC_EXTENSIONS.contains(extension)) {
            return FileType.DOC;
        } else if (EXCEL_EXTENSIONS.contains(extension)) {
            return FileType.EXCEL;
        } else if (extension.equals("pdf")) {
            return FileType.PDF;
        } else if (extension.equals("apk")) {
            return FileType.APP;
        } else if (extension.equals("vcf")) {
            return FileType.CONTACTS;
        }
        return FileType.FILE;
    }

    /**
     * The placeholder drawable shown for a file of this type.
     */
    public static int getIconResId(FileType type) {
        switch (type) {
            case PHOTO:
                return R.drawable.folder_err_pic_placeholder;
            case VIDEO:
                return R.drawable.movie_holder;
            case AUDIO:
                return R.drawable.music_holder;
            case PDF:
                return R.drawable.pdf_holder;
            case DOC:
                return R.drawable.doc_holder;
            case EXCEL:
                return R.drawable.excel_holder;
            case TEXT:
                return R.drawable.text_holder;
            default:
                return R.drawable.file_holder;
        }
    }

    public static boolean isImageFile(Context context, String fileName) {
        return getFileType(context, fileName) == FileType.PHOTO;
    }

    public static boolean isAudioFile(Context context, String fileName) {
        return getFileType(context, fileName) == FileType.AUDIO;
    }

    /**
     * Called once the imported original is gone: its media row is dropped, so galleries stop
     * listing it. A provider that refuses leaves the row.
     */
    public static void saveOriginal(Activity activity, File source, FileType type) {
        Uri table = MediaStore.Files.getContentUri("external");
        if (type == FileType.PHOTO) {
            table = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (type == FileType.VIDEO) {
            table = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else if (type == FileType.AUDIO) {
            table = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        }
        try {
            activity.getContentResolver().delete(table, MediaStore.MediaColumns.DATA + "=?", new String[]{source.getAbsolutePath()});
        } catch (Exception e) {
        }
    }

    /**
     * Asks the media scanner to index a file put back from the vault.
     */
    public static void registerRestoredFile(Activity activity, File restored, FileType type) {
        MediaScannerConnection.scanFile(activity, new String[]{restored.getAbsolutePath()}, null, null);
    }

    /**
     * True when the granted tree is the root of a removable volume ("<volume id>:"), not internal
     * storage ("primary:") or a folder. It then sets extSdCardPath to "/storage/<volume id>".
     */
    public static boolean isSdCardRoot(Uri treeUri) {
        String documentId = DocumentsContract.getTreeDocumentId(treeUri);
        if (!documentId.endsWith(":") || documentId.startsWith("primary:")) {
            return false;
        }
        extSdCardPath = "/storage/" + documentId.substring(0, documentId.length() - 1);
        return true;
    }

    /**
     * Finds the file under the SD card tree saved in the "treeUri" and "extSdCardPath" settings,
     * creating the missing folders and the file itself. Returns null for a file outside that card
     * or when no tree has been granted.
     */
    public static DocumentFile getDocumentFile(File file, boolean isDirectory, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String treeUri = prefs.getString("treeUri", null);
        String sdCardPath = prefs.getString("extSdCardPath", extSdCardPath);
        if (treeUri == null || sdCardPath == null || !file.getAbsolutePath().startsWith(sdCardPath + "/")) {
            return null;
        }
        DocumentFile document = DocumentFile.fromTreeUri(context, Uri.parse(treeUri));
        String[] parts = file.getAbsolutePath().substring(sdCardPath.length() + 1).split("/");
        for (int i = 0; i < parts.length && document != null; i++) {
            DocumentFile next = document.findFile(parts[i]);
            if (next == null) {
                if (i < parts.length - 1 || isDirectory) {
                    next = document.createDirectory(parts[i]);
                } else {
                    next = document.createFile("application/octet-stream", parts[i]);
                }
            }
            document = next;
        }
        return document;
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
