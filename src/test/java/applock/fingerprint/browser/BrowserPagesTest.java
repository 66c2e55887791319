/*
 * Tests the browser's page features: typed addresses and search engines, home-page bookmark tiles,
 * tabs, bookmarking, history, incognito, night mode and the exit dialog. Each test opens a fresh
 * install's browser over the local HTTP server, drives the UI through User, and simulates page
 * loads with Browser.pageLoads. It then checks views, shared preferences and the BookmarkManager
 * store. The static list helpers read the rows a RecyclerView has laid out, and
 * BrowserDownloadsTest uses them too.
 */
package applock.fingerprint.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import applock.fingerprint.R;
import applock.fingerprint.User;
import applock.fingerprint.com.example.browser.Activity.MainActivity;
import applock.fingerprint.com.example.browser.fragment.BrowserFragment;
import applock.fingerprint.com.example.browser.fragment.HomeFragment;
import applock.fingerprint.com.example.browser.model.KeyValue;
import applock.fingerprint.com.example.browser.util.BookmarkManager;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Browser.PageWebView.class)
public class BrowserPagesTest {
    Browser browser;

    @After
    public void stop() {
        if (browser != null) browser.stop();
    }

    /** The texts (view id textId) of a list's rows, top to bottom. */
    static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        // Only rows that are laid out are child views, so rows off screen are not listed.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    static View row(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Returns the first row whose text matches exactly. The error lists every row's text,
            // which shows what was there instead.
            if (((TextView) row.findViewById(textId)).getText().toString().equals(text)) return row;
        }
        throw new AssertionError("no row " + text + " in " + texts(list, textId));
    }

    static <T extends View> T inDialog(int id) {
        // The view type follows from the caller's assignment. The view is looked up in whichever
        // dialog was shown last.
        T view = ShadowDialog.getLatestDialog().findViewById(id);
        assertNotNull(view);
        return view;
    }

    List<KeyValue> history() {
        return BookmarkManager.getInstance(browser.user.app).getHistory();
    }

    @Test
    public void aTypedAddressLoadsItsPage() throws Exception {
        browser = Browser.open();
        browser.go(browser.url("/page.html"));
        WebView tab = browser.tab();
        // Going loads the URL into the current tab. pageLoads then fires the callbacks that hide
        // the home page and show the page's title in the address bar.
        assertEquals(browser.url("/page.html"), Browser.shadow(tab).getLastLoadedUrl());
        browser.pageLoads(tab);
        assertEquals(View.VISIBLE, tab.getVisibility());
        assertEquals(View.GONE, HomeFragment.instance.rootView.getVisibility());
        assertEquals("Test Page", BrowserFragment.instance.searchText.getText().toString());
    }

    @Test
    public void theChosenSearchEngineTakesTheTypedWords() throws Exception {
        browser = Browser.open();
        User user = browser.user;
        user.tap(R.id.ivEngine);
        // The engine dialog's third row, index 2, picks Bing. The choice is stored as enginePos,
        // and the dialog closes.
        shadowOf((ListView) inDialog(R.id.lvDirs)).performItemClick(2);
        user.idle();
        assertEquals(2, user.prefs().getInt("enginePos", 0));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(R.drawable.bing, shadowOf(((android.widget.ImageView) user.view(R.id.ivEngine)).getDrawable()).getCreatedFromResId());

        browser.go("fish & chips #1");
        // Typed words are percent-encoded into the engine's query: a space becomes %20, & becomes
        // %26 and # becomes %23.
        assertEquals("http://www.bing.com/search?q=fish%20%26%20chips%20%231", Browser.shadow(browser.tab()).getLastLoadedUrl());
    }

    @Test
    public void theHomePageShowsBookmarkTilesToOpenAddAndDelete() throws Exception {
        browser = Browser.open();
        User user = browser.user;
        RecyclerView tiles = user.view(R.id.RVPostList);
        // A fresh install has seven engine tiles followed by Add More, and their icons are saved
        // under files/bookmarks.
        assertEquals(List.of("Google", "Bing", "Facebook", "DuckDuckGo", "Yahoo", "ASK.com", "AOL", "Add More"), texts(tiles, R.id.tvName));
        assertTrue(new File(user.app.getFilesDir(), "bookmarks/Google.png").exists());

        row(tiles, R.id.tvName, "Add More").performClick();
        user.idle();
        ((EditText) inDialog(R.id.etTitle)).setText("Local");
        ((EditText) inDialog(R.id.etUrl)).setText(browser.url("/page.html"));
        inDialog(R.id.rlOk).performClick();
        user.idle();
        // The tile added in the dialog appears at position 7 of the row list.
        assertEquals("Local", texts(tiles, R.id.tvName).get(7));

        row(tiles, R.id.tvName, "Local").performClick();
        user.idle(java.time.Duration.ofMillis(400));
        assertEquals(browser.url("/page.html"), Browser.shadow(browser.tab()).getLastLoadedUrl());
        assertEquals(View.GONE, HomeFragment.instance.rootView.getVisibility());

        // FLHomec returns to the home page, where a long press on a tile offers to delete it.
        user.tap(R.id.FLHomec).idle(java.time.Duration.ofMillis(400));
        row(tiles, R.id.tvName, "Local").performLongClick();
        user.idle();
        inDialog(R.id.rlExit).performClick();
        user.idle();
        assertFalse(texts(tiles, R.id.tvName).contains("Local"));
        // Deleting the tile also removes its URL from the bookmark store.
        assertFalse(BookmarkManager.getInstance(user.app).isBookmarked(browser.url("/page.html")));
    }

    @Test
    public void tabsOpenSwitchAndClose() throws Exception {
        browser = Browser.open();
        User user = browser.user;
        WebView first = browser.tab();
        assertEquals("1", user.text(R.id.TVTabs));
        user.tap(R.id.FLTab).tap(R.id.FLNewTab).idle(java.time.Duration.ofMillis(400));
        assertEquals("2", user.text(R.id.TVTabs));
        WebView second = browser.tab();
        // A new tab has its own WebView, and currentTabId now points at it.
        assertTrue(second != first);
        browser.go(browser.url("/page.html")).pageLoads(second);

        user.tap(R.id.FLTab);
        RecyclerView list = user.view(R.id.RVTabList);
        assertEquals(2, list.getChildCount());
        // The first tab never loaded a page, so its row is titled Home. Opening it shows the home
        // page again.
        row(list, R.id.TVTitle, "Home").findViewById(R.id.LLOpen).performClick();
        user.idle(java.time.Duration.ofMillis(400));
        assertEquals(first.getId(), MainActivity.instance.currentTabId);
        assertEquals(View.VISIBLE, HomeFragment.instance.rootView.getVisibility());

        user.tap(R.id.FLTab);
        row(list, R.id.TVTitle, browser.url("/page.html")).findViewById(R.id.LLOpen).performClick();
        user.idle(java.time.Duration.ofMillis(400));
        assertEquals(second.getId(), MainActivity.instance.currentTabId);
        assertEquals(View.VISIBLE, second.getVisibility());
        assertEquals(View.VISIBLE, BrowserFragment.instance.rootView.getVisibility());

        user.tap(R.id.FLTab);
        // Closing the current tab destroys its WebView, and the remaining first tab becomes
        // current.
        row(list, R.id.TVTitle, browser.url("/page.html")).findViewById(R.id.BTNClose).performClick();
        user.idle(java.time.Duration.ofMillis(400));
        assertEquals("1", user.text(R.id.TVTabs));
        assertTrue(Browser.shadow(second).wasDestroyCalled());
        assertEquals(first.getId(), MainActivity.instance.currentTabId);
    }

    @Test
    public void theCurrentPageIsBookmarkedOnTheHomePageAndRemoved() throws Exception {
        browser = Browser.open();
        User user = browser.user;
        String url = browser.url("/page.html");
        browser.go(url).pageLoads(browser.tab());
        user.tap(R.id.FLMenu).tap(R.id.FLBookmark);
        BookmarkManager store = BookmarkManager.getInstance(user.app);
        assertTrue(store.isBookmarked(url));
        // Bookmarking the page stores an icon file at the path the store reports, and a tile with
        // the page's title is added.
        File icon = new File(store.getBookmarkIconPath(url));
        assertTrue(icon.exists());
        user.tap(R.id.FLHomec).idle(java.time.Duration.ofMillis(400));
        assertTrue(texts(user.view(R.id.RVPostList), R.id.tvName).contains("Test Page"));

        // BTNNext goes forward from the home page to the bookmarked page again, so the bookmark
        // button now offers removal.
        user.tap(R.id.BTNNext).idle(java.time.Duration.ofMillis(400));
        user.tap(R.id.FLMenu).tap(R.id.FLBookmark);
        assertEquals("Remove from bookmarks?", ((TextView) inDialog(R.id.tv_dialogText)).getText().toString());
        inDialog(R.id.rlExit).performClick();
        user.idle();
        assertFalse(store.isBookmarked(url));
        // Removing the bookmark deletes its icon file as well as its tile.
        assertFalse(icon.exists());
        user.tap(R.id.FLHomec).idle(java.time.Duration.ofMillis(400));
        assertFalse(texts(user.view(R.id.RVPostList), R.id.tvName).contains("Test Page"));
    }

    @Test
    public void visitedPagesAreListedInHistoryToReopenDeleteAndClear() throws Exception {
        browser = Browser.open();
        User user = browser.user;
        browser.page("/two.html", "Second Page", "");
        browser.go(browser.url("/page.html")).pageLoads(browser.tab());
        browser.go(browser.url("/two.html")).pageLoads(browser.tab());
        assertEquals(2, history().size());

        user.tap(R.id.FLMenu).tap(R.id.FLHistory).idle(java.time.Duration.ofMillis(400));
        RecyclerView list = user.view(R.id.recyclerView);
        // History rows are listed newest first.
        assertEquals(List.of("Second Page", "Test Page"), texts(list, R.id.tvName));
        row(list, R.id.tvName, "Test Page").performClick();
        user.idle(java.time.Duration.ofMillis(400));
        // The history closes by Back: a device's Activity pops the fragment back stack, Robolectric's only finishes.
        shadowOf(user.activity()).resetIsFinishing();
        assertTrue(user.activity().getFragmentManager().popBackStackImmediate());
        assertEquals(browser.url("/page.html"), Browser.shadow(browser.tab()).getLastLoadedUrl());

        user.tap(R.id.FLMenu).tap(R.id.FLHistory).idle(java.time.Duration.ofMillis(400));
        list = user.view(R.id.recyclerView);
        // The row's action icon deletes that one entry from both the list and the store.
        row(list, R.id.tvName, "Second Page").findViewById(R.id.ivAction).performClick();
        user.idle();
        assertEquals(List.of("Test Page"), texts(list, R.id.tvName));
        assertEquals(1, history().size());

        user.tap(R.id.BTNClearH);
        // Clearing asks for confirmation; once it is confirmed the store is empty and the
        // empty-list message is shown.
        inDialog(R.id.rlExit).performClick();
        user.idle();
        assertTrue(history().isEmpty());
        assertEquals(View.VISIBLE, user.view(R.id.tvEmpty).getVisibility());
    }

    @Test
    public void incognitoPagesLeaveNoHistory() throws Exception {
        browser = Browser.open();
        User user = browser.user;
        user.tap(R.id.FLMenu).tap(R.id.FLIncognito);
        // Incognito is kept in preferences, and pages loaded while it is on are not added to
        // history.
        assertTrue(user.prefs().getBoolean("incognito", false));
        WebView tab = browser.tab();
        browser.go(browser.url("/page.html")).pageLoads(tab);
        assertTrue(history().isEmpty());

        user.tap(R.id.FLMenu).tap(R.id.FLIncognito);
        // Leaving incognito needs confirmation. It destroys the incognito tab, leaving one tab,
        // and later loads are recorded again.
        inDialog(R.id.rlExit).performClick();
        user.idle(java.time.Duration.ofMillis(400));
        assertFalse(user.prefs().getBoolean("incognito", true));
        assertTrue(Browser.shadow(tab).wasDestroyCalled());
        assertEquals("1", user.text(R.id.TVTabs));
        browser.go(browser.url("/page.html")).pageLoads(browser.tab());
        assertEquals(1, history().size());
    }

    @Test
    public void nightModeDarkensTheScreenAndThePages() throws Exception {
        browser = Browser.open();
        User user = browser.user;
        user.tap(R.id.FLMenu).tap(R.id.FLNight_Mode);
        assertTrue(user.prefs().getBoolean("nightMode", false));
        SeekBar brightness = inDialog(R.id.SBNightMode);
        // setProgress alone does not call onStopTrackingTouch, so the listener is called by hand,
        // as when a drag ends.
        brightness.setProgress(80);
        shadowOf(brightness).getOnSeekBarChangeListener().onStopTrackingTouch(brightness);
        assertEquals("80%", ((TextView) inDialog(R.id.TVPercentage)).getText().toString());
        assertEquals(80, user.prefs().getInt("nightBrightness", 0));
        int overlay = ((ColorDrawable) user.view(R.id.Night_Mode).getBackground()).getColor();
        // The overlay is a translucent color, so its alpha is above zero once the brightness is
        // set.
        assertTrue(android.graphics.Color.alpha(overlay) > 0);
        inDialog(R.id.rlExit).performClick();
        user.idle();

        WebView tab = browser.tab();
        browser.go(browser.url("/page.html")).pageLoads(tab);
        // A page loaded in night mode gets a javascript: URL containing invert(1), which
        // PageWebView records instead of loading.
        assertTrue(Browser.shadow(tab).scripts.stream().anyMatch(s -> s.contains("invert(1)")));
    }

    @Test
    public void exitClearsHistoryWhenAskedAndDontRemindExitsAtOnce() throws Exception {
        browser = Browser.open();
        browser.go(browser.url("/page.html")).pageLoads(browser.tab());
        // The first exit ticks the history row, and the history is cleared on exit.
        exit(browser.user, R.id.flHistory);
        assertTrue(history().isEmpty());

        User again = browser.reopen();
        browser.go(browser.url("/page.html")).pageLoads(browser.tab());
        // Taps on the rows toggle their boxes. After this exit the one new history entry is still
        // there.
        exit(again, R.id.flHistory, R.id.flReminded);
        assertEquals(1, history().size());

        User third = browser.reopen();
        MainActivity shown = (MainActivity) third.activity();
        Dialog before = ShadowDialog.getLatestDialog();
        // After the remind row was toggled, Back on the home page finishes at once without showing
        // a new dialog, and history is kept.
        shown.onBackPressed();
        third.idle();
        assertTrue(shown.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog() == before);
        assertEquals(1, history().size());
    }

    /** Back on the home page, then in the exit dialog: the rows tapped (their boxes toggled), then Exit. */
    void exit(User user, int... rows) {
        user.tap(R.id.FLHomec).idle(java.time.Duration.ofMillis(400));
        MainActivity shown = (MainActivity) user.activity();
        // On the home page, Back asks before exiting, through the dialog checked below.
        shown.onBackPressed();
        user.idle();
        assertEquals("Exit browser?", ((TextView) inDialog(R.id.tv_dialogText)).getText().toString());
        // Each tap toggles a row's box, so a row tapped in two sessions may end in either state.
        for (int row : rows) inDialog(row).performClick();
        inDialog(R.id.rlExit).performClick();
        user.idle();
        assertTrue(shown.isFinishing());
    }
}
