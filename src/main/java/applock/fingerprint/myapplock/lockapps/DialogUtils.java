/*
 * Static helpers for this lock app's dialogs, its usage-access check and its private folder setup.
 * Most dialog helpers inflate a layout into a themed Dialog, wire its buttons to dismiss or report
 * a choice through StorageChoiceListener, and show it through a wrapper that swallows exceptions.
 * The storage dialogs share one static field: showStorageChoiceDialog stores its listener there,
 * and showDeleteChoiceDialog reuses it to reopen the storage choice. Password recovery sends a
 * network request on MailSenderTask, which may reset a stored pattern lock and reports the outcome
 * as a toast.
 */
package applock.fingerprint.myapplock.lockapps;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import applock.fingerprint.R;
import applock.fingerprint.applock.fingerprint.MainActivity;
import applock.fingerprint.com.bg.processes.NetworkUtils;
import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class DialogUtils {
    /**
     * Explains usage access. Its only button closes the dialog and asks the running MainActivity,
     * reached through its static instance, to start the request, doing nothing if no instance is
     * set. A failure to show is ignored.
     */
    public static void showUsagePermissionDialog(final Activity activity) {
        final Dialog dialog = new Dialog(activity, R.style.CustomDialogTheme);
        final LayoutInflater inflater =  activity.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.usage_permission_dialog, null);
        ImageView appIcon = (ImageView) dialogView.findViewById(R.id.appIcon);
        appIcon.setBackgroundResource(R.drawable.ic_launcher_one);
        TextView appName = (TextView) dialogView.findViewById(R.id.appName);
        appName.setText(activity.getResources().getString(R.string.lock_name));

        dialog.setContentView(dialogView);

        dialogView.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (MainActivity.instance!=null){
                    MainActivity.instance.requestUsageAccess();
                }
            }
        });

        try {
            dialog.show();
        } catch (Exception e) {

        }
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean hasUsageStatsAccess(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return true;
        AppOpsManager appOps = (AppOpsManager) context
                .getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }


    /**
     * The try covers both building and showing, so any failure leaves no dialog and reports
     * nothing.
     */
    public static void showImportantMessageDialog(Activity activity) {
        try {
            final PrettyDialog builder = new PrettyDialog(activity);
            builder.setTitle(activity.getResources().getString(R.string.important_message))
                    .setMessage(activity.getResources().getString(R.string.app_protection_text))
                    .setIcon(R.drawable.ic_error_dialog, R.color.primary,
                            null)
                    .addButton("OK GOT IT !", R.color.white, R.color.primary,
                            new PrettyDialogCallback() {
                                @Override
                                public void onClick() {

                                    builder.dismiss();
                                }
                            });

            builder.show();
        } catch (Exception e) {

        }
    }



    /**
     * Creates nine subfolders under files/lockerVault in internal storage, and on first run mkdirs
     * also creates the lockerVault parent. Existing folders are left alone. The mkdirs results are
     * not checked, so the method returns true whether or not every folder exists afterwards.
     */
    public static boolean createLockerVaultDirs(Activity activity){
        final String path=activity.getFilesDir().getAbsolutePath();

        File f = new File(path + "/lockerVault/Pictures");

        if (!f.exists()) {
            f.mkdirs();
        }
        File f1 = new File(path + "/lockerVault/CloudPictures");

        if (!f1.exists()) {
            f1.mkdirs();
        }
        File f2 = new File(path + "/lockerVault/Videos");

        if (!f2.exists()) {
            f2.mkdirs();
        }
        File f3 = new File(path + "/lockerVault/CloudVideos");

        if (!f3.exists()) {
            f3.mkdirs();
        }

        File f4 = new File(path + "/lockerVault/Documents");

        if (!f4.exists()) {
            f4.mkdirs();
        }

        File f5 = new File(path + "/lockerVault/CloudDocuments");

        if (!f5.exists()) {
            f5.mkdirs();
        }

        File f6 = new File(path + "/lockerVault/Audios");

        if (!f6.exists()) {
            f6.mkdirs();
        }

        File f7 = new File(path + "/lockerVault/CloudAudios");

        if (!f7.exists()) {
            f7.mkdirs();
        }


        File f8 = new File(path + "/lockerVault/Ads");

        if (!f8.exists()) {
            f8.mkdirs();
        }

        return true;
    }

    /**
     * Does the same for four folders under files/FVault: Pictures, Videos, Documents and Audios.
     * It also returns true without checking the results.
     */
    public static boolean createFVaultDirs(Activity activity){
        final String path=activity.getFilesDir().getAbsolutePath();

        File f = new File(path + "/FVault/Pictures");

        if (!f.exists()) {
            f.mkdirs();
        }

        File f2 = new File(path + "/FVault/Videos");

        if (!f2.exists()) {
            f2.mkdirs();
        }
        File f4 = new File(path + "/FVault/Documents");

        if (!f4.exists()) {
            f4.mkdirs();
        }

        File f6 = new File(path + "/FVault/Audios");

        if (!f6.exists()) {
            f6.mkdirs();
        }

        return true;
    }

    /**
     * The message is the recovery description, three line breaks, then the address, so the user
     * sees where the mail will go.
     */
    public static void showPasswordRecoveryDialog(final Context context, final String mailId, final String pwd, final String lockType){

        Log.e("forgotted","mailId==========/ "+mailId);

        try {
            final String message = context.getResources().getString(R.string.password_recovery_desc)+"\n\n\n"+mailId;
            final PrettyDialog builder = new PrettyDialog(context);
            builder.setTitle(context.getResources().getString(R.string.password_recovery_title))
                    .setMessage(message)
                    .setIcon(R.drawable.ic_email_dialog, R.color.primary,
                            null)
                    .addButton(context.getResources().getString(R.string.send_mail), R.color.white, R.color.primary,
                            new PrettyDialogCallback() {
                                @Override
                                public void onClick() {
                                    builder.dismiss();
                                    // Without a connection only a toast appears, and since the
                                    // dialog is already dismissed, retrying means reopening it.
                                    if (NetworkUtils.isNetworkConnected(context)){
                                        // Uri.encode percent-escapes both values so characters
                                        // such as & or = cannot split the query, e.g. a password
                                        // a&b is sent as a%26b. The resource prefix is used as it
                                        // stands and must end right where the mail value belongs.
                                        String url=context.getResources().getString(R.string.forgot_password_url)+Uri.encode(mailId)+"&password="+Uri.encode(pwd);
                                        new MailSenderTask(context,lockType).execute(url);
                                        builder.dismiss();
                                    }
                                    else {
                                        Toast.makeText(context, "Please connect to internet", Toast.LENGTH_LONG).show();
                                    }



                                }
                            }).addButton(context.getResources().getString(R.string.cancel), R.color.pdlg_color_white, R.color.red,
                    new PrettyDialogCallback() {
                        @Override
                        public void onClick() {
                            builder.dismiss();
                        }
                    });

            builder.show();
        }catch (Exception e){

        }

    }


    /**
     * Runs one GET request off the UI thread and turns it into a toast text. The result is a
     * success line, the server's error body, a status fallback, or null when the request threw.
     */
    public static class MailSenderTask extends AsyncTask<String, String, String> {
        Context context;
        SharedPreferences prefs;
        SharedPreferences.Editor editor;
        String lockType;

        public MailSenderTask(Context context, String lockType) {
            this.context = context;
            this.lockType = lockType;
            // The editor is made on the constructing thread but used in doInBackground, where
            // commit writes synchronously.
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
            editor = prefs.edit();
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background work starts, so the user sees progress
            // at once.
            Toast.makeText(context, "Sending mail..", Toast.LENGTH_LONG).show();
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String...params) {
            HttpURLConnection conn = null;
            try {
                URL url = new URL(params[0]);
                conn = (HttpURLConnection) url.openConnection();
                conn.connect();

                int result = conn.getResponseCode();
                // Any status from 200 to 399 is treated as delivered.
                if (result >= 200 && result <= 399) {

                    // A sent recovery mail resets a pattern lock
                    if (lockType.equals("pattern")){
                        // Only for a pattern lock: clears pattern_status and sets locktype to 0,
                        // while other lock types keep their stored settings.
                        editor.putBoolean("pattern_status", false);
                        editor.putInt("locktype", 0);
                        editor.commit();
                    }
                    return "password has been sent. you will receive your mail soon.";

                } else {
                    // getErrorStream is null when the server sent no body, so only the status is
                    // reported, e.g. "Failed. server returned 500".
                    InputStream errorStream = conn.getErrorStream();
                    if (errorStream == null)
                        return "Failed. server returned " + result;
                    // The \\A delimiter matches only at the start of input, so next() returns the
                    // whole body as one token. An empty body falls back to the status message.
                    Scanner scanner = new Scanner(errorStream, "UTF-8").useDelimiter("\\A");
                    return scanner.hasNext() ? scanner.next() : "Failed. server returned " + result;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                if (conn != null)
                    conn.disconnect();
            }
            // Reached only after an exception, since every other path returns inside the try. The
            // null becomes the "check your internet connection" toast.
            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            // Runs on the UI thread, so showResult can show the toast directly.
            showResult(response);
        }

        protected void showResult(String response) {
            super.onPostExecute(response);
            if (response == null) {
                Toast.makeText(context, "Failed. check your internet connection.", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, "" + response, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Stores the listener in the static field first so showDeleteChoiceDialog can reopen this
     * dialog with it later. The dialog ignores back presses and outside taps and closes only
     * through its two buttons. Each button calls the listener before dismissing: tvDeleteManually
     * reports false and tvSet reports true.
     */
    public static void showStorageChoiceDialog(final Activity activity, final StorageChoiceListener listener, boolean permissionRequired) {
        final Dialog dialog = new Dialog(activity, R.style.CustomDialogTheme);
        storageListener = listener;

        final LayoutInflater inflater =  activity.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.select_sd_layout, null);
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);


        TextView mText = (TextView) dialogView.findViewById(R.id.textView1);
        TextView mDeleteManually = (TextView) dialogView.findViewById(R.id.tvDeleteManually);

        // When write permission is the reason, the texts change so the false button reads as
        // choosing internal storage instead.
        if (permissionRequired) {
            mText.setText("Write Permission Required");
            mDeleteManually.setText("USE INTERNAL INSTEAD");
        }
        dialogView.findViewById(R.id.tvDeleteManually).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChoiceMade(false);
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.tvSet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChoiceMade(true);
                dialog.dismiss();
            }
        });
        showDialogSafely(dialog);
    }
    /**
     * Android N added the flags parameter and deprecated the one-argument form, and
     * FROM_HTML_MODE_LEGACY keeps the same parsing on both paths.
     */
    public static Spanned toSpanned(String text) {
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(text);
        }
        return result;
    }
    /**
     * tvSelectSdCard reopens the storage choice with the static storageListener, not this method's
     * listener, so it depends on an earlier showStorageChoiceDialog call and passes null if there
     * was none. tvHowToDelete reports false but leaves this dialog open. tvGotIt reports true and
     * closes it.
     */
    public static void showDeleteChoiceDialog(final Activity activity, final StorageChoiceListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.CustomDialogTheme);
        final LayoutInflater inflater =  activity.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.manual_delete_dialog, null);
        TextView mTv = (TextView) dialogView.findViewById(R.id.tvMsg);
        mTv.setText(toSpanned(activity.getString(R.string.manually_delete_description)));

        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        dialogView.findViewById(R.id.tvSelectSdCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStorageChoiceDialog(activity, storageListener, false);
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.tvHowToDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChoiceMade(false);
            }
        });
        dialogView.findViewById(R.id.tvGotIt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChoiceMade(true);
                dialog.dismiss();
            }
        });
        showDialogSafely(dialog);
    }
    /**
     * listener may be null here, and then the single button only closes the dialog.
     */
    public static void showSdCardNoticeDialog(final Activity activity, final StorageChoiceListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.CustomDialogTheme);
        final LayoutInflater inflater = activity.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.kitkat_manual_delete_dialog, null);

        TextView mTv = (TextView) dialogView.findViewById(R.id.tvMsg);
        mTv.setText(toSpanned(activity.getString(R.string.kitkat_manually_delete_description)));


        dialog.setContentView(dialogView);
        dialog.setCancelable(false);

        dialogView.findViewById(R.id.tvGotIt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onChoiceMade(true);
                dialog.dismiss();
            }
        });
        showDialogSafely(dialog);
    }
    /**
     * Being static, it outlives the dialogs and holds the last listener until the next
     * showStorageChoiceDialog call replaces it.
     */
    public static StorageChoiceListener storageListener;


    /**
     * Informational only, and since it cannot be cancelled, the OK button is the only way to close
     * it.
     */
    public static void showHowToDeleteDialog(final Activity activity) {
        final Dialog dialog = new Dialog(activity, R.style.CustomDialogTheme);
        final LayoutInflater inflater =  activity.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.howto_delete_dialog, null);
        TextView mTv = (TextView) dialogView.findViewById(R.id.tvMsg);
        mTv.setText(toSpanned(activity.getString(R.string.how_to_delete_message)));


        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        dialogView.findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        showDialogSafely(dialog);
    }
    /**
     * Drops any exception from show(), such as when the activity's window can no longer host a
     * dialog, so the dialog simply does not appear.
     */
    private static void showDialogSafely(Dialog dialog) {
        try {
            dialog.show();
        } catch (Exception e) {
        }
    }
    /**
     * sdSelected is true from the confirming buttons (tvSet, tvGotIt) and false from the
     * alternatives, and each caller decides what the values mean.
     */
    public interface StorageChoiceListener {
        public void onChoiceMade(boolean sdSelected);
    }
}
