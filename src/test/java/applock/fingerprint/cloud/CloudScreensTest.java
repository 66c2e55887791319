/*
 * Runs one two-way scenario for each cloud screen, picked by its vault tab index 0 to 3, plus a
 * variant where the stored account is gone. syncsBothWays seeds one Drive file of each kind and
 * checks that only the screen's kind is downloaded. It then hides a file of that kind, reopens the
 * area three times and doubles every upload start's file list before the final sync. A duplicate
 * upload would therefore show as a sixth Drive name.
 */
package applock.fingerprint.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import applock.fingerprint.LocalDrive;
import applock.fingerprint.R;
import applock.fingerprint.ShadowGoogleApiAvailability;
import applock.fingerprint.User;
import applock.fingerprint.applock.fingerprint.ActivityCloudMusics;
import applock.fingerprint.applock.fingerprint.ActivityCloudPictures;
import applock.fingerprint.applock.fingerprint.ActivityCloudVideos;
import applock.fingerprint.applock.fingerprint.ActivityDriveDocuments;
import applock.fingerprint.com.custompicturesgallery.HiddenMusicsDirectoryWiseActivityCloud;
import applock.fingerprint.vault.Vault;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Each cloud screen, opened from its vault tab, downloads its kind of Drive files into its folder, then uploads what is hidden
 * there, once however often the screen is opened again meanwhile and however its listings overlap.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class CloudScreensTest {

    @Test
    public void pictures() throws Exception {
        syncsBothWays(0, R.id.layoutNoImageCloud, ActivityCloudPictures.class, "CloudPictures", "Cloud Pictures", "beach.jpg");
    }

    @Test
    public void videos() throws Exception {
        syncsBothWays(1, R.id.layoutNoVideoCloud, ActivityCloudVideos.class, "CloudVideos", "Cloud Videos", "clip.mp4");
    }

    @Test
    public void documents() throws Exception {
        syncsBothWays(2, R.id.layoutNoImageCloud, ActivityDriveDocuments.class, "CloudDocuments", "Cloud Documents", "notes.pdf");
    }

    @Test
    public void audios() throws Exception {
        User user = syncsBothWays(3, R.id.layoutNoImageCloud, ActivityCloudMusics.class, "CloudAudios", "Cloud Audios", "song.mp3");

        // A folder opened from its tile lists its songs, these without a duration tag too.
        user.tap(R.id.frameView).idle(java.time.Duration.ofSeconds(1)).settle();
        user.waitFor(() -> user.activity() instanceof HiddenMusicsDirectoryWiseActivityCloud && Cloud.tiles(user) == 1);
        // Songs in the folder are zero-filled files written by the test with no tags, so their
        // duration text is expected to be empty.
        assertEquals("", ((TextView) ((RecyclerView) user.view(R.id.recyclerView)).getChildAt(0).findViewById(R.id.tvDuration)).getText().toString());
    }

    @Test
    public void audiosWhoseAccountIsGoneSyncWithTheAccountPicked() throws Exception {
        syncsWithAccountPicked(3, "CloudAudios", "song.mp3");
    }

    @Test
    public void picturesWhoseAccountIsGoneSyncWithTheAccountPicked() throws Exception {
        syncsWithAccountPicked(0, "CloudPictures", "beach.jpg");
    }

    /** The account stored for Drive is no longer on the phone: the cloud screen asks for one and syncs with the one picked. */
    private void syncsWithAccountPicked(int tab, String vault, String own) throws Exception {
        LocalDrive drive = LocalDrive.start("ann@example.com");
        User user = Cloud.connected(drive);
        // The stored account is replaced by one the phone does not have, so the screen must ask
        // for an account.
        user.prefs().edit().putString("CloudEmail", "gone@example.com").commit();
        // The file exists only in the vault's Trip folder; the Drive starts empty.
        Cloud.write(new File(user.app.getFilesDir(), "lockerVault/" + vault + "/Trip/" + own), 200);

        Vault.openArea(user, tab, R.id.layoutNoImageCloud);
        drive.choose(user);
        // Pausing and resuming the screen checks that coming back from the chooser does not ask a
        // second time.
        user.front.pause().resume();
        ShadowActivity.IntentForResult asked;
        // Started activities with a negative request code are skipped; any other one still queued
        // would be a second chooser.
        do asked = shadowOf(user.activity()).getNextStartedActivityForResult(); while (asked != null && asked.requestCode < 0);
        assertNull("the chooser again", asked);
        // The one tile is the Trip folder; the file reaching the Drive shows the sync used the
        // account picked.
        Cloud.sync(user, () -> drive.names().contains(own) && Cloud.tiles(user) == 1);
        assertEquals("ann@example.com", user.prefs().getString("CloudEmail", null));
    }

    private User syncsBothWays(int tab, int cloudArea, Class<? extends Activity> screen, String vault, String downloads, String own)
            throws Exception {
        LocalDrive drive = LocalDrive.start("ann@example.com");
        drive.put("beach.jpg", "image/jpeg", new byte[300]);
        drive.put("clip.mp4", "video/mp4", new byte[300]);
        drive.put("notes.pdf", "application/pdf", new byte[300]);
        drive.put("song.mp3", "audio/mpeg", new byte[300]);
        User user = Cloud.connected(drive);
        File folder = new File(user.app.getFilesDir(), "lockerVault/" + vault);

        Vault.openArea(user, tab, cloudArea);
        assertTrue(user.activity().getClass().getSimpleName(), screen.isInstance(user.activity()));
        File downloaded = new File(folder, downloads + "/" + own);
        // Of the four seeded files only the screen's kind should arrive, under its download
        // folder; the check below lists every file in the vault to prove the others stayed on the
        // Drive.
        Cloud.sync(user, () -> downloaded.length() == 300 && Cloud.tiles(user) == 1);
        assertEquals(Arrays.asList(downloaded), Cloud.files(folder));

        // The hidden file keeps the kind's extension: "song.mp3" gives "mine.mp3".
        String hidden = "mine" + own.substring(own.indexOf('.'));
        Cloud.write(new File(folder, "Trip/" + hidden), 200);
        for (int again = 0; again < 3; again++) {
            // Each pass goes back, reopens the area and waits for its two folder tiles, the
            // downloads folder and Trip.
            Vault.openTabArea(user.back(), tab, cloudArea).waitFor(() -> Cloud.tiles(user) == 2);
        }
        // Idling lets the reopened screens start their uploads; the wait ends once at least one
        // upload start carries a list to double.
        user.waitFor(() -> handsListTwice(user.idle(java.time.Duration.ofMillis(200))));
        Cloud.sync(user, () -> drive.names().size() >= 5 && Cloud.tiles(user) == 2);
        // Four seeded files plus the hidden one make exactly five, so the repeated openings and
        // doubled lists uploaded the hidden file once.
        assertEquals(5, drive.names().size());
        assertTrue(drive.names().contains(hidden));
        return user;
    }

    /** Two listings that overlap each add the screen's files to its one upload list: the upload starts get each file twice. */
    @SuppressWarnings("unchecked")
    private static boolean handsListTwice(User user) {
        // The recorded start intents are changed in place; the result tells whether any upload
        // start with a file list was seen.
        boolean found = false;
        for (Intent start : shadowOf(user.app).getAllStartedServices()) {
            ArrayList<Serializable> files = (ArrayList<Serializable>) start.getSerializableExtra("fromCloudFiles");
            // Only starts whose service class name ends in Upload and that carry a list are
            // doubled; download starts stay as they are.
            if (files != null && start.getComponent().getClassName().endsWith("Upload")) {
                ArrayList<Serializable> twice = new ArrayList<>(files);
                twice.addAll(files);
                start.putExtra("fromCloudFiles", twice);
                found = true;
            }
        }
        return found;
    }
}
