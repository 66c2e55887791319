package applock.fingerprint.applock.fingerprint;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.c.a.e_2;

/**
 * Overrides its single-letter factory methods to hand back OptionsRequestBuilder, so loads started
 * here can use the named apply methods.
 */
public class CustomRequestManager extends com.c.a.l {

    @Override
    public com.c.a.k b(Class resourceClass) {
        return asType(resourceClass);
    }

    @Override
    public com.c.a.k b(Object model) {
        return loadModel(model);
    }

    @Override
    public com.c.a.k c() {
        return asDrawable();
    }

    @Override
    public com.c.a.k d() {
        return asBitmap();
    }

    public CustomRequestManager(e_2 glide, com.c.a.d.h lifecycle,
                                com.c.a.d.m treeNode) {
        super(glide, lifecycle, treeNode);
    }

    /**
     * Builds the builder directly with this manager, so its type is known without a cast.
     */
    public <ResourceType> OptionsRequestBuilder<ResourceType> asType( Class<ResourceType> resourceClass) {
        return new OptionsRequestBuilder<>(a, this, resourceClass);
    }

    /**
     * Like the casts in OptionsRequestBuilder, this throws ClassCastException if the superclass
     * returns another builder class.
     */
    public OptionsRequestBuilder<Bitmap> asBitmap() {
        return (OptionsRequestBuilder<Bitmap>) super.d();
    }

    public OptionsRequestBuilder<Drawable> asDrawable() {
        return (OptionsRequestBuilder<Drawable>) super.c();
    }

    public OptionsRequestBuilder<Drawable> loadModel(Object model) {
        return (OptionsRequestBuilder<Drawable>) super.b(model);
    }

    @Override
    protected void a(com.c.a.g.d requestOptions) {
        // Options that are not already a RequestOptions are wrapped in a new one first, so the
        // superclass always receives a RequestOptions here.
        if (requestOptions instanceof RequestOptions) {
            super.a(requestOptions);
        } else {
            super.a(new RequestOptions().a(requestOptions));
        }
    }
}
