/*
 * Builds a ViewPager page for each audio file, showing its embedded cover art or a default music
 * image, and any tap opens ActivityCloudMusics. The cover is read synchronously with
 * MediaMetadataRetriever while the page is being created. It is wrapped in a BitmapDrawable and
 * handed to the image loader as both placeholder and error image. The inflated view is the page's
 * own key, and POSITION_NONE forces a full rebuild on notifyDataSetChanged.
 */
package applock.fingerprint.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import applock.fingerprint.R;
import applock.fingerprint.applock.fingerprint.ActivityCloudMusics;
import applock.fingerprint.applock.fingerprint.ImageLoader;

import java.io.File;
import java.util.ArrayList;

public class MusicPagerAdapter extends PagerAdapter {
    Activity activity;
    private Context context;
    private LayoutInflater inflater;
    ArrayList<File> files;

    public MusicPagerAdapter(Activity activity, Context context, ArrayList<File> files) {
        this.context = context;
        this.activity = activity;
        this.files = files;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.files.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = this.inflater.inflate(R.layout.item_music, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_item);

        // loadCoverArt returns null when there is no picture or reading fails. The BitmapDrawable
        // is still created in that case, holding a null bitmap, and the check below catches it.
        Drawable placeholderDrawable = new BitmapDrawable(context.getResources(),
                loadCoverArt(files.get(position).getAbsolutePath()));
        // fall back to the default artwork when the file has no embedded cover
        if (placeholderDrawable == null || ((BitmapDrawable) placeholderDrawable).getBitmap() == null)
            placeholderDrawable = context.getResources().getDrawable(R.drawable.music_holder);

        ImageLoader.withContext(context)
                .loadModel("")
                .applyErrorPlaceholder(placeholderDrawable)
                .applyPlaceholder(placeholderDrawable)
                .applyCenterCrop()
                .applyTransitionOptions(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .into(imageView);

        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linearView);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, ActivityCloudMusics.class);
                activity.startActivity(i);
            }
        });

        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Returns the decoded embedded picture, or null. A file without embedded art leaves raw null,
     * and bytes that BitmapFactory cannot decode also give null.
     */
    public Bitmap loadCoverArt(String path) {
        Bitmap bmp = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            byte[] raw = retriever.getEmbeddedPicture();

            if (raw != null) {
                bmp = BitmapFactory.decodeByteArray(raw, 0, raw.length);
            }

            Log.e("coverPath", "--------------| " + bmp);
        } catch (Exception exception) {
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
                bmp = null;
            }
            System.gc();
            return null;
        } catch (OutOfMemoryError outOfMemoryError) {
            bmp = null;
            System.gc();
            return null;
        } finally {
            // The retriever is released whether the read succeeded, threw or ran out of memory,
            // and errors from release itself are ignored.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return bmp;
    }
}
