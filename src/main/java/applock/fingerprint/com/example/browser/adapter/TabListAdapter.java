/*
 * Lists the open tabs as rows with a title, a screenshot and a border on the current tab, and
 * handles closing and opening them. Each tab id doubles as the view id of its BrowserWebView
 * inside BrowserFragment.instance.webContainer, so rows find their page with findViewById. State
 * is shared through the static MainActivity.instance and BrowserFragment.instance: currentTabId,
 * the tabs records, allVideos and the toolbar views. Closing a tab destroys its web view, drops
 * its video and tab records, moves the current tab to a neighbor, then removes the row, going back
 * to home when none remain. Opening a tab makes it current and shows only its web view. It then
 * syncs the title, icon, counters and bookmark icon, and hides the list.
 */
package applock.fingerprint.com.example.browser.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import applock.fingerprint.R;
import applock.fingerprint.com.example.browser.Activity.MainActivity;
import applock.fingerprint.com.example.browser.fragment.BrowserFragment;
import applock.fingerprint.com.example.browser.fragment.HomeFragment;
import applock.fingerprint.com.example.browser.model.HistoryItem;
import applock.fingerprint.com.example.browser.model.TabPreview;
import applock.fingerprint.com.example.browser.util.BrowserUtils;
import applock.fingerprint.com.example.browser.utils.web.BrowserWebView;

import java.util.ArrayList;

public class TabListAdapter extends RecyclerView.Adapter<TabListAdapter.TabViewHolder> {

    /**
     * The caller's list, kept by reference; the close handler removes entries from it directly.
     */
    private ArrayList<TabPreview> tabs;

    @Override
    public void onBindViewHolder(TabViewHolder tabViewHolder, int i) {
        bindTab(tabViewHolder, i);
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    /**
     * Keeps the given list itself rather than a copy, so outside changes show after a notify call.
     */
    public TabListAdapter(ArrayList<TabPreview> tabs_) {
        tabs = tabs_;
    }

    public TabViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {
        return new TabViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.rowlayout_tablist, viewGroup, false));
    }

    public void bindTab(final TabViewHolder holder, final int position) {
        // A null entry binds nothing.
        final TabPreview tab = tabs.get(position);

        if (tab != null) {
            // Reads the live title from the web view whose view id equals the tab id.
            String currentTitle = ((WebView) BrowserFragment.instance.webContainer.findViewById(tab.getTabId())).getTitle();
            // Show the page title, or "Home" when there is none or the tab is pinned
            if (currentTitle != null && !currentTitle.equals(""))
                holder.titleView.setText(currentTitle);
            else
                holder.titleView.setText("Home");
            if (tab.getPinned())
                holder.titleView.setText("Home");


            // Set thumbnail
            if (tab.getThumbnail() != null)
                holder.screenshotView.setImageBitmap(tab.getThumbnail());
            else
                holder.screenshotView.setImageBitmap(null);

            // Both branches set the background so a recycled row does not keep the border of
            // another tab.
            if (MainActivity.instance.currentTabId == tab.getTabId()) {
                holder.tabLayout.setBackgroundResource(R.drawable.border);
            } else {
                holder.tabLayout.setBackgroundColor(Color.parseColor("#00000000"));
            }

            // Returning false leaves the long press unconsumed.
            holder.openButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });
            // The close handler runs its steps in order: destroy, prune records, pick a new
            // current tab if needed, remove the row, then reset when the list is empty.
            holder.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // NO_POSITION means the row is already gone or its position is pending, so the
                    // click is ignored.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ((BrowserWebView) BrowserFragment.instance.webContainer.findViewById(tabs.get(holder.getAdapterPosition()).getTabId())).destroy();
                    // The i-- after a removal re-checks the index the next entry shifted into.
                    // Example: if entries 2 and 3 match, 2 is removed, i goes back to 1 and then
                    // up to 2, which now holds the old entry 3.
                    for (int i = 0; i < BrowserFragment.instance.allVideos.size(); i++) {
                        // A HistoryItem's position is compared with the tab id to tie the video
                        // entry to this tab.
                        if (tab.getTabId() == BrowserFragment.instance.allVideos.get(i).getPosition()) {
                            BrowserFragment.instance.allVideos.remove(i);
                            i--;
                        }
                    }
                    // Same removal pattern, matching MainActivity's tab records by index.
                    for (int i = 0; i < MainActivity.instance.tabs.size(); i++) {
                        if (MainActivity.instance.tabs.get(i).index == tab.getTabId()) {
                            MainActivity.instance.tabs.remove(i);
                            i--;
                        }
                    }
                    // A new current tab is chosen only when the tab being closed is the current
                    // one.
                    if (MainActivity.instance.currentTabId == tabs.get(holder.getAdapterPosition()).getTabId()) {
                        // Change current tab to next or previous tab
                        if (holder.getAdapterPosition() != 0) {
                            // Previous tab
                            int tabSelected = (holder.getAdapterPosition()) - 1;
                            BrowserWebView tabSelectedWeb = (BrowserWebView) BrowserFragment.instance.webContainer.findViewById(tabs.get(tabSelected).getTabId());
                            // A pinned neighbor sends the app to the home screen first; the
                            // toolbar fields are still filled from its web view.
                            if (tabs.get(tabSelected).getPinned()) {
                                MainActivity.instance.goHome();
                            }
                            MainActivity.instance.searchEdit.setText(tabSelectedWeb.getUrl());
                            BrowserFragment.instance.searchText.setText(tabSelectedWeb.getTitle());
                            // If reading or setting the favicon throws anything, the globe
                            // drawable is shown instead.
                            try {
                                BrowserFragment.instance.webIcon.setImageBitmap(tabSelectedWeb.getFavicon());
                            } catch (Exception e) {
                                BrowserFragment.instance.webIcon.setImageBitmap(BitmapFactory.decodeResource(MainActivity.instance.getResources(), R.drawable.browser_globe));
                            }
                            // downloadsButton stays visible only if some allVideos entry has
                            // position equal to the selected tab id and the same URL as the selected
                            // page.
                            Boolean match = false;
                            for (int i = 0; i < BrowserFragment.instance.allVideos.size(); i++) {
                                HistoryItem vid = BrowserFragment.instance.allVideos.get(i);
                                if (tabSelectedWeb.getId() == vid.getPosition() && tabSelectedWeb.getUrl() != null && tabSelectedWeb.getUrl().equals(vid.getUrl())) {
                                    BrowserFragment.instance.downloadsButton.setVisibility(View.VISIBLE);
                                    match = true;
                                    break;
                                }
                            }
                            if (!match) {
                                BrowserFragment.instance.downloadsButton.setVisibility(View.GONE);
                            }

                            tabSelectedWeb.setVisibility(View.VISIBLE);
                            // The web view id equals its tab id, so this makes the neighbor
                            // current.
                            MainActivity.instance.currentTabId = tabSelectedWeb.getId();

                            // Rebinding the neighbor moves the border to it.
                            MainActivity.instance.tabAdapter.notifyItemChanged(tabSelected);
                        } else if (tabs.size() != 1) {
                            // Next tab in list
                            int tabSelected = (holder.getAdapterPosition()) + 1;
                            // Reached when the first of several tabs is closed, so position 1
                            // takes over; a lone tab picks no neighbor and falls through to the
                            // empty-list reset.
                            BrowserWebView tabSelectedWeb = (BrowserWebView) BrowserFragment.instance.webContainer.findViewById(tabs.get(tabSelected).getTabId());
                            if (tabs.get(tabSelected).getPinned()) {
                                MainActivity.instance.goHome();
                            }
                            MainActivity.instance.searchEdit.setText(tabSelectedWeb.getUrl());
                            BrowserFragment.instance.searchText.setText(tabSelectedWeb.getTitle());
                            try {
                                BrowserFragment.instance.webIcon.setImageBitmap(tabSelectedWeb.getFavicon());
                            } catch (Exception e) {
                                BrowserFragment.instance.webIcon.setImageBitmap(BitmapFactory.decodeResource(MainActivity.instance.getResources(), R.drawable.browser_globe));
                            }
                            // The same rule as the other branch decides whether downloadsButton
                            // stays visible.
                            Boolean match = false;
                            for (int i = 0; i < BrowserFragment.instance.allVideos.size(); i++) {
                                HistoryItem vid = BrowserFragment.instance.allVideos.get(i);
                                if (tabSelectedWeb.getId() == vid.getPosition() && tabSelectedWeb.getUrl() != null && tabSelectedWeb.getUrl().equals(vid.getUrl())) {
                                    BrowserFragment.instance.downloadsButton.setVisibility(View.VISIBLE);
                                    match = true;
                                    break;
                                }
                            }
                            if (!match) {
                                BrowserFragment.instance.downloadsButton.setVisibility(View.GONE);
                            }
                            tabSelectedWeb.setVisibility(View.VISIBLE);
                            MainActivity.instance.currentTabId = tabSelectedWeb.getId();

                            MainActivity.instance.tabAdapter.notifyItemChanged(tabSelected);
                        }
                    }
                    // Remove tab object from tabs list
                    tabs.remove(holder.getAdapterPosition());
                    // This runs after the list removal but before RecyclerView is told about it,
                    // so getAdapterPosition still gives the removed index.
                    MainActivity.instance.tabAdapter.notifyItemRemoved(holder.getAdapterPosition());

                    // Return to home screen when last tab closed
                    if (tabs.size() == 0) {
                        // With no tabs left, a fresh web view is set up, then home is shown and
                        // the list is hidden.
                        BrowserFragment.instance.setupWebView();
                        MainActivity.instance.goHome();
                        MainActivity.instance.hideTabList();
                    }

                    // Update tab count
                    MainActivity.tabsText.setText(String.valueOf(tabs.size()));
                }
            });
            // Opening a tab takes one of two paths, by pin state, then updates the bookmark icon
            // and hides the list.
            holder.openButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switch to the selected tab
                    MainActivity.instance.currentTabId = tab.getTabId();
                    // An unpinned tab shows the browser view; a pinned tab stands for the home
                    // screen.
                    if (!tab.getPinned()) {
                        BrowserFragment.instance.rootView.setVisibility(View.VISIBLE);
                        // Hides every tab's web view before showing the current one, so only one
                        // is visible. The loop variable shadows the outer tab only inside this
                        // loop.
                        for (int i = 0; i < MainActivity.instance.tabPreviews.size(); i++) {
                            TabPreview tab = MainActivity.instance.tabPreviews.get(i);
                            BrowserFragment.instance.webContainer.findViewById(tab.getTabId()).setVisibility(View.GONE);
                        }

                        // Display current tab
                        BrowserWebView webCurrent = (BrowserWebView) BrowserFragment.instance.webContainer.findViewById(MainActivity.instance.currentTabId);
                        webCurrent.setVisibility(View.VISIBLE);
                        BrowserFragment.instance.searchText.setText(webCurrent.getTitle());
                        // The favicon stored for the tab goes to webIcon here.
                        BrowserFragment.instance.webIcon.setImageBitmap(tab.getFavicon());

                        // Hide home screen if visible
                        if (HomeFragment.instance.rootView.getVisibility() == View.VISIBLE) {
                            MainActivity.instance.loadQuery("", false);
                        }

                        for (int i = 0; i < MainActivity.instance.tabs.size(); i++) {
                            int badgeVal = MainActivity.instance.tabs.get(i).index;
                            int currentTab = MainActivity.instance.currentTabId;
                        }
                        // Counts the allVideos entries tied to the current tab. Example: three
                        // entries with position equal to currentTabId show "3".
                        int videoCount = 0;
                        for (int i = 0; i < BrowserFragment.instance.allVideos.size(); i++) {
                            if (BrowserFragment.instance.allVideos.get(i).getPosition() == MainActivity.instance.currentTabId) {
                                videoCount++;
                            }
                        }
                        MainActivity.videosCounter.setText(videoCount + "");
                        MainActivity.instance.searchEdit.setText(webCurrent.getUrl());
                        Boolean match = false;
                        for (int i = 0; i < BrowserFragment.instance.allVideos.size(); i++) {
                            HistoryItem vid = BrowserFragment.instance.allVideos.get(i);
                            if (MainActivity.instance.currentTabId == vid.getPosition() && webCurrent.getUrl().equals(vid.getUrl())) {
                                BrowserFragment.instance.downloadsButton.setVisibility(View.VISIBLE);
                                match = true;
                                break;
                            }
                        }
                        if (!match) {
                            BrowserFragment.instance.downloadsButton.setVisibility(View.GONE);
                        }
                    } else {
                        // If home is hidden, it is shown. If home is already visible, FLRight is
                        // hidden when the tab's url is non-empty and shown when the url is null;
                        // an empty url leaves FLRight unchanged.
                        if (HomeFragment.instance.rootView.getVisibility() == View.GONE) {
                            MainActivity.instance.goHome();
                        } else {
                            BrowserWebView tabSelectedWeb = (BrowserWebView) BrowserFragment.instance.webContainer.findViewById(tab.getTabId());
                            if (tabSelectedWeb.getUrl() != null) {
                                if (!tabSelectedWeb.getUrl().equals("")) {
                                    MainActivity.instance.findViewById(R.id.FLRight).setVisibility(View.GONE);
                                }
                            } else {
                                MainActivity.instance.findViewById(R.id.FLRight).setVisibility(View.VISIBLE);
                            }
                        }
                        // A pinned tab shows zero videos and photos.
                        MainActivity.videosCounter.setText("0");
                        MainActivity.photosCounter.setText("0");
                    }
                    // Update bookmark icon
                    if (BrowserUtils.isNightMode(MainActivity.instance)) {
                        if (tab.getBookmarked()) {
                            MainActivity.instance.bookmarkButton.setImageResource(R.drawable.night_bookmark_pressed);
                        } else {
                            MainActivity.instance.bookmarkButton.setImageResource(R.drawable.night_bookmark_unpress);
                        }
                    } else {
                        if (tab.getBookmarked()) {
                            MainActivity.instance.bookmarkButton.setImageResource(R.drawable.bookmark_pressed);
                        } else {
                            MainActivity.instance.bookmarkButton.setImageResource(R.drawable.bookmark_unpress);
                        }
                    }
                    // The list is hidden after both the pinned and the unpinned path.
                    MainActivity.instance.hideTabList();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    public class TabViewHolder extends RecyclerView.ViewHolder {

        public int tabWidth = BrowserUtils.screenWidth;
        Context context;
        TextView titleView;
        LinearLayout openButton;
        ImageButton closeButton;
        ImageView screenshotView;
        RelativeLayout tabLayout;

        /**
         * Looks up the row views once so that bindTab can reuse them.
         */
        public TabViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.TVTitle);
            closeButton = (ImageButton) view.findViewById(R.id.BTNClose);
            openButton = (LinearLayout) view.findViewById(R.id.LLOpen);
            screenshotView = (ImageView) view.findViewById(R.id.IVWebSc);
            tabLayout = (RelativeLayout) view.findViewById(R.id.RLOpenTab);
            context = view.getContext();

        }
    }

}
