/*
 * Checks the sign-in started from the Video tab's empty cloud section, with a LocalDrive account
 * available and Google API availability shadowed. The tap must ask for GET_ACCOUNTS. Once the
 * permission is granted and the account chosen, the app must store a cloud status and the email
 * and open the cloud video screen.
 */
package applock.fingerprint.vaulttabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import applock.fingerprint.LocalDrive;
import applock.fingerprint.R;
import applock.fingerprint.ShadowGoogleApiAvailability;
import applock.fingerprint.User;
import applock.fingerprint.applock.fingerprint.ActivityCloudVideos;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class VaultTabsSignInTest {

    @Test
    public void theEmptyCloudSectionAsksForAccountsSignsInAndOpensTheCloudVideos() throws Exception {
        LocalDrive drive = LocalDrive.start("ann@example.com");
        User user = User.firstRun("1234");
        user.tap(R.id.main_vault);
        VaultTabsTest.tab(user, "Video");
        user.tap(R.id.layoutNoVideoCloud);

        ShadowActivity.PermissionsRequest asked = shadowOf(user.activity()).getLastRequestedPermission();
        assertEquals(Manifest.permission.GET_ACCOUNTS, asked.requestedPermissions[0]);
        shadowOf(user.app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        // Robolectric only records a permission request, so the grant plus a direct call to
        // onRequestPermissionsResult takes the place of the user accepting the dialog.
        user.activity().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        drive.choose(user);
        // The status is set asynchronously, so it is polled before the screen and email are
        // checked.
        user.waitFor(() -> user.prefs().getBoolean("CloudStatus", false));

        assertTrue(user.activity() instanceof ActivityCloudVideos);
        assertEquals("ann@example.com", user.prefs().getString("CloudEmail", null));
    }
}
