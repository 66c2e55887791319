// Stand-in for SwipeBackLayout's SwipeBackLayout (ikew0ng), copied under the app's package: holds an activity's content so that a drag from a tracked edge slides it away and finishes the activity.
package applock.fingerprint.com.swipebacklayout;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    private final ViewDragHelper dragHelper;
    private Activity activity;
    private View content;
    /**
     * Tracked edges start at 0 in this stub, so no drag is taken until setEdgeTrackingEnabled is
     * called; the library's SwipeBackLayout tracks the left edge by default.
     */
    private int edges;
    private int trackingEdge;

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        edges = edgeFlags;
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return edges != 0 && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (edges == 0) {
            return super.onTouchEvent(ev);
        }
        dragHelper.processTouchEvent(ev);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            if (child != content || !dragHelper.isEdgeTouched(edges, pointerId)) {
                return false;
            }
            // Only horizontal drags are handled here: a bottom-edge touch is tracked as the right
            // edge, while the library also slides content down from the bottom edge.
            trackingEdge = dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId) ? ViewDragHelper.EDGE_LEFT : ViewDragHelper.EDGE_RIGHT;
            return true;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (trackingEdge == ViewDragHelper.EDGE_LEFT) {
                return Math.max(0, Math.min(left, getWidth()));
            }
            return Math.min(0, Math.max(left, -getWidth()));
        }

        @Override
        public void onViewReleased(View child, float xvel, float yvel) {
            int left = child.getLeft();
            float fling = dragHelper.getMinVelocity();
            int target = 0;
            if (left > 0 && (xvel > fling || left > getWidth() / 3)) {
                target = getWidth();
            } else if (left < 0 && (xvel < -fling || -left > getWidth() / 3)) {
                target = -getWidth();
            }
            dragHelper.settleCapturedViewAt(target, 0);
            invalidate();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (Math.abs(left) >= getWidth() && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }
    }
}
