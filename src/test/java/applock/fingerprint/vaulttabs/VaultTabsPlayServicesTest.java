/*
 * Checks that a cloud sign-in blocked by outdated Play services goes on once they are updated. The
 * shadow first reports that an update is required, and the test taps Update. It then switches the
 * shadow to SUCCESS, answers the store screen with RESULT_OK and expects the account chooser's
 * request.
 */
package applock.fingerprint.vaulttabs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import applock.fingerprint.LocalDrive;
import applock.fingerprint.R;
import applock.fingerprint.User;
import com.google.android.gms.common.ConnectionResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServicesUpdate.class)
public class VaultTabsPlayServicesTest {

    @Test
    public void signInFromATabGoesOnOncePlayServicesAreUpdated() throws Exception {
        LocalDrive.start("ann@example.com");
        User user = User.firstRun("1234");
        shadowOf(user.app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        user.tap(R.id.main_vault).tap(R.id.layoutNoImageCloud);

        user.tapText("Update");
        ShadowActivity vault = shadowOf(user.activity());
        ShadowActivity.IntentForResult store = vault.getNextStartedActivityForResult();
        ShadowPlayServicesUpdate.state = ConnectionResult.SUCCESS;
        vault.receiveResult(store.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult next = vault.getNextStartedActivityForResult();
        while (next != null && next.requestCode == -1) next = vault.getNextStartedActivityForResult();

        // Plain startActivity calls are recorded with code -1 and skipped above. The support
        // library puts a fragment's index above the low 16 bits, so masking leaves 1001. No
        // request gives 0 and fails.
        assertEquals("the account chooser", 1001, next == null ? 0 : next.requestCode & 0xffff);
    }
}
