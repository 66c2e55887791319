// Stand-in for the MoPub native NativeAd (never created: MoPubNative never loads an ad).
package com.mopub.nativeads;

import android.view.View;

public class NativeAd {
    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }

    private NativeAd() {
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
    }
}
