/*
 * Robolectric tests of hiding device media into the vault. Each test seeds files through
 * DeviceMedia, drives the vault screens as a user whose PIN was set at first run, and then checks
 * four things: the vault folder on disk, the original on external storage, the media store rows
 * and the restore record. Hiding runs through an add button, a pick step and finishTask, which
 * returns the summary text the tests compare. The static helpers sdcard and sorted are imported by
 * the other vault test classes.
 */
package applock.fingerprint.vault;

import static applock.fingerprint.vault.Vault.finishTask;
import static applock.fingerprint.vault.Vault.open;
import static applock.fingerprint.vault.Vault.openLocal;
import static applock.fingerprint.vault.Vault.pick;
import static applock.fingerprint.vault.Vault.shows;
import static applock.fingerprint.vault.Vault.vault;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Environment;
import applock.fingerprint.R;
import applock.fingerprint.User;
import applock.fingerprint.applock.fingerprint.Shop;
import applock.fingerprint.applock.fingerprint.ShopDbHelper;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VaultHideTest {
    /**
     * Both fields are recreated before every test, so no test sees another test's media or user
     * state.
     */
    DeviceMedia media;
    User user;

    @Before
    public void firstRun() throws Exception {
        media = DeviceMedia.install();
        user = User.firstRun("1234");
    }

    /**
     * Resolves a path against the external storage root; for example, sdcard("DCIM/Camera") is the
     * folder that holds the seeded a.jpg.
     */
    static File sdcard(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    /**
     * Sorting makes array comparisons independent of listing order. File.list gives null for a
     * missing folder, and that null is returned unsorted, which some tests assert directly.
     */
    static String[] sorted(File folder) {
        String[] names = folder.list();
        if (names != null) Arrays.sort(names);
        return names;
    }

    /**
     * Reads every row of the app's shop database and stops at the first whose name matches. That
     * row must hold the original folder's absolute path and the given type. A missing row fails
     * the test.
     */
    void assertCameFrom(String name, File folder, String type) {
        List<Shop> rows = new ShopDbHelper(user.app).getAllShops();
        for (Shop row : rows) {
            if (row.getName().equals(name)) {
                assertEquals(folder.getAbsolutePath(), row.getPath());
                assertEquals(type, row.getType());
                return;
            }
        }
        throw new AssertionError("no restore row for " + name);
    }

    @Test
    public void picturesPickedInTheSystemPickerMoveIntoTheVault() throws Exception {
        // Both pictures share DCIM/Camera, so they land in one vault album named after that
        // folder's last segment.
        Uri a = media.add("DCIM/Camera/a.jpg", "image/jpeg", 100);
        Uri b = media.add("DCIM/Camera/b.png", "image/png", 100);

        openLocal(user, Vault.PHOTO).tap(R.id.addPictures);
        pick(user, a, b);
        assertEquals("2 Files were moved to Vault.", finishTask(user));

        assertArrayEquals(new String[] {"a.jpg", "b.png"}, sorted(vault(user, "Pictures/Camera")));
        assertFalse(sdcard("DCIM/Camera/a.jpg").exists());
        assertFalse(sdcard("DCIM/Camera/b.png").exists());
        // Zero rows means the media store entry is gone as well as the file.
        assertEquals(0, media.rows(sdcard("DCIM/Camera/a.jpg")));
        // The restore row keeps the original folder, which unhiding later uses; pictures are typed
        // "Pictures".
        assertCameFrom("a.jpg", sdcard("DCIM/Camera"), "Pictures");
        shows(user, R.id.albumName);
        assertEquals("Camera", user.text(R.id.albumName));
        assertEquals("2", user.text(R.id.tvCount));
    }

    @Test
    public void withCopySwitchedOnInSettingsAHiddenPictureKeepsItsOriginal() throws Exception {
        Uri a = media.add("DCIM/Camera/a.jpg", "image/jpeg", 100);
        // Goes through the settings to the advanced screen, toggles the hide option, and backs out
        // twice to reach the main screen.
        user.tap(R.id.main_settings).tap(R.id.frameAdvanceSettings).tap(R.id.rlHide).back().back();

        openLocal(user, Vault.PHOTO).tap(R.id.addPictures);
        pick(user, a);
        finishTask(user);
        assertTrue(vault(user, "Pictures/Camera/a.jpg").exists());
        // With the copy setting on, the vault gets the file while the original stays on storage.
        assertTrue(sdcard("DCIM/Camera/a.jpg").exists());
    }

    @Test
    public void videosPickedFromTheirFolderMoveIntoTheVault() throws Exception {
        // x.mp4 sits in a different folder and must stay untouched, showing that selection is per
        // folder.
        media.add("DCIM/Other/x.mp4", "video/mp4", 200);
        media.add("Movies/Trip/v.mp4", "video/mp4", 200);
        media.add("Movies/Trip/w.mp4", "video/mp4", 200);

        openLocal(user, Vault.VIDEO).tap(R.id.addVideos);
        shows(user, R.id.albumName);
        assertEquals("Trip", user.text(R.id.albumName));
        open(user, R.id.frameView, R.id.checkBox1);
        // Select-all followed by lock hides every video in the opened folder.
        user.menu(R.id.item_selectall).menu(R.id.item_lock);
        assertEquals("2 Files were moved to Vault.", finishTask(user));

        assertArrayEquals(new String[] {"v.mp4", "w.mp4"}, sorted(vault(user, "Videos/Trip")));
        // The source folder still exists but is now empty.
        assertArrayEquals(new String[0], sorted(sdcard("Movies/Trip")));
        assertTrue(sdcard("DCIM/Other/x.mp4").exists());
        assertEquals(0, media.rows(sdcard("Movies/Trip/v.mp4")));
        // Video restore rows carry the type "Videos".
        assertCameFrom("w.mp4", sdcard("Movies/Trip"), "Videos");
    }

    @Test
    public void songsPickedFromTheirFolderMoveIntoTheVault() throws Exception {
        media.add("Music/Rock/s.mp3", "audio/mpeg", 200);
        media.add("Music/Rock/t.mp3", "audio/mpeg", 200);

        openLocal(user, Vault.AUDIO).tap(R.id.addAudios);
        shows(user, R.id.albumName);
        assertEquals("Rock", user.text(R.id.albumName));
        open(user, R.id.frameView, R.id.checkBox1);
        // Selects just one of the two songs, so the summary reports a single file. Which song is
        // picked is not fixed, so its name is read back from the vault.
        user.view(R.id.checkBox1).performClick();
        user.menu(R.id.item_lock);
        assertEquals("One File was moved to Vault", finishTask(user));

        assertEquals(1, vault(user, "Audios/Rock").list().length);
        String hidden = vault(user, "Audios/Rock").list()[0];
        assertFalse(sdcard("Music/Rock/" + hidden).exists());
        assertEquals(1, sdcard("Music/Rock").list().length);
        // Audio rows use the type "Musics", not the vault folder name "Audios".
        assertCameFrom(hidden, sdcard("Music/Rock"), "Musics");
    }

    @Test
    public void aDocumentPickedInTheSystemPickerMovesIntoTheVault() throws Exception {
        media.add("Download/report.pdf", "application/pdf", 300);
        // Refers to the same file as a document URI instead of a media store URI.
        Uri doc = Vault.filesAppDocument(user, "Download/report.pdf");

        openLocal(user, Vault.DOCUMENT).view(R.id.addDocuments).performClick();
        pick(user, doc);
        // No summary is read here; the test waits for the album view to appear instead.
        shows(user, R.id.albumName);

        assertArrayEquals(new String[] {"report.pdf"}, sorted(vault(user, "Documents/Download")));
        assertFalse(sdcard("Download/report.pdf").exists());
        assertEquals("Download", user.text(R.id.albumName));
        assertEquals("1", user.text(R.id.tvCount));
    }

    @Test
    public void theDocumentScreenRefusesMediaAndKeepsThem() throws Exception {
        Uri picture = media.add("Download/scan.jpg", "image/jpeg", 100);

        openLocal(user, Vault.DOCUMENT).view(R.id.addDocuments).performClick();
        pick(user, picture);

        // Picking a picture on the document screen brings up a dialog instead of hiding it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        user.tapText("OK");
        assertTrue(sdcard("Download/scan.jpg").exists());
        // A null listing shows that the vault folder was never created.
        assertEquals(null, vault(user, "Documents/Download").list());
    }
}
