/*
 * Watches for ACTION_CLOSE_SYSTEM_DIALOGS broadcasts and acts on their "reason" extra. A home-key
 * reason calls the HomeKeyCallback. A recent-apps reason, when the "recent_task" preference is
 * true, calls AppLockLauncher.launch as a recent trigger. Set the callback before register and
 * call unregister when done; neither branch runs while the callback is null.
 */
package applock.fingerprint.myapplock.lockapps.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class SystemDialogWatcher {
    SharedPreferences preferences;
    private Context context;
    private IntentFilter filter;
    private DialogReceiver receiver;
    private HomeKeyCallback callback;

    public SystemDialogWatcher(Context context) {
        this.context = context;
        this.receiver = new DialogReceiver();
        this.filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public void setCallback(HomeKeyCallback callback) {
        this.callback = callback;
        // Each call makes a new receiver. A call after register leaves the registered instance in
        // place, and unregister then targets the new one instead.
        this.receiver = new DialogReceiver();
    }

    /**
     * Any registration failure is swallowed, so the caller gets no error.
     */
    public void register() {
        try {
            if (this.receiver != null)
                context.registerReceiver(this.receiver, this.filter);
        } catch (Exception e) {
        }

    }

    /**
     * Unregistering a receiver that is not registered throws, and the exception is swallowed here.
     */
    public void unregister() {
        try {
            if (this.receiver != null)
                context.unregisterReceiver(this.receiver);
            return;
        } catch (Exception e) {
        }
    }

    public interface HomeKeyCallback {
        void onHomeKey();
    }

    public class DialogReceiver extends BroadcastReceiver {

        /**
         * Reasons are compared exactly. globalActionsReason has no branch, so that reason does
         * nothing.
         */
        final String reasonKey = "reason";
        final String globalActionsReason = "globalactions";
        final String recentAppsReason = "recentapps";
        final String homeKeyReason = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
            String action = intent.getAction();
            Log.e("hg", "action----------" + action + ",reason-------" + intent.getStringExtra(reasonKey));
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonKey);
                if (reason != null) {
                    Log.e("hg", "-----------reason------/ " + reason);
                    if (callback != null) {
                        if (reason.equals(this.homeKeyReason)) {
                            Log.e("hg", "----------- if if if if if------");
                            callback.onHomeKey();
                        } else if (reason.equals(this.recentAppsReason)) {
                            Log.e("hg", "-----------else if else if else if------");
                            boolean isChecked = preferences.getBoolean("recent_task", false);
                            if (isChecked) {
                                Log.e("hg", "-----------recent button clicked by user------/ TRUE");
                                // isRecent is true, so the launcher starts an overlay service
                                // rather than an activity, with a limtedOT of 0.
                                AppLockLauncher.launch(context, "com.android.recenttask", false, true, 0);
                            } else {
                                Log.e("hg", "-----------recent button clicked by user------/ FALSE");
                            }
                        }
                    }
                }
            }
        }
    }
}
