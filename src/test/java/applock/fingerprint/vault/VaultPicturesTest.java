/*
 * Robolectric tests of browsing hidden pictures. Setup hides two pictures from DCIM/Camera and
 * opens their vault folder. Each test then drives the viewer to swipe, share through the content
 * provider, unhide or delete. thumbs reads the size of the folder grid's adapter and shownName
 * reads the viewer's caption. The viewer may open on either picture, so tests compare against the
 * name it shows rather than a fixed one.
 */
package applock.fingerprint.vault;

import static applock.fingerprint.vault.Vault.finishTask;
import static applock.fingerprint.vault.Vault.open;
import static applock.fingerprint.vault.Vault.openLocal;
import static applock.fingerprint.vault.Vault.pick;
import static applock.fingerprint.vault.Vault.vault;
import static applock.fingerprint.vault.VaultHideTest.sdcard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import applock.fingerprint.R;
import applock.fingerprint.User;
import applock.fingerprint.applock.fingerprint.ActivityLocalPicture;
import applock.fingerprint.applock.fingerprint.ViewPicActivity;
import applock.fingerprint.com.custompicturesgallery.HiddenLocalPicturesDirectoryWiseActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VaultPicturesTest {
    DeviceMedia media;
    User user;

    /** Two pictures of DCIM/Camera hidden, then their folder opened from the vault's picture list. */
    @Before
    public void hideTwoPicturesAndOpenTheirFolder() throws Exception {
        media = DeviceMedia.install();
        user = User.firstRun("1234");
        Uri a = media.add("DCIM/Camera/a.jpg", "image/jpeg", 100);
        Uri b = media.add("DCIM/Camera/b.jpg", "image/jpeg", 120);
        openLocal(user, Vault.PHOTO).tap(R.id.addPictures);
        pick(user, a, b);
        finishTask(user);
        // Opens the hidden album by its thumbnail, leaving the folder grid on screen for every
        // test.
        open(user, R.id.frameView, R.id.ivAlbumThumb);
    }

    /**
     * Counts the items the grid's adapter holds: 2 after setup, 1 after one unhide or delete.
     */
    int thumbs() {
        return ((RecyclerView) user.view(R.id.recyclerView)).getAdapter().getItemCount();
    }

    String shownName() {
        return user.text(R.id.tv_imagename);
    }

    @Test
    public void aHiddenPictureOpensInTheViewerAndSwipesToTheNext() {
        // The action bar title is the vault folder's name.
        assertEquals("Camera", ((android.support.v7.app.AppCompatActivity) user.activity()).getSupportActionBar().getTitle());
        assertEquals(2, thumbs());

        user.tap(R.id.ivAlbumThumb);
        assertTrue(user.activity() instanceof ViewPicActivity);
        String first = shownName();
        ((ViewPager) user.view(R.id.viewPager)).setCurrentItem(1);
        user.idle();
        // Page 1 shows whichever picture page 0 did not: if the viewer opened on a.jpg, the next
        // page is b.jpg, and the other way round.
        assertEquals(first.equals("a.jpg") ? "b.jpg" : "a.jpg", shownName());
    }

    @Test
    public void sharingAHiddenPictureHandsItOutThroughTheFileProvider() throws Exception {
        user.tap(R.id.ivAlbumThumb);
        user.view(R.id.flShare).performClick();

        // Sharing starts a chooser that wraps an ACTION_SEND. Its stream is a content URI under
        // the app's provider authority and the lockerVault path, not a file path.
        Intent chooser = shadowOf(user.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://applock.fingerprint.VidPlayerActivity/lockerVault/Pictures/Camera/" + shownName(), stream.toString());
        // Querying the provider for that URI must return the display name and a size equal to the
        // vault file's length.
        try (Cursor shared = user.app.getContentResolver().query(stream, null, null, null, null)) {
            shared.moveToFirst();
            assertEquals(shownName(), shared.getString(shared.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(vault(user, "Pictures/Camera/" + shownName()).length(), shared.getLong(shared.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void unhidingFromTheViewerPutsThePictureBackWhereItCameFrom() {
        user.tap(R.id.ivAlbumThumb);
        String name = shownName();
        user.tap(R.id.btnExport).tapText("Unhide");
        // The picture returns to DCIM/Camera, its recorded origin, and not to a folder named after
        // the album.
        assertEquals("1 Files were restored to your storage.", finishTask(user));

        assertTrue(sdcard("DCIM/Camera/" + name).exists());
        assertFalse(vault(user, "Pictures/Camera/" + name).exists());
        // A Camera folder at the storage root, named like the vault album, must not be used for
        // pictures.
        assertFalse(sdcard("Camera/" + name).exists());
        assertTrue(user.activity() instanceof HiddenLocalPicturesDirectoryWiseActivity);
        user.waitFor(() -> thumbs() == 1);
    }

    @Test
    public void deletingFromTheViewerAndFromTheFolderRemovesThePictures() {
        user.tap(R.id.ivAlbumThumb);
        String name = shownName();
        // Deleting removes only the vault file; the original was already gone because hiding moved
        // it.
        user.tap(R.id.btnDelete).tapText("Delete");
        user.waitFor(() -> user.activity() instanceof HiddenLocalPicturesDirectoryWiseActivity && thumbs() == 1);
        assertEquals(1, vault(user, "Pictures/Camera").list().length);
        assertFalse(vault(user, "Pictures/Camera/" + name).exists());
        assertFalse(sdcard("DCIM/Camera/" + name).exists());

        // Selects and deletes the last picture from the folder screen. Once the folder is empty
        // the vault folder disappears and the app returns to the picture list.
        user.menu(R.id.item_selection).menu(R.id.item_selectall).menu(R.id.delete).tapText("Delete");
        user.waitFor(() -> !vault(user, "Pictures/Camera").exists());
        assertTrue(user.activity() instanceof ActivityLocalPicture);
    }
}
