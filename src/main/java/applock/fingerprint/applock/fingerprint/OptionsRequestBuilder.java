package applock.fingerprint.applock.fingerprint;

import android.graphics.drawable.Drawable;

import com.c.a.e_2;

/**
 * Builder whose single-letter overrides forward to named methods, so callers can chain the named
 * apply methods and keep this type.
 */
public class OptionsRequestBuilder<TranscodeType> extends com.c.a.k<TranscodeType> {

    /**
     * Each override below hands off to its named counterpart, and the named methods call super.
     * They must keep calling super, not this, or the pair would recurse without end.
     */
    @Override
    public com.c.a.k b(float sizeMultiplier) {
        return applyThumbnailMultiplier(sizeMultiplier);
    }

    @Override
    public com.c.a.k b(com.c.a.g.c_2 requestListener) {
        return applyRequestListener(requestListener);
    }

    @Override
    public com.c.a.k b(com.c.a.g.d requestOptions) {
        return applyRequestOptions(requestOptions);
    }

    @Override
    public com.c.a.k b(com.c.a.m transitionOptions) {
        return applyTransitionOptions(transitionOptions);
    }

    @Override
    public com.c.a.k b(Object model) {
        return applyModel(model);
    }

    /**
     * clone and d() both go through copyBuilder, so the two return the same kind of copy.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copyBuilder();
    }

    @Override
    public com.c.a.k d() {
        return copyBuilder();
    }

    /**
     * Package-private, so builders are made by classes in this package, as
     * CustomRequestManager.asType does.
     */
    OptionsRequestBuilder(e_2 context, com.c.a.l requestManager, Class<TranscodeType> transcodeClass) {
        super(context, requestManager, transcodeClass);
    }

    /**
     * Sets the disk cache strategy to use for this load.
     */
    public OptionsRequestBuilder<TranscodeType> applyDiskCacheStrategy(
            com.c.a.c.b.h diskCacheStrategy) {
        // All apply methods use the same pattern. If e() is already a RequestOptions, the setting
        // is applied to it. Otherwise a new RequestOptions is built from b first. Either way the
        // result goes back into b and this is returned for chaining.
        if (e() instanceof RequestOptions) {
            b = ((RequestOptions) e()).a(diskCacheStrategy);
        } else {
            b = new RequestOptions().a(b).a(diskCacheStrategy);
        }
        return this;
    }

    /**
     * Sets the image to display while a load is in progress.
     */
    public OptionsRequestBuilder<TranscodeType> applyPlaceholder(Drawable bmp) {
        if (e() instanceof RequestOptions) {
            b = ((RequestOptions) e()).a(bmp);
        } else {
            b = new RequestOptions().a(b).a(bmp);
        }
        return this;
    }

    /**
     * Sets the image to display while a load is in progress.
     */
    public OptionsRequestBuilder<TranscodeType> applyPlaceholder(int bmp) {
        if (e() instanceof RequestOptions) {
            b = ((RequestOptions) e()).a(bmp);
        } else {
            b = new RequestOptions().a(b).a(bmp);
        }
        return this;
    }

    /**
     * Sets the image to display if the load fails.
     */
    public OptionsRequestBuilder<TranscodeType> applyErrorPlaceholder(Drawable bmp) {
        if (e() instanceof RequestOptions) {
            b = ((RequestOptions) e()).b(bmp);
        } else {
            b = new RequestOptions().a(b).b(bmp);
        }
        return this;
    }

    /**
     * Sets the image to display if the load fails.
     *
     * @param resourceId a drawable resource ID to use as the image to display if the load fails.
     */
    public OptionsRequestBuilder<TranscodeType> applyErrorPlaceholder(int resourceId) {
        if (e() instanceof RequestOptions) {
            b = ((RequestOptions) e()).b(resourceId);
        } else {
            b = new RequestOptions().a(b).b(resourceId);
        }
        return this;
    }

    /**
     * Sets whether or not to skip the memory cache for this load.
     *
     * @param skip A boolean indicating whether or not to skip the memory cache.
     */
    public OptionsRequestBuilder<TranscodeType> applySkipMemoryCache(boolean skip) {
        if (e() instanceof RequestOptions) {
            b = ((RequestOptions) e()).a(skip);
        } else {
            b = new RequestOptions().a(b).a(skip);
        }
        return this;
    }

    /**
     * Overrides the target width and height to use for a load.
     *
     * @param width  The width in pixels to use to load the resource.
     * @param height The height in pixels to use to load the resource.
     */
    public OptionsRequestBuilder<TranscodeType> applyOverrideSize(int width, int height) {
        if (e() instanceof RequestOptions) {
            b = ((RequestOptions) e()).a(width, height);
        } else {
            b = new RequestOptions().a(b).a(width, height);
        }
        return this;
    }

    /**
     * Applies the given transformation to resources loaded using this builder.
     *
     * @param transformation The transformation to apply.
     */
    public OptionsRequestBuilder<TranscodeType> applyTransformation(com.c.a.c.h transformation) {
        if (e() instanceof RequestOptions) {
            b = ((RequestOptions) e()).a(transformation);
        } else {
            b = new RequestOptions().a(b).a(transformation);
        }
        return this;
    }

    /**
     * Same pattern as the other apply methods, with no argument to pass on.
     */
    public OptionsRequestBuilder<TranscodeType> applyCenterCrop() {
        if (e() instanceof RequestOptions) {
            b = ((RequestOptions) e()).c();
        } else {
            b = new RequestOptions().a(b).c();
        }
        return this;
    }

    /**
     * Disables animations for this load.
     */
    public OptionsRequestBuilder<TranscodeType> applyDontAnimate() {
        if (e() instanceof RequestOptions) {
            b = ((RequestOptions) e()).e();
        } else {
            b = new RequestOptions().a(b).e();
        }
        return this;
    }

    /**
     * The casts in these wrappers assume the superclass call returns an OptionsRequestBuilder. If
     * it returns any other class, the caller gets a ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public OptionsRequestBuilder<TranscodeType> applyRequestOptions(com.c.a.g.d requestOptions) {
        return (OptionsRequestBuilder<TranscodeType>) super.b(requestOptions);
    }

    @SuppressWarnings("unchecked")
    public OptionsRequestBuilder<TranscodeType> applyTransitionOptions(
            com.c.a.m<?, ? super TranscodeType> transitionOptions) {
        return (OptionsRequestBuilder<TranscodeType>) super.b(transitionOptions);
    }

    @SuppressWarnings("unchecked")
    public OptionsRequestBuilder<TranscodeType> applyRequestListener(
            com.c.a.g.c_2<TranscodeType> requestListener) {
        return (OptionsRequestBuilder<TranscodeType>) super.b(requestListener);
    }

    @SuppressWarnings("unchecked")
    public OptionsRequestBuilder<TranscodeType> applyThumbnailMultiplier( float sizeMultiplier) {
        return (OptionsRequestBuilder<TranscodeType>) super.b(sizeMultiplier);
    }

    @SuppressWarnings("unchecked")
    public OptionsRequestBuilder<TranscodeType> applyModel(Object model) {
        return (OptionsRequestBuilder<TranscodeType>) super.b(model);
    }

    @SuppressWarnings("unchecked")
    public OptionsRequestBuilder<TranscodeType> copyBuilder() {
        return (OptionsRequestBuilder<TranscodeType>) super.d();
    }
}
