/*
 * Checks how the lock screen is passed or recovered: by fingerprint, by security answer, and by a
 * PIN sent to the recovery address. It also checks how the lock reacts to repeated wrong PINs, to
 * the app leaving the front and to the screen turning off. Two helpers support the tests.
 * mailServer starts a local receiver whose folder the mail test reads. DeviceKeyStore registers a
 * JCA provider named AndroidKeyStore, so code that creates or loads keys by alias can run on the
 * JVM. Its generator and its key store share one static map of keys.
 */
package applock.fingerprint.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;
import android.security.keystore.KeyGenParameterSpec;
import applock.fingerprint.R;
import applock.fingerprint.User;
import applock.fingerprint.applock.fingerprint.LockActivity;
import applock.fingerprint.applock.fingerprint.MainActivity;
import applock.fingerprint.applock.fingerprint.SecurityQuestionsActivity;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LockUnlockTest {

    /**
     * Fingerprint unlock needs detected hardware, one enrolled finger, a secure keyguard, the
     * USE_FINGERPRINT permission and the key store provider. All of these are set before the
     * settings tap.
     */
    @Test
    public void anEnrolledFingerUnlocksUnlessFingerprintIsSwitchedOff() throws Exception {
        User user = User.firstRun("1234");
        ShadowFingerprintManager sensor = Shadow.extract(user.app.getSystemService(Context.FINGERPRINT_SERVICE));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        shadowOf((KeyguardManager) user.app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        shadowOf(user.app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        DeviceKeyStore.install();
        // The first tap on this row switches fingerprint unlock off. "isFinger" is read with
        // default true, so false means the off value was stored.
        user.tap(R.id.main_settings).tap(R.id.frameUnlockFromFinger);
        assertFalse(user.prefs().getBoolean("isFinger", true));
        User.start();
        // Robolectric's fingerprint shadow throws IllegalStateException when no authentication is
        // pending. The throw therefore shows that the new lock screen never started listening.
        assertThrows(IllegalStateException.class, sensor::authenticationSucceeds);

        // The second tap turns fingerprint unlock back on for the next launch.
        User.start().pin("1234").tap(R.id.main_settings).tap(R.id.frameUnlockFromFinger);
        User again = User.start();
        // A failed match leaves the lock screen up. Only the following success moves on to the
        // main screen.
        sensor.authenticationFails();
        again.settle();
        assertTrue(again.activity() instanceof LockActivity);
        sensor.authenticationSucceeds();
        again.settle();
        assertTrue(again.activity() instanceof MainActivity);
    }

    @Test
    public void aForgottenPinIsResetByTheSecurityAnswer() throws Exception {
        User.firstRun("1234");
        User user = User.start();
        // The security-answer route of the forgot link leads to SecurityQuestionsActivity.
        user.tap(R.id.tvForget).tapText(user.app.getString(R.string.via_security_answer));
        assertTrue(user.activity() instanceof SecurityQuestionsActivity);
        user.type(R.id.answer, "Max").tap(R.id.btn_login);
        assertTrue("a wrong answer is refused", user.activity() instanceof SecurityQuestionsActivity);
        // The answer written with surrounding spaces and capitals is accepted where "Max" was
        // refused. Success returns to LockActivity so a new PIN can be set.
        user.type(R.id.answer, " REX ").tap(R.id.btn_login);
        assertTrue(user.activity() instanceof LockActivity);
        // The steps are the new PIN, OK and the confirmation. The new PIN replaces "passcode" and
        // then opens the main screen.
        user.pin("5555").tapText("OK").pin("5555");
        assertEquals("5555", user.prefs().getString("passcode", null));
        user.pin("5555");
        assertTrue(user.activity() instanceof MainActivity);
    }

    @Test
    public void aForgottenPinIsMailedToTheRecoveryAddressOnceOneIsSaved() throws Exception {
        // The receiver is started before any launch, so the forgot-password request has a
        // listener.
        Path inbox = mailServer();
        User user = User.firstRun("1234");
        User first = User.start();
        // With no saved address, the mail route refuses with a toast.
        first.tap(R.id.tvForget).tapText(first.app.getString(R.string.via_mail));
        assertEquals("Sorry, you did not save any email address to receive password.", ShadowToast.getTextOfLatestToast());

        user.tap(R.id.main_settings).tap(R.id.frameSecuritySettings).tap(R.id.rl_recovery);
        // "owner@example" has no dot in its domain, so the save is refused and "regEmail" stays
        // unset.
        user.type(R.id.editText1, "owner@example").menu(R.id.item_save);
        assertNull(user.prefs().getString("regEmail", null));
        user.type(R.id.editText1, "owner@example.com").menu(R.id.item_save);

        // The file count taken before the request lets the wait recognise a new mail, even with
        // files left in the fixed folder by earlier tests.
        int before = inbox.toFile().list().length;
        User again = User.start();
        again.tap(R.id.tvForget).tapText(again.app.getString(R.string.via_mail));
        again.tapText(again.app.getString(R.string.send_mail));
        again.waitFor(() -> inbox.toFile().list().length > before);
        File[] mails = inbox.toFile().listFiles();
        // The last file in name order is the one read as the request this test sent.
        java.util.Arrays.sort(mails);
        String mail = new String(Files.readAllBytes(mails[mails.length - 1].toPath()));
        // The request line carries the address URL-encoded, with '@' as %40, and the current PIN
        // 1234 in the query.
        assertTrue(mail, mail.startsWith("GET /forgot-password?email=owner%40example.com&password=1234"));
    }

    @Test
    public void theLockScreenClosesAfterFiveWrongPins() throws Exception {
        User.firstRun("1234");
        // Four wrong PINs leave the screen open. The fifth shows the toast and finishes the
        // screen.
        User user = User.start().pin("1111").pin("2222").pin("3333").pin("4444");
        assertFalse(user.activity().isFinishing());
        user.pin("5555");
        assertEquals("Maximum Try Over", ShadowToast.getTextOfLatestToast());
        assertTrue(user.activity().isFinishing());
    }

    @Test
    public void theScreensCloseOnceTheAppLeavesTheFront() throws Exception {
        User.firstRun("1234");
        // Each row lists the taps made after the main screen opens. The empty row tests the main
        // screen itself, and the others test settings sub-screens.
        int[][] ways = {{}, {R.id.main_settings}, {R.id.main_settings, R.id.frameAdvanceSettings},
                {R.id.main_settings, R.id.frameAdvanceSettings, R.id.rl_icon}, {R.id.main_settings, R.id.frameAppProtection},
                {R.id.main_settings, R.id.frameUnlockSettings, R.id.frameFakePin}};
        for (int[] way : ways) {
            User user = User.start().pin("1234");
            for (int entry : way) user.tap(entry);
            Activity screen = user.activity();
            Thread.sleep(1500); // the timers of the screens passed on the way find the app in front
            // Marks the app as not in front and pauses and stops the top screen, then waits until
            // that screen finishes on its own.
            user.inForeground(false);
            user.front.pause().stop();
            user.waitFor(screen::isFinishing);
        }
        // Once every screen has closed, the next launch lands on the lock again.
        assertTrue(User.start().activity() instanceof LockActivity);
    }

    @Test
    public void theScreenTurningOffLocksTheApp() throws Exception {
        User.firstRun("1234");
        User user = User.start().pin("1234");
        Activity main = user.activity();
        // The screen is reported off before the main screen is paused and stopped.
        shadowOf((PowerManager) user.app.getSystemService(Context.POWER_SERVICE)).turnScreenOn(false);
        user.front.pause().stop();
        // The app's timer thread finishes the screens first and starts the lock a moment later.
        user.waitFor(() -> main.isFinishing() && shadowOf(user.app).peekNextStartedActivity() != null);
        // The lock screen, not the main screen, is what opens next.
        assertTrue(user.activity() instanceof LockActivity);
    }

    /** The mail stand-in on the port the app's forgot_password_url names, started once per test JVM (each Robolectric
     * sandbox loads its own MailServer class, so the folder is a fixed one); returns its folder. */
    public static Path mailServer() throws Exception {
        // A relative path, so every Robolectric sandbox in the JVM resolves the same folder.
        Path folder = java.nio.file.Paths.get("target", "test-mail");
        try {
            // MailServer is loaded by name from the default package, and its main receives port
            // 8090 and the folder.
            Class.forName("MailServer").getMethod("main", String[].class).invoke(null, (Object) new String[] {"8090", folder.toString()});
        } catch (java.lang.reflect.InvocationTargetException e) {
            // A BindException means a server from an earlier call already holds the port, so it is
            // ignored. Any other failure is rethrown.
            if (!(e.getCause() instanceof java.net.BindException)) throw e;
        }
        return folder;
    }

    /** The device's AndroidKeyStore, which the JVM lacks: AES keys made by alias and kept in memory. */
    public static final class DeviceKeyStore extends Provider {
        /**
         * The map is static so the generator and the store share it. Nothing in this class clears
         * it, so keys persist within one class loader.
         */
        static final Map<String, Key> keys = new HashMap<>();

        DeviceKeyStore() {
            // The provider is registered under "AndroidKeyStore" so that lookups by that name
            // reach it.
            super("AndroidKeyStore", 1.0, "in-memory AndroidKeyStore");
            // Maps the KeyStore type AndroidKeyStore and the AES KeyGenerator to the nested
            // classes by class name. The JCA builds them by reflection, which needs their public
            // no-arg constructors.
            put("KeyStore.AndroidKeyStore", Store.class.getName());
            put("KeyGenerator.AES", Generator.class.getName());
        }

        public static void install() {
            // Adds the provider only when none of that name is registered, so repeated calls from
            // several tests do nothing.
            if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(new DeviceKeyStore());
        }

        public static final class Generator extends KeyGeneratorSpi {
            String alias;
            protected void engineInit(SecureRandom random) {}
            /**
             * The alias is taken from the KeyGenParameterSpec. The other init forms leave it as it
             * was.
             */
            protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) { alias = ((KeyGenParameterSpec) spec).getKeystoreAlias(); }
            protected void engineInit(int size, SecureRandom random) {}
            /**
             * Creates 16 random bytes, an AES-128 key, and records it under the alias from init,
             * replacing any earlier key stored under that alias.
             */
            protected SecretKey engineGenerateKey() {
                byte[] bytes = new byte[16];
                new SecureRandom().nextBytes(bytes);
                SecretKey key = new SecretKeySpec(bytes, "AES");
                keys.put(alias, key);
                return key;
            }
        }

        public static final class Store extends KeyStoreSpi {
            /**
             * The password is ignored, and an unknown alias yields null. No certificates are kept,
             * so the certificate methods return null or false.
             */
            public Key engineGetKey(String alias, char[] password) { return keys.get(alias); }
            public Certificate[] engineGetCertificateChain(String alias) { return null; }
            public Certificate engineGetCertificate(String alias) { return null; }
            public Date engineGetCreationDate(String alias) { return null; }
            public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { keys.put(alias, key); }
            /**
             * Raw key bytes are not recorded; only Key objects go into the map.
             */
            public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {}
            public void engineSetCertificateEntry(String alias, Certificate cert) {}
            public void engineDeleteEntry(String alias) { keys.remove(alias); }
            public Enumeration<String> engineAliases() { return Collections.enumeration(keys.keySet()); }
            public boolean engineContainsAlias(String alias) { return keys.containsKey(alias); }
            public int engineSize() { return keys.size(); }
            public boolean engineIsKeyEntry(String alias) { return keys.containsKey(alias); }
            public boolean engineIsCertificateEntry(String alias) { return false; }
            public String engineGetCertificateAlias(Certificate cert) { return null; }
            /**
             * Loading and storing do nothing, so KeyStore.load(null) succeeds and the static map
             * is the only state.
             */
            public void engineStore(OutputStream stream, char[] password) {}
            public void engineLoad(InputStream stream, char[] password) {}
        }
    }
}
