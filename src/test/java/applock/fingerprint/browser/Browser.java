package applock.fingerprint.browser;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebView;
import applock.fingerprint.R;
import applock.fingerprint.User;
import applock.fingerprint.com.example.browser.Activity.MainActivity;
import applock.fingerprint.com.example.browser.fragment.BrowserFragment;
import com.android.internal.view.menu.ContextMenuBuilder;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

/** The browser under test: opened from the app's start, with a small web server on 127.0.0.1 for its pages. */
final class Browser {
    User user;
    final HttpServer server;
    final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private Browser(User user) throws IOException {
        this.user = user;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = files.get(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        page("/page.html", "Test Page", "");
    }

    /** A fresh install, unlocked, then Cabinet > Private Browser. */
    static Browser open() throws Exception {
        User user = User.firstRun("1234");
        user.tap(R.id.main_cabinet).tap(R.id.browser);
        assertTrue(user.activity() instanceof MainActivity);
        return new Browser(user);
    }

    /** The app started again (PIN), then Cabinet > Private Browser: a later session of the same install. */
    User reopen() throws Exception {
        user = User.start().pin("1234");
        user.tap(R.id.main_cabinet).tap(R.id.browser);
        assertTrue(user.activity() instanceof MainActivity);
        return user;
    }

    void stop() {
        server.stop(0);
    }

    /** Picks an item of the view's context menu. Robolectric's window shows no menu on a long press: it is built as the framework builds it. */
    void contextMenu(View view, String item) {
        ContextMenuBuilder menu = new ContextMenuBuilder(user.activity());
        view.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(item)) {
                menu.performItemAction(menu.getItem(i), 0);
                user.idle();
                return;
            }
        }
        throw new AssertionError("no " + item + " in the context menu");
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    void page(String path, String title, String body) {
        files.put(path, ("<html><head><title>" + title + "</title></head><body>" + body + "</body></html>")
                .getBytes(StandardCharsets.UTF_8));
    }

    /** Types into the address bar, as from the home page's search bar, and taps Go. */
    Browser go(String text) {
        user.tap(R.id.RLSearchBar).type(R.id.etSearch, text).tap(R.id.tvGo);
        user.idle(Duration.ofMillis(400));
        return this;
    }

    WebView tab() {
        return BrowserFragment.instance.webContainer.findViewById(MainActivity.instance.currentTabId);
    }

    static PageWebView shadow(WebView view) {
        return Shadow.extract(view);
    }

    /**
     * What the WebView reports while it loads its page (Robolectric's WebView loads nothing): the page is fetched from
     * the server, then the clients the browser set hear the start, the progress, the page's title and the finish.
     */
    String pageLoads(WebView view) throws IOException {
        String url = view.getUrl();
        String html;
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher title = Pattern.compile("<title>(.*)</title>").matcher(html);
        PageWebView web = shadow(view);
        web.getWebViewClient().onPageStarted(view, url, null);
        web.getWebChromeClient().onProgressChanged(view, 100);
        web.getWebChromeClient().onReceivedTitle(view, title.find() ? title.group(1) : url);
        web.getWebViewClient().onPageFinished(view, url);
        user.idle();
        return html;
    }

    /** Robolectric's WebView with javascript: URLs run as scripts in the page (they don't navigate). */
    @Implements(WebView.class)
    public static class PageWebView extends ShadowWebView {
        final List<String> scripts = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            if (url.startsWith("javascript:")) scripts.add(url);
            else super.loadUrl(url);
        }
    }
}
