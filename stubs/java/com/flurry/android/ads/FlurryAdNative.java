// Stand-in for the Flurry Ads FlurryAdNative: every fetch reports a FETCH error to the listener 1 s later; it has no assets.
package com.flurry.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class FlurryAdNative {
    private FlurryAdNativeListener listener;

    public FlurryAdNative(Context context, String adSpaceName) {
    }

    public void setListener(FlurryAdNativeListener listener) {
        this.listener = listener;
    }

    public void fetchAd() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(FlurryAdNative.this, FlurryAdErrorType.FETCH, 0);
                }
            }
        }, 1000);
    }

    public FlurryAdNativeAsset getAsset(String assetName) {
        return null;
    }

    public boolean isVideoAd() {
        return false;
    }

    public void destroy() {
        listener = null;
    }
}
