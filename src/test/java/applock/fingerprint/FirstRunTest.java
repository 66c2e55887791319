/*
 * Drives a fresh install through its first run with the User helper. It then checks what the run
 * leaves behind: the screen in front, the stored passcode and intro flag, and the vault folders.
 * It also checks that a blank security answer is refused.
 */
package applock.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import applock.fingerprint.applock.fingerprint.MainActivity;
import applock.fingerprint.applock.fingerprint.SecurityQuestionsActivity;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    @Test
    public void introPinTwiceAndQuestionLeadToTheMainScreenAndMakeTheVaultFolders() throws Exception {
        User user = User.firstRun("1234");
        assertTrue(user.activity() instanceof MainActivity);
        assertEquals("1234", user.prefs().getString("passcode", null));
        assertTrue(user.prefs().getBoolean("intro", false));
        // Thirteen folders are expected. The nine under lockerVault pair each media kind with a
        // Cloud twin, plus Ads, and FVault holds the four plain kinds.
        for (String dir : new String[] {"lockerVault/Pictures", "lockerVault/CloudPictures", "lockerVault/Videos", "lockerVault/CloudVideos",
                "lockerVault/Documents", "lockerVault/CloudDocuments", "lockerVault/Audios", "lockerVault/CloudAudios", "lockerVault/Ads",
                "FVault/Pictures", "FVault/Videos", "FVault/Documents", "FVault/Audios"}) {
            // The folder name is the assertion message, so a failure names the missing directory.
            assertTrue(dir, new File(user.app.getFilesDir(), dir).isDirectory());
        }
    }

    @Test
    public void anAnswerOfOnlySpacesIsRefused() throws Exception {
        // These are the same steps as User.firstRun up to the question: allow storage, leave the
        // intro, enter the PIN, confirm with OK, then enter it again.
        User user = User.start().allowStorage().tap(R.id.no);
        user.pin("1234").tapText("OK").pin("1234");
        // Two spaces are non-empty text, so this passes only if whitespace-only answers are
        // refused too.
        user.type(R.id.answer, "  ").tap(R.id.btn_login);
        // Refusal shows as staying on the question screen with no answer saved.
        assertTrue(user.activity() instanceof SecurityQuestionsActivity);
        assertNull(user.prefs().getString("answer", null));
    }
}
