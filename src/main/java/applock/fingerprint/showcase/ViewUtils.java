/*
 * Layout helpers for the showcase views. They run a task once a view has a real size, detach
 * layout listeners across API levels, and remove a view while ignoring failures.
 */
package applock.fingerprint.showcase;

import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewManager;
import android.view.ViewTreeObserver;

class ViewUtils {
    private static boolean isLaidOut(View view) {
        return (ViewCompat.isLaidOut(view) && view.getWidth() > 0) && view.getHeight() > 0;
    }

    static void whenLaidOut(final View view, final Runnable runnable) {
        if (isLaidOut(view)) {
            runnable.run();
            return;
        }
        final ViewTreeObserver observer = view.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself before running the task, so the task runs once. A
                // dead observer is swapped for the view's current one, because removing a listener
                // from a dead observer throws.
                ViewTreeObserver currentObserver = observer.isAlive() ? observer : view.getViewTreeObserver();
                removeLayoutListener(currentObserver, this);
                runnable.run();
            }
        });
    }

    static void removeLayoutListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener) {
        // removeOnGlobalLayoutListener exists only from API 16, so older releases use the earlier
        // method name.
        if (Build.VERSION.SDK_INT >= 16) {
            observer.removeOnGlobalLayoutListener(listener);
        } else {
            observer.removeGlobalOnLayoutListener(listener);
        }
    }

    static void removeViewSafely(ViewManager viewGroup, View view) {
        if (viewGroup != null && view != null) {
            try {
                viewGroup.removeView(view);
            } catch (Exception e) {
            }
        }
    }
}
