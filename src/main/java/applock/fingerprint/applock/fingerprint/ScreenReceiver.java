/*
 * Forwards each screen broadcast to the lock service's live instance, or drops it when that
 * instance is null.
 */
package applock.fingerprint.applock.fingerprint;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import applock.fingerprint.myapplock.lockapps.MyAppLockService;

/**
 * Passes screen on/off to the running lock service.
 */
public class ScreenReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only ACTION_SCREEN_ON passes true; any other action, including screen off, passes false.
        if (MyAppLockService.instance != null)
            MyAppLockService.instance.handleScreenOn(Intent.ACTION_SCREEN_ON.equals(intent.getAction()));
    }
}
