// Stand-in for ViewPagerTransforms' DrawerTransformer, which the served 1.2.32 lacks: the next page slides in at half speed from behind the current one.
package com.ToxicBakery.viewpager.transforms;

import android.view.View;

public class DrawerTransformer extends ABaseTransformer {
    @Override
    protected void onTransform(View view, float position) {
        if (position <= 0) {
            view.setTranslationX(0);
        } else if (position <= 1) {
            view.setTranslationX(-view.getWidth() * position / 2);
        }
    }
}
