// Stand-in for the MoPub MoPubReward (no reward is ever given).
package com.mopub.common;

public class MoPubReward {
    private MoPubReward() {
    }
}
