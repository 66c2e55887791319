// Stand-in for the MoPub SDK entry point: the activity lifecycle hook does nothing.
package com.mopub.common;

import android.app.Activity;

public class MoPub {
    public static void onCreate(Activity activity) {
    }
}
