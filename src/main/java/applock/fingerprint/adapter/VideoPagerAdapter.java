/*
 * Turns each video file into a ViewPager page with a frame loaded from the file, a play icon on
 * top, and a tap that opens ActivityCloudVideos. While a frame loads, and if loading fails, the
 * page shows the icon for the file's type. Pages are keyed by their own views, and all of them are
 * rebuilt when notifyDataSetChanged runs.
 */
package applock.fingerprint.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import applock.fingerprint.R;
import applock.fingerprint.applock.fingerprint.ActivityCloudVideos;
import applock.fingerprint.applock.fingerprint.AppUtils;
import applock.fingerprint.applock.fingerprint.ImageLoader;

import java.io.File;
import java.util.ArrayList;

public class VideoPagerAdapter extends PagerAdapter {
    Activity activity;
    private Context context;
    private LayoutInflater inflater;
    ArrayList<File> files;

    public VideoPagerAdapter(Activity activity, Context context, ArrayList<File> files) {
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
        View view = this.inflater.inflate(R.layout.item_video, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_item);
        ImageView playIcontImage = (ImageView) view.findViewById(R.id.vid_indicator);
        playIcontImage.setBackgroundResource(R.drawable.ic_vid_play);

        int drawable = AppUtils.getIconResId(AppUtils.getFileType(context, files.get(position).getName()));
        // The signature is the file's last-modified time as a string, so an edited file at the
        // same path gets a new cache key instead of an old frame. Disk caching is off, and 0.5f is
        // passed as the thumbnail multiplier.
        ImageLoader.withContext(context)
                .loadModel(files.get(position).getAbsoluteFile())
                .applyPlaceholder(drawable)
                .applyErrorPlaceholder(drawable)
                .applySignature(new com.bumptech.glide.signature.ObjectKey("" + files.get(position).lastModified()))
                .applyDiskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .applyCenterCrop()
                .applyThumbnailMultiplier(0.5f)
                .applyTransitionOptions(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .into(imageView);

        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.relativeView);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, ActivityCloudVideos.class);
                activity.startActivity(i);
            }
        });

        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so a page matches only its own view.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every page be recreated on notifyDataSetChanged, which reloads
        // frames for the new list.
        return POSITION_NONE;
    }
}
