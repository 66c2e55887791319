/*
 * Robolectric tests of edge cases in hiding and unhiding. They cover picks that cannot be resolved
 * or read, summaries that mix moved and failed files, pictures picked as document URIs, two
 * same-named pictures from different folders, and where a document goes on unhide. Each test seeds
 * media, hides through the add button and pick, and mostly checks the summary that finishTask
 * returns.
 */
package applock.fingerprint.vault;

import static applock.fingerprint.vault.Vault.finishTask;
import static applock.fingerprint.vault.Vault.open;
import static applock.fingerprint.vault.Vault.openLocal;
import static applock.fingerprint.vault.Vault.pick;
import static applock.fingerprint.vault.Vault.vault;
import static applock.fingerprint.vault.VaultHideTest.sdcard;
import static applock.fingerprint.vault.VaultHideTest.sorted;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import applock.fingerprint.R;
import applock.fingerprint.User;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VaultRulesTest {
    DeviceMedia media;
    User user;

    @Before
    public void firstRun() throws Exception {
        media = DeviceMedia.install();
        user = User.firstRun("1234");
    }

    @Test
    public void picksThatCannotBeFoundOrReadHideNothing() throws Exception {
        // The media row stays while its file is deleted, giving a pick that resolves but cannot be
        // read.
        Uri stale = media.add("DCIM/Camera/gone.jpg", "image/jpeg", 100);
        sdcard("DCIM/Camera/gone.jpg").delete();

        openLocal(user, Vault.PHOTO).tap(R.id.addPictures);
        // A media URI with no row at all is rejected at pick time with a toast, before any task
        // runs.
        pick(user, Uri.parse("content://media/external/images/media/99"));
        assertEquals("File Choose error", ShadowToast.getTextOfLatestToast());

        user.tap(R.id.addPictures);
        pick(user, stale);
        // The stale pick reaches the hide task and is counted as one failure, leaving the vault
        // folder empty.
        assertEquals("1 File failed to hide", finishTask(user));
        assertArrayEquals(new String[0], sorted(vault(user, "Pictures/Camera")));
    }

    @Test
    public void aSummaryCountsOnlyThePicturesHiddenAndNamesTheFailures() throws Exception {
        Uri a = media.add("DCIM/Camera/a.jpg", "image/jpeg", 100);
        Uri gone = media.add("DCIM/Camera/gone.jpg", "image/jpeg", 100);
        sdcard("DCIM/Camera/gone.jpg").delete();

        openLocal(user, Vault.PHOTO).tap(R.id.addPictures);
        pick(user, a, gone);
        // The summary lists the moved count first, then the failures, separated by a newline.
        assertEquals("One File was moved to Vault\n1 File failed to hide", finishTask(user));
        assertArrayEquals(new String[] {"a.jpg"}, sorted(vault(user, "Pictures/Camera")));
    }

    @Test
    public void picturesPickedFromTheFilesAppsStorageAreHiddenToo() throws Exception {
        media.add("DCIM/Camera/a.jpg", "image/jpeg", 100);
        // The picture is picked as a document URI instead of its media store URI.
        Uri a = Vault.filesAppDocument(user, "DCIM/Camera/a.jpg");

        openLocal(user, Vault.PHOTO).tap(R.id.addPictures);
        pick(user, a);
        assertEquals("One File was moved to Vault", finishTask(user));
        assertArrayEquals(new String[] {"a.jpg"}, sorted(vault(user, "Pictures/Camera")));
        assertFalse(sdcard("DCIM/Camera/a.jpg").exists());
    }

    @Test
    public void picturesOfTwoFoldersGoToTheirOwnVaultFoldersAndBackEvenUnderOneName() throws Exception {
        Uri north = media.add("DCIM/North/view.jpg", "image/jpeg", 100);
        Uri south = media.add("DCIM/South/view.jpg", "image/jpeg", 200);

        openLocal(user, Vault.PHOTO).tap(R.id.addPictures);
        pick(user, north, south);
        // Two same-named files are hidden in two tasks, so two summaries each report one file.
        assertEquals("One File was moved to Vault", finishTask(user));
        assertEquals("One File was moved to Vault", finishTask(user));
        // The lengths, 100 and 200, tell the two view.jpg files apart, showing that neither one
        // overwrote the other.
        assertEquals(100, vault(user, "Pictures/North/view.jpg").length());
        assertEquals(200, vault(user, "Pictures/South/view.jpg").length());

        // DCIM/South is already empty after the move, so deleting it succeeds and unhiding must
        // recreate it.
        sdcard("DCIM/South").delete();
        // Each pass opens the first album listed and unhides everything in it. After the first
        // pass that album is gone, so the second pass reaches the other one.
        for (int folder = 0; folder < 2; folder++) {
            open(user, R.id.frameView, R.id.ivAlbumThumb);
            user.menu(R.id.item_selection).menu(R.id.item_selectall).menu(R.id.item_unlock);
            finishTask(user);
        }
        assertEquals(100, sdcard("DCIM/North/view.jpg").length());
        assertEquals(200, sdcard("DCIM/South/view.jpg").length());
    }

    @Test
    public void aDocumentPickedFromTheFilesAppsDownloadsIsHidden() throws Exception {
        Uri row = media.add("Download/notes.txt", "text/plain", 50);

        openLocal(user, Vault.DOCUMENT).view(R.id.addDocuments).performClick();
        // Wraps the media row as a downloads document URI.
        pick(user, Vault.downloadsDocument(user, row));
        assertArrayEquals(new String[] {"notes.txt"}, sorted(vault(user, "Documents/Download")));
        assertFalse(sdcard("Download/notes.txt").exists());
    }

    @Test
    public void aDocumentGoesBackToAFolderNamedLikeItsVaultFolder() throws Exception {
        Uri doc = media.add("Documents/Work/r.pdf", "application/pdf", 300);

        openLocal(user, Vault.DOCUMENT).view(R.id.addDocuments).performClick();
        pick(user, doc);
        open(user, R.id.frameView, R.id.mainView);
        user.menu(R.id.item_selectall).menu(R.id.item_unlock);
        assertEquals("1 Files were restored to your storage.", finishTask(user));

        // A document returns to a storage-root folder named after its vault folder, Work, not to
        // Documents/Work.
        assertTrue(sdcard("Work/r.pdf").exists());
        assertFalse(vault(user, "Documents/Work").exists());
    }
}
