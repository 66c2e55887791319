/*
 * Each test works against a LocalDrive: one reads the quota and counts the screen shows, one runs
 * its sync button, and two start the picture download service directly. Those two build their file
 * lists by hand. Each Drive file is an AppLockItem whose app name is the file name and whose
 * activity name is the Drive id that put returns. Cloud.sync then pumps the services until the
 * test's condition holds and no sync is running.
 */
package applock.fingerprint.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import applock.fingerprint.LocalDrive;
import applock.fingerprint.R;
import applock.fingerprint.ShadowGoogleApiAvailability;
import applock.fingerprint.User;
import applock.fingerprint.model.AppLockItem;
import applock.fingerprint.CloudServices.SyncServicePictureDownload;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The cloud screen of the main screen: Drive's quota and counts, and its sync button's uploads and downloads. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class CloudDashboardTest {

    @Test
    public void itShowsTheQuotaAndCountsOfTheAccountsDrive() throws Exception {
        LocalDrive drive = LocalDrive.start("ann@example.com");
        drive.put("a.jpg", "image/jpeg", new byte[512 * 1024]);
        drive.put("b.png", "image/png", new byte[256 * 1024]);
        drive.put("c.mp4", "video/mp4", new byte[256 * 1024]);
        drive.put("d.pdf", "application/pdf", new byte[1024 * 1024]);
        User user = Cloud.connected(drive);

        user.tap(R.id.main_cloud);
        // The counts fill in after the screen opens, so the test waits for the video count to read
        // 1 before reading the others.
        user.waitFor(() -> user.text(R.id.totalVideos).equals("1"));
        assertEquals("ann@example.com", user.text(R.id.CloudEmail));
        // Only the JPEG and the PNG count as pictures, giving 2; the PDF counts as neither picture
        // nor video.
        assertEquals("2", user.text(R.id.totalPictures));
        // 512 + 256 + 256 + 1024 KB = 2048 KB, shown as 2.0 MB; the 98.0 MB of upload space left
        // is 100 MB less those 2 MB.
        assertEquals("2.0 MB ", user.text(R.id.totalUploaded));
        assertEquals("98.0 MB ", user.text(R.id.remainSizeForUpload));
        assertEquals("14.9980 GB ", user.text(R.id.driveFreeSpace));
    }

    @Test
    public void itsSyncUploadsTheCachedFilesWholeAndDownloadsWhatIsMissing() throws Exception {
        LocalDrive drive = LocalDrive.start("ann@example.com");
        String sun = drive.put("sun.jpg", "image/jpeg", new byte[300]);
        User user = Cloud.connected(drive);
        // The random bytes come from a fixed seed, so the run repeats exactly, and a truncated or
        // zero-filled upload fails the byte comparison below.
        byte[] movie = new byte[11 * 1024 * 1024];
        new Random(1).nextBytes(movie);
        File cached = new File(user.app.getFilesDir(), "lockerVault/CloudVideos/Cloud Videos/long.mp4");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), movie);

        user.tap(R.id.main_cloud).tap(R.id.syncFrame);
        File downloaded = new File(user.app.getFilesDir(), "lockerVault/CloudPictures/Cloud Pictures/sun.jpg");
        // Two names on the Drive means long.mp4 joined sun.jpg; a length of 300 means the download
        // of sun.jpg has finished.
        Cloud.sync(user, () -> drive.names().size() == 2 && downloaded.length() == 300);
        String id = drive.files().stream().filter(f -> f.getName().equals("long.mp4")).findFirst().get().getId();
        assertTrue(Arrays.equals(movie, drive.content(id)));
        assertTrue(Arrays.equals(drive.content(sun), Files.readAllBytes(downloaded.toPath())));
    }

    @Test
    public void aDownloadSkipsAFileItsFolderHolds() throws Exception {
        LocalDrive drive = LocalDrive.start("ann@example.com");
        User user = Cloud.connected(drive);
        File folder = new File(user.app.getFilesDir(), "lockerVault/CloudPictures/Cloud Pictures");
        // A 10-byte beach.jpg already sits in the download folder while the Drive copy has 300
        // bytes, so if it still has 10 bytes after the sync, the service skipped it because the
        // name was taken.
        File kept = Cloud.write(new File(folder, "beach.jpg"), 10);
        ArrayList<AppLockItem> onDrive = new ArrayList<>();
        for (String name : new String[] {"beach.jpg", "sun.jpg"}) {
            AppLockItem item = new AppLockItem();
            item.setAppName(name);
            item.setActivityName(drive.put(name, "image/jpeg", new byte[300]));
            onDrive.add(item);
        }

        user.app.startService(new android.content.Intent(user.app, SyncServicePictureDownload.class)
                .putExtra("fromCloudFiles", onDrive).putExtra("downloadPath", folder.getAbsolutePath()));
        Cloud.sync(user, () -> new File(folder, "sun.jpg").length() == 300);
        assertEquals(10, kept.length());
    }

    @Test
    public void aDownloadThatFailsLeavesNoFileSoTheNextOneFetchesIt() throws Exception {
        LocalDrive drive = LocalDrive.start("ann@example.com");
        User user = Cloud.connected(drive);
        File folder = new File(user.app.getFilesDir(), "lockerVault/CloudPictures/Cloud Pictures");
        // The first pass asks for an id the Drive does not hold, so that download fails; the
        // second pass asks for the real id under the same name. A file left by the failure would
        // be skipped as in the test above, so ending with 300 bytes shows none was left.
        for (String id : new String[] {"gone", drive.put("sun.jpg", "image/jpeg", new byte[300])}) {
            AppLockItem sun = new AppLockItem();
            sun.setAppName("sun.jpg");
            sun.setActivityName(id);
            user.app.startService(new android.content.Intent(user.app, SyncServicePictureDownload.class)
                    .putExtra("fromCloudFiles", new ArrayList<>(Arrays.asList(sun))).putExtra("downloadPath", folder.getAbsolutePath()));
            // The condition is always true, so the call only waits for running syncs and the
            // put-off start to finish.
            Cloud.sync(user, () -> true);
        }
        assertEquals(300, new File(folder, "sun.jpg").length());
    }
}
