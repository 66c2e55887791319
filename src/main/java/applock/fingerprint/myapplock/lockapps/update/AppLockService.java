/*
 * Shows a full-screen PIN pad in a system overlay window for the recent-tasks lock. onCreate reads
 * the stored passcode and lock layout and wires the digit keys and delete; the first
 * onStartCommand registers the screen-off receiver and shows the dialog. Each exit, whether the
 * right PIN, screen off, the home key or a failure showing the dialog, calls stopSelf, and
 * onDestroy dismisses the dialog and unregisters both watchers.
 */
package applock.fingerprint.myapplock.lockapps.update;

import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import applock.fingerprint.R;
import applock.fingerprint.myapplock.lockapps.AppLockUtils;

/**
 * PIN lock drawn over other apps for the recent-tasks lock; the PIN twin of
 * AppLockServiceByPattern. The right PIN removes it; home or screen off leaves it for the home
 * screen.
 */
public class AppLockService extends Service {
    SharedPreferences prefs;
    View lockView;
    Dialog lockDialog;
    LinearLayout dotsContainer;
    String passcode, enteredPin = "";
    SystemDialogWatcher homeKeyWatcher;
    /**
     * Set on the first start command so later ones neither register the receiver again nor open a
     * second dialog.
     */
    boolean started;

    /**
     * Screen off ends the service and with it this overlay.
     */
    BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopSelf();
        }
    };

    View.OnClickListener keypadListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Appends the pressed key's digit and draws one dot for it, so the dot count follows
            // the entry's length.
            enteredPin = enteredPin + v.getTag();
            ImageView dot = new ImageView(getApplicationContext());
            int size = (int) AppLockUtils.dpToPx(8, getApplicationContext());
            // Dots are square with half their size as left and right margin, so a size of 24 px
            // gives 12 px each side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 2, size / 2, 2);
            dot.setBackgroundResource(R.drawable.shape_circle);
            dotsContainer.addView(dot, params);
            // Checked after every digit: a match unlocks at once, while reaching the passcode's
            // length without one, e.g. "1235" against "1234", clears the entry and dots and shakes
            // the row.
            if (enteredPin.equals(passcode)) {
                stopSelf();
            } else if (enteredPin.length() >= passcode.length()) {
                enteredPin = "";
                dotsContainer.removeAllViews();
                dotsContainer.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.wrong_pass_shake));
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // "0000" is used when no passcode is stored.
        passcode = prefs.getString("passcode", "0000");
        // The layout id saved under "layoutId" picks the lock theme, lock_theme_extra by default;
        // the fingerprint, rlPin and forget views are then hidden and the keypad and dot row
        // shown.
        lockView = LayoutInflater.from(this).inflate(prefs.getInt("layoutId", R.layout.lock_theme_extra), null);
        lockView.findViewById(R.id.fingerPrintLayout).setVisibility(View.GONE);
        lockView.findViewById(R.id.tvFinger).setVisibility(View.GONE);
        lockView.findViewById(R.id.rlPin).setVisibility(View.GONE);
        lockView.findViewById(R.id.tvForget).setVisibility(View.GONE);
        lockView.findViewById(R.id.layoutStiff).setVisibility(View.VISIBLE);
        lockView.findViewById(R.id.dotslayout).setVisibility(View.VISIBLE);
        dotsContainer = (LinearLayout) lockView.findViewById(R.id.ll_dots);
        int[] keys = {R.id.rl0, R.id.rl1, R.id.rl2, R.id.rl3, R.id.rl4, R.id.rl5, R.id.rl6, R.id.rl7, R.id.rl8, R.id.rl9};
        for (int i = 0; i < keys.length; i++) {
            // The tag of key i is the text of i, which the keypad listener appends.
            lockView.findViewById(keys[i]).setTag(String.valueOf(i));
            lockView.findViewById(keys[i]).setOnClickListener(keypadListener);
        }
        lockView.findViewById(R.id.rlDelete).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Drops the last entered character; the dot count is checked on its own, so delete
                // on an empty entry changes nothing.
                enteredPin = enteredPin.replaceFirst(".$", "");
                if (dotsContainer.getChildCount() > 0)
                    dotsContainer.removeViewAt(dotsContainer.getChildCount() - 1);
            }
        });
        ((ImageView) lockView.findViewById(R.id.iv_appicon)).setBackgroundResource(R.drawable.ic_green_recent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!started) {
            started = true;
            registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
            showLockDialog();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    void showLockDialog() {
        try {
            lockDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            lockDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Overlay windows use TYPE_APPLICATION_OVERLAY from API 26 and TYPE_PHONE before it.
            lockDialog.getWindow().setType(Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
            // Not cancelable, so back cannot close it; only the stopSelf exits remove it.
            lockDialog.setCancelable(false);
            lockDialog.setContentView(lockView);
            lockDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lockDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lockDialog.show();
            homeKeyWatcher = new SystemDialogWatcher(getApplicationContext());
            homeKeyWatcher.setCallback(new SystemDialogWatcher.HomeKeyCallback() {
                @Override
                public void onHomeKey() {
                    stopSelf();
                }
            });
            homeKeyWatcher.register();
        } catch (Exception e) {
            // If the system refuses to show the window, the service stops rather than stay without
            // a lock.
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        // Wrapped because unregisterReceiver throws for a receiver never registered, as when the
        // service ends before its first start command.
        try {
            if (lockDialog != null && lockDialog.isShowing())
                lockDialog.dismiss();
            if (homeKeyWatcher != null)
                homeKeyWatcher.unregister();
            unregisterReceiver(screenOffReceiver);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
