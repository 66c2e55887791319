package applock.fingerprint.applock.fingerprint;

import android.app.Activity;
import android.content.Context;

import com.c.a.e_2;

/**
 * Static entry points that cast the returned manager to CustomRequestManager. The cast throws
 * ClassCastException if another type comes back.
 */
public final class ImageLoader {

    public static CustomRequestManager withContext(Context context) {
        return (CustomRequestManager) e_2.b(context);
    }
    public static CustomRequestManager withActivity(Activity activity) {
        return (CustomRequestManager) e_2.a(activity);
    }
    public static CustomRequestManager withFragment(android.support.v4.app.i fragmentActivity) {
        return (CustomRequestManager) e_2.a(fragmentActivity);
    }
}
