/*
 * Puts one file above the upload limit into the cloud picture vault and checks the result. Opening
 * the area shows a refusal dialog and uploads nothing. Afterwards neither the premium ad nor the
 * purchase frame raises the 100 MB of upload space.
 */
package applock.fingerprint.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;
import applock.fingerprint.LocalDrive;
import applock.fingerprint.R;
import applock.fingerprint.ShadowGoogleApiAvailability;
import applock.fingerprint.User;
import applock.fingerprint.vault.Vault;
import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class CloudQuotaTest {

    @Test
    public void anUploadOverTheLimitIsRefusedAndNoAdOrPlanLiftsTheLimit() throws Exception {
        LocalDrive drive = LocalDrive.start("ann@example.com");
        User user = Cloud.connected(drive);
        File big = new File(user.app.getFilesDir(), "lockerVault/CloudPictures/Trip/big.jpg");
        big.getParentFile().mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            // setLength gives the file its size without writing any bytes: 101 × 1024 × 1024 =
            // 105,906,176 bytes, shown as 101.0 MB against 100.0 MB left.
            file.setLength(101L * 1024 * 1024);
        }

        Vault.openArea(user, Vault.PHOTO, R.id.layoutNoImageCloud);
        Cloud.sync(user, () -> Cloud.tiles(user) == 1);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        assertEquals("Waiting to upload: 101.0 MB", ((TextView) refused.findViewById(R.id.text1)).getText().toString());
        assertEquals("Upload space left: 100.0 MB", ((TextView) refused.findViewById(R.id.text2)).getText().toString());
        // Six seconds is longer than the 5.2 s the screen puts its start off, so a held-back
        // upload would have run before the empty-Drive check.
        user.idle(Duration.ofSeconds(6)).runServices();
        assertTrue(drive.names().isEmpty());

        // Going back twice returns to the main screen; the ad frame is tapped and two seconds pass
        // before its toast is read.
        user.back().back().tap(R.id.main_cloud).tap(R.id.preminumFrame).idle(Duration.ofSeconds(2));
        assertEquals("Video Loading Failed ! Try again", ShadowToast.getTextOfLatestToast());
        user.tap(R.id.FramePurchase);
        assertEquals("100.0 MB ", user.text(R.id.remainSizeForUpload));
        // The fallback is also "100", so this holds whether the pref stays unset or still holds
        // 100.
        assertEquals("100", user.prefs().getString("default_uploaded", "100"));
    }
}
