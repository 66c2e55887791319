/*
 * Shows the shared download list in a vertical RecyclerView and removes entries as broadcasts
 * arrive. The view wraps DownloadActivity.downloadList, and the receiver edits that same list and
 * tells the adapter which row went away. The receiver is registered in onResume and unregistered
 * in onPause, so removals only happen while the fragment is resumed.
 */
package applock.fingerprint.com.example.browser.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import applock.fingerprint.R;
import applock.fingerprint.com.example.browser.Activity.DownloadActivity;
import applock.fingerprint.com.example.browser.Activity.MainActivity;
import applock.fingerprint.com.example.browser.adapter.DownloadAdapter;
import applock.fingerprint.com.example.browser.util.BrowserUtils;

public class DownloadFragment extends Fragment {
    View rootView;
    public RecyclerView recyclerView;
    public DownloadAdapter adapter;
    /**
     * Set on each onCreateView; the receiver notifies through this static rather than its
     * enclosing instance.
     */
    public static DownloadFragment instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_task,container,false);
        instance=this;
        // The empty label is only made visible here, when the view is built; nothing in this class
        // hides it again.
        if (DownloadActivity.downloadList.isEmpty()){
            rootView.findViewById(R.id.tvEmpty).setVisibility(View.VISIBLE);
        }
        recyclerView=(RecyclerView) rootView.findViewById(R.id.RVDownloadList);
        // The adapter is built on the same static list that the receiver removes from, so
        // positions in both must agree.
        adapter = new DownloadAdapter(DownloadActivity.downloadList,true);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutmanager= new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutmanager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // Night mode is read through MainActivity.instance, not this fragment's own activity.
        if (BrowserUtils.isNightMode(MainActivity.instance))
            rootView.findViewById(R.id.activity_task).setBackgroundColor(Color.parseColor("#000000"));
        return rootView;
    }

    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // The list change and the adapter notification both run inside a Runnable posted to
            // the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // -20 is the default when the intent carries no "Download_Id" extra, and
                        // such broadcasts change nothing.
                        int downloadID = intent.getIntExtra("Download_Id",-20);
                        if (downloadID!=-20){
                            // Each entry whose id matches is removed and its index is passed to
                            // notifyItemRemoved.
                            for (int i=0; i< DownloadActivity.downloadList.size();i++){
                                if (DownloadActivity.downloadList.get(i).getId()==downloadID)
                                {
                                    DownloadActivity.downloadList.remove(i);
                                    instance.adapter.notifyItemRemoved(i);
                                }
                            }
                        }
                    }catch (Exception e){
                    }
                }
            });
        }
    };

    @Override
    public void onResume() {
        final IntentFilter notifyintentFilter = new IntentFilter();
        notifyintentFilter.addAction("NOTIFY_ACTION");
        // Only broadcasts with the "NOTIFY_ACTION" action reach the receiver.
        getActivity().registerReceiver(downloadReceiver,notifyintentFilter);
        super.onResume();
    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume.
        getActivity().unregisterReceiver(downloadReceiver);
        super.onPause();
    }
}
