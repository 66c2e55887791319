/*
 * A single test hides a video from a folder outside external storage, then answers the app's
 * folder-access request twice through grantTree. The first answer is a subfolder, which is refused
 * and stores nothing. The second is the volume root, which is stored in preferences along with a
 * derived card path.
 */
package applock.fingerprint.vault;

import static applock.fingerprint.vault.Vault.finishTask;
import static applock.fingerprint.vault.Vault.open;
import static applock.fingerprint.vault.Vault.openLocal;
import static applock.fingerprint.vault.Vault.vault;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import applock.fingerprint.R;
import applock.fingerprint.User;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Videos of a folder outside the primary storage (an SD card) are copied into the vault and their originals kept until
 * the card's root is granted. Robolectric keeps no card at /storage/<volume>, where the app looks for it, so the
 * deletion itself reports failure here.
 */
@RunWith(RobolectricTestRunner.class)
public class VaultSdCardTest {

    /**
     * Takes the activity's next started-for-result intent, which must be an open-document-tree
     * request. It answers with RESULT_OK and a tree URI carrying read, write and persistable
     * grants. The document id is URI-encoded, so "1234-5678:" becomes 1234-5678%3A.
     */
    static void grantTree(User user, String treeDocumentId) {
        Intent request = shadowOf(user.activity()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.getAction());
        Intent result = new Intent().setData(Uri.parse("content://com.android.externalstorage.documents/tree/" + Uri.encode(treeDocumentId)))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        shadowOf(user.activity()).receiveResult(request, Activity.RESULT_OK, result);
        user.idle();
    }

    @Test
    public void videosOnTheCardAreKeptUntilTheCardIsGranted() throws Exception {
        DeviceMedia media = DeviceMedia.install();
        User user = User.firstRun("1234");
        // The card folder sits beside the cache directory inside the app's data directory, outside
        // external storage.
        File card = new File(user.app.getCacheDir().getParentFile(), "card");
        media.add(new File(card, "Movies/c.mp4"), "video/mp4", 200);

        openLocal(user, Vault.VIDEO).tap(R.id.addVideos);
        open(user, R.id.frameView, R.id.checkBox1);
        user.menu(R.id.item_selectall).menu(R.id.item_lock);
        // Reported as moved even though the original is still on the card.
        assertEquals("One File was moved to Vault", finishTask(user));
        assertTrue(vault(user, "Videos/Movies/c.mp4").exists());
        assertTrue(new File(card, "Movies/c.mp4").exists());

        Vault.press(user, "SELECT");
        // A tree id with a path after the colon names a subfolder, so the grant is refused and no
        // treeUri is saved.
        grantTree(user, "1234-5678:Movies");
        assertEquals("Grant Failed. Please choose the root directory of SD card", ShadowToast.getTextOfLatestToast());
        assertEquals(null, user.prefs().getString("treeUri", null));

        Vault.press(user, "SELECT");
        grantTree(user, "1234-5678:");
        assertEquals("content://com.android.externalstorage.documents/tree/1234-5678%3A", user.prefs().getString("treeUri", null));
        // The volume id before the colon gives the card path under /storage.
        assertEquals("/storage/1234-5678", user.prefs().getString("extSdCardPath", null));
        // Waits for the failure toast from the deletion attempted after the grant; the original
        // must still exist afterwards.
        user.waitFor(() -> user.app.getString(R.string.text_unsusuccess_sdcard).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(card, "Movies/c.mp4").exists());
    }
}
