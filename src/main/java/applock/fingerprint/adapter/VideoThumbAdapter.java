/*
 * Supplies ViewPager pages for video files inside a folder: each page loads the file into a
 * thumbnail with a play icon over it, using the file-type icon as placeholder and error image.
 * instantiateItem inflates item_video, logs the call, resolves the icon through AppUtils, and
 * starts a load keyed by lastModified with disk caching off. destroyItem removes the page. Taps go
 * to VideoFolderAdapter2.instance with the position given to the constructor.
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
import applock.fingerprint.applock.fingerprint.VideoFolderAdapter2;

import java.io.File;
import java.util.ArrayList;

public class VideoThumbAdapter extends PagerAdapter {
    SharedInstance sharedInstance;
    public int position;
    Activity activity;
    ArrayList<File> files;
    private Context context;
    private LayoutInflater inflater;

    public VideoThumbAdapter(Activity activity, Context context, ArrayList<File> files, int position) {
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
        indicator.setBackgroundResource(R.drawable.ic_vid_play);

        // The icon comes from the file name's type and is used both while loading and when the
        // load fails.
        FileType extension = AppUtils.getFileType(context, files.get(index).getName());
        int drawableId = AppUtils.getIconResId(extension);

        // The lastModified signature makes a changed file get a new cache key, and Glide's NONE
        // strategy keeps thumbnails off disk, so only the memory cache is reused.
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
                        // v is the tapped view, which is the same FrameLayout the listener is set
                        // on; the tap is ignored while the instance is null, but an exception from
                        // itemClicked is not caught here.
                        if (VideoFolderAdapter2.instance != null) {
                            VideoFolderAdapter2.instance.itemClicked(v, position);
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
        // POSITION_NONE makes every page be recreated on notifyDataSetChanged.
        return POSITION_NONE;
    }

}
