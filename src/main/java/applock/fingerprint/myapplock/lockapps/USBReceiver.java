/*
 * Turns charger connect and disconnect broadcasts into this app's own "usb_detect" and
 * "usb_unplugged" broadcasts. On disconnect it first stops MyAppLockService's USB timer, clears
 * its scan flag and closes any open lock screens.
 */
package applock.fingerprint.myapplock.lockapps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import applock.fingerprint.applock.fingerprint.LockActivity;

public class USBReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        Intent broadcastIntent;
        if (intent.getAction().equals(Intent.ACTION_POWER_CONNECTED))
            broadcastIntent = new Intent("usb_detect");
        else if (intent.getAction().equals(Intent.ACTION_POWER_DISCONNECTED))
        {
            if (MyAppLockService.usbTimer != null)
            {
                MyAppLockService.usbTimer.cancel();
                MyAppLockService.usbTimer = null;
                MyAppLockService.usbScanActive = false;
                Log.e("usb", "---------/ ################CANCELLED**********************");
            }
            if (LockActivity.instance != null)
                LockActivity.instance.finish();
            if (AppLockActivity.activeInstance != null)
            {
                // Dismisses the lock without finishing the activity, unlike the call-state
                // handling.
                AppLockActivity.activeInstance.dismissLock();
            }
            broadcastIntent = new Intent("usb_unplugged");
        }
        else
        {
            broadcastIntent = null;
        }
        context.sendBroadcast(broadcastIntent);
    }
}
