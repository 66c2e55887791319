/*
 * An empty subclass of Glide's AppGlideModule that adds no configuration.
 */
package applock.fingerprint.applock.fingerprint;

public final class AppGlideModule extends com.bumptech.glide.module.AppGlideModule {
}
