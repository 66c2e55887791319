package applock.fingerprint.applock.fingerprint;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import applock.fingerprint.R;

/**
 * Started by the cloud screens just before a sync service: posts a "preparing" notice on channel
 * "test_channel_02" under notificationId and stops. The sync service cancels the notice when it
 * finishes.
 */
public class UploadDownloadSetupService extends Service {
    public static int notificationId = 243;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "test_channel_02");
        builder.setSmallIcon(R.drawable.ic_launcher_one);
        builder.setContentTitle(getString(R.string.app_name));
        builder.setContentText("Preparing Google Drive sync...");
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(notificationId, builder.build());
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
