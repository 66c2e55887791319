/*
 * Guards the Wi-Fi and Bluetooth switches when their lock preferences are on and neither isFrozen
 * nor isQuickUnlocked is set. When a guarded radio turns on, it is switched back off. One second
 * later, if it is still off, AppLockActivity opens with a wifiLock or btLock extra. The
 * wifiDisabled and btDisabled preferences record radio state between broadcasts.
 */
package applock.fingerprint.myapplock.lockapps;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.preference.PreferenceManager;

public class WifiBtApplockReceiver extends BroadcastReceiver
{

	String tag = this.getClass().getSimpleName();
	private Context context;

  @SuppressWarnings("deprecation")
  @Override
  public void onReceive(Context context, Intent intent)
  {
	  // Kept in a field so the delayed runnables can start the lock screen after onReceive
	  // returns.
	  this.context=  context;
	  
	  SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);

	  SharedPreferences.Editor  edit = prefs.edit();
	  boolean securByWifi = prefs.getBoolean("wifiLock", false);
	  boolean securByBt= prefs.getBoolean("btLock", false);
	  
	 if (intent.getAction().equalsIgnoreCase(android.net.wifi.WifiManager.WIFI_STATE_CHANGED_ACTION))
	 {
		 if(securByWifi && !prefs.getBoolean("isFrozen", false) && !prefs.getBoolean("isQuickUnlocked", false)){

			int wifistate = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);

			switch (wifistate)
			{
				case WifiManager.WIFI_STATE_DISABLED:
					// Records the off state only if WifiManager confirms Wi-Fi is really disabled.
					if(!((WifiManager)this.context.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled()){
						edit.putBoolean("wifiDisabled", true);
						edit.commit();
					}
					break;
				case WifiManager.WIFI_STATE_ENABLED:
					final WifiManager wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
					// The default of true treats a never-recorded state as previously off, so the
					// first enable is still intercepted.
					if(prefs.getBoolean("wifiDisabled",true)){
						wifiManager.setWifiEnabled(false); //disable Wifi
						// The one-second delay gives the disable time to take effect before
						// checking whether Wi-Fi stayed off.
						new Handler().postDelayed(new Runnable(){

								@Override
								public void run() {

									if(!wifiManager.isWifiEnabled()){
										Intent lockscreen = new Intent(WifiBtApplockReceiver.this.context,AppLockActivity.class);
										// A receiver context has no task, so the activity needs
										// its own.
										lockscreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										lockscreen.putExtra("wifiLock", true);
										WifiBtApplockReceiver.this.context.startActivity(lockscreen);			
									}
								}
							},1000);
					}
					break;
				case WifiManager.WIFI_STATE_UNKNOWN:
					break;
			}
		 }
	 }
	 else if (intent.getAction().equalsIgnoreCase(BluetoothAdapter.ACTION_STATE_CHANGED) && securByBt && !prefs.getBoolean("isFrozen", false) && !prefs.getBoolean("isQuickUnlocked", false))  {
		 // A missing extra gives Integer.MIN_VALUE, which matches no case, so nothing happens.
		 switch(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE))
		 {
			 case BluetoothAdapter.STATE_TURNING_ON:
				 final BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
				 // Only the disable depends on btDisabled. The delayed check below runs on every
				 // turning-on event.
				 if(prefs.getBoolean("btDisabled",true)){
					 btAdapter.disable(); //disable
				 }
				 new Handler().postDelayed(new Runnable(){

						 @Override
						 public void run() {

							 if(!btAdapter.isEnabled()){
								 Intent lockscreen = new Intent(WifiBtApplockReceiver.this.context,AppLockActivity.class);
								 lockscreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								 lockscreen.putExtra("btLock", true);
								 WifiBtApplockReceiver.this.context.startActivity(lockscreen);
							 }
						 }
					 },1000);
				 break;
			 case BluetoothAdapter.STATE_ON:
				 // Once Bluetooth is fully on, the flag is set, so the next turning-on event is
				 // blocked.
				 edit.putBoolean("btDisabled", true);
				 edit.commit();
				 break;
			 case BluetoothAdapter.STATE_TURNING_OFF:
				 break;
		 }
	 }
	  
	  

  }
}
