/*
 * Robolectric tests of MyNotiService's foreground notification and the System lock dialog it leads
 * to. The notification's content intent opens HarderServiceActivity. "System lock" asks for the
 * PIN and shows toggles; row 4 stores usb_connections. With that toggle on, a POWER_CONNECTED
 * broadcast raises AppLockActivity. Either the PIN or unplugging finishes it and leaves
 * MyAppLockService.usbTimer null. "Disable AppLock" asks for the PIN and then sets
 * isQuickUnlocked. The second test checks that no lock screen keeps reappearing after unplugging.
 */
package applock.fingerprint.myapplock.lockapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.view.ViewGroup;
import applock.fingerprint.R;
import applock.fingerprint.User;
import applock.fingerprint.applock.fingerprint.MyNotiService;
import applock.fingerprint.myapplock.lockapps.update.HarderServiceActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppLockNotificationTest {
    ServiceController<MyAppLockService> service;

    @After
    public void stop() {
        if (service != null) service.destroy();
    }

    @Test
    public void theProtectedNotificationOpensTheSystemLockTogglesWhoseUsbLockHoldsTheChargerAndDisablesTheLock() throws Exception {
        User user = User.firstRun("1234");
        service = Device.lockAndLeave(user, "com.example.bank", "Bank");
        // get() returns the running service instance, whose shadow records the last foreground
        // notification.
        Notification shown = shadowOf(Device.startedService(MyNotiService.class).get()).getLastForegroundNotification();
        assertEquals("Your apps are protected !", shown.extras.getString(Notification.EXTRA_TEXT));

        shown.contentIntent.send();
        Device.awaitScreen(user, HarderServiceActivity.class);
        user.tapText("System lock").pin("1234");
        SystemComponentActivity system = (SystemComponentActivity) user.activity();
        ViewGroup toggles = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // Row index 4 of the dialog is the USB toggle, stored as usb_connections.
        toggles.getChildAt(4).performClick();
        assertTrue(user.prefs().getBoolean("usb_connections", false));
        user.tapText("OK");
        // Tapping OK finishes SystemComponentActivity.
        assertTrue(system.isFinishing());

        user.app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        AppLockActivity lock = Device.awaitScreen(user, AppLockActivity.class);
        // The test expects this launch to carry the int extra "value" set to 7.
        assertEquals(7, lock.getIntent().getIntExtra("value", 0));
        user.pin("1234");
        assertTrue(lock.isFinishing());
        // Unlocking with the PIN clears the static timer.
        assertNull(MyAppLockService.usbTimer);
        user.app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        lock = Device.awaitScreen(user, AppLockActivity.class);
        // Unplugging without entering a PIN also finishes the lock screen and clears the timer.
        user.app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        user.idle();
        assertTrue(lock.isFinishing());
        assertNull(MyAppLockService.usbTimer);

        shown.contentIntent.send();
        Device.awaitScreen(user, HarderServiceActivity.class);
        user.tapText("Disable AppLock");
        // Disabling first shows AppLockActivity, so the PIN is required before isQuickUnlocked is
        // set.
        assertTrue(user.activity() instanceof AppLockActivity);
        user.pin("1234");
        assertTrue(user.prefs().getBoolean("isQuickUnlocked", false));
    }

    @Test
    public void withTheUsbLockOnTwoPlugInsInARowStopAtUnplug() throws Exception {
        User user = User.firstRun("1234");
        service = Device.lockAndLeave(user, "com.example.bank", "Bank");
        shadowOf(Device.startedService(MyNotiService.class).get()).getLastForegroundNotification().contentIntent.send();
        Device.awaitScreen(user, HarderServiceActivity.class);
        user.tapText("System lock").pin("1234");
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView)).getChildAt(4).performClick();
        user.tapText("OK");

        // Two plug-ins without an unplug in between, followed by a single unplug.
        user.app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        user.app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        Device.awaitScreen(user, AppLockActivity.class);
        user.app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        user.idle();
        // Real one-second waits with idling between them. Queued starts are drained after the
        // first wait, so only a start made during the second wait would fail the final assertion.
        Thread.sleep(1000);
        user.idle();
        while (shadowOf(user.app).getNextStartedActivity() != null) ;
        Thread.sleep(1000);
        user.idle();
        assertNull(shadowOf(user.app).getNextStartedActivity());
    }
}
