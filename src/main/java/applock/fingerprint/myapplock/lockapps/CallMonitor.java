/*
 * Watches the phone's call state. While a call rings and the incoming-call preference is on, it
 * relaunches the lock screen through AppLockLauncher every 500 ms. When the call ends or is
 * answered, the timer stops and any open lock screen is dismissed. startMonitoring must run after
 * construction to register the listener and the outgoing-call receiver. The static timer and
 * ringing flag are shared by every instance.
 */
package applock.fingerprint.myapplock.lockapps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import applock.fingerprint.applock.fingerprint.LockActivity;
import applock.fingerprint.com.helper.EventIcons;
import applock.fingerprint.myapplock.lockapps.update.AppLockLauncher;

import java.util.Timer;
import java.util.TimerTask;

public class CallMonitor {
    private TelephonyManager telephony;
    private CallStateListener listener;
    private OutgoingCallReceiver outgoingReceiver;
    private Context context;
    public SharedPreferences prefs;
    /**
     * Static, so only one polling timer is tracked across all monitors; each new ring cancels
     * and replaces the previous one.
     */
    public static Timer pollTimer;
    /**
     * Cleared under the CallMonitor.class lock, and the timer task checks it under the same lock.
     * Once idle or off-hook clears it, no tick launches again.
     */
    public static volatile boolean  ringing;

    public CallMonitor(Context context) {
        this.context = context;
        this.listener = new CallStateListener();
        this.outgoingReceiver = new OutgoingCallReceiver();
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The call listener starts only here. Nothing shown unregisters it or the outgoing receiver.
     */
    public void startMonitoring() {
	   this.telephony = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
       this.telephony.listen(listener, PhoneStateListener.LISTEN_CALL_STATE); 
	   IntentFilter callerFilter = new IntentFilter(Intent.ACTION_NEW_OUTGOING_CALL);
        context.registerReceiver(this.outgoingReceiver, callerFilter);
    }

    private class CallStateListener extends PhoneStateListener {
        @Override 
        public void onCallStateChanged(int state, final String incomingNumber) {
            switch(state) {
				case TelephonyManager.CALL_STATE_IDLE:
					Log.e("incoming", "---------/ CALL_STATE_IDLE CALL_STATE_IDLE CALL_STATE_IDLE");
					// Lock screens are closed only when a ringing timer exists. An idle event with
					// no timer just resets the flag.
					if (pollTimer != null)
					{
                        synchronized (CallMonitor.class) { ringing=false; }
						pollTimer.cancel();
						pollTimer = null;
						// Errors while finishing activities are swallowed, so the timer is already
						// cancelled even if closing fails.
						try{
                        if (LockActivity.instance != null)
						LockActivity.instance.finish();
                        if (AppLockActivity.activeInstance != null)
                        {
						AppLockActivity.activeInstance.dismissLock();
                        AppLockActivity.activeInstance.finish();
						}
                        Log.e("incoming", "---------/ CANCELLED**********************");
						}
						catch (Exception e) {}
					}
                    ringing = false;
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
					ringing = true;
					try{
						// The incoming-call lock is off unless this preference has been set.
						boolean incoming = prefs.getBoolean(EventIcons.incomingCallKey, false);
						
						if (incoming) {
							if(ringing){
								// Cancels the timer from any earlier ring, so only one timer ticks
								// at a time.
								if (pollTimer != null) pollTimer.cancel();
								pollTimer = new Timer();
								// Delay 0 and period 500 launch the lock at once and then every
								// half second until the timer is cancelled.
								pollTimer.schedule(new TimerTask()
									{
										@Override
										public void run()
										{
											try
											{
												synchronized (CallMonitor.class) {
												if(ringing){
													Log.e("incoming", "---------/ " + incomingNumber);
													AppLockLauncher.launch(context, "", false, false, 1);
												}
												}
											}
											catch (Exception e)
											{
												e.printStackTrace();
											}
										}
									}, 0, 500);
							}
							else{
								if(pollTimer!=null){
									pollTimer.cancel();
									pollTimer=null;
									ringing=false;
									Log.e("incoming", "---------/ ################CANCELLED**********************");
								}
								ringing=false;
							}
						} else {
							// With the preference off, a timer left from an earlier ring is
							// stopped.
							if (pollTimer != null)
							{
								pollTimer.cancel();
								pollTimer = null;
                                ringing = false;
							}
                            ringing = false;
						}
					}
					catch(Exception e){
						// Any failure leaves ringing false, so ticks from a timer still running
						// launch nothing.
						ringing = false;
						}
                        //Called when the phone rings. 
                        break;
                 // Answering the call closes only the AppLockActivity lock. Unlike the idle case,
                 // it leaves LockActivity open.
                 case TelephonyManager.CALL_STATE_OFFHOOK:
                     if (pollTimer != null)
					{
                        synchronized (CallMonitor.class) { ringing=false; }
						pollTimer.cancel();
						pollTimer = null;
						try{
                        if (AppLockActivity.activeInstance != null)
                        {
						AppLockActivity.activeInstance.dismissLock();
                        AppLockActivity.activeInstance.finish();
						}
                        Log.e("incoming", "---------/ CANCELLED**********************");
						}
						catch (Exception e) {}
					}
                        
                        ringing = false;
                        Log.e("incoming", "---------/ CALL_STATE_OFFHOOK CALL_STATE_OFFHOOKCALL_STATE_OFFHOOKCALL_STATE_OFFHOOK");
                        break;
                }
        }
    }
    public class OutgoingCallReceiver extends BroadcastReceiver {
       public OutgoingCallReceiver () {

       }
   @Override
   public void onReceive(Context context, Intent intent) {
      intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
      }
   }

}
