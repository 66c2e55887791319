/*
 * Puts the service in the foreground with a minimum-priority notification that has a transparent
 * icon, then at once stops itself and removes that notification. It offers no binding.
 */
package applock.fingerprint.applock.fingerprint;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import applock.fingerprint.R;

public class ServiceTag extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(this);
		builder.setPriority(android.support.v4.app.NotificationCompat.PRIORITY_MIN);
		builder.setSmallIcon(R.drawable.ic_transparent);
		// The timestamp is hidden only on API 17 and above, where this builder option exists.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			builder.setShowWhen(false);
		}

		// Briefly enter the foreground with a transparent notification, then stop.
		try {
			startForeground(15639874, builder.build());
			stopSelf();
			stopForeground(true);
			Log.e("please", "STOP STOP STOP STOP STOP STOP STOP STOP");
		} catch (Exception e) {
			// If startForeground throws, the service still stops itself, so it does not keep
			// running.
			Log.e("please", "Could not enter the foreground", e);
			stopSelf();
			
		}
		
		// The return value comes from the superclass default for the given arguments.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
