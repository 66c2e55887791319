// Stand-in for the Flurry Analytics FlurryAgent: settings and init do nothing (no analytics are sent).
package com.flurry.android;

import android.content.Context;

public class FlurryAgent {
    public static void setLogEnabled(boolean enabled) {
    }

    public static void setLogLevel(int level) {
    }

    public static void setLogEvents(boolean logEvents) {
    }

    public static void init(Context context, String apiKey) {
    }
}
