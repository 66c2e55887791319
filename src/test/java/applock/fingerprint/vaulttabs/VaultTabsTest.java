/*
 * Checks the real vault's main screen and holds helpers shared with the decoy tests. Files seeded
 * under lockerVault, with Cloud-prefixed type folders for the cloud, must show as per-tab folder
 * counts, and each carousel page must start its screen. hide writes a three-byte file where a
 * hidden file sits. count polls until a tab fragment's view exists and its count text is
 * non-empty, and tab selects a tab by title. page finds the first clickable view under another,
 * and opens taps a page and reads the intent it started without running that screen.
 */
package applock.fingerprint.vaulttabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import applock.fingerprint.R;
import applock.fingerprint.User;
import applock.fingerprint.adapter.AudioVaultFragment;
import applock.fingerprint.adapter.PictureVaultFragment;
import applock.fingerprint.adapter.VaultOtherFragment;
import applock.fingerprint.adapter.VideoVaultFragment;
import applock.fingerprint.applock.fingerprint.ActivityCloudMusics;
import applock.fingerprint.applock.fingerprint.ActivityCloudPictures;
import applock.fingerprint.applock.fingerprint.ActivityDriveDocuments;
import applock.fingerprint.applock.fingerprint.ActivityLocalDocumnets;
import applock.fingerprint.applock.fingerprint.ActivityLocalMusics;
import applock.fingerprint.applock.fingerprint.ActivityLocalPicture;
import applock.fingerprint.applock.fingerprint.ActivityLocalVideo;
import applock.fingerprint.applock.fingerprint.VaultMainActivityReal;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VaultTabsTest {

    /** A file left in the app's vault folders as the hide job leaves it: <type>/<source folder>/<name>. */
    static void hide(User user, String path) throws Exception {
        // The path is relative to the app's files directory, and missing parent folders are
        // created.
        File file = new File(user.app.getFilesDir(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {1, 2, 3});
        }
    }

    /** The text of a tab's count once its background listing has set it. */
    static String count(User user, Fragment tab, int id) {
        // The count text stays empty until the listing sets it, so a non-empty check also accepts
        // 0; the null check waits for the fragment's view.
        user.waitFor(() -> tab.getView() != null && !text(tab, id).isEmpty());
        return text(tab, id);
    }

    static String text(Fragment tab, int id) {
        return ((TextView) tab.getView().findViewById(id)).getText().toString();
    }

    static void tab(User user, String title) {
        TabLayout tabs = user.view(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // With no break, every tab whose text matches is selected in turn; settle then lets
            // the selection's work run.
            if (title.contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        user.settle();
    }

    /** The first view under this one that takes taps (a page of a carousel). */
    static View page(View view) {
        // Returns the view itself if it has a click listener, else the first match found
        // depth-first among its children, else null.
        if (view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = page(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps a page of the tab's carousel; the screen it starts, left unopened. */
    static String opens(User user, Fragment tab, int pager) {
        page(tab.getView().findViewById(pager)).performClick();
        // Robolectric records the started intent instead of opening the screen, so the vault stays
        // in front for the next opens call. getNextStartedActivity also takes the intent off the
        // queue.
        return shadowOf(user.app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachTabCountsItsLocalAndCloudFoldersAndItsPagesOpenTheirScreens() throws Exception {
        User user = User.firstRun("1234");
        // Pictures have Camera and Screens locally, giving 2 D, and Trip in the cloud, giving 1.
        // Videos have no cloud folder, giving 0.
        hide(user, "lockerVault/Pictures/Camera/a.jpg");
        hide(user, "lockerVault/Pictures/Screens/b.png");
        hide(user, "lockerVault/CloudPictures/Trip/c.jpg");
        hide(user, "lockerVault/Videos/Clips/v.mp4");
        hide(user, "lockerVault/Documents/Work/r.pdf");
        hide(user, "lockerVault/Documents/Notes/n.txt");
        hide(user, "lockerVault/CloudDocuments/Old/x.docx");
        hide(user, "lockerVault/Audios/Songs/s.mp3");
        hide(user, "lockerVault/CloudAudios/Mix/m.mp3");
        hide(user, "lockerVault/CloudAudios/Pod/p.mp3");

        user.tap(R.id.main_vault);
        assertTrue(user.activity() instanceof VaultMainActivityReal);
        assertEquals("2 D", count(user, PictureVaultFragment.instance, R.id.tvCountLocal));
        assertEquals("1", count(user, PictureVaultFragment.instance, R.id.tvCountCloud));
        assertEquals("1 D", count(user, VideoVaultFragment.instance, R.id.tvCountLocal));
        assertEquals("0", count(user, VideoVaultFragment.instance, R.id.tvCountCloud));
        // Documents count Work and Notes locally and Old in the cloud. Audio counts Songs locally
        // and Mix and Pod in the cloud, shown as 2 D.
        tab(user, "Audio");
        assertEquals("2 D", count(user, VaultOtherFragment.instance, R.id.tvCountLocal));
        assertEquals("1", count(user, VaultOtherFragment.instance, R.id.tvCountCloud));
        assertEquals("1 D", count(user, AudioVaultFragment.instance, R.id.tvCountLocal));
        assertEquals("2 D", count(user, AudioVaultFragment.instance, R.id.tvCountCloud));

        // hicvp1 is each tab's local carousel and hicvp its cloud one; for videos only the local
        // one is checked.
        assertEquals(ActivityLocalPicture.class.getName(), opens(user, PictureVaultFragment.instance, R.id.hicvp1));
        assertEquals(ActivityCloudPictures.class.getName(), opens(user, PictureVaultFragment.instance, R.id.hicvp));
        assertEquals(ActivityLocalVideo.class.getName(), opens(user, VideoVaultFragment.instance, R.id.hicvp1));
        assertEquals(ActivityLocalDocumnets.class.getName(), opens(user, VaultOtherFragment.instance, R.id.hicvp1));
        assertEquals(ActivityDriveDocuments.class.getName(), opens(user, VaultOtherFragment.instance, R.id.hicvp));
        assertEquals(ActivityLocalMusics.class.getName(), opens(user, AudioVaultFragment.instance, R.id.hicvp1));
        assertEquals(ActivityCloudMusics.class.getName(), opens(user, AudioVaultFragment.instance, R.id.hicvp));
    }

    @Test
    public void foldersEmptiedOfTheirFilesLeaveTheOtherFoldersShown() throws Exception {
        User user = User.firstRun("1234");
        for (String emptied : new String[] {"A", "B", "C", "D", "E"}) {
            // Five cloud picture folders are left empty, while only Trip and Beach hold a file, so
            // the expected count is 2, not 7.
            new File(user.app.getFilesDir(), "lockerVault/CloudPictures/" + emptied).mkdirs();
        }
        hide(user, "lockerVault/CloudPictures/Trip/c.jpg");
        hide(user, "lockerVault/CloudPictures/Beach/d.jpg");

        user.tap(R.id.main_vault);
        assertEquals("2", count(user, PictureVaultFragment.instance, R.id.tvCountCloud));
    }
}
