/*
 * Binds one card per MediaItem folder in a RecyclerView. The card title comes from the item's
 * mimeType field, the count from a MediaStore query keyed by getDisplayName(), and a horizontal
 * cycling pager from the image files found directly in the item's path. The count comes from the
 * media index and the pager from the file system, so the two can disagree when the index does not
 * match the folder. Each constructor call overwrites the static instance, and clicks reach only
 * the listener given to setListener.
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
import applock.fingerprint.adapter.ImageThumbAdapter;
import applock.fingerprint.com.custompicturesgallery.MediaItem;
import applock.fingerprint.com.listener.ItemClickListener;
import applock.fingerprint.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageFolderAdapter extends RecyclerView.Adapter {

    Activity activity;
    List<MediaItem> items;
    ItemClickListener listener;
    Context context;
    /**
     * Points at the most recently constructed adapter; building another adapter replaces it.
     */
    public static ImageFolderAdapter instance;
    LayoutInflater inflater;
    /**
     * Written by countImages as a side effect, from column index 1 of the first row of its query.
     */
    String firstImagePath;

    public ImageFolderAdapter(Activity activity, Context context, List<MediaItem> items) {
        this.items = items;
        this.activity = activity;
        // The inflater comes from context, not activity; every row view is later inflated with it.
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
        // RecyclerView passes back holders made by onCreateViewHolder, which are always
        // ImageFolderViewHolder, so the cast holds.
        bindViewHolder((ImageFolderViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public ImageFolderViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed so
        // the row's layout params are built for it.
        View v = inflater.inflate(R.layout.raw_item_folders_pictures, parent, false);
        return new ImageFolderViewHolder(v);
    }

    public void bindViewHolder(ImageFolderViewHolder holder, int position) {

        MediaItem data = items.get(position);
        holder.albumName.setText(data.mimeType);

        // Runs a MediaStore query on every bind, on the caller's thread, using getDisplayName() as
        // the bucket id.
        holder.trackCount.setText(String.valueOf(countImages(data.getDisplayName())));
        // A new ImageThumbAdapter and a fresh directory listing are made on each bind. activity
        // fills both of the adapter's first two parameters, and the card position is passed along.
        holder.cyclePager.setAdapter(new ImageThumbAdapter(activity, activity, listImageFiles(new File(data.path)), position));
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so an item's id changes when items before it are added or
        // removed.
        return i;
    }

    // Get Number of Images in each folder
    private int countImages(String bucketId) {

        // Returns how many external images have a BUCKET_ID equal to bucketId. It returns 0 when
        // no rows match or when any exception is thrown.
        try {
            String selection = MediaStore.Images.Media.BUCKET_ID + " = ?";

            //get all images ordered by date
            ContentResolver crImages = context.getContentResolver();
            Cursor cursor = crImages.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    null,
                    selection,
                    new String[]{bucketId},
                    MediaStore.Images.Media.DATE_TAKEN + " DESC");

            //check if resultset is not null and not empty
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                // The query passes a null projection, so all columns come back. Because of the
                // DATE_TAKEN DESC order, the value is read from the newest row.
                firstImagePath = cursor.getString(1);
                // The count is read before close because the cursor cannot be used after it is
                // closed.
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
        // setListener must have been called before the first click, since listener is used without
        // a null check.
        listener.onItemClick(view, position);

    }

    /**
     * Returns the non-directory entries directly in rootPath whose guessed MIME type contains
     * "image"; subfolders are not searched. listFiles gives null when rootPath is not a readable
     * directory, and that case yields an empty list.
     */
    public ArrayList<File> listImageFiles(File rootPath) {

        File[] mediaFiles = rootPath.listFiles();

        ArrayList<File> myList = new ArrayList<File>();
        if (mediaFiles != null && mediaFiles.length > 0) {
            for (int j = 0; j < mediaFiles.length; j++) {
                if (!mediaFiles[j].isDirectory()) {
                    Log.e("hjhjhjk", "MIMEsss----------------" + getMimeType(mediaFiles[j]));
                    // getMimeType can run up to three times per file, for the log, the null check
                    // and the test, each time from the same path. For example, "photo.PNG" maps to
                    // "image/png" and is kept, while "clip.mp4" maps to "video/mp4" and is
                    // dropped.
                    if (getMimeType(mediaFiles[j]) != null && getMimeType(mediaFiles[j]).contains("image")) {
                        Log.e("hjhjhjk", "-------------------" + mediaFiles[j].getAbsolutePath());
                        myList.add(mediaFiles[j]);
                    }
                }
            }
        }
        return myList;
    }

    /**
     * Guesses a MIME type from the file's extension through MimeTypeMap. The extension is
     * lowercased first, so "IMG.JPG" maps the same way as "img.jpg", to "image/jpeg". Returns null
     * for an unknown or missing extension and when any exception is thrown.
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
     * Looks up the card's views by id once, so binding does not search the view tree again.
     * Because it is an inner class, each holder keeps a reference to its adapter.
     */
    public class ImageFolderViewHolder extends RecyclerView.ViewHolder {

        TextView albumName;
        TextView trackCount;
        HorizontalInfiniteCycleViewPager cyclePager;
        RelativeLayout directoryFrame;

        public ImageFolderViewHolder(View itemView) {
            super(itemView);
            albumName = itemView.findViewById(R.id.albumName);
            trackCount = itemView.findViewById(R.id.tvCount);
            directoryFrame = itemView.findViewById(R.id.DirectoryFrame);
            cyclePager = (HorizontalInfiniteCycleViewPager) itemView.findViewById(R.id.hicvp);
        }
    }


}
