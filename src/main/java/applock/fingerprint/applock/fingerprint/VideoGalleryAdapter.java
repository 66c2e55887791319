/*
 * Binds one card per MediaItem video folder. The title is the mimeType field. The count comes from
 * a MediaStore video query keyed by getDisplayName(), and the pager comes from the files directly
 * in path whose extension maps to a video MIME type. Because the count uses the media index and
 * the pager uses the file system, they can disagree. The static instance is set to each new
 * adapter, and clicks go to the listener given to setListener.
 */
package applock.fingerprint.applock.fingerprint;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.RelativeLayout;
import android.widget.TextView;

import applock.fingerprint.R;
import applock.fingerprint.adapter.VideoGalleryThumbAdapter;
import applock.fingerprint.com.custompicturesgallery.MediaItem;
import applock.fingerprint.com.listener.ItemClickListener;
import applock.fingerprint.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoGalleryAdapter extends RecyclerView.Adapter {

    Activity activity;
    List<MediaItem> items;
    ItemClickListener listener;
    Context context;
    /**
     * Always the latest adapter constructed; set first in the constructor.
     */
    public static VideoGalleryAdapter instance;
    LayoutInflater inflater;

    public VideoGalleryAdapter(Activity activity, Context context, List<MediaItem> items) {
        instance = this;
        this.items = items;
        this.activity = activity;
        // Every row is inflated with this inflater, obtained from context.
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
        // Holders come only from onCreateViewHolder, so the cast holds.
        bindViewHolder((VideoGalleryViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public VideoGalleryViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the video row layout. attachToRoot is false so RecyclerView can attach the row.
        View v = inflater.inflate(R.layout.raw_item_folders_videos, parent, false);
        return new VideoGalleryViewHolder(v);
    }

    public void bindViewHolder(VideoGalleryViewHolder holder, int position) {
        MediaItem data = items.get(position);

        holder.albumName.setText(data.mimeType);
        // Queries MediaStore on every bind, on the calling thread, with getDisplayName() as the
        // bucket id.
        holder.trackCount.setText(String.valueOf(countVideos(data.getDisplayName())));

        Log.e("ps", "----------|---- " + position + "------" + data.mimeType);
        // A new VideoGalleryThumbAdapter is created per bind from a fresh listing, with activity
        // passed twice and the card position last.
        VideoGalleryThumbAdapter adapter = new VideoGalleryThumbAdapter(this.activity, this.activity, listVideoFiles(new File(data.path)), position);
        holder.cyclePager.setAdapter(adapter);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so ids shift when items are inserted or removed.
        return i;
    }

    // Get Number of videos in each folder
    private int countVideos(String bucketId) {

        // Returns the number of external videos whose BUCKET_ID equals bucketId. Any exception is
        // printed and gives 0.
        try {
            String selection = MediaStore.Video.Media.BUCKET_ID + " = ?";

            //get all videos ordered by date
            ContentResolver crImages = context.getContentResolver();
            // The DATE_TAKEN DESC sort does not change the result, since only the row count is
            // read.
            Cursor cursor = crImages.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    null,
                    selection,
                    new String[]{bucketId},
                    MediaStore.Video.Media.DATE_TAKEN + " DESC");

            //check if resultset is not null and not empty
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // The count must be read before close, because a closed cursor cannot be queried.
                int count = cursor.getCount();
                cursor.close();
                return count;
            } else {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void itemClicked(View view, int position) {
        // setListener must have been called before any click reaches this method.
        listener.onItemClick(view, position);

    }

    /**
     * Keeps the non-directory entries directly in rootPath whose guessed MIME type contains
     * "video", without searching subfolders. A null listing from a missing or unreadable folder
     * yields an empty list.
     */
    public ArrayList<File> listVideoFiles(File rootPath) {

        File[] mediaFiles = rootPath.listFiles();

        ArrayList<File> myList = new ArrayList<File>();
        if (mediaFiles != null && mediaFiles.length > 0) {
            for (int j = 0; j < mediaFiles.length; j++) {
                if (!mediaFiles[j].isDirectory()) {
                    Log.e("hjhjhjk", "MIMEsss----------------" + getMimeType(mediaFiles[j]));
                    // getMimeType may run three times per file, once each for the log, the null
                    // check and the test. For example, "trip.MP4" maps to "video/mp4" and is kept,
                    // while "cover.jpg" maps to "image/jpeg" and is dropped.
                    if (getMimeType(mediaFiles[j]) != null && getMimeType(mediaFiles[j]).contains("video")) {
                        Log.e("hjhjhjk", "-------------------" + mediaFiles[j].getAbsolutePath());
                        myList.add(mediaFiles[j]);
                    }
                }
            }
        }
        return myList;
    }

    /**
     * Maps the file's lowercased extension to a MIME type through MimeTypeMap. Returns null when
     * the extension is unknown or absent, or when any exception is thrown.
     */
    public String getMimeType(File file) {
        try {
            String type = null;
            Uri uri = Uri.fromFile(file);
            if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
                type = activity.getContentResolver().getType(uri);
            } else {
                String fileExtension =
                        MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        fileExtension.toLowerCase());
            }
            return type;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Holds the row's views, looked up by id once when the row is inflated.
     */
    public class VideoGalleryViewHolder extends RecyclerView.ViewHolder {

        TextView albumName;
        TextView trackCount;
        HorizontalInfiniteCycleViewPager cyclePager;
        RelativeLayout directoryFrame;

        public VideoGalleryViewHolder(View itemView) {
            super(itemView);
            albumName = itemView.findViewById(R.id.albumName);
            trackCount = itemView.findViewById(R.id.tvCount);
            directoryFrame = itemView.findViewById(R.id.DirectoryFrame);
            cyclePager = (HorizontalInfiniteCycleViewPager) itemView.findViewById(R.id.hicvp);
        }
    }


}
