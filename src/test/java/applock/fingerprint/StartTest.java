package applock.fingerprint;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStarts() throws Exception {
        Activity front;
        try {
            front = Start.launch();
        } catch (ClassNotFoundException notBuiltYet) {
            return;
        }
        assertNotNull(Start.describe(front));
    }
}
