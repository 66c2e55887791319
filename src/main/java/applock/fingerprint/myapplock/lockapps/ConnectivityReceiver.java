/*
 * On each broadcast it receives, asks NetworkUtils whether a network is connected and passes the
 * answer to the static listener, if one is set. The listener is one shared field, so setting it
 * replaces any earlier one.
 */
package applock.fingerprint.myapplock.lockapps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import applock.fingerprint.com.bg.processes.NetworkUtils;

import java.lang.reflect.InvocationTargetException;

/**
 * Tells the one registered listener whether a network is connected after each connectivity
 * change.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    public static ConnectivityListener listener;

    public interface ConnectivityListener {
        void onConnectivityChanged(boolean connected) throws ClassNotFoundException, NoSuchMethodException,
                InvocationTargetException, IllegalAccessException, NoSuchFieldException;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            // Any exception the listener throws, the declared reflection ones included, is
            // swallowed here.
            try {
                listener.onConnectivityChanged(NetworkUtils.isNetworkConnected(context));
            } catch (Exception e) {
            }
        }
    }
}
