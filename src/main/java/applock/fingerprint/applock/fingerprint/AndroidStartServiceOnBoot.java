/*
 * Starts the app-lock background work when the service is created. On Android 8.0 and later it
 * first registers a silent, minimum-importance notification channel, then starts MyAppLockService
 * and MyNotiService. On older versions it starts only MyAppLockService. If any step throws, it
 * makes one more attempt to start MyAppLockService alone.
 */
package applock.fingerprint.applock.fingerprint;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

import applock.fingerprint.R;
import applock.fingerprint.myapplock.lockapps.MyAppLockService;

public class AndroidStartServiceOnBoot extends Service {

    NotificationManager notificationManager;

    /**
     * Builds a channel with no sound, lights or vibration. NotificationChannel exists only from
     * API 26, so onCreate calls this only on that branch. Any exception, including from a null
     * manager, is swallowed so that the services below still start.
     */
    private void createNotificationChannel() {


        try {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            CharSequence name = getString(R.string.channel_name);
            String description = getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_MIN;
            NotificationChannel mChannel = new NotificationChannel("test_channel_02", name, importance);
            // Configure the notification channel.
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

    @Override
    public void onCreate() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel();
                startService(new Intent(getBaseContext(), MyAppLockService.class));
                // MyNotiService receives times = 1; that class decides what the value means.
                Intent is = new Intent(getBaseContext(), MyNotiService.class);
                is.putExtra("times", 1);
                startService(is);
            } else {
                startService(new Intent(getBaseContext(), MyAppLockService.class));
            }

        } catch (Exception e) {


            // Runs when any call in the try block throws, including one after MyAppLockService was
            // already started, so that service may be asked to start a second time.
            try {
                startService(new Intent(getBaseContext(), MyAppLockService.class));
            } catch (Exception ignored) {
            }


        }


        super.onCreate();


    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service; it runs only through
        // startService.
        return null;
    }
}
