/*
 * Checks that each of the main screen's six entries opens its screen, with a fresh start and PIN
 * unlock for every entry. It also checks that rerunning the application's onCreate sets its static
 * instance and version flags and reloads the copy choice made in advanced settings.
 */
package applock.fingerprint.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import applock.fingerprint.R;
import applock.fingerprint.User;
import applock.fingerprint.applock.fingerprint.AppUtils;
import applock.fingerprint.applock.fingerprint.CabinetActivity;
import applock.fingerprint.applock.fingerprint.CloudDataActivity;
import applock.fingerprint.applock.fingerprint.MyApplication;
import applock.fingerprint.applock.fingerprint.PermitiveActivity;
import applock.fingerprint.applock.fingerprint.SettingActivity;
import applock.fingerprint.applock.fingerprint.VaultMainActivityReal;
import applock.fingerprint.myapplock.lockapps.ListApplicationActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LockMainTest {

    @Test
    public void eachEntryOfTheMainScreenOpensItsScreen() throws Exception {
        User.firstRun("1234");
        // entries and screens are paired by index, so both arrays must keep the same order and
        // length.
        int[] entries = {R.id.main_applock, R.id.main_vault, R.id.main_cabinet, R.id.main_cloud, R.id.main_settings, R.id.main_permissions};
        Class<?>[] screens = {ListApplicationActivity.class, VaultMainActivityReal.class, CabinetActivity.class, CloudDataActivity.class,
                SettingActivity.class, PermitiveActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // Each entry gets a new start and PIN unlock, so no screen opened earlier can affect
            // the next.
            Activity opened = User.start().pin("1234").tap(entries[i]).activity();
            assertEquals(screens[i], opened.getClass());
        }
    }

    @Test
    public void theAppStartSetsItsFlagsAndLoadsTheCopyChoice() throws Exception {
        User user = User.firstRun("1234").tap(R.id.main_settings).tap(R.id.frameAdvanceSettings).tap(R.id.rlHide);
        // The static flag is cleared by hand, so only onCreate's reload of the choice made by the
        // rlHide tap can set it back to true.
        AppUtils.doCopy = false;
        user.app.onCreate();
        assertSame(user.app, MyApplication.getInstance());
        assertTrue(AppUtils.isLollipopOrLater);
        assertFalse(AppUtils.isKitKat);
        assertTrue("the copy choice survives a restart", AppUtils.doCopy);
    }
}
