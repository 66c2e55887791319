/*
 * Holds string keys for event kinds and builds a map from the integer codes 1 to 5 to their icon
 * drawables.
 */
package applock.fingerprint.com.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;

import applock.fingerprint.R;

import java.util.HashMap;

public class EventIcons
{
    public static String incomingCallKey = "incoming_call",
            outgoingCallKey = "outgoing_call",
            mobileDataKey = "mobile_data",
            newAppLockKey = "instaLock",
            appInfoPageKey = "app_info_page",
            usbConnectionsKey = "usb_connections";

    /**
     * Each call loads fresh Drawable objects from resources; a code outside 1 to 5 gets null from
     * the returned map.
     */
    public static HashMap<Integer, Drawable> buildIconMap(Context context)
    {
        HashMap<Integer, Drawable> temp = new HashMap<>();
        temp.put(1, context.getResources().getDrawable(R.drawable.ic_green_recent));
        temp.put(2, context.getResources().getDrawable(R.drawable.applock_wifi));
        temp.put(3, context.getResources().getDrawable(R.drawable.ic_green_bluetooth));
        temp.put(4, context.getResources().getDrawable(R.drawable.ic_green_new_app_lock));
        temp.put(5, context.getResources().getDrawable(R.drawable.ic_green_usb_connections));
        return temp;
    }
}
