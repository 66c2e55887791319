/*
 * Shows one card per VideoInfo folder, reading the folder from getDirectoryPath(). The title is
 * the folder's last path segment. Both the count and the MusicTrackAdapter pager come from
 * listAudioTracks, which wraps each audio file directly in that folder as a new VideoInfo. Each
 * bind lists and classifies the folder twice, so the count and the pager can differ if files
 * change in between. The card reuses the picture-folder row layout. The static instance tracks the
 * latest adapter, and clicks reach the listener set with setListener.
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
import applock.fingerprint.adapter.MusicTrackAdapter;
import applock.fingerprint.cloud.model.VideoInfo;
import applock.fingerprint.com.listener.ItemClickListener;
import applock.fingerprint.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MusicFolderAdapter2 extends RecyclerView.Adapter {

    Activity activity;
    List<VideoInfo> items;
    ItemClickListener listener;
    Context context;
    /**
     * Refers to the last adapter constructed; a later constructor call overwrites it.
     */
    public static MusicFolderAdapter2 instance;
    LayoutInflater inflater;

    public MusicFolderAdapter2(Activity activity, Context context, List<VideoInfo> items) {
        this.items = items;
        this.activity = activity;
        // The inflater is taken from context and is used for every row.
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
        // Holders come from onCreateViewHolder, so they are always MusicFolderViewHolder.
        bindViewHolder((MusicFolderViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public MusicFolderViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the same raw_item_folders_pictures row used for picture folders. attachToRoot
        // is false so RecyclerView can add the row.
        View v = inflater.inflate(R.layout.raw_item_folders_pictures, parent, false);
        return new MusicFolderViewHolder(v);
    }

    public void bindViewHolder(MusicFolderViewHolder holder, int position) {
        VideoInfo data = items.get(position);

        // Unlike LocalMusicAlbumAdapter, the folder path comes from getDirectoryPath(), not
        // getPath().
        File folder = new File(data.getDirectoryPath());
        holder.albumName.setText(folder.getName());
        // The count here and the list on the next line come from two separate listings of the
        // folder.
        holder.trackCount.setText(String.valueOf(listAudioTracks(data).size()));
        holder.cyclePager.setAdapter(new MusicTrackAdapter(activity, activity, listAudioTracks(data), position));
    }

    public void itemClicked(View view, int position) {
        // listener is used without a null check, so setListener must be called first.
        listener.onItemClick(view, position);

    }

    /**
     * Builds one VideoInfo per audio file. For "/sdcard/Music/Rock/a.mp3": title "a.mp3", path
     * is the full path, dirName "Rock", directoryPath "/sdcard/Music/Rock", unlocked and hidden.
     * getPath() is only logged.
     */
    public ArrayList<VideoInfo> listAudioTracks(VideoInfo AudioInfo) {

        // Stays empty when the folder cannot be listed or holds no audio files.
        ArrayList<VideoInfo> musicList = new ArrayList<>();
        Log.e("musicss", "rootPath getFilePath----------------" + AudioInfo.getPath());
        Log.e("musicss", "rootPath getParentPath----------------" + AudioInfo.getDirectoryPath());
        File mediaStorage = new File(AudioInfo.getDirectoryPath());
        // listFiles gives null for a path that is not a readable directory; the check below covers
        // that case.
        File[] mediaFiles = mediaStorage.listFiles();
        Log.e("musicss", "files-------------------" + mediaFiles);

        if (mediaFiles != null && mediaFiles.length > 0) {
            Log.e("musicss", "files.length > 0-------------------" + mediaFiles.length);

            for (int i = 0; i < mediaFiles.length; i++) {
                // Subfolders are skipped, not searched, so only audio files at the top level of
                // the folder are wrapped.
                if (!mediaFiles[i].isDirectory()) {

                    // The file type is decided from the file name alone, through
                    // AppUtils.getFileType. Entries of any type other than FileType.AUDIO are
                    // dropped.
                    FileType type = AppUtils.getFileType(activity, mediaFiles[i].getName());

                    if (type == FileType.AUDIO) {
                        VideoInfo mVideoInfo = new VideoInfo();

                        mVideoInfo.setTitle(mediaFiles[i].getName());
                        Log.e("musicss", "file*--------------- " + mediaFiles[i].getName());

                        mVideoInfo.setPath(mediaFiles[i].getAbsolutePath());
                        Log.e("musicss", "file Path*---------- " + mediaFiles[i].getAbsolutePath());

                        // getParent() is non-null here because every entry came from listing a
                        // directory.
                        mVideoInfo.setDirName(new File(mediaFiles[i].getParent()).getName());
                        mVideoInfo.setDirectoryPath(mediaFiles[i].getParent());
                        Log.e("musicss", "Parent Path*-------- " + mediaFiles[i].getParent());

                        mVideoInfo.setLocked(false);
                        mVideoInfo.setHidden(true);
                        musicList.add(mVideoInfo);

                    }
                }
            }
        }
        return musicList;
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so it is not stable across inserts or removals.
        return i;
    }


    /**
     * Looks up the row's views by id once, when the row is inflated.
     */
    public class MusicFolderViewHolder extends RecyclerView.ViewHolder {

        TextView albumName;
        TextView trackCount;
        HorizontalInfiniteCycleViewPager cyclePager;
        RelativeLayout directoryFrame;

        public MusicFolderViewHolder(View itemView) {
            super(itemView);
            albumName = itemView.findViewById(R.id.albumName);
            trackCount = itemView.findViewById(R.id.tvCount);
            directoryFrame = itemView.findViewById(R.id.DirectoryFrame);
            cyclePager = (HorizontalInfiniteCycleViewPager) itemView.findViewById(R.id.hicvp);
        }
    }


}
