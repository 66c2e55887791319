/*
 * Holds cloud-backup state shared across the app as static fields: upload flags that isSyncRunning
 * combines, SharedPreferences key names, and name lists. Its helpers check Google Play services,
 * page through the Drive appDataFolder, and turn the stored byte count and megabyte limit into the
 * remaining quota that getRemainingSpaceMb reports and canUpload tests against. Both quota methods
 * read the same two keys from the default SharedPreferences, so totalUploadedKey must hold a whole
 * byte count as a string and defaultUploadedKey a whole megabyte count as a string.
 */
package applock.fingerprint.com.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import applock.fingerprint.R;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.util.ArrayList;
import java.util.List;

public class CloudSettings
{
    /**
     * Static flags that isSyncRunning ORs together; being static, the same values are seen by
     * every caller in the process.
     */
    public static boolean photoUploading = false,
            videoUploading = false,
            audioUploading = false,
            documentUploading = false,
            fileUploading = false,
            folderUploading = false,
            archiveUploading = false,
            syncPending = false;
    /**
     * Key names under which values live in the default SharedPreferences; the quota methods below
     * read totalUploadedKey and defaultUploadedKey.
     */
    public static String interstitialCounterLocalKey = "interstial_counter_local";
    public static String driveUserAuthenticatedKey = "drive_user_authenticated";
    /**
     * Parsed with Integer.parseInt as whole megabytes; when the key is absent, the
     * R.string.cloud_limit_in_mb resource supplies the value.
     */
    public static String defaultUploadedKey = "default_uploaded";
    /**
     * Read with Long.parseLong and divided by 1024 twice, so the stored string is a byte count; a
     * non-numeric value throws in getRemainingSpaceMb and makes canUpload return false.
     */
    public static String totalUploadedKey = "total_uploaded";
    public static String TOTAL_PICTURES = "pictures_uploaded";
    public static String TOTAL_VIDEOS = "videos_uploaded";
    public static String remainUploadedKey = "remain_uploaded";
    public static String multipleIntegrationKey = "enableMultipleIntegration";
    public static String noAdsStatusKey = "key_purchase_no_ads_status";
    public static String purchasePlanIdKey = "key_purchase_plan_id";
    public static String userComesFirstKey = "if_user_comes_first";
    public static String extendDefaultAbstractionKey = "need_extend_default_abstarction";
    public static String extendDefaultAbstractionValuesKey = "need_extend_default_abstarction_values";
    public static String interstitialAllowsKey = "interstial_allows";
    public static String interstitialCounterServerKey = "interstial_counter_server";
    public static String DRIVE_TOTAL_SPACE = "drive_space_total";
    public static String DRIVE_USED_SPACE = "drive_used_space";
    public static String driveFreeSizeKey = "drive_free_size_in_kbs";
    public static String credentialMailKey = "credential_mail";
    public static String emailsCodeKey = "emailsCode";

    public static ArrayList<String> photoNames = new ArrayList<>();
    public static ArrayList<String> videoNames = new ArrayList<>();
    public static ArrayList<String> audioNames = new ArrayList<>();
    public static ArrayList<String> documentNames = new ArrayList<>();

    public static boolean isPlayServicesAvailable(Activity _activity)
    {
        // Only ConnectionResult.SUCCESS counts as available; any error code, resolvable or not,
        // gives false.
        final int state = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(_activity);

        return state == ConnectionResult.SUCCESS;
    }

    public static void checkPlayServices(Activity _activity)
    {
        final GoogleApiAvailability object = GoogleApiAvailability.getInstance();
        final int state = object.isGooglePlayServicesAvailable(_activity);

        // SUCCESS and errors the user cannot fix show nothing; only resolvable errors get the Play
        // services dialog.
        if (object.isUserResolvableError(state))
        {
            showErrorDialog(_activity, state);
        }
    }

    public static void showErrorDialog(Activity activity, int code)
    {
        // 1002 is passed as the request code, so the dialog's outcome reaches the activity's
        // onActivityResult under that code.
        GoogleApiAvailability.getInstance().getErrorDialog(activity, code, 1002).show();
    }

    public static boolean isSyncRunning()
    {
        // True when any one of the eight flags is set, syncPending included.
        return photoUploading || videoUploading || audioUploading || documentUploading || folderUploading || fileUploading || syncPending || archiveUploading;
    }

    public static double getRemainingSpaceMb(Context context)
    {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Bytes to megabytes: a stored "52428800" gives 50.0; with a 100 MB limit remainingMB is
        // 50.0, and it goes negative once uploads pass the limit.
        double totalUploadedInMb = Long.parseLong(sharedPreferences.getString(CloudSettings.totalUploadedKey, "0")) / 1024.0 / 1024.0;
        double remainingMB = Integer.parseInt(sharedPreferences.getString(CloudSettings.defaultUploadedKey, context.getString(R.string.cloud_limit_in_mb))) - totalUploadedInMb;

        // keep at most the first 8 characters of the decimal text
        String temp = String.valueOf(remainingMB);
        // Cuts long decimals to eight characters: 12.3456789012 becomes "12.34567". Scientific
        // forms such as 1.0E-5 are left whole, because cutting them would drop the exponent.
        if (temp.length() >= 9 && temp.indexOf('E') < 0)
        {
            temp = temp.substring(0, 8);
        }

        return Double.parseDouble(temp);
    }

    public static List<File> listAppDataFiles(Drive drive) throws Exception
    {
        List<File> result = new ArrayList<File>();
        // A null token asks for the first page; the loop ends when a response has no
        // nextPageToken, so all pages of 50 end up in one list. An exception from execute()
        // propagates and the pages already read are lost.
        String pageToken = null;
        do
        {
            // Restricted to the appDataFolder space and to the listed fields, so other File
            // properties come back unset.
            FileList files = drive.files().list().setSpaces("appDataFolder")
                    .setPageSize(50)
                    .setPageToken(pageToken)
                    .setFields("nextPageToken, files(id, name, size, mimeType, trashed)")
                    .execute();
            pageToken = files.getNextPageToken();
            result.addAll(files.getFiles());
        } while (pageToken != null);
        return result;
    }

    /** The names of the files in the app's Drive folder: an upload leaves out a file of a name found there
     * or already sent in that upload (a screen's list may hold a file twice). */
    public static ArrayList<String> listAppDataNames(Drive drive) throws Exception
    {
        ArrayList<String> names = new ArrayList<String>();
        for (File file : listAppDataFiles(drive))
        {
            // Drive allows several files with one name, so a name can appear here more than once.
            names.add(file.getName());
        }
        return names;
    }

    public static boolean canUpload(Context context, double size)
    {
        boolean canUpload = false;
        double limit = -1;
        int limitInMb = 0;
        try
        {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            String totalUploaded = sharedPreferences.getString(CloudSettings.totalUploadedKey, "0");
            // Same conversion as getRemainingSpaceMb; size is compared against this figure
            // directly, so it must be in megabytes.
            double totalUploadedInMb = (double) Long.parseLong(totalUploaded) / 1024 / 1024;

            String defaultUploaded = sharedPreferences.getString(CloudSettings.defaultUploadedKey, context.getResources().getString(R.string.cloud_limit_in_mb));

            limitInMb = Integer.parseInt(defaultUploaded);
            limit = (double) limitInMb - totalUploadedInMb;

            // Example: a 100 MB limit with 50 MB uploaded gives limit 50.0; a size of 50 passes,
            // 50.1 fails.
            if (size > limit)
            {
                canUpload = false;
            }
            else
            {
                canUpload = true;
            }
        }
        catch (Exception e)
        {
            // A missing or non-numeric preference, or any other exception, refuses the upload
            // instead of throwing.
            canUpload = false;
        }
        return canUpload;
    }
}
