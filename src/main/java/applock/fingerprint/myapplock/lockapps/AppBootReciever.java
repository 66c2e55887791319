/*
 * Decides from stored flags whether to start the app-lock services when this receiver fires, all
 * inside one catch-all block. A stored frozen state is first turned back into an active one. Then
 * startApplock, which defaults to true, and isAccess together choose between starting
 * MyAppLockService (plus MyNotiService on a freshly created channel from Android 8) or doing
 * nothing. Unlike the alarm receiver, it sends no refresh broadcast.
 */
package applock.fingerprint.myapplock.lockapps;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;

import applock.fingerprint.R;
import applock.fingerprint.applock.fingerprint.MyNotiService;

public class AppBootReciever extends BroadcastReceiver {


    NotificationManager notificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();

            // Unfreezing forces startApplock to true. For example, stored isFrozen true and
            // startApplock false become false and true, so the check below starts the services.
            if (prefs.getBoolean("isFrozen", false)) {
                editor.putBoolean("isFrozen", false);
                editor.putBoolean("startApplock", true);
                editor.commit();
            }

            // The default of true means that with no key stored yet, the services start unless
            // isAccess is set.
            if (prefs.getBoolean("startApplock", true)) {

                // isAccess true leaves the services unstarted; this branch is deliberately empty.
                if(prefs.getBoolean("isAccess",false)){

                }
                else{
                    // From Android 8 the channel is created before MyNotiService, which posts on
                    // it, is started. Both are started in the foreground, as from the background a
                    // plain start throws; the extra makes MyAppLockService enter it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        createNotificationChannel(context);
                        context.startForegroundService(new Intent(context, MyAppLockService.class).putExtra("foreground", true));
                        Intent mIntent = new Intent(context, MyNotiService.class);
                        mIntent.putExtra("times", 1);
                        context.startForegroundService(mIntent);
                    }
                    else{
                        // Below Android 8 only MyAppLockService is started, and no channel is
                        // created.
                        context.startService(new Intent(context, MyAppLockService.class));
                    }
                }

            }
        }
        catch(Exception e){}


    }

    /**
     * Creates the same silent minimum-importance channel "test_channel_02" as the alarm receiver.
     * Re-creating an existing id does not duplicate it, and any exception is caught and ignored.
     */
    private void createNotificationChannel(Context context) {

        try {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            CharSequence name = context.getString(R.string.channel_name);
            String description = context.getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_MIN;
            NotificationChannel mChannel = new NotificationChannel("test_channel_02", name, importance);
            mChannel.setDescription(description);
            mChannel.setShowBadge(true);
            mChannel.setSound(null, null);
            mChannel.enableLights(false);
            mChannel.setLightColor(Color.BLUE);
            mChannel.enableVibration(false);
            mChannel.setImportance(NotificationManager.IMPORTANCE_MIN);
            notificationManager.createNotificationChannel(mChannel);

        } catch (Exception e) {

        }
    }
}
