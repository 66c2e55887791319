// Stand-in for the StartApp SDK StartAppAd: every load reports "no fill" to the listener 1 s later; it never shows.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {
    public enum AdMode {
        REWARDED_VIDEO
    }

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public void setVideoListener(VideoListener videoListener) {
    }

    public boolean loadAd(AdMode adMode, final AdEventListener listener) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                setErrorMessage("No fill");
                listener.onFailedToReceiveAd(StartAppAd.this);
            }
        }, 1000);
        return true;
    }

    public boolean showAd() {
        return false;
    }
}
