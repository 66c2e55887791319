/*
 * Robolectric tests for how the lock service comes back after it stops. A freeze picked in
 * settings stops the running lock service and sets an alarm; when that alarm fires it clears the
 * freeze and starts the service again. A boot or package-replaced broadcast starts the service
 * unless preferences say otherwise. Each test begins from a first run with PIN 1234 and reads
 * started services through started(), which drains the app's queue of started-service intents, so
 * each call also clears what earlier steps started.
 */
package applock.fingerprint.myapplock.lockapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import applock.fingerprint.R;
import applock.fingerprint.User;
import applock.fingerprint.applock.fingerprint.MyNotiService;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppLockRestartTest {

    /**
     * Drains the application's queue of started-service intents and returns their class names in
     * start order. Because it consumes the queue, a call whose result is ignored resets what later
     * calls see, and an empty list means nothing was started since the last drain.
     */
    static List<String> started(User user) {
        List<String> names = new ArrayList<>();
        for (Intent i; (i = shadowOf(user.app).getNextStartedService()) != null; ) names.add(i.getComponent().getClassName());
        return names;
    }

    @Test
    public void aFreezeStopsTheLockUntilItsAlarmRestartsIt() throws Exception {
        User user = User.firstRun("1234");
        ServiceController<MyAppLockService> service = Device.lockAndLeave(user, "com.example.bank", "Bank");

        // A second launch unlocks with the PIN, then opens settings and the freeze entry, which
        // shows a list dialog.
        User again = User.start().pin("1234").tap(R.id.main_settings).tap(R.id.rlFreeze);
        // Taken before the choice so the alarm can be checked against it: the trigger must lie
        // within 60000 ms of before plus 3600000 ms, that is one hour ahead give or take a minute.
        long before = System.currentTimeMillis();
        // Chooses the item at position 1 of the freeze list.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        again.idle();
        assertTrue(again.prefs().getBoolean("isFrozen", false));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        AlarmManager alarms = (AlarmManager) again.app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertTrue(Math.abs(alarm.getTriggerAtMs() - before - 3600000) < 60000);

        // Drains the services started so far, so the check after the alarm sees only what the
        // alarm starts.
        started(again);
        // Fires the alarm's PendingIntent as the system would at the trigger time.
        alarm.operation.send();
        again.idle();
        assertFalse(again.prefs().getBoolean("isFrozen", true));
        assertTrue(started(again).contains(MyAppLockService.class.getName()));
    }

    @Test
    public void theLockServiceTheFreezeAlarmStartsEntersTheForeground() throws Exception {
        User user = User.firstRun("1234");
        ServiceController<MyAppLockService> before = Device.lockAndLeave(user, "com.example.bank", "Bank");
        User.start().pin("1234").tap(R.id.main_settings).tap(R.id.rlFreeze);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        user.idle();
        AlarmManager alarms = (AlarmManager) user.app.getSystemService(Context.ALARM_SERVICE);
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        user.idle();
        // The service the alarm started, created and started as the system would, so its
        // foreground notification can be read.
        ServiceController<MyAppLockService> service = Device.startedService(MyAppLockService.class);
        assertEquals("Your apps are protected !", shadowOf(service.get()).getLastForegroundNotification().extras.getString(Notification.EXTRA_TEXT));
        // Both controllers are destroyed so that neither the service from before the freeze nor
        // the one after it outlives the test.
        service.destroy();
        before.destroy();
    }

    @Test
    public void bootStartsTheLockServiceUnlessTheLockWasTurnedOffOrAccessibilityDoesIt() throws Exception {
        User user = User.firstRun("1234");
        user.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        user.idle();
        List<String> names = started(user);
        assertTrue(names.contains(MyAppLockService.class.getName()) && names.contains(MyNotiService.class.getName()));

        // With isAccess set, the boot broadcast must start no service at all, not even the
        // notification service.
        user.prefs().edit().putBoolean("isAccess", true).commit();
        user.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        user.idle();
        assertEquals(0, started(user).size());

        // isAccess is cleared again so that only startApplock being false explains the empty
        // result; the package-replaced broadcast is expected to behave like boot here.
        user.prefs().edit().putBoolean("isAccess", false).putBoolean("startApplock", false).commit();
        user.app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        user.idle();
        assertEquals(0, started(user).size());
    }
}
