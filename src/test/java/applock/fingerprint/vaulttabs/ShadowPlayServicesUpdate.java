package applock.fingerprint.vaulttabs;

import android.content.Context;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/** Play services on the device in the state the test gives them: an update needed, then updated. */
@Implements(GooglePlayServicesUtilLight.class)
public class ShadowPlayServicesUpdate {
    static int state = ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED;

    @Implementation
    protected static int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return state;
    }

    @Resetter
    public static void reset() {
        state = ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED;
    }
}
