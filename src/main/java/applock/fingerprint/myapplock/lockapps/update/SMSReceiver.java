/*
 * Handles incoming SMS broadcasts when the "remote_status" preference is true. It joins the bodies
 * of all message parts into one string and compares it with the stored lock and unlock keywords.
 * On an exact match while "remotePos" is 0, it only logs the locked package list from
 * AppLockManager, and no preference is written.
 */
package applock.fingerprint.myapplock.lockapps.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.SmsMessage;
import android.util.Log;

import applock.fingerprint.myapplock.lockapps.AppLockManager;

import java.util.ArrayList;

public class SMSReceiver extends BroadcastReceiver {

    SharedPreferences pref;
    SharedPreferences.Editor editor;


    @Override
    public void onReceive(Context context, Intent intent) {
        pref = PreferenceManager.getDefaultSharedPreferences(context);
        editor = pref.edit();


        Bundle bundle = intent.getExtras();
        if (bundle != null && pref.getBoolean("remote_status", false)) {

            // One PDU per message part. A long SMS arrives as several parts, which the loop below
            // decodes in order.
            Object[] pdus = (Object[]) bundle.get("pdus");
            final SmsMessage[] messages = new SmsMessage[pdus.length];
            String sms_str = "";
            String body = "";
            for (int i = 0; i < messages.length; i++) {
                messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                sms_str += "Sent From: " + messages[i].getOriginatingAddress();
                sms_str += "\r\nMessage: ";
                sms_str += messages[i].getMessageBody().toString();
                // Parts are joined with no separator, so a keyword that was split across parts
                // still matches as a whole.
                body += messages[i].getMessageBody();
                sms_str += "\r\n";

            }

            Log.e("SMSMessages", "sms_str---------------- " + sms_str.length());

            int positionR = pref.getInt("remotePos", 0);
            Log.e("SMSMessages", "positionR--------------- " + positionR);

            String remoteKeyLock = pref.getString("remote_key_lock", "@protect");
            Log.e("SMSMessages", "remote_key_lock--------- ");

            String remoteKeyUnLock = pref.getString("remote_key_unlock", "@unprotect");
            Log.e("SMSMessages", "remote_key_unlock------- ");


            // The match is exact and case-sensitive on the whole body. For example, with default
            // keys "@protect" matches but "@protect now" does not, and any positionR other than 0
            // skips the branch.
            if ((remoteKeyLock.equals(body) || remoteKeyUnLock.equals(body)) && positionR == 0) {

                ArrayList<String> packNames = AppLockManager.getInstance(context).getLockedPackages();

                Log.e("SMSMessages", "=======================================================");
                for (String str : packNames) {
                    Log.e("SMSMessages", "  " + str);
                }

                Log.e("SMSMessages", "+++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
            }
        }
    }

}
