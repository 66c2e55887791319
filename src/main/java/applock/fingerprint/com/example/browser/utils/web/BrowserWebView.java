package applock.fingerprint.com.example.browser.utils.web;

import android.content.Context;
import android.webkit.WebView;

/**
 * The web view of one browser tab; its view id is the tab id.
 */
public class BrowserWebView extends WebView {

    public BrowserWebView(Context context) {
        super(context);
    }
}
