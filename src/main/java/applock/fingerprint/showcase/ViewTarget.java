/*
 * Tap target built around a real view. prepare waits until the view has been laid out and records
 * its on-screen rectangle in bounds. When no drawable was supplied, it snapshots the view into a
 * bitmap and uses that as the drawable. The listener runs after this work, whether or not a
 * snapshot was taken.
 */
package applock.fingerprint.showcase;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

class ViewTarget extends TapTarget {
    final View view;

    ViewTarget(View view, CharSequence title, CharSequence description) {
        super(title, description);
        // A null view is rejected at construction, because prepare measures and draws it.
        if (view == null) {
            throw new IllegalArgumentException("Given null view to target");
        }
        this.view = view;
    }

    @Override
    public void prepare(final Runnable listener) {
        ViewUtils.whenLaidOut(this.view, new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                ViewTarget.this.view.getLocationOnScreen(location);
                // Bounds are absolute screen coordinates: a 50x40 view at (100, 200) gives
                // Rect(100, 200, 150, 240).
                ViewTarget.this.bounds = new Rect(location[0], location[1], location[0] + ViewTarget.this.view.getWidth(), location[1] + ViewTarget.this.view.getHeight());
                if (ViewTarget.this.drawable == null && ViewTarget.this.view.getWidth() > 0 && ViewTarget.this.view.getHeight() > 0) {
                    Bitmap bitmap = Bitmap.createBitmap(ViewTarget.this.view.getWidth(), ViewTarget.this.view.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    ViewTarget.this.view.draw(canvas);
                    ViewTarget.this.drawable = new BitmapDrawable(ViewTarget.this.view.getContext().getResources(), bitmap);
                    ViewTarget.this.drawable.setBounds(0, 0, ViewTarget.this.drawable.getIntrinsicWidth(), ViewTarget.this.drawable.getIntrinsicHeight());
                }
                listener.run();
            }
        });
    }
}
