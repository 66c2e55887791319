/*
 * Robolectric tests of how package broadcasts change the locked set. An added package opens
 * NewAppActivity with a lock offer. The PACKAGE_INSTALL action goes through NewAppService, which
 * opens NewAppDialogActivity, or a dialog of its own once overlays are allowed. A removed package
 * is dropped from the store and from MyAppLockService.lockedApps. An update sent with
 * EXTRA_REPLACING keeps the lock and makes no offer. Turning off lock-new in settings suppresses
 * offers until the toggle is switched on in the System lock dialog reached from the notification.
 */
package applock.fingerprint.myapplock.lockapps;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;
import applock.fingerprint.R;
import applock.fingerprint.User;
import applock.fingerprint.applock.fingerprint.NewAppActivity;
import applock.fingerprint.applock.fingerprint.MyNotiService;
import applock.fingerprint.myapplock.lockapps.update.HarderServiceActivity;
import applock.fingerprint.myapplock.lockapps.update.NewAppService;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class AppLockNewAppTest {
    ServiceController<MyAppLockService> service;

    @After
    public void stop() {
        if (service != null) service.destroy();
    }

    static void broadcast(User user, String action, String pkg) {
        // The data URI has the package: scheme used by system package broadcasts. Idling lets the
        // receivers run before the caller checks.
        user.app.sendBroadcast(new Intent(action, Uri.parse("package:" + pkg)));
        user.idle();
    }

    @Test
    public void aNewlyInstalledAppIsOfferedForLockingAndARemovedOneForgotten() throws Exception {
        User user = User.firstRun("1234");
        service = Device.lockAndLeave(user, "com.example.bank", "Bank");

        Device.install("com.example.game", "Game");
        broadcast(user, Intent.ACTION_PACKAGE_ADDED, "com.example.game");
        Device.awaitScreen(user, NewAppActivity.class);
        Dialog offer = ShadowDialog.getLatestDialog();
        // The offer text names the app label in single quotes.
        assertTrue(((TextView) offer.findViewById(R.id.desc)).getText().toString().contains("'Game'"));
        offer.findViewById(R.id.lock).performClick();
        user.idle();
        assertTrue(AppLockManager.getInstance(user.app).getLockedPackages().contains("com.example.game"));
        // The running service's static set is updated too, so the new lock applies without
        // restarting the service.
        assertTrue(MyAppLockService.lockedApps.contains("com.example.game"));

        Device.install("com.example.maps", "Maps");
        // Without overlay permission, NewAppService shows the offer through NewAppDialogActivity.
        broadcast(user, "android.intent.action.PACKAGE_INSTALL", "com.example.maps");
        Device.startedService(NewAppService.class);
        Device.awaitScreen(user, NewAppDialogActivity.class);
        user.tap(R.id.lock);
        assertTrue(AppLockManager.getInstance(user.app).getLockedPackages().contains("com.example.maps"));
        // Once overlays are allowed, the service shows the offer as a dialog itself, with no
        // activity.
        ShadowSettings.setCanDrawOverlays(true);
        Device.install("com.example.news", "News");
        broadcast(user, "android.intent.action.PACKAGE_INSTALL", "com.example.news");
        Device.startedService(NewAppService.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.lock).performClick();
        assertTrue(AppLockManager.getInstance(user.app).getLockedPackages().contains("com.example.news"));

        // Removing a locked package drops it from both the store and the service's set.
        broadcast(user, Intent.ACTION_PACKAGE_REMOVED, "com.example.bank");
        assertFalse(AppLockManager.getInstance(user.app).getLockedPackages().contains("com.example.bank"));
        assertFalse(MyAppLockService.lockedApps.contains("com.example.bank"));
    }

    @Test
    public void anUpdatedLockedAppStaysLockedAndIsNotOfferedAsNew() throws Exception {
        User user = User.firstRun("1234");
        service = Device.lockAndLeave(user, "com.example.bank", "Bank");

        // Both broadcasts carry EXTRA_REPLACING, as for an app update. The test expects no offer,
        // the lock kept, and the lock screen still raised.
        user.app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.bank")).putExtra(Intent.EXTRA_REPLACING, true));
        user.app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.bank")).putExtra(Intent.EXTRA_REPLACING, true));
        user.idle();
        // Drains every queued activity start, so no NewAppActivity may appear anywhere in the
        // queue.
        for (Intent started; (started = shadowOf(user.app).getNextStartedActivity()) != null; )
            assertNotEquals(NewAppActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(AppLockManager.getInstance(user.app).getLockedPackages().contains("com.example.bank"));
        Device.front("com.example.bank");
        Device.awaitScreen(user, AppLockActivity.class);
    }

    @Test
    public void lockNewAppsOffInSettingsIsOffInTheSystemLocksAndOffersNothingUntilTurnedOnThere() throws Exception {
        User user = User.firstRun("1234");
        // The lock-new switch is on after first run and is turned off directly.
        Switch lockNew = user.tap(R.id.main_settings).view(R.id.lock_new_btn);
        assertTrue(lockNew.isChecked());
        lockNew.setChecked(false);
        // user.back() returns the same User, so the lock is set up after leaving settings.
        service = Device.lockAndLeave(user.back(), "com.example.bank", "Bank");
        Device.install("com.example.game", "Game");
        broadcast(user, Intent.ACTION_PACKAGE_ADDED, "com.example.game");
        for (Intent started; (started = shadowOf(user.app).getNextStartedActivity()) != null; )
            assertNotEquals(NewAppActivity.class.getName(), started.getComponent().getClassName());

        shadowOf(Device.startedService(MyNotiService.class).get()).getLastForegroundNotification().contentIntent.send();
        Device.awaitScreen(user, HarderServiceActivity.class);
        user.tapText("System lock").pin("1234");
        // Row index 3 of the System lock dialog is the new-apps toggle. It mirrors the settings
        // switch and is shown unchecked.
        View newApps = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView)).getChildAt(3);
        assertFalse(((SwitchCompat) newApps.findViewById(R.id.switchCompat)).isChecked());
        newApps.performClick();
        user.tapText("OK");
        broadcast(user, Intent.ACTION_PACKAGE_ADDED, "com.example.game");
        // After the toggle is turned on and OK is tapped, the same broadcast produces an offer
        // again.
        Device.awaitScreen(user, NewAppActivity.class);
    }
}
