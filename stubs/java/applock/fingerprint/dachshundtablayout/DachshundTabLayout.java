// Stand-in for DachshundTabLayout (Andy671), copied under the app's package: a TabLayout that follows its ViewPager with an animated indicator.
package applock.fingerprint.dachshundtablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import applock.fingerprint.dachshundtablayout.indicators.TabIndicatorAnimator;

/**
 * Until setAnimatedIndicator is called, this stub draws no animated indicator and TabLayout's own
 * indicator stays visible. The library instead picks an animated indicator from the layout's
 * attributes when it is constructed.
 */
public class DachshundTabLayout extends TabLayout {
    private TabIndicatorAnimator indicator;

    public DachshundTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimatedIndicator(TabIndicatorAnimator indicator) {
        this.indicator = indicator;
        setSelectedTabIndicatorHeight(0);
        invalidate();
    }

    @Override
    public void setupWithViewPager(ViewPager viewPager) {
        super.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (indicator != null) {
                    indicator.setPosition(position, positionOffset);
                    invalidate();
                }
            }
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (indicator != null) {
            indicator.draw(canvas);
        }
    }
}
