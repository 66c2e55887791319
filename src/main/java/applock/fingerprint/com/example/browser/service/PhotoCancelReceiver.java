/*
 * Sets the static ImageListActivity.downloadCancelled flag whenever this receiver gets any
 * broadcast, whatever its action or extras.
 */
package applock.fingerprint.com.example.browser.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import applock.fingerprint.com.example.browser.Activity.ImageListActivity;

public class PhotoCancelReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ImageListActivity.downloadCancelled = true;
    }
}
