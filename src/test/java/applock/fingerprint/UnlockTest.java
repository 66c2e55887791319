/*
 * Sets a PIN through a first run, then relaunches and checks the lock screen's handling of a wrong
 * and a right PIN.
 */
package applock.fingerprint;

import static org.junit.Assert.assertTrue;

import applock.fingerprint.applock.fingerprint.LockActivity;
import applock.fingerprint.applock.fingerprint.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnlockTest {

    @Test
    public void theRightPinOpensTheMainScreenAndAWrongOneIsRefused() throws Exception {
        User.firstRun("2580");

        // The relaunch in the same test finds the PIN stored by the first run, so it opens on the
        // lock screen rather than the intro.
        User again = User.start();
        assertTrue(again.activity() instanceof LockActivity);
        again.pin("1111");
        assertTrue(again.activity() instanceof LockActivity);
        again.pin("2580");
        assertTrue(again.activity() instanceof MainActivity);
    }
}
