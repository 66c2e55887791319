/*
 * Robolectric test of the picture viewer's slideshow timing. chooseTheShortestInterval connects a
 * cloud account through LocalDrive, with API availability shadowed, then opens the viewer settings
 * and picks the first interval. The test then backs out, hides two pictures, opens the first one
 * in the viewer and measures wall-clock time until the pager advances.
 */
package applock.fingerprint.vault;

import static applock.fingerprint.vault.Vault.finishTask;
import static applock.fingerprint.vault.Vault.open;
import static applock.fingerprint.vault.Vault.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import applock.fingerprint.LocalDrive;
import applock.fingerprint.R;
import applock.fingerprint.ShadowGoogleApiAvailability;
import applock.fingerprint.User;
import applock.fingerprint.applock.fingerprint.ActivityCloudPictures;
import applock.fingerprint.applock.fingerprint.PictureViewerSettings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class VaultSlideshowTest {

    /** The cloud pictures screen of the Photo tab (account allowed and chosen), its settings, the first interval. */
    static void chooseTheShortestInterval(User user, LocalDrive drive) {
        user.tap(R.id.main_vault).tap(R.id.layoutNoImageCloud);
        // The permission request is answered by hand: GET_ACCOUNTS is granted and the result is
        // passed to the activity. The account activity it starts is then taken off the queue
        // before the drive chooses the account.
        ShadowActivity.PermissionsRequest asked = shadowOf(user.activity()).getLastRequestedPermission();
        shadowOf(user.app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        user.activity().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        shadowOf(user.app).getNextStartedActivity();
        drive.choose(user);
        // The CloudStatus preference turning true marks the connection as complete.
        user.waitFor(() -> user.prefs().getBoolean("CloudStatus", false));
        assertTrue(user.activity() instanceof ActivityCloudPictures);

        user.menu(R.id.action_settings);
        assertTrue(user.activity() instanceof PictureViewerSettings);
        assertEquals("2 sec", user.text(R.id.tvIntervalTime));
        user.tap(R.id.rl_interval);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        user.idle();
        assertEquals("1 sec", user.text(R.id.tvIntervalTime));
    }

    @Test
    public void theSlideshowStepsAtTheIntervalChosenInItsSettings() throws Exception {
        DeviceMedia media = DeviceMedia.install();
        LocalDrive drive = LocalDrive.start("ann@example.com");
        User user = User.firstRun("1234");
        Uri a = media.add("DCIM/Camera/a.jpg", "image/jpeg", 100);
        Uri b = media.add("DCIM/Camera/b.jpg", "image/jpeg", 100);
        chooseTheShortestInterval(user, drive);
        // The three backs leave settings, cloud pictures and the vault screen.
        user.back().back().back();

        Vault.openLocal(user, Vault.PHOTO).tap(R.id.addPictures);
        pick(user, a, b);
        finishTask(user);
        open(user, R.id.frameView, R.id.ivAlbumThumb).tap(R.id.ivAlbumThumb);
        ViewPager pages = user.view(R.id.viewPager);
        // Starts on page 0, so the first step goes to page 1.
        pages.setCurrentItem(0);
        long start = System.currentTimeMillis();
        user.tap(R.id.btnPlay);
        assertEquals(View.VISIBLE, user.view(R.id.btnPause).getVisibility());
        user.waitFor(() -> pages.getCurrentItem() == 1);
        long stepped = System.currentTimeMillis() - start;
        // With a 1 sec interval the first step must come between 900 and 1900 ms. This allows some
        // scheduling slack but rules out the 2 sec default.
        assertTrue("moved on after " + stepped + " ms", stepped >= 900 && stepped < 1900);
        // With two pictures the slideshow stops on the last page: the play button shows again, at
        // least 2900 ms from the start, and the pager stays on page 1.
        user.waitFor(() -> user.view(R.id.btnPlay).getVisibility() == View.VISIBLE);
        assertTrue(System.currentTimeMillis() - start >= 2900);
        assertEquals(1, pages.getCurrentItem());
    }
}
