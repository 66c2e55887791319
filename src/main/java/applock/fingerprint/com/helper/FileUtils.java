/*
 * Static helpers for the vault screens: readable date labels, installed-package checks, fixed
 * storage paths under the app's private files directory, and directory listings filtered by the
 * FileType that AppUtils.getFileType assigns from a file name. The listing methods never return
 * null; a missing or unreadable directory gives an empty list. collectFiles walks a tree
 * recursively into the shared static foundFiles list, and the two MIME helpers map a File through
 * MimeTypeMap or a bare name through a fixed extension table. foundFiles is the only state kept
 * here.
 */
package applock.fingerprint.com.helper;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.format.DateUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import applock.fingerprint.applock.fingerprint.FileType;
import applock.fingerprint.applock.fingerprint.AppUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FileUtils {
    /**
     * Subtracts one calendar day from now, which carries across month and year boundaries, then
     * compares year, month and day in the default time zone; the time of day plays no part.
     */
    public static boolean isYesterday(long timestampMillis) {
        Calendar yesterday = Calendar.getInstance();

        Calendar timestamp = Calendar.getInstance();
        timestamp.setTimeInMillis(timestampMillis);

        yesterday.add(Calendar.DATE, -1);
        return (yesterday.get(Calendar.YEAR) == timestamp.get(Calendar.YEAR)
                && yesterday.get(Calendar.MONTH) == timestamp.get(Calendar.MONTH)
                && yesterday.get(Calendar.DAY_OF_MONTH) == timestamp.get(Calendar.DAY_OF_MONTH));

    }

    public static String formatDate(long millis) {
        String t_date = "";
        // Checks today first, then yesterday; any other timestamp, future ones included, falls
        // through to the numeric date.
        if (isToday(millis)) {
            return "(Today)";
        } else if (isYesterday(millis)) {
            return "(Yesterday)";
        } else {
            // Uses the default locale and time zone, giving two-digit day, two-digit month and
            // four-digit year joined by slashes; the text is also printed to standard output.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date resultdate = new Date(millis);
            System.out.println(sdf.format(resultdate));
            t_date = sdf.format(resultdate);
        }

        return t_date;
    }

    public static boolean isToday(long when) {
        // DateUtils.isToday compares against the current day in the default time zone.
        return DateUtils.isToday(when);
    }


    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Only the lookup matters: NameNotFoundException signals the package is absent, and
            // the returned info is discarded.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * All these paths are fixed subfolders of the app-private getFilesDir(); the methods only
     * build the string and do not create any folder. The lockerVault and FVault trees are
     * parallel, and the Cloud folders sit inside lockerVault.
     */
    public static String getLockerPicturesPath(Activity context) {
        return (context.getFilesDir().getAbsolutePath() + "/lockerVault/Pictures");
    }

    public static String getFVaultPicturesPath(Activity context) {
        return (context.getFilesDir().getAbsolutePath() + "/FVault/Pictures");
    }

    public static String getLockerCloudPicturesPath(Activity context) {
        return (context.getFilesDir().getAbsolutePath() + "/lockerVault/CloudPictures");
    }

    /**
     * Same string as getLockerCloudPicturesPath, but it accepts any Context rather than only an
     * Activity.
     */
    public static String getCloudPicturesPath(Context context) {
        return (context.getFilesDir().getAbsolutePath() + "/lockerVault/CloudPictures");
    }


    public static String getLockerVideosPath(Activity context) {
        return (context.getFilesDir().getAbsolutePath() + "/lockerVault/Videos");
    }

    public static String getFVaultVideosPath(Activity context) {
        return (context.getFilesDir().getAbsolutePath() + "/FVault/Videos");
    }

    public static String getLockerCloudVideosPath(Activity context) {
        return (context.getFilesDir().getAbsolutePath() + "/lockerVault/CloudVideos");
    }

    public static String getCloudVideosPath(Context context) {
        return (context.getFilesDir().getAbsolutePath() + "/lockerVault/CloudVideos");
    }

    public static String getLockerDocumentsPath(Activity context) {
        return (context.getFilesDir().getAbsolutePath() + "/lockerVault/Documents");
    }

    public static String getFVaultDocumentsPath(Activity context) {
        return (context.getFilesDir().getAbsolutePath() + "/FVault/Documents");
    }

    public static String getLockerCloudDocumentsPath(Activity context) {
        return (context.getFilesDir().getAbsolutePath() + "/lockerVault/CloudDocuments");
    }

    public static String getCloudDocumentsPath(Context context) {
        return (context.getFilesDir().getAbsolutePath() + "/lockerVault/CloudDocuments");
    }


    public static String getLockerAudiosPath(Activity context) {
        return (context.getFilesDir().getAbsolutePath() + "/lockerVault/Audios");
    }

    public static String getFVaultAudiosPath(Activity context) {
        return (context.getFilesDir().getAbsolutePath() + "/FVault/Audios");
    }

    public static String getHiddenMusicsPath(Activity context) {
        return (context.getFilesDir().getAbsolutePath() + "/lockerVault/CloudAudios");
    }

    /**
     * Same path as getHiddenMusicsPath, but accepts any Context.
     */
    public static String getCloudAudiosPath(Context context) {
        return (context.getFilesDir().getAbsolutePath() + "/lockerVault/CloudAudios");
    }

    public static ArrayList<File> listPhotoFiles(Context context, String directoryName) {
        ArrayList<File> files = new ArrayList<File>();

        // listFiles returns null for a path that is missing, not a directory or unreadable; that
        // case and an empty folder both return the empty list.
        File f = new File(directoryName);
        Log.e("test23", "---directory-------------| " + f);
        File[] fList = f.listFiles();
        Log.e("test23", "---fList------------------------| " + fList);
        Log.e("test23", "---fList.length-----------------| " + (fList != null ? fList.length : 0));
        if (fList != null && fList.length > 0) {
            for (File file : fList) {
                // AppUtils.getFileType is given only the name, not the path, so the classification
                // cannot depend on where the file lives.
                FileType fileType = AppUtils.getFileType(context, file.getName());
                // isFile drops directories and other non-regular entries even when their names
                // look like photos; the order follows listFiles, which guarantees none.
                if (fileType == FileType.PHOTO && file.isFile()) {
                    Log.e("test23", "-----------fileType=====| " + fileType + "------| " + file.getAbsolutePath());
                    files.add(file);
                }
            }
            return files;
        } else {
            return files;
        }
    }

    public static ArrayList<File> listAllFiles(Context context, String directoryName) {
        ArrayList<File> files = new ArrayList<File>();

        File f = new File(directoryName);
        Log.e("test23", "---directory-------------| " + f);
        File[] fList = f.listFiles();
        Log.e("test23", "---fList------------------------| " + fList);
        Log.e("test23", "---fList.length-----------------| " + (fList != null ? fList.length : 0));
        if (fList != null && fList.length > 0) {
            for (File file : fList) {
                // Unlike the typed listers, every entry is kept, directories included, with no
                // type check.
                files.add(file);
            }
            return files;
        } else {
            return files;
        }
    }

    public static ArrayList<File> listOtherFiles(Context context, String directoryName) {
        ArrayList<File> files = new ArrayList<File>();

        File f = new File(directoryName);
        Log.e("mMuushvgd", "---directory-------------| " + f);
        File[] fList = f.listFiles();
        Log.e("mMuushvgd", "---fList-----------------| " + fList);
        if (fList != null && fList.length > 0) {
            for (File file : fList) {
                FileType fileType = AppUtils.getFileType(context, file.getName());
                // Keeps regular files of every type except photo, audio and video, so documents,
                // archives and any unrecognised type end up here.
                if (fileType != FileType.PHOTO && fileType != FileType.AUDIO && fileType != FileType.VIDEO && file.isFile()) {
                    files.add(file);
                }
            }
            return files;
        } else {
            return files;
        }
    }


    public static ArrayList<File> listAudioFiles(Context context, String directoryName) {
        ArrayList<File> files = new ArrayList<File>();

        File f = new File(directoryName);
        Log.e("mMuushvgd", "---directory-------------| " + f);
        File[] fList = f.listFiles();
        Log.e("mMuushvgd", "---fList-----------------| " + fList);
        if (fList != null && fList.length > 0) {
            for (File file : fList) {
                FileType fileType = AppUtils.getFileType(context, file.getName());
                // Same pattern as listPhotoFiles, keeping only regular files typed AUDIO.
                if (fileType == FileType.AUDIO && file.isFile()) {
                    files.add(file);
                }
            }
            return files;
        } else {
            return files;
        }
    }

    public static ArrayList<File> listVideoFiles(Context context, String directoryName) {
        ArrayList<File> files = new ArrayList<File>();

        File f = new File(directoryName);
        Log.e("mMuushvgd", "---directory-------------| " + f);
        File[] fList = f.listFiles();
        Log.e("mMuushvgd", "---fList-----------------| " + fList);
        if (fList != null && fList.length > 0) {
            for (File file : fList) {
                FileType fileType = AppUtils.getFileType(context, file.getName());
                // Same pattern again, keeping only regular files typed VIDEO.
                if (fileType == FileType.VIDEO && file.isFile()) {
                    files.add(file);
                }
            }
            return files;
        } else {
            return files;
        }
    }

    public static ArrayList<File> listSubdirectories(String directoryName) {
        Log.e("wwwwwwww", "pop directoryName========================== " + directoryName);
        ArrayList<File> files = new ArrayList<File>();
        File dir = new File(directoryName);
        File[] fList = dir.listFiles();
        // Null covers a missing path or a non-directory; only direct children that are directories
        // are returned, with no recursion.
        if (fList == null) {
            return files;
        }
        for (File file : fList) {
            if (file.isDirectory()) {
                Log.e("wwwwwwww", "pop file=========================== " + file);
                files.add(file);
            }
        }

        return files;

    }


    /**
     * Shared accumulator for collectFiles; it lives for the whole process and no method here
     * clears it.
     */
    public static ArrayList<File> foundFiles = new ArrayList<File>();

    /**
     * Depth-first: each subdirectory recurses and appends to the same foundFiles, and only
     * non-directory entries are added, so entries from earlier calls stay in the result.
     */
    public static ArrayList<File> collectFiles(File rootdir) {
        try {
            // Each level has its own try, so an exception while scanning a subdirectory ends only
            // that subdirectory's scan and the parent moves on to its next entry.
            File[] files = rootdir.listFiles();
            if (files != null && files.length > 0) {
                for (int index = 0; index < files.length; index++) {
                    if (files[index].isDirectory()) {

                        collectFiles(files[index]);
                    } else {

                        foundFiles.add(files[index]);
                    }
                }
            }
        } catch (Exception e) {

        }

        // Returns the static list itself, so later calls also change the list earlier callers
        // hold.
        return foundFiles;
    }

    public static String getMimeType(Context contexxt, File url) {
        try {
            String type = null;
            // Uri.fromFile builds a file: URI, so the type comes from the extension through
            // MimeTypeMap; an extension the map does not know gives null.
            Uri uri = Uri.fromFile(url);
            if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
                ContentResolver cR = contexxt.getContentResolver();
                type = cR.getType(uri);
            } else {
                // getFileExtensionFromUrl reads the URI text; any exception in this method, such
                // as from a null file, returns null.
                String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        fileExtension.toLowerCase());
            }

            return type;
        } catch (Exception e) {
            return null;
        }

    }

    public static String getMimeTypeFromName(String url) {
        // Fallback for a name with no dot or an unlisted extension.
        String type = "*/*";
        int dot = url.lastIndexOf('.');
        if (dot != -1) {
            String ext = url.substring(dot + 1, url.length()).toLowerCase();
            // Checks run top to bottom and the first match returns, so an extension listed twice
            // always gets its first mapping.
            if (ext.equalsIgnoreCase("mp3"))
                return "audio/mpeg";
            if (ext.equalsIgnoreCase("aac"))
                return "audio/aac";
            if (ext.equalsIgnoreCase("wav"))
                return "audio/wav";
            if (ext.equalsIgnoreCase("ogg"))
                return "audio/ogg";
            if (ext.equalsIgnoreCase("mid"))
                return "audio/midi";
            if (ext.equalsIgnoreCase("midi"))
                return "audio/midi";
            if (ext.equalsIgnoreCase("wma"))
                return "audio/x-ms-wma";
            if (ext.equalsIgnoreCase("mp4"))
                return "video/mp4";
            if (ext.equalsIgnoreCase("avi"))
                return "video/x-msvideo";
            if (ext.equalsIgnoreCase("wmv"))
                return "video/x-ms-wmv";
            if (ext.equalsIgnoreCase("png"))
                return "image/png";
            if (ext.equalsIgnoreCase("jpg"))
                return "image/jpeg";
            if (ext.equalsIgnoreCase("jpe"))
                return "image/jpeg";
            if (ext.equalsIgnoreCase("jpeg"))
                return "image/jpeg";
            if (ext.equalsIgnoreCase("gif"))
                return "image/gif";
            if (ext.equalsIgnoreCase("xml"))
                return "text/xml";
            if (ext.equalsIgnoreCase("txt"))
                return "text/plain";
            if (ext.equalsIgnoreCase("cfg"))
                return "text/plain";
            if (ext.equalsIgnoreCase("csv"))
                return "text/plain";
            if (ext.equalsIgnoreCase("conf"))
                return "text/plain";
            if (ext.equalsIgnoreCase("rc"))
                return "text/plain";
            if (ext.equalsIgnoreCase("htm"))
                return "text/html";
            if (ext.equalsIgnoreCase("html"))
                return "text/html";
            if (ext.equalsIgnoreCase("pdf"))
                return "application/pdf";
            if (ext.equalsIgnoreCase("apk"))
                return "application/vnd.android.package-archive";
            if (ext.equalsIgnoreCase("jar"))
                return "application/java-archive";
            if (ext.equalsIgnoreCase("zip"))
                return "application/zip";
            if (ext.equalsIgnoreCase("rar"))
                return "application/x-rar-compressed";
            if (ext.equalsIgnoreCase("gz"))
                return "application/gzip";
            if (ext.equalsIgnoreCase("htm"))
                return "text/html";
            if (ext.equalsIgnoreCase("html"))
                return "text/html";
            if (ext.equalsIgnoreCase("php"))
                return "text/php";
            if (ext.equalsIgnoreCase("txt"))
                return "text/plain";
            if (ext.equalsIgnoreCase("csv"))
                return "text/csv";
            if (ext.equalsIgnoreCase("xml"))
                return "text/xml";
            if (ext.equalsIgnoreCase("json"))
                return "application/json";



        }
        return type;
    }

    public static boolean isFacebookInstalled(Context context) {
        boolean found = false;
        try {
            // Any exception during the scan makes the result false.
            List packs = context.getPackageManager().getInstalledPackages(0);
            Log.e("fbPackageDetect", "--------packs.size()---------- " + packs.size());
            for (int i = 0; i < packs.size(); i++) {
                PackageInfo p = (PackageInfo) packs.get(i);
                // Only packages with a launchable activity are compared, so the target package
                // counts only when it has a launcher entry; the loop stops at the first match.
                if (context.getPackageManager().getLaunchIntentForPackage(p.packageName) != null) {
                    Log.e("fbPackageDetect", "--------p.packageName---------- " + p.packageName);
                    if (p.packageName.equals("com.facebook.katana")) {
                        found = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            found = false;
        }
        return found;
    }


}
