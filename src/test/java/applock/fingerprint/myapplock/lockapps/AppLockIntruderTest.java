/*
 * Robolectric tests of the intruder selfie. FrontCamera replaces the device camera so that a burst
 * of wrong PINs yields a real JPEG and a record of the system-sound mute state. Each test sets up
 * the app and the camera through the User and Device helpers, then checks the stored photo, the
 * mail files, the popup after unlock and the intruder list. The service field holds the lock
 * service a test started, and stop() destroys it after every test. cameras() must run before a
 * lock screen opens. messages() reads the mail folder as a list of whole texts.
 */
package applock.fingerprint.myapplock.lockapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import applock.fingerprint.R;
import applock.fingerprint.User;
import applock.fingerprint.cloud.model.TextTriple;
import applock.fingerprint.intruder.store.IntruderPhotoStore;
import applock.fingerprint.lock.LockUnlockTest;
import applock.fingerprint.myapplock.lockapps.update.ShowSelfieService;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.stream.Stream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppLockIntruderTest.FrontCamera.class)
public class AppLockIntruderTest {
    ServiceController<MyAppLockService> service;

    /** The device's camera: focuses at once and takes a small JPEG frame. */
    @Implements(Camera.class)
    public static class FrontCamera extends ShadowCamera {
        /**
         * The shadowed Camera instance. It is handed back to the callbacks so they receive the
         * same object the app opened.
         */
        @RealObject Camera camera;
        /**
         * Static because Robolectric creates the shadow per Camera and the tests read the value
         * through the class. It holds whether STREAM_SYSTEM was muted when takePicture ran. The
         * first test expects false; the second expects true once the shutter sound is switched
         * off.
         */
        static boolean mutedAtShot;

        @Implementation
        protected void autoFocus(Camera.AutoFocusCallback callback) {
            // Reports a successful focus synchronously, so code that takes the picture from its
            // focus callback shoots within this same call.
            callback.onAutoFocus(true, camera);
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // The mute state is read before the JPEG callback, so it reflects the moment of the
            // shot rather than anything the app does with the photo.
            mutedAtShot = ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE)).isStreamMute(AudioManager.STREAM_SYSTEM);
            // A 64x48 grey frame compressed at quality 90 gives non-empty JPEG bytes. Only the
            // jpeg callback is invoked; shutter and raw are ignored, and jpeg must not be null.
            Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.GRAY);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }

    @After
    public void stop() {
        // Null when a test failed before it started the service.
        if (service != null) service.destroy();
    }

    @Test
    public void theThirdWrongPinTakesASelfieThatIsMailedShownAfterUnlockAndListed() throws Exception {
        // The helper returns a folder of mail files; messages() reads each one as text.
        Path mail = LockUnlockTest.mailServer();
        User user = User.firstRun("1234");
        cameras(user);
        ShadowSettings.setCanDrawOverlays(true);
        user.tap(R.id.main_cabinet).tap(R.id.rl_intruder).menu(R.id.action_settings).tap(R.id.rlMail);
        // Picks the first entry of the list dialog, which leads to the text-input dialog handled
        // below.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        user.idle();
        Dialog input = ShadowDialog.getLatestDialog();
        // The field is found by walking the dialog's decor view, because it is not looked up by
        // id.
        editText(input.getWindow().getDecorView()).setText("owner@example.com");
        user.tapText("OK");
        assertEquals("owner@example.com", user.prefs().getString("mailIdIntru", ""));

        // A fresh session unlocks the app, locks the bank app and leaves it, so the next
        // foreground change raises the lock screen.
        User again = User.start().pin("1234");
        service = Device.lockAndLeave(again, "com.example.bank", "Bank");
        Device.front("com.example.bank");
        AppLockActivity lock = Device.awaitScreen(again, AppLockActivity.class);
        // Two wrong PINs. The next assertion shows they are not yet enough to produce a photo.
        again.pin("11111").pin("11111");
        assertEquals(0, IntruderPhotoStore.getInstance(again.app).getAllItems().size());
        again.pin("11111");
        // Polls rather than asserting at once, since the store is filled only after the camera
        // callback completes.
        again.waitFor(() -> IntruderPhotoStore.getInstance(again.app).getAllItems().size() == 1);
        TextTriple photo = IntruderPhotoStore.getInstance(again.app).getAllItems().get(0);
        assertTrue(new File(photo.getPath()).length() > 0);
        assertFalse(FrontCamera.mutedAtShot);
        assertEquals("Bank", photo.getLabel());
        // The mail text carries the address URL-encoded ('@' as %40) and the app label as
        // name=Bank, so the match uses those forms.
        again.waitFor(() -> messages(mail).anyMatch(m -> m.contains("owner%40example.com") && m.contains("name=Bank")));

        // The correct PIN finishes the lock screen. ShowSelfieService is expected to have been
        // started, and advancing one second lets its dialog appear.
        again.pin("1234");
        assertTrue(lock.isFinishing());
        ServiceController<ShowSelfieService> popup = Device.startedService(ShowSelfieService.class);
        again.idle(Duration.ofSeconds(1));
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.tv_text);
        assertEquals("This person snooped on your Bank", text.getText().toString());
        // Destroyed here because stop() handles only the lock service.
        popup.destroy();

        // The intruder list row shows the stored label and the same time string kept on the photo
        // record.
        User owner = User.start().pin("1234").tap(R.id.main_cabinet).tap(R.id.rl_intruder);
        assertEquals("Bank", owner.text(R.id.tvAppName));
        assertEquals(photo.getTime(), owner.text(R.id.tvTime));
    }

    @Test
    public void theIntruderSettingsChooseWhetherAndAfterHowManyTriesASelfieIsTaken() throws Exception {
        User user = User.firstRun("1234");
        cameras(user);
        // Choosing the first try-count entry stores tryCount 1, so a single wrong PIN is enough
        // later. Tapping rlEnable stores isSelfie false.
        user.tap(R.id.main_cabinet).tap(R.id.rl_intruder).menu(R.id.action_settings).tap(R.id.rl_tryCount);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        user.tap(R.id.rlEnable);
        assertEquals("Play the shutter sound", user.text(R.id.tvSound));
        assertTrue(((SwitchCompat) user.view(R.id.shutter_btn)).isChecked());
        assertEquals(1, user.prefs().getInt("tryCount", 3));
        assertFalse(user.prefs().getBoolean("isSelfie", true));

        service = Device.lockAndLeave(User.start().pin("1234"), "com.example.bank", "Bank");
        Device.front("com.example.bank");
        User again = User.start();
        AppLockActivity lock = Device.awaitScreen(again, AppLockActivity.class);
        again.pin("11111");
        // With selfies off, the wrong PIN leaves the lock screen without a camera.
        assertNull(lock.camera);

        // Switches selfies back on and taps rlSound to turn the shutter sound off. The app is sent
        // home and back so the lock screen opens again with these settings.
        User.start().pin("1234").tap(R.id.main_cabinet).tap(R.id.rl_intruder).menu(R.id.action_settings).tap(R.id.rlEnable).tap(R.id.rlSound);
        Device.front("com.example.home");
        Thread.sleep(100);
        Device.front("com.example.bank");
        lock = Device.awaitScreen(again, AppLockActivity.class);
        again.pin("11111");
        again.waitFor(() -> IntruderPhotoStore.getInstance(again.app).getAllItems().size() == 1);
        // With the shutter sound off, the system stream is muted at the moment of the shot.
        assertTrue(FrontCamera.mutedAtShot);
    }

    @Test
    public void aWifiLockMailsItsIntruderUnderTheWifiName() throws Exception {
        Path mail = LockUnlockTest.mailServer();
        // Mail left in the folder by earlier runs is counted first, so the final check needs a new
        // message.
        long before = messages(mail).filter(m -> m.contains("wifi-owner%40example.com") && m.contains("name=Wifi")).count();
        User user = User.firstRun("1234");
        cameras(user);
        // The address is entered on the recovery screen of the security settings. The test expects
        // the Wifi intruder mail to go there.
        user.tap(R.id.main_settings).tap(R.id.frameSecuritySettings).tap(R.id.rl_recovery);
        user.type(R.id.editText1, "wifi-owner@example.com").menu(R.id.item_save);
        User owner = User.start().pin("1234");
        Device.lockFromList(owner, " Wifi");
        owner.idle(Duration.ofSeconds(1));
        owner.back();

        WifiManager wifi = (WifiManager) owner.app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // Turns wifi on and sends the state-change broadcast, which is expected to raise the lock
        // screen for the locked Wifi entry.
        owner.app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        owner.idle(Duration.ofSeconds(1));
        Device.awaitScreen(owner, AppLockActivity.class);
        owner.pin("11111").pin("11111").pin("11111");
        owner.waitFor(() -> messages(mail).filter(m -> m.contains("wifi-owner%40example.com") && m.contains("name=Wifi")).count() > before);
    }

    static void cameras(User user) {
        // Each facing constant is used as the camera id, so ids 0 and 1 are the back and front
        // cameras. The CAMERA permission is granted as well.
        for (int facing : new int[] {Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
        shadowOf(user.app).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * Depth-first search that checks the root first and returns the first EditText in child order,
     * or null when there is none.
     */
    static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    static Stream<String> messages(Path folder) {
        // Reads every file before returning. The Files.list stream is closed by
        // try-with-resources, so a lazy stream could not be read afterwards.
        ArrayList<String> texts = new ArrayList<>();
        try (Stream<Path> files = Files.list(folder)) {
            for (Path file : (Iterable<Path>) files::iterator) texts.add(new String(Files.readAllBytes(file)));
        } catch (java.io.IOException e) {
            // An I/O failure becomes an AssertionError, so the calling test fails instead of
            // needing a checked exception.
            throw new AssertionError(e);
        }
        return texts.stream();
    }
}
