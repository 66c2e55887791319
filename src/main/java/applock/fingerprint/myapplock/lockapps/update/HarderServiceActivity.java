/*
 * Presents a centered dialog of five actions and finishes the hosting activity as soon as the
 * dialog is dismissed in any way. Four actions forward a numeric position, 1 to 4, to a lock
 * screen through the extras fromNotification and fromNotificationAtPosition, and the fifth opens
 * the app's store listing. openLockScreen chooses the pattern lock when the pattern_status
 * preference is true and the other lock activity otherwise. It uses shared preferences read in
 * onCreate before setupDialog runs.
 */
package applock.fingerprint.myapplock.lockapps.update;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import applock.fingerprint.R;
import applock.fingerprint.myapplock.lockapps.AppLockActivity;
import applock.fingerprint.myapplock.lockapps.AppLockPatternActivity;

public class HarderServiceActivity extends AppCompatActivity {
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // prefs must be set before setupDialog, which reads isQuickUnlocked, and before
        // openLockScreen, which reads pattern_status.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
        setupDialog();
    }

    public void setupDialog() {
        View sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet, null);
        TextView tvdisablelock = (TextView) sheetView.findViewById(R.id.tvdisablelock);
        TextView tvmovetoapp = (TextView) sheetView.findViewById(R.id.tvmovetoapp);
        TextView tvrateus = (TextView) sheetView.findViewById(R.id.tvrateus);
        TextView tvsystemlock = (TextView) sheetView.findViewById(R.id.tvsystemlock);
        TextView tvappmanager = (TextView) sheetView.findViewById(R.id.tvappmanager);

        boolean isQuickUnlocked = prefs.getBoolean("isQuickUnlocked",false);
        // The first row's label depends on isQuickUnlocked, but its click always sends position 1.
        if (!isQuickUnlocked){
            tvdisablelock.setText("Disable AppLock");
        }else {
            tvdisablelock.setText("Enabled AppLock");
        }


        final Dialog dialog = new Dialog(this, R.style.Theme_AppCompat_Dialog);
        dialog.setContentView(sheetView);
        // Being cancelable, the dialog closes on back or an outside tap, and the dismiss listener
        // then ends the activity.
        dialog.setCancelable(true);
        // Stretches the window to full width, with its height fitted to the content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();

        tvdisablelock.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View view) {
                                                 // Each option dismisses the dialog first, which
                                                 // fires the dismiss listener, and then starts the
                                                 // lock screen with its own position code.
                                                 dialog.dismiss();
                                                 openLockScreen(1);
                                                 finish();
                                             }
                                         }
        );
        tvmovetoapp.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {
                                               dialog.dismiss();
                                               openLockScreen(2);
                                               finish();
                                           }
                                       }
        );
        tvrateus.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                            // Opens the store listing for this app's own package
                                            // name, in a new task.
                                            Intent i = new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("https://play.google.com/store/apps/details?id="
                                                            + getPackageName()));
                                            i.setAction(Intent.ACTION_VIEW);
                                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(i);
                                            finish();
                                        }
                                    }
        );

        tvsystemlock.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.dismiss();
                                                openLockScreen(3);
                                                finish();
                                            }
                                        }
        );
        tvappmanager.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.dismiss();
                                                openLockScreen(4);
                                                finish();
                                            }
                                        }
        );

        // Whatever closes the dialog, an option click or a cancel, finishes the activity, so the
        // activity does not stay on screen without the dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                finish();
            }
        });
    }
    public  void openLockScreen(int position) {
        // pattern_status defaults to false, so without a stored value the non-pattern lock is
        // used.
        if (prefs.getBoolean("pattern_status", false)) {
            Intent lockIntent = new Intent(this, AppLockPatternActivity.class);
            lockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            lockIntent.putExtra("fromNotification",true);
            lockIntent.putExtra("fromNotificationAtPosition",position);
            startActivity(lockIntent);
        } else {

            Log.e("hahahaha","PerformTask-----------------| "+position);
            // Both branches start AppLockActivity with the same extras; only the branch without
            // overlay permission sets NEW_TASK.
            if (hasOverlayPermission(this)) {
                Intent lockIntent = new Intent(this, AppLockActivity.class);
                lockIntent.putExtra("fromNotification",true);
                lockIntent.putExtra("fromNotificationAtPosition",position);
                startActivity(lockIntent);
            } else {
                Intent lockIntent = new Intent(this, AppLockActivity.class);
                lockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                lockIntent.putExtra("fromNotification",true);
                lockIntent.putExtra("fromNotificationAtPosition",position);
                startActivity(lockIntent);
            }
        }


    }
    public static boolean hasOverlayPermission(Context context) {
        // Before API 23 there is no runtime overlay check, so true is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        } else {
            return true;
        }
    }
    @Override
    public void onBackPressed() {
        // Back finishes the activity directly.
        finish();
    }
}
