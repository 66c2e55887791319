/*
 * Robolectric tests for locks that reach beyond ordinary apps: the recent-tasks key, switching
 * wifi or bluetooth on, incoming and outgoing calls, and remote lock commands by SMS. Each test
 * starts from a first run with PIN 1234 and drives the app's own screens where they exist. Where
 * they do not, it writes the preference keys directly, then sends the broadcast or phone state the
 * app listens for. The lock service a test starts is kept in a field so the @After method destroys
 * it even when an assertion fails.
 */
package applock.fingerprint.myapplock.lockapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import applock.fingerprint.R;
import applock.fingerprint.User;
import applock.fingerprint.myapplock.lockapps.update.AppLockService;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class AppLockSystemTest {
    ServiceController<MyAppLockService> service;

    @After
    public void stop() {
        if (service != null) service.destroy();
    }

    /**
     * Clicks the view for each digit on a PIN dialog. keys is indexed by the character minus '0',
     * so "1234" clicks rl1, rl2, rl3 and rl4, while a non-digit character would index out of
     * range.
     */
    static void pin(Dialog dialog, String digits) {
        int[] keys = {R.id.rl0, R.id.rl1, R.id.rl2, R.id.rl3, R.id.rl4, R.id.rl5, R.id.rl6, R.id.rl7, R.id.rl8, R.id.rl9};
        for (char c : digits.toCharArray()) dialog.findViewById(keys[c - '0']).performClick();
    }

    @Test
    public void theRecentTasksKeyGetsThePinOverlayWhenThatLockIsOn() throws Exception {
        User user = User.firstRun("1234");
        Device.home();
        Device.lockFromList(user, "Recent Task");
        // Lets a second of queued work run before recent_task is read.
        user.idle(Duration.ofSeconds(1));
        assertTrue(user.prefs().getBoolean("recent_task", false));
        // Sends the app's screen to the background, so the next step reacts from the lock service
        // alone.
        user.front.pause().stop();
        service = Device.startedService(MyAppLockService.class);
        // Grants overlay permission before the broadcast, so the PIN dialog the service shows can
        // be drawn.
        ShadowSettings.setCanDrawOverlays(true);

        // The platform sends this broadcast with reason recentapps when the recent-tasks key is
        // pressed.
        user.app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        user.idle();
        ServiceController<AppLockService> overlay = Device.startedService(AppLockService.class);
        Dialog lock = ShadowDialog.getLatestDialog();
        assertTrue(lock.isShowing());
        // A wrong PIN must leave the overlay service running; only the right one makes it stop
        // itself.
        pin(lock, "1111");
        assertFalse(shadowOf(overlay.get()).isStoppedBySelf());
        pin(lock, "1234");
        assertTrue(shadowOf(overlay.get()).isStoppedBySelf());
    }

    @Test
    public void switchingWifiOrBluetoothOnIsUndoneUntilTheRightPin() throws Exception {
        User user = User.firstRun("1234");
        Device.lockFromList(user, " Wifi");
        user.idle();
        Device.row(user, "Bluetooth").performClick();
        user.idle(Duration.ofSeconds(1));
        // Both locks must be on once the two row taps have been saved.
        assertTrue(user.prefs().getBoolean("wifiLock", false) && user.prefs().getBoolean("btLock", false));
        user.back();

        WifiManager wifi = (WifiManager) user.app.getSystemService(Context.WIFI_SERVICE);
        // Wifi is switched on and its state broadcast is sent. The app must switch wifi off again,
        // then a second later show the lock screen carrying the wifiLock extra.
        wifi.setWifiEnabled(true);
        user.app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        user.idle();
        assertFalse(wifi.isWifiEnabled());
        user.idle(Duration.ofSeconds(1));
        AppLockActivity lock = Device.awaitScreen(user, AppLockActivity.class);
        assertTrue(lock.getIntent().getBooleanExtra("wifiLock", false));
        // The right PIN finishes the lock screen, turns wifi back on and clears wifiDisabled.
        user.pin("1234");
        assertTrue(lock.isFinishing());
        assertTrue(wifi.isWifiEnabled());
        assertFalse(user.prefs().getBoolean("wifiDisabled", true));

        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        bt.enable();
        // Bluetooth is checked on the turning-on state rather than the on state, and it must be
        // undone and locked the same way.
        user.app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_ON));
        user.idle();
        assertFalse(bt.isEnabled());
        user.idle(Duration.ofSeconds(1));
        lock = Device.awaitScreen(user, AppLockActivity.class);
        assertTrue(lock.getIntent().getBooleanExtra("btLock", false));
        user.pin("1234");
        assertTrue(bt.isEnabled());
    }

    @Test
    public void callsAreLockedOnlyWithTheCallLockOn() throws Exception {
        User user = User.firstRun("1234");
        shadowOf(user.app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Device.startedService asserts that CallDetectService was started and creates it, so it
        // can react to phone-state changes.
        service = Device.lockAndLeave(user, "com.example.bank", "Bank");
        Device.startedService(CallDetectService.class);
        TelephonyManager phone = (TelephonyManager) user.app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "555");
        // Real time passes so that any delayed reaction to the ringing would have started a screen
        // by now; with the call-lock keys unset, none may start.
        Thread.sleep(600);
        user.idle();
        assertNull(shadowOf(user.app).getNextStartedActivity());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "");

        // no screen of the app writes the call-lock keys: a device that has them set
        user.prefs().edit().putBoolean("incoming_call", true).putBoolean("outgoing_call", true).commit();
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "555");
        AppLockActivity lock = Device.awaitScreen(user, AppLockActivity.class);
        // A ringing call gives the lock screen value 1, while the contacts app coming to the front
        // below gives value 2.
        assertEquals(1, lock.getIntent().getIntExtra("value", 0));
        // Answering the call must finish the lock screen and leave CallMonitor.pollTimer null.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "555");
        user.idle();
        assertTrue(lock.isFinishing());
        assertNull(CallMonitor.pollTimer);

        // With outgoing_call set, the contacts app reaching the front must bring up the lock
        // screen.
        Device.front("com.android.contacts");
        lock = Device.awaitScreen(user, AppLockActivity.class);
        assertEquals(2, lock.getIntent().getIntExtra("value", 0));
    }

    @Test
    public void anSmsWithTheRemoteKeyLocksOrUnlocksNothing() throws Exception {
        User user = User.firstRun("1234");
        service = Device.lockAndLeave(user, "com.example.bank", "Bank");
        // Clears the screens started by locking, so the final null check sees only what the SMS
        // could start.
        shadowOf(user.app).clearNextStartedActivities();
        // a received text message (3GPP deliver PDU): "How are you?" from +31641600986
        byte[] pdu = new java.math.BigInteger("07911326040000F0040B911346610089F60000208062917314080CC8F71D14969741F977FD07", 16).toByteArray();
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] {pdu}).putExtra("format", "3gpp");
        // The message first arrives with remote control off; then the keys are set and the same
        // message is sent again.
        user.app.sendBroadcast(sms);
        user.idle();
        // no screen of the app writes remote_status or the keys: a device that has them set
        user.prefs().edit().putBoolean("remote_status", true).putString("remote_key_unlock", "How are you?").commit();
        user.app.sendBroadcast(sms);
        user.idle();
        java.util.List<String> log = new java.util.ArrayList<>();
        // Collects the SMSMessages log. The message text must not appear in it, while a line
        // starting with ===== shows the text was matched against the key.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SMSMessages")) log.add(item.msg);
        assertFalse(log.stream().anyMatch(m -> m.contains("How are you?")));
        assertTrue("the text equal to a key is recognised", log.stream().anyMatch(m -> m.startsWith("=====")));
        // Even after the match, the locked list still holds only the bank app and no screen was
        // started.
        assertEquals(java.util.Arrays.asList("com.example.bank"), AppLockManager.getInstance(user.app).getLockedPackages());
        assertNull(shadowOf(user.app).getNextStartedActivity());
    }
}
