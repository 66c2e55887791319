/*
 * Each test connects a Drive, opens one cloud vault area and waits for its empty message after the
 * first sync. It then adds phone media through the area's "+" button. Pictures and documents come
 * through the system picker via Vault.pick, and videos through the app's own folder list. The
 * added file lands in a vault folder named after its source folder, and a further Cloud.sync
 * uploads it.
 */
package applock.fingerprint.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import applock.fingerprint.LocalDrive;
import applock.fingerprint.R;
import applock.fingerprint.ShadowGoogleApiAvailability;
import applock.fingerprint.User;
import applock.fingerprint.applock.fingerprint.ActivityCloudPicturePicker;
import applock.fingerprint.applock.fingerprint.ActivityCloudVideoPicker;
import applock.fingerprint.com.custompicturesgallery.PickVideosByBucketIdActivityCloud;
import applock.fingerprint.vault.DeviceMedia;
import applock.fingerprint.vault.Vault;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Phone media added to the cloud vault from the cloud screens' "+" buttons land in its folders and go up to Drive. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class CloudPickersTest {

    @Test
    public void picturesPickedInTheSystemPickerAreHiddenInTheCloudVaultAndUploaded() throws Exception {
        LocalDrive drive = LocalDrive.start("ann@example.com");
        User user = Cloud.connected(drive);
        File photo = Cloud.write(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/cat.jpg"), 400);
        Vault.openArea(user, Vault.PHOTO, R.id.layoutNoImageCloud);
        // Waiting for the "No Hidden" text lets the area's first sync finish before anything is
        // added.
        Cloud.sync(user, () -> user.text(R.id.textView2).startsWith("No Hidden"));

        user.tap(R.id.addPictures);
        Vault.pick(user, Uri.fromFile(photo));
        assertTrue(user.activity() instanceof ActivityCloudPicturePicker);

        Cloud.confirmImport(user);
        // The picture keeps its 400 bytes and lands under CloudPictures/Camera, the name of the
        // phone folder it came from.
        assertEquals(400, new File(user.app.getFilesDir(), "lockerVault/CloudPictures/Camera/cat.jpg").length());
        Cloud.sync(user, () -> drive.names().contains("cat.jpg"));
        // The whole Drive listing is compared, so any extra upload would fail the test.
        assertEquals(Arrays.asList("cat.jpg"), drive.names());
    }

    @Test
    public void videosOfAPhoneFolderPickedAreHiddenInTheCloudVaultAndUploaded() throws Exception {
        LocalDrive drive = LocalDrive.start("ann@example.com");
        User user = Cloud.connected(drive);
        // The mp4 extension is mapped to video/mp4 on Robolectric's MIME map so the phone video
        // gets a video type.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        DeviceMedia.install().add("Movies/trip.mp4", "video/mp4", 500);
        Vault.openArea(user, Vault.VIDEO, R.id.layoutNoVideoCloud);
        Cloud.sync(user, () -> user.text(R.id.textView2).startsWith("No Hidden"));

        user.tap(R.id.addVideos);
        assertTrue(user.activity() instanceof ActivityCloudVideoPicker);
        // The one tile is the Movies folder holding trip.mp4; tapping it opens that folder's
        // videos, where select all and lock import them.
        user.waitFor(() -> Cloud.tiles(user) == 1);
        user.idle(Duration.ofMillis(100)).tap(R.id.frameView).idle(Duration.ofSeconds(1)).settle();
        assertTrue(user.activity() instanceof PickVideosByBucketIdActivityCloud);
        user.menu(R.id.item_selectall).menu(R.id.item_lock);

        Cloud.confirmImport(user);
        assertEquals(500, new File(user.app.getFilesDir(), "lockerVault/CloudVideos/Movies/trip.mp4").length());
        // Going back leaves the folder screen before the sync that uploads the video.
        user.back();
        Cloud.sync(user, () -> drive.names().contains("trip.mp4"));
    }

    @Test
    public void aPickedDocumentIsMovedIntoTheCloudVaultAndUploadedButAPictureIsRefused() throws Exception {
        LocalDrive drive = LocalDrive.start("ann@example.com");
        User user = Cloud.connected(drive);
        File photo = Cloud.write(new File(Environment.getExternalStorageDirectory(), "Download/cat.jpg"), 400);
        File notes = Cloud.write(new File(Environment.getExternalStorageDirectory(), "Download/notes.pdf"), 700);
        Vault.openArea(user, Vault.DOCUMENT, R.id.layoutNoImageCloud);
        Cloud.sync(user, () -> user.text(R.id.textView2).startsWith("No Hidden"));

        user.tap(R.id.addDocuments);
        Vault.pick(user, Uri.fromFile(photo));
        // A picture offered as a document is turned away with a dialog, and OK closes it before
        // the PDF is picked.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof libs.mjn.prettydialog.PrettyDialog);
        user.tapText("OK");
        user.tap(R.id.addDocuments);
        Vault.pick(user, Uri.fromFile(notes));
        File hidden = new File(user.app.getFilesDir(), "lockerVault/CloudDocuments/Download/notes.pdf");
        Cloud.sync(user, () -> drive.names().contains("notes.pdf"));
        assertEquals(700, hidden.length());
        // The refused picture stays where it was, while the PDF was moved, so its original is
        // gone.
        assertTrue(photo.exists() && !notes.exists());
        assertEquals(Arrays.asList("notes.pdf"), drive.names());
    }
}
