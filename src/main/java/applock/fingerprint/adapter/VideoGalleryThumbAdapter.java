/*
 * Supplies ViewPager pages for video files in a gallery: each page loads the file into a thumbnail
 * with a play icon over it, using the file-type icon as placeholder and error image.
 * instantiateItem inflates item_video, logs the call, resolves the icon through AppUtils, and
 * starts a load keyed by lastModified with disk caching off. destroyItem removes the page. Taps
 * are forwarded to VideoGalleryAdapter.instance with the position given to the constructor,
 * guarded so a tap cannot throw.
 */
package applock.fingerprint.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import applock.fingerprint.R;
import applock.fingerprint.applock.fingerprint.AppUtils;
import applock.fingerprint.applock.fingerprint.FileType;
import applock.fingerprint.applock.fingerprint.ImageLoader;
import applock.fingerprint.applock.fingerprint.VideoGalleryAdapter;

import java.io.File;
import java.util.ArrayList;

public class VideoGalleryThumbAdapter extends PagerAdapter {
    SharedInstance sharedInstance;
    public int position;
    Activity activity;
    ArrayList<File> files;
    private Context context;
    private LayoutInflater inflater;

    public VideoGalleryThumbAdapter(Activity activity, Context context, ArrayList<File> files, int position) {
        this.context = context;
        this.activity = activity;
        this.files = files;
        inflater = LayoutInflater.from(context);

        sharedInstance = new SharedInstance();

        this.position = position;


    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int index) {

        final View itemView = inflater.inflate(R.layout.item_video, view, false);
        // Written once for each page the pager creates.
        Log.e("test", "========| In method------ loadItemLocalVideos  111");

        final ImageView img_thumb = (ImageView) itemView.findViewById(R.id.img_item);

        ImageView indicator = (ImageView) itemView.findViewById(R.id.vid_indicator);
        // Each page gets the play indicator as its background.
        indicator.setBackgroundResource(R.drawable.ic_vid_play);

        // The type icon depends only on the file name's type, so files of the same type share a
        // placeholder.
        FileType extension = AppUtils.getFileType(context, files.get(index).getName());
        int drawableId = AppUtils.getIconResId(extension);

        // Disk caching is turned off, so a thumbnail no longer held in memory is decoded from the
        // file again; the lastModified signature keeps a rewritten file from showing its old
        // thumbnail from memory.
        ImageLoader.withContext(context)
                .loadModel(files.get(index).getAbsoluteFile())
                .applyPlaceholder(drawableId)
                .applyErrorPlaceholder(drawableId)
                .applySignature(new com.bumptech.glide.signature.ObjectKey("" + files.get(index).lastModified()))
                .applyDiskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .applyCenterCrop()
                .applyThumbnailMultiplier(0.5f)
                .applyTransitionOptions(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .into(img_thumb);

        final FrameLayout frameLayout = (FrameLayout) itemView.findViewById(R.id.frameView);
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is skipped while VideoGalleryAdapter.instance is null, and any exception
                // thrown by itemClicked is swallowed so a tap never crashes the pager.
                try {
                    if (VideoGalleryAdapter.instance != null) {
                        VideoGalleryAdapter.instance.itemClicked(frameLayout, position);
                    }
                } catch (Exception ignored) {
                }
            }
        });

        view.addView(itemView);
        return itemView;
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
        // POSITION_NONE makes every page be rebuilt on notifyDataSetChanged.
        return POSITION_NONE;
    }

}
