/*
 * Runs once at process start. It fills static AppUtils flags from the OS version and the saved
 * doCopy preference, registers Glide's view tag id, keeps itself as a static instance and starts
 * Flurry analytics. Other code reaches the app through getInstance and hands a connectivity
 * listener to ConnectivityReceiver through setConnectivityListener.
 */
package applock.fingerprint.applock.fingerprint;

import android.app.Application;
import android.os.Build;

import applock.fingerprint.R;
import applock.fingerprint.myapplock.lockapps.ConnectivityReceiver;

public class MyApplication extends Application {

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        boolean lollipopOrLater;
        boolean kitKat = true;
        // Lollipop is API 21, so API 23 sets isLollipopOrLater to true and API 19 sets it to
        // false.
        if (Build.VERSION.SDK_INT >= 21) {
            lollipopOrLater = true;
        } else {
            lollipopOrLater = false;
        }
         AppUtils.isLollipopOrLater=lollipopOrLater;
        // kitKat starts true and is cleared for any level other than 19, so isKitKat holds only on
        // KitKat exactly.
        if (Build.VERSION.SDK_INT != 19) {
            kitKat = false;
        }
         AppUtils.isKitKat=kitKat;
         AppUtils.doCopy = android.preference.PreferenceManager.getDefaultSharedPreferences(this).getBoolean("doCopy", false);
        // Glide keeps its request under this id instead of the plain view tag, which leaves setTag
        // free for other use. It has to be set before any Glide load.
        com.bumptech.glide.request.target.ViewTarget.setTagId(R.id.glide_tag);
        instance = this;
        try {
            com.flurry.android.FlurryAgent.setLogEnabled(true);
            com.flurry.android.FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
            com.flurry.android.FlurryAgent.setLogLevel(android.util.Log.VERBOSE);
            com.flurry.android.FlurryAgent.setLogEvents(true);
        } catch (Exception e) {
        }
    }

        /**
         * Returns null until onCreate has run and assigned instance.
         */
        public static synchronized MyApplication getInstance() {
            return instance;
        }

        /**
         * The listener goes into a static field, so only one is held at a time; each call replaces
         * the previous one.
         */
        public void setConnectivityListener(ConnectivityReceiver.ConnectivityListener listener) {
            ConnectivityReceiver.listener = listener;
        }
}
