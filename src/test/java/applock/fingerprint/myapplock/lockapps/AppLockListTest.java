/*
 * Robolectric tests of the lock list screen. Tapping an app row stores that package as locked.
 * Leaving the list sets the startApplock preference and starts MyAppLockService, but only when
 * something is locked. The group select-all button locks the whole group and, pressed again,
 * unlocks it. Quick unlock from the menu stops AppLockLauncher from opening a lock screen until
 * the user taps enable.
 */
package applock.fingerprint.myapplock.lockapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import applock.fingerprint.R;
import applock.fingerprint.User;
import applock.fingerprint.myapplock.lockapps.update.AppLockLauncher;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppLockListTest {

    @Test
    public void aTappedAppIsStoredLockedAndLeavingTheListStartsTheLockService() throws Exception {
        User user = User.firstRun("1234");
        Device.install("com.example.chat", "Chat");
        Device.install("com.example.bank", "Bank");
        Device.lockFromList(user, "Bank");
        // Only the tapped app is stored; Chat is installed but not tapped.
        assertEquals(Arrays.asList("com.example.bank"), AppLockManager.getInstance(user.app).getLockedPackages());

        user.back();
        assertTrue(user.prefs().getBoolean("startApplock", false));
        // The service is destroyed because this test has no @After to stop it.
        Device.startedService(MyAppLockService.class).destroy();
    }

    @Test
    public void leavingTheListWithNothingLockedLeavesTheLockServiceStopped() throws Exception {
        User user = User.firstRun("1234");
        Device.install("com.example.bank", "Bank");
        Device.lockFromList(user, "Bank");
        user.back();
        // A second tap on the same row toggles the app back to unlocked, which leaves the locked
        // list empty.
        Device.lockFromList(user, "Bank");
        assertTrue(AppLockManager.getInstance(user.app).getLockedPackages().isEmpty());
        // Clears the record so the loop below sees only service starts caused by leaving the list.
        shadowOf(user.app).clearStartedServices();

        user.back();
        assertFalse(user.prefs().getBoolean("startApplock", true));
        for (Intent started : shadowOf(user.app).getAllStartedServices())
            assertNotEquals(MyAppLockService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void selectAllLocksTheGroupAndQuickUnlockAllStopsEveryLock() throws Exception {
        User user = User.firstRun("1234");
        Device.install("com.example.chat", "Chat");
        Device.install("com.example.bank", "Bank");
        Device.lockFromList(user, "Bank");
        // Bank is already locked, so select-all on the Apps group adds Chat, giving two. A second
        // press removes both. Both checks poll because the store changes after the click returns.
        Device.row(user, "Apps").findViewById(R.id.btnSelectAll).performClick();
        user.waitFor(() -> AppLockManager.getInstance(user.app).getLockedPackages().size() == 2);
        assertEquals(new HashSet<>(Arrays.asList("com.example.bank", "com.example.chat")),
                new HashSet<>(AppLockManager.getInstance(user.app).getLockedPackages()));
        user.idle();
        Device.row(user, "Apps").findViewById(R.id.btnSelectAll).performClick();
        user.waitFor(() -> AppLockManager.getInstance(user.app).getLockedPackages().isEmpty());

        user.idle();
        // Opens the Bank row, whose menu offers quick unlock. The test expects isQuickUnlocked to
        // be set and the llDisabled banner to be shown.
        Device.row(user, "Bank").performClick();
        user.menu(R.id.action_unlock);
        assertTrue(user.prefs().getBoolean("isQuickUnlocked", false));
        assertEquals(View.VISIBLE, user.view(R.id.llDisabled).getVisibility());
        shadowOf(user.app).clearNextStartedActivities();
        // While quick-unlocked, launching for a locked package starts no activity.
        AppLockLauncher.launch(user.app, "com.example.bank", false, false, 0);
        assertNull(shadowOf(user.app).getNextStartedActivity());

        user.tap(R.id.btnEnable);
        user.idle(Duration.ofSeconds(1));
        assertFalse(user.prefs().getBoolean("isQuickUnlocked", true));
        // After btnEnable clears the flag, the same launch opens AppLockActivity.
        AppLockLauncher.launch(user.app, "com.example.bank", false, false, 0);
        assertEquals(AppLockActivity.class.getName(), shadowOf(user.app).getNextStartedActivity().getComponent().getClassName());
    }
}
