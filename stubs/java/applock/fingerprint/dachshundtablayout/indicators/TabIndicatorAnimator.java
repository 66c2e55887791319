// Stand-in for a DachshundTabLayout indicator (Andy671), copied under the app's package: a line under the selected tab whose two ends catch up with each other as the pager scrolls.
package applock.fingerprint.dachshundtablayout.indicators;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import applock.fingerprint.R;
import applock.fingerprint.dachshundtablayout.DachshundTabLayout;

public class TabIndicatorAnimator {
    private final DachshundTabLayout tabLayout;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float height;
    private int position = -1;
    private float offset;

    public TabIndicatorAnimator(DachshundTabLayout tabLayout) {
        this.tabLayout = tabLayout;
        TypedValue accent = new TypedValue();
        tabLayout.getContext().getTheme().resolveAttribute(R.attr.colorAccent, accent, true);
        paint.setColor(accent.data);
        height = 4 * tabLayout.getResources().getDisplayMetrics().density;
    }

    public void setPosition(int position, float offset) {
        this.position = position;
        this.offset = offset;
    }

    public void draw(Canvas canvas) {
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        int current = position < 0 ? tabLayout.getSelectedTabPosition() : position;
        if (strip == null || current < 0 || current >= strip.getChildCount()) {
            return;
        }
        View from = strip.getChildAt(current);
        View to = current + 1 < strip.getChildCount() ? strip.getChildAt(current + 1) : from;
        float trailing = offset * offset;
        float leading = 1 - (1 - offset) * (1 - offset);
        float left = strip.getLeft() + from.getLeft() + (to.getLeft() - from.getLeft()) * trailing;
        float right = strip.getLeft() + from.getRight() + (to.getRight() - from.getRight()) * leading;
        canvas.drawRect(left, tabLayout.getHeight() - height, right, tabLayout.getHeight(), paint);
    }
}
