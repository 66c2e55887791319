// Stand-in for the Flurry Ads FlurryAdErrorType.
package com.flurry.android.ads;

public enum FlurryAdErrorType {
    FETCH
}
