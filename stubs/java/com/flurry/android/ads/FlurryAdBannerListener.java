// Stand-in for the Flurry Ads FlurryAdBannerListener (the code only builds an empty one).
package com.flurry.android.ads;

public interface FlurryAdBannerListener {
}
