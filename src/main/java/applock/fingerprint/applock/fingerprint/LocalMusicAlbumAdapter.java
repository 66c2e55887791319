/*
 * Shows one card per VideoInfo whose getPath() names a folder. The title is that folder's name,
 * the pager holds a LocalMusicTrackAdapter over the plain files directly inside it, and the count
 * is the size of a second listing of the same folder. Files are not filtered by type, so every
 * non-directory entry is counted and paged. The static instance points at the latest adapter
 * built, and clicks go to the listener set through setListener.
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
import applock.fingerprint.adapter.LocalMusicTrackAdapter;
import applock.fingerprint.cloud.model.VideoInfo;
import applock.fingerprint.com.listener.ItemClickListener;
import applock.fingerprint.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalMusicAlbumAdapter extends RecyclerView.Adapter {

    Activity activity;
    List<VideoInfo> items;
    ItemClickListener listener;
    Context context;
    /**
     * Holds the adapter built most recently; each constructor call replaces it.
     */
    public static LocalMusicAlbumAdapter instance;
    LayoutInflater inflater;

    public LocalMusicAlbumAdapter(Activity activity, Context context, List<VideoInfo> items) {
        this.items = items;
        this.activity = activity;
        // Row views are inflated later with this inflater, which is taken from context rather than
        // activity.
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
        // Holders always come from onCreateViewHolder, so the cast to LocalMusicAlbumViewHolder
        // holds.
        bindViewHolder((LocalMusicAlbumViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public LocalMusicAlbumViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Uses the album_card_local_musics layout. attachToRoot is false because RecyclerView
        // attaches the row itself.
        View v = inflater.inflate(R.layout.album_card_local_musics, parent, false);
        return new LocalMusicAlbumViewHolder(v);
    }

    public void bindViewHolder(LocalMusicAlbumViewHolder holder, int position) {
        // Here getPath() is read as a folder path. The card title is its last segment, so
        // "/sdcard/Music/Rock" shows "Rock".
        VideoInfo data = items.get(position);

        File folder = new File(data.getPath());
        holder.albumName.setText(folder.getName());
        Log.e("xpxpxpx", "FolderName in adapters at position==== " + position + "====== "+ folder.getName());
        Log.e("xpxpxpx", "FolderPath in adapters at position==== " + position + "====== "+ data.getPath());
        // listFolderFiles runs once for the pager and again for the count. If the folder changes in
        // between, the two can disagree.
        LocalMusicTrackAdapter adapter = new LocalMusicTrackAdapter(this.activity, this.activity, listFolderFiles(data), position);
        holder.cyclePager.setAdapter(adapter);
        holder.trackCount.setText(String.valueOf(listFolderFiles(data).size()));
    }

    public void itemClicked(View view, int position) {
        // Callers must call setListener first; a click with no listener set fails here.
        listener.onItemClick(view, position);

    }

    /**
     * Returns the plain files directly inside the getPath() folder, without descending into
     * subfolders. getDirectoryPath() is only logged. Order is whatever File.listFiles gives, which is
     * unspecified.
     */
    public ArrayList<File> listFolderFiles(VideoInfo cardData) {
        Log.e("picastoo", "rootPath-------------------------------" + cardData.getDirectoryPath());
        Log.e("picastoo", "rootPath with Directory----------------" + cardData.getPath());

        File mediaStorage = new File(cardData.getPath());

        // listFiles returns null when the path is not a directory or cannot be read.
        File[] mediaFiles = mediaStorage.listFiles();
        // Replacing null with an empty array lets the length check and the logs below run without
        // a null test; such a folder yields an empty list.
        if (mediaFiles == null) mediaFiles = new File[0];
        // Concatenating the array logs its type and identity hash, not the file names.
        Log.e("picastoo", "files-------------------" + mediaFiles);


        ArrayList<File> myList = new ArrayList<File>();
        if (mediaFiles.length > 0) {
            Log.e("picastoo", "files.length > 0-------------------" + mediaFiles.length);
            for (int i = 0; i < mediaFiles.length; i++) {
                // Only directories are skipped. A folder holding a.mp3, cover.jpg and a Sub folder
                // gives two entries.
                if (!mediaFiles[i].isDirectory()) {
                    Log.e("picastoo", "files[j].getAbsolutePath()-------------------" + mediaFiles[i].getAbsolutePath());
                    myList.add(mediaFiles[i]);
                }
            }
        } else {
            Log.e("picastoo", "files.length == 0-------------------" + mediaFiles.length);
        }
        return myList;
    }

    @Override
    public long getItemId(int i) {
        // The id equals the position, so it shifts when earlier items are inserted or removed.
        return i;
    }


    /**
     * Caches the card's views, looked up by id once per inflated row.
     */
    public class LocalMusicAlbumViewHolder extends RecyclerView.ViewHolder {

        TextView albumName;
        TextView trackCount;
        HorizontalInfiniteCycleViewPager cyclePager;
        RelativeLayout directoryFrame;

        public LocalMusicAlbumViewHolder(View itemView) {
            super(itemView);
            albumName = itemView.findViewById(R.id.albumName);
            trackCount = itemView.findViewById(R.id.tvCount);
            directoryFrame = itemView.findViewById(R.id.DirectoryFrame);
            cyclePager = (HorizontalInfiniteCycleViewPager) itemView.findViewById(R.id.hicvp);
        }
    }


}
