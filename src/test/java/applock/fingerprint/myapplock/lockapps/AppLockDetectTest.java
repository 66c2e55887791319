package applock.fingerprint.myapplock.lockapps;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.view.accessibility.AccessibilityEvent;
import applock.fingerprint.User;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class AppLockDetectTest {
    ServiceController<MyAppLockService> service;

    @After
    public void stop() {
        if (service != null) service.destroy();
    }

    @Test
    public void theLockedAppInFrontGetsThePinScreenWhichTakesOnlyTheRightPin() throws Exception {
        User user = User.firstRun("1234");
        Device.install("com.example.bank", "Bank");
        Device.lockFromList(user, "Bank");
        user.front.pause().stop();
        service = Device.startedService(MyAppLockService.class);

        Device.front("com.example.bank");
        AppLockActivity lock = Device.awaitScreen(user, AppLockActivity.class);
        user.pin("11111");
        assertFalse(lock.isFinishing());
        user.pin("1234");
        assertTrue(lock.isFinishing());
        assertFalse(MyAppLockService.lockedApps.contains("com.example.bank"));

        Device.front("com.example.home");
        Device.await(() -> MyAppLockService.lockedApps.contains("com.example.bank"));
        Device.front("com.example.bank");
        assertTrue(Device.awaitScreen(user, AppLockActivity.class) != lock);
    }

    @Test
    public void anAccessibilityEventOfTheLockedAppGetsThePinScreen() throws Exception {
        User user = User.firstRun("1234");
        Device.install("com.example.bank", "Bank");
        Device.lockFromList(user, "Bank");
        user.front.pause().stop();
        ServiceController<MyAccessibilityService> access = Robolectric.buildService(MyAccessibilityService.class).create();
        access.get().onServiceConnected();
        assertTrue(user.prefs().getBoolean("isAccess", false));

        access.get().onAccessibilityEvent(window("com.example.bank"));
        AppLockActivity lock = Device.awaitScreen(user, AppLockActivity.class);
        assertTrue(lock.getIntent().getBooleanExtra("fromAccess", false));
        user.pin("1234");
        assertTrue(lock.isFinishing());
        assertFalse(MyAccessibilityService.lockedPackages.contains("com.example.bank"));
        access.get().onAccessibilityEvent(window("com.example.bank"));
        assertNull(shadowOf(user.app).getNextStartedActivity());

        access.get().onAccessibilityEvent(window("com.example.home"));
        user.idle(Duration.ofSeconds(1));
        access.get().onAccessibilityEvent(window("com.example.bank"));
        Device.awaitScreen(user, AppLockActivity.class);
        access.destroy();
    }

    static AccessibilityEvent window(String pkg) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(pkg);
        return event;
    }
}
