/*
 * Forwards Glide's option, component and manifest-parsing calls to one AppGlideModule instance and
 * excludes no module classes. It also swaps Glide's default request manager for
 * CustomRequestManager, built from the same four arguments Glide passes in.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

import applock.fingerprint.applock.fingerprint.AppGlideModule;
import applock.fingerprint.applock.fingerprint.CustomRequestManager;

/**
 * What Glide's annotation processor generates for the app's module: Glide finds it by this name,
 * and its factory makes the app's CustomRequestManager that ImageLoader hands out.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * Created once with this object, so every forwarded call reaches the same module instance.
     */
    private final AppGlideModule appGlideModule = new AppGlideModule();

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no module that Glide discovers is skipped.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Each build passes Glide's arguments through unchanged, so CustomRequestManager gets the
        // lifecycle and tree node Glide resolved for the caller.
        return new RequestManagerRetriever.RequestManagerFactory() {
            @Override
            public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
                return new CustomRequestManager(glide, lifecycle, treeNode, context);
            }
        };
    }
}
