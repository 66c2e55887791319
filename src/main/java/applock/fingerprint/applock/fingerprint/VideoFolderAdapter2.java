/*
 * Shows one card per MediaItem, whose folder is built as path + "/" + mimeType. The card title is
 * mimeType. Both the VideoThumbAdapter pager and the count come from separate listings of that
 * folder, each holding every plain file directly inside it with no type check. The static instance
 * is set to the adapter under construction, and clicks go to the listener set with setListener.
 */
package applock.fingerprint.applock.fingerprint;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import applock.fingerprint.R;
import applock.fingerprint.adapter.VideoThumbAdapter;
import applock.fingerprint.com.custompicturesgallery.MediaItem;
import applock.fingerprint.com.listener.ItemClickListener;
import applock.fingerprint.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoFolderAdapter2 extends RecyclerView.Adapter {

    Activity activity;
    List<MediaItem> items;
    ItemClickListener listener;
    Context context;
    /**
     * Holds the most recently constructed adapter.
     */
    public static VideoFolderAdapter2 instance;
    LayoutInflater inflater;

    public VideoFolderAdapter2(Activity activity, Context context, List<MediaItem> items) {
        // Assigned before the other fields, so the static field refers to this adapter even while
        // the rest of the constructor runs.
        instance = this;
        this.items = items;
        this.activity = activity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Safe cast, since every holder is made by onCreateViewHolder.
        bindViewHolder((VideoFolderViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public VideoFolderViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Uses the raw_item_folders_videos row. attachToRoot is false because RecyclerView adds
        // the row itself.
        View v = inflater.inflate(R.layout.raw_item_folders_videos, parent, false);
        return new VideoFolderViewHolder(v);
    }

    public void bindViewHolder(VideoFolderViewHolder holder, int position) {
        MediaItem data = items.get(position);

        holder.albumName.setText(data.mimeType);
        Log.e("ps", "in adapters at position==== " + position + "====== " + data.path);
        // This listing and the one used for the count below are separate, so their sizes can
        // differ if files change between them.
        VideoThumbAdapter adapter = new VideoThumbAdapter(this.activity, this.activity, listVideoFiles(data), position);
        holder.cyclePager.setAdapter(adapter);
        holder.trackCount.setText(String.valueOf(listVideoFiles(data).size()));
    }

    public void itemClicked(View view, int position) {
        // listener must already be set through setListener; there is no null check.
        listener.onItemClick(view, position);

    }

    public ArrayList<File> listVideoFiles(MediaItem cardData) {
        Log.e("ps", "rootPath-------------------------------" + cardData.path);
        Log.e("ps", "rootPath with Directory----------------" + cardData.path + "/" + cardData.mimeType);

        // The folder is the subfolder named by mimeType under path. For example, "/sdcard/Movies"
        // and "Trips" give "/sdcard/Movies/Trips".
        File mediaStorage = new File(cardData.path + "/" + cardData.mimeType);

        File[] mediaFiles = mediaStorage.listFiles();
        Log.e("ps", "files-------------------" + mediaFiles);


        ArrayList<File> myList = new ArrayList<File>();
        // listFiles returns null for a folder that is missing, not a directory or unreadable; that
        // case falls to the else branch and returns an empty list.
        if (mediaFiles != null && mediaFiles.length > 0) {
            Log.e("ps", "files.length > 0-------------------" + mediaFiles.length);
            for (int j = 0; j < mediaFiles.length; j++) {
                // Only subdirectories are excluded; every other file counts, whatever its
                // extension.
                if (!mediaFiles[j].isDirectory()) {
                    Log.e("ps", "files[j].getAbsolutePath()-------------------" + mediaFiles[j].getAbsolutePath());
                    myList.add(mediaFiles[j]);
                }
            }
        } else {
            // A null listing is logged as length 0.
            Log.e("ps", "files.length == 0-------------------" + (mediaFiles == null ? 0 : mediaFiles.length));
        }
        return myList;
    }

    @Override
    public long getItemId(int i) {
        // The id equals the position and changes when items move.
        return i;
    }


    /**
     * Finds the card's views by id once per inflated row.
     */
    public class VideoFolderViewHolder extends RecyclerView.ViewHolder {

        TextView albumName;
        TextView trackCount;
        HorizontalInfiniteCycleViewPager cyclePager;
        RelativeLayout directoryFrame;

        public VideoFolderViewHolder(View itemView) {
            super(itemView);
            albumName = itemView.findViewById(R.id.albumName);
            trackCount = itemView.findViewById(R.id.tvCount);
            directoryFrame = itemView.findViewById(R.id.DirectoryFrame);
            cyclePager = (HorizontalInfiniteCycleViewPager) itemView.findViewById(R.id.hicvp);
        }
    }


}
