// Stand-in for the Flurry Ads FlurryAdBanner (only declared as a type; never created).
package com.flurry.android.ads;

public class FlurryAdBanner {
    private FlurryAdBanner() {
    }
}
