/*
 * Supplies ViewPager pages for video files: each page loads the file into a thumbnail, places a
 * play icon over it, and uses an icon for the file's type as placeholder and error image.
 * instantiateItem inflates item_video, sets the indicator, and resolves the type icon through
 * AppUtils. It then starts a load keyed by the file's last-modified time with disk caching turned
 * off. destroyItem removes the page. Taps go to VideoAlbumAdapter.instance with the position given
 * to the constructor.
 */
package applock.fingerprint.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import applock.fingerprint.R;
import applock.fingerprint.applock.fingerprint.AppUtils;
import applock.fingerprint.applock.fingerprint.FileType;
import applock.fingerprint.applock.fingerprint.ImageLoader;
import applock.fingerprint.applock.fingerprint.VideoAlbumAdapter;

import java.io.File;
import java.util.ArrayList;

public class VideoAlbumItemAdapter extends PagerAdapter {
    SharedInstance sharedInstance;
    public int position;
    Activity activity;
    ArrayList<File> files;
    private Context context;
    private LayoutInflater inflater;

    public VideoAlbumItemAdapter(Activity activity, Context context, ArrayList<File> files, int position) {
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


        final ImageView img_thumb = (ImageView) itemView.findViewById(R.id.img_item);

        ImageView indicator = (ImageView) itemView.findViewById(R.id.vid_indicator);
        // The play icon is set as a background on each page, marking it as a video.
        indicator.setBackgroundResource(R.drawable.ic_vid_play);

        // The icon is chosen from the file name only, so it is ready before the file itself is
        // decoded.
        FileType extension = AppUtils.getFileType(context, files.get(index).getName());
        int drawableId = AppUtils.getIconResId(extension);

        // The signature changes when the file's lastModified changes, so a file rewritten at the
        // same path does not reuse an older cached thumbnail; a missing file gives lastModified 0
        // and so the key "0".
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
                // The static instance is used without a null check and must be set before the
                // first tap.
                VideoAlbumAdapter.instance.dispatchItemClick(frameLayout, position);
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
