// Stand-in for the Flurry Ads FlurryAdNativeAsset (none exists, as no native ad is ever fetched).
package com.flurry.android.ads;

import android.view.View;

public class FlurryAdNativeAsset {
    private FlurryAdNativeAsset() {
    }

    public void loadAssetIntoView(View view) {
    }

    public String getValue() {
        return null;
    }
}
