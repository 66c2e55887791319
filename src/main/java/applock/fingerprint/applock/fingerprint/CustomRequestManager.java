/*
 * Makes Glide hand back OptionsRequestBuilder so callers can chain its named apply methods.
 * Requests enter through as() and load(), which forward to asType and loadModel. asType builds an
 * OptionsRequestBuilder directly with this manager's Glide instance and context. asBitmap,
 * asDrawable and loadModel cast whatever the superclass returns, and that cast holds because the
 * superclass builds its builders through as(), which is overridden here. A caller that needs the
 * subclass type must call these typed methods rather than the overridden ones, which return the
 * plain RequestBuilder type.
 */
package applock.fingerprint.applock.fingerprint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

/**
 * Overrides Glide's factory methods to hand back OptionsRequestBuilder, so loads started
 * here can use the named apply methods.
 */
public class CustomRequestManager extends com.bumptech.glide.RequestManager {

    @Override
    public RequestBuilder as(Class resourceClass) {
        return asType(resourceClass);
    }

    @Override
    public RequestBuilder load(Object model) {
        return loadModel(model);
    }

    public CustomRequestManager(Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle,
                                com.bumptech.glide.manager.RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    public <ResourceType> OptionsRequestBuilder<ResourceType> asType( Class<ResourceType> resourceClass) {
        return new OptionsRequestBuilder<>(glide, this, resourceClass, context);
    }

    public OptionsRequestBuilder<Bitmap> asBitmap() {
        return (OptionsRequestBuilder<Bitmap>) super.asBitmap();
    }

    public OptionsRequestBuilder<Drawable> asDrawable() {
        return (OptionsRequestBuilder<Drawable>) super.asDrawable();
    }

    public OptionsRequestBuilder<Drawable> loadModel(Object model) {
        return (OptionsRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    protected void setRequestOptions(RequestOptions requestOptions) {
        // The parameter is already declared as RequestOptions, so this check passes for every
        // non-null value and only null reaches the else branch.
        if (requestOptions instanceof RequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new RequestOptions().apply(requestOptions));
        }
    }
}
