/*
 * Checks the fake covers that the lock screen of a protected app can show. One is a crash-message
 * disguise whose button a swipe removes. The other is a fingerprint-scanner image removed by a tap
 * followed by a held press. Each test turns the cover on in settings, locks a package through
 * Device.lockAndLeave, brings that package to the front, and inspects the lock activity that
 * appears. The service controller kept in the field is destroyed after each test, so one test's
 * service does not keep running into the next.
 */
package applock.fingerprint.myapplock.lockapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import applock.fingerprint.R;
import applock.fingerprint.User;
import applock.fingerprint.lock.LockPatternTest;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

@RunWith(RobolectricTestRunner.class)
public class AppLockCoverTest {
    ServiceController<MyAppLockService> service;

    @After
    public void stop() {
        if (service != null) service.destroy();
    }

    /**
     * Sends one touch at (x, 10) with down time and event time both set to now and no modifier
     * state. Callers vary only the action and x.
     */
    static void touch(View view, int action, float x) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 10, 0));
    }

    /** Tap, then press again and keep holding: the fake fingerprint scanner's secret. */
    static void doubleTapAndHold(User user, View sensor) {
        touch(sensor, MotionEvent.ACTION_DOWN, 10);
        touch(sensor, MotionEvent.ACTION_UP, 10);
        touch(sensor, MotionEvent.ACTION_DOWN, 10);
        // Lets 600 ms pass while the second press is still held.
        user.idle(Duration.ofMillis(600));
    }

    @Test
    public void theFakeCoversHideThePinPadUntilTheirSecretGesture() throws Exception {
        User user = User.firstRun("1234");
        user.tap(R.id.main_settings).tap(R.id.rl_fakecover).tap(R.id.switchFakeCover);
        assertTrue(user.prefs().getBoolean("isFakeCover", false));
        // lockAndLeave returns the service controller, which is kept in the field so stop() can
        // destroy it.
        service = Device.lockAndLeave(User.start().pin("1234"), "com.example.bank", "Bank");

        Device.front("com.example.bank");
        User again = User.start();
        AppLockActivity lock = Device.awaitScreen(again, AppLockActivity.class);
        // The lock screen first shows the disguise, naming the locked app.
        assertTrue(Device.shows(lock.getWindow().getDecorView(), "Unfortunately, Bank has stopped"));
        View ok = again.view(R.id.button1);
        // A press at x=200 dragged to x=20 is the swipe that hides the OK button and uncovers the
        // PIN pad.
        touch(ok, MotionEvent.ACTION_DOWN, 200);
        touch(ok, MotionEvent.ACTION_MOVE, 20);
        assertEquals(View.GONE, ok.getVisibility());
        again.pin("1234");
        assertTrue(lock.isFinishing());

        User owner = User.start().pin("1234").tap(R.id.main_settings).tap(R.id.rl_fakecover);
        Activity disguise = owner.activity();
        // Choosing the fingerprint cover opens a trial screen, where the gesture is performed once
        // before the choice is stored.
        owner.tap(R.id.rbFingerCover);
        Activity trial = owner.activity();
        doubleTapAndHold(owner, owner.view(R.id.ivFingerSimulator));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        assertTrue(trial.isFinishing());
        // The trial's result code is passed to the disguise screen by hand, because Robolectric
        // does not deliver results between activities on its own. Only then is "isFakeCoverFinger"
        // stored.
        shadowOf(disguise).receiveResult(shadowOf(disguise).getNextStartedActivityForResult().intent, shadowOf(trial).getResultCode(), null);
        assertTrue(user.prefs().getBoolean("isFakeCoverFinger", false));

        Device.front("com.example.home");
        // Going home lets the service lock the bank again before it returns to the front.
        owner.waitFor(() -> MyAppLockService.lockedApps.contains("com.example.bank"));
        Device.front("com.example.bank");
        lock = Device.awaitScreen(again, AppLockActivity.class);
        View cover = again.view(R.id.ivFingerSimulator);
        doubleTapAndHold(again, cover);
        // After the gesture the scanner image is no longer shown, and the PIN then finishes the
        // lock screen.
        assertFalse(cover.isShown());
        again.pin("1234");
        assertTrue(lock.isFinishing());
    }

    @Test
    public void thePatternScreenShowsTheFakeCoverOnAFingerprintSensorWithNoFingerEnrolled() throws Exception {
        User user = User.firstRun("1234");
        user.tap(R.id.main_settings).tap(R.id.rl_fakecover).tap(R.id.switchFakeCover);
        LockPatternTest.setPattern(User.start().pin("1234"), 0, 1, 2, 5);
        ((ShadowFingerprintManager) Shadow.extract(user.app.getSystemService(Context.FINGERPRINT_SERVICE))).setIsHardwareDetected(true);
        User again = LockPatternTest.draw(User.start(), R.id.patternView1, 3, 3, 0, 1, 2, 5);
        service = Device.lockAndLeave(again, "com.example.bank", "Bank");

        Device.front("com.example.bank");
        AppLockPatternActivity lock = Device.awaitScreen(again, AppLockPatternActivity.class);
        assertTrue(Device.shows(lock.getWindow().getDecorView(), "Unfortunately, Bank has stopped"));
    }
}
