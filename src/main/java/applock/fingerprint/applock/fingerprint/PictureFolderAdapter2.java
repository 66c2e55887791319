/*
 * Shows one card per MediaItem, treating path as a parent directory and mimeType as the name of a
 * subfolder inside it. The title is mimeType. Both the PictureThumbAdapter pager and the count
 * come from listing path + "/" + mimeType. Every plain file directly in that folder is included,
 * whatever its type, and subfolders are skipped. The listing runs twice per bind. The static
 * instance tracks the latest adapter built, and clicks are logged and then forwarded to the
 * listener set with setListener.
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
import applock.fingerprint.adapter.PictureThumbAdapter;
import applock.fingerprint.com.custompicturesgallery.MediaItem;
import applock.fingerprint.com.listener.ItemClickListener;
import applock.fingerprint.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureFolderAdapter2 extends RecyclerView.Adapter {

    Activity activity;
    List<MediaItem> items;
    ItemClickListener listener;
    Context context;
    /**
     * Replaced by each new adapter; it holds the latest one built.
     */
    public static PictureFolderAdapter2 instance;
    LayoutInflater inflater;

    public PictureFolderAdapter2(Activity activity, Context context, List<MediaItem> items) {
        this.items = items;
        this.activity = activity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        instance = this;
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
        // Holders always come from onCreateViewHolder, so the cast holds.
        bindViewHolder((PictureFolderViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public PictureFolderViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false; RecyclerView attaches the inflated row itself.
        View v = inflater.inflate(R.layout.raw_item_folders_pictures, parent, false);
        return new PictureFolderViewHolder(v);
    }

    public void bindViewHolder(PictureFolderViewHolder holder, int position) {
        MediaItem data = items.get(position);

        holder.albumName.setText(data.mimeType);
        Log.e("popopopopopopopop", "in adapters at position==== " + position + "====== " + data.path);
        // The folder is listed once here and again for the count below, so the two can disagree if
        // the folder changes in between.
        PictureThumbAdapter adapter = new PictureThumbAdapter(this.activity, this.activity, listPictureFiles(data), position);
        holder.cyclePager.setAdapter(adapter);
        holder.trackCount.setText(String.valueOf(listPictureFiles(data).size()));
    }

    public void itemClicked(View view, int position) {
        Log.e("waaah", "position |||||||||     -----------------| " + position);
        // Fails with no listener set; setListener must be called first.
        listener.onItemClick(view, position);

    }

    public ArrayList<File> listPictureFiles(MediaItem cardData) {
        Log.e("hjhjhjk", "rootPath-------------------------------" + cardData.path);
        Log.e("hjhjhjk", "rootPath with Directory----------------" + cardData.path + "/" + cardData.mimeType);

        // Joins the two fields into one folder path. For example, path "/sdcard/Pictures" and
        // mimeType "Holidays" give "/sdcard/Pictures/Holidays".
        File mediaStorage = new File(cardData.path + "/" + cardData.mimeType);

        File[] mediaFiles = mediaStorage.listFiles();
        // A missing, unreadable or non-directory folder makes listFiles return null; the empty
        // array turns that into an empty list.
        if (mediaFiles == null) {
            mediaFiles = new File[0];
        }
        // Logs the array's type and identity hash rather than its contents.
        Log.e("hjhjhjk", "files-------------------" + mediaFiles);


        ArrayList<File> myList = new ArrayList<File>();
        if (mediaFiles.length > 0) {
            Log.e("hjhjhjk", "files.length > 0-------------------" + mediaFiles.length);
            for (int j = 0; j < mediaFiles.length; j++) {
                // Directories are left out, and no type filter is applied, so any other file, such
                // as a text file, is included.
                if (!mediaFiles[j].isDirectory()) {
                    Log.e("hjhjhjk", "files[j].getAbsolutePath()-------------------" + mediaFiles[j].getAbsolutePath());
                    myList.add(mediaFiles[j]);
                }
            }
        } else {
            Log.e("hjhjhjk", "files.length == 0-------------------" + mediaFiles.length);
        }
        return myList;
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so it changes when items shift.
        return i;
    }


    /**
     * Keeps the row's views found by id, so each bind reuses them.
     */
    public class PictureFolderViewHolder extends RecyclerView.ViewHolder {

        TextView albumName;
        TextView trackCount;
        HorizontalInfiniteCycleViewPager cyclePager;
        RelativeLayout directoryFrame;

        public PictureFolderViewHolder(View itemView) {
            super(itemView);
            albumName = itemView.findViewById(R.id.albumName);
            trackCount = itemView.findViewById(R.id.tvCount);
            directoryFrame = itemView.findViewById(R.id.DirectoryFrame);
            cyclePager = (HorizontalInfiniteCycleViewPager) itemView.findViewById(R.id.hicvp);
        }
    }


}
