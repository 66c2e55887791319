/*
 * Starts one CallMonitor on the first start command and keeps it for later ones; START_STICKY asks
 * the system to recreate the service after killing it, and binding returns no interface.
 */
package applock.fingerprint.myapplock.lockapps;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps a CallMonitor watching the call state, for the incoming-call lock.
 */
public class CallDetectService extends Service {
    CallMonitor callMonitor;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (callMonitor == null) {
            callMonitor = new CallMonitor(this);
            callMonitor.startMonitoring();
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
