/*
 * Runs as a foreground service. onStartCommand builds an ongoing notification titled with the app
 * name, and tapping it opens HarderServiceActivity; the service then promotes itself with
 * startForeground. If anything in that try block throws, the catch rebuilds from the same builder
 * with a timestamp and a tap target of LockActivity, then calls startForeground again under the
 * same id. Binding is not supported, and the return value tells the system not to restart the
 * service on its own.
 */
package applock.fingerprint.applock.fingerprint;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import applock.fingerprint.R;
import applock.fingerprint.applock.fingerprint.LockActivity;
import applock.fingerprint.myapplock.lockapps.update.HarderServiceActivity;

public class MyNotiService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Intent notificationIntent = new Intent(this, HarderServiceActivity.class);
        // Request code 701 with FLAG_UPDATE_CURRENT means a later start reuses the matching
        // PendingIntent and replaces its extras instead of creating a second one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 701, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Build the notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "test_channel_02");

        builder.setNumber(1);
        builder.setSmallIcon(R.drawable.ic_transparent);
        String name=this.getResources().getString(R.string.app_name);
        builder.setContentTitle(name);

        String mesg = "Your apps are protected !" ;
        builder.setContentText(mesg);

        builder.setContentIntent(pendingIntent);

        // setShowWhen exists only from API 17, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            builder.setShowWhen(false);
        }

        try {
            builder.setOngoing(true);
            Notification notification = builder.build();
            // The catch branch posts under this same id, so a successful retry replaces the
            // notification instead of adding another.
            int NOTIFICATION_ID = 15639874;
            startForeground(NOTIFICATION_ID, notification);
            Log.e("please", "startForeground 11111111 "  + NOTIFICATION_ID);
        }
        catch (Exception ex) {
            PendingIntent pendingIntent_ = PendingIntent.getActivity(this,0, new Intent(this, LockActivity.class),0);
            builder.setContentTitle(name);
            builder.setContentText(mesg);
            builder.setWhen(System.currentTimeMillis());
            builder.setContentIntent(pendingIntent_);
            builder.setOngoing(true);
            Notification notifiaction = builder.build();
            int NOTIFICATION_ID = 15639874;
            startForeground(NOTIFICATION_ID, notifiaction);
            Log.e("please", "startForeground 2222222 "  + NOTIFICATION_ID);
        }
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // until something starts it again.
        return START_NOT_STICKY;
    }

    @Override public IBinder onBind(Intent intent) {
        return null;
    }

}
