/*
 * Drives the decoy vault end to end. A second PIN, stored in the app's preferences before a
 * restart, opens VaultMainActivityFake. Its tabs count and list only folders under FVault in the
 * app's files directory and ignore those under lockerVault. Imports made from the decoy must land
 * in FVault/<type>/<source folder>/<name>, with the original deleted and nothing created under
 * lockerVault. The tests build on VaultTabsTest's helpers (hide, count, tab, page). folders and
 * names read a folder screen by walking its view tree, and decoyDocuments can hold that screen's
 * AsyncTask load on a given executor.
 */
package applock.fingerprint.vaulttabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import applock.fingerprint.R;
import applock.fingerprint.User;
import applock.fingerprint.applock.fingerprint.ActivityLocalPicture;
import applock.fingerprint.applock.fingerprint.NewMusicSelectActivity;
import applock.fingerprint.fakeVault.activity.ActivityLocalDocumentsFake;
import applock.fingerprint.fakeVault.activity.ActivityLocalMusicsFake;
import applock.fingerprint.fakeVault.activity.ActivityLocalVideoFake;
import applock.fingerprint.fakeVault.activity.VaultMainActivityFake;
import applock.fingerprint.fakeVault.audio.FakeAudioFragment;
import applock.fingerprint.fakeVault.audio.FakeVideoVaultFragment;
import applock.fingerprint.fakeVault.audio.OtherDocumentsFragment;
import applock.fingerprint.fakeVault.audio.PictureVaultFakeFragment;
import applock.fingerprint.vault.DeviceMedia;
import applock.fingerprint.vault.Vault;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
public class DecoyVaultTest {

    /** A first run, a fake PIN set as the fake-PIN screen stores it, then the app started again. */
    static User withFakePin(String fake) throws Exception {
        User user = User.firstRun("1234");
        // commit, not apply, writes synchronously, so both the decoy PIN and the flag that turns
        // it on are stored before User.start runs the app again.
        user.prefs().edit().putString("fake_passcode", fake).putBoolean("fake_passcode_enable", true).commit();
        return user;
    }

    @Test
    public void theFakePinOpensTheDecoyWhoseTabsAndFoldersShowOnlyFVault() throws Exception {
        User user = withFakePin("5678");
        // Fills every type of the real vault, so each decoy count below shows that lockerVault
        // folders are left out: Pictures shows 1 D for Cats alone, not 2.
        for (String type : new String[] {"Pictures/Private/a.jpg", "Videos/Private/v.mp4", "Documents/Private/r.pdf", "Audios/Private/s.mp3"}) {
            VaultTabsTest.hide(user, "lockerVault/" + type);
        }
        VaultTabsTest.hide(user, "FVault/Pictures/Cats/a.jpg");
        VaultTabsTest.hide(user, "FVault/Videos/Clips/v.mp4");
        VaultTabsTest.hide(user, "FVault/Documents/Work/r.pdf");
        VaultTabsTest.hide(user, "FVault/Documents/Bills/b.txt");
        VaultTabsTest.hide(user, "FVault/Audios/Songs/s.mp3");
        // Registers a duration for the hidden song's path, since Robolectric's
        // MediaMetadataRetriever reports only metadata added this way.
        ShadowMediaMetadataRetriever.addMetadata(user.app.getFilesDir() + "/FVault/Audios/Songs/s.mp3", MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");

        user = User.start().pin("5678");
        assertTrue(user.activity() instanceof VaultMainActivityFake);
        assertEquals("1 D", VaultTabsTest.count(user, PictureVaultFakeFragment.instance, R.id.tvCountLocal));
        assertEquals("1 D", VaultTabsTest.count(user, FakeVideoVaultFragment.instance, R.id.tvCountLocal));
        // The document and audio counts are read only after the Audio tab is selected. count still
        // waits for each fragment's view and text.
        VaultTabsTest.tab(user, "Audio");
        assertEquals("2 D", VaultTabsTest.count(user, OtherDocumentsFragment.current, R.id.tvCountLocal));
        assertEquals("1 D", VaultTabsTest.count(user, FakeAudioFragment.instance, R.id.tvCountLocal));

        // Each list holds the screen class, the sorted folder names, then the path the first
        // folder frame opens. Pictures reuse ActivityLocalPicture, the real vault's screen, while
        // the other types open Fake screens.
        assertEquals(Arrays.asList(ActivityLocalPicture.class, "Cats", "FVault/Pictures/Cats"), folders(user, PictureVaultFakeFragment.instance));
        assertEquals(Arrays.asList(ActivityLocalVideoFake.class, "Clips", "FVault/Videos/Clips"), folders(user, FakeVideoVaultFragment.instance));
        // Two folders, Bills and Work, give 2 D. Bills sorts first and is also the folder the
        // first DirectoryFrame opens.
        assertEquals(Arrays.asList(ActivityLocalDocumentsFake.class, "Bills", "Work", "FVault/Documents/Bills"), folders(user, OtherDocumentsFragment.current));
        assertEquals(Arrays.asList(ActivityLocalMusicsFake.class, "Songs", "FVault/Audios/Songs"), folders(user, FakeAudioFragment.instance));
    }

    @Test
    public void aPictureHiddenFromTheDecoyGoesToFVaultAndShowsInTheDecoy() throws Exception {
        User user = withFakePin("5678");
        VaultTabsTest.hide(user, "lockerVault/Pictures/Private/a.jpg");
        File picture = write("DCIM/Beach/sea.jpg");

        user = User.start().pin("5678");
        // An empty tab shows a bare 0 with no D suffix, so its empty-state layout is tapped
        // instead of a carousel page.
        assertEquals("0", VaultTabsTest.count(user, PictureVaultFakeFragment.instance, R.id.tvCountLocal));
        user.tap(R.id.layoutNoImageLocal);
        assertTrue(user.activity() instanceof ActivityLocalPicture);
        assertEquals(Collections.emptyList(), names(user.activity().getWindow().getDecorView(), new ArrayList<>()));

        user.tap(R.id.addPictures);
        Vault.pick(user, Uri.fromFile(picture));
        File hidden = new File(user.app.getFilesDir(), "FVault/Pictures/Beach/sea.jpg");
        Vault.finishTask(user);

        assertTrue(hidden.exists());
        // The move keeps the source folder name Beach under FVault, removes the file from external
        // storage and leaves lockerVault untouched.
        assertFalse(picture.exists());
        assertFalse(new File(user.app.getFilesDir(), "lockerVault/Pictures/Beach").exists());
        assertEquals(Collections.singletonList("Beach"), names(user.activity().getWindow().getDecorView(), new ArrayList<>()));
        // The tab count is set by a background listing, so it is polled rather than asserted at
        // once.
        user.waitFor(() -> "1 D".equals(VaultTabsTest.text(PictureVaultFakeFragment.instance, R.id.tvCountLocal)));
    }

    @Test
    public void songsHiddenFromTheDecoyAudioFoldersGoToFVault() throws Exception {
        DeviceMedia media = DeviceMedia.install();
        // One FVault song gives the audio tab a folder before the import, so its count goes from 1
        // D to 2 D once Road is added.
        VaultTabsTest.hide(withFakePin("5678"), "FVault/Audios/Songs/s.mp3");
        media.add("Music/Road/song.mp3", "audio/mpeg", 100);

        User user = User.start().pin("5678");
        VaultTabsTest.tab(user, "Audio");
        // Called only to wait until the audio tab's view and count exist before its carousel is
        // tapped.
        VaultTabsTest.count(user, FakeAudioFragment.instance, R.id.tvCountLocal);
        VaultTabsTest.page(FakeAudioFragment.instance.getView().findViewById(R.id.hicvp1)).performClick();
        user.settle().tap(R.id.addAudios);
        // The picker's list fills in the background, so this waits for a clickable row; the first
        // one found is then tapped.
        user.waitFor(() -> VaultTabsTest.page(user.view(R.id.recyclerView)) != null);
        VaultTabsTest.page(user.view(R.id.recyclerView)).performClick();
        user.idle(Duration.ofSeconds(1)).settle();
        user.waitFor(() -> user.activity() instanceof NewMusicSelectActivity && user.text(R.id.tvFileName).equals("song.mp3"));
        // Selects every listed song and then locks them, which starts the move that finishTask
        // waits for.
        user.menu(R.id.item_selectall).menu(R.id.item_lock);
        Vault.finishTask(user);

        assertTrue(new File(user.app.getFilesDir(), "FVault/Audios/Road/song.mp3").exists());
        assertFalse(new File(user.app.getFilesDir(), "lockerVault/Audios/Road").exists());
        user.waitFor(() -> "2 D".equals(VaultTabsTest.text(FakeAudioFragment.instance, R.id.tvCountLocal)));
    }

    @Test
    public void aDocumentImportedInTheDecoyGoesToFVaultAndAPictureIsRefused() throws Exception {
        VaultTabsTest.hide(withFakePin("5678"), "FVault/Documents/Work/r.pdf");
        File photo = write("Download/photo.jpg");
        File pdf = write("Download/report.pdf");

        User user = User.start().pin("5678");
        VaultTabsTest.tab(user, "Document");
        VaultTabsTest.count(user, OtherDocumentsFragment.current, R.id.tvCountLocal);
        VaultTabsTest.page(OtherDocumentsFragment.current.getView().findViewById(R.id.hicvp1)).performClick();
        user.settle();
        assertTrue(user.activity() instanceof ActivityLocalDocumentsFake);

        user.tap(R.id.addDocuments);
        Vault.pick(user, Uri.fromFile(photo));
        // Picking a picture here brings up a dialog; after OK the photo must still be in Download,
        // unmoved.
        user.tapText("OK");
        assertTrue(photo.exists());
        user.tap(R.id.addDocuments);
        Vault.pick(user, Uri.fromFile(pdf));
        // Two names are the existing Work folder plus the new Download folder, and the pdf's
        // disappearance shows the move ran.
        user.waitFor(() -> !pdf.exists() && names(user.activity().getWindow().getDecorView(), new ArrayList<>()).size() == 2);

        assertTrue(new File(user.app.getFilesDir(), "FVault/Documents/Download/report.pdf").exists());
        assertFalse(new File(user.app.getFilesDir(), "lockerVault/Documents/Download").exists());
        assertFalse(new File(user.app.getFilesDir(), "FVault/Documents/Download/photo.jpg").exists());
    }

    @Test
    public void aDecoyFolderScreenClosesWhenTheAppIsLeftNotWhenAnotherOfItsScreensCoversIt() throws Exception {
        VaultTabsTest.hide(withFakePin("5678"), "FVault/Videos/Clips/v.mp4");
        User user = User.start().pin("5678");
        VaultTabsTest.count(user, FakeVideoVaultFragment.instance, R.id.tvCountLocal);
        VaultTabsTest.page(FakeVideoVaultFragment.instance.getView().findViewById(R.id.hicvp1)).performClick();
        user.settle();
        Activity folders = user.activity();
        assertTrue(folders instanceof ActivityLocalVideoFake);

        // Stopping the folder screen while the app still counts as in the foreground is the case
        // of another of its screens covering it. The 1.5 s sleep and idle give any delayed close
        // time to run before checking that none happened.
        user.front.pause().stop();
        Thread.sleep(1500);
        user.idle();
        assertFalse(folders.isFinishing());
        user.front.restart().resume();
        // Marks the app as left, so the next stop must finish the folder screen; waitFor allows
        // that finish to come later.
        user.inForeground(false);
        user.front.pause().stop();
        user.waitFor(folders::isFinishing);
    }

    static File write(String path) throws Exception {
        // Files go on simulated external storage, where a user's photos and downloads sit, so
        // tests can check they are gone after a hide.
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        return file;
    }

    /**
     * Taps a page of the tab's carousel: the screen it opens, the folder names it lists and the folder the first one
     * opens (relative to the app's files); then back to the decoy.
     */
    static List<Object> folders(User user, Fragment tab) {
        // Taps the first clickable view in the local carousel, which opens the tab's folder
        // screen.
        VaultTabsTest.page(tab.getView().findViewById(R.id.hicvp1)).performClick();
        user.settle();
        // Folder names load in the background, so the tree is polled until one appears, then read
        // again for the result.
        user.waitFor(() -> !names(user.activity().getWindow().getDecorView(), new ArrayList<>()).isEmpty());
        List<String> names = names(user.activity().getWindow().getDecorView(), new ArrayList<>());
        Collections.sort(names);
        List<Object> shown = new ArrayList<>();
        shown.add(user.activity().getClass());
        shown.addAll(names);
        // findViewById gives the first DirectoryFrame in the tree. page returns its parent if that
        // takes taps, else the first clickable view under it.
        VaultTabsTest.page((View) user.activity().findViewById(R.id.DirectoryFrame).getParent()).performClick();
        user.idle(Duration.ofSeconds(1)).settle();
        String opened = user.activity().getIntent().getStringExtra("directoryPath");
        // Strips the files directory and its separator: <files>/FVault/Pictures/Cats gives
        // FVault/Pictures/Cats.
        shown.add(opened.substring(user.app.getFilesDir().getPath().length() + 1));
        // Two backs close the opened folder and then the folder screen, leaving the decoy main
        // screen for the next call.
        user.back().back();
        return shown;
    }

    /** The folder names (R.id.albumName) a folder screen shows. */
    static List<String> names(View view, List<String> names) {
        // Depth-first: a view's own name comes before its children's, so the order follows the
        // view tree. The list passed in is filled and returned, so callers pass a new one each
        // time.
        if (view.getId() == R.id.albumName) names.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) names(((ViewGroup) view).getChildAt(i), names);
        }
        return names;
    }

    @Test
    public void afterSelectAllInDecoyDocumentsBackClearsTheSelectionThenLeaves() throws Exception {
        User user = decoyDocuments(null);
        user.waitFor(() -> !names(user.activity().getWindow().getDecorView(), new ArrayList<>()).isEmpty());
        user.menu(R.id.item_selectall);
        // Work is the only decoy document folder, so select all gives 1 selected.
        assertEquals("1 selected", title(user));

        // The first back only ends the selection and restores the title; the second leaves for the
        // decoy main screen.
        user.back();
        assertTrue(user.activity() instanceof ActivityLocalDocumentsFake);
        assertEquals("Local Documents", title(user));
        user.back();
        assertTrue(user.activity() instanceof VaultMainActivityFake);
    }

    @Test
    public void selectAllWhileTheDecoyDocumentFoldersLoadDoesNotCrash() throws Exception {
        List<Runnable> held = new ArrayList<>();
        // Each task handed to AsyncTask is kept in held instead of run, so the folder list is
        // still empty when select all is pressed.
        User user = decoyDocuments(held::add);
        user.menu(R.id.item_selectall);
        // Restores the normal executor before the held tasks run, so anything they start is not
        // held too.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(null);
        // Runs the held load on the thread pool; the test passes if the list then shows Work
        // without a crash.
        held.forEach(android.os.AsyncTask.THREAD_POOL_EXECUTOR::execute);
        user.waitFor(() -> names(user.activity().getWindow().getDecorView(), new ArrayList<>()).equals(Collections.singletonList("Work")));
    }

    /** The decoy's document folders screen, opened from its Document tab; a given executor holds its folder load. */
    static User decoyDocuments(java.util.concurrent.Executor load) throws Exception {
        VaultTabsTest.hide(withFakePin("5678"), "FVault/Documents/Work/r.pdf");
        User user = User.start().pin("5678");
        VaultTabsTest.tab(user, "Document");
        VaultTabsTest.count(user, OtherDocumentsFragment.current, R.id.tvCountLocal);
        // Set only after the tab count has been read, so just the folder screen's load is held and
        // not the tab's listing.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(load);
        VaultTabsTest.page(OtherDocumentsFragment.current.getView().findViewById(R.id.hicvp1)).performClick();
        user.settle();
        assertTrue(user.activity() instanceof ActivityLocalDocumentsFake);
        return user;
    }

    static String title(User user) {
        // The cast needs an AppCompat screen; the title comes from its support action bar, for
        // example Local Documents or 1 selected.
        return ((android.support.v7.app.AppCompatActivity) user.activity()).getSupportActionBar().getTitle().toString();
    }
}
