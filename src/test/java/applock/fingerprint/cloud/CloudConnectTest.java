/*
 * Connects an account on the cloud screen by hand, the same steps Cloud.connected bundles. It then
 * checks what the connection leaves behind: the stored account, the account shown on screen and a
 * picture count read from the Drive.
 */
package applock.fingerprint.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import applock.fingerprint.LocalDrive;
import applock.fingerprint.R;
import applock.fingerprint.ShadowGoogleApiAvailability;
import applock.fingerprint.User;
import applock.fingerprint.applock.fingerprint.CloudDataActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class CloudConnectTest {

    @Test
    public void theAccountPickedOnTheCloudScreenIsSavedAndItsDriveShown() throws Exception {
        LocalDrive drive = LocalDrive.start("ann@example.com");
        drive.put("beach.jpg", "image/jpeg", new byte[300]);
        User user = User.firstRun("1234");
        user.tap(R.id.main_cloud);
        assertTrue(user.activity() instanceof CloudDataActivity);

        user.tap(R.id.syncFrame);
        drive.choose(user);
        // The prefs and views are read only after the CloudStatus flag has turned true, which
        // marks the connection as made.
        user.waitFor(() -> user.prefs().getBoolean("CloudStatus", false));

        assertEquals("ann@example.com", user.prefs().getString("CloudEmail", null));
        assertEquals("ann@example.com", user.text(R.id.CloudEmail));
        // The Drive holds one JPEG, so the picture count reads 1.
        assertEquals("1", user.text(R.id.totalPictures));
    }
}
