/*
 * Checks that locked apps are caught when they come to the front, by MyAppLockService, by
 * MyAccessibilityService, and by the recent-tasks overlay AppLockServiceByPattern. It also checks
 * that each unlock route lifts only the lock it should. Tests set a PIN or pattern and lock a
 * package through Device. They then move packages to the front or send accessibility events, and
 * inspect the lock screen or the overlay. The static sets MyAppLockService.lockedApps and
 * MyAccessibilityService.lockedPackages are read to see whether a package is currently held
 * locked.
 */
package applock.fingerprint.myapplock.lockapps;

import static applock.fingerprint.lock.LockPatternTest.draw;
import static applock.fingerprint.lock.LockPatternTest.setPattern;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Spinner;
import applock.fingerprint.R;
import applock.fingerprint.User;
import applock.fingerprint.lock.LockUnlockTest;
import applock.fingerprint.myapplock.lockapps.update.AppLockServiceByPattern;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppLockDetectTest {
    ServiceController<MyAppLockService> service;

    @After
    public void stop() {
        if (service != null) service.destroy();
    }

    @Test
    public void theLockedAppInFrontGetsThePinScreenWhichTakesOnlyTheRightPinOrFinger() throws Exception {
        User user = User.firstRun("1234");
        ShadowFingerprintManager sensor = Shadow.extract(user.app.getSystemService(Context.FINGERPRINT_SERVICE));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        shadowOf(user.app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        LockUnlockTest.DeviceKeyStore.install();
        service = Device.lockAndLeave(user, "com.example.bank", "Bank");

        Device.front("com.example.bank");
        AppLockActivity lock = Device.awaitScreen(user, AppLockActivity.class);
        // A five-digit wrong PIN leaves the screen open. The right PIN finishes it and removes the
        // bank from lockedApps.
        user.pin("11111");
        assertFalse(lock.isFinishing());
        user.pin("1234");
        assertTrue(lock.isFinishing());
        assertFalse(MyAppLockService.lockedApps.contains("com.example.bank"));

        // Going home puts the bank back into lockedApps, so its next return gets a new lock screen
        // instance.
        Device.front("com.example.home");
        user.waitFor(() -> MyAppLockService.lockedApps.contains("com.example.bank"));
        Device.front("com.example.bank");
        AppLockActivity again = Device.awaitScreen(user, AppLockActivity.class);
        assertTrue(again != lock);
        // A failed finger keeps this screen open. After a success and a second of idle time, the
        // screen has finished and the bank has left lockedApps.
        sensor.authenticationFails();
        user.idle();
        assertFalse(again.isFinishing());
        sensor.authenticationSucceeds();
        user.idle(Duration.ofSeconds(1));
        assertTrue(again.isFinishing());
        assertFalse(MyAppLockService.lockedApps.contains("com.example.bank"));
    }

    @Test
    public void anAccessibilityEventOfTheLockedAppGetsThePinScreen() throws Exception {
        User user = User.firstRun("1234");
        Device.install("com.example.bank", "Bank");
        Device.lockFromList(user, "Bank");
        user.front.pause().stop();
        // The accessibility service is built and connected by hand after the app leaves the front.
        // Connecting it stores "isAccess" as true.
        ServiceController<MyAccessibilityService> access = Robolectric.buildService(MyAccessibilityService.class).create();
        access.get().onServiceConnected();
        assertTrue(user.prefs().getBoolean("isAccess", false));

        // A window change of the locked package starts AppLockActivity with the "fromAccess"
        // extra.
        access.get().onAccessibilityEvent(window("com.example.bank"));
        AppLockActivity lock = Device.awaitScreen(user, AppLockActivity.class);
        assertTrue(lock.getIntent().getBooleanExtra("fromAccess", false));
        user.pin("1234");
        assertTrue(lock.isFinishing());
        // After the PIN the package leaves lockedPackages, so a further event from it starts
        // nothing.
        assertFalse(MyAccessibilityService.lockedPackages.contains("com.example.bank"));
        access.get().onAccessibilityEvent(window("com.example.bank"));
        assertNull(shadowOf(user.app).getNextStartedActivity());

        // Switching to home, and back to the bank after a second, locks the bank again.
        access.get().onAccessibilityEvent(window("com.example.home"));
        user.idle(Duration.ofSeconds(1));
        access.get().onAccessibilityEvent(window("com.example.bank"));
        Device.awaitScreen(user, AppLockActivity.class);
        access.destroy();
    }

    @Test
    public void aLockedAppOpenedRightAfterReturningHomeGetsThePinScreenButTheAppJustLeftDoesNot() throws Exception {
        User user = User.firstRun("1234");
        Device.install("com.example.chat", "Chat");
        Device.install("com.example.bank", "Bank");
        Device.lockFromList(user, "Bank");
        // Clicking the Chat row locks Chat as well, as the last check of this test shows.
        Device.row(user, "Chat").performClick();
        user.idle();
        user.front.pause().stop();
        ServiceController<MyAccessibilityService> access = Robolectric.buildService(MyAccessibilityService.class).create();
        access.get().onServiceConnected();
        access.get().onAccessibilityEvent(window("com.example.bank"));
        Device.awaitScreen(user, AppLockActivity.class);
        user.pin("1234");

        // Going home right after the unlock does not re-lock the bank that was just left. Opening
        // Chat still brings up the lock screen through the accessibility path.
        access.get().onAccessibilityEvent(window("com.example.home"));
        access.get().onAccessibilityEvent(window("com.example.bank"));
        assertNull(shadowOf(user.app).getNextStartedActivity());
        access.get().onAccessibilityEvent(window("com.example.chat"));
        assertTrue(Device.awaitScreen(user, AppLockActivity.class).getIntent().getBooleanExtra("fromAccess", false));
        access.destroy();
    }

    @Test
    public void withAPatternSetOnA4x4GridTheLockedAppGetsThePatternScreenOnThatGrid() throws Exception {
        User user = User.firstRun("1234");
        user.tap(R.id.main_settings).tap(R.id.frameUnlockSettings).tap(R.id.patternLock);
        ((Spinner) user.view(R.id.spinner)).setSelection(2);
        user.idle();
        // The pattern is drawn twice, the second draw confirming the first, before saving. Cells
        // are numbered row by row, so 0,5,10,15 is the main diagonal and 14 is the cell left of
        // the last corner.
        draw(user, R.id.patternView3, 4, 4, 0, 5, 10, 15, 14);
        draw(user, R.id.patternView3, 4, 4, 0, 5, 10, 15, 14);
        user.tap(R.id.save);
        User again = User.start();
        draw(again, R.id.patternView3, 4, 4, 0, 5, 10, 15, 14);
        Device.install("com.example.bank", "Bank");
        Device.lockFromList(again, "Bank");
        // The Recent Task row turns on protection of the recent-tasks screen, which is used later
        // in this test.
        Device.row(again, "Recent Task").performClick();
        again.idle(Duration.ofSeconds(1));
        again.front.pause().stop();
        service = Device.startedService(MyAppLockService.class);

        Device.front("com.example.bank");
        AppLockPatternActivity lock = Device.awaitScreen(again, AppLockPatternActivity.class);
        // The first four cells alone are refused. The full five-cell pattern finishes the screen
        // and unlocks the bank.
        draw(again, R.id.patternView1, 4, 4, 0, 5, 10, 15);
        assertFalse(lock.isFinishing());
        draw(again, R.id.patternView1, 4, 4, 0, 5, 10, 15, 14);
        assertTrue(lock.isFinishing());
        assertFalse(MyAppLockService.lockedApps.contains("com.example.bank"));

        // Overlay permission is granted so the recent-apps broadcast can start
        // AppLockServiceByPattern, whose pattern view sits in a dialog.
        ShadowSettings.setCanDrawOverlays(true);
        again.app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        again.idle();
        ServiceController<AppLockServiceByPattern> overlay = Device.startedService(AppLockServiceByPattern.class);
        again.idle();
        View pattern = ShadowDialog.getLatestDialog().findViewById(R.id.patternView1);
        // A wrong pattern in the overlay does not stop it.
        draw(again, pattern, 4, 4, 0, 5, 10, 15);
        assertFalse(shadowOf(overlay.get()).isStoppedBySelf());
        // Forgotten: the PIN is mailed, and the pattern lock gives way to it.
        LockUnlockTest.mailServer();
        // The address is written straight to preferences. The mail request then sets "locktype" to
        // 0. It is read with default 1, so the wait ends only once 0 is stored.
        again.prefs().edit().putString("regEmail", "owner@example.com").commit();
        pattern.getRootView().findViewById(R.id.tvForget).performClick();
        again.tapText(again.app.getString(R.string.send_mail));
        again.waitFor(() -> again.prefs().getInt("locktype", 1) == 0);
        draw(again, pattern, 4, 4, 0, 5, 10, 15, 14);
        assertTrue(shadowOf(overlay.get()).isStoppedBySelf());
    }

    @Test
    public void theRecentTasksOverlayGoesHomeOnceOnTheFifthWrongPatternSurvivesARestartAndUnlocksNoStaleApp() throws Exception {
        User user = setPattern(User.firstRun("1234"), 0, 1, 2, 5);
        ShadowFingerprintManager sensor = Shadow.extract(user.app.getSystemService(Context.FINGERPRINT_SERVICE));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        shadowOf(user.app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        LockUnlockTest.DeviceKeyStore.install();
        User again = User.start();
        draw(again, R.id.patternView1, 3, 3, 0, 1, 2, 5);
        Device.install("com.example.bank", "Bank");
        Device.lockFromList(again, "Bank");
        Device.row(again, "Recent Task").performClick();
        again.idle(Duration.ofSeconds(1));
        again.front.pause().stop();
        service = Device.startedService(MyAppLockService.class);
        Device.front("com.example.bank");
        draw(again, Device.awaitScreen(again, AppLockPatternActivity.class).findViewById(R.id.patternView1), 3, 3, 0, 1, 2, 5);
        Device.front("com.example.home");
        again.waitFor(() -> MyAppLockService.lockedApps.contains("com.example.bank"));

        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<AppLockServiceByPattern> overlay = recentTasks(again);
        View pattern = ShadowDialog.getLatestDialog().findViewById(R.id.patternView1);
        // Toasts are cleared so that the count covers only the five wrong patterns.
        ShadowToast.reset();
        // The pattern 0,4,8,5 differs from the saved 0,1,2,5. Five tries give exactly one toast,
        // and the overlay stops itself.
        for (int i = 0; i < 5; i++) draw(again, pattern, 3, 3, 0, 4, 8, 5);
        again.idle(Duration.ofSeconds(1));
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(shadowOf(overlay.get()).isStoppedBySelf());
        overlay.destroy();
        // Once that overlay is destroyed, no fingerprint request is pending, so a success throws.
        // The bank stays locked.
        assertThrows("the finger still heard", IllegalStateException.class, sensor::authenticationSucceeds);
        assertTrue(MyAppLockService.lockedApps.contains("com.example.bank"));

        overlay = recentTasks(again);
        // A finger on a fresh overlay stops that overlay without unlocking the bank.
        sensor.authenticationSucceeds();
        again.idle(Duration.ofSeconds(1));
        assertTrue(shadowOf(overlay.get()).isStoppedBySelf());
        overlay.destroy();
        assertTrue(MyAppLockService.lockedApps.contains("com.example.bank"));

        // A null intent with START_FLAG_RETRY is how the system restarts a killed service. The
        // restarted overlay still answers the finger and still leaves the bank locked, and the
        // pattern screen on the bank's next return confirms it.
        overlay = Robolectric.buildService(AppLockServiceByPattern.class).create();
        overlay.get().onStartCommand(null, Service.START_FLAG_RETRY, 1);
        sensor.authenticationSucceeds();
        again.idle(Duration.ofSeconds(1));
        assertTrue(shadowOf(overlay.get()).isStoppedBySelf());
        overlay.destroy();
        assertTrue(MyAppLockService.lockedApps.contains("com.example.bank"));
        Device.front("com.example.bank");
        Device.awaitScreen(again, AppLockPatternActivity.class);
    }

    static ServiceController<AppLockServiceByPattern> recentTasks(User user) {
        // The ACTION_CLOSE_SYSTEM_DIALOGS broadcast with reason "recentapps" is what Android sends
        // when the recent-tasks screen opens. The idle calls before and after the lookup let the
        // receiver start the overlay and let its dialog appear.
        user.app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        user.idle();
        ServiceController<AppLockServiceByPattern> overlay = Device.startedService(AppLockServiceByPattern.class);
        user.idle();
        return overlay;
    }

    static AccessibilityEvent window(String pkg) {
        // Builds a window-state-change event with only its package set, the form both services are
        // fed in these tests.
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(pkg);
        return event;
    }
}
