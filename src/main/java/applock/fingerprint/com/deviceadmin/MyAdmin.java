package applock.fingerprint.com.deviceadmin;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device administrator behind uninstall protection: while it is active the app cannot be
 * uninstalled. It asks for no policy (res/xml/device_admin.xml).
 */
public class MyAdmin extends DeviceAdminReceiver {
}
