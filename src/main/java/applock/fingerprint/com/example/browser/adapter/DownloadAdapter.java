/*
 * Binds each DownloadItem to a row with its name, size, speed, progress, a status line and an
 * action button whose label follows the status code. The action button reads the status at click
 * time. Start, resume and retry all write status 7 and send the item to DownloadService through
 * MainActivity.instance. Pause interrupts the thread named after the id, and a finished item opens
 * its file by extension through FileProvider. The cancel button writes status 8, renames and
 * interrupts the matching thread, and removes the row from a list that depends on cancelMode. It
 * then deletes the stored download.
 */
package applock.fingerprint.com.example.browser.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import applock.fingerprint.R;
import applock.fingerprint.com.example.browser.Activity.DownloadActivity;
import applock.fingerprint.com.example.browser.Activity.MainActivity;
import applock.fingerprint.com.example.browser.util.BookmarkManager;
import applock.fingerprint.com.example.browser.util.BrowserUtils;
import applock.fingerprint.com.example.browser.fragment.DownloadFragment;
import applock.fingerprint.com.example.browser.fragment.TaskFragment;
import applock.fingerprint.com.example.browser.model.DownloadItem;
import applock.fingerprint.com.example.browser.service.DownloadService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

/**
 * Lists downloads. getStatus() holds the state code that the row shows and the action button acts
 * on. getId() holds the id used as the worker thread name, the notification id and the stored
 * download key.
 */
public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.DownloadViewHolder>{

    /**
     * Held by reference. The cancel handler removes rows through DownloadActivity.downloadList or
     * TaskFragment.instance.downloads, not through this field.
     */
    private ArrayList<DownloadItem> items;
    /**
     * True labels the second button Cancel, removes from DownloadActivity's list and clears the
     * notification; false labels it Clear and removes from TaskFragment's list. It is unboxed in
     * if-tests, so it must not be null.
     */
    private Boolean cancelMode;

    /**
     * Provide a suitable constructor (depends on the kind of dataset)
     */
    public DownloadAdapter(final ArrayList<DownloadItem> downloadItems,final Boolean bExternalTask) {
        items = downloadItems;
        cancelMode = bExternalTask;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public DownloadViewHolder onCreateViewHolder(final ViewGroup parent,
                                                 final int viewType) {
        // All positions share one row layout, so there is no view-type override.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rowlayout_downloadlist, parent,false);
        return new DownloadViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final DownloadViewHolder holder,
                                 final int position) {
        // An exception anywhere in the bind ends it silently, leaving the row with only the parts
        // already set.
        try {
            final DownloadItem item = items.get(position);
            if(item != null) {

                // Only night mode overrides colours; in day mode the layout's own colours apply.
                if(BrowserUtils.isNightMode(holder.context)){
                    holder.cardLayout.setBackgroundColor(holder.context.getResources().getColor(R.color.night_bg));
                    holder.fileName.setTextColor(holder.context.getResources().getColor(R.color.night_text));
                    holder.sizeText.setTextColor(holder.context.getResources().getColor(R.color.night_text));
                    holder.speedText.setTextColor(holder.context.getResources().getColor(R.color.night_text));
                    holder.statusText.setTextColor(holder.context.getResources().getColor(R.color.night_text));
                }

                // getFileName() is shown here. It is later joined to getDirectory() to locate the
                // finished file.
                holder.fileName.setText(item.getFileName());
                    // Set for every status, then blanked again by case 1.
                    holder.sizeText.setText(item.getSizeText());
                holder.speedText.setText(item.getSpeed());
                holder.progressBar.setProgress(item.getProgress());
                if(cancelMode){
                    holder.cancelButton.setText("Cancel");
                }
                else{
                    holder.cancelButton.setText("Clear");
                }
                // State codes 1 to 7 must match the ones handled in the click switch below and the
                // ones written through setStatus.
                holder.downloadButton.setEnabled(true);
                // The setEnabled(true) just above undoes the disable that case 7 applies, because
                // holders are recycled between rows.
                switch (item.getStatus()) {

                    //Not Downloaded
                    case 1: {
                        holder.downloadButton.setText(DownloadItem.LABEL_DOWNLOAD);
                        holder.statusText.setText(DownloadItem.LABEL_NOT_DOWNLOADED);
                        // A download that has not started shows no size or speed at all.
                        holder.sizeText.setText("");
                        holder.speedText.setText("");
                        break;
                    }
                    //Downloading
                    case 2: {
                        holder.downloadButton.setText(DownloadItem.LABEL_PAUSE);
                        holder.statusText.setText(DownloadItem.LABEL_DOWNLOADING);
                        break;
                    }
                    //Paused
                    case 3: {
                        holder.downloadButton.setText(DownloadItem.LABEL_RESUME);
                        holder.statusText.setText(DownloadItem.LABEL_PAUSED);
                        // A paused row shows a fixed zero speed instead of the last measured one.
                        holder.speedText.setText("0/kbps");
                        break;
                    }
                    //Finished
                    case 4: {
                        holder.downloadButton.setText(DownloadItem.LABEL_OPEN);
                        holder.statusText.setText(DownloadItem.LABEL_COMPLETE);
                        holder.speedText.setText("");
                        break;
                    }
                    //Pending
                    case 5: {
                        holder.downloadButton.setText(DownloadItem.LABEL_WAITING);
                        holder.statusText.setText(DownloadItem.LABEL_WAITING_QUEUE);
                        break;
                    }
                    //Failed
                    case 6: {
                        holder.downloadButton.setText(DownloadItem.LABEL_TRY_AGAIN);
                        holder.statusText.setText(DownloadItem.LABEL_FAILED);
                        break;
                    }
                    //Connecting
                    case 7: {
                        holder.downloadButton.setText(DownloadItem.LABEL_PAUSE_ACTION);
                        // While connecting, the button is disabled, so a second tap cannot send
                        // the item to the service again.
                        holder.downloadButton.setEnabled(false);
                        holder.statusText.setText(DownloadItem.LABEL_CONNECTING);
                        break;
                    }
                    //Default
                    default: {
                        // An unmatched status code shows a toast on every bind of that row.
                        Toast.makeText(holder.context, "Download Status Is Empty",Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
                // A new listener replaces the old one on each bind. It captures this item and
                // reads its status when tapped, so it acts on the current state even if the row
                // has not been rebound.
                holder.downloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Built for every tap but sent only in cases 1, 3 and 6;
                        // MainActivity.instance must be non-null at that moment.
                        final Intent intent = new Intent(MainActivity.instance, DownloadService.class);

                        switch (item.getStatus()) {

                            //Not Downloaded
                            case 1: {
                                // Status 7 is written before the item goes into the intent, so the
                                // service receives it marked Connecting; the row's labels change
                                // only on a later bind.
                                holder.downloadButton.setText(DownloadItem.LABEL_DOWNLOAD);
                                item.setStatus(7);
                                intent.putExtra("DownloadInfo", item);
                                MainActivity.instance.startService(intent);
                                break;
                            }
                            //Downloading
                            case 2: {
                                // Sets status 3 and interrupts each live thread whose name equals
                                // the id as a decimal string; for example, id 12 matches a thread
                                // named "12". No service call is made.
                                item.setStatus(3);
                                Set<Thread> threadSet = Thread.getAllStackTraces().keySet();
                                for (Thread thread : threadSet) {
                                    if (thread.getName().equals(String.valueOf(item.getId()))) {
                                        thread.interrupt();
                                    }
                                }
                                break;
                            }
                            //Paused
                            case 3: {

                                // Resume follows the same path as a first start, handing the item
                                // back to the service as Connecting.
                                item.setStatus(7);
                                intent.putExtra("DownloadInfo", item);
                                MainActivity.instance.startService(intent);
                                break;
                            }
                            //Finished
                            case 4: {

                                holder.downloadButton.setText(DownloadItem.LABEL_OPEN);

                                // The file is located at getDirectory() joined with getFileName(),
                                // and the extension is tested against image, then video, then
                                // audio. The read-URI grant lets the receiving app open the
                                // content URI from this provider.
                                if(isImageFile(holder.context, item.getFileName())) {
                                    final Uri uriImage = FileProvider.getUriForFile(MainActivity.instance,"applock.fingerprint.VidPlayerActivity",
                                            new File(item.getDirectory(),item.getFileName()).getAbsoluteFile());
                                    final Intent fileIntent = new Intent();
                                    fileIntent.setAction(android.content.Intent.ACTION_VIEW);
                                    // A file that matches none of the three families opens nothing.
                                    fileIntent.setDataAndType(uriImage, "image/*");
                                    fileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    MainActivity.instance.startActivity(fileIntent);
                                }
                                else if(isVideoFile(holder.context, item.getFileName())){
                                    final Uri uri = FileProvider.getUriForFile(MainActivity.instance,"applock.fingerprint.VidPlayerActivity",
                                            new File(item.getDirectory(),item.getFileName()).getAbsoluteFile());
                                    final Intent fileIntent = new Intent();
                                    fileIntent.setAction(android.content.Intent.ACTION_VIEW);
                                    fileIntent.setDataAndType(uri, "video/*");
                                    fileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    MainActivity.instance.startActivity(fileIntent);
                                }
                                else if(isAudioFile(holder.context, item.getFileName())){
                                    final Uri uri = FileProvider.getUriForFile(MainActivity.instance,"applock.fingerprint.VidPlayerActivity",
                                            new File(item.getDirectory(),item.getFileName()).getAbsoluteFile());
                                    final Intent fileIntent = new Intent();
                                    fileIntent.setAction(android.content.Intent.ACTION_VIEW);
                                    fileIntent.setDataAndType(uri, "audio/*");
                                    fileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    MainActivity.instance.startActivity(fileIntent);
                                }
                                break;
                            }
                            //Waiting in queue
                            case 5: {
                                // A queued item only has its label reset; its status does not
                                // change.
                                holder.downloadButton.setText(DownloadItem.LABEL_WAITING);
                                break;
                            }
                            //Failed
                            case 6: {
                                // Retry after failure reuses the start path, status 7 then the
                                // service.
                                item.setStatus(7);
                                intent.putExtra("DownloadInfo", item);
                                MainActivity.instance.startService(intent);
                                break;
                            }
                            //Default
                            default: {
                                // An unknown status is turned into Failed, so the next tap takes
                                // the retry path.
                                item.setStatus(6);
                                holder.downloadButton.setText(DownloadItem.LABEL_TRY_AGAIN);
                                holder.statusText.setText(DownloadItem.LABEL_FAILED);
                                holder.speedText.setText("");
                                Toast.makeText(holder.context, "Download Status Is Empty",
                                        Toast.LENGTH_SHORT)
                                        .show();
                                break;
                            }
                        }
                    }
                });

                holder.cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Status 8 is written only here.
                        item.setStatus(8);
                        final Set<Thread> threadSet = Thread.getAllStackTraces().keySet();
                        for (final Thread thread : threadSet) {
                            if (thread.getName().equals(String.valueOf(item.getId()))) {
                                // The suffix is appended before the interrupt, so the thread
                                // carries the new name when interrupted, and later pause or cancel
                                // searches by the plain id no longer match it.
                                thread.setName(thread.getName()+"CANCLE");
                                thread.interrupt();
                            }
                        }
                        if( cancelMode){
                            // If the holder has no position, row removal is skipped, but the
                            // notification is still cleared and the stored entry deleted.
                            final int adapterPosition = holder.getAdapterPosition();
                            if (adapterPosition != RecyclerView.NO_POSITION) {
                                DownloadActivity.downloadList.remove(adapterPosition);
                                DownloadFragment.instance.adapter.notifyItemRemoved(adapterPosition);
                            }
                            // The notification id is the download id itself.
                            NotificationManagerCompat.from(holder.context).cancel(item.getId());
                        }
                        else{
                            final int adapterPosition = holder.getAdapterPosition();
                            if (adapterPosition != RecyclerView.NO_POSITION) {
                                TaskFragment.instance.downloads.remove(adapterPosition);
                                TaskFragment.instance.downloadAdapter.notifyItemRemoved(adapterPosition);
                            }
                        }
                        // Runs in both modes and whether or not a row was removed.
                        BookmarkManager.getInstance(holder.context).deleteDownload(item.getId());
                    }
                });
            }
        }
        catch (Exception ex){

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Caches the row's views and the inflated view's context, which is used for theming, toasts
     * and the file-type lookups.
     */
    public class DownloadViewHolder extends RecyclerView.ViewHolder {
        public TextView fileName;
        public TextView speedText;
        public Button cancelButton;
        public TextView sizeText;
        public TextView statusText;
        public Button downloadButton;
        public ProgressBar progressBar;
        public CardView cardLayout;
        Context context;

        public DownloadViewHolder(View v) {
            super(v);
            this.fileName = (TextView) v.findViewById(R.id.TVFileName);
            this.speedText = (TextView) v.findViewById(R.id.TVSpeed);
            this.cancelButton = (Button) v.findViewById(R.id.btnplay);
            this.sizeText = (TextView) v.findViewById(R.id.TVDownloadPerSize);
            this.statusText = (TextView) v.findViewById(R.id.TVStatus);
            this.downloadButton = (Button) v.findViewById(R.id.BTNDownload);
            this.progressBar = (ProgressBar) v.findViewById(R.id.PBProgress);
            this.cardLayout = (CardView) v.findViewById(R.id.cardLayout);
            this.context = v.getContext();
        }
    }

    private static boolean isImageFile(final Context context, String fileName) {
        // Takes the text after the last dot and lowercases it, so "Clip.MP4" gives "mp4". A name
        // with no dot gives lastIndexOf -1, which yields the whole name.
        final String extension = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
        // Exact match against the image_types string array; the list is rebuilt from resources on
        // every call.
        return new ArrayList<>(Arrays.asList(context.getResources().
                getStringArray(R.array.image_types))).contains(extension);
    }

    private static boolean isAudioFile(final Context context, String fileName) {
        final String extension = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
        // Same extension rule, checked against the audio_types array.
        return new ArrayList<>(Arrays.asList(context.getResources().
                getStringArray(R.array.audio_types))).contains(extension);
    }

    private static boolean isVideoFile(final Context context, String fileName) {
        final String extension = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
        // Same extension rule, checked against the video_types array.
        return new ArrayList<>(Arrays.asList(context.getResources().
                getStringArray(R.array.video_types))).contains(extension);
    }
}
