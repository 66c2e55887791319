/*
 * Robolectric tests of playing hidden videos and songs. Each test hides a device folder through
 * hideFolder and registers the vault copy with Robolectric's media player and metadata shadows
 * through playable. It then drives the video or music player and checks playback state, displayed
 * times, outgoing view and send intents, and unhiding. A file not passed to playable stays unknown
 * to the shadows, which the test of an unreadable song length relies on. The video tests read the
 * player instance held by VideoPlayerManager.
 */
package applock.fingerprint.vault;

import static applock.fingerprint.vault.Vault.finishTask;
import static applock.fingerprint.vault.Vault.open;
import static applock.fingerprint.vault.Vault.openLocal;
import static applock.fingerprint.vault.Vault.vault;
import static applock.fingerprint.vault.VaultHideTest.sdcard;
import static applock.fingerprint.vault.VaultHideTest.sorted;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import applock.fingerprint.R;
import applock.fingerprint.User;
import applock.fingerprint.applock.fingerprint.PlayeMusicActivity;
import applock.fingerprint.applock.fingerprint.VidPlayerActivity;
import applock.fingerprint.com.VideoPlayer.VideoPlayerManager;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VaultPlayersTest {
    DeviceMedia media;
    User user;

    @Before
    public void firstRun() throws Exception {
        media = DeviceMedia.install();
        user = User.firstRun("1234");
    }

    /** A media file the device can play: the player's data source, and its length in the file's metadata. */
    static void playable(File file, int millis) {
        // Both shadows are keyed by the absolute path, so callers must pass the vault file the app
        // opens, not the original. In MediaInfo, 10 is the preparation delay in milliseconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(millis, 10));
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(file.getAbsolutePath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
    }

    /** Hides the files of one device folder through the tab's "Add" picker, then goes back from the picker to the hidden folders. */
    void hideFolder(int tab, int addId) {
        openLocal(user, tab).tap(addId);
        open(user, R.id.frameView, R.id.checkBox1);
        user.menu(R.id.item_selectall).menu(R.id.item_lock);
        // The summary is not checked here; callers check the outcome on disk.
        finishTask(user);
        user.back();
    }

    @Test
    public void aHiddenVideoPlaysAndOpensOrSharesThroughTheFileProvider() throws Exception {
        media.add("Movies/Trip/v.mp4", "video/mp4", 200);
        hideFolder(Vault.VIDEO, R.id.addVideos);
        File hidden = vault(user, "Videos/Trip/v.mp4");
        // Registered only after hiding, because the vault path exists only then. 5000 ms is
        // displayed as 00:05.
        playable(hidden, 5000);
        // The 200 ms idle covers the 10 ms preparation, so playback has started before the
        // assertions.
        open(user, R.id.frameView, R.id.ivAlbumThumb).tap(R.id.ivAlbumThumb).idle(Duration.ofMillis(200));

        assertTrue(user.activity() instanceof VidPlayerActivity);
        assertEquals("v.mp4", user.text(R.id.tvTitle));
        MediaPlayer player = VideoPlayerManager.getInstance().mediaPlayer;
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource(hidden.getAbsolutePath()), shadowOf(player).getDataSource());
        assertEquals("00:05", user.text(R.id.total));
        // Dismisses the prompt over the player so the start button receives the taps.
        user.tapText("Got it");
        // The start button toggles: the first tap pauses and the second resumes.
        user.tap(R.id.start);
        assertFalse(player.isPlaying());
        user.tap(R.id.start);
        assertTrue(player.isPlaying());

        user.tap(R.id.btnOpenWith);
        Vault.press(user, "Play");
        Intent view = shadowOf(user.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/*", view.getType());
        assertEquals("content://applock.fingerprint.VidPlayerActivity/lockerVault/Videos/Trip/v.mp4", view.getData().toString());
        assertNotEquals(0, view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);

        user.view(R.id.btnShare).performClick();
        Intent send = shadowOf(user.app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Share sends the same URI that the open-with intent used.
        assertEquals(view.getData(), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aVideoTheDeviceCannotPlayIsOfferedToAnotherPlayer() throws Exception {
        media.add("Movies/Trip/v.mp4", "video/mp4", 200);
        hideFolder(Vault.VIDEO, R.id.addVideos);
        // Any player given this source throws IOException, so playback fails as it would for a
        // format the device cannot play.
        ShadowMediaPlayer.addException(DataSource.toDataSource(vault(user, "Videos/Trip/v.mp4").getAbsolutePath()), new IOException("unsupported"));
        open(user, R.id.frameView, R.id.ivAlbumThumb).tap(R.id.ivAlbumThumb).idle(Duration.ofMillis(200));

        assertFalse(VideoPlayerManager.getInstance().mediaPlayer.isPlaying());
        // With playback failed, the app offers another player; that path sends the same provider
        // URI.
        Vault.press(user, "Open with another player");
        Intent view = shadowOf(user.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content://applock.fingerprint.VidPlayerActivity/lockerVault/Videos/Trip/v.mp4", view.getData().toString());
    }

    @Test
    public void unhidingAVideoFromThePlayerPutsItBackWhereItCameFrom() throws Exception {
        media.add("Movies/Trip/v.mp4", "video/mp4", 200);
        hideFolder(Vault.VIDEO, R.id.addVideos);
        playable(vault(user, "Videos/Trip/v.mp4"), 5000);
        open(user, R.id.frameView, R.id.ivAlbumThumb).tap(R.id.ivAlbumThumb);
        user.tapText("Got it");

        user.tap(R.id.btnUnhide).tapText("Unhide");
        assertEquals("1 Files were restored to your storage.", finishTask(user));
        assertTrue(sdcard("Movies/Trip/v.mp4").exists());
        // The vault folder is removed once its only video has been unhidden.
        assertFalse(vault(user, "Videos/Trip").exists());
    }

    @Test
    public void aHiddenSongWhoseLengthCannotBeReadIsListedWithoutOne() throws Exception {
        media.add("Music/Rock/s.mp3", "audio/mpeg", 200);
        hideFolder(Vault.AUDIO, R.id.addAudios);
        // s.mp3 was never passed to playable, so its duration metadata is missing and the list
        // shows an empty duration.
        open(user, R.id.frameView, R.id.mainView);
        assertEquals("s.mp3", user.text(R.id.tvFileName));
        assertEquals("", user.text(R.id.tvDuration));
    }

    @Test
    public void hiddenSongsPlayOneAfterTheOtherAndUnhideToTheirFolder() throws Exception {
        media.add("Music/Rock/s.mp3", "audio/mpeg", 200);
        media.add("Music/Rock/t.mp3", "audio/mpeg", 200);
        hideFolder(Vault.AUDIO, R.id.addAudios);
        // Both songs get 3000 ms, so the time label reads 00:03 for either.
        for (String name : new String[] {"s.mp3", "t.mp3"}) playable(vault(user, "Audios/Rock/" + name), 3000);
        open(user, R.id.frameView, R.id.mainView);

        // Keeps the current adapter so the test can later tell when going back rebuilds the list.
        RecyclerView.Adapter<?> list = ((RecyclerView) user.view(R.id.recyclerView)).getAdapter();
        user.tap(R.id.mainView);
        assertTrue(user.activity() instanceof PlayeMusicActivity);
        String first = user.text(R.id.tvSongTitle);
        user.idle(Duration.ofMillis(1600));
        // At 1600 ms the label shows whole elapsed seconds: 00:01 of 00:03.
        assertEquals("00:01 / 00:03", user.text(R.id.tvTime));
        user.idle(Duration.ofMillis(2000));
        // Another 2000 ms reaches 3600 ms, past the 3000 ms end, so playback has moved on to the
        // other song.
        assertEquals(first.equals("s.mp3") ? "t.mp3" : "s.mp3", user.text(R.id.tvSongTitle));

        // Going back gives the list a new adapter; waiting for that change avoids selecting items
        // in the stale list.
        user.back().waitFor(() -> ((RecyclerView) user.view(R.id.recyclerView)).getAdapter() != list);
        user.menu(R.id.item_selection).menu(R.id.item_selectall).menu(R.id.item_unlock);
        assertEquals("2 Files were restored to your storage.", finishTask(user));
        assertArrayEquals(new String[] {"s.mp3", "t.mp3"}, sorted(sdcard("Music/Rock")));
        assertFalse(vault(user, "Audios/Rock").exists());
    }
}
