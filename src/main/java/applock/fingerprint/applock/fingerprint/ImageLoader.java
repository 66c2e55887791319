/*
 * Static entry points that return Glide's request manager for a Context, Activity or
 * FragmentActivity, cast to CustomRequestManager so callers can chain its apply methods.
 */
package applock.fingerprint.applock.fingerprint;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.Glide;

public final class ImageLoader {

    public static CustomRequestManager withContext(Context context) {
        return (CustomRequestManager) Glide.with(context);
    }
    public static CustomRequestManager withActivity(Activity activity) {
        return (CustomRequestManager) Glide.with(activity);
    }
    public static CustomRequestManager withFragment(android.support.v4.app.FragmentActivity fragmentActivity) {
        return (CustomRequestManager) Glide.with(fragmentActivity);
    }
}
