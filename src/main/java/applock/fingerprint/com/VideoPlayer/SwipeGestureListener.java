/*
 * Classifies one touch sequence as a tap or a swipe and reports it through the abstract callbacks.
 * ACTION_DOWN records the start point. The first move beyond the system touch slop fixes the axis,
 * taken from whichever of dx and dy is larger, and fires onSwipe once; every later move reports
 * the distance along that axis. Lifting the finger ends a swipe with onSwipeEnd, or reports onTap
 * if no swipe started. A cancel ends a swipe without reporting a tap.
 */
package applock.fingerprint.com.VideoPlayer;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Turns touches into a tap or a swipe. A swipe keeps the axis it started on; onSwipeMove gets the
 * distance from the touch-down point along that axis.
 */
public abstract class SwipeGestureListener implements View.OnTouchListener {

    public enum Direction {LEFT, RIGHT, UP, DOWN}

    protected float downX, downY;
    private boolean swiping, horizontal;

    public abstract void onSwipe(Direction direction);

    public abstract void onTap();

    public abstract void onSwipeEnd();

    public abstract void onSwipeMove(Direction direction, float distance);

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                swiping = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (!swiping) {
                    // Moves within the touch slop are ignored, so a slightly shaky tap is not
                    // taken for a swipe.
                    if (Math.max(Math.abs(dx), Math.abs(dy)) < ViewConfiguration.get(v.getContext()).getScaledTouchSlop()) {
                        return true;
                    }
                    swiping = true;
                    // Ties go to the vertical axis: dx 10 with dy -10 becomes an UP swipe.
                    horizontal = Math.abs(dx) > Math.abs(dy);
                    onSwipe(direction(dx, dy));
                }
                // The direction is recomputed on every move along the locked axis. Dragging back
                // past the start flips LEFT to RIGHT, while the reported distance stays positive.
                onSwipeMove(direction(dx, dy), Math.abs(horizontal ? dx : dy));
                return true;
            case MotionEvent.ACTION_UP:
                if (swiping) {
                    onSwipeEnd();
                } else {
                    onTap();
                }
                swiping = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    onSwipeEnd();
                }
                swiping = false;
                return true;
        }
        // Other actions, such as a second finger going down, are not consumed.
        return false;
    }

    private Direction direction(float dx, float dy) {
        if (horizontal) {
            return dx < 0 ? Direction.LEFT : Direction.RIGHT;
        }
        return dy < 0 ? Direction.UP : Direction.DOWN;
    }
}
