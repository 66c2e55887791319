// Stand-in for the MoPub MoPubStaticNativeAdRenderer (no native ad ever loads, so it renders nothing).
package com.mopub.nativeads;

public class MoPubStaticNativeAdRenderer implements MoPubAdRenderer {
    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
    }
}
