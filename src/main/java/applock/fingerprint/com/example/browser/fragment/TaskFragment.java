/*
 * Lists the stored downloads in a recycler view, reading them from the BookmarkManager store each
 * time the view is created and showing a "No downloads" message when there are none.
 */
package applock.fingerprint.com.example.browser.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import applock.fingerprint.R;
import applock.fingerprint.com.example.browser.Activity.MainActivity;
import applock.fingerprint.com.example.browser.adapter.DownloadAdapter;
import applock.fingerprint.com.example.browser.util.BookmarkManager;
import applock.fingerprint.com.example.browser.util.BrowserUtils;
import applock.fingerprint.com.example.browser.model.DownloadItem;

import java.util.ArrayList;

public class TaskFragment extends Fragment
{
    public View rootView;
    /**
     * Set to this in onCreateView, so it refers to the fragment whose view was created most
     * recently.
     */
    public static TaskFragment instance;
    public RecyclerView downloadList;
    public DownloadAdapter downloadAdapter;
    /**
     * Replaced by the store's list in onCreateView, and that same list is the one handed to the
     * adapter.
     */
    public ArrayList<DownloadItem> downloads = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup containerView, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_task, containerView, false);
        instance = this;
        // only finished downloads
        downloads = BookmarkManager.getInstance(getActivity()).getDownloads(false);
        if (downloads.isEmpty())
        {
            ((TextView) rootView.findViewById(R.id.tvEmpty)).setText("No downloads");
            rootView.findViewById(R.id.tvEmpty).setVisibility(View.VISIBLE);
        }
        downloadList = (RecyclerView) rootView.findViewById(R.id.RVDownloadList);
        // The adapter is built even when the list is empty, so downloadList always has an adapter,
        // unlike the history screen.
        downloadAdapter = new DownloadAdapter(downloads, false);
        // Tells RecyclerView that its own size does not change with the adapter's contents.
        downloadList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        downloadList.setLayoutManager(layoutManager);
        downloadList.setItemAnimator(new DefaultItemAnimator());
        downloadList.setAdapter(downloadAdapter);
        // In night mode only the background is recoloured.
        if (BrowserUtils.isNightMode(MainActivity.instance))
        {
            rootView.findViewById(R.id.activity_task).setBackgroundColor(Color.parseColor("#000000"));
        }
        return rootView;
    }

}
