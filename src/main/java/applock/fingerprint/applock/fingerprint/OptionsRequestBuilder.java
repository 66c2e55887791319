package applock.fingerprint.applock.fingerprint;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.request.RequestOptions;

/**
 * Builder whose overrides forward to named methods, so callers can chain the named
 * apply methods and keep this type.
 */
public class OptionsRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * Each override below hands off to its named counterpart, and the named methods call super.
     * They must keep calling super, not this, or the pair would recurse without end.
     */
    @Override
    public RequestBuilder thumbnail(float sizeMultiplier) {
        return applyThumbnailMultiplier(sizeMultiplier);
    }

    @Override
    public RequestBuilder listener(com.bumptech.glide.request.RequestListener requestListener) {
        return applyRequestListener(requestListener);
    }

    @Override
    public RequestBuilder apply(RequestOptions requestOptions) {
        return applyRequestOptions(requestOptions);
    }

    @Override
    public RequestBuilder transition(com.bumptech.glide.TransitionOptions transitionOptions) {
        return applyTransitionOptions(transitionOptions);
    }

    @Override
    public RequestBuilder load(Object model) {
        return applyModel(model);
    }

    @Override
    public RequestBuilder clone() {
        return copyBuilder();
    }

    /**
     * Package-private, so builders are made by classes in this package, as
     * CustomRequestManager.asType does.
     */
    OptionsRequestBuilder(Glide glide, com.bumptech.glide.RequestManager requestManager, Class<TranscodeType> transcodeClass, android.content.Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Sets the disk cache strategy to use for this load.
     */
    public OptionsRequestBuilder<TranscodeType> applyDiskCacheStrategy(
            com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
        // All apply methods use the same pattern. If getMutableOptions() is already a RequestOptions, the setting
        // is applied to it. Otherwise a new RequestOptions is built from requestOptions first. Either
        // way the result goes back into requestOptions and this is returned for chaining.
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).diskCacheStrategy(diskCacheStrategy);
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).diskCacheStrategy(diskCacheStrategy);
        }
        return this;
    }

    /**
     * Sets the image to display while a load is in progress.
     */
    public OptionsRequestBuilder<TranscodeType> applyPlaceholder(Drawable bmp) {
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).placeholder(bmp);
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).placeholder(bmp);
        }
        return this;
    }

    /**
     * Sets the image to display while a load is in progress.
     */
    public OptionsRequestBuilder<TranscodeType> applyPlaceholder(int bmp) {
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).placeholder(bmp);
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).placeholder(bmp);
        }
        return this;
    }

    /**
     * Sets the image to display if the load fails.
     */
    public OptionsRequestBuilder<TranscodeType> applyErrorPlaceholder(Drawable bmp) {
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).error(bmp);
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).error(bmp);
        }
        return this;
    }

    /**
     * Sets the image to display if the load fails.
     *
     * @param resourceId a drawable resource ID to use as the image to display if the load fails.
     */
    public OptionsRequestBuilder<TranscodeType> applyErrorPlaceholder(int resourceId) {
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).error(resourceId);
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).error(resourceId);
        }
        return this;
    }

    /**
     * Sets whether or not to skip the memory cache for this load.
     *
     * @param skip A boolean indicating whether or not to skip the memory cache.
     */
    public OptionsRequestBuilder<TranscodeType> applySkipMemoryCache(boolean skip) {
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).skipMemoryCache(skip);
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).skipMemoryCache(skip);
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
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).override(width, height);
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).override(width, height);
        }
        return this;
    }

    /**
     * Applies the given transformation to resources loaded using this builder.
     *
     * @param transformation The transformation to apply.
     */
    public OptionsRequestBuilder<TranscodeType> applyTransformation(com.bumptech.glide.load.Transformation transformation) {
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).transform(transformation);
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).transform(transformation);
        }
        return this;
    }

    /**
     * Same pattern as the other apply methods, with no argument to pass on.
     */
    public OptionsRequestBuilder<TranscodeType> applyCenterCrop() {
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).centerCrop();
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).centerCrop();
        }
        return this;
    }

    /**
     * Sets the key that tells this load's cached data apart.
     */
    public OptionsRequestBuilder<TranscodeType> applySignature(Key signature) {
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).signature(signature);
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).signature(signature);
        }
        return this;
    }

    /**
     * Disables animations for this load.
     */
    public OptionsRequestBuilder<TranscodeType> applyDontAnimate() {
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).dontAnimate();
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).dontAnimate();
        }
        return this;
    }

    /**
     * The casts in these wrappers assume the superclass call returns an OptionsRequestBuilder. If
     * it returns any other class, the caller gets a ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public OptionsRequestBuilder<TranscodeType> applyRequestOptions(RequestOptions requestOptions) {
        return (OptionsRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    @SuppressWarnings("unchecked")
    public OptionsRequestBuilder<TranscodeType> applyTransitionOptions(
            com.bumptech.glide.TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (OptionsRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    @SuppressWarnings("unchecked")
    public OptionsRequestBuilder<TranscodeType> applyRequestListener(
            com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        return (OptionsRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    @SuppressWarnings("unchecked")
    public OptionsRequestBuilder<TranscodeType> applyThumbnailMultiplier( float sizeMultiplier) {
        return (OptionsRequestBuilder<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    @SuppressWarnings("unchecked")
    public OptionsRequestBuilder<TranscodeType> applyModel(Object model) {
        return (OptionsRequestBuilder<TranscodeType>) super.load(model);
    }

    @SuppressWarnings("unchecked")
    public OptionsRequestBuilder<TranscodeType> copyBuilder() {
        return (OptionsRequestBuilder<TranscodeType>) super.clone();
    }
}
