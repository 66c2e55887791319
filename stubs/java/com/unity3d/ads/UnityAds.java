// Stand-in for Unity Ads: no placement ever becomes ready, so nothing shows and no video finishes.
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {
    public enum FinishState {
        COMPLETED
    }

    public enum UnityAdsError {
    }

    public static void setDebugMode(boolean debugMode) {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener, boolean testMode) {
    }

    public static void setListener(IUnityAdsListener unityAdsListener) {
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    public static void show(Activity activity, String placementId) {
    }
}
