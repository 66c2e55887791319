/*
 * Fluent wrapper that configures a single ValueAnimator running from 0 to 1, or from 1 to 0 when
 * reversed, and hands it out from build. Update listeners are attached to the animator at once.
 * The end listener is only stored and gets attached in build, so it must be set before build is
 * called.
 */
package applock.fingerprint.showcase;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

class AnimatorBuilder {
    final ValueAnimator animator;

    interface UpdateListener {
        void onUpdate(float fraction);
    }

    interface EndListener {
        void onEnd();
    }

    EndListener endListener;

    protected AnimatorBuilder() {
        this(false);
    }

    protected AnimatorBuilder(boolean reverse) {
        if (reverse) {
            this.animator = ValueAnimator.ofFloat(new float[]{1.0f, 0.0f});
        } else {
            this.animator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        }
    }

    public AnimatorBuilder startDelay(long delay) {
        this.animator.setStartDelay(delay);
        return this;
    }

    public AnimatorBuilder duration(long duration) {
        this.animator.setDuration(duration);
        return this;
    }

    public AnimatorBuilder interpolator(TimeInterpolator interpolator) {
        this.animator.setInterpolator(interpolator);
        return this;
    }

    public AnimatorBuilder repeatCount(int count) {
        this.animator.setRepeatCount(count);
        return this;
    }

    /**
     * The float passed on is the animated value, so it follows the interpolator and runs downward
     * in a reversed builder.
     */
    public AnimatorBuilder updateListener(final UpdateListener listener) {
        this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                listener.onUpdate(((Float) animation.getAnimatedValue()).floatValue());
            }
        });
        return this;
    }

    public AnimatorBuilder endListener(EndListener listener) {
        this.endListener = listener;
        return this;
    }

    /**
     * Returns the same animator instance every time, not a copy.
     */
    public ValueAnimator build() {
        if (this.endListener != null) {
            this.animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    AnimatorBuilder.this.endListener.onEnd();
                }
            });
        }
        return this.animator;
    }
}
