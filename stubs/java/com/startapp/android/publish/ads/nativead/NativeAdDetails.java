// Stand-in for the StartApp SDK NativeAdDetails (none is ever loaded).
package com.startapp.android.publish.ads.nativead;

import android.graphics.Bitmap;
import android.view.View;

public interface NativeAdDetails {
    String getTitle();

    String getDescription();

    float getRating();

    Bitmap getImageBitmap();

    void registerViewForInteraction(View view);
}
