/*
 * Shows the stored browsing history as a vertical list, newest first, and lets the user open,
 * remove or clear entries. onCreateView loads the entries from the BookmarkManager store into
 * items and builds the adapter and swipe handler over that same list. onActivityCreated then shows
 * a one-time swipe hint on the recycler view set up there. A single delete, by swipe or by the
 * delete button, removes the entry from items, notifies the adapter at the same position and
 * deletes its URL from the store. The clear dialog wipes the store first and empties the list only
 * if that succeeds. Opening an entry loads its URL into the current tab's web view in
 * BrowserFragment and returns there, using the static instances of MainActivity, BrowserFragment
 * and HomeFragment.
 */
package applock.fingerprint.com.example.browser.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import applock.fingerprint.R;
import applock.fingerprint.applock.fingerprint.AppUtils;
import applock.fingerprint.com.example.browser.Activity.MainActivity;
import applock.fingerprint.com.example.browser.adapter.HistoryAdapter;
import applock.fingerprint.com.example.browser.util.BookmarkManager;
import applock.fingerprint.com.example.browser.util.BrowserUtils;
import applock.fingerprint.com.example.browser.utils.web.BrowserWebView;
import applock.fingerprint.com.example.browser.model.KeyValue;
import applock.fingerprint.com.example.browser.model.TabPreview;

import java.util.ArrayList;
import java.util.Collections;

public class HistoryFragment extends Fragment
{

    /**
     * Root of the inflated layout; openUrl animates it out and later hides it.
     */
    public View rootView;
    /**
     * Set to this in onCreateView, so it refers to the fragment whose view was created most
     * recently.
     */
    public static HistoryFragment instance;
    BookmarkManager historyStore;
    LinearLayoutManager layoutManager;
    /**
     * Starts empty and is replaced by the store's list in onCreateView. The adapter rows and both
     * delete paths index into this list, so a removal must change items and then notify the
     * adapter with the same position.
     */
    ArrayList<KeyValue> items = new ArrayList<>();
    TextView emptyView;
    /**
     * Stays null when the history is empty at creation. showClearDialog is reached only when items
     * is non-empty, and items only shrinks after creation, so the adapter exists whenever the
     * dialog uses it.
     */
    HistoryAdapter historyAdapter;
    private RecyclerView recyclerView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Preferences are read through MainActivity.instance rather than this fragment's own
        // activity.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.instance);
        SharedPreferences.Editor editor = prefs.edit();
        // show the swipe hint only on the first visit
        if (!prefs.getBoolean("isHistoryVisited", false))
        {
            // recyclerView is assigned in onCreateView, which runs before onActivityCreated, so
            // the snackbar has a view to anchor to.
            Snackbar snackbar = Snackbar.make(recyclerView, "Swipe history card to remove history item_picture", Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
            editor.putBoolean("isHistoryVisited", true);
            // commit writes synchronously, so the flag is already stored before any later visit
            // checks it.
            editor.commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Keeps the screen on while this window is shown.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        rootView = inflater.inflate(R.layout.fragment_history, container, false);
        rootView.startAnimation(MainActivity.instance.rightIn);
        instance = this;

        rootView.findViewById(R.id.FLBack).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                MainActivity.instance.onBackPressed();
            }
        });
        rootView.findViewById(R.id.BTNClearH).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // An empty list ends in a toast instead of the dialog, which also keeps
                // showClearDialog from using a null adapter.
                if (items.isEmpty())
                    Toast.makeText(MainActivity.instance, "No History to clear", Toast.LENGTH_SHORT).show();
                else
                    showClearDialog();
            }
        });
        ((TextView) rootView.findViewById(R.id.toolbar_title)).setTypeface(AppUtils.typeface);
        emptyView = (TextView) rootView.findViewById(R.id.tvEmpty);
        historyStore = BookmarkManager.getInstance(MainActivity.instance);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(MainActivity.instance, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The returned list is reversed in place on the next line, so items and the adapter share
        // the reversed order.
        items = historyStore.getHistory();
        // newest entries first
        Collections.reverse(items);
        // In night mode the background, toolbar, title, back button and clear button are
        // recoloured.
        if (BrowserUtils.isNightMode(MainActivity.instance))
        {
            rootView.findViewById(R.id.activity_history).setBackgroundColor(Color.parseColor("#000000"));
            rootView.findViewById(R.id.toolbar).setBackgroundColor(Color.parseColor("#272726"));
            ((TextView) rootView.findViewById(R.id.toolbar_title)).setTextColor(getResources().getColor(R.color.night_tab_text));
            rootView.findViewById(R.id.BTNBack).setBackgroundResource(R.drawable.night_back);
            ((TextView) rootView.findViewById(R.id.BTNClearH)).setTextColor(getResources().getColor(R.color.night_tab_text));
        }
        // With no entries only the empty text is shown, and no adapter or swipe helper is
        // attached.
        if (items.isEmpty())
        {
            emptyView.setVisibility(View.VISIBLE);
        } else
        {
            historyAdapter = new HistoryAdapter(MainActivity.instance, items, new HistoryAdapter.OnHistoryItemClickListener()
            {
                @Override
                public void onItemClick(KeyValue item)
                {
                    // The entry's value is used as the URL, and loadpage is true so the current
                    // tab loads it.
                    openUrl(item.value, true);
                }
            }, new HistoryAdapter.OnHistoryLongClickListener()
            {
                @Override
                public void onItemLongClick(KeyValue item)
                {
                    // Long-pressing shows the same swipe hint as the first visit, at any time.
                    Snackbar snackbar = Snackbar.make(recyclerView, "Swipe history card to remove history item_picture", Snackbar.LENGTH_LONG);
                    View sbView = snackbar.getView();
                    TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);
                    snackbar.show();
                }
            }, new HistoryAdapter.OnHistoryDeleteListener()
            {
                @Override
                public void onDeleteClick(KeyValue item)
                {
                    // KeyValue does not override equals, so indexOf finds the entry by reference
                    // in items.
                    int position = items.indexOf(item);
                    items.remove(position);
                    historyAdapter.notifyItemRemoved(position);
                    // The store entry is removed by the URL string held in value.
                    historyStore.deleteHistory(item.value);
                    updateEmptyView();
                }
            });
            recyclerView.setAdapter(historyAdapter);
            // swiping a card left or right removes the history entry
            ItemTouchHelper.SimpleCallback callback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT)
            {

                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target)
                {
                    // Dragging is off: the drag flags are 0 and onMove refuses every move.
                    return false;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction)
                {
                    // The position is read once and used for both the list and notifyItemRemoved,
                    // which keeps them aligned. For example, swiping the third row gives position
                    // 2, so items.get(2) is removed, the adapter is told that row 2 is gone, and
                    // the store deletes that URL.
                    final int position = viewHolder.getAdapterPosition();
                    final KeyValue item = items.get(position);
                    items.remove(position);
                    historyAdapter.notifyItemRemoved(position);
                    historyStore.deleteHistory(item.value);
                    updateEmptyView();
                }
            };
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(recyclerView);
        }
        return rootView;
    }

    /**
     * Switches back to the browser showing the current tab, optionally loading url into it, and
     * closes the history screen after a short delay.
     */
    public void openUrl(String url, Boolean loadpage)
    {
        // Hides every tab's web view, found by tab id inside BrowserFragment's container, so that
        // only the current tab's view is shown next.
        for (int i = 0; i < MainActivity.instance.tabPreviews.size(); i++)
        {
            TabPreview tab = MainActivity.instance.tabPreviews.get(i);
            View myWebView = BrowserFragment.instance.webContainer.findViewById(tab.getTabId());
            myWebView.setVisibility(View.GONE);
        }
        BrowserFragment.instance.webContainer.findViewById(MainActivity.instance.currentTabId).setVisibility(View.VISIBLE);
        BrowserWebView webView = (BrowserWebView) BrowserFragment.instance.webContainer.findViewById(MainActivity.instance.currentTabId);
        // With loadpage the current view is hidden again and the URL is loaded into it; with false
        // the current tab is just shown as it is.
        if (loadpage)
        {
            webView.setVisibility(View.GONE);
            webView.loadUrl(url);
        }
        rootView.startAnimation(MainActivity.instance.rightOut);
        BrowserFragment.instance.rootView.setVisibility(View.VISIBLE);
        BrowserFragment.instance.rootView.startAnimation(MainActivity.instance.rightIn);
        // If the home screen is showing it is hidden, so that the browser view is what becomes
        // visible.
        if (HomeFragment.instance.rootView.getVisibility() == View.VISIBLE)
        {
            HomeFragment.instance.rootView.setVisibility(View.GONE);
            BrowserFragment.instance.rootView.setVisibility(View.VISIBLE);
        }
        // Finds the preview of the current tab, sets its title to the web view's URL when that is
        // not null, and unpins it. The loop stops at the first match.
        for (int i = 0; i < MainActivity.instance.tabPreviews.size(); i++)
        {
            TabPreview tab = MainActivity.instance.tabPreviews.get(i);
            if (tab.getTabId() == MainActivity.instance.currentTabId)
            {
                BrowserWebView wv = (BrowserWebView) BrowserFragment.instance.rootView.findViewById(MainActivity.instance.currentTabId);
                if (wv.getUrl() != null)
                    tab.setTitle(wv.getUrl());
                tab.setPinned(false);
                break;
            }
        }
        // Hiding the root, refreshing the browser controls and going back are deferred by 300 ms,
        // after the rightOut animation has started, rather than done at once.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                rootView.setVisibility(View.GONE);
                MainActivity.instance.updateBrowserControls();
                MainActivity.instance.onBackPressed();
            }
        }, 300);
    }

    /**
     * Builds a custom confirm dialog with a cancel action and a clear action, recoloured for night
     * mode.
     */
    private void showClearDialog()
    {
        final Dialog dialog = new Dialog(MainActivity.instance, R.style.CustomDialogThemeb);
        View dialoglayout = MainActivity.instance.getLayoutInflater().inflate(R.layout.exit_dialogb, null);
        dialog.setContentView(dialoglayout);
        final TextView tvHeading = (TextView) dialoglayout.findViewById(R.id.tv_dialogText);
        final TextView tvOK = (TextView) dialoglayout.findViewById(R.id.tvOk);
        tvOK.setText("CLEAR");
        tvOK.setTextColor(getResources().getColor(R.color.deep_grey_dark));
        tvHeading.setText("Clear history?");
        tvOK.setTypeface(AppUtils.typeface);
        ((TextView) dialoglayout.findViewById(R.id.tvCancel)).setTypeface(AppUtils.typeface);
        tvHeading.setTypeface(AppUtils.typeface);
        dialoglayout.findViewById(R.id.rlCancel).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        if (BrowserUtils.isNightMode(getActivity()))
        {
            dialoglayout.findViewById(R.id.LLMain).setBackgroundResource(R.drawable.night_edit_text_bg);
            ((TextView) dialoglayout.findViewById(R.id.tvOk)).setTextColor(getResources().getColor(R.color.night_text));
            ((TextView) dialoglayout.findViewById(R.id.tv_dialogText)).setTextColor(getResources().getColor(R.color.night_text));
            ((TextView) dialoglayout.findViewById(R.id.tvCancel)).setTextColor(getResources().getColor(R.color.night_text));
        }
        dialoglayout.findViewById(R.id.rlExit).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                // The store is cleared first. The list and adapter change only if clearHistory
                // returns true, so a failed clear leaves the shown entries in place.
                if (historyStore.clearHistory())
                {
                    // The size is taken before clearing so the range count is right: with 5
                    // entries the call is notifyItemRangeRemoved(0, 5).
                    int postion = items.size();
                    items.clear();
                    historyAdapter.notifyItemRangeRemoved(0, postion);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
        dialog.show();
    }

    /**
     * Called after each single delete, so the empty text appears as soon as the last entry is
     * removed.
     */
    private void updateEmptyView()
    {
        if (items.isEmpty())
        {
            emptyView.setVisibility(View.VISIBLE);
        } else
        {
            emptyView.setVisibility(View.GONE);
        }
    }

}
