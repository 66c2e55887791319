// Stand-in for the StartApp SDK StartAppNativeAd: every load reports "no fill" to the listener 1 s later; the ad list stays empty.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

public class StartAppNativeAd extends Ad {
    public StartAppNativeAd(Context context) {
    }

    public boolean loadAd(NativeAdPreferences preferences, final AdEventListener listener) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                setErrorMessage("No fill");
                if (listener != null) {
                    listener.onFailedToReceiveAd(StartAppNativeAd.this);
                }
            }
        }, 1000);
        return true;
    }

    public ArrayList<NativeAdDetails> getNativeAds() {
        return new ArrayList<NativeAdDetails>();
    }
}
