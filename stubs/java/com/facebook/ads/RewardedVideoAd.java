// Stand-in for the Facebook Audience Network RewardedVideoAd: every load reports "no fill" 1 s later; it never shows or rewards.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd implements Ad {
    private RewardedVideoAdListener adListener;

    public RewardedVideoAd(Context context, String placementId) {
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.adListener = listener;
    }

    /**
     * Ignored here; the Audience Network SDK keeps the user and currency to send with the reward.
     */
    public void setRewardData(RewardData rewardData) {
    }

    public void loadAd(boolean failOnCacheFailure) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onError(RewardedVideoAd.this, AdError.NO_FILL);
                }
            }
        }, 1000);
    }

    public boolean show() {
        return false;
    }

    public void destroy() {
        adListener = null;
    }
}
