/*
 * Shows video albums as RecyclerView rows and draws on two sources. The count comes from a
 * MediaStore video query that uses the item's display name as the bucket id. The pager's files
 * come from listing the directory at the item's path and keeping entries whose extension maps to a
 * MIME type containing video. bindItem runs both on every bind, sets the title from the item's
 * mimeType field and hands the files to a VideoAlbumItemAdapter together with the row position.
 * countVideos also records a column of the newest matching row in firstPath. The static instance
 * field holds the last adapter constructed, and setListener must precede dispatchItemClick.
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
import applock.fingerprint.adapter.VideoAlbumItemAdapter;
import applock.fingerprint.com.custompicturesgallery.MediaItem;
import applock.fingerprint.com.listener.ItemClickListener;
import applock.fingerprint.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoAlbumAdapter extends RecyclerView.Adapter {

    /**
     * Reassigned on each construction, so it refers to the latest adapter.
     */
    public static VideoAlbumAdapter instance;
    ItemClickListener listener;

    List<MediaItem> items;
    Activity activity;
    LayoutInflater inflater;
    Context context;
    /**
     * Set by countVideos from column 1 of the first row of the most recent non-empty query. It
     * stays unchanged when a query returns nothing or throws.
     */
    String firstPath;

    public VideoAlbumAdapter(Activity activity, Context context, List<MediaItem> items) {
        this.items = items;
        this.activity = activity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        instance = this;
    }


    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }


    public ItemViewHolder createItemView(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.raw_item_folders_videos, parent, false);
        return new ItemViewHolder(v);
    }


    public void bindItem(ItemViewHolder holder, int position) {
        MediaItem albumInfo = items.get(position);
        // The row title is the item's mimeType field.
        holder.albumName.setText(albumInfo.mimeType);
        // The count comes from MediaStore and the pager list from the file system, so the two are
        // computed separately and may differ.
        holder.countView.setText(String.valueOf(countVideos(albumInfo.getDisplayName())));

        VideoAlbumItemAdapter pagerAdapter = new VideoAlbumItemAdapter(activity, activity, listVideoFiles(new File(albumInfo.path)), position);
        holder.pager.setAdapter(pagerAdapter);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Counts external-storage videos whose BUCKET_ID equals the argument, ordered by DATE_TAKEN
     * newest first. An exception, including one from a null cursor, is swallowed and leaves the
     * result at 0.
     */
    private int countVideos(String bucketId) {
        int result = 0;

        try {
            String selection = MediaStore.Video.Media.BUCKET_ID + " = ?";
            Cursor imageCursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, selection, new String[]{bucketId},
                    MediaStore.Video.Media.DATE_TAKEN + " DESC");

            if (imageCursor.getCount() > 0) {
                // moveToFirst positions the cursor on a row; without it, getString would read from
                // before the first row.
                imageCursor.moveToFirst();
                firstPath = imageCursor.getString(1);
                result = imageCursor.getCount();
            }

            imageCursor.close();
        } catch (Exception e) {

            e.printStackTrace();

        }

        return result;

    }

    public void dispatchItemClick(View view, int position) {
        listener.onItemClick(view, position);
    }


    /**
     * Keeps non-directory entries directly inside rootPath whose MIME type contains the text
     * video. For example, clip.MP4 maps to video/mp4 and is kept, while song.mp3 maps to
     * audio/mpeg and is dropped. A missing or unreadable folder yields an empty list.
     */
    public ArrayList<File> listVideoFiles(File rootPath) {

        File[] files = rootPath.listFiles();
        ArrayList<File> list = new ArrayList<>();

        if (files != null && files.length > 0) {

            for (int j = 0; j < files.length; j++) {

                if (!files[j].isDirectory()) {
                    Log.e("hjhjhjk", "MIMEsss----------------" + getMimeType(files[j]));
                    // getMimeType runs again for each test, so each file is resolved up to three
                    // times including the log line.
                    if (getMimeType(files[j]) != null && getMimeType(files[j]).contains("video")) {
                        Log.e("hjhjhjk", "-------------------" + files[j].getAbsolutePath());
                        list.add(files[j]);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Returns the file's MIME type, or null when it is unknown or any step throws. A content URI
     * would go to the ContentResolver; otherwise the extension, lower-cased, is looked up in
     * MimeTypeMap.
     */
    public String getMimeType(File file) {
        try {

            Uri uri = Uri.fromFile(file);
            String mimetype;
            if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
                mimetype = this.activity.getContentResolver().getType(uri);
            } else {
                String filename = uri.toString();
                String extension = MimeTypeMap.getFileExtensionFromUrl(filename);
                return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
            }
            return mimetype;
        } catch (Exception e) {
        }
        return null;

    }




    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id belongs to a slot.
        return position;
    }


    /**
     * Caches the row's views once per inflated row.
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
