// Stand-in for TapTargetView (KeepSafe; the served 1.13+ needs AndroidX), copied under the app's package: an overlay that circles a target with a title and description and reports taps on it or outside.
package applock.fingerprint.showcase;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

public class TapTargetView extends View {
    private final ViewGroup parent;
    private final TapTarget target;
    private final Listener listener;
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint targetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint descriptionPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Path outerPath = new Path();
    private StaticLayout titleLayout;
    private StaticLayout descriptionLayout;
    private boolean ready;
    private float expand;
    private float cx;
    private float cy;
    private float targetRadius;
    private float outerRadius;
    private float textLeft;
    private float textTop;

    public static TapTargetView showFor(Activity activity, TapTarget target, Listener listener) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        TapTargetView view = new TapTargetView(activity, decor, target, listener);
        decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    TapTargetView(Context context, ViewGroup parent, TapTarget target, Listener listener) {
        super(context);
        this.parent = parent;
        this.target = target;
        this.listener = listener;
        outerPaint.setColor(ContextCompat.getColor(context, target.outerCircleColor));
        outerPaint.setAlpha(244);
        if (target.drawShadow) {
            outerPaint.setShadowLayer(dp(8), 0, dp(2), 0x80000000);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        targetPaint.setColor(ContextCompat.getColor(context, target.targetCircleColor));
        int textColor = ContextCompat.getColor(context, target.textColor);
        titlePaint.setColor(textColor);
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        titlePaint.setTextSize(target.titleTextDimen != 0 ? getResources().getDimension(target.titleTextDimen) : dp(20));
        descriptionPaint.setColor(textColor);
        descriptionPaint.setTextSize(titlePaint.getTextSize() * 0.8f);
        target.prepare(new Runnable() {
            @Override
            public void run() {
                ready = true;
                new AnimatorBuilder().duration(250).interpolator(new AccelerateDecelerateInterpolator()).updateListener(new AnimatorBuilder.UpdateListener() {
                    @Override
                    public void onUpdate(float fraction) {
                        expand = fraction;
                        invalidate();
                    }
                }).build().start();
            }
        });
    }

    /**
     * This stub removes the overlay at once, unlike TapTargetView, which first runs a dismiss
     * animation.
     */
    public void dismiss(boolean userInitiated) {
        ViewUtils.removeViewSafely(parent, this);
        listener.onTargetDismissed(this, userInitiated);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        titleLayout = null;
    }

    private void layoutTarget() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        cx = target.bounds.centerX() - location[0];
        cy = target.bounds.centerY() - location[1];
        targetRadius = Math.max(target.bounds.width(), target.bounds.height()) / 2f + dp(8);
        int textWidth = (int) Math.min(getWidth() - dp(80), dp(360));
        titleLayout = new StaticLayout(target.title, titlePaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        descriptionLayout = new StaticLayout(target.description, descriptionPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        float textHeight = titleLayout.getHeight() + dp(8) + descriptionLayout.getHeight();
        textLeft = Math.max(dp(40), Math.min(cx - textWidth / 2f, getWidth() - dp(40) - textWidth));
        textTop = cy > getHeight() / 2f ? cy - targetRadius - dp(20) - textHeight : cy + targetRadius + dp(20);
        outerRadius = targetRadius + dp(40);
        for (float x : new float[]{textLeft, textLeft + textWidth}) {
            for (float y : new float[]{textTop, textTop + textHeight}) {
                outerRadius = Math.max(outerRadius, (float) Math.hypot(x - cx, y - cy) + dp(40));
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!ready) {
            return;
        }
        if (titleLayout == null) {
            layoutTarget();
        }
        outerPath.reset();
        outerPath.addCircle(cx, cy, outerRadius * expand, Path.Direction.CW);
        if (target.transparentTarget) {
            outerPath.setFillType(Path.FillType.EVEN_ODD);
            outerPath.addCircle(cx, cy, targetRadius * expand, Path.Direction.CW);
        }
        canvas.drawPath(outerPath, outerPaint);
        if (!target.transparentTarget) {
            canvas.drawCircle(cx, cy, targetRadius * expand, targetPaint);
            if (target.drawable != null) {
                canvas.save();
                canvas.translate(cx - target.bounds.width() / 2f, cy - target.bounds.height() / 2f);
                target.drawable.draw(canvas);
                canvas.restore();
            }
        }
        titlePaint.setAlpha((int) (255 * expand));
        descriptionPaint.setAlpha((int) (200 * expand));
        canvas.save();
        canvas.translate(textLeft, textTop);
        titleLayout.draw(canvas);
        canvas.translate(0, titleLayout.getHeight() + dp(8));
        descriptionLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (ready && event.getAction() == MotionEvent.ACTION_UP) {
            double distance = Math.hypot(event.getX() - cx, event.getY() - cy);
            if (distance <= targetRadius) {
                listener.onTargetClick(this);
            } else if (distance > outerRadius && target.cancelable) {
                listener.onTargetCancel(this);
            }
        }
        return true;
    }

    private float dp(int value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public static class Listener {
        public void onTargetClick(TapTargetView view) {
            view.dismiss(true);
        }

        /**
         * This stub passes true as userInitiated; TapTargetView's default onTargetCancel calls
         * dismiss(false).
         */
        public void onTargetCancel(TapTargetView view) {
            view.dismiss(true);
        }

        public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
        }
    }
}
