/*
 * Applies download updates from DownloadService's local broadcasts to the download screen's shared
 * state. onReceive finds the entry with the same id in DownloadActivity.downloadList and copies
 * size text, progress and status into it. It redraws the row only when that row is on screen in
 * DownloadFragment's recycler. A completed item is appended to TaskFragment's list and removed
 * from downloadList. register and unregister attach a static receiver instance to the local
 * broadcast manager, so updates arrive only between those calls.
 */
package applock.fingerprint.com.example.browser.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import applock.fingerprint.R;
import applock.fingerprint.com.example.browser.Activity.DownloadActivity;
import applock.fingerprint.com.example.browser.adapter.DownloadAdapter;
import applock.fingerprint.com.example.browser.fragment.TaskFragment;
import applock.fingerprint.com.example.browser.fragment.DownloadFragment;
import applock.fingerprint.com.example.browser.model.DownloadItem;

public class ProgressReceiver extends BroadcastReceiver {

    /**
     * Holds the receiver created by the latest register call, which is the one unregister removes.
     */
    public static ProgressReceiver instance;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The broadcast carries a whole DownloadItem, and entries are matched by id, not by object
        // identity.
        DownloadItem info = (DownloadItem) intent.getSerializableExtra("object of info");
        int i;
        int position = -1;

        // Scans the whole list, keeping the index of the last entry with a matching id. position
        // stays -1 when the item is not listed, and then nothing changes.
        for (i = 0; i < DownloadActivity.downloadList.size(); i++) {
            DownloadItem item = DownloadActivity.downloadList.get(i);
            if (info.getId() == item.getId()) {
                position = i;
            }
        }

        if (DownloadActivity.downloadList.size() <= position)
            return;

        if (position != -1) {
            DownloadItem item = DownloadActivity.downloadList.get(position);
            // The list entry is updated whether or not its row is on screen.
            if (action != null) {
                item.setSizeText(info.getSizeText());
                item.setProgress(info.getProgress());
                item.setStatus(info.getStatus());

                // Status numbers follow DownloadService: 7 is connecting, 2 downloading, 3 paused,
                // 4 complete and 6 failed. Any other value only updates the stored fields.
                switch (info.getStatus()) {
                    case 2:
                        // The view holder is touched only when the row is visible and laid out;
                        // findViewHolderForAdapterPosition returns null otherwise.
                        if (isItemVisible(position) && getViewHolder(position) != null) {
                            DownloadAdapter.DownloadViewHolder vh = getViewHolder(position);
                            vh.sizeText.setText(info.getSizeText());
                            vh.progressBar.setProgress(info.getProgress());
                            vh.statusText.setText(DownloadItem.LABEL_DOWNLOADING);
                            vh.downloadButton.setText(DownloadItem.LABEL_PAUSE);
                            vh.speedText.setText(info.getSpeed());
                            vh.downloadButton.setEnabled(true);
                        }
                        break;
                    case 3:
                        if (isItemVisible(position) && getViewHolder(position) != null) {
                            DownloadAdapter.DownloadViewHolder vh = getViewHolder(position);
                            vh.sizeText.setText(info.getSizeText());
                            vh.progressBar.setProgress(info.getProgress());
                            vh.statusText.setText(DownloadItem.LABEL_PAUSED);
                            vh.downloadButton.setText(DownloadItem.LABEL_RESUME);
                            // Paused rows show a zero rate, whatever the last speed was.
                            vh.speedText.setText("0/kbps");
                        }
                        break;
                    case 4:

                        if (isItemVisible(position) && getViewHolder(position) != null) {
                            DownloadAdapter.DownloadViewHolder vh = getViewHolder(position);

                            vh.sizeText.setText("");
                            vh.speedText.setText("");
                            vh.progressBar.setProgress(100);
                            vh.statusText.setText(DownloadItem.LABEL_COMPLETE);
                            vh.downloadButton.setText(DownloadItem.LABEL_OPEN);
                            vh.downloadButton.setEnabled(true);
                        }
                            // Adds the finished item to TaskFragment's list and refreshes that
                            // adapter. It then tells DownloadFragment that the row at position was
                            // removed and hides the empty-state view. An IndexOutOfBoundsException
                            // here is only logged, so the removal below still runs.
                            try {
                                TaskFragment.instance.downloads.add(DownloadActivity.downloadList.get(position));
                                TaskFragment.instance.downloadAdapter.notifyDataSetChanged();
                                DownloadFragment.instance.adapter.notifyItemRemoved(position);
                                TaskFragment.instance.rootView.findViewById(R.id.tvEmpty).setVisibility(View.GONE);
                            }catch (IndexOutOfBoundsException e){
                                e.printStackTrace();
                            }
                            // Removes the entry from downloadList by id, after the adapter has
                            // been told about the removal.
                            for( i =0 ; i < DownloadActivity.downloadList.size() ; i++){
                                if (DownloadActivity.downloadList.get(i).getId() == item.getId()){
                                    DownloadActivity.downloadList.remove(i);
                                }

                            }

                        break;
                    case 7:
                        if (isItemVisible(position) && getViewHolder(position) != null) {
                            DownloadAdapter.DownloadViewHolder vh = getViewHolder(position);
                            vh.sizeText.setText(info.getSizeText());
                            vh.progressBar.setProgress(info.getProgress());
                            vh.statusText.setText(DownloadItem.LABEL_CONNECTING);
                            vh.downloadButton.setText(DownloadItem.LABEL_PAUSE_ACTION);
                            // The button is disabled while connecting; the downloading and
                            // complete states enable it again.
                            vh.downloadButton.setEnabled(false);
                        }
                        break;
                    case 6:
                        if (isItemVisible(position) && getViewHolder(position) != null) {
                            DownloadAdapter.DownloadViewHolder vh = getViewHolder(position);
                            vh.sizeText.setText(info.getSizeText());
                            vh.progressBar.setProgress(info.getProgress());
                            vh.statusText.setText(DownloadItem.LABEL_FAILED);
                            vh.downloadButton.setText(DownloadItem.LABEL_TRY_AGAIN);
                        }
                        // Marks each list entry with this id as failed, status 6.
                        for( i =0 ; i < DownloadActivity.downloadList.size() ; i++){
                            if (DownloadActivity.downloadList.get(i).getId() == item.getId()){
                                DownloadActivity.downloadList.get(i).setStatus(6);
                            }

                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Checks position against the range of rows the LinearLayoutManager reports as visible. With
     * first 3 and last 8, position 5 is visible and 9 is not. When no rows are shown both ends are
     * -1, so no real position matches. This needs DownloadFragment.instance and its recycler.
     */
    public static boolean isItemVisible(int position) {
        LinearLayoutManager llm = (LinearLayoutManager) DownloadFragment.instance.recyclerView.getLayoutManager();
        int firstItem = llm.findFirstVisibleItemPosition();
        int lastItem = llm.findLastVisibleItemPosition();

        return (firstItem <= position &&
                position <= lastItem);
    }

    /**
     * Casts the recycler's holder to DownloadAdapter's type; the result is null when the row has
     * no bound holder.
     */
    public static DownloadAdapter.DownloadViewHolder getViewHolder(int indexPage) {
        return (DownloadAdapter.DownloadViewHolder) DownloadFragment.instance.recyclerView.findViewHolderForAdapterPosition(indexPage);
    }

    /**
     * Creates a new receiver on every call and replaces the static one. It listens only for the
     * LABEL_DOWNLOADING action that DownloadThread.broadcastInfo sends.
     */
    public static void register(Context context) {
        instance = new ProgressReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadItem.LABEL_DOWNLOADING);
        LocalBroadcastManager.getInstance(context).registerReceiver(instance, filter);
    }

    /**
     * Does nothing when register has never been called.
     */
    public static void unregister(Context context) {
        if (instance != null)
            LocalBroadcastManager.getInstance(context).unregisterReceiver(instance);
    }
}
