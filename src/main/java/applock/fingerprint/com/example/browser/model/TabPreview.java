/*
 * Per-tab data for a tab preview: title, favicon, thumbnail, the tab's view id, and bookmarked and
 * pinned flags.
 */
package applock.fingerprint.com.example.browser.model;

import android.graphics.Bitmap;

public class TabPreview
{
    private String title;
    /**
     * Bitmaps are stored as passed in, by reference.
     */
    private Bitmap favicon;
    /**
     * HistoryFragment.openUrl passes this id to findViewById to locate the tab's web view, so it
     * must match that view's id. It also compares this id with the current tab id to find the
     * preview to update.
     */
    private int tabId;
    /**
     * Bookmarked and pinned are boxed and stay null until they are set.
     */
    private Boolean bookmarked;
    private Bitmap thumbnail;
    private Boolean pinned;

    public Boolean getBookmarked() {
        return bookmarked;
    }

    public void setBookmarked(Boolean bookmarked) {
        this.bookmarked = bookmarked;
    }

    public Bitmap getFavicon() {
        return favicon;
    }

    public void setFavicon(Bitmap favicon) {
        this.favicon = favicon;
    }

    public Boolean getPinned() {
        return pinned;
    }

    public void setPinned(Boolean pinned) {
        this.pinned = pinned;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTabId() {
        return tabId;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }
}
