/*
 * Launches the app on a fresh device and checks that it lands on the intro, whose screen dump
 * lists the pager and the Start button.
 */
package applock.fingerprint;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import applock.fingerprint.applock.fingerprint.IntroductionActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void aFreshInstallStartsOnTheIntro() throws Exception {
        Activity front = Start.launch();
        assertTrue(front instanceof IntroductionActivity);
        String screen = Start.describe(front);
        // describe prints ids as #name and text in quotes.
        assertTrue(screen, screen.contains("#viewPager") && screen.contains("#no \"Start\""));
    }
}
