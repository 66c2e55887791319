/*
 * Swaps the browser layout for a page's fullscreen view. onShowCustomView hides the non-video
 * layout, fills the video layout with the page's view and reports true to the listener;
 * onHideCustomView undoes those steps and reports false. customView and customViewCallback hold
 * the one shown view from show until hide clears them, so each show pairs with one hide.
 */
package applock.fingerprint.com.example.browser.utils.web;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * Shows a page's fullscreen (HTML5 video) view in the video layout in place of the browser, and
 * tells the fullscreen listener.
 */
public class BrowserChromeClient extends WebChromeClient {

    public interface FullscreenListener {
        void onFullscreenChanged(boolean inFullscreen);
    }

    private View nonVideoLayout;
    private ViewGroup videoLayout;
    private View loadingView;
    private View customView;
    private CustomViewCallback customViewCallback;
    private FullscreenListener fullscreenListener;

    public BrowserChromeClient(View nonVideoLayout, View topBar, ViewGroup videoLayout, View loadingView, BrowserWebView webView) {
        this.nonVideoLayout = nonVideoLayout;
        this.videoLayout = videoLayout;
        this.loadingView = loadingView;
    }

    public void setFullscreenListener(FullscreenListener fullscreenListener) {
        this.fullscreenListener = fullscreenListener;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A second fullscreen request while one is showing is refused at once by telling its
        // callback the view is hidden, so the video layout never holds more than one custom view.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        nonVideoLayout.setVisibility(View.INVISIBLE);
        videoLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoLayout.setVisibility(View.VISIBLE);
        if (fullscreenListener != null) {
            fullscreenListener.onFullscreenChanged(true);
        }
    }

    @Override
    public void onHideCustomView() {
        if (customView == null) {
            return;
        }
        videoLayout.setVisibility(View.INVISIBLE);
        videoLayout.removeView(customView);
        nonVideoLayout.setVisibility(View.VISIBLE);
        // Tells WebView the fullscreen view is gone so the page can leave fullscreen; the fields
        // are cleared after, so a repeated hide stops at the guard above.
        customViewCallback.onCustomViewHidden();
        customView = null;
        customViewCallback = null;
        if (fullscreenListener != null) {
            fullscreenListener.onFullscreenChanged(false);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        return loadingView != null ? loadingView : super.getVideoLoadingProgressView();
    }
}
