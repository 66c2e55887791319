/*
 * On a received alarm broadcast, stores startApplock true and isFrozen false in the default shared
 * preferences. Unless isAccess is set, it then starts MyAppLockService and, from Android 8, also
 * creates the notification channel and starts MyNotiService. Only when those starts were reached
 * does it send the list-refresh broadcast.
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

public class AlarmReciever extends BroadcastReceiver {


    /**
     * Assigned inside createNotificationChannel on each call and used there to register the
     * channel.
     */
    NotificationManager notificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // commit() writes both flags synchronously before the isAccess check, so they are stored
        // even when the method returns early below.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("startApplock", true);
        editor.putBoolean("isFrozen",false);
        editor.commit();

        // With isAccess true the method stops here, so no service is started and the refresh
        // broadcast at the end is skipped as well.
        if(prefs.getBoolean("isAccess",false))
            return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8 the channel must exist before MyNotiService posts on it, so it is
            // created first. Both services are started in the foreground from the background;
            // the extra makes MyAppLockService enter it.
            createNotificationChannel(context);
            context.startForegroundService(new Intent(context, MyAppLockService.class).putExtra("foreground", true));
            Intent mIntent = new Intent(context, MyNotiService.class);
            mIntent.putExtra("times", 1);
            context.startForegroundService(mIntent);
        }
        else {
            // Before Android 8 a plain start is enough, and neither the channel nor MyNotiService
            // is set up.
            context.startService(new Intent(context, MyAppLockService.class));
        }

        // Goes out on AppLockUtils.refreshListAction after the starts above, so any receiver of
        // that action can reload its list.
        context.sendBroadcast(new Intent(AppLockUtils.refreshListAction));


    }

    /**
     * Builds channel "test_channel_02" at minimum importance, with no sound, lights or vibration.
     * Registering an id that already exists does not add a second channel. Any exception inside is
     * caught, so a failure here does not stop the service starts that follow.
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
