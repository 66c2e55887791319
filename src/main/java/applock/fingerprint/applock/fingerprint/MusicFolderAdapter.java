/*
 * Lists audio folders as RecyclerView rows, each with a title, a count of audio files and a
 * cycling pager of those files. bindItem takes the VideoInfo at the bound position and builds
 * fresh VideoInfo track entries from the files in its directory through listAudioFiles. It then
 * passes them, with the row position, to a MediaPagerAdapter. A file counts as audio only when
 * AppUtils.getFileType, given the file name, returns FileType.AUDIO. Each constructor call
 * publishes the new adapter in the static instance field, and dispatchItemClick depends on
 * setListener having run first.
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
import applock.fingerprint.adapter.MediaPagerAdapter;
import applock.fingerprint.cloud.model.VideoInfo;
import applock.fingerprint.com.listener.ItemClickListener;
import applock.fingerprint.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MusicFolderAdapter extends RecyclerView.Adapter {

    /**
     * Overwritten by every constructor call, so it always refers to the last adapter created.
     */
    public static MusicFolderAdapter instance;
    ItemClickListener listener;

    List<VideoInfo> items;
    Activity activity;
    LayoutInflater inflater;
    Context context;

    public MusicFolderAdapter(Activity activity, Context context, List<VideoInfo> items) {
        this.items = items;
        this.activity = activity;
        // The inflater comes from the context argument; the activity field is what listAudioFiles
        // and the pager adapter receive.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        instance = this;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * The row layout raw_item_folders_pictures is also used by the picture adapters. viewType is
     * ignored, so all rows look the same.
     */
    public ItemViewHolder createItemView(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.raw_item_folders_pictures, parent, false);
        return new ItemViewHolder(v);
    }

    /**
     * The folder is listed twice per bind, once for the count and once for the pager.
     */
    public void bindItem(ItemViewHolder holder, int position) {
        VideoInfo albumInfo = items.get(position);
        holder.albumName.setText(albumInfo.getTitle());
        // The count covers only files that pass the audio test in listAudioFiles, not every entry
        // in the folder.
        holder.countView.setText(String.valueOf(listAudioFiles(albumInfo).size()));


        //folder item adapter here----------------------
        MediaPagerAdapter pagerAdapter = new MediaPagerAdapter(activity, activity, listAudioFiles(albumInfo), position);
        holder.pager.setAdapter(pagerAdapter);
    }



    /**
     * Looks only at entries directly inside the folder at getDirectoryPath(); subdirectories are
     * skipped, not searched. Three audio files and one subfolder give a list of 3 entries, one
     * per file.
     */
    public ArrayList<VideoInfo> listAudioFiles(VideoInfo albumInfo) {

        // The folder scanned is the item's getDirectoryPath() value; the item's own getPath() is
        // not used here.
        File rootPath = new File(albumInfo.getDirectoryPath());
        Log.e("musicss", "rootPath-------------------------------" + rootPath);

        File[] files = rootPath.listFiles();
        Log.e("musicss", "files-------------------" + files);

        ArrayList<VideoInfo> list = new ArrayList<>();

        // A null result (path missing or unreadable) and an empty folder both go to the else
        // branch, and the method returns an empty list.
        if (files != null && files.length > 0) {
            Log.e("musicss", "files.length > 0-------------------" + files.length);

            for (int i = 0; i < files.length; i++) {

                // Only the file name is passed to the type check, so the decision rests on the
                // name and not on the file's contents.
                if (!files[i].isDirectory() && (AppUtils.getFileType(activity, files[i].getName()) == FileType.AUDIO)){

                    // one entry per audio file
                    VideoInfo track = new VideoInfo();
                    track.setTitle(files[i].getName());
                    track.setPath(files[i].getAbsolutePath());
                    // The directory name is the last segment of the folder path; for example
                    // /sdcard/Music/Rock gives Rock.
                    track.setDirName((new File(albumInfo.getDirectoryPath())).getName());
                    track.setDirectoryPath(albumInfo.getDirectoryPath());
                    // The uri and duration are copied from the folder item, not read from each
                    // file, so every track built for one folder carries the same two values. Each
                    // track also gets the fixed description 01, locked false and hidden true.
                    track.setUri(albumInfo.uri);
                    track.setDescription("01");
                    track.setDuration(albumInfo.duration);
                    track.setLocked(false);
                    track.setHidden(true);
                    list.add(track);

                }

            }

        } else {
            Log.e("musicss", "files.length == 0-------------------" + (files == null ? 0 : files.length));
        }

        return list;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    /**
     * Ids equal positions, so they follow the slot and not the folder if the list changes order.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public void dispatchItemClick(View view, int position) {
        // There is no null check here, so a click dispatched before setListener has run throws
        // NullPointerException.
        listener.onItemClick(view, position);
    }


    /**
     * Caches the row's views so that bindItem can fill a recycled row directly.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView albumName;
        TextView countView;
        RelativeLayout frameLayout;
        HorizontalInfiniteCycleViewPager pager;

        public ItemViewHolder(View itemView) {
            super(itemView);
            albumName = (TextView) itemView.findViewById(R.id.albumName);
            countView = (TextView) itemView.findViewById(R.id.tvCount);
            frameLayout = (RelativeLayout) itemView.findViewById(R.id.DirectoryFrame);
            pager = (HorizontalInfiniteCycleViewPager) itemView.findViewById(R.id.hicvp);
        }
    }


}
