/*
 * Drives the settings, permission and launcher-icon screens through the User helper, and checks
 * that each choice lands in shared preferences and changes behaviour when the app is started
 * again. Each test begins with User.firstRun("1234") and moves on by tapping view ids. A later
 * User.start() opens on the lock screen, so the pin call that follows it is what reaches the main
 * screen. Robolectric shadows supply the dialogs, toasts, sensors, device policy, app ops and
 * package manager that the assertions read or feed.
 */
package applock.fingerprint.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import applock.fingerprint.R;
import applock.fingerprint.User;
import applock.fingerprint.applock.fingerprint.LockActivity;
import applock.fingerprint.applock.fingerprint.MainActivity;
import applock.fingerprint.applock.fingerprint.SecurityQuestionsActivity;
import applock.fingerprint.fakeVault.activity.VaultMainActivityFake;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LockSettingsTest {

    /**
     * Both switches toggle and persist. The defaults handed to getBoolean are the opposite of the
     * expected values, so each assertion fails if the key was never written.
     */
    @Test
    public void vibrationAndSoundSwitchesAreKept() throws Exception {
        User user = User.firstRun("1234").tap(R.id.main_settings).tap(R.id.rlVib).tap(R.id.rlSound);
        assertTrue(user.prefs().getBoolean("vib_flag_app", false));
        assertFalse(user.prefs().getBoolean("sound_flag_app", true));
        // A second tap on the vibration row turns it off again, which shows that the row toggles
        // the value rather than only setting it.
        user.tap(R.id.rlVib);
        assertFalse(user.prefs().getBoolean("vib_flag_app", true));
    }

    @Test
    public void theRelockChoiceIsKept() throws Exception {
        User user = User.firstRun("1234").tap(R.id.main_settings).tap(R.id.rlRelock);
        // Picks the second entry of the relock list. The label then reads "After screen turns off"
        // and "immediately" is stored false.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The idle call lets the dialog's click handler and the label update run before the
        // asserts.
        user.idle();
        assertFalse(user.prefs().getBoolean("immediately", true));
        assertEquals("After screen turns off", user.text(R.id.tvImmediately));
    }

    @Test
    public void thePinIsChangedAfterTheOldOneIsGiven() throws Exception {
        User user = User.firstRun("1234").tap(R.id.main_settings).tap(R.id.frameUnlockSettings).tap(R.id.frameChangePin);
        assertTrue(user.activity() instanceof LockActivity);
        // A wrong old PIN is refused with a toast, and the screen stays on the old-PIN step.
        user.pin("9999");
        assertEquals("Incorrect old PIN", ShadowToast.getTextOfLatestToast());
        // The steps are the old PIN, the new PIN, an OK confirmation and the new PIN again. Only
        // after all of them is "4321" stored under "passcode".
        user.pin("1234").pin("4321").tapText("OK").pin("4321");
        assertEquals("4321", user.prefs().getString("passcode", null));

        // A fresh launch refuses the old PIN and admits the new one, which proves the lock screen
        // reads the changed value.
        User again = User.start().pin("1234");
        assertTrue(again.activity() instanceof LockActivity);
        again.pin("4321");
        assertTrue(again.activity() instanceof MainActivity);
    }

    @Test
    public void theRecoveryAddressComesFromTheAccountPicked() throws Exception {
        User user = User.firstRun("1234").tap(R.id.main_settings).tap(R.id.frameSecuritySettings).tap(R.id.rl_recovery);
        Activity screen = user.activity();
        // The recovery row starts an account picker for a result. The test answers it itself with
        // the "authAccount" extra, which AccountManager uses for the chosen account name.
        Intent picker = shadowOf(screen).peekNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("authAccount", "owner@example.com"));
        user.idle();
        assertEquals("owner@example.com", user.text(R.id.editText1));
        // The address reaches preferences only through the save menu item. The picker result only
        // fills the field.
        user.menu(R.id.item_save);
        assertEquals("owner@example.com", user.prefs().getString("regEmail", null));
    }

    @Test
    public void aRecoveryAddressWithAHyphenInItsDomainIsSaved() throws Exception {
        User user = User.firstRun("1234").tap(R.id.main_settings).tap(R.id.frameSecuritySettings).tap(R.id.rl_recovery);
        // The inner hyphen of "my-site" is the case under test. It must pass the same address
        // check that refuses "owner@example" in LockUnlockTest.
        user.type(R.id.editText1, "owner@mail.my-site.com").menu(R.id.item_save);
        assertEquals("owner@mail.my-site.com", user.prefs().getString("regEmail", null));
    }

    @Test
    public void aNewSecurityQuestionIsAskedWhenThePinIsForgotten() throws Exception {
        User user = User.firstRun("1234").tap(R.id.main_settings).tap(R.id.frameSecuritySettings).tap(R.id.rl_recovery_);
        // Replaces the security question with a custom one, and the toast confirms the save.
        user.type(R.id.custom_question, "Favourite colour?").type(R.id.answer, "Blue").tap(R.id.btn_login);
        assertEquals("Successfully Change Question & Answer", ShadowToast.getTextOfLatestToast());

        User again = User.start();
        // On a fresh launch, the forgot link offers recovery by security answer, and that screen
        // must now show the custom question.
        again.tap(R.id.tvForget).tapText(again.app.getString(R.string.via_security_answer));
        assertEquals("Favourite colour?", again.text(R.id.questionSel));
        // The answer "rex" is refused and the question screen stays open. The lower-case "blue" is
        // then accepted against the saved "Blue", so the answer check ignores case.
        again.type(R.id.answer, "rex").tap(R.id.btn_login);
        assertTrue(again.activity() instanceof SecurityQuestionsActivity);
        again.type(R.id.answer, "blue").tap(R.id.btn_login);
        assertTrue(again.activity() instanceof LockActivity);
    }

    @Test
    public void theFaceDownActionOpensTheChosenSiteAlsoAfterSettingsAreOpenedAgain() throws Exception {
        User user = User.firstRun("1234");
        SensorManager sensors = (SensorManager) user.app.getSystemService(Context.SENSOR_SERVICE);
        user.tap(R.id.main_settings).tap(R.id.frameFaceDown);
        // With no accelerometer registered, tapping the face-down row leaves "faceDown" false.
        assertFalse("no accelerometer", user.prefs().getBoolean("faceDown", false));
        // The sensor is added to the shared SensorManager before the next launch, so the face-down
        // setting can be switched on.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        user = User.start().pin("1234").tap(R.id.main_settings).tap(R.id.frameFaceDown).tap(R.id.frameFaceDownActions);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        user.idle();
        AlertDialog site = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(site).getView()).setText("example.org");
        site.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Open Web - http://example.org", user.text(R.id.tvFDAction));
        // The settings screen is paused and stopped before the new launch, so the face-down choice
        // must come back from storage.
        user.front.pause().stop();

        User again = User.start().pin("1234").tap(R.id.main_settings);
        // A z reading of about minus one g is what the accelerometer reports when the device lies
        // screen down.
        SensorEvent faceDown = SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[] {0, 0, -9.5f}).build();
        shadowOf(sensors).sendSensorEventToListeners(faceDown);
        // The new session answers the event by starting an ACTION_VIEW intent for the saved
        // address.
        Intent opened = shadowOf(again.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://example.org", opened.getDataString());
    }

    @Test
    public void uninstallProtectionAsksForDeviceAdminAndGivesItUp() throws Exception {
        User user = User.firstRun("1234").tap(R.id.main_settings).tap(R.id.frameAppProtection);
        // Accepting the notice makes the protection screen ask for device-admin rights with
        // ACTION_ADD_DEVICE_ADMIN.
        user.tap(R.id.rlStart).tapText("I AGREE");
        Activity screen = user.activity();
        Intent request = shadowOf(screen).peekNextStartedActivityForResult().intent;
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
        ComponentName admin = request.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN);
        DevicePolicyManager policies = (DevicePolicyManager) user.app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // The shadow admin list is filled by hand before the OK result is delivered. The toggle is
        // checked only once the admin component named in the request is active.
        shadowOf(policies).setActiveAdmin(admin);
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, null);
        assertTrue(((CompoundButton) user.view(R.id.uninstall_toggle)).isChecked());

        // A second tap on the row must give the admin rights up.
        user.tap(R.id.rlStart);
        assertFalse(policies.isAdminActive(admin));
    }

    @Test
    public void thePermissionListLeadsToUsageAccessAndDropsItOnceGranted() throws Exception {
        // Usage-stats access starts in MODE_DEFAULT, which the permission list treats as not
        // granted, so its row must be visible.
        AppOpsManager ops = (AppOpsManager) RuntimeEnvironment.getApplication().getSystemService(Context.APP_OPS_SERVICE);
        String app = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app, AppOpsManager.MODE_DEFAULT);
        Intent usageSettings = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // The package manager is told that a settings activity answers
        // ACTION_USAGE_ACCESS_SETTINGS, so that intent resolves and can be started.
        ResolveInfo settingsApp = new ResolveInfo();
        settingsApp.activityInfo = new ActivityInfo();
        settingsApp.activityInfo.packageName = "com.android.settings";
        settingsApp.activityInfo.name = "com.android.settings.UsageAccessSettings";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(usageSettings, settingsApp);

        User user = User.firstRun("1234").tap(R.id.main_permissions);
        assertEquals(View.VISIBLE, user.view(R.id.permissionUsageAccess).getVisibility());
        user.tap(R.id.permissionUsageAccess);
        // The button1 of the explanation dialog leads on to the system usage-access screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(user.app).getNextStartedActivity().getAction());

        // After access is granted, cycling the screen through pause and resume makes it check
        // again and hide the row.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app, AppOpsManager.MODE_ALLOWED);
        user.front.pause().resume();
        assertEquals(View.GONE, user.view(R.id.permissionUsageAccess).getVisibility());
    }

    @Test
    public void theAccessibilitySwitchOfThePermissionListOpensTheAccessibilitySettings() throws Exception {
        User user = User.firstRun("1234").tap(R.id.main_permissions);
        assertEquals(View.VISIBLE, user.view(R.id.permissionAccessibility).getVisibility());
        // A click on the switch itself, not on its row, starts the accessibility settings.
        user.view(R.id.switchAccessibility).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(user.app).getNextStartedActivity().getAction());
    }

    @Test
    public void anotherLauncherIconReplacesTheFirstAndStillOpensTheLock() throws Exception {
        // Tapping flIcon3 picks the third icon choice.
        User user = User.firstRun("1234").tap(R.id.main_settings).tap(R.id.frameAdvanceSettings).tap(R.id.rl_icon).tap(R.id.flIcon3);
        PackageManager packages = user.app.getPackageManager();
        // Only launcher entries of this package are queried. Exactly one must remain, the alias
        // ClockActivityNews, so the first icon was disabled rather than joined by a second one.
        List<ResolveInfo> launchers = packages.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(user.app.getPackageName()), 0);
        assertEquals(1, launchers.size());
        assertEquals("applock.fingerprint.ClockActivityNews", launchers.get(0).activityInfo.name);
        // A fresh launch after the switch still lands on the lock screen.
        assertTrue(User.start().activity() instanceof LockActivity);
    }

    @Test
    public void theFakePinOpensTheDecoyVaultAndDiffersFromTheRealPin() throws Exception {
        // Tapping flEnable starts entry of a fake PIN. Entering the real PIN there is refused with
        // a toast.
        User user = User.firstRun("1234").tap(R.id.main_settings).tap(R.id.frameUnlockSettings).tap(R.id.frameFakePin).tap(R.id.flEnable);
        user.pin("1234");
        assertEquals("Fake pin must be different from real pin", ShadowToast.getTextOfLatestToast());
        // The steps are the new fake PIN, OK and the confirmation. The flag is read with default
        // false, so it must have been stored true.
        user.pin("7777").tapText("OK").pin("7777");
        assertTrue(user.prefs().getBoolean("fake_passcode_enable", false));

        // The fake PIN opens the decoy vault, while the real PIN still opens the main screen.
        assertTrue(User.start().pin("7777").activity() instanceof VaultMainActivityFake);
        User real = User.start().pin("1234");
        assertTrue(real.activity() instanceof MainActivity);
        // The check works in both directions: changing the real PIN to the fake one is refused
        // with its own toast.
        real.tap(R.id.main_settings).tap(R.id.frameUnlockSettings).tap(R.id.frameChangePin).pin("1234").pin("7777");
        assertEquals("Real pin must be different from Fake pin", ShadowToast.getTextOfLatestToast());
    }
}
