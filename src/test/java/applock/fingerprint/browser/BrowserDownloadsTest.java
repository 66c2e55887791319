/*
 * Drives the browser's download features end to end through the Robolectric app, with pages and
 * files served by Browser's local HTTP server. Each test opens the browser, serves a page, loads
 * it into the current tab and then acts as the WebView would: it calls the WebView client or
 * chrome client, or long-presses links through a built context menu. Downloads run in started
 * services and worker threads. The tests wait on the vault folders, the download store,
 * notifications or toasts. Slow server handlers block or sleep on the shared latch until a test,
 * or the teardown, counts it down.
 */
package applock.fingerprint.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import applock.fingerprint.R;
import applock.fingerprint.User;
import applock.fingerprint.com.example.browser.Activity.DownloadActivity;
import applock.fingerprint.com.example.browser.Activity.ImageListActivity;
import applock.fingerprint.com.example.browser.fragment.BrowserFragment;
import applock.fingerprint.com.example.browser.fragment.DownloadFragment;
import applock.fingerprint.com.example.browser.fragment.TaskFragment;
import applock.fingerprint.com.example.browser.model.DownloadItem;
import applock.fingerprint.com.example.browser.util.BookmarkManager;
import com.sun.net.httpserver.HttpHandler;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Browser.PageWebView.class)
public class BrowserDownloadsTest {
    Browser browser;
    /**
     * Slow handlers hold back part of their body while this count is 1; counting it down lets them
     * send the rest at once.
     */
    final CountDownLatch release = new CountDownLatch(1);

    @After
    public void stop() {
        // Runs before the server stops so that any handler still waiting on the latch can finish
        // its response.
        release.countDown();
        if (browser != null) browser.stop();
    }

    /**
     * The byte values follow i * 31 cast to a byte, so sizes and contents differ from file to file
     * and assertArrayEquals compares real content; e.g. index 9 gives 279, stored as 23.
     */
    static byte[] bytes(int size) {
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) data[i] = (byte) (i * 31);
        return data;
    }

    /**
     * The vault folders named in the tests, such as lockerVault/Downloads, lie under the app's
     * internal files directory.
     */
    File file(String path) {
        return new File(browser.user.app.getFilesDir(), path);
    }

    /** Long-presses a link of the current page (the WebView reports it as its hit test result) and picks the menu item. */
    void longPress(String url, String item) {
        WebView tab = browser.tab();
        // An anchor hit-test result makes the browser build its link items when the context menu
        // is created; the URL is the link it acts on.
        Browser.shadow(tab).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, url));
        browser.contextMenu(tab, item);
    }

    List<Notification> notifications() {
        // Lists every notification still posted, so a cancelled or finished one that was removed
        // no longer appears here.
        return shadowOf((NotificationManager) browser.user.app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    static String text(Notification notification) {
        // String.valueOf turns a missing text into "null", so callers can call equals without a
        // null check.
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void aMediaLinksActionsPlayItAndSaveItIntoTheVaultDownloads() throws Exception {
        browser = Browser.open();
        User user = browser.user;
        byte[] clip = bytes(50000);
        browser.files.put("/clip.mp4", clip);
        browser.page("/media.html", "Media", "<a href=\"/clip.mp4\">clip</a>");
        String clipUrl = browser.url("/clip.mp4");
        WebView tab = browser.tab();
        browser.go(browser.url("/media.html")).pageLoads(tab);

        // A tapped link: the WebView asks its client before it follows it.
        assertTrue(Browser.shadow(tab).getWebViewClient().shouldOverrideUrlLoading(tab, clipUrl));
        // Runs the posted work that shows the dialog of actions for the media link.
        user.idle();
        // The first row of the dialog plays the clip in the tab, so the tab's last loaded URL
        // becomes the clip itself.
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvDirs)).performItemClick(0);
        user.idle();
        assertEquals(clipUrl, Browser.shadow(tab).getLastLoadedUrl());

        Browser.shadow(tab).getWebViewClient().shouldOverrideUrlLoading(tab, clipUrl);
        user.idle();
        // The second row saves the clip. The download then runs in a service, which the test
        // starts once the app has asked for it.
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvDirs)).performItemClick(1);
        user.waitFor(() -> shadowOf(user.app).peekNextStartedService() != null);
        user.runServices();
        File saved = file("lockerVault/Downloads/clip.mp4");
        // getDownloads(false) holds finished downloads; the later test shows running ones under
        // getDownloads(true).
        user.waitFor(() -> !BookmarkManager.getInstance(user.app).getDownloads(false).isEmpty());
        assertArrayEquals(clip, Files.readAllBytes(saved.toPath()));
        DownloadItem done = BookmarkManager.getInstance(user.app).getDownloads(false).get(0);
        assertEquals("clip.mp4", done.getFileName());
        assertTrue(notifications().stream().anyMatch(n -> text(n).equals("Download Complete")));

        Browser.shadow(tab).getWebViewClient().shouldOverrideUrlLoading(tab, clipUrl);
        user.idle();
        // Tapping the link of a clip already in the finished list shows this toast, with its text
        // exactly as the app spells it.
        assertEquals("Download Complate", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Loads a page showing these images, lets the script the browser injects report them (on the WebView's JavaBridge
     * thread, as the WebView runs it), then opens Detected Photos.
     */
    void detectImages(String... images) throws Exception {
        User user = browser.user;
        StringBuilder body = new StringBuilder();
        // Absolute URLs are used so that each img src the page reports can be fetched from the
        // test server.
        for (String image : images) body.append("<img src=\"").append(browser.url(image)).append("\">");
        browser.page("/pets.html", "Pets", body.toString());
        WebView tab = browser.tab();
        String html = browser.go(browser.url("/pets.html")).pageLoads(tab);
        // Waits past the browser's delay before it injects the image-finding script as a
        // javascript: URL, which PageWebView records.
        user.idle(Duration.ofMillis(1100));
        String script = Browser.shadow(tab).scripts.stream().filter(s -> s.contains("AndroidInterface.fetchJSONusingJavaScript")).findFirst().get();
        // Reads from the injected script the JSON key under which each found URL is expected, so
        // the test's report matches what the script would send.
        Matcher key = Pattern.compile("subitem \\['(\\w+)'\\]").matcher(script);
        assertTrue(key.find());
        JSONArray found = new JSONArray();
        Matcher attribute = Pattern.compile("(?:src|href)=\"([^\"]*)\"").matcher(html);
        while (attribute.find()) found.put(new JSONObject().put(key.group(1), attribute.group(1)));
        BrowserFragment.JsBridge bridge = (BrowserFragment.JsBridge) Browser.shadow(tab).getJavascriptInterface("AndroidInterface");
        // The bridge method is called off the main thread, as the WebView calls it. Joining and
        // then idling lets the UI updates it posts run before the counter is read.
        Thread javaBridge = new Thread(() -> bridge.fetchJSONusingJavaScript(found.toString()));
        javaBridge.start();
        javaBridge.join();
        user.idle();
        // The photos counter shows the number of images reported, e.g. "2" for cat and dog.
        assertEquals(String.valueOf(images.length), user.text(R.id.TVPhotosCounter));

        user.tap(R.id.FLMenu).tap(R.id.LLDetectedPhotos);
        assertTrue(user.activity() instanceof ImageListActivity);
    }

    @Test
    public void detectedPageImagesAreSavedIntoTheVaultDownloadPhotos() throws Exception {
        browser = Browser.open();
        User user = browser.user;
        byte[] cat = bytes(3000);
        byte[] dog = bytes(4000);
        browser.files.put("/cat.png", cat);
        browser.files.put("/dog.png", dog);
        detectImages("/cat.png", "/dog.png");
        user.menu(R.id.selectAll).menu(R.id.downloadSelected);
        File folder = file("lockerVault/Pictures/DownloadPhotos");
        // Photo downloads report through a toast rather than a notification, which is why none is
        // expected once they are saved.
        user.waitFor(() -> "Photos saved".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(cat, Files.readAllBytes(new File(folder, "cat.png").toPath()));
        assertArrayEquals(dog, Files.readAllBytes(new File(folder, "dog.png").toPath()));
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void photosThatCouldNotBeFetchedAreNotReportedSaved() throws Exception {
        browser = Browser.open();
        User user = browser.user;
        // The server has no file at this path and answers 404, so the one selected photo cannot be
        // fetched.
        detectImages("/gone.png");
        user.menu(R.id.selectAll).menu(R.id.downloadSelected);
        // Waits for either result toast, so the test fails on its assertion instead of timing out.
        user.waitFor(() -> List.of("Photos saved", "Photos could not be saved").contains(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("Photos could not be saved", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(file("lockerVault/Pictures/DownloadPhotos"), "gone.png").exists());
    }

    @Test
    public void thePhotoDownloadStopsWhenCancelledFromItsNotification() throws Exception {
        browser = Browser.open();
        User user = browser.user;
        browser.files.put("/dog.png", bytes(4000));
        browser.server.createContext("/big.png", exchange -> {
            // Declares 20000 bytes but sends only 2000 until the latch opens, which keeps the
            // photo download running.
            exchange.sendResponseHeaders(200, 20000);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[2000]);
                out.flush();
                release.await();
                out.write(new byte[18000]);
            } catch (InterruptedException | IOException e) {
                // the client went away
            }
        });
        detectImages("/big.png", "/dog.png");
        user.menu(R.id.selectAll).menu(R.id.downloadSelected);
        File folder = file("lockerVault/Pictures/DownloadPhotos");
        // The download is cancellable once the partial file has bytes and its single notification
        // carries its actions.
        user.waitFor(() -> new File(folder, "big.png").length() > 0 && notifications().size() == 1 && notifications().get(0).actions != null);
        // The first action of the notification cancels the photo download.
        notifications().get(0).actions[0].actionIntent.send();
        user.idle();
        // Opening the latch lets the blocked read return, so the worker can notice the cancel and
        // clean up.
        release.countDown();
        user.waitFor(() -> notifications().isEmpty());
        // Neither the partial big.png nor dog.png is left in the folder after the cancel.
        assertEquals(0, folder.list().length);
        assertFalse("Photos saved".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theDownloadManagerListsRunningAndFinishedDownloadsAndPausesAndCancelsTheRightOne() throws Exception {
        browser = Browser.open();
        User user = browser.user;
        byte[] song = bytes(20000);
        browser.files.put("/song.mp3", song);
        // Sends 100000 bytes in 1000-byte chunks. While the latch is closed it sleeps 100 ms per
        // chunk, about 10 seconds in all, so the videos stay running while the test acts on them.
        HttpHandler slow = exchange -> {
            exchange.sendResponseHeaders(200, 100000);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int sent = 0; sent < 100000; sent += 1000) {
                    out.write(new byte[1000]);
                    out.flush();
                    if (release.getCount() > 0) Thread.sleep(100);
                }
            } catch (InterruptedException | IOException e) {
                // the client went away
            }
        };
        browser.server.createContext("/movie.mp4", slow);
        browser.server.createContext("/film.mp4", slow);
        browser.server.createContext("/show.mp4", slow);
        browser.page("/media.html", "Media", "<a href=\"/song.mp3\">song</a><a href=\"/movie.mp4\">movie</a><a href=\"/film.mp4\">film</a><a href=\"/show.mp4\">show</a>");
        browser.go(browser.url("/media.html")).pageLoads(browser.tab());
        longPress(browser.url("/song.mp3"), "Save audio");
        user.waitFor(() -> shadowOf(user.app).peekNextStartedService() != null);
        user.runServices();
        // The song is served whole and fast, so it finishes before the videos start.
        user.waitFor(() -> !BookmarkManager.getInstance(user.app).getDownloads(false).isEmpty());
        for (String video : new String[] {"/movie.mp4", "/film.mp4", "/show.mp4"}) {
            longPress(browser.url(video), "Save video");
            user.waitFor(() -> shadowOf(user.app).peekNextStartedService() != null);
            user.runServices();
        }
        // The downloads share a summary notification under the fixed id 1001 while tasks run.
        assertEquals("Download Task Running", text(notification(1001)));
        WebView tab = browser.tab();
        // Tapping the link of a video that is still downloading shows this toast.
        Browser.shadow(tab).getWebViewClient().shouldOverrideUrlLoading(tab, browser.url("/movie.mp4"));
        assertEquals("Download Running", ShadowToast.getTextOfLatestToast());

        user.tap(R.id.FLMenu).tap(R.id.FLDownload);
        assertTrue(user.activity() instanceof DownloadActivity);
        user.idle(Duration.ofMillis(500));
        // DownloadFragment's list holds the running tasks and TaskFragment's list the finished
        // downloads, as the assertions below show.
        RecyclerView tasks = DownloadFragment.instance.recyclerView;
        RecyclerView downloads = TaskFragment.instance.downloadList;
        // The order of running tasks is not fixed, so the names are sorted before comparing.
        assertEquals(List.of("film.mp4", "movie.mp4", "show.mp4"), sorted(BrowserPagesTest.texts(tasks, R.id.TVFileName)));
        assertEquals(List.of("song.mp3"), BrowserPagesTest.texts(downloads, R.id.TVFileName));
        View movie = BrowserPagesTest.row(tasks, R.id.TVFileName, "movie.mp4");
        // Pausing is only tested once the movie's row shows Downloading, when its worker thread
        // exists.
        user.waitFor(() -> ((TextView) movie.findViewById(R.id.TVStatus)).getText().toString().equals("Downloading"));

        DownloadItem movieItem = item("movie.mp4");
        // Each download's worker thread is named after its download id, which is how thread()
        // finds it.
        Thread worker = thread(movieItem.getId());
        Thread other = thread(item("film.mp4").getId());
        // Pausing interrupts only the movie's worker and sets the item's status to 3.
        movie.findViewById(R.id.BTNDownload).performClick();
        // A device's HTTP stream ends its read on this interrupt ("thread interrupted"); the JVM's socket read goes on.
        assertTrue(worker.isInterrupted());
        assertFalse(other.isInterrupted());
        assertEquals(3, movieItem.getStatus());

        movie.findViewById(R.id.btnplay).performClick();
        user.idle();
        // Cancelling renames the worker thread to its id followed by CANCLE. It removes the item
        // from the running list and the store, and it removes the item's notification.
        assertEquals(movieItem.getId() + "CANCLE", worker.getName());
        assertEquals(List.of("film.mp4", "show.mp4"), sorted(names(DownloadActivity.downloadList)));
        assertEquals(List.of("film.mp4", "show.mp4"), sorted(names(BookmarkManager.getInstance(user.app).getDownloads(true))));
        assertNull(notification(movieItem.getId()));

        int filmId = item("film.mp4").getId();
        // The film is cancelled through the first action of its own notification rather than from
        // the list.
        notification(filmId).actions[0].actionIntent.send();
        user.idle();
        assertEquals(filmId + "CANCLE", other.getName());
        assertEquals(List.of("show.mp4"), names(DownloadActivity.downloadList));

        int showId = DownloadActivity.downloadList.get(0).getId();
        // With the latch open the show's remaining chunks are sent without pauses, so it
        // completes.
        release.countDown();
        user.waitFor(() -> DownloadActivity.downloadList.isEmpty());
        // Finished downloads are listed in the order they finished: the song, then the show.
        assertEquals(List.of("song.mp3", "show.mp4"), names(TaskFragment.instance.downloads));
        assertEquals(List.of("show.mp4", "song.mp3"), sorted(names(BookmarkManager.getInstance(user.app).getDownloads(false))));
        assertEquals("Download Complete", text(notification(showId)));
        assertEquals(100000, file("lockerVault/Downloads/show.mp4").length());
        // Waits up to 10 seconds for each worker to end, so no worker from this test keeps
        // running.
        worker.join(10000);
        other.join(10000);
    }

    @Test
    public void aDownloadOfUnknownSizeIsCompleteWhenItsStreamEnds() throws Exception {
        browser = Browser.open();
        User user = browser.user;
        byte[] song = bytes(3000);
        browser.server.createContext("/live.mp3", exchange -> {
            // A length of 0 makes the server use chunked encoding with no Content-Length, so the
            // download's size is unknown until the stream closes.
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(song);
            }
        });
        browser.page("/radio.html", "Radio", "<a href=\"/live.mp3\">live</a>");
        browser.go(browser.url("/radio.html")).pageLoads(browser.tab());
        longPress(browser.url("/live.mp3"), "Save audio");
        user.waitFor(() -> shadowOf(user.app).peekNextStartedService() != null);
        user.runServices();
        user.waitFor(() -> !BookmarkManager.getInstance(user.app).getDownloads(false).isEmpty());
        assertArrayEquals(song, Files.readAllBytes(file("lockerVault/Downloads/live.mp3").toPath()));
    }

    static Thread thread(int downloadId) {
        // Searches every live thread by name; get() throws if no worker with that download id is
        // running.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals(String.valueOf(downloadId))).findFirst().get();
    }

    static DownloadItem item(String fileName) {
        // Reads the running downloads from the activity's static list; get() throws if the file is
        // not there.
        return DownloadActivity.downloadList.stream().filter(i -> i.getFileName().equals(fileName)).findFirst().get();
    }

    static List<String> sorted(List<String> names) {
        // Sorts the given list in place and returns that same list.
        Collections.sort(names);
        return names;
    }

    static List<String> names(List<DownloadItem> items) {
        List<String> names = new ArrayList<>();
        for (DownloadItem item : items) names.add(item.getFileName());
        return names;
    }

    Notification notification(int id) {
        // Returns null when no notification with this id is posted, which the cancel checks rely
        // on.
        return shadowOf((NotificationManager) browser.user.app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    @Test
    public void aPagesFileInputGetsTheFilePickedOrThePhotoTaken() throws Exception {
        browser = Browser.open();
        User user = browser.user;
        browser.page("/form.html", "Form", "<input type=\"file\">");
        WebView tab = browser.tab();
        browser.go(browser.url("/form.html")).pageLoads(tab);
        List<Uri[]> answers = new ArrayList<>();
        ValueCallback<Uri[]> callback = answers::add;

        // The page's file input tapped: the WebView asks its chrome client for files.
        Browser.shadow(tab).getWebChromeClient().onShowFileChooser(tab, callback, null);
        Intent chooser = shadowOf(user.activity()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_GET_CONTENT intent and is started for a result.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        File picked = new File(user.app.getCacheDir(), "photo.jpg");
        Files.write(picked.toPath(), bytes(100));
        // The picked file's Uri, sent back as the result data, reaches the page's callback as a
        // single-entry array.
        shadowOf(user.activity()).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(1, answers.size());
        assertEquals(Uri.fromFile(picked), answers.get(0)[0]);

        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        // With an activity registered for image capture, the browser also offers a capture intent
        // in the chooser's initial intents.
        shadowOf(user.app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // A device's public Pictures folder lies in its external storage, where the FileProvider's external root is.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Points external storage at the Pictures folder's parent, so the photo file the browser
        // creates lies under it.
        ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().toPath());
        pictures.mkdirs();
        Browser.shadow(tab).getWebChromeClient().onShowFileChooser(tab, callback, null);
        chooser = shadowOf(user.activity()).getNextStartedActivityForResult().intent;
        Intent capture = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(pictures, output.getLastPathSegment());
        // The photo file already exists before any result comes back, so the browser created it
        // before starting the chooser.
        assertTrue(photo.exists());
        // A camera result with no data still answers the callback with the photo file's file: Uri.
        shadowOf(user.activity()).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals("file", answers.get(1)[0].getScheme());
        assertEquals(photo.getPath(), answers.get(1)[0].getPath());
    }
}
